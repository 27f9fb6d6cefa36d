/*
 * Loads one category's articles for a shop on the app executor, groups them into sections with the
 * inherited getSectionArticleInfo, and hands the sections to the view on the main thread after a
 * 300 ms delay. Item taps toggle an article in the shared AddInventoryArticleCacheManager
 * selection and then refresh the view's adapter, so selection state lives in that singleton rather
 * than here. After onDestory, a load that finishes skips the view callback but still hides the
 * loading indicator.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleFragmentView;

import java.util.ArrayList;
import java.util.List;

public class AddInventoryArticleFragmentPresenter extends BaseSectionGridSelectArticlePresenter {

	private IAddInventoryArticleFragmentView iView;
	/**
	 * Each load replaces this list outright; onDestory clears it and sets it to null.
	 */
	private List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList = new ArrayList<SectionArticleInfo<ArticleEntity>>();

	public AddInventoryArticleFragmentPresenter(IAddInventoryArticleFragmentView iView) {
		super(iView);
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		final IAddInventoryArticleFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final List<ArticleEntity> articleList = ArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId());
				sectionArticleInfoList = getSectionArticleInfo(articleList);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// This reads the field iView, not the captured view, so a load that
						// completes after onDestory does not call into a released view.
						if(iView != null){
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
	 * Membership in the shared cache sets the direction, so a second tap on the same article
	 * undoes the first.
	 */
	public void onClickItem(ArticleEntity info) {
		if (AddInventoryArticleCacheManager.getInstance().hasArticle(info.getId())) {
			removeArticleFromList(info);

		} else {
			addArticle2List(info);
		}
	}

	private void addArticle2List(ArticleEntity info) {
		AddInventoryArticleCacheManager.getInstance().addArticle(info);
		iView.getAdapter().notifyDataSetChanged();
	}

	private void removeArticleFromList(ArticleEntity info) {
		AddInventoryArticleCacheManager.getInstance().removeArticle(info.getId());
		iView.getAdapter().notifyDataSetChanged();
	}

}
