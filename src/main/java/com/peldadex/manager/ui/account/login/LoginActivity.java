/*
 * Login screen: it reads the phone and password fields for LoginPresenter through ILoginView and
 * turns button clicks into presenter calls. The presenter is created lazily in process, which also
 * pre-fills the phone field from the number held by AccountUtils. A number saved earlier therefore
 * reappears here, whether it was saved after a successful login or before leaving for the register
 * or password-reset screen. Each click logs a statistic event before its presenter call, and a
 * FinshPage event with isFinish set closes the screen.
 */
package com.peldadex.manager.ui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

/**
 * 登录页面
 */
public class LoginActivity extends BasePagerActivity implements ILoginView {

    private LoginPresenter presenter;

    private EditText et_phone;
    private EditText et_password;
    private Button bt_login;
    private TextView tv_register;
    private TextView tv_forget_password;


    /**
     * Page-start is reported before the resume call, and onPause reports the matching page-end, so
     * each visible period is paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //统计
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) mFinder.find(R.id.et_phone);
        et_password = (EditText) mFinder.find(R.id.et_password);
        bt_login = (Button) mFinder.find(R.id.bt_login);
        tv_register = (TextView) mFinder.find(R.id.tv_register);
        tv_forget_password = (TextView) mFinder.find(R.id.tv_forget_password);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(getText(R.string.user_login));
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
        // The activity itself is the click listener; onClick dispatches on the view id.
        bt_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
    }

    @Override
    protected void process() {
        isQuitAnimation = false;

        // The guard keeps a single presenter if process runs more than once.
        if (presenter == null) {
            presenter = new LoginPresenter(this, this);
        }

        et_phone.setText(AccountUtils.getPhoneNumber());
        // Moves the cursor to the end of the pre-filled number so typing appends to it.
        et_phone.setSelection(et_phone.getText().toString().length());
    }

    @Override
    public String getPhoneNumber() {
        // Returned untrimmed, so spaces typed in the field reach the presenter's mobile-number
        // check as they are.
        return et_phone.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString();
    }

    @Override
    public void onEventMainThread(FinshPage event) {
        // Only an event with isFinish set closes this screen; others are ignored.
        if (event.isFinish()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                //统计，点击登录按钮
                StatisticUtils.onEvent(this, "A002_001");
                presenter.login();
                break;
            case R.id.tv_register:
                //统计，点击注册按钮
                StatisticUtils.onEvent(this, "A002_002");
                presenter.register();
                break;
            case R.id.tv_forget_password:
                //统计，点击忘记密码按钮
                StatisticUtils.onEvent(this, "A002_003");
                presenter.forgetPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
