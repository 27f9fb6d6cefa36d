/*
 * Shows a pull-to-refresh list of FinishedApprove items for one category, and loads data only
 * while the page is visible to the user. initView wires up the RecyclerView, the adapter, the
 * refresh layout, an empty/error overlay and a presenter that receives this fragment as its view.
 * Loads start from onResume, from a visibility change, from the retry button, or from a LanuchType
 * event that changes the category. Results come back through setDatas, addDatas, onLoadFinish and
 * onLoadError. Pulling from the top reloads the list; pulling from the bottom asks for more.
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
import com.peldadex.manager.bean.launched.FinishedApprove;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.launch.adapter.FinishedApproveListAdapter;
import com.peldadex.manager.ui.home.launch.iview.ILaunchApproveView;
import com.peldadex.manager.ui.home.launch.presenter.FinishedApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FinishedApprovaListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<FinishedApprove> {
    /**
     * Current category filter: 0 at first, and changed only by onEventMainThread.
     */
    private int category;
    private RecyclerView rv_launch_approve;
    private SwipyRefreshLayout srl_launch_approve;

    private EmptyLayout mEmptyLayout;

    private FinishedApproveListAdapter adapter;
    private FinishedApproveListPresenter presenter;

    @Override
    protected void process() {

    }

    @Override
    protected int getLayoutId() {
        // All four launch list fragments in this package inflate this layout, so the view ids
        // looked up in initView are the same in each.
        return R.layout.fragment_launch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops calling onEventMainThread on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The presenter takes this fragment as its view, and it must exist before refrushData
        // runs.
        presenter = new FinishedApproveListPresenter(this);
        rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
        srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);

        srl_launch_approve.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        rv_launch_approve.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_launch_approve.addItemDecoration(new GeneralListRecyclerViewDivider(mActivity, 1));
        adapter = new FinishedApproveListAdapter(rv_launch_approve);
        rv_launch_approve.setAdapter(adapter);
        srl_launch_approve.setOnRefreshListener(this);
        adapter.setOnRvItemClickListener(this);
        // Runs last because EmptyLayout is built around srl_launch_approve, which must already be
        // looked up.
        buildEmptyLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView has run; the two null checks skip the load until the
        // views and the presenter exist.
        if (srl_launch_approve != null && presenter != null) {
            refrushData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        StatisticUtils.onPageStart(this);
        // A hidden page skips this load, because refrushData checks the visibility hint.
        refrushData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }

    /**
     * Common path for loads not started by a swipe: it turns the spinner on by hand, then asks the
     * presenter for a fresh load. It does nothing while the page is hidden.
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
        // TOP means the user pulled down, so the list reloads; any other direction means a pull at
        // the bottom, so the next batch is appended. Unlike refrushData, this path does not check
        // the visibility hint.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.loadData();
        } else {
            presenter.loadMoreData();
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The click position indexes straight into the adapter's current list.
        presenter.startDetailpage(adapter.getItem(position));
    }

    @Override
    public void setDatas(List<FinishedApprove> list) {
        // Replaces the whole list, while addDatas below appends to it.
        adapter.setDatas(list);
    }

    @Override
    public void addDatas(List<FinishedApprove> list) {
        adapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // Stops the spinner, then chooses between the empty view and the list.
        srl_launch_approve.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        // The overlay sits over the refresh layout. Its retry button goes through refrushData, so
        // a retry also respects the visibility hint.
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
        // The full-page error shows only when nothing is listed; otherwise the rows stay and the
        // message appears as a toast.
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
        // A count of 0 shows the empty view. Any rows hide both overlays, so an earlier error is
        // cleared after a good load.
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
        // Returns mActivity, the same context used for the layout manager, the divider and the
        // toasts.
        return mActivity;
    }
}
