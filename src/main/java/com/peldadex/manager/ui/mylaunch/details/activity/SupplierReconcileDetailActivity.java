/*
 * Shows a supplier reconciliation approval: its type, creation time, applicant, store, supplier,
 * number, period, total amount, payable bill list, status icon and approval process. process
 * creates the presenter and starts the load. renderOrderDetail stores the result, calls
 * onLoadFinish itself to reveal the content, then fills every view and chooses the status icon and
 * buttons from two integer keys in the data. The intent extras use the keys "approveOrderSn" and
 * "approveType", which getExpenseSn and getApproveType read back. The withdraw button sends its
 * request through the presenter.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.SupplierReconcileDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.ISupplierReconcileDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.SupplierReconcileDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.SupplierReconcileDetailOrderListView;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 供应商对账详情
 */
public class SupplierReconcileDetailActivity
        extends
        BasePagerActivity
        implements
        ISupplierReconcileDetailView {

    private LinearLayout                   ll_root;
    // 报销状态，供应商对账，审定成功
    private TextView                       tv_expense_detail_approve_type;
    // 申请时间
    private TextView                       tv_expense_detail_approve_create_time;
    // 申请人
    private TextView                       tv_approve_person;
    // 门店
    private TextView                       tv_store_name;
    // 供应商
    private TextView                       tv_supplier_name;
    // 编号
    private TextView                       tv_sn;
    // 对账期间
    private TextView                       tv_reconcile_time;
    // 对账总金额
    private TextView                       tv_reconcile_total_money;
    // 供应商应付账单
    private SupplierReconcileDetailOrderListView                layout_expense_list;
    // 审批进程
    private ApproveProcessList                  layout_process_list;

    // 审批状态图标
    private ImageView                      iv_approve_status_icon;

    private Button                         btn_withdraw_approve;
    private Button                         btn_modify_approve;
    private EmptyLayout                    mEmptyLayout;
    private SupplierReconcileDetailPresenter      mPresenter;
    /**
     * Set by renderOrderDetail; onLoadFinish checks it for null to choose between the content and
     * the empty layout.
     */
    private SupplierReconcileDetailResponse.SupplierReconcileDetailData           data;

    /**
     * Only "shop_id" matches the keys used by the other detail activities here. The number and
     * type keys differ, so getExpenseSn and getApproveType must use these same strings.
     */
    public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId) {
        Intent intent = new Intent(context, SupplierReconcileDetailActivity.class);
        intent.putExtra("approveOrderSn", orderSn);
        intent.putExtra("approveType", approveType);
        intent.putExtra("shop_id", shopId);
        return intent;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.expense_detail_title_gysdz, -1, null);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_reconcile_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_root = (LinearLayout)mFinder.find(R.id.ll_root);
        tv_expense_detail_approve_type = (TextView)mFinder.find(R.id.tv_expense_detail_approve_type);
        tv_expense_detail_approve_create_time = (TextView)mFinder.find(R.id.tv_expense_detail_approve_create_time);
        tv_approve_person = (TextView)mFinder.find(R.id.tv_approve_person);
        tv_store_name = (TextView)mFinder.find(R.id.tv_store_name);
        tv_supplier_name = (TextView)mFinder.find(R.id.tv_supplier_name);
        tv_sn = (TextView)mFinder.find(R.id.tv_sn);
        tv_reconcile_time = (TextView)mFinder.find(R.id.tv_reconcile_time);
        tv_reconcile_total_money = (TextView)mFinder.find(R.id.tv_reconcile_total_money);
        iv_approve_status_icon = (ImageView)mFinder.find(R.id.iv_approve_status_icon);
        layout_process_list = (ApproveProcessList)mFinder.find(R.id.layout_process_list);
        btn_modify_approve = (Button)mFinder.find(R.id.btn_modify_approve);
        btn_withdraw_approve = (Button)mFinder.find(R.id.btn_withdraw_approve);
        layout_expense_list = (SupplierReconcileDetailOrderListView)mFinder.find(R.id.layout_expense_list);

        // Must follow the ll_root lookup, since the empty layout is created over that view.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // The retry button reads the presenter field only when clicked; that field is assigned in
        // process.
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Both buttons route to onClick, but only the withdraw button's id is handled there.
        btn_withdraw_approve.setOnClickListener(this);
        btn_modify_approve.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SupplierReconcileDetailPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);

        // The root is hidden here as in the no-data branch of onLoadFinish, leaving the error
        // layout in view.
        ll_root.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        if (data != null) {
            ll_root.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            ll_root.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void renderOrderDetail(SupplierReconcileDetailResponse.SupplierReconcileDetailData data) {
        this.data = data;
        // onLoadFinish runs before the views are filled. With non-null data, the root becomes
        // visible and both placeholders are hidden first; the setText calls below then fill a
        // visible layout.
        onLoadFinish();

        // The data and its type, employee, shop and supplier models are dereferenced directly, so
        // each must be non-null when passed here.
        tv_expense_detail_approve_type.setText(data.getTypeModel().getTypeName());
        tv_expense_detail_approve_create_time.setText(data.getCreatedAt());
        tv_approve_person.setText(data.getEmployeeModel().getNickname());
        tv_store_name.setText(data.getShopModel().getName());
        tv_supplier_name.setText(data.getSupplierModel().getName());
        tv_sn.setText(data.getExpenseSn());
        tv_reconcile_time.setText(data.getCustomAt());
        tv_reconcile_total_money.setText(data.getAmountTotal());

        int statusImgKey = data.getStatusImgKey();

        // Key 1 shows the success icon and key 2 the failed icon; any other value hides the icon
        // with GONE, so it takes no space.
        switch (statusImgKey) {
            case 1:
                iv_approve_status_icon.setVisibility(View.VISIBLE);
                iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_success_icon);
                break;
            case 2:
                iv_approve_status_icon.setVisibility(View.VISIBLE);
                iv_approve_status_icon.setImageResource(R.mipmap.approve_detail_failed_icon);
                break;
            default:
                iv_approve_status_icon.setVisibility(View.GONE);
                break;
        }

        layout_expense_list.setOrderGroups(data.getSupplierAccountList());
        layout_process_list.setProcessList(data.getProcessList());

        // Only key 2 makes a button visible, and that button is withdraw. Key 1 and any other
        // value hide both, and the modify button stays hidden in every case.
        switch (data.getOperatorButtonKey()) {
            case 1:
                btn_withdraw_approve.setVisibility(View.GONE);
                btn_modify_approve.setVisibility(View.GONE);
                break;
            case 2:
                btn_withdraw_approve.setVisibility(View.VISIBLE);
                btn_modify_approve.setVisibility(View.GONE);
                break;
            default:
                btn_withdraw_approve.setVisibility(View.GONE);
                btn_modify_approve.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After super.onClick, only the withdraw button is dispatched; other ids, including the
        // modify button, fall to the default and do nothing here.
        switch (v.getId()) {
            case R.id.btn_withdraw_approve:
                mPresenter.withdrawReimburse();
                break;
            default:
                break;
        }
    }

    /**
     * 获取门店ID
     */
    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public int getApproveType() {
        // Falls back to 18 when no "approveType" extra is present.
        return getIntent().getIntExtra("approveType", 18);
    }

    @Override
    public String getExpenseSn() {
        // Reads the number that getStartIntent stored under "approveOrderSn".
        return getIntent().getStringExtra("approveOrderSn");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
}
