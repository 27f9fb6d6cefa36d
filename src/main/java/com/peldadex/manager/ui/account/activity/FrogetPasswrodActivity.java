/*
 * Screen where the user recovers a password by entering a phone number, a verification code and a
 * new password twice. Field values reach FrogetPasswrodPresenter through the IFrogetPasswordView
 * getters, and the presenter drives the countdown and next-step logic. process builds the
 * presenter once, fills the phone field with the stored number and masks both password fields.
 * Taps on the countdown text and the next button go to the presenter, and a FinshPage event with
 * finish set closes the screen.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.IFrogetPasswordView;
import com.peldadex.manager.ui.account.presenter.FrogetPasswrodPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 找回密码activity
 */
public class FrogetPasswrodActivity extends BasePagerActivity implements IFrogetPasswordView{

	private EditText et_phone, et_verification_code, et_new_password, et_new_password_confirm;
	private TextView tv_time;
	private RadioButton rb_show_password;
	private Button bt_next;

	/**
	 * Created lazily in process, then shared by onClick and onDestroy.
	 */
	private FrogetPasswrodPresenter presenter;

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
		return R.layout.activity_froget_passwrod;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	@Override
	protected void initViews() {
		et_phone = (EditText) mFinder.find(R.id.et_phone);
		et_verification_code = (EditText) mFinder.find(R.id.et_verification_code);
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		et_new_password = (EditText) mFinder.find(R.id.et_new_password);
		et_new_password_confirm = (EditText) mFinder.find(R.id.et_new_password_confirm);
		rb_show_password = (RadioButton) mFinder.find(R.id.rb_show_password);
		bt_next = (Button) mFinder.find(R.id.bt_next);
	}

	@Override
	public void onEventMainThread(FinshPage event) {
		if (event.isFinish()) {
			finish();
		}
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("找回密码");
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left toolbar button acts the same as the system back key.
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
		et_phone.setText(AccountSetting.getUserPhoneNumber());
		// Both new-password fields start masked, matching the unselected state of
		// rb_show_password.
		ViewUtils.setEditTextViewPasswordStyle(true, et_new_password, et_new_password_confirm);
		// Created only once, so a repeated process call keeps the same presenter.
		if (presenter == null) {
			presenter = new FrogetPasswrodPresenter(this, this);
		}
		ViewUtils.setSelection(et_phone, AccountSetting.getUserPhoneNumber());
		presenter.init(getIntent());
		tv_time.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_time:
			presenter.startTimeCount();
			break;
		case R.id.rb_show_password:
			// A RadioButton cannot be unchecked by tapping it again. The selected flag therefore
			// tracks the toggle, and checked is set by hand in both branches; selected means the
			// passwords are shown.
			if (rb_show_password.isSelected()) {
				rb_show_password.setSelected(false);
				rb_show_password.setChecked(false);
				ViewUtils.setEditTextViewPasswordStyle(true, et_new_password, et_new_password_confirm);
			} else {
				rb_show_password.setSelected(true);
				rb_show_password.setChecked(true);
				ViewUtils.setEditTextViewPasswordStyle(false, et_new_password, et_new_password_confirm);
			}
			// Changing the input style can move the cursor, so both fields get their selection
			// applied again from their current text.
			ViewUtils.setSelection(et_new_password, et_new_password.getText().toString());
			ViewUtils.setSelection(et_new_password_confirm, et_new_password_confirm.getText().toString());
			break;
		case R.id.bt_next:
			presenter.goNextpage();
			break;
		default:
			break;
		}
	}

	@Override
	public String getPhoneNumber() {
		// All four input getters trim their text, so " ab1 " reaches the presenter as "ab1".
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
	public TextView getTimeCountTextView() {
		return tv_time;
	}

	@Override
	public void setButtonTextStr(String str) {
		// Lets the presenter relabel the next button.
		bt_next.setText(str);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter's own onDestroy runs after the activity's teardown has started.
		presenter.onDestroy();
	}
}
