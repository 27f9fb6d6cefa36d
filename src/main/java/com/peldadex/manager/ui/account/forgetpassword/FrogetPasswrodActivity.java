/*
 * Password-reset screen that collects a phone number, an SMS verification code, a new password and
 * its confirmation, and hands all logic to FrogetPasswrodPresenter. The activity is the
 * presenter's IFrogetPasswordView: the presenter reads trimmed field text through the getters and
 * pushes countdown text, resend state and submit-button state back through the update methods.
 * process() must run before any click, since it creates the presenter and calls init with the
 * launching intent. onDestroy cancels the countdown so its ticks stop updating views after the
 * screen is gone. A FinshPage event received on the main thread with isFinish() true closes the
 * screen.
 */
package com.peldadex.manager.ui.account.forgetpassword;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

/**
 * 类描述:找回密码
 */
public class FrogetPasswrodActivity extends BasePagerActivity implements
		IFrogetPasswordView {

	/** 号码输入框 */
	private EditText et_phone;
	/** 验证码输入框 */
	private EditText et_verification_code;
	/** 发送验证码 */
	private TextView tv_time;
	/** 输入密码 */
	private EditText et_new_password;
	/** 输入确认密码 */
	private EditText et_new_password_confirm;
	/** 显示密码 */
	private RadioButton rb_show_password;
	/** 完成 */
	private Button bt_next;
	/**
	 * Created lazily in process() and reused, so a second process() call keeps the same presenter
	 * and its running countdown.
	 */
	private FrogetPasswrodPresenter presenter;

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session statistics are started here and ended in onPause, keeping each
		// start/end pair balanced across pause and resume.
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
	public int setContentView() {
		return R.layout.activity_froget_passwrod;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_phone = (EditText) mFinder.find(R.id.et_phone);
		et_verification_code = (EditText) mFinder
				.find(R.id.et_verification_code);
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		et_new_password = (EditText) mFinder.find(R.id.et_new_password);
		et_new_password_confirm = (EditText) mFinder
				.find(R.id.et_new_password_confirm);
		rb_show_password = (RadioButton) mFinder.find(R.id.rb_show_password);
		bt_next = (Button) mFinder.find(R.id.bt_next);
	}
	
	@Override
	public void onEventMainThread(FinshPage event) {
		DebugLog.d("TTT", "SettingPassWordActivity eventevent.isFinish()::::  "+event.isFinish());
		if(event.isFinish()){
			finish();
		}
	}   

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText(R.string.user_setting_passwroid);
		toolbar.getLeftContainertView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	protected void setViewListener() {
		tv_time.setOnClickListener(this);
		rb_show_password.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = true;
		// The resend label starts clickable and selected; updateTextView later sets both flags
		// together while the countdown runs.
		tv_time.setClickable(true);
		tv_time.setSelected(true);
		// Both password fields begin masked, matching the unselected state of the show-password
		// button.
		et_new_password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_new_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (presenter == null) {
			presenter = new FrogetPasswrodPresenter(this, this);
		}
		CommonUtils.setSelection(et_phone, AccountUtils.getPhoneNumber());
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and only then does this switch act on the three
		// views registered in setViewListener.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_time:
			StatisticUtils.onEvent(this, "A006_001");
			presenter.startTimeCount();
			break;
		case R.id.rb_show_password:
			StatisticUtils.onEvent(this, "A006_002");
			// The toggle state is tracked with isSelected rather than the radio button's own
			// checked state, and both are set together so they stay in step.
			if (rb_show_password.isSelected()) {
				rb_show_password.setSelected(false);
				rb_show_password.setChecked(false);
				et_new_password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_new_password_confirm
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				rb_show_password.setSelected(true);
				rb_show_password.setChecked(true);
				et_new_password
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_new_password_confirm
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			// Changing the input type can move the cursor, so it is put back after the last
			// character of each field.
			et_new_password.setSelection(et_new_password.getText().toString()
					.length());
			et_new_password_confirm.setSelection(et_new_password_confirm
					.getText().toString().length());
			break;
		case R.id.bt_next:
			StatisticUtils.onEvent(this, "A006_003");
			presenter.goNextpage();
			break;
		}
	}

	@Override
	public String getPhoneNumber() {
		return et_phone.getText().toString().trim();
	}

	@Override
	public String getVerificationCode() {
		return et_verification_code.getText().toString().trim();
	}

	@Override
	public String getPasswrod() {
		return et_new_password.getText().toString().trim();
	}

	@Override
	public String getPasswordConfirm() {
		return et_new_password_confirm.getText().toString().trim();
	}

	@Override
	public void updateTextView(boolean isclick, String tips) {
		tv_time.setClickable(isclick);
		tv_time.setText(tips);
		tv_time.setSelected(isclick);
	}

	@Override
	public void setButtonIsClick(boolean isClick) {
		bt_next.setClickable(isClick);
	}

	@Override
	public void setButtonTextStr(String text) {
		DebugLog.d("TTT", "str "+text);
		bt_next.setText(text);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its ticks do not reach this view after it is destroyed.
		super.onDestroy();
		presenter.cancelTimeCount();
	}

}
