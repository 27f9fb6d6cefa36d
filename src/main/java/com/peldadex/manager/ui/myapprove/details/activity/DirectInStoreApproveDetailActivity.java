/*
 * Shows one direct in-store approval order as a read-only page, with delete and edit actions when
 * the order allows them. process creates the presenter and starts the load. setOrderInfo stores
 * the result and fills the header, article list and process list, and onLoadFinish or onLoadError
 * then switches between the scrolling content and an EmptyLayout whose retry button reloads
 * through the same presenter. The bottom-bar buttons forward to the presenter, and an
 * ApproveEditEvent of type 13 closes the screen.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.details.presenter.DirectInStoreApproveDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectInStoreDetailView;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.ui.mylaunch.details.view.DirectInStoreDetailArticleListView;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

/**
 * @Description:直接入库审批详情
 */
public class DirectInStoreApproveDetailActivity extends BasePagerActivity implements IDirectInStoreDetailView {

	// --------header
	/** 订单编号 */
	private TextView tv_order_sn;
	/** 供应商 */
	private RelativeLayout rl_supplier;
	private TextView tv_supplier_name;
	/** 时间 */
	private RelativeLayout rl_date;
	private TextView tv_date;
	/** 商铺 */
	private TextView tv_shop_name;
	/** 部门 */
	private TextView tv_department_name;

	private DirectInStoreDetailArticleListView layout_article_list;
	/** 流程 */
	private ApproveProcessList layout_process_list;

	private LinearLayout ll_header;
	private ScrollView ll_root;
	private TextView tv_delete;
	private TextView tv_ok_next;
	private TextView tv_edit;

	private DirectInStoreApproveDetailPresenter mPresenter;

	private EmptyLayout mEmptyLayout;
	private InStoreOrderResponse.InStoreOrderData orderInfo;

	/**
	 * The order number goes under "expense_sn", which getOrderSn reads back. approveType goes
	 * under "approve_type", but getFragmentType here returns a fixed 2. No "order_type" extra is
	 * set, so getOrderType falls back to 13 for intents built here.
	 */
	public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId) {
		Intent intent = new Intent(context, DirectInStoreApproveDetailActivity.class);
		intent.putExtra("expense_sn", orderSn);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("approve_type", approveType);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_direct_in_store_approve_detail;
	}

	@Override
	public boolean addBottomBar() {
		// The bar is inflated with rl_base_all only as the parent for its layout params (attach is
		// false), then added to rl_bottom by hand; returning true tells the base activity a bar
		// exists.
		View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.direct_in_store_title, -1, null);
	}

	@Override
	protected void initViews() {
		ll_root = (ScrollView) mFinder.find(R.id.ll_root);
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		rl_date = (RelativeLayout) mFinder.find(R.id.rl_date);
		tv_date = (TextView) mFinder.find(R.id.tv_date);
		rl_supplier = (RelativeLayout) mFinder.find(R.id.rl_supplier);
		tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
		layout_article_list = (DirectInStoreDetailArticleListView) mFinder.find(R.id.layout_article_list);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);

		// INVISIBLE keeps the layout's space but hides empty fields until onLoadFinish sees a
		// loaded order.
		ll_root.setVisibility(View.INVISIBLE);

		// The shared bar's reject button serves as delete and its ok button as edit; fillView sets
		// their labels.
		tv_delete = (TextView) mFinder.find(R.id.tv_reject);
		tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
		tv_edit = (TextView) mFinder.find(R.id.tv_ok);
		// The bar stays hidden unless fillView finds operator button key 5.
		ViewUtils.hideView(rl_bottom);
		// Must run after ll_root is found, because the EmptyLayout is built around it.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tv_delete.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The retry button and both bar buttons call mPresenter, so they only work once this has
		// run.
		mPresenter = new DirectInStoreApproveDetailPresenter(this);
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
		// Falls back to 13 when the extra is missing, the same type onEventMainThread reacts to.
		return getIntent().getIntExtra("order_type", 13);
	}

	@Override
	public int getFragmentType() {
		// Fixed at 2 whatever "approve_type" the intent carries.
		return 2;
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void setOrderInfo(InStoreOrderResponse.InStoreOrderData orderInfo) {
		// Stored before fillView because both fillView and onLoadFinish read the field; a null
		// order leaves the views untouched and leads to the empty state.
		this.orderInfo = orderInfo;
		fillView();
	}

	private void fillView() {
		if (orderInfo != null) {
			// 表头
			Shop shopModel = orderInfo.getShopModel();
			if (shopModel != null) {
				tv_shop_name.setText(shopModel.getName());
			}
			tv_order_sn.setText(orderInfo.getExpenseSn());
			Supplier supplierModel = orderInfo.getSupplierModel();
			if (supplierModel != null) {
				tv_supplier_name.setText(supplierModel.getName());
			}
			tv_date.setText(orderInfo.getCustomAt());

			// 商品列表
			layout_article_list.setArticles(orderInfo.getArticleList(), orderInfo.getAmountTotal());

			// 审批流程
			layout_process_list.setProcessList(orderInfo.getProcessList());

			// Key 5 shows the bar relabelled as delete and edit, with the middle next-step button
			// hidden; any other key hides the whole bar.
			if (orderInfo.getOperatorButtonKey() == 5) {
				ViewUtils.showView(rl_bottom);
				tv_delete.setText(R.string.delete);
				tv_edit.setText(R.string.edit);
				ViewUtils.hideView(tv_ok_next);
			} else {
				ViewUtils.hideView(rl_bottom);
			}
		}
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// On failure the content stays hidden behind the error view with the server message.
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		ll_root.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadFinish() {
		// Chooses content or empty view only by whether setOrderInfo stored a non-null order.
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			ll_root.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the same loadData call that process makes.
				mPresenter.loadData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so clicks the base class handles still reach it.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_reject:
			mPresenter.onDeleteClick();
			break;

		case R.id.tv_ok:
			mPresenter.onEditClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Only edit events of approve type 13 finish this screen; events of other types leave it open.
	 */
	public void onEventMainThread(ApproveEditEvent editEvent) {
		if (editEvent.getApproveType() == 13) {
			finish();
		}
	}


}
