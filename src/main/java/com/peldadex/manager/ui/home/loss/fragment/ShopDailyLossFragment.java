/*
 * Displays one shop's loss report for a chosen date: a total amount, a list of lost articles under
 * a header row, pull-down refresh, a date selector, and an empty or error layout. newInstance
 * packs the shop id and start date into the arguments. process reads them back, presets the date
 * view, creates the presenter and asks for the first load. The date is not handed to the
 * presenter; getCurrentData exposes the date view's selection through the view interface. Results
 * come back through renderLossDailyData, onLoadError or onPermissionDenied, which update the rows,
 * the header visibility and the empty state. process and all callbacks use views found in
 * initView.
 */
package com.peldadex.manager.ui.home.loss.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportFragment;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.LossDailyResponse;
import com.peldadex.manager.ui.home.loss.adapter.LossArticleItemAdapter;
import com.peldadex.manager.ui.home.loss.iview.IShopLossDailyView;
import com.peldadex.manager.ui.home.loss.presenter.ShopDailyLossPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 
 * 门店日报损
 * 
 *
 */
@SuppressLint("InflateParams")
public class ShopDailyLossFragment extends BaseSupportFragment implements SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
  IShopLossDailyView, TopLeftDateSelectView.OnDateSelectListener {
    
    /** 门店报损信息列表数据Adapter */
    private LossArticleItemAdapter mAdapter;
    
    private ListView mListView;
    
    /** 下拉刷新 */
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /** 空布局 */
    protected EmptyLayout mEmptyLayout;
    /** 头View */
    private View mHeaderView;
    
    /**
     * Created only in process. Refresh, date selection and retry all call it, so they need process
     * to have run first.
     */
    private ShopDailyLossPresenter mPresenter;
    
    private TextView tv_total_amount;
    
    private TopLeftDateSelectView layout_select_date;
    
    /** * 自定义Fragment参数，并实例化传递参数的Fragment */
    public static ShopDailyLossFragment newInstance(String shopId, Date date) {
        // The keys shop_id and date must match those read in process.
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putSerializable("date", date);
        ShopDailyLossFragment fragment = new ShopDailyLossFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        
        return R.layout.fragment_shop_daily_loss;
    }
    
    @Override
    protected void initView() {
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        layout_select_date = (TopLeftDateSelectView) mFinder.find(R.id.layout_select_date);
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mListView = (ListView) mFinder.find(R.id.listview);
        
        // 设置下拉刷新
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        
        // Inflated with no parent, which the InflateParams suppression covers. It stays hidden
        // until rendered data has at least one article.
        mHeaderView = LayoutInflater.from(_mActivity).inflate(R.layout.view_item_loss_articleinfo_header, null);
        ViewUtils.hideView(mHeaderView);
        // Added before setAdapter, as ListView requires on older platform versions.
        mListView.addHeaderView(mHeaderView);
        
        mAdapter = new LossArticleItemAdapter(_mActivity);
        mListView.setAdapter(mAdapter);
        // Built after mSwipeRefreshLayout is found, because the empty layout wraps it.
        buildEmptyLayout();
        
    }
    
    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_date.setOnDateSelectListener(this);
        mListView.setOnItemClickListener(this);
    }
    
    /**
     * 绑定空布局
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(_mActivity, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view reloads through the same delayed path as a
                // date change.
                loadData();
            }
        });
    }
    
    private void loadData() {
        // Waits 300 ms, then shows the spinner and requests a non-initial load (false), as pull
        // refresh does. process passes true for the first load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getDailyLossInfo(false);
            }
        }, 300);
    }
    
    @Override
    protected void process() {
        Bundle args = getArguments();
        String shopId = "";
        Date date = null;
        // Without arguments the shop id stays empty and the date view keeps its default date.
        if (args != null) {
            shopId = args.getString("shop_id");
            date = (Date) args.getSerializable("date");
        }
        if (date != null) {
            layout_select_date.setSelectDate(date);
        }
        mPresenter = new ShopDailyLossPresenter(this, shopId);
        mPresenter.getDailyLossInfo(true);
    }
    
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only top-edge pulls reload, which matches the TOP direction set in initView.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getDailyLossInfo(false);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    
    @Override
    public void onDateSelect(Date selectDate) {
        // The selected date is not passed on; getCurrentData reports the date view's current value
        // when the load runs.
        loadData();
    }
    
    @Override
    public void onPermissionDenied() {
        // Clears the rows and hides the header so no earlier data stays visible, then shows the
        // empty layout.
        mSwipeRefreshLayout.setRefreshing(false);
        ViewUtils.hideView(mHeaderView);
        if (mAdapter != null) {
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
        // Stops the spinner and shows or hides the empty layout depending on whether the adapter
        // now has rows.
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }
    
    @Override
    public void onLoadError(NetWorkError error) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }
    
    @Override
    public void renderLossDailyData(LossDailyResponse.LossDailyResponseData data) {
        // A missing or empty total is shown as -- instead of a blank.
        if (!TextUtils.isEmpty(data.getLossCount())) {
            tv_total_amount.setText(data.getLossCount());
        }
        else {
            tv_total_amount.setText("--");
        }
        mAdapter.setDatas(data.getArticleList());
        // The header is shown only when the article list has entries.
        if (CommonUtils.isEmpty(data.getArticleList())) {
            ViewUtils.hideView(mHeaderView);
        }
        else {
            ViewUtils.showView(mHeaderView);
        }
        
        // Reuses onLoadFinished to stop the spinner and update the empty layout.
        onLoadFinished();
    }
    
    @Override
    public Date getCurrentData() {
        return layout_select_date.getSelectDate();
    }
    
    @Override
    public FragmentActivity getCpxActivity() {
        return _mActivity;
    }
    
    /**
     * 显示空布局
     */
    private void showEmpty() {
        // The empty view shows only when the adapter has no rows. Otherwise both the empty view
        // and the error view are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        }
        else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }
    
    /**
     * 显示错误信息
     */
    public void showError(NetWorkError error) {
        // Clears the rows and shows the error view with its retry button. If there is no adapter
        // or no empty layout, it shows a short toast with the error message instead.
        ViewUtils.hideView(mHeaderView);
        if (mAdapter != null && mEmptyLayout != null) {
            mAdapter.setDatas(null);
            mEmptyLayout.showError(error);
        }
        else {
            ToastUtils.showShort(_mActivity, error.getMsg());
        }
    }
    
}
