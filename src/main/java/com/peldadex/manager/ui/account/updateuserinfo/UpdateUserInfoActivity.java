/*
 * Screen for changing the account's real name. It fills the text field with the stored name, and
 * when the button is tapped it logs an event and hands off to the presenter, which reads the field
 * back through getUserRealName. initToolBar sets the button's label, so it relies on initViews
 * having already looked up bt_next.
 */
package com.peldadex.manager.ui.account.updateuserinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class UpdateUserInfoActivity extends BasePagerActivity implements IUpdateUserInfoView{

    private EditText et_user_real_name;

    private Button bt_next;
    private UpdateUserInfoPresenter presenter;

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
        et_user_real_name = (EditText) mFinder.find(R.id.et_user_real_name);
        bt_next = (Button) mFinder.find(R.id.bt_next);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getTitleView().setText("修改用户信息");
        bt_next.setText("点击修改");
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        bt_next.setOnClickListener(this);
    }

    @Override
    protected void process() {
        super.isQuitAnimation = true;
        // The presenter is created only once, so a later call to process reuses the same instance.
        if (presenter == null) {
            presenter = new UpdateUserInfoPresenter(this, this);
        }
        // Starts the field with the name already stored for the account, so the user edits the
        // current value.
        CommonUtils.setSelection(et_user_real_name, AccountUtils.getAccountRealName());
    }

    @Override
    public String getUserRealName() {
        // Leading and trailing spaces are removed, so a field holding only spaces gives an empty
        // string, and the presenter rejects that as empty.
        return et_user_real_name.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_next:
                StatisticUtils.onEvent(this, "A021_001");
                // Validation, the request and closing the screen are all left to the presenter.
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
