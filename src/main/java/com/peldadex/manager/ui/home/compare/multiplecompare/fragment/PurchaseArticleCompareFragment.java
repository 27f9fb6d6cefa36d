/*
 * One page of the article comparison pager. It shows rows and columns for one shop, one category
 * and one date range in a ScrollablePanel, wrapped in a SmartRefreshLayout. initPreProperty copies
 * the arguments into fields, and the presenter reads them through this view's getters. A
 * pull-down, the autoRefresh started from process and the error retry all call
 * getArticleList(true); a pull from the panel's bottom calls getArticleList(false). renderData
 * creates the panel adapter the first time and updates it afterwards. The fragment listens on
 * EventBus from initView until onDestroy, and a DuringDateEvent only replaces the stored dates. A
 * later refresh then uses them.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.DuringDateEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.PurchaseArticlePanelAdapter;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseArticleCompareView;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.PurchaseArticleComparePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class PurchaseArticleCompareFragment extends BaseLazyFragment implements IPurchaseArticleCompareView,
        SwipyRefreshLayout.OnRefreshListener {
    /**
     * 基础
     **/
    protected EmptyLayout mEmptyLayout;
    /**
     * Created in process before autoRefresh, because both refresh listeners call it.
     */
    private PurchaseArticleComparePresenter mPresenter;

    /**
     * 视图
     **/
    private SmartRefreshLayout refreshLayout;
    private MaterialHeader materialHeader;
    private ScrollablePanel scrollable_panel;

    /**
     * 数据
     **/
    private String shopId;
    private ArticleCategory category;
    /**
     * Set first from the arguments, then replaced by each DuringDateEvent.
     */
    private Date startDate;
    private Date endDate;
    private PurchaseArticlePanelAdapter panelAdapter;

    /**
     * putSerializable requires ArticleCategory to be Serializable. initPreProperty casts the
     * values back to the types written here.
     */
    public static PurchaseArticleCompareFragment newInstance(String shopId, ArticleCategory category, Date startDate, Date endDate) {
        PurchaseArticleCompareFragment fragment = new PurchaseArticleCompareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putSerializable("article_category", category);
        bundle.putSerializable("startDate", startDate);
        bundle.putSerializable("endDate", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle args = getArguments();
        if (args != null) {
            shopId = args.getString("shop_id");
            category = (ArticleCategory) args.getSerializable("article_category");
            startDate = (Date) args.getSerializable("startDate");
            endDate = (Date) args.getSerializable("endDate");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_compare_article;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = mFinder.find(R.id.refreshLayout);
        materialHeader = mFinder.find(R.id.materialHeader);
        materialHeader.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS_HEX);
        scrollable_panel = mFinder.find(R.id.scrollable_panel);
        // The panel's own refresh handles only bottom pulls, which onRefresh maps to
        // getArticleList(false). Pull-down is left to the SmartRefreshLayout.
        scrollable_panel.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        buildEmptyLayout();
    }

    /**
     * 构造EmptyLayout
     */
    protected void buildEmptyLayout() {
        // EmptyLayout is built around refreshLayout, so the empty and error pages cover the panel.
        mEmptyLayout = new EmptyLayout(mActivity, refreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh shows the header and fires the refresh listener, so retry follows
                // the same path as a pull-down.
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
                mPresenter.getArticleList(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseArticleComparePresenter(this);
        // Starts the first load through the same listener as a pull-down, showing the header while
        // it runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Both indicators are stopped, because either kind of refresh may have started this load.
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        scrollable_panel.setRefreshing(false);
        refreshLayout.finishRefresh();
        if (mEmptyLayout != null) {
            // The panel is hidden and the empty message cleared, so only the error page shows.
            ViewUtils.hideView(scrollable_panel);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(msg);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public void renderData(List<PurchaseArticleSection> members, List<BaseColumn> columns) {
        // The first render creates the adapter and attaches it; later renders reuse it and only
        // ask the panel to redraw.
        if (panelAdapter == null) {
            panelAdapter = new PurchaseArticlePanelAdapter(mActivity);
            panelAdapter.setDatas(members, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(members, columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // The panel is shown even when there are no rows; the empty message is what marks that
        // case.
        ViewUtils.showView(scrollable_panel);
        if (!CommonUtils.isEmpty(members)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }
        onLoadFinished();
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getCategoryId() {
        // Without a category the presenter receives an empty string as the id.
        return category == null ? "" : category.getId();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.getArticleList(false);
        }
    }

    /**
     * EventBus delivers this on the main thread. A null event changes nothing, and no reload
     * starts here.
     */
    public void onEventMainThread(DuringDateEvent event) {
        if (event != null) {
            startDate = event.getStartDate();
            endDate = event.getEndDate();
        }
    }
}
