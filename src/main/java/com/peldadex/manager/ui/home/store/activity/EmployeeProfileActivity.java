/*
 * Shows one employee's profile within a store and lets the viewer save a new nickname or delete
 * the employee. The employee and store are looked up through StoreManager from the "employee_id"
 * and "store_id" extras, and a "type" extra picks look, edit or only-look mode. initToolBar and
 * process read mType, mStore and mEmployee, so they rely on initPreProperty having filled them
 * first. process fills the fields and works out delete-button visibility from the viewer's role in
 * the store and the viewed employee's role. Save and delete go to EmployeeProfilePresenter, which
 * reads back the employee and typed nickname through getOrgEmployee and getNickName.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Employee.Role;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IEmployeeProfileView;
import com.peldadex.manager.ui.home.store.presenter.EmployeeProfilePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

/** 员工个人资料 */
public class EmployeeProfileActivity extends BasePagerActivity implements IEmployeeProfileView {
    private TextView tv_store_name, tv_real_name, tv_phone_number, tv_nickname;
    private EditText et_nickname;
    private Button btn_delete;

    /**
     * Holds one of the TYPE_ constants; it stays 0, which is TYPE_LOOK, when there are no extras
     * or no "type" key.
     */
    private int mType;
    /**
     * Null when either the store or the employee id is not found; process then leaves every field
     * at its layout default.
     */
    private Employee mEmployee;
    private Store mStore;
    private EmployeeProfilePresenter mEmployeeProfilePresenter;

    // 查看
    public static final int TYPE_LOOK = 0;
    // 显示了编辑，可以保存
    public static final int TYPE_EDIT = 1;
    // 只可以查看，不可编辑
    public static final int TYPE_ONLY_LOOK = 2;

    /**
     * Page statistics start here and are ended in onPause, so each visible span is recorded as one
     * pair.
     */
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
        return R.layout.activity_employee_profile;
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
                // Missing keys give null ids, which the StoreManager and Store lookups receive as
                // they are.
                String employeeId = bundle.getString("employee_id");
                String storeId = bundle.getString("store_id");
                mType = bundle.getInt("type", TYPE_LOOK);
                mStore = StoreManager.getInstance().findStoreById(storeId);
                // The employee is only searched inside the resolved store, so an unknown store id
                // also leaves mEmployee null.
                mEmployee = mStore == null ? null : mStore.findEmployeeById(employeeId);
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // Every other value, including any number that is not one of the three constants, falls to
        // the editable branch with a save button.
        if (mType == TYPE_LOOK || mType == TYPE_ONLY_LOOK) {
            hide(toolbar.getRightView());
            toolbar.getTitleView().setText("员工信息");
        } else {
            visible(toolbar.getRightContainertView());
            // The right container's clicks come back to this activity's onClick, where the save
            // case calls the presenter.
            toolbar.getRightContainertView().setOnClickListener(this);
            toolbar.getRightView().setText(getString(R.string.save));
            toolbar.getTitleView().setText("员工信息编辑");
        }

        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        tv_store_name = (TextView) mFinder.find(R.id.tv_store_name);
        tv_real_name = (TextView) mFinder.find(R.id.tv_real_name);
        tv_phone_number = (TextView) mFinder.find(R.id.tv_phone_number);
        tv_nickname = (TextView) mFinder.find(R.id.tv_nickname);
        et_nickname = (EditText) mFinder.find(R.id.et_nickname);
        btn_delete = (Button) mFinder.find(R.id.btn_delete);
    }

    @Override
    protected void setViewListener() {
        btn_delete.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created before the null check, so onClick always has one to call.
        mEmployeeProfilePresenter = new EmployeeProfilePresenter(this);
        if (mEmployee != null) {
            tv_store_name.setText(mStore.getName());
            tv_real_name.setText(mEmployee.getRealName());
            tv_phone_number.setText(mEmployee.getMobile());
            tv_nickname.setText(mEmployee.getNickeName());
            // 是否可以编辑
            if (mType == TYPE_EDIT) {
                // 可以编辑，显示昵称输入框
                ViewUtils.invisibleView(tv_nickname);
                ViewUtils.showView(et_nickname);
                CommonUtils.setSelection(et_nickname, mEmployee.getNickeName());
            } else if (mType == TYPE_LOOK || mType == TYPE_ONLY_LOOK) {
                ViewUtils.invisibleView(et_nickname);
                ViewUtils.showView(tv_nickname);
            }

            // 系统拥有者显示删除按钮，普通员工只有自己能看到，管理员查看自己和普通员工时显示，查看另一管理员时不显示
            Role mRole = StoreManager.getInstance().findRoleInStore(mStore.getId());
            // The null check is needed because a switch on a null enum throws; with no role the
            // button keeps its layout default.
            if (mRole != null) {
                switch (mRole) {
                    case ADMIN:
                        ViewUtils.showView(btn_delete);
                        break;
                    case MANAGER:
                        // Example: a MANAGER viewing a NORMAL employee or their own profile sees
                        // the button, while one viewing another MANAGER does not.
                        if (mEmployee.isSelf() || mEmployee.getRole() == Role.NORMAL) {
                            ViewUtils.showView(btn_delete);
                        } else {
                            ViewUtils.hideView(btn_delete);
                        }
                        break;
                    case NORMAL:
                        if (mEmployee.isSelf()) {
                            ViewUtils.showView(btn_delete);
                        } else {
                            ViewUtils.hideView(btn_delete);
                        }
                        break;
                    default:
                        break;
                }
            }
            // 查看系统拥有者不显示删除按钮
            if (mEmployee.getRole() == Role.ADMIN) {
                ViewUtils.hideView(btn_delete);
            }
            // 只可查看时隐藏删除按钮
            if (mType == TYPE_ONLY_LOOK) {
                // Only-look mode hides deletion whatever the roles are.
                ViewUtils.hideView(btn_delete);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 保存
            case R.id.rl_right:
                StatisticUtils.onEvent(this, "A013_001");
                // The presenter reads the nickname through getNickName and the original through
                // getOrgEmployee.
                mEmployeeProfilePresenter.modifyEmployee();
                break;
            case R.id.btn_delete:
                StatisticUtils.onEvent(this, "A013_002");
                deleteEmployee();
                break;
            default:
                break;
        }
    }

    /** 删除员工 */
    private void deleteEmployee() {
        TipsDialog tipsDialog = new TipsDialog(this);
        // A missing store falls back to the default store name string so the message can still be
        // formatted.
        String s = mStore == null ? ResourceUtils.getString(R.string.default_store_name) : mStore.getName();
        // The message template takes the employee's nickname first and the store name second.
        String msg = StringUtils.formatString(R.string.dialog_delete_employee_message, mEmployee.getNickeName(), s);
        tipsDialog.setMessage(msg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                // Deletion is only requested after the user confirms in the dialog.
                mEmployeeProfilePresenter.deleteEmployee(mEmployee);
            }
        }).show();
    }

    @Override
    public Employee getOrgEmployee() {
        return mEmployee;
    }

    @Override
    public String getNickName() {
        // Reads the edit box in every mode, so outside TYPE_EDIT it returns whatever text the
        // hidden box holds.
        return et_nickname.getText().toString();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
