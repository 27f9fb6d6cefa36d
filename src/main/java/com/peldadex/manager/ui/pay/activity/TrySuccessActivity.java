/*
 * Shows a result page with a shop name and a message supplied by the caller, without a toolbar.
 * Its single button opens the purchase warning screen for that shop and leaves this page. All
 * content comes from the intent, which initPreProperty reads before initViews puts the values into
 * the text views.
 */
package com.peldadex.manager.ui.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.home.purchasewarning.activity.PurchaseWarningShopMainActivity;
import com.peldadex.manager.utils.AppUtils;

public class TrySuccessActivity extends BasePagerActivity {

	private TextView tv_pay_info;
	private TextView tv_shop_name;
	private Button btn_start_use;

	private String shopId;
	private String shopName;
	private String info;

	/**
	 * 
	 * @param activity
	 * @param shopId
	 * @param shopName
	 * @param info
	 */
	public static final void launchActivity(Activity activity, String shopId, String shopName, String info) {
		Intent intent = new Intent(activity, TrySuccessActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("info", info);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_pay_try;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// A missing extra comes back null, which leaves the matching text view empty.
		shopId = getIntent().getStringExtra("shop_id");
		shopName = getIntent().getStringExtra("shop_name");
		info = getIntent().getStringExtra("info");
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Hides the toolbar created by the base class, so the page has no title bar.
		toolbar.setVisibility(View.GONE);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		tv_pay_info = mFinder.find(R.id.tv_pay_info);
		tv_shop_name = mFinder.find(R.id.tv_shop_name);
		btn_start_use = mFinder.find(R.id.btn_start_use);

		tv_shop_name.setText(shopName);
		tv_pay_info.setText(info);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_start_use.setOnClickListener(this);
	}

	/**
	 * Nothing to load, because everything shown comes from the intent.
	 */
	@Override
	protected void process() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_start_use:
			// Opens the purchase warning screen for the same shop, then leaves this page through
			// onBackPressed so back does not return here.
			PurchaseWarningShopMainActivity.startPage(this, shopId, shopName, true);
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
