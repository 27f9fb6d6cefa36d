/*
 * Lists invitations in a pull-to-refresh RecyclerView and lets the user accept, reject or resend
 * each one. After the views are built, process creates MyInvitorListPresenter and MyInvitorAdapter
 * and starts a delayed first load. The presenter reports back through setInvitorList,
 * addMoreInvitorList and the load callbacks. Pulling from the top refreshes, pulling from the
 * bottom pages in more data, and the load callbacks stop the spinner and switch between list,
 * empty view and error view. Row button clicks are routed by button id and the invitation's type
 * to different presenter calls.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.store.adapter.MyInvitorAdapter;
import com.peldadex.manager.ui.home.store.iview.IMyInvitorListView;
import com.peldadex.manager.ui.home.store.presenter.MyInvitorListPresenter;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 我的邀请列表页
 */
public class MyInvitorListActivity extends BasePagerActivity implements IMyInvitorListView,
        SwipyRefreshLayout.OnRefreshListener, CpxOnItemChildClickListener {

    private MyInvitorAdapter mMyInvitorAdapter;
    private MyInvitorListPresenter mInvitorListPresenter;

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_myinvite_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();

        if (getIntent() != null) {
            getIntent().getExtras();
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.my_invite, -1, null);
        // The left toolbar area navigates back through onBackPressed.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_invitors);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_invitors);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(this, 1));

        mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        buildEmptyLayout();
    }

    @Override
    protected void process() {
        mInvitorListPresenter = new MyInvitorListPresenter(this);
        mMyInvitorAdapter = new MyInvitorAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mMyInvitorAdapter);
        mMyInvitorAdapter.setOnItemChildClickListener(this);

        loadData();
    }

    private void loadData() {
        // Posted 300 ms later on mHandler; the spinner is turned on just before refreshData and
        // turned off again in onLoadFinished or onLoadError.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mInvitorListPresenter.refreshData();
            }
        }, 300);
    }

    protected void buildEmptyLayout() {
        // Laid over the refresh layout; its error button reruns loadData, so a failed first load
        // can be retried from the error screen.
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Routing depends on both the tapped child and invitor.getType(). Only types 2 and 3 have
        // accept and reject actions, and any other type ignores them. Resend works for every type.
        Invitor invitor = mMyInvitorAdapter.getItem(position);
        int type = invitor.getType();
        switch (childView.getId()) {
            case R.id.tv_reject:
                if (type == 2) {
                    mInvitorListPresenter.rejectJoinInvitor(invitor);
                } else if (type == 3) {
                    mInvitorListPresenter.checkRejectInvitor(invitor);
                }
                break;

            case R.id.tv_accept:
                if (type == 2) {
                    // 如果由门店管理员或店长发起的邀请，直接加入门店
                    Employee.Role role = invitor.getUserRole();
                    // Example: a type 2 invitation from an ADMIN or MANAGER goes to
                    // directJoinInvitor; the same invitation from any other role, null included,
                    // goes through checkJoinInvitor.
                    if (role == Employee.Role.ADMIN || role == Employee.Role.MANAGER) {
                        mInvitorListPresenter.directJoinInvitor(invitor);
                    } else {
                        mInvitorListPresenter.checkJoinInvitor(invitor);
                    }
                } else if (type == 3) {
                    mInvitorListPresenter.checkAcceptInvitor(invitor);
                }
                break;

            case R.id.tv_resend:
                mInvitorListPresenter.resendInvitor(invitor);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Stops the spinner after both a refresh and a load-more, then toggles the empty view.
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(int code, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    /**
     * The empty view appears only when there are no rows. With rows, both the empty and error
     * views are hidden, so a successful reload clears an earlier error.
     */
    private void showEmpty() {
        if (mMyInvitorAdapter != null && mEmptyLayout != null && mMyInvitorAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * With no rows the full error view and its retry button are shown; with rows already on
     * screen, msg is toasted and the list stays visible.
     */
    private void showError(String msg) {
        if (mMyInvitorAdapter != null && mEmptyLayout != null && mMyInvitorAdapter.isEmpty()) {
            mEmptyLayout.showError();
        } else {
            toast(msg);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP is a pull-down from the top, which reloads from the start; any other direction asks
        // for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mInvitorListPresenter.refreshData();
        } else {
            mInvitorListPresenter.loadMoreData();
        }
    }

    @Override
    public void setInvitorList(List<Invitor> mList) {
        // Replaces all rows; addMoreInvitorList appends instead.
        mMyInvitorAdapter.setDatas(mList);
    }

    @Override
    public void addMoreInvitorList(List<Invitor> mList) {
        mMyInvitorAdapter.addMoreDatas(mList);
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check lets this be called before process has created the adapter.
        if (mMyInvitorAdapter != null) {
            mMyInvitorAdapter.notifyDataSetChanged();
        }
    }
}
