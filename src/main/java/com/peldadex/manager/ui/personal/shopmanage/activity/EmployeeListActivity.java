/*
 * Shows a store's employee list and routes the actions taken on it. The shop comes from the intent
 * and the viewer's role in that store from ShopManager; process wires an EmployeeAdapter to the
 * ListView and asks EmployeeListPresenter for the list, which comes back through
 * renderEmployeeList into setData. For an admin viewer, the first entry is pulled out into a
 * separate admin row with a transfer button when it is the admin; other viewers see the full list.
 * Taps open EmployeeProfileActivity in editable or read-only mode, and delete and role-toggle
 * actions ask for confirmation in a TipsDialog before the presenter acts.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.adapter.EmployeeAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.EmployeeListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.swipe.util.Attributes;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 员工列表
 */
public class EmployeeListActivity extends BasePagerActivity implements IEmployeeListView,
        EmployeeAdapter.OnOperaEmployeeListener {

    private EmployeeAdapter mEmployeeAdapter;
    private List<Employee> mEmployeeList;
    private EmployeeListPresenter mEmployeePresenter;
    private Shop mShop;
    private Employee.Role mRole;

    private TextView tv_admin_name;
    private ListView mListView;
    private TextView tv_transfer_admin;
    private LinearLayout layout_admin;
    private View headerView;

    /**
     * Guards the transfer-admin button against starting the chooser twice; lockClick clears it on
     * the first tap and onResume sets it again when the user comes back.
     */
    private boolean clickable = true;// 是否可点击

    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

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
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mShop = bundle.getParcelable("shop");
                // Falls back to an empty id when no shop was passed, so a null mShop does not
                // throw here; setData reads the role again later.
                mRole = ShopManager.getInstance().findRoleInStore(mShop == null ? "" : mShop.getId());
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
        layout_admin = (LinearLayout) mFinder.find(R.id.layout_admin);

        // The header is inflated without a parent, and its ll_header part stays hidden until
        // setData finds that the viewer is an admin.
        View view = getLayoutInflater().inflate(R.layout.view_header_shop_employee_list, null);
        headerView = view.findViewById(R.id.ll_header);
        ViewUtils.hideView(headerView);
        mListView.addHeaderView(view);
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
        mEmployeePresenter.getEmployeeList();
    }

    private void setData() {
        // Nothing is rendered until both the list and the shop exist; an empty result leaves the
        // adapter with whatever it showed before.
        if (CommonUtils.isEmpty(mEmployeeList) || mShop == null)
            return;

        // The role is read again rather than reusing the value from initPreProperty, so each
        // refresh uses the role ShopManager holds at that moment.
        mRole = ShopManager.getInstance().findRoleInStore(mShop.getId());
        List<Employee> employees;
        if (mRole == Employee.Role.ADMIN) {
            ViewUtils.showView(layout_admin);
            ViewUtils.showView(headerView);
            // Only the first entry is checked for the admin role: for [Ann(ADMIN), Bo, Cy] the
            // admin row shows Ann and the adapter gets [Bo, Cy]; if the first entry is not an
            // admin, all three go to the adapter.
            Employee admin = mEmployeeList.get(0);
            if (admin.getEmployeeRole() == Employee.Role.ADMIN) {
                tv_admin_name.setText(admin.getNickname());
                // subList is a view over mEmployeeList rather than a copy, so it stays valid only
                // while that list is not structurally changed.
                employees = mEmployeeList.subList(1, mEmployeeList.size());
            } else {
                employees = mEmployeeList;
            }
        } else {
            ViewUtils.hideView(layout_admin);
            ViewUtils.hideView(headerView);
            employees = mEmployeeList;
        }
        mEmployeeAdapter.setRole(mRole);
        mEmployeeAdapter.setDatas(employees);
    }

    protected boolean isClickable() {
        return clickable;
    }

    protected void lockClick() {
        clickable = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        if (v == tv_transfer_admin) {
            if (isClickable()) {
                lockClick();
                bundle = new Bundle();
                // shop_id and type 2 are the extras EmployeeChoseActivity reads to open in
                // admin-transfer mode.
                bundle.putString("shop_id", mShop.getId());
                bundle.putInt("type", 2);
                AppUtils.startActivity(this, EmployeeChoseActivity.class, bundle);
            }
        } else if (v == layout_admin) {
            if (!CommonUtils.isEmpty(mEmployeeList)) {
                // The admin row always opens the first list entry, with type 1 when that entry is
                // the viewer and 0 otherwise, using the same editable or read-only meaning as
                // onEmployeeClick.
                Employee admin = mEmployeeList.get(0);
                bundle = new Bundle();
                bundle.putParcelable("shop", mShop);
                bundle.putParcelable("employee", admin);
                if (admin.isSelf()) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                AppUtils.startActivity(this, EmployeeProfileActivity.class, bundle);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EmployeeUpdateEvent event) {
        // Type 1 closes this screen; any other type re-requests the list only when forceRequest is
        // false, so an event with forceRequest true and a type other than 1 changes nothing here.
        if (event.type == 1) {
            finish();
        } else if (event.forceRequest == false) {
            mEmployeePresenter.getEmployeeList();
        }
    }

    @Override
    public void renderEmployeeList(List<Employee> employees) {
        // The whole list is kept so onClick can still reach the first entry after setData trims it
        // for the adapter.
        mEmployeeList = employees;
        setData();
    }

    @Override
    public void notifyDataSetChanged() {
        mEmployeeAdapter.notifyDataSetChanged();
    }

    @Override
    public String getStoreId() {
        // Returns an empty id rather than null when no shop was passed.
        return mShop == null ? "" : mShop.getId();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onEmployeeClick(int pos) {
        DebugLog.d("onEmployeeClick:" + pos);
        // pos indexes the adapter's rows, which for an admin viewer leave out the admin entry kept
        // at the head of mEmployeeList.
        Employee employee = (Employee) mEmployeeAdapter.getItem(pos);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop", mShop);
        bundle.putParcelable("employee", employee);
        // type 1: editable profile, type 0: read-only profile
        if (mRole == Employee.Role.ADMIN || (mRole == Employee.Role.MANAGER && employee.getEmployeeRole() == Employee.Role.NORMAL)
                || employee.isSelf()) {
            // Edit rights: admins edit anyone, managers edit normal employees, and everyone edits
            // their own profile; e.g. a MANAGER tapping another MANAGER who is not themselves gets
            // type 0.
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
        // The store name is looked up fresh from ShopManager and falls back to the default store
        // name string when the store is not found there.
        Shop shop = ShopManager.getInstance().findStoreById(mShop.getId());
        String shopName = shop == null ? ResourceUtils.getString(R.string.default_store_name) : shop.getName();
        String msg = StringUtils.formatString(R.string.dialog_delete_employee_message, e.getNickname(), shopName);
        // Deletion runs only when the dialog's commit button is pressed; e is final so the
        // listener captures the tapped employee.
        tipsDialog.setMessage(msg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                mEmployeePresenter.deleteEmployee(e);
            }
        }).show();
    }

    @Override
    public void toggleRole(int pos) {
        DebugLog.d("toggleRole:" + pos);
        final Employee e = (Employee) mEmployeeAdapter.getItem(pos);
        TipsDialog tipsDialog = new TipsDialog(this);
        String msg;
        // The message follows the current role: a MANAGER is offered removal of the manager role,
        // and any other role is offered promotion; the presenter makes the change after commit.
        if (e.getEmployeeRole() == Employee.Role.MANAGER) {
            msg = StringUtils.formatString(R.string.dialog_cancel_manager_message, e.getNickname());
        } else {
            msg = StringUtils.formatString(R.string.dialog_set_manager_message, e.getNickname());
        }
        tipsDialog.setMessage(msg).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                mEmployeePresenter.toggleRole(e);
            }
        }).show();
    }
}
