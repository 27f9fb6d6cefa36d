/*
 * Loads the articles of one category for a shop on the shared executor and groups them into
 * sections through the inherited getSectionArticleInfo. It then hands the sections to the view on
 * the main thread after a 300 ms delay. Tapping an article toggles it in
 * CommonArticleEditCacheManager, the edit cache that the list and search presenters also use, and
 * redraws the adapter so the selection state updates. onDestory clears the list and the view
 * reference, so a load still running when it is called only hides the loading indicator.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListEditFragmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonArticleListEditFragmentPresenter extends BaseSectionGridSelectArticlePresenter {

	private ICommonArticleListEditFragmentView iView;

	/**
	 * Replaced on the worker thread in loadInfoFromCache and read by the main-thread callback;
	 * onDestory sets it to null.
	 */
	private List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList = new ArrayList<>();

	private HashMap<String, Integer> sectionPositionMap = new HashMap<>();

	public CommonArticleListEditFragmentPresenter(ICommonArticleListEditFragmentView iView) {
		super(iView);
		this.iView = iView;
	}

	public void loadInfoFromCache(){
		showLoading();
		// The local copy keeps the worker's queries working even if onDestory nulls iView while
		// the load is running.
		final ICommonArticleListEditFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Only categories marked as shown for this page type are used; the page type comes
				// from the view's approve type, so each approve type filters the articles by its
				// own category list.
				List<String> showCategoryIds = ArticleCategorySortDAO.getInstance().getShowCategoryIds(view.getShopId(), BusinessConstants.ArticleCategorySortPageType.getCommonArticleListAddArticlePageTypeByApproveType(view.getApproveType()));
				List<ArticleEntity> articleList = ArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId(), showCategoryIds);
				sectionArticleInfoList = getSectionArticleInfo(articleList);
				// View updates are posted to the main looper, 300 ms later, because this code runs
				// on an executor thread.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						// iView is null once onDestory has run during the load; hideLoading still
						// runs so the indicator is not left on screen.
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

	/**
	 * Toggles by id against the edit cache: an article already present is removed, otherwise it is
	 * added, and either branch refreshes the whole adapter.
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
		// The cache stores the launch-article form, so the entity is converted before it is added.
		CommonArticleEditCacheManager.getInstance().addArticle(EntityTransformUtil.articleEntity2LaunchArticleInfo(info));
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromCommonList(ArticleEntity info) {
		CommonArticleEditCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}
}
