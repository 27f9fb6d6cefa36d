/*
 * Lists the departments of one store in a RecyclerView, with pull-to-refresh and an empty/error
 * layout. process builds DepartmentListPresenter for the store id, binds DepartmentAdapter, and
 * calls loadData to request the list. Results come back through renderDepartmentList and the load
 * callbacks, which stop the spinner and choose between list, empty view, error view and toast.
 * Tapping a row opens DepartmentInfoActivity, and the toolbar create action opens
 * DepartmentCreateActivity in create mode. DepartmentEvents either reload or redraw the list.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.adapter.DepartmentAdapter;
import com.peldadex.manager.ui.home.store.iview.IDepartmentListView;
import com.peldadex.manager.ui.home.store.presenter.DepartmentListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;

import java.util.List;

/**
 * 部门列表界面<br/>
 * 
 */
public class DepartmentListActivity extends BasePagerActivity implements IDepartmentListView,
        SwipeRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {
    public static final String TAG = DepartmentListActivity.class.getSimpleName();
    /** 部门列表适配器 */
    private DepartmentAdapter mDepartmentAdapter;
    /** recyclerView 控件 */
    private RecyclerView mRecyclerView;
    /** 下拉刷新实例 */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /** 空层 */
    protected EmptyLayout mEmptyLayout;
    /** presenter层实例 */
    private DepartmentListPresenter mDepartmentListPresenter;
    /** 门店id */
    private String mStoreId;

    @Override
    protected void onResume() {
        super.onResume();
        // 页面开始计时
        StatisticUtils.onPageStart(this);
        // 统计：用户打开的Activity
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面结束计时
        StatisticUtils.onPageEnd(this);
        // 统计：退出Activity
        StatisticUtils.onPause(this);
    }

    /**
     * {@link #setContentView()}
     */
    @Override
    public int setContentView() {
        return R.layout.activity_department_list;
    }

    /**
     * {@link #addBottomBar()}
     */
    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                mStoreId = bundle.getString("store_id");
            }
        }
    }

    /**
     * {@link #initToolBar()}
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // NORMAL users get no create action. Any other role gets it, including null when the
        // lookup finds none.
        Employee.Role role = StoreManager.getInstance().getSelfRoleInStore(mStoreId);
        if(role == Employee.Role.NORMAL){
            setDefalutToolBar(R.string.department_manage, -1, null);
        }else{
            setDefalutToolBar(R.string.department_manage, R.string.department_create, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the new intent's store id is not read, so mStoreId keeps the value from first
        // creation.
        DebugLog.d(TAG, "onNewIntent");
    }

    /**
     * {@link #initViews()}
     */
    @Override
    protected void initViews() {
        DebugLog.d(TAG, "initViews");
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_departments);
        mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_departments);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Tells RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(this, 1));
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 构造空布局并设置重新刷新按钮点击事件
        buildEmptyLayout();
    }

    /**
     * {@link #setViewListener()}
     */
    @Override
    protected void setViewListener() {
    }

    /**
     * {@link #process()}
     */
    @Override
    protected void process() {
        // Built here rather than in initViews because the adapter takes mRecyclerView, which
        // initViews creates.
        mDepartmentListPresenter = new DepartmentListPresenter(this, mStoreId);
        mDepartmentAdapter = new DepartmentAdapter(mRecyclerView);
        mDepartmentAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mDepartmentAdapter);
        loadData();
    }

    /**
     * 延时加载
     */
    private void loadData() {
        // Runs 300 ms later on the current thread's looper. The spinner is turned on inside the
        // Runnable, just before the request. Each call posts its own Runnable, so two quick calls
        // fetch twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mDepartmentListPresenter.getDepartmentList();
            }
        }, 300);
    }

    /**
     * 构造空布局
     * 
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        // Retry from the error view goes through the same delayed loadData path as the first load.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置刷新效果
                loadData();
            }
        });
    }

    /**
     * {@link #renderDepartmentList(List)}
     */
    @Override
    public void renderDepartmentList(List<Department> mList) {
        // Only replaces the adapter's data; the empty view is updated separately in
        // onLoadFinished.
        mDepartmentAdapter.setDatas(mList);
    }

    /**
     * Type 0, which also closes DepartmentCreateActivity, refetches the whole list. Types 1 and 2
     * only redraw the rows the adapter already holds, so any change they reflect must already be
     * in those Department objects.
     */
    public void onEventMainThread(DepartmentEvent event){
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

    /**
     * {@link #onLoadStart()}
     */
    @Override
    public void onLoadStart() {
    }

    /**
     * {@link #onLoading()}
     */
    @Override
    public void onLoading() {
    }

    /**
     * {@link #onLoadFinished()}
     */
    @Override
    public void onLoadFinished() {
        // Stops the spinner started by loadData or a swipe, then shows the empty view if no rows
        // were loaded.
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    /**
     * {@link #onLoadError(int, String)}
     */
    @Override
    public void onLoadError(int code, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    /**
     * {@link #getCpxActivity()}
     */
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    /**
     * 显示空消息布局
     *
     */
    private void showEmpty() {
        // The empty view is shown only when the adapter and layout exist and the adapter holds no
        // rows. Otherwise both the empty and the error views are hidden, which also clears an
        // error left by an earlier failed load.
        if (mDepartmentAdapter != null && mEmptyLayout != null && mDepartmentAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 展示异常
     *
     */
    public void showError(String msg) {
        // With no rows, the full error view with its retry button takes over. With rows already
        // shown, they stay and the message is only toasted. Example: a failed refresh over 5
        // listed departments keeps the 5 rows and shows a toast.
        if (mDepartmentAdapter != null && mEmptyLayout != null && mDepartmentAdapter.isEmpty()) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(this, msg);
        }

    }

    /**
     * {@link #onRefresh()}
     */
    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so this fetches at once, without loadData's
        // delay.
        mDepartmentListPresenter.getDepartmentList();
    }

    /**
     * {@link #onRvItemClick(ViewParent, View, int)}
     */
    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // position indexes the adapter's current data; the store id and department id are the
        // extras DepartmentInfoActivity reads.
        Department department = mDepartmentAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("store_id", mStoreId);
        bundle.putString("department_id", department.getId());
        AppUtils.startActivity(this, DepartmentInfoActivity.class, bundle);
    }

    /**
     * {@link #onClick(android.view.View)}
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rl_right is the create action, which initToolBar registers only for non-NORMAL roles;
        // type 0 opens DepartmentCreateActivity in create mode.
        if (v.getId() == R.id.rl_right) {
            // 统计：创建部门
            StatisticUtils.onEvent(this, "B014_002");

            Bundle bundle = new Bundle();
            bundle.putString("store_id", mStoreId);
            bundle.putInt("type", 0);
            AppUtils.startActivity(this, DepartmentCreateActivity.class, bundle);
        }
    }
}
