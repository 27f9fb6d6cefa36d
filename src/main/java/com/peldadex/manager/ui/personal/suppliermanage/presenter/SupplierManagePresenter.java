/*
 * Loads one shop's suppliers for the management list and routes each tap to either the edit screen
 * or the read-only detail screen. init supplies the shop id. The list response stores the shop
 * model, and that model decides authorisation, both for the view's auth state and for later
 * navigation.
 */
package com.peldadex.manager.ui.personal.suppliermanage.presenter;

import android.content.Intent;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.supplier.SupplierManageResponse;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierDetailActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierEditActivity;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierManageView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class SupplierManagePresenter extends BasePresenter {

	private ISupplierManageView iView;

	private String shopId;
	private Shop shopModel;

	public SupplierManagePresenter(ISupplierManageView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * Without an intent, shopId stays null.
	 */
	public void init(Intent intent) {
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
		}
	}

	public void getSupplierList() {
		new NetRequest<SupplierManageResponse>(0, URLHelper.getSupplierListManageUrl(), 
				Param.getSupplierManageParam(shopId, 0), SupplierManageResponse.class, 
				new NetWorkResponse.Listener<SupplierManageResponse>() {
			
			@Override
			public void onResponse(SupplierManageResponse response) {
				handGetSupplierList(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				iView.onLoadError(error);
			}
		}).execute();
	}

	private void handGetSupplierList(SupplierManageResponse response){
		List<Supplier> supplierList = null;
		SupplierManageResponse.SupplierManageData data = response.getData();
		// The shop model is reset before reading, so a response without data clears any earlier
		// authorisation. For example, a reload returning null data makes isAuth false and renders
		// a null list.
		shopModel = null;
		if(data != null){
			supplierList = data.getList();
			shopModel = data.getShopModel();
		}
		iView.updateAuth(isAuth());
		iView.renderSupplierList(supplierList);
	}

    private boolean isAuth() {
        // No shop model means not authorised.
        return shopModel == null ? false : shopModel.isAuth();
    }

	public void goEditSupplierPage(Supplier supplier) {
		// the supplier with id "0" is only shown, never edited
		if (isAuth() && !StringUtils.isSameString(supplier.getId(), "0")) {
			SupplierEditActivity.launchActivity(activity, shopId, supplier, 2);
		} else {
			SupplierDetailActivity.launchActivity(activity, shopId, supplier);
		}
	}

	public void goCreateSupplierPage() {
		// Opens the edit screen in mode 1 with no supplier, whereas goEditSupplierPage passes mode
		// 2 with the tapped supplier.
		SupplierEditActivity.launchActivity(activity, shopId, null, 1);
	}

}
