/*
 * Shows a list of employees to choose from, loaded by EmployeeChosePresenter and rendered through
 * EmployeeChoseAdapter, with an empty-state view when nothing is left to show. The presenter
 * delivers the list through renderEmployeeList, which splits off the first entry and keeps it as
 * the account to hand over from if it is an admin. Tapping a row then asks for confirmation and
 * calls the presenter's transferAdmin with the admin's id and the chosen employee's id. The store
 * id read from the arguments reaches the presenter through getStoreId.
 */
package com.peldadex.manager.ui.home.store.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.store.adapter.EmployeeChoseAdapter;
import com.peldadex.manager.ui.home.store.iview.IEmployeeChoseView;
import com.peldadex.manager.ui.home.store.presenter.EmployeeChosePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.views.EmptyLayout;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.peldadex.manager.views.TipsDialog;

import java.util.List;

/**
 * @Description: (选择门店员工)
 */
public class EmployeeChoseFragment extends BaseFragment implements CpxOnRvItemClickListener, IEmployeeChoseView {
	/** 类型选择 - 选用审批人 */
	public static final int TYPE_CHOSE_APPROVER = 1;
	/** 类型选择 - 选择移交账号 */
    public static final int TYPE_CHOSE_ADMIN = 2;
	/** 类型字段参数 */
	public static final String ARG_TYPE = "type";

	protected EmptyLayout mEmptyLayout;
	private RecyclerView mRecyclerView;

	private EmployeeChoseAdapter mEmployeeChoseAdapter;
	private EmployeeChosePresenter mEmployeeChosePresenter;
	private List<Employee> mEmployees;
    /**
     * The admin taken from the head of the loaded list. It stays null when that entry is not an
     * admin, and then row taps do nothing.
     */
    private Employee mAdminEempEmployee;
	/** 选择类型 1:选审批人 2:选择移交账号*/
	private int mType;
	/**
	 * Read from the arguments only in admin-transfer mode, so it stays null for the other type.
	 */
	private String mStoreId;
    
    /**
     * The type should be one of the TYPE_ constants; storeId is stored under the store_id key,
     * which initPreProperty reads back.
     */
    public static EmployeeChoseFragment newInstance(int type,String storeId) {
    	EmployeeChoseFragment fragment = new EmployeeChoseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putString("store_id", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	StatisticUtils.onPageStart(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }
    
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if(getArguments() != null){
			// A missing type argument yields -1, which matches neither constant.
			mType = getArguments().getInt(ARG_TYPE,-1);
			if(mType == TYPE_CHOSE_ADMIN)
				mStoreId = getArguments().getString("store_id");
		}
	}
   
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_employee_chose;
	}
	
	@Override
	protected void initView() {
		mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_employees);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
		mRecyclerView.setHasFixedSize( true );
		mRecyclerView.setLayoutManager( linearLayoutManager );
		mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(mActivity, LinearLayout.VERTICAL));
		mEmployeeChoseAdapter = new EmployeeChoseAdapter(mRecyclerView);
		buildEmptyLayout();
	}
	
	protected void buildEmptyLayout(){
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
		mRecyclerView.setAdapter( mEmployeeChoseAdapter );
		mEmployeeChosePresenter.getChoseEmployeeList();
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		final Employee e = mEmployeeChoseAdapter.getItem(position);
        // Without an admin there is no account to transfer from, so the tap is ignored.
        if(mAdminEempEmployee != null)
            showTransferAdminDialog(e);
	}

    public void showTransferAdminDialog(final Employee e){
        final TipsDialog tipsDialog = new TipsDialog( mActivity);
        tipsDialog.setMessage(StringUtils.formatString(R.string.dialog_transfer_admin_message, e.getNickeName()))
        .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                // Records the confirmation event before the transfer request is sent.
                StatisticUtils.onEvent(mActivity, "A014_001");
                mEmployeeChosePresenter.transferAdmin(mAdminEempEmployee.getId(), e.getId());
            }
        }).show();
    }
	
	@Override
	public void renderEmployeeList(List<Employee> employees) {
        if(!CommonUtils.isEmpty(employees)){
            Employee e = employees.get(0);
            if(e != null && e.getRole() == Employee.Role.ADMIN){
                mAdminEempEmployee = e;
            }
            // The first entry is always dropped from the displayed list, whether or not it is an
            // admin. For example, 4 entries with an admin first give one stored admin and 3 rows.
            // subList returns a view backed by the presenter's list.
            mEmployees = employees.subList(1, employees.size());
        }else{
            // Null or empty input is passed to the adapter as it is.
            mEmployees = employees;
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
	
	/**
	 * Shows the empty message only when the adapter has no rows; this runs after each render.
	 */
	public void showEmpty(){
        if (mEmployeeChoseAdapter == null || mEmptyLayout == null || mEmployeeChoseAdapter.getItemCount() > 0) {
			mEmptyLayout.hideEmpty();
		}else{
			mEmptyLayout.showEmpty();
		}
    }
}
