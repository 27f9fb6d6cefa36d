/*
 * Lets the user switch the invite and process notifications on or off. initViews sets both
 * switches from the flags saved in NotifySetting, and setViewListener writes each flag back the
 * moment its switch changes, so there is no save step and leaving the screen keeps whatever was
 * last toggled.
 */
package com.peldadex.manager.ui.home.notify;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.configure.NotifySetting;
import com.peldadex.manager.ui.home.notify.view.SwitchButton;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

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

        // The saved state is read before the listeners are attached in setViewListener.
        sb_invite_notify.setSwitchState(NotifySetting.getInviteNotify(this));
        sb_process_notify.setSwitchState(NotifySetting.getProcessNotify(this));
    }

    @Override
    protected void setViewListener() {
        sb_invite_notify.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitch(boolean state) {
                // Each toggle is written straight away with this activity as the context; the two
                // switches never affect each other.
                NotifySetting.setInviteNotify(state, NotifySettingActivity.this);
            }
        });
        sb_process_notify.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitch(boolean state) {
                NotifySetting.setProcessNotify(state, NotifySettingActivity.this);
            }
        });
    }

    @Override
    protected void process() {
    }
}
