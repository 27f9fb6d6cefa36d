/*
 * Shows one settlement approval order and, when approve_type is 1, lets the approver reject it,
 * approve it, or approve and go on. The getters read the intent extras expense_sn, shop_id,
 * order_type and approve_type. process creates the presenter and calls loadData; the presenter
 * fills the page through setOrderInfo, and onLoadFinish and onLoadError then switch between the
 * content root and the EmptyLayout. Tapping a daily settlement row opens
 * SettlementApproveDailyDetailActivity once per resume, and results from started pages go to the
 * presenter.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;
import com.peldadex.manager.bean.approve.SettlementOrderInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.SettlementListView;
import com.peldadex.manager.ui.myapprove.details.iview.ISettlementApproveView;
import com.peldadex.manager.ui.myapprove.details.presenter.SettlementApprovePresenter;
import com.peldadex.manager.ui.mylaunch.common.view.ReimburseDetailShowImageGradView;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.widget.EmptyLayout;

public class SettlementApproveActivity extends BasePagerActivity implements ISettlementApproveView, SettlementListView.OnItemClickListener {
	private LinearLayout ll_root;
	private TextView tv_settlement_detail_approve_type;
	private TextView tv_settlement_detail_approve_create_time;
	private TextView tv_settlement_detail_launch_user;
	private TextView tv_settlement_detail_shop_name;
	private TextView tv_settlement_detail_supplier_name;
	private TextView tv_settlement_detail_order_sn;
	private TextView tv_settlement_detail_total_money;
	private SettlementListView layout_settlement_list;
	private ReimburseDetailShowImageGradView layout_image_list;
	private ApproveProcessList layout_process_list;
	private EmptyLayout mEmptyLayout;
	private SettlementOrderInfo orderInfo;
	private SettlementApprovePresenter mPresenter;
	private LinearLayout layout_button;
	private TextView tv_reject;
	private TextView tv_ok_next;
	private TextView tv_ok;
	private boolean isStartPage = false;

	@Override
	public int setContentView() {
		return R.layout.activity_settlement_approve_detail;

	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.settlement_approve_detail_title, -1, null);
	}

	@Override
	protected void initViews() {
		ll_root = mFinder.find(R.id.ll_root);
		tv_settlement_detail_approve_type = mFinder.find(R.id.tv_settlement_detail_approve_type);
		tv_settlement_detail_approve_create_time = mFinder.find(R.id.tv_settlement_detail_approve_create_time);
		tv_settlement_detail_launch_user = mFinder.find(R.id.tv_settlement_detail_launch_user);
		tv_settlement_detail_shop_name = mFinder.find(R.id.tv_settlement_detail_shop_name);
		tv_settlement_detail_supplier_name = mFinder.find(R.id.tv_settlement_detail_supplier_name);
		tv_settlement_detail_order_sn = mFinder.find(R.id.tv_settlement_detail_order_sn);
		tv_settlement_detail_total_money = mFinder.find(R.id.tv_settlement_detail_total_money);
		layout_settlement_list = mFinder.find(R.id.layout_settlement_list);
		layout_image_list = mFinder.find(R.id.layout_image_list);
		layout_process_list = mFinder.find(R.id.layout_process_list);
		layout_button = mFinder.find(R.id.layout_button);

		tv_reject = mFinder.find(R.id.tv_reject);
		// The three action buttons share this activity as their listener, and onClick tells them
		// apart by view id.
		tv_reject.setOnClickListener(this);
		tv_ok_next = mFinder.find(R.id.tv_ok_next);
		tv_ok_next.setOnClickListener(this);
		tv_ok = mFinder.find(R.id.tv_ok);
		tv_ok.setOnClickListener(this);

		// The root stays hidden until onLoadFinish confirms an order, so blank fields are never
		// shown.
		ll_root.setVisibility(View.INVISIBLE);
		buildEmptyLayout();
		// Approval buttons are only shown for fragment type 1
		if (getFragmentType() == 1) {
			layout_button.setVisibility(View.VISIBLE);
		} else {
			layout_button.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_reject:
			mPresenter.clickReject();
			break;
		case R.id.tv_ok_next:
			mPresenter.clickOkNext();
			break;
		case R.id.tv_ok:
			mPresenter.clickOk();
			break;
		default:
			break;
		}

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_settlement_list.setItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new SettlementApprovePresenter(this, this);
		// Nothing is shown until the presenter reports back through setOrderInfo, onLoadFinish or
		// onLoadError.
		mPresenter.loadData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isStartPage = false;
	}

	@Override
	public void onClickItem(SettlementDateItemInfo itemInfo) {
		// Stops a double tap from opening two detail pages; onResume clears the flag.
		if (!isStartPage) {
			SettlementApproveDailyDetailActivity.startPage(this, getShopId(), getOrderSn(), itemInfo);
			isStartPage = true;
		}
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
		// Defaults to 1 when the extra is missing, and initViews then shows the approval buttons.
		return getIntent().getIntExtra("approve_type", 1);
	}

	@Override
	public void setOrderInfo(SettlementOrderInfo orderInfo) {
		// The order is stored before fillView, and onLoadFinish reads the stored order to decide
		// between content and the empty view.
		this.orderInfo = orderInfo;
		fillView();
	}

	private void fillView() {
		// A null order leaves the fields as they are. The type, employee, shop and supplier models
		// are dereferenced without checks, so each has to be non-null here.
		if (orderInfo != null) {
			tv_settlement_detail_approve_type.setText(orderInfo.getTypeModel().getTypeName());
			tv_settlement_detail_approve_create_time.setText(orderInfo.getCreatedAt());
			tv_settlement_detail_launch_user.setText(orderInfo.getEmployeeModel().getNickname());
			tv_settlement_detail_shop_name.setText(orderInfo.getShopModel().getName());
			tv_settlement_detail_supplier_name.setText(orderInfo.getSupplierModel().getName());
			tv_settlement_detail_order_sn.setText(orderInfo.getExpenseSn());
			// Appending an empty string turns the numeric total into display text.
			tv_settlement_detail_total_money.setText(orderInfo.getAmountTotal() + "");

			layout_settlement_list.setSettlimentInfo(orderInfo.getArticleList());
			layout_image_list.setImageList(orderInfo.getPhotoList());
			layout_process_list.setProcessList(orderInfo.getProcessList());
		}
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// The message is set before showError so the error view shows the server text, and the
		// root is hidden behind it.
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		ll_root.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadFinish() {
		// Content appears only if setOrderInfo received a non-null order before this call;
		// otherwise the empty view shows.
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
			public void onClick(View view) {
				// Retry reloads the whole order through the presenter.
				mPresenter.loadData();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, goes to the presenter, which decides whether
		// the order needs reloading.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

}
