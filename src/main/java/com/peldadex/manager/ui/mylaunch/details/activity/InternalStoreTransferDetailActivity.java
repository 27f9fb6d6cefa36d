/*
 * Shows an in-store transfer order, either between departments (type 33, also the default) or
 * between warehouses. It displays store, applicant, source and target places, serial number,
 * business date, the article list with its total, the approval steps and at most one action
 * button. The approve_type extra picks the toolbar title and the place labels. process() creates
 * the presenter and loads. setOrderInfo stores and fills the order, onLoadFinish then reveals
 * either the content or the empty panel depending on that stored order, and onLoadError shows the
 * error panel. The buttons forward to the presenter's withdraw and modify-commit calls.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.InternalStoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IInternalStoreTransferDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.InternalStoreTransferDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.InternalStoreTransferDetailArticleListView;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 门店内部调拨:部门调拨/仓库调拨(营业间调拨)
 */
public class InternalStoreTransferDetailActivity extends BasePagerActivity implements IInternalStoreTransferDetailView{

    /**
     * The extra keys written here must match those read by getOrderSn, getOrderType and getShopId.
     * A mismatch makes a getter return null or fall back to 33.
     */
    public static Intent getStartIntent(Context context, String expenseSn, int approveType,  String shop_id) {
        Intent intent = new Intent(context, InternalStoreTransferDetailActivity.class);
        intent.putExtra("expense_sn", expenseSn);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("approve_type", approveType);
        return intent;
    }

    /**-------------------------初始化视图控件--------------------------*/
    /** [加载进度显示 布局] */
    private EmptyLayout mEmptyLayout;
    /** [请求对象] */
    private InternalStoreTransferDetailPresenter mPresenter;
    /** [内容父布局] */
    private LinearLayout ll_root;
    /** [门店名称] */
    private TextView tv_store_name;
    /** [申请人] */
    private TextView tv_approve_person;
    /** [调出仓库/部门] */
    private TableRow tr_from_position;
    private TextView tv_from_position_label;
    private TextView tv_from_position;
    /** [调入仓库/部门] */
    private TextView tv_to_position_label;
    private TextView tv_to_position;
    /** [单据编号] */
    private TextView tv_order_sn;
    /** [营业日期] */
    private TextView tv_business_date;
    /** [商品列表数据] */
    private InternalStoreTransferDetailArticleListView layout_article_list;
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
        return R.layout.activity_internal_store_transfer_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Only type 33 selects the department title. Any other value, 44 included, selects the
        // warehouse title.
        setDefaultToolBar(getOrderType() == 33 ? R.string.department_transfer_title : R.string.repository_transfer_title, -1, null);
    }

    @Override
    protected void initViews() {
        ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
        tv_store_name = (TextView) mFinder.find(R.id.tv_store_name);
        tv_approve_person = (TextView) mFinder.find(R.id.tv_approve_person);
        tr_from_position = (TableRow) mFinder.find(R.id.tr_from_position);
        tv_from_position_label = (TextView) mFinder.find(R.id.tv_from_position_label);
        tv_to_position_label = (TextView) mFinder.find(R.id.tv_to_position_label);
        tv_from_position = (TextView) mFinder.find(R.id.tv_from_position);
        tv_to_position = (TextView) mFinder.find(R.id.tv_to_position);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
        layout_article_list = (InternalStoreTransferDetailArticleListView) mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        ll_bottom = (LinearLayout) mFinder.find(R.id.ll_bottom);
        btn_left = (Button) mFinder.find(R.id.btn_left);
        btn_right = (Button) mFinder.find(R.id.btn_right);
        // The content starts invisible, so nothing half-filled shows before onLoadFinish or
        // onLoadError decides which panel to reveal.
        ll_root.setVisibility(View.INVISIBLE);
        buildEmptyLayout();

        // One layout serves both types. For type 33 both labels read as departments. Otherwise the
        // source row is hidden and the labels read as warehouses; the hidden row's label is still
        // set.
        if (getOrderType() == 33) {
            tv_from_position_label.setText("调出部门:");
            tv_to_position_label.setText("调入部门:");
        } else {
            ViewUtils.hideView(tr_from_position);
            tv_from_position_label.setText("调出仓库:");
            tv_to_position_label.setText("调入仓库:");
        }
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
        mPresenter = new InternalStoreTransferDetailPresenter(this);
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
        // Defaults to 33 when the extra is missing, which sends the title and labels down the
        // department branch.
        return getIntent().getIntExtra("approve_type", 33);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * The order is stored before filling so that onLoadFinish can check it later. A null order is
     * stored too, so fillView does nothing and a later onLoadFinish shows the empty panel.
     */
    @Override
    public void setOrderInfo(InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData orderInfo) {
        this.orderInfo = orderInfo;
        fillView();
    }

    private void fillView() {
        if (orderInfo == null) {
            return;
        }
        // Each nested model may be null and then shows as an empty string. A partial response
        // still fills the remaining fields.
        Shop shopModel = orderInfo.getShopModel();
        tv_store_name.setText(shopModel == null ? "" : shopModel.getName());
        Employee employeeModel = orderInfo.getEmployeeModel();
        tv_approve_person.setText(employeeModel == null ? "" : employeeModel.getNickname());
        BasePosition outPlaceModel = orderInfo.getOutPlaceModel();
        tv_from_position.setText(outPlaceModel == null ? "" : outPlaceModel.getName());
        BasePosition intoPlaceModel = orderInfo.getIntoPlaceModel();
        tv_to_position.setText(intoPlaceModel == null ? "" : intoPlaceModel.getName());

        tv_order_sn.setText(orderInfo.getExpenseSn());
        tv_business_date.setText(orderInfo.getCustomAt());
        // The activity is handed to the article list before setData. Keep that order if the list
        // needs the activity while building its rows.
        layout_article_list.setFragmentActivity(this);
        layout_article_list.setData(orderInfo.getArticleList(), orderInfo.getAmountTotal());

        layout_process_list.setProcessList(orderInfo.getProcessList());
        // Key 2 shows only the left button, labelled revoke. Key 4 shows only the right button,
        // labelled modify-commit. Key 1 and every other value hide both; for example, key 3 leaves
        // no button visible.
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
     * Shows the network error's message in the empty layout and hides the content. The layout's
     * retry button reloads through the presenter.
     */
    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
        ll_root.setVisibility(View.INVISIBLE);
    }

    /**
     * Visibility is decided by the orderInfo stored by the last setOrderInfo, not by anything
     * passed to this call. Both the empty and error states are cleared before the content is
     * shown.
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
     * The retry listener uses mPresenter, which is assigned only in process(), so it relies on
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
     * The base class handles the click first, then dispatch goes by id. The left button calls
     * withdrawReimburse and the right calls modifyCommit; fillView's visibility rules decide which
     * of them can be tapped.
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
