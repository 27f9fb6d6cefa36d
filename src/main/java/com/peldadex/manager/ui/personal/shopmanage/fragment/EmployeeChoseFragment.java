/*
 * Shows a shop's employees so that one can be chosen to take over as admin. process creates the
 * presenter, attaches the adapter and asks for the list; the presenter answers through
 * renderEmployeeList, which keeps the first entry as the current admin when its role is ADMIN and
 * shows the rest. Tapping a row then opens a confirmation dialog whose commit button asks the
 * presenter to move admin from the kept admin to the tapped employee. The presenter reads the shop
 * id and the activity back through getStoreId and getCpxActivity.
 */
package com.peldadex.manager.ui.personal.shopmanage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.EmployeeChoseAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeChoseView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.EmployeeChosePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class EmployeeChoseFragment extends BaseFragment implements CpxOnRvItemClickListener,IEmployeeChoseView{
    /** 普通审批 */
    public final static int TYPE_CHOSE_APPROVER = 1;
    /** 选择管理员 */
    public final static int TYPE_CHOSE_ADMIN = 2;
    public final static String ARG_TYPE = "type";

    private RecyclerView mRecyclerView;
    private EmployeeChoseAdapter mEmployeeChoseAdapter;
    private int mType;
    private String mStoreId;
    private List<Employee> mEmployees;
    protected EmptyLayout mEmptyLayout;
    private EmployeeChosePresenter mEmployeeChosePresenter;
    /**
     * Current admin, taken from the head of the loaded list. It stays null until a list arrives
     * whose first entry has the ADMIN role, and while it is null, row taps do nothing.
     */
    private Employee mAdminEempEmployee;

    public static EmployeeChoseFragment newInstance(int type, String storeId) {
        EmployeeChoseFragment fragment = new EmployeeChoseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putString("shop_id", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public EmployeeChoseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getArguments() != null) {
            // A missing type gives -1, which matches neither constant. The shop id is only read
            // for the admin-choosing type, so for any other type getStoreId returns null.
            mType = getArguments().getInt(ARG_TYPE, -1);
            if (mType == TYPE_CHOSE_ADMIN) {
                mStoreId = getArguments().getString("shop_id");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_chose;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_employees);
        ViewUtils.setLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, mRecyclerView, false);
        mEmployeeChoseAdapter = new EmployeeChoseAdapter(mRecyclerView);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, mRecyclerView);
        mEmptyLayout.setEmptyMessage(getString(R.string.transfer_admin_empty));
    }
    @Override
    protected void setViewListener() {
        super.setViewListener();
        mEmployeeChoseAdapter.setOnRvItemClickListener(this);
    }

    @Override
    protected void process() {
        mEmployeeChosePresenter = new EmployeeChosePresenter(this);
        mRecyclerView.setAdapter(mEmployeeChoseAdapter);
        mEmployeeChosePresenter.getChoseEmployeeList();
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        final Employee e = mEmployeeChoseAdapter.getItem(position);
        if(this.mAdminEempEmployee != null){
            showTransferAdminDialog(e);
        }
    }

    public void showTransferAdminDialog(final Employee e) {
        TipsDialog tipsDialog = new TipsDialog(mActivity);
        tipsDialog.setMessage(StringUtils.formatString(R.string.dialog_transfer_admin_message, e.getNickname()))
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        // mAdminEempEmployee is read when the button is pressed, not when the
                        // dialog was built. The two user ids are passed as the old admin first,
                        // then the new one.
                        mEmployeeChosePresenter.transferAdmin(mAdminEempEmployee.getUserId(), e.getUserId());
                    }
                }).show();
    }

    @Override
    public void renderEmployeeList(List<Employee> employees) {
        //把管理员排除
        if(!CommonUtils.isEmpty(employees)){
            // The first entry is always removed from what is shown, and it is kept as admin only
            // if its role is ADMIN. For example, [A(admin), B, C] keeps A and shows B and C, while
            // a one-entry list shows nothing and brings up the empty message.
            Employee e = employees.get(0);
            if(e != null && e.getEmployeeRole() == Employee.Role.ADMIN){
                mAdminEempEmployee = e;
            }
            // subList returns a view backed by the presenter's list rather than a copy, so later
            // changes to that list show through here.
            mEmployees = employees.subList(1,employees.size());
        }else{
            this.mEmployees = employees;
        }
        mEmployeeChoseAdapter.setDatas(mEmployees);
        showEmpty();
    }

    @Override
    public String getStoreId() {
        return mStoreId;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    public void showEmpty(){
        // Runs after each render, so the empty message appears exactly when the adapter holds no
        // rows.
        if(mEmployeeChoseAdapter != null && mEmptyLayout != null && mEmployeeChoseAdapter.getItemCount() <= 0){
            mEmptyLayout.showEmpty();
        }else{
            mEmptyLayout.hideEmpty();
        }
    }
}
