/*
 * Drives a paid-membership screen: getPwPayInfo loads shops, price options, payment channels and a
 * protocol link, handleResponse stores them and preselects the shop passed in, and the selection
 * methods keep flags and the shown total in step. pay checks the selection, requests a prepaid
 * order for Alipay or WeChat and hands its order string to that SDK. getPayResult then queries the
 * order status once, after a one-second delay, and opens the success or error screen. The isPaying
 * flag, shared across these steps, blocks a second order while one is open.
 */
package com.peldadex.manager.ui.pay.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.module.BaseModule;
import com.peldadex.manager.bean.pay.CostInfo;
import com.peldadex.manager.bean.pay.PayChannel;
import com.peldadex.manager.bean.pay.PayOrder;
import com.peldadex.manager.bean.pay.PayResult;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.external.pay.alipay.Alipay;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.pay.AlipayResponse;
import com.peldadex.manager.response.pay.PayResultResponse;
import com.peldadex.manager.response.pay.PwPayResponse;
import com.peldadex.manager.response.pay.WxpayResponse;
import com.peldadex.manager.ui.pay.activity.PayErrorActivity;
import com.peldadex.manager.ui.pay.activity.PaySuccessActivity;
import com.peldadex.manager.ui.pay.activity.VipProtocolActivity;
import com.peldadex.manager.ui.pay.iview.IPwPayView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PwPayPresenter extends BasePresenter {

    private IPwPayView iView;
    private List<Shop> mShopList;
    /**
     * Shops the user has ticked, created lazily by addChoseShop, so it is null until the first
     * selection; its size times the selected price is the amount to pay.
     */
    private List<Shop> mChoseShopList;
    /**
     * Cost and channel choices are kept as selected flags on the list elements, not in separate
     * fields; the getChose methods return the first flagged element.
     */
    private List<CostInfo> mCostList;
    private List<PayChannel> mPayChannelList;
    private String protocolUrl;
    private boolean isPaying = false; //正在支付，防止重复提交
    /**
     * Order from the last prepay response; getPayResult does nothing while it is null, and its
     * paySn keys the status query.
     */
    private PayOrder mPayOrder;
    /**
     * Shop preselected after loading; it is sent to the info request only when the view type is 2.
     */
    private String mShopId; // 店铺ID
    /**
     * Created once per presenter and reused both for the WeChat environment check and for the
     * payment call.
     */
    private final IWXAPI api;

    public PwPayPresenter(IPwPayView iView, String shopId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        mShopId = shopId;
        api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
    }

    /**
     * 支付
     */
    public void pay() {
        // Only a failed or empty order request, a non-complete pay result or setPaying clears this flag.
        if (isPaying) { // 正在支付，防止重复提交
            return;
        }

        if (CommonUtils.isEmpty(mChoseShopList)) {
            ToastUtils.showShort(activity, R.string.pay_shop_empty_tip);
            return;
        }

        CostInfo costInfo = getChoseCostInfo();
        if (costInfo == null) {
            ToastUtils.showShort(activity, R.string.pay_costinfo_empty_tip);
            return;
        }

        PayChannel channel = getChosePayChannel();
        if (channel == null) {
            ToastUtils.showShort(activity, R.string.pay_channel_empty_tip);
            return;
        }

        if (!iView.isAgreeProtocol()) {
            ToastUtils.showShort(activity, "请同意会员服务协议");
            return;
        }

        // Channel ids arrive as strings: "2" goes to Alipay and "1" to WeChat. Any other id, or a
        // failed WeChat environment check, returns before the flag is set, so the user can press
        // pay again.
        switch (Integer.valueOf(channel.getId())) {
            case 2: //支付宝支付
                getAlipayInfo();
                break;
            case 1: //微信支付
                if (WXAPIManager.getInstance().checkWxPayEnv(api)) {
                    getWxpayInfo();
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Set after the request is queued; its callbacks run later, so their failure paths can
        // still clear the flag.
        isPaying = true;
    }

    /**
     * 获取预订单信息
     */
    public void getAlipayInfo() {
        // Channel and cost are used without null checks, so this relies on pay having validated
        // the selection first.
        PayChannel channel = getChosePayChannel();
        CostInfo costInfo = getChoseCostInfo();
        List<String> ids = getChoseShopIds();
        if (CommonUtils.isEmpty(ids)) {
            return;
        }
        // The chosen ids go to the server as one JSON array string, e.g. shops "7" and "9" become
        // ["7","9"].
        String shopIdList = JSONObject.toJSONString(ids);
        showLoading(R.string.loading_default);
        new NetRequest<AlipayResponse>(1, URLHelper.getAlipayUrl(), Param.getAlipayParam(channel.getId(), iView.getModule().getModule(), costInfo.getId(), shopIdList), AlipayResponse.class, new NetWorkResponse.Listener<AlipayResponse>() {
            @Override
            public void onResponse(AlipayResponse response) {
                hideLoading();
                alipay(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // Clears the guard so the user can retry after a network failure.
                isPaying = false;
                hideLoading();
                ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();
    }

    /**
     * Same flow as getAlipayInfo, but with the WeChat URL and parameters; the response goes to
     * wxpay.
     */
    public void getWxpayInfo() {
        PayChannel channel = getChosePayChannel();
        CostInfo costInfo = getChoseCostInfo();
        List<String> ids = getChoseShopIds();
        if (CommonUtils.isEmpty(ids)) {
            return;
        }
        String shopIdList = JSONObject.toJSONString(ids);
        showLoading(R.string.loading_default);
        new NetRequest<WxpayResponse>(1, URLHelper.getWxpayUrl(), Param.getWxpayParam(channel.getId(), iView.getModule().getModule(), costInfo.getId(), shopIdList), WxpayResponse.class, new NetWorkResponse.Listener<WxpayResponse>() {
            @Override
            public void onResponse(WxpayResponse response) {
                hideLoading();
                wxpay(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                isPaying = false;
                hideLoading();
                ToastUtils.showShort(activity, error.getMsg());
            }
        }).execute();
    }

    /**
     * 支付宝支付
     */
    private void alipay(AlipayResponse response) {
        // Stored before the checks, so an empty response leaves mPayOrder null and later
        // getPayResult calls do nothing.
        mPayOrder = response.getData();
        if (mPayOrder == null || mPayOrder.getPayInfo() == null) {
            isPaying = false;
            ToastUtils.showToast(R.string.wx_order_info_failed);
            return;
        }
        String orderInfo = mPayOrder.getPayInfo().getOrderInfo();
        if (TextUtils.isEmpty(orderInfo)) {
            isPaying = false;
            ToastUtils.showToast(R.string.wx_order_info_failed);
            return;
        }
        // The SDK return value is not read here; the outcome is confirmed on the server through
        // getPayResult.
        Alipay.getInstance().payV2(activity, orderInfo, true);
    }

    /**
     * 微信支付
     */
    private void wxpay(WxpayResponse response) {
        mPayOrder = response.getData();
        if (mPayOrder == null || mPayOrder.getPayInfo() == null) {
            isPaying = false;
            ToastUtils.showToast(R.string.wx_order_info_failed);
            return;
        }
        String orderInfo = mPayOrder.getPayInfo().getOrderInfo();
        if (TextUtils.isEmpty(orderInfo)) {
            isPaying = false;
            ToastUtils.showToast(R.string.wx_order_info_failed);
            return;
        }
        // As with Alipay, the payment outcome is confirmed afterwards through getPayResult, not
        // here.
        WXAPIManager.getInstance().pay(api, orderInfo);
    }

    /**
     * 获取付款结果
     */
    public void getPayResult() {
        // Without an order from a prepay response there is no paySn to query.
        if (mPayOrder == null) {
            return;
        }

        showLoading(R.string.pay_result_querying);
        // 延时1s再获取
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestPayResult();
            }
        }, 1000);
    }

    private void requestPayResult() {
        // The loading dialog shown by getPayResult stays up until this request answers.
        new NetRequest<PayResultResponse>(0, URLHelper.getPayResultUrl(), Param.getPayResultParam(mPayOrder.paySn), PayResultResponse.class, new NetWorkResponse.Listener<PayResultResponse>() {
            @Override
            public void onResponse(PayResultResponse response) {
                hideLoading();
                handlePayResult(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // isPaying stays set here; the dialog lets the user query again or give up.
                showRetryGetPayResultDialog();
            }
        }).execute();
    }

    private void handlePayResult(PayResultResponse response) {
        PayResult pr = response.getData();
        // Any status other than 2, including a still-pending one, goes to the error screen. On
        // success this screen finishes, so no further state is needed.
        if (pr.getPayStatus() == 2) { // 2表示支付完成
            EventBus.getDefault().post(new MemberEvent(2));
            PaySuccessActivity.launchActivity(activity, pr, iView.getType());
            activity.finish();
        } else {
            handlePayError();
        }
    }

    /**
     * Clearing the guard lets the user start a new order after returning from the error screen.
     */
    private void handlePayError() {
        isPaying = false;
        PayErrorActivity.launchActivity(activity);
    }

    /**
     * Does nothing when the view has no module; the loading flag only controls whether a spinner
     * is shown, and hideLoading runs either way.
     */
    public void getPwPayInfo(boolean loading) {
        BaseModule module = iView.getModule();
        if (module != null) {
            if (loading) {
                showLoading(R.string.loading_default);
            }
            // Types other than 2 send an empty shop id.
            String shopId = "";
            if (iView.getType() == 2) {
                shopId = mShopId; // 类型2才需要传shopID
            }
            new NetRequest<PwPayResponse>(0, URLHelper.getPwPayInfoUrl(), Param.getPwPayInfoParams(shopId, module.getModule()), PwPayResponse.class, new NetWorkResponse.Listener<PwPayResponse>() {
                @Override
                public void onResponse(PwPayResponse response) {
                    hideLoading();
                    handleResponse(response);
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    iView.onLoadError(error);
                }
            }).execute();
        }
    }

    /**
     * When data is null, the earlier lists stay as they were, and null is still passed to
     * renderPwPayData before the amount is refreshed.
     */
    protected void handleResponse(PwPayResponse response) {
        PwPayResponse.PwPayResponseData data = response.getData();
        if (data != null) {
            mShopList = data.getShopList();
            mCostList = data.getCostInfoList();
            mPayChannelList = data.getPayTypeList();
            protocolUrl = data.getProtocolUrl();
            handleShopList();
        }
        iView.renderPwPayData(data);
        updateAmountView();
    }

    /**
     * Clears the old choice, then chooses at most the shop whose id equals mShopId: always for
     * type 2, otherwise only when its VIP status is not 1. Other shops are unflagged; a skipped
     * matching shop keeps the flag it came with. An empty mShopId chooses nothing.
     */
    private void handleShopList() {
        if (mChoseShopList != null) {
            mChoseShopList.clear();
        }
        if (CommonUtils.isEmpty(mShopList)) {
            return;
        }

        for (Shop shop : mShopList) {
            if (!TextUtils.isEmpty(mShopId) && mShopId.equals(shop.getId())) {
                if (iView.getType() == 2
                        || shop.getVipStatus() != 1) { // 不是VIP
                    addChoseShop(shop);
                }
            } else {
                shop.setChose(false);
            }
        }
    }

    /**
     * The list is not checked for the shop, so adding it twice counts it twice in the amount and
     * sends its id twice.
     */
    public void addChoseShop(Shop shop) {
        shop.setChose(true);
        if (mChoseShopList == null) {
            mChoseShopList = new ArrayList<>();
        }
        mChoseShopList.add(shop);
        updateAmountView();
    }

    /**
     * Removes the first element equal to the shop; the amount is refreshed even if the list was
     * null.
     */
    public void removeChoseShop(Shop shop) {
        shop.setChose(false);
        if (mChoseShopList != null) {
            mChoseShopList.remove(shop);
        }
        updateAmountView();
    }

    /**
     * Flags only the option whose id equals ci's id. A null ci or an empty list leaves the flags
     * unchanged, but the amount is still refreshed.
     */
    public void choseCost(CostInfo ci) {
        if (!CommonUtils.isEmpty(mCostList) && ci != null) {
            for (CostInfo costInfo : mCostList) {
                costInfo.setSelected(costInfo.getId().equals(ci.getId()));
            }
        }
        updateAmountView();
    }

    /**
     * Unlike choseCost, this does not refresh the amount, because the channel takes no part in the
     * price.
     */
    public void chosePayChannel(PayChannel payChannel) {
        if (!CommonUtils.isEmpty(mPayChannelList) && payChannel != null) {
            for (PayChannel channel : mPayChannelList) {
                channel.setSelected(channel.getId().equals(payChannel.getId()));
            }
        }
    }

    private PayChannel getChosePayChannel() {
        if (!CommonUtils.isEmpty(mPayChannelList)) {
            for (PayChannel channel : mPayChannelList) {
                if (channel.isSelected()) {
                    return channel;
                }
            }
        }
        return null;
    }

    private CostInfo getChoseCostInfo() {
        if (!CommonUtils.isEmpty(mCostList)) {
            for (CostInfo costInfo : mCostList) {
                if (costInfo.isSelected()) {
                    return costInfo;
                }
            }
        }
        return null;
    }

    /**
     * 计算支付的金额
     */
    private String computeAmount() {
        // The price string is parsed exactly, avoiding binary rounding: price "19.9" with 3 shops
        // gives "59.7". With no shops or no price chosen, the result is "0".
        BigDecimal amount = new BigDecimal(0);
        CostInfo ci = getChoseCostInfo();
        if (!CommonUtils.isEmpty(mChoseShopList) && ci != null) {
            BigDecimal pb = new BigDecimal(ci.getPrice());
            amount = pb.multiply(new BigDecimal(mChoseShopList.size()));
        }
        return amount.toString();
    }

    private void updateAmountView() {
        iView.setAmount(computeAmount());
        // 牵涉到数学精确计算
        CostInfo ci = getChoseCostInfo();
        String price = ci == null ? "0" : ci.getPrice();
        int size = mChoseShopList == null ? 0 : mChoseShopList.size();
        String amountDetail;
        // With 0 or 1 shops the line shows price times size with a unit, e.g. "19.9" for one shop
        // or "0" for none. With 3 shops it shows price "19.9" and count "3", leaving the total to
        // setAmount.
        if (size <= 1) { // 0，1都显示最终金额
            String amount = new BigDecimal(price).multiply(new BigDecimal(size)).toString();
            amountDetail = StringUtils.formatString(R.string.price_with_unit, amount);
        } else {
            amountDetail = StringUtils.formatString(R.string.pay_amount_detail, price, size + "");
        }
        iView.setAmountDetail(amountDetail);
    }

    /**
     * Null before any shop was chosen, empty after all were removed; either stops both prepay
     * methods before a request is sent.
     */
    private List<String> getChoseShopIds() {
        if (mChoseShopList == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (Shop shop : mChoseShopList) {
            result.add(shop.getId());
        }
        return result;
    }

    /**
     * Lets the view set or clear the guard; besides this, only the failure paths above clear it.
     */
    public void setPaying(boolean paying) {
        this.isPaying = paying;
    }

    /**
     * 显示重新获获取支付结果对话框
     */
    private void showRetryGetPayResultDialog() {
        // Touching outside does not close the dialog; cancel only closes it and leaves isPaying
        // set, while retry runs getPayResult again with its one-second delay.
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(R.string.retry_get_pay_result);
        dialog.setCancelableOnTouch(false);
        dialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnCommitBtnListener(R.string.retry, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
                getPayResult();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到会员协议页面
     */
    public void goVipProtocolPage() {
        // The URL comes only from the last loaded info, so before that arrives this call does
        // nothing.
        if (!TextUtils.isEmpty(protocolUrl)) {
            VipProtocolActivity.launchActivity(activity, protocolUrl);
        }
    }
}
