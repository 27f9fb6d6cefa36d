/*
 * Payment-success screen for either opening a membership or recharging, showing the payment info
 * and the shops it applies to. launchActivity packs a PayResult and a type into the Intent.
 * initPreProperty reads them back, initViews picks the texts by type, and process fills the shop
 * list. As an IPayResultView the screen can also take a fresh result through renderPayResult, or
 * an error through onLoadError, which hides the content.
 */
package com.peldadex.manager.ui.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.pay.PayResult;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.pay.adapter.PayShopAdapter;
import com.peldadex.manager.ui.pay.iview.IPayResultView;
import com.peldadex.manager.ui.pay.presenter.PayResultPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

public class PaySuccessActivity extends BasePagerActivity implements IPayResultView{

	private TextView tv_pay_info;  //支付信息文本
	private TextView tv_success;   //成功文本
	private TextView tv_shop_label;//开通门店文本
	private Button btn_start_use;  //立即使用按钮
	private ScrollView sv;
	private ListView listview_shops;
	private PayShopAdapter mAdapter;
	private EmptyLayout mEmptyLayout;
	private PayResultPresenter mPresenter;
	private PayResult payResult;
	private int mType;//2--充值    1--开通
	
	/**
	 * The PayResult travels as a Serializable extra under pay_result and the type under type.
	 * These keys must match the ones read in initPreProperty.
	 */
	public static final void launchActivity(Activity activity,PayResult payResult,int type) {
		Intent intent = new Intent(activity, PaySuccessActivity.class);
		intent.putExtra("pay_result", payResult);
		intent.putExtra("type", type);
		AppUtils.startActivity(activity, intent);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_pay_success;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		payResult = (PayResult) getIntent().getSerializableExtra("pay_result");
		// A missing type extra defaults to 2, which selects the recharge texts.
		mType = getIntent().getIntExtra("type", 2);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		tv_pay_info = (TextView) mFinder.find(R.id.tv_pay_info);
		tv_success = (TextView) mFinder.find(R.id.tv_success);
		tv_shop_label = (TextView) mFinder.find(R.id.tv_shop_label);
		btn_start_use = (Button) mFinder.find(R.id.btn_start_use);
		sv = (ScrollView) mFinder.find(R.id.sv);
		listview_shops = (ListView) mFinder.find(R.id.listview_shops);
		mAdapter = new PayShopAdapter(this);
		listview_shops.setAdapter(mAdapter);
		
		// Only type 1 selects the opening texts; every other value, including the default 2, shows
		// the recharge texts.
		if (mType == 1) {
			tv_success.setText(R.string.member_open_success);
			tv_shop_label.setText(R.string.member_open_shop);
		}else {
			tv_success.setText(R.string.member_recharge_success);
			tv_shop_label.setText(R.string.member_recharge_shop);
		}
		
		tv_pay_info.setText(payResult.getInfo());
		sv.smoothScrollTo(0, 0);
	}
	
	protected void buildEmptyLayout() {
		// The empty layout is tied to the scroll view, and its retry button asks the presenter for
		// the pay result again.
		mEmptyLayout = new EmptyLayout(this, sv);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.getPayResult();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_start_use.setOnClickListener(this);
	}

	@Override
	protected void process() {
		if (payResult != null) {
			// The shop list is filled only when a result was passed in the Intent.
			mAdapter.setDatas(payResult.getShopList());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_start_use) {
			onBackPressed();
		}
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoading() {
		
	}

	@Override
	public void onLoadFinished() {
		
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void renderPayResult(PayResult result) {
		// showError may have hidden the content, so it is shown again before the new info is set.
		ViewUtils.showView(sv);
		tv_pay_info.setText(result.getInfo());
	}
	
	public void showError(NetWorkError msg) {
		ViewUtils.hideView(sv);
		// Without an empty layout the error is reported as a toast, and the content stays hidden.
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this,msg.getMsg());
		}
	}
}
