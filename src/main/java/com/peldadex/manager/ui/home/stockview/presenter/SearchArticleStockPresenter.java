/*
 * Searches the stock articles of the view's store by keyword and lets the user set an article's
 * upper warning value. search remembers the word, cancels any tagged search still in flight and
 * either clears the results or starts a new request. changeUpperWarningSurplus sends the new
 * value, then on success posts a completion event and repeats the last search so the list shows
 * the change. Only the warning update goes through handleError; search failures simply clear the
 * results.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.StockSearchArticleResponse;
import com.peldadex.manager.ui.home.stockview.event.SetArticleUpperWarningCompleteEvent;
import com.peldadex.manager.ui.home.stockview.iview.ISearchArticleStockView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SearchArticleStockPresenter extends BasePresenter {

	private static final String REQUEST_TAG = "SearchArticleStockPresenter";

	private ISearchArticleStockView iView;

	/**
	 * The word passed to the most recent search call, which may be empty or null.
	 * changeUpperWarningSurplus repeats the search with it.
	 */
	private String lastSearch;

	public SearchArticleStockPresenter(ISearchArticleStockView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search(String word) {
		lastSearch = word;
		// Drops an earlier search still in flight, so a slower old response cannot replace
		// newer results, nor the cleared list of an empty word.
		VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(REQUEST_TAG);
		// Empty or null words clear the results without a request. The loading flag is not changed
		// on this path.
		if (TextUtils.isEmpty(word)) {
			iView.searchComplete(null);
		} else {
			iView.setLoading(true);
			Map<String, String> articleListParam = Param.getSearchStockArticleListParam(iView.getStoreId(), word);
			new NetRequest<StockSearchArticleResponse>(0, URLHelper.getSearchStockArticleListUrl(), articleListParam,
					StockSearchArticleResponse.class, new NetWorkResponse.Listener<StockSearchArticleResponse>() {

						@Override
						public void onResponse(StockSearchArticleResponse response) {
							// Loading is turned off before the results are delivered, both on
							// success and on failure.
							iView.setLoading(false);
							iView.searchComplete(response.getData());
						}

					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							iView.setLoading(false);
							iView.searchComplete(null);
						}

					}).setTag(REQUEST_TAG).execute();
		}
	}

	/**
	 * Shows the loading dialog while the update runs. On success it shows the server message,
	 * posts SetArticleUpperWarningCompleteEvent for other subscribers and re-runs search with
	 * lastSearch. If no search has run yet, lastSearch is null and the re-run just clears the
	 * list.
	 */
	public void changeUpperWarningSurplus(String articleId, final String warning) {
		showLoading();
		Map<String, String> upperWarningParam = Param.setStockArticleUpperWarningParam(iView.getStoreId(), articleId, warning);
		new NetRequest<BaseResponse>(1, URLHelper.setStockArticleUpperWarningUrl(), upperWarningParam, BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						ToastUtils.showShort(activity, response.getMsg());
						hideLoading();
						EventBus.getDefault().post(new SetArticleUpperWarningCompleteEvent());
						// Re-running the search refreshes the list. Because it goes through
						// search, it also cancels any search request that is still pending.
						search(lastSearch);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}

				}).execute();
	}

	private void handleError(NetWorkError error) {
		// Only hides loading and shows a message. No view method is called, so the list stays as
		// it was.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
		}
	}

	/**
	 * 权限不足
	 */
	private void showPermissionDeniedDialog(String msg) {
		// Builds a one-button dialog that a touch outside does not cancel. Confirming only
		// dismisses it, and the page stays open.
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
