/*
 * Loads the cached articles of one category and shop off the main thread, groups them into
 * sections through the base class, and hands them to the fragment view. loadInfoFromCache runs the
 * query on the application executor and posts the result back to the main looper. onDestory drops
 * the view and the stored list, so a late callback finds iView null and only hides the loading
 * indicator. onClickItem opens the article editor.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.PersonalArticleManager;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageListFragmentView;
import com.peldadex.manager.ui.personal.articlemanage.ui.EditArticleInfoActivity;

import java.util.List;

public class ArticleManageListFragmentPresenter extends
		BaseSectionGridSelectArticlePresenter {
	private IArticleManageListFragmentView iView;
	private PersonalArticleManager articleManager = PersonalArticleManager
			.getInstance();
	private List<SectionArticleInfo<PersonalArticleEntity>> sectionArticleInfoList;

	public ArticleManageListFragmentPresenter(
			IArticleManageListFragmentView view) {
		super(view);
		this.iView = view;
	}

	public void loadInfoFromCache() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The field is read once into a local because onDestory may null it from the main
				// thread while this runs. If the view is already gone, the query is skipped and
				// sectionArticleInfoList keeps its last value.
				IArticleManageListFragmentView view = iView;
				if (view != null) {
					List<PersonalArticleEntity> personalArticleEntities = articleManager
							.getCategoryArticleInfo(view.getArticleCategoryId(),
									view.getShopId(), null);
					sectionArticleInfoList = getSectionArticleInfo(personalArticleEntities);
				}

				// The result is delivered on the main looper after 300 ms. iView is checked again
				// because the fragment may have been destroyed in between.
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

	public void onClickItem(PersonalArticleEntity entity) {
		ArticleInfo info = JSONObject.parseObject(
				JSONObject.toJSONString(entity), ArticleInfo.class);

		String parentId = iView.getShop().getParentId();
		String id = parentId == null ? "" : parentId;
		// Inserting is allowed unless the shop's parent id is "0" or "-3". A null parent id
		// becomes "" and so allows it.
		boolean hasInsertArticle = !id.equalsIgnoreCase("0")
				&& !id.equalsIgnoreCase("-3");
		EditArticleInfoActivity.startPage(activity, entity.getId(),
				iView.getShopId(), iView.hasPermission(), hasInsertArticle);
	}

}
