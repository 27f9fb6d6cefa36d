/*
 * Loads article types for a store so a common list can be edited. It first fetches changed article
 * data from the server and hands the data to ArticleManager.curdInfo on the application executor.
 * It then reads the types back from ArticleManager, keeps those allowed by the saved type filter,
 * and delivers them on the main thread. The filtered result lives in allTypes, which is filled on
 * the executor and read by the view on the main thread. The presenter also opens the search screen
 * and the filter settings screen.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.AllArticleResponse;
import com.peldadex.manager.bean.response.CURDAllArticleResponse;
import com.peldadex.manager.configure.ArticleTypeFilterSetting;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleManager;
import com.peldadex.manager.ui.home.launch.activity.ArticleTypeFilterSettingActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.activity.CommonArticleListSearchActivity;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListEditView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonArticleListEditPresenter extends BasePresenter {
	
	/**
	 * The ArticleManager singleton is captured once at construction.
	 */
	private ArticleManager articleManager = ArticleManager.getInstance();
	
	private List<ArticleType> allTypes;
	
	private ICommonArticleListEditView iview;
	
	public CommonArticleListEditPresenter(ICommonArticleListEditView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			public void run() {
				// The two last-time values stored for the store are read on the executor and sent
				// with the request.
				long typeTime = articleManager.getTypeLastTime(iview.getStoreId());
				long articleTime = articleManager.getArticleLastTime(iview.getStoreId());
				Map<String, String> articleListParam = Param.getAllArticleListParam(iview.getStoreId(), typeTime, articleTime);
				new NetRequest<AllArticleResponse>(articleListParam, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {
					public void onResponse(final AllArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error.getMsg());
					}
				}).execute();
			}
		});
	}

	/**
	 * Status 0 applies the data on the executor and then reloads from the database, which shows
	 * loading again. Any other status shows the message both as a toast and through onLoadError.
	 */
	private void handleResponse(final AllArticleResponse response) {
		if (response.getStatus() == 0) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				public void run() {
					CURDAllArticleResponse data = response.getData();
					articleManager.curdInfo(data);
					loadArticleTypeFromDB();// 加载数据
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
			public void run() {
				List<ArticleType> types = articleManager.getAllTypes(iview.getStoreId());
				filterShowList(types);
				// Posted without delay, so the view receives allTypes right after it is filled.
				// onLoadFinish follows hideLoading.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						iview.onLoadArticleInfoComplete(allTypes);
						hideLoading();
						iview.onLoadFinish();
					}
				});
			}
		});
	}

	public void clickSearch() {
		Intent intent = new Intent(activity, CommonArticleListSearchActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("store_id", iview.getStoreId());
		intent.putExtra("commonListId", iview.getCommonListId());
		startActivity(activity, intent);
		// Unlike the other approve-type switches here, type 6 also records an event. Types outside
		// 5, 4, 6 and 7 record none.
		switch (iview.getApproveType()) {
		case 5:
			StatisticUtils.onEvent(activity, "B004_003");
			break;
		case 4:
			StatisticUtils.onEvent(activity, "B002_003");
			break;
		case 6:
			StatisticUtils.onEvent(activity, "B003_003");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "B005_003");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The filter screen learns which saved filter to edit from the intent action built by
	 * getFilterAction. It is started for a result with request code 0, and the method returns
	 * true.
	 */
	public boolean clickFilter() {
		Intent intent = new Intent(activity, ArticleTypeFilterSettingActivity.class);
		intent.setAction(getFilterAction());
		intent.putExtra("store_id", iview.getStoreId());
		startActivityForResult(activity, intent, 0);
		return true;
	}
	
	private String getFilterAction() {
		String action = "caigou";
		switch (iview.getApproveType()) {
		case 6:
			action = "huiku";
			break;
		case 7:
			action = "cfmrcg";
			break;
		case 4:
			action = "lingyong";
			break;
		case 5:
			action = "caigou";
			break;

		default:
			break;
		}
		return action;
	}
	
	public Set<String> getFilterTypeList() {
		return ArticleTypeFilterSetting.getFilterList(getFilterAction(), iview.getCpxActivity());
	}
	
	/**
	 * allTypes is reused by clearing it rather than being replaced. When a filter set exists, a
	 * type is kept if its id is in the set or is "-1". For example, ids "1", "2" and "-1" with
	 * filter {"2"} leave "2" and "-1". A null filter keeps every type.
	 */
	private void filterShowList(List<ArticleType> typeList) {
		if (allTypes != null) {
			allTypes.clear();
		} else {
			allTypes = new ArrayList<ArticleType>();
		}
		List<ArticleType> types = articleManager.getAllTypes(iview.getStoreId());
		Set<String> filterTypeList = getFilterTypeList();
		if (filterTypeList != null) {
			for (int i = 0; i < types.size(); i++) {
				String typeId = types.get(i).getId();
				if (filterTypeList.contains(typeId) || "-1".equals(typeId)) {
					allTypes.add(types.get(i));
				}
			}
		} else {
			allTypes.addAll(types);
		}
	}
	
}
