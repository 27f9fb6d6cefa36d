/*
 * Shows a store-to-store transfer order with its shop names, order number, business date, article
 * list and approval process, plus at most one action button chosen by the order's operator button
 * key. The root layout starts invisible. process creates the presenter and starts the load, and
 * setOrderInfo stores the result and fills the views. onLoadFinish or onLoadError then decides
 * whether the root or the empty/error layout is shown. The left button sends a withdraw request
 * through the presenter, and the right one sends a modify-and-commit request.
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
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.StoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IStoreTransferDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.StoreTransferDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.StoreTransferDetailArticleListView;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 门店调拨详情
 */
public class StoreTransferDetailActivity extends
        BasePagerActivity implements IStoreTransferDetailView {
    private LinearLayout                         ll_root;
    private TextView                             tv_from_shop_name;
    private TextView                             tv_to_shop_name;
    private TextView                             tv_order_sn;
    private TextView                             tv_business_date;
    private StoreTransferDetailArticleListView   layout_article_list;
    private ApproveProcessList                   layout_process_list;
    private LinearLayout                         ll_bottom;
    private Button                               btn_left;
    private Button                               btn_right;
    private EmptyLayout                          mEmptyLayout;
    private StoreTransferDetailPresenter         mPresenter;
    /**
     * Last result from setOrderInfo; onLoadFinish checks it for null to choose between the content
     * and the empty state.
     */
    private StoreTransferOderDetailResponse.StoreTransferOderDetailData orderInfo;

    /**
     * The extra keys here are read back by getOrderSn, getShopId and getOrderType. getOrderType
     * also accepts an "order_type" extra.
     */
    public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId) {
        Intent intent = new Intent(context, StoreTransferDetailActivity.class);
        intent.putExtra("expense_sn", orderSn);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("approve_type", approveType);

        return intent;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_transfer_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.shop_transfer, -1, null);
    }

    @Override
    protected void initViews() {
        ll_root = (LinearLayout)mFinder.find(R.id.ll_root);
        tv_from_shop_name = (TextView)mFinder.find(R.id.tv_from_shop_name);
        tv_to_shop_name = (TextView)mFinder.find(R.id.tv_to_shop_name);
        tv_order_sn = (TextView)mFinder.find(R.id.tv_order_sn);
        tv_business_date = (TextView)mFinder.find(R.id.tv_business_date);
        layout_article_list = (StoreTransferDetailArticleListView)mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList)mFinder.find(R.id.layout_process_list);
        ll_bottom = (LinearLayout)mFinder.find(R.id.ll_bottom);
        btn_left = (Button)mFinder.find(R.id.btn_left);
        btn_right = (Button)mFinder.find(R.id.btn_right);

        // Kept hidden until onLoadFinish finds order data; INVISIBLE keeps the layout's space,
        // unlike GONE.
        ll_root.setVisibility(View.INVISIBLE);

        // Must come after the ll_root lookup, since the empty layout is created over that view.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Both buttons route to this activity's onClick, which dispatches on the view id.
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new StoreTransferDetailPresenter(this);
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

    /**
     * The inner "order_type" lookup is always evaluated, but its result is used only when
     * "approve_type" is absent. An intent with approve_type 7 and order_type 5 yields 7; an intent
     * with only order_type 5 yields 5.
     */
    @Override
    public int getOrderType() {
        // Returns 31 when the intent has neither an "approve_type" nor an "order_type" extra.
        return getIntent().getIntExtra("approve_type", getIntent().getIntExtra("order_type", 31));
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void setOrderInfo(StoreTransferOderDetailResponse.StoreTransferOderDetailData orderInfo) {
        // Stored before fillView runs, because fillView reads the field rather than a parameter; a
        // null result leaves every view unchanged.
        this.orderInfo = orderInfo;

        fillView();
    }

    private void fillView() {
        if (orderInfo != null) {
            Shop shopModel = orderInfo.getShopModel();
            // Either shop model may be absent, and an empty string is shown in its place.
            tv_from_shop_name.setText(shopModel == null ? "" : shopModel.getName());
            Shop toShop = orderInfo.getTransferShopModel();
            tv_to_shop_name.setText(toShop == null ? "" : toShop.getName());
            tv_order_sn.setText(orderInfo.getExpenseSn());
            tv_business_date.setText(orderInfo.getCustomAt());

            // The article list view receives this activity before initData, which gets the
            // articles together with the settlement total and the amount total.
            layout_article_list.setFragmentActivity(this);
            layout_article_list.initData(orderInfo.getArticleList(), orderInfo.getSettlementTotal(), orderInfo.getAmountTotal());
            layout_process_list.setProcessList(orderInfo.getProcessList());

            int operatorButtonKey = orderInfo.getOperatorButtonKey();

            // Key 2 shows only the left button, labelled as revoke. Key 4 shows only the right
            // button, labelled to modify and commit. Key 1 and any other value hide both. Text is
            // set only on the button being shown.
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
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);

        // The root is hidden here as well, matching the no-data branch of onLoadFinish.
        ll_root.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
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

    protected void buildEmptyLayout() {
        // The retry button reloads through the presenter assigned in process, so it depends on
        // process having run before any click.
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
        // super.onClick runs first for every click; only the two button ids are handled here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_left:
                // This is the button fillView labels as revoke under key 2.
                mPresenter.withdrawReimburse();
                break;
            case R.id.btn_right:
                // This is the button fillView labels for modify-and-commit under key 4.
                mPresenter.modifyCommit();
                break;
            default:
                break;
        }
    }
}
