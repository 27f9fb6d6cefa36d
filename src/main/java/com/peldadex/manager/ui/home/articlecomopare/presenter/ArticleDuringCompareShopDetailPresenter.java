/*
 * Loads one shop's article comparison list in pages. loadData always asks for the first page with
 * min id "0" and passes it to setArticleList. handleResponse keeps the server's minId and hasNext.
 * loadMoreData sends that minId back to fetch the next page and passes it to setMoreArticleList.
 * Because hasNext starts false, loadMoreData fetches nothing until a successful loadData reports a
 * next page. The filter and shop id are read from the view on every call.
 */
package com.peldadex.manager.ui.home.articlecomopare.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.articleduringcompare.ArticleDuringCompareShopDetailResponse;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareShopDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class ArticleDuringCompareShopDetailPresenter extends BasePresenter {

	private IArticleDuringCompareShopDetailView iView;

	// 查询下一页的最小id
	private String minId = "0";
	// 是否有下一页
	private boolean hasNext = false;

	public ArticleDuringCompareShopDetailPresenter(
			IArticleDuringCompareShopDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载数据
	 */
	public void loadData(boolean isShowLoading) {
		// The loading indicator shows only on request, but hideLoading runs on both outcomes
		// regardless.
		if (isShowLoading) {
			showLoading();
		}
		// Min id "0" restarts paging, so a reload replaces the list even after several pages.
		new NetRequest<ArticleDuringCompareShopDetailResponse>(
				0,
				URLHelper.getArticleDuringCompareShopDetailUrl(),
				Param.getArticleDuringCompareShopDetailParam(
						iView.getFilterId(), iView.getShopId(), "0"),
				ArticleDuringCompareShopDetailResponse.class,
				new NetWorkResponse.Listener<ArticleDuringCompareShopDetailResponse>() {
					@Override
					public void onResponse(
							ArticleDuringCompareShopDetailResponse response) {
						hideLoading();
						handleResponse(response, false);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	/**
	 * 加载更多
	 */
	public void loadMoreData() {
		// Before any successful load, or after the last page, this only passes null to the view
		// and shows the no-more-pages toast.
		if (!hasNext) {
			iView.setMoreArticleList(null);
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
		} else {
			// The stored minId from the previous response is the cursor for this page.
			new NetRequest<ArticleDuringCompareShopDetailResponse>(
					0,
					URLHelper.getArticleDuringCompareShopDetailUrl(),
					Param.getArticleDuringCompareShopDetailParam(
							iView.getFilterId(), iView.getShopId(), minId),
					ArticleDuringCompareShopDetailResponse.class,
					new NetWorkResponse.Listener<ArticleDuringCompareShopDetailResponse>() {
						@Override
						public void onResponse(
								ArticleDuringCompareShopDetailResponse response) {
							hideLoading();
							handleResponse(response, true);
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							iView.onLoadError(error);
						}
					}).execute();
		}
	}

	/**
	 * 处理请求到的数据
	 */
	private void handleResponse(
			ArticleDuringCompareShopDetailResponse response,
			boolean isLoadMore) {
		ArticleDuringCompareShopDetailResponse.ArticleDuringCompareShopDetailResponseData data = response.getData();
		// Example: a response with hasNext false makes the next loadMoreData show the toast
		// instead of making a request.
		minId = data.getMinId();
		hasNext = data.hasNext();
		if (isLoadMore) {
			iView.setMoreArticleList(data.getList());
		} else {
			iView.setArticleList(data.getList());
		}
	}

}
