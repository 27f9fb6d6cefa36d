/*
 * Container screen for the shop list. initViews adds a new ShopListFragment into the
 * fragment_storelist container, and the fragment does all the list work, so setViewListener and
 * process have nothing to do here.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.support.v4.app.FragmentTransaction;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.personal.shopmanage.fragment.ShopListFragment;

public class ShopListActivity extends BasePagerActivity {

    private ShopListFragment mShopListFragment;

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
        return R.layout.activity_store_list;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.store_module_store, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        mShopListFragment = new ShopListFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // A fresh fragment is added each time initViews runs; commit only schedules the
        // transaction, so the fragment's views exist once it executes.
        transaction.add(R.id.fragment_storelist, mShopListFragment);
        transaction.commit();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void process() {

    }
}
