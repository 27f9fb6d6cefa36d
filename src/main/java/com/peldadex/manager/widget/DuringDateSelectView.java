/*
 * Shows an editable date range as year, month and day labels, starting on the first day of the
 * current month and ending now. Tapping either half opens a CommonCaldroidFragment bounded by the
 * other end. An OK press goes through onPreSelectDate and onSelectDate to store the date, refresh
 * the labels and notify the listener. An open-dialog flag keeps a second calendar from opening
 * until OK or cancel clears it. With onlySameYear set, a pick in a different year from the other
 * end moves that end into the picked year. The context must be a FragmentActivity.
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
import com.peldadex.manager.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class DuringDateSelectView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout ll_start_date;
	private TextView tv_during_start_date_year;
	private TextView tv_during_start_date_month;
	private TextView tv_during_start_date_day;

	private LinearLayout ll_end_date;
	private TextView tv_during_end_date_year;
	private TextView tv_during_end_date_month;
	private TextView tv_during_end_date_day;

	private Date startDate;
	private Date endDate;

	/**
	 * true lets the end date go past today; false caps it at today. The flag is read each time the
	 * end calendar opens.
	 */
	private boolean freeSelectEndDate = true;
	/**
	 * Set when a calendar is shown and cleared by its OK or cancel handler, so repeated taps while
	 * one is open are ignored.
	 */
	private boolean isOpenDialog = false;

	private OnDuringDateSelectListener listener;
	
	/**
	 * When true, a pick that leaves start and end in different years resets the other end within
	 * the picked year.
	 */
	private boolean onlySameYear = false;

	public DuringDateSelectView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Default range is day 1 of the current month, at the current time of day, through now.
		startDate = getDefaultStartDate();
		endDate = new Date();
		init(context);
	}

	public DuringDateSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DuringDateSelectView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.view_layout_during_date_select,
				this);
		ll_start_date = (LinearLayout) view.findViewById(R.id.ll_start_date);
		ll_start_date.setOnClickListener(this);
		tv_during_start_date_year = (TextView) view
				.findViewById(R.id.tv_during_start_date_year);
		tv_during_start_date_month = (TextView) view
				.findViewById(R.id.tv_during_start_date_month);
		tv_during_start_date_day = (TextView) view
				.findViewById(R.id.tv_during_start_date_day);

		ll_end_date = (LinearLayout) view.findViewById(R.id.ll_end_date);
		ll_end_date.setOnClickListener(this);
		tv_during_end_date_year = (TextView) view
				.findViewById(R.id.tv_during_end_date_year);
		tv_during_end_date_month = (TextView) view
				.findViewById(R.id.tv_during_end_date_month);
		tv_during_end_date_day = (TextView) view
				.findViewById(R.id.tv_during_end_date_day);

		setStartDateInfo();
		setEndDateInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_start_date:
			if (!isOpenDialog) {
				isOpenDialog = showDialogCaldroidFragment(true);
			} 
			break;
		case R.id.ll_end_date:
			if (!isOpenDialog) {
				isOpenDialog = showDialogCaldroidFragment(false);
			}
			break;
		}
	}

	/**
	 * 显示日历dialog
	 */
	private boolean showDialogCaldroidFragment(final boolean isStartDate) {
		CommonCaldroidFragment dialogCaldroidFragment;
		if (isStartDate) {
			dialogCaldroidFragment = CommonCaldroidFragment
					.newInstance(startDate);
			// Not cancellable, so back or an outside tap cannot dismiss it. The flag is cleared
			// only in the OK and cancel handlers below.
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(startDate);
			// The start can go no later than the current end and has no lower bound.
			dialogCaldroidFragment.setMaxDate(endDate);
			dialogCaldroidFragment.setMinDate(null);
		} else {
			dialogCaldroidFragment = CommonCaldroidFragment
					.newInstance(endDate);
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(endDate);
			// The end can go no earlier than the current start. Its upper bound follows
			// freeSelectEndDate.
			dialogCaldroidFragment.setMinDate(startDate);
			if (freeSelectEndDate) {
				dialogCaldroidFragment.setMaxDate(null);
			} else {
				dialogCaldroidFragment.setMaxDate(new Date());
			}
		}
		dialogCaldroidFragment
				.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

					@Override
					public void onClick(Date date) {
						// The year rule runs before onSelectDate so that the labels and the
						// listener see the adjusted pair.
						DuringDateSelectView.this.onPreSelectDate(isStartDate, date);
						DuringDateSelectView.this.onSelectDate();
						isOpenDialog = false;
					}
				});
		dialogCaldroidFragment
				.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

					@Override
					public void onClick(Date date) {
						isOpenDialog = false;
					}
				});
		FragmentActivity activity = (FragmentActivity) getContext();
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(),
				"caldroid");
		// Always true, so each call marks a dialog as open.
		return true;
	}
	
	/**
	 * Stores the picked date on the chosen side. With onlySameYear set and the other end in a
	 * different year, that end is replaced and a long toast is shown. Picking a start in an
	 * earlier year than the end sets the end to DateUtils.getYearLast of the start's year. Picking
	 * an end sets the start to DateUtils.getYearFirst of the end's year. Without the flag the
	 * other end is left as is.
	 */
	private void onPreSelectDate(boolean isStartDate, Date date){
		if (isStartDate) {
			startDate = date;
			if (onlySameYear) {
				if (!DateUtils.isSameYear(date, endDate)) {
					ToastUtils.showToastLong("开始结束日期必须年份相同，将自动设置为相同年份");
					int year = DateUtils.getTimeByFiled(date, Calendar.YEAR);
					endDate = DateUtils.getYearLast(year);
				}
			}
		} else {
			endDate = date;
			if (onlySameYear) {
				if (!DateUtils.isSameYear(date, startDate)) {
					ToastUtils.showToastLong("开始结束日期必须年份相同，将自动设置为相同年份");
					int year = DateUtils.getTimeByFiled(date, Calendar.YEAR);
					startDate = DateUtils.getYearFirst(year);
				}
			}
		}
	}

	private void onSelectDate() {
		setStartDateInfo();
		setEndDateInfo();
		// The listener gets both dates even when only one changed.
		if (listener != null) {
			listener.onDuringDateSelect(startDate, endDate);
		}
	}

	/**
	 * 设置开始日期
	 */
	private void setStartDateInfo() {
		int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added before display.
		int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH)+1;
		int startDay = DateUtils.getTimeByFiled(startDate, Calendar.DATE);

		tv_during_start_date_year.setText(startYear + "");
		tv_during_start_date_month.setText(startMonth + "");
		tv_during_start_date_day.setText(startDay + "");
	}

	/**
	 * 设置结束日期
	 */
	private void setEndDateInfo() {
		int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
		int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH)+1;
		int endDay = DateUtils.getTimeByFiled(endDate,
				Calendar.DATE);

		tv_during_end_date_year.setText(endYear + "");
		tv_during_end_date_month.setText(endMonth + "");
		tv_during_end_date_day.setText(endDay + "");
	}

	/**
	 * Updates the start labels only: no listener call, no year rule and no check against the end
	 * date.
	 */
	public void setStartDate(Date date) {
		this.startDate = date;
		setStartDateInfo();
	}

	public void setEndDate(Date date) {
		this.endDate = date;
		setEndDateInfo();
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
	
	/**
	 * Copies the current time and sets the day of month to 1, keeping the time of day.
	 */
	private Date getDefaultStartDate(){
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.DATE, 1);
		return new Date(cal.getTimeInMillis());
	}

	/**
	 * 设置时间选择
	 * 
	 * @param enable
	 *            true结束日期不限上限，false结束日期最多选到今天
	 */
	public void setFreeSelectEndDate(boolean enable) {
		freeSelectEndDate = enable;
	}

	/**
	 * Takes effect on the next pick; the current dates are not adjusted.
	 */
	public void setOnlySameYear(boolean onlySameYear) {
		this.onlySameYear = onlySameYear;
	}
	
	/**
	 * 设置时间选择监听器
	 * @param listener 监听器
	 */
	public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 时间选择监听器
	 */
	public interface OnDuringDateSelectListener {
		public void onDuringDateSelect(Date start, Date end);
	}
}
