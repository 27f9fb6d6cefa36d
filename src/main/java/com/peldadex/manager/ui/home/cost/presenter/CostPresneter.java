/*
 * Loads a shop's cost totals by type for one month, pushes the total, comparison and list to
 * ICostView, and draws the shares as a ring pie chart. init sets the shop id and the current year
 * and month, and requestsData fetches that month. handResponse updates the view and builds the
 * chart only when the total is non-empty and the list has rows. A permission-denied status,
 * whether it arrives in a response or as a network error, shows a dialog whose button finishes the
 * page. showDatePick switches the month and fetches again.
 */
package com.peldadex.manager.ui.home.cost.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.CostStatisticResponse;
import com.peldadex.manager.ui.home.cost.iview.ICostView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.wheel.WheelPickerDialog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CostPresneter extends BasePresenter {

	public String date;
	public String shopId;

	private String year;
	private String month;

	private ICostView iView;
	
	/**
	 * A fixed slice color for each type code: the same six codes ApproveCostAdapter maps to icons.
	 * setPieData looks each color up by getType().
	 */
	private Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();

	public CostPresneter(FragmentActivity activity, ICostView iView) {
		super(activity);
		this.iView = iView;
		
		 colorMap.put(1, Color.rgb(249, 168, 37));
		 colorMap.put(2, Color.rgb(0, 191, 165));
		 colorMap.put(3, Color.rgb(170, 170, 170));
		 colorMap.put(21, Color.rgb(251, 140, 0));
		 colorMap.put(22, Color.rgb(0, 188, 212));
		 colorMap.put(23, Color.rgb(88, 164, 248));
	}

	public void init(Intent intent) {
		shopId = intent.getStringExtra("shop_id");

		// date is built from the same two values stored in year and month, so the picker opens on
		// the month that was requested.
		date = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth();
		year = DateUtils.getCurrentYear();
		month = DateUtils.getCurrentMonth();
	}

	public void requestsData() {
		showLoading(ResourceUtils.getString(R.string.loading_default));
		NetRequest<CostStatisticResponse> request = new NetRequest<CostStatisticResponse>(0, URLHelper.getExpensesCostStatisticsUrl(),
				Param.setCostApproveParam(shopId, date), CostStatisticResponse.class, new NetWorkResponse.Listener<CostStatisticResponse>() {

					@Override
					public void onResponse(CostStatisticResponse response) {
						if (response.getStatus() == StatusCode.OK) {

							CostStatisticResponse.CostApproveData responseData = response.getData();
							handResponse(responseData);

						} else if (response.getStatus() == StatusCode.PERMISSION_DENIED) {

							// The dialog ignores outside touches, and its single button calls
							// finishPage, so a user without permission leaves this screen.
							TipsDialog dialog = new TipsDialog(activity);
							dialog.setCancelAndCommit(null, "我知道了");
							dialog.setMessage("" + response.getMsg());
							dialog.setCancelableOnTouch(false);
							dialog.setBackKeyBeuseed(true);
							dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
								
								@Override
								public void setOnClickListener(View view) {
									finishPage();
								}
							});
							dialog.show();

						} else {
							ToastUtils.showShort(activity,"" + response.getMsg());
						}

						// hideLoading runs after every branch, including after the permission
						// dialog is shown.
						hideLoading();

					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						DebugLog.d("TTT", "error toString ::;  " + error.toString());
						// The error path hides loading first, then applies the same permission
						// check, using the error's own status code and message.
						hideLoading();
						if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {

							TipsDialog dialog = new TipsDialog(activity);
							dialog.setCancelAndCommit(null, "我知道了");
							dialog.setMessage("" + error.getMsg());
							dialog.setCancelableOnTouch(false);
							dialog.setBackKeyBeuseed(true);
							dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
								
								@Override
								public void setOnClickListener(View view) {
									finishPage();
								}
							});
							dialog.show();

						} else {
							ToastUtils.showShort(activity,"" + error.getMsg());
						}

					}
				});
		request.execute();
	}

	private void handResponse(CostStatisticResponse.CostApproveData responseData) {
		if (responseData != null) {

			String currentMonthAmountTotal = responseData.getCurrentMonthAmountTotal();
			String percentage = responseData.getPercentage();
			List<ApproveCost> costList = responseData.getList();

			iView.setTotalMoneyStr(currentMonthAmountTotal);
			iView.setCompareStr(percentage);
			// The list is passed to the view before the empty check, so it is set even when the
			// empty view is shown.
			iView.setCostList(costList);
			

			if(TextUtils.isEmpty(currentMonthAmountTotal)){
				iView.setEmptyViewIsShow(true);
			} else {
				iView.setEmptyViewIsShow(false);
				if(costList != null && costList.size() > 0){
					// If this is skipped, the chart keeps whatever data it had before.
					setPieData(currentMonthAmountTotal, costList);
				}
			}
			
		} else {
			ToastUtils.showShort(activity,"没有内容了");
		}
	}

	private void setPieData(String currentMonthAmountTotal, List<ApproveCost> costList) {
		
		// 饼图
		PieChart mChart = iView.getPieChartView();
		// The entries already hold computed percentages, so the chart is told to use the values as
		// given.
		mChart.setUsePercentValues(false);
		mChart.setDescription("");
		mChart.setExtraOffsets(10, 10, 10, 10);

		mChart.setBackgroundColor(Color.WHITE);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(100);

		// The hole covers 80% of the radius, so the slices form a ring 20% of the radius wide.
		mChart.setHoleRadius(80f);
		mChart.setTransparentCircleRadius(61f);

		mChart.setRotationAngle(10);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(false);

		mChart.setCenterText("费用统计");
		mChart.setCenterTextSize(20);
		mChart.setCenterTextColor(ResourceUtils.getColor(R.color.cpx_D3));

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
		l.setXOffset(30F);
		l.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
		l.setTextSize(12f);

		// Double.valueOf throws on text that is not a number. handResponse only calls this method
		// with a non-empty total.
		Double totalDouble = Double.valueOf(currentMonthAmountTotal);

		// US symbols force '.' as the decimal separator, so Float.valueOf can parse the formatted
		// text whatever the device locale.
		DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		
		// Rows with an empty amount are skipped. colors, yVals and xVals are appended together, so
		// they stay aligned. Each entry takes its index in xVals, so it points at its own label.
		for (int i = 0; i < costList.size(); i++) {
			ApproveCost approveCost = costList.get(i);
			
			if (!TextUtils.isEmpty(approveCost.getAmountTotal())) {
				OrderType typeModel = approveCost.getTypeModel();
				colors.add(colorMap.get(typeModel.getType()));
				
				Double amount = Double.valueOf(approveCost.getAmountTotal());
				// Example: a total of 300 and an amount of 50 give 16.666…, which formats to
				// "16.7" and becomes 16.7f, labelled "name :16.7%". A zero total gives 0 for every
				// row instead of dividing by zero.
				Double percent = totalDouble == 0 ? 0d : (amount * 1.0 / totalDouble) * 100;
				Float roundedPercent = Float.valueOf(df.format(percent));
				yVals.add(new Entry(roundedPercent, yVals.size()));
				
				// A positive share that rounds to 0 (for example, 0.04) is labelled "0.1%" so it
				// does not read as zero, though its slice value stays 0.
				if(roundedPercent == 0f && percent > 0){
					xVals.add(typeModel.getTypeName() + " :" + "0.1%" );
				} else {
					xVals.add(typeModel.getTypeName() + " :" + roundedPercent + "%");
				}
			}
		}

		// The label passed here is cleared by setLabel("") just below.
		PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
		dataSet.setDrawValues(true);
		dataSet.setSliceSpace(5f); // 间隙
		dataSet.setSelectionShift(10f); // 大小
		dataSet.setLabel("");

		dataSet.setColors(colors); // 设置颜色


		// PieData pairs the xVals labels with the entries by index. setDrawValues(false) hides the
		// value text, so the formatter and text settings only matter if values are switched back
		// on.
		PieData data = new PieData(xVals, dataSet);
		data.setDrawValues(false);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.RED);
		mChart.setData(data);


		// Slice labels are off, so the type names and percentages appear only in the legend built
		// from xVals.
		mChart.setDrawSliceText(false);

		mChart.setDrawCenterText(true);
		mChart.invalidate();
		// The slices animate in over 1400 ms, and invalidate above redraws the chart with the new
		// data first.
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
	}

	public void showDatePick() {
		WheelPickerDialog dialog = new WheelPickerDialog(activity);
		dialog.setData(DateUtils.getDateMap(), year,month);

		dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {

			@Override
			public void setOnCommitListener(String firstStr, String secondStr) {
				DebugLog.d("TTT", "firstStr " + firstStr + "secondStr " + secondStr);
				// date, year and month are replaced together before the view is updated and the
				// new month is fetched.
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
