/*
 * Drives the personal tab's actions for an IUserInfoView. Most methods start a fixed activity from
 * the host activity, which BasePresenter receives from view.getCpxActivity() at construction, so
 * the view must already be attached to an activity when this is built. quitApp asks for
 * confirmation and then logs out through handQuit. getConfigInfo fetches the personal config and
 * sends both success and failure into handleConfigResponse.
 */
package com.peldadex.manager.ui.personal.main.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.personal.PersonalConfigResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.account.activity.MembershipListActivity;
import com.peldadex.manager.ui.account.activity.PasswordValidationActivity;
import com.peldadex.manager.ui.account.activity.UpdateUserInfoActivity;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageSelectShopActivity;
import com.peldadex.manager.ui.personal.main.iview.IUserInfoView;
import com.peldadex.manager.ui.personal.notify.NotifyActivity;
import com.peldadex.manager.ui.personal.servicecenter.activity.ServiceCenterActivity;
import com.peldadex.manager.ui.personal.setting.activity.HelpCenterActivity;
import com.peldadex.manager.ui.personal.setting.activity.SettingActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopListActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierShopListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class UserInfoPresenter extends BasePresenter {
	private IUserInfoView mUserInfoView;

	public UserInfoPresenter(IUserInfoView view) {
		// The base class keeps this activity as the activity field used for every page launch and
		// dialog below.
		super(view.getCpxActivity());
		this.mUserInfoView = view;
	}

	/*
	 * 退出系统
	 */
	public void quitApp() {
		TipsDialog tipsDialog = new TipsDialog(activity);
		tipsDialog.setMessage("确定退出吗?");
		tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				showLoading("正在退出登录中...");
				// The logout request's result is never inspected: success and error both go to
				// handQuit, so the local sign-out happens even when the network call fails.
				new NetRequest<BaseResponse>(0, URLHelper.getLogOutUrl(), Param.getQuitAppParam(), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						handQuit();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handQuit();
					}
				}).execute();
			}
		});
		tipsDialog.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
			}
		});
		tipsDialog.show();

	}

	/**
	 * 处理退出操作
	 */
	public void handQuit() {
		// Dismisses the loading indicator shown in quitApp before the screen is torn down.
		hideLoading();
		CpxApplication.getInstance().loginOut();
		FinshPage finshPage = new FinshPage();
		finshPage.setAllFinish(true);
		// User data is cleared before the event is posted, so any subscriber handling FinshPage
		// already sees an empty account.
		AccountSetting.clearUserData();
		// The FinshPage event carries allFinish true, so subscribed pages can close before
		// LoginActivity is started and the host activity finishes.
		EventBus.getDefault().post(finshPage);
		startActivity(activity, LoginActivity.class);
		activity.finish();

	}

	/**
	 * 进入编辑用户界面
	 */
	public void goEditUserPage() {
		startActivity(activity, UpdateUserInfoActivity.class);
	}

	/**
	 * 系统消息
	 */
	public void goNoticePager() {
		startActivity(activity, NotifyActivity.class);
	}

	/**
	 * 门店列表
	 */
	public void goShopListPage() {
		startActivity(activity, ShopListActivity.class);
	}

	/**
	 * 授权邀请
	 */
	public void goInvitationPage() {
	}

	/**
	 * 会员中心
	 */
	public void goVipCenterPage() {
		startActivity(activity, MembershipListActivity.class);
	}

	/**
	 * 密码修改
	 */
	public void editUserPassword() {
		startActivity(activity, PasswordValidationActivity.class);
	}

	/**
	 * 文章管理
	 */
	public void goArticleManage() {
		startActivity(activity, ArticleManageSelectShopActivity.class);
	}

	/**
	 * 设置页面
	 */
	public void goSettingPage() {
		startActivity(activity, SettingActivity.class);
	}

	/**
	 * 帮助中心
	 */
	public void goHelpCenterPage() {
		startActivity(activity, HelpCenterActivity.class);
	}

	/**
	 * 进入供应商管理
	 */
	public void goSupplierManage() {
		// This uses an explicit Intent instead of the class overload so that int extra "type" can
		// be set to 1.
		Intent intent = new Intent(activity, SupplierShopListActivity.class);
		intent.putExtra("type", 1);
		startActivity(activity, intent);
	}

	public void getConfigInfo() {
		new NetRequest<PersonalConfigResponse>(0, URLHelper.getPersonalConfigUrl(), Param.getCommonParams(), PersonalConfigResponse.class, new NetWorkResponse.Listener<PersonalConfigResponse>() {
			@Override
			public void onResponse(PersonalConfigResponse response) {
				handleConfigResponse(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				// A network error is passed on as a null response, so one handler covers both
				// outcomes.
				handleConfigResponse(null);
			}
		}).execute();
	}

	private void handleConfigResponse(PersonalConfigResponse response) {
		// A null response, as sent on error, is skipped.
		if (response != null) {
			response.getData();

		}
	}

	/**
	 * 客户服务
	 */
	public void goServicePage() {
		startActivity(activity, ServiceCenterActivity.class);
	}
}
