/*
 * Shows one headquarters purchase order for approval and lets the user reject it or move it to the
 * next step. The presenter is created in process() and loads the order using the shop_id,
 * expense_sn and order_type intent extras. It then fills the header through the four text setters
 * and the article list through setDetailView. A failed load goes to onLoadError, which shows an
 * error overlay whose retry button asks the presenter to load again. The approve_type extra
 * decides whether the action bar is shown and whether the list can be edited. A SupplierEvent with
 * isFinish set closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.HeadquartersPurchaseOrderArticleInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.details.iview.IHeadquartersPurchaseOrderView;
import com.peldadex.manager.ui.myapprove.details.presenter.HeadquartersPurchaseOrderPresenter;
import com.peldadex.manager.ui.myapprove.details.view.HeadquartersPurchaseOrderArticleDetailView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class HeadquartersPurchaseOrderActivity extends BasePagerActivity
        implements IHeadquartersPurchaseOrderView {

    /**
     * Error overlay built over layout_content in buildEmpty; onLoadError shows it and
     * setDetailView hides it.
     */
    private EmptyLayout mEmptyLayout;
    private HeadquartersPurchaseOrderPresenter presenter;
    private LinearLayout layout_bottom, layout_content;
    private TextView tv_reject, tv_ok_next, tv_order_create_time
            , tv_shop_name, tv_order_sn, tv_delivery_time;
    /**
     * Article list widget; getEditJSONString returns its edited list as a string and editZeroSize
     * returns its getZeroMapSize count.
     */
    private HeadquartersPurchaseOrderArticleDetailView detailView;

    @Override
    public int setContentView() {
        return R.layout.activity_headquarters_purchase_order;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_content = mFinder.find(R.id.layout_content);
        layout_bottom = mFinder.find(R.id.layout_bottom);

        tv_order_create_time = mFinder.find(R.id.tv_order_create_time);
        tv_shop_name = mFinder.find(R.id.tv_shop_name);
        tv_order_sn = mFinder.find(R.id.tv_order_sn);
        tv_delivery_time = mFinder.find(R.id.tv_delivery_time);

        detailView = mFinder.find(R.id.detailView);

        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);

        buildEmpty();
    }

    /**
     * 数据为空显示
     */
    private void buildEmpty() {
        mEmptyLayout = new EmptyLayout(this, layout_content);
        // The listener reads the presenter field only when clicked, so retry works as long as
        // process() has already created the presenter.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    protected void process() {
        // approve_type defaults to 1, so an intent without it opens the editable mode with the
        // reject and next buttons. Any other value, e.g. 2, hides that bar and locks the list.
        if (getFragmentType() == 1) {
            layout_bottom.setVisibility(View.VISIBLE);
            detailView.setEditable(true);
        } else {
            layout_bottom.setVisibility(View.GONE);
            detailView.setEditable(false);
        }
        // The presenter is created after the mode is applied, so the first requestData runs
        // against a view that is already in its final edit state.
        presenter = new HeadquartersPurchaseOrderPresenter(this);
        presenter.requestData();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("配送订单", null, null);
    }

    @Override
    protected void setViewListener() {
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
    }

    /**
     * Event handler for SupplierEvent posts; a true isFinish closes this page, and any other event
     * is ignored.
     */
    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the two buttons get only the base class handling from super.onClick
        // above.
        switch (v.getId()) {
            case R.id.tv_reject:
                presenter.clickReject();
                break;
            case R.id.tv_ok_next:
                presenter.clickNext();
                break;
        }
    }

    @Override
    public String getEditJSONString() {
        return detailView.getEditArticleList();
    }

    @Override
    public Integer editZeroSize() {
        return detailView.getZeroMapSize();
    }

    @Override
    public void setShopName(String shopName) {
        // Null or empty values are skipped, leaving the view's current text; the other three
        // setters follow the same rule.
        if (!TextUtils.isEmpty(shopName)) {
            tv_shop_name.setText("" + shopName);
        }
    }

    @Override
    public void setCreateTime(String createTime) {
        if (!TextUtils.isEmpty(createTime)) {
            tv_order_create_time.setText("" + createTime);
        }
    }

    @Override
    public void setOrderSn(String orderSn) {
        if (!TextUtils.isEmpty(orderSn)) {
            tv_order_sn.setText("" + orderSn);
        }
    }

    @Override
    public void setDeliveryTime(String deliveryTime) {
        if (!TextUtils.isEmpty(deliveryTime)) {
            tv_delivery_time.setText("" + deliveryTime);
        }
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // Content is set INVISIBLE, not GONE, so it keeps its layout space while the overlay
        // shows; setDetailView reverses both steps.
        mEmptyLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getShopId() {
        // Intent extras the presenter reads for its request. A missing shop_id or expense_sn gives
        // null, and a missing order_type falls back to 0.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getOrderSn() {
        return getIntent().getStringExtra("expense_sn");
    }

    @Override
    public int getOrderType() {
        return getIntent().getIntExtra("order_type", 0);
    }

    @Override
    public int getFragmentType() {
        return getIntent().getIntExtra("approve_type", 1);
    }

    @Override
    public void setDetailView(List<HeadquartersPurchaseOrderArticleInfo> articleList) {
        // On a successful load the articles are bound first, then any earlier error is cleared and
        // the content is made visible again.
        detailView.setData(articleList);
        mEmptyLayout.hideError();
        layout_content.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        // Hands the presenter this activity typed as a FragmentActivity.
        return this;
    }

}
