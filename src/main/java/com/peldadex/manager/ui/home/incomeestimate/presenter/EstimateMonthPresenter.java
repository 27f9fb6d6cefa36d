/*
 * Loads yearly income estimate rows page by page for one shop and gives the view the list of
 * selectable years. The constructor builds the year list at once, so the view must accept
 * setTimeListView while the presenter is still being created. Paging uses a minId cursor in which
 * "0" means the first page. handleData passes each page to the view and then replaces the cursor
 * with the server's next one.
 */
package com.peldadex.manager.ui.home.incomeestimate.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateListResponse;
import com.peldadex.manager.ui.home.incomeestimate.iview.IEstimateMontyView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EstimateMonthPresenter extends BasePresenter {
    public IEstimateMontyView iView;
    private boolean hasNext = true;
    private String minId = "0";
    public EstimateMonthPresenter(IEstimateMontyView view) {
        super(view.getCpxActivity());
        iView = view;
        initTimeList();
    }

    public void initTimeList(){
        List<AccountTime> times = new ArrayList<>();
        AccountTime currAccountTime = null;
        int year = DateUtils.getTimeByFiled(new Date(), Calendar.YEAR);
        currAccountTime = new AccountTime(year+"",year + "年");
        // Years run from the current one down to 2015 inclusive, newest first; in 2017 that gives
        // 2017, 2016, 2015. Before 2015 the list holds only the current year.
        if(year >= 2015){
            for (int i = year;i >= 2015;i--){
                AccountTime at = new AccountTime(i+"",i + "年");
                times.add(at);
            }
        }else{
            times.add(currAccountTime);
        }
        // currAccountTime is a separate object with the same key and label as the current-year
        // entry, not an element of the list.
        iView.setTimeListView(times,currAccountTime);
    }

    public void getIncomeEstimateList(boolean isFirst){

        if (isFirst) {
            minId = "0";
        } else if (!this.hasNext) {
            iView.onLoadFinished();
            ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
            return;
        }

        // Sends the view's date string and minId; a failed request leaves the cursor untouched for
        // a retry.
        new NetRequest<IncomeEstimateListResponse>(0,URLHelper.getIncomeEstimateMonthUrl(),
                Param.getIncomeEstimateMonthParam(iView.getShopId(),iView.getDate(),minId),IncomeEstimateListResponse.class,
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
        // minId is read before it is replaced, so the first page is flagged as a refresh.
        iView.renderData(data,"0".equals(this.minId));
        this.hasNext = data.hasNext();
        this.minId = data.getMinId();

    }
}
