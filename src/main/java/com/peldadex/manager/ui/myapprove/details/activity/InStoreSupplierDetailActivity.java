/*
 * Shows a read-only supplier in-store order. process() creates an InStoreSupplierDetailPresenter
 * with this activity as its view and starts its load. setOrderInfo fills the header, article list,
 * approval process list and bottom bar from the order. onLoadFinish or onLoadError then picks
 * between the scroll content and the EmptyLayout states. The IInStoreShowView getters pass on the
 * intent's expense_sn, shop_id and order_type, the last defaulting to 52. Delete and edit clicks
 * from the bottom bar go to the presenter, and an ApproveEditEvent of type 52 finishes the page.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.InStoreSupplierApproveDetailArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreShowView;
import com.peldadex.manager.ui.myapprove.details.presenter.InStoreSupplierDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

public class InStoreSupplierDetailActivity extends BasePagerActivity implements IInStoreShowView {

    private ScrollView ll_root;
    private LinearLayout ll_header;
    private TextView tv_shop_name;
    private TextView tv_department_name;
    private TextView tv_order_sn;
    private RelativeLayout rl_date;
    private TextView tv_date;
    private RelativeLayout rl_supplier;
    private TextView tv_supplier_name;
    private ApproveProcessList layout_process_list;
    private InStoreSupplierApproveDetailArticleListView layout_article_list;
    private TextView tv_delete;
    private TextView tv_ok_next;
    private TextView tv_edit;

    /**
     * Held so that onLoadFinish can tell a loaded order from none. If setOrderInfo has not run
     * before onLoadFinish, the empty state is shown even after a successful request.
     */
    private InStoreOrderResponse.InStoreOrderData orderInfo;
    private EmptyLayout mEmptyLayout;
    private InStoreSupplierDetailPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_in_store_supplier_approve_detail;
    }

    @Override
    public boolean addBottomBar() {
        // The inflated bar takes its layout params from rl_base_all but is attached to rl_bottom,
        // which initViews hides until fillView shows it.
        View bottomLayout = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomLayout);
        return true;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.in_store_supplier_detail_title, -1, null);
    }

    @Override
    protected void initViews() {
        ll_root = (ScrollView) mFinder.find(R.id.ll_root);
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        rl_date = (RelativeLayout) mFinder.find(R.id.rl_date);
        tv_date = (TextView) mFinder.find(R.id.tv_date);
        rl_supplier = (RelativeLayout) mFinder.find(R.id.rl_supplier);
        tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
        layout_article_list = (InStoreSupplierApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        // The scroll content is kept invisible until onLoadFinish sees an order.
        ll_root.setVisibility(View.INVISIBLE);
        tv_delete = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        tv_edit = (TextView) mFinder.find(R.id.tv_ok);
        ViewUtils.hideView(rl_bottom);
        // Needs ll_root already assigned, since the EmptyLayout is created around it.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_delete.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new InStoreSupplierDetailPresenter(this);
        // The retry button in buildEmptyLayout calls this same loadData through mPresenter,
        // resolved at click time.
        mPresenter.loadData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getOrderSn() {
        return getIntent().getStringExtra("expense_sn");
    }

    @Override
    public int getOrderType() {
        // Without an order_type extra this page reports 52, the value onEventMainThread also
        // checks.
        return getIntent().getIntExtra("order_type", 52);
    }

    @Override
    public int getFragmentType() {
        return 2;
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * 订单信息
     * @param orderInfo
     */
    @Override
    public void setOrderInfo(InStoreOrderResponse.InStoreOrderData orderInfo) {
        this.orderInfo = orderInfo;
        // 数据回调填充视图
        fillView();
    }

    /**
     * 填充视图
     */
    private void fillView() {
        // A null order leaves every view as it was, and the later onLoadFinish shows the empty
        // state.
        if(orderInfo != null){
            Shop shopModel = orderInfo.getShopModel();
            // Each name is set only when its model exists, so a missing supplier, for instance,
            // keeps the supplier row's earlier text.
            if(shopModel != null){
                tv_shop_name.setText(shopModel.getName());
            }
            Department departmentModel = orderInfo.getDepartmentModel();
            if(departmentModel != null){
                tv_department_name.setText(departmentModel.getName());
            }
            tv_order_sn.setText(orderInfo.getExpenseSn());
            Supplier supplierModel = orderInfo.getSupplierModel();
            if(supplierModel != null){
                tv_supplier_name.setText(supplierModel.getName());
            }
            tv_date.setText(orderInfo.getCustomAt());

            int status = orderInfo.getStatusModel().getStatus();
            layout_article_list.setOrderStatus(status);
            layout_article_list.setArticles(orderInfo.getArticleList(),orderInfo.getAmountTotal());

            layout_process_list.setProcessList(orderInfo.getProcessList());


            int operatorButtonKey = orderInfo.getOperatorButtonKey();
            // Key 5 shows the bar as delete plus edit with the middle button hidden; for any other
            // key the bar is hidden, so the click handlers below cannot fire.
            if(operatorButtonKey == 5){
                ViewUtils.showView(rl_bottom);
                tv_delete.setText(R.string.delete);
                tv_edit.setText(R.string.edit);
                ViewUtils.hideView(tv_ok_next);
            }else {
                ViewUtils.hideView(rl_bottom);
            }
        }
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The error text is set before showing the error view, and the content is hidden even when
        // a previous load had shown it.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
        ll_root.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        // Example: orderInfo set by setOrderInfo gives visible content with empty and error
        // cleared; orderInfo null gives hidden content and the empty view.
        if(orderInfo != null){
            ll_root.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }else {
            ll_root.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * 创建加载视图
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The reject and ok ids act as delete and edit on this page, matching the labels
            // fillView gives them.
            case R.id.tv_reject : // 删除
                mPresenter.onDeleteClick();
                break;
            case R.id.tv_ok : // 编辑
                mPresenter.onEditClick();
                break;
        }
    }

    // 收到对应类型的编辑事件时，关闭当前页面
    public void onEventMainThread(ApproveEditEvent editEvent){
        int approveType = editEvent.getApproveType();

        // Only type 52, this page's default order type, closes it; events of other types, such as
        // 9, are ignored.
        if(approveType == 52){
            finish();
        }
    }
}
