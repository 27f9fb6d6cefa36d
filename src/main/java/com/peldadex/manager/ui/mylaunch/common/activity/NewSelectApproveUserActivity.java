/*
 * Shows a searchable list of employees from which one more approver is chosen, while others may
 * already be picked. Intent extras supply the shop, department, request type and the ids already
 * chosen, and the presenter reads them through the view getters. The presenter loads employees and
 * pushes them back via setDatas, and every search edit is forwarded to it. Tapping a row either
 * refuses a user whose id is already in the list or returns that Employee to the caller and
 * closes.
 */
package com.peldadex.manager.ui.mylaunch.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.common.adapter.NewSelectApproveUserAdapter;
import com.peldadex.manager.ui.mylaunch.common.iview.INewSelectApproveView;
import com.peldadex.manager.ui.mylaunch.common.presenter.NewSelectApproveUserPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class NewSelectApproveUserActivity extends BasePagerActivity implements
		INewSelectApproveView, CpxOnRvItemClickListener{

	/**
	 * Key of the toolbar title extra, filled by SelectApproveUtil.
	 */
	public static final String EXTRA_KEY_TITLE = "title";
	/**
	 * Key under which the chosen Employee is put, as a Serializable, into the result Intent.
	 */
	public static final String EXTRA_KEY_RESULT = "result";

	private static final String TAG = NewSelectApproveUserActivity.class
			.getSimpleName();

	private RecyclerView rv_select_approve_user;
	private NewSelectApproveUserAdapter mAdapter;
	private NewSelectApproveUserPresenter mPresenter;
	
	private EditText et_search_approve_user;

	private String storeId;
	/**
	 * Ids already chosen by the caller, read from "employee_ids"; null when that extra is absent.
	 */
	private List<String> selectUserIds;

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
		return R.layout.activity_select_approve_user;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// initViews hands selectUserIds to the adapter, so it relies on the value read here.
		storeId = getIntent().getStringExtra("shop_id");
		selectUserIds = getIntent().getStringArrayListExtra("employee_ids");
	}
	
	@Override
	protected void initViews() {
		et_search_approve_user = mFinder.find(R.id.et_search_approve_user);

		rv_select_approve_user = mFinder.find(R.id.rv_select_approve_user);
		ViewUtils.setLayoutManager(this,
				1, rv_select_approve_user,
				false);
		mAdapter = new NewSelectApproveUserAdapter(rv_select_approve_user);
		mAdapter.setSelectedUserIds(selectUserIds);
		rv_select_approve_user.setAdapter(mAdapter);

	}

	@Override
	protected void setViewListener() {
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(
				getIntent().getStringExtra(EXTRA_KEY_TITLE));

		toolbar.getLeftContainertView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		
		et_search_approve_user.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString();
				// Every edit, including clearing the box, sends the full current text; mPresenter
				// is only assigned in process(), so this call needs process to have run.
				mPresenter.searchUser(key);
			}
		});

		mAdapter.setOnRvItemClickListener(this);

	}

	@Override
	protected void process() {
		mPresenter = new NewSelectApproveUserPresenter(this);
		mPresenter.loadDatas();
	}

	@Override
	public void setDatas(List<Employee> datas) {
		mAdapter.setDatas(datas);
	}

	@Override
	public String getStoreId() {
		return storeId;
	}

	@Override
	public List<String> getSelectedUserIds() {
		// Reads the extra again from the Intent instead of returning the selectUserIds field.
		return getIntent().getStringArrayListExtra("employee_ids");
	}

	@Override
	public String getDepartmentId() {
		return getIntent().getStringExtra("department_id");
	}

	@Override
	public String getRequestType() {
		return getIntent().getStringExtra("type");
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		Employee dataItem = mAdapter.getItem(position);
		DebugLog.d(TAG, "onRvItemClick:" + dataItem);
		// Tapping someone already chosen shows a toast and keeps the screen open, with no result
		// set.
		boolean isSelect = isSelectUser(dataItem);
		if(isSelect){
			toast(R.string.approve_user_exist);
			return;
		}
		
		// The result carries the whole Employee under EXTRA_KEY_RESULT with RESULT_OK;
		// onBackPressed then leaves the screen.
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_KEY_RESULT, dataItem);
		i.putExtras(bundle);
		setResult(Activity.RESULT_OK, i);
		onBackPressed();
	}

	/**
	 * Compares every id in selectUserIds with the user's id, without stopping at the first match;
	 * a null or empty list, or a null user, gives false.
	 */
	private boolean isSelectUser(Employee selectUser) {
		boolean isSelect = false;
		if(!CommonUtils.isEmpty(selectUserIds) && selectUser != null){
			for (String selectUserId : selectUserIds) {
				if(StringUtils.isSameString(selectUserId, selectUser.getUserId())){
					isSelect = true;
				}
			}
		}
		return isSelect;
	}
}
