/*
 * Lets the user pick several employees of a store to add to a department, either while creating
 * one (type 0) or when modifying an existing one (type 1). process builds the
 * EmployeeMultipleChosePresenter and an EmployeeMultipleChoseAdapter, which also serves as the
 * alphabetic bar's section indexer, then asks the presenter for the list; results, loading and
 * errors come back through the IEmployeeMultipleChoseView callbacks. Each edit in the search box
 * is forwarded to the presenter, while changeViewMode switches the layout between search and
 * browse and setConfirmView updates the count on the complete button. The complete button hands
 * the chosen members to the presenter on the create or modify path.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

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
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.adapter.EmployeeMultipleChoseAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeMultipleChoseView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.EmployeeMultipleChosePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 员工多选
 */
public class EmployeeMultipleChoseActivity extends BasePagerActivity implements
        EmployeeMultipleChoseAdapter.OnEmployeeOperaListener, AdapterView.OnItemClickListener, TextWatcher,
        QuickAlphabeticBar.OnQuickAlphabeticBarListener, IEmployeeMultipleChoseView {

    /**
     * Extra key for the ids of employees already in the department; these ids are read only for
     * type 1, and the matching employees cannot be toggled.
     */
    public static String KEY_FILTER_EMPLOYEE_IDS = "employee_ids";
    private int mType;
    /**
     * Built from the KEY_FILTER_EMPLOYEE_IDS extra; stays null for every type other than 1.
     */
    private HashMap<String, Boolean> mFilterEmployeeIdMap;

    private ListView mListView;
    private TextView tv_select_char;
    private TextView tv_search_result;
    private EditText et_search;
    private Button btn_complete;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private EmployeeMultipleChoseAdapter mChoseAdapter;
    private EmployeeMultipleChosePresenter mMultipleChosePresenter;
    private String mStoreId;
    private boolean isSearch;
    private Department mDepartment;
    /**
     * Set to 1 whenever extras are present; while it is 0, onItemClick ignores taps.
     */
    private int mChoseType;

    protected EmptyLayout mEmptyLayout;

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
        return R.layout.activity_employee_multiple_chose;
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
                // -1 when the type extra is missing; without any extras the fields keep their
                // defaults, with mType and mChoseType both 0.
                mType = bundle.getInt("type", -1);
                mStoreId = bundle.getString("shop_id");
                mChoseType = 1;
            }
            // type 0: creating a department, type 1: modifying an existing one
            if (mType == 1) {
                // bundle is non-null here because mType can only be 1 if it was read from the
                // extras; the department is resolved from DepartmentManager by store and id.
                String departId = bundle.getString("department_id");
                mDepartment = DepartmentManager.getInstance().findDepartmentById(mStoreId, departId);
                mFilterEmployeeIdMap = CommonUtils.collection2Map(bundle.getStringArrayList(KEY_FILTER_EMPLOYEE_IDS));
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.department_add_employee, -1, null);
    }

    @Override
    protected void initViews() {
        et_search = (EditText) mFinder.find(R.id.et_search);
        mListView = (ListView) mFinder.find(R.id.listview);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        tv_select_char = (TextView) mFinder.find(R.id.tv_select_char);
        tv_search_result = (TextView) mFinder.find(R.id.tv_search_result);
        btn_complete = (Button) mFinder.find(R.id.btn_complete);

        quick_alphabetic_bar.setListView(mListView);
        // Starts the button label at a count of "0", e.g. the next_count text for type 0, before
        // any employee is chosen.
        setConfirmView("0");
        ViewUtils.showView(mListView);
        ViewUtils.hideView(tv_select_char);
        ViewUtils.hideView(tv_search_result);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The empty layout wraps the ListView; its error button re-requests the list through the
        // presenter, which exists only once process has run.
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleChosePresenter.getChoseEmployeeList();
            }
        });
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
        mChoseAdapter.config(mChoseType, mFilterEmployeeIdMap, this);
        // The adapter's sections drive the alphabetic bar, so pressing a letter moves the list to
        // that section.
        quick_alphabetic_bar.setSectionIndexer(mChoseAdapter);
        mListView.setAdapter(mChoseAdapter);

        mMultipleChosePresenter.getChoseEmployeeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMultipleChosePresenter.resetEmployees();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DepartmentEvent event) {
        // A DepartmentEvent of type 0 closes the chooser; other types are ignored.
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_complete) {
            // Type 0 takes the create path and type 1 adds the members to mDepartment; any other
            // type makes the button do nothing.
            switch (mType) {
                case 0:
                    mMultipleChosePresenter.addDepartmentMembersForCreate();
                    break;
                case 1:
                    mMultipleChosePresenter.addDepartmentMembersForModify(mDepartment);
                    break;
                default:break;
            }
        }
    }

    @Override
    public void renderEmployeeList(List<Employee> employees) {
        // Loading is hidden before the rows are set; the empty message is updated by
        // changeViewMode, not here.
        showLoading(false);
        mChoseAdapter.setDatas(employees);
    }

    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    private void showEmpty() {
        // The empty view appears only when the adapter has no rows, with a search-specific message
        // while searching and a generic one otherwise.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.setEmptyMessage(isSearch ? getString(R.string.search_empty) : getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.hideEmpty();
        }
    }

    public void showError(NetWorkError msg) {
        // A full-page error with a retry button appears only when there is nothing to show; when
        // rows are already loaded, a toast keeps them visible.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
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
        int headCount = mListView.getHeaderViewsCount();
        // ListView positions count header views, so they are subtracted to get the adapter index;
        // e.g. with one header, position 3 is adapter row 2.
        Employee employee = mChoseAdapter.getItem(position - headCount);
        if (mChoseType != 0) { // 多选
            // Employees in the filter map cannot be chosen; in search mode the tap only clears the
            // query.
            if (CommonUtils.isContains(mFilterEmployeeIdMap, employee.getUserId())) {
                if (isSearch) {
                    et_search.setText("");
                }
            } else {
                if (isSearch) {
                    // While searching, a tap only adds and never removes, then clears the query;
                    // setText fires onTextChanged, which searches again with an empty string.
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

                    // In browse mode the row's checkbox is toggled directly so it matches the
                    // presenter's state without rebuilding the list.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select_employee);
                    cb.toggle();
                }
            }
        }
    }

    @Override
    public void setConfirmView(String text) {
        // text is the selected count; type 0 shows it as a next step, type 1 as completion, and
        // any other type leaves the label unchanged.
        switch (mType) {
            case 0:
                btn_complete.setText(StringUtils.formatString(R.string.next_count, text));
                break;
            case 1:
                btn_complete.setText(StringUtils.formatString(R.string.complete_count, text));
                break;
            default:break;
        }
    }

    @Override
    public void changeViewMode(boolean isSearch) {
        this.isSearch = isSearch;
        // Search mode hides the complete button and the alphabetic bar, and leaving it shows them
        // again; the empty view is then refreshed so its message matches the new mode.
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

    @Override
    public void onLoadError(NetWorkError error) {
        showLoading(false);
        showError(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes can arrive before process has created the presenter, so they are dropped
        // until then.
        if (mMultipleChosePresenter != null) {
            mMultipleChosePresenter.searchEmployee(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        // Shows the pressed letter in an overlay while the bar is held; onQuickAlphabeticBarUp
        // hides it again.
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
