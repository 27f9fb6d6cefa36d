/*
 * Searches a store's articles on a worker thread and toggles the clicked article in the shared
 * SelectStoreTransferArticleCacheManager selection. search gives each query a sequence number, and
 * a result reaches the view on the main looper only if no newer query started in the meantime.
 * onClickItem adds an unselected article and removes a selected one at once, but asks for
 * confirmation first when the article is also marked as launched; it then refreshes the view's
 * adapter.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectStoreTransferArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleSearchView;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreTransferArticleSearchPresenter extends BasePresenter {

	private ISelectStoreTransferArticleSearchView iView;

	private List<ArticleEntity> searchResultList;

	/**
	 * Incremented on every search call, empty ones included. A finished query compares its
	 * captured value with this to tell whether it is still the latest.
	 */
	private int searchSeq;

	private TipsDialog exitDialog;

	public SelectStoreTransferArticleSearchPresenter(ISelectStoreTransferArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(String word) {
		if (TextUtils.isEmpty(word)) {
			// Bumping the counter here also turns any query still running stale, so its late
			// result cannot replace the cleared list.
			searchSeq++;
			iView.searchComplete(null);
		} else {
			final int seq = ++searchSeq;
			new Thread(new Runnable() {

				@Override
				public void run() {
					final List<ArticleEntity> result = getSearchResultList(word);

					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Example: "a" gets seq 1, then "ab" gets seq 2; if "a" finishes last,
							// 1 != 2 and its result is dropped.
							if (seq != searchSeq) {
								return;
							}
							searchResultList = result;
							iView.searchComplete(result);
						}
					}, 10);
				}
			}).start();
		}
	}

	private List<ArticleEntity> getSearchResultList(String word) {
		List<ArticleEntity> resultList = new ArrayList<>();
		resultList = ArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
		return resultList;
	}

	/**
	 * 点击了Item
	 * 
	 * @param articleEntity
	 */
	public void onClickItem(ArticleEntity articleEntity) {
		SelectStoreTransferArticleCacheManager cacheManager = SelectStoreTransferArticleCacheManager.getInstance();
		String id = articleEntity.getId();
		// A launched article must be confirmed before it leaves the selection; any other selected
		// article is removed at once.
		if (cacheManager.hasArticle(id)) {
			if (cacheManager.isLaunchedArticle(id)) {
				alertDeleteArticleDialog(articleEntity);
			} else {
				cacheManager.removeArticle(articleEntity.getId());
			}
		} else {
			cacheManager.addArticle(articleEntity.getId());
		}
		// Runs in all three branches, and in the dialog case before the user answers; the confirm
		// handler refreshes again after removing.
		iView.getAdapter().notifyDataSetChanged();
	}

	private void alertDeleteArticleDialog(final ArticleEntity articleEntity) {
		// A new dialog per call, so message and listeners refer to the clicked article
		exitDialog = new TipsDialog(iView.getCpxActivity());
		exitDialog.setMessage("确定删除[" + articleEntity.getName() + "]?");
		exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				exitDialog.dismiss();
			}

		});
		exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// Confirming removes the article from both the selection and the launched set, so
				// the next click adds it back as a plain selection.
				SelectStoreTransferArticleCacheManager.getInstance().removeArticle(articleEntity.getId());
				SelectStoreTransferArticleCacheManager.getInstance().removeArticleFromLaunched(
						articleEntity.getId());
				iView.getAdapter().notifyDataSetChanged();
				exitDialog.dismiss();
			}

		});
		exitDialog.show();
	}

}
