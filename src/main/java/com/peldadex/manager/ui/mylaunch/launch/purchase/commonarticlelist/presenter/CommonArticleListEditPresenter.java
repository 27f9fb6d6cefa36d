/*
 * Drives the edit screen of a common article list: it syncs article and category data from the
 * server, rebuilds the visible categories from the local database and submits the edited
 * selection. loadArticleInfoFromServer, handleResponse and loadArticleCategoryFromDB form a chain
 * whose steps run on the shared executor, with the final view update posted to the main thread.
 * The pending selection lives in CommonArticleEditCacheManager, and CommonArticleManager holds the
 * last saved one. clickComplete copies the pending selection into the saved one only after the
 * server accepts it, and isModifyed compares the two. pageType is derived once from the approve
 * type and keys every category-sort read and write.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AllArticleResponse;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListEditSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListEditView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CommonArticleListEditPresenter extends BasePresenter {

	private ICommonArticleListEditView iview;

	private int pageType;

	private ArticleManager articleManager = ArticleManager.getInstance();

	/**
	 * Filled on a worker thread in loadArticleCategoryFromDB and read in the main-thread callback
	 * that follows it.
	 */
	private List<ArticleCategoryEntity> allCategorys;

	/**
	 * The saved show settings for this shop and pageType; getSortKey searches them, so this must
	 * be set before the sort runs.
	 */
	private List<ArticleCategorySortEntity> allShowCategorys;

	public CommonArticleListEditPresenter(ICommonArticleListEditView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
		this.pageType = BusinessConstants.ArticleCategorySortPageType.getCommonArticleListAddArticlePageTypeByApproveType(iview.getApproveType());
	}

	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// 获取类别最后获取时间
				long typeTime = articleManager.getTypeLastTime(iview.getShopId());

				// 获取菜品最后获取时间
				long articleTime = articleManager.getArticleLastTime(iview.getShopId());

				// 请求获取菜品列表网络接口，并处理返回的类别和菜品信息 (method 0 = GET)
				final Map<String, String> articleListParam = Param.getAllArticleListParam(iview.getShopId(), typeTime, articleTime);
				// The request carries the last fetch times for categories and articles, so the
				// server can answer with only the changes since then.
				NetRequest<AllArticleResponse> request = new NetRequest<AllArticleResponse>(0, URLHelper.getArticleListUrl(), articleListParam, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {

					@Override
					public void onResponse(final AllArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						// On a network error the loading indicator is hidden and the view is told;
						// the local database is not reloaded.
						hideLoading();
						iview.onLoadError(error);
					}
				});
				request.execute();
			}
		});
	}

	private void handleResponse(final AllArticleResponse response) {
		// Only an OK status applies the data: curdInfo writes it locally on the executor, then the
		// categories are reloaded from the database so the screen shows the result. Any other
		// status shows the server message and stops the chain.
		if (response.getStatus() == StatusCode.OK) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					final AllArticleCURD data = response.getData();
					articleManager.curdInfo(data);
					loadArticleCategoryFromDB();
				}
			});
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}

	public void loadArticleCategoryFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {

				// Must run before the reads below, so that on a first visit for this shop and
				// pageType they find a seeded show list.
				checkCategoryShowSetting();

				allShowCategorys = ArticleCategorySortDAO.getInstance().getAllShowCategorys(iview.getShopId(), pageType);

				List<String> showCategoryIds = ArticleCategorySortDAO.getInstance().getShowCategoryIds(iview.getShopId(), pageType);

				allCategorys = articleManager.getAllCategorys(iview.getShopId(), showCategoryIds);

				// Orders categories by the sortKey saved for this page. A category with no saved
				// entry gets 0: with keys A=3, B=1 and C unsaved, the order is C, B, A.
				// Collections.sort is stable, so equal keys keep the order the database returned.
				Collections.sort(allCategorys, new Comparator<ArticleCategoryEntity>() {

					@Override
					public int compare(ArticleCategoryEntity lhs, ArticleCategoryEntity rhs) {
						return Integer.valueOf(getSortKey(lhs.getId())).compareTo(getSortKey(rhs.getId()));
					}
				});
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
	 * Linear scan with a case-insensitive id match, returning the first match's key, or 0 when
	 * none matches.
	 */
	private int getSortKey(String categoryId) {
		for (ArticleCategorySortEntity allShowCategory : allShowCategorys) {
			if (allShowCategory.getId().equalsIgnoreCase(categoryId)) {
				return allShowCategory.getSortKey();
			}
		}
		return 0;
	}

	/**
	 * 检查是否有进行过设置
	 */
	private void checkCategoryShowSetting() {
		// On the first call for this shop and pageType, every category except the "all" one is
		// saved as shown, in the order returned. The setting is then marked as done, so later
		// calls keep whatever show list is saved.
		boolean isSetting = CommonSetting.isArticleCategorySortSettinged(activity, iview.getShopId(), pageType);
		if (!isSetting) {
			List<ArticleCategoryEntity> allCategoryWithoutAll = ArticleManager.getInstance().getAllCategoryWithoutAll(iview.getShopId());
			List<ArticleCategorySortEntity> showItems = new ArrayList<>();
			for (ArticleCategoryEntity categoryEntity : allCategoryWithoutAll) {
				ArticleCategorySortEntity sortEntity = new ArticleCategorySortEntity(categoryEntity);
				sortEntity.setPageType(pageType);
				showItems.add(sortEntity);
			}
			ArticleCategorySortDAO.getInstance().saveShowCategory(showItems);
			CommonSetting.setArticleCategorySortSettinged(activity, iview.getShopId(), pageType);
		}

	}

	public void clickSearch() {
		Intent intent = new Intent(activity, CommonArticleListEditSearchActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("shop_id", iview.getShopId());
		intent.putExtra("commonListId", iview.getCommonListId());
		startActivity(activity, intent);
		switch (iview.getApproveType()) {
			default:
				break;
		}
	}

	public void clickComplete() {
		// Sends the ids in the edit cache as a JSON array string, e.g. ["a1","b2"]; an empty cache
		// sends "[]".
		List<String> allArticles = CommonArticleEditCacheManager.getInstance().getAllArticleIds();
		String ids = JSONObject.toJSONString(allArticles);

		final Map<String, String> approveListParam = Param.updateCommonListArticleParam(ids, iview.getCommonListId());
		showLoading();
		// method 1 = POST
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getAddArticleToCommonListUrl(), approveListParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(final BaseResponse response) {
				// On success the saved list is replaced with the edit cache's articles and
				// RESULT_OK is returned to the caller before the page closes. On failure the
				// message is shown and the page stays open.
				if (response.getStatus() == StatusCode.OK) {
					CommonArticleManager.getInstance().clear();
					CommonArticleManager.getInstance().setArticleInfo(CommonArticleEditCacheManager.getInstance().getAllArticles());
					activity.setResult(Activity.RESULT_OK);
					finishPage();
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				handleErrorResponse(error);
				hideLoading();
			}
		});
		request.execute();
	}

	private void handleErrorResponse(NetWorkError error) {
		// For these two sync errors, the error data is parsed as a JSON array of articles. They
		// are removed from the edit cache and the local database, listed in a dialog, and the
		// categories are reloaded. A parse or processing exception is printed and skipped.
		if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
			String data = error.getData();
			if (!TextUtils.isEmpty(data)) {
				try {
					List<ArticleEntity> articleInfos = JSONObject.parseArray(data, ArticleEntity.class);
					if (articleInfos != null && articleInfos.size() != 0) {
						// 名称转换
						for (ArticleEntity articleInfo : articleInfos) {
							// The name is read from the cached copy before the next line removes
							// that copy, so the order of these two calls matters.
							articleInfo.setName(CommonArticleEditCacheManager.getInstance().getArticleInfo(articleInfo.getId()).getName());
							CommonArticleEditCacheManager.getInstance().removeArticle(articleInfo.getId());
						}
					}
					// 从本地数据库删除这些菜品
					ArticleDAO.getInstance().deleteArticles(articleInfos);

					AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, EntityTransformUtil.articleEntity2LaunchArticleInfo(articleInfos), error);

					// 刷新页面
					loadArticleCategoryFromDB();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Shown for every error, including the sync cases handled above.
		ToastUtils.showShort(activity, error.getMsg());
	}

	/**
	 * Returns true when the two id sets differ. Sizes are compared first; with equal sizes, a
	 * union that grows means an id exists on only one side. Example: current {a,b} and saved {a,c}
	 * both have size 2, but adding saved into current gives {a,b,c}, size 3, so the result is
	 * true. The unions are added into the sets that getIdSet returns.
	 */
	public boolean isModifyed() {
		HashSet<String> currentIds = CommonArticleEditCacheManager.getInstance().getIdSet();
		HashSet<String> preIds = CommonArticleManager.getInstance().getIdSet();
		if (currentIds.size() != preIds.size()) {
			return true;
		}
		int size = currentIds.size();
		currentIds.addAll(preIds);
		if (currentIds.size() != size) {
			return true;
		}
		size = preIds.size();
		preIds.addAll(currentIds);
		if (preIds.size() != size) {
			return true;
		}
		return false;
	}
}
