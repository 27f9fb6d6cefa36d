/*
 * Registration screen where the user enters a phone number and a verification code. It forwards
 * the code-request and next clicks to RegisterPresenter and exposes its fields and buttons through
 * IRegisterView. This lets the presenter's countdown relabel and lock the code button, and lets
 * the request result enable the next button. The phone field is pre-filled from AccountUtils,
 * which the login screen writes before opening this one.
 */
package com.peldadex.manager.ui.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class RegisterActivity extends BasePagerActivity implements IRegisterView {
    private EditText et_verification_code;
    private EditText et_phone;
    private Button bt_next;
    private TextView tv_time;
    private RegisterPresenter presenter;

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
        return R.layout.activity_register;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_time = (TextView) mFinder.find(R.id.tv_time);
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
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // The code button starts in the selected state; updateTextView later keeps selection equal
        // to clickability.
        tv_time.setSelected(true);
        tv_time.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    protected void process() {
        isQuitAnimation = true;
        if (presenter == null) {
            presenter = new RegisterPresenter(this, this);
        }
        // Picks up the number the login screen stored before navigating here.
        CommonUtils.setSelection(et_phone, AccountUtils.getPhoneNumber());
        tv_time.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                //统计，点击获取验证码按钮
                StatisticUtils.onEvent(this, "A003_001");
                presenter.startTimeCount();
                break;
            case R.id.bt_next:
                //统计，点击下一步按钮
                StatisticUtils.onEvent(this, "A003_002");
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
        // Cancels the countdown so its ticks stop calling back into this view after it is
        // destroyed.
        presenter.cancelTimeCount();
    }

    @Override
    public void updateTextView(boolean isclick, String tips) {
        // Clickable and selected are always set together, so the button looks enabled exactly when
        // it accepts clicks; during the countdown both are false.
        tv_time.setClickable(isclick);
        tv_time.setText(tips);
        tv_time.setSelected(isclick);
    }

    @Override
    public String getPhoneNumber() {
        // Both getters trim, so surrounding spaces do not affect validation or the values sent to
        // the server.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        return et_verification_code.getText().toString().trim();
    }

    @Override
    public void setButtonIsClick(boolean isClick) {
        // Only clickability changes here; the presenter enables it after a code is sent and
        // disables it when sending fails.
        bt_next.setClickable(isClick);
    }
}
