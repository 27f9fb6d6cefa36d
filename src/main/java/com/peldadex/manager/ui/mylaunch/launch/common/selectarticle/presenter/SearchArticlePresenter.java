/*
 * Searches articles for the current store using the article manager that matches the view's
 * approve type. Results are converted to LaunchArticleInfo, each is given its last-used unit, and
 * the list goes to the view on the main thread. Results whose word no longer matches the latest
 * search are discarded. Confirming just leaves the screen, and comment edits go to
 * ArticleCommentManager.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.manager.AbstractArticleManager;
import com.peldadex.manager.storage.manager.LaunchArticleManagerUtil;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.LastUseArticleUnitCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISearchArticleView;

import java.util.List;

public class SearchArticlePresenter extends BasePresenter {

	private ISearchArticleView iView;
	private List<LaunchArticleInfo> searchResultList;
	/**
	 * Holds the latest searched word, which the staleness check compares against.
	 */
	private String searchWord = "";
	private AbstractArticleManager articleManager;

	public SearchArticlePresenter(ISearchArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// The manager is chosen once here, so the approve type must be known when the presenter is
		// built.
		articleManager = LaunchArticleManagerUtil.getArticleManager(iView.getApproveType());
	}

	public void search(final String word) {
		this.searchWord = word;
		if (TextUtils.isEmpty(word)) {
			// An empty word clears the results at once, and because searchWord is updated first,
			// any search still running is ignored.
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The result is the list returned with the last-used unit info applied.
					final List<LaunchArticleInfo> result = LastUseArticleUnitCacheManager.getInstance().setLastUseInfo2ArticleInfo(getSearchResultList(word));
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							// A result for a word that is no longer the last one searched is dropped.
							if (word.equals(searchWord)) {
								// Matching is by word, so a slower earlier search for the same
								// word is also accepted.
								searchResultList = result;
								iView.searchComplete(result);
							}
						}
					}, 10);
				}
			}).start();
		}
	}

	private List<LaunchArticleInfo> getSearchResultList(String word) {
		List<ArticleEntity> articleEntities = articleManager.searchArticles(word, iView.getStoreId());
		return EntityTransformUtil.articleEntity2LaunchArticleInfo(articleEntities);
	}

	public boolean clickCommentConfirm(LaunchArticleInfo info) {
		ArticleCommentManager.getInstance().putArticle(info);
		return true;
	}

	public void clickConfirm() {
		activity.onBackPressed();
	}

	public boolean hasInputArticle() {
		return ArticleCart.getInstance().getSize() != 0;
	}

	private List<LaunchArticleInfo> getResultArticleInfo() {
		return ArticleCart.getInstance().getAllArticle();
	}
}
