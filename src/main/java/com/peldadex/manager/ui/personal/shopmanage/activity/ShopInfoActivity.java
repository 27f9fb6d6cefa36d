/*
 * Hub screen for one shop. It shows the name, address, encoded id, employee count and
 * role-dependent labels, and routes taps to the invite, department, detail and employee screens.
 * initPreProperty fills mShop and mRole from the ShopManager cache using the "shop_id" extra.
 * process draws that cached data first, then asks ShopInfoPresenter to refresh, and renderShopInfo
 * redraws with the returned shop. Event-bus handlers either close the screen or redraw parts from
 * mShop. setStoreData, setDepartment and setEmployeeData all read mShop and do nothing while it is
 * null.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.external.eventbus.StoreUpdateEvent;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopInfoView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopInfoPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class ShopInfoActivity extends BasePagerActivity implements
        IShopInfoView {
    private RelativeLayout layout_employee;
    private View rl_store_info, layout_invite;
    private View layout_department_setting;
    private TextView tv_store_name, tv_store_address, tv_department, tv_store_id,
            tv_employee_lable, tv_manage;
    private TextView tv_tip_red;

    private Shop mShop;
    private String mShopId;
    /**
     * The current user's role in this shop; it stays null when ShopManager has none, which leaves
     * the role labels at their layout text and ignores department taps.
     */
    private Employee.Role mRole;

    private ShopManager mShopManager;
    private ShopInfoPresenter mShopInfoPresenter;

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
        return R.layout.activity_store_info;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        mShopManager = ShopManager.getInstance();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mShopId = bundle.getString("shop_id");
                // A missing bundle or empty id leaves mShop and mRole null, so every render method
                // becomes a no-op.
                if (!TextUtils.isEmpty(mShopId)) {
                    mShop = mShopManager.findStoreById(mShopId);
                    mRole = mShopManager.findRoleInStore(mShopId);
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
        rl_store_info = mFinder.find(R.id.layout_store_info);
        layout_invite = mFinder.find(R.id.layout_invite);
        layout_department_setting = mFinder
                .find(R.id.layout_department_setting);
        tv_store_name = mFinder.find(R.id.tv_store_name);
        tv_store_address = mFinder.find(R.id.tv_store_address);
        tv_store_id = mFinder.find(R.id.tv_store_id);
        tv_department = mFinder.find(R.id.tv_department);
        tv_tip_red = mFinder.find(R.id.tv_tip_red);
        layout_employee = (RelativeLayout) mFinder
                .find(R.id.layout_employee);
        tv_manage = mFinder.find(R.id.tv_manage);
        tv_employee_lable = mFinder.find(R.id.tv_employee_lable);
    }

    @Override
    protected void setViewListener() {
        layout_employee.setOnClickListener(this);
        layout_department_setting.setOnClickListener(this);
        layout_invite.setOnClickListener(this);
        // Each listener is this activity's onClick, which chooses the target screen by view id.
        rl_store_info.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The cached shop is drawn before the refresh request so the screen is filled while it
        // runs; renderShopInfo redraws when the presenter answers.
        mShopInfoPresenter = new ShopInfoPresenter(this);
        // 显示现有数据
        setStoreData();
        // 刷新店铺数据
        mShopInfoPresenter.getStoreInfo();
    }

    /**
     * A type of 1 closes the screen. Any other type redraws only the employee count from the
     * current mShop, and only when forceRequest is false; otherwise nothing is redrawn here.
     */
    public void onEventMainThread(EmployeeUpdateEvent event) {
        if (event.type == 1) {
            finish();
        } else {
            if (!event.forceRequest) {
                setEmployeeData();
            }
        }
    }

    /**
     * Same rule as the employee event: type 1 closes the screen, and any other type redraws all
     * store data unless forceRequest is set.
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
     * Only type 2 department events refresh the department row; all other types are ignored.
     */
    public void onEventMainThread(DepartmentEvent event) {
        if (event.getType() == 2) {
            setDepartment();
        }
    }

    public void setStoreData() {
        if (mShop == null)
            return;

        tv_store_name.setText(mShop.getName());
        tv_store_address.setText(mShop.getAddressModel().getDetailAddress());
        // A missing encoded id fills the store_id format with an empty string instead of null.
        tv_store_id.setText(StringUtils.formatString(R.string.store_id, TextUtils.isEmpty(mShop.getEncodeId()) ? ""
                : mShop.getEncodeId()));

        // 设置当前角色
        mRole = ShopManager.getInstance().findRoleInStore(mShop.getId());

        // 设置部门
        setDepartment();

        // The role is looked up again from the cache just above, so a shop swapped in by
        // renderShopInfo gets the role for its own id. With no role, both labels keep their layout
        // text.
        if (mRole != null) {
            // ADMIN MANAGER可以管理员工 与部门操作设置 NORMAL可以查看员工 与部门设置
            switch (mRole) {
                case ADMIN:
                case MANAGER:
                    tv_manage.setText(R.string.manage);
                    tv_department.setText(R.string.setting);
                    break;
                case NORMAL:
                    tv_manage.setText(R.string.look);
                    tv_department.setText(R.string.look);
                    break;
            }
        }
        // The employee count is drawn last, from the same mShop.
        setEmployeeData();
    }

    public void setDepartment() {
        // Group shops hide the department row entirely. Does nothing without mShop.
        if (mShop == null)
            return;
        if (mShop.isGroup()) {
            layout_department_setting.setVisibility(View.GONE);
        } else {
            layout_department_setting.setVisibility(View.VISIBLE);
            // The role is refreshed here as well because the DepartmentEvent handler calls this
            // method on its own, without setStoreData.
            mRole = ShopManager.getInstance().findRoleInStore(mShop.getId());
            // 当前身份是 ADMIN 或 MANAGER 且 isSetEmployee 时显示红点提示
            if (mRole != null && (mRole == Employee.Role.ADMIN || mRole == Employee.Role.MANAGER) && mShop.isSetEmployee()) {
                ViewUtils.showView(tv_tip_red);
            } else {
                ViewUtils.hideView(tv_tip_red);
            }
        }
    }

    public void setEmployeeData() {
        if (mShop == null)
            return;
        // A null employee list is shown as a count of 0.
        List<Employee> employees = mShop.getEmployeeList();
        tv_employee_lable.setText(StringUtils.formatString(R.string.store_employee,
                employees == null ? 0 : employees.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every target screen receives the "shop_id" extra; the branches below add the shop
        // object, the role or the invite type as each screen needs.
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", mShopId);
        switch (v.getId()) {
            case R.id.tv_invite:
            case R.id.layout_invite:
                // The invite screen needs the shop object, so the tap is ignored until mShop
                // exists.
                if (mShop == null)
                    return;
                bundle.putParcelable("shop", mShop);
                bundle.putInt("type", 0);
                startActivity(this, InviteIndexActivity.class, bundle);
                break;
            case R.id.tv_department:
            case R.id.layout_department_setting:
                // The department list gets the role as its integer type; with no role in this shop
                // the tap does nothing.
                Employee.Role role = ShopManager.getInstance().findRoleInStore(mShopId);
                if (role == null)
                    return;
                bundle.putInt("role", role.getType());
                bundle.putParcelable("shop", mShop);
                AppUtils.startActivity(this, DepartmentListActivity.class, bundle);
                break;
            case R.id.layout_store_info:
                // ShopDetailActivity receives only the id and looks the shop up in ShopManager
                // itself.
                AppUtils.startActivity(this, ShopDetailActivity.class, bundle);
                break;
            case R.id.layout_employee:
            case R.id.tv_manage:
                // Passes the current shop object along with the id to the employee list.
                bundle.putParcelable("shop", mShop);
                AppUtils.startActivity(this, EmployeeListActivity.class, bundle);
                break;

        }
    }

    @Override
    public Shop getShop() {
        return mShop;
    }

    @Override
    public void renderShopInfo(Shop shop) {
        // Replaces the cached shop with the refreshed one and redraws every section from it.
        this.mShop = shop;
        setStoreData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
