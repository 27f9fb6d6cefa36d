/*
 * Shows a paged list of launched approval orders, driven by PendingApproveListPresenter. The
 * fragment supplies the current category through getOrderType, and the presenter reports back
 * through setDatas, addDatas, onLoadFinish or onLoadError. Pulling from the top reloads the list
 * from the start, and pulling from the bottom appends the next page. Each resume and each
 * error-retry reloads the list after a 200 ms delay. The category comes in as an EventBus
 * LanuchType event. After each load, the EmptyLayout overlay is set from the adapter's item count.
 */
package com.peldadex.manager.ui.mylaunch.list.fragment;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.external.eventbus.LanuchType;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.list.adapter.PendingApproveListAdapter;
import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;
import com.peldadex.manager.ui.mylaunch.list.presenter.PendingApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PendingApproveListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<LaunchedApproveOrder> {

    private PendingApproveListPresenter presenter;
    private SwipyRefreshLayout srl_launch_approve;
    private RecyclerView rv_launch_approve;
    private PendingApproveListAdapter adapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Order type sent with every request through getOrderType. It starts at 0 and changes only
     * when a LanuchType event carries a different type.
     */
    private int category;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering LanuchType events
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
        srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);
        ViewUtils.setRefreshLayout(mActivity, 1, rv_launch_approve, srl_launch_approve, false);
        adapter = new PendingApproveListAdapter(rv_launch_approve);
        rv_launch_approve.setAdapter(adapter);
        srl_launch_approve.setOnRefreshListener(this);
        adapter.setOnRvItemClickListener(this);
        buildEmptyLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        refrushData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 刷新数据
     */
    private void refrushData() {
        // The Handler binds to the calling thread's Looper, so the spinner and the load start on
        // that thread 200 ms later. The presenter must already have been created by process() when
        // the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srl_launch_approve.setRefreshing(true);
                presenter.loadData();
            }
        }, 200);
    }

    @Override
    protected void process() {
        presenter = new PendingApproveListPresenter(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("MainActivity", "Refresh triggered at " + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
        // TOP restarts paging from the first page; any other direction asks for the page after the
        // stored cursor.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.loadData();
        } else {
            presenter.loadMoreData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // A position of -1 means the row has no valid adapter position, so it is skipped rather
        // than passed to getItem.
        if (position != -1) {
            presenter.startDetailpage(adapter.getItem(position));
        }
    }

    @Override
    public void setDatas(List<LaunchedApproveOrder> list) {
        adapter.setDatas(list);
    }

    @Override
    public void addDatas(List<LaunchedApproveOrder> list) {
        adapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // Runs after both full reloads and page appends. It stops the spinner and then updates the
        // overlay from the new item count.
        srl_launch_approve.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, srl_launch_approve);
        // The error overlay's button reruns the same delayed full reload that onResume uses.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The presenter's error path does not call onLoadFinish, so the spinner has to be stopped
        // here.
        srl_launch_approve.setRefreshing(false);
        setError(msg);
    }

    @Override
    public int getOrderType() {
        return category;
    }

    public void onEventMainThread(LanuchType lanuchType) {
        int type = lanuchType.type;
        // Only a changed type triggers work. An invisible page just keeps the new value, and its
        // next onResume reload sends it.
        if (this.category != type) {
            this.category = type;
            if (this.getUserVisibleHint()) {
                refrushData();
            }
        }
    }

    private void setEmpty() {
        // With zero rows the empty view is shown; otherwise both the empty and error views are
        // hidden so the loaded rows are visible.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(NetWorkError msg) {
        // When the list is empty, an error replaces it with the error view and its retry button.
        // When rows exist, only a toast appears, so the rows stay on screen.
        if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(mActivity, msg.getMsg());
        }

    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }
}
