/*
 * Sign-up step where the user enters a real name after choosing a password. It passes the
 * launching intent and next-button clicks to a SettingUserInfoPresenter, which reads the name back
 * through getUserRealName. A FinshPage event with its flag set closes the page.
 */
package com.peldadex.manager.ui.account.setuserinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class SettingUserInfoActivity extends BasePagerActivity implements ISettingUserInfoView {
	private EditText et_user_real_name ;
	private Button bt_next ;
	/**
	 * Created in process(), where it also takes the phone number and password hash from the
	 * intent.
	 */
	private SettingUserInfoPresenter presenter ;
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
		return R.layout.activity_setting_user_info;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		et_user_real_name=(EditText) mFinder.find(R.id.et_user_real_name);
		bt_next = (Button) mFinder.find(R.id.bt_next);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("设置用户信息");
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 接受销毁信号，用于关闭当前页面
	 * 
	 * @param event
	 *            销毁信号
	 */
	@Override
	public void onEventMainThread(FinshPage event) {
		// Only a true flag closes the page.
		if (event.isFinish()) {
			finish();
		}
	}

	@Override
	protected void setViewListener() {
		bt_next.setOnClickListener(this);
	}

	@Override
	protected void process() {
		isQuitAnimation = true;
		// The null check keeps one presenter per activity instance if process() runs again.
		if (presenter == null) {
			presenter = new SettingUserInfoPresenter(this,this);
		}
		presenter.handIntentParam(getIntent());
	}

	@Override
	public String getUserRealName() {
		// Trimmed, so a name made only of spaces comes back empty and the presenter's check
		// rejects it.
		return et_user_real_name.getText().toString().trim();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_next:
			StatisticUtils.onEvent(this, "A005_001");
			// Validation and the registration request both happen in the presenter.
			presenter.goNextPage();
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
