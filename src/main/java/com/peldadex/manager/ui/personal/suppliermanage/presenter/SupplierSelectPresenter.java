/*
 * Loads a shop's suppliers for a picker and marks the supplier whose id came in the intent as
 * chosen, which the select adapter shows as a check mark. init reads the shop id, the preselected
 * supplier id and a mode. The mode chooses between the management list URL and the reconcile list
 * URL, while the list parameter is the same for both. The response's shop model is used only to
 * set the view's auth state.
 */
package com.peldadex.manager.ui.personal.suppliermanage.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.supplier.SupplierManageResponse;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierEditActivity;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierSelectView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class SupplierSelectPresenter extends BasePresenter {

	private ISupplierSelectView iView;

	private String shopId;
	private String selectSupplierId;
	/**
	 * init keeps TYPE_DEFAULT when the intent lacks the extra. Any value other than
	 * TYPE_SUPPLIER_RECONCILE uses the management URL.
	 */
	private int type = TYPE_DEFAULT;

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_SUPPLIER_RECONCILE = 1;

	public SupplierSelectPresenter(ISupplierSelectView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void init(Intent intent) {
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			selectSupplierId = intent.getStringExtra("supplier_id");
			type = intent.getIntExtra("type", TYPE_DEFAULT);
		}
	}

	public void getSupplierList() {
		String url = URLHelper.getSupplierListManageUrl();
		if (type == TYPE_SUPPLIER_RECONCILE) {
			url = URLHelper.getSupplierListForReconcileUrl();
		}
		new NetRequest<SupplierManageResponse>(0, url, Param.getSupplierManageParam(shopId,
				1), SupplierManageResponse.class,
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

	private void handGetSupplierList(SupplierManageResponse response) {
		List<Supplier> supplierList = null;
		Shop shop = null;
		SupplierManageResponse.SupplierManageData data = response.getData();
		if (data != null) {
			supplierList = data.getList();
			shop = data.getShopModel();
		}
		// Every supplier's chosen flag is written, not only the match's. With no preselected id,
		// nothing is chosen. For example, with preselected id "7" and suppliers "3" and "7", only
		// "7" ends up chosen.
		if (!CommonUtils.isEmpty(supplierList)) {
			for (Supplier chooseSupplier : supplierList) {
				if (!TextUtils.isEmpty(selectSupplierId) && selectSupplierId.equals(chooseSupplier.getId())) {
					chooseSupplier.setChose(true);
				} else {
					chooseSupplier.setChose(false);
				}
			}
		}
		// A response without a shop model leaves auth false.
		boolean isAuth = false;
		if (shop != null) {
			isAuth = shop.isAuth();
		}
		iView.updateAuth(isAuth);
		iView.renderSupplierList(supplierList);
	}

	public void goCreateSupplierPage() {
		SupplierEditActivity.launchActivity(activity, shopId, null, 1);
	}

}
