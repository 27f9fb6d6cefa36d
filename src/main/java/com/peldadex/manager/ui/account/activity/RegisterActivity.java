/*
 * First registration step: phone number, verification code and an invite code field that is
 * hidden. The phone field is prefilled from AccountSetting. Tapping tv_time calls
 * RegisterPresenter.startTimeCount, which gets the same view back through getTimeCountTextView.
 * bt_next calls goNextPage, which reads the inputs through the trimmed getters. A FinshPage event
 * with isFinish closes the page, and onDestroy passes the teardown on to the presenter.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.IRegisterView;
import com.peldadex.manager.ui.account.presenter.RegisterPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class RegisterActivity extends BasePagerActivity implements IRegisterView {

	private EditText et_phone;
	private EditText et_verification_code;
	private EditText et_invite_code;
	private TextView tv_time;
	private Button bt_next;
	/**
	 * Created once in process and then reused; onDestroy calls it without a null check.
	 */
	private RegisterPresenter presenter;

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
		return R.layout.activity_register;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		et_invite_code = (EditText) mFinder.find(R.id.et_invite_code);
		et_verification_code = (EditText) mFinder.find(R.id.et_verification_code);
		et_phone = (EditText) mFinder.find(R.id.et_phone);
		bt_next = (Button) mFinder.find(R.id.bt_next);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);

		toolbar.getTitleView().setText(R.string.user_register);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		// Taps on both views go to this activity's onClick, keyed by view id.
		tv_time.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = true;
		// The null check keeps the same presenter if process runs again.
		if (presenter == null) {
			presenter = new RegisterPresenter(this, this);
		}
		et_phone.setText(AccountSetting.getUserPhoneNumber());
		// Receives the same stored number that was just put in the field.
		ViewUtils.setSelection(et_phone, AccountSetting.getUserPhoneNumber());
		// tv_time starts selected and clickable, so a code can be requested at once.
		tv_time.setSelected(true);
		tv_time.setClickable(true);
		// The invite field is hidden, but getInviteCode still reads whatever text it holds.
		hide(et_invite_code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.tv_time:
			presenter.startTimeCount();
			break;
		case R.id.bt_next:
			presenter.goNextPage();
			break;

		}
	}
	
	@Override
	public void onEventMainThread(FinshPage event) {
		if (event.isFinish()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the base teardown and lets the presenter end its own work.
		presenter.onDestroy();
	}

	@Override
	public TextView getTimeCountTextView() {
		// Lets the presenter update this label while the code countdown runs.
		return tv_time;
	}

	@Override
	public String getPhoneNumber() {
		// All three getters trim their input, so a value of spaces only comes back empty.
		return et_phone.getText().toString().trim();
	}

	@Override
	public String getVerificationCode() {
		return et_verification_code.getText().toString().trim();
	}

	@Override
	public String getInviteCode() {
		return et_invite_code.getText().toString().trim();
	}
}
