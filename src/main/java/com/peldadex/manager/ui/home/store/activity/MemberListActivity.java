/*
 * Shows the members of one department in a swipeable list and lets a store manager add or remove
 * them. Store and department ids come from the launching intent; the department is looked up
 * through DepartmentManager and the caller's role through StoreManager. That role decides whether
 * the toolbar offers an add action, and it is also handed to MemberAdapter. MemberListPresenter
 * loads and deletes members and calls back into renderMemberList and onDeleteMemberSuccess, which
 * refresh the adapter and the empty view. A DepartmentEvent of type 2 triggers a reload, and page
 * timing is reported to StatisticUtils on resume and pause.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.adapter.MemberAdapter;
import com.peldadex.manager.ui.home.store.iview.IMemberListView;
import com.peldadex.manager.ui.home.store.presenter.MemberListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.swipe.util.Attributes;

import java.util.List;

/**
 * 部门负责人列表Activity
 */
public class MemberListActivity extends BasePagerActivity implements IMemberListView,
        MemberAdapter.OnOperMemberListener {

    /**
     * Resolved in initPreProperty from the store and department ids; passed to the presenter in
     * process and read again when opening the add screen.
     */
    private Department mDepartment;
    private String mStoreId;
    private MemberListPresenter mMemberListPresenter;
    /**
     * The current user's role in this store; stays null when no store id was passed. It gates the
     * toolbar's add action and is given to the adapter.
     */
    private Employee.Role mRole;

    private ListView mListView;
    private MemberAdapter mMemberAdapter;
    private EmptyLayout mEmptyLayout;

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
        return R.layout.activity_department_member_list;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                String departmentId = bundle.getString("department_id");
                mStoreId = bundle.getString("store_id");
                mDepartment = DepartmentManager.getInstance().findDepartmentById(mStoreId,
                        departmentId);

                // 获取当前用户的权限角色
                if(!TextUtils.isEmpty(mStoreId)) {
                    mRole = StoreManager.getInstance().findRoleInStore(mStoreId);
                }
            }
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // mRole, filled in initPreProperty, decides the toolbar: managers get an add action with
        // this activity as listener, everyone else gets -1 and a null listener, meaning no
        // right-hand action.
        if (Employee.Role.isManager(mRole)) {
            setDefalutToolBar(R.string.department_member, R.string.add, this);
        } else {
            setDefalutToolBar(R.string.department_member, -1, null);
        }
    }

    @Override
    protected void initViews() {
        mListView = (ListView) mFinder.find(R.id.listview_members);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void process() {
        mMemberAdapter = new MemberAdapter(this);
        // Single mode lets only one swiped row be open at a time.
        mMemberAdapter.setMode(Attributes.Mode.Single);
        mMemberAdapter.setRole(mRole);
        mMemberAdapter.setOperMemberListener(this);
        // The adapter is attached before the first fetch, because renderMemberList writes straight
        // into it.
        mListView.setAdapter(mMemberAdapter);

        mMemberListPresenter = new MemberListPresenter(this, mDepartment);
        mMemberListPresenter.getMemberList();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setEmptyMessage(getString(R.string.department_member_empty));
    }

    /**
     * Delivered on the main thread by the event bus; every event type other than 2 is ignored.
     */
    public void onEventMainThread(DepartmentEvent event) {
        switch (event.getType()) {
            // 新增负责人员
            case 2:
                // 负责人员列表
                mMemberListPresenter.getMemberList();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_right:
                Bundle bundle = new Bundle();
                // Type 1 and the store and department ids identify the target department; the
                // current members' role ids go under the picker's filter key.
                bundle.putInt("type", 1);
                bundle.putString("store_id", mDepartment.getStoreId());
                bundle.putString("department_id", mDepartment.getId());
                bundle.putStringArrayList(EmployeeMultipleChoseActivity.KEY_FILTER_EMPLOYEE_IDS,
                        mDepartment.getMembersRoleIds());
                AppUtils.startActivity(this, EmployeeMultipleChoseActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDeleteMember(final int pos) {
        // Deletion waits for the dialog's commit button; pos is final so the inner listener can
        // capture it.
        new TipsDialog(this)
                .setMessage(R.string.dialog_department_member_delete_msg)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        mMemberListPresenter.deleteMember(pos);
                    }
                })
                .show();
    }

    @Override
    public void onClickMember(int pos) {
        // A null item is skipped; the profile screen receives the role id under employee_id and
        // type 2.
        Employee mEmployee = (Employee) mMemberAdapter.getItem(pos);
        if (mEmployee != null) {
            Bundle bundle = new Bundle();
            bundle.putString("store_id", mStoreId);
            bundle.putString("employee_id", mEmployee.getRoleId());
            bundle.putInt("type", 2);
            startActivity(this, EmployeeProfileActivity.class, bundle);
        }
    }

    @Override
    public void renderMemberList(List<Employee> members) {
        mMemberAdapter.setDatas(members);
        showEmpty();
    }

    @Override
    public void onDeleteMemberSuccess(int pos) {
        // Shuts the swiped-open row at pos, then re-checks whether the list is now empty.
        mMemberAdapter.closeItem(pos);
        showEmpty();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadError(int code, String msg) {

    }

    /**
     * The empty message is shown only when the adapter has no rows; otherwise it is hidden.
     */
    private void showEmpty() {
        if (mMemberAdapter != null && mEmptyLayout != null && mMemberAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
