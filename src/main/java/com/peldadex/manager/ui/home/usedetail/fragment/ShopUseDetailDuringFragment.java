/*
 * Shows one shop's department usage over a start-to-end date range. The shop total is drawn inside
 * ShopDepartUseDetailView. The shop id, name and both Date values travel as Bundle arguments and
 * seed the range selector in initView. process only creates the presenter, so the first load is
 * triggered by onHiddenChanged when the fragment is shown, and only while isLoadedInfo is false.
 * isLoadedInfo turns true only after a non-empty department list arrives, so an empty or failed
 * result is tried again on the next show. After that, range picks, retry taps and top pulls reload
 * through loadData, and a tapped department opens the period detail page.
 */
package com.peldadex.manager.ui.home.usedetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;
import com.peldadex.manager.ui.home.usedetail.activity.DepartUseDuringDetailActivity;
import com.peldadex.manager.ui.home.usedetail.iview.IShopUseDetailDuringView;
import com.peldadex.manager.ui.home.usedetail.presenter.ShopUseDetailDuringPresenter;
import com.peldadex.manager.ui.home.usedetail.view.ShopDepartUseDetailView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 门店领用明细 — 期间明细
 *
 */
public class ShopUseDetailDuringFragment extends BaseFragment implements
        IShopUseDetailDuringView, DuringDateSelectView.OnDuringDateSelectListener, ShopDepartUseDetailView.ClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    /**门店Id*/
    private String shopId;
    /**门店名称*/
    private String shopName;
    /**开始日期*/
    private Date startDate;
    /**结束日期*/
    private Date endDate;

    /**日期选择布局*/
    private DuringDateSelectView layout_select_during_date;
    /**列表刷新组件*/
    private SwipyRefreshLayout srl_shop_category_list;
    /**部门领用明细布局*/
    private ShopDepartUseDetailView layout_shop_category_detail;
    /**空页面与错误提示布局*/
    private EmptyLayout mEmptyLayout;

    /**业务处理层*/
    private ShopUseDetailDuringPresenter mPresenter;

    /**是否已经加载过期间数据*/
    private boolean isLoadedInfo;

    /**
     * 门店领用明细 期间详情构造函数
     *
     * @param shopId 门店Id
     * @param shopName 门店名称
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    public static ShopUseDetailDuringFragment newInstance(String shopId, String shopName, Date startDate, Date endDate) {
        // Unlike the daily fragment, the dates are stored as Serializable Date objects, so no
        // format round trip is needed; null dates are stored as they are.
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        bundle.putSerializable("startDate", startDate);
        bundle.putSerializable("endDate", endDate);
        ShopUseDetailDuringFragment fragment = new ShopUseDetailDuringFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        shopId = getArguments().getString("shop_id");
        shopName = getArguments().getString("shop_name");
        // The cast gives null when a date was never put in the arguments.
        startDate = (Date) getArguments().getSerializable("startDate");
        endDate = (Date) getArguments().getSerializable("endDate");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depart_use_detail_during;
    }

    @Override
    protected void initView() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        srl_shop_category_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_category_list);
        srl_shop_category_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        layout_shop_category_detail = (ShopDepartUseDetailView) mFinder.find(R.id.layout_shop_category_detail);
        // true here, so the detail view shows the shop total itself; this layout has no separate
        // total TextView.
        layout_shop_category_detail.setShowShopAmountTotal(true); // 设置显示门店领用总金额
        // Only the starting range is set; later loads read the selector through getStartDate and
        // getEndDate.
        layout_select_during_date.setStartDate(startDate); // 设置默认的开始日期
        layout_select_during_date.setEndDate(endDate); // 设置默认的结束日期

        // Must follow the lookup of srl_shop_category_list, which the EmptyLayout wraps.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_shop_category_detail.setClickListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
        srl_shop_category_list.setOnRefreshListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.d("onHiddenChanged->" + hidden);
        if (!hidden && !isLoadedInfo && mPresenter != null) {
            loadData(false);
        }
    }

    /**
     * 构造空页面及异常提示页面
     */
    protected void buildEmptyLayout() {
        // The empty and error pages take the place of the refresh layout.
        mEmptyLayout = new EmptyLayout(getContext(), srl_shop_category_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.shop_depart_use_empty));
        // 设置异常页面点击重新加载的监听接口
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry loads directly, with no delayed spinner.
                loadData(false); // 加载数据
            }
        });
    }

    /**
     * 加载"期间领用"信息
     *
     * @param showLoading 是否显示下拉刷新进度
     */
    private void loadData(boolean showLoading) {
        // With showLoading, the spinner appears after 300 ms and the presenter gets false; the
        // direct path sends true, the opposite of showLoading.
        if (showLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    srl_shop_category_list.setRefreshing(true); // 显示下拉刷新进度
                    mPresenter.loadDepartUseDetailDuring(false); // 业务处理层发起加载
                }
            }, 300);
        } else {
            mPresenter.loadDepartUseDetailDuring(true); // 业务处理层发起加载
        }
    }

    @Override
    protected void process() {
        // No load starts here; the first load comes from onHiddenChanged, or earlier from a range
        // pick, refresh or retry.
        mPresenter = new ShopUseDetailDuringPresenter(getCpxActivity(), this);
    }

    @Override
    public Date getStartDate() {
        // The selector holds the current range, so the values given to newInstance only count
        // until the user changes them.
        return layout_select_during_date.getStartDate(); // 获取日期选择布局中的开始时间
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate(); // 获取日期选择布局中的结束时间
    }

    @Override
    public void setShopDepartUseDuringInfo(ShopUseDetailResponse.DepartUseDetailDailyData shopPurchaseAmountList) {
        // The spinner is cleared before the branches so every outcome stops it.
        srl_shop_category_list.setRefreshing(false); // 隐藏下拉刷新进度
        // A null response and a null or empty list both show the empty page and leave isLoadedInfo
        // false, so the next show loads again.
        if (shopPurchaseAmountList == null) {
            layout_shop_category_detail.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty(); // 显示空提示页面
        } else {
            List<DepartmentUse> shopList = shopPurchaseAmountList.getDepartmentList();
            if ((shopList == null) || (shopList.size() == 0)) {
                layout_shop_category_detail.setVisibility(View.INVISIBLE);
                mEmptyLayout.showEmpty(); // 显示空提示页面
            } else {
                // Set only here, so only a non-empty result stops onHiddenChanged from reloading.
                isLoadedInfo = true;
                layout_shop_category_detail.setVisibility(View.VISIBLE);
                // Both pages are hidden because an earlier attempt may have left either one
                // visible.
                mEmptyLayout.hideEmpty();
                mEmptyLayout.hideError();
                layout_shop_category_detail.setShopDepartUseInfo(shopPurchaseAmountList); // 显示期间领用明细数据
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
        // An error leaves isLoadedInfo as it was, so onHiddenChanged retries while nothing has
        // been loaded.
        srl_shop_category_list.setRefreshing(false); // 隐藏下拉刷新进度
        layout_shop_category_detail.setVisibility(View.INVISIBLE);
        // The message is set before showError so the page shows this failure's text.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg); // 显示错误提示页面
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // Both dates are ignored here; the presenter reads the range back through getStartDate and
        // getEndDate.
        loadData(false);
    }

    @Override
    public void onClickItem(DepartmentUse departmentUse) {
        // The detail page gets the department's id, name and warehouse name plus the selector's
        // current range, the same range the list was loaded for.
        DepartUseDuringDetailActivity.launchActivity(getCpxActivity(), getShopId(), getShopName(),
                departmentUse.getId(), departmentUse.getName(), departmentUse.getWarehouseName(),
                getStartDate(), getEndDate());
    }

    @Override
    public void onClickTotalAmount() {
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; pulls from the bottom do nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadData(true); // 下拉刷新时，重新加载数据
        }
    }
}
