/*
 * Lets a user invited to a shop pick one or more of its departments and join them. The shop id and
 * invite id from the extras go to DepartmentJoinPresenter, which fetches the list and hands it to
 * renderDepartmentList. That list lands in an adapter wrapped in ExRecyclerViewAdapter, so a
 * header view can sit above the rows. Tapping a row adds the department to, or removes it from,
 * the presenter's choice and flips the row's checkbox, and the complete button asks the presenter
 * to join the chosen departments. Load callbacks stop the refresh spinner and switch an
 * EmptyLayout between empty, error and hidden, and the toolbar action opens
 * DepartmentCreateActivity in create mode.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.DepartmentJoinAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.DepartmentJoinPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.recyclerview.ExRecyclerViewAdapter;
import com.peldadex.manager.widget.recyclerview.RecyclerViewUtils;

import java.util.List;

public class DepartmentJoinActivity extends BasePagerActivity implements
        IDepartmentListView, SwipeRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

    public static final String TAG =
            DepartmentJoinActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DepartmentJoinAdapter mDepartmentJoinAdapter;
    /**
     * Wraps mDepartmentJoinAdapter so that RecyclerViewUtils can attach the header; the
     * RecyclerView holds this wrapper, not the inner adapter.
     */
    private ExRecyclerViewAdapter mExRecyclerViewAdapter;
    private DepartmentJoinPresenter mDepartmentJoinPresenter;
    private Button btn_complete;

    /**
     * Overlay on the refresh layout that shows either an empty message or an error with a retry
     * button.
     */
    protected EmptyLayout mEmptyLayout;

    /**
     * Passed to the presenter and to DepartmentCreateActivity; null if the extra is absent.
     */
    private String mStoreId;
    private String mInviteId;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_department_join;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStoreId = bundle.getString("shop_id");
                mInviteId = bundle.getString("invite_id");
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.select_department_title, R.string.department_create,
                this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = mFinder.find(R.id.swiperefreshLayout_departments);
        mRecyclerView = mFinder.find(R.id.recyclerview_departments);
        ViewUtils.setRefreshLayout(this, 1,
                mRecyclerView, mSwipeRefreshLayout, true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        btn_complete = mFinder.find(R.id.btn_complete);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        btn_complete.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created before loadData so the delayed runnable can call it, and both
        // adapters exist before any list can arrive.
        mDepartmentJoinPresenter =
                new DepartmentJoinPresenter(this, mStoreId, mInviteId);
        mDepartmentJoinAdapter = new DepartmentJoinAdapter(mRecyclerView);
        mDepartmentJoinAdapter.setOnRvItemClickListener(this);
        mExRecyclerViewAdapter =
                new ExRecyclerViewAdapter(mDepartmentJoinAdapter);
        mRecyclerView.setAdapter(mExRecyclerViewAdapter);

        // Inflated with a null parent, then handed to RecyclerViewUtils to show above the
        // department rows.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.view_department_join_headerview, null);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

        loadData();
    }

    /**
     * Posts the fetch 300 ms later on a Handler bound to the calling thread and turns the spinner
     * on inside the runnable, so it appears together with the request. The first load, the retry
     * button and DepartmentEvent type 0 all share this path.
     */
    private void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mDepartmentJoinPresenter.getDepartmentList();
            }
        }, 300);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void renderDepartmentList(List<Department> mList) {
        mDepartmentJoinAdapter.setDatas(mList);
    }

    /**
     * Only type 0 reloads the list; every other event type is ignored here.
     */
    public void onEventMainThread(DepartmentEvent event) {
        switch (event.getType()) {
            case 0:
                loadData();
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

    /**
     * The spinner stops first; the empty view is then shown only when the adapter holds no rows,
     * and otherwise both the empty and error views are hidden.
     */
    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showEmpty() {
        if (mDepartmentJoinAdapter != null && mEmptyLayout != null
                && mDepartmentJoinAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * With no rows to show, the error fills the screen with its retry button; with rows already
     * shown, a toast reports the message and the rows stay visible.
     */
    public void showError(NetWorkError error) {
        if (mDepartmentJoinAdapter != null && mEmptyLayout != null
                && mDepartmentJoinAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    /**
     * Pull-to-refresh calls the presenter directly, without the 300 ms delay, since
     * SwipeRefreshLayout already shows its spinner for the gesture.
     */
    @Override
    public void onRefresh() {
        mDepartmentJoinPresenter.getDepartmentList();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        Department department = mDepartmentJoinAdapter.getItem(position);
        // The department's own chose flag decides the direction: a chosen department is removed
        // from the presenter's selection and an unchosen one is added.
        if (department.isChose()) {
            mDepartmentJoinPresenter.removeChoseDepartment(department);
        } else {
            mDepartmentJoinPresenter.addChoseDepartment(department);
        }
        // Flips the tapped row's checkbox directly, so the tap shows without rebinding the list.
        CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_select);
        cb.toggle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:

                // Joining uses whatever the presenter has collected from the row taps.
                mDepartmentJoinPresenter.joinDepartment();
                break;

            case R.id.rl_right:
                // Type 0 opens the create screen in create mode for this same shop.
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", mStoreId);
                bundle.putInt("type", 0);
                startActivity(this, DepartmentCreateActivity.class, bundle);
                break;

            default:
                break;
        }
    }
}
