/*
 * Shows a shop's purchase amounts by category for a chosen date range, with a total, a
 * pull-to-refresh list and an empty/error layout. The arguments supply the shop and the first
 * range, which is pushed into the date selector. After that the selector holds the range, and
 * getStartDate and getEndDate read it back for the presenter. Every load calls the presenter's
 * getShopCategories(false), which answers through renderData, onPermissionDenied or onLoadError;
 * each of these stops the spinner and settles the empty or error view. Loads start in process, on
 * a pull from the top, on a new date range and from the error button.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportLazyFragment;
import com.peldadex.manager.bean.statistic.CategoryCost;
import com.peldadex.manager.bean.statistic.ShopCategoryPurchaseAmountList;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountCategoryAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ShopCategoryPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

public class ShopCategoryFragment extends BaseSupportLazyFragment implements SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, IShopCategoryView, DuringDateSelectView.OnDuringDateSelectListener {

    private ShopCategoryPresenter mPresenter;

    private String shopId;
    private String shopName;
    /**
     * Only the starting range from the arguments; once the selector is set, the current range is
     * read from it, not from these fields.
     */
    private Date startDate;
    private Date endDate;

    private DuringDateSelectView layout_select_during_date;
    private TextView tv_total_amount; // 菜价合计
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private LinearLayout ll_footer;
    // 无数据提示
    protected EmptyLayout mEmptyLayout;

    private PurchaseAmountCategoryAdapter mAdapter;

    public ShopCategoryFragment() {
    }

    public static ShopCategoryFragment newInstance(String shopId, String shopName, Date startDate, Date endDate) {
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putString("shop_name", shopName);
        args.putSerializable("startDate", startDate);
        args.putSerializable("endDate", endDate);
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pa_shop_category;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
            shopName = bundle.getString("shop_name");
            startDate = (Date) bundle.getSerializable("startDate");
            endDate = (Date) bundle.getSerializable("endDate");
            // A missing date defaults to now, so the range starts and ends today. If there are no
            // arguments at all, both dates stay null when passed to the selector.
            if (startDate == null) {
                startDate = new Date();
            }

            if (endDate == null) {
                endDate = new Date();
            }
        }

    }

    @Override
    protected void initView() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        layout_select_during_date.setStartDate(startDate);
        layout_select_during_date.setEndDate(endDate);
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mListView = (ListView) mFinder.find(R.id.listview);

        // Only pulls from the top are enabled, matching the direction check in onRefresh.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new PurchaseAmountCategoryAdapter(_mActivity);
        mListView.setAdapter(mAdapter);

        buildEmptyLayout();

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 构建无数据提示控件
     */
    protected void buildEmptyLayout() {
        // The empty and error states are attached to the refresh layout, so they cover the whole
        // list area.
        mEmptyLayout = new EmptyLayout(_mActivity, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_detail_category_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying after an error goes through the same delayed load as the first load.
                loadData();
            }
        });
    }

    private void loadData() {
        // The Handler posts to the thread that calls loadData; after 300 ms the spinner is turned
        // on before the request, so onLoadFinished or onLoadError can turn it off.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopCategories(false);
            }
        }, 300);
    }

    @Override
    protected void process() {
        // The presenter must exist before loadData, because the posted runnable calls it.
        mPresenter = new ShopCategoryPresenter(this, shopId, shopName);

        loadData();
    }

    @Override
    public Date getStartDate() {
        // Reads from the selector, so a range the user picked replaces the one from the arguments.
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public void renderData(ShopCategoryPurchaseAmountList result) {
        String amountTotal = result.getAmountTotal();
        // A null or empty total shows as "--" before formatting.
        if (TextUtils.isEmpty(amountTotal)) {
            amountTotal = "--";
        }
        tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(amountTotal));

        mAdapter.setDatas(result.getCategoryList());

        // After the new list is set, onLoadFinished decides between the list and the empty
        // message.
        onLoadFinished();
    }

    @Override
    public void onPermissionDenied() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            // Permission denial clears the list, so showEmpty then shows the empty message.
            mAdapter.setDatas(null);
        }
        showEmpty();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return _mActivity;
    }

    private void showEmpty() {
        // An empty adapter shows the empty message; otherwise both the empty and error states are
        // hidden so the list is visible.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // Once views are built, an error clears the list and shows the error view with its retry
        // button; before that, only a toast with the error message is shown.
        if (mAdapter != null && mEmptyLayout != null) {
            mAdapter.setDatas(null);
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(_mActivity, error.getMsg());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads at once, without the delay in loadData, since the layout already
        // shows its spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopCategories(false);
        }
    }

    /**
     * The dates passed in are not used; the presenter reads the new range back through
     * getStartDate and getEndDate.
     */
    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // 重新加载页面
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header view, so the position maps straight to the adapter index.
        CategoryCost category = mAdapter.getItem(position);
        mPresenter.onCategoryCostClick(category);
    }
}
