/*
 * Loads the articles of one category and shop on a background executor, groups them into sections
 * and delivers them to the view on the main thread. Taps then toggle articles in the shared
 * SelectAddArticleCacheManager. onDestory clears the list and drops the view. The delayed delivery
 * checks iView, so destroying the screen before delivery skips loadComplete.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleFragmentView;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.ArticleManager;

import java.util.List;

public class SelectAddArticleFragmentPresenter extends BaseSectionGridSelectArticlePresenter {

	private ISelectAddArticleFragmentView iView;
	private List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList;

	public SelectAddArticleFragmentPresenter(ISelectAddArticleFragmentView iView) {
		super(iView);
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// The view is read once into a local so that both ids come from the same
				// reference, even if onDestory clears iView meanwhile.
				ISelectAddArticleFragmentView view = iView;
				if (view != null) {
					List<ArticleEntity> articleList = ArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId(), null);
					sectionArticleInfoList = getSectionArticleInfo(articleList);
				}
				// The result is posted to the main looper after 300 ms. hideLoading runs even when
				// the view is gone. If the view was already gone during the read, the list is not
				// rebuilt.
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

	public void onClickItem(ArticleEntity info) {
		SelectAddArticleCacheManager cacheManager = SelectAddArticleCacheManager.getInstance();
		// An article whose id is in the cache's exclude set cannot be selected. Any other article
		// flips between added and removed on each tap.
		if (cacheManager.hasExclude(info.getId())) {
			return;
		} else {
			if (cacheManager.hasArticle(info.getId())) {
				removeArticleFromCacheList(info);
			} else {
				addArticle2CacheList(info);
			}
		}
	}

	private void addArticle2CacheList(ArticleEntity info) {
		// The entity is converted to the launch article form before caching, and the adapter is
		// refreshed so the selection state redraws.
		SelectAddArticleCacheManager.getInstance().addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(info));
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromCacheList(ArticleEntity info) {
		SelectAddArticleCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}

}
