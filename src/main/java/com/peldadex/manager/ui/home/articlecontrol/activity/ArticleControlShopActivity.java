/*
 * Shows one shop's article statistics in a scrollable panel with fixed leading columns, filtered
 * by a business-day range. There are two refresh paths: a pull on the SmartRefreshLayout calls the
 * presenter with true, and a bottom pull on the panel calls it with false. process creates the
 * presenter before the first autoRefresh, because the refresh listener calls it. Picking a new
 * range triggers another autoRefresh. The presenter answers through renderData, setTimeList and
 * the onLoadError overloads, and column sort taps and article taps are forwarded to it.
 */
package com.peldadex.manager.ui.home.articlecontrol.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articlecontrol.adapter.ArticleControlPanelAdapter;
import com.peldadex.manager.ui.home.articlecontrol.iview.IArticleControlShopView;
import com.peldadex.manager.ui.home.articlecontrol.presenter.ArticleControlShopPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringAccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 商品控制页面
 *
 */
public class ArticleControlShopActivity extends HomePermissionCloseableBasePageActivity implements SwipyRefreshLayout.OnRefreshListener,
        ArticleControlPanelAdapter.ActionListener, AdapterView.OnItemClickListener,
        DuringAccountTimeSelectView.OnDuringAccountTimeSelectListener, IArticleControlShopView {

    private SmartRefreshLayout refreshLayout;
    private MaterialHeader materialHeader;

    /**
     * 前两列和标题栏可以固定的ScrollablePanel
     */
    private ScrollablePanel scrollable_panel;

    /**
     * ScrollablePanel的适配器
     */
    private ArticleControlPanelAdapter panelAdapter;

    /**
     * 时间选择框
     */
    private DuringAccountTimeSelectView layout_select_account_time;

    protected EmptyLayout mEmptyLayout;

    private ArticleControlShopPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_article_control;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        String shopName = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(shopName, null,  null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_account_time = (DuringAccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);

        refreshLayout = (SmartRefreshLayout) mFinder.find(R.id.refreshLayout);

        materialHeader = (MaterialHeader) mFinder.find(R.id.materialHeader);
        materialHeader.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS_HEX);

        scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);
        // The panel reports refresh gestures from the bottom, matching the BOTTOM check in
        // onRefresh.
        scrollable_panel.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        buildEmptyLayout();
    }

    /**
     * 创建空布局
     *
     */
    protected void buildEmptyLayout() {

        mEmptyLayout = new EmptyLayout(this, refreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes through autoRefresh, so it reuses the pull-to-refresh listener and
                // its request with true.
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        scrollable_panel.setOnRefreshListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down, retry, the first load and a range change all end up here with true.
                mPresenter.getCashierArticleList(true);
            }
        });

        layout_select_account_time.setOnDuringAccountTimeSelectListener(this);
    }

    @Override
    protected boolean hasBottomSheet() {
        return true;
    }

    @Override
    protected void process() {
        mPresenter = new ArticleControlShopPresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void sort(CashierArticleColumn column){
        mPresenter.sort(column);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void renderData(List<CashierArticle> cashierArticleList, List<CashierArticleColumn> articleColumnList) {
        // The adapter is created and attached only on the first result. Later results replace its
        // data and notify the panel instead of attaching it again.
        if(panelAdapter == null){
            panelAdapter = new ArticleControlPanelAdapter(this);
            panelAdapter.setDatas(cashierArticleList, articleColumnList);
            panelAdapter.setActionListener(this);
            scrollable_panel.setPanelAdapter(panelAdapter);
        }else{
            panelAdapter.setDatas(cashierArticleList, articleColumnList);
            scrollable_panel.notifyDataSetChanged();
        }
        // The panel is shown again here because a failed refresh in showError hides it.
        ViewUtils.showView(scrollable_panel);

        // An empty article list shows the empty message; in both cases any previous error is
        // cleared.
        if (!CommonUtils.isEmpty(cashierArticleList)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }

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
        // Both indicators are stopped, since a load may have been started from either the panel or
        // the refresh layout.
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // The single-argument error is treated as a non-refresh failure.
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
        showError(error, false);
    }

    @Override
    public void onLoadError(NetWorkError error, boolean isRefresh) {
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
        showError(error, isRefresh);
    }

    @Override
    public void setTimeList(List<AccountTime> accountTimeList) {
        // Hands the business-day list to the selector. The selector then supplies the range that
        // getStartAccountTime and getEndAccountTime read.
        layout_select_account_time.setAccountTimeList(accountTimeList, 1);
    }

    @Override
    public AccountTime getStartAccountTime() {
        return layout_select_account_time.getStartAccountTime();
    }

    @Override
    public AccountTime getEndAccountTime() {
        return layout_select_account_time.getEndAccountTime();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    public void showError(NetWorkError error, boolean isRefresh){
        // A refresh failure replaces the content whenever the empty layout exists: the panel is
        // hidden and the error view is shown.
        if(isRefresh){
            if (mEmptyLayout != null) {
                ViewUtils.hideView(scrollable_panel);
                mEmptyLayout.hideEmpty();
                mEmptyLayout.showError(error);
            }
        }else{
            // For other failures, the error view appears only when the panel has an adapter with
            // no rows. With rows, or before any adapter exists, a toast is shown instead.
            if (panelAdapter != null && mEmptyLayout != null && panelAdapter.isEmpty()) {
                mEmptyLayout.hideEmpty();
                mEmptyLayout.showError(error);
            } else {
                ToastUtils.showShort(this, error.getMsg());
            }
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only bottom pulls from the panel are handled, and they call the presenter with false.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.getCashierArticleList(false);
        }
    }

    @Override
    public void onArticleItemClick(CashierArticle commodity) {
        // Article taps from the panel are passed to the presenter as they are.
        mPresenter.clickArticleItem(commodity);
    }

    @Override
    public void onDuringAccountTimeSelect(AccountTime startDate, AccountTime endDate) {
        // A new range reloads through autoRefresh. The dates passed in are not used here; the
        // range stays available from the selector through getStartAccountTime and
        // getEndAccountTime.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
