/*
 * Shows a per-category purchase comparison list for one shop in a RecyclerView under a top-pull
 * SwipyRefreshLayout, with a date-range selector. Startup, a date change and the retry button all
 * go through loadData, which starts the spinner and calls the presenter after a 300 ms delay; a
 * pull from the top calls the presenter directly. The presenter reads the shop and dates through
 * this view's getters and delivers rows to renderData. After each load the code chooses between
 * the list, the empty page, the error page or a toast, depending on whether the adapter holds any
 * items.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseCategoryCompareView;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.CategoryCompareSectionAdapter;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.PurchaseCategoryComparePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 品类对比标签页fragment
 */
public class CategoryCompareTabFragment extends BaseLazyFragment implements IPurchaseCategoryCompareView,
        DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * 基础
     **/
    protected EmptyLayout mEmptyLayout;
    /**
     * Created in process. loadData's delayed task and onRefresh both dereference it.
     */
    private PurchaseCategoryComparePresenter mPresenter;

    /**
     * 视图
     **/
    private SwipyRefreshLayout srl;
    private RecyclerView rv;
    private DuringDateSelectView layout_select_during_date;
    /**
     * 数据
     **/

    private CategoryCompareSectionAdapter mAdapter;

    /**
     * Both values are read back from the arguments on every getShopId and getShopName call.
     */
    public static CategoryCompareTabFragment newInstance(String shopId, String shopName) {
        CategoryCompareTabFragment fragment = new CategoryCompareTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_compare_category;
    }

    @Override
    protected void initView() {
        layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
        srl = mFinder.find(R.id.srl);
        rv = mFinder.find(R.id.rv);
        ViewUtils.setRefreshLayout(mActivity, 1, rv, srl, false);
        mAdapter = new CategoryCompareSectionAdapter(getCpxActivity());
        rv.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * 构造EmptyLayout
     */
    protected void buildEmptyLayout() {
        // EmptyLayout is built around srl, so the empty and error pages replace the whole
        // refreshable list.
        mEmptyLayout = new EmptyLayout(getContext(), srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_list_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        srl.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseCategoryComparePresenter(this);
        loadData();
    }

    private void loadData() {
        // Each call posts its own task, so two quick date changes lead to two requests 300 ms
        // after each of them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is started here so that onLoadFinished and onLoadError can turn it
                // off when the request ends.
                srl.setRefreshing(true);
                mPresenter.loadCompareInfo();
            }
        }, 300);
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
    public void renderData(List<PurchaseCategoryCompareInfo> categoryList) {
        mAdapter.setDatas(categoryList);
        onLoadFinished();
    }

    @Override
    public String getShopId() {
        // Depends on the arguments that newInstance sets.
        return getArguments().getString("shop_id");
    }

    @Override
    public String getShopName() {
        return getArguments().getString("shop_name");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }


    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // Reloads on every selection, without checking attachment the way the article tab does.
        loadData();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        srl.setRefreshing(false);
        // The empty page is shown only when the adapter holds no rows after the new data has been
        // set.
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        srl.setRefreshing(false);
        showError(msg);
    }

    private void showEmpty() {
        // When the adapter has rows, any earlier empty or error page is hidden so the list shows.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // With rows already on screen, an error only raises a toast and the old list stays
        // visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(mActivity, msg.getMsg());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadCompareInfo();
        }
    }
}
