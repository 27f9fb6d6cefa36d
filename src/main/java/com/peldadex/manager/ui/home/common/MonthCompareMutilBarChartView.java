/*
 * Wraps an MPAndroidChart BarChart in a FrameLayout and shows a pair of bars, income and
 * expenditure, for each IMonthCompareMuitlBarChartData item. Construction sets up the chart, hides
 * both Y axes and attaches a MonthCompareBarChartMarkerView. setData builds labels padded with a
 * blank slot at each end, plus two data sets whose entries start at X index 1. It then fixes the
 * visible window at 24 units and scrolls to the start. Value labels and highlighting are switched
 * off both on the data and on each set.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.IMonthCompareMuitlBarChartData;
import com.peldadex.manager.utils.ResourceUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class MonthCompareMutilBarChartView extends FrameLayout {

	private BarChart chartView;


	public MonthCompareMutilBarChartView(@NonNull Context context) {
		this(context, null);
	}

	public MonthCompareMutilBarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonthCompareMutilBarChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}


	private void init(Context context){
		chartView = new BarChart(context);
		chartView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initChartView();
		initXAxis();
		initYAxis();
		addView(chartView);
	}

	private void initChartView() {
		chartView.setDrawGridBackground(false);
		chartView.setBackgroundColor(Color.WHITE);
		chartView.setDescription(null);
		chartView.setNoDataText("没有数据");
		chartView.setScaleEnabled(false);
		chartView.setPinchZoom(false);
		chartView.setDoubleTapToZoomEnabled(false);
		chartView.setDrawBorders(false);
		// These resource offsets, together with setMinOffset(0), which drops the default padding,
		// set the margin around the plot. The bottom offset reads the same resource as the line
		// chart view.
		chartView.setExtraBottomOffset(getContext().getResources().getInteger(R.integer.month_compare_chart_view_bottom_extra));
		chartView.setExtraTopOffset(getContext().getResources().getInteger(R.integer.month_compare_bar_chart_view_top_extra));
		chartView.setMinOffset(0f);
		chartView.getLegend().setEnabled(false);
		chartView.setMarkerView(new MonthCompareBarChartMarkerView(getContext(),chartView));
	}


	private void initXAxis(){
		XAxis xAxis = chartView.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置显示位置
		xAxis.setLabelsToSkip(0);
		// 设置坐标网格线
		xAxis.setDrawGridLines(false);
		// 设置x坐标轴线
		xAxis.setGridColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_grid_line_color));
		// Grid lines are switched off above, so this width and the grid colour have no visible
		// effect unless grid drawing is turned on.
		xAxis.setGridLineWidth(0.5f);
		xAxis.setAxisLineColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_xy_line_color));
		xAxis.setAxisLineWidth(1);
		// 设置x坐标轴字体颜色
		xAxis.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
		// 设置坐标轴字体大小
		xAxis.setTextSize(9f);
	}

	private void initYAxis(){
		chartView.getAxisRight().setEnabled(false);
		// The left axis is hidden but still scales the bars: 20 percent headroom above the tallest
		// bar and none below.
		chartView.getAxisLeft().setEnabled(false);
		chartView.getAxisLeft().setSpaceTop(20f);
		chartView.getAxisLeft().setSpaceBottom(0f);
	}

	/**
	 * The two data sets are grouped by X index, and setGroupSpace separates the groups. The
	 * visible range is fixed at 24 units whatever the number of items.
	 */
	public void setData(List<? extends IMonthCompareMuitlBarChartData> data){
		BarData barData = new BarData(getXAxisValues(data), getDataSets(data));
		barData.setGroupSpace(200f);
		barData.setHighlightEnabled(false);
		chartView.setData(barData);
		chartView.setVisibleXRangeMaximum(24);
		chartView.setVisibleXRangeMinimum(24);
		chartView.moveViewToX(0f);
		// 动画显示chart
		chartView.animateX(1000, Easing.EasingOption.EaseInOutQuart);
		Highlight h = new Highlight(1, 0);
		chartView.highlightValues(new Highlight[] { h });
	}

	/**
	 * A blank label is always added at both ends, so n items give n + 2 labels, and the data
	 * indices 1 to n fall between the blanks. For 2 items the labels are "", a, b, "".
	 */
	private ArrayList<String> getXAxisValues(List<? extends IMonthCompareMuitlBarChartData> datas){
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("");
		for (IMonthCompareMuitlBarChartData data : datas) {
			xVals.add(data.getXValue());
		}
		xVals.add("");
		return xVals;
	}

	private List<IBarDataSet> getDataSets(List<? extends IMonthCompareMuitlBarChartData> datas){
		// A null list yields no data sets.
		if(datas == null){
			return new ArrayList<>();
		}
		List<IBarDataSet> result = new ArrayList<>();
		IBarDataSet set1;
		IBarDataSet set2;
		ArrayList<BarEntry> yValsIncome = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yValsExpend = new ArrayList<>();
		IMonthCompareMuitlBarChartData chartData;

		String yValueIncome;
		String yValueExpend;
		// The income and expenditure entries for item i both go to X index i + 1 and keep the raw
		// string as data. There is no zero fallback here. Float.parseFloat throws
		// NumberFormatException on text such as "n/a" and NullPointerException on null, and either
		// one propagates out of setData.
		for(int i=0;i<datas.size();i++){
			chartData = datas.get(i);
			yValueIncome = chartData.getYValueIncome();
			yValueExpend = chartData.getYValueExpend();
			yValsIncome.add(new BarEntry(Float.parseFloat(yValueIncome), i + 1, yValueIncome));
			yValsExpend.add(new BarEntry(Float.parseFloat(yValueExpend), i + 1, yValueExpend));
		}

		set1 = getIncomeDataSet(yValsIncome);
		set2 = getExpendDataSet(yValsExpend);
		// Data set 0 is income and data set 1 is expenditure. This order sets where each bar sits
		// inside its group, and each set gets its own colour.
		result.add(set1);
		result.add(set2);
		return result;

	}

	private BarDataSet getIncomeDataSet(List<BarEntry> list){
		BarDataSet result = getDataSet(list);
		result.setColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_view_line_color));
		return result;
	}

	private BarDataSet getExpendDataSet(List<BarEntry> list){
		BarDataSet result = getDataSet(list);
		result.setColor(ResourceUtils.getColor(R.color.cpx_R1));
		return result;
	}

	/**
	 * Shared base for both series: no value labels, no bar spacing within the set and no
	 * highlighting. The callers then set only the colour.
	 */
	private BarDataSet getDataSet(List<BarEntry> list){
		BarDataSet result = new BarDataSet(list, "");
		result.setDrawValues(false);
		result.setBarSpacePercent(0f);
		result.setHighlightEnabled(false);
		return result;
	}
}
