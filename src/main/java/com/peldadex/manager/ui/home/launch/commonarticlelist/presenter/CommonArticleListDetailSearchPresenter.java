/*
 * Searches the cached common-list articles as the user types. Each non-empty word starts its own
 * background thread, which posts its matches to the main thread after 10 ms. Results are delivered
 * only if their word is still the latest one searched, so late results from earlier keystrokes are
 * dropped.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.iview.ISearchArticleView;

import java.util.ArrayList;
import java.util.List;

public class CommonArticleListDetailSearchPresenter extends BasePresenter {
	
	private ISearchArticleView iView;
	
	private List<ArticleInfo> searchResultList;
	
	private String latestWord;
	
	public CommonArticleListDetailSearchPresenter(ISearchArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void search(final String word) {
		// latestWord is updated before the empty check, so clearing the input also makes any
		// pending results stale.
		latestWord = word;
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
							// Drops stale results. For example, after typing "a" then "ab", the
							// results for "a" arrive while latestWord is "ab" and are discarded.
							if (word.equals(latestWord)) {
								searchResultList = result;
								iView.searchComplete(result);
							}
						}
					}, 10);
				}
			}).start();
		}
	}
	
	/**
	 * An article matches if its name contains the word, or its simple pinyin starts with the
	 * upper-cased word, or its pinyin starts with the lower-cased word. Matches keep the manager's
	 * order.
	 */
	private List<ArticleInfo> getSearchResultList(String word) {
		List<ArticleInfo> articleInfoList = CommonArticleManager.getInstance().getArticleInfo();
		List<ArticleInfo> result = new ArrayList<ArticleInfo>();
		for (ArticleInfo info : articleInfoList) {
			if (info.getName().contains(word) || info.getSimplePinyin().startsWith(word.toUpperCase()) || info.getPinyin().startsWith(word.toLowerCase())) {
				result.add(info);
			}
		}
		return result;
	}
	
	
}
