/*
 * Gates a trial or paid membership for one shop behind the shop role. Managers can start a trial
 * request or open the membership payment page, while other roles get a dialog that closes the
 * page. A successful trial opens a success page, posts a MemberEvent on the EventBus and finishes
 * the current activity.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.pay.TryUseResponse;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.ui.pay.activity.TrySuccessActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class PurchasePayIndexPresenter extends BasePresenter{
	/**
	 * Shop being acted on; its role decides access, and its id and name feed the request and the
	 * pages launched from here.
	 */
	private Shop mShop;

	
	public PurchasePayIndexPresenter(IBaseView iView,Shop shop) {
		super(iView.getCpxActivity());
		mShop = shop;
	}
	
	public void tryUse(){
		
		if(!Employee.Role.isManager(mShop.getRole())){
			showTipDialog();
		}else{
			showLoading();
			// Only the success path reaches handleTryUse; a network error just toasts its message
			// and leaves the page open.
			new NetRequest<TryUseResponse>(1, URLHelper.getTryUseUrl(), Param.getTryUseParam(mShop.getId(), "1"),
					TryUseResponse.class, new NetWorkResponse.Listener<TryUseResponse>() {
						@Override
						public void onResponse(TryUseResponse response) {
							hideLoading();
							handleTryUse(response);
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					}).execute();
		}
	}
	
	public void openMember(){
		if(!Employee.Role.isManager(mShop.getRole())){
			showTipDialog();
		}else{
			PwPayActivity.goOpenMemberActivity(activity,mShop.getId(), mShop.getName(),null);
		}
	}
	
	
	public void handleTryUse(TryUseResponse response){
		TrySuccessActivity.launchActivity(activity, mShop.getId(), mShop.getName(), response.getData().getInfo());
		EventBus.getDefault().post(new MemberEvent(1));
		activity.finish();
	}
	
	
	/**
	 * The dialog has no cancel button and ignores outside touches, so confirming is the only way
	 * out; confirming dismisses the dialog and then finishes the page.
	 */
	public void showTipDialog(){

		
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(R.string.open_member_role_tip);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		
		dialog.show();
	
	}

}
