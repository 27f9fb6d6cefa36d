/*
 * Shows one shop's purchase comparison by category as a sectioned list, under a date range
 * selector and with pull to refresh. A load can start from process, a date change, the error
 * view's retry or a pull from the top. Each asks the presenter to load comparison data, and the
 * presenter reads the shop and dates back through the view getters. Results arrive in renderData
 * and failures in onLoadError. Both stop the spinner, then choose between the list, an empty
 * message, an error view or a toast.
 */
package com.peldadex.manager.ui.home.compare.headcompare.fragment;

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
import com.peldadex.manager.ui.home.compare.headcompare.presenter.PurchaseCategoryComparePresenter;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.CategoryCompareSectionAdapter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class PurchaseCategoryCompareFragment extends BaseLazyFragment implements IPurchaseCategoryCompareView, DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srl;
    private RecyclerView rv;
    private DuringDateSelectView layout_select_during_date;
    private PurchaseCategoryComparePresenter mPresenter;
    private CategoryCompareSectionAdapter mAdapter;
    protected EmptyLayout mEmptyLayout;

    public static PurchaseCategoryCompareFragment newInstance(String shopId, String shopName) {
        PurchaseCategoryCompareFragment fragment = new PurchaseCategoryCompareFragment();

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
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);

        srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        rv = (RecyclerView) mFinder.find(R.id.rv);

        ViewUtils.setRefreshLayout(mActivity, 1, rv, srl, false);

        // The adapter is attached only once, here. Later loads just replace its data, so isEmpty
        // on it reflects the latest result.
        mAdapter = new CategoryCompareSectionAdapter(getCpxActivity());
        rv.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(getContext(), srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_list_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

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
        // A Handler created here posts to the current thread's looper. After 300 ms it switches
        // the spinner on and asks the presenter to load, so each call of loadData issues one
        // request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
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
    public void renderData(List<PurchaseCategoryCompareInfo> infos) {
        // onLoadFinished runs after the data is set, so its empty check sees the new list.
        mAdapter.setDatas(infos);
        onLoadFinished();
    }

    @Override
    public String getShopId() {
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
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        srl.setRefreshing(false);
        showError(msg);
    }

    private void showEmpty() {
        // A list with rows hides both overlays. An empty list shows the empty message instead; for
        // example, a result with no rows leaves the adapter empty, so the purchase comparison
        // empty text is shown.
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    public void showError(NetWorkError msg) {
        // When rows are already shown, the error appears only as a toast so the old data stays
        // visible. With nothing shown, the error view replaces the list and offers a retry that
        // calls loadData.
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            ToastUtils.showShort(mActivity, msg.getMsg());
        } else {
            mEmptyLayout.showError(msg);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads. It calls the presenter directly without the delay,
        // since the pull itself started the refresh.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadCompareInfo();
        }
    }

}
