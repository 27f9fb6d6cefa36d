/*
 * Shows one shop's article warning sections for a chosen date range in a refreshable list.
 * startPage puts the shop id and name in the Intent, and the presenter reads them, plus the range
 * from the date selector, through the view getters, then answers through renderDate or one of the
 * onLoadError methods. Pulling down reloads the first page, pulling up appends the next page, and
 * picking dates or tapping retry goes through loadData. Until the settings button is first
 * clicked, a tooltip points at it; that choice is kept in shared preferences, and isStartPage
 * keeps the settings page from opening twice before onResume.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleSection;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchasewarning.adapter.PurchaseWarningArticleSectionAdapter;
import com.peldadex.manager.ui.home.purchasewarning.event.EventMemberExpired;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningShopMainView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchaseWarningShopMainPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.tooltips.ToolTip;
import com.peldadex.manager.widget.tooltips.ToolTipRelativeLayout;
import com.peldadex.manager.widget.tooltips.ToolTipView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 门店采购预警主页
 */

public class PurchaseWarningShopMainActivity extends HomePermissionCloseableBasePageActivity implements IPurchaseWarningShopMainView, SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

    /** 选择时间段布局 */
    private DuringDateSelectView layout_select_during_date;
    /** 刷新列表 */
    private SwipyRefreshLayout srl_during_warning_list;
    /** 预警列表 */
    private RecyclerView rv_during_warning_list;
    /**
     * Built in process before the first loadData, since the delayed request in loadData calls it.
     */
    private PurchaseWarningShopMainPresenter mPresenter;
    private EmptyLayout mEmptyLayout;
    private PurchaseWarningArticleSectionAdapter mAdapter;
    private ToolTipRelativeLayout mToolTipRelativeLayout;
    private ToolTipView mToolTipView;
    /**
     * True once the settings tooltip has been dismissed; read from shared preferences in process
     * and set in handleSettingClick.
     */
    private boolean showCase;
    /**
     * Set when the settings page is launched and cleared in onResume, so repeated taps before
     * leaving this page start only one settings page.
     */
    private boolean isStartPage = false;
    private ToolTip toolTip;

    /**
     * The extra keys must match those read by getShopId and getShopName. With isAnim false,
     * passing 0 for both transitions switches pages with no animation.
     */
    public static void startPage(Activity mCurrentActivity, String shopId, String shopName, boolean isAnim) {
        Intent intent = new Intent(mCurrentActivity, PurchaseWarningShopMainActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        mCurrentActivity.startActivity(intent);
        if (isAnim) {
            mCurrentActivity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
        } else {
            mCurrentActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_warning_shop_main;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    /**
     * Returning from the settings page lands here, which allows the settings page to be opened
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.getTitleView().setText(getShopName());
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_menu_setting);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // own minimum size; the icon sits above the label as the top drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar.getRightView().setCompoundDrawables(null, drawable, null, null);
        visible(toolbar.getRightContainertView());
        toolbar.getTitleView().setText(getShopName());
        toolbar.getRightView().setText(getString(R.string.purchase_warning_shop_main_title_right) );
        toolbar.getRightContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleSettingClick();
            }

        });
    }

    @Override
    protected void initViews() {
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        srl_during_warning_list = mFinder.find(R.id.srl_during_warning_list);
        srl_during_warning_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        rv_during_warning_list = mFinder.find(R.id.rv_during_warning_list);
        // Needed by showCase, which runs later in process.
        mToolTipRelativeLayout = (ToolTipRelativeLayout) mFinder.find(R.id.tooltip_layout);
        ViewUtils.setLayoutManager(getCpxActivity(), LinearLayoutManager.VERTICAL, rv_during_warning_list, false);
        mAdapter = new PurchaseWarningArticleSectionAdapter(this);
        rv_during_warning_list.setAdapter(mAdapter);
        // Must follow the lookup of the refresh layout, because the empty layout is attached to
        // it.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        srl_during_warning_list.setOnRefreshListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_during_warning_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_warning_shop_main_list_empty_hint));
        // Retry on the error page reruns the first-page load.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        // Read before showCase below, which only shows the tooltip while this is false.
        showCase = (boolean) SettingUtils.getSharedPreferences(this,"showcase006", false);
        mPresenter = new PurchaseWarningShopMainPresenter(this, this);
        showCase();
        loadData();
    }

    private void loadData() {
        // After a 300 ms delay the spinner is shown and the request starts; true asks the
        // presenter for the first page, which replaces the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_during_warning_list.setRefreshing(true);
                mPresenter.getArticleList(true);
            }
        }, 300L);
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * Pulling from the top reloads from the first page; any other direction, such as the bottom,
     * asks for the next page to append.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getArticleList(true);
        } else {
            mPresenter.getArticleList(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        loadData();
    }

    /**
     * A refresh replaces the adapter's data; a next-page result is appended, and an empty one only
     * shows a toast, leaving the list as it was. Either way the list is made visible again in case
     * a refresh error hid it, and onLoadFinished then picks between the empty hint and the list.
     */
    @Override
    public void renderDate(List<PurchaseWarningArticleSection> sectionList, boolean isRefresh) {
        ViewUtils.showView(srl_during_warning_list);
        if (isRefresh) {
            mAdapter.setDatas(sectionList);
        } else {
            if (CommonUtils.isEmpty(sectionList)) {
                ToastUtils.showShort(this, R.string.nomore_data);
            }
            mAdapter.addMoreDatas(sectionList);
        }
        onLoadFinished();
    }

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoading() {}

    @Override
    public void onLoadFinished() {
        srl_during_warning_list.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        srl_during_warning_list.setRefreshing(false);
        showError(error, false);
    }

    @Override
    public void onLoadError(NetWorkError error, boolean isRefresh) {
        srl_during_warning_list.setRefreshing(false);
        showError(error, isRefresh);
    }

    private void showEmpty() {
        // The empty hint appears only when the adapter holds no items after loading; otherwise
        // both the hint and the error page are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * A failed refresh hides the list and shows the error page, whose button calls loadData; a
     * failed next-page load keeps the current list and only toasts the error's message.
     */
    public void showError(NetWorkError error, boolean isRefresh) {
        if (mAdapter != null && mEmptyLayout != null) {
            if (isRefresh) {
                ViewUtils.hideView(srl_during_warning_list);
                mEmptyLayout.hideEmpty();
                mEmptyLayout.showError(error);
            } else {
                ToastUtils.showShort(this, error.getMsg());
            }
        }
    }

    /**
     * Closes this page when an EventMemberExpired is delivered to it.
     */
    public void onEventMainThread(EventMemberExpired event) {
        finish();
    }

    /**
     * The tooltip is anchored to the toolbar's settings view, and tapping it acts like tapping
     * settings.
     */
    public void showCase() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tooltip, null);
        if(!showCase) {
            ViewUtils.showView(mToolTipRelativeLayout);
            toolTip = new ToolTip()
                    .withAnimationType(ToolTip.AnimationType.NONE)
                    .withText(getString(R.string.tooltip_setting_waring_count))
                    .withContentView(view);
            mToolTipView=  mToolTipRelativeLayout.showToolTipForView(toolTip,toolbar.getRightView());
            mToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener(){

                @Override
                public void onToolTipViewClicked(ToolTipView toolTipView) {
                    handleSettingClick();
                }
            });
            mToolTipView.startContentAnimation();
        }
    }

    public void clearCase() {
        // Stops the animation before removing the view; nulling the field makes a second call
        // leave the view alone.
        if (mToolTipView != null) {
            mToolTipView.endContentAnimation();
            mToolTipView.remove();
            mToolTipView = null;
        }
        if(mToolTipRelativeLayout != null){
            ViewUtils.hideView(mToolTipRelativeLayout);
        }
    }

    /**
     * The first click hides the tooltip and stores the flag so it is not shown on later visits;
     * the settings page opens unless one was already started since the last onResume.
     */
    private void handleSettingClick() {
        if(!showCase) {
            clearCase();
            SettingUtils.setEditor(this, "showcase006", true);
            showCase = true;
        }

        if (!isStartPage) {
            PurchaseWarningSettingActivity.startPage(getCpxActivity(), getShopId(),getShopName());
            isStartPage = true;
        }
    }
}
