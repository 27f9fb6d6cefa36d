/*
 * Shows the details of an outbound stock order (出库单) and lets the approver stop it, pass it to the
 * next step or finish it. The layout is shared with other order details, so process() hides the
 * creator, supplier and total-money rows before handing the launching Intent to the presenter. The
 * presenter gets the views themselves through the many getters and fills them in; the activity
 * keeps no order data of its own. showEmpty and showError switch between the order header and the
 * EmptyLayout. Button taps and results from launched screens are forwarded to the presenter, and
 * getEditJSONString gives it the article list's edits as JSON.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStorehouseView;
import com.peldadex.manager.ui.myapprove.details.presenter.LeaveStorehousePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * 出库单详情
 */
public class LeaveStorehouseActivity extends BasePagerActivity implements ILeaveStorehouseView {

    /**
     * Hidden by showError and made visible again by showEmpty.
     */
    private RelativeLayout rl_order_header;
    /** 单据类型 */
    private TextView tv_order_type_name;
    /** 单据提交时间 */
    private TextView tv_order_create_time;
    /** 提单人 */
    private TextView tv_create_user_label;
    /**
     * Labels and values are kept as separate views so that a whole row can be hidden; process
     * hides both halves of the creator, supplier and total-money rows.
     */
    private TextView tv_create_user;
    /** 店铺 */
    private TextView tv_shop_name_label;
    private TextView tv_shop_name;
    /** 申请部门 */
    private TextView tv_department_name_label;
    private TextView tv_department_name;
    /** 供应商 */
    private TextView tv_suppliers_name_label;
    private TextView tv_suppliers_name;
    /** 单号 */
    private TextView tv_order_sn_label;
    private TextView tv_order_sn;
    /** 预计配送时间 */
    private TextView tv_delivery_time_label;
    private TextView tv_delivery_time;
    /** 订单总额 */
    private TextView tv_total_money_label;
    private TextView tv_total_money;
    /** 评论 */
    private TextView tv_comment_label;
    private TextView tv_comment;

    /** 审批流程 */
    private ApproveProcessList layout_process_list;
    /**
     * Besides displaying articles, it supplies the edited rows through getEditJSONString.
     */
    private ArticleDetailListView layout_article_list;

    /** 拒审 */
    private TextView tv_reject;
    /** 通过,进入下一步 */
    private TextView tv_ok_next;
    /** 完成 */
    private TextView tv_ok;

    /** 控制器 */
    private LeaveStorehousePresenter presenter;
    /** 空布局 */
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        // Uses the generic order-detail layout, which is why some of its rows are hidden in
        // process.
        return R.layout.activity_order_article_detail;
    }

    @Override
    public boolean addBottomBar() {
        // The bar is inflated with rl_base_all as parent only for its layout params, then added to
        // rl_bottom by hand; unlike the other two pages in this package, this one returns true.
        View view = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(view);
        return true;
    }

    @Override
    protected void initViews() {
        rl_order_header = (RelativeLayout) mFinder.find(R.id.rl_order_header);
        tv_order_type_name = (TextView) mFinder.find(R.id.tv_order_type_name);
        tv_order_create_time = (TextView) mFinder.find(R.id.tv_order_create_time);
        tv_create_user_label = (TextView) mFinder.find(R.id.tv_create_user_label);
        tv_create_user = (TextView) mFinder.find(R.id.tv_create_user);
        tv_shop_name_label = (TextView) mFinder.find(R.id.tv_shop_name_label);
        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
        tv_department_name_label = (TextView) mFinder.find(R.id.tv_department_name_label);
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        tv_suppliers_name_label = (TextView) mFinder.find(R.id.tv_suppliers_name_label);
        tv_suppliers_name = (TextView) mFinder.find(R.id.tv_suppliers_name);
        tv_order_sn_label = (TextView) mFinder.find(R.id.tv_order_sn_label);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        tv_delivery_time_label = (TextView) mFinder.find(R.id.tv_delivery_time_label);
        tv_delivery_time = (TextView) mFinder.find(R.id.tv_delivery_time);
        tv_total_money_label = (TextView) mFinder.find(R.id.tv_total_money_label);
        tv_total_money = (TextView) mFinder.find(R.id.tv_total_money);
        tv_comment_label = (TextView) mFinder.find(R.id.tv_comment_label);
        tv_comment = (TextView) mFinder.find(R.id.tv_comment);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        layout_article_list = (ArticleDetailListView) mFinder.find(R.id.layout_article_list);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);// 停止
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);// 下一步
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);// 完成
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is a literal string here rather than a string resource as in the other pages.
        toolbar.getTitleView().setText("出库单详情");
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // The left container, not only the icon, takes the back tap and routes it to
        // onBackPressed.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveStorehouseActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // All three buttons share this activity as listener and are told apart by id in onClick.
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // 出库单没有提单人、供应商、订单总额
        hide(tv_create_user_label);
        hide(tv_create_user);
        hide(tv_suppliers_name_label);
        hide(tv_suppliers_name);
        hide(tv_total_money_label);
        hide(tv_total_money);
        // The null check keeps an existing presenter if process runs again.
        if (presenter == null) {
            presenter = new LeaveStorehousePresenter(this, this);
        }
        // The presenter runs before mEmptyLayout is created on the next line, so a showError call
        // made during this step takes the toast branch instead of the error layout.
        presenter.process(getIntent());
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        // The retry button asks the presenter to request the data again.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    public void showEmpty() {
        // Despite its name, this shows the header and hides both the empty and the error views;
        // both branches reveal the header.
        if (mEmptyLayout != null) {
            visible(rl_order_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            visible(rl_order_header);
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            // The header is hidden so that only the error panel shows; without an empty layout,
            // the message is shown as a short toast instead.
            hide(rl_order_header);
            mEmptyLayout.showError(msg);
        }
        else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reject maps to stopOperate, next to nextStep and done to finishOperate; all the
            // decisions are made in the presenter.
            case R.id.tv_reject:
                presenter.stopOperate();
                break;
            case R.id.tv_ok_next:
                presenter.nextStep();
                break;
            case R.id.tv_ok:
                presenter.finishOperate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter launched are handed back to it after the base class
        // has seen them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These getters hand the views themselves to the presenter, which sets what they display; the
     * activity never reads them back.
     */
    @Override
    public TextView getOrderTypeNameView() {
        return tv_order_type_name;
    }

    @Override
    public TextView getOrderCreateTimeView() {
        return tv_order_create_time;
    }

    /**
     * Returns a view that process has already hidden for this order type.
     */
    @Override
    public TextView getOrderCreateUserView() {
        return tv_create_user;
    }

    @Override
    public TextView getShopNameView() {
        return tv_shop_name;
    }

    @Override
    public TextView getDepartmentNameLabelView() {
        return tv_department_name_label;
    }

    @Override
    public TextView getDepartmentNameView() {
        return tv_department_name;
    }

    /**
     * Also hidden in process, along with its label.
     */
    @Override
    public TextView getSuppliersNameView() {
        return tv_suppliers_name;
    }

    @Override
    public TextView getOrderSnLabelView() {
        return tv_order_sn_label;
    }

    @Override
    public TextView getOrderSnView() {
        return tv_order_sn;
    }

    @Override
    public TextView getDeliveryTimeLabelView() {
        return tv_delivery_time_label;
    }

    @Override
    public TextView getDeliveryTimeView() {
        return tv_delivery_time;
    }

    @Override
    public TextView getTotalMoneyLabelView() {
        return tv_total_money_label;
    }

    /**
     * Hidden in process together with the label returned above.
     */
    @Override
    public TextView getTotalMoneyView() {
        return tv_total_money;
    }

    @Override
    public TextView getCommentStrViewLabel() {
        return tv_comment_label;
    }

    @Override
    public TextView getCommentStrView() {
        return tv_comment;
    }

    @Override
    public ApproveProcessList getProcessView() {
        return layout_process_list;
    }

    @Override
    public ArticleDetailListView getArticleDetailListView() {
        return layout_article_list;
    }

    @Override
    public TextView getStopView() {
        return tv_reject;
    }

    @Override
    public TextView getNextStepView() {
        return tv_ok_next;
    }

    @Override
    public TextView getFinishView() {
        return tv_ok;
    }

    @Override
    public String getEditJSONString() {
        // Delegates to the article list view, which owns the edited state.
        return layout_article_list.getEditJSONString();
    }

    @Override
    public View getBottomView() {
        // Returns rl_bottom, the container that addBottomBar filled with the button bar.
        return rl_bottom;
    }
}
