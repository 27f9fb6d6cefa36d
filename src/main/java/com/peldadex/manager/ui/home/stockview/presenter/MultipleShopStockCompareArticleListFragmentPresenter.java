/*
 * Loads one category's article list for the multi-shop stock comparison, one page at a time, using
 * a cursor. loadData asks for the first page with cursor "0" and the article type id taken from
 * the view. loadMoreData continues from the stored minId, and it stops without a request once
 * hasNext is false. Every successful response updates hasNext and minId, sends the stock count and
 * amount to the view, hands over the list and then calls onLoadFinish. onDestory clears the view,
 * and each callback checks for that, so a response that arrives later does nothing.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.stockview.MultipleShopStockCompareCategoryArticleListResponse;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareArticleListFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;
import java.util.Map;

public class MultipleShopStockCompareArticleListFragmentPresenter extends BasePresenter {

	/**
	 * Starts true, and minId starts at "0". A loadMoreData call made before any response has
	 * arrived therefore still requests from the start cursor instead of stopping.
	 */
	protected boolean hasNext = true;
	/**
	 * This is the cursor that loadMoreData sends. It is replaced by getMinId() of every successful
	 * response, whether that response came from loadData or loadMoreData.
	 */
	protected String minId = "0";

	private IMultipleShopStockCompareArticleListFragmentView iView;

	public MultipleShopStockCompareArticleListFragmentPresenter(IMultipleShopStockCompareArticleListFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// The first page always sends "0", whatever minId holds. The stored minId changes only
		// when this response arrives.
		Map<String, String> param = Param.getMultipleShopStockCompareCategoryArticleListParam("0", iView.getArticleTypeId());
		new NetRequest<MultipleShopStockCompareCategoryArticleListResponse>(0,
				URLHelper.getMultipleShopStockCompareCategoryArticleListUrl(), param,
				MultipleShopStockCompareCategoryArticleListResponse.class,
				new NetWorkResponse.Listener<MultipleShopStockCompareCategoryArticleListResponse>() {

					@Override
					public void onResponse(MultipleShopStockCompareCategoryArticleListResponse response) {
						// iView becomes null after onDestory. Returning here keeps a late response
						// from touching a closed screen.
						if (iView == null) {
							return;
						}
						MultipleShopStockCompareCategoryArticleListResponse.MultipleShopStockCompareCategoryArticleListResponseData data = response.getData();
						if(data != null){
							// For example, a response with hasNext true and minId "57" makes the
							// next loadMoreData send "57" as its cursor.
							hasNext = data.hasNext();
							minId = data.getMinId();
							List<MultipleShopStockCompareArticleInfo> articleList = data.getList();
							iView.setBottomCountAmount(data.getStockCount(), data.getStockAmount());
							iView.loadComplete(articleList);
						}else{
							// When data is null, the view gets null and hasNext and minId keep
							// their earlier values.
							iView.loadComplete(null);
						}
						// Runs after both branches, so the view always gets the end signal after
						// the list has been delivered.
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						if (iView == null) {
							return;
						}
						iView.onLoadError(error,false);
					}

				}).execute();
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// With no further page, the view still gets the same onLoadFinish it would get after a
		// response, plus a toast, and no request is sent.
		if (!hasNext) {// 无更多数据
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		
		Map<String, String> param = Param.getMultipleShopStockCompareCategoryArticleListParam(minId, iView.getArticleTypeId());
		new NetRequest<MultipleShopStockCompareCategoryArticleListResponse>(0, URLHelper.getMultipleShopStockCompareCategoryArticleListUrl(), param,
				MultipleShopStockCompareCategoryArticleListResponse.class, new NetWorkResponse.Listener<MultipleShopStockCompareCategoryArticleListResponse>() {

					@Override
					public void onResponse(MultipleShopStockCompareCategoryArticleListResponse response) {
						if (iView == null) {
							return;
						}
						MultipleShopStockCompareCategoryArticleListResponse.MultipleShopStockCompareCategoryArticleListResponseData data = response.getData();
						if(data != null){
							hasNext = data.hasNext();
							minId = data.getMinId();
							List<MultipleShopStockCompareArticleInfo> articleList = data.getList();
							iView.setBottomCountAmount(data.getStockCount(), data.getStockAmount());
							iView.loadMoreComplete(articleList);
						}else{
							iView.loadMoreComplete(null);
						}
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						if (iView == null) {
							return;
						}
						// Unlike the first-page error path, load-more errors go through
						// handleError, which hides loading and shows a message before notifying
						// the view.
						handleError(error,false);
					}
				}).execute();
	}


	public void onDestory() {
		iView = null;
	}

	//----------------------------私有方法-------------------------//
	private void handleError(NetWorkError error, boolean needLoading) {
		// A permission-denied status shows the server message in a dialog and ends with
		// onLoadFinish. Any other status shows a toast and calls onLoadError instead.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iView.onLoadFinish();
		} else{
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error,needLoading);
		}
	}

	/**
	 * Builds a one-button dialog that a touch outside does not cancel. Its confirm button only
	 * dismisses it.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
