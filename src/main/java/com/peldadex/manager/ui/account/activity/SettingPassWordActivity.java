/*
 * Registration step where the user types a password twice. Both fields start masked, and
 * rb_show_password switches them between masked and plain together. process creates
 * SettingPassWrodPresenter and gives it the launching intent through init. bt_next calls goNext,
 * which reads the fields through getPasswrod and getPasswordConfirm. A FinshPage event with
 * isFinish closes the page.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.ui.account.iview.ISettingPassWordView;
import com.peldadex.manager.ui.account.presenter.SettingPassWrodPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class SettingPassWordActivity extends BasePagerActivity implements ISettingPassWordView {

	private EditText et_password;
	private EditText et_password_confirm;
	private RadioButton rb_show_password;
	private Button bt_next;
	private SettingPassWrodPresenter presenter;

	@Override
	protected void onResume() {
		super.onResume();// Must

	}

	@Override
	protected void onPause() {
		super.onPause();// Must

	}

	@Override
	public int setContentView() {
		return R.layout.activity_setting_password;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_password = (EditText) mFinder.find(R.id.et_password);
		et_password_confirm = (EditText) mFinder.find(R.id.et_password_confirm);
		rb_show_password = (RadioButton) mFinder.find(R.id.rb_show_password);
		bt_next = (Button) mFinder.find(R.id.bt_next);
	}
	
	@Override
	public void onEventMainThread(FinshPage event) {
		// Closes the page only when the event's isFinish flag is true.
		if (event.isFinish()) {
			finish();
		}
	}
	
	

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);

		toolbar.getTitleView().setText(R.string.user_setting_passwroid);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// Both taps go to onClick, which tells them apart by view id.
		rb_show_password.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = true;
		// Applied before the presenter starts, so both fields are masked from the first frame;
		// rb_show_password starts unselected to match.
		ViewUtils.setEditTextViewPasswordStyle(true, et_password, et_password_confirm);
		// The null check keeps a single presenter if process runs again.
		if (presenter == null) {
			presenter = new SettingPassWrodPresenter(this, this);
		}
		// The presenter gets the launching intent and reads its own parameters from it.
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.rb_show_password:
			// The toggle's state is kept in the view's selected flag. Selected means the passwords
			// are shown, so a tap on a selected button masks them again (true) and clears the
			// flag.
			if (rb_show_password.isSelected()) {
				rb_show_password.setSelected(false);
				ViewUtils.setEditTextViewPasswordStyle(true, et_password, et_password_confirm);

			} else {
				rb_show_password.setSelected(true);
				ViewUtils.setEditTextViewPasswordStyle(false, et_password, et_password_confirm);
			}
			// Reapplies each field's selection from its current text after the input style
			// changes.
			ViewUtils.setSelection(et_password, et_password.getText().toString());
			ViewUtils.setSelection(et_password_confirm, et_password_confirm.getText().toString());
			break;
		case R.id.bt_next:
			presenter.goNext();
			break;

		}
	}

	@Override
	public String getPasswrod() {
		// Unlike the other screens' getters, neither value is trimmed, so leading and trailing
		// spaces reach the presenter as typed.
		return et_password.getText().toString();
	}

	@Override
	public String getPasswordConfirm() {
		return et_password_confirm.getText().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
