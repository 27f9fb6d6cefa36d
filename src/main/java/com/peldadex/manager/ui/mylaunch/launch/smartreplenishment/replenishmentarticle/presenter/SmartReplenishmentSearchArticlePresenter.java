/*
 * Searches the articles held by the shared SmartReplenishmentArticleManager singleton on a
 * background thread and hands results to the view on the main thread, dropping any result whose
 * query is no longer the latest. Comment and cart state live in the ArticleCommentManager and
 * ArticleCart singletons, which this presenter writes to or reads; confirming simply backs out of
 * the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishSearchArticleView;

import java.util.List;

public class SmartReplenishmentSearchArticlePresenter extends BasePresenter {
	private SmartReplenishmentArticleManager articleManager;
	private ISmartReplenishSearchArticleView iView;
	/**
	 * Latest query typed; each finished search is compared against it so only the newest one
	 * reaches the view.
	 */
	private String searchWord = "";
	private List<SmartReplenishmentArticle> searchResultList;

	public SmartReplenishmentSearchArticlePresenter(ISmartReplenishSearchArticleView view) {
		super(view.getCpxActivity());
		iView = view;

		articleManager = SmartReplenishmentArticleManager.getInstance();
	}

	public void search(final String word) {
		searchWord = word;
		// An empty query clears results at once, and any search still running then finds
		// searchWord changed and discards its result.
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<SmartReplenishmentArticle> result = getSearchResultList(word);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							// Example: typing "a" then "ab" starts two threads; if the "a" result
							// arrives after searchWord became "ab", it is dropped, so a slower
							// older search cannot overwrite a newer result.
							if (!word.equals(searchWord)) {
								return;
							}
							searchResultList = result;
							iView.searchComplete(searchResultList);
						}
					}, 10);
				}
			}).start();
		}
	}

	private List<SmartReplenishmentArticle> getSearchResultList(String word) {
		return articleManager.searchArticle(word);
	}

	// =================================================================
	// =================================================================
	// 商品评论
	// =================================================================
	// =================================================================

	public boolean clickCommentConfirm(LaunchArticleInfo article) {
		// Stores the commented article in the shared comment manager; the method always returns
		// true.
		ArticleCommentManager.getInstance().putArticle(article);
		return true;
	}

	// =================================================================
	// =================================================================
	// 完成事件
	// =================================================================
	// =================================================================
	public void clickConfirm() {
		activity.onBackPressed();
	}

	/**
	 * 是否存在输入的商品
	 */
	public boolean hasInputArticle() {
		// True when the shared ArticleCart singleton holds at least one article.
		return ArticleCart.getInstance().getSize() != 0;
	}

	private List<LaunchArticleInfo> getResultArticleInfo() {
		return ArticleCart.getInstance().getAllArticle();
	}

}
