/*
 * Loads one category's synchronized articles for a shop from SynchronizationArticleManager on the
 * application executor, sorts them by initial and delivers them to the fragment view on the main
 * looper. onDestory drops the held list and the view. A load that finishes after that still hides
 * the loading indicator but delivers nothing.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SynchronizationArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleFragmentView;
import com.peldadex.manager.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SynchronizationSelectArticleFragmentPresenter extends BasePresenter {

	private SynchronizationArticleManager articleManager = SynchronizationArticleManager.getInstance();

	private List<LaunchArticleInfo> articleList;

	private ISynchronizationSelectArticleFragmentView iView;

	public SynchronizationSelectArticleFragmentPresenter(ISynchronizationSelectArticleFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadInfoFromCache() {
		showLoading();
		// Captured so the background query can still read the category and shop ids if onDestory
		// sets iView to null in the meantime.
		final ISynchronizationSelectArticleFragmentView view = iView;
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				List<SynchronizationArticleEntity> typeInfo = articleManager.getCategoryArticleInfo(
						view.getArticleCategoryId(), view.getShopId());
				final List<LaunchArticleInfo> list = EntityTransformUtil.synchronizationArticleEntity2LaunchArticleInfo(typeInfo);
				// Initials are formatted by StringUtils and upper-cased before comparing, so "b"
				// and "B" compare as equal.
				Collections.sort(list, new Comparator<LaunchArticleInfo>() {

					@Override
					public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
						return StringUtils.getFormatArticleInitial(lhs.getInitial()).toUpperCase()
								.compareTo(StringUtils.getFormatArticleInitial(rhs.getInitial()).toUpperCase());
					}
				});
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Read on the main thread after the 300 ms delay; null here means
						// onDestory has already run.
						if (iView != null) {
							articleList = list;
							iView.loadComplete(articleList);
						}
						hideLoading();
					}
				}, 300);

			}
		});

	}

	/** 释放此页面的数据 **/
	public void onDestory() {
		if (articleList != null) {
			// Clears the same list object that was handed to the view through loadComplete.
			articleList.clear();
			articleList = null;
		}
		iView = null;
	}

	public boolean clickCommentConfirm(LaunchArticleInfo article) {
		ArticleCommentManager.getInstance().putArticle(article);
		// Always reports the click as handled.
		return true;
	}

}
