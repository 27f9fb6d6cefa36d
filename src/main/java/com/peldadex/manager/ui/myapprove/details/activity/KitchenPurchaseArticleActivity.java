/*
 * Shows a kitchen daily purchase order for approval, with a header, an article list, an approval
 * process list and a bottom bar of three action buttons, and leaves nearly all logic to
 * KitchenPurchaseArticlePresenter. The presenter reads the launching Intent in process() and fills
 * the screen through the view getters this activity exposes via IKitchenPurchaseArticleView. The
 * activity itself only routes button clicks, activity results and retry taps back to the
 * presenter, and switches between the header and the error layout. The EmptyLayout is created only
 * after presenter.process() returns, so an error reported before then is shown as a toast. A
 * SupplierEvent whose isFinish flag is set closes the screen.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.details.iview.IKitchenPurchaseArticleView;
import com.peldadex.manager.ui.myapprove.details.presenter.KitchenPurchaseArticlePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

public class KitchenPurchaseArticleActivity extends BasePagerActivity implements IKitchenPurchaseArticleView {

    /**
     * Label and value pairs from the order detail layout, plus the reject, next-step and confirm
     * buttons of the bottom bar.
     */
    private TextView tv_order_type_name, tv_order_create_time, tv_create_user_label, tv_create_user, tv_shop_name_label,
            tv_shop_name, tv_department_name_label, tv_department_name, tv_suppliers_name_label, tv_suppliers_name, tv_order_sn_label, tv_order_sn,
            tv_delivery_time_label, tv_delivery_time, tv_total_money_label, tv_total_money, tv_comment_label, tv_comment, tv_reject, tv_ok_next,
            tv_ok;

    private ApproveProcessList layout_process_list;
    private ArticleDetailListView layout_article_list;
    private EmptyLayout mEmptyLayout;
    private RelativeLayout rl_order_header;

    private KitchenPurchaseArticlePresenter presenter;

    @Override
    public int setContentView() {
        return R.layout.activity_order_article_detail;
    }

    @Override
    public boolean addBottomBar() {
        // Inflated against rl_base_all only for layout parameters and not attached there (false),
        // then added to rl_bottom so the buttons sit in the base bottom container.
        View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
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
        // Total money and its label start hidden on this screen, whatever the order data holds.
        tv_total_money_label.setVisibility(View.GONE);
        tv_total_money.setVisibility(View.GONE);


        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.getTitleView().setText("厨房每日采购单详情");
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // Created only once, so a repeated process() call reuses the same presenter and its state.
        if (presenter == null) {
            presenter = new KitchenPurchaseArticlePresenter(this, this);
        }

        // Runs before mEmptyLayout exists, so showError during this call takes the toast branch
        // and showEmpty does nothing.
        presenter.process(getIntent());

        // The error view's retry button re-requests the order from the presenter instead of
        // re-reading the Intent.
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    public void showEmpty() {
        // This is the success path despite its name: it reveals the order header and clears both
        // the empty and error overlays.
        if (mEmptyLayout != null) {
            visible(rl_order_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            // The header is hidden so that the error overlay replaces the order content instead of
            // sitting over it.
            hide(rl_order_header);
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    /**
     * Closes this screen only when the delivered event has isFinish set; other SupplierEvents are
     * ignored.
     */
    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the button id decides the presenter action: reject
        // stops, next-step advances, and confirm finishes.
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the presenter decides what each request and result
        // code means.
        presenter.onActivityResult(requestCode, resultCode, data);

    }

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
    public ApproveProcessList getProcessView() {
        return layout_process_list;
    }

    @Override
    public ArticleDetailListView getArticleDetailListView() {
        return layout_article_list;
    }

    @Override
    public String getEditJSONString() {
        // Delegates to the article list, so the string reflects whatever the user has edited in
        // that list at call time.
        return layout_article_list.getEditJSONString();
    }

    @Override
    public View getBottomView() {
        // Returns the whole rl_bottom container, not just the inflated bar, so hiding it hides all
        // three buttons.
        return rl_bottom;
    }
}
