/*
 * Runs shop deletion guarded by an SMS verification code. getWarningMsg loads a warning text from
 * the server and falls back to a local string resource on a non-OK status or a network error, so
 * the view receives a message on every path. startTimeCount starts a countdown on the view's text
 * view and requests a code for the view's phone number; if that request fails, the countdown is
 * cancelled and the text is reset so the user can ask again. deleteShop requires a non-empty code
 * and a confirmation in a dialog, after which requestDeleteShop sends the shop id with the code.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.DelShopWarningMsgResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopDeleteView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CustomTimeCount;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.SimpleTipsDialog;

public class ShopDeletePresenter extends BasePresenter {

	private IShopDeleteView mView;
	/**
	 * Countdown bound to the view's text view at construction; onDestroy sets it to null, which is
	 * why the response callbacks check it first.
	 */
	private CustomTimeCount customTimeCount;
	/**
	 * Id of the shop to delete, fixed at construction and sent together with the code in
	 * requestDeleteShop.
	 */
	private String mShopId;

	public ShopDeletePresenter(IShopDeleteView view, String shopId) {
		super(view.getCpxActivity());
		mView = view;
		mShopId = shopId;
		customTimeCount = new CustomTimeCount(mView.getTimeCountTextView());
	}

	public void getWarningMsg() {
		showLoading(R.string.loading_default);
		NetRequest<DelShopWarningMsgResponse> request = new NetRequest<>(0,
				URLHelper.getDelShopWarningMsgUrl(), Param.getCommonParams(), DelShopWarningMsgResponse.class,
				new NetWorkResponse.Listener<DelShopWarningMsgResponse>() {
					@Override
					public void onResponse(DelShopWarningMsgResponse response) {
						hideLoading();
						// A non-OK status and a network error both fall back to the same string
						// resource.
						if (response.getStatus() == StatusCode.OK) {
							handleWarningMsg(response.getData());
						}else{
							handleWarningMsg(ResourceUtils.getString(R.string.delete_shop_tip));
						}
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleWarningMsg(ResourceUtils.getString(R.string.delete_shop_tip));
					}
				});
		request.execute();
	}
	
	/**
	 * Passes the text to the view unchanged, whether it came from the server or from resources.
	 */
	public void handleWarningMsg(String msg){
		mView.setWaringMsgView(msg);
	}

	public void startTimeCount() {
		// The countdown starts before the request is sent, so the label counts down at once; both
		// failure paths in requestVerificationCode cancel it again.
		customTimeCount.start();// 开始计时
		requestVerificationCode();
	}

	public void deleteShop() {
		// Only an empty code is rejected here; no request is made in that case.
		if (!validate()) {
			return;
		}

		SimpleTipsDialog deleteDialog = new SimpleTipsDialog(activity);
		deleteDialog.setTitle(R.string.warning);
		deleteDialog.setTipIcon(R.mipmap.warning_icon);
		deleteDialog.setMessageColor(R.color.cpx_R1);
		deleteDialog.setMessage(R.string.delete_shop_tip1_no_num)
		.setOnCommitBtnListener(new SimpleTipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// The code is read from the view only when the request is built here, so a code
				// edited while the dialog is open is the one sent.
				requestDeleteShop();
			}
		}).show();
	}

	/**
	 * 请求验证码
	 */
	private void requestVerificationCode() {
		showLoading("获取验证码...");
		NetRequest<BaseResponse> request = new NetRequest<>(0,
				URLHelper.getSmsCodeUrl(), Param.getVerificationCodeParam(mView.getPhoneNumber(),
						3, null),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						if (response.getStatus() == StatusCode.OK) {
							ToastUtils.showShort(activity, "验证码通过短信方式已经发送请注意查收！！！");
						} else {
							// Null check because onDestroy may have cleared the counter before
							// this response arrives.
							if (customTimeCount != null) {
								customTimeCount.cancelTimeCount();
							}
							mView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
							// The concatenation turns a null message into the text "null" instead
							// of throwing.
							ToastUtils.showShort(activity, "" + response.getMsg());
						}
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// Same reset as the non-OK branch, so the user can request a new code
						// after a network failure.
						mView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
						if (customTimeCount != null) {
							customTimeCount.cancelTimeCount();
						}
						ToastUtils.showShort(activity, "" + error.getMsg());
					}
				});
		request.execute();
	}

	/**
	 * 删除店铺
	 */
	public void requestDeleteShop() {
		showLoading(R.string.loading_default);
		NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getDeleteShopUrl(),
				Param.getShopDeleteParam(mShopId, mView.getVerificationCode()), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleDeleteShop(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		request.execute();
	}

	private void handleDeleteShop(BaseResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			// On success the shop leaves the ShopManager cache, then a logout dialog is shown with
			// the server's message.
			ShopManager.getInstance().removeStore(mShopId);
			AppUtils.alertLogoutDialog(response.getMsg());
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	private boolean validate() {
		// Only emptiness is checked; the format and length of the code are left to the server.
		if (TextUtils.isEmpty(mView.getVerificationCode())) {
			ToastUtils.showShort(activity, R.string.tips_verification_code_empty);
			return false;
		}
		return true;
	}
	
	/**
	 * This cancels the countdown and drops the reference. After it, startTimeCount must not run,
	 * because it dereferences customTimeCount.
	 */
	public void onDestroy(){
		if(customTimeCount != null){
			customTimeCount.cancelTimeCount();
			customTimeCount = null;
		}
	}
}
