/*
 * A LinearLayout that shows a start date and an end date, each as separate year, month and day
 * text, and lets the user change either one. When type is 1, tapping a date area opens a
 * CommonCaldroidFragment calendar, bounded by the other date. With any other type, the tap is
 * passed to a DateClickListener instead. A confirmed pick stores the date, redraws both areas and
 * reports the pair through OnDuringDateSelectListener, while isOpenDialog blocks a second calendar
 * from opening. setStartDateText and setEndDateText change only the shown text, never the stored
 * dates.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择控件 (给收入对比用的选择)
 */
public class DuringDateSelectViewIncomeCompare extends LinearLayout implements View.OnClickListener {
	
	private OnDuringDateSelectListener listener;
	
	private LinearLayout ll_start_date;
	private TextView tv_during_start_date_year;
	private TextView tv_during_start_date_month;
	private TextView tv_during_start_date_day;
	
	private LinearLayout ll_end_date;
	private TextView tv_during_end_date_year;
	private TextView tv_during_end_date_month;
	private TextView tv_during_end_date_day;
	
	/**
	 * Defaults to the first day of the current month, keeping the current time of day; for
	 * example, a view created at 15:30 on the 20th starts on the 1st at 15:30, and endDate starts
	 * at the creation moment.
	 */
	private Date startDate = getDefaultStartDate();
	private Date endDate = new Date();
	
	// 是否自由选择结束时间
	private boolean freeSelectEndDate = true;
	
	/**
	 * Set to true once a calendar is shown and cleared only by its OK or cancel callback; while it
	 * is true, taps on either date area do nothing.
	 */
	private boolean isOpenDialog = false;
	
	private int type = 1;// 1-弹出日历选择，其他-交给DateClickListener处理
	
	/**
	 * The other two constructors chain here, so init runs exactly once per instance and only after
	 * the LinearLayout itself is set up.
	 */
	public DuringDateSelectViewIncomeCompare(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DuringDateSelectViewIncomeCompare(Context context) {
		this(context, null);
	}
	
	public DuringDateSelectViewIncomeCompare(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * onClick reads this on every tap, so a change applies from the next tap on.
	 */
	public void setType(int type){
		this.type = type;
	}

	/**
	 * The layout must contain every id looked up here, or findViewById returns null and the
	 * listener and text calls fail; the last two calls fill the text from the default dates so
	 * both areas are never blank.
	 */
	private void init(Context context) {
		inflate(context, R.layout.view_layout_during_date_select, this);
		
		ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
		ll_start_date.setOnClickListener(this);
		tv_during_start_date_year = (TextView) findViewById(R.id.tv_during_start_date_year);
		tv_during_start_date_month = (TextView) findViewById(R.id.tv_during_start_date_month);
		tv_during_start_date_day = (TextView) findViewById(R.id.tv_during_start_date_day);
		
		ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
		ll_end_date.setOnClickListener(this);
		tv_during_end_date_year = (TextView) findViewById(R.id.tv_during_end_date_year);
		tv_during_end_date_month = (TextView) findViewById(R.id.tv_during_end_date_month);
		tv_during_end_date_day = (TextView) findViewById(R.id.tv_during_end_date_day);
		
		setStartDateInfo();
		setEndDateInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_start_date:
			if(type == 1){
				if(!isOpenDialog){
					isOpenDialog = showDialogCaldroidFragment(true);
				}
			}else{
				// In the non-calendar mode, a tap with no DateClickListener set is silently
				// dropped.
				if(dateClickListener != null){
					dateClickListener.onStartDateClick();
				}
			}
			break;
		case R.id.ll_end_date:
			if(type == 1){
				if(!isOpenDialog){
					isOpenDialog = showDialogCaldroidFragment(false);
				}
			}else{
				if(dateClickListener != null){
					dateClickListener.onEndDateClick();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The start calendar gets the current endDate as its max and no min; the end calendar gets
	 * startDate as its min and a max chosen by freeSelectEndDate. setCancelable(false) means it
	 * closes only through its own OK or cancel callbacks, which are the only places isOpenDialog
	 * is reset. It always returns true.
	 */
	private boolean showDialogCaldroidFragment(final boolean isStartDate){
		CommonCaldroidFragment dialogCaldroidFragment = null;
		if(isStartDate){
			dialogCaldroidFragment = CommonCaldroidFragment.newInstance(startDate);
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(startDate);
			dialogCaldroidFragment.setMaxDate(endDate);
			dialogCaldroidFragment.setMinDate(null);
		}else{
			dialogCaldroidFragment = CommonCaldroidFragment.newInstance(endDate);
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(endDate);
			dialogCaldroidFragment.setMinDate(startDate);
			// The default true leaves the end open; false caps it at the moment the calendar
			// opens.
			if(freeSelectEndDate){
				dialogCaldroidFragment.setMaxDate(null);
			}else{
				dialogCaldroidFragment.setMaxDate(new Date());
			}
		}
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			
			@Override
			public void onClick(Date date) {
				if(isStartDate){
					startDate = date;
				}else{
					endDate = date;
				}
				onSelectDate();
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			
			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		// The view's context must be a FragmentActivity, or this cast throws ClassCastException
		// before the calendar is shown.
		FragmentActivity activity = (FragmentActivity) getContext();
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		
		return true;
	}
	
	/**
	 * Both areas are redrawn although only one date changed, then the listener gets the stored
	 * Date objects themselves.
	 */
	private void onSelectDate(){
		setStartDateInfo();
		setEndDateInfo();
		if(listener != null){
			listener.onDuringDateSelect(startDate, endDate);
		}
	}

	
	
	/**
	 * Calendar.MONTH counts from 0, hence the +1; a date in March yields 2 and shows "3".
	 */
	private void setStartDateInfo(){
		int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
		int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH) + 1;
		int startDay = DateUtils.getTimeByFiled(startDate, Calendar.DAY_OF_MONTH);
		
		tv_during_start_date_year.setText(""+startYear);
		tv_during_start_date_month.setText(""+startMonth);
		tv_during_start_date_day.setText(""+startDay);
	}
	
	private void setEndDateInfo(){
		int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
		int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH) + 1;
		int endDay = DateUtils.getTimeByFiled(endDate, Calendar.DAY_OF_MONTH);
		
		tv_during_end_date_year.setText(""+endYear);
		tv_during_end_date_month.setText(""+endMonth);
		tv_during_end_date_day.setText(""+endDay);
	}
	
	
	/**
	 * Updates only the start area and calls no listener, and nothing checks the value against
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
	
	/**
	 * Only the text changes; getStartDate and the next calendar still use the stored startDate.
	 */
	public void setStartDateText(Date startDate){
		int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
		int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH) + 1;
		int startDay = DateUtils.getTimeByFiled(startDate, Calendar.DAY_OF_MONTH);
		
		tv_during_start_date_year.setText(""+startYear);
		tv_during_start_date_month.setText(""+startMonth);
		tv_during_start_date_day.setText(""+startDay);
	}
	
	/**
	 * Like setStartDateText, this leaves endDate as it was, so the shown and stored end can differ
	 * until a pick or setEndDate.
	 */
	public void setEndDateText(Date endDate){
		int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
		int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH) + 1;
		int endDay = DateUtils.getTimeByFiled(endDate, Calendar.DAY_OF_MONTH);
		
		tv_during_end_date_year.setText(""+endYear);
		tv_during_end_date_month.setText(""+endMonth);
		tv_during_end_date_day.setText(""+endDay);
	}
	
	public Date getStartDate(){
		return startDate;
	}
	
	public Date getEndDate(){
		return endDate;
	}
	
	/**
	 * Calendar.DATE is the day of month, so only the day becomes 1 and the hour, minute and second
	 * stay as they are now.
	 */
	private Date getDefaultStartDate(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.DATE, 1);
		return new Date(calendar.getTimeInMillis());
	}
	
	/**
	 * Read only when the end calendar opens, so it affects the next opening, not one already
	 * showing.
	 */
	public void setFreeSelectEndDate(boolean isFree){
		this.freeSelectEndDate = isFree;
	}
	
	public interface OnDuringDateSelectListener{
		void onDuringDateSelect(Date startDate, Date endDate);
	}
	
	public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener){
		this.listener = listener;
	}
	
	/**
	 * Consulted only when type is not 1.
	 */
	private DateClickListener dateClickListener;
	
	public void setDateClickListener(DateClickListener dateClickListener){
		this.dateClickListener = dateClickListener;
	}
	
	public interface DateClickListener{
		void onStartDateClick();
		void onEndDateClick();
	}
	
	
}
