/*
 * A tappable vertical block that shows the year, month and day of selectDate in three text views
 * and opens a CommonCaldroidFragment date picker when clicked. The isOpenDialog flag stops a
 * second picker from opening while one is up: it is set when the picker is shown and cleared only
 * by the picker's OK or cancel callback. On OK the new date is stored, the labels are refreshed
 * and the OnDateSelectListener, if set, is notified. The hosting context must be a
 * FragmentActivity, since the picker is shown through its support fragment manager.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment.CaldroidOnClickListener;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TopDateSelectView extends LinearLayout implements OnClickListener {
	private CommonCaldroidFragment dialogCaldroidFragment;
	private TextView tv_date_year;
	private TextView tv_date_month;
	private TextView tv_date_day;
	/**
	 * Defaults to the creation time, so the labels have values before any date is set.
	 */
	private Date selectDate = new Date();
	/**
	 * Handed to the picker each time it opens, so a change takes effect on the next open.
	 */
	private Date maxDate = null;
	private boolean isOpenDialog = false;
	private OnDateSelectListener listener;

	public TopDateSelectView(Context context) {
		this(context, null);
	}

	public TopDateSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopDateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundResource(R.drawable.selector_general_item);
		inflate(context, R.layout.view_layout_top_date_select, this);
		setOnClickListener(this);
		tv_date_year = (TextView) findViewById(R.id.tv_date_year);
		tv_date_month = (TextView) findViewById(R.id.tv_date_month);
		tv_date_day = (TextView) findViewById(R.id.tv_date_day);
		setDateInfo();
	}

	@Override
	public void onClick(View v) {
		if (!isOpenDialog) {
			isOpenDialog = showDialogCaldroidFragment();
		}
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	private boolean showDialogCaldroidFragment() {
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate);
		// Not cancelable, so back or an outside touch cannot close the picker without firing OK or
		// cancel, either of which clears isOpenDialog. Otherwise the flag would stay true and
		// block every later tap.
		dialogCaldroidFragment.setCancelable(false);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setMaxDate(maxDate);
		dialogCaldroidFragment.setOnOkListener(new CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				selectDate = date;
				onSelectDate();
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.setOnCancelListener(new CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		// Throws ClassCastException if the view was inflated with a context that is not a
		// FragmentActivity.
		FragmentActivity activity = (FragmentActivity) getContext();
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");

		return true;
	}

	private void onSelectDate() {
		setDateInfo();
		if (listener != null) {
			listener.onDateSelect(selectDate);
		}
	}

	private void setDateInfo() {
		int year = DateUtils.getTimeByFiled(selectDate, Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added: a date in March yields 2 and is shown as
		// 3.
		int month = DateUtils.getTimeByFiled(selectDate, Calendar.MONTH) + 1;
		int day = DateUtils.getTimeByFiled(selectDate, Calendar.DAY_OF_MONTH);
		tv_date_year.setText(year + "");
		tv_date_month.setText(month + "");
		tv_date_day.setText(day + "");
	}

	/**
	 * Refreshes the labels but does not notify the listener; only a picker OK does that.
	 */
	public void setSelectDate(Date selectDate) {
		this.selectDate = selectDate;
		setDateInfo();
	}

	public Date getSelectDate() {
		return selectDate;
	}

	public void setOnDateSelectListener(OnDateSelectListener listener) {
		this.listener = listener;
	}

	public static interface OnDateSelectListener {
		void onDateSelect(Date date);
	}
}
