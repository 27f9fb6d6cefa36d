/*
 * Shows the departments of one shop and lets the user open, edit or delete them, with options that
 * depend on the user's role. The "shop" parcelable and the integer "role" extra come from the
 * caller; without a shop, no presenter or adapter is created and the list stays blank.
 * DepartmentListPresenter fetches the list and pushes it through renderDepartmentList into
 * DepartmentAdapter. The adapter's row callbacks come back here as positions and go on to the
 * presenter's dialogs or to MemberListActivity. Load callbacks drive the refresh spinner and an
 * EmptyLayout, and DepartmentEvent messages either reload the list or only redraw it.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.adapter.DepartmentAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.DepartmentListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class DepartmentListActivity extends BasePagerActivity implements
        IDepartmentListView, SwipeRefreshLayout.OnRefreshListener,
        DepartmentAdapter.OnOperaDepartmentListener {

    public static final String TAG = DepartmentListActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A ListView, filled by DepartmentAdapter.
     */
    private ListView mRecyclerView;
    private DepartmentListPresenter mDepartmentListPresenter;
    private DepartmentAdapter mDepartmentAdapter;

    protected EmptyLayout mEmptyLayout;

    /**
     * Null when the extras lack a shop; process and onRefresh check for that case.
     */
    private Shop mShop;
    /**
     * Converted from the int extra by Employee.Role.getRole, and sent on as getType() to
     * MemberListActivity.
     */
    private Employee.Role mRole;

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
        return R.layout.activity_department_list;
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
                // getInt gives 0 when "role" is missing.
                int role = bundle.getInt("role");
                mShop = bundle.getParcelable("shop");
                mRole = Employee.Role.getRole(role);
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Only a role that Employee.Role.isManager accepts gets the create-department action on
        // the toolbar.
        if (!Employee.Role.isManager(mRole)) {
            setDefaultToolBar(R.string.department_manage, -1, null);
        } else {
            setDefaultToolBar(R.string.department_manage, R.string.department_create,
                    this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d(TAG, "onNewIntent");
    }

    @Override
    protected void initViews() {
        DebugLog.d(TAG, "initViews");
        mSwipeRefreshLayout = mFinder.find(R.id.swiperefreshLayout_departments);
        mRecyclerView = mFinder.find(R.id.recyclerview_departments);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        buildEmptyLayout();
    }

    /**
     * No listeners are needed here: the toolbar action reaches onClick through setDefaultToolBar,
     * and rows report through OnOperaDepartmentListener.
     */
    @Override
    protected void setViewListener() {
    }

    @Override
    protected void process() {
        // Everything list-related is set up only when there is a shop, so the presenter and
        // adapter stay null without one; the role goes into the adapter before any rows arrive.
        if (mShop != null) {
            mDepartmentListPresenter =
                    new DepartmentListPresenter(this, mShop.getId());
            mDepartmentAdapter = new DepartmentAdapter(this);
            mDepartmentAdapter.setRole(mRole);
            mDepartmentAdapter.setOperaDepartmentListener(this);
            mRecyclerView.setAdapter(mDepartmentAdapter);
            loadData();
        }
    }

    /**
     * Delays the fetch by 300 ms on a Handler bound to the calling thread and turns the spinner on
     * inside the runnable; the first load, the retry button and reload events all use it.
     */
    private void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mDepartmentListPresenter.getDepartmentList();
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
        mDepartmentAdapter.setDatas(mList);
    }

    /**
     * Type 0 fetches the list again; types 1 and 2 only redraw the rows from data the adapter
     * already holds.
     */
    public void onEventMainThread(DepartmentEvent event) {
        switch (event.getType()) {
            case 0:
                loadData();
                break;
            case 1:
                mDepartmentAdapter.notifyDataSetChanged();
                break;
            case 2:
                mDepartmentAdapter.notifyDataSetChanged();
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
     * The spinner stops, then the empty view appears only if the adapter has no rows; otherwise
     * the empty and error views are both hidden.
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
        if (mDepartmentAdapter != null && mEmptyLayout != null
                && mDepartmentAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * An empty list shows the error with its retry button; a non-empty one keeps its rows and
     * reports the message in a toast.
     */
    public void showError(NetWorkError error) {
        if (mDepartmentAdapter != null && mEmptyLayout != null
                && mDepartmentAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public void onRefresh() {
        // Without a shop no presenter exists, so the spinner started by the pull gesture is
        // stopped here; no load callback would ever arrive to stop it.
        if (mDepartmentListPresenter == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mDepartmentListPresenter.getDepartmentList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Toolbar create action, present only for managers; it opens DepartmentCreateActivity
            // in create mode, type 0, for this shop.
            case R.id.rl_right:
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", mShop.getId());
                bundle.putInt("type", 0);
                AppUtils.startActivity(this, DepartmentCreateActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Row callbacks pass a list position; a null item at that position is ignored rather than
     * forwarded.
     */
    @Override
    public void onDeleteDepartment(int pos) {
        Department department = (Department) mDepartmentAdapter.getItem(pos);
        if (department != null) {
            mDepartmentListPresenter.showDeleteDepartmentDialog(department);
        }
    }

    @Override
    public void onModifyDepartment(int pos) {
        Department department = (Department) mDepartmentAdapter.getItem(pos);
        if (department != null) {
            // Editing goes through the presenter's dialog rather than straight to
            // DepartmentCreateActivity.
            mDepartmentListPresenter.showModifyDepartmentDialog(department);
        }
    }

    @Override
    public void onClickDepartment(int pos) {
        Department department = (Department) mDepartmentAdapter.getItem(pos);
        if (department != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("shop", mShop);
            bundle.putString("department_id", department.getId());
            // The role is passed on as its integer type, the same form this screen reads from its
            // own extras.
            bundle.putInt("role", mRole.getType());
            AppUtils.startActivity(this, MemberListActivity.class, bundle);
        }
    }
}
