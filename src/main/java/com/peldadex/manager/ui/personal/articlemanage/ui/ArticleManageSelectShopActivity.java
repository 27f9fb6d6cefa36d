/*
 * Lists shops for article management and opens ArticleManageListActivity for the tapped shop.
 * process creates the presenter and requests the list with true. Later reloads, from a top
 * pull-to-refresh, the error retry or a permission-denied event, pass false. The title is blank
 * during the first load, and each result or error restores the default title. Results fill the
 * adapter through setShopList, then the spinner stops and the empty notice is updated; on error,
 * the error layout appears only when the list is empty, otherwise a toast is shown.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.articlemanage.adapter.ArticleManageShopListAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageSelectShopView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.ArticleManageSelectShopPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ArticleManageSelectShopActivity extends BasePagerActivity implements IArticleManageSelectShopView,
        SwipyRefreshLayout.OnRefreshListener,
        CpxOnRvItemClickListener {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected EmptyLayout mEmptyLayout;

    private ArticleManageShopListAdapter mAdapter;
    private ArticleManageSelectShopPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_article_manager_select_shop;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        fillToolBarView(true);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        // Pull gestures reach onRefresh, which reacts only to the top direction.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new ArticleManageShopListAdapter(mRecyclerView);
        // Item taps reach onRvItemClick with the adapter position.
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty and error states are drawn over the refresh layout that holds the list.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads through loadData, which shows the spinner first.
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ArticleManageSelectShopPresenter(this);
        mPresenter.getShopList(true);
    }

    private void loadData() {
        // Created on the main thread from the retry click, so the runnable runs there after 300
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is started by hand because this reload does not come from a pull
                // gesture.
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    @Override
    public void setShopList(List<ArticleStockShopInfo> shopList) {
        // onLoadFinished sets the title again right after, so it is restored twice on success.
        fillToolBarView(false);
        mAdapter.setDatas(shopList);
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
        fillToolBarView(false);
        // Stops the spinner for both pull and retry reloads before the empty state is checked.
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    private void showEmpty() {
        // The empty notice needs both the adapter and the layout plus an empty list; otherwise
        // both states are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        }
        else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // An error with shops already shown becomes a toast, so the existing list stays visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        }
        else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a bottom pull triggers nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Only id, name and parentId are copied into a new Shop; the list screen uses parentId to
        // decide whether the shop is a sub-shop.
        Shop stockShopInfo = mAdapter.getItem(position);
        Shop selectShop = new Shop();
        selectShop.setId(stockShopInfo.getId());
        selectShop.setName(stockShopInfo.getName());
        selectShop.setParentId(stockShopInfo.getParentId());
        ArticleManageListActivity.startPage(getCpxActivity(), selectShop);
    }

    /**
     * 填充toolbar视图
     */
    private void fillToolBarView(boolean loading) {
        // During loading the title text is emptied in the middle toolbar style; otherwise the
        // default title with no right action is set.
        if (loading) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        }
        else {
            setDefaultToolBar(R.string.article_manage_select_shop_title, -1, null);
        }
    }

    public void onEventMainThread(EventArticleManagerPermissionDenied event) {
        // Event-bus handler that reloads the shop list without the blank-title loading state.
        mPresenter.getShopList(false);
    }
}
