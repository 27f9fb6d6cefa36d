/*
 * Drives the monthly cost overview for one store: it fetches the month's total and
 * per-expense-type amounts and draws them as a pie chart. init sets the store from the launching
 * Intent and the month to the current one, and must run before requestsData or showDatePick.
 * handResponse hands the total, the comparison text and the list to the ICostView, and setPieData
 * turns each item's share of the total into a slice, a color from colorMap and a legend label.
 * Picking a month in the wheel dialog updates the shared date fields and fetches again.
 */
package com.peldadex.manager.ui.home.statistic.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.response.CostApproveMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.statistic.iview.ICostView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;
import com.peldadex.manager.views.wheel.WheelPickerDialog;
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

    public String shopId;
    public String date;

    /**
     * Maps the value returned by ApproveCost.getExpenseType to a slice color; six types are
     * registered in the constructor, and setPieData looks each item's color up by that value.
     */
    private Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();
    private ICostView iView;

    private String year;
    private String month;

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
        shopId = intent.getStringExtra("store_id");
        // date is the value sent with the request, while year and month separately preset the
        // picker dialog.
        date = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth();

        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
    }

    public void requestsData() {
        showLoading(getString(R.string.loading_default));
        new NetRequest<CostApproveMode>(1, Param.setCostApproveParam(shopId, date),
                CostApproveMode.class, new NetWorkResponse.Listener<CostApproveMode>() {
            @Override
            public void onResponse(CostApproveMode response) {
                if (response.getStatus() == 0) {
                    CostApproveMode.CostApproveData responseData = response.getData();
                    handResponse(responseData);

                } else if (response.getStatus() == 8888) {
                    TipsDialog tipsDialog = new TipsDialog(activity);
                    tipsDialog.setCancelAndCommit(null, "我知道了");
                    tipsDialog.setMessage("" + response.getMsg());
                    tipsDialog.setCancelableOnTouch(false);
                    tipsDialog.setBackKeyBeuseed(true);
                    tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View clickView) {
                            finishPage();
                        }
                    });
                    tipsDialog.show();

                } else {
                    ToastUtils.showShort(activity, "" + response.getMsg());
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                DebugLog.d("TTT", "error toString ::;  " + error.toString());
                hideLoading();
                ToastUtils.showShort(activity, "请求异常");
            }
        }).execute();
    }

    private void handResponse(CostApproveMode.CostApproveData responseData) {
        if (responseData == null) {
            ToastUtils.showShort(activity, "没有内容了");
            return;
        }
        String currentMonthAmountTotal = responseData.getCurrentMonthAmountTotal();
        String percentage = responseData.getPercentage();
        List<ApproveCost> costList = responseData.getList();
        iView.setTotalMoneyStr(currentMonthAmountTotal);
        iView.setCompareStr(percentage);
        // The list goes to the view whether it is null, empty or full; the chart is drawn only
        // when the total is non-empty and the list has at least one item.
        iView.setCostList(costList);

        if (TextUtils.isEmpty(currentMonthAmountTotal)) {
            iView.setEmptyViewIsShow(true);
        } else {
            iView.setEmptyViewIsShow(false);
            if (costList != null && costList.size() > 0) {
                setPieData(currentMonthAmountTotal, costList);
            }
        }
    }

    private void setPieData(String currentMonthAmountTotal, List<ApproveCost> costList) {
        PieChart mChart = iView.getPieChartView();
        // The entries built below already hold percentages, so the chart must not convert them
        // again.
        mChart.setUsePercentValues(false);
        mChart.setDescription("");
        mChart.setExtraOffsets(10, 10, 10, 10);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(100);
        mChart.setHoleRadius(80f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setRotationAngle(10);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(false);

        mChart.setCenterText("费用统计");
        mChart.setCenterTextSize(20);
        mChart.setCenterTextColor(ResourceUtils.getColor(R.color.cpx_D3));// 颜色

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setXOffset(30);
        l.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
        l.setTextSize(12);

        // The total must parse as a number, or Double.valueOf throws NumberFormatException before
        // any entry is built.
        Double totalDouble = Double.valueOf(currentMonthAmountTotal);
        // Locale.US fixes the decimal separator to a dot so that Float.valueOf can parse the
        // formatted text whatever the device locale; the pattern keeps at most one decimal and
        // drops a trailing zero.
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));// 保留一位小数点

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();// 颜色
        for (int i = 0; i < costList.size(); i++) {
            ApproveCost approveCost = costList.get(i);
            // An item without an amount gets no color, entry or label, which keeps colors, yVals
            // and xVals the same length and in step.
            if (TextUtils.isEmpty(approveCost.getAmountTotal())) {
                continue;
            }

            colors.add(colorMap.get(approveCost.getExpenseType()));
            Double aDouble = Double.valueOf(approveCost.getAmountTotal());
            // Share in percent: an item of 50 in a total of 200 gives 25.0, which formats as "25",
            // parses back to 25.0f and yields a label ending in " :25.0%".
            Double temp = (aDouble * 1.0) / totalDouble * 100;
            Float tempFloat = Float.valueOf(df.format(temp));
            // Using yVals.size() as the x index keeps the indices contiguous from 0 even after
            // skipped items, so each entry lines up with its label in xVals.
            yVals.add(new Entry(tempFloat, yVals.size()));
            // A share that rounds to 0 at one decimal, e.g. 0.04 formatting as "0", is labeled
            // 0.1% instead of 0%, while the slice value itself stays 0.
            if (tempFloat < 0.01) {
                xVals.add(approveCost.getExpenseTypeValue() + " :0.1" + "%");
            } else {
                xVals.add(approveCost.getExpenseTypeValue() + " :" + tempFloat + "%");
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
        dataSet.setDrawValues(true);
        dataSet.setSliceSpace(5f);//设置饼状Item之间的间隙
        dataSet.setSelectionShift(10f);//设置饼状Item被选中时变化的距离
        dataSet.setLabel("");

        dataSet.setColors(colors);//设置饼状Item的颜色
        PieData data = new PieData(xVals, dataSet);
        // Values are not drawn on the slices, and setDrawSliceText(false) below hides the slice
        // labels too, so the percentages appear only through the xVals labels in the legend.
        data.setDrawValues(false);//值的隐藏
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.RED);
        mChart.setData(data);

        mChart.setDrawSliceText(false);
        mChart.setDrawCenterText(true);
        // invalidate redraws with the new data, then animateY plays the reveal over 1400 ms.
        mChart.invalidate();
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);// 设置刷出的动画效果
    }

    public void showDatePick() {
        WheelPickerDialog pickerDialog = new WheelPickerDialog(activity);
        pickerDialog.setData(DateUtils.getDateMap(), year, month);
        pickerDialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {
            @Override
            public void setOnCommitListener(String firstStr, String secondStr) {
                DebugLog.d("TTT", "firstStr " + firstStr + "secondStr " + secondStr);
                // Rebuilt in the same hyphen form as init, so the request that follows and any
                // later dialog open use the chosen month.
                date = (firstStr + "-" + secondStr);

                year = firstStr;
                month = secondStr;
                iView.setDateStr(firstStr, secondStr);
                requestsData();
            }
        });
        pickerDialog.show();
    }

}
