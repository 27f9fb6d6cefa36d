/*
 * Filters supplier settlements by keyword through the SupplierManager singleton and passes the
 * matches to the view, with a flag that is true only for a non-empty key.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleSearchView;

import java.util.List;

public class SupplierSettleSearchPresenter extends BasePresenter {

	private ISupplierSettleSearchView view;
	private List<SupplierSettle> settles;

	public SupplierSettleSearchPresenter(ISupplierSettleSearchView articleSearchView) {
		super(articleSearchView.getCpxActivity());
		this.view = articleSearchView;
	}

	public void searchSupplier(String key) {
		// Each call replaces the stored list with the newest result.
		settles = SupplierManager.getInstance().searchSupplierSettles(key);
		view.renderSupplierSettleList(settles, !TextUtils.isEmpty(key));
	}
}
