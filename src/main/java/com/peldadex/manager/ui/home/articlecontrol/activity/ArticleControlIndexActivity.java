/*
 * Lists the shops for the article-control module in a pull-to-refresh list. process creates the
 * presenter and requests the list with true. Later reloads from a top pull, the retry button or a
 * no-permission event pass false. The presenter returns rows through renderShopList or failures
 * through onLoadError; both paths stop the spinner, restore the toolbar title and settle the empty
 * or error view. A tapped shop is handed to the presenter together with false.
 */
package com.peldadex.manager.ui.home.articlecontrol.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.articlecontrol.adapter.ArticleControlShopItemAdapter;
import com.peldadex.manager.ui.home.articlecontrol.presenter.ArticleControlIndexPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Description : 商品控制列表页面
 */

public class ArticleControlIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

    // ===========================================================
    // Fields
    // ===========================================================

    protected EmptyLayout mEmptyLayout;                             //"空"布局
    private SwipyRefreshLayout mSwipeRefreshLayout;                 //下拉刷新布局
    private RecyclerView mRecyclerView;
    private ArticleControlShopItemAdapter mAdapter;                 //列表适配器

    private ArticleControlIndexPresenter mPresenter;                //商品控制页面主逻辑处理类

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // While the first load runs, the toolbar uses the middle style with an empty title.
        // fillToolBarView(false) restores the titled toolbar once data or an error arrives.
        fillToolBarView(true);
    }


    @Override
    public int setContentView() {
        return R.layout.activity_article_control_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // 下拉刷新初始化
        mSwipeRefreshLayout	=	(SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
        mRecyclerView	    =	(RecyclerView) mFinder.find(R.id.rv_shop_list);
        // Sets up the vertical list inside the refresh layout. This activity listens for refresh
        // gestures and acts only on the top direction.
        ViewUtils.setRefreshLayout(this, LinearLayoutManager.VERTICAL, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 门店列表初始化
        mAdapter = new ArticleControlShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);


        buildEmptyLayout();
    }

    /**
     * 创建空布局
     *
     */
    protected void buildEmptyLayout() {

        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
        // Retry goes through loadData, the same delayed path the permission event uses.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {

        mPresenter = new ArticleControlIndexPresenter(this, this);
        mPresenter.getShopList(true);
    }

    /**
     * 延迟设置下拉刷新显示状态并有进行请求
     *
     */
    private void loadData() {

        // After a 300 ms delay, the spinner is turned on and the presenter is asked to load with
        // false, so the refresh indicator shows during the request.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View view, int position) {
        // Rows are looked up by adapter position. The presenter receives the shop with false and
        // handles what follows the click.
        Shop shop = mAdapter.getItem(position);

        // 统计门店点击事件
        mPresenter.onStatisticShopClick(shop, false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderShopList(List<Shop> shopList) {

        fillToolBarView(false);
        // Rows are set before onLoadFinished so that showEmpty checks the new data. The toolbar
        // reset here repeats the one in onLoadFinished.
        mAdapter.setDatas(shopList);
        onLoadFinished();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull reloads; other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void fillToolBarView(boolean isLoading) {
        if (isLoading) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.store_module_article_control, -1, null);
        }
    }

    /**
     * 显示"空"视图
     *
     */
    private void showEmpty() {
        // The empty view is shown only when the adapter has no rows. Otherwise the empty and error
        // views are both hidden, which clears a previous error.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 显示网络错误视图
     *
     * @param error
     */
    public void showError(NetWorkError error) {
        // With no rows, the error takes over the page's empty view. With rows already shown, only
        // a short toast appears and the list stays visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    // 监听无权限禁止访问重新获取数据
    public void onEventMainThread(EventNoPermissionClosePage event) {
        // Reloads the shop list through the same delayed path when a no-permission page-close
        // event is delivered.
        loadData();
    }
}
