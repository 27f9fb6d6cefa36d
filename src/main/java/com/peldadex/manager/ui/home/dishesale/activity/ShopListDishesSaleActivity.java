/*
 * Lists dish sales income per shop for a chosen date range, with a grand total in a header,
 * starting from yesterday as both start and end date. loadData waits 300 ms, shows the refresh
 * spinner and asks the presenter for data. A successful result arrives in renderIncomeData, which
 * fills the header and list and then calls onLoadFinished; a failure arrives in onLoadError. The
 * toolbar title stays blank and the header stays hidden until the first load finishes. Changing
 * the date range, tapping the error retry button and receiving a no-permission event all go back
 * through loadData.
 */
package com.peldadex.manager.ui.home.dishesale.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.dishesale.adapter.ShopListDishesSaleAdapter;
import com.peldadex.manager.ui.home.dishesale.iview.IShopListDishesSaleView;
import com.peldadex.manager.ui.home.dishesale.presenter.ShopListDishesSalePresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 门店列表页面
 */
public class ShopListDishesSaleActivity extends BasePagerActivity implements IShopListDishesSaleView, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {
    /**
     * Holds the selected range. getStartDate and getEndDate read it, so each load uses whatever
     * range is shown at that moment.
     */
    private DuringDateSelectView layout_select_during_date;
    private TextView tv_total_amount;

    private ListView mListView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ShopListDishesSaleAdapter mAdapter;
    protected EmptyLayout mEmptyLayout;
    private ShopListDishesSalePresenter mPresenter;
    /**
     * Holds the total amount; it stays hidden until onLoadFinished first shows it.
     */
    private View headerView;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_list_dishes_sale;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        fillToolBarView(false);
    }

    /**
     * False gives a middle-style toolbar with an empty title, used before any data arrives. True
     * sets the regular dishes sale title once a load has finished or failed.
     */
    private void fillToolBarView(boolean isLoadFinish) {
        if (isLoadFinish) {
            setDefaultToolBar(R.string.store_module_dishes_sale, -1, null);
        } else {
            toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
            toolbar.getTitleView().setText("");
        }
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        // Both ends default to one day before now, so the first load covers only yesterday.
        Date date = DateUtils.addDay(new Date(), -1);
        layout_select_during_date.setStartDate(date);
        layout_select_during_date.setEndDate(date);
        layout_select_during_date.setFreeSelectEndDate(true);

        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mListView = (ListView) mFinder.find(R.id.listview);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        headerView = mFinder.find(R.id.headerView);
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        ViewUtils.hideView(headerView);

        mAdapter = new ShopListDishesSaleAdapter(this);
        mListView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    protected void buildEmptyLayout() {
        // The empty and error view covers the refresh layout. Its error button retries through
        // loadData, with the same delay and spinner as a first load.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new ShopListDishesSalePresenter(this, this);
        // The presenter must exist before loadData, because the delayed runnable calls it.
        loadData();
    }

    private void loadData() {
        // The handler is created on the calling thread, which is the UI thread in every caller
        // here. The 300 ms delay means the spinner and request start after the current UI work
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopListIncome(false);
            }
        }, 300);
    }

    @Override
    public void renderIncomeData(ShopPurchaseAmountList list) {
        // TextUtils.isEmpty covers both null and empty, so a missing total shows as "--" instead
        // of blank.
        if (!TextUtils.isEmpty(list.getAmountTotal())) {
            tv_total_amount.setText(list.getAmountTotal());
        }else {
            tv_total_amount.setText("--");
        }
        // The list is replaced with the new rows before onLoadFinished checks whether it is empty.
        mAdapter.setDatas(list.getShopList());
        onLoadFinished();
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
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        fillToolBarView(true);
        ViewUtils.showView(headerView);
        mSwipeRefreshLayout.setRefreshing(false);
        // Runs only after the new rows are set, so the empty check sees the current result.
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        fillToolBarView(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // The header is not shown here, so if the first load fails it stays hidden.
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        // An empty adapter shows the data-empty message. Any rows clear both the empty and error
        // states.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 显示错误信息
     *
     * @param error
     */
    public void showError(NetWorkError error) {
        // With no rows, the full-page error appears with its retry button. If earlier rows are
        // still listed, they stay visible and only a short toast shows the error message.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull triggers a reload, which matches the TOP direction set in initViews. The
        // presenter is called straight away, without the delay and setRefreshing call that
        // loadData adds.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopListIncome(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views first. With one header, a tap at position 3 maps
        // to adapter item 2, and taps on a header are ignored.
        int headerCount = mListView.getHeaderViewsCount();
        if (position < headerCount) {
            return;
        }
        Shop shop = mAdapter.getItem(position - headerCount);
        mPresenter.onStatisticShopClick(shop, false);
    }

    /**
     * The name follows the event-bus convention for delivery on the main thread. When this event
     * arrives, the list is reloaded for the current range.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        loadData();
    }
}
