/*
 * Drives the detail screen of a launched matters approval. init reads the order number and shop id
 * from the launch intent, builds the request parameters and fetches the detail. The response fills
 * the view field by field and is cached in fields: shop, department, title, money, content,
 * business time, photos and update time. modifyMatters reuses these cached fields to open the
 * creation screen in modify mode, and getCountDownString uses the update time. init must run
 * before requestData or the withdraw request, because both send the detailParam it builds.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.Mattersinfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.MattersDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.ILaunchMattersDetailView;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Map;

public class LaunchMattersDetailPresenter extends BasePresenter {

    private ILaunchMattersDetailView iView;

    private String                   orderSn;
    /**
     * Update time in seconds, since getCountDownString multiplies it by 1000; it stays 0 until a
     * detail response sets it.
     */
    private long                     utime;
    private String                   businessTime;
    private String                   shopId, matters_approval_title, matters_money, matters_approval_content;
    private Shop                     shopModel;
    private Department               departmentModel;
    private Mattersinfo              mattersModel;

    /**
     * Starts empty and is replaced by a copy of the response's photo list whenever the response
     * carries one.
     */
    private ArrayList<String>        imageList  = new ArrayList<String>();

    /**
     * Built once in init and sent unchanged by the detail request, every reload and the withdraw
     * request.
     */
    private Map<String, String>      detailParam;

    /**
     * Created on the first withdraw call and reused, while its button listeners are set again on
     * each call.
     */
    TipsDialog                       withdrawDialog;

    public LaunchMattersDetailPresenter(FragmentActivity context, ILaunchMattersDetailView iView) {
        super(context);
        this.iView = iView;
    }

    public void init(Intent intent) {
        orderSn = intent.getStringExtra("expense_sn");
        shopId = intent.getStringExtra("shop_id");
        detailParam = Param.getLaunchedReimburseDetailParam(orderSn, shopId);
        // The first load starts as soon as the intent has been read.
        requestData();
    }

    public void requestData() {
        showLoading();
        NetRequest<MattersDetailResponse> request = new NetRequest<>(1, URLHelper.getLaunchedReimburseApproveDetailUrl(), detailParam, MattersDetailResponse.class, new NetWorkResponse.Listener<MattersDetailResponse>() {

            @Override
            public void onResponse(MattersDetailResponse response) {
                // A non-OK status only shows the server's message, yet the content view is still
                // made visible and the empty and error layouts are hidden.
                if (response.getStatus() == StatusCode.OK) {
                    handResponse(response.getData());
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                iView.getEmptyLayout().hideEmpty();
                iView.getEmptyLayout().hideError();
                iView.getContentView().setVisibility(View.VISIBLE);

                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // On failure the error layout is shown and the content is set INVISIBLE, so it
                // keeps its space but is not drawn.
                iView.getEmptyLayout().showError(error);
                iView.getContentView().setVisibility(View.INVISIBLE);
                // Permission-denied and user-not-in-shop codes get a dialog with one button; every
                // other error is shown as a toast.
                if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
                    showPermissionDeniedDialog(error.getMsg());
                } else if (error.getStatusCode() == StatusCode.USER_DO_NOT_IN_SHOP) {
                    showUserNotInShopDialog(error.getMsg());
                } else {
                    ToastUtils.showShort(activity, "" + error.getMsg());
                }
            }
        });
        request.execute();

    }

    private void handResponse(MattersDetailResponse.MattersData data) {
        // A null payload leaves every cached field and the view unchanged.
        if (data != null) {
            OrderType typeModel = data.getTypeModel();
            if (typeModel != null) {
                iView.setMattersTypeName(typeModel.getTypeName());
            }
            shopModel = data.getShopModel();
            if (shopModel != null) {
                iView.setShopName(shopModel.getName());
            }
            departmentModel = data.getDepartmentModel();
            if (departmentModel != null) {
                iView.setDepartmentName(departmentModel.getName());
            }

            iView.setOrderSn(orderSn);
            utime = data.getUtime();
            mattersModel = data.getMattersModel();
            if (mattersModel != null) {
                matters_approval_title = mattersModel.getMattersTitle();
                // The money is stored already formatted, and modifyMatters passes this formatted
                // string on, not the raw value.
                matters_money = StringUtils.getFormatMyLaunchedAmountString(mattersModel.getMattersMoney());
                matters_approval_content = mattersModel.getMattersContent();
                iView.setMattersReasonTitle(matters_approval_title);
                iView.setMattersMoney(matters_money);
                iView.setMattersContent(matters_approval_content);
            }
            iView.setOrderCreateTime(data.getCreatedAt());
            businessTime = data.getExpectTime();
            iView.setOrderBusinessTime(businessTime);
            iView.setStatusImgKey(data.getStatusImgKey());
            iView.setOperatorButtonKey(data.getOperatorButtonKey());
            iView.setProcessList(data.getProcessList());

            // Without a photo list the previous imageList is kept, which is empty on the first
            // load.
            if (data.getPhotoList() != null) {
                imageList = new ArrayList<String>(data.getPhotoList());
                iView.setPhotoList(imageList);
            }

        }
    }

    private void showUserNotInShopDialog(String msg) {
        // The cached shop and department data is cleared before the user is told they no longer
        // belong to the shop.
        LaunchedShopDeparmentCacheManager.clear(activity);
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(msg);
        dialog.setBackKeyBeuseed(true);
        dialog.setCancelableOnTouch(false);
        // Only the confirm button is shown, and touching outside does not close the dialog.
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public String getCountDownString() {
        DebugLog.d("TTT", "utime:::" + utime);
        // the approval expires 15 days after its last update
        long expTime = utime * 1000L + 1296000000L;
        // dValue is the time left in milliseconds, clamped to 0 once the deadline has passed, so
        // an expired approval yields "0小时0分钟".
        long dValue = expTime - System.currentTimeMillis();
        if (dValue < 0) {
            dValue = 0;
        }
        // Example: dValue 90,000,000 gives day 1 and hour (90,000,000 % 86,400,000) / 3,600,000 =
        // 1, so "1天1小时". dValue 5,400,000 gives hour 1 and minute (5,400,000 % 3,600,000) / 60,000
        // = 30, so "1小时30分钟".
        int day = (int) (dValue / 86400000);
        int hour = (int) ((dValue % 86400000) / 3600000);
        int minite = (int) ((dValue % 3600000) / 60000);

        // When at least one day is left, the minutes are dropped and only days and hours are
        // shown.
        if (day > 0) {
            return day + "天" + hour + "小时";
        } else {
            return hour + "小时" + minite + "分钟";
        }
    }

    private void showPermissionDeniedDialog(String msg) {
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

    public void sendWithdrawApproveRequest() {
        if (withdrawDialog == null) {
            withdrawDialog = new TipsDialog(activity);
            withdrawDialog.setMessage("您确定撤销该审批?");
        }
        // The dialog is shown before its listeners are replaced; both are set within this same
        // call.
        withdrawDialog.show();

        withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                withdrawDialog.dismiss();
            }
        });

        withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                showLoading();
                // Withdrawing sends the same detailParam as the detail request, so it targets the
                // order number and shop id read in init.
                NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getwithdrawReimburseApproveUrl(), detailParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.getStatus() == StatusCode.OK) {
                            ToastUtils.showShort(activity, R.string.expense_detail_withdraw_success);
                            // A successful withdraw reloads the detail; the dialog is dismissed
                            // after either outcome.
                            withdrawOk();
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        hideLoading();
                        withdrawDialog.dismiss();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        withdrawDialog.dismiss();
                        ToastUtils.showShort(activity, error.getMsg());
                    }
                });
                request.execute();
            }
        });

    }

    public void modifyMatters() {
        Intent intent = new Intent(activity, CreateMattersActivity.class);
        // The MODIFY action marks the creation screen's edit mode. Shop and department extras are
        // added only when a load has set them, and the other extras may be null if no detail has
        // loaded.
        intent.setAction("MODIFY");
        if (shopModel != null) {
            intent.putExtra("shop_id", shopModel.getId());
            intent.putExtra("shop_name", shopModel.getName());
        }
        if (departmentModel != null) {
            intent.putExtra("department_id", departmentModel.getId());
            intent.putExtra("department_name", departmentModel.getName());
        }
        intent.putExtra("expense_sn", orderSn);
        intent.putExtra("date", businessTime);
        intent.putExtra("matter_approval_title", matters_approval_title);
        intent.putExtra("matter_approval_money", matters_money);
        intent.putExtra("matter_approval_content", matters_approval_content);
        if (imageList != null) {
            intent.putStringArrayListExtra("imageList", imageList);
        }
        startActivity(activity, intent);
        // The detail screen finishes right after starting the edit screen, so it does not stay on
        // the back stack.
        activity.finish();
    }

    private void withdrawOk() {
        // Reloading shows the approval's state after the withdraw.
        requestData();
    }

}
