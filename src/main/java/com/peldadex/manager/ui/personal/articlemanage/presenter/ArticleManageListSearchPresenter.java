/*
 * Searches the locally stored articles of one store by keyword and opens the editor for a chosen
 * result. search runs the lookup on a new thread and posts the result to the main looper. There,
 * the searchSeq counter decides whether the result is still current. searchResultList keeps the
 * last delivered result.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.PersonalArticleManager;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageSearchView;
import com.peldadex.manager.ui.personal.articlemanage.ui.EditArticleInfoActivity;

import java.util.List;

public class ArticleManageListSearchPresenter extends BasePresenter {

	private List<PersonalArticleEntity> searchResultList;
	private int searchSeq;
	private PersonalArticleManager articleManager = PersonalArticleManager
			.getInstance();
	private IArticleManageSearchView iView;

	public ArticleManageListSearchPresenter(IArticleManageSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}


	public void search(final String word) {
		// The counter is incremented before the empty check, so clearing the text also outdates
		// every search still running. For example, "a" gets seq 1 and "ab" gets seq 2; when the
		// result for seq 1 arrives, searchSeq is 2 and that result is dropped.
		final int seq = ++searchSeq;

		if (TextUtils.isEmpty(word)) {
			// Empty input clears the result on the view without querying.
			iView.searchComplete(null);
			return;
		}

		// Each search starts its own thread. The posted callback stores and delivers its
		// result only if no newer search has started since.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<PersonalArticleEntity> result = getSearchResultList(word);
				new Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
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

	private List<PersonalArticleEntity> getSearchResultList(String word) {
		return articleManager.searchArticles(word,
				iView.getStoreId());
	}

	public void onClickItem(PersonalArticleEntity info) {
		ArticleInfo info1 = JSONObject.parseObject(
				JSONObject.toJSONString(info), ArticleInfo.class);

		String parentId = iView.getShop().getParentId();
		String id = parentId == null ? "" : parentId;
		// Inserting is allowed unless the parent id is "0" or "-3", with a null parent id treated
		// as "".
		boolean hasInsertArticle = !id.equalsIgnoreCase("0")
				&& !id.equalsIgnoreCase("-3");
		EditArticleInfoActivity.startPage(activity, info.getId(),
				iView.getStoreId(), iView.hasPermission(), hasInsertArticle);
	}
}
