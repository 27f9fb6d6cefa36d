/*
 * Screen for editing the user's real name. process() creates an UpdateUserInfoPresenter and
 * pre-fills the field with the name from AccountSetting. Tapping bt_next hands off to the
 * presenter, which reads the trimmed text back through getUserRealName(). initToolBar() and
 * setViewListener() both use bt_next, so they depend on initViews() having found it first.
 */
package com.peldadex.manager.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.IUpdateUserInfoView;
import com.peldadex.manager.ui.account.presenter.UpdateUserInfoPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class UpdateUserInfoActivity extends BasePagerActivity implements IUpdateUserInfoView {

    private EditText et_user_real_name;
    private Button   bt_next;

    private UpdateUserInfoPresenter presenter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // The activity itself is the click listener, so taps on bt_next arrive in onClick below.
        bt_next.setOnClickListener(this);
    }

    @Override
    protected void process() {
        isQuitAnimation = true;
        // The null check means a repeated process() call keeps the existing presenter rather than
        // building a new one.
        if (presenter == null)
            presenter = new UpdateUserInfoPresenter(this, this);
        et_user_real_name.setText(AccountSetting.getUserRealName());
        // Passes the same stored name that setText just placed, so the selection ViewUtils sets
        // matches the text now in the field.
        ViewUtils.setSelection(et_user_real_name, AccountSetting.getUserRealName());
    }

    @Override
    public String getUserRealName() {
        // Trimmed before the presenter sees it, so an entry of only spaces comes back as an empty
        // string.
        return et_user_real_name.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Only the bt_next id is then forwarded to the presenter; any
        // other id falls through the switch and nothing happens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_next:
                presenter.goNextPage();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
