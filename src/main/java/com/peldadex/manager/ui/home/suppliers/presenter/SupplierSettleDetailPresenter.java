/*
 * Fetches one supplier's settlement detail for a shop and hands it to the view. getSupplierInfo
 * sends a request only when a supplier id is set and shows the loading indicator first. Both
 * callbacks hide the indicator. A successful reply goes through handleSupplierInfo, which renders
 * only an OK status with non-null data and otherwise shows the server message. A network failure
 * shows the error message as a toast.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierSettleDetailResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class SupplierSettleDetailPresenter extends BasePresenter {

	private ISupplierSettleDetailView mSupplierDetailView;
	private String mSupplierId;

	/**
	 * The view supplies both the hosting activity for the base presenter and, at request time, the
	 * shop id, which is not stored here.
	 */
	public SupplierSettleDetailPresenter(ISupplierSettleDetailView supplierDetailView, String supplierId) {
		super(supplierDetailView.getCpxActivity());
		mSupplierDetailView = supplierDetailView;
		mSupplierId = supplierId;
	}

	public void getSupplierInfo() {
		// With a null or empty supplier id nothing is sent and no loading indicator appears.
		if (!TextUtils.isEmpty(mSupplierId)) {
			showLoading();
			new NetRequest<SupplierSettleDetailResponse>(0, URLHelper.getSupplierSettleInfoUrl(), Param.getSupplierInfoParam(mSupplierId,
					mSupplierDetailView.getShopId()), SupplierSettleDetailResponse.class, new NetWorkResponse.Listener<SupplierSettleDetailResponse>() {
				@Override
				public void onResponse(SupplierSettleDetailResponse response) {
					// The indicator is hidden before the reply is examined, so it clears even when
					// the status is rejected.
					hideLoading();
					handleSupplierInfo(response);
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					ToastUtils.showShort(activity, error.getMsg());
				}
			}).execute();
		}
	}

	/**
	 * An OK status with null data renders nothing and shows no message.
	 */
	public void handleSupplierInfo(SupplierSettleDetailResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			SupplierSettle data = response.getData();
			if (data != null) {
				mSupplierDetailView.renderSupplierDetail(data);
			}
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}
}
