/*
 * Shows the gross profit detail of one dish in one shop over a selectable date range, as a dish
 * info block above a line chart. The launcher passes the shop, the dish and the start and end
 * dates as intent extras. process seeds the range picker from those extras and asks
 * ShopDishesSaleCostDetailPresenter to load. The activity implements the view interface that the
 * presenter is built with, so it exposes shop, dish and date getters and receives results through
 * onLoadComplete or onLoadError. Changing the range or tapping retry repeats the same load.
 */
package com.peldadex.manager.ui.home.dishesale.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.DishesSaleChartData;
import com.peldadex.manager.bean.statistic.dishessale.DishesSaleGrossProfitChartModel;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishessale.ShopDishesSaleCostDetailResponse;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleCostDetailView;
import com.peldadex.manager.ui.home.dishesale.presenter.ShopDishesSaleCostDetailPresenter;
import com.peldadex.manager.ui.home.dishesale.view.ShopDishesSaleCostDetailDishView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class ShopDishesSaleCostDetailActivity extends HomePermissionCloseableBasePageActivity implements IShopDishesSaleCostDetailView, DuringDateSelectView.OnDuringDateSelectListener {
    private ScrollView layout_content;
    private DuringDateSelectView layout_select_during_date;
    private ShopDishesSaleCostDetailDishView view_dish_info;
    private TextView tv_chart_title;
    private MonthCompareLineChartView view_chart;
    private EmptyLayout mEmptyLayout;
    private ShopDishesSaleCostDetailPresenter mPresenter;

    /**
     * Dates are passed as text formatted with DateUtils.ymd and are parsed back with the same
     * pattern in getBundleStartDate and getBundleEndDate, so both sides must keep using that
     * pattern.
     */
    public static void startPage(Activity from, String shopId, String shopName, Date startDate, Date endDate, String dishesId) {
        Intent intent = new Intent(from, ShopDishesSaleCostDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
        intent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
        intent.putExtra("cost_card_dishes", dishesId);
        AppUtils.startActivity(from, intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.shop_dishes_sale_cost_detail_title, -1, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_dishes_sale_cost_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        layout_content = (ScrollView) mFinder.find(R.id.layout_content);
        view_dish_info = (ShopDishesSaleCostDetailDishView) mFinder.find(R.id.view_dish_info);
        tv_chart_title = (TextView) mFinder.find(R.id.tv_chart_title);
        view_chart = (MonthCompareLineChartView) mFinder.find(R.id.view_chart);
        // Sets the chart marker's label to gross profit.
        view_chart.setMarkerViewTypeName("毛利:");
        // Must run after layout_content is found, because the empty layout is attached to it.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);

    }

    @Override
    protected void process() {
        // The presenter is created before the dates are set and loaded; the retry and date
        // listeners use mPresenter only when they fire.
        mPresenter = new ShopDishesSaleCostDetailPresenter(this);

        // The picker is given the launch dates before loading, because getStartDate and getEndDate
        // read them back from the picker rather than from the intent.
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
        // A missing or empty extra falls back to yesterday via DateUtils.addDay.
        String startDateStr = getIntent().getStringExtra("startDate");
        if (TextUtils.isEmpty(startDateStr)) {
            return DateUtils.addDay(new Date(), -1);
        } else {
            return DateUtils.parse2Date(startDateStr, DateUtils.ymd);
        }
    }

    @Override
    public Date getBundleEndDate() {
        // Same fallback as the start date, so a launch without dates shows a one-day range for
        // yesterday.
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
    public String getDishesId() {
        return getIntent().getStringExtra("cost_card_dishes");
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // INVISIBLE hides the content but keeps its space in the layout.
        mEmptyLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadComplete(ShopDishesSaleCostDetailResponse.ShopDishesSaleCostDetailResponseData data) {
        // Any earlier error is cleared first; a missing chart model counts as no data at all, so
        // the dish block is not shown either.
        mEmptyLayout.hideError();
        if (data.getChartModel() == null) {
            layout_content.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        } else {
            layout_content.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            view_dish_info.setData(data);
            DishesSaleGrossProfitChartModel chartModel = data.getChartModel();
            if (chartModel != null) {
                // Fills the three format slots of the title resource with the chart title, start
                // time and end time, in that order.
                String title = String.format(ResourceUtils.getString(R.string.shop_dishes_sale_cost_detail_chart_title),
                        "" + chartModel.getTitle(), "" + chartModel.getStartTime(), "" + chartModel.getEndTime());
                tv_chart_title.setText(title);
                List<DishesSaleChartData> chartList = chartModel.getList();
                // A null chart list leaves whatever the chart showed before.
                if (chartList != null) {
                    view_chart.setData(chartList);
                }
            }
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mEmptyLayout.setEmptyMessage("该日期范围内,没有任何菜品销售数据");
        // Retry reloads with the dates currently in the picker.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The passed dates are not used here; the reload relies on the picker, which getStartDate
        // and getEndDate read.
        mPresenter.loadDataFromServer();
    }

}
