/*
 * Shows the approval detail screen for one supplier distribution order and acts as the passive
 * view for SupplierDistributionOrderPresenter. The BasePagerActivity hooks supply the layout, add
 * the bottom action bar, look up the widgets and wire the buttons. process must run after
 * initViews, because it uses detailView and the label fields; it then creates the presenter and
 * hands it the launching Intent. The presenter reads and fills widgets through the getter methods,
 * passes article rows through setDetailView and reports load state through showEmpty and
 * showError. Button clicks and activity results go back to the presenter, and a finishing
 * SupplierEvent closes the screen.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.SupplierDistributionOrderInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.SupplierDistributionArticleDetailView;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISupplierDistributionOrderView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.SupplierDistributionOrderPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class SupplierDistributionOrderActivity extends BasePagerActivity implements ISupplierDistributionOrderView {

    /**
     * Created lazily in process and reused if process runs again, so the retry button and click
     * handlers always reach the same instance.
     */
    private SupplierDistributionOrderPresenter presenter;
    /**
     * Null until process builds it; showEmpty and showError both check for that, and showError
     * falls back to a toast while it is still null.
     */
    private EmptyLayout mEmptyLayout;
    private TextView tv_order_type_name;
    private TextView tv_order_create_time;
    private TextView tv_create_user;
    private TextView tv_shop_name;
    private TextView tv_department_name;
    private TextView tv_suppliers_name;
    private TextView tv_order_sn;
    private TextView tv_delivery_time;
    private TextView tv_total_money;
    private TextView tv_comment;
    private SupplierDistributionArticleDetailView detailView;
    private TextView tv_reject;
    private TextView tv_ok_next;
    private TextView tv_ok;
    private TextView tv_total_money_label;
    private TextView tv_department_name_label;
    private TextView tv_comment_label;
    private TextView tv_shop_name_label;
    private TextView tv_create_user_label;
    private TextView tv_suppliers_name_label;
    private TextView tv_delivery_time_label;
    private TextView tv_order_sn_label;
    private RelativeLayout rl_order_header;

    @Override
    public int setContentView() {
        return R.layout.activity_supplier_distribution_order;
    }

    @Override
    public boolean addBottomBar() {
        // rl_base_all is passed only for layout params (attachToRoot is false); the bar is then
        // added to rl_bottom, which getBottomView hands to the presenter.
        View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return false;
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
        tv_department_name_label = mFinder.find(R.id.tv_department_name_label);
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
        detailView = mFinder.find(R.id.detailView);
        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);
        tv_ok = mFinder.find(R.id.tv_ok);

    }

    @Override
    protected void process() {
        if (presenter == null) {
            presenter = new SupplierDistributionOrderPresenter(this, this);
        }
        // Falls back to 1 when the launching Intent has no approve_type extra; the value is given
        // to detailView before the presenter sees the Intent.
        int fragmentType = getIntent().getIntExtra("approve_type", 1);
        detailView.setFragmentType(fragmentType);
        presenter.init(getIntent());
        // Supplier name, total money and department rows are hidden on this screen, though the
        // presenter can still reach them through the getters below.
        hide(tv_suppliers_name_label);
        hide(tv_suppliers_name);
        hide(tv_total_money_label);
        hide(tv_total_money);
        hide(tv_department_name_label);
        hide(tv_department_name);
        // The shop label text is replaced here, and the department label is set even though its
        // row was hidden just above.
        tv_shop_name_label.setText("采购门店:");
        tv_department_name_label.setText("采购部门");
        // The overlay sits on rl_base_all, and its retry button calls presenter.requestData again,
        // so a failed load can be repeated without leaving the screen.
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestData();
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.getTitleView().setText("供应商配送单详情");
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // The left toolbar container, not only its icon, takes the back tap.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }

        });
    }

    @Override
    protected void setViewListener() {
        // All three buttons route to this activity's onClick, which runs the base handler first
        // and then picks the presenter call by view id.
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Closes the screen only when the event's isFinish flag is set; any other SupplierEvent is
     * ignored.
     */
    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_reject:
                presenter.stopOperate();
                break;
            case R.id.tv_ok:
                presenter.finishOperate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, so the presenter is the one that checks request
        // and result codes.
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
    public ApproveProcessList getProcessView() {
        return null;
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

    /**
     * Returns whatever string the detail view builds from the articles edited on screen.
     */
    @Override
    public String getEditJSONString() {
        return detailView.getEditArticleList();
    }

    @Override
    public Integer editZeroSize() {
        // Delegates to the detail view's count from getZeroMapSize.
        return detailView.getZeroMapSize();
    }

    /**
     * Returns the whole rl_bottom container rather than only the inflated bar, so a caller hiding
     * it hides the entire bottom area.
     */
    @Override
    public View getBottomView() {
        return rl_bottom;
    }

    /**
     * Despite its name, this reveals the order header and clears both the empty and the error
     * overlays, so the loaded content shows.
     */
    @Override
    public void showEmpty() {
        if (mEmptyLayout != null) {
            visible(rl_order_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        // Hides the order header so only the error overlay and its retry button remain visible.
        if (mEmptyLayout != null) {
            hide(rl_order_header);
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public void setDetailView(List<SupplierDistributionOrderInfo> articleList) {
        // Article rows from the presenter go straight to the detail view, which renders them.
        detailView.setData(articleList);
    }
}
