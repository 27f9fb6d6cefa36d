/*
 * Lets the user pick several employees of a store. The int "type" extra decides which presenter
 * call the complete button makes: type 0 uses the create path, and type 1 uses the modify path
 * with a department. For type 1 the department and a list of employee ids to filter are also read
 * from the extras. The presenter loads the list, searches on every text change and tracks the
 * chosen employees. It answers through renderEmployeeList, setConfirmView, changeViewMode and
 * onLoading. A DepartmentEvent of type 0 closes the screen, and onDestroy asks the presenter to
 * reset its employees.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.adapter.EmployeeMultipleChoseAdapter;
import com.peldadex.manager.ui.home.store.iview.IEmployeeMulipleChoseView;
import com.peldadex.manager.ui.home.store.presenter.EmployeeMultipleChosePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 多选店员
 * 
 */
public class EmployeeMultipleChoseActivity extends BasePagerActivity implements EmployeeMultipleChoseAdapter.OnEmployeeOperaListener,
		AdapterView.OnItemClickListener, TextWatcher, QuickAlphabeticBar.OnQuickAlphabeticBarListener, IEmployeeMulipleChoseView {
	private ListView mListView;
	private EditText et_search;
	private EmployeeMultipleChoseAdapter mChoseAdapter;
	private EmployeeMultipleChosePresenter mMultipleChosePresenter;
	private boolean isSearch;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView tv_select_char, tv_search_result;
	protected EmptyLayout mEmptyLayout;
	private Button btn_complete;
	/**
	 * The extra key for the id list; its values become mFilterEmployeeIdMap.
	 */
	public static String KEY_FILTER_EMPLOYEE_IDS = "employee_ids";
	/**
	 * Built only when mType is 1. Otherwise it stays null, and that null is what the adapter and
	 * isContains receive.
	 */
	private HashMap<String, Boolean> mFilterEmployeeIdMap;
	/**
	 * It is -1 when the extra is missing; then the button gets no text and a click on it does
	 * nothing.
	 */
	private int mType;
	/**
	 * Set to 1 only when extras exist. When it stays 0, onItemClick ignores every tap.
	 */
	private int mChoseType;
	private String mStoreId;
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
		return R.layout.activity_employee_multiple_chose;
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
				mType = bundle.getInt("type", -1);
				mStoreId = bundle.getString("store_id");
				mChoseType = 1;

			}
			// mType can only be 1 here if the extras were present, since the field otherwise keeps
			// its default 0.
			if (mType == 1) {
				String departId = bundle.getString("department_id");
				mDepartment = DepartmentManager.getInstance().findDepartmentById(mStoreId, departId);

				// The id list becomes a map so onItemClick can test membership by employee id.
				mFilterEmployeeIdMap = CommonUtils.collection2Map(bundle.getStringArrayList(KEY_FILTER_EMPLOYEE_IDS));

			}
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.department_add_employee, -1, null);

	}

	@Override
	protected void initViews() {
		et_search = (EditText) mFinder.find(R.id.et_search);
		mListView = (ListView) mFinder.find(R.id.listview);
		quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
		tv_select_char = (TextView) mFinder.find(R.id.tv_select_char);
		tv_search_result = (TextView) mFinder.find(R.id.tv_search_result);
		btn_complete = (Button) mFinder.find(R.id.btn_complete);
		// The bar is bound to the list here, but its section indexer is set only in process, once
		// the adapter exists.
		quick_alphabetic_bar.setListView(mListView);
		// The button starts with a count of "0" until the presenter reports a choice.
		setConfirmView("0");
		ViewUtils.showView(mListView);
		ViewUtils.hideView(tv_select_char);
		ViewUtils.hideView(tv_search_result);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mListView);
	}

	@Override
	protected void setViewListener() {
		et_search.addTextChangedListener(this);
		btn_complete.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		quick_alphabetic_bar.setAlphabeticBarListener(this);
	}

	@Override
	protected void process() {
		mMultipleChosePresenter = new EmployeeMultipleChosePresenter(this);
		mChoseAdapter = new EmployeeMultipleChoseAdapter(this, R.layout.view_item_multiple_chose_employee_adapter);
		// The choice type, the filter map and this activity as listener are handed to the adapter
		// before any data arrives.
		mChoseAdapter.config(mChoseType, mFilterEmployeeIdMap, this);
		quick_alphabetic_bar.setSectionIndexer(mChoseAdapter);
		mListView.setAdapter(mChoseAdapter);
		mMultipleChosePresenter.getChoseEmployeeList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on destroy so the presenter's employee state is reset when the screen goes away.
		mMultipleChosePresenter.resetEmployees();
	}

	// =======================EventBus事件相关===========================
	public void onEventMainThread(DepartmentEvent event) {
		// Only type 0 closes the screen; other DepartmentEvent types are ignored here.
		if (event.getType() == 0) {
			finish();
		}
	}

	// =======================逻辑相关===========================
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_complete) {
			// Type 0 records a statistic and takes the create path. Type 1 passes mDepartment,
			// which is whatever findDepartmentById returned.
			switch (mType) {
			case 0:
				StatisticUtils.onEvent(EmployeeMultipleChoseActivity.this,"B014_004");
				mMultipleChosePresenter.addDepartmentMembersForCreate();
				break;
			case 1:
				mMultipleChosePresenter.addDepartmentMembersForModify(mDepartment);
				break;
			default:
				break;
			}

		}
	}

	// =======================接口回调===========================

	@Override
	public void renderEmployeeList(List<Employee> firstPageEmployeeList) {
		// Loading is hidden here, but the empty state is only updated from changeViewMode.
		showLoading(false);
		mChoseAdapter.setDatas(firstPageEmployeeList);
	}

	private void showLoading(boolean isLoading) {
		if (mEmptyLayout != null) {
			if (isLoading) {
				mEmptyLayout.showLoading();
			} else {
				mEmptyLayout.hideLoading();
			}
		}
	}

	private void showEmpty() {
		// The empty message is shown only when the adapter has no items, and its text depends on
		// whether a search is active.
		if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {

			String text;
			if (isSearch) {
				text = getString(R.string.search_empty);
			} else {
				text = getString(R.string.data_empty);
			}
			mEmptyLayout.setEmptyMessage(text);
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
		}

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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts header views, so they are subtracted to get the adapter index.
		// With one header, position 3 maps to item 2.
		int headCount = mListView.getHeaderViewsCount();

		Employee employee = (Employee) mChoseAdapter.getItem(position - headCount);
		if (mChoseType != 0) {

			// An employee already in the filter map cannot be chosen. In search mode the tap still
			// clears the search text.
			if (CommonUtils.isContains(mFilterEmployeeIdMap, employee.getId())) {// 部门中已存在该店员
				if (isSearch) {
					et_search.setText("");
				}
				return;
			} else {
				if (isSearch) {
					// In search mode a tap only adds, never removes. Clearing the text fires
					// onTextChanged, which sends an empty search to the presenter.
					if (!employee.isChose()) {
						mMultipleChosePresenter.addChoseEmployee(employee);
					}
					et_search.setText("");
				} else {
					if (employee.isChose()) {
						mMultipleChosePresenter.removeChoseEmployee(employee);
					} else {
						mMultipleChosePresenter.addChoseEmployee(employee);
					}
					// In list mode the row's checkbox is toggled directly, so it matches the new
					// chosen state without a redraw.
					CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select_employee);
					cb.toggle();
				}

			}
		}

	}

	@Override
	public void setConfirmView(String totalCount) {
		// totalCount comes from the presenter as text and is formatted as a "next" label for type
		// 0 or a "complete" label for type 1.
		switch (mType) {
		case 0:
			btn_complete.setText(StringUtils.formatString(R.string.next_count, totalCount));
			break;
		case 1:
			btn_complete.setText(StringUtils.formatString(R.string.complete_count, totalCount));
			break;
		default:
			break;
		}

	}

	@Override
	public void changeViewMode(boolean isSearch) {
		// The flag drives showEmpty's wording and the tap handling in onItemClick. During a search
		// the complete button and the alphabet bar are hidden.
		this.isSearch = isSearch;
		if (isSearch) {
			ViewUtils.hideView(btn_complete);
			ViewUtils.hideView(quick_alphabetic_bar);
		} else {
			ViewUtils.showView(btn_complete);
			ViewUtils.showView(quick_alphabetic_bar);
		}
		showEmpty();

	}

	@Override
	public void onLoading() {
		showLoading(true);

	}

	// =======================逻辑相关===========================

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The presenter is created in process, so any text change before that point is not
		// searched.
		if (null != mMultipleChosePresenter) {
			mMultipleChosePresenter.searchEmployee(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onQuickAlphabeticBarDown(char selectCharacters) {
		// The pressed letter is shown in an overlay while the bar is held, and hidden again on
		// release.
		if (tv_select_char != null) {
			ViewUtils.showView(tv_select_char);
			tv_select_char.setText(String.valueOf(selectCharacters));

		}
	}

	@Override
	public void onQuickAlphabeticBarUp(char selectCharacters) {
		if (tv_select_char != null) {
			ViewUtils.hideView(tv_select_char);
		}
	}

}
