/*
 * Drives the edit screen for a headquarters direct-distribution in-store order. process fills the
 * view from a loaded order detail, keeps the shop id, order number and department, and sets the
 * earliest date the calendar allows. The user must confirm a business date in the calendar before
 * either submit path goes on. nextStep and finishOperate validate the edited article list, then
 * reuse one ApproveDialog to collect a message; the direct path also takes a department chosen in
 * SelectDepartmentActivity, which returns through onActivityResult. Both paths post the same
 * operator request with different operation keys and close the page on success.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HeadquartersDistributionEditPresenter extends BasePresenter {
  private IHeadquartersDistributionEditView iView;
  /**
   * One dialog instance is reconfigured by nextStep, finishOperate and the error handlers of both
   * requests, so each caller sets its own style, text and commit listener before showing it.
   */
  protected ApproveDialog approveDialog;
  private String shopId;
  private String orderSn;
  private String departmentId;
  /**
   * Lower bound for the calendar, taken from the order's creation time in process, or the current
   * date when timestampToDate returns null.
   */
  private Date minDate;
  /**
   * Stays null until the user confirms a date in the calendar, and both submit paths refuse to
   * continue while it is null.
   */
  private Date selectDate = null;
  /**
   * Starts as the order's department, possibly null, and is replaced by a department returned from
   * SelectDepartmentActivity. inStoreDirect sends its id, while inStore sends departmentId from
   * the order.
   */
  private Department defaultDepartment;
  private int operatorButtonKey;
  /**
   * Passed to SelectDepartmentActivity and matched again in onActivityResult.
   */
  private static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;
  private CommonCaldroidFragment dialogCaldroidFragment;

  /**
   * The view must already supply its activity, because the base presenter takes it before the
   * dialog is built on that activity.
   */
  protected HeadquartersDistributionEditPresenter(IHeadquartersDistributionEditView iView) {
    super(iView.getCpxActivity());
    this.iView = iView;
    approveDialog = new ApproveDialog(activity);
  }

  /**
   * A missing shop or department model leaves shopId or departmentId null and the matching label
   * untouched. The values read here are the ones the submit requests send later.
   */
  public void process(OderDetailResponse.OderDetailData responseData) {
    Shop shopModel = responseData.getShopModel();
    if (shopModel != null) {
      String shopName = shopModel.getName();
      shopId = shopModel.getId();
      setShopName(shopName);
    }

    orderSn = responseData.getExpenseSn();
    setOrderSn(orderSn);

    Department departmentModel = responseData.getDepartmentModel();

    if (departmentModel != null) {
      setDepartmentName(departmentModel.getName() + "");
      departmentId = departmentModel.getId();
    }
    defaultDepartment = responseData.getDepartmentModel();

    iView.setSendDate(responseData.getExpectTime() + "");
    minDate = DateUtils.timestampToDate(responseData.getCtime() + "");
    if (minDate == null) {
      minDate = new Date();
    }

    // The label first shows the order's stored business date, but selectDate stays null, so the
    // user must still confirm a date in the calendar before submitting.
    iView.setBusinessDate(responseData.getCustomAt() + "");

    iView.setArticleListData(responseData.getArticleList(), responseData.getRepositoryList(), 1,
        responseData.getAmountTotal());

    setProcessList(responseData.getProcessList());
    this.operatorButtonKey = responseData.getOperatorButtonKey();


  }

  public void selectBusinessDate() {
    showDialogCaldroidFragment();
  }

  /**
   * Opens the direct in-store dialog only when a business date is chosen and isEmpty accepts every
   * article; when a check fails, a toast is shown and no dialog opens. The filtered JSON built
   * first keeps only the listed properties and is used just for the debug log.
   */
  public void nextStep() {
    String data =
        JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter("name",
            "count", "operateCount", "amount", "warehouseName", "warehouseName"));

    DebugLog.d("nextStep" + data);
    if (selectDate == null) {
      ToastUtils.showShort(activity, "请选择业务日期");
    } else if (isEmpty(iView.getEditArticleList())) {
      approveDialog.setNameLabel("", "请选择部门");
      approveDialog.setValidateTipMsg("请选择部门");
      // The selector row shows the current department's name, or a prompt string when no
      // department is set yet.
      approveDialog
          .initSelectStyle(ResourceUtils.getString(R.string.cancel),
              ResourceUtils.getString(R.string.ok),
              ResourceUtils.getString(R.string.select_department_title),
              defaultDepartment == null ? ResourceUtils
                  .getString(R.string.department_chose_tip) : defaultDepartment.getName())
          .setMessageHint(R.string.approve_in_store_to_direct_opera_hint)
          .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
              // defaultDepartment is read at click time, so a department picked through the
              // selector after the dialog opened is the one submitted.
              if (defaultDepartment == null) {
                ToastUtils.showShort(activity, "请选择部门");
              } else {
                inStoreDirect();
              }
            }
          });

      approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

        @Override
        public void setOnClickListener(View v) {
          selectDepartment();
        }
      });
      approveDialog.show();
    }
  }

  /**
   * Runs the same date and article checks as nextStep, but its dialog only asks for an optional
   * reason, and confirming calls inStore, which keeps the order's own department.
   */
  public void finishOperate() {
    String data =
        JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter("name",
            "count", "operateCount", "amount", "warehouseName", "warehouseName"));

    DebugLog.d("nextStep" + data);
    if (selectDate == null) {
      ToastUtils.showShort(activity, "请选择业务日期");
    } else if (isEmpty(iView.getEditArticleList())) {
      approveDialog.initCommonStyle("取消", "确定");
      approveDialog.setMessageHint("请输入[入库]理由(选填)");
      approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

        @Override
        public void setOnClickListener(View v) {
          inStore();
        }
      });

      approveDialog.show();
    }
  }

  /**
   * Handles only a RESULT_OK reply with the department request code. The department arrives as
   * JSON in the result extra, and a reply that parses to null leaves both the dialog label and
   * defaultDepartment unchanged.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_SELECT_DEPARTMENT:
          String deaprtmentJson = data.getStringExtra("result");
          Department resultDeparment = JSONObject.parseObject(deaprtmentJson, Department.class);
          if (resultDeparment != null && approveDialog != null) {
            approveDialog.setNextUser(resultDeparment.getName());
            defaultDepartment = resultDeparment;
          }
          break;
      }
    }
  }

  /**
   * Submits with operation key "operationButtonSix"; inStoreDirect differs by using
   * "operationButtonFive" and the department chosen in its dialog. The date is formatted with
   * DateUtils.ymd, the dialog text is sent as the message, and the full article list goes as JSON.
   */
  private void inStore() {

    showLoading(ResourceUtils.getString(R.string.loading_default));
    Map<String, String> operatorParam =
        Param.getApproveButtonOperatorParam2(shopId, orderSn,
            "operationButtonSix", DateUtils.formatDate(selectDate, DateUtils.ymd),
            approveDialog.getUserMessage(), departmentId, JSONObject.toJSONString(iView
                .getEditArticleList()));
    NetRequest<BaseResponse> request =
        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(),
            operatorParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

              @Override
              public void onResponse(BaseResponse response) {
                // On success the edit event is posted before the page closes. The loading
                // indicator is hidden whatever the status.
                if (response.getStatus() == StatusCode.OK) {
                  EventBus.getDefault().post(new ApproveEditEvent(49));
                  finishPage();
                }
                hideLoading();
              }
            }, new NetWorkResponse.ErrorListener() {

              @Override
              public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // When the server reports the order as already handled, the shared dialog becomes
                // a one-button notice that the back key cannot dismiss and that closes the page on
                // confirm. Any other error only shows its message.
                if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                  approveDialog.initCommonStyle("确定");
                  approveDialog.setBackKeyBeuseed(false);
                  approveDialog.setMessageTips(error.getMsg() + "");
                  approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                      finishPage();
                    }
                  });
                  approveDialog.show();
                } else {
                  ToastUtils.showShort(activity, error.getMsg() + "");
                }

              }
            });

    request.execute();
  }

  /**
   * Same request and handling as inStore, but with the direct in-store operation key and the
   * department chosen in the dialog.
   */
  private void inStoreDirect() {

    showLoading(ResourceUtils.getString(R.string.loading_default));
    // defaultDepartment is non-null here because the dialog's commit listener calls this method
    // only after checking that a department is set.
    Map<String, String> operatorParam =
        Param.getApproveButtonOperatorParam2(shopId, orderSn,
            "operationButtonFive", DateUtils.formatDate(selectDate, DateUtils.ymd),
            approveDialog.getUserMessage(), defaultDepartment.getId(), JSONObject.toJSONString(iView
                .getEditArticleList()));
    NetRequest<BaseResponse> request =
        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(),
            operatorParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

              @Override
              public void onResponse(BaseResponse response) {
                if (response.getStatus() == StatusCode.OK) {
                  EventBus.getDefault().post(new ApproveEditEvent(49));
                  finishPage();
                }
                hideLoading();
              }
            }, new NetWorkResponse.ErrorListener() {

              @Override
              public void onErrorResponse(NetWorkError error) {
                hideLoading();
                if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                  approveDialog.initCommonStyle("确定");
                  approveDialog.setBackKeyBeuseed(false);
                  approveDialog.setMessageTips(error.getMsg() + "");
                  approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                      finishPage();
                    }
                  });
                  approveDialog.show();
                } else {
                  ToastUtils.showShort(activity, error.getMsg() + "");
                }

              }
            });

    request.execute();
  }


  /**
   * Passes the current department id, or null when none is set, to the selection screen. The
   * chosen department comes back through onActivityResult.
   */
  private void selectDepartment() {
    SelectDepartmentActivity.startPagerForResult(activity, shopId,
        defaultDepartment == null ? null : defaultDepartment.getId(),
        false, REQUEST_CODE_SELECT_DEPARTMENT);
  }

  /**
   * The calendar opens on the last confirmed date, or on today, and uses minDate as its earliest
   * date. Confirming stores the date and shows it formatted with DateUtils.ymd. Cancelling does
   * nothing, so any earlier choice stays. The method always returns true.
   */
  private boolean showDialogCaldroidFragment() {
    dialogCaldroidFragment =
        CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
    dialogCaldroidFragment.initSelectDate(selectDate);
    dialogCaldroidFragment.setMinDate(minDate);
    dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

      @Override
      public void onClick(Date date) {
        selectDate = date;
        iView.setBusinessDate(DateUtils.formatDate(date, DateUtils.ymd));
      }
    });

    dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

      @Override
      public void onClick(Date date) {
      }
    });
    dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
    return true;
  }

  /**
   * Returns true only when the list is non-null and every article passes three checks in turn: it
   * has a warehouse id, its operate count is not above its count, and its operate count is not
   * empty. The first failure shows a toast naming the article and returns false. For example, an
   * article with count 5 and operate count 6 fails the second check. An empty list passes.
   */
  public boolean isEmpty(List<ArticleInfo> articleInfoList) {
    if (articleInfoList != null) {
      for (ArticleInfo articleInfo : articleInfoList) {
        if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
          ToastUtils.showShort(activity, articleInfo.getName() + " 的仓库不能为空");
          return false;
        }
        if (StringUtils.strToFloat(articleInfo.getOperateCount()) > StringUtils.strToFloat(articleInfo
            .getCount())) {
          ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能大于应收数量");
          return false;
        }
        if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
          ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能为空");
          return false;
        }
      }
    } else {
      ToastUtils.showShort(activity, "当前的物料信息异常");
      return false;
    }
    return true;

  }


  /**
   * Each header setter skips the write when the view returns no TextView for that field.
   */
  protected void setShopName(String shopName) {
    if (iView.getShopNameView() != null) {
      iView.getShopNameView().setText(shopName + "");
    }
  }

  protected void setDepartmentName(String departmentName) {
    if (iView.getDepartmentNameView() != null) {
      iView.getDepartmentNameView().setText(departmentName + "");
    }
  }

  protected void setOrderSn(String orderSn) {
    if (iView.getOrderSnView() != null) {
      iView.getOrderSnView().setText(orderSn + "");
    }
  }

  /**
   * The process view is shown only for a non-empty list and hidden for a null or empty one.
   * Nothing happens when the view itself is null.
   */
  protected void setProcessList(List<com.peldadex.manager.bean.launched.Process> processList) {
    if (iView.getProcessView() != null) {
      if (processList != null && processList.size() > 0) {
        iView.getProcessView().setVisibility(View.VISIBLE);
        iView.getProcessView().setProcessList(processList);
      } else {
        iView.getProcessView().setVisibility(View.GONE);
      }
    }
  }

}
