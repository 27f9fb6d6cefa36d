/*
 * Shows one business income order. process() creates the presenter and starts a single server
 * fetch, and the presenter hands the result back through setBusinessIncomeOrderInfo. That callback
 * either fills the header fields and the during list or shows a parse error. Network failures
 * arrive through onLoadError, the EmptyLayout's retry button repeats the same fetch, and the
 * toolbar's share action reaches the presenter's clickShare via onClick.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.BussinessIncomeOrder;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.ui.mylaunch.details.iview.IBusinessIncomeDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.BusinessIncomeDetailPersenter;
import com.peldadex.manager.ui.mylaunch.details.view.IncomeDetailDuringContentView;
import com.peldadex.manager.widget.EmptyLayout;

public class BusinessIncomeDetailActivity extends BasePagerActivity implements IBusinessIncomeDetailView {

	private BusinessIncomeDetailPersenter mPersenter;

	private ScrollView ll_root;

	private TextView tv_business_income_detail_type_name;
	private TextView tv_business_income_detail_create_time;
	private TextView tv_business_income_detail_shop_name;
	private TextView tv_business_income_detail_order_sn;
	private TextView tv_business_income_detail_date;
	private TextView tv_business_income_detail_total_money;
	private IncomeDetailDuringContentView layout_during_list;
	private EmptyLayout mEmptyLayout;

	/**
	 * Only the expense number and shop id are stored, under the keys that getExpenseNo and
	 * getShopId read back.
	 */
	public static Intent getStartIntent(Context context, String expenseSn, int approveType, String shopId) {
		Intent intent = new Intent(context, BusinessIncomeDetailActivity.class);
		intent.putExtra("expense_sn", expenseSn);
		intent.putExtra("shop_id", shopId);
		return intent;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_business_income_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Passing this as the listener sends the share action into onClick, which handles it under
		// the rl_right id.
		setDefaultToolBar(R.string.business_income_detail_title, R.string.share, this);
		// The left container gets its own listener so that tapping it goes through onBackPressed.
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		ll_root = mFinder.find(R.id.ll_root);

		tv_business_income_detail_type_name = mFinder.find(R.id.tv_business_income_detail_type_name);
		tv_business_income_detail_create_time = mFinder.find(R.id.tv_business_income_detail_create_time);
		tv_business_income_detail_shop_name = mFinder.find(R.id.tv_business_income_detail_shop_name);
		tv_business_income_detail_order_sn = mFinder.find(R.id.tv_business_income_detail_order_sn);
		tv_business_income_detail_date = mFinder.find(R.id.tv_business_income_detail_date);
		tv_business_income_detail_total_money = mFinder.find(R.id.tv_business_income_detail_total_money);
		layout_during_list = mFinder.find(R.id.layout_during_list);

		buildEmptyLayout();
	}

	@Override
	protected void process() {
		mPersenter = new BusinessIncomeDetailPersenter(this);
		// Data is fetched only here, not on resume, so the page does not refresh by itself when
		// the user returns to it.
		mPersenter.getOrderInfoFromServer();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry calls the same fetch as process(), so the error screen can recover without
				// reopening the page.
				mPersenter.getOrderInfoFromServer();
			}
		});
	}

	@Override
	public String getExpenseNo() {
		return getIntent().getStringExtra("expense_sn");
	}

	@Override
	public void setBusinessIncomeOrderInfo(BussinessIncomeOrder orderInfo) {
		// A successful result clears any earlier error before filling the views. A null order is
		// treated as a parse failure: the content is hidden and a parse-error NetWorkError is
		// shown.
		if (orderInfo != null) {
			ll_root.setVisibility(View.VISIBLE);
			mEmptyLayout.hideError();
			fillData(orderInfo);
		} else {
			ll_root.setVisibility(View.GONE);
			mEmptyLayout.showError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	private void fillData(BussinessIncomeOrder orderInfo) {
		tv_business_income_detail_type_name.setText(orderInfo.getTypeModel().getTypeName());
		tv_business_income_detail_create_time.setText(orderInfo.getCreatedAt());
		tv_business_income_detail_shop_name.setText(orderInfo.getShopModel().getName());
		tv_business_income_detail_order_sn.setText(orderInfo.getExpenseSn());
		tv_business_income_detail_date.setText(orderInfo.getDate());
		// The total is shown by plain string concatenation, without number formatting.
		tv_business_income_detail_total_money.setText(orderInfo.getAmountTotal() + "");
		layout_during_list.setDuringList(orderInfo.getDuringList());
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onLoadError(NetWorkError error) {
		ll_root.setVisibility(View.GONE);
		// The message is set before showError so that the layout displays the error's own text.
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for any clicks the base class handles; only the rl_right id is
		// acted on here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_right:
			mPersenter.clickShare();
			break;
		}
	}

}
