/*
 * Formats chart values as percentages with two decimals and a trailing " %", rounding half up;
 * slice labels are also recorded in a public map keyed by x index.
 */
package com.peldadex.manager.widget.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CustomPercentFormatter extends PercentFormatter{

	/**
	 * Keeps the first label seen for each entry x index; later values for the same index don't
	 * replace it.
	 */
	public Map<Integer,String> map = new HashMap<>();

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
		if(!map.containsKey(entry.getXIndex())){
			map.put(entry.getXIndex(), mFormat.format(value) + " %");
		}
		return mFormat.format(value) + " %";
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		super.getFormattedValue(value, yAxis);
		return mFormat.format(value) + " %";
	}

	/**
	 * Replaces the inherited format, so a share of 0.125 becomes "0.13 %" and 1234.5 becomes
	 * "1,234.50 %".
	 */
	public CustomPercentFormatter(){
		mFormat = new DecimalFormat("###,###,##0.00");
		mFormat.setRoundingMode(RoundingMode.HALF_UP);
	}
}
