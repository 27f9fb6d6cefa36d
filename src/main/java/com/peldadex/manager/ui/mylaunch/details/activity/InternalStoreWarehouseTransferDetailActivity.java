/*
 * Shows a warehouse transfer order: store, applicant, target place, serial number, business date,
 * the article list with its total, the approval steps and at most one action button. It implements
 * the same view interface as the department/warehouse screen but uses its own presenter, layout
 * and article list view, and has no source-place row. process() creates the presenter and loads.
 * setOrderInfo stores and fills the order, onLoadFinish reveals either the content or the empty
 * panel from that stored order, and onLoadError shows the error panel with a retry button.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.InternalStoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IInternalStoreTransferDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.InternalStoreWarehouseTransferDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.InternalStoreWarehouseTransferDetailArticleListView;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 门店内部调拨:部门调拨/仓库调拨(营业间调拨)--仓库调拨
 */
public class InternalStoreWarehouseTransferDetailActivity extends BasePagerActivity implements IInternalStoreTransferDetailView{

    /**
     * The extra keys written here must match those read by getOrderSn, getOrderType and getShopId.
     * A mismatch makes a getter return null or fall back to 44.
     */
    public static Intent getStartIntent(Context context, String expenseSn, int approveType,  String shop_id) {
        Intent intent = new Intent(context, InternalStoreWarehouseTransferDetailActivity.class);
        intent.putExtra("expense_sn", expenseSn);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("approve_type", approveType);
        return intent;
    }

    /**-------------------------初始化视图控件--------------------------*/
    /** [加载进度显示 布局] */
    private EmptyLayout mEmptyLayout;
    /** [请求对象] */
    private InternalStoreWarehouseTransferDetailPresenter mPresenter;
    /** [内容父布局] */
    private LinearLayout ll_root;
    /** [门店名称] */
    private TextView tv_store_name;
    /** [申请人] */
    private TextView tv_approve_person;
    /** [调入仓库/部门] */
    private TextView tv_to_position;
    /** [单据编号] */
    private TextView tv_order_sn;
    /** [营业日期] */
    private TextView tv_business_date;
    /** [商品列表数据] */
    private InternalStoreWarehouseTransferDetailArticleListView layout_article_list;
    /** [审批流程列表] */
    private ApproveProcessList layout_process_list;
    /** [操作按钮父布局] */
    private LinearLayout ll_bottom;
    /** [操作按钮1] */
    private Button btn_left;
    /** [操作按钮2] */
    private Button btn_right;

    /**-------------------------初始化视图控件--------------------------*/

    private InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData orderInfo;
    @Override
    public int setContentView() {
        return R.layout.activity_internal_store_warehouse_transfer_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is fixed to the warehouse transfer one whatever the approve_type extra holds.
        setDefaultToolBar(R.string.repository_transfer_title, -1, null);
    }

    @Override
    protected void initViews() {
        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
        tv_store_name = (TextView) mFinder.find(R.id.tv_store_name);
        tv_approve_person = (TextView) mFinder.find(R.id.tv_approve_person);
        tv_to_position = (TextView) mFinder.find(R.id.tv_to_position);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
        layout_article_list = (InternalStoreWarehouseTransferDetailArticleListView) mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        ll_bottom = (LinearLayout) mFinder.find(R.id.ll_bottom);
        btn_left = (Button) mFinder.find(R.id.btn_left);
        btn_right = (Button) mFinder.find(R.id.btn_right);
        // The content starts invisible until onLoadFinish or onLoadError chooses which panel to
        // show. Every lookup above must run before buildEmptyLayout, because it needs ll_root.
        ll_root.setVisibility(View.INVISIBLE);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        // The base class setup runs first. Both buttons then report to this activity's onClick.
        super.setViewListener();
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new InternalStoreWarehouseTransferDetailPresenter(this);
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
        // Defaults to 44 when the extra is missing. The value is only exposed through the view
        // interface and is not read elsewhere in this class.
        return getIntent().getIntExtra("approve_type", 44);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void setOrderInfo(InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData orderInfo) {
        this.orderInfo = orderInfo;
        fillView();
    }

    private void fillView() {
        if (orderInfo == null) {
            return;
        }
        // A null nested model shows as an empty string, so a partial response still fills the
        // other fields. Only the target place is shown here.
        Shop shopModel = orderInfo.getShopModel();
        tv_store_name.setText(shopModel == null ? "" : shopModel.getName());
        Employee employeeModel = orderInfo.getEmployeeModel();
        tv_approve_person.setText(employeeModel == null ? "" : employeeModel.getNickname());
        BasePosition intoPlaceModel = orderInfo.getIntoPlaceModel();
        tv_to_position.setText(intoPlaceModel == null ? "" : intoPlaceModel.getName());

        tv_order_sn.setText(orderInfo.getExpenseSn());
        tv_business_date.setText(orderInfo.getCustomAt());
        // The activity is passed to the article list before setData. Keep that order if the list
        // needs the activity while building its rows.
        layout_article_list.setFragmentActivity(this);
        layout_article_list.setData(orderInfo.getArticleList(), orderInfo.getAmountTotal());

        layout_process_list.setProcessList(orderInfo.getProcessList());
        // Key 2 shows only the left button, labelled revoke. Key 4 shows only the right button,
        // labelled modify-commit. Key 1 and any other value hide both.
        int operatorButtonKey = orderInfo.getOperatorButtonKey();
        switch (operatorButtonKey) {
            case 1:
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
                break;
            case 2:
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
                btn_left.setText(R.string.revoked);
                break;
            case 4:
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText(R.string.my_launched_approve_detail_modify_commit);
                break;
            default:
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the network error's message in the empty layout and hides the content.
     */
    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
        ll_root.setVisibility(View.INVISIBLE);
    }

    /**
     * Visibility follows the orderInfo stored by the last setOrderInfo. Both empty and error
     * states are cleared before the content is shown.
     */
    @Override
    public void onLoadFinish() {
        if (orderInfo != null) {
            ll_root.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            ll_root.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * The retry listener calls mPresenter, which is assigned only in process(), so it relies on
     * process having run first.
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

    /**
     * The base class sees the click first. The left button then calls withdrawReimburse and the
     * right calls modifyCommit, and only the button fillView made visible can be tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                mPresenter.withdrawReimburse();
                break;
            case R.id.btn_right:
                mPresenter.modifyCommit();
                break;
        }
    }
}
