/*
 * Shows the currently selected store and links to the per-store screens: stock list, purchase
 * price list, approval cost and supplier list. process() reads the saved store JSON from
 * NotifySetting into mStore, then setStoreInfo shows either the store details or a choose-store
 * tip. Tapping the store header opens SelectStoreActivity with request code 1. onActivityResult
 * saves the picked store and makes it the new mStore. Each other row passes mStore's id as
 * "store_id", but only after validateStore finds a store is set.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.configure.NotifySetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.price.activity.ArticlePurchasePriceListActivity;
import com.peldadex.manager.ui.home.statistic.activity.ApproveCostActivity;
import com.peldadex.manager.ui.home.stock.activity.ArticleStockListActivity;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierListActivity;
import com.peldadex.manager.utils.ViewUtils;

public class StoreStatisticsActivity extends BasePagerActivity {
	private Store mStore;

	private View rl_store_info;
	private TextView tv_store_name;
	private TextView tv_store_address;
	private View rl_depository_info;
	private View rl_stock;
	private View rl_approve;
	private View rl_supplier_info;
	private RelativeLayout rl_store_detail;
	private TextView tv_chose_store_tip;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(R.string.store_statistics, -1, null);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_store_statistics;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		rl_store_info = mFinder.find(R.id.layout_store_info);
		tv_store_name = mFinder.find(R.id.tv_store_name);
		tv_store_address = mFinder.find(R.id.tv_store_address);
		rl_depository_info = mFinder.find(R.id.rl_depository_info);
		rl_stock = mFinder.find(R.id.rl_stock);
		rl_approve = mFinder.find(R.id.rl_approve);
		rl_supplier_info = mFinder.find(R.id.rl_supplier_info);

		rl_store_detail = (RelativeLayout) mFinder.find(R.id.rl_store_detail);
		tv_chose_store_tip = (TextView) mFinder.find(R.id.tv_chose_store_tip);
	}

	@Override
	protected void setViewListener() {
		rl_store_info.setOnClickListener(this);
		rl_depository_info.setOnClickListener(this);
		rl_stock.setOnClickListener(this);
		rl_approve.setOnClickListener(this);
		rl_supplier_info.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The saved selection is a JSON string. When it is empty, mStore keeps its current value,
		// which is null on a fresh activity, so the page shows the choose-store tip.
		String store = NotifySetting.getSelectStore(this);
		if (!TextUtils.isEmpty(store)) {
			mStore = JSONObject.parseObject(store, Store.class);
		}

		setStoreInfo();

	}

	/**
	 * Exactly one of the detail block and the choose-store tip is visible after this call. Name
	 * and address are filled only when a store is set.
	 */
	private void setStoreInfo() {
		if (mStore != null) {
			ViewUtils.showView(rl_store_detail);
			ViewUtils.hideView(tv_chose_store_tip);

			tv_store_name.setText(mStore.getName());
			tv_store_address.setText(mStore.getAddress());
		} else {
			ViewUtils.hideView(rl_store_detail);
			ViewUtils.showView(tv_chose_store_tip);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
			case R.id.layout_store_info:
				// 跳转到选择门店
				intent = new Intent(this, SelectStoreActivity.class);
				intent.putExtra("type", 1);
				// With no store chosen an empty string is sent, so the picker always receives a
				// value under selectedStoreId.
				intent.putExtra("selectedStoreId", mStore == null ? "" : mStore.getId());
				// Request code 1 is the case onActivityResult handles to take in the picked store.
				startActivityForResult(intent, 1);
				break;
			case R.id.rl_depository_info:
				if (validateStore()) {
					// 仓库信息
					Intent intent1 = new Intent(this, ArticleStockListActivity.class);
					intent1.putExtra("store_id", mStore.getId());
					startActivity(intent1);
				}
				break;
			case R.id.rl_stock:
				if (validateStore()) {
					// 库存成本
					Intent intent2 = new Intent(this, ArticlePurchasePriceListActivity.class);
					intent2.putExtra("store_id", mStore.getId());
					startActivity(intent2);
				}
				break;
			case R.id.rl_approve:
				if (validateStore()) {
					// The analytics event is recorded only after the store check passes, so taps
					// made with no store chosen are not counted.
					StatisticUtils.onEvent(this, "C001_011");
					// 审批的成本
					Intent intent3 = new Intent(this, ApproveCostActivity.class);
					intent3.putExtra("store_id", mStore.getId());
					startActivity(this, intent3);
				}
				break;
			case R.id.rl_supplier_info:
				if (validateStore()) {
					// 供货商信息
					Intent intent4 = new Intent(this, SupplierListActivity.class);
					intent4.putExtra("store_id", mStore.getId());
					startActivity(this, intent4);
				}
				break;
		}
	}

	/**
	 * When mStore is null this shows the chose_store_tip toast and returns false. Every caller
	 * then skips navigation, so mStore.getId() is never reached without a store.
	 */
	private boolean validateStore() {
		boolean isValidported = true;

		if (mStore == null) {
			toast(R.string.chose_store_tip);
			isValidported = false;
		}

		return isValidported;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves both mStore and the saved selection unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					// The picker returns the chosen store as JSON under the "result" extra.
					Store store = JSONObject.parseObject(data.getStringExtra("result"), Store.class);
					// 持久化选择的门店，只需要存储，自己用的字段
					NotifySetting.setSelectStore(this, store.getStoreSimpleInfoJson());
					// For this session mStore holds the fully parsed store. A later process() call
					// rebuilds it from the reduced JSON saved just above.
					mStore = store;
					setStoreInfo();
					break;
			}
		}
	}
}
