/*
 * Drives the article-selection screen for one store. It fetches changed article data from the
 * server, merges it into local storage through ArticleManager, then reads the store's article
 * types back and filters them by the saved type filter. The filtered list goes to the view on the
 * main thread, while the server and database work run on the application executor. The remaining
 * methods open follow-up screens with the current approve type and store id, and log a statistic
 * event chosen by approve type.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.AllArticleResponse;
import com.peldadex.manager.bean.response.CURDAllArticleResponse;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.activity.ArticleCartActivity;
import com.peldadex.manager.ui.home.launch.activity.ArticleTypeFilterSettingActivity;
import com.peldadex.manager.ui.home.launch.activity.SearchArticleActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListActivity;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectArticlePresenter extends BasePresenter {

	private ISelectArticleView iview;
	private ArticleManager articleManager;
	/**
	 * Rebuilt in place by filterShowList on each load and passed as the same list object to
	 * onLoadArticleInfoComplete, so a view that keeps the reference sees it cleared and refilled
	 * by the next load.
	 */
	private List<ArticleType> allTypes;

	public SelectArticlePresenter(ISelectArticleView iview) {
		super(iview.getCpxActivity());
		articleManager = ArticleManager.getInstance();
		this.iview = iview;
	}

	/**
	 * The request carries the last type and article timestamps stored for this store, so the
	 * server can return only what changed since then. Success goes to handleResponse; a network
	 * error ends the loading state and reports the error message to the view.
	 */
	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				long typeTime = articleManager.getTypeLastTime(iview.getStoreId());
				long articleTime = articleManager.getArticleLastTime(iview.getStoreId());
				Map<String, String> params = Param.getAllArticleListParam(iview.getStoreId(), typeTime, articleTime);
				NetRequest<AllArticleResponse> request = new NetRequest<AllArticleResponse>(params, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {
					@Override
					public void onResponse(AllArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error.getMsg());
					}
				});
				request.execute();
			}
		});
	}

	/**
	 * Status 0 means success: the returned changes are applied to local storage on the executor,
	 * and loadArticleTypeFromDB then refreshes the list from that storage. Any other status shows
	 * the server message as a toast and as a load error, and ends the loading state.
	 */
	private void handleResponse(final AllArticleResponse response) {
		if (response.getStatus() == 0) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					CURDAllArticleResponse data = response.getData();
					articleManager.curdInfo(data);
					loadArticleTypeFromDB();
				}
			});
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
			iview.onLoadError(response.getMsg());
		}
	}

	public void loadArticleTypeFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				List<ArticleType> typeList = articleManager.getAllTypes(iview.getStoreId());
				filterShowList(typeList);
				// A Handler on the main looper makes the view callbacks run on the main thread
				// rather than on this executor thread.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						iview.onLoadArticleInfoComplete(allTypes);
						hideLoading();
						iview.onLoadFinish();
					}
				});
			}
		});
	}


	/**
	 * Passes the approve type and store id as extras; the event logged depends on approve type,
	 * and types other than 4 to 7 log nothing.
	 */
	public void clickSearch() {
		Intent intent = new Intent(activity, SearchArticleActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("store_id", iview.getStoreId());
		startActivity(activity, intent);

		switch (iview.getApproveType()) {
			case 4 :
				StatisticUtils.onEvent(activity, "B002_003");
				break;
			case 5 :
				StatisticUtils.onEvent(activity, "B004_003");
				break;
			case 6 :
				StatisticUtils.onEvent(activity, "B003_003");
				break;
			case 7 :
				StatisticUtils.onEvent(activity, "B005_003");
				break;
			default:
				break;
		}
	}

	/**
	 * Same extras as clickSearch, but approve type 6 has no case here, so opening the common list
	 * logs no event for it.
	 */
	public void clickCommonList() {
		Intent intent = new Intent(activity, CommonArticleListActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("store_id", iview.getStoreId());
		startActivity(activity, intent);

		switch (iview.getApproveType()) {
			case 4 :
				StatisticUtils.onEvent(activity, "B002_005");
				break;
			case 5 :
				StatisticUtils.onEvent(activity, "B004_005");
				break;
			case 7 :
				StatisticUtils.onEvent(activity, "B005_005");
				break;
			default:
				break;
		}
	}

	/**
	 * Returns false and only shows a tip when the cart is empty; otherwise it opens the cart
	 * screen and returns true.
	 */
	public boolean clickNextStep() {
		boolean result = true;
		int size = ArticleCart.getInstance().getSize();
		if (size == 0) {
			ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
			result = false;
		} else {
			Intent intent = new Intent(activity, ArticleCartActivity.class);
			intent.putExtra("approveType", iview.getApproveType());
			intent.putExtra("store_id", iview.getStoreId());
			startActivity(activity, intent);

			switch (iview.getApproveType()) {
				case 4 :
					StatisticUtils.onEvent(activity, "B002_008");
					break;
				case 5 :
					StatisticUtils.onEvent(activity, "B004_008");
					break;
				case 6 :
					StatisticUtils.onEvent(activity, "B003_007");
					break;
				case 7 :
					StatisticUtils.onEvent(activity, "B005_008");
					break;
				default:
					break;
			}
		
		}
		return result;
	}

	/**
	 * The action string tells the filter screen which saved filter to edit, the same key
	 * getFilterTypeList reads back; request code 0 identifies the result. Always returns true.
	 */
	public boolean clickFilter() {
		Intent intent = new Intent(activity, ArticleTypeFilterSettingActivity.class);
		intent.setAction(getFilterAction());
		intent.putExtra("store_id", iview.getStoreId());
		startActivityForResult(activity, intent, 0);
		umengClickFilter();
		return true;
	}

	public void umengClickFilter() {
		switch (iview.getApproveType()) {
		case 4:
			StatisticUtils.onEvent(activity, "C002_021");
			break;
		case 5:
			StatisticUtils.onEvent(activity, "C002_009");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "C002_033");
			break;
		}
	}

	/**
	 * Maps approve type to the filter-setting key; any unlisted type falls back to "caigou", the
	 * same key as type 5.
	 */
	private String getFilterAction() {
		String action = "caigou";
		switch (iview.getApproveType()) {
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

	public Set<String> getFilterTypeList() {
		Set<String> filterList = ArticleTypeFilterSetting.getFilterList(getFilterAction(), iview.getCpxActivity());
		return filterList;
	}

	/**
	 * Keeps types whose id is in the saved filter set, in storage order. Example: stored ids "-1",
	 * "3", "8" with filter {"3"} give "-1", "3"; a non-null empty set leaves only "-1"; a null set
	 * keeps all three.
	 */
	private void filterShowList(List<ArticleType> typeList) {
		if (allTypes != null) {
			allTypes.clear();
		} else {
			allTypes = new ArrayList<>();
		}
		List<ArticleType> all = articleManager.getAllTypes(iview.getStoreId());
		Set<String> filterTypeList = getFilterTypeList();
		if (filterTypeList != null) {
			for (int i = 0; i < all.size(); i++) {
				String id = all.get(i).getId();
				// the type with id "-1" is always shown
				if (filterTypeList.contains(id) || "-1".equals(id)) {
					allTypes.add(all.get(i));
				}
			}
		} else {
			allTypes.addAll(all);
		}
	}
}
