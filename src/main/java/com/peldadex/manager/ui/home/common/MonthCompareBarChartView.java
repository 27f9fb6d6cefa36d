/*
 * Wraps an MPAndroidChart BarChart in a FrameLayout and draws one bar for each
 * IMonthCompareBarChartData item. The constructors call init, which builds the chart, sets up the
 * chart, the X axis and the Y axis, and then adds the chart as the only child. setData turns the
 * items into matching label and entry lists, wraps the entries in a styled data set, and fixes the
 * visible window at visibleXLables bars. Bar heights come from parsing each item's Y value.
 * MyValueFormatter builds each bar's label from the same raw value, which the entry keeps as its
 * data.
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
import com.peldadex.manager.bean.statistic.IMonthCompareBarChartData;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MonthCompareBarChartView extends FrameLayout {

	private BarChart chartView;
	private MyValueFormatter myValueFormatter;
	private MyYAxisValueFormatter myYAxisValueFormatter;

	/**
	 * Width of the visible X window, counted in bars. Only setData reads it, so a change made
	 * through setVisibleXLables shows after the next setData call.
	 */
	private int visibleXLables = 6;


	public MonthCompareBarChartView(@NonNull Context context) {
		this(context, null);
	}

	public MonthCompareBarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonthCompareBarChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * initChartView must run before initYAxis, because it creates the formatter that initYAxis
	 * installs. It also assigns a new chart to chartView, so the axis setup and addView act on
	 * that chart and not on the one built on the first line.
	 */
	private void init(Context context){
		chartView = new BarChart(context);
		chartView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initChartView();
		initXAxis();
		initYAxis();
		addView(chartView);
	}

	public void setVisibleXLables(int visibleXLables){
		this.visibleXLables = visibleXLables;
	}


	private void initChartView() {
		chartView = new BarChart(getContext());
		chartView.setDrawMarkerViews(false);
		chartView.setDrawGridBackground(false);
		chartView.getLegend().setEnabled(false);
		chartView.setBackgroundColor(Color.WHITE);
		chartView.setDescription(null);
		chartView.setNoDataText("没有纪录");
		chartView.setScaleEnabled(false);
		chartView.setPinchZoom(false);
		chartView.setDoubleTapToZoomEnabled(false);
		chartView.setDrawBorders(false);
		chartView.setExtraBottomOffset(10f);
		myValueFormatter = new MyValueFormatter();
		myYAxisValueFormatter = new MyYAxisValueFormatter();
	}

	private void initXAxis(){
		XAxis xAxis = chartView.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置显示位置
		xAxis.setLabelsToSkip(0);
		// 设置x坐标轴颜色
		xAxis.setAxisLineColor(ResourceUtils.getColor(R.color.cpx_chart_view_xy_line));
		// 设置坐标网格线
		xAxis.setDrawGridLines(false);
		// 设置x坐标轴字体颜色
		xAxis.setTextColor(ResourceUtils.getColor(R.color.cpx_chart_view_xy_text));
		// 设置坐标轴字体大小
		xAxis.setTextSize(9f);
	}

	private void initYAxis(){
		YAxis leftAxis = chartView.getAxisLeft();
		// 设置y轴数值格式
		leftAxis.setValueFormatter(myYAxisValueFormatter);
		// 设置可现实虚线网格
		leftAxis.setDrawGridLines(true);
		// 设置虚线网格属性
		leftAxis.enableGridDashedLine(10f, 5f, 0f);
		// 设置网格线颜色
		leftAxis.setGridColor(ResourceUtils.getColor(R.color.cpx_chart_view_chart_dish_line));
		// 设置左边y轴颜色
		leftAxis.setAxisLineColor(ResourceUtils.getColor(R.color.cpx_chart_view_xy_line));
		// 设置y轴数字显示颜色
		leftAxis.setTextColor(ResourceUtils.getColor(R.color.cpx_chart_view_xy_text));
		// 设置y轴字体大小
		leftAxis.setTextSize(10f);

		// Adds headroom above the tallest bar on the left axis. The right axis is disabled, so the
		// left axis alone sets the bar scale.
		leftAxis.setSpaceTop(10f);

		YAxis rightAxis = chartView.getAxisRight(); // 设置右侧y坐标轴不可见
		rightAxis.setEnabled(false);
	}

	/**
	 * Labels and entries are built from the same list in the same order, so label i sits under bar
	 * i. The minimum and maximum visible range are both visibleXLables, which fixes the window.
	 * With 10 items and the default of 6, the other 4 are reached by dragging, since scaling is
	 * disabled.
	 */
	public void setData(List<? extends IMonthCompareBarChartData> datas){
		chartView.setData(new BarData(getXAxisValues(datas), getDataSet(getYAxisValues(datas))));

		chartView.setVisibleXRangeMaximum(visibleXLables);// 设置显示多少条数据
		chartView.setVisibleXRangeMinimum(visibleXLables);
		chartView.moveViewToX(-1);// 添加默认显示的起始位置
		// 动画显示chart
		chartView.animateX(1000, Easing.EasingOption.EaseInOutQuart);
	}

	private BarDataSet getDataSet(List<BarEntry> list){
		BarDataSet set = new BarDataSet(list, "");
		// 设置柱子颜色
		set.setColor(ResourceUtils.getColor(R.color.cpx_chart_view_chart_color));
		set.setHighlightEnabled(false);
		// 设置柱子宽度
		set.setBarSpacePercent(50f);
		// 设置坐标系字体大小
		set.setValueTextSize(10f);
		// Labels go through myValueFormatter, which reads the entry's data rather than the float
		// height, so a value is formatted from its raw text instead of the rounded float.
		set.setValueTextColor(ResourceUtils.getColor(R.color.cpx_chart_view_chart_text));
		// 设置坐标系数字格式
		set.setValueFormatter(myValueFormatter);

		return set;
	}

	/**
	 * 获取X坐标值
	 */
	private List<String> getXAxisValues(List<? extends IMonthCompareBarChartData> datas){
		List<String> xVals = new ArrayList<>();
		for(int i=0;i<datas.size();i++){
			IMonthCompareBarChartData data = datas.get(i);
			xVals.add(data.getXValue());
		}

		return xVals;
	}

	/**
	 * 获取Y轴值
	 */
	private List<BarEntry> getYAxisValues(List<? extends IMonthCompareBarChartData> datas){
		// Each entry's X index is yVals.size(), which equals i because one entry is added per
		// item, so entry 0 lines up with label 0. When the BigDecimal constructor rejects a Y
		// value, the bar height becomes zero, but the raw value is still kept as the entry's data
		// for its label.
		List<BarEntry> yVals = new ArrayList<>();
		for(int i=0;i<datas.size();i++){
			IMonthCompareBarChartData data = datas.get(i);
			BigDecimal bigDecimal;

			try{
				bigDecimal = new BigDecimal(data.getYValue());
			}catch (Exception e) {
				bigDecimal = BigDecimal.ZERO;
			}

			yVals.add(new BarEntry(bigDecimal.floatValue(), yVals.size(), data.getYValue()));
		}

		return yVals;
	}



	/**
	 * Formats left-axis ticks as whole numbers with comma grouping. For example, 1234567.8 becomes
	 * "1,234,568".
	 */
	public class MyYAxisValueFormatter implements YAxisValueFormatter {

		private DecimalFormat mFormat;

		public MyYAxisValueFormatter() {
			mFormat = new DecimalFormat("###,###,###,##0");
			// 格式化数字格式
		}

		@Override
		public String getFormattedValue(float value,YAxis yAxis) {
			// 格式化数字值
			return mFormat.format(value);
		}
	}

	/**
	 * An entry with no data is labelled "0". Otherwise the label is the string form of the data,
	 * passed through StringUtils.getFormatStatisticAmountString.
	 */
	public  class MyValueFormatter implements ValueFormatter {


		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			Object data = entry.getData();
			if(data == null){
				return "0";
			}
			return StringUtils.getFormatStatisticAmountString(data.toString());
		}
	}

}
