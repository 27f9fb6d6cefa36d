/*
 * Loads the cached articles that belong to one category for a fragment. The lookup runs on the
 * application executor and the result goes back to the main thread. onDestroy drops the view
 * reference, so a delivery still pending after that does nothing.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IMultipleShopCategoryArticleFragmentView;

import java.util.List;

public class MultipleShopCategoryArticleFragmentPresenter extends BasePresenter {

	private IMultipleShopCategoryArticleFragmentView iView;

	private List<PurchaseAmountArticleInfo> amountArticleInfos;

	public MultipleShopCategoryArticleFragmentPresenter(IMultipleShopCategoryArticleFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * The fragment's category id and name are read on the worker thread. loadComplete and
	 * hideLoading run on the main looper 300 ms after the lookup finishes.
	 */
	public void loadInfoFromCache() {
		showLoading();
		// Captured locally so the worker thread keeps a usable view even if onDestroy nulls the
		// field meanwhile.
		final IMultipleShopCategoryArticleFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				String categoryId = view.getArticleTypeId();
				amountArticleInfos = PurchaseAmountArticleManager.getInstance().findArticlesByCategoryName(categoryId, view.getArticleTypeName());
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						// Re-checks the field, not the captured copy, so a fragment destroyed
						// during the delay receives nothing. hideLoading still runs either way.
						if (iView != null) {
							iView.loadComplete(amountArticleInfos);

						}
						hideLoading();
					}
				}, 300);
			}
		});
	}

	/**
	 * Empties and drops the loaded list and releases the view, so the delayed callback skips
	 * loadComplete.
	 */
	public void onDestroy() {
		if (amountArticleInfos != null) {
			amountArticleInfos.clear();
			amountArticleInfos = null;
		}
		iView = null;
	}
}
