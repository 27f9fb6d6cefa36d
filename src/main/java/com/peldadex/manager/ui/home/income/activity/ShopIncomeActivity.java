/*
 * Hosts two tabs for one shop over a date range: an income fragment and a business-log fragment.
 * Both are added once to the same container and then switched by hide/show instead of being
 * replaced. The shop id, name, account date and start/end dates arrive as intent extras written by
 * launchActivity, and missing dates fall back to the current time. The radio group drives
 * onCheckedChanged, which recolors the tabs and calls showTabFragment. The toolbar's share entry
 * is shown or hidden by the visible fragment's showTitleShare and, when tapped, forwards to that
 * fragment's share, while a separate text view opens the month comparison screen with the same
 * shop extras.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.income.fragment.ShopBusinessIncomeFragment;
import com.peldadex.manager.ui.home.income.fragment.ShopBusinessSituationFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;

/**
 * 餐厅营业收入-营业日志activity
 */
public class ShopIncomeActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener{
    private TextView tv_month_compare;
    private RadioGroup rg_type;
    private RadioButton rb_income;
    private RadioButton rb_log;
    private ShopBusinessIncomeFragment incomeFragment;
    private ShopBusinessSituationFragment logFragment;

    /**
     * 开启界面
     *
     * @param shopId
     * @param shopName
     * @param startDate
     * @param endDate
     */
    public static final void launchActivity(final Activity activity, final String shopId, final String shopName,
                                            String accountDate, final Date startDate, final Date endDate, boolean hasAnimation) {
        // The extra keys written here are the ones the getters below read back. Dates go in as
        // Serializable extras, so a null date stays null and is later replaced by the current
        // time. hasAnimation only picks which AppUtils start helper runs.
        Intent intent = new Intent(activity, ShopIncomeActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("shop_account_date", accountDate);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        if (hasAnimation) {
            AppUtils.startActivity(activity, intent);
        } else {
            AppUtils.startActivityNoAnimation(activity, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_statistic_shop_income;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Registers this activity as the click listener for the right-side share entry, which
        // onClick receives as R.id.rl_right, then hides it until a tab is shown and its fragment
        // decides.
        setDefaultToolBar(getShopName(), ResourceUtils.getString(R.string.share), this);
        setTitleShareShowHide(false);
    }

    @Override
    protected void initViews() {
        tv_month_compare = (TextView) mFinder.find(R.id.tv_month_compare);
        rg_type = (RadioGroup) mFinder.find(R.id.rg_type);
        rb_income = (RadioButton) mFinder.find(R.id.rb_income);
        rb_log = (RadioButton) mFinder.find(R.id.rb_log);
        // Both fragments receive the same shop and date range at creation; switching tabs never
        // recreates them, so each keeps its own loaded state.
        incomeFragment = ShopBusinessIncomeFragment.newInstance(getShopId(), getShopName(), getBundleStartDate(), getBundleEndDate());
        logFragment = ShopBusinessSituationFragment.newInstance(getShopId(), getBundleStartDate(), getBundleEndDate());
        // Adds both to layout_content in one transaction with the log fragment hidden, so only the
        // income fragment is visible at first; commitAllowingStateLoss does not throw if the
        // activity state was already saved, but then this transaction may not be restored.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content,incomeFragment)
                .add(R.id.layout_content,logFragment).hide(logFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rg_type.setOnCheckedChangeListener(this);
        tv_month_compare.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // Selecting the income tab goes through the RadioGroup listener, so onCheckedChanged
        // applies the tab colors and showTabFragment sets the share entry; this relies on the
        // listener from setViewListener and the fragments from initViews already being in place.
        rg_type.check(R.id.rb_income);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the income button is treated as the log tab, so there are only two
        // states: the selected tab gets cpx_W1 text and the other gets cpx_Z6.
        if(rb_income.getId()==checkedId){
            LogUtils.d("切换到营业收入");
            rb_income.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
            rb_log.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
        }else {
            LogUtils.d("切换到营业日志");
            rb_income.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
            rb_log.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
        }
        showTabFragment(checkedId);
    }

    /**
     * When launchActivity was given null or the extra is absent, a new Date is returned, so the
     * value is the current time at the moment of each call.
     */
    public Date getBundleStartDate(){
        Date date = (Date)getIntent().getSerializableExtra("startDate");
        if(date == null){
            date = new Date();
        }
        return date;
    }

    public Date getBundleEndDate(){
        Date date = (Date)getIntent().getSerializableExtra("endDate");
        if(date == null){
            date = new Date();
        }
        return date;
    }

    private String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    private String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    private String getShopAccountDate(){
        return getIntent().getStringExtra("shop_account_date");
    }

    /**
     * Hides one fragment and shows the other in a single transaction, then asks the now-visible
     * fragment whether sharing applies, so the toolbar share entry follows the active tab.
     */
    private void showTabFragment(int checkedId) {
        if (checkedId == R.id.rb_income) {
            getSupportFragmentManager().beginTransaction().hide(logFragment)
                    .show(incomeFragment)
                    .commitAllowingStateLoss();
            setTitleShareShowHide(incomeFragment.showTitleShare());
        } else {
            getSupportFragmentManager().beginTransaction().hide(incomeFragment)
                    .show(logFragment)
                    .commitAllowingStateLoss();
            setTitleShareShowHide(logFragment.showTitleShare());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_month_compare:
                Intent intent = new Intent(this,ShopIncomeMonthCompareActivity.class);
                intent.putExtra("shop_id", getShopId());
                intent.putExtra("shop_name", getShopName());
                // The account date is not used on this screen; it is only passed on so the month
                // comparison screen can read it.
                intent.putExtra("shop_account_date", getShopAccountDate());
                AppUtils.startActivity(this,intent);
                break;
            case R.id.rl_right:
                // The share entry acts on whichever tab is checked; with no button checked the id
                // is -1 and nothing is shared.
                int id = rg_type.getCheckedRadioButtonId();
                if (id == R.id.rb_income) {
                    shareIncome();
                } else if (id == R.id.rb_log) {
                    shareLog();
                }
                break;
            default:
                break;
        }
    }

    private void shareIncome() {
        incomeFragment.share();
    }

    private void shareLog() {
        logFragment.share();
    }

    /**
     * INVISIBLE rather than GONE keeps the right container's space in the toolbar, so the title
     * does not shift when tabs change.
     */
    public void setTitleShareShowHide(boolean showShare) {
        if (showShare) {
            toolbar.getRightContainertView().setVisibility(View.VISIBLE);
        } else {
            toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
        }
    }
}
