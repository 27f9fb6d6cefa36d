/*
 * Queries the result of one payment identified by paySn and hands it to the view. getPayResult
 * shows a loading message and sends a request built from URLHelper and Param with the stored
 * paySn. On a reply it hides the loading and renders the response data. On an error it hides the
 * loading and passes the error to onLoadError.
 */
package com.peldadex.manager.ui.pay.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.pay.PayResult;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.pay.PayResultResponse;
import com.peldadex.manager.ui.pay.iview.IPayResultView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

/**
 * 支付结果页面presenter
 *
 */
public class PayResultPresenter extends BasePresenter {

    private final IPayResultView iView;

    /**
     * Fixed at construction, so every call to getPayResult asks about the same payment.
     */
    private final String mPaySn;

    public PayResultPresenter(IPayResultView iView, String paySn) {
        super(iView.getCpxActivity());
        this.iView = iView;
        mPaySn = paySn;
    }

    /**
     * Each call sends a new request and shows the loading message again; nothing here stops
     * overlapping requests.
     */
    public void getPayResult() {
        showLoading(R.string.pay_result_querying);
        NetRequest<PayResultResponse> request = new NetRequest<PayResultResponse>(
                0, URLHelper.getPayResultUrl(),
                Param.getPayResultParam(mPaySn), PayResultResponse.class,
                new NetWorkResponse.Listener<PayResultResponse>() {
                    @Override
                    public void onResponse(PayResultResponse response) {
                        // Both callbacks hide the loading first, so the indicator does not stay up
                        // after the request ends either way.
                        hideLoading();
                        handlePayResult(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.onLoadError(error);
            }
        });
        request.execute();
    }

    /**
     * The response data is not checked, so a null value reaches renderPayResult as is.
     */
    private void handlePayResult(PayResultResponse response) {
        PayResult pr = response.getData();
        iView.renderPayResult(pr);
    }
}
