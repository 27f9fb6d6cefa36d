/*
 * Runs keyword searches within one shop's article comparison and pages through the results. search
 * first cancels pending requests with this class's tag. For an empty keyword it then clears the
 * list; otherwise it asks for the first page with min id "0". handleResponse stores the server's
 * minId and hasNext. loadMoreData sends that minId back as the cursor for the next page and
 * appends the results through setMoreArticleList. Requests from both search and loadMoreData carry
 * the same tag, so a new search also targets a pending load-more.
 */
package com.peldadex.manager.ui.home.articlecomopare.presenter;

import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.statistic.articleduringcompare.ArticleDuringCompareShopDetailResponse;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

/**
 * 各门店时段同比 搜索列表
 */
public class ArticleDuringCompareSearchPresenter extends BasePresenter {

	/**
	 * The tag is the class's simple name, so it is the same for every instance of this presenter.
	 */
	private static final String REQUEST_TAG = ArticleDuringCompareSearchPresenter.class.getSimpleName();

	private IArticleDuringCompareSearchView iView;

	// 查询下一页的最小id
	private String minId = "0";
	// 是否有下一页
	private boolean hasNext = false;

	public ArticleDuringCompareSearchPresenter(IArticleDuringCompareSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 处理请求到的数据
	 */
	private void handleResponse(
			ArticleDuringCompareShopDetailResponse response, boolean isLoadMore) {
		ArticleDuringCompareShopDetailResponse.ArticleDuringCompareShopDetailResponseData data = response.getData();
		// Both the first page and later pages overwrite the cursor and the next-page flag.
		minId = data.getMinId();
		hasNext = data.hasNext();
		if (isLoadMore) {
			iView.setMoreArticleList(data.getList());
		} else {
			iView.setArticleList(data.getList());
		}
	}

	/**
	 * 加载更多
	 */
	public void loadMoreData() {
		if (!hasNext) {
			// With no next page, the view is still called, with null, before the no-more-pages
			// toast is shown.
			iView.setMoreArticleList(null);
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
		} else {
			// The filter, shop id and keyword are read from the view at call time and paired with
			// the stored minId.
			new NetRequest<ArticleDuringCompareShopDetailResponse>(
					0,
					URLHelper.getArticleDuringCompareShopSearchUrl(),
					Param.getArticleDuringCompareShopSearchParam(iView.getFilterId(), 
							iView.getShopId(), minId, iView.getSearchWord()),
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
					}).setTag(REQUEST_TAG).execute();
		}
	}

	/**
	 * 搜索结果
	 */
	public void search() {
		// Requests from search and loadMoreData both carry REQUEST_TAG, so this cancel covers
		// either kind.
		VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(REQUEST_TAG );

		String key = iView.getSearchWord();

		// An empty keyword clears the list without a request. minId and hasNext are reset so load
		// more has no next page.
		if (TextUtils.isEmpty(key)) {
			minId = "0";
			hasNext = false;
			iView.setArticleList(null);
		} else {
			// onSearchStart is matched by an onSearchFinish on both success and error.
			iView.onSearchStart();

			// The first page always uses min id "0", not the stored cursor.
			new NetRequest<ArticleDuringCompareShopDetailResponse>(
					0,
					URLHelper.getArticleDuringCompareShopSearchUrl(),
					Param.getArticleDuringCompareShopSearchParam(iView.getFilterId(), 
							iView.getShopId(), "0", key),
					ArticleDuringCompareShopDetailResponse.class,
					new NetWorkResponse.Listener<ArticleDuringCompareShopDetailResponse>() {
						@Override
						public void onResponse(ArticleDuringCompareShopDetailResponse response) {
							// hideLoading is called even though search never calls showLoading.
							hideLoading();
							handleResponse(response, false);
							iView.onSearchFinish();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							iView.onLoadError(error);
							iView.onSearchFinish();
						}
					}).setTag(REQUEST_TAG).execute();
		}
	}
}
