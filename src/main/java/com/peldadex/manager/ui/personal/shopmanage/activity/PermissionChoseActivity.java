/*
 * Lets the user pick permissions for an administrator in create mode (type 0) or edit mode (type
 * 1), chosen from the launch extras. initPreProperty reads the mode; in edit mode it also reads
 * the id lists of fixed and already chosen permissions and finds the department. process() then
 * builds the presenter and adapter and starts a delayed load. renderPermissionList marks the
 * permissions already chosen and registers them with the presenter. Row taps add or remove
 * selections through the presenter, and the complete button hands the selection to the create or
 * modify call for the mode.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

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
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.adapter.PermissionMultipleChoseAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IPermissionListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.PermissionListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限设置界面
 */
public class PermissionChoseActivity extends BasePagerActivity implements IPermissionListView, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These are bundle keys for ArrayList<String> extras of permission ids. Edit mode turns each
	 * list into a map for key lookups.
	 */
	public static String KEY_FILTER_PERMISSION_IDS = "filter_permission_ids";
	public static String KEY_CHOSE_PERMISSION_IDS = "chose_permission_ids";

	protected EmptyLayout mEmptyLayout;

	/** 权限列表 */
	private ListView mListView;
	private PermissionMultipleChoseAdapter mChoseAdapter;
	private Button btn_complete;
	private PermissionListPresenter mPermissionListPresenter;
	private Department mDepartment;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private int mType;
	private HashMap<String, Boolean> mFilterPermissionIdMap;
	private HashMap<String, Boolean> mChosePermissionIdMap;
	private int mChoseType;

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
			// With no extras, mType keeps its field default 0 and is treated as create mode. A
			// bundle without "type" gives -1, which matches neither branch, so mChoseType stays 0
			// and no row accepts taps.
			if (mType == 0) {
				mChoseType = 1; // 新建管理员时，可多选已选权限列表
			} else if (mType == 1) {
				mChoseType = 1; // 编辑管理员时，过滤列表中的权限不可点击选择
				mFilterPermissionIdMap = CommonUtils.collection2Map(bundle.getStringArrayList(KEY_FILTER_PERMISSION_IDS));
				mChosePermissionIdMap = CommonUtils.collection2Map(bundle.getStringArrayList(KEY_CHOSE_PERMISSION_IDS));
				String departId = bundle.getString("department_id");
				String storeId = bundle.getString("shop_id");
				// The department is found by shop id and department id through the shared manager,
				// and it is later passed to addPermissionsForModify.
				mDepartment = DepartmentManager.getInstance()
						.findDepartmentById(storeId, departId);
			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.permission_setting, -1, null);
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

		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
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
		mChoseAdapter = new PermissionMultipleChoseAdapter(this, R.layout.view_item_multiple_chose_permission_adapter);
		// The adapter is configured before it gets any data. In create mode the filter map is
		// never assigned and stays null.
		mChoseAdapter.config(mChoseType, mFilterPermissionIdMap);
		mListView.setAdapter(mChoseAdapter);
		loadData();
	}

	public void loadData() {
		// The handler is created on the UI thread, so the spinner and the request start there 300
		// ms later. The error layout's retry button reuses this same path.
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
		// Only permissions whose ids are in the chosen map are marked and passed to the presenter;
		// the full list still goes to the adapter. For example, chosen ids 3 and 7 against a list
		// with ids 1, 3 and 5 marks only 3, and 7 is dropped.
		if (!CommonUtils.isEmpty(mList) && !CommonUtils.isEmpty(mChosePermissionIdMap)) { // 与已选列表比较，设置选中状态
			List<Permission> permissions = new ArrayList<Permission>();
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
        // This runs after the spinner stops. An empty result shows the empty layout, and a
        // non-empty one clears any earlier empty or error state.
        showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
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
		mPermissionListPresenter.resetPermissions();
	}

    /**
     * 显示view
     */
    private void showEmpty() {
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 显示错误信息
     */
    public void showError(NetWorkError msg) {
        // With an empty list the error fills the layout, and its retry button calls loadData. With
        // rows already on screen they are kept, and the message shows only as a short toast.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_complete:
				switch (mType) {
					// Create mode passes no arguments, so it works from what the presenter already
					// holds. Edit mode also passes the originally chosen ids and the department.
					case 0:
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
		// ListView positions count header views, so with one header a tap at position 3 maps to
		// adapter item 2.
		int headCount = mListView.getHeaderViewsCount();
		Permission permission = mChoseAdapter.getItem(position - headCount);
		// 包含在过滤列表中的权限不可点击
		if (mChoseType != 0 &&
				!CommonUtils.isContains(mFilterPermissionIdMap, "" + permission.getId())) {
			// Add or remove is chosen from the permission's current flag. The row's checkbox is
			// then toggled directly instead of rebinding the list, so the flag and the box have to
			// stay in step.
			if (permission.isChose()) { // 之前是选中状态，则取消选中
				mPermissionListPresenter.removeChosePermission(permission);
			} else { // 之前不是选中状态，则选中
				mPermissionListPresenter.addChosePermission(permission);
			}
			CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select_permission);
			cb.toggle();
		}
	}

	@Override
	public void onRefresh() {
		// The pull gesture has already shown the spinner, so this calls the presenter straight
		// away without loadData's delay.
		mPermissionListPresenter.getPermissionList();
	}
}
