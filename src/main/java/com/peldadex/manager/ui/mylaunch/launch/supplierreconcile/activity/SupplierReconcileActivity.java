/*
 * Shows one supplier's account orders for one store as an expandable, checkable list of groups. It
 * lets the user narrow them by date range, select orders, set an invoice date, submit for approval
 * or force settlement. launchActivity puts the shop id and the Supplier into the intent, and
 * initPreProperty reads them back. process() then builds SupplierReconcilePresenter and asks it to
 * load. The presenter pushes results back through renderData and the amount, date and selection
 * setters. Selection taps change the data provider's objects directly, and then
 * onSelectAmountChange lets the presenter recompute the totals. The expandable item manager must
 * exist before initViews, because setAdapter uses it. Its expand state is saved and restored
 * across activity recreation.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.SupplierAccountOrderGroupDataProvider;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.adapter.SupplierAccountOrderGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview.ISupplierReconcileView;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.presenter.SupplierReconcilePresenter;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.view.SupplierReconcileDuringDateSelectView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.Date;
import java.util.List;

/**
 * @Description: 供应商对账详情
 */

public class SupplierReconcileActivity extends BasePagerActivity
        implements ISupplierReconcileView, SupplierAccountOrderGroupsAdapter.EventListener,
        SupplierReconcileDuringDateSelectView.OnDuringDateSelectListener {

    /**
     * Bundle key that onSaveInstanceState writes the expandable manager's state under and
     * initSavedInstanceState reads it back from.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private SupplierReconcilePresenter mPresenter;

    /** 完成结算按钮 */
    private Button btn_complete_settle;
    /** 提交审批 */
    private Button btn_submit_approve;
    /** 发票日期布局 */
    private LinearLayout ll_invoice_date;
    /** 发票日期 */
    private TextView tv_invoice_date;

    /** 时间选择布局 */
    private SupplierReconcileDuringDateSelectView layout_select_during_date;

    /** 总金额 */
    private TextView tv_total_amount;
    /** 已选总金额 */
    private TextView tv_select_total_amount;

    /** 供应商账单列表 */
    private RecyclerView rv;
    /** 门店ID */
    private String shopId;
    /** recyClerviewAdapter的管理器 */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /** 供应商对象 */
    private Supplier supplier;
    /**
     * Raw group adapter. Row updates go through mWrappedAdapter, the manager's wrapper, which is
     * the adapter actually set on rv.
     */
    private SupplierAccountOrderGroupsAdapter mAdapter;
    /**
     * The same provider is used by mAdapter. The click handlers read group and child items from it
     * directly.
     */
    private SupplierAccountOrderGroupDataProvider dataProvider;
    private RecyclerView.Adapter mWrappedAdapter;

    private EmptyLayout mEmptyLayout;

    /**
     * The extra keys "shop_id" and "supplier" must match the ones read in initPreProperty. The
     * Supplier is read back with getSerializableExtra.
     */
    public static final void launchActivity(Activity activity, String shopId, Supplier supplier) {
        Intent intent = new Intent(activity, SupplierReconcileActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("supplier", supplier);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);

        // With saved state, the manager restores the groups the user had expanded. On a fresh
        // start all groups are expanded.
        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState =
                    savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        mRecyclerViewExpandableItemManager =
                new RecyclerViewExpandableItemManager(eimSavedState);
        if (eimSavedState == null) {
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null-checked because onDestroy releases the manager and clears this field.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shop_id");
            supplier = (Supplier) intent.getSerializableExtra("supplier");
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The supplier name becomes the title, so the "supplier" extra must be present. The
        // right-hand text starts as "select all", and setSelectView changes it later.
        setDefaultToolBar(
                supplier.getName(),
                StringUtils.getString(R.string.type_filter_settiing_title_select_all), this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_reconcile;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_invoice_date = (LinearLayout) mFinder.find(R.id.ll_invoice_date);
        tv_invoice_date = (TextView) mFinder.find(R.id.tv_invoice_date);
        layout_select_during_date =
                (SupplierReconcileDuringDateSelectView) mFinder
                        .find(R.id.layout_select_during_date);
        tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
        tv_select_total_amount = (TextView) mFinder.find(R.id.tv_select_total_amount);
        rv = (RecyclerView) mFinder.find(R.id.rv);
        btn_submit_approve = (Button) mFinder.find(R.id.btn_submit_approve);
        btn_complete_settle = (Button) mFinder.find(R.id.btn_complete_settle);
        // Builds the adapter chain with no data. The data provider starts from a null list until
        // renderData supplies the groups.
        setAdapter(null);
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv, false);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        btn_submit_approve.setOnClickListener(this);
        btn_complete_settle.setOnClickListener(this);
        layout_select_during_date.setOnDuringDateSelectListener(this);
        ll_invoice_date.setOnClickListener(this);
    }

    /**
     * 设置Adapter
     * 
     * @param groupList
     */
    private void setAdapter(List<SupplierAccountOrderGroup> groupList) {
        // The first call creates, wraps and attaches the adapter. Later calls only replace the
        // data and expand every group again, which resets any collapsing the user did before a
        // reload.
        if (mWrappedAdapter == null) {
            dataProvider = new SupplierAccountOrderGroupDataProvider(groupList);
            mAdapter = new SupplierAccountOrderGroupsAdapter(mRecyclerViewExpandableItemManager,
                    dataProvider);
            mAdapter.setEventListener(this);

            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
            rv.setAdapter(mWrappedAdapter);
            mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        } else {
            mAdapter.setDatas(groupList);
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    /**
     * 无数据和错误的界面
     */
    protected void buildEmptyLayout() {
        // The empty/error overlay sits on rv. Its retry button asks the presenter to load the list
        // again.
        mEmptyLayout = new EmptyLayout(this, rv);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getSupplierReconcileList();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new SupplierReconcilePresenter(this, shopId, supplier);
        mPresenter.getSupplierReconcileList();
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public void resetDate() {
        layout_select_during_date.resest();
    }

    @Override
    public void renderData(List<SupplierAccountOrderGroup> groups) {
        setAdapter(groups);
        onLoadFinished();
    }

    @Override
    public void setTotalAmountView(String totalAmount) {
        // A null or empty amount is shown as "0". setSelectTotalAmountView below does the same.
        if (TextUtils.isEmpty(totalAmount)) {
            totalAmount = "0";
        }
        tv_total_amount.setText(totalAmount);
    }

    @Override
    public void setSelectTotalAmountView(String selectTotalAmount) {
        if (TextUtils.isEmpty(selectTotalAmount)) {
            selectTotalAmount = "0";
        }
        tv_select_total_amount.setText(selectTotalAmount);
    }

    @Override
    public void onPermissionDenied() {
        // Clears the groups so that showEmpty finds the adapter empty and shows the empty state.
        if (mAdapter != null) {
            mAdapter.clearGroupItems();
        }
        showEmpty();
    }

    @Override
    public void setSelectView(boolean isSelectedAll) {
        // When everything is selected, the toolbar offers "unselect all", and otherwise "select
        // all". Notifying the wrapper redraws every checkbox after the presenter changes the
        // flags.
        toolbar.getRightView().setText(
                isSelectedAll ? R.string.type_filter_settiing_title_unselect_all
                        : R.string.type_filter_settiing_title_select_all);
        mWrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setInvoiceDate(Date date) {
        // A null date shows the "select date" prompt instead of a formatted date.
        if (date != null) {
            tv_invoice_date.setText(DateUtils.formatDate(date, DateUtils.ymddot));
        } else {
            tv_invoice_date.setText(R.string.select_date);
        }
    }

    /**
     * onLoadStart and onLoading do nothing. Only the finish and error callbacks change what is
     * shown.
     */
    @Override
    public void onLoadStart() {}

    @Override
    public void onLoading() {}

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    private void showEmpty() {
        // The empty state is shown only when the adapter exists and holds no items. In every other
        // case, both the empty and error overlays are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    private void showError(NetWorkError msg) {
        // Falls back to a short toast with the error message when no overlay has been built.
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager, removes the adapter from rv, releases the whole wrapper chain and
        // then drops the references. The null checks stop a second release from running.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (rv != null) {
            rv.setAdapter(null);
            rv = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
    }

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {
        DebugLog.d("groupPos:" + groupPosition + " childPos:" + childPosition);
        // Tapping an order flips its chosen flag. The group then updates its own state from its
        // children, the list redraws, and the presenter recomputes the selected total.
        SupplierAccountOrder childItem = dataProvider.getChildItem(groupPosition, childPosition);
        SupplierAccountOrderGroup groupItem = dataProvider.getGroupItem(groupPosition);
        if (childItem != null) {
            childItem.toggleChose();
            groupItem.childChoseChange();
            mWrappedAdapter.notifyDataSetChanged();
            mPresenter.onSelectAmountChange();
        }
    }

    @Override
    public void onGroupChildViewClicked(View view, int groupPosition) {
        // Only taps on the group checkbox count. Other views in the group row are ignored.
        if (view.getId() == R.id.cb_group) {
            DebugLog.d("groupPos:" + groupPosition);
            SupplierAccountOrderGroup groupItem = dataProvider.getGroupItem(groupPosition);
            if (groupItem != null) {
                groupItem.toggleChose();
                mWrappedAdapter.notifyDataSetChanged();
                mPresenter.onSelectAmountChange();
            }
        }
    }

    /**
     * Taps on views inside a child row are ignored. Whole-row taps go to onChildItemViewClicked.
     */
    @Override
    public void onChildChildViewClicked(View view, int groupPosition, int childPosition) {}

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class can react to the same click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_invoice_date:
                // 设置发票日期
                mPresenter.selectInvoiceDate();
                break;
            case R.id.btn_submit_approve:
                // 提交审批
                mPresenter.buildReconcile();
                break;
            case R.id.btn_complete_settle:
                // 强制完成结算
                mPresenter.completeSettle();
                break;
            // The toolbar's right text switches between select all and unselect all through the
            // presenter. It falls through into default, which only breaks.
            case R.id.rl_right:
                mPresenter.toggleChose();
            default:
                break;
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // Each new date range from the selector is passed straight to the presenter.
        mPresenter.onDateChange(startDate, endDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the employee picker, whose result arrives as a Serializable
                // under "result". Results without data are skipped.
                case 1:
                    // 选择员工
                    if (data != null) {
                        Employee employee = (Employee) data.getSerializableExtra("result");
                        mPresenter.setSelectEmployee(employee);
                    }
                    break;
            }
        }
    }

}
