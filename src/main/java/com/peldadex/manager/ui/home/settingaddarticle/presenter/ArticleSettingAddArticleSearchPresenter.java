/*
 * Runs keyword searches for the search screen. Each call takes a new sequence number, and only the
 * response or error belonging to the latest number reaches the view, so a slow earlier query
 * cannot overwrite newer results. An empty keyword clears the results at once without a network
 * request.
 */
package com.peldadex.manager.ui.home.settingaddarticle.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ArticleSettingAddArticleResponse;
import com.peldadex.manager.ui.home.settingaddarticle.iview.IArticleSettingAddArticleSearchView;
import com.peldadex.manager.urlparams.Param;

import java.util.Map;

public class ArticleSettingAddArticleSearchPresenter extends BasePresenter {

	private IArticleSettingAddArticleSearchView iView;

	/**
	 * Incremented on every search call; callbacks compare their captured value with it to detect
	 * stale responses.
	 */
	private int searchSeq;

	public ArticleSettingAddArticleSearchPresenter(IArticleSettingAddArticleSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 搜索数据
	 */
	public void search(String word) {
		// Incremented before the empty check, so clearing the keyword also invalidates any request
		// in flight. If "ab" runs as seq 1 and the field is then cleared as seq 2, response 1
		// finds 1 != 2 and is dropped.
		final int seq = ++searchSeq;
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			showLoading();
			Map<String, String> paramMap = Param.getArticleSettingSearchArticleListParam(iView.getShopId(), word);
			new NetRequest<ArticleSettingAddArticleResponse>(0, iView.getRequestUrl(), paramMap,
					ArticleSettingAddArticleResponse.class, new NetWorkResponse.Listener<ArticleSettingAddArticleResponse>() {

						@Override
						public void onResponse(ArticleSettingAddArticleResponse response) {
							if (seq != searchSeq) {
								// A stale response still hides the loading indicator that was
								// shown for its own request.
								hideLoading();
								return;
							}
							handleResponse(response);
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							if (seq == searchSeq) {
								// Only the latest search clears the results on error, but loading
								// is hidden in every case.
								iView.searchComplete(null);
							}
							hideLoading();
						}
					}).execute();
		}
	}

	/**
	 * 获得服务器响应
	 */
	private void handleResponse(final ArticleSettingAddArticleResponse response) {
		// A non-OK status does not notify the view, so the previous results stay on screen.
		if (response.getStatus() == StatusCode.OK) {
			iView.searchComplete(response.getData());
		}
		hideLoading();
	}

}
