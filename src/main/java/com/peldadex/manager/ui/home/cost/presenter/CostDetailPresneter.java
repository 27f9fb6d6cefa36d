/*
 * Loads the cost rows of one expense type for one shop and month and pushes them to an
 * ICostDetailView. init must run before requestsData, because it reads the shop id, a year-month
 * date and the type code from the launching intent. requestsData sends these three values, and
 * handResponse fills in the total, comparison, empty state and list. showDatePick replaces date,
 * year and month together and then requests again, so the three fields always describe the same
 * month.
 */
package com.peldadex.manager.ui.home.cost.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.CostStatisticResponse;
import com.peldadex.manager.ui.home.cost.iview.ICostDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.wheel.WheelPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class CostDetailPresneter extends BasePresenter {

	private String year;
	private String month;

	private String date;  
	public String shopId;
	private int expense_type;
	private ICostDetailView iView;

	public CostDetailPresneter(ICostDetailView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
	}

	public void init(Intent intent) {
		shopId = intent.getStringExtra("shop_id");
		date = intent.getStringExtra("date");
		// If "order_type" is missing, the type becomes 0, which is sent in the request and stamped
		// onto every returned row.
		expense_type = intent.getIntExtra("order_type", 0);

		// "[-]" is a regex character class matching only '-'. The text before the first '-'
		// becomes year and the next piece becomes month.
		String[] split = date.split("[-]");
		year = split[0];
		month = split[1];

		iView.setDateStr(year, month);
	}

	public void requestsData() {
		// Loading is shown here and hidden in both the success and the error listener.
		showLoading(ResourceUtils.getString(R.string.loading_default));
		NetRequest<CostStatisticResponse> request = new NetRequest<CostStatisticResponse>(0, URLHelper.getExpensesCostStatisticsDetailUrl(),
				Param.setCostDetailParam(shopId, date, expense_type), CostStatisticResponse.class, new NetWorkResponse.Listener<CostStatisticResponse>() {

					@Override
					public void onResponse(CostStatisticResponse response) {
						if (response.getStatus() == StatusCode.OK) {

							CostStatisticResponse.CostApproveData responseData = response.getData();
							handResponse(responseData);
						} else {
							// A non-OK status only shows the server message. hideLoading follows
							// the if, so it runs in both branches.
							ToastUtils.showShort(activity," "+response.getMsg());
						}
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity,"请求异常");
					}
				});
		request.execute();
	}

	private void handResponse(CostStatisticResponse.CostApproveData responseData) {
		if (responseData != null) {

			String currentMonthAmountTotal = responseData.getCurrentMonthAmountTotal();
			String percentage = responseData.getPercentage();

			iView.setTotalMoneyStr( currentMonthAmountTotal);
			iView.setCompareStr( percentage);
			

			// An empty month total shows the empty view and clears the list.
			if(TextUtils.isEmpty(currentMonthAmountTotal)){
				iView.setEmptyViewIsShow(true);
				iView.setDetailList(new ArrayList<ApproveCost>());
			} else {
				iView.setEmptyViewIsShow(false);
				List<ApproveCost> costList = responseData.getList();
				
				if(costList != null && costList.size() > 0){
					for (ApproveCost cost : costList) {
						// Each row's type is overwritten with this screen's expense_type, so a row
						// tap in CostDetailAdapter opens the type the screen was opened for.
						cost.getTypeModel().setType(expense_type);
					}
					iView.setDetailList(costList);
				} else {
					// A null or empty list is replaced with a new empty list, so the view always
					// receives a non-null list.
					iView.setDetailList(new ArrayList<ApproveCost>());
				}
			}
			
		} else {
			// A null data object only shows a toast, and the view keeps whatever it showed before.
			ToastUtils.showShort(activity,"没有内容了");
		}
	}

	public void showDatePick() {
		WheelPickerDialog dialog = new WheelPickerDialog(activity);
		dialog.setData(DateUtils.getDateMap(), year,month);
		dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {

			@Override
			public void setOnCommitListener(String firstStr, String secondStr) {
				// date is rebuilt in the same year-month shape that init splits, and year and
				// month are updated with it.
				date = firstStr + "-" + secondStr;
				year = firstStr;
				month = secondStr;

				iView.setDateStr(firstStr, secondStr);

				requestsData();

			}
		});
		dialog.show();
	}
}
