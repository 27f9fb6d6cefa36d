/*
 * Shows member statistics for one shop: a date range picker above four tabbed member lists (all,
 * new, recharge and normal) in a ViewPager. The starting range comes from optional startDate and
 * endDate extras and falls back to the current time. Each list fragment receives the shop id and
 * that starting range when it is created. Later range changes are not passed to the fragments
 * directly; they are posted as a DuringDateEvent on the default EventBus. Per-tab member counts
 * come back as a CashierMemberEvent and are written into the custom tab views, whose title and
 * count colours follow tab selection.
 */
package com.peldadex.manager.ui.home.member.statistic.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.CashierMemberEvent;
import com.peldadex.manager.external.eventbus.DuringDateEvent;
import com.peldadex.manager.ui.home.member.statistic.adapter.MemberPagerAdapter;
import com.peldadex.manager.ui.home.member.statistic.fragment.AllMemberListFragment;
import com.peldadex.manager.ui.home.member.statistic.fragment.NewMemberListFragment;
import com.peldadex.manager.ui.home.member.statistic.fragment.NormalMemberListFragment;
import com.peldadex.manager.ui.home.member.statistic.fragment.RechargeMemberListFragment;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 会员统计--单店会员统计
 *
 */
public class MemberShopStatisticActivity extends HomePermissionCloseableBasePageActivity
        implements DuringDateSelectView.OnDuringDateSelectListener, TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * These are numbered from 1, while the tab and pager positions used in this class start at 0.
     */
    public static final int TAB_ALL = 1;
    public static final int TAB_NEW = 2;
    public static final int TAB_RECHARGE = 3;
    public static final int TAB_NORMAL = 4;

    private MemberPagerAdapter pagerAdapter;
    private AllMemberListFragment allMemberFragment;
    private NewMemberListFragment newMemberFragment;
    private RechargeMemberListFragment rechargeMemberFragment;
    private NormalMemberListFragment normalMemberFragment;

    private DuringDateSelectView layout_select_during_date;
    private Date mStartDate;
    private Date mEndDate;

    /**
     * Only the shop id and name are stored, so a screen opened this way has no date extras, and
     * both ends of the range default to the current time. showAnimation picks between the animated
     * and non-animated start helpers.
     */
    public static void startPage(Activity from, Shop mShop, boolean showAnimation){
        Intent intent = new Intent(from, MemberShopStatisticActivity.class);
        intent.putExtra("shop_id", mShop.getId());
        intent.putExtra("shop_name", mShop.getName());
        if (showAnimation) {
            AppUtils.startActivity(from, intent);
        } else {
            AppUtils.startActivityNoAnimation(from, intent);
        }
    }

    @Override
    protected void initToolBar(){
        super.initToolBar();
        String subTitle = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(subTitle, "", null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // getSerializableExtra returns null when the extra is missing, and each missing end is
        // replaced with the current time separately.
        mStartDate = (Date) getIntent().getSerializableExtra("startDate");
        mEndDate = (Date) getIntent().getSerializableExtra("endDate");
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        if (mEndDate == null) {
            mEndDate = new Date();
        }
    }

    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public int setContentView() {
        return R.layout.activity_member_shop_statistic;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        tabLayout = (TabLayout) mFinder.find(R.id.tabLayout);
        viewPager = (ViewPager) mFinder.find(R.id.viewPager);

        // The fragments below get the dates read back from the picker after these setters, not
        // mStartDate and mEndDate directly.
        layout_select_during_date.setStartDate(mStartDate);
        layout_select_during_date.setEndDate(mEndDate);

        Date startDate = layout_select_during_date.getStartDate();
        Date endDate = layout_select_during_date.getEndDate();
        // Both dates must be non-null here, because toString is called on them for the log.
        DebugLog.d("startDate:" + startDate.toString() + " endDate:" + endDate.toString());

        allMemberFragment = AllMemberListFragment.newInstance(getShopId(), startDate, endDate);
        newMemberFragment = NewMemberListFragment.newInstance(getShopId(), startDate, endDate);
        rechargeMemberFragment = RechargeMemberListFragment.newInstance(getShopId(), startDate, endDate);
        normalMemberFragment = NormalMemberListFragment.newInstance(getShopId(), startDate, endDate);

        // The order of addFragment sets tab positions 0 to 3. updateTabs relies on the same order
        // to pick counts[i] for each tab.
        pagerAdapter = new MemberPagerAdapter(this, getSupportFragmentManager());

        pagerAdapter.addFragment(allMemberFragment, "全部");
        pagerAdapter.addFragment(newMemberFragment, "新增会员");
        pagerAdapter.addFragment(rechargeMemberFragment, "充值会员");
        pagerAdapter.addFragment(normalMemberFragment, "普通会员");

        viewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every page is within reach of the current one, so all
        // four fragments stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached afterwards. onTabSelected and updateTabs read those views and expect them to
        // exist.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
        // The first tab is colored as selected by calling the handler directly rather than waiting
        // for a selection event.
        onTabSelected(tabLayout.getTabAt(0));
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * counts is indexed by tab position and needs at least as many entries as there are tabs, or
     * the loop throws. For {"10","2","3","5"} the first tab shows "10人". A null array is ignored.
     */
    public void updateTabs(String[] counts) {
        if (counts != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tv_count = (TextView) tabView.findViewById(R.id.tv_count);
                        tv_count.setText(counts[i] + "人");
                    }
                }
            }
        }
    }

    /**
     * This screen loads nothing itself. Each list fragment fetches its own data.
     */
    @Override
    protected void process() {

    }

    /**
     * Posts the new range to any EventBus subscriber. The activity keeps no reference to the range
     * it just broadcast.
     */
    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        EventBus.getDefault().post(new DuringDateEvent(startDate, endDate));
    }

    /**
     * Assumes every tab has the custom view attached in initViews. A tab without one would throw
     * on findViewById.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) tabView.findViewById(R.id.tv_count);
        tv_title.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        tv_count.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) tabView.findViewById(R.id.tv_count);
        tv_title.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
        tv_count.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Under greenrobot EventBus naming, a method called onEventMainThread is invoked on the main
     * thread, so the tab views can be updated here directly.
     */
    public void onEventMainThread(final CashierMemberEvent event){
        if (event != null) {
            updateTabs(event.getMemberCounts());
        }
    }
}
