/*
 * Runs a keyword search over the articles already held by PurchaseAmountArticleManager and passes
 * the matches to the view, with no network call.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.iview.IArticleSearchView;

import java.util.List;

public class ArticleSearchPresenter extends BasePresenter {

	private IArticleSearchView view;
	private List<PurchaseAmountArticleInfo> articleInfos;

	public ArticleSearchPresenter(IArticleSearchView articleSearchView) {
		super(articleSearchView.getCpxActivity());
		this.view = articleSearchView;
	}

	/**
	 * The second argument is false for a null or empty key, so the view can tell an empty query
	 * apart from a real search; the result is also kept in articleInfos.
	 */
	public void searchSupplier(String key) {
		articleInfos = PurchaseAmountArticleManager.getInstance().searchArticles(key);
		view.renderArticleList(articleInfos, !TextUtils.isEmpty(key));
	}
}
