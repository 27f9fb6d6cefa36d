/*
 * Shows one business situation order with modify and withdraw actions. process() builds the
 * presenter and fetches once. The presenter calls back setBusinessSituationOrderInfo with the
 * order or onLoadError with a failure. A non-null order fills the header, the situation container
 * and the button row, whose visibility follows the order's operator button key. The two buttons
 * and the toolbar share item forward to the presenter, the retry button repeats the fetch, and an
 * EventCloseOrderDetailPage finishes the page.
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
import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.ui.mylaunch.details.iview.IBusinessSituationDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.BusinessSituationDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.IncomeDetailSituationContainerView;
import com.peldadex.manager.widget.EmptyLayout;

public class BusinessSituationDetailActivity extends BasePagerActivity implements IBusinessSituationDetailView {

	private BusinessSituationDetailPresenter mPersenter;

	private LinearLayout ll_root;
	private TextView tv_approve_type_name;
	private TextView tv_create_time;
	private TextView tv_shop_name;
	private TextView tv_order_sn;
	private IncomeDetailSituationContainerView layout_situation;
	private Button btn_modify_approve;
	private Button btn_withdraw_approve;
	private EmptyLayout mEmptyLayout;

	/**
	 * The two extras written here are the ones getExpenseNo and getShopId read back, so the keys
	 * must match.
	 */
	public static Intent getStartIntent(Context context, String expenseSn, String shopId) {
		Intent intent = new Intent(context, BusinessSituationDetailActivity.class);
		intent.putExtra("expense_sn", expenseSn);
		intent.putExtra("shop_id", shopId);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_business_situation_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The share action's listener is this activity, so its clicks land in onClick under the
		// rl_right case.
		setDefaultToolBar(R.string.business_situation_detail_title, R.string.share, this);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left container is overridden to go through onBackPressed.
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		ll_root = mFinder.find(R.id.ll_root);
		tv_approve_type_name = mFinder.find(R.id.tv_approve_type_name);
		tv_create_time = mFinder.find(R.id.tv_create_time);
		tv_shop_name = mFinder.find(R.id.tv_shop_name);
		tv_order_sn = mFinder.find(R.id.tv_order_sn);
		layout_situation = mFinder.find(R.id.layout_situation);
		btn_modify_approve = mFinder.find(R.id.btn_modify_approve);
		btn_withdraw_approve = mFinder.find(R.id.btn_withdraw_approve);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		// The base class's listeners are kept by calling super before the two action buttons are
		// wired to onClick.
		super.setViewListener();
		btn_modify_approve.setOnClickListener(this);
		btn_withdraw_approve.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPersenter = new BusinessSituationDetailPresenter(this);
		// The order is fetched once here; there is no reload on resume, so changes made elsewhere
		// appear only after retry or reopening.
		mPersenter.getOrderInfoFromServer();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the same server fetch, using the presenter created in process().
				mPersenter.getOrderInfoFromServer();
			}
		});
	}

	@Override
	public String getExpenseNo() {
		return getIntent().getStringExtra("expense_sn");
	}

	@Override
	public void setBusinessSituationOrderInfo(BusinessSituationOrder orderInfo) {
		// A null order hides the content and shows a parse error, so an empty response is reported
		// as a failure instead of leaving blank fields.
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
			fillData(orderInfo);
		} else {
			ll_root.setVisibility(View.GONE);
			mEmptyLayout.showError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	private void fillData(BusinessSituationOrder orderInfo) {
		tv_approve_type_name.setText(orderInfo.getTypeModel().getTypeName());
		tv_create_time.setText(orderInfo.getCreatedAt());
		tv_shop_name.setText(orderInfo.getShopModel().getName());
		tv_order_sn.setText(orderInfo.getExpenseSn());
		layout_situation.setIncomeSituation(orderInfo.getSituationList());
		// The buttons are set last, after all the fields have been filled from the same order.
		setButton(orderInfo);
	}

	private void setButton(BusinessSituationOrder order) {
		// Key 1 hides both buttons, 2 shows only withdraw, 3 shows both, 4 shows only modify, and
		// any other key hides both. Each branch sets both buttons, so a later reload with another
		// key fully replaces the earlier state.
		int operatorButtonKey = order.getOperatorButtonKey();
		switch (operatorButtonKey) {
		case 1:
			// 不撤回 不修改
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		case 2:
			// 撤回 不修改
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		case 3:
			// 撤回 修改
			btn_withdraw_approve.setVisibility(View.VISIBLE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 不撤回 修改
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.VISIBLE);
			break;
		default:
			btn_withdraw_approve.setVisibility(View.GONE);
			btn_modify_approve.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// The content is removed from the layout and the error's message is set before the error
		// view is shown.
		ll_root.setVisibility(View.GONE);
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first. The two action buttons and the share item then go to the
		// presenter's modify, withdraw and clickShare, and any other id is ignored here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_modify_approve:
			mPersenter.modify();
			break;
		case R.id.btn_withdraw_approve:
			mPersenter.withdraw();
			break;
		case R.id.rl_right:
			mPersenter.clickShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes the page whenever an EventCloseOrderDetailPage is delivered; the event's contents
	 * are not read.
	 */
	public void onEventMainThread(EventCloseOrderDetailPage event) {
		finish();
	}
}
