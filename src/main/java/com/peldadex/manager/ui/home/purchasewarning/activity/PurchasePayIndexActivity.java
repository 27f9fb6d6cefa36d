/*
 * Screen offering two actions for the shop it was started with, one button calling the presenter's
 * tryUse and the other openMember. The shop arrives as a parcelable under the "shop" key, is read
 * in initPreProperty and is handed to the presenter built in process. The screen closes itself
 * when a member event of type 2 is delivered.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchasePayIndexPresenter;
import com.peldadex.manager.utils.AppUtils;

public class PurchasePayIndexActivity extends BasePagerActivity implements IBaseView {

	private Button btn_try;
	private Button btn_open;
	
	private PurchasePayIndexPresenter mPresenter;
	private Shop mShop;
	
	/**
	 * The key "shop" must match the one read in initPreProperty.
	 */
	public static void startPage(Activity from, Shop shop) {
		Intent i = new Intent(from, PurchasePayIndexActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("shop", shop);
		i.putExtras(bundle);
		AppUtils.startActivity(from, i);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_purchase_pay_index;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.store_module_purchase_warning ,-1,null);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getIntent().getExtras();
		// With no extras mShop stays null, and the presenter is then built with null.
		if(bundle != null) {
			mShop = bundle.getParcelable("shop");
		}
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		btn_try = mFinder.find(R.id.btn_try);
		btn_open = mFinder.find(R.id.btn_open);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_try.setOnClickListener(this);
		btn_open.setOnClickListener(this);
	}
	
	@Override
	protected void process() {
		// The presenter receives whatever mShop holds here, so the shop must already have been
		// read from the intent.
		mPresenter = new PurchasePayIndexPresenter(this, mShop);
	}
	
	@Override
	public void onClick(View v) {
		// The base handling runs first; the two buttons are then told apart by view id, and other
		// ids do nothing more.
		super.onClick(v);
		if(v.getId() == R.id.btn_try) {
			mPresenter.tryUse();
		}else if(v.getId() == R.id.btn_open) {
			mPresenter.openMember();
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	/**
	 * Named for the event bus main-thread delivery; null events and any type other than 2 are
	 * ignored.
	 */
	public void onEventMainThread(MemberEvent event) {
		if(event != null) {
			switch (event.getEventType()) {
			case 2:
				finish();
				break;
				
			default:
				break;
			}
		}
	}
}
