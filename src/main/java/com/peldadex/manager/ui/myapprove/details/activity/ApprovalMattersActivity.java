/*
 * Detail screen for approving a single matter request: it shows the order header, creator, shop,
 * department, order number, time, matter reason, money, content, photos and an approval process
 * list, with reject, next-step and finish buttons. Control runs through ApprovalMattersPresenter:
 * process hands it the launching intent, and the presenter fills the screen either through the
 * setters or by taking views from the getter methods. Button taps, activity results and the retry
 * button are all passed back to the presenter. An EmptyLayout over the content area shows errors
 * and offers the retry.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.details.iview.IApprovalMattersView;
import com.peldadex.manager.ui.myapprove.details.presenter.ApprovalMattersPresenter;
import com.peldadex.manager.ui.mylaunch.common.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

/***************************************************************
 * 描述：我的审核-事项审批详情
 */

public class ApprovalMattersActivity extends BasePagerActivity implements
        IApprovalMattersView {

    /**
     * Created lazily in process; onClick, onActivityResult and the retry button all call it
     * without a null check, so they rely on process having run first.
     */
    private ApprovalMattersPresenter presenter;
    /**
     * Stays null until process builds it; showEmpty and showError both check for that.
     */
    private EmptyLayout mEmptyLayout;

    private RelativeLayout rl_order_header; // 单据头部
    private TextView tv_order_type_name; // 单据标题
    private TextView tv_order_create_time; // 创建发起时间
    // 发起人
    private TextView tv_create_user_label;
    private TextView tv_create_user;
    // 所属门店
    private TextView tv_shop_name_label;
    private TextView tv_shop_name;
    // 所属部门
    private TextView tv_department_name_label;
    private TextView tv_department_name;
    // 供应商
    private TextView tv_suppliers_name_label;
    private TextView tv_suppliers_name;
    // 单据编号
    private TextView tv_order_sn_label;
    private TextView tv_order_sn;
    // 发起时间
    private TextView tv_delivery_time_label;
    private TextView tv_delivery_time;
    // 事项金额
    private TextView tv_total_money_label;
    private TextView tv_total_money;

    // 备注
    private TextView tv_comment_label;
    private TextView tv_comment;
    private TextView tv_matters_reason_title; // 事项原因标题
    private TextView tv_money;   // 事项金额
    private TextView tv_content; // 事项内容
    private ApproveProcessList layout_process_list; // 审核流程
    private ReimburseDetailShowImageGradView layout_image_list; //事项图片列表

    // 底部操作按钮
    private TextView tv_reject; // 驳回按钮
    private TextView tv_ok_next; // 下一步
    private TextView tv_ok; // 完成

    @Override
    public int setContentView() {
        return R.layout.activity_approval_matters;
    }

    @Override
    public boolean addBottomBar() {
        // rl_base_all is passed only for layout parameters (attachToRoot false); the bar is then
        // added to rl_bottom by hand, so it is attached once, to the bottom container.
        View bottomView = getLayoutInflater().inflate(
                R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        rl_order_header = mFinder.find(R.id.rl_order_header);
        tv_order_type_name = mFinder.find(R.id.tv_order_type_name);
        tv_order_create_time = mFinder.find(R.id.tv_order_create_time);

        tv_create_user_label = mFinder.find(R.id.tv_create_user_label);
        tv_create_user = mFinder.find(R.id.tv_create_user);
        tv_shop_name_label = mFinder.find(R.id.tv_shop_name_label);
        tv_shop_name = mFinder.find(R.id.tv_shop_name);

        tv_department_name_label = mFinder
                .find(R.id.tv_department_name_label);
        tv_department_name = mFinder.find(R.id.tv_department_name);

        tv_suppliers_name_label = mFinder.find(R.id.tv_suppliers_name_label);
        tv_suppliers_name = mFinder.find(R.id.tv_suppliers_name);

        tv_order_sn_label = mFinder.find(R.id.tv_order_sn_label);
        tv_order_sn = mFinder.find(R.id.tv_order_sn);

        tv_delivery_time_label = mFinder.find(R.id.tv_delivery_time_label);
        tv_delivery_time = mFinder.find(R.id.tv_delivery_time);

        tv_total_money_label = mFinder.find(R.id.tv_total_money_label);
        tv_total_money = mFinder.find(R.id.tv_total_money);

        tv_comment_label = mFinder.find(R.id.tv_comment_label);
        tv_comment = mFinder.find(R.id.tv_comment);

        tv_matters_reason_title = mFinder.find(R.id.tv_matters_reason_title);
        tv_money = mFinder.find(R.id.tv_money);
        tv_content = mFinder.find(R.id.tv_content);
        layout_process_list = mFinder.find(R.id.layout_process_list);
        layout_image_list = mFinder.find(R.id.layout_image_list);
        // The image section's title and empty-list hint are fixed here, before any photo list
        // arrives through setPhotoList.
        layout_image_list.setImageTitle("事项图片");
        layout_image_list.setImageEmptyTips("没有图片");

        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);
        tv_ok = mFinder.find(R.id.tv_ok);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title starts blank and stays so until the presenter calls setTitle.
        toolbar.getTitleView().setText("");
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getLeftContainertView().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    protected void setViewListener() {
        // All three buttons share this activity as their listener; onClick tells them apart by
        // view id.
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The supplier, comment and total money rows are hidden before the presenter runs; the
        // getters below still hand these views out.
        hide(tv_suppliers_name_label);
        hide(tv_suppliers_name);

        hide(tv_comment_label);
        hide(tv_comment);

        hide(tv_total_money_label);
        hide(tv_total_money);

        if (presenter == null) {
            presenter = new ApprovalMattersPresenter(this, this);
        }
        // The launching intent goes to the presenter here; everything the screen then shows
        // arrives through the presenter's calls back into this view.
        presenter.process(getIntent());
        // The EmptyLayout is built after presenter.process, so an error reported during that call
        // finds it null and showError falls back to a toast.
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reruns the presenter's request; clearing the error overlay is left to
                // showEmpty.
                presenter.requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then maps reject, next step and
        // finish to the matching presenter action.
        super.onClick(v);
        switch (v.getId()) {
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
        // Every activity result is forwarded to the presenter after the base class has seen it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitle(String name) {
        // Writes into the toolbar title view that initToolBar left blank.
        toolbar.getTitleView().setText("" + name);
    }

    @Override
    public void setMattersReasonTitle(String mattersReasonTitle) {
        tv_matters_reason_title.setText(mattersReasonTitle);
    }

    @Override
    public void setMattersMoney(String money) {
        // The raw money string is formatted by StringUtils.getFormatMyApproveAmountString here, so
        // the caller passes it unformatted.
        tv_money.setText(StringUtils.getFormatMyApproveAmountString(money));
    }

    @Override
    public void setMattersContent(String content) {
        tv_content.setText(content);
    }

    @Override
    public void setPhotoList(List<String> photoList) {
        layout_image_list.setImageList(photoList);
    }

    /**
     * The getters below hand out views so the presenter can fill, show or hide the header fields
     * itself instead of going through dedicated setters.
     */
    @Override
    public TextView getOrderTypeNameView() {
        return tv_order_type_name;
    }

    @Override
    public TextView getOrderCreateTimeView() {
        return tv_order_create_time;
    }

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
    public View getBottomView() {
        // Returns the whole bottom container, not just the button bar inflated into it.
        return rl_bottom;
    }

    @Override
    public void showEmpty() {
        // Despite its name this reveals the content: it makes rl_base_all visible and hides both
        // the empty and error overlays. Before process has run it does nothing.
        if (mEmptyLayout != null) {
            visible(rl_base_all);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void showError(NetWorkError error) {
        // With an EmptyLayout, the content is hidden and the error view is shown in its place;
        // without one, only a short toast with the error message appears.
        if (mEmptyLayout != null) {
            hide(rl_base_all);
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

}
