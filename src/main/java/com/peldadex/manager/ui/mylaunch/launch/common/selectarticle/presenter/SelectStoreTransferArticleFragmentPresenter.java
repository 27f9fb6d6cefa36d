/*
 * Loads one category's stored articles for a grid fragment. The database read and the grouping
 * into sections run on the app executor. The result reaches the view on the main thread 300 ms
 * later. onDestory drops both the list and the view, and the delayed callback checks the view for
 * null before using it.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleFragmentView;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreTransferArticleFragmentPresenter extends BaseSectionGridSelectArticlePresenter {

	private ISelectStoreTransferArticleFragmentView iView;

	/**
	 * The background task replaces this list outright, so the main-thread callback reads whichever
	 * list was assigned last.
	 */
	private List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList = new ArrayList<SectionArticleInfo<ArticleEntity>>();

	public SelectStoreTransferArticleFragmentPresenter(ISelectStoreTransferArticleFragmentView iView) {
		super(iView);
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		// Captured in a final local so the background read still has a view even if onDestory
		// nulls the iView field meanwhile.
		final ISelectStoreTransferArticleFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				List<ArticleEntity> articleList = ArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId());
				sectionArticleInfoList = getSectionArticleInfo(articleList);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (iView != null) {
							iView.loadComplete(sectionArticleInfoList);
						}
						hideLoading();
					}
				}, 300);
			}
		});
	}

	public void onDestory() {
		if (sectionArticleInfoList != null) {
			sectionArticleInfoList.clear();
			sectionArticleInfoList = null;
		}
		iView = null;
	}
}
