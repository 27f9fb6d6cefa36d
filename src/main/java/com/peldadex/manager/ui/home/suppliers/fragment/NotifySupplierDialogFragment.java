/*
 * Dialog that offers ways to notify a supplier: WeChat picture, web page or text, or SMS, with a
 * preview of a local image. newInstance packs the arguments and initPreProperty reads them back.
 * initView finds the views, and setViewListener wires the clicks. process then creates the WeChat
 * API object, registers on EventBus, builds the presenter and loads the preview. Clicks delegate
 * to the presenter. A WeChat result comes back as a WXEvent on the main thread, and a success
 * posts NotifySupplierEvent with the supplier id and closes the dialog.
 */
package com.peldadex.manager.ui.home.suppliers.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.WxWebPage;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.NotifySupplierEvent;
import com.peldadex.manager.external.eventbus.WXEvent;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.home.suppliers.iview.INotifySupplierView;
import com.peldadex.manager.ui.home.suppliers.presenter.NotifySupplierPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class NotifySupplierDialogFragment extends BaseDialogFragment implements View.OnClickListener, INotifySupplierView {

	private TextView tv_cancel;

	private LinearLayout ll_wx_pic, ll_wx_web, ll_wx_text, ll_sms;

	private String mPath;

	private ImageView iv_pic;

	private IWXAPI api;

	private NotifySupplierPresenter mNotifySupplierPresenter;

	private DisplayImageOptions mImageOptions;

	private String mSMSContent;

	private WxWebPage mWxWebPage;

	private Supplier mSupplier;

	private ColorDrawable mColorDrawable;

	/**
	 * All four values go into the arguments bundle so they survive the fragment being recreated.
	 * The keys must match those read in initPreProperty.
	 */
	public static NotifySupplierDialogFragment newInstance(String path, String smsContent, WxWebPage webPage, Supplier supplier) {
		NotifySupplierDialogFragment fragment = new NotifySupplierDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		bundle.putString("sms_content", smsContent);
		bundle.putSerializable("supplier",  supplier);
		bundle.putSerializable("wx_webpage",  webPage);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_notify_supplier;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// With no arguments, all four fields stay null and are handed to the presenter as they
		// are.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mPath = bundle.getString("path");
			mSMSContent = bundle.getString("sms_content");
			mSupplier = (Supplier) bundle.getSerializable("supplier");
			mWxWebPage =  (WxWebPage) bundle.getSerializable("wx_webpage");
			DebugLog.d("path:" + mPath + " sms:" + mSMSContent);
		}
	}

	@Override
	protected void initView() {
		ll_wx_pic = (LinearLayout) mFinder.find(R.id.ll_wx_pic);
		ll_wx_web = (LinearLayout) mFinder.find(R.id.ll_wx_web);
		ll_wx_text = (LinearLayout) mFinder.find(R.id.ll_wx_text);
		ll_sms = (LinearLayout) mFinder.find(R.id.ll_sms);
		iv_pic = (ImageView) mFinder.find(R.id.iv_pic);
		tv_cancel = (TextView) mFinder.find(R.id.tv_cancel);
	};

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_wx_pic.setOnClickListener(this);
		ll_wx_web.setOnClickListener(this);
		ll_wx_text.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	};

	@Override
	protected void process() {
		// The same API object is shared with the presenter. The presenter is created only in this
		// method, so onClick relies on process having run.
		api = WXAPIFactory.createWXAPI(mActivity, "WX_APP_ID_PLACEHOLDER", false);
		// Registering lets onEventMainThread receive posted WXEvents. onDetach undoes it.
		EventBus.getDefault().register(this);
		
		
		mNotifySupplierPresenter = new NotifySupplierPresenter(this, api, mPath, mSMSContent, mWxWebPage, mSupplier);
		mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.default_loading_image, R.mipmap.default_loading_image, R.mipmap.default_loading_image);
		// The same placeholder resource is passed for all three image states, and mPath is shown
		// as a local file.
		UILImageLoader.getInstance().displayLocalImage(mPath, iv_pic, mImageOptions);
	};

	@Override
	public void onClick(View view) {
		// The SMS branch closes the dialog right after asking the presenter. The WeChat branches
		// keep it open until a WXEvent reports the result.
		switch (view.getId()) {
		case R.id.iv_pic: {
			mNotifySupplierPresenter.showBigPic();
			break;
		}
		case R.id.ll_wx_pic: {
			mNotifySupplierPresenter.sendWxPic();
			break;
		}
		case R.id.ll_wx_web: {
			mNotifySupplierPresenter.sendWxWeb();
			break;
		}
		case R.id.ll_wx_text: {
			mNotifySupplierPresenter.sendWxText();
			break;
		}
		case R.id.ll_sms: {
			mNotifySupplierPresenter.sendSms();
			dismiss();
			break;
		}
		case R.id.tv_cancel: {
			dismiss();
			break;
		}
		}
	}

	/**
	 * EventBus calls this on the main thread for each WXEvent posted while registered. Only ERR_OK
	 * has an effect: it broadcasts which supplier was notified and closes the dialog.
	 * dismissAllowingStateLoss is used because the result can arrive after the activity saved its
	 * state. Cancel and auth-denied only log, and any other code is ignored.
	 */
	public void onEventMainThread(WXEvent event) {
		BaseResp baseResp = event.getBaseResp();
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				DebugLog.d("ok");
				// mSupplier must be non-null here, since its id is read unconditionally.
				EventBus.getDefault().post(new NotifySupplierEvent(mSupplier.getId()));
				dismissAllowingStateLoss();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				DebugLog.d("cancel");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				DebugLog.d("ERR_AUTH_DENIED");

				break;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the register call in process, so events stop reaching a detached dialog.
		EventBus.getDefault().unregister(this);
	}


	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onSendSmsSuccess() {
		// Closes the dialog once the presenter reports that the SMS was sent.
		dismiss();
	}

	@Override
	public void onSendSmsFailed() {
	}
}
