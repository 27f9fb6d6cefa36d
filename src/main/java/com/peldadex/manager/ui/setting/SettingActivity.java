/*
 * Settings screen that only supplies its layout and turns off the bottom bar; the view, listener
 * and processing hooks from BasePagerActivity do nothing here.
 */
package com.peldadex.manager.ui.setting;

import android.widget.Button;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;

/**
 * 设置模块
 *
 */
public class SettingActivity extends BasePagerActivity {

	/** 退出按钮 */
	private Button bt_quit;

	@Override
	public int setContentView() {
		return R.layout.activity_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void setViewListener() {
		
	}

	@Override
	protected void process() {
		
	}

}
