/*
 * Shows a loss-report order (报损) and, for approval-list type 1, the reject, next and finish
 * buttons. The order number, order type, list type and shop id come from intent extras and are
 * exposed through the ILossView getters. process() creates the presenter and starts loadData. The
 * presenter passes the order back through setOrderInfo, which stores it and fills the views, and
 * then calls onLoadFinish or onLoadError. The root layout stays invisible until onLoadFinish finds
 * a stored order. The error view's retry reloads the data, and button taps and activity results
 * are forwarded to the presenter.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.commonview.LossApproveDetailArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.ILossView;
import com.peldadex.manager.ui.myapprove.details.presenter.LossDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 报损详情界面
 */
public class LossDetailActivity extends BasePagerActivity implements ILossView {

    /** 审批类型 */
    private TextView tv_loss_detail_approve_type;
    /** 申请时间 */
    private TextView tv_loss_detail_approve_create_time;
    /** 申请人 */
    private TextView tv_loss_detail_launch_user;
    /** 店铺名称 */
    private TextView tv_loss_detail_shop_name;
    /** 所属部门 */
    private TextView tv_loss_detail_deparment;
    /** 报损单号 */
    private TextView tv_loss_detail_order_sn;
    /** 报损时间 */
    private TextView tv_loss_detail_loss_time;
    /** 报损原因 */
    private TextView tv_loss_detail_loss_reson;
    /** 报损商品列表 */
    private LossApproveDetailArticleListView layout_article_list;
    /** 审批流程 */
    private ApproveProcessList layout_process_list;

    /** 通过 */
    private TextView tv_ok_next;
    /** 退回 */
    private TextView tv_reject;
    /** 完成 */
    private TextView tv_ok;

    /** 静态原因布局 */
    private LinearLayout layout_reson;

    /** 静态按钮布局 */
    private LinearLayout layout_button;

    /**
     * Created in process; the button clicks, the retry button and onActivityResult all call it.
     */
    private LossDetailPresenter mPresenter;

    /** 单据详情数据 */
    private OderDetailResponse.OderDetailData orderInfo;

    /** 数据加载空布局和错误布局 */
    private EmptyLayout mEmptyLayout;

    /** 主布局 */
    private LinearLayout ll_root;

    /** 标示是否是本地跳转 */
    private boolean isStartPage = false;

    @Override
    public int setContentView() {
        return R.layout.activity_loss_approve_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.loss_approve_detail_title, -1, null);
    }

    @Override
    protected void initViews() {
        // The root has to be found before buildEmptyLayout, which wraps it.
        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
        tv_loss_detail_approve_type = (TextView) mFinder.find(R.id.tv_loss_detail_approve_type);
        tv_loss_detail_approve_create_time = (TextView) mFinder.find(R.id.tv_loss_detail_approve_create_time);
        tv_loss_detail_launch_user = (TextView) mFinder.find(R.id.tv_loss_detail_launch_user);
        tv_loss_detail_shop_name = (TextView) mFinder.find(R.id.tv_loss_detail_shop_name);
        tv_loss_detail_deparment = (TextView) mFinder.find(R.id.tv_loss_detail_deparment);
        tv_loss_detail_order_sn = (TextView) mFinder.find(R.id.tv_loss_detail_order_sn);
        tv_loss_detail_loss_time = (TextView) mFinder.find(R.id.tv_loss_detail_loss_time);
        layout_reson = (LinearLayout) mFinder.find(R.id.layout_reson);
        tv_loss_detail_loss_reson = (TextView) mFinder.find(R.id.tv_loss_detail_loss_reson);
        layout_article_list = (LossApproveDetailArticleListView) mFinder.find(R.id.layout_article_list);
        // The article list is given the order type from the intent before any data arrives; it is
        // 10 when no "order_type" extra is present.
        layout_article_list.setApproveType(getOrderType());
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        layout_button = (LinearLayout) mFinder.find(R.id.layout_button);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_reject.setOnClickListener(this);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        tv_ok_next.setOnClickListener(this);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // Kept invisible until onLoadFinish confirms that an order was stored, so empty fields are
        // never shown while loading.
        ll_root.setVisibility(View.INVISIBLE);
        buildEmptyLayout();

        // approve_type defaults to 1, so the buttons show unless the caller passes a different
        // value; for example, 2 hides them.
        if (getFragmentType() == 1) {
            layout_button.setVisibility(View.VISIBLE);
        }
        else {
            layout_button.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reject:
                mPresenter.clickReject();
                break;
            case R.id.tv_ok_next:
                mPresenter.clickOkNext();
                break;
            case R.id.tv_ok:
                mPresenter.clickOk();
                break;

            default:
                break;
        }
    }

    @Override
    protected void setViewListener() {
        // Only calls the base class; the button listeners are already set in initViews.
        super.setViewListener();
    }

    @Override
    protected void process() {
        mPresenter = new LossDetailPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }

    @Override
    public String getOrderSn() {
        // The order number travels under the "expense_sn" key; it is null if the caller did not
        // set it.
        return getIntent().getStringExtra("expense_sn");
    }

    @Override
    public int getOrderType() {
        // 10 is used when the caller passes no "order_type" extra.
        return getIntent().getIntExtra("order_type", 10);
    }

    @Override
    public int getFragmentType() {
        // Returns 1 when the caller passes no "approve_type"; initViews uses this to show or hide
        // the buttons.
        return getIntent().getIntExtra("approve_type", 1);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * 填充界面
     */
    @Override
    public void setOrderInfo(OderDetailResponse.OderDetailData orderInfo) {
        // The order is stored before fillView, so onLoadFinish later sees it as non-null and
        // reveals the root.
        this.orderInfo = orderInfo;
        fillView();
    }

    /**
     * 填充界面
     * 
     */
    private void fillView() {
        // A null order leaves every view untouched, and onLoadFinish then shows the empty layout.
        if (orderInfo != null) {
            tv_loss_detail_approve_type.setText(orderInfo.getTypeModel().getTypeName());
            // The apply-time field shows getCreatedAt(), and the loss-time field below shows
            // getExpectTime().
            tv_loss_detail_approve_create_time.setText(orderInfo.getCreatedAt());
            tv_loss_detail_launch_user.setText(orderInfo.getEmployeeModel().getNickname());
            tv_loss_detail_shop_name.setText(orderInfo.getShopModel().getName());
            tv_loss_detail_deparment.setText(orderInfo.getDepartmentModel().getName());
            tv_loss_detail_order_sn.setText(orderInfo.getExpenseSn());
            tv_loss_detail_loss_time.setText(orderInfo.getExpectTime());

            String launchCause = orderInfo.getReason();
            // A null or empty reason hides the whole reason row instead of showing a blank value.
            if (TextUtils.isEmpty(launchCause)) {
                layout_reson.setVisibility(View.GONE);
            }
            else {
                layout_reson.setVisibility(View.VISIBLE);
                tv_loss_detail_loss_reson.setText(launchCause);
            }

            // The article and process lists are passed on as they are; those views do their own
            // rendering.
            layout_article_list.setArticls(orderInfo.getArticleList());
            layout_process_list.setProcessList(orderInfo.getProcessList());
        }
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        // The message is set before the error is shown, and the root is hidden so that only the
        // error view is visible.
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
        ll_root.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        // A stored order reveals the root and clears both overlays; if setOrderInfo was never
        // called, or was called with null, the empty view shows instead.
        if (orderInfo != null) {
            ll_root.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            ll_root.setVisibility(View.INVISIBLE);
            mEmptyLayout.showEmpty();
        }
    }

    /**
     * 创建空布局和错误布局
     */
    protected void buildEmptyLayout() {
        // The empty and error views are bound to ll_root, and retry reruns the same loadData that
        // process starts.
        mEmptyLayout = new EmptyLayout(this, ll_root);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }
}
