/*
 * Shares supplier notification content to WeChat chats or through SMS, and opens the share image
 * in a full-size viewer. The constructor supplies every input up front: the WeChat API handle, the
 * image path, the message text, a web page and the supplier. The send methods therefore only read
 * fields. The three WeChat methods follow one pattern. They return silently when their content is
 * missing and show a toast if WeChat is not installed or lacks API support. Otherwise they hand
 * the content to the WXAPIManager singleton, aimed at a chat session.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.WxWebPage;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.home.suppliers.iview.INotifySupplierView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class NotifySupplierPresenter extends BasePresenter {

    private INotifySupplierView mNotifySupplierView;
    private WxWebPage webPage;
    private Supplier supplier;
    private IWXAPI api;
    private String path; // 微信图片的路径
    private String smsContent; // 短信内容

    public NotifySupplierPresenter(INotifySupplierView notifySupplierView, IWXAPI api,
                                   String path, String smsContent, WxWebPage wxWebPage, Supplier supplier) {
        super(notifySupplierView.getCpxActivity());
        this.mNotifySupplierView = notifySupplierView;
        this.api = api;
        this.path = path;
        this.smsContent = smsContent;
        this.webPage = wxWebPage;
        this.supplier = supplier;
    }

    /**
     * 发送图片至微信
     */
    public void sendWxPic() {

        // A null or empty path ends the call with no toast, so the user gets no feedback.
        if (TextUtils.isEmpty(path)) return;

        // Installation is checked before API support, so a missing app always produces the
        // not-installed message rather than the unsupported one.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.wx_app_not_install);
        } else if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
            ToastUtils.showToast(activity, R.string.wx_not_support_api);
        } else {//微信存在，开始分享
            //跳转微信
            if (!WXAPIManager.getInstance().shareImage(api, path, WXAPIManager.ShareType.WXSceneSession)) {
                ToastUtils.showToast(activity, "微信缩略图生成失败");
            }
        }
    }

    /**
     * 发送文本至微信
     */
    public void sendWxText() {

        // Same guard order as sendWxPic, but keyed on the message text instead of the image path.
        if (TextUtils.isEmpty(smsContent)) return;

        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.wx_app_not_install);
        } else if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
            ToastUtils.showToast(activity, R.string.wx_not_support_api);
        } else {//微信存在，开始分享
            WXAPIManager.getInstance().shareText(api, smsContent, WXAPIManager.ShareType.WXSceneSession);
        }
    }

    public void sendWxWeb() {
        // A null page and a page with no URL are both skipped silently; title and description are
        // passed on even if empty.
        if (webPage == null || TextUtils.isEmpty(webPage.getWebPageUrl())) return;

        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, R.string.wx_app_not_install);
        } else if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
            ToastUtils.showToast(activity, R.string.wx_not_support_api);
        } else {//微信存在，开始分享
            WXAPIManager.getInstance().shareWebPage(api,
                    webPage.getWebPageUrl(), webPage.getTitle(), webPage.getDescription(), WXAPIManager.ShareType.WXSceneSession);
        }
    }

    /**
     * 发送短信
     */
    public void sendSms() {
        // Reuses the same text that sendWxText shares, addressed to the supplier's phone; supplier
        // must be non-null, as it is dereferenced unchecked.
        AppUtils.sendSMS(activity, supplier.getPhone(), smsContent);
    }

    /**
     * The server message is toasted whatever the outcome; the view hears of success only when the
     * status equals StatusCode.OK.
     */
    private void handleSendSms(BaseResponse response) {
        ToastUtils.showShort(activity, response.getMsg());
        if (response.getStatus() == StatusCode.OK) {
            mNotifySupplierView.onSendSmsSuccess();
        }
    }

    /**
     * 显示大图
     */
    public void showBigPic() {
        // The viewer takes a list, so the single path is wrapped as a one-element list.
        List<String> sharePaths = new ArrayList<>();
        sharePaths.add(path);
        Intent intent = SSPictureUtil.displayPicture(sharePaths, activity);
        startActivity(activity, intent);
    }

}
