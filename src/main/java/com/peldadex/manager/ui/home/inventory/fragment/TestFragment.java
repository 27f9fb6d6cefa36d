/*
 * Placeholder screen for one warehouse id. getInstance stores the id in the arguments under
 * "repository_id", initPreProperty reads it back, and initView finds a name TextView in the test
 * layout.
 */
package com.peldadex.manager.ui.home.inventory.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;

public class TestFragment extends BaseFragment {

	private TextView tv_warehouse_name;
	
	private String warehouseId;
	
	/**
	 * The key must match the one read in initPreProperty, or warehouseId comes back null.
	 */
	public static TestFragment getInstance(String warehouseId){
		TestFragment mFragment = new TestFragment();
		Bundle bundle = new Bundle();
		bundle.putString("repository_id", warehouseId);
		mFragment.setArguments(bundle);
		return mFragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_inventory_statement_test;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		warehouseId = getArguments().getString("repository_id");
	}
	
	@Override
	protected void initView() {
		tv_warehouse_name = (TextView) mFinder.find(R.id.tv_warehouse_name);
	}

	@Override
	protected void process() {
	}

}
