/*
 * Shows the dishes of one category in one shop as a pull-to-refresh list of cost cards. A
 * presenter reads the category and shop ids back from this view and loads pages, then reports
 * through loadComplete, loadMoreComplete, onLoadError and onLoadFinish. Loading is lazy: the first
 * fetch happens only while the fragment is visible to the user, and the isLoadedInfo flag stops
 * repeat fetches when it becomes visible again. EventBus events remove a deleted dish from the
 * adapter and force a reload when the filter changes, and the swipe direction picks between a
 * fresh load and the next page.
 */
package com.peldadex.manager.ui.home.dishescostcard.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDeleteDishesCostCardSuccess;
import com.peldadex.manager.external.eventbus.statistic.dishescostcard.EventDishesCostCardFilterChanged;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishescostcard.adapter.ShopDishesCostCardDishesListAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardDishesListFragmentView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.ShopDishesCostCardDishesListFragmentPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopDishesCostCardDishesListFragment extends BaseFragment implements IShopDishesCostCardDishesListFragmentView, CpxOnRvItemClickListener, CpxOnItemChildClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Set true after any successful first or next page, and cleared only by a filter change that
     * arrives while the fragment is not visible.
     */
    private boolean isLoadedInfo = false;
    private LinearLayout layout_content;
    private SwipyRefreshLayout srl_list;
    private RecyclerView rv_list;
    private ShopDishesCostCardDishesListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private ShopDishesCostCardDishesListFragmentPresenter mPresenter;

    private String categoryId;
    private String shopId;

    /**
     * Both ids travel in the arguments bundle; the keys must match those read back in
     * initPreProperty, where the category id is stored under article_type_id.
     */
    public static ShopDishesCostCardDishesListFragment newInstance(String categoryId, String shopId) {
        ShopDishesCostCardDishesListFragment fragment = new ShopDishesCostCardDishesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("article_type_id", categoryId);
        bundle.putString("shop_id", shopId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_dishes_cost_card_dishes_list;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        this.categoryId = getArguments().getString("article_type_id");
        this.shopId = getArguments().getString("shop_id");
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events until the fragment is destroyed.
        EventBus.getDefault().register(this);
        layout_content = mFinder.find(R.id.layout_content);
        srl_list = mFinder.find(R.id.srl_list);
        rv_list = mFinder.find(R.id.rv_list);
        mAdapter = new ShopDishesCostCardDishesListAdapter(rv_list);
        ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
        rv_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mAdapter.setOnRvItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        srl_list.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopDishesCostCardDishesListFragmentPresenter(this);
        // Covers a visibility hint that arrived before the presenter existed, since
        // setUserVisibleHint skips loading while mPresenter is still null.
        if (getUserVisibleHint() && !isLoadedInfo) {
            setLoading(true);
            mPresenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it fetches the first page unless data was already
        // loaded; before process has created the presenter nothing happens here, and process does
        // the load instead.
        if (isVisibleToUser) {
            if (isLoadedInfo) {// 已经获取了数据就不再重新获取数据
                return;
            }
            if (mPresenter != null) {
                setLoading(true);
                mPresenter.loadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 菜品成本卡删除成功时，接收到这个事件，从列表中删除该菜品
     */
    public void onEventMainThread(EventDeleteDishesCostCardSuccess event) {
        // Removes the row by dish id; the deletion itself is started from onItemChildClick through
        // the presenter.
        mAdapter.deleteDishes(event.getDishesId());
    }

    public void onEventMainThread(EventDishesCostCardFilterChanged event) {
        // When visible, reload at once; otherwise only clear isLoadedInfo so the next
        // setUserVisibleHint(true) fetches with the new filter.
        if (getUserVisibleHint()) {
            setLoading(true);
            mPresenter.loadData();
        } else {
            isLoadedInfo = false;
        }
    }

    /**
     * 设置空页面提醒信息
     */
    protected void buildEmptyLayout() {
        // The empty/error layout covers layout_content, and its retry button reloads the first
        // page without turning on the refresh spinner.
        mEmptyLayout = new EmptyLayout(mActivity, layout_content);
        mEmptyLayout.setEmptyMessage("暂时没有数据");
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void loadComplete(List<CostCardDishes> dishesList) {
        mAdapter.setDatas(dishesList);
        isLoadedInfo = true;
    }

    @Override
    public void loadMoreComplete(List<CostCardDishes> dishesList) {
        mAdapter.addMoreDatas(dishesList);
        isLoadedInfo = true;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public void onLoadError(NetWorkError error, boolean isLoadMore) {
        // Only a failed first-page load replaces the list with the error view; a failed next page
        // keeps the rows already shown and just stops the spinner.
        if (!isLoadMore) {
            mEmptyLayout.showError(error);
            layout_content.setVisibility(View.INVISIBLE);
        }
        setLoading(false);
    }

    @Override
    public void onLoadFinish() {
        setLoading(false);
        // Chooses the empty view or the list from the adapter's item count; for example, a first
        // page of zero dishes shows the empty message and hides layout_content.
        setEmpty();
    }

    private void setEmpty() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View rvItem, int position) {
        CostCardDishes dishes = mAdapter.getItem(position);
        if (dishes != null) {
            // A click on a row opens that dish's cost card through the presenter; a null item is
            // ignored.
            mPresenter.clickDishesCostCard(dishes);
        }
    }

    @Override
    public void onItemChildClick(ViewGroup rvItem, View itemChild, int position) {
        CostCardDishes dishes = mAdapter.getItem(position);
        if (dishes != null) {
            // A child view click in a row asks the presenter to delete that dish's cost card.
            mPresenter.clickDeleteDishesCostCard(dishes);
        }
    }

    private void setLoading(final boolean loading) {
        // The spinner change is posted 300 ms later on the main looper. Calls made in quick
        // succession are applied in posting order, so setLoading(true) followed by
        // setLoading(false) still ends with the spinner off.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                srl_list.setRefreshing(loading);
            }
        }, 300);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top reloads the first page; any other direction asks for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadData();
        } else {
            mPresenter.loadMoreData();
        }
    }

}
