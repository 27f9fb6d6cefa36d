/*
 * Lists statement orders for the tab the event handlers treat as type 3. It has the same pull,
 * retry, visibility and EventBus reloads as the order list, plus a date range and a total amount.
 * StatementOrderListPresenter reads the filter, shop id and start and end dates through the
 * getters, and pushes back rows, the total, the refresh state and the empty or error state.
 * initView builds the adapter and empty layout, setViewListener wires the listeners, and process
 * creates the presenter that the delayed loads call.
 */
package com.peldadex.manager.ui.myapprove.list.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.approve.StatementOrderItem;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.external.eventbus.ApproveNotice;
import com.peldadex.manager.external.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.external.eventbus.myapprove.ApprovalLoadData;
import com.peldadex.manager.external.eventbus.myapprove.ApproveStatementFilterChangeEvent;
import com.peldadex.manager.external.eventbus.myapprove.ShopFilterChangeEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.ui.myapprove.list.adapter.StatementOrderListAdapter;
import com.peldadex.manager.ui.myapprove.list.iview.IStatementOrderListView;
import com.peldadex.manager.ui.myapprove.list.presenter.StatementOrderListPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 对账单
 */
public class StatementOrderListFragment extends BaseFragment
        implements IStatementOrderListView,
        SwipyRefreshLayout.OnRefreshListener,
        StatementOrderListAdapter.OnItemClickListener, DuringDateSelectView.OnDuringDateSelectListener {

    private RecyclerView mRecyclerView;

    private SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Shows the formatted total from setTotalAmount, or "--" when none is given.
     */
    private TextView tv_total_amount;

    private StatementOrderListAdapter adapter;

    protected EmptyLayout mEmptyLayout;

    /**
     * The presenter reads the start and end dates from this selector, and its listener reloads
     * when the range changes.
     */
    private DuringDateSelectView layout_select_during_date;

    /*
     * 处理业务逻辑类
     */
    private StatementOrderListPresenter presenter;
    /*
     * 筛选条件
     */
    private int filterCondition = 0;
    /**
     * Null until a ShopFilterChangeEvent arrives; getFilterShopId sends "0" in that case.
     */
    private String filterShopId;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible.
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * Takes no arguments; the tab type is fixed at 3 in the update handler.
     */
    public static StatementOrderListFragment newInstance() {
        StatementOrderListFragment fragment = new StatementOrderListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_statement;
    }

    @Override
    protected void initView() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        mSwipyRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.swipyRefreshLayout);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerView);
        // Built here, before setViewListener attaches it, so showEmpty and showError find it
        // present.
        adapter = new StatementOrderListAdapter(mRecyclerView);
        ViewUtils.setRefreshLayout(getActivity(), 1, mRecyclerView, mSwipyRefreshLayout, true);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    @Override
    protected void process() {
        // Created only here, so loads posted with a delay rely on process having run before they
        // fire.
        presenter = new StatementOrderListPresenter(getActivity(), this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(getActivity(), mSwipyRefreshLayout);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // A pull from the top sends true, as every full reload does; a pull from any other
        // direction sends false.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            presenter.requestData(true);
        } else {
            presenter.requestData(false);
        }
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        mSwipyRefreshLayout.setRefreshing(isRefresh);
    }

    public void onEventMainThread(SupplierEvent event) {
        // Reloads only for a finished supplier event.
        if (event.isFinish) {
            loadData();
        }
    }

    //延时加载
    @Override
    public void loadData() {
        // Shows the spinner and requests after 200 ms on the main thread; each call posts its own
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefresh(true);
                presenter.requestData(true);
            }
        }, 200);
    }

    @Override
    public void addListData(List<StatementOrderItem> orderItemList) {
        adapter.addMoreDatas(orderItemList);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void showEmpty() {
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            // The message is reset on every call, because showError may have replaced it with a
            // permission message.
            mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
            // Clears the rows, and in the other branch makes the list visible again.
            adapter.clear();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(NetWorkError error) {
        if (mEmptyLayout != null) {
            int code = error.getStatusCode();
            // A permission-denied code shows the server's message in the empty view instead of the
            // error view with its retry button.
            if (code == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
                mEmptyLayout.setEmptyMessage(error.getMsg());
                mEmptyLayout.showEmpty();
            } else {
                mEmptyLayout.showError(error);
            }
        }
        // Unlike the order list, a failure always clears the rows, even when a next-page load
        // fails.
        adapter.clear();
    }

    @Override
    public int getFilterCondition() {
        return filterCondition;
    }

    @Override
    public String getFilterShopId() {
        return filterShopId == null ? "0" : filterShopId;
    }

    @Override
    public void setTotalAmount(String totalAmount) {
        // Null or empty shows "--"; anything else goes through the amount formatter.
        if (TextUtils.isEmpty(totalAmount)) {
            tv_total_amount.setText("--");
        } else {
            tv_total_amount.setText(StringUtils.getFormatMyApproveAmountString(totalAmount));
        }
    }

    @Override
    public Date getStartDate() {
        // The presenter pulls the range from the selector through this getter rather than from
        // listener arguments.
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }


    public void onEventMainThread(ApproveUpdateEvent event) {
        DebugLog.d("TTT", "event 11111 ");
        // As in OrderListFragment, only an event of this tab's type reloads; this is status tab 3.
        if (event.isUpdate && 3 == event.type) {
            loadData();
        }
        // The count is taken before the delayed reload. With no rows and a type 3 event, it posts
        // ApproveNotice(0); in any other case it posts ApproveNotice(1).
        if (adapter.getItemCount() == 0 && 3 == event.type) {
            EventBus.getDefault().post(new ApproveNotice(0));
        } else {
            EventBus.getDefault().post(new ApproveNotice(1));
        }
    }

    public void onEventMainThread(ApprovalLoadData event) {
        // Only the visible tab reloads, after 500 ms.
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefresh(true);
                    DebugLog.d("TTT", "event 2222 ");
                    presenter.requestData(true);
                }
            }, 500);
        }
    }

    public void onEventMainThread(RemoveObjectEvent event) {
        // Removes rows locally; a null or empty list is ignored.
        if (event.orderSnList != null && event.orderSnList.size() > 0) {
            adapter.removeOrders(event.orderSnList);
        }
    }

    /* 筛选条件发生改变 */
    public void onEventMainThread(ApproveStatementFilterChangeEvent event) {
        DebugLog.d("TTT", "onEventMainThread ApproveType " + event.type);
        // Stored even while hidden, so the next visible reload uses it.
        filterCondition = event.type;
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefresh(true);
                    presenter.requestData(true);
                }
            }, 500);
        }
    }

    public void onEventMainThread(ApproveEditEvent editEvent) {
        // Reloads regardless of visibility.
        loadData();
    }

    public void onEventMainThread(ShopFilterChangeEvent event) {
        DebugLog.d("TTT", "onEventMainThread shop " + event.getShopId());
        // Stored unconditionally; only the visible tab requests now.
        filterShopId = event.getShopId();
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefresh(true);
                    presenter.requestData(true);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, so no event reaches a fragment being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Any exception from a stale position or a null type or shop model is logged, and the tap
        // is dropped.
        try {
            StatementOrderItem item = adapter.getItem(position);
            presenter.goDetailPage(item.getExpenseSn(), item.getTypeModel().getType(), item
                    .getShopModel().getId());
        } catch (Exception e) {
            DebugLog.d("TTT", "移除相关item异常");
        }
    }

    /**
     * Child-view clicks have no action here.
     */
    @Override
    public void onItemChildViewClick(View view, int position) {

    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The passed dates are ignored; the presenter reads them back through getStartDate and
        // getEndDate. Reloads after 500 ms whether or not the tab is visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefresh(true);
                presenter.requestData(true);
            }
        }, 500);
    }
}
