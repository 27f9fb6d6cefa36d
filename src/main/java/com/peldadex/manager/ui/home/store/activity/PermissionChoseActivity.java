/*
 * Lets the user pick permissions from a list, either in a create flow (type 0) or while changing
 * an existing department's permissions (type 1). The intent's type decides the mode. In modify
 * mode the intent also supplies the department, the ids that start selected and the ids that are
 * shown but locked. process configures PermissionMultipleChoseAdapter and starts a delayed load;
 * renderPermissionList marks preselected entries and hands them to PermissionListPresenter, which
 * is told of each later toggle. The complete button asks the presenter to apply the selection for
 * the current mode, and the presenter's permissions are reset when the activity is destroyed.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Permission;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.adapter.PermissionMultipleChoseAdapter;
import com.peldadex.manager.ui.home.store.iview.IPermissionListView;
import com.peldadex.manager.ui.home.store.presenter.PermissionListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionChoseActivity extends BasePagerActivity implements IPermissionListView,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    // 过滤选择的权限
    public static String KEY_FILTER_PERMISSION_IDS = "filter_permission_ids";
    // 将要选择的权限
    public static String KEY_CHOSE_PERMISSION_IDS = "chose_permission_ids";

    private ListView mListView;
    private Button btn_complete;
    private PermissionMultipleChoseAdapter mChoseAdapter;
    private PermissionListPresenter mPermissionListPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Ids from KEY_FILTER_PERMISSION_IDS; rows with these ids cannot be toggled in onItemClick.
     * Null outside type 1.
     */
    private HashMap<String, Boolean> mFilterPermissionIdMap;
    /**
     * Ids from KEY_CHOSE_PERMISSION_IDS that start out selected; the same map goes to
     * addPermissionsForModify. Null outside type 1.
     */
    private HashMap<String, Boolean> mChosePermissionIdMap;
    protected EmptyLayout mEmptyLayout;

    /**
     * 0 for the create flow and 1 for modify; -1 when the extras lack a type, and left at 0 when
     * there are no extras at all.
     */
    private int mType;

    /**
     * Passed to the adapter's config; onItemClick toggles rows only when this is non-zero. Both
     * known types set it to 1, so any other mType leaves it at 0 and the rows read-only.
     */
    private int mChoseType;
    private Department mDepartment;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_permission_chose;
    }

    @Override
    protected void initPreProperty() {
        isQuitAnimation = false;
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mType = bundle.getInt("type", -1);
            }

            if (mType == 0) {
                mChoseType = 1;
            } else if (mType == 1) {
                mChoseType = 1;
                mFilterPermissionIdMap = CommonUtils.collection2Map(
                        bundle.getStringArrayList(KEY_FILTER_PERMISSION_IDS));
                mChosePermissionIdMap = CommonUtils.collection2Map(
                        bundle.getStringArrayList(KEY_CHOSE_PERMISSION_IDS));
                String departId = bundle.getString("department_id");
                String storeId = bundle.getString("store_id");
                // The department is resolved from both ids and used only when the complete button
                // is pressed in modify mode.
                mDepartment = DepartmentManager.getInstance().findDepartmentById(storeId, departId);
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.permission_setting, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) mFinder.find(R.id.listview_permissions);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_permisssions);
        btn_complete = (Button) mFinder.find(R.id.btn_complete);

        mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        btn_complete.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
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
    protected void process() {
        mPermissionListPresenter = new PermissionListPresenter(this);
        mChoseAdapter = new PermissionMultipleChoseAdapter(this,
                R.layout.view_item_multiple_chose_permission_adapter);
        // Configured before being attached, so the first rows already reflect the choose mode and
        // the locked ids.
        mChoseAdapter.config(mChoseType, mFilterPermissionIdMap);
        mListView.setAdapter(mChoseAdapter);

        loadData();
    }

    public void loadData() {
        // A new Handler on the calling thread posts the load 300 ms later. The spinner is turned
        // on just before the request and turned off in onLoadFinished or onLoadError.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPermissionListPresenter.getPermissionList();
            }
        }, 300);
    }

    @Override
    public void renderPermissionList(List<Permission> mList) {
        // Skipped when the list or the preselected map is empty. Otherwise each permission whose
        // id is preselected is flagged as chosen, and the flagged ones go to the presenter before
        // the adapter gets the full list. For example, preselected ids {3,5} among five loaded
        // rows mark two rows checked.
        if (!CommonUtils.isEmpty(mList) && !CommonUtils.isEmpty(mChosePermissionIdMap)) {
            List<Permission> permissions = new ArrayList<>();
            for (Permission permission : mList) {
                if (mChosePermissionIdMap.containsKey(permission.getId())) {
                    permission.setChose(true);
                    permissions.add(permission);
                }
            }
            mPermissionListPresenter.addChosePermissionList(permissions);
        }
        mChoseAdapter.setDatas(mList);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(int code, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is built in process, so this relies on process having run.
        mPermissionListPresenter.resetPermissions();
    }

    private void showEmpty() {
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * With no rows the error view offers a retry through loadData; otherwise the message is
     * toasted over the existing list.
     */
    public void showError(String msg) {
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showError();
        } else {
            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:
                // Type 0 logs a statistics event and submits the selection for the create flow;
                // type 1 submits it with the preselected map and the department; any other type
                // does nothing.
                switch (mType) {
                    case 0:
                        StatisticUtils.onEvent(this, "B014_005");
                        mPermissionListPresenter.addPermissionsForCreate();
                        break;

                    case 1:
                        mPermissionListPresenter.addPermissionsForModify(mChosePermissionIdMap, mDepartment);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted to get the adapter index:
        // with one header, position 3 maps to item 2.
        int headCount = mListView.getHeaderViewsCount();
        Permission permission = mChoseAdapter.getItem(position - headCount);
        if(mChoseType != 0) {
            // The id is turned into a string for the lookup, and locked ids are skipped. The
            // presenter is told to add or remove based on the row's current chosen flag, then the
            // checkbox inside the row view is toggled directly to match.
            if (!CommonUtils.isContains(mFilterPermissionIdMap, permission.getId() + "")) {
                if (permission.isChose()) {
                    mPermissionListPresenter.removeChosePermission(permission);
                } else {
                    mPermissionListPresenter.addChosePermission(permission);
                }
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select_permission);
                cb.toggle();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads at once, without the 300 ms delay that loadData adds; onLoadFinished
        // then stops the spinner.
        mPermissionListPresenter.getPermissionList();
    }

}
