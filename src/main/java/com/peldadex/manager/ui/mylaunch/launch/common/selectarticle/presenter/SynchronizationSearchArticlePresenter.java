/*
 * Searches a store's synchronized articles on a worker thread, converts the matches to
 * LaunchArticleInfo and hands them to the view on the main looper. It also forwards comment
 * confirmations to ArticleCommentManager. A result is delivered only while its word is still the
 * latest one passed to search.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SynchronizationArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSearchArticleView;

import java.util.List;

public class SynchronizationSearchArticlePresenter extends BasePresenter {

	private String searchWord = "";

	private List<LaunchArticleInfo> searchResultList;

	private ISynchronizationSearchArticleView iView;

	private SynchronizationArticleManager articleManager = SynchronizationArticleManager.getInstance();

	public SynchronizationSearchArticlePresenter(ISynchronizationSearchArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(String word) {
		// Recorded before the worker starts, so a finished query can tell whether the user typed
		// something else meanwhile. An empty word also makes any running query stale.
		searchWord = word;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					final List<LaunchArticleInfo> result = getSearchResultList(word);

					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Staleness is judged by text, not by call order: searching "ab", then
							// "abc", then "ab" again lets both "ab" queries deliver.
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

	private List<LaunchArticleInfo> getSearchResultList(String word) {
		List<SynchronizationArticleEntity> list = articleManager.searchArticles(word, iView.getStoreId());
		return EntityTransformUtil.synchronizationArticleEntity2LaunchArticleInfo(list);
	}

	public boolean clickCommentConfirm(LaunchArticleInfo article) {
		ArticleCommentManager.getInstance().putArticle(article);
		// Always reports the click as handled.
		return true;
	}

	public void clickConfirm() {
		activity.onBackPressed();
	}

}
