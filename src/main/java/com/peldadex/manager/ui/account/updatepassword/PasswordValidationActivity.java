/*
 * First step of changing a password. The user enters the current password and either submits it
 * for checking or opens the forgot-password flow, both through an UpdatePasswordPresenter. A
 * successful check opens SettingNewPasswordActivity. An UpdatePassword event with its flag set
 * closes this page; the presenter posts that event after a successful save.
 */
package com.peldadex.manager.ui.account.updatepassword;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.UpdatePassword;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class PasswordValidationActivity extends BasePagerActivity implements IUpdatePasswordView {
	private TextView tv_password;
	private TextView tv_forget_password;
	private TextView tv_verification;
	/**
	 * Created fresh in process(); both click handlers call into it.
	 */
	private UpdatePasswordPresenter presneter;

	@Override
	public int setContentView() {
		return R.layout.activity_password_validation;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		tv_password = (TextView) mFinder.find(R.id.tv_password);
		tv_forget_password = (TextView) mFinder.find(R.id.tv_forget_password);
		tv_verification = (TextView) mFinder.find(R.id.tv_verification);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText("安全验证");
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		tv_forget_password.setOnClickListener(this);
		tv_verification.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presneter = new UpdatePasswordPresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_forget_password:
			StatisticUtils.onEvent(this,"C004_004");
			presneter.forgetPassword();
			break;
		case R.id.tv_verification:
			StatisticUtils.onEvent(this,"C004_005");
			presneter.verificationPassword();
			break;
		}
	}

	@Override
	public String getPassWord() {
		// Trimmed before the presenter checks it for emptiness and hashes it.
		return tv_password.getText().toString().trim();
	}

	/**
	 * 接受销毁信号，用于关闭当前页面
	 * 
	 * @param event
	 *            销毁信号
	 */
	public void onEventMainThread(UpdatePassword event) {
		// Only a true flag closes the page.
		if (event.isFinish) {
			finish();
		}
	}

	@Override
	public String getNewPassword() {
		// This screen has no second password field, so this returns null. verificationPassword and
		// forgetPassword, the only presenter calls made from here, never read it.
		return null;
	}
}
