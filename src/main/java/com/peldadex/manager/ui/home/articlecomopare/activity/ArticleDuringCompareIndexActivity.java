/*
 * Shows the shops available for comparison in a pull-to-refresh list and passes a tapped shop to
 * the presenter. process creates the presenter and requests the first load with true. Later
 * reloads, from a top pull or the error button, go through loadData with false. The presenter
 * answers through onLoadShopList or onLoadError. Each answer stops the spinner, restores the
 * toolbar title and shows the list, the empty layout, the error layout or a toast. Until an answer
 * arrives, the toolbar shows a blank middle-style title.
 */
package com.peldadex.manager.ui.home.articlecomopare.activity;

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
import com.peldadex.manager.ui.home.articlecomopare.adapter.ArticleDuringCompareIndexAdapter;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareIndexView;
import com.peldadex.manager.ui.home.articlecomopare.presenter.ArticleDuringCompareIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

@Deprecated
public class ArticleDuringCompareIndexActivity extends BasePagerActivity implements IArticleDuringCompareIndexView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    private ArticleDuringCompareIndexAdapter mAdapter;
    protected EmptyLayout mEmptyLayout;
    private SwipyRefreshLayout srl_shop_list;
    private RecyclerView rv_shop_list;
    private ArticleDuringCompareIndexPresenter mPresenter;

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        fillToolBarView(false);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_during_compare_index;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        srl_shop_list = mFinder.find(R.id.srl_shop_list);
        rv_shop_list = mFinder.find(R.id.rv_shop_list);
        ViewUtils.setRefreshLayout(this, 1, rv_shop_list, srl_shop_list, false);
        srl_shop_list.setOnRefreshListener(this);

        mAdapter = new ArticleDuringCompareIndexAdapter(rv_shop_list);
        mAdapter.setOnRvItemClickListener(this);

        rv_shop_list.setAdapter(mAdapter);
        // Must run after srl_shop_list is found, because the empty layout is built around that
        // view.
        buildEmptyLayout();
    }

    @Override
    protected void process() {
        mPresenter = new ArticleDuringCompareIndexPresenter(this);
        mPresenter.getShopList(true);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull reloads; this screen never asks for further pages, so a bottom pull does
        // nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Shop item = mAdapter.getItem(position);
        // Taps at a position that yields no Shop are ignored.
        if (item != null) {
            mPresenter.clickItem(item);
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_shop_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.not_join_any_shop));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Turns the spinner on explicitly so that a reload started from the error button also
        // shows it.
        setRefrushing(true);
        mPresenter.getShopList(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        setRefrushing(false);
        showError(error);
    }

    @Override
    public void onLoadShopList(List<Shop> shopList) {
        fillToolBarView(true);
        setRefrushing(false);
        mAdapter.setDatas(shopList);
        showEmpty();
    }

    private void showEmpty() {
        // The empty message appears only when the adapter holds no shops after the new data.
        // Otherwise any earlier empty or error view is hidden so the list shows.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // With no shops on screen, the error takes over the layout and offers its retry button. If
        // older shops are still shown, they stay and the error appears only as a short toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
        fillToolBarView(true);
    }

    private void setRefrushing(final boolean refrushing) {
        // Applies the state 300 ms later. Turning it on and turning it off use the same delay, so
        // they take effect in call order and a fast response cannot be overtaken by the earlier
        // "true".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_shop_list.setRefreshing(refrushing);
            }
        }, 300);
    }

    /**
     * true restores the page title; false keeps the toolbar in middle style with empty title text.
     */
    private void fillToolBarView(boolean showTitle) {
        if (showTitle) {
            setDefaultToolBar(R.string.article_during_compare_index_title, -1, null);
        } else {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        }
    }

}
