/*
 * A compound view for choosing between two comparison modes: a specific date, shown as year, month
 * and day labels with an arrow, or the "last" option. selectDate and selectType are the shared
 * state, and setDateInfo and setStyleBySelectType draw them onto the inflated labels. Tapping the
 * date block while date mode is active opens a calendar dialog, whose OK result updates the date
 * and notifies the optional OnSelectListener. Tapping either option while it is inactive only
 * switches mode and reports the new type. The view's Context must be a FragmentActivity, because
 * the dialog is shown through its support fragment manager.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class PriceCompareTypeSelectView extends LinearLayout implements View.OnClickListener {

	/**
	 * Values held in selectType and passed to OnSelectListener.onTypeSelect.
	 */
	public static final int TYPE_DATE = 1;
	public static final int TYPE_LAST = 2;

	public interface OnSelectListener {
		void onDateSelect(Date date);

		void onTypeSelect(int type);
	}

	private LinearLayout layout_type_date;
	private TextView tv_date_year;
	private TextView tv_year;
	private TextView tv_date_month;
	private TextView tv_month;
	private TextView tv_date_day;
	private TextView tv_day;
	private TextView tv_type_last;
	private ImageView iv_arrow_down;
	private CommonCaldroidFragment dialogCaldroidFragment;

	/**
	 * Starts at the current time, so the labels show today's date before the user picks one.
	 */
	private Date selectDate = new Date();
	/**
	 * Starts in date mode, so the first tap on the date block opens the calendar instead of only
	 * switching mode.
	 */
	private int selectType = TYPE_DATE;

	private OnSelectListener listener;

	public PriceCompareTypeSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PriceCompareTypeSelectView(Context context) {
		this(context, null);
	}

	public PriceCompareTypeSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// The layout must be inflated into this view before the findViewById calls below, or they
		// would find nothing.
		inflate(context, R.layout.layout_purchase_compare_price_compare_type_select, this);

		tv_date_year = (TextView) findViewById(R.id.tv_date_year);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_date_month = (TextView) findViewById(R.id.tv_date_month);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_date_day = (TextView) findViewById(R.id.tv_date_day);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_type_last = (TextView) findViewById(R.id.tv_type_last);
		iv_arrow_down = (ImageView) findViewById(R.id.iv_arrow_down);

		layout_type_date = (LinearLayout) findViewById(R.id.layout_type_date);
		layout_type_date.setOnClickListener(this);
		tv_type_last.setOnClickListener(this);

		// Both render calls need the fields looked up above, so they run last.
		setDateInfo();
		setStyleBySelectType();
	}

	/**
	 * Builds a new dialog on each call, seeded with the current selectDate; setCancelable(false)
	 * stops back presses and outside taps from dismissing it.
	 */
	private boolean showDialogCaldroidFragment() {

		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate);
		dialogCaldroidFragment.setCancelable(false);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setMaxDate(null);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				// Only the OK callback changes the date, and it is also the only path that calls
				// onDateSelect.
				selectDate = date;
				onSelectDate();
			}
		});

		// The cast throws ClassCastException if the view was created with a Context that is not a
		// FragmentActivity.
		FragmentActivity activity = (FragmentActivity) getContext();
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}

	/**
	 * Unlike setSelectDate, this path notifies the listener, because it runs only after a user
	 * pick.
	 */
	private void onSelectDate() {
		setDateInfo();
		if (listener != null) {
			listener.onDateSelect(selectDate);
		}
	}

	private void setDateInfo() {
		int year = DateUtils.getTimeByFiled(selectDate, Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the +1 turns, for example, 2 for March into the label
		// 3.
		int month = DateUtils.getTimeByFiled(selectDate, Calendar.MONTH) + 1;
		int day = DateUtils.getTimeByFiled(selectDate, Calendar.DAY_OF_MONTH);

		tv_date_year.setText(year + "");
		tv_date_month.setText(month + "");
		tv_date_day.setText(day + "");
	}

	/**
	 * The active option is drawn in cpx_B1 and the inactive one in cpx_Z, and the arrow icon
	 * changes to match.
	 */
	private void setStyleBySelectType() {
		if (selectType == TYPE_DATE) {
			tv_date_year.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			tv_date_month.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			tv_date_day.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));

			tv_year.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			tv_month.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			tv_day.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));

			iv_arrow_down.setImageResource(R.mipmap.icon_soild_blue_arrow_down);

			tv_type_last.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
		} else {
			tv_date_year.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
			tv_date_month.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
			tv_date_day.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));

			tv_year.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
			tv_month.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
			tv_day.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));

			iv_arrow_down.setImageResource(R.mipmap.icon_soild_black_arrow_down);

			tv_type_last.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		}
	}

	/**
	 * Refreshes the labels but does not notify the listener or change selectType.
	 */
	public void setSelectDate(Date selectDate) {
		this.selectDate = selectDate;
		setDateInfo();
	}

	public Date getSelectDate() {
        return selectDate;
    }

	public int getSelectType() {
		return selectType;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_type_date:
			// A second tap on an already active date mode opens the calendar; from "last" mode the
			// tap only switches mode and does not open it.
			if (selectType == TYPE_DATE) {
				showDialogCaldroidFragment();
			} else {
				selectType = TYPE_DATE;
				setStyleBySelectType();
				if (listener != null) {
					listener.onTypeSelect(selectType);
				}
			}
			break;
		case R.id.tv_type_last:
			// Repeated taps on an already active "last" option do nothing, so the listener hears
			// only real changes.
			if (selectType != TYPE_LAST) {
				selectType = TYPE_LAST;
				setStyleBySelectType();
				if (listener != null) {
					listener.onTypeSelect(selectType);
				}
			}
			break;
		default:
			break;
		}
	}
}
