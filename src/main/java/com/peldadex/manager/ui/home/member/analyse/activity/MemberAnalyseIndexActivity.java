/*
 * Lists shops for member analysis in a pull-to-refresh list and opens the detail page when a shop
 * with isAuth true is tapped. process creates the presenter and calls getShopList(true); a pull
 * from the top and the error retry button call getShopList(false). setShopList fills the adapter
 * and then runs onLoadFinished, which stops the spinner, sets the titled toolbar and shows the
 * empty message if no shops came back. Until the first result or error arrives, the toolbar shows
 * a blank middle-style title.
 */
package com.peldadex.manager.ui.home.member.analyse.activity;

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
import com.peldadex.manager.ui.home.common.GeneralStatisticShopItemAdapter;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseIndexView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalyseIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 会员分析分店
 */
public class MemberAnalyseIndexActivity extends BasePagerActivity implements IMemberAnalyseIndexView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected EmptyLayout mEmptyLayout;

    private MemberAnalyseIndexPresenter mPresenter;
    private GeneralStatisticShopItemAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.activity_member_analyse_index;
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
        ViewUtils.setRefreshLayout(this, RecyclerView.VERTICAL, mRecyclerView, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GeneralStatisticShopItemAdapter(mRecyclerView);
        mAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * The empty and error views cover the refresh layout, so they replace the whole list area.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        // 设置空页面的显示内容
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_select_shop_list_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new MemberAnalyseIndexPresenter(this);
        mPresenter.getShopList(true);
    }

    /**
     * Retry waits 300 ms on a Handler bound to the current thread's looper, then shows the spinner
     * and reloads.
     */
    private void loadData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopList(false);
            }
        }, 300);
    }

    /**
     * No loading indicator on start; the spinner is driven by loadData and the refresh gesture.
     */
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
    public void onLoadError(NetWorkError msg) {
        fillToolBarView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    private void showEmpty() {
        // An empty adapter shows the empty message; otherwise any empty or error view is hidden so
        // the rows stay visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * A full error page with retry appears only when there are no rows; when rows are already
     * shown, a toast reports the failure and keeps them.
     */
    public void showError(NetWorkError msg) {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; a pull from the bottom is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopList(false);
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Shop shopInfo = mAdapter.getItem(position);
        // Taps on shops without authorisation do nothing.
        if (shopInfo.isAuth()) {
            MemberAnalyseShopDetailActivity.startPage(this, shopInfo);
        }
    }

    /**
     * true gives the blank middle-style title used while loading; false sets the default toolbar
     * with the page title.
     */
    private void fillToolBarView(boolean isTitle) {
        if (isTitle) {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        } else {
            setDefaultToolBar(R.string.member_analyse_index_title, -1, null);
        }
    }

    @Override
    public void setShopList(List<Shop> shopInfo) {
        fillToolBarView(false);
        mAdapter.setDatas(shopInfo);
        onLoadFinished();
    }
}
