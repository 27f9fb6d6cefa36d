/*
 * Shows the read-only detail of a direct in-store approval order. The presenter reads the order
 * number, approve type and shop id back from the intent through the view getters, loads the order
 * and hands it to setOrderInfo. setOrderInfo fills the header fields, the reason row, the article
 * list with its total and the approval process list. onLoadFinish and onLoadError then switch
 * between the scroll content and the EmptyLayout overlay. The content stays invisible until a
 * non-null order has arrived.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectInStoreDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.DirectInStoreDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.DirectInStoreDetailArticleListView;
import com.peldadex.manager.widget.EmptyLayout;

public class DirectInStoreDetailActivity extends BasePagerActivity implements IDirectInStoreDetailView{
	private ScrollView ll_root;
	//审批类型
	private TextView tv_approve_type;
	//审批创建时间
	private TextView tv_approve_create_time;
	//供应商
	private TextView tv_supplier;
	//门店 名称
	private TextView tv_shop_name;
	// 	单号
	private TextView tv_order_sn;
	// 业务时间
	private TextView tv_business_date;
	// 	发起原因
	private LinearLayout layout_reson;
	private TextView tv_reson;
	//	商品列表
	private DirectInStoreDetailArticleListView layout_article_list;
	// 	审批流程
	private ApproveProcessList layout_process_list;
	
	private DirectInStoreDetailPresenter mPresenter;
	private EmptyLayout mEmptyLayout;
	private InStoreOrderResponse.InStoreOrderData orderInfo;
	
	/**
	 * The order number goes under the "expense_sn" key, and getOrderSn reads that same key, so
	 * both must change together.
	 */
	public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId){
		Intent intent = new Intent(context, DirectInStoreDetailActivity.class);
		intent.putExtra("expense_sn", orderSn);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("approve_type", approveType);
		return intent;
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_direct_in_store_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.direct_in_store_title, -1, null);
	}
	
	@Override
	protected void initViews() {
		ll_root = (ScrollView) mFinder.find(R.id.ll_root);
		tv_approve_type = (TextView) mFinder.find(R.id.tv_approve_type);
		tv_approve_create_time = (TextView) mFinder.find(R.id.tv_approve_create_time);
		tv_supplier = (TextView) mFinder.find(R.id.tv_supplier);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
		layout_reson = (LinearLayout) mFinder.find(R.id.layout_reson);
		tv_reson = (TextView) mFinder.find(R.id.tv_reson);
		layout_article_list = (DirectInStoreDetailArticleListView) mFinder.find(R.id.layout_article_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		
		// The content is hidden until onLoadFinish sees a loaded order, so blank fields are not
		// shown while the request runs.
		ll_root.setVisibility(View.INVISIBLE);
		buildEmptyLayout();
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
	}

	@Override
	protected void process() {
		// The retry listener built in buildEmptyLayout calls loadData on this field, so retrying
		// relies on process having run first.
		mPresenter = new DirectInStoreDetailPresenter(this);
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
		// Falls back to 13 when the launching intent carries no approve_type extra.
		return getIntent().getIntExtra("approve_type", 13);
	}

	@Override
	public int getFragmentType() {
		return 2;
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void setOrderInfo(InStoreOrderResponse.InStoreOrderData orderInfo) {
		this.orderInfo = orderInfo;
		fillView();
	}
	
	private void fillView(){
		if(orderInfo != null){
			tv_approve_type.setText(orderInfo.getTypeModel().getTypeName());
			tv_approve_create_time.setText(orderInfo.getCreatedAt());
			tv_shop_name.setText(orderInfo.getShopModel().getName());
			tv_order_sn.setText(orderInfo.getExpenseSn());
			tv_business_date.setText(orderInfo.getCustomAt());
			tv_supplier.setText(orderInfo.getSupplierModel().getName());
			String launchCause = orderInfo.getReason();
			// An empty or null reason hides the whole reason row rather than showing an empty
			// label.
			if (TextUtils.isEmpty(launchCause)) {
				layout_reson.setVisibility(View.GONE);
			} else {
				layout_reson.setVisibility(View.VISIBLE);
				tv_reson.setText(launchCause);
			}
			// The total is taken from the order itself and is not summed from the articles here.
			layout_article_list.setArticles(orderInfo.getArticleList(), orderInfo.getAmountTotal());
			layout_process_list.setProcessList(orderInfo.getProcessList());
		}
	}
	
	@Override
	public void onLoadFinish() {
		// With an order, the content appears and both the empty and error overlays are cleared.
		// Without one, only the empty overlay shows.
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			ll_root.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		}
	}
	
	@Override
	public void onLoadError(NetWorkError error) {
		// The error's message is set on the overlay before it is shown, and the content is hidden
		// behind it.
		mEmptyLayout.setErrorMessage(error.getMsg());
			mEmptyLayout.showError(error);
			ll_root.setVisibility(View.INVISIBLE);
	}
	
	protected void buildEmptyLayout() {
		// The overlay wraps the scroll content, and its retry button repeats the same loadData
		// call used in process.
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}
}
