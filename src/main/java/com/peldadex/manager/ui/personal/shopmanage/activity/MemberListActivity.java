/*
 * Lists the members of one department of a shop, and lets managers add and remove members. The
 * department is looked up in DepartmentManager by the shop id and department id from the intent.
 * The caller's role decides whether the toolbar offers an add action and is handed to
 * MemberAdapter. MemberListPresenter loads the members into the adapter, while delete and tap
 * actions come back through OnOperMemberListener. A DepartmentEvent of type 2 reloads the list,
 * and the empty layout is rechecked after every load and delete.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Employee.Role;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.adapter.MemberAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IMemberListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.MemberListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.swipe.util.Attributes;

import java.util.List;

public class MemberListActivity extends BasePagerActivity implements IMemberListView, MemberAdapter.OnOperMemberListener {
    
    private MemberAdapter    mMemberAdapter;
    
    private Department       mDepartment;
    
    private ListView         mListView;
    
    private EmptyLayout      mEmptyLayout;
    
    private MemberListPresenter mMemberListPresenter;
    
    private Role             mRole;
    
    private Shop             mShop;
    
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
        return R.layout.activity_department_member_list;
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
                String department_id = bundle.getString("department_id");
                // The role arrives as an int and is converted with Role.getRole. A missing extra
                // reads as 0.
                int role = bundle.getInt("role");
                mShop = bundle.getParcelable("shop");
                // The department is found in DepartmentManager rather than passed in. The
                // presenter and the add action then use mDepartment.
                mDepartment = DepartmentManager.getInstance().findDepartmentById(mShop.getId(), department_id);
                mRole = Employee.Role.getRole(role);
            }
        }
    }
    
    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Only roles that Role.isManager accepts get the add action. Other roles get a toolbar
        // without a right action or listener.
        if (Role.isManager(mRole)) {
            setDefaultToolBar(R.string.department_member, R.string.add, this);
        } else {
            setDefaultToolBar(R.string.department_member, -1, null);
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
        // 初始化adater
        mMemberAdapter = new MemberAdapter(this);
        // Single mode lets at most one swiped row stay open at a time.
        mMemberAdapter.setMode(Attributes.Mode.Single);
        mMemberAdapter.setRole(mRole);
        mMemberAdapter.setOperMemberListener(this);
        mListView.setAdapter(mMemberAdapter);
        // The adapter is set up before the presenter loads, so renderMemberList has an adapter to
        // fill when the first result arrives.
        mMemberListPresenter = new MemberListPresenter(this,mDepartment);
        mMemberListPresenter.getMemberList();
    }
    
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mListView);
        mEmptyLayout.setEmptyMessage(getString(R.string.department_member_empty));
    }
    
    public void onEventMainThread(DepartmentEvent departmentEvent) {
        // Only event type 2, member changes, reloads the list. Every other type is ignored.
        switch (departmentEvent.getType()) {
            case 2:// 部门成员变化，重新加载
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
            case R.id.rl_right:// 进入选择员工添加为部门成员的界面
                Bundle bundle = new Bundle();
                // Opens the chooser with type 1, the shop and department ids, and the current
                // members' user ids under KEY_FILTER_EMPLOYEE_IDS.
                bundle.putInt("type", 1);
                bundle.putString("shop_id", mDepartment.getShopId());
                bundle.putString("department_id", mDepartment.getId());
                bundle.putStringArrayList(EmployeeMultipleChoseActivity.KEY_FILTER_EMPLOYEE_IDS,
                        mDepartment.getMembersUserIds());
                AppUtils.startActivity(this, EmployeeMultipleChoseActivity.class, bundle);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onDeleteMember(final int pos) {
        TipsDialog mTipsDialog = new TipsDialog(this);
        mTipsDialog.setMessage(R.string.dialog_department_member_delete_msg).setOnCommitBtnListener(
                new TipsDialog.MyOnClickListener() {
                    
                    @Override
                    public void setOnClickListener(View view) {
                        mMemberListPresenter.deleteMember(pos);
                    }
                }).show();
    }
    
    @Override
    public void onClickMember(int pos) {
        // Taps open the profile in TYPE_ONLY_LOOK, which hides its delete button whatever the
        // role. Members are removed from this list instead.
        Employee mEmployee = (Employee) mMemberAdapter.getItem(pos);
        if (mEmployee != null) {
            Bundle bd = new Bundle();
            bd.putParcelable("shop", mShop);
            bd.putParcelable("employee", mEmployee);
            bd.putInt("type", EmployeeProfileActivity.TYPE_ONLY_LOOK);
            startActivity(this, EmployeeProfileActivity.class, bd);
        }
    }



    @Override
    public void renderMemberList(List<Employee> members) {
        // After the data is set, showEmpty swaps in the empty message if the adapter has no items.
        mMemberAdapter.setDatas(members);
        showEmpty();
    }

    @Override
    public void onDeleteMemberSuccess(int pos) {
        // Closes the swiped row at pos, then checks again whether the adapter is now empty.
        mMemberAdapter.closeItem(pos);
        showEmpty();
    }
    
    private void showEmpty() {
        // The empty message shows only when the adapter and the layout both exist and the adapter
        // has no items. In every other case it is hidden.
        if (mMemberAdapter != null && mEmptyLayout != null && mMemberAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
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
    public void onLoadError(NetWorkError error) {

    }
    

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
    
}
