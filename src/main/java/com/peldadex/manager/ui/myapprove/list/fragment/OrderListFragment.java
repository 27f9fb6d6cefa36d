/*
 * Lists the approval orders of one tab. The tab type comes from the fragment arguments in onCreate
 * and is passed to OrderListPresenter. The presenter fetches pages and calls back through
 * IOrderListView: setRefresh, clearData, addListData, showEmpty and showError. Reloads start when
 * the tab becomes visible, on a pull, on the empty-layout retry button and on several EventBus
 * events. Filter events store filterCondition or filterShopId first, and the presenter reads them
 * back through the getters. A row tap goes to the presenter's detail page, and a tap on the batch
 * label opens one of two batch screens chosen by order type.
 */
package com.peldadex.manager.ui.myapprove.list.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.external.eventbus.ApproveNotice;
import com.peldadex.manager.external.eventbus.ApproveType;
import com.peldadex.manager.external.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.external.eventbus.myapprove.ApprovalLoadData;
import com.peldadex.manager.external.eventbus.myapprove.ShopFilterChangeEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.myapprove.details.activity.BatchDetailActivity;
import com.peldadex.manager.ui.myapprove.details.activity.BatchOrderListActivity;
import com.peldadex.manager.ui.myapprove.list.adapter.OrderListAdapterV1;
import com.peldadex.manager.ui.myapprove.list.iview.IOrderListView;
import com.peldadex.manager.ui.myapprove.list.presenter.OrderListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows the approval orders of one tab. The tab type comes from newInstance, and the list reloads
 * in response to EventBus events. Registration happens in onCreate and unregistration in
 * onDestroy.
 */
public class OrderListFragment
        extends BaseFragment
        implements IOrderListView, SwipyRefreshLayout.OnRefreshListener, OrderListAdapterV1.OnItemClickListener, CpxOnRvItemClickListener {

    private RecyclerView mRecyclerView;

    private SwipyRefreshLayout mSwipyRefreshLayout;

    private OrderListAdapterV1 adapter;

    protected EmptyLayout mEmptyLayout;

    /*
     * 当前tab类型
	 */
    private int type;

    /*
     * 处理业务逻辑类
     */
    private OrderListPresenter presenter;
    /*
     * 筛选条件
     */
    private int filterCondition = 0;
    /**
     * Stays null until the first ShopFilterChangeEvent arrives; getFilterShopId turns null into
     * "0".
     */
    private String filterShopId;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible it reloads, so switching back to a tab always
        // refetches.
        if (isVisibleToUser) {
            DebugLog.d("TTT", "setUserVisibleHint type " + type);
            loadData();
        }
    }

    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        // onCreate reads this back under the same "type" key; with no arguments, type keeps its
        // default of 0.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Built after type is read, so the presenter gets this tab's type; the delayed loads use
        // this presenter.
        presenter = new OrderListPresenter(getActivity(), this, type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }

    @Override
    protected void initView() {
        mSwipyRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.swipyRefreshLayout);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerView);

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mSwipyRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void process() {
        ViewUtils.setRefreshLayout(getActivity(), 1, mRecyclerView, mSwipyRefreshLayout, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderListAdapterV1(mRecyclerView);
        adapter.setFragmentType(type);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // showEmpty and showError check both the adapter and mEmptyLayout, which exist only from
        // here on.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty layout wraps the refresh layout, and its error button retries with the same
        // 200 ms delayed reload.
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
        // A pull from the top passes true, the flag every full reload in this class uses; a pull
        // from any other direction passes false.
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
        // Only a finished supplier event triggers a reload.
        if (event.isFinish) {
            loadData();
        }
    }

    //延时加载
    @Override
    public void loadData() {
        // The Handler is bound to the current (main) thread. The spinner shows and the request
        // goes out 200 ms later, and each call posts its own runnable, so rapid calls send one
        // request each.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefresh(true);
                presenter.requestData(true);
            }
        }, 200);
    }

    @Override
    public void addListData(List<OrderItem> orderItemList) {
        // Appends; the presenter calls clearData when the list must be replaced.
        adapter.addMoreDatas(orderItemList);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void showEmpty() {
        // The empty view shows only when the adapter holds no rows; in any other case both the
        // empty and error overlays are hidden.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        // With no rows a full-screen error with a retry button appears; with rows already shown
        // they stay, and only a toast with the message appears.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(getActivity(), msg.getMsg());
        }
    }

    @Override
    public int getFilterCondition() {
        return filterCondition;
    }

    @Override
    public String getFilterShopId() {
        // The presenter gets a non-null shop id, "0" before any shop filter is chosen.
        return filterShopId == null ? "0" : filterShopId;
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Row taps and item-view taps both end in onClickOrderItem.
        onClickOrderItem(position);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        onClickOrderItem(position);
    }

    private void onClickOrderItem(int position) {
        // Any exception from a stale position or a null type or shop model is caught and logged,
        // so the tap does nothing.
        try {
            OrderItem item = adapter.getItem(position);
            boolean isHeadquarters = false;
            if (isHeadquartersCGOrder(item)) {
                isHeadquarters = true;
            }
            // The headquarters flag comes from isHeadquartersCGOrder, so only type 5 orders of a
            // shop whose parentId is "0" pass true.
            presenter.goDetailPage(item.getExpenseSn(), item.getTypeModel().getType(), item
                    .getShopModel().getId(), isHeadquarters);
        } catch (Exception e) {
            DebugLog.d("TTT", "移除相关item异常");
        }
    }

    public void onEventMainThread(ApproveUpdateEvent event) {
        DebugLog.d("TTT", "event 11111 ");
        // Reloads only when the event marks an update and its type matches this tab.
        if (event.isUpdate && type == event.type) {
            loadData();
        }
        // The count is read at once, before the delayed reload runs. For example, a tab of type 2
        // that gets an event of type 2 with no rows posts ApproveNotice(0), while an event of type
        // 5 makes it post ApproveNotice(1). Every registered fragment handles the event, so each
        // one posts a notice.
        if (adapter.getItemCount() == 0 && type == event.type) {
            EventBus.getDefault().post(new ApproveNotice(0));
        } else {
            EventBus.getDefault().post(new ApproveNotice(1));
        }
    }

    public void onEventMainThread(ApprovalLoadData event) {
        // Only the visible tab reloads, after 500 ms rather than loadData's 200 ms.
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
        // Rows are removed locally with no request; a null or empty list is ignored.
        if (event.orderSnList != null && event.orderSnList.size() > 0) {
            adapter.removeOrders(event.orderSnList);
        }
    }

    /* 筛选条件发生改变 */
    public void onEventMainThread(ApproveType event) {
        DebugLog.d("TTT", "onEventMainThread ApproveType " + event.type);
        // The filter is stored even when the tab is hidden, so a hidden tab applies it on its next
        // visible reload.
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
        // Reloads whether or not the tab is visible.
        loadData();
    }

    public void onEventMainThread(ShopFilterChangeEvent event) {
        DebugLog.d("TTT", "onEventMainThread shop " + event.getShopId());
        // Stored unconditionally, like filterCondition; only the visible tab requests now.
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
        // Unregisters before super, so no event reaches this fragment once it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemChildViewClick(View view, int position) {
        // Only the batch label responds; other child views are ignored.
        if (view.getId() == R.id.tv_order_batch) {
            OrderItem orderItem = adapter.getItem(position);
            onClickBatchOrder(orderItem);
        }
    }

    /**
     * 点击批次
     *
     * @param order
     */
    private void onClickBatchOrder(OrderItem order) {
        if (order != null) {
            int type = order.getTypeModel().getType();
            // Type 64 opens the batch order list. Any other type opens batch details with
            // expense_sn and shop_id, and adds is_headquarters=true for type 53 or a headquarters
            // order. For example, a type 5 order from a shop with parentId "0" gets the flag,
            // while parentId "12" leaves the key out.
            if (type == 64) {
                onZBCGBatchClick(order);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("expense_sn", order.getExpenseSn());
                bundle.putString("shop_id", order.getShopModel().getId());
                if (type == 53) {
                    bundle.putBoolean("is_headquarters", true);
                } else if (isHeadquartersCGOrder(order)) {
                    bundle.putBoolean("is_headquarters", true);
                }
                AppUtils.startActivity(mActivity, BatchDetailActivity.class, bundle);
                // Replaces the default transition with a slide-in from the right, run right after
                // the start.
                mActivity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }
        }
    }

    /**
     * 跳转批次订单列表
     *
     * @param order
     */
    private void onZBCGBatchClick(OrderItem order) {
        Bundle bundle = new Bundle();
        bundle.putString("expense_sn", order.getExpenseSn());
        // Same keys as the batch details bundle, but no is_headquarters entry.
        bundle.putString("shop_id", order.getShopModel().getId());
        AppUtils.startActivity(mActivity, BatchOrderListActivity.class, bundle);
        mActivity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    private boolean isHeadquartersCGOrder(OrderItem order) {
        OrderType typeModel = order.getTypeModel();
        Shop shopModel = order.getShopModel();
        // True only when the shop model is present with parentId "0" (TextUtils.equals accepts
        // null) and the type model is present with type 5.
        return shopModel != null && TextUtils.equals(shopModel.getParentId(), "0") && typeModel != null
                && typeModel.getType() == 5;
    }
}
