/*
 * Screen for naming a department, working in one of two modes chosen by the "type" extra. Mode 0
 * creates a department for the "shop_id" store, and mode 1 edits the one that DepartmentManager
 * finds by "department_id". The mode decides the toolbar, whether the next button shows, and which
 * ids getDepartment copies into the Department it builds from the text field for
 * DepartmentCreatePresenter. Destroying the screen clears DepartmentManager's temporary
 * department.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentCreateView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.DepartmentCreatePresenter;
import com.peldadex.manager.utils.ViewUtils;

public class DepartmentCreateActivity extends BasePagerActivity
        implements IDepartmentCreateView {

    private EditText et_department_name;
    private Button btn_next;

    private DepartmentCreatePresenter mDepartmentCreatePresenter;
    private String mStoreId;
    /**
     * 0 means create and 1 means edit; missing extras leave it at 0.
     */
    private int mType;
    /**
     * Set only in edit mode; it stays null if DepartmentManager does not find the id.
     */
    private Department mDepartment;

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
        return R.layout.activity_create_department;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    public boolean isHideImeTouchOutsideEditText() {
        return true;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mType = bundle.getInt("type", 0);
                mStoreId = bundle.getString("shop_id");
            }

            // Edit mode is reached only when a bundle was present, because mType otherwise stays
            // 0.
            if (mType == 1) {
                String departmentId = bundle.getString("department_id");
                mDepartment = DepartmentManager.getInstance()
                        .findDepartmentById(mStoreId, departmentId);
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Create mode has no right-hand toolbar action; edit mode gets a save entry that is routed
        // to onClick.
        if (mType == 0) {
            setDefaultToolBar(R.string.department_name, -1, null);
        } else {
            setDefaultToolBar(R.string.department_name, R.string.save, this);
        }
    }

    @Override
    protected void initViews() {
        et_department_name = mFinder.find(R.id.et_department_name);
        btn_next = mFinder.find(R.id.btn_next);

        // The next button drives creation, so it is hidden in edit mode, where saving goes through
        // the toolbar.
        if (mType == 0) {
            ViewUtils.showView(btn_next);
        } else {
            ViewUtils.hideView(btn_next);
        }
    }

    @Override
    protected void setViewListener() {
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void process() {
        isQuitAnimation = false;
        mDepartmentCreatePresenter = new DepartmentCreatePresenter(this);
        fillData();
    }

    /**
     * In edit mode the current name is filled in so the user edits it instead of retyping it.
     */
    private void fillData() {
        if (mType == 1) {
            ViewUtils.setSelection(et_department_name, mDepartment.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                mDepartmentCreatePresenter.createDepartment();
                break;
            // Toolbar save in edit mode; the presenter receives the original department, while
            // getDepartment supplies the edited copy.
            case R.id.rl_right:
                mDepartmentCreatePresenter.modifyDepartment(mDepartment);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh object on every call from the current text. In create mode only the shop id
     * is set; in edit mode the original id and shop id are carried over, so the change targets the
     * same department.
     */
    @Override
    public Department getDepartment() {
        Department department = new Department();
        String name = et_department_name.getText().toString();
        department.setName(name);
        if (mType == 0) {
            department.setShopId(mStoreId);
        } else {
            department.setShopId(mDepartment.getShopId());
            department.setId(mDepartment.getId());
        }
        return department;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DepartmentManager.getInstance().clearTempDepartment();
    }
}
