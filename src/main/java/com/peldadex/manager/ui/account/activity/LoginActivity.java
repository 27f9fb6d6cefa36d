/*
 * Login screen that fills the phone field with the stored account number, collects the password
 * and hands the login, registration and forgotten-password actions to LoginPresenter. The
 * presenter reads input back through the ILoginView getters. A FinshPage event with finish set
 * closes the screen. Instead of a toolbar, the screen only styles the status bar through the
 * immersion bar.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseImmersionActivity;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.ILoginView;
import com.peldadex.manager.ui.account.presenter.LoginPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.PasswordEditText;

/**
 * 登录的activity
 */
public class LoginActivity extends BaseImmersionActivity implements ILoginView {

	private ClearEditText et_phone;
	private PasswordEditText et_password;
	private TextView tv_register,tv_forget_password;
	private Button bt_login;

	/**
	 * Built once in process, then used by every tap handler.
	 */
	private LoginPresenter presenter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public int setContentView() {
		return R.layout.activity_login;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected boolean isImmersionBarEnabled() {
		return true;
	}
	
	@Override
	protected void initViews() {
		et_phone = (ClearEditText) mFinder.find(R.id.et_phone);
		et_password = (PasswordEditText) mFinder.find(R.id.et_password);
		bt_login = (Button) mFinder.find(R.id.bt_login);
		tv_register = (TextView) mFinder.find(R.id.tv_register);
		tv_forget_password = (TextView) mFinder.find(R.id.tv_forget_password);
	}
	
	@Override
	protected void initToolBar() {
		// Only the status bar is styled here: transparent, with the W1 color and dark icons. No
		// title or back button is set up on this screen.
		mImmersionBar.transparentStatusBar().statusBarColor(R.color.cpx_W1).statusBarDarkFont(true,0.2f).init();
	}

	@Override
	protected void setViewListener() {
		bt_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = false;
		if (presenter == null) {
			presenter = new LoginPresenter(this, this);
		}
		// The number comes from AccountSetting, which clearUserData leaves in place. The cursor
		// then goes after the last character, e.g. index 5 for a 5-digit entry.
		et_phone.setText(AccountSetting.getUserPhoneNumber());
		et_phone.setSelection(et_phone.getText().toString().length());
		et_phone.requestFocus();
	}

	@Override
	public String getPhoneNumber() {
		// Unlike the password recovery screen, these getters return the text untrimmed.
		return et_phone.getText().toString();
	}

	@Override
	public String getPassword() {
		return et_password.getText().toString();
	}

	@Override
	public void onEventMainThread(FinshPage event) {
		// Logs each received event with its finish flag before acting on it.
		DebugLog.d("TTT", "Login event.isFinish() "+event.isFinish());
		if (event.isFinish()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Each known view id maps to one presenter action; taps on any other view are ignored.
		switch (v.getId()) {
		case R.id.bt_login:
			presenter.login();
			break;
		case R.id.tv_register:
			presenter.register();
			break;
		case R.id.tv_forget_password:
			presenter.forgetPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
