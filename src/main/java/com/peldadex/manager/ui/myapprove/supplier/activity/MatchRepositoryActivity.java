/*
 * Screen where the user sets a repository (warehouse) on supplier articles, shown as an expandable
 * list of supplier groups with article children. process() hands the launching intent to the
 * presenter. renderDate passes each loaded list to setAdapter, which builds or refills the
 * MatchRepositorySupplierGroupDataProvider behind the adapter, and then updates the empty view.
 * Taps on a group's setting view or an article's repository view open
 * RepositoryChoseDialogFragment. A chosen repository is written into the group or article, the
 * affected rows are refreshed, and the presenter is told to re-check. Expansion state is kept
 * across recreation through the saved-state bundle, and a SupplierEvent with isFinish set closes
 * the screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.supplier.MatchRepositorySupplierGroupDataProvider;
import com.peldadex.manager.ui.myapprove.supplier.adapter.MatchRepositoryGroupsAdapter;
import com.peldadex.manager.ui.myapprove.supplier.iview.IMatchRepositoryView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.MatchRepositoryPresenter;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配仓库
 */

public class MatchRepositoryActivity extends BasePagerActivity implements IMatchRepositoryView, MatchRepositoryGroupsAdapter.EventListener {

    /**
     * Bundle key shared by onSaveInstanceState, which writes the manager's state, and
     * initSavedInstanceState, which reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private RelativeLayout rl_opera;
    private TextView tv_opera;
    private RecyclerView rv;
    private EmptyLayout mEmptyLayout;
    private MatchRepositoryGroupsAdapter mAdapter;

    /**
     * Holds expand and collapse state and wraps mAdapter. It is built in initSavedInstanceState
     * and then used by setAdapter, expandGroup and the notify calls in the repository updates.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * Stays null until the first setAdapter call. Whether it is null is what makes setAdapter
     * build the adapter chain or only refill it.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private MatchRepositoryPresenter mPresenter;
    private MatchRepositorySupplierGroupDataProvider dataProvider;

    /**
     * Packs the arguments into string-keyed extras. getOrderType reads "order_type" back, and
     * process() gives the whole intent to the presenter.
     */
    public static void startPageFromApprove(Activity activity, String shopId, String itemIds, String editJson,
                                            String supplierArticleJson, int pageType, boolean batch) {
        Intent intent = new Intent(activity, MatchRepositoryActivity.class);

        intent.putExtra("shop_id", shopId);
        intent.putExtra("expense_sn_list_json", itemIds);
        intent.putExtra("expense_sn_edite_list_json", editJson);
        intent.putExtra("supplier_actricle_list_json", supplierArticleJson);
        intent.putExtra("order_type", pageType);
        intent.putExtra("key_send_supplier_is_batch", batch);

        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        // On a first launch there is no bundle, so the manager starts from a null saved state.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        // Setup expandable feature and RecyclerView
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the expansion state only when the manager was created.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.match_repository, -1, null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_match_repository;
    }

    @Override
    protected void initViews() {
        rv = mFinder.find(R.id.rv);
        rl_opera = mFinder.find(R.id.rl_opera);
        tv_opera = mFinder.find(R.id.tv_opera);
        // The animator is tuned and an empty adapter is installed before any data arrives.
        // setAdapter(null, false) builds the provider around a new empty list.
        setAnimation();
        setAdapter(null, false);
        ViewUtils.setLayoutManager(this, 1, rv, false);
        buildEmptyLayout();
    }

    private void setAnimation() {
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.getItemAnimator().setAddDuration(50);
        rv.getItemAnimator().setRemoveDuration(50);
        rv.getItemAnimator().setMoveDuration(100);
    }

    private void setAdapter(List<MatchRepositorySupplierGroup> groupList, boolean isOneRepository) {
        // The first call builds the provider, adapter and wrapped adapter and attaches rv to the
        // manager. rv must be given the wrapped adapter for expansion to work. Later calls only
        // pass the new list and single-repository flag to the existing adapter and schedule group
        // expansion.
        if (mWrappedAdapter == null) {
            dataProvider = new MatchRepositorySupplierGroupDataProvider(groupList);
            mAdapter = new MatchRepositoryGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider);
            mAdapter.setSingleRepository(isOneRepository);
            mAdapter.setEventListener(this);
            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);       // wrap for expanding
            rv.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter

            mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        } else {
            mAdapter.setSingleRepository(isOneRepository);
            mAdapter.setDatas(groupList);
            expandGroup();
        }
    }

    private void expandGroup() {
        // Runs 300 ms later on mHandler and reads the provider's list at that moment. Only groups
        // whose id passes StringUtils.needMatchRepository are expanded, and other groups are left
        // untouched.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int count = dataProvider.getGroupCount();
                if (count > 0) {
                    List<MatchRepositorySupplierGroup> supplierGroups = dataProvider.getData();

                    for (int i = 0; i < supplierGroups.size(); i++) {
                        MatchRepositorySupplierGroup supplierGroup = supplierGroups.get(i);
                        if (StringUtils.needMatchRepository(supplierGroup.getId())) {
                            mRecyclerViewExpandableItemManager.expandGroup(i);
                        }
                    }

                }
            }
        }, 300);
    }

    protected void buildEmptyLayout() {
        // Ties the empty and error views to rv. The retry button listener does nothing.
        mEmptyLayout = new EmptyLayout(this, rv);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_opera.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new MatchRepositoryPresenter(this);
        mPresenter.init(getIntent());
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderDate(List<MatchRepositorySupplierGroup> supplierGroup, boolean isOneRepository) {
        setAdapter(supplierGroup, isOneRepository);
        // Refreshes the empty view after every render, whether or not the list is empty.
        onLoadFinished();
    }

    @Override
    public int getOrderType() {
        // Falls back to 64 when the launching intent carries no "order_type" extra.
        return getIntent().getIntExtra("order_type", 64);
    }

    @Override
    public void setOperaView(boolean isActive) {
        tv_opera.setEnabled(isActive);

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    private void showError(NetWorkError msg) {
        // With no empty layout, the error's message is shown as a short toast instead.
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    /**
     * 显示加载处于空数据状态
     */
    private void showEmpty() {
        // Shows the empty view only when both the adapter and the empty layout exist and the
        // adapter reports no items. Otherwise it hides both the empty and error views, which also
        // clears an earlier error display.
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_opera:
                mPresenter.operaClick();
                break;
        }
    }

    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            // The presenter is torn down before finish(). The method name follows EventBus's
            // main-thread handler convention, so a registered subscriber receives this on the UI
            // thread.
            mPresenter.onDestroy();
            finish();
        }
    }

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {

    }

    @Override
    public void onGroupChildViewClicked(View view, final int groupPosition) {
        // Batch setting for a whole group is offered only when the presenter's
        // isSingleRepository() is false.
        if (view.getId() == R.id.tv_setting_repository && !mPresenter.isSingleRepository()) {
            /**
             * 包含需要选择仓库的供应商, 批量设置仓库
             */
            batchChoseRepository(groupPosition);
        }
    }

    private void batchChoseRepository(final int groupPosition) {
        // The dialog is filled with the presenter's repository list. groupPosition is captured by
        // the listener, so the choice applies to the group at that index when the user picks.
        RepositoryChoseDialogFragment dialog = RepositoryChoseDialogFragment.newInstance(1,
                "", "", "", (ArrayList) mPresenter.getRepositoryList());
        dialog.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                batchUpdateRepository(groupPosition, repository);
            }
        });
        dialog.show(getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    private void batchUpdateRepository(int groupPosition, Repository repository) {
        // The group applies the repository through its own updateRepository. One notify call then
        // redraws the group row and all its children.
        MatchRepositorySupplierGroup supplierGroup = dataProvider.getGroupItem(groupPosition);
        supplierGroup.updateRepository(repository);
        mRecyclerViewExpandableItemManager.notifyGroupAndChildrenItemsChanged(groupPosition);
        // Lets the presenter re-evaluate after every repository change, batch or single.
        mPresenter.checkOpera();
    }

    @Override
    public void onChildChildViewClicked(View view, final int groupPosition, final int childPosition) {
        // Per-article repository choice, likewise offered only when isSingleRepository() is false.
        if (view.getId() == R.id.ll_repository && !mPresenter.isSingleRepository()) {
            /**
             * 选择仓库
             */
            choseRepository(groupPosition, childPosition);
        }
    }

    private void choseRepository(final int groupPosition, final int childPosition) {
        SupplierArticle supplierArticle = dataProvider.getChildItem(groupPosition, childPosition);
        /**
         * 仓库 id
         */
        String warehouseId;
        // An empty or null warehouse id is passed on as "", so the dialog always receives a
        // non-null current id.
        if (TextUtils.isEmpty(supplierArticle.getWarehouseId())) {
            warehouseId = "";
        } else {
            warehouseId = supplierArticle.getWarehouseId();
        }
        RepositoryChoseDialogFragment dialog = RepositoryChoseDialogFragment.newInstance(3,
                supplierArticle.getId(), "", warehouseId, (ArrayList) mPresenter.getRepositoryList());
        dialog.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                updateRepository(groupPosition, childPosition, repository);
            }
        });
        dialog.show(getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    private void updateRepository(int groupPosition, int childPosition, Repository repository) {
        SupplierArticle supplierArticle = dataProvider.getChildItem(groupPosition, childPosition);
        // Ignores a null choice and a re-pick of the article's current warehouse. For example, an
        // article already in warehouse id 7 that picks 7 again gets no field update, no refresh
        // and no checkOpera.
        if (repository != null && !StringUtils.isSameString(repository.getId(), supplierArticle.getWarehouseId())) {
            supplierArticle.setWarehouseName(repository.getName());
            supplierArticle.setWarehouseId(repository.getId());
            // Redraws only this article's row, since the group row does not change.
            mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
            mPresenter.checkOpera();
        }
    }

}
