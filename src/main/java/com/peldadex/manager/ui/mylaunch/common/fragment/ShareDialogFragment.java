/*
 * Shows a share sheet for a local image path and a text, offering image, text and web page shares,
 * SMS and cancel. newInstance stores both values as arguments and initPreProperty reads them back.
 * initView then hides each share row whose value is empty. process builds the WeChat API handle,
 * registers with EventBus and passes the values to ShareFragmentPresenter, which does the sending.
 * The dialog closes on cancel, after SMS, on a successful WeChat callback event, or when the
 * presenter reports SMS success.
 */
package com.peldadex.manager.ui.mylaunch.common.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.external.eventbus.WXEvent;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.mylaunch.common.iview.IShareFragmentView;
import com.peldadex.manager.ui.mylaunch.common.presenter.ShareFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener,IShareFragmentView {
	
	/**统一使用下面两个修饰字段*/
	private static final String KEY_PATH = "path";
	private static final String KEY_TEXT = "text_content";
	
	// 分享的图片路径
	private String mPath;
	/**
	 * Text to share; null or empty hides the text share row, and sendWxText then returns without
	 * doing anything.
	 */
	private String textContent;
	
	private LinearLayout ll_wx_pic,ll_wx_text,ll_sms;
	private TextView tv_wx,tv_sms,tv_cancel,tv_wx_text,tv_wx_web;
	private ImageView iv_pic;
	
	private ShareFragmentPresenter mPresenter;
	private DisplayImageOptions mImageOptions;
	private ColorDrawable mColorDrawable;
	
	/* IWXAPI 是第三方app和微信通信的openApi接口 */
	private IWXAPI api;
	
	/**
	 * Either argument may be null; initView then hides the matching share row, and the presenter's
	 * share call returns early.
	 */
	public static ShareDialogFragment newInstance(String path,String text){
		ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_PATH, path);
		bundle.putString(KEY_TEXT, text);
		shareDialogFragment.setArguments(bundle);
		return shareDialogFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_share;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if(bundle != null){
			mPath = bundle.getString(KEY_PATH);
			textContent = bundle.getString(KEY_TEXT);
			DebugLog.d("path:"+mPath+" text:"+textContent);
		}
	}

	@Override
	protected void initView() {
		ll_wx_pic = (LinearLayout) mFinder.find(R.id.ll_wx_pic);
		ll_wx_text = (LinearLayout) mFinder.find(R.id.ll_wx_text);
		ll_sms = (LinearLayout) mFinder.find(R.id.ll_sms);
		
		// Uses the values read in initPreProperty, so that step must already have run;
		// TextUtils.isEmpty treats null and empty alike.
		if(TextUtils.isEmpty(mPath)){
			ll_wx_pic.setVisibility(View.GONE);
		}else{
			ll_wx_pic.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(textContent)){
			ll_wx_text.setVisibility(View.GONE);
		}else{
			ll_wx_text.setVisibility(View.VISIBLE);
		}
		
		tv_wx = (TextView) mFinder.find(R.id.tv_wx);
		tv_sms = (TextView) mFinder.find(R.id.tv_sms);
		iv_pic = (ImageView) mFinder.find(R.id.iv_pic);
		tv_cancel = (TextView) mFinder.find(R.id.tv_cancel);
		tv_wx_text = (TextView) mFinder.find(R.id.tv_wx_text);
		tv_wx_web = (TextView) mFinder.find(R.id.tv_wx_web);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_wx_pic.setOnClickListener(this);
		ll_wx_text.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		tv_wx.setOnClickListener(this);
		tv_sms.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_wx_text.setOnClickListener(this);
		tv_wx_web.setOnClickListener(this);
	}

	@Override
	protected void process() {
		
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
		
		// Registered here and unregistered in onDetach, so WeChat result events reach
		// onEventMainThread only between these two points.
		EventBus.getDefault().register(this);
		// api must exist first because the presenter keeps that handle for every WeChat call; the
		// presenter also takes its activity from getCpxActivity.
		mPresenter = new ShareFragmentPresenter(this,api,mPath,textContent);
		
		mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.default_loading_image, R.mipmap.default_loading_image, R.mipmap.default_loading_image);
		// Loads the file at mPath into the preview, with the same placeholder passed for all three
		// image states.
		UILImageLoader.getInstance().displayLocalImage(mPath, iv_pic, mImageOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pic:
			mPresenter.showBigPic();
			break;
		case R.id.ll_wx_pic:
			mPresenter.sendWxPic();
			break;
		case R.id.ll_wx_text:
			mPresenter.sendWxText();
			break;
		// SMS is the only share action that closes the dialog at once; the WeChat shares wait for
		// the callback event.
		case R.id.ll_sms:
			mPresenter.sendSms();
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_wx_web:
			mPresenter.sendWxWeb();
			break;
		default:
			break;
		}
	}
	
	//微信回调结果处理
	public void onEventMainThread(WXEvent wxEvent){
		BaseResp resp = wxEvent.getBaseResp();
		if(resp != null){
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				DebugLog.d("ERR_AUTH_DENIED");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				DebugLog.d("cancel");
				break;
			case BaseResp.ErrCode.ERR_OK:
				DebugLog.d("ok");
				dismiss();
				break;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onSendSmsSuccess() {
		dismiss();
	}

	@Override
	public void onSendSmsFailed() {
		
	}
	
}
