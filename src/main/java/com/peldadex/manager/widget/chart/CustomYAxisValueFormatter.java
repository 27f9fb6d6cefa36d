/*
 * Formats Y axis values as money with digit grouping and two decimals, rounding half up, then
 * appends a fixed unit character, so 1500.5 becomes "1,500.50元".
 */
package com.peldadex.manager.widget.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CustomYAxisValueFormatter implements YAxisValueFormatter {

	private DecimalFormat mFormat;

	public CustomYAxisValueFormatter() {
		mFormat = new DecimalFormat("###,###,###,##0.00");
		mFormat.setRoundingMode(RoundingMode.HALF_UP);
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value) + "元";
	}
}
