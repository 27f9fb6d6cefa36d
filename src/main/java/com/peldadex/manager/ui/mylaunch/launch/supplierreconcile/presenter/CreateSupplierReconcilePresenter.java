/*
 * Drives the screen where a user picks a shop and then a supplier before opening the
 * reconciliation list for that pair. Pickers open through selectStore and selectSupplier, and
 * their results come back through onSelectShop and onSelectSupplier. The flag isStartPage lets
 * only one picker open until onResume clears it. A supplier can be picked only after a shop, and
 * changing the shop clears the supplier.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.presenter;

import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.activity.SupplierReconcileActivity;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview.ICreateSupplierReconcileView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectShopActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierSelectActivity;
import com.peldadex.manager.utils.ToastUtils;

public class CreateSupplierReconcilePresenter extends BasePresenter {

	private ICreateSupplierReconcileView iView;
	/**
	 * Set when a picker is launched and cleared in onResume, so repeated taps before the screen
	 * returns open only one picker.
	 */
	private boolean isStartPage = false;

	private Shop selectShop;
	private Supplier selectSupplier;

	public CreateSupplierReconcilePresenter(ICreateSupplierReconcileView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * isSelectedShop shows its own toast when no shop is chosen, so only the missing-supplier case
	 * needs a message here.
	 */
	public void startReconcile() {
		if (isSelectedShop()) {
			if (selectSupplier == null) {
				ToastUtils.showShort(activity, "请选择供应商");
				return;
			}

			SupplierReconcileActivity.launchActivity(activity, selectShop.getId(), selectSupplier);
		}
	}

	/**
	 * True as soon as either a shop or a supplier has been picked.
	 */
	public boolean isEdited() {
		if (selectShop != null || selectSupplier != null) {
			return true;
		}

		return false;
	}

	/**
	 * 点击门店事件
	 */
	public void selectStore() {
		if (!isStartPage) {
			isStartPage = true;

			Intent intent = new Intent(activity, SelectShopActivity.class);
			// The current shop id, or an empty string when none is chosen, is passed so the picker
			// can mark the current choice.
			intent.putExtra("selectedStoreId", selectShop == null ? "" : selectShop.getId());
			intent.putExtra("approveType", iView.getApproveType());
			startActivityForResult(activity, intent, 1);
		}
	}

	/**
	 * 点击供应商事件
	 */
	public void selectSupplier() {
		// The supplier list depends on a shop id, so the picker stays closed and a toast is shown
		// until a shop is chosen.
		if (!isSelectedShop()) {
			return;
		}

		if (!isStartPage) {
			isStartPage = true;

			SupplierSelectActivity.launchActivityForResult(activity, selectShop == null ? "" : selectShop.getId(), selectSupplier == null ? "" : selectSupplier.getId(), 2, 1);
		}
	}

	/**
	 * 选择了门店
	 *
	 * @param shop
	 */
	public void onSelectShop(Shop shop) {
		// Choosing the same shop again (ids compared ignoring case) keeps the supplier. Any other
		// shop clears the supplier, so the supplier view is redrawn empty.
		if (selectShop != null && shop.getId().equalsIgnoreCase(selectShop.getId())) {
			return;
		}

		selectShop = shop;
		onShopChanged();
		iView.setShopView(selectShop);
		iView.setSupplierView(selectSupplier);
	}

	/**
	 * 选择了供应商
	 *
	 * @param supplier
	 */
	public void onSelectSupplier(Supplier supplier) {
		selectSupplier = supplier;
		iView.setSupplierView(selectSupplier);
	}

	private void onShopChanged() {
		selectSupplier = null;
	}

	/**
	 * 必须先选择门店
	 *
	 * @return
	 */
	public boolean isSelectedShop() {
		if (selectShop == null) {
			ToastUtils.showShort(activity, R.string.create_articles_select_article_store_null);
			return false;
		}

		return true;
	}

	public void onResume() {
		isStartPage = false;
	}
}
