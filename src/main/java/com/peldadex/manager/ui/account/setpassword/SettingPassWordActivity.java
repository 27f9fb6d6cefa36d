/*
 * Sign-up screen where a new user enters and confirms a password. It finds its views, starts both
 * fields masked, and passes the launching intent and the button clicks to a
 * SettingPassWrodPresenter. The presenter reads the typed text back through the
 * ISettingPassWordView getters. A show-password toggle switches both fields between masked and
 * visible together, and a FinshPage event with its flag set closes the page.
 */
package com.peldadex.manager.ui.account.setpassword;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class SettingPassWordActivity extends BasePagerActivity implements ISettingPassWordView {
	private EditText et_password, et_password_confirm;
	private RadioButton rb_show_password;
	private Button bt_next;

	/**
	 * Created in process(), which also gives it the launching intent; the next button's click
	 * handler depends on it.
	 */
	private SettingPassWrodPresenter presenter;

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

	/**
	 * 接受销毁信号，用于关闭当前页面
	 * 
	 * @param event
	 *            销毁信号
	 */
	@Override
	public void onEventMainThread(FinshPage event) {
		DebugLog.d("TTT", "SettingPassWordActivity eventevent.isFinish():::: " + " " + event.isFinish());
		// Only a true flag closes the page; a false one is logged and ignored.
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
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// Both clicks land in this activity's onClick, which switches on the view id.
		rb_show_password.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = true;
		// Both fields start masked, matching the toggle's initial unselected state.
		et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The null check keeps an existing presenter if process() runs again, but the intent is
		// still re-read each time.
		if (presenter == null) {
			presenter = new SettingPassWrodPresenter(this, this);
		}
		presenter.handIntentParam(getIntent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rb_show_password:
			StatisticUtils.onEvent(this, "A004_001");
			// A RadioButton does not uncheck itself on a second click, so the on/off state is kept
			// in the selected flag and checked is set explicitly both ways.
			if (rb_show_password.isSelected()) {
				rb_show_password.setSelected(false);
				rb_show_password.setChecked(false);
				et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_password_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				rb_show_password.setSelected(true);
				rb_show_password.setChecked(true);
				et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_password_confirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			// Changing the input type can move the cursor, so it is put back at the end of each
			// field's text and typing continues after it.
			et_password.setSelection(et_password.getText().toString().length());
			et_password_confirm.setSelection(et_password_confirm.getText().toString().length());
			break;
		case R.id.bt_next:
			StatisticUtils.onEvent(this, "A004_002");
			presenter.goNext();
			break;
		default:
			break;
		}
	}

	@Override
	public String getPasswrod() {
		// Returned untrimmed, so leading or trailing spaces count toward the password and toward
		// the match check.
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
