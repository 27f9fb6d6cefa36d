/*
 * Shows one shop's department usage for a single chosen day, with a day total above the department
 * list. newInstance stores the shop id, the shop name and an optional date as a DateUtils.ymd
 * string. initPreProperty parses them back, initView seeds the date selector, and process creates
 * the presenter and starts the first load. The presenter is handed this fragment as its view, so
 * the shop id, the name and the selector's date are read back through its getters. Each result
 * arrives in setShopDepartUseInfo or onLoadError, which show either the department list or the
 * EmptyLayout page; date picks, retry taps and top pulls all reload through loadData.
 */
package com.peldadex.manager.ui.home.usedetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;
import com.peldadex.manager.ui.home.usedetail.activity.DepartUseDailyDetailActivity;
import com.peldadex.manager.ui.home.usedetail.iview.IShopUseDetailDailyView;
import com.peldadex.manager.ui.home.usedetail.presenter.ShopUseDetailDailyPresenter;
import com.peldadex.manager.ui.home.usedetail.view.ShopDepartUseDetailView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 门店领用明细 — 当日明细
 *
 */
public class ShopUseDetailDailyFragment extends BaseFragment implements
        IShopUseDetailDailyView, TopLeftDateSelectView.OnDateSelectListener, ShopDepartUseDetailView.ClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    /**门店Id*/
    private String shopId;
    /**门店名称*/
    private String shopName;
    /**选中的时间*/
    private Date selectedDate = null;

    /**日期选择布局*/
    private TopLeftDateSelectView layout_select_date;
    /**列表刷新组件*/
    private SwipyRefreshLayout srl_shop_category_list;
    /**领用总金额*/
    private TextView tv_total_amount;
    /**部门领用明细布局*/
    private ShopDepartUseDetailView layout_shop_category_detail;
    /**空页面与错误提示布局*/
    private EmptyLayout mEmptyLayout;

    /**业务处理层*/
    private ShopUseDetailDailyPresenter mPresenter;

    /**
     * 当日明细
     *
     * @param shopId 门店Id
     * @param shopName 门店名称
     * @param selectedDate 选中的日期
     */
    public static ShopUseDetailDailyFragment newInstance(String shopId, String shopName, Date selectedDate) {
        // Arguments hold only strings, so the date is formatted with DateUtils.ymd here and parsed
        // back with the same pattern in initPreProperty; only what that pattern keeps survives the
        // round trip.
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        // A null date leaves the key absent, so getString returns null, TextUtils.isEmpty is true,
        // and selectedDate stays null.
        if (selectedDate != null) {
            bundle.putString("selectedDate", DateUtils.formatDate(selectedDate, DateUtils.ymd));
        }
        ShopUseDetailDailyFragment fragment = new ShopUseDetailDailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        shopId = getArguments().getString("shop_id");
        shopName = getArguments().getString("shop_name");
        String date = getArguments().getString("selectedDate");
        if (!TextUtils.isEmpty(date)) {
            selectedDate = DateUtils.parse2Date(date, DateUtils.ymd);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depart_use_detail_daily;
    }

    @Override
    protected void initView() {
        layout_select_date = (TopLeftDateSelectView) mFinder.find(R.id.layout_select_date);
        srl_shop_category_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_category_list);
        srl_shop_category_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        // The selector is only overridden when a date was passed; otherwise it keeps whatever date
        // it starts with.
        if (selectedDate != null) {
            layout_select_date.setSelectDate(selectedDate);
        }

        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);

        layout_shop_category_detail = (ShopDepartUseDetailView) mFinder.find(R.id.layout_shop_category_detail);
        // The day total is written to tv_total_amount instead, while the period fragment passes
        // true here.
        layout_shop_category_detail.setShowShopAmountTotal(false); // 设置不显示门店领用总金额
        // Must run after srl_shop_category_list is found, because the EmptyLayout is built around
        // that view.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_shop_category_detail.setClickListener(this);
        layout_select_date.setOnDateSelectListener(this);
        srl_shop_category_list.setOnRefreshListener(this);
    }

    /**
     * 构造空页面及异常提示页面
     */
    protected void buildEmptyLayout() {
        // The empty and error pages are tied to the refresh layout, so they take the list's place.
        mEmptyLayout = new EmptyLayout(getContext(), srl_shop_category_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.shop_depart_use_empty));
        // 设置异常页面点击重新加载的监听接口
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry takes the direct path without the delayed pull-refresh spinner.
                loadData(false); // 加载数据
            }
        });
    }

    /**
     * 业务处理层发起加载"当日领用明细"请求
     *
     * @param showLoading 是否显示下拉刷新进度
     */
    private void loadData(boolean showLoading) {
        // When showLoading is true, the spinner is turned on and the load starts 300 ms later; the
        // presenter then gets false, while the direct path passes true, so the presenter always
        // receives the opposite of showLoading.
        if (showLoading) {
            // new Handler() uses the looper of the calling thread, so the Runnable runs on the
            // thread that called loadData.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    srl_shop_category_list.setRefreshing(true); // 显示下拉刷新进度
                    mPresenter.loadDepartUseDetailDaily(false); // 业务处理层执行加载
                }
            }, 300);
        } else {
            mPresenter.loadDepartUseDetailDaily(true); // 业务处理层执行加载
        }
    }

    @Override
    protected void process() {
        // loadData needs mPresenter, which exists only from this point, so no load can start
        // before process.
        mPresenter = new ShopUseDetailDailyPresenter(getCpxActivity(), this);
        loadData(false); // 加载数据
    }

    @Override
    public Date getSelectDate() {
        // The live selector value is returned rather than selectedDate, which only seeds the
        // selector; a date the user picks therefore wins.
        return layout_select_date.getSelectDate(); // 返回日期选择布局中选中的日期
    }

    @Override
    public void setShopDepartUseInfo(ShopUseDetailResponse.DepartUseDetailDailyData shopPurchaseAmountList) {
        // The spinner is stopped first, whichever branch follows.
        srl_shop_category_list.setRefreshing(false); // 隐藏下拉刷新进度
        // A null response and a null or empty department list both lead to the same empty page;
        // INVISIBLE hides the detail view but keeps its space.
        if (shopPurchaseAmountList == null) {
            layout_shop_category_detail.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty(); // 显示空提示页面
        } else {
            List<DepartmentUse> shopList = shopPurchaseAmountList.getDepartmentList();
            if ((shopList == null) || (shopList.size() == 0)) {
                layout_shop_category_detail.setVisibility(View.INVISIBLE);
                mEmptyLayout.showEmpty(); // 显示空提示页面
            } else {
                layout_shop_category_detail.setVisibility(View.VISIBLE);
                // Both pages are hidden because the previous attempt may have shown either one.
                mEmptyLayout.hideEmpty();
                mEmptyLayout.hideError();
                layout_shop_category_detail.setShopDepartUseInfo(shopPurchaseAmountList); // 显示当日领用明细数据
                // The total comes straight from the response string, without formatting.
                tv_total_amount.setText(shopPurchaseAmountList.getAmountTotal()); // 设置领用总金额
            }
        }
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    /**
     * Left empty: the spinner is handled by onLoadFinished and by the data and error callbacks.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        srl_shop_category_list.setRefreshing(false); // 隐藏下拉刷新进度
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        srl_shop_category_list.setRefreshing(false); // 隐藏下拉刷新进度
        layout_shop_category_detail.setVisibility(View.INVISIBLE);
        // The message is set before showError so the error page shows the text from this failure.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg); // 显示错误提示页面
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public void onDateSelect(Date selectDate) {
        // The picked date is not passed on; the presenter reads it back through getSelectDate.
        loadData(false); // 重新加载数据
    }

    @Override
    public void onClickItem(DepartmentUse departmentUse) {
        // The detail page gets the selector's current date, which is the same one the last load
        // used.
        DepartUseDailyDetailActivity.startPage(getCpxActivity(), getShopId(), getShopName(),
                getSelectDate(), departmentUse.getId(), departmentUse.getName());
    }

    @Override
    public void onClickTotalAmount() {
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; the bottom direction is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadData(true); // 下拉刷新时，重新加载数据
        }
    }
}
