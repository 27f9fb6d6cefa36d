/*
 * Shows an editable date range as year, month and day labels on a colored background, starting on
 * the first day of the current month and ending now. Tapping either half opens a
 * CommonCaldroidFragment bounded by the other end. An OK press stores the date on that side,
 * refreshes the labels and notifies the listener. An open-dialog flag keeps a second calendar from
 * opening until OK or cancel clears it. The context must be a FragmentActivity, since the calendar
 * is shown through its support fragment manager.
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

public class DuringDateSelectViewBlue extends LinearLayout implements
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
	 * true leaves the end date with no upper bound; false limits it to the moment the end calendar
	 * opens.
	 */
	private boolean freeSelectEndDate = true;
	/**
	 * Set when a calendar is shown and cleared only in its OK or cancel handler. While it is true,
	 * taps on either half are ignored.
	 */
	private boolean isOpenDialog = false;

	private OnDuringDateSelectListener listener;

	public DuringDateSelectViewBlue(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Default range is day 1 of the current month, at the current time of day, through now.
		startDate = getDefaultStartDate();
		endDate = new Date();
		init(context);
	}

	public DuringDateSelectViewBlue(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DuringDateSelectViewBlue(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.view_layout_during_date_select_blue,
				this);
		// Background color applied to the whole view after its layout is inflated.
		setBackgroundResource(R.color.cpx_B1);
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
			// Not cancellable, so back or an outside tap cannot dismiss it. isOpenDialog is
			// cleared only in the OK and cancel handlers below.
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(startDate);
			// The start is bounded above by the current end, so with the end at now no future
			// start can be picked.
			dialogCaldroidFragment.setMaxDate(endDate);
			dialogCaldroidFragment.setMinDate(null);
		} else {
			dialogCaldroidFragment = CommonCaldroidFragment
					.newInstance(endDate);
			dialogCaldroidFragment.setCancelable(false);
			dialogCaldroidFragment.initSelectDate(endDate);
			// The end is bounded below by the current start. Its upper bound depends on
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
						// The picked date replaces only the tapped side. The pair is not
						// re-checked here, so its order rests on the min and max set above.
						if (isStartDate) {
							startDate = date;
						} else {
							endDate = date;
						}
						onSelectDate();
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

	private void onSelectDate() {
		setStartDateInfo();
		setEndDateInfo();
		// Both dates are passed even when only one changed.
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
	 * Updates the start labels only. The listener is not called and the end date is not checked.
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
	 * Copies the current time and sets the day of month to 1, so the time of day is kept.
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
	 * 设置时间选择监听器
	 * @param listener 监听器
	 */
	public void setOnDuringDateSelectListener(
			OnDuringDateSelectListener listener) {
		// A single listener is held; a later call replaces it.
		this.listener = listener;
	}

	/**
	 * 时间选择监听器
	 */
	public interface OnDuringDateSelectListener {
		public void onDuringDateSelect(Date start, Date end);
	}
}
