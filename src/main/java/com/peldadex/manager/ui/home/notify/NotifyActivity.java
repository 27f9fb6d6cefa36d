/*
 * Shows the process-notification list, getting pages from ProcessNotifyPresenter and drawing them
 * through ProcessNotifyListAdapter inside a swipe refresh layout that can be pulled from either
 * end. The base activity's hooks build the toolbar, views, listeners and presenter, and each
 * onResume starts a fresh first-page load with the spinner showing. The presenter reports back
 * through setData, addDatas, onLoadFinish and onLoadError, which update the adapter, stop the
 * spinner and pick between the list, the empty view, the error view or a toast. Tapping a row
 * passes it to the presenter, which opens a detail page chosen by the row's notice type.
 */
package com.peldadex.manager.ui.home.notify;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ProcessNotify;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.notify.adapter.ProcessNotifyListAdapter;
import com.peldadex.manager.ui.home.notify.iview.INotifyListView;
import com.peldadex.manager.ui.home.notify.presenter.ProcessNotifyPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.peldadex.manager.views.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class NotifyActivity extends BasePagerActivity
        implements INotifyListView<ProcessNotify>, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    public static final String      ACTION_PROCESS = "actionProcess";

    private SwipyRefreshLayout      srl_process_notify;
    private RecyclerView            rv_process_notify;
    private ProcessNotifyListAdapter mAdapter;
    private EmptyLayout             mEmptyLayout;
    private ProcessNotifyPresenter  mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_notify;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
        toolbar.getTitleView().setText(R.string.notify_title);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        srl_process_notify = (SwipyRefreshLayout) mFinder.find(R.id.srl_process_notify);
        srl_process_notify.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);

        rv_process_notify = (RecyclerView) mFinder.find(R.id.rv_process_notify);
        rv_process_notify.setLayoutManager(new LinearLayoutManager(this));
        rv_process_notify.addItemDecoration(new GeneralListRecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        // The adapter is bound to the recycler view it fills, and its item count later drives the
        // empty and error states.
        mAdapter = new ProcessNotifyListAdapter(rv_process_notify);
        rv_process_notify.setAdapter(mAdapter);

        // Must run after srl_process_notify is set, because the empty layout is built around that
        // view.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        this.srl_process_notify.setOnRefreshListener(this);
        this.mAdapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        // onResume and onRefresh both call mPresenter, so this hook has to run before either of
        // them.
        mPresenter = new ProcessNotifyPresenter(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top reloads the first page; any other direction, in practice the bottom
        // pull, asks for the page after the last minId.
        if ((direction == SwipyRefreshLayoutDirection.TOP)) {
            mPresenter.loadDataFromServer();
        } else {
            mPresenter.loadMoreDataFromServer();
        }
    }

    @Override
    public void setData(List<ProcessNotify> list) {
        // Replaces every row; first-page loads use this, while addDatas below appends rows for
        // load-more.
        mAdapter.setDatas(list);
    }

    @Override
    public void addDatas(List<ProcessNotify> list) {
        mAdapter.addMoreDatas(list);
    }

    @Override
    public void onLoadFinish() {
        // The presenter calls this after a success and also after a non-zero server status, so the
        // spinner stops and the empty check runs in both cases.
        srl_process_notify.setRefreshing(false);
        setEmpty();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_process_notify);
        // The retry button reruns the first-page load with the spinner shown.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    @Override
    public void onLoadError(String msg) {
        // Reached on a network failure, so the spinner must be stopped here as well.
        srl_process_notify.setRefreshing(false);
        setError(msg);
    }

    private void setEmpty() {
        // Zero rows shows the empty view; any rows hide both the empty and the error view, so a
        // list that refills after an error clears the error view.
        if ((mAdapter != null && mEmptyLayout != null) && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void setError(String msg) {
        // Example: a first load that fails with no rows shows the error view with its retry
        // button; a load-more that fails with 20 rows shown keeps them and shows msg as a toast.
        if ((mAdapter != null && mEmptyLayout != null) && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
        // Reloads from the first page on every resume, so coming back from a detail page shows
        // current data but drops any pages that were appended.
        this.refrushData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    private void refrushData() {
        // The spinner is turned on before the request so that onLoadFinish or onLoadError can turn
        // it off.
        srl_process_notify.setRefreshing(true);
        mPresenter.loadDataFromServer();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        ProcessNotify item = mAdapter.getItem(position);
        // notice type 1 opens the launched order detail, 2 the approve detail
        switch (item.getNoticeType()) {
            case 1:
                // Rows with no expense sn are ignored, and notice types other than 1 or 2 fall
                // through to default and do nothing.
                if (!TextUtils.isEmpty(item.getExpenseSn())) {
                    mPresenter.startSendDetailPage(item);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(item.getExpenseSn())) {
                    mPresenter.startApproveDetailPage(item);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public FragmentActivity getCpxActivity() {
        // Gives the presenter the activity its base class is built from.
        return this;
    }
}
