/*
 * Shows a pull-to-refresh list of RejectApprove items for a category set by LanuchType events, and
 * fetches data only while visible to the user. initView creates the presenter with this fragment
 * as its view and sets up the list, the adapter, the refresh layout and the empty/error overlay.
 * refrushData is the single guarded entry point for loads not started by a swipe: it checks
 * visibility and null fields, shows the spinner, loads and posts a LanuchNotice. The presenter's
 * results come back through setDatas, addDatas, onLoadFinish and onLoadError.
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
import com.peldadex.manager.bean.launched.RejectApprove;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.RejectApproveListAdapter;
import com.peldadex.manager.ui.home.launch.iview.ILaunchApproveView;
import com.peldadex.manager.ui.home.launch.presenter.RejectApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RejectApproveListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<RejectApprove> {
    /**
     * Category filter: 0 at first, and changed only by onEventMainThread.
     */
    private int category;
    private RecyclerView rv_launch_approve;
    private SwipyRefreshLayout srl_launch_approve;

    private EmptyLayout mEmptyLayout;

    private RejectApproveListAdapter adapter;
    private RejectApproveListPresenter presenter;

    @Override
    protected void process() {

    }

    @Override
    protected int getLayoutId() {
        // The same layout as the other launch list fragments, so the view ids below are shared.
        return R.layout.fragment_launch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Must be created before refrushData can pass its null check on presenter.
        presenter = new RejectApproveListPresenter(this);
        rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
        srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);

        srl_launch_approve.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        rv_launch_approve.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_launch_approve.addItemDecoration(new GeneralListRecyclerViewDivider(mActivity, 1));
        adapter = new RejectApproveListAdapter(rv_launch_approve);
        rv_launch_approve.setAdapter(adapter);
        srl_launch_approve.setOnRefreshListener(this);
        adapter.setOnRvItemClickListener(this);
        // Runs after srl_launch_approve is found, because the overlay is built around it.
        buildEmptyLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There is no guard here; if this runs before initView, the null checks in refrushData
        // make the call do nothing.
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

    private void refrushData(){
        // All three conditions must hold: the page is visible, the refresh layout exists and the
        // presenter exists.
        if(getUserVisibleHint() && srl_launch_approve != null && presenter != null) {
            srl_launch_approve.setRefreshing(true);
            presenter.loadData();
            // Posts a LanuchNotice with the arguments 0, 0 and 1; the invalid list posts 2 as the
            // last argument. Swipe refreshes do not post it.
            EventBus.getDefault().post(new LanuchNotice(0, 0, 1));
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("MainActivity", "Refresh triggered at "
                + ((direction == SwipyRefreshLayoutDirection.TOP) ? "top" : "bottom"));
        // A pull at the top reloads and a pull at the bottom loads more, bypassing refrushData and
        // its checks.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.loadData();
        } else {
            presenter.loadMoreData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Looks up the clicked row by position in the adapter and opens its detail through the
        // presenter.
        presenter.startDetailpage(adapter.getItem(position));
    }

    @Override
    public void setDatas(List<RejectApprove> list) {
        // Replaces the current rows; addDatas below appends.
        adapter.setDatas(list);
    }

    @Override
    public void addDatas(List<RejectApprove> list) {
        adapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // Turns the spinner off before the row count decides which overlay shows.
        srl_launch_approve.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, srl_launch_approve);
        // The retry button goes through refrushData, so it does nothing while the page is hidden
        // and posts a notice when it loads.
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
        // Only an empty list swaps to the error screen; existing rows stay, with a toast.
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
        // Zero rows shows the empty view. Any rows hide both overlays, clearing an error from an
        // earlier failed load.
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
        // Returns mActivity, the host activity held by the base fragment.
        return mActivity;
    }
}
