/*
 * Loads day-range income estimate rows page by page for one shop. getIncomeEstimateList reads the
 * shop id and the start and end dates from the view and sends them with the minId cursor.
 * handleData then passes the page to the view before saving the server's next cursor and hasNext
 * flag. A minId of "0" marks the first page, which lets the view tell replacing the list from
 * appending to it.
 */
package com.peldadex.manager.ui.home.incomeestimate.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateListResponse;
import com.peldadex.manager.ui.home.incomeestimate.iview.IEstimateDayView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

public class EstimateDayPresenter extends BasePresenter {
    public IEstimateDayView iView;
    /**
     * Set from each response; a first load does not reset it, because that response overwrites it.
     */
    private boolean hasNext = true;
    private String minId = "0";
    public EstimateDayPresenter(IEstimateDayView view) {
        super(view.getCpxActivity());
        iView = view;
    }

    public void getIncomeEstimateList(boolean isFirst){

        if (isFirst) {
            minId = "0";
        } else if (!this.hasNext) {
            iView.onLoadFinished();
            ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
            return;
        }

        String startDate = DateUtils.formatDate(iView.getStartDate(),DateUtils.ymd);
        String endDate = DateUtils.formatDate(iView.getEndDate(),DateUtils.ymd);

       // On failure minId and hasNext stay unchanged, so calling again re-requests the same page.
       new NetRequest<IncomeEstimateListResponse>(0,URLHelper.getIncomeEstimateDayUrl(),
               Param.getIncomeEstimateDayParam(iView.getShopId(), startDate, endDate,minId), IncomeEstimateListResponse.class,
               new NetWorkResponse.Listener<IncomeEstimateListResponse>() {
                   @Override
                   public void onResponse(IncomeEstimateListResponse response) {
                       handleData(response);
                   }
               }, new NetWorkResponse.ErrorListener() {
           @Override
           public void onErrorResponse(NetWorkError error) {
               iView.onLoadFinished();
               iView.onLoadError(error);
           }
       }).execute();
    }

    private void handleData(IncomeEstimateListResponse response){
        IncomeEstimateListResponse.IncomeEstimateListData data = response.getData();
        data.formatData();
        // The first-page flag is computed before minId is overwritten below; swapping these lines
        // would make every page look like a continuation.
        iView.renderData(data,"0".equals(this.minId));
        this.hasNext = data.hasNext();
        this.minId = data.getMinId();

    }
}
