/*
 * Sends the share dialog's content through the WeChat SDK to a chat session, and opens the image
 * in a full-screen viewer. Each send method first returns silently when its content is empty. It
 * then shows a toast if WeChat is not installed or does not support the needed API, and only then
 * shares through WXAPIManager. The path, text and API handle are fixed at construction.
 */
package com.peldadex.manager.ui.mylaunch.common.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.mylaunch.common.iview.IShareFragmentView;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareFragmentPresenter extends BasePresenter{

	private IShareFragmentView iView;
	
	private String path;
	private String textContent;
	private IWXAPI api;
	/**
	 * Fixed link that sendWxWeb shares.
	 */
	private String url ="http://www.baidu.com";
	
	public ShareFragmentPresenter(IShareFragmentView shareFragmentView,IWXAPI api,String path,String text) {
		super(shareFragmentView.getCpxActivity());
		this.iView = shareFragmentView;
		this.api = api;
		this.path = path;
		this.textContent = text;
	}

	public void sendWxPic(){
		if(TextUtils.isEmpty(path)){
			return;
		}
		// The install check comes before the API support check, so a missing app always gets the
		// not-installed message.
		if(!api.isWXAppInstalled()){
			//没有安装微信app
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
		}else if(!WXAPIManager.getInstance().isWXAppSupportAPI(api)){
			//微信版本过低
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
		}else{
			// A false result is only reported with a toast about the thumbnail failing; nothing is
			// retried.
			boolean isSuccess = WXAPIManager.getInstance().shareImage(api, path, WXAPIManager.ShareType.WXSceneSession);
			if(!isSuccess){
				ToastUtils.showToast(activity, "微信缩略图生成失败");
			}
		}
		
	}
	
	public void sendWxText(){
		// Empty text returns with no toast; the dialog hides the text row in that case.
		if(TextUtils.isEmpty(textContent)){
			return;
		}
		if(!api.isWXAppInstalled()){
			//没有安装微信app
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
		}else if(!WXAPIManager.getInstance().isWXAppSupportAPI(api)){
			//微信版本过低
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
		}else{
			WXAPIManager.getInstance().shareText(api, textContent, WXAPIManager.ShareType.WXSceneSession);
		}
	}
	
	public void sendWxWeb(){
		if(TextUtils.isEmpty(url)){
			return;
		}
		if(!api.isWXAppInstalled()){
			//没有安装微信app
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
		}else if(!WXAPIManager.getInstance().isWXAppSupportAPI(api)){
			//微信版本过低
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
		}else{
			WXAPIManager.getInstance().shareWebPage(api, url, "test", "test", WXAPIManager.ShareType.WXSceneSession);
		}
	}
	
	public void sendSms(){
	}
	
	private void handleSendSms(BaseResponse response){
		ToastUtils.showShort(activity, response.getMsg());
		if(response.getStatus() == StatusCode.OK){
			iView.onSendSmsSuccess();
		}
	}
	
	public void showBigPic(){
		// The viewer takes a list, so the single path is wrapped in a one-item list.
		List<String> clickedImages = new ArrayList<String>();
		clickedImages.add(path);
		Intent intent = SSPictureUtil.displayPicture(clickedImages, activity);
		startActivity(activity, intent);
	}
}
