/*
 * Screen for editing a shop's member consumption frequency bands through four text fields: high,
 * middle upper bound, middle lower bound and low. startPage puts the shop id into the "shop_id"
 * extra, and getShopId reads it back. process creates the presenter and requests the saved
 * setting. Results come back through onLoadSettingInfo, which fills the fields and shows the form,
 * or through onLoadError, which hides the form and shows an error layout whose retry button
 * repeats the request. The save button calls the presenter's clickSave, and the getters return the
 * trimmed field text.
 */
package com.peldadex.manager.ui.home.member.analyse.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencySetting;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseConsumptionFrequencySettingView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalyseConsumptionFrequencySettingPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 会员消费频次设置
 */
public class MemberAnalyseConsumptionFrequencySettingActivity extends HomePermissionCloseableBasePageActivity implements IMemberAnalyseConsumptionFrequencySettingView {

    private LinearLayout layout_content;

    private EditText et_height_frequency;
    private EditText et_middle_frequency_big;
    private EditText et_middle_frequency_small;
    private EditText et_low_frequency;

    private Button btn_save;

    /**
     * Created in process, so the save and retry listeners depend on process having run before any
     * click.
     */
    private MemberAnalyseConsumptionFrequencySettingPresenter mPresenter;

    private EmptyLayout mEmptyLayout;

    /**
     * The only place shown that sets "shop_id"; an activity started another way makes getShopId
     * return null.
     */
    public static void startPage(Activity activity, String shopId) {
        Intent intent = new Intent(activity, MemberAnalyseConsumptionFrequencySettingActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_member_analyse_consumption_frequency_setting;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.member_analyse_consumption_frequency_setting_title, -1, null);
    }

    @Override
    protected void initViews() {
        // This container anchors the EmptyLayout and is the part that is hidden on error and shown
        // again on success.
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);

        et_height_frequency = (EditText) mFinder.find(R.id.et_height_frequency);
        et_middle_frequency_big = (EditText) mFinder.find(R.id.et_middle_frequency_big);
        et_middle_frequency_small = (EditText) mFinder.find(R.id.et_middle_frequency_small);
        et_low_frequency = (EditText) mFinder.find(R.id.et_low_frequency);

        btn_save = (Button) mFinder.find(R.id.btn_save);

        /** emptylayout */
        buildEmptyLayout();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any open soft keyboard left by the edit fields once the page is destroyed.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void process() {
        mPresenter = new MemberAnalyseConsumptionFrequencySettingPresenter(this);
        mPresenter.getFrequencySetting();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.clickSave();
            }
        });
    }

    /**
     * Retry repeats the same load that process starts, and onLoadSettingInfo then hides the error
     * and shows the form again.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPresenter.getFrequencySetting();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getHeightFrequency() {
        // Each getter returns trimmed text, which may be empty; nothing here checks that the
        // values are numbers or ordered.
        return et_height_frequency.getText().toString().trim();
    }

    @Override
    public String getMiddleFrequencyHeight() {
        return et_middle_frequency_big.getText().toString().trim();
    }

    @Override
    public String getMiddleFrequencyLow() {
        return et_middle_frequency_small.getText().toString().trim();
    }

    @Override
    public String getLowFrequency() {
        return et_low_frequency.getText().toString().trim();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mEmptyLayout.showError(error);
        // INVISIBLE rather than GONE keeps the form's space in the layout while the error is
        // shown.
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadSettingInfo(ShopMemberConsumptionFrequencySetting setting) {
        // A null setting clears all four fields, so a shop with no saved values shows blank
        // inputs.
        if (setting == null) {
            et_height_frequency.setText("");
            et_middle_frequency_big.setText("");
            et_middle_frequency_small.setText("");
            et_low_frequency.setText("");
        } else {
            String heightCount = setting.getHeightCount();
            // An empty or null value clears the field instead of leaving earlier text, for example
            // after a retry.
            if (TextUtils.isEmpty(heightCount)) {
                et_height_frequency.setText("");
            } else {
                et_height_frequency.setText(heightCount + "");
            }
            String middleBigCount = setting.getMiddleBigCount();
            if (TextUtils.isEmpty(middleBigCount)) {
                et_middle_frequency_big.setText("");
            } else {
                et_middle_frequency_big.setText(middleBigCount + "");
            }
            String middleSmallCount = setting.getMiddleSmallCount();
            if (TextUtils.isEmpty(middleSmallCount)) {
                et_middle_frequency_small.setText("");
            } else {
                et_middle_frequency_small.setText(middleSmallCount + "");
            }
            String lowCount = setting.getLowCount();
            if (TextUtils.isEmpty(lowCount)) {
                et_low_frequency.setText("");
            } else {
                et_low_frequency.setText(lowCount + "");
            }
        }
        // Runs after both branches, so any successful load removes a previous error and makes the
        // form visible.
        mEmptyLayout.hideError();
        layout_content.setVisibility(View.VISIBLE);
    }

}
