/*
 * Searches the local article table of the current store for a typed word and toggles results in
 * the shared SelectAddArticleCacheManager. Queries run on a fresh thread, and results are
 * delivered on the main thread. A sequence counter makes sure only the newest search reaches the
 * view.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleSearchView;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SelectAddArticleSearchPresenter extends BasePresenter {

	private ISelectAddArticleSearchView iView;
	private List<ArticleEntity> searchResultList;
	/**
	 * Bumped on every search call, including empty ones, and compared on the main thread before
	 * delivery. Clearing the box therefore also discards a result that is still pending from an
	 * earlier word.
	 */
	private int searchSeq;

	public SelectAddArticleSearchPresenter(ISelectAddArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * A null or empty word reports null right away and runs no query. Otherwise the query runs on
	 * a new thread and the result is posted 10 ms later. The posted runnable reports the list from
	 * this call, and only if no later search has started since.
	 */
	public void search(final String word) {
		final int seq = ++searchSeq;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {// 避免阻塞UI线程
						@Override
						public void run() {
							final List<ArticleEntity> result = getSearchResultList(word);

							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

								@Override
								public void run() {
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

	/**
	 * Runs on the worker thread, and the query is limited to the view's store id.
	 */
	private List<ArticleEntity> getSearchResultList(final String word) {
		List<ArticleEntity> searchList = new ArrayList<ArticleEntity>();
		searchList = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		return searchList;
	}

	/**
	 * Ids marked as excluded in the cache are ignored. Otherwise a click toggles the article: the
	 * first click adds it and a second click removes it.
	 */
	public void onClickItem(ArticleEntity info) {
		SelectAddArticleCacheManager cacheManager = SelectAddArticleCacheManager.getInstance();
		if (!cacheManager.hasExclude(info.getId())) {
			if (cacheManager.hasArticle(info.getId())) {
				removeArticleFromCacheList(info);
			} else {
				addArticle2CacheList(info);
			}
		}
	}

	/**
	 * The entity is converted to LaunchArticleInfo, the type the select-article presenter
	 * serialises on completion. The adapter is refreshed so the row's selected state redraws.
	 */
	private void addArticle2CacheList(ArticleEntity info) {
		// 添加进缓存管理器
		SelectAddArticleCacheManager.getInstance().addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(info));
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromCacheList(ArticleEntity info) {
		SelectAddArticleCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}

}
