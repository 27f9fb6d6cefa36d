/*
 * Shows a pull-to-refresh list of PendingApprove items for the category last received in a
 * LanuchType event, loading only while the page is visible to the user. initView builds the
 * RecyclerView, the adapter, the refresh layout, an empty/error overlay and a presenter bound to
 * this fragment as its view, then sets isInit. Until isInit is set, visibility changes do not
 * load; after that, onResume, visibility changes, retries and category changes all go through
 * refrushData. The presenter returns rows through setDatas or addDatas and ends with onLoadFinish
 * or onLoadError.
 */
package com.peldadex.manager.ui.home.launch.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.eventbus.LanuchType;
import com.peldadex.manager.bean.launched.PendingApprove;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.PendingApproveListAdapter;
import com.peldadex.manager.ui.home.launch.iview.ILaunchApproveView;
import com.peldadex.manager.ui.home.launch.presenter.PendingApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PendingApproveListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<PendingApprove> {
    /**
     * Category filter: 0 by default, and updated only in onEventMainThread.
     */
    private int category;
    private RecyclerView rv_launch_approve;
    private SwipyRefreshLayout srl_launch_approve;

    private EmptyLayout mEmptyLayout;

    private PendingApproveListAdapter adapter;
    private PendingApproveListPresenter presenter;

    @Override
    protected void process() {

    }

    @Override
    protected int getLayoutId() {
        // The layout shared by the launch list fragments, which provides the two view ids used
        // below.
        return R.layout.fragment_launch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Becomes true at the end of initView. setUserVisibleHint reads it to avoid using the views
     * and presenter before they exist.
     */
    private boolean isInit = false;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Created with this fragment as its view before any load can run.
        presenter = new PendingApproveListPresenter(this);
        rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
        srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);

        srl_launch_approve.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        rv_launch_approve.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_launch_approve.addItemDecoration(new GeneralListRecyclerViewDivider(mActivity, 1));
        adapter = new PendingApproveListAdapter(rv_launch_approve);
        rv_launch_approve.setAdapter(adapter);
        srl_launch_approve.setOnRefreshListener(this);
        adapter.setOnRvItemClickListener(this);
        // Set only after the presenter and the refresh layout that refrushData uses are assigned.
        isInit = true;
        // The overlay wraps srl_launch_approve, so it is built after that view is found.
        buildEmptyLayout();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initView, isInit is false, so this call only records the hint and onResume
        // performs the first load.
        if(isInit)
            refrushData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        StatisticUtils.onPageStart(this);
        refrushData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }

    /**
     * Shows the spinner by hand and starts a fresh load, but only while the page is visible.
     */
    private void refrushData(){
        if(getUserVisibleHint()) {
            srl_launch_approve.setRefreshing(true);
            presenter.loadData();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("MainActivity", "Refresh triggered at "
                + ((direction == SwipyRefreshLayoutDirection.TOP) ? "top" : "bottom"));
        // TOP reloads from the start, while any other direction loads more. This path does not
        // check the visibility hint.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.loadData();
        } else {
            presenter.loadMoreData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The position indexes directly into the adapter's current items.
        presenter.startDetailpage(adapter.getItem(position));
    }

    @Override
    public void setDatas(List<PendingApprove> list) {
        // Replaces the adapter's list, whereas addDatas below appends.
        adapter.setDatas(list);
    }

    @Override
    public void addDatas(List<PendingApprove> list) {
        adapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // Stops the spinner, then sets the overlay from the row count.
        srl_launch_approve.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, srl_launch_approve);
        // The retry button goes through refrushData, so it is ignored while the page is hidden.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    @Override
    public void onLoadError(String msg) {
        srl_launch_approve.setRefreshing(false);
        // An empty list gets the error screen; existing rows stay, with the message shown as a
        // toast.
        setError(msg);
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void onEventMainThread(LanuchType lanuchType) {
        int type = lanuchType.type;
        if(category != type) {
            category = type;
            if (getUserVisibleHint())
                refrushData();
        }
    }

    private void setEmpty(){
        // No rows shows the empty view. Any rows hide both the empty and the error overlay, so a
        // past error does not linger.
        if(adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0){
            mEmptyLayout.showEmpty();
        }else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(String msg){
        if(adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0){
            mEmptyLayout.showError();
        }else{
            ToastUtils.showShort(mActivity, msg);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        // Hands out mActivity, the host activity kept by the base fragment.
        return mActivity;
    }
}
