/*
 * Creates a new department in a store, or renames an existing one, depending on the intent's
 * "type" extra (0 create, 1 edit). initPreProperty must run first, because the toolbar, views and
 * data filling all branch on mType and, in edit mode, on the department it looks up. Create mode
 * shows a Next button that calls the presenter's createDepartment, while edit mode adds a Save
 * toolbar action that calls modifyDepartment. getDepartment builds the payload from the name
 * field, and a DepartmentEvent of type 0 closes the page.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.iview.IDepartmentCreateView;
import com.peldadex.manager.ui.home.store.presenter.DepartmentCreatePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 创建部门/编辑部门信息界面<br/>
 *
 */
public class DepartmentCreateActivity extends BasePagerActivity implements IDepartmentCreateView {

    /** 部门名称 */
    private EditText et_department_name;
    /** 按钮：下一步 */
    private Button btn_next;
    /** presenter层对象 */
    private DepartmentCreatePresenter mDepartmentCreatePresenter;
    /** 当前创建部门所属门店id */
    private String mStoreId;
    /**
     * Department being edited, assigned only when mType is 1; fillData and getDepartment read it
     * only on that path, so it stays null in create mode.
     */
    private Department mDepartment;
    // 页面类型，0：创建部门， 1：编辑部门信息
    private int mType;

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
        return R.layout.activity_create_department;
    }

    /**
     * {@link #addBottomBar()}
     */
    @Override
    public boolean addBottomBar() {
        return false;
    }

    /**
     * {@link #isHideImeTouchOutsideEditText()}
     */
    @Override
    public boolean isHideImeTouchOutsideEditText() {
        return true;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // A missing "type" defaults to 0, so an intent without that extra opens in create
                // mode.
                mType = bundle.getInt("type", 0);
                mStoreId = bundle.getString("store_id");
            }
            // This sits outside the bundle null check, but mType can only be 1 if it was read from
            // the bundle, so bundle is non-null here.
            if(mType == 1){
                String departmentId = bundle.getString("department_id");
                mDepartment = DepartmentManager.getInstance().findDepartmentById(mStoreId, departmentId);
            }
        }
    }

    /**
     * {@link #initToolBar()}
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Create mode gets only a title; edit mode also gets a Save action, whose clicks reach
        // onClick with the rl_right id.
        if(mType == 0){
            setDefalutToolBar(R.string.department_name, -1, null);
        }else{
            setDefalutToolBar(R.string.department_name, R.string.save, this);
        }
    }

    /**
     * {@link #initViews()}
     */
    @Override
    protected void initViews() {
        et_department_name = (EditText) mFinder.find(R.id.et_department_name);
        btn_next = (Button) mFinder.find(R.id.btn_next);

        // Next is the create-mode trigger; edit mode hides it and uses the toolbar Save instead.
        if(mType == 0){
            ViewUtils.showView(btn_next);
        }else{
            ViewUtils.hideView(btn_next);
        }
    }

    /**
     * {@link #setViewListener()}
     */
    @Override
    protected void setViewListener() {
        btn_next.setOnClickListener(this);
    }

    /**
     * {@link #process()}
     */
    @Override
    protected void process() {
        isQuitAnimation = false;
        mDepartmentCreatePresenter = new DepartmentCreatePresenter(this);
        fillData();
    }

    /**
     * In edit mode, passes the current department name to CommonUtils.setSelection for the name
     * field; in create mode the field is left as the layout defines it.
     */
    private void fillData() {
        if(mType == 1){
            CommonUtils.setSelection(et_department_name, mDepartment.getName());
        }
    }

    /**
     * {@link #onClick(android.view.View)}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // 统计：点击按钮-下一步
                StatisticUtils.onEvent(this, "B014_003");
                mDepartmentCreatePresenter.createDepartment();
                break;
            // rl_right is the Save action registered in initToolBar for edit mode; it passes the
            // department looked up at start.
            case R.id.rl_right:
                mDepartmentCreatePresenter.modifyDepartment(mDepartment);
                break;
            default:
                break;
        }
    }

    /**
     * {@link #getDepartment()}
     */
    @Override
    public Department getDepartment() {
        // Each call builds a fresh Department from the current text rather than changing
        // mDepartment. Create mode sets the name and the store id from the intent. Edit mode
        // copies the store id and id from mDepartment, so the result names the same department
        // with its new name. The name is passed as typed, including empty text.
        Department department = new Department();
        String name = et_department_name.getText().toString();
        department.setName(name);
        if(mType == 0){
            department.setStoreId(mStoreId);
        }else{
            department.setStoreId(mDepartment.getStoreId());
            department.setId(mDepartment.getId());
        }
        return department;
    }

    /**
     * {@link #getCpxActivity()}
     */
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    /**
     * EventBus-style main-thread handler: type 0 finishes this page, and every other type is
     * ignored.
     */
    public void onEventMainThread(DepartmentEvent event){
        if(event.getType() == 0){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears DepartmentManager's temporary department when the page is destroyed, in either
        // mode.
        DepartmentManager.getInstance().clearTempDepartment();
    }
}
