/*
 * Screen for typing a new password and its confirmation. process reads the string extra "password"
 * and creates UpdatePasswordPresenter. tv_ok passes that extra to updateNewPassword, which reads
 * both fields back through getPassWord and getNewPassword. iv_check_status switches both fields
 * between masked and plain text together.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.account.iview.IUpdatePasswordView;
import com.peldadex.manager.ui.account.presenter.UpdatePasswordPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 设置新密码
 */
public class SettingNewPasswordActivity extends BasePagerActivity implements IUpdatePasswordView {
	private ImageView iv_check_status;
	private TextView tv_ok;
	private UpdatePasswordPresenter presenter;
	private EditText et_password;
	private EditText et_new_password_confirm;
	/**
	 * Holds the intent's "password" extra; it is null when the extra is absent and is passed to
	 * the presenter unchanged.
	 */
	private String password;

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
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		tv_ok.setOnClickListener(this);
		iv_check_status.setOnClickListener(this);
	}

	@Override
	protected void process() {
		password = getIntent().getStringExtra("password");
		presenter = new UpdatePasswordPresenter(this, this);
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
		case R.id.tv_ok:
			presenter.updateNewPassword(password);
			break;
		case R.id.iv_check_status:
			// The icon's selected state records that the text is visible. Tapping a selected icon
			// applies the password style (true) and clears the selection; otherwise the style is
			// removed (false) and the icon is selected.
			if (iv_check_status.isSelected()) {
				ViewUtils.setEditTextViewPasswordStyle(true, et_password, et_new_password_confirm);
				iv_check_status.setSelected(false);

			} else {
				ViewUtils.setEditTextViewPasswordStyle(false, et_password, et_new_password_confirm);
				iv_check_status.setSelected(true);
			}
			// Reapplies each field's selection from its current text after the style change, for
			// both fields.
			ViewUtils.setSelection(et_password, et_password.getText().toString());
			ViewUtils.setSelection(et_new_password_confirm, et_new_password_confirm.getText().toString());
			break;

		}
	}

	/**
	 * Here getPassWord returns the first new-password entry, not an old password; trimming removes
	 * outer spaces.
	 */
	@Override
	public String getPassWord() {
		return et_password.getText().toString().trim();
	}

	/**
	 * Returns the confirmation field, which the presenter receives as the "new password".
	 */
	@Override
	public String getNewPassword() {
		return et_new_password_confirm.getText().toString().trim();
	}
}
