/*
 * Shows a searchable list of employees for picking a single approver and returns the pick to the
 * caller. Extras from SelectApproveUtil give the shop, department, request type and the currently
 * chosen user id. The presenter reads these through the view getters, loads employees and pushes
 * them back through setDatas, and every search edit goes to the presenter. Unlike the multi-select
 * screen, any tapped row is returned, including the one already chosen.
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
import com.peldadex.manager.ui.mylaunch.common.adapter.SelectApproveUserAdapter;
import com.peldadex.manager.ui.mylaunch.common.iview.ISelectApproveView;
import com.peldadex.manager.ui.mylaunch.common.presenter.SelectApproveUserPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.ArrayList;
import java.util.List;

public class SelectApproveUserActivity extends BasePagerActivity implements
		ISelectApproveView, CpxOnRvItemClickListener{

	public static final String EXTRA_KEY_TITLE = "title";
	public static final String EXTRA_KEY_RESULT = "result";

	private static final String TAG = SelectApproveUserActivity.class
			.getSimpleName();

	private RecyclerView rv_select_approve_user;
	private SelectApproveUserAdapter mAdapter;
	private SelectApproveUserPresenter mPresenter;
	
	private List<Employee> mDatas = new ArrayList<Employee>();
	
	private EditText et_search_approve_user;

	private String storeId;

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
	protected void initViews() {
		// storeId is read here, before the adapter is built, and is later served to the presenter
		// by getStoreId.
		storeId = getIntent().getStringExtra("shop_id");

		et_search_approve_user = mFinder.find(R.id.et_search_approve_user);

		rv_select_approve_user = mFinder.find(R.id.rv_select_approve_user);
		ViewUtils.setLayoutManager(this,
				1, rv_select_approve_user,
				false);
		mAdapter = new SelectApproveUserAdapter(rv_select_approve_user);
		// The adapter receives the single preselected id from the "employee_id" extra, which may
		// be null.
		mAdapter.setSelectedUserId(getSelectedUserId());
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
				// Each edit sends the whole current text; mPresenter exists only after process()
				// has run.
				mPresenter.searchUser(key);
			}
		});

		mAdapter.setOnRvItemClickListener(this);

	}

	@Override
	protected void process() {
		mPresenter = new SelectApproveUserPresenter(this);
		// setDatas writes into mAdapter, so loading has to start after initViews has built the
		// adapter.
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
	public String getSelectedUserId() {
		return getIntent().getStringExtra("employee_id");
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
		// There is no duplicate check here: the tapped Employee is returned under EXTRA_KEY_RESULT
		// with RESULT_OK, then the screen closes via onBackPressed.
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_KEY_RESULT, dataItem);
		i.putExtras(bundle);
		setResult(Activity.RESULT_OK, i);
		onBackPressed();
	}
}
