/*
 * Shows the signed-in user's phone number and real name on a personal page and sends taps on its
 * entries to UserInfoPresenter for navigation, logging a statistics event for each tap. The base
 * fragment is expected to call initView, setViewListener and process in that order. Views are
 * looked up first, then wired to this fragment as their click listener, then the phone number is
 * filled in and the presenter is created. The name is filled in onResume instead, and page start
 * and end statistics bracket resume and pause.
 */
package com.peldadex.manager.ui.home.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.account.user.UserInfoPresenter;

/***
 * 我的首页面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_invitation, tv_notice, tv_user_name, tv_user_phone, tv_update_password, tv_quit;
    private ImageView iv_user_icon;

    /**
     * Created lazily in process. onClick dereferences it, so clicks must not arrive before process
     * has run.
     */
    private UserInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {

        tv_invitation = mFinder.find(R.id.tv_invitation);
        tv_notice = mFinder.find(R.id.tv_notice);
        tv_user_name = mFinder.find(R.id.tv_user_name);
        iv_user_icon = mFinder.find(R.id.iv_user_icon);
        tv_user_phone = mFinder.find(R.id.tv_user_phone);
        tv_update_password = mFinder.find(R.id.tv_update_password);
        tv_quit = mFinder.find(R.id.tv_quit);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_invitation.setOnClickListener(this);
        tv_notice.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        // The phone and name text views get no listener, so they never reach onClick.
        tv_update_password.setOnClickListener(this);
    }

    @Override
    protected void process() {
        tv_user_phone.setText(AccountUtils.getPhoneNumber());

        // The null check keeps one presenter across repeated process calls, for example when the
        // fragment's view is rebuilt.
        if (presenter == null) {
            presenter = new UserInfoPresenter(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here rather than in process, so the name is read again each time the page becomes
        // visible.
        tv_user_name.setText(AccountUtils.getAccountRealName());
        StatisticUtils.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap logs its event code through the activity and then calls the presenter. For quit
        // the order is reversed: the presenter is called first and the event is logged afterwards.
        switch (v.getId()) {
            case R.id.iv_user_icon: // 点击头像
                StatisticUtils.onEvent(mActivity, "A020_001");
                presenter.goEditUserPage();
                break;
            case R.id.tv_invitation: // 点击邀请
                StatisticUtils.onEvent(mActivity, "A020_002");
                presenter.goInvitationPage();
                break;
            case R.id.tv_notice: // 点击通知管理
                StatisticUtils.onEvent(mActivity, "A020_003");
                presenter.goNoticePager();
                break;
            case R.id.tv_update_password: // 点击修改密码
                StatisticUtils.onEvent(mActivity, "C004_003");
                presenter.editUserPassword();
                break;
            case R.id.tv_quit: // 点击退出
                presenter.quitApp();
                StatisticUtils.onEvent(mActivity, "A020_004");
                break;
            default:
                break;
        }
    }

}
