/*
 * Wraps a pie chart inflated from a layout and turns a list of pie items into a donut chart with
 * the total amount in its centre. All three constructors run initView, which fixes the look once:
 * hole, no legend, no slice text, no tap highlight and an opening animation. setPieChartData then
 * builds entries, labels and colours in step, attaches the percent formatter and redraws.
 */
package com.peldadex.manager.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.BasePieCharItem;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class CustomPieChartView extends LinearLayout {

	private Context context;
	private PieChart mChart;

	public CustomPieChartView(Context context) {
		super(context);
		initView(context);
	}

	public CustomPieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomPieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_custom_pie_chart, this);
		mChart = (PieChart) findViewById(R.id.pieChart);

		// Percent mode makes the chart convert each slice to its share of the total, so the
		// formatter receives shares rather than raw amounts.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 10, 5, 5);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setDrawCenterText(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		// Alpha 0 hides the transparent ring even though a radius is set for it below.
		mChart.setTransparentCircleAlpha(0);

		mChart.setHoleRadius(60);
		mChart.setTransparentCircleRadius(120);

		mChart.setNoDataText("");
		mChart.setNoDataTextDescription("");

		mChart.setDrawSliceText(false);

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);

		mChart.setHighlightPerTapEnabled(false);

		// Runs once at creation, before any data has been set.
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * Items whose amount is null or empty are left out. Any other amount must parse as a float, or
	 * a NumberFormatException is thrown.
	 */
	public void setPieChartData(List<? extends BasePieCharItem> mCostList, String totalMoney) {
		mChart.setCenterText(StringUtils.getFormatStatisticAmountString(totalMoney) + ResourceUtils.getString(R.string.general_money_unit));

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();
		for (int j = 0; j < mCostList.size(); j++) {
			BasePieCharItem graphics = mCostList.get(j);
			if (!TextUtils.isEmpty(graphics.getPieAmount())) {
				// The x index is the item's position j in the input list, not its position among
				// the kept items.
				yVals.add(new Entry(Float.parseFloat(graphics.getPieAmount()), j));
				xVals.add(graphics.getPieText());
				// The label, colour and entry are added together, so the three lists stay aligned
				// one to one.
				colors.add(graphics.getPieColor());
			}
		}

		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setDrawValues(false);
		dataSet.setSliceSpace(0);
		dataSet.setSelectionShift(0f);
		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new CustomPercentFormatter());

		mChart.setData(data);
		// Clears any previous highlight before the redraw.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

}
