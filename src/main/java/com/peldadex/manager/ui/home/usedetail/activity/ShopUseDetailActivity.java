/*
 * Tabbed host that switches between a daily view (UseDetailArticleFragment) and a period view
 * (ShopUseDetailDuringFragment) for one shop, both placed in R.id.layout_content. startPage stores
 * the shop id, the shop name and the dates as DateUtils.ymd strings. getBundleStartDate and
 * getBundleEndDate parse those strings back into the arguments that both fragments are created
 * with. The fragments are added with the tags "daily" and "during" and are then only hidden or
 * shown, so each keeps its state while the other tab is active. The radio group drives the switch:
 * process checks the daily tab, and onCheckedChanged recolours the buttons and calls
 * showTabFragment.
 */
package com.peldadex.manager.ui.home.usedetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.usedetail.fragment.ShopUseDetailDuringFragment;
import com.peldadex.manager.ui.home.usedetail.fragment.UseDetailArticleFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;

public class ShopUseDetailActivity extends HomePermissionCloseableBasePageActivity implements RadioGroup.OnCheckedChangeListener {

    private LinearLayout layout_page;
    private RadioGroup rg_type;
    private RadioButton rb_daily, rb_during;
    private EmptyLayout mEmptyLayout;

    private UseDetailArticleFragment dailyFragment;
    /**
     * Typed as a plain Fragment because a restored instance is taken by its tag without a type
     * check.
     */
    private Fragment duringFragment;

    /**
     * usedShop must be non-null, since its id and name are read at once. With isAnim false, the
     * screen starts directly and overridePendingTransition(0, 0) suppresses the transition
     * animation; with true, the start goes through AppUtils.startActivity.
     */
    public static void startPage(Activity activity, Shop usedShop,
                                 Date startDate, Date endData, boolean isAnim) {
        Intent intent = new Intent(activity, ShopUseDetailActivity.class);
        intent.putExtra("shop_id", usedShop.getId());
        intent.putExtra("shop_name", usedShop.getName());
        intent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        intent.putExtra("endDate", DateUtils.formatDate(endData, DateUtils.ymd));
        if (isAnim) {
            AppUtils.startActivity(activity, intent);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_depart_use_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void initViews() {
        layout_page = (LinearLayout) mFinder.find(R.id.layout_page);
        rg_type = (RadioGroup) mFinder.find(R.id.rg_type);
        rb_daily = (RadioButton) mFinder.find(R.id.rb_daily);
        rb_during = (RadioButton) mFinder.find(R.id.rb_during);
        // When the activity is recreated, the fragment manager brings fragments back by tag; both
        // must be present, and the daily one must have the expected type for the cast below.
        Fragment savedDaily = getSupportFragmentManager().findFragmentByTag("daily");
        Fragment savedDuring = getSupportFragmentManager().findFragmentByTag("during");
        if (savedDaily instanceof UseDetailArticleFragment && savedDuring != null) {
            // Fragments restored by the fragment manager are reused instead of added again.
            dailyFragment = (UseDetailArticleFragment) savedDaily;
            duringFragment = savedDuring;
            return;
        }
        dailyFragment = UseDetailArticleFragment.newInstance(getShopId(), getShopName(), getBundleStartDate(), getBundleEndDate());
        duringFragment = ShopUseDetailDuringFragment.newInstance(getShopId(), getShopName(), getBundleStartDate(), getBundleEndDate());
        // The during fragment is hidden at once, so only the daily one is visible until a tab
        // switch. commitAllowingStateLoss commits even after the state has been saved, at the risk
        // of this change being lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, dailyFragment, "daily")
                .add(R.id.layout_content, duringFragment, "during")
                .hide(duringFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rg_type.setOnCheckedChangeListener(this);
    }

    @Override
    protected void process() {
        // When this changes the checked id, the listener attached in setViewListener runs
        // onCheckedChanged, which sets the tab colours and shows the daily fragment.
        rg_type.check(R.id.rb_daily);
    }

    /**
     * Empty overlay on layout_page using the shop list empty tips; its retry button calls
     * loadData.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, layout_page);
        mEmptyLayout.setEmptyMessage(ResourceUtils
                .getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button gets R.color.cpx_W1 and the other gets R.color.cpx_Z6, so the active
        // tab always has a different colour from the inactive one.
        if (rb_daily.getId() == checkedId) {
            LogUtils.d("切换到每日查询");
            rb_daily.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
            rb_during.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
        } else {
            LogUtils.d("切换到期间查询");
            rb_daily.setTextColor(ResourceUtils.getColor(R.color.cpx_Z6));
            rb_during.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
        }
        showTabFragment(checkedId);
    }

    public Date getBundleStartDate() {
        String startDate = getIntent().getStringExtra("startDate");
        // A missing or empty extra yields null instead of a parse of empty text; otherwise the
        // text is parsed with the same DateUtils.ymd pattern startPage used to format it.
        return TextUtils.isEmpty(startDate) ? null : DateUtils.parse2Date(startDate, DateUtils.ymd);
    }

    public Date getBundleEndDate() {
        String endDate = getIntent().getStringExtra("endDate");
        return TextUtils.isEmpty(endDate) ? null : DateUtils.parse2Date(endDate, DateUtils.ymd);
    }

    private String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    private String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * Hides one fragment and shows the other without removing either, so the hidden tab keeps its
     * views and loaded data across the switch. Any id other than rb_daily selects the period
     * fragment.
     */
    private void showTabFragment(int checkedId) {
        if (checkedId == R.id.rb_daily) {
            getSupportFragmentManager().beginTransaction()
                    .hide(duringFragment)
                    .show(dailyFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(dailyFragment)
                    .show(duringFragment)
                    .commitAllowingStateLoss();
        }
    }
}
