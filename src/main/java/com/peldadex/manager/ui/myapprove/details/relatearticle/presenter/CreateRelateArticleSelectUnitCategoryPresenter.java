/*
 * Loads the option list for the unit/category picker from one of four endpoints, chosen by the
 * view's select type. It then filters that list locally by the search key without further
 * requests. The full loaded list is kept in resultList so each search starts from it, which means
 * loadInfo must complete before search has data to match. Results and errors are both passed back
 * to the view, and the loading indicator is hidden after either.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.CreateRelateArticleSelectUnitCategoryResponse;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ICreateRelateArticleSelectUnitCategoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateRelateArticleSelectUnitCategoryPresenter extends BasePresenter {

	private ICreateRelateArticleSelectUnitCategoryView iView;
	/** 加载数据 */
	private List<CreateRelateArticleSelectBean> resultList = new ArrayList<CreateRelateArticleSelectBean>();

	public CreateRelateArticleSelectUnitCategoryPresenter(
			ICreateRelateArticleSelectUnitCategoryView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载数据
	 */
	public void loadInfo() {

		showLoading();
		Map<String, String> params = getParams();
		String url = getRequestUrl();
		NetRequest<CreateRelateArticleSelectUnitCategoryResponse> request = new NetRequest<CreateRelateArticleSelectUnitCategoryResponse>(
				0, url, params, CreateRelateArticleSelectUnitCategoryResponse.class,
				new NetWorkResponse.Listener<CreateRelateArticleSelectUnitCategoryResponse>() {
					@Override
					public void onResponse(
							CreateRelateArticleSelectUnitCategoryResponse response) {
						// Replaces the cached list, so later searches filter this response.
						resultList = response.getData();
						iView.onLoadComplete(resultList);
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error);
						hideLoading();
					}
				});
		request.execute();
	}

	private String getRequestUrl() {

		String url;
		// Types 0 to 3 select the unit, vice unit, first category and second category lists. Any
		// other value falls back to the unit list.
		switch (iView.getSelectType()) {
		case 0:
			// 选择单位
			url = URLHelper.getCreateRelateArticleUnitListUrl();
			break;
		case 1:
			url = URLHelper.getCreateRelateArticleViceUnitListUrl();
			break;
		case 2:
			url = URLHelper.getCreateRelateArticleFirstCategoryListUrl();
			break;
		case 3:
			url = URLHelper.getCreateRelateArticleSecondCategoryListUrl();
			break;
		default:
			url = URLHelper.getCreateRelateArticleUnitListUrl();
			break;
		}

		return url;
	}

	private Map<String, String> getParams() {

		Map<String, String> param;
		// Only type 3 sends the parent first-category id along with the shop id. Every other type,
		// including unknown ones, sends just the shop id.
		switch (iView.getSelectType()) {
		case 0:
			param = Param.getCreateRelateArticleSelectParam(iView.getShopId());
			break;
		case 1:
			param = Param.getCreateRelateArticleSelectParam(iView.getShopId());
			break;
		case 2:
			param = Param.getCreateRelateArticleSelectParam(iView.getShopId());
			break;
		case 3:
			param = Param.getCreateRelateArticleSelectSecondSecondCategoryParam(iView.getShopId(),
					iView.getFirstCategoryId());
			break;
		default:
			param = Param.getCreateRelateArticleSelectParam(iView.getShopId());
			break;
		}

		return param;

	}

	/**
	 * 搜索
	 */
	public void search() {

		String searchKey = iView.getSearchKey();
		// An empty key restores the full cached list.
		if (TextUtils.isEmpty(searchKey)) {
			// 没有搜索内容
			iView.onLoadComplete(resultList);
		} else {
			List<CreateRelateArticleSelectBean> matchedList = new ArrayList<CreateRelateArticleSelectBean>();
			// 过滤数据
			for (CreateRelateArticleSelectBean bean : resultList) {
				// Case-insensitive substring match, since both sides are upper-cased: key "kg"
				// matches the name "KG box".
				if (bean.getName().toUpperCase().contains(searchKey.toUpperCase())) {
					matchedList.add(bean);
				}
			}
			iView.onLoadComplete(matchedList);
		}

	}

}
