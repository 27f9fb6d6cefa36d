/*
 * Keeps a shop's article management list in step with the server and shows its categories in the
 * user's configured order. loadArticleInfoFromServer asks the server for changes since the last
 * stored type and article times. handleResponse applies those changes to the local store through
 * curdInfo. loadArticleCategoryFromDB then reads the visible categories, sorts them by their saved
 * sort keys and delivers them to the view on the main thread. allShowCategorys and allCategorys
 * are filled by that load, and getSortKey reads allShowCategorys during the sort.
 * Permission-denied outcomes also post an EventBus event.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.personal.PersonalAllArticleCURD;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.personal.PersonalArticleResponse;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.personal.articlemanage.PersonalArticleManager;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageListView;
import com.peldadex.manager.ui.personal.articlemanage.ui.ArticleManageListSearchActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArticleManageListPresenter extends BasePresenter {

	private PersonalArticleManager articleManager = PersonalArticleManager
			.getInstance();
	private IArticleManageListView iview;

	// 所有分类的信息
	private List<ArticleCategoryEntity> allCategorys;
	// 页面显示分类的信息
	private List<ArticleCategorySortEntity> allShowCategorys;
	// 当前页面类型
	private final int pageType;

	public ArticleManageListPresenter(IArticleManageListView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;

		// The page type is fixed per instance, so every read and write of the category sort table
		// uses the same value.
		pageType = BusinessConstants.ArticleCategorySortPageType.getArticleManagerPageType();
	}

	public void loadArticleInfoFromServer() {
		// 1.更新菜品信息
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The last stored update times make the request incremental: the server only needs
				// to return types and articles changed after them.
				final long typeTime = articleManager.getTypeLastTime(iview
						.getShopId());
				final long articleTime = articleManager
						.getArticleLastTime(iview.getShopId());
				Map<String, String> params = Param.getAllArticleListParam(
						iview.getShopId(), typeTime, articleTime);

				// 0 = GET
				NetRequest<PersonalArticleResponse> netRequest = new NetRequest<PersonalArticleResponse>(
						0, URLHelper.getArticleManagerArticleListUrl(),
						params, PersonalArticleResponse.class,
						new NetWorkResponse.Listener<PersonalArticleResponse>() {

							@Override
							public void onResponse(
									PersonalArticleResponse response) {
								handleResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								// The view is always told about the error. The permission event is
								// posted in addition only for the no-permission status.
								iview.onLoadError(error);
								// 10005: 无操作权限
								if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
									EventBus.getDefault().post(
											new EventArticleManagerPermissionDenied());
								}
							}
						});
				netRequest.execute();
			}
		});
	}

	private void handleResponse(final PersonalArticleResponse response) {
		// A permission-denied status still carries data, so both statuses apply the update. Any
		// other status leaves the local store untouched and triggers nothing here.
		if (response.getStatus() == StatusCode.OK
				|| response.getStatus() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
			// 1.更新菜品信息
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// 更新菜品信息
					PersonalAllArticleCURD info = response.getData();
					// curdInfo runs on the executor because it writes the local store. The
					// category load is started only after it returns, so it reads the updated
					// data.
					articleManager.curdInfo(info);
					// 2.从缓存中取数据
					loadArticleCategoryFromDB();
				}
			});

			// On an accepted response, a non-empty message is taken as the no-permission signal.
			// The view is then told it lacks permission while the data still loads.
			if (!TextUtils.isEmpty(response.getMsg())) {
				// 没有权限。
				EventBus.getDefault().post(
						new EventArticleManagerPermissionDenied());
				iview.handlePermission(false);
			}
		}

	}

	public void loadArticleCategoryFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// This must run before the sort table is read, so that a shop opened for the first
				// time has its show list seeded.
				checkCategoryShowSetting();
				allShowCategorys = ArticleCategorySortDAO.getInstance()
						.getAllShowCategorys(iview.getShopId(), pageType);
				// 去掉用户隐藏的分类。
				List<String> showCategoryIds = ArticleCategorySortDAO
						.getInstance().getShowCategoryIds(iview.getShopId(),
								pageType);
				// Only categories whose ids are in the show list are returned, which drops the
				// ones the user hid.
				allCategorys = articleManager.getAllCategorys(
						iview.getShopId(), showCategoryIds);

				// Categories are sorted ascending by their saved sort key; for example, keys 3, 1,
				// 2 give the order 1, 2, 3. Collections.sort is stable, so categories with equal
				// keys keep the order getAllCategorys returned.
				Collections.sort(allCategorys,
						new Comparator<ArticleCategoryEntity>() {
							@Override
							public int compare(ArticleCategoryEntity lhs,
									ArticleCategoryEntity rhs) {
								return Integer
										.valueOf(getSortKey(lhs.getId()))
										.compareTo(
												Integer.valueOf(getSortKey(rhs
														.getId())));
							}

						});
				// The result is posted to the main looper because the view is touched. hideLoading
				// is called before onLoadFinish.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						iview.onLoadArticleInfoComplete(allCategorys);
						hideLoading();
						iview.onLoadFinish();
					}
				});

			}
		});
	}

	/**
	 * Does a linear, case-insensitive lookup by id in allShowCategorys, and a category with no
	 * entry gets 0. It is called from the comparator, so allShowCategorys must already be loaded.
	 */
	private int getSortKey(String id) {
		int sortKey = 0;
		for (ArticleCategorySortEntity showCategory : allShowCategorys) {
			if (showCategory.getId().equalsIgnoreCase(id)) {
				sortKey = showCategory.getSortKey();
				break;
			}
		}
		return sortKey;
	}

	/**
	 * 这里检查是否配置过
	 */
	private void checkCategoryShowSetting() {
		// The flag is stored per shop and page type. The seeding below therefore happens once for
		// each pair, and later runs keep whatever order or visibility the user set.
		boolean isSetting = CommonSetting.isArticleCategorySortSettinged(
				activity, iview.getShopId(), pageType);
		if (!isSetting) {
			List<ArticleCategoryEntity> allCategoryWithoutAll = ArticleManager
					.getInstance().getAllCategoryWithoutAll(iview.getShopId());
			List<ArticleCategorySortEntity> showItems = new ArrayList<ArticleCategorySortEntity>();
			// Every category except the "all" entry is saved as shown and tagged with this page
			// type, before the flag is set.
			for (ArticleCategoryEntity category : allCategoryWithoutAll) {
				ArticleCategorySortEntity articleCategorySortEntity = new ArticleCategorySortEntity(
						category);
				articleCategorySortEntity.setPageType(pageType);
				showItems.add(articleCategorySortEntity);
			}
			ArticleCategorySortDAO.getInstance().saveShowCategory(showItems);
			CommonSetting.setArticleCategorySortSettinged(activity,
					iview.getShopId(), pageType);
		}
	}

	public void clickSearch() {
		ArticleManageListSearchActivity.startPage(activity, iview.getShop(),
				iview.hasPermission());
	}
}
