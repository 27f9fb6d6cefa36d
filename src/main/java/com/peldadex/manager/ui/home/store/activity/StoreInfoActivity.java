/*
 * Shows one store's name, address, encoded id, employee count and department badge, and sends taps
 * on to the invite, department, edit, detail and employee pages. initPreProperty looks up the
 * intent's store id in the StoreManager singleton, so process can draw cached data before calling
 * the presenter's getStoreInfo. A store passed to renderStoreInfo replaces that data and redraws
 * the page. Event handlers either close the page or redraw parts from the held mStore. mRole is
 * read again from StoreManager on each redraw and decides the labels, the edit button and the red
 * tip.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.bean.eventbus.StoreUpdateEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IStoreInfoView;
import com.peldadex.manager.ui.home.store.presenter.StoreInfoPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 店铺信息页面
 *
 */
public class StoreInfoActivity extends BasePagerActivity implements IStoreInfoView {

	private TextView tv_store_name;
	private TextView tv_store_address;
	private TextView tv_store_id;
	private TextView tv_edit_store;
	/**
	 * Null when the intent has no id or StoreManager finds no match. setStoreData then draws
	 * nothing, and setDepartment and setEmployeeData must not run.
	 */
	private Store mStore;
	private RelativeLayout layout_employee;
	private TextView tv_department;

	/**
	 * The raw intent extra. It is forwarded unchanged in every bundle built in onClick, even when
	 * no store was found for it.
	 */
	private String mStoreId;

	private View layout_department_setting;
	private View layout_invite;

	private TextView tv_invite;
	private TextView tv_manage;
	private TextView tv_employee_lable;
	private TextView tv_tip_red;

	private StoreInfoPresenter mStoreInfoPresenter;
	private StoreManager mStoreManager;

	/**
	 * Refreshed by setStoreData and setDepartment. While null, the role-dependent labels keep
	 * their layout defaults.
	 */
	private Employee.Role mRole;// 门店中角色
	private View rl_store_info;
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
		return R.layout.activity_store_info;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		mStoreManager = StoreManager.getInstance();

		// Both the intent and its extras may be absent. In that case mStoreId, mStore and mRole
		// all stay null.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mStoreId = bundle.getString("store_id");
				if (!TextUtils.isEmpty(mStoreId)) {
					// Both lookups need a non-empty id. Otherwise the page waits for
					// renderStoreInfo to supply a store.
					mStore = mStoreManager.findStoreById(mStoreId);
					mRole=mStoreManager.findRoleInStore(mStoreId);
				}
			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.store_info);
		toolbar.getLeftContainertView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	protected void initViews() {
		rl_store_info=mFinder.find(R.id.layout_store_info);
		layout_invite = mFinder.find(R.id.layout_invite);
		layout_department_setting = mFinder
				.find(R.id.layout_department_setting);
		tv_store_name = (TextView) mFinder.find(R.id.tv_store_name);
		tv_store_address = (TextView) mFinder.find(R.id.tv_store_address);
		tv_store_id = (TextView) mFinder.find(R.id.tv_store_id);
		tv_edit_store = (TextView) mFinder.find(R.id.tv_edit_store);
		tv_invite = (TextView) mFinder.find(R.id.tv_invite);
		tv_department = (TextView) mFinder.find(R.id.tv_department);
		tv_tip_red=(TextView) mFinder.find(R.id.tv_tip_red);
		layout_employee = (RelativeLayout) mFinder.find(R.id.layout_employee);
		tv_manage = (TextView) mFinder.find(R.id.tv_manage);
		tv_employee_lable = (TextView) mFinder.find(R.id.tv_employee_lable);

	}

	@Override
	protected void setViewListener() {
		tv_edit_store.setOnClickListener(this);
		layout_employee.setOnClickListener(this);
		layout_department_setting.setOnClickListener(this);
		layout_invite.setOnClickListener(this);
		rl_store_info.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The cached store is drawn before getStoreInfo is issued. Any store that later reaches
		// renderStoreInfo replaces it and triggers a full redraw.
		mStoreInfoPresenter = new StoreInfoPresenter(this);

		setStoreData();
		mStoreInfoPresenter.getStoreInfo();
	}

	/**
	 * Type 1 closes the page. Any other type redraws the employee count from the cached store, but
	 * only when forceRequest is false and a store is loaded; otherwise nothing is redrawn here.
	 */
	public void onEventMainThread(EmployeeUpdateEvent event) {
		if (event.type == 1) {
			finish();
		} else {
			if (!event.forceRequest && mStore != null) {
				setEmployeeData();
			}
		}
	}

	/**
	 * Type 1 closes the page. Any other type redraws every field from the mStore held here, unless
	 * forceRequest is set; setStoreData itself tolerates a null store.
	 */
	public void onEventMainThread(StoreUpdateEvent event) {
		if (event.type == 1) {
			finish();
		} else {
			if (!event.forceRequest) {
				setStoreData();
			}
		}
	}

	/**
	 * Only type 2 events refresh the red tip. The null check matters because setDepartment
	 * dereferences mStore without checking it.
	 */
	public void onEventMainThread(DepartmentEvent event) {
		if (event.getType() == 2 && mStore != null) {
			setDepartment();
		}
	}

	/**
	 * An empty or null encoded id is passed as "" to the store_id format string, so the label
	 * shows the prefix with no id.
	 */
	public void setStoreData() {
		if (mStore != null) {
			tv_store_name.setText(mStore.getName());
			tv_store_address.setText(mStore.getAddress());
			tv_store_id.setText(StringUtils.formatString(R.string.store_id,
					TextUtils.isEmpty(mStore.getEncodeId()) ? "" : mStore
							.getEncodeId()));
			// The role is looked up by the store's own id rather than mStoreId, so it matches a
			// store delivered through renderStoreInfo.
			mRole=StoreManager.getInstance().findRoleInStore(mStore.getId());
			setDepartment();
			if (mRole != null) {
				// ADMIN and MANAGER get the manage and setting labels with the edit button
				// visible. NORMAL gets look on both labels and loses the edit button. A null or
				// other role leaves these views as they were.
				switch (mRole) {
				case ADMIN:
				case MANAGER:
					tv_manage.setText(R.string.manage);
					tv_department.setText(R.string.setting);
					ViewUtils.showView(tv_edit_store);
					break;
				case NORMAL:
					tv_manage.setText(R.string.look);
					tv_department.setText(R.string.look);
					ViewUtils.hideView(tv_edit_store);
					break;
				default:
					break;
				}
			}
			setEmployeeData();
		}
	}
    
	/**
	 * Requires a non-null mStore. The red tip shows only for ADMIN or MANAGER when the store
	 * reports unset members; for example, a NORMAL user sees no tip even when members are unset.
	 */
	public void setDepartment(){
		mRole=StoreManager.getInstance().findRoleInStore(mStore.getId());
		if(mRole!=null&&(mRole==Employee.Role.ADMIN||mRole==Employee.Role.MANAGER)&&mStore.isUnsetMembers()){
			ViewUtils.showView(tv_tip_red);
		}else{
			ViewUtils.hideView(tv_tip_red);
		}
	} 
	/**
	 * Requires a non-null mStore. A null employee list shows 0, and a list of 3 employees formats
	 * the label with 3.
	 */
	public void setEmployeeData() {
		List<Employee> employees = mStore.getEmployees();
		tv_employee_lable.setText(StringUtils.formatString(
				R.string.store_employee, employees == null ? 0 : employees
						.size()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every target page receives the same store_id extra.
		Bundle bundle = new Bundle();
		bundle.putString("store_id", mStoreId);
		switch (v.getId()) {
		case R.id.tv_invite:
		case R.id.layout_invite:
			//邀请员工
			StatisticUtils.onEvent(this, "A011_003");
			startActivity(this, InvitorIndexActivity.class, bundle);
			break;
		case R.id.tv_department:
		case R.id.layout_department_setting:
			//部门设置
			StatisticUtils.onEvent(this,"B014_001");
			AppUtils.startActivity(this, DepartmentListActivity.class, bundle);
			break;
		case R.id.layout_store_info:
			//门店信息
			if(mRole==Employee.Role.NORMAL){
				AppUtils.startActivity(this, StoreDetailActivity.class, bundle);
			}else{
				StatisticUtils.onEvent(this, "A011_001");
				bundle.putInt("type", 1);
				AppUtils.startActivity(this, StoreCreateActivity.class, bundle);
			}
			break;
		case R.id.tv_edit_store:
			StatisticUtils.onEvent(this, "A011_001");
			bundle.putInt("type", 1);
			AppUtils.startActivity(this, StoreCreateActivity.class, bundle);
			break;
		case R.id.layout_employee:
		case R.id.tv_manage:
			//员工信息
			StatisticUtils.onEvent(this, "A011_002");
			AppUtils.startActivity(this, EmployeeListActivity.class, bundle);
			break;
		}
	}

	@Override
	public Store getStore() {
		return mStore;
	}

	@Override
	public void renderStoreInfo(Store store) {
		// Replacing mStore before setStoreData makes the redraw, including the role lookup, use
		// the fresh store.
		mStore = store;
		setStoreData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

}
