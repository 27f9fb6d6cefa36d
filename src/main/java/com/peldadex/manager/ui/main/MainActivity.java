/*
 * Hosts the main tabbed screen: four tab fragments share one container, and checking a bottom
 * radio button shows one fragment and hides the others. A MainPresenter does the network, push and
 * update work and calls back through IMainView to set the badge counts and positions on the bottom
 * bar. The presenter must exist before onResume runs, because onResume calls it without a null
 * check. Push notifications reach the screen as intent actions, and onResume hands the current
 * intent to the presenter each time. EventBus events refresh the launch badge and refetch the
 * system setting.
 */
package com.peldadex.manager.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseActivity;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.external.eventbus.LanuchNotice;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.external.eventbus.myapprove.ApprovalLoadData;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.home.main.fragment.HomeFragment;
import com.peldadex.manager.ui.myapprove.main.fragment.ApproveHomeFragment;
import com.peldadex.manager.ui.mylaunch.main.fragment.LaunchHomeFragment;
import com.peldadex.manager.ui.personal.main.fragment.PersonalFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IMainView {

    private LanuchNotice eventTemp;

    public int setContentView() {
        return R.layout.activity_home;
    }

    /**
     * 底部bar初始化
     */
    public boolean addBottomBar() {
        // The bar is inflated against rl_base_all so its root layout params are read, but it is
        // not attached there; it is added to rl_bottom by the next call.
        View bottomView = getLayoutInflater().inflate(R.layout.home_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    private RadioGroup rg_tabs;
    private RadioButton rb_home;
    private RadioButton rb_launch;
    private RadioButton rb_record;
    private RadioButton rb_approval;
    /**
     * These three badge views are moved to absolute x/y positions by the presenter's
     * setTipsViewLocation, so the layout's own placement of them is overwritten.
     */
    TextView tv_notice_launch_num;
    private TextView tv_notice_num;
    private TextView tv_invitee_num;

    public void initFragments(Bundle savedInstanceState) {
        super.initFragments(savedInstanceState);
        // A null bundle means a fresh start, so the four fragments are created and added. After a
        // restore the fragment manager already holds them, and adding them again would stack
        // duplicates in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            homeFragment = new HomeFragment();
            launchHomeFragment = LaunchHomeFragment.newInstance();
            approveHomeFragment = ApproveHomeFragment.newInstance();
            personalFragment = new PersonalFragment();
            // All four fragments go into the same container. Each is tagged with its class name so
            // the restore branch below can find it again.
            transaction.add(R.id.fl_container, approveHomeFragment, ApproveHomeFragment.class.getName());
            transaction.add(R.id.fl_container, launchHomeFragment, LaunchHomeFragment.class.getName());
            transaction.add(R.id.fl_container, personalFragment, PersonalFragment.class.getName());
            transaction.add(R.id.fl_container, homeFragment, HomeFragment.class.getName());
            transaction.commitAllowingStateLoss();
        } else {
            // These lookups depend on the tags used in the fresh-start branch; a changed tag would
            // leave the field null.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            launchHomeFragment = (LaunchHomeFragment) getSupportFragmentManager().findFragmentByTag(LaunchHomeFragment.class.getName());
            approveHomeFragment = (ApproveHomeFragment) getSupportFragmentManager().findFragmentByTag(ApproveHomeFragment.class.getName());
            personalFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName());
        }
        // Both branches feed this list, and showOrHideFragment walks it to hide every fragment
        // except the one it is asked to show.
        mListFragments.add(homeFragment);
        mListFragments.add(launchHomeFragment);
        mListFragments.add(approveHomeFragment);
        mListFragments.add(personalFragment);
    }

    private HomeFragment homeFragment;
    private LaunchHomeFragment launchHomeFragment;
    private ApproveHomeFragment approveHomeFragment;
    private PersonalFragment personalFragment;

    private List<BaseFragment> mListFragments = new ArrayList<BaseFragment>();

    protected void initViews() {
        rg_tabs = (RadioGroup) mFinder.find(R.id.rg_tabs);
        rb_home = (RadioButton) mFinder.find(R.id.rb_home);
        rb_launch = (RadioButton) mFinder.find(R.id.rb_launch);
        rb_record = (RadioButton) mFinder.find(R.id.rb_record);
        rb_approval = (RadioButton) mFinder.find(R.id.rb_approval);
        tv_notice_launch_num = (TextView) mFinder.find(R.id.tv_notice_launch_num);
        tv_notice_num = (TextView) mFinder.find(R.id.tv_notice_num);
        tv_invitee_num = (TextView) mFinder.find(R.id.tv_invitee_num);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void setViewListener() {
        rg_tabs.setOnCheckedChangeListener(this);
    }

    private MainPresenter presenter;

    @Override
    protected void process() {
        if (presenter == null) {
            presenter = new MainPresenter(this, this);
        }
        isQuitAnimation = false;
        presenter.finishBeforePage();
        setTipsViewLocation(CommonSetting.isAddRecord(this));
        // Calling the listener directly shows the home fragment without changing the radio group's
        // checked state.
        onCheckedChanged(rg_tabs, R.id.rb_home);
        presenter.registerPush();
        presenter.cpxUpgrade();
        presenter.handMessageReceiver();
    }

    @Override
    protected void onResume() {
        // The invite count and the approve count are re-requested on every resume. The current
        // intent is also dispatched, and dispatchAction clears its action afterward, so a resume
        // with the same intent does not open the same page twice.
        super.onResume();
        presenter.requestInviteNum();
        presenter.requestApproveNotice();
        presenter.dispatchAction(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregisterReceiver();
        }
    }

    @Override
    public void setTipsViewLocation(boolean isShowAccounting) {
        // The local flag stays false, so the presenter uses the four-column positions and the
        // record tab is set GONE whatever isShowAccounting holds.
        boolean isAccountExist = false;
        presenter.setTipsViewLocation(tv_notice_launch_num, tv_notice_num, tv_invitee_num, isAccountExist);
        if (isAccountExist) {
            rb_record.setVisibility(View.VISIBLE);
        } else {
            rb_record.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                showOrHideFragment(homeFragment);
                break;
            case R.id.rb_launch:
                // Opening the launch tab hides its badge, which stays hidden until a LanuchNotice
                // event with a count above zero makes it visible again.
                hide(tv_notice_launch_num);
                showOrHideFragment(launchHomeFragment);
                break;

            case R.id.rb_approval:
                // ApprovalLoadData is posted before the approve fragment is shown.
                EventBus.getDefault().post(new ApprovalLoadData());
                showOrHideFragment(approveHomeFragment);
                break;
            case R.id.rb_personal:
                showOrHideFragment(personalFragment);
                break;
        }
    }

    /**
     * Fragments are matched by reference, so exactly the given fragment is shown.
     * commitAllowingStateLoss lets the switch run even after the state has been saved.
     */
    public void showOrHideFragment(BaseFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : mListFragments) {
            if (fragment == showFragment) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Examples: 0 or a negative number hides the badge and clears its text, 42 shows "42", and 150
     * shows "99+".
     */
    public void setApproveNoticeNumber(int number) {
        if (number <= 0) {
            inVisible(tv_notice_num);
            tv_notice_num.setText("");
        } else {
            visible(tv_notice_num);
            if (number > 99) {
                tv_notice_num.setText("99+");
            } else {
                tv_notice_num.setText(String.valueOf(number));
            }
        }
    }

    /**
     * 设置被邀请者数量
     */
    @Override
    public void setInviteNumber() {
        // The count is read from the application object, which the presenter updates from the
        // network and from push messages before it calls this method.
        int number = CpxApplication.getInstance().getInviteNumber();

        if (personalFragment != null) {
            personalFragment.updateInviteNumber();
        }
        if (tv_invitee_num != null) {
            if (number <= 0) {
                inVisible(tv_invitee_num);
            } else {
                visible(tv_invitee_num);
            }
        }
    }

    @Override
    public String getApproveNoticeNumber() {
        // The badge text is turned back into a count. An empty text becomes "0", and "99+" becomes
        // "99", so a push that adds 1 gives 100, which still shows as "99+".
        String nums = tv_notice_num.getText().toString().trim();
        if (TextUtils.isEmpty(nums)) {
            nums = "0";
        } else if (nums.contains("+")) {
            nums = nums.replace("+", "");
        }
        return nums;
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread, so the view can
     * be changed here directly. The badge shows when the invalid count or the reject count is
     * above zero.
     */
    public void onEventMainThread(LanuchNotice event) {
        if (event.getInvalidNum() > 0 || event.getRejectNum() > 0) {
            visible(tv_notice_launch_num);
        } else {
            hide(tv_notice_launch_num);
        }
    }

    public void onEventMainThread(MemberEvent event) {
        int type = event.getEventType();
        // A type of 16, or any type with the 8 bit set, refetches the system setting. For example
        // 12 (binary 1100) has the 8 bit set, so it triggers a refetch.
        if (type == 16 || (type & 8) > 0) {
            presenter.requestData();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means the following onResume passes this intent, not the first
        // one, to dispatchAction.
        setIntent(intent);
    }


}
