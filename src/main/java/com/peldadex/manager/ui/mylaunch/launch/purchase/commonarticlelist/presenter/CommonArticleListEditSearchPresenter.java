/*
 * Searches the store's local articles for a word on a new thread and posts the result to the view
 * on the main thread. A sequence counter drops any result that a newer search has overtaken.
 * Tapping a result toggles it in the shared CommonArticleEditCacheManager and redraws the adapter,
 * the same way the list fragment's presenter does.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleSearchView;

import java.util.ArrayList;
import java.util.List;

public class CommonArticleListEditSearchPresenter extends BasePresenter {


	private List<ArticleEntity> searchResultList;

	/**
	 * Increased on each search call and compared again in the result callback. If "a" (seq 1)
	 * finishes after "ab" (seq 2), 1 != 2, so the older result is discarded.
	 */
	private int searchSeq;

	private ICommonArticleSearchView iView;

	public CommonArticleListEditSearchPresenter(ICommonArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}


	public void search(final String word) {
		final int seq = ++searchSeq;
		// An empty word clears the view with null right away. Because the counter was already
		// increased, any search still in flight is also discarded.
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
							// Only the latest search both updates searchResultList and reaches the
							// view.
							if (seq == searchSeq) {
								searchResultList = result;
								iView.searchComplete(result);
							}
						}
					}, 10);

				}
			}).start();
		}
	}

	private List<ArticleEntity> getSearchResultList(String word) {
		List<ArticleEntity> list = new ArrayList<>();
		// The DAO result replaces the empty list, filtered by the view's store id.
		list = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		return list;
	}


	/**
	 * Toggles by id against the edit cache: an article already present is removed, otherwise it is
	 * added, and either branch redraws the adapter.
	 */
	public void onClickItem(ArticleEntity info) {
		if (CommonArticleEditCacheManager.getInstance().hasArticle(info.getId())) {
			removeArticleFromCommonList(info);
			umengClickRemoveArticle();
		} else {
			addArticle2CommonList(info);
			umengClickAddArticle();
		}
	}

	private void umengClickAddArticle() {
		switch (iView.getApproveType()) {
			default:
				break;
		}
	}

	private void umengClickRemoveArticle() {
		switch (iView.getApproveType()) {
			default:
				break;
		}
	}

	private void addArticle2CommonList(ArticleEntity info) {
		CommonArticleEditCacheManager.getInstance().addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(info));
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromCommonList(ArticleEntity info) {
		CommonArticleEditCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}
}
