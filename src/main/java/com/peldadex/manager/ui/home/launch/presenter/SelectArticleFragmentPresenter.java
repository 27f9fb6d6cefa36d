/*
 * Loads the articles of one type for a store on the shared executor, with types filtered by
 * approval type. It copies comments already entered in the shared cart onto the loaded items and
 * hands the list to the view after 300 ms on the main thread. onDestory clears the held list and
 * drops the view, so a late callback only hides loading.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleFragmentView;

import java.util.List;
import java.util.Set;

public class SelectArticleFragmentPresenter extends BasePresenter {
	private ISelectArticleFragmentView iView;
	private List<ArticleInfo> typeInfo;

	public SelectArticleFragmentPresenter(ISelectArticleFragmentView iView) {
		super(iView.getCpxActivity());

		this.iView = iView;
	}

	/**
	 * 加载物品
	 */
	public void loadInfoFromCache() {
		showLoading();
		// The view and filter set are captured before the background task starts, so the worker
		// never reads iView, which onDestory may set to null meanwhile.
		final ISelectArticleFragmentView view = iView;
		final Set<String> filterTypes = getFilterTypeList();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final List<ArticleInfo> list = ArticleManager.getInstance().getTypeInfo(view.getArticleTypeId(), view.getStoreId(), filterTypes);

				ArticleInfo articleInfo = null;
				// Items already in the cart keep the comment entered for them when the list is
				// rebuilt.
				for (ArticleInfo info : list) {
					articleInfo = ArticleCart.getInstance().getArticle(info.getId());
					if (articleInfo != null) {
						info.setComment(articleInfo.getComment());
					}
				}

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						// 在0.3s延迟后回调ui线程，更新ui
						if (iView != null) {
							typeInfo = list;
							iView.loadComplete(typeInfo);
						}

						hideLoading();
					}
				}, 300);
			}
		});
	}

	public void onDestory() {
		if (typeInfo != null) {
			typeInfo.clear();
			typeInfo = null;
		}
		iView = null;
	}

	/**
	 * 获取过滤action
	 * 
	 * @return
	 */
	private String getFilterAction() {
		// Types 4 to 7 each map to their own action; any other type falls back to "caigou", the
		// same action as type 5.
		String action = "caigou";

		switch (iView.getApproveType()) {
		case 4:
			action = "lingyong";
			break;

		case 5:
			action = "caigou";
			break;

		case 6:
			action = "huiku";
			break;

		case 7:
			action = "cfmrcg";
			break;
		}

		return action;
	}

	/**
	 * 获取需要过滤的物品类型列表
	 * 
	 * @return
	 */
	private Set<String> getFilterTypeList() {
		return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iView.getCpxActivity());
	}

}
