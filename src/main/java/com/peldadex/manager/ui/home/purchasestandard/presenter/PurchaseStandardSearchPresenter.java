/*
 * Searches a store's articles in local storage on a new thread and posts the result to the main
 * thread. Each call records the latest word in searchWord, and a result is delivered only if its
 * word still matches, so late answers to older queries are dropped. An empty word clears the
 * results at once by calling searchComplete with null, without starting a thread.
 */
package com.peldadex.manager.ui.home.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardSearchView;

import java.util.List;

public class PurchaseStandardSearchPresenter extends BasePresenter {
	private IPurchaseStandardSearchView iView;
	private String searchWord = "";
	private List<PurchaseStandardArticle> searchResultList;

	public PurchaseStandardSearchPresenter(IPurchaseStandardSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(final String word) {
		searchWord = word;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<PurchaseStandardArticle> result = getSearchResultList(word);
					// 在UI线程回调搜索结果
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							// Example: typing "mi" then "mil" starts two searches; if "mi"
							// finishes last, searchWord is "mil" and that older list is discarded.
							if (TextUtils.equals(word, searchWord)) {
								searchResultList = result;
								iView.searchComplete(result);
							}
						}
					}, 10);
				}
			}).start();

		}
	}

	private List<PurchaseStandardArticle> getSearchResultList(String word) {
		// Runs on the search thread and reads the store id from the view at that moment.
		return PurchaseStandardArticleManager.getInstance().searchArticles(iView.getStoreId(), word);
	}
}
