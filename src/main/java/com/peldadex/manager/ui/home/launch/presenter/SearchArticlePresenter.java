/*
 * Searches stored articles for the view's store on a background thread and delivers a result to
 * the view on the main thread only if no newer search started meanwhile.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.db.dao.ArticleDAO;
import com.peldadex.manager.ui.home.launch.iview.ISearchArticleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索物品界面presenter
 *
 */
public class SearchArticlePresenter extends BasePresenter {

	private ISearchArticleView iView;
	private List<ArticleInfo> searchResultList;
	/**
	 * Raised on every search call; a finished search shows its result only if the value still
	 * matches its own number.
	 */
	private int searchSeq;

	public SearchArticlePresenter(ISearchArticleView iView) {
		super(iView.getCpxActivity());

		this.iView = iView;
	}

	/**
	 * 查询物品
	 */
	public void search(final String word) {
		// An empty word also raises the counter, so clearing the box discards any search still
		// running. For example, call 1 with "ab" and then call 2 with "" means call 1's result is
		// dropped, because 1 != 2.
		final int seq = ++searchSeq;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					final List<ArticleInfo> result = getSearchResultList(word);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

						@Override
						public void run() {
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

	private List<ArticleInfo> getSearchResultList(String word) {
		List<ArticleInfo> list = new ArrayList<ArticleInfo>();
		list = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		return list;
	}
}
