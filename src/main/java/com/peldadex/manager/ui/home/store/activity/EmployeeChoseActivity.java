/*
 * Hosts EmployeeChoseFragment, passing it the intent's type and, for type 2 only, the store id.
 * Type 2 also sets the toolbar title to the transfer-admin string, and the left toolbar area acts
 * as back. Statistics record only resume and pause, without page timing.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.fragment.EmployeeChoseFragment;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

public class EmployeeChoseActivity extends BasePagerActivity{
	
	private int mType;
	
	private String mStoreId;
	
	private EmployeeChoseFragment mEmployeeChoseFragment;

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPause(this);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_employee_chose;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		if(getIntent() != null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				// A missing "type" becomes -1, which matches no branch below, so the title stays
				// unset and mStoreId stays null.
				mType = bundle.getInt("type",-1);
			}
			// bundle is non-null here, because mType can only be 2 if it was read from the bundle.
			if(mType == 2){
				mStoreId = bundle.getString("store_id");
			}
		}
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		if(mType == 2){
			toolbar.getTitleView().setText(R.string.transfer_admin);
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
		// Built from the values read in initPreProperty, so that step must run first; mStoreId is
		// null for every type except 2.
		mEmployeeChoseFragment = EmployeeChoseFragment.newInstance(mType, mStoreId);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_employee, mEmployeeChoseFragment);
		transaction.commit();
	}

	@Override
	protected void setViewListener() {
		
	}

	@Override
	protected void process() {
		
	}
}
