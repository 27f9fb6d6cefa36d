/*
 * Second step of changing a password: the user types the new password twice and confirms, and an
 * UpdatePasswordPresenter checks the pair and saves it. Here getPassWord returns the first field
 * and getNewPassword returns the confirmation field. An eye toggle switches both fields between
 * masked and visible together.
 */
package com.peldadex.manager.ui.account.updatepassword;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class SettingNewPasswordActivity extends BasePagerActivity implements IUpdatePasswordView {
	private EditText et_password, et_new_password_confirm;
	private ImageView iv_check_status;
	private TextView tv_ok;
	/**
	 * Created in process(); the confirm click relies on it.
	 */
	private UpdatePasswordPresenter presenter;

	@Override
	public int setContentView() {
		return R.layout.activity_setting_new_password;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_password = (EditText) mFinder.find(R.id.et_password);
		et_new_password_confirm = (EditText) mFinder.find(R.id.et_new_password_confirm);
		iv_check_status = (ImageView) mFinder.find(R.id.iv_check_status);
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText("设置新密码");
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
		// Both clicks go to this activity's onClick, which switches on the view id.
		tv_ok.setOnClickListener(this);
		iv_check_status.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new UpdatePasswordPresenter(this, this);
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
		case R.id.iv_check_status:
			// The selected flag holds the toggle state: selected means the text is visible, so a
			// click while selected masks both fields and clears the flag.
			if (iv_check_status.isSelected()) {
				StatisticUtils.onEvent(this,"C004_008");
				et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_new_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				iv_check_status.setSelected(false);
			} else {
				StatisticUtils.onEvent(this,"C004_007");
				// Both fields change together, so the password and its confirmation are shown the
				// same way.
				et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_new_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				iv_check_status.setSelected(true);
			}
			// Changing the input type can move the cursor, so it is put back at the end of each
			// field's text.
			et_password.setSelection(et_password.getText().toString().length());
			et_new_password_confirm.setSelection(et_new_password_confirm.getText().toString().length());
			break;
		case R.id.tv_ok:
			StatisticUtils.onEvent(this,"C004_006");
			presenter.updateNewPassword();
			break;
		}
	}

	@Override
	public String getPassWord() {
		// Both getters trim, so " abc " and "abc" compare equal and hash the same.
		return et_password.getText().toString().trim();
	}

	@Override
	public String getNewPassword() {
		return et_new_password_confirm.getText().toString().trim();
	}
}
