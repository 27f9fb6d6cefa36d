/*
 * Searches articles by keyword for the current store on a background thread and delivers only the
 * newest search's results to the view on the main thread. Tapping a result toggles it in the
 * shared AddInventoryArticleCacheManager selection, but only when the cache allows that article.
 * The adapter is refreshed after each toggle.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleSearchView;

import java.util.ArrayList;
import java.util.List;

public class AddInventoryArticleSearchPresenter extends BasePresenter {

	private IAddInventoryArticleSearchView iView;
	private List<ArticleEntity> searchResultList;
	/**
	 * Counts searches; each search captures its number so that older results can be recognised and
	 * dropped.
	 */
	private int searchSeq;

	public AddInventoryArticleSearchPresenter(IAddInventoryArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(final String word) {
		// The counter is bumped before the empty check, so clearing the box also invalidates any
		// search still running.
		final int seq = ++searchSeq;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<ArticleEntity> result = getSearchResultList(word);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
							// Example: typing "a" and then "ab" gives seq 1 and 2; if the "a"
							// search returns last, 1 != 2 and its results are discarded.
							if (seq != searchSeq) {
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

	private List<ArticleEntity> getSearchResultList(String word) {
		List<ArticleEntity> articleEntities = new ArrayList<ArticleEntity>();
		articleEntities = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		return articleEntities;
	}

	public void onClickItem(ArticleEntity info) {
		// If the cache refuses an article, the tap is ignored and the selection stays unchanged.
		if(AddInventoryArticleCacheManager.getInstance().canSelect(info.getId())){
			if (AddInventoryArticleCacheManager.getInstance().hasArticle(info.getId())) {
				removeArticleFromList(info);
			} else {
				addArticle2List(info);
			}
		}
	}
	
	private void addArticle2List(ArticleEntity info) {
		AddInventoryArticleCacheManager.getInstance().addArticle(info);
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromList(ArticleEntity info) {
		AddInventoryArticleCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}
}
