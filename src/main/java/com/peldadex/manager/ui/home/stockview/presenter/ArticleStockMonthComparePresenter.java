/*
 * Requests the stock comparison between two account periods for a shop and passes the surplus list
 * and the list of periods to the view. A missing start or end period is sent as the id "-1". A
 * response without data reaches the view as a parse error, while a network error is shown as a
 * toast and passed to onLoadError; the loader is hidden in every case.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.StockViewMonthCompareResponse;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockMonthCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

public class ArticleStockMonthComparePresenter extends BasePresenter {

    private IArticleStockMonthCompareView iView;

    public ArticleStockMonthComparePresenter(IArticleStockMonthCompareView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 从服务器加载报表数据
     */
    public void loadDataFromServer() {
        showLoading();

        AccountTime startAccountTime = iView.getStartAccountTime();
        AccountTime endAccountTime = iView.getEndAccountTime();
        String startId, endId;

        // A null period is sent as "-1"; with neither period chosen, both ids are "-1".
        if (startAccountTime == null) {
            startId = "-1";
        } else {
            startId = startAccountTime.getId();
        }
        if (endAccountTime == null) {
            endId = "-1";
        } else {
            endId = endAccountTime.getId();
        }

        Map<String, String> params = Param.getStockViewMonthCompareParam(iView.getShopId(), startId, endId);
        NetRequest<StockViewMonthCompareResponse> net = new NetRequest<StockViewMonthCompareResponse>(0, URLHelper.getStockViewMonthCompareDetailUrl(), params,
                StockViewMonthCompareResponse.class, new NetWorkResponse.Listener<StockViewMonthCompareResponse>() {

                    @Override
                    public void onResponse(StockViewMonthCompareResponse response) {
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        handleError(error);
                    }
                });
        net.execute();
    }

    /**
     * 错误处理
     * 
     * @param error
     */
    private void handleError(NetWorkError error) {
        ToastUtils.showShort(activity, error.getMsg());
        iView.onLoadError(error);
        hideLoading();
    }

    /**
     * 处理返回信息
     * 
     * @param response
     */
    private void handleResponse(StockViewMonthCompareResponse response) {
        // Only a non-null data block updates the view, and onLoadFinish is called only on this
        // path, after both lists are set.
        StockViewMonthCompareResponse.StockViewMonthCompareResponseData data = response.getData();
        if (data != null) {
            iView.setSurplusArticleAmountList(data.getSurplusList());
            iView.setAccountTimeList(data.getTimeList());
            iView.onLoadFinish();
        } else {
            // A null data block becomes a parse error so the view takes its usual error path; no
            // toast is shown for it.
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
        hideLoading();
    }

}
