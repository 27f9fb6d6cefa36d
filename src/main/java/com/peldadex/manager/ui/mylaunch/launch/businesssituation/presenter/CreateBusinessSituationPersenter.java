/*
 * Drives the screen that creates or modifies a business situation entry for a shop and date,
 * reading every value from the view interface. It loads the shop's situation types into the
 * IncomeTypeManager singleton, opens the shop picker and a calendar dialog, checks input and
 * submits the entry. The isCommiting flag is set before a submit request and cleared in both its
 * callbacks, so repeat taps during a request are ignored. A successful submit caches the shop,
 * then closes or opens a detail page and finishes this screen.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.BusinessSituationTypeListResponse;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessSituationDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview.ICreateBusinessSituationView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CreateBusinessSituationPersenter extends BasePresenter {

    private ICreateBusinessSituationView iView;
    private CommonCaldroidFragment dialogCaldroidFragment;
    private boolean isCommiting = false;

    public CreateBusinessSituationPersenter(ICreateBusinessSituationView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * Needs a selected shop, since its id is read without a null check. The response list is
     * stored in IncomeTypeManager before the view is notified, and checkInput later counts
     * situations from that same store.
     */
    public void getIncomeSituationInfoFromServer() {
        String shopId = iView.getSelectedShop().getId();
        showLoading();
        Map<String, String> getBusinessSituationTypeListParam = Param.getBusinessSituationTypeListParam(shopId);
        new NetRequest<>(0, URLHelper.getBusinessSituationTypeListUrl(), getBusinessSituationTypeListParam, BusinessSituationTypeListResponse.class, new NetWorkResponse.Listener<BusinessSituationTypeListResponse>() {
            @Override
            public void onResponse(BusinessSituationTypeListResponse response) {
                List<IncomeSituation> situations = response.getData();
                IncomeTypeManager.getInstance().setSituationList(situations);
                hideLoading();
                iView.onLoadSituationComplete();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                iView.onLoadSituationError(error);
                hideLoading();
            }
        }).execute();
    }


    public boolean clickSelectShop() {
        // Passes the current shop id, or an empty string when none is chosen, and starts the
        // picker with request code 1. It always returns true.
        Intent intent = new Intent(activity, SelectShopActivity.class);
        intent.putExtra("articleCount", 0);
        intent.putExtra("selectedStoreId", (iView.getSelectedShop() == null) ? "" : iView.getSelectedShop().getId());
        intent.putExtra("approveType", iView.getApproveType());
        startActivityForResult(activity, intent, 1);
        return true;
    }

    public boolean clickSelectDate() {
        return showDialogCaldroidFragment();
    }

    private boolean showDialogCaldroidFragment() {
        // The selected date is parsed and the picked date formatted with the same ymd pattern, so
        // the value onSelectDate receives can be parsed again the next time the dialog opens.
        Date lastDate = DateUtils.parse2Date(iView.getSelectedDate(), DateUtils.ymd);
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(lastDate);
        dialogCaldroidFragment.initSelectDate(lastDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override public void onClick(Date date) {
                iView.onSelectDate(DateUtils.formatDate(date, DateUtils.ymd));
                iView.onDialogDismiss();
            }
        });
        // Cancel also calls onDialogDismiss, so both buttons end in the same view callback.
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override public void onClick(Date date) {
                iView.onDialogDismiss();
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;
    }

    public void clickCommit() {
        if (!isCommiting) {
            isCommiting = true;
            // Stays null for a new entry. When modifying, the existing order's sn selects both the
            // submit URL and the parameters.
            String orderSn = null;
            if (iView.isModifyAction()) {
                orderSn = iView.getModifyOrder().getExpenseSn();
            }
            showLoading();
            Map<String, String> commitBusinessIncomeParam = Param.getCommitBusinessSituationParam(orderSn, iView.getSelectedShop().getId(), iView.getSelectedDate(), iView.getSituationList());
            new NetRequest<ReimburseCommitReponse>(1, URLHelper.getCommitBusinessSituationUrl(orderSn), commitBusinessIncomeParam, ReimburseCommitReponse.class, new NetWorkResponse.Listener<ReimburseCommitReponse>() {
                @Override
                public void onResponse(ReimburseCommitReponse response) {
                    // The server message is shown on success too. The flag is cleared last, so no
                    // second submit can start while the success path runs.
                    ToastUtils.showShort(activity, response.getMsg());
                    handleSuccessResponse(response);
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    handleErrorResponse(error);
                    // Clearing the flag on error lets the user submit again after changing the
                    // input.
                    isCommiting = false;
                }
            }).execute();
        }
    }

    private void handleSuccessResponse(ReimburseCommitReponse response) {
        // Caches the submitted shop before leaving. Whichever branch runs next, the page is
        // finished afterwards.
        LaunchedShopDeparmentCacheManager.setBusinessSituationShop(iView.getSelectedShop(), activity);
        if (iView.isModifyAction()) {
            // Modifying posts an event asking the order detail page to close, while creating opens
            // the detail page for the returned order with the shop id.
            EventBus.getDefault().post(new EventCloseOrderDetailPage());
        } else {
            Intent startIntent = BusinessSituationDetailActivity.getStartIntent(iView.getCpxActivity(), response.getData(), iView.getSelectedShop().getId());
            startActivity(iView.getCpxActivity(), startIntent);
        }
        finishPage();
    }

    private void handleErrorResponse(NetWorkError error) {
        // Permission and shop-membership errors get a blocking dialog, and any other error is
        // shown as a toast.
        if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
            showPermissionDeniedDialog(error.getMsg());
        } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
            showUserNotInShopDialog(error.getMsg());
        } else {
            ToastUtils.showShort(activity, error.getMsg());
        }
    }

    private void showUserNotInShopDialog(String msg) {
        // Clears the cached shop and the view's selection first, because the server reported the
        // user is not in that shop. This keeps the same shop from being submitted again unchanged.
        LaunchedShopDeparmentCacheManager.clear(activity);
        iView.clearSelectShop();
        // The dialog has only a confirm button and ignores outside touches, so it is closed with
        // that button rather than by tapping outside.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPermissionDeniedDialog(String msg) {
        // Same dialog as for the shop error, but the selected shop is kept.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public boolean checkInput() {
        // Checks run in the order shop, date, then content, and the first failure shows its toast
        // and returns false.
        if (iView.getSelectedShop() == null) {
            ToastUtils.showToast(iView.getCpxActivity(), "您还未选择门店");
            return false;
        } else if (TextUtils.isEmpty(iView.getSelectedDate())) {
            ToastUtils.showToast(iView.getCpxActivity(), "您还未选择日期");
            return false;
        }
        // Content needs both a non-empty type list in IncomeTypeManager and an edited situation
        // container. Zero loaded types fails even if the container reports edits.
        int situationSize = IncomeTypeManager.getInstance().getSituations().size();
        if (situationSize == 0 || !iView.getSituationView().isEdited()) {
            ToastUtils.showToast(iView.getCpxActivity(), "您还未填写任何日志内容");
            return false;
        }
        return true;
    }

    public boolean isEdited() {
        // Unlike checkInput, any one of a chosen shop, a set date or edited content is enough, so
        // a screen with only a date picked returns true.
        if (iView.getSelectedShop() != null
            || !TextUtils.isEmpty(iView.getSelectedDate())
            || iView.getSituationView().isEdited()) {
            return true;
        }
        return false;
    }
}
