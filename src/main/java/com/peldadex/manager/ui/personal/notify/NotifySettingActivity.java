/*
 * Shows two notification switches, one for invites and one for process notices. Each switch starts
 * from its CommonSetting value and writes its new state back to CommonSetting on every toggle. The
 * stored preference is the only state, so there is no separate save step.
 */
package com.peldadex.manager.ui.personal.notify;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.personal.notify.view.SwitchButton;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class NotifySettingActivity extends BasePagerActivity {
	private SwitchButton sb_invite_notify;
	private SwitchButton sb_process_notify;

	@Override
	public int setContentView() {
		return R.layout.activity_notify_setting;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.getTitleView().setText(R.string.notify_setting_title);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		sb_invite_notify = (SwitchButton) mFinder.find(R.id.sb_invite_notify);
		sb_process_notify = (SwitchButton) mFinder.find(R.id.sb_process_notify);
		// Initial states are set before setViewListener attaches the listeners, so restoring them
		// cannot write anything back to CommonSetting.
		sb_invite_notify.setSwitchState(CommonSetting.getInviteNotify(this));
		sb_process_notify.setSwitchState(CommonSetting.getProcessNotify(this));
	}

	@Override
	protected void setViewListener() {
		sb_invite_notify.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {

			@Override
			public void onSwitch(boolean state) {
				// Each toggle is stored at once, using the activity as the context.
				CommonSetting.setInviteNotify(state, NotifySettingActivity.this);
			}
		});
		sb_process_notify.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {

			@Override
			public void onSwitch(boolean state) {
				CommonSetting.setProcessNotify(state, NotifySettingActivity.this);
			}
		});

	}

	@Override
	protected void process() {
	}
}
