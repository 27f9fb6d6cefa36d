/*
 * Shows a pull-to-refresh list of shops for consumption statistics. process creates the presenter
 * and requests the list with true, and every later reload passes false. The presenter answers
 * through renderShopList, onLoadFinished or onLoadError, which restore the toolbar title, stop the
 * spinner and switch between the list, an empty view and an error view. The title stays blank from
 * initToolBar until the first answer. Tapping a shop hands it to the presenter. A top pull, the
 * error button and EventNoPermissionClosePage all reload the list.
 */
package com.peldadex.manager.ui.home.articleconsume.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumeShopItemAdapter;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeIndexPresenter;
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
 * 耗用统计 -> 选择门店界面
 */
public class ArticleConsumeIndexActivity extends BasePagerActivity implements IBaseShopListView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    /**
     * Created only in process, so loadData, onRefresh and item clicks depend on process having
     * run.
     */
    private ArticleConsumeIndexPresenter mPresenter; // presenter 类
    private ArticleConsumeShopItemAdapter mAdapter; //门店耗用统计列表adapter类
    /**
     * 列表刷新控件
     */
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * 列表控件
     */
    private RecyclerView mRecyclerView;
    /**
     * 空界面布局
     */
    protected EmptyLayout mEmptyLayout;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Blanks the title for the first load; fillToolBarView(false) in the load callbacks puts
        // the normal title back.
        fillToolBarView(true);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_consume_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = mFinder.find(R.id.srl_shop_list);
        mRecyclerView = mFinder.find(R.id.rv_shop_list);
        // 初始化圆圈刷新控件
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
        // onRefresh ignores every direction except TOP.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 初始化列表
        mAdapter = new ArticleConsumeShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    /**
     * 初始化界面空时布局
     */
    protected void buildEmptyLayout() {
        // The empty and error views are tied to the refresh layout, so they replace the list area
        // rather than the whole page.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips)); // 门店列表空时提示
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() { // 点击重新加载数据
            @Override
            public void onClick(View v) {
                // Retrying goes through loadData, so the spinner appears before the request.
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ArticleConsumeIndexPresenter(this,  this); // presenter类的初始化
        // Only this first request passes true; reloads from loadData and onRefresh pass false.
        mPresenter.getShopList(true); // 获取门店列表
    }

    /**
     * 重新加载数据
     */
    private void loadData() {
        // The 300 ms delay runs before the spinner is switched on and the list is requested again.
        // The Handler uses the looper of the thread that calls loadData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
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
        mSwipeRefreshLayout.setRefreshing(false);
        // Decides from the adapter contents whether the empty view is shown.
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The shop at the tapped position is sent to the presenter with false.
        Shop shop = mAdapter.getItem(position);
        //门店点击的统计
        mPresenter.onStatisticShopClick(shop, false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderShopList(List<Shop> shopList) {
        fillToolBarView(false);
        // 设置adapter列表
        mAdapter.setDatas(shopList);
        // Calls onLoadFinished after the data is set, so showEmpty sees the new item count. An
        // empty shopList shows the empty view.
        onLoadFinished();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a bottom pull does nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // 刷新门店列表
            mPresenter.getShopList(false);
        }
    }

    /**
     * 填充toolbar
     */
    private void fillToolBarView(boolean isLoading) {
        if (isLoading) { // 加载数据
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText(""); // 标题为空
        } else {
            // 设置toolbar
            setDefaultToolBar(R.string.store_module_article_consume, -1, null);
        }
    }

    private void showEmpty() {
        // The empty view shows only when the adapter has no items. When shops are present, both
        // the empty and the error views are hidden, which clears an earlier error after a
        // successful reload.
        if (mAdapter != null && mEmptyLayout != null &&   mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        }else{
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // With no shops on screen the error view replaces the list. With shops still listed, they
        // stay visible and only a short toast shows the message.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        }
        else{
            // 提示错误信息
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    public void onEventMainThread(EventNoPermissionClosePage event) {
        // Receiving this event reloads the list with the spinner, the same way the error button
        // does.
        loadData();
    }
}
