/*
 * Lets the user pick one inventory position from groups shown in an expandable RecyclerView; the
 * screen is started for a result with a shop id and an optional current selection.
 * initSavedInstanceState creates the expandable item manager, from saved state if there is any,
 * and setAdapter uses it to wrap the group adapter. The first setAdapter call, from initViews,
 * builds the provider, adapter and wrapper with no data; later server results only swap the data
 * and expand every group again. The current selection travels as a JSON string and is parsed back
 * in getSelectedPosition. Child taps are resolved through the data provider and passed to the
 * presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryPositionGroup;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.inventory.InventoryPositionDataProvider;
import com.peldadex.manager.ui.mylaunch.launch.inventory.adapter.InventoryGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ISelectInventoryPositionView;
import com.peldadex.manager.ui.mylaunch.launch.inventory.presenter.SelectInventoryPositionPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

public class SelectInventoryPositionActivity extends BasePagerActivity implements ISelectInventoryPositionView, InventoryGroupsAdapter.EventListener {

    /**
     * Bundle key for the expandable manager's state, written in onSaveInstanceState and read in
     * initSavedInstanceState.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private RecyclerView rv_inventory_position;

    private InventoryGroupsAdapter mAdapter;

    private EmptyLayout mEmptyLayout;

    private SelectInventoryPositionPresenter mPresenter;

    private InventoryPositionDataProvider dataProvider;

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * The selection is stored as a fastjson string; getSelectedPosition parses it back into an
     * InventoryPosition.
     */
    public static void startPage(Activity activity, String shopId, InventoryPosition selectedPosition, int requestCode) {
        Intent intent = new Intent(activity, SelectInventoryPositionActivity.class);
        intent.putExtra("shop_id", shopId);
        if (selectedPosition != null) {
            intent.putExtra("inventoryPosition", JSONObject.toJSONString(selectedPosition));
        }
        AppUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        // Saved state from a rotation restores which groups were expanded; only a fresh start
        // expands all groups.
        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }

        // create RecyclerViewExpandableItemManager
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // expand all groups
        if (eimSavedState == null) {
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save current state to support screen rotation, etc...
        if (mRecyclerViewExpandableItemManager != null) {
            // Stores the expansion state so that it survives an activity re-creation such as a
            // screen rotation.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tear-down order: release the manager, detach the adapter from the view, then release the
        // wrapper chain, clearing each reference so nothing is used after destroy.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (rv_inventory_position != null) {
            rv_inventory_position.setAdapter(null);
            rv_inventory_position = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_select_inventory_position;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.select_inventory_position_title, -1, null);
    }

    @Override
    protected void initViews() {
        rv_inventory_position = (RecyclerView) mFinder.find(R.id.rv_inventory_position);
        // A null list on the first call builds the provider, adapter and wrapper; setAdapter
        // dereferences the manager, so initSavedInstanceState must have created it before this
        // point.
        setAdapter(null);
        ViewUtils.setLayoutManager(getCpxActivity(), RecyclerView.VERTICAL, rv_inventory_position, true);
        buildEmptyLayout();
    }

    private void setAdapter(List<InventoryPositionGroup> groupList) {
        // A null wrapper means nothing has been built yet. Afterwards the same adapter and
        // provider are kept, and only their data changes.
        if (mWrappedAdapter == null) {
            dataProvider = new InventoryPositionDataProvider(groupList);
            mAdapter = new InventoryGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider);
            // wrap for expanding
            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);

            rv_inventory_position.setAdapter(mWrappedAdapter);
            mRecyclerViewExpandableItemManager.attachRecyclerView(rv_inventory_position);
        }
        else {
            mAdapter.setDatas(groupList);
            // New groups come in collapsed, so every group is expanded again after each data swap.
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Relies on mAdapter, which initViews built through setAdapter.
        mAdapter.setEventListener(this);
    }

    @Override
    protected void process() {
        // The selection is handed to the adapter before the load starts, so it is already set when
        // the groups arrive.
        mAdapter.setSelectedPosition(getSelectedPosition());
        mPresenter = new SelectInventoryPositionPresenter(this);
        mPresenter.loadDataFromServer();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadPositionList(List<InventoryPositionGroup> datas) {
        // Data goes into the adapter before the emptiness check, so a null or empty result also
        // clears earlier groups.
        setAdapter(datas);
        if (datas == null || datas.size() == 0) {
            mEmptyLayout.showEmpty();
            rv_inventory_position.setVisibility(View.INVISIBLE);
        }
        else {
            rv_inventory_position.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // On failure the list is hidden and the error view shows the server's message, with a
        // button that retries the load.
        rv_inventory_position.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public InventoryPosition getSelectedPosition() {
        // No extra or unparsable JSON both give null, meaning nothing is selected; parse errors
        // are swallowed here.
        String stringExtra = getIntent().getStringExtra("inventoryPosition");
        if (TextUtils.isEmpty(stringExtra)) {
            return null;
        }
        else {
            try {
                return JSONObject.parseObject(stringExtra, InventoryPosition.class);
            }
            catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 构建emptylayout
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv_inventory_position);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_store_list_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries go straight to the presenter; mPresenter is set in process before any
                // load result can make this button appear.
                mPresenter.loadDataFromServer();
            }
        });
    };

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {
        // The child is looked up through the same provider the adapter was built with, so group
        // and child indices match what is shown; a null child is ignored.
        InventoryPosition child = dataProvider.getChildItem(groupPosition, childPosition);
        if (child != null) {
            mPresenter.clickItem(child);
        }
    }

}
