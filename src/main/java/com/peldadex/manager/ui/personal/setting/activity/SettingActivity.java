/*
 * Settings screen whose four rows (change password, version, automatic matching, logout) each hand
 * their click to a SettingPresenter built with this activity as its ISettingView. process creates
 * the presenter and prints the installed version. onResume shows or hides the new-version marker
 * from the app-wide update response, and onDestroy unbinds the update agent's service. Clicks
 * depend on process having created mPresenter.
 */
package com.peldadex.manager.ui.personal.setting.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.update.UpdateAgent;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.ui.personal.setting.iview.ISettingView;
import com.peldadex.manager.ui.personal.setting.presenter.SettingPresenter;
import com.peldadex.manager.utils.AppUtils;

public class SettingActivity extends BasePagerActivity implements ISettingView {
	private View layout_pwd;
	private View layout_version;
	private TextView tv_version_new;
	private TextView tv_version_info;
	private View ll_automatic_match;
	private TextView btn_logout;

	private SettingPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The -1 passes no resource for the second toolbar value; only the settings title is
		// given.
		setDefaultToolBar(R.string.setting, -1, null);
	}

	@Override
	protected void initViews() {
		layout_pwd = mFinder.find(R.id.layout_pwd);
		layout_version = mFinder.find(R.id.layout_version);
		tv_version_new = (TextView) mFinder.find(R.id.tv_version_new);
		tv_version_info = (TextView) mFinder.find(R.id.tv_version_info);
		ll_automatic_match = mFinder.find(R.id.ll_automatic_match);
		btn_logout = (TextView) mFinder.find(R.id.btn_logout);
	}

	@Override
	protected void setViewListener() {
		layout_pwd.setOnClickListener(this);
		layout_version.setOnClickListener(this);
		ll_automatic_match.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SettingPresenter(this);
		// The version name gets a "V" prefix, so a version name of 2.3.1 is shown as "V2.3.1".
		tv_version_info.setText("V" + AppUtils.getVersionName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs again on every resume, so an update response stored while another screen
		// was open shows up on return.
		showVersionInfo();
	}

	@Override
	public void setUpdateStatus(int status) {

	}

	/**
	 * The marker depends only on whether CpxApplication holds an update response: null hides it,
	 * and anything else shows it.
	 */
	private void showVersionInfo() {
		UpdateResponse updateInfo = CpxApplication.getInstance().getUpdateResponse();
		if (updateInfo == null) {
			tv_version_new.setVisibility(View.GONE);
		} else {
			tv_version_new.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_pwd:
				mPresenter.editUserPassword();
				break;
			case R.id.ll_automatic_match:
				mPresenter.automaticMatchSetting();
				break;
			case R.id.layout_version:
				// Tapping the version row asks the presenter for a forced update; the marker above
				// only shows whether update information is held.
				mPresenter.forceUpdate();
				break;
			case R.id.btn_logout:
				mPresenter.quitApp();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds the update agent's service when this screen is destroyed, so its binding ends
		// with the screen.
		UpdateAgent.getInstance().unbindService();
	}

}
