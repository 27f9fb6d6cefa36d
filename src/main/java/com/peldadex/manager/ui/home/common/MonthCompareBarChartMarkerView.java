/*
 * Chart marker for a highlighted bar in a two-set bar chart, showing the income and expense
 * amounts at the same x index. refreshContent reads the entry at that index from data sets 0 and
 * 1, formats the string stored as each entry's data, and records the entry's on-screen position.
 * The offset methods then use that position to center the marker horizontally and shift it
 * vertically.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.graphics.PointF;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.StringUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class MonthCompareBarChartMarkerView extends MarkerView{
	private TextView tv_income;
	private TextView tv_expend;
	private float x;
	private float y;
	private BarLineChartBase chart; // the chart
	private int index;
	
	public MonthCompareBarChartMarkerView(Context context, BarLineChartBase chart) {
		super(context, R.layout.month_compare_bar_chart_marker_view);
		this.tv_income = (TextView) findViewById(R.id.tv_income);
		this.tv_expend = (TextView) findViewById(R.id.tv_expend);
		this.chart = chart;
	}
	
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Set 0 is read as income and set 1 as expense whichever bar was tapped, so the chart must
		// hold them in that order with Strings as entry data.
		IDataSet incomeDataSet = chart.getData().getDataSetByIndex(0);
		IDataSet expendDataSet = chart.getData().getDataSetByIndex(1);
		Entry income = incomeDataSet.getEntryForXIndex(e.getXIndex());
		String income_amount = (String) income.getData();

		Entry expend = expendDataSet.getEntryForXIndex(e.getXIndex());
		String expend_amount = (String) expend.getData();
		tv_income.setText("收入 " + StringUtils.getFormatStatisticAmountString(income_amount));
		tv_expend.setText("支出 " + StringUtils.getFormatStatisticAmountString(expend_amount));
		index = highlight.getDataSetIndex();
		// Pixel position of the entry measured against the left axis; the y value is kept for
		// getYOffset.
		PointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);
		y = position.y;
		x = position.x;
	}
	
	@Override
	public int getXOffset(float xpos) {
		// Shifts the marker left by half its width so that it is centered on the point.
		return -(getWidth()/2);
	}
	
	@Override
	public int getYOffset(float ypos) {
		// Returns the negative of the stored entry y and ignores ypos; for example, an entry at
		// pixel y 240 gives an offset of -240.
		return (int) -y;
	}
	
}
