/*
 * Read-only detail view of an in-store transfer approval: no bottom bar and no click listeners
 * besides retry. The getters expose the order number, shop id and approval type from the Intent,
 * plus a fixed order type, to StoreTransferInDetailPresenter. The presenter delivers the whole
 * order through setOrderInfo. The root stays GONE after setup until onLoadFinished shows it. A
 * load error makes it INVISIBLE and shows the EmptyLayout with a retry that calls loadData again.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.StoreTransferInDetailArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IStoreTransferInDetailView;
import com.peldadex.manager.ui.myapprove.details.presenter.StoreTransferInDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * 库内调拨审批详情
 */
public class StoreTransferInDetailActivity extends BasePagerActivity implements IStoreTransferInDetailView {

	private StoreTransferInDetailPresenter presenter;

	private LinearLayout ll_root;
	// header view
	private TextView tv_from_shop_name;
	private TextView tv_to_shop_name;
	private TextView tv_order_sn;
	private TextView tv_business_date;

	private ApproveProcessList layout_process_list;

	private StoreTransferInDetailArticleListView layout_article_list;

	private EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_store_transfer_in_approval_detail;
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
		ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
		tv_from_shop_name = (TextView) mFinder.find(R.id.tv_from_shop_name);
		tv_to_shop_name = (TextView) mFinder.find(R.id.tv_to_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (StoreTransferInDetailArticleListView) mFinder.find(R.id.layout_article_list);
		buildEmptyLayout();
		// The EmptyLayout is built on ll_root first; hiding the root follows so nothing shows
		// before data arrives.
		ll_root.setVisibility(View.GONE);
	}

	public void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.loadData();
			}
		});
	}

	@Override
	protected void setViewListener() {
	}

	@Override
	protected void process() {
		presenter = new StoreTransferInDetailPresenter(this);
		presenter.loadData();
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// The content is shown before the empty and error views are cleared, so a successful retry
		// replaces the error view.
		ll_root.setVisibility(View.VISIBLE);
		mEmptyLayout.hideEmpty();
		mEmptyLayout.hideError();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		// This uses INVISIBLE rather than the GONE set at startup, so the root keeps its space
		// behind the error view.
		ll_root.setVisibility(View.INVISIBLE);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getOrderSn() {
		// The order number is read under "expense_sn", unlike the daily settlement screen's
		// "approveOrderSn".
		return getIntent().getStringExtra("expense_sn");
	}

	@Override
	public int getOrderType() {
		// This is a constant for this screen and is not read from the Intent.
		return 30;
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public int getFragmentType() {
		// Falls back to 2 when the launcher omits "approve_type".
		return getIntent().getIntExtra("approve_type", 2);
	}

	@Override
	public void setOrderInfo(StoreTransferInOrderResponse.StoreTransferInOrderData data) {
		// A null order leaves every view unchanged.
		if (data != null) {
			Shop shopModel = data.getTransferShopModel();
			tv_from_shop_name.setText((shopModel == null ? "" : shopModel.getName()));
			Shop toShop = data.getShopModel();
			tv_to_shop_name.setText((toShop == null ? "" : toShop.getName()));
			tv_order_sn.setText(data.getExpenseSn());
			tv_business_date.setText(data.getCustomAt());
			// An empty or missing article list hides the list view; unlike the approval screen, no
			// operation listener is attached.
			if (CommonUtils.isEmpty(data.getArticleList())) {
				ViewUtils.hideView(layout_article_list);
			} else {
				ViewUtils.showView(layout_article_list);
				layout_article_list.setFragmentActivity(this);
				layout_article_list.initData(data.getArticleList(), data.getRepositoryList(), data.getAmountTotal());
			}
			if (CommonUtils.isEmpty(data.getProcessList())) {
				ViewUtils.hideView(layout_process_list);
			} else {
				ViewUtils.showView(layout_process_list);
				layout_process_list.setProcessList(data.getProcessList());
			}
		}
	}
}
