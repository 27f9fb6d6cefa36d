/*
 * Loads the list of warned articles for one shop over the view's start and end dates, one page at
 * a time. Paging state lives in two fields: minId is sent as the cursor, where "0" means the first
 * page, and hasNext records whether the server reported more. getArticleList resets the cursor on
 * refresh, or stops early on load-more when no page remains. A successful response renders the
 * list and then advances both fields from the returned data. A permission-denied error shows a
 * dialog that closes the page, and other errors go back to the view with the refresh flag.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.purchasewarning.PurchaseWarningArticleListResponse;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningShopMainView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class PurchaseWarningShopMainPresenter extends BasePresenter{

	private IPurchaseWarningShopMainView iView;
	/**
	 * Starts true so the first load-more is allowed before any response arrives.
	 */
	protected boolean hasNext = true;
	/**
	 * Paging cursor sent with each request; "0" asks for the first page, and later values come
	 * from the previous response's getMinId.
	 */
	protected String minId = "0";
	public PurchaseWarningShopMainPresenter(FragmentActivity activity, IPurchaseWarningShopMainView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * 获取预警物品列表
	 */
	public void getArticleList(final boolean isRefresh){
		// hasNext is not reset here; a refresh always asks for page "0", and the next response
		// sets hasNext again.
		if(isRefresh){
			//刷新从第一页开始
			minId = "0";
		}else{
			// When nothing remains, no request is sent; the view is told loading finished so its
			// load-more state can end.
			if(!hasNext){
				iView.onLoadFinished();
				ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
				return;
			}
		}
		// Both dates are formatted with DateUtils.ymd before being sent as parameters.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		String url = URLHelper.getShopPurchaseWarningMainDuringListUrl();
		Map<String, String> params = Param.getShopPurchaseWarningMainDuringListParam(
				startDate, endDate, iView.getShopId(), minId);
		NetRequest<PurchaseWarningArticleListResponse> request = new NetRequest<PurchaseWarningArticleListResponse>(
				1, url, params, PurchaseWarningArticleListResponse.class,
				new NetWorkResponse.Listener<PurchaseWarningArticleListResponse>() {
					@Override
					public void onResponse(final PurchaseWarningArticleListResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error, isRefresh);
					}
				});
		request.execute();
	}

	private void handleError(NetWorkError error, boolean isRefresh) {
		if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
			//权限检查失败
			showPermissionDeniedDialog(error.getMsg());
		}else{
			iView.onLoadError(error, isRefresh);
		}
	}

	private void handleResponse(PurchaseWarningArticleListResponse response) {
		if(response.getStatus() == StatusCode.OK){
			PurchaseWarningArticleListResponse.PurchaseWarningArticleData data = response.getData();
			// minId is compared before it is overwritten below, so the second argument is true
			// only for the page requested with cursor "0".
			iView.renderDate(data.getList(), "0".equals(minId));
			this.hasNext = data.hasNext();
			// Stored for the next load-more; e.g. if this page returns minId "57", the next
			// non-refresh call sends "57".
			this.minId = data.getMinId();
		}else{
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	private void showPermissionDeniedDialog(String msg){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
}
