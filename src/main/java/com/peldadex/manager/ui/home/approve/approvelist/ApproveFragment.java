/*
 * Shows one tab of approval records. newInstance stores a type in the arguments, onCreate reads it
 * and builds an ApprovePresenter with it, and process gives the same type to the ApproveAdapter.
 * The presenter fetches records and calls back through IApproveView: setRefresh, clearData,
 * addListData, showEmpty, showError and getApproveType. Loads start when the page becomes visible,
 * on pull to refresh, from the error layout's retry button and on EventBus events. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.peldadex.manager.ui.home.approve.approvelist;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.approve.ApproveInfo;
import com.peldadex.manager.bean.eventbus.ApproveNotice;
import com.peldadex.manager.bean.eventbus.ApproveType;
import com.peldadex.manager.bean.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ApproveFragment extends BaseFragment implements IApproveView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    protected EmptyLayout mEmptyLayout;

    private SwipyRefreshLayout mSwipyRefreshLayout;

    private RecyclerView mRecyclerView;

    private ApprovePresenter presenter;

    private ApproveAdapter adapter;

    private int type;

    /**
     * Filter chosen through ApproveType events and handed to the presenter by getApproveType; 0
     * until the first such event.
     */
    private int category = 0;

    /**
     * Each time the page becomes visible it reloads; the request itself runs later because
     * loadData defers it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("TTT", "isVisibleToUser-->" + isVisibleToUser + "  type-->" + type);
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * The type goes into the arguments bundle so onCreate can read it back when the fragment is
     * created.
     */
    public static ApproveFragment newInstance(int type) {
        ApproveFragment fragment = new ApproveFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration here pairs with the unregister in onDestroy; type is read from the arguments
     * before the presenter is built because the presenter receives it at construction.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        presenter = new ApprovePresenter(getActivity(), this, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve;
    }

    @Override
    protected void initView() {
        mSwipyRefreshLayout = mFinder.find(R.id.swipyRefreshLayout);
        mRecyclerView = mFinder.find(R.id.recyclerView);

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mSwipyRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The adapter gets the type before it is attached, so the first binds already use the right
     * styling branch; the empty layout is built after the views exist.
     */
    @Override
    protected void process() {
        DebugLog.d("TTT", "process type--->" + type);
        mSwipyRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true); // 如果每个item的高度都是固定的，那么可以提高rv的性能，无需重新计算每个item的尺寸。
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ApproveAdapter(mRecyclerView, getActivity());
        adapter.setType(type);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRvItemClickListener(this);
        buildEmptyLayout();
    }

    /** 加载失败布局 */
    protected void buildEmptyLayout() {
        // The empty and error views are attached around the refresh layout; the retry button runs
        // a full loadData.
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
        // A pull from the top passes true, the same flag loadData uses; a pull from the bottom
        // passes false.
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
        if (event.isFinish) {
            DebugLog.d("TTT", "SupplierEventSupplierEvent");
            loadData();
        }
    }

    /**
     * Shared entry for visibility, retry and events: after 200 ms on the calling thread's looper
     * it shows the spinner and requests with true, so callers continue with the list as it was
     * before the request.
     */
    @Override
    public void loadData() {
        DebugLog.d("TTT", "loadData  loadData");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefresh(true);
                presenter.requestData(true);
            }
        }, 200L);
    }

    @Override
    public void addListData(List<ApproveInfo> mList) {
        adapter.addMoreDatas(mList);
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void showEmpty() {

        // The empty view appears only when the adapter has no rows; otherwise both the empty and
        // error views are hidden.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }

    }

    @Override
    public void showError(String msg) {
        // With no rows the error layout and its retry button replace the list; with rows already
        // shown, they stay and the message appears as a short toast.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(getActivity(), msg);
        }
    }

    @Override
    public int getApproveType() {
        return category;
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        DebugLog.d("TTT", "onRvItemClick " + position);
        // position indexes the adapter's current data; the record's number and type go to the
        // presenter for the detail page, and only type 7 clicks are counted.
        ApproveInfo item = adapter.getItem(position);
        presenter.goDetailPage(item.getApproveNo(), item.getType());

        // 统计点击事件
        switch (item.getType()) {
        case 7:
            StatisticUtils.onEvent(getActivity(), "A006_002");
            break;

        default:
            break;
        }
    }

    public void onEventMainThread(ApproveUpdateEvent event) {
        // Reloads only when the event marks an update and names this fragment's type.
        if (event.isUpdate && type == event.type) {
            loadData();
        }


        // The count is read before the deferred loadData has run, so it reflects the list before
        // the reload; 0 is posted only when this page matches the event's type and is empty, and 1
        // in every other case, including events for other types.
        if (adapter.getItemCount() == 0 && type == event.type) {
            EventBus.getDefault().post(new ApproveNotice(0));
        } else {
            EventBus.getDefault().post(new ApproveNotice(1));
        }

    }

    // 当选择不同类型的单据时
    public void onEventMainThread(ApproveType event) {
        DebugLog.d("TTT", "event.type--> " + event.type + " type  getUserVisibleHint()::category " + category);
        // Every fragment stores the new category, but only the visible one requests now, after 500
        // ms; the others use it on their next load when they become visible.
        category = event.type;
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefresh(true);
                    presenter.requestData(true);
                }
            }, 500L);
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering here ends the event callbacks for this fragment before the base class
        // destroys it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
