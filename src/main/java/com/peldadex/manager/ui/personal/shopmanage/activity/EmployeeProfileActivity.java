/*
 * Shows one employee's store name, real name, phone and nickname, and in edit mode lets the
 * nickname be changed and saved. The employee, the shop and a mode (look, edit or look-only)
 * arrive as intent extras. The mode picks the toolbar title and save action, and whether the
 * nickname appears as a label or as an editable field. The current user's role in the shop decides
 * whether the delete button shows, and look-only mode hides it anyway. Save and delete go to
 * EmployeeProfilePresenter, which reads the original employee and the typed nickname back through
 * getOrgEmployee and getNickName.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Employee.Role;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeProfileView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.EmployeeProfilePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 员工个人信息展示activity
 */
public class EmployeeProfileActivity extends BasePagerActivity implements IEmployeeProfileView {

    /**
     * These are the mode values read from the "type" extra. TYPE_ONLY_LOOK shows the same fields
     * as TYPE_LOOK but always ends with the delete button hidden.
     */
    public static final int TYPE_LOOK = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_ONLY_LOOK = 2;

    private TextView tv_store_name, tv_real_name, tv_phone_number, tv_nickname;
    private EditText et_nickname;
    private EmployeeProfilePresenter mEmployeeProfilePresenter;
    private Button btn_delete;
    private Employee mEmployee;
    private int mType;
    private Shop mShop;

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
        return R.layout.activity_employee_profile;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                // A missing extra, or a missing bundle, leaves mType at 0, so such an intent opens
                // in the read-only TYPE_LOOK mode.
                mType = bundle.getInt("type", TYPE_LOOK);
                mShop = bundle.getParcelable("shop");
                mEmployee = bundle.getParcelable("employee");
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // Both read-only modes hide the right toolbar view. Only TYPE_EDIT registers this activity
        // on the right container, and onClick treats the rl_right click as the save action.
        if (mType == TYPE_LOOK || mType == TYPE_ONLY_LOOK) {
            hide(toolbar.getRightView());
            toolbar.getTitleView().setText("员工信息");
        } else {
            visible(toolbar.getRightContainertView());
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
        mEmployeeProfilePresenter = new EmployeeProfilePresenter(this);
        // Without an employee extra no field is filled and the delete button keeps its initial
        // visibility.
        if (mEmployee != null) {
            tv_store_name.setText(mShop.getName());
            tv_real_name.setText(mEmployee.getRealName());
            tv_phone_number.setText(mEmployee.getPhone());
            tv_nickname.setText(mEmployee.getNickname());
            // Edit mode swaps the nickname label for the EditText. getNickName reads that field,
            // so the value the presenter saves is the one typed there.
            if (mType == TYPE_EDIT) {// 编辑
                ViewUtils.invisibleView(tv_nickname);
                ViewUtils.showView(et_nickname);
                ViewUtils.setSelection(et_nickname, mEmployee.getNickname());
            } else if (mType == TYPE_LOOK || mType == TYPE_ONLY_LOOK) {// 只查看
                ViewUtils.invisibleView(et_nickname);
                ViewUtils.showView(tv_nickname);
            }
            // 当前用户在该门店中的角色决定能否删除
            Role mRole = ShopManager.getInstance().findRoleInStore(mShop.getId());
            // A null role leaves the button as it was. ADMIN may delete anyone, MANAGER only
            // themselves or NORMAL employees, and NORMAL only themselves. For example, a MANAGER
            // viewing another MANAGER gets the button hidden.
            if (mRole != null) {
                switch (mRole) {
                    case ADMIN:
                        ViewUtils.showView(btn_delete);
                        break;
                    case MANAGER:
                        if (mEmployee.isSelf() || mEmployee.getEmployeeRole() == Role.NORMAL) {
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
                }
            }

            // This runs after the role switch so that look-only mode overrides any role. An ADMIN
            // opening a member from MemberListActivity therefore still sees no delete button.
            if (mType == TYPE_ONLY_LOOK) {
                ViewUtils.hideView(btn_delete);
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delete: // 删除
                // Even with the button visible, an ADMIN employee is never deleted from here. A
                // tip is shown instead of the confirmation dialog.
                if (mEmployee.getEmployeeRole() == Role.ADMIN) {
                    toast(R.string.employee_admin_delete_tip);
                } else {
                    deleteEmployee();
                }
                break;
            case R.id.rl_right: // 编辑完成
                mEmployeeProfilePresenter.modifyEmployee();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first, and the presenter's deleteEmployee runs only when the dialog's
     * commit button is pressed. The message carries the employee's nickname and the shop name, or
     * a default store name when no shop was passed.
     */
    private void deleteEmployee() {
        TipsDialog mTipsDialog = new TipsDialog(this);
        String shopName = mShop == null ? ResourceUtils.getString(R.string.default_store_name) : mShop.getName();
        String deleteMsg = StringUtils.formatString(R.string.dialog_delete_employee_message,
                mEmployee.getNickname(), shopName);
        mTipsDialog.setMessage(deleteMsg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                mEmployeeProfilePresenter.deleteEmployee(mEmployee);
            }
        }).show();
    }

    /**
     * These view callbacks serve the presenter: the employee exactly as passed in, and the
     * nickname as currently typed in the edit field.
     */
    @Override
    public Employee getOrgEmployee() {
        return mEmployee;
    }

    @Override
    public String getNickName() {
        return et_nickname.getText().toString();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
