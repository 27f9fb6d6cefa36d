/*
 * Shows a store's employee list and the actions on it. The store id is read from the intent
 * extras, and EmployeeListPresenter loads the list, which arrives through renderEmployeeList. The
 * first entry fills a separate admin row and the rest go to the adapter, together with the
 * viewer's role in the store. Taps open EmployeeChoseActivity or EmployeeProfileActivity with
 * store_id, employee_id and an int "type". Delete and role toggle ask for confirmation in a
 * TipsDialog before calling the presenter. An EmployeeUpdateEvent either closes the screen or,
 * unless forceRequest is set, reloads the list.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.adapter.EmployeeAdapter;
import com.peldadex.manager.ui.home.store.iview.IEmployeeListView;
import com.peldadex.manager.ui.home.store.presenter.EmployeeListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.swipe.util.Attributes;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 店员列表
 * 
 */
public class EmployeeListActivity extends BasePagerActivity implements IEmployeeListView, EmployeeAdapter.OnOperEmployeeListener {
	private TextView tv_admin_name, tv_transfer_admin;
	private ListView mListView;
	private RelativeLayout layout_admin;
	private EmployeeAdapter mEmployeeAdapter;
	private EmployeeListPresenter mEmployeePresenter;
	/**
	 * Stays null when the intent has no extras; it reaches the presenter through getStoreId and
	 * goes into every outgoing bundle.
	 */
	private String mStoreId;
	private List<Employee> mEmployeeList;
	/**
	 * The viewer's role in this store. It is set here and again in setData, and onEmployeeClick
	 * reads it to choose the profile type.
	 */
	private Employee.Role mRole;

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause, so every visible period
		// is counted once.
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	// >>>>>>>>>>>>>>>>>>>View的事件>>>>>>>>>>>>>>>>>>>>>>>>>>>

	@Override
	public int setContentView() {
		return R.layout.activity_employee_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				mStoreId = bundle.getString("store_id");
				// The role is looked up before any list arrives, so it is already set if a row is
				// tapped before the first render.
				mRole = StoreManager.getInstance().findRoleInStore(mStoreId);
			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.employee_manage);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		tv_admin_name = (TextView) mFinder.find(R.id.tv_admin_name);
		mListView = (ListView) mFinder.find(R.id.listview_employees);
		tv_transfer_admin = (TextView) mFinder.find(R.id.tv_transfer_admin);
		layout_admin = (RelativeLayout) mFinder.find(R.id.layout_admin);
	}

	@Override
	protected void setViewListener() {
		tv_transfer_admin.setOnClickListener(this);
		layout_admin.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mEmployeeAdapter = new EmployeeAdapter(this);
		mEmployeeAdapter.setMode(Attributes.Mode.Single);
		mEmployeeAdapter.setEmployeeListener(this);
		mListView.setAdapter(mEmployeeAdapter);
		mEmployeePresenter = new EmployeeListPresenter(this);
		// The adapter is attached before the request starts, so renderEmployeeList always has an
		// adapter to fill.
		mEmployeePresenter.getEmployeeList();
	}

	private void setData() {
		// A null or empty list leaves the admin row and the adapter showing whatever they held
		// before.
		if (!CommonUtils.isEmpty(mEmployeeList)) {
			// The role is read again on each render, so the transfer link and the adapter follow
			// the role currently held by StoreManager.
			mRole = StoreManager.getInstance().findRoleInStore(mStoreId);
			Employee admin = mEmployeeList.get(0);
			// If the first entry is not ADMIN, the admin name and the transfer link are left
			// untouched, yet that entry is still dropped from the adapter data below.
			if (admin.getRole() == Employee.Role.ADMIN) {
				if (mRole == Employee.Role.ADMIN) {
					ViewUtils.showView(tv_transfer_admin);
				} else {
					ViewUtils.hideView(tv_transfer_admin);
				}
				tv_admin_name.setText(admin.getNickeName());
			}
			mEmployeeAdapter.setRole(mRole);
			// the first entry is the admin, shown separately above the list
			List<Employee> list = mEmployeeList.subList(1, mEmployeeList.size());
			// With 4 entries the adapter gets entries 1 to 3, and with 1 entry it gets an empty
			// list. The sublist is a view over mEmployeeList.
			mEmployeeAdapter.setDatas(list);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tv_transfer_admin) {// 转移管理员权限
			StatisticUtils.onEvent(this, "A012_001");
			Bundle bundle = new Bundle();
			bundle.putString("store_id", mStoreId);
			// Type 2 is the value EmployeeChoseActivity receives for this admin-transfer entry
			// point.
			bundle.putInt("type", 2);
			AppUtils.startActivity(this, EmployeeChoseActivity.class, bundle);
		} else if (v == layout_admin) {// 管理员信息
			if (CommonUtils.isEmpty(mEmployeeList)) {
				return;
			}
			Employee admin = mEmployeeList.get(0);
			Bundle bundle = new Bundle();
			bundle.putString("store_id", mStoreId);
			bundle.putString("employee_id", admin.getId());
			// The profile opens with type 1 when the admin is the current user, and with 0
			// otherwise.
			if (admin.isSelf()) {
				bundle.putInt("type", 1);
			} else {
				bundle.putInt("type", 0);

			}
			AppUtils.startActivity(this, EmployeeProfileActivity.class, bundle);
		}
	}

	// <<<<<<<<<<<<<<<<<<<View的事件<<<<<<<<<<<<<<<<<<<<<<<<<<<

	// >>>>>>>>>>>>>>>>>>>>EventBus的事件>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	public void onEventMainThread(EmployeeUpdateEvent event) {
		// Type 1 closes the screen. Any other type reloads only when forceRequest is false, and
		// does nothing when it is true.
		if (event.type == 1) {
			finish();
		} else if (!event.forceRequest) {
			mEmployeePresenter.getEmployeeList();
		}
	}

	// <<<<<<<<<<<<<<<<<<<<EventBus的事件<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// =======================接口回调===========================

	@Override
	public void renderEmployeeList(List<Employee> employeeList) {
		mEmployeeList = employeeList;
		setData();
	}

	@Override
	public void notifyDataSetChanged() {
		mEmployeeAdapter.notifyDataSetChanged();
	}

	@Override
	public String getStoreId() {
		return mStoreId;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onEmployeeClick(int pos) {
		// pos indexes the adapter's data, which excludes the admin entry.
		Employee employee = (Employee) mEmployeeAdapter.getItem(pos);
		Bundle bundle = new Bundle();
		bundle.putString("store_id", mStoreId);
		bundle.putString("employee_id", employee.getId());

		// Type 1 is chosen when the viewer is ADMIN, when a MANAGER taps a NORMAL employee, or
		// when the row is the viewer. For example, a MANAGER tapping another MANAGER gets 0.
		if (mRole == Employee.Role.ADMIN || (mRole == Employee.Role.MANAGER && employee.getRole() == Employee.Role.NORMAL)
				|| employee.isSelf()) {

			bundle.putInt("type", 1);
		} else {
			bundle.putInt("type", 0);
		}
		startActivity(this, EmployeeProfileActivity.class, bundle);

	}

	@Override
	public void onDeleteEmployee(int pos) {
		final Employee e = (Employee) mEmployeeAdapter.getItem(pos);
		TipsDialog tipsDialog = new TipsDialog(this);
		// The store name in the message falls back to a default string when StoreManager has no
		// store for mStoreId.
		Store store = StoreManager.getInstance().findStoreById(mStoreId);
		String storeName = null;
		if (store == null) {
			storeName = ResourceUtils.getString(R.string.default_store_name);
		} else {
			storeName = store.getName();
		}
		String msg = StringUtils.formatString(R.string.dialog_delete_employee_message, e.getNickeName(), storeName);
		tipsDialog.setMessage(msg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				// The employee is captured as final so the confirm callback deletes the row that
				// was swiped, even if the list changes meanwhile.
				mEmployeePresenter.deleteEmployee(e);
			}
		}).show();
	}

	@Override
	public void toggleRole(int pos) {
		// The event is recorded when the dialog opens, whether or not the user confirms.
		StatisticUtils.onEvent(this, "A012_002");
		final Employee e = (Employee) mEmployeeAdapter.getItem(pos);
		TipsDialog tipsDialog = new TipsDialog(this);
		String msg;
		// A MANAGER gets the cancel wording and every other role gets the set-manager wording; the
		// change itself is left to the presenter.
		if (e.getRole() == Employee.Role.MANAGER) {
			msg = StringUtils.formatString(R.string.dialog_cancel_manager_message, e.getNickeName());
		} else {
			msg = StringUtils.formatString(R.string.dialog_set_manager_message, e.getNickeName());
		}
		tipsDialog.setMessage(msg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				mEmployeePresenter.toggleRole(e);
			}
		}).show();

	}
}
