/*
 * Shows each store's gross profit for a chosen date range, with a total above the list.
 * GrossProfitIndexPresenter, created in process, runs loadShopList. This view exposes the range
 * through getStartDate and getEndDate and takes the answer in renderData or onLoadError, both of
 * which restore the titled toolbar and stop the refresh spinner. Until then the toolbar title,
 * header and column titles stay hidden. Reloads come from pull-down refresh, a new date range, the
 * retry button, a permission-failure event, and onResume after a category-setting change event has
 * set needRefrush.
 */
package com.peldadex.manager.ui.home.grossprofit.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfit;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitList;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.grossprofit.EventShopGrossProfitCategorySettingChanged;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.grossprofit.adapter.GrossProfitShopAdapter;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitIndexView;
import com.peldadex.manager.ui.home.grossprofit.presenter.GrossProfitIndexPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 毛利看板首页看板界面
 */
public class GrossProfitIndexActivity extends BasePagerActivity implements DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        IGrossProfitIndexView {

    // 总计
    private TextView tv_total_amount;
    // 时间段选择器
    private DuringDateSelectView layout_select_during_date;
    // 表头
    private View headerView;
    private LinearLayout layout_list_title;
    // mSwipeRefreshLayout
    private SwipyRefreshLayout mSwipeRefreshLayout;
    // mListView
    private ListView mListView;
    // adapter
    private GrossProfitShopAdapter mAdapter;
    // emptyLayout
    protected EmptyLayout mEmptyLayout;
    // presenter
    private GrossProfitIndexPresenter mPresenter;
    // 是否需要刷新
    private boolean needRefrush = false;

    @Override
    public int setContentView() {
        return R.layout.activity_gross_profit_index;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        fillToolBarView(false);
    }

    /**
     * With show false the toolbar uses the middle style with an empty title, as on first open.
     * With true it gets the default toolbar with the store-list title.
     */
    private void fillToolBarView(boolean show) {
        if (show) {
            setDefaultToolBar(R.string.gross_profit_shop_list_title, -1, null);
        } else {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        }
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefrush is set only by the category-setting event. Clearing it after the reload
        // means one change triggers one reload when the page is resumed.
        if (needRefrush) {
            mPresenter.loadShopList(true);
            needRefrush = false;
        }
    }


    @Override
    protected void initViews() {
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        headerView = mFinder.find(R.id.ll_header);
        layout_list_title = mFinder.find(R.id.layout_list_title);
        tv_total_amount = mFinder.find(R.id.tv_total_amount);
        mSwipeRefreshLayout = mFinder.find(R.id.srl);
        mListView = mFinder.find(R.id.listview);
        // 设置SwipeRefreshLayout
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 初始化ListView的Adapter
        mAdapter = new GrossProfitShopAdapter(this);
        mListView.setAdapter(mAdapter);
        // 初始化emptyLayout
        buildEmptyLayout();

        // Header and column titles stay hidden until onLoadFinished shows them, so no empty table
        // frame appears before data.
        ViewUtils.hideView(headerView);
        ViewUtils.hideView(layout_list_title);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(this);
        headerView.setOnClickListener(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the error state goes through the same delayed path as a date change.
                loadData();
            }
        });
    }

    private void loadData() {
        // Waits 300 ms on a Handler created on the calling thread, then turns the spinner on by
        // hand, since this path does not start from a pull gesture. It then reloads with false.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.loadShopList(false);
            }
        }, 300);
    }

    /**
     * @Description 触发网络请求
     */
    @Override
    protected void process() {
        // 初始化presenter
        mPresenter = new GrossProfitIndexPresenter(this);
        // The first load passes true, as does the reload in onResume; pull, date, retry and
        // permission-event reloads pass false.
        mPresenter.loadShopList(true);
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
    public void renderData(ShopGrossProfitList list) {
        // The total is set first. onLoadFinished then reveals the header and chooses between the
        // list and the empty state, using the adapter rows just set.
        tv_total_amount.setText(list.getAmountTotal());
        // 渲染listview
        mAdapter.setDatas(list.getShopList());
        onLoadFinished();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        fillToolBarView(true);
        ViewUtils.showView(headerView);
        ViewUtils.showView(layout_list_title);
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        loadData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Reloads only on a top pull, the one direction set in initViews.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadShopList(false);
        }
    }

    private void showEmpty() {
        // The empty message shows only when the adapter and the empty layout both exist and the
        // adapter has no rows. Otherwise both the empty and the error views are hidden.
        if (mAdapter == null || !(mEmptyLayout != null && mAdapter.isEmpty())) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    public void showError(NetWorkError msg) {
        // With rows already on screen, the error is only a toast and the old data stays visible.
        // With none, the empty layout shows the error and its retry button, which calls loadData.
        if (mAdapter == null || !(mEmptyLayout != null && mAdapter.isEmpty())) {
            ToastUtils.showShort(GrossProfitIndexActivity.this, msg.getMsg());
        } else {
            mEmptyLayout.showError(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted to get the
        // adapter index. With one header, position 3 maps to item 2 and position 0 is ignored.
        int headCount = mListView.getHeaderViewsCount();
        // 点击表头时不处理
        if (position >= headCount) {
            ShopGrossProfit item = mAdapter.getItem(position - headCount);
            mPresenter.onStatisticShopClick(item, false);
        }
    }

    public void onEventMainThread(EventShopGrossProfitCategorySettingChanged event) {
        // Defers the reload to the next onResume instead of loading at once.
        this.needRefrush = true;
    }

    // 权限校验失败的eventbus事件
    public void onEventMainThread(EventNoPermissionClosePage event) {
        // Reloads through the delayed path, so the spinner shows while data is fetched again.
        loadData();
    }

}
