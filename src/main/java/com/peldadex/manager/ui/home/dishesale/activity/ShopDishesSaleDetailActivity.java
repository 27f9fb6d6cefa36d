/*
 * Lists one shop's dish sales for a date range, with category totals, a category and sort filter,
 * a search entry and a tap-through to cost detail. process seeds the range picker from the launch
 * extras and asks ShopDishesSaleDetailPresenter to load. Results come back in pieces through
 * onLoadCategoryList, onLoadDishesList, setAmount and onLoadComplete, or through onLoadError. Date
 * changes and retry call loadDataFromServer, while sort and category changes call loadFilterInfo.
 * Destroying the screen empties DishesSaleCache, the shared list used for local search.
 */
package com.peldadex.manager.ui.home.dishesale.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishesale.DishesSaleCache;
import com.peldadex.manager.ui.home.dishesale.adapter.ShopDishesSaleDetailAdapter;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleDetailView;
import com.peldadex.manager.ui.home.dishesale.presenter.ShopDishesSaleDetailPresenter;
import com.peldadex.manager.ui.home.dishesale.view.ShopDishesSaleDetailListFilterView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class ShopDishesSaleDetailActivity extends HomePermissionCloseableBasePageActivity implements IShopDishesSaleDetailView, DuringDateSelectView.OnDuringDateSelectListener, ShopDishesSaleDetailListFilterView.OnFilterChangedListener, CpxOnRvItemClickListener {
    private DuringDateSelectView layout_select_during_date;
    private ShopDishesSaleDetailListFilterView layout_filter;
    private LinearLayout layout_content;
    private LinearLayout ll_search;
    private TextView tv_category_sale_amount;
    private TextView tv_category_discount_amount;
    private TextView tv_category_business_amount;
    private RecyclerView rv_dishes;
    /**
     * Covers only the dish list, for a filter that yields no dishes.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Covers the whole content area, both for load errors and for a range with no categories.
     */
    private EmptyLayout mErrorLayout;
    private ShopDishesSaleDetailAdapter mAdapter;
    private ShopDishesSaleDetailPresenter mPresenter;

    /**
     * isStartAnim picks between the normal start and the no-animation start; dates travel as
     * DateUtils.ymd text and are parsed back with the same pattern.
     */
    public static void startPage(Activity from, String shopId, String shopName, Date startDate, Date endDate, boolean isStartAnim) {
        Intent intent = new Intent(from, ShopDishesSaleDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        intent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
        if (isStartAnim) {
            AppUtils.startActivity(from, intent);
        } else {
            AppUtils.startActivityNoAnimation(from, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_dishes_sale_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The shop name from the launch intent becomes the toolbar title; a launch without it
        // passes null.
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list held by the shared DishesSaleCache instance once this screen is
        // destroyed.
        DishesSaleCache.getInstance().clear();
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        layout_filter = (ShopDishesSaleDetailListFilterView) mFinder.find(R.id.layout_filter);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        tv_category_sale_amount = (TextView) mFinder.find(R.id.tv_category_sale_amount);
        tv_category_discount_amount = (TextView) mFinder.find(R.id.tv_category_discount_amount);
        tv_category_business_amount = (TextView) mFinder.find(R.id.tv_category_business_amount);
        rv_dishes = (RecyclerView) mFinder.find(R.id.rv_dishes);

        // The adapter is built here because buildEmptyLayout needs rv_dishes and setViewListener
        // needs mAdapter.
        mAdapter = new ShopDishesSaleDetailAdapter(rv_dishes);
        ViewUtils.setLayoutManager(getCpxActivity(), LinearLayoutManager.VERTICAL, rv_dishes, false);
        rv_dishes.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        layout_filter.setOnFilterChangedListener(this);
        // Search opens with the shop and the dates currently in the picker, not the launch dates.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDishesSaleDetailSearchActivity.startPage(getCpxActivity(), getShopId(), getShopName(), getStartDate(), getEndDate());
            }
        });
        mAdapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopDishesSaleDetailPresenter(this);

        // Launch dates go into the picker before the first load, since getStartDate and getEndDate
        // read the picker.
        layout_select_during_date.setStartDate(getBundleStartDate());
        layout_select_during_date.setEndDate(getBundleEndDate());
        layout_select_during_date.setFreeSelectEndDate(true);
        mPresenter.loadDataFromServer();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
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
    public Date getBundleStartDate() {
        // A missing or empty extra falls back to yesterday via DateUtils.addDay; the end date
        // below does the same.
        String startDateStr = getIntent().getStringExtra("startDate");
        if (TextUtils.isEmpty(startDateStr)) {
            return DateUtils.addDay(new Date(), -1);
        } else {
            return DateUtils.parse2Date(startDateStr, DateUtils.ymd);
        }
    }

    @Override
    public Date getBundleEndDate() {
        String endDateStr = getIntent().getStringExtra("endDate");
        if (TextUtils.isEmpty(endDateStr)) {
            return DateUtils.addDay(new Date(), -1);
        } else {
            return DateUtils.parse2Date(endDateStr, DateUtils.ymd);
        }
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // The error view belongs to layout_content, so the category totals and the list are hidden
        // together.
        mErrorLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadComplete() {
        // Hides the empty and error views of both layouts and shows the content; an empty state
        // shown before this call is hidden again.
        layout_content.setVisibility(View.VISIBLE);
        mEmptyLayout.hideEmpty();
        mErrorLayout.hideError();
        mErrorLayout.hideEmpty();
    }

    @Override
    public void onLoadCategoryList(List<ShopSaleCategoryInfo> categoryList) {
        // No categories means no data for the range, so the whole content is hidden behind
        // mErrorLayout's empty message rather than just the list.
        if (categoryList == null || categoryList.size() == 0) {
            mErrorLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        } else {
            // Only a non-empty list is handed to the filter; an empty result leaves the filter's
            // previous categories in place.
            mErrorLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
            layout_filter.setCategoryList(categoryList);
        }
    }

    @Override
    public void onLoadDishesList(List<ShopSaleDishesInfo> dishesList) {
        // An empty dish list hides only the recycler view, leaving the totals and filter in view;
        // the adapter keeps its previous rows underneath.
        if (dishesList == null || dishesList.size() == 0) {
            mEmptyLayout.showEmpty();
            rv_dishes.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.hideEmpty();
            rv_dishes.setVisibility(View.VISIBLE);
            mAdapter.setDatas(dishesList);
        }
    }

    @Override
    public ShopDishesSaleDetailListFilterView getFilterView() {
        return layout_filter;
    }

    @Override
    public void setAmount(String saleAmount, String discountAmount, String businessAmount) {
        // Amounts arrive as preformatted strings and are shown unchanged.
        tv_category_sale_amount.setText("" + saleAmount);
        tv_category_discount_amount.setText("" + discountAmount);
        tv_category_business_amount.setText("" + businessAmount);
    }


    protected void buildEmptyLayout() {
        // Both layouts need layout_content and rv_dishes, so this runs at the end of initViews;
        // only this layout gets a retry handler, which reloads from the server.
        mErrorLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mErrorLayout.setEmptyMessage("该日期范围内,没有任何菜品销售数据");
        mErrorLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadDataFromServer();
            }
        });

        // This layout has no retry listener; it only shows the empty message, since onLoadError
        // goes to mErrorLayout.
        mEmptyLayout = new EmptyLayout(getCpxActivity(), rv_dishes);
        mEmptyLayout.setEmptyMessage("没有任何菜品销售数据");
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The passed dates are not used; the reload relies on the picker's current range.
        mPresenter.loadDataFromServer();
    }

    @Override
    public void onSortChange() {
        // Sort and category changes go to loadFilterInfo instead of a full server reload.
        mPresenter.loadFilterInfo();
    }

    @Override
    public void onCategoryChange() {
        mPresenter.loadFilterInfo();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Only dishes with a cost card set open the cost detail page, with this screen's shop and
        // current range; taps on other dishes do nothing.
        ShopSaleDishesInfo dishesInfo = mAdapter.getItem(position);
        if (dishesInfo != null && dishesInfo.isSettingCostCard()) {
            ShopDishesSaleCostDetailActivity.startPage(this, getShopId(), getShopName(), getStartDate(), getEndDate(), dishesInfo.getId());

        }
    }

}
