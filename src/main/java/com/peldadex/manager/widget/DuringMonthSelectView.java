/*
 * A LinearLayout for picking a range of whole months, showing year and month text for a start and
 * an end. A tap opens a WheelPickerDialog fed a map from year strings to month strings. The start
 * side offers 1970 up to the end's month, and the end side offers the start's month through 2070,
 * so a pick cannot cross the other side. On commit, the chosen strings become a Date through
 * DateUtils.getWheelDate, both areas are redrawn, and the listener gets both dates as strings
 * formatted with DateUtils.y_m.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.wheel.WheelPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间选择控件
 */
public class DuringMonthSelectView extends LinearLayout implements View.OnClickListener {
	
	private OnDuringDateSelectListener listener;
	
	private LinearLayout ll_start_date;
	private TextView tv_during_start_date_year;
	private TextView tv_during_start_date_month;
	
	private LinearLayout ll_end_date;
	private TextView tv_during_end_date_year;
	private TextView tv_during_end_date_month;
	
	/**
	 * Defaults to the first of the current month, with endDate at the creation moment, so both
	 * usually fall in the same month.
	 */
	private Date startDate = getDefaultStartDate();
	private Date endDate = new Date();

	public DuringMonthSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DuringMonthSelectView(Context context) {
		this(context, null);
	}
	
	public DuringMonthSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All four text views and both areas must exist in the layout; the final calls show the
	 * default months at once.
	 */
	private void init(Context context) {
		inflate(context, R.layout.view_layout_during_month_select, this);
		
		ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
		ll_start_date.setOnClickListener(this);
		tv_during_start_date_year = (TextView) findViewById(R.id.tv_during_start_date_year);
		tv_during_start_date_month = (TextView) findViewById(R.id.tv_during_start_date_month);
		
		ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
		ll_end_date.setOnClickListener(this);
		tv_during_end_date_year = (TextView) findViewById(R.id.tv_during_end_date_year);
		tv_during_end_date_month = (TextView) findViewById(R.id.tv_during_end_date_month);
		
		setStartDateInfo();
		setEndDateInfo();
	}

	@Override
	public void onClick(View v) {
		// There is no open-dialog flag here, so each tap builds and shows a new dialog.
		switch (v.getId()) {
		case R.id.ll_start_date:
			showSelectDateDialog(true);
			break;
		case R.id.ll_end_date:
			showSelectDateDialog(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 滚轮选择时间
	 */
	private boolean showSelectDateDialog(final boolean isStartDate) {
		// The wheel is preset to the side's current year and month, for example "2024" and "3",
		// with choices limited by the map. The return value is always true and onClick ignores it.
		WheelPickerDialog dialog = new WheelPickerDialog(getContext());
		String year = "";
		String month = "";
		Map<String, List<String>> map = null;
		if(isStartDate){
			year = String.valueOf(getYear(startDate));
			month = String.valueOf(getMonth(startDate));
			map = getStartDateMap();
		}else{
			year = String.valueOf(getYear(endDate));
			month = String.valueOf(getMonth(endDate));
			map = getEndDateMap();
		}
		dialog.setData(map, year, month);
		dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {
			
			@Override
			public void setOnCommitListener(String selectedYear, String selectedMonth) {
				Date selectDate = DateUtils.getWheelDate(selectedYear, selectedMonth);
				if(isStartDate){
					startDate = selectDate;
				}else{
					endDate = selectDate;
				}
				onSelectDate();
			}
		});
		dialog.show();
		return true;
	}
	
	/**
	 * Keys run from 1970 to the end year in ascending order, kept by LinkedHashMap. For an end
	 * date in March 2024, "2024" maps to 1–3 and earlier years to 1–12. An end year before 1970
	 * gives an empty map.
	 */
	private Map<String, List<String>> getStartDateMap(){
		int year = getYear(endDate);
		int month = getMonth(endDate);
		
		Map<String, List<String>> map = new LinkedHashMap<>();
		for(int index = 1970; index < (year + 1); index++){
			List<String> monthList = new ArrayList<>();
			if(index == year){
				for(int i = 1; i < (month + 1); i++){
					monthList.add(String.valueOf(i));
				}
			}else{
				for(int i = 1; i < 13; i++){
					monthList.add(String.valueOf(i));
				}
			}
			map.put(String.valueOf(index), monthList);
		}
		return map;
	}
	
	/**
	 * Keys run from the start year to 2070; the first year lists months from the start month to
	 * 12. A start in November 2024 gives "2024" with 11 and 12, then 1–12 for each later year. A
	 * start year after 2070 gives an empty map.
	 */
	private Map<String, List<String>> getEndDateMap(){
		int year = getYear(startDate);
		int month = getMonth(startDate);
		
		Map<String, List<String>> map = new LinkedHashMap<>();
		for(int index = year; index < 2071; index++){
			List<String> monthList = new ArrayList<>();
			if(index == year){
				for(int i = month; i < 13; i++){
					monthList.add(String.valueOf(i));
				}
			}else{
				for(int i = 1; i < 13; i++){
					monthList.add(String.valueOf(i));
				}
			}
			map.put(String.valueOf(index), monthList);
		}
		return map;
	}
	
	private int getYear(Date date){
		return DateUtils.getTimeByFiled(date, Calendar.YEAR);
	}
	
	/**
	 * Returns a month from 1 to 12 by adding 1 to the zero-based Calendar.MONTH.
	 */
	private int getMonth(Date date){
		return DateUtils.getTimeByFiled(date, Calendar.MONTH) + 1;
	}
	
	/**
	 * The listener receives strings in DateUtils.y_m format, not Date objects, unlike the getters.
	 */
	private void onSelectDate(){
		setStartDateInfo();
		setEndDateInfo();
		if(listener != null){
			listener.onDuringDateSelect(DateUtils.formatDate(startDate, DateUtils.y_m), DateUtils.formatDate(endDate, DateUtils.y_m));
		}
	}

	private void setStartDateInfo(){
		int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
		int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH) + 1;
		
		tv_during_start_date_year.setText(""+startYear);
		tv_during_start_date_month.setText(""+startMonth);
	}
	
	private void setEndDateInfo(){
		int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
		int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH) + 1;
		
		tv_during_end_date_year.setText(""+endYear);
		tv_during_end_date_month.setText(""+endMonth);
	}
	
	
	/**
	 * Updates only the start text and calls no listener, and the value is not checked against
	 * endDate.
	 */
	public void setStartDate(Date startDate){
		this.startDate = startDate;
		setStartDateInfo();
	}
	
	public void setEndDate(Date endDate){
		this.endDate = endDate;
		setEndDateInfo();
	}
	
	public Date getStartDate(){
		return startDate;
	}
	
	public Date getEndDate(){
		return endDate;
	}
	
	/**
	 * Sets only the day to 1 and keeps the current time of day.
	 */
	private Date getDefaultStartDate(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.DATE, 1);
		return new Date(calendar.getTimeInMillis());
	}
	
	/**
	 * Both arguments are month strings formatted with DateUtils.y_m.
	 */
	public interface OnDuringDateSelectListener{
		void onDuringDateSelect(String startDate, String endDate);
	}
	
	public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener){
		this.listener = listener;
	}
	
}
