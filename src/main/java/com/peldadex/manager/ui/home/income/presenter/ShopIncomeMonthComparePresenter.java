/*
 * Sets the selectable and default date range for a month-by-month income comparison, then fetches
 * the monthly income list for the range the user picks. The constructor seeds the view's pickers
 * from the shop's account date. loadData later reads the range back from the view, sends the
 * request, and passes success or failure back to the view after hiding the loading indicator.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.IncomeMonthListResponse;
import com.peldadex.manager.ui.home.income.iview.IIncomeMonthCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 营收对比
 * 
 */
public class ShopIncomeMonthComparePresenter extends BasePresenter {

	/**
	 * Month offset added to today to get the default start, so the default range begins five
	 * months back.
	 */
	public static final int PRE_MONTH_COUNT = -5;
	protected IIncomeMonthCompareView iView;

	public ShopIncomeMonthComparePresenter(IIncomeMonthCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		initDate();
	}

	private void initDate() {
		// Without an account date, the minimum, maximum, start and end are all today.
		if (TextUtils.isEmpty(iView.getShopAccountDate())) {
			Date now = new Date();
			iView.initDateView(now, now, now, now);
		} else {
			// The account date is the earliest selectable date.
			Date minDate = DateUtils.parse2Date(iView.getShopAccountDate(), DateUtils.ymd);
			Calendar accountCal = DateUtils.getCalendarWithoutHms(DateUtils.dataToCalendar(minDate));
			// Both calendars have hours, minutes and seconds cleared, so the comparison below
			// works on whole days.
			Calendar tarCal = DateUtils.getCalendarWithoutHms(Calendar.getInstance());
			tarCal.add(Calendar.MONTH, PRE_MONTH_COUNT);
			Date startDate;
			// A negative comparison means five months back falls before the account date, so the
			// start moves up to the account date. For a shop whose account opened two months ago,
			// the default start is its account date, not five months back.
			if (DateUtils.compareCalendar(tarCal, accountCal, true) < 0) {
				startDate = accountCal.getTime();
			} else {
				startDate = tarCal.getTime();
			}
			Date maxDate = new Date();
			Date endDate = new Date();
			iView.initDateView(minDate, maxDate, startDate, endDate);
		}
	}

	public void loadData() {
		showLoading();
		// Only year and month are sent, so the day part of the chosen dates does not affect the
		// request.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.y_m);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.y_m);
		new NetRequest<IncomeMonthListResponse>(0, URLHelper.getIncomeMonthCompareUrl(),
				Param.getIncomeMonthCompareParam(iView.getShopId(), startDate, endDate), IncomeMonthListResponse.class,
				new NetWorkResponse.Listener<IncomeMonthListResponse>() {
					@Override
					public void onResponse(IncomeMonthListResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(IncomeMonthListResponse response) {
		// Data is rendered before the view is told loading has finished.
		iView.renderData(response.getData());
		iView.onLoadFinished();
	}

	private void handleError(NetWorkError error) {
		iView.onLoadError(error);
	}

}
