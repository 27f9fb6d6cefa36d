/*
 * Drives the article price screen. init reads the article id, store id and a history flag from the
 * launching intent and sets the period to the current year and month; it must run before either
 * request. requestTrendData fetches the article's monthly averages and draws them as a red line
 * chart, while requestPriceData fetches the per-day averages for the chosen month and lists them
 * as rows. pickDate lets the user pick another year and month, updates the shared date, year and
 * month fields, and reloads only the per-day list. Each request shows a loading indicator that its
 * success and error callbacks both hide.
 */
package com.peldadex.manager.ui.home.statistic.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleTrend;
import com.peldadex.manager.bean.response.ArticleAverageMode;
import com.peldadex.manager.bean.response.ArticleTrendMode;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.statistic.iview.IArticlePriceView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.AverageRateView;
import com.peldadex.manager.views.ChartMarkerView;
import com.peldadex.manager.views.wheel.WheelPickerDialog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ArticlePricePresenter extends BasePresenter {

    private IArticlePriceView iView;
    private String            storeId;
    private String            articleId;
    /**
     * When false, the chart ignores the server trend list and shows a fixed empty axis instead.
     */
    private boolean           hasHistory;
    /**
     * The chosen period joined as year-month and sent with the per-day request; init and pickDate
     * keep it in step with year and month.
     */
    private String            date;
    private String            year;
    private String            month;

    public ArticlePricePresenter(FragmentActivity activity, IArticlePriceView iView) {
        super(activity);
        this.iView = iView;
    }

    public void init(Intent intent) {
        articleId = intent.getStringExtra("article_id");
        storeId = intent.getStringExtra("store_id");
        hasHistory = intent.getBooleanExtra("hasHistory", false);
        // Built from the same current year and month as the two fields below, so all three start
        // out in agreement.
        date = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth();
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        iView.setDate(year, month);
    }

    public void requestTrendData() {
        showLoading(getString(R.string.loading_default));
        NetRequest<ArticleTrendMode> request = new NetRequest<>(1, Param.setArticlePriceTrendParam(storeId, articleId), ArticleTrendMode.class,
            new NetWorkResponse.Listener<ArticleTrendMode>() {

                @Override
                public void onResponse(ArticleTrendMode response) {
                    // Status 0 counts as success; any other status shows the server message in a
                    // toast, and the loading indicator is hidden in both cases.
                    if (response.getStatus() == 0) {
                        ArticleTrendMode.ArticleTrendData responseData = response.getData();
                        handTrendResponse(responseData);
                    } else {
                        ToastUtils.showShort(activity, " " + response.getMsg());
                    }
                    hideLoading();
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    DebugLog.d("TTT", "requestTrendData error.msg ::: " + error.msg);
                    hideLoading();
                    ToastUtils.showShort(activity, "请求异常");
                }
            });
        request.execute();
    }

    private void handTrendResponse(ArticleTrendMode.ArticleTrendData responseData) {
        ArticleTrend currentModel = responseData.getCurrentModel();
        responseData.getDayAvaPriceList();
        List<ArticleTrend> trendList = responseData.getTrendList();
        // Without a current model the header texts keep their previous values, but the chart is
        // still drawn from the trend list.
        if (currentModel != null) {
            iView.setArticleName(currentModel.getName());
            iView.setArticleAveragePrice(currentModel.getAvg());
            iView.setArticleUnit(" 元/" + currentModel.getUnitName());
        }

        fillTrendData(trendList);
    }

    private void fillTrendData(List<ArticleTrend> trendList) {
        // The chart is configured from scratch each time trend data arrives. Drag and scaling are
        // off, but touch stays on so that tapping a point can show the marker and send the
        // selection event.
        iView.getChartView().setVisibility(View.VISIBLE);
        iView.getChartView().setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
                StatisticUtils.onEvent(activity, "C001_010");
            }

            @Override
            public void onNothingSelected() {}
        });
        iView.getChartView().setBorderColor(Color.WHITE);
        iView.getChartView().setDrawMarkerViews(true);
        iView.getChartView().setDrawGridBackground(false);
        iView.getChartView().setBackgroundColor(Color.WHITE);
        iView.getChartView().setExtraBottomOffset(20);
        iView.getChartView().setExtraRightOffset(10);
        iView.getChartView().setDescription("");
        iView.getChartView().setNoDataText("没有采购纪录");
        iView.getChartView().setDragEnabled(false);
        iView.getChartView().setScaleEnabled(false);
        iView.getChartView().setScaleXEnabled(false);
        iView.getChartView().setScaleYEnabled(false);
        iView.getChartView().setPinchZoom(false);
        iView.getChartView().setTouchEnabled(true);
        ChartMarkerView markerView = new ChartMarkerView(activity, R.layout.view_chart_marker);
        iView.getChartView().setMarkerView(markerView);
        iView.getChartView().getAxisRight().setEnabled(false);
        Legend legend = iView.getChartView().getLegend();
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        XAxis xAxis = iView.getChartView().getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        // Skipping zero labels draws every month name on the x axis.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(true);
        final YAxis leftAxis = iView.getChartView().getAxisLeft();
        leftAxis.setAxisLineColor(Color.RED);
        leftAxis.setStartAtZero(false);
        leftAxis.setValueFormatter(new MyYAxisValueFormatter());
        leftAxis.setDrawLabels(true);
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        List<String> xValues = new LinkedList<>();
        List<String> yValues = new LinkedList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        // Without history or trend entries the chart keeps a fixed 0 to 200 axis with eight evenly
        // spaced labels and six recent month labels from DateUtils, but no points, so only the
        // empty grid is drawn.
        if (!hasHistory || trendList == null || trendList.size() <= 0) {
            leftAxis.setAxisMaxValue(200);
            leftAxis.setAxisMinValue(0);
            leftAxis.setLabelCount(8, true);
            xVals.addAll(DateUtils.getLastMMS(6));
        } else {
            // The sort compares each getYm parsed as a float, so month strings must be numeric;
            // ascending order makes index 0 the earliest month.
            Collections.sort(trendList, new comparator());
            for (ArticleTrend trend : trendList) {
                xValues.add(trend.getYm());
                yValues.add(trend.getAvg());
                DebugLog.d("TTT", "trend.getAvg()  " + trend.getAvg());
            }

            // The lower bound uses the first month's average after sorting, not the lowest value;
            // the upper bound uses the highest average.
            float minYValue = 0;
            // An earliest average between 0 and 1 keeps the floor at 0, one of 1 or more gives
            // 0.5, and zero or a negative value gives 0; for example, 0.8 gives 0 and 3.0 gives
            // 0.5.
            if (Float.parseFloat(yValues.get(0)) > 0) {
                if (Float.parseFloat(yValues.get(0)) < 1)
                    minYValue = 0f;
                else minYValue = 0.5f;

            } else {
                minYValue = 0f;
            }
            // Starts from the first average and keeps the largest parsed value; for example,
            // averages 3.2, 4.1 and 2.0 give 4.1.
            float highestValue = Float.parseFloat(yValues.get(0));
            for (String yValue : yValues) {
                highestValue = Math.max(highestValue, Float.parseFloat(yValue));
            }
            float maxYValue;
            // Highest average below 5 gets 0.5 headroom, e.g. 3.2 gives 3.7; otherwise 5, e.g. 12
            // gives 17.
            if (highestValue < 5) {
                maxYValue = highestValue + 0.5f;
            } else {
                maxYValue = highestValue + 5;
            }

            leftAxis.setAxisMaxValue(maxYValue);
            leftAxis.setAxisMinValue(minYValue);

            // A floor of 0 gets seven labels and the 0.5 floor gets eight; passing true forces
            // them to be evenly spaced from min to max.
            if (minYValue == 0) {
                leftAxis.setLabelCount(7, true);
            } else {
                leftAxis.setLabelCount(8, true);
            }

            for (int i = 0; i < xValues.size(); i++) {
                xVals.add(xValues.get(i));
            }
            for (int i = 0; i < yValues.size(); i++) {
                // Each entry's x index is its position in the sorted list, which matches the month
                // label at the same index in xVals.
                yVals.add(new Entry(Float.parseFloat(yValues.get(i)), i));
            }
        }

        // Cubic drawing is off, so points are joined by straight segments and the cubic intensity
        // has no visible effect.
        LineDataSet lineDataSet = new LineDataSet(yVals, "最近7个月的平均采购价格");
        lineDataSet.setDrawCubic(false);
        lineDataSet.setCubicIntensity(1.2f);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(5f);
        lineDataSet.setCircleColor(Color.RED);
        lineDataSet.setColor(Color.RED);
        LineData data = new LineData(xVals, lineDataSet);
        // Values are not printed beside the points; the marker view set above shows a value when a
        // point is tapped.
        data.setDrawValues(false);
        iView.getChartView().setData(data);
        // Animates the line drawing from left to right over 1000 ms.
        iView.getChartView().animateX(1000, Easing.EasingOption.EaseInOutQuart);
    }

    public void requestPriceData() {
        showLoading(getString(R.string.loading_default));
        // Sends the shared date field, so init or pickDate must have set it first.
        NetRequest<ArticleAverageMode> request = new NetRequest<>(1, Param.setArticledailyAverageParam(storeId, date, articleId), ArticleAverageMode.class,
            new NetWorkResponse.Listener<ArticleAverageMode>() {

                @Override
                public void onResponse(ArticleAverageMode response) {
                    if (response.getStatus() == 0) {
                        List<ArticleTrend> data = response.getData();
                        handPriceResponse(data);
                        DebugLog.d("TTT", "requestPriceData ");
                    } else {
                        ToastUtils.showShort(activity, " " + response.getMsg());
                    }
                    hideLoading();
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, "请求异常11");
                }
            });
        request.execute();
    }

    private void handPriceResponse(List<ArticleTrend> data) {
        // Old rows are cleared first, so repeated month picks replace the list instead of stacking
        // rows from earlier months.
        iView.getArticleContainer().removeAllViews();
        if (data != null && data.size() > 0) {
            iView.setEmptyAveragePriceView(false);
            for (ArticleTrend trend : data) {
                AverageRateView averageRateView = new AverageRateView(activity);
                averageRateView.setDate(trend.getYmd());
                averageRateView.setPrice(trend.getAvg() + "/" + trend.getUnitName());
                // The progress value is the average truncated to an int; for example, 12.7 gives
                // 12. A null or non-numeric average throws here.
                double parseDouble = Double.parseDouble(trend.getAvg());
                averageRateView.setProgress((int) parseDouble);
                iView.getArticleContainer().addView(averageRateView);
            }
        } else {
            iView.setEmptyAveragePriceView(true);
        }
    }

    public void pickDate() {
        WheelPickerDialog dialog = new WheelPickerDialog(activity);
        // The wheel opens on the year and month currently held in the fields.
        dialog.setData(DateUtils.getDateMap(), year, month);
        dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {

            @Override
            public void setOnCommitListener(String firstStr, String secondStr) {
                // All three period fields are updated together before the reload. Only the per-day
                // list is requested again, because the trend request does not take the date.
                date = firstStr + "-" + secondStr;
                year = firstStr;
                month = secondStr;
                iView.setDate(firstStr, secondStr);
                requestPriceData();
            }
        });
        dialog.show();
    }

    /**
     * Formats y-axis labels with digit grouping and one decimal place; for example, 1234.56
     * becomes 1,234.6 under a locale that groups with commas.
     */
    public class MyYAxisValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value);
        }

    }

    /**
     * Orders ArticleTrend objects by getYm parsed as a float, returning 1 when the first is larger
     * and -1 otherwise.
     */
    public class comparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            ArticleTrend articleTrend2 = (ArticleTrend) arg0;
            ArticleTrend articleTrend1 = (ArticleTrend) arg1;
            float Value1 = Float.valueOf(articleTrend2.getYm());
            float Value2 = Float.valueOf(articleTrend1.getYm());
            if (Value1 - Value2 > 0) {
                return 1;
            }
            return -1;
        }
    }

}
