/*
 * Shows the personal tab: a titled toolbar, the user's phone and name read from AccountSetting,
 * and two badge icons driven by state held on CpxApplication. Every row click is routed through
 * onClick, mostly to a UserInfoPresenter method that opens another page. initView must run before
 * setViewListener and process, because both dereference the views it finds. process creates the
 * presenter once, and onResume, onHiddenChanged and the no-permission event each use it to request
 * the personal config from the server again.
 */
package com.peldadex.manager.ui.personal.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.personal.main.iview.IUserInfoView;
import com.peldadex.manager.ui.personal.main.presenter.UserInfoPresenter;
import com.peldadex.manager.ui.personal.shopmanage.activity.InviteIndexActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;

/**
 * Acts as both the click listener for every row and the IUserInfoView handed to UserInfoPresenter.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, IUserInfoView {
	protected ToolBarView toolbar;
	private View layout_pwd;
	private View layout_invite;
	private View layout_setting;
	private View layout_user;
	private View layout_shop, layout_supplier_manage;
	private View layout_notice;
	private View layout_vip;
	private View layout_service;
	private ImageView iv_user_icon;
	private TextView tv_user_phone;
	private TextView tv_user_name;
	private ImageView iv_shop_notice;
	private ImageView iv_setting_notice;
	/**
	 * Created lazily in process, so it stays null until process has run; the callbacks below check
	 * for that.
	 */
	private UserInfoPresenter presenter;
	private View layout_article_manage;
	private View layout_help;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal;
	}

	@Override
	protected void initView() {
		// Each id is looked up in the inflated fragment_personal layout, and the later methods
		// assume none of them is missing.
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		layout_help = mFinder.find(R.id.layout_help);
		layout_shop = mFinder.find(R.id.layout_shop);
		layout_article_manage = mFinder.find(R.id.layout_article_manage);
		layout_supplier_manage = mFinder.find(R.id.layout_supplier_manage);
		layout_vip = mFinder.find(R.id.layout_vip);
		layout_user = mFinder.find(R.id.layout_user);
		layout_invite = mFinder.find(R.id.layout_invite);
		layout_notice = mFinder.find(R.id.layout_notice);
		tv_user_name = (TextView) mFinder.find(R.id.tv_user_name);
		iv_user_icon = (ImageView) mFinder.find(R.id.iv_user_icon);
		tv_user_phone = (TextView) mFinder.find(R.id.tv_user_phone);
		layout_pwd = mFinder.find(R.id.layout_pwd);
		iv_shop_notice = (ImageView) mFinder.find(R.id.iv_shop_notice);
		layout_setting = mFinder.find(R.id.layout_setting);
		iv_setting_notice = (ImageView) mFinder.find(R.id.iv_setting_notice);
		layout_service = mFinder.find(R.id.layout_service);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_shop.setOnClickListener(this);
		layout_help.setOnClickListener(this);
		layout_article_manage.setOnClickListener(this);
		layout_supplier_manage.setOnClickListener(this);
		layout_vip.setOnClickListener(this);
		layout_invite.setOnClickListener(this);
		layout_notice.setOnClickListener(this);
		layout_pwd.setOnClickListener(this);
		layout_user.setOnClickListener(this);
		layout_setting.setOnClickListener(this);
		layout_service.setOnClickListener(this);

	}

	@Override
	protected void process() {
		toolbar.getTitleView().setText(getString(R.string.home_personal));
		toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
		// The phone is set once here, while the name is reread on every resume, so a name edited
		// on another page shows when the user comes back.
		tv_user_phone.setText(AccountSetting.getUserPhoneNumber());
		// The null check keeps the presenter from being rebuilt if process runs again for the same
		// fragment instance.
		if (presenter == null) {
			presenter = new UserInfoPresenter(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		tv_user_name.setText(AccountSetting.getUserRealName());
		showVersionInfo();
		updateInviteNumber();
		// This guards a resume that arrives before process has created the presenter.
		if (presenter != null) {
			presenter.getConfigInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Config is requested again only when the tab becomes visible, not when it is hidden.
		if (!hidden && presenter != null) {
			presenter.getConfigInfo();
		}
	}

	private void showVersionInfo() {
		// The settings badge is shown exactly when the application holds a non-null
		// UpdateResponse.
		UpdateResponse updateInfo = CpxApplication.getInstance().getUpdateResponse();
		if (updateInfo == null) {
			iv_setting_notice.setVisibility(View.GONE);
		} else {
			iv_setting_notice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The shop badge shows for a positive count, so 3 shows it while 0 or a negative value hides
	 * it; this is public so callers outside the fragment can refresh the badge.
	 */
	public void updateInviteNumber() {
		int inviteNumber = CpxApplication.getInstance().getInviteNumber();
		if (inviteNumber > 0) {
			ViewUtils.showView(iv_shop_notice);
		} else {
			ViewUtils.hideView(iv_shop_notice);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id. Only the invite row builds its intent here, opening
		// InviteIndexActivity with int extra "type" set to 1; every other row delegates to the
		// presenter.
		switch (v.getId()) {
		case R.id.layout_pwd:
			presenter.editUserPassword();
			break;
		case R.id.layout_invite:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			AppUtils.startActivity(mActivity, InviteIndexActivity.class, bundle);
			break;
		case R.id.layout_user:
			presenter.goEditUserPage();
			break;
		case R.id.layout_shop:
			presenter.goShopListPage();
			break;
		case R.id.layout_article_manage:
			presenter.goArticleManage();
			break;
		case R.id.layout_vip:
			presenter.goVipCenterPage();
			break;
		case R.id.layout_supplier_manage:
			presenter.goSupplierManage();
			break;
		case R.id.layout_help:
			presenter.goHelpCenterPage();
			break;
		case R.id.layout_notice:
			presenter.goNoticePager();
			break;
		case R.id.layout_service:
			presenter.goServicePage();
			break;
		case R.id.layout_setting:
			presenter.goSettingPage();
			break;

		default:
			break;
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void setUpdateStatus(int updateStatus) {

	}

	/**
	 * 没有权限时重新获取配置信息
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		presenter.getConfigInfo();
	}

}
