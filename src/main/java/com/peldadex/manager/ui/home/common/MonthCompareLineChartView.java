/*
 * Wraps an MPAndroidChart LineChart in a FrameLayout and plots one point for each
 * IMonthCompareLineChartData item, with both Y axes hidden and a MonthCompareLineChartMarkerView
 * attached. setData builds X labels with a blank first slot and entries starting at X index 1, so
 * no point sits on the left edge. It then fixes the visible window, scrolls to the start and
 * highlights the first point. That highlight makes the marker show the type name set through
 * setMarkerViewTypeName, followed by the point's formatted amount.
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
import com.peldadex.manager.bean.statistic.IMonthCompareLineChartData;
import com.peldadex.manager.utils.ResourceUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MonthCompareLineChartView extends FrameLayout {

	private LineChart chartView;

	/**
	 * Fixed width of the visible window in X units. Only setData reads it.
	 */
	private int visibleXLables = 7;


	public MonthCompareLineChartView(@NonNull Context context) {
		this(context, null);
	}

	public MonthCompareLineChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonthCompareLineChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		chartView = new LineChart(context);
		chartView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initChartView();
		initXAxis();
		initYAxis();
		addView(chartView);
	}

	/**
	 * The cast holds because initChartView installs a MonthCompareLineChartMarkerView in the
	 * constructor. Installing any other marker view on chartView would make this throw
	 * ClassCastException.
	 */
	public void setMarkerViewTypeName(String typeName){
		MonthCompareLineChartMarkerView markerView = (MonthCompareLineChartMarkerView) chartView.getMarkerView();
		markerView.setTypeName(typeName);
	}

	public void setVisibleXLables(int visibleXLables){
		this.visibleXLables = visibleXLables;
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
		// The top and bottom offsets come from integer resources. setMinOffset(0) removes the
		// chart's default padding, so only these offsets separate the plot from the view edges.
		chartView.setExtraBottomOffset(getContext().getResources().getInteger(R.integer.month_compare_chart_view_bottom_extra));
		chartView.setExtraTopOffset(getContext().getResources().getInteger(R.integer.month_compare_line_chart_view_top_extra));
		chartView.setMinOffset(0f);
		chartView.getLegend().setEnabled(false);
		// The marker gets the chart so it can look up the highlighted point's pixel position and
		// shift itself up by that amount, pinning itself to the top.
		chartView.setMarkerView(new MonthCompareLineChartMarkerView(getContext(),chartView));
	}

	private void initXAxis(){
		XAxis xAxis = chartView.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置显示位置
		xAxis.setLabelsToSkip(0);
		// 设置坐标网格线
		xAxis.setDrawGridLines(true);
		// 设置x坐标轴线
		xAxis.setGridColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_grid_line_color));
		xAxis.setGridLineWidth(1);
		xAxis.setAxisLineColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_xy_line_color));
		xAxis.setAxisLineWidth(1);
		// 设置x坐标轴字体颜色
		xAxis.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
		// 设置坐标轴字体大小
		xAxis.setTextSize(9f);
	}

	private void initYAxis(){
		chartView.getAxisRight().setEnabled(false);
		chartView.getAxisLeft().setEnabled(false);
		// The left axis is hidden but still sets the value range. It leaves 20 percent headroom
		// above the highest point and no space below the lowest.
		chartView.getAxisLeft().setSpaceTop(20f);
		chartView.getAxisLeft().setSpaceBottom(0f);
	}

	/**
	 * The minimum and maximum visible range are equal, which fixes the window width.
	 * moveViewToX(0) starts the view at the blank leading slot.
	 */
	public void setData(List<? extends IMonthCompareLineChartData> datas){
		chartView.setData(new LineData(getXAxisValues(datas), getDataSet(getYAxisValues(datas))));

		chartView.setVisibleXRangeMaximum(visibleXLables);
		chartView.setVisibleXRangeMinimum(visibleXLables);
		chartView.moveViewToX(0f);
		// 动画显示chart
		chartView.animateX(1000, Easing.EasingOption.EaseInOutQuart);
		// Highlight(1, 0) selects X index 1 in data set 0, which is the first item's point. The
		// vertical indicator and the marker therefore appear without a tap.
		Highlight h = new Highlight(1, 0);
		chartView.highlightValues(new Highlight[] { h });
	}

	private LineDataSet getDataSet(List<Entry> list){
		LineDataSet set = new LineDataSet(list, "");
		// 设置折线
		set.setColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_view_line_color));
		set.setLineWidth(1);
		set.setDrawVerticalHighlightIndicator(true);
		set.setDrawHorizontalHighlightIndicator(false);
		set.setDrawValues(false);
		set.setDrawCircleHole(false);
		set.setCircleRadius(2);
		set.setCircleColor(ResourceUtils.getColor(R.color.cpx_month_compare_chart_view_line_color));
		set.setHighLightColor(ResourceUtils.getColor(R.color.caldroid_black));
		return set;
	}

	/**
	 * 获取X坐标值
	 */
	private List<String> getXAxisValues(List<? extends IMonthCompareLineChartData> datas){
		// Slot 0 is a blank label. A trailing blank is added only when there are more than five
		// items. For 3 items the labels are "", a, b, c. For 6 items they are "", a to f, "",
		// which is eight slots against the default window of 7.
		List<String> xVals = new ArrayList<>();
		xVals.add("");
		for(int i=0;i<datas.size();i++){
			IMonthCompareLineChartData data = datas.get(i);
			xVals.add(data.getXValue());
		}
		if(datas.size() > 5){
			xVals.add("");
		}
		return xVals;
	}

	/**
	 * 获取Y轴值
	 */
	private List<Entry> getYAxisValues(List<? extends IMonthCompareLineChartData> datas){
		// The X index is yVals.size() + 1, that is i + 1, which matches the labels shifted by the
		// leading blank. A value the BigDecimal constructor rejects is plotted at 0, but the raw
		// value stays as the entry's data. The marker casts that data to String and formats it.
		List<Entry> yVals = new ArrayList<>();
		for(int i=0;i<datas.size();i++){
			IMonthCompareLineChartData data = datas.get(i);
			BigDecimal bigDecimal;

			try{
				bigDecimal = new BigDecimal(data.getYValue());
			}catch (Exception e) {
				bigDecimal = BigDecimal.ZERO;
			}
			yVals.add(new Entry(bigDecimal.floatValue(), yVals.size() + 1, data.getYValue()));
		}
		return yVals;
	}

}
