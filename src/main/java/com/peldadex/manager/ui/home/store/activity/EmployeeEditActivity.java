/*
 * Shows the employee edit layout without a bottom bar. Its view setup, listener and process hooks
 * are empty, and mEmployee is never assigned, so the page shows only its static layout.
 */
package com.peldadex.manager.ui.home.store.activity;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;

/**
 * 员工信息编辑界面<br/>
 * 
 */
public class EmployeeEditActivity extends BasePagerActivity {
    /** 员工 */
    private Employee mEmployee;

    /**
     * {@link #setContentView()}
     */
    @Override
    public int setContentView() {
        return R.layout.activity_employee_edit;
    }

    /**
     * {@link #addBottomBar()}
     */
    @Override
    public boolean addBottomBar() {
        return false;
    }

    /**
     * {@link #initViews()}
     */
    @Override
    protected void initViews() {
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
    }
}
