/*
 * Security-check screen where the user enters the current password before a password change. The
 * verify link calls UpdatePasswordPresenter.verificationPassword, which reads the input back
 * through getPassWord, and the forget link calls forgetPassword. The page closes itself when an
 * UpdatePassword event arrives with isFinish set.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.UpdatePassword;
import com.peldadex.manager.ui.account.iview.IUpdatePasswordView;
import com.peldadex.manager.ui.account.presenter.UpdatePasswordPresenter;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 密码验证页面
 */
public class PasswordValidationActivity extends BasePagerActivity implements IUpdatePasswordView {
	private TextView tv_forget_password;
	private TextView tv_verification;
	private TextView tv_password;
	/**
	 * Created in process with this activity as both context and view; the click handlers use it.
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
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// Both links route to this activity's onClick, which calls the base handler before
		// switching on the view id.
		tv_forget_password.setOnClickListener(this);
		tv_verification.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presneter = new UpdatePasswordPresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();// Must
	}

	@Override
	protected void onPause() {
		super.onPause();// Must
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_forget_password:
			presneter.forgetPassword();
			break;
		case R.id.tv_verification:
			presneter.verificationPassword();
			break;
		}
	}

	@Override
	public String getPassWord() {
		// Trimmed, so leading and trailing spaces are dropped before the password is verified.
		return tv_password.getText().toString().trim();
	}

	@Override
	public String getNewPassword() {
		// This screen collects only the current password, so there is no second value to return.
		return null;
	}

	/**
	 * The handler name follows the EventBus main-thread convention; the page closes only when the
	 * event's isFinish flag is true.
	 */
	public void onEventMainThread(UpdatePassword event) {
		if (event.isFinish) {
			finish();
		}
	}
}
