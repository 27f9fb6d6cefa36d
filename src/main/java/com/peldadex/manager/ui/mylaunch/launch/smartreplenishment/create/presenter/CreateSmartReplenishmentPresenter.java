/*
 * Runs a screen where the user builds a smart-replenishment request by choosing a shop, a
 * replenishment plan, a use date (tomorrow by default) and an approver, then submits it. The
 * fields selectShop, selectPlan, selectTime and appvoreUser hold the current choices and are read
 * by every check, request and page launch. The constructor restores a cached shop and plan.
 * Choosing a plan, or changing the date while a plan is set, fetches plan info, and only that
 * response sets selectPlan. The approver dialog's OK button calls commitOrder, and a successful
 * commit caches the shop and plan and closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchSmartReplenishmentPlanInfo;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.SmartReplenishmentPlanInfoResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.view.SelectNextApproveUserDialog;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.activity.ReplenishmentArticleSettingActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.iview.ICreateSmartReplenishmentView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view.CreateSmartReplenishmentPlanView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentParamsCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity.SmartReplenishmentArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.activity.ReplenishmentPlanListActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.activity.SelectReplenishmentDishesActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CreateSmartReplenishmentPresenter extends BasePresenter
    implements SelectNextApproveUserDialog.OnSelectApproveUserComplete {
  /**
   * Request codes that onActivityResult uses to tell apart results from the shop picker, the
   * approver picker and the plan list.
   */
  private static final int REQUEST_CODE_SELECT_SHOP = 0;
  private static final int REQUEST_CODE_SELECT_APPROVE = 1;
  private static final int REQUEST_CODE_SELECT_REPLENISHMENT_PLAN = 2;
  /**
   * Set while a commit request is in flight so that submitCheck rejects a second submit; both
   * request callbacks reset it.
   */
  private boolean isCommiting = false;
  private ICreateSmartReplenishmentView iView;

  private Shop selectShop;
  private Employee appvoreUser;
  private Date selectTime;
  /**
   * Changed only through onLoadPlanInfo, so it is non-null only after plan info has loaded for
   * that plan. A failed fetch leaves the earlier plan in place.
   */
  private ReplenishmentPlan selectPlan;
  /**
   * Stops a second calendar dialog from opening; the dialog's OK and cancel listeners clear it.
   */
  private boolean isOpenDialog;

  /**
   * Created lazily and reused, so the dialog keeps the approver it last showed.
   */
  private SelectNextApproveUserDialog selectNextApproveUserDialog;

  public CreateSmartReplenishmentPresenter(ICreateSmartReplenishmentView iView) {
    super(iView.getCpxActivity());
    this.iView = iView;
    // selectTime must be set before initSavedInfo, because restoring a plan requests plan info for
    // this date.
    selectTime = getDefaultDate();
    iView.onSelectTime(selectTime);
    initSavedInfo();
  }

  private void initSavedInfo() {
    // The shop is restored before the plan because the plan-info request reads selectShop.getId().
    // With selectShop still null, onSelectShop does not clear anything.
    Shop cacheShop = LaunchedShopDeparmentCacheManager.getSmartReplenishmentShop(iView.getCpxActivity());
    if (cacheShop != null) {
      onSelectShop(cacheShop);
    }
    ReplenishmentPlan cachePlan = LaunchedShopDeparmentCacheManager.getSmartReplenishmentPlan(iView.getCpxActivity());
    if (cachePlan != null) {
      onSelectReplenishmentPlan(cachePlan);
    }
  }

  /**
   * Returns the current moment moved one calendar day ahead. For example, opening the page at
   * 15:00 on a Monday gives Tuesday at 15:00.
   */
  private Date getDefaultDate() {
    Date nowDate = new Date();
    Calendar nowCalendar = DateUtils.dataToCalendar(nowDate);
    nowCalendar.add(Calendar.DATE, 1);
    return nowCalendar.getTime();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed pickers are ignored, so the current choices stay unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_SELECT_SHOP: {
          // The shop picker returns the shop as a JSON string under "result", while the approver
          // picker returns a Serializable object under the same key.
          String jsonStr = data.getStringExtra("result");
          Shop result = JSONObject.parseObject(jsonStr, Shop.class);
          onSelectShop(result);
        }
          break;
        case REQUEST_CODE_SELECT_APPROVE: {
          // The new approver is stored first, then pushed into the open approver dialog so it
          // shows the choice.
          appvoreUser = (Employee) data.getSerializableExtra("result");
          onSelectApproveUserResult();
          break;
        }
        case REQUEST_CODE_SELECT_REPLENISHMENT_PLAN:
          String planString = data.getStringExtra("replenishment_plan");
          // An empty plan string means the plan was cleared; passing null resets the plan and its
          // info without a network call.
          if (TextUtils.isEmpty(planString)) {
            onSelectReplenishmentPlan(null);
          } else {
            ReplenishmentPlan plan = JSONObject.parseObject(planString, ReplenishmentPlan.class);
            onSelectReplenishmentPlan(plan);
          }
          break;
      }
    }
  }

  public void selectShop() {
    Intent intent = new Intent(activity, SelectShopActivity.class);
    // The current shop id, or an empty string when none is chosen, is passed so the picker can
    // mark the selection.
    intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
    intent.putExtra("approveType", iView.getApproveType());
    startActivityForResult(activity, intent, REQUEST_CODE_SELECT_SHOP);
  }

  public void selectDate() {
    if (!isOpenDialog) {
      // showDialogCaldroidFragment always returns true, so the flag stays set until the dialog's
      // OK or cancel listener clears it.
      isOpenDialog = showDialogCaldroidFragment();
    }
  }

  public void selectReplenishmentPlan() {
    // Plans are listed per shop, so a shop must be chosen first. The current plan is passed along
    // so the list can mark it.
    if (selectShop == null) {
      ToastUtils.showToast("您还未选择门店");
    } else {
      ReplenishmentPlanListActivity.launchActivity(activity, selectShop, selectPlan, REQUEST_CODE_SELECT_REPLENISHMENT_PLAN);
    }
  }

  public void clickComplete() {
    // Passing false skips the approver check, since the approver is only needed at commit. The
    // form values and the shop/plan pair are then put into the shared
    // SmartReplenishmentParamsCache singleton before the article page opens.
    if (submitCheck(false)) {
      SmartReplenishmentParamsCache.getInstance().setParams(getParams());
      SmartReplenishmentParamsCache.getInstance().setShopPlan(selectShop, selectPlan);
      SmartReplenishmentArticleActivity.startPage(iView.getCpxActivity(), selectShop);
    }
  }

  /**
   * 获取参数
   */
  private Map<String, String> getParams() {
    // Builds the form from the plan view and the current choices. It is reached only after
    // submitCheck, so selectShop and selectPlan are non-null here. A null dish list becomes an
    // empty string, the date list is always serialised to JSON, and each `+ ""` turns a null value
    // into the text "null".
    CreateSmartReplenishmentPlanView planView = iView.getPlanView();
    List<ReplenishmentDishesInfo> dishes = planView.getCommitDishesList();
    String dishesList = "";
    if (dishes != null) {
      dishesList = JSONObject.toJSONString(dishes);
    }
    String amount = planView.getCurrentAmount();
    List<ReplenishmentPlanHistoryData> dlist = planView.getDateList();
    String dateList = JSONObject.toJSONString(dlist);
    String useTime = DateUtils.formatDate(selectTime, DateUtils.ymd);
    String element = planView.getReferenceFactor();
    String risePercent = planView.getRisePercentWithFlag();
    Map<String, String> map = Param.getCommonParams();
    map.put("shopId", selectShop.getId() + "");
    map.put("dishesList", dishesList + "");
    map.put("amount", amount + "");
    map.put("dateList", dateList + "");
    map.put("useTime", useTime + "");
    map.put("replenishId", selectPlan.getId() + "");
    map.put("element", element + "");
    map.put("risePercent", risePercent + "");
    return map;
  }

  private void requestReplenishmentPlanInfo(final ReplenishmentPlan plan) {
    // A null plan clears the selection and the view right away. Otherwise plan info is fetched for
    // the shop, the formatted use date and the plan id.
    if (plan == null) {
      selectPlan = null;
      onLoadPlanInfo(null, null);
    } else {
      showLoading();
      String date = DateUtils.formatDate(selectTime, DateUtils.ymd);
      Map<String, String> params = Param.getSmartReplenishmentPlanInfoParam(selectShop.getId(), date, plan.getId());
      new NetRequest<SmartReplenishmentPlanInfoResponse>(0, URLHelper.getSmartReplenishmentPlanInfoUrl(), params, SmartReplenishmentPlanInfoResponse.class, new NetWorkResponse.Listener<SmartReplenishmentPlanInfoResponse>() {

        @Override
        public void onResponse(SmartReplenishmentPlanInfoResponse response) {
          // The plan is applied only when both the response and its data are non-null; otherwise
          // the previous plan and info remain. The loading indicator is hidden in every case.
          if (response != null) {
            LaunchSmartReplenishmentPlanInfo data = response.getData();
            if (data != null) {
              onLoadPlanInfo(data, plan);
            }
          }
          hideLoading();
        }
      }, new NetWorkResponse.ErrorListener() {

        @Override
        public void onErrorResponse(NetWorkError volleyError) {
          // On error the earlier selection is kept and the user is asked to choose the plan again.
          ToastUtils.showToast("获取补货方案信息失败,请重新选择补货方案");
          hideLoading();
        }
      }).execute();
    }
  }

  private void onLoadPlanInfo(LaunchSmartReplenishmentPlanInfo planInfo, ReplenishmentPlan plan) {
    // The plan is stored before the view is notified, and the view gets both the plan label and
    // the detailed info. A null pair clears both.
    this.selectPlan = plan;
    iView.onSelectReplenishmentPlan(selectPlan);
    iView.onLoadReplenishmentPlanInfo(planInfo, plan);
  }

  private boolean showDialogCaldroidFragment() {
    CommonCaldroidFragment dialogCaldroidFragment = CommonCaldroidFragment
        .newInstance(selectTime == null ? new Date() : selectTime);
    dialogCaldroidFragment.initSelectDate(selectTime);
    dialogCaldroidFragment.setMinDate(new Date());
    dialogCaldroidFragment
        .setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

          @Override
          public void onClick(Date date) {
            // A null date from the OK button is treated as today.
            if (date == null) {
              date = new Date();
            }
            onSelectDate(date);
            isOpenDialog = false;
          }
        });
    dialogCaldroidFragment
        .setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
          @Override
          public void onClick(Date date) {
            isOpenDialog = false;
          }
        });
    dialogCaldroidFragment.show(iView.getCpxActivity().getSupportFragmentManager(), "caldroid");
    return true;
  }

  private void onSelectDate(Date date) {
    // Choosing the same day again does nothing. A different day updates selectTime before the
    // refetch, because the plan-info request reads selectTime to build its date parameter.
    if (!DateUtils.isSameDay(selectTime, date)) {
      iView.onSelectTime(date);
      selectTime = date;
      if (selectPlan != null) {
        requestReplenishmentPlanInfo(selectPlan);
      }
    }
  }

  /**
   * 门店选择回调
   */
  private void onSelectShop(Shop result) {
    // The plan and its info are cleared only when an existing shop is replaced by one with a
    // different id, compared ignoring case. For example, ids "a1" and "A1" count as the same shop,
    // so the plan is kept.
    if (selectShop != null && !result.getId().equalsIgnoreCase(selectShop.getId())) {
      changedShopClear();
    }
    selectShop = result;
    iView.onSelectShop(selectShop);
  }

  /**
   * 切换门店后的清除操作
   */
  private void changedShopClear() {
    // Passing null for both clears the plan, which belongs to the previous shop, along with its
    // info.
    onLoadPlanInfo(null, null);
  }

  private void onSelectReplenishmentPlan(ReplenishmentPlan result) {
    requestReplenishmentPlanInfo(result);
  }

  private void alertSelectApproveUserDialog() {
    if (selectNextApproveUserDialog == null) {
      selectNextApproveUserDialog = new SelectNextApproveUserDialog(iView.getCpxActivity())
          .setOnSelectApproveUserListener(this);
    }
    selectNextApproveUserDialog.setApproveUser(appvoreUser);
    selectNextApproveUserDialog.show();
  }

  private boolean submitCheck(boolean approveCheck) {
    // Returns false without a message while a commit is running. Otherwise it checks shop, plan,
    // time and, when approveCheck is true, the approver, in that order, and shows a toast only for
    // the first missing one.
    boolean flag = false;
    if (!isCommiting) {
      if (selectShop == null) {
        ToastUtils.showShort(iView.getCpxActivity(),
            ResourceUtils.getString(R.string.create_smart_replenishment_no_select_shop_tips));
      } else if (selectPlan == null) {
        ToastUtils.showShort(iView.getCpxActivity(),
            ResourceUtils.getString(R.string.create_smart_replenishment_no_select_plan_tips));
      } else if (selectTime == null) {
        ToastUtils.showShort(iView.getCpxActivity(),
            ResourceUtils.getString(R.string.create_smart_replenishment_no_select_time_tips));
      } else if (approveCheck && appvoreUser == null) {
        ToastUtils.showShort(iView.getCpxActivity(),
            ResourceUtils.getString(R.string.create_smart_replenishment_no_select_approve_user_tips));
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Keeps the approver dialog, if it has been created, in step with the approver that was just
   * picked.
   */
  public void onSelectApproveUserResult() {
    if (selectNextApproveUserDialog != null) {
      selectNextApproveUserDialog.setApproveUser(appvoreUser);
    }
  }

  @Override
  public void onClickOk(Dialog dialog) {
    // The dialog is dismissed before committing. commitOrder checks the approver again and toasts
    // if none is set.
    dialog.dismiss();
    commitOrder();
  }

  @Override
  public void onClickNextApproveUser(Employee approveUser) {
    // The argument is not used; the picker is opened for the current shop and approve type with
    // appvoreUser's id preselected when there is one.
    Intent intent = SelectApproveUtil.getSelectApproveIntent(activity, selectShop.getId(), "", appvoreUser == null ? null : appvoreUser.getUserId(), iView.getApproveType() + "", StringUtils.getString(R.string.select_approve_user_title));
    startActivityForResult(activity, intent, REQUEST_CODE_SELECT_APPROVE);
  }

  public boolean isEdited() {
    // The date is not counted because the constructor always sets a default date.
    return selectShop != null || selectPlan != null || appvoreUser != null;
  }

  public void goDishesDetail(List<ReplenishmentDishesInfo> cacheInfos) {
    // The dish list reaches the next page through the ReplenishmentDishesCache singleton; only the
    // shop id is passed in the intent.
    ReplenishmentDishesCache.getInstance().setCartDishesList(cacheInfos);
    SelectReplenishmentDishesActivity.startPage(activity, selectShop.getId());
  }

  /**
   * 提交数据
   */
  private void commitOrder() {
    // submitCheck(true) makes sure appvoreUser, selectShop and selectPlan are non-null before
    // their ids are read below. The flag is set before the request so that repeated taps are
    // rejected.
    if (submitCheck(true)) {
      isCommiting = true;
      showLoading();
      CreateSmartReplenishmentPlanView planView = iView.getPlanView();
      List<ReplenishmentDishesInfo> dishes = planView.getCommitDishesList();
      String dishesList = "";
      if (dishes != null) {
        dishesList = JSONObject.toJSONString(dishes);
      }
      String amount = planView.getCurrentAmount();
      List<ReplenishmentPlanHistoryData> dlist = planView.getDateList();
      String dateList = JSONObject.toJSONString(dlist);
      String useTime = DateUtils.formatDate(selectTime, DateUtils.ymd);
      String element = planView.getReferenceFactor();
      String risePercent = planView.getRisePercentWithFlag();
      Map<String, String> params = Param.getCommitSmartReplenishmentParam(selectShop.getId(), dishesList, amount, dateList, useTime, selectPlan.getId(), element, risePercent, appvoreUser.getUserId());
      new NetRequest<BaseResponse>(1, URLHelper.getCommitSmartReplenishmentUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response) {
          // Reset before handling the response so that a later submit is allowed again.
          isCommiting = false;
          handleSuccessResponse(response);
          hideLoading();
        }
      }, new NetWorkResponse.ErrorListener() {

        @Override
        public void onErrorResponse(NetWorkError volleyError) {
          isCommiting = false;
          handleErrorResponse(volleyError);
          hideLoading();
        }
      }).execute();
    }
  }

  private void handleSuccessResponse(BaseResponse response) {
    ToastUtils.showToast("" + response.getMsg());
    // The shop and plan are saved so that initSavedInfo restores them the next time the page
    // opens, and then the page closes.
    LaunchedShopDeparmentCacheManager.setSmartReplenishmentShop(selectShop, activity);
    LaunchedShopDeparmentCacheManager.setSmartReplenishmentPlan(selectPlan, activity);
    finishPage();
  }

  private void handleErrorResponse(NetWorkError volleyError) {
    // Three status codes get a blocking tips dialog, each with its own extra step; any other error
    // only shows its message in a short toast.
    if (volleyError.getStatusCode() == StatusCode.PERMISSION_DENIED) {
      showPermissionDeniedDialog(volleyError.getMsg());
    } else if (volleyError.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
      showUserNotInShopDialog(volleyError.getMsg());
    } else if (volleyError.getStatusCode() == StatusCode.APPROVE_USER_DO_NOT_IN_SHOP) {
      showApproveUserNotInShopDialog(volleyError.getMsg());
    } else {
      ToastUtils.showShort(activity, volleyError.getMsg());
    }
    isCommiting = false;
  }

  /**
   * 没有权限的dialog
   */
  private void showPermissionDeniedDialog(String msg) {
    shopTipsDialog(msg);
  }

  /**
   * 审核人不在门店
   */
  private void showApproveUserNotInShopDialog(String msg) {
    // Clearing the approver means the next commit fails submitCheck until a new approver is
    // picked.
    appvoreUser = null;
    shopTipsDialog(msg);
  }

  /**
   * 用户不在门店
   */
  private void showUserNotInShopDialog(String msg) {
    // Clears the stored launch cache so the old shop is not restored on the next visit.
    LaunchedShopDeparmentCacheManager.clear(activity);
    shopTipsDialog(msg);
  }

  private void shopTipsDialog(String msg) {
    // A one-button dialog that cannot be dismissed by touching outside it; the button only closes
    // the dialog.
    final TipsDialog dialog = new TipsDialog(activity);
    dialog.setMessage(msg);
    dialog.setBackKeyBeuseed(true);
    dialog.setCancelableOnTouch(false);
    dialog.hideCancelBtn();
    dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

      @Override
      public void setOnClickListener(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  public void clickSetting() {
    // The settings page works on a single shop, so a shop must be chosen first; its id is passed
    // as "shop_id".
    if (selectShop == null) {
      ToastUtils.showToast(R.string.create_smart_replenishment_no_select_shop_tips);
    } else {
      Intent intent = new Intent(activity, ReplenishmentArticleSettingActivity.class);
      intent.putExtra("shop_id", selectShop.getId());
      AppUtils.startActivity(activity, intent);
    }
  }

}
