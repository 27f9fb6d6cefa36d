/*
 * Shows a pull-to-refresh list of InvalidApprove items filtered by a category taken from
 * LanuchType events. initView builds the list, the refresh layout, the empty/error overlay and a
 * presenter that calls back into this fragment through ILaunchApproveView. Every load that goes
 * through refreshing on resume, on a visibility change, on retry or on a category change also
 * posts a LanuchNotice on the bus. Swipe gestures call the presenter directly instead. setDatas
 * replaces the rows, addDatas appends them, and onLoadFinish or onLoadError stops the spinner and
 * updates the overlay.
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
import com.peldadex.manager.bean.eventbus.LanuchNotice;
import com.peldadex.manager.bean.eventbus.LanuchType;
import com.peldadex.manager.bean.launched.InvalidApprove;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.InvalidApproveListAdapter;
import com.peldadex.manager.ui.home.launch.iview.ILaunchApproveView;
import com.peldadex.manager.ui.home.launch.presenter.InvalidApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InvalidApproveListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<InvalidApprove> {
    /**
     * Category used for filtering; it stays 0 until a LanuchType with a different type arrives.
     */
    private int category;
    private RecyclerView rv_launch_approve;
    private SwipyRefreshLayout srl_launch_approve;

    private EmptyLayout mEmptyLayout;

    private InvalidApproveListAdapter adapter;
    private InvalidApproveListPresenter presenter;

    @Override
    protected void process() {

    }

    @Override
    protected int getLayoutId() {
        // The layout shared with the other launch list fragments, which supplies rv_launch_approve
        // and srl_launch_approve.
        return R.layout.fragment_launch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the register call at the top of initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Lets onEventMainThread receive LanuchType events from the default bus.
        EventBus.getDefault().register(this);
        // Built before any view work, with this fragment passed as its view.
        presenter = new InvalidApproveListPresenter(this);
        rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
        srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);

        srl_launch_approve.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        rv_launch_approve.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_launch_approve.addItemDecoration(new GeneralListRecyclerViewDivider(mActivity, 1));
        adapter = new InvalidApproveListAdapter(rv_launch_approve);
        rv_launch_approve.setAdapter(adapter);
        srl_launch_approve.setOnRefreshListener(this);
        adapter.setOnRvItemClickListener(this);
        // Must follow the lookup of srl_launch_approve, because the overlay wraps that view.
        buildEmptyLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every page switch lands here. The visibility check inside refrushData keeps hidden pages
        // from loading. Before the view exists, onResume does the first load.
        if (srl_launch_approve != null) {
            refrushData();
        }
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
     * Does nothing unless the page is visible. Otherwise it shows the spinner, starts a fresh load
     * and announces it.
     */
    private void refrushData(){
        if(getUserVisibleHint()) {
            srl_launch_approve.setRefreshing(true);
            presenter.loadData();
            // Posts a LanuchNotice with the arguments 0, 0 and 2 on each visible load; the
            // rejected list posts the same with 1 as the last argument. Swipe refreshes in
            // onRefresh do not post it.
            EventBus.getDefault().post(new LanuchNotice(0, 0, 2));
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("MainActivity", "Refresh triggered at "
                + ((direction == SwipyRefreshLayoutDirection.TOP) ? "top" : "bottom"));
        // A pull at the top reloads and any other direction loads more. Neither path posts a
        // LanuchNotice or checks visibility.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.loadData();
        } else {
            presenter.loadMoreData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Opens the detail for the row at the clicked position in the adapter's list.
        presenter.startDetailpage(adapter.getItem(position));
    }

    @Override
    public void setDatas(List<InvalidApprove> list) {
        // Swaps in a new list; addDatas below adds to the end instead.
        adapter.setDatas(list);
    }

    @Override
    public void addDatas(List<InvalidApprove> list) {
        adapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // The spinner goes off before the empty check reads the adapter count.
        srl_launch_approve.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        // The retry button reuses refrushData, so a retry also posts a LanuchNotice.
        mEmptyLayout = new EmptyLayout(mActivity, srl_launch_approve);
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
        // With an empty list the error screen appears; with rows already shown they stay and only
        // a toast appears.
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
        // Zero rows show the empty view. Otherwise both overlays are hidden, which also clears an
        // error left by an earlier failed load.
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
        // Returns the host activity that the base fragment keeps in mActivity.
        return mActivity;
    }
}
