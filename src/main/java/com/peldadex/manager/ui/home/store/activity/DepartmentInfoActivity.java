/*
 * Shows one department of a store and the actions the current user's role permits on it.
 * initPreProperty reads the store and department ids from the intent and looks up the role.
 * process asks DepartmentInfoPresenter for the department, which comes back through
 * renderDepartmentInfo and is drawn by setDepartmentData. Row clicks open DepartmentCreateActivity
 * in edit mode, MemberListActivity or PermissionChoseActivity with the same ids, and delete goes
 * through the presenter's dialog. A DepartmentEvent of type 2 redraws from the department already
 * held.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.adapter.PermissionGridAdapter;
import com.peldadex.manager.ui.home.store.iview.IDepartmentInfoView;
import com.peldadex.manager.ui.home.store.presenter.DepartmentInfoPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 部门详情界面<br/>
 * 
 */
public class DepartmentInfoActivity extends BasePagerActivity implements IDepartmentInfoView {
    /** 部门名称 */
    private RelativeLayout rl_department_name;
    private ImageView iv_department_name_arrow;
    private TextView tv_department_name;
    /** 部门成员 */
    private RelativeLayout rl_department_members;
    private TextView tv_members_setting;
    /** 权限设置 */
    private RelativeLayout rl_department_permission;
    private TextView tv_permission_setting;
    /** 权限列表 */
    private GridView gridview_permission;
    /** 删除部门按钮 */
    private Button btn_delete_department;
    /** gridview数据适配器 */
    private PermissionGridAdapter mPermissionGridAdapter;
    /** presenter层实例 */
    private DepartmentInfoPresenter mDepartmentInfoPresenter;
    /** 门店id */
    private String mStoreId;
    /** 部门id */
    private String mDepartmentId;
    /** 部门 */
    private Department mDepartment;
    /**
     * Current user's role in this store. It is null when either id is missing or the lookup
     * returns null; in that case the name and permission rows get no click listener and
     * setDepartmentData applies no role styling.
     */
    private Employee.Role mRole;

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
        return R.layout.activity_department_info;
    }

    /**
     * {@link #addBottomBar()}
     */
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
                mStoreId = bundle.getString("store_id");
                mDepartmentId = bundle.getString("department_id");

                // The role is looked up only when both ids are present, so an intent carrying just
                // one id leaves mRole null.
                if(!TextUtils.isEmpty(mStoreId) && !TextUtils.isEmpty(mDepartmentId)){
                    mRole = StoreManager.getInstance().findRoleInStore(mStoreId);
                }
            }
        }
    }

    /**
     * {@link #initToolBar()}
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefalutToolBar(R.string.department_info, -1, null);
    }

    /**
     * {@link #initViews()}
     */
    @Override
    protected void initViews() {
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        iv_department_name_arrow = (ImageView) mFinder.find(R.id.iv_department_name_arrow);
        tv_members_setting = (TextView) mFinder.find(R.id.tv_members_setting);
        tv_permission_setting = (TextView) mFinder.find(R.id.tv_permission_setting);
        gridview_permission = (GridView) mFinder.find(R.id.gridview_permission);
        btn_delete_department = (Button) mFinder.find(R.id.btn_delete_department);
        rl_department_name = (RelativeLayout) mFinder.find(R.id.rl_department_name);
        rl_department_members = (RelativeLayout) mFinder.find(R.id.rl_department_members);
        rl_department_permission = (RelativeLayout) mFinder.find(R.id.rl_department_permission);
    }

    /**
     * {@link #setViewListener()}
     */
    @Override
    protected void setViewListener() {
        // Delete and members are wired for every role. For NORMAL, setDepartmentData later hides
        // the delete button and labels the members row "look" instead of "manage".
        btn_delete_department.setOnClickListener(this);
        rl_department_members.setOnClickListener(this);

        if(mRole != null){
            // Only ADMIN and MANAGER can open name or permission editing; any other role leaves
            // these rows without a listener.
            if(mRole == Employee.Role.ADMIN || mRole == Employee.Role.MANAGER){
                rl_department_name.setOnClickListener(this);
                rl_department_permission.setOnClickListener(this);
            }
        }
    }

    /**
     * EventBus-style main-thread handler: type 2 redraws from mDepartment without fetching again,
     * and other types are ignored.
     */
    public void onEventMainThread(DepartmentEvent event){
        switch (event.getType()) {
            case 2:
                setDepartmentData();
                break;

            default:
                break;
        }
    }

    /**
     * {@link #process()}
     */
    @Override
    protected void process() {
        // Fetches by the two ids; the result arrives through renderDepartmentInfo, which assigns
        // mDepartment and draws it.
        mDepartmentInfoPresenter = new DepartmentInfoPresenter(this);
        mDepartmentInfoPresenter.getDepartmentInfo(mStoreId, mDepartmentId);
    }

    /**
     * Role styling is applied first and the system-created overrides afterwards, so a
     * system-created department loses name editing and delete even for ADMIN or MANAGER. The
     * override also detaches the name-row listener that setViewListener set. Nothing here shows a
     * view again once it is hidden. Example: a MANAGER viewing a system-created department sees
     * "manage" on members, but a grey name, no arrow and no delete button.
     */
    public void setDepartmentData(){
        tv_department_name.setText(mDepartment.getName());
        if(mRole != null){
            switch (mRole) {
                case ADMIN:
                case MANAGER:
                    tv_department_name.setTextColor(ResourceUtils.getColorStateList(R.color.selector_blue_text_bg));
                    tv_members_setting.setText(R.string.manage);
                    break;
                // The arrow is made invisible, keeping its space, while the permission text and
                // delete button are hidden.
                case NORMAL:
                    ViewUtils.invisibleView(iv_department_name_arrow);
                    ViewUtils.hideView(tv_permission_setting);
                    ViewUtils.hideView(btn_delete_department);
                    tv_department_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
                    tv_members_setting.setText(R.string.look);
                    break;

                default:
                    break;
            }
        }
        if(mDepartment.isSystemCreate()){
            ViewUtils.invisibleView(iv_department_name_arrow);
            rl_department_name.setOnClickListener(null);
            ViewUtils.hideView(btn_delete_department);
            tv_department_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
        }
        setMembersData();
        setPermissionData();
    }

    /**
     * Empty body, so nothing about members is drawn on this page.
     */
    public void setMembersData(){

    }

    /**
     * The grid is hidden when the department has no permissions and shown otherwise. The adapter
     * is created and attached on the first call only; later calls, such as an event-driven redraw,
     * just replace its data.
     */
    public void setPermissionData(){
        if(CommonUtils.isEmpty(mDepartment.getPermissions())){
            ViewUtils.hideView(gridview_permission);
        }else{
            ViewUtils.showView(gridview_permission);
        }
        if(mPermissionGridAdapter == null){
            mPermissionGridAdapter = new PermissionGridAdapter(this);
            gridview_permission.setAdapter(mPermissionGridAdapter);
        }
        mPermissionGridAdapter.setDatas(mDepartment.getPermissions());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@link #onClick(android.view.View)}
     */
    @Override
    public void onClick(View v) {
        // Base-class click handling runs first. A fresh Bundle is built on every click and filled
        // only for the ids matched below.
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_department_name:
                bundle.putString("store_id", mStoreId);
                bundle.putString("department_id", mDepartmentId);
                // Type 1 opens DepartmentCreateActivity in edit mode, which looks the department
                // up from these two ids.
                bundle.putInt("type", 1);
                AppUtils.startActivity(this, DepartmentCreateActivity.class, bundle);
                break;
            case R.id.rl_department_members:
                bundle.putString("store_id", mStoreId);
                bundle.putString("department_id", mDepartmentId);
                AppUtils.startActivity(this, MemberListActivity.class, bundle);
                break;
            case R.id.rl_department_permission:
                // The permission screen needs the current permission ids, so a click before the
                // department has loaded does nothing.
                if (mDepartment == null) {
                    break;
                }
                bundle.putInt("type", 1);
                bundle.putString("store_id", mStoreId);
                bundle.putString("department_id", mDepartmentId);
                // The department's current permission ids go under PermissionChoseActivity's own
                // key, together with type 1 and both ids.
                bundle.putStringArrayList(PermissionChoseActivity.KEY_CHOSE_PERMISSION_IDS, mDepartment.getPermissionIds());
                AppUtils.startActivity(this, PermissionChoseActivity.class, bundle);
                break;
            case R.id.btn_delete_department:
                mDepartmentInfoPresenter.showDeleteDepartmentDialog();
                break;

            default:
                break;
        }
    }

    /**
     * {@link #renderDepartmentInfo(com.peldadex.manager.bean.Department)}
     */
    @Override
    public void renderDepartmentInfo(Department department) {
        // Keeps the loaded department for later clicks and events, then draws it.
        mDepartment = department;
        setDepartmentData();
    }

    /**
     * {@link #getCpxActivity()}
     */
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
