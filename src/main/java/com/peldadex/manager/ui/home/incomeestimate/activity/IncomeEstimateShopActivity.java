/*
 * Hosts a day tab and a month tab of estimated income for one shop, whose id and name come from
 * the intent extras "shop_id" and "shop_name". initViews adds both fragments to one container and
 * hides them both. process then checks the day button, which reaches onCheckedChanged through the
 * listener attached in setViewListener and reveals the day fragment. If that listener were not
 * attached, both fragments would stay hidden. Switching tabs hides one fragment, shows the other
 * and swaps the checked and unchecked text colours.
 */
package com.peldadex.manager.ui.home.incomeestimate.activity;

import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.incomeestimate.fragment.EstimateDayFragment;
import com.peldadex.manager.ui.home.incomeestimate.fragment.EstimateMonthFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 门店预估营收界面
 */
public class IncomeEstimateShopActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener {

    // 日预估,月预估
    private RadioGroup rg;
    private RadioButton rb_day, rb_month;
    /**
     * Each fragment is created once and only hidden or shown afterwards, so each tab keeps its
     * state while the other is in view.
     */
    private EstimateDayFragment dayFragment;
    private EstimateMonthFragment montyFragment;

    @Override
    public int setContentView() {
        return R.layout.activity_income_estimate_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is the "shop_name" extra, with an empty second argument.
        setDefaultToolBar(getShopName(), "", null);
    }

    @Override
    protected void initViews() {
        rg = (RadioGroup) mFinder.find(R.id.rg);
        rb_day = (RadioButton) mFinder.find(R.id.rb_day);
        rb_month = (RadioButton) mFinder.find(R.id.rb_month);

        dayFragment = EstimateDayFragment.newInstance(getShopId());
        montyFragment = EstimateMonthFragment.newInstance(getShopId());

        // Both fragments are added hidden, so only the radio selection decides which one is
        // visible. commitAllowingStateLoss does not throw if the state was already saved, but such
        // a commit may not survive a state restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, dayFragment)
                .add(R.id.layout_content, montyFragment)
                .hide(dayFragment)
                .hide(montyFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void process() {
        // Checking the button fires the change listener, which is what first shows the day
        // fragment.
        rg.check(R.id.rb_day);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        showTabFragment(checkedId);
    }

    private void showTabFragment(int checkedId) {
        // Any id other than these two buttons leaves the colours and fragments unchanged.
        if (checkedId == R.id.rb_day) {
            rb_day.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
            getSupportFragmentManager().beginTransaction()
                    .hide(montyFragment)
                    .show(dayFragment)
                    .commitAllowingStateLoss();
        } else if (checkedId == R.id.rb_month) {
            rb_month.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_checked_text_color));
            rb_day.setTextColor(ResourceUtils.getColor(R.color.cpx_radio_unchecked_text_color));
            getSupportFragmentManager().beginTransaction()
                    .hide(dayFragment)
                    .show(montyFragment)
                    .commitAllowingStateLoss();
        }
    }

    public String getShopId() {
        // Returns null when the extra is missing, and that value is passed to both fragments.
        return getIntent().getStringExtra("shop_id");
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

}
