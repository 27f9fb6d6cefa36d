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

/**
 * Custom implementation of the MarkerView.
 *
 */
public class MonthCompareLineChartMarkerView extends MarkerView {

	/**
	 * This is put before every value with a space between. If it stays empty, the text starts with
	 * a space.
	 */
	private String typeName = "";
	private TextView tvContent;
	private float y;
	private BarLineChartBase chart;

	public MonthCompareLineChartMarkerView(Context context, BarLineChartBase chart) {
		super(context, R.layout.month_compare_line_chart_marker_view);
		tvContent = (TextView) findViewById(R.id.tvContent);
		this.chart = chart;
	}

	public void setTypeName(String typeName){
		this.typeName = typeName;
	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Entries must carry a String as data, which MonthCompareLineChartView provides. Any other
		// type throws ClassCastException here.
		String data = (String) e.getData();
		tvContent.setText(typeName + " " + StringUtils.getFormatStatisticAmountString(data));
		// This is the entry's pixel position on the left axis, kept for getYOffset. It is only
		// right if chart is the chart this marker is attached to.
		PointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);
		y = position.y;
	}

	@Override
	public int getXOffset(float xpos) {
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		// shifts the marker-view up by the value's y position, pinning it to the top
		return (int) -y;
	}
}
