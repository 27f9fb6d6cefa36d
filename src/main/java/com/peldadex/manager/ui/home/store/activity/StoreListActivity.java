/*
 * Hosts StoreListFragment as the store list screen, with a default toolbar titled
 * store_module_store and no bottom bar. All list behaviour lives in the fragment, so the listener
 * and process hooks are left empty.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.support.v4.app.FragmentTransaction;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.fragment.StoreListFragment;

/**
 * 门店列表页面
 * 
 */
public class StoreListActivity extends BasePagerActivity {

	private StoreListFragment mStoreListFragment;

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
		return R.layout.activity_store_list;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.store_module_store, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mStoreListFragment = new StoreListFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment goes into the fragment_storelist container of activity_store_list. commit
		// schedules the add rather than running it at once.
		transaction.add(R.id.fragment_storelist, mStoreListFragment);
		transaction.commit();
	}

	@Override
	protected void setViewListener() {

	}

	@Override
	protected void process() {

	}
}
