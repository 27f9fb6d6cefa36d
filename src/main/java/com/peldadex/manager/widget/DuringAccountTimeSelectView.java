/*
 * Shows a start and an end period picked from a list of AccountTime entries, each rendered as
 * separate year, month and day labels. setAccountTimeList stores the list and seeds both ends.
 * Tapping either half opens an AccountTimeBottomSheetFragment that offers only entries keeping the
 * start's list index at or above the end's. A pick that changes the id refreshes the labels and
 * notifies the listener. The view's context must be a FragmentActivity whose layout holds a view
 * with id bottomsheet.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.ui.home.incomecompare.AccountTimeBottomSheetFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DuringAccountTimeSelectView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout ll_start_date;
	private TextView tv_during_start_date_year;
	private TextView tv_during_start_date_month;
	private TextView tv_during_start_date_day;

	private LinearLayout ll_end_date;
	private TextView tv_during_end_date_year;
	private TextView tv_during_end_date_month;
	private TextView tv_during_end_date_day;

	/**
	 * The chosen range. Both stay null until setAccountTimeList gets a non-empty list or a setter
	 * is called, and while either is null the pickers do not open.
	 */
	private AccountTime startAccountTime;
	private AccountTime endAccountTime;

	private OnDuringAccountTimeSelectListener listener;

	/**
	 * The list the pickers draw from. Positions in it, not dates, decide which entries each picker
	 * offers.
	 */
	private List<AccountTime> accountTimeList;

	public DuringAccountTimeSelectView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DuringAccountTimeSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DuringAccountTimeSelectView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.view_layout_during_account_time_select,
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

		// Both accounts are still null at this point, so these calls leave the labels as inflated.
		setStartDateInfo();
		setEndDateInfo();
	}

	/**
	 * Seeds the end with index 0 and the start with index min(size, showAccountCount) - 1. For
	 * example, 12 entries and a count of 6 give the start at index 5, while 3 entries give index
	 * 2. A null or empty list is still stored and the labels refreshed, but the previous accounts
	 * are kept. The listener is not called.
	 */
	public void setAccountTimeList(List<AccountTime> accountTimes, int showAccountCount){
		this.accountTimeList = accountTimes;
		if (!CommonUtils.isEmpty(accountTimes)) {
			int accountSize = accountTimes.size();
			if (accountSize < showAccountCount) {
				startAccountTime = accountTimes.get(accountSize - 1);
			} else {
				startAccountTime = accountTimes.get(showAccountCount - 1);
			}
			endAccountTime = accountTimes.get(0);
		}
		setStartDateInfo();
		setEndDateInfo();
		
	}
	
	public List<AccountTime> getAccountTimeList(){
		return accountTimeList;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_start_date:
				showDialogCaldroidFragment(true);
				break;
			case R.id.ll_end_date:
				showDialogCaldroidFragment(false);
				break;
		}
	}

	/**
	 * 显示账期选择bottomsheet
	 */
	private void showDialogCaldroidFragment(final boolean isStartDate) {
		// Without a list, or with either end unset, there is nothing to bound the picker, so the
		// tap is ignored.
		if (CommonUtils.isEmpty(accountTimeList) || startAccountTime == null || endAccountTime == null) {
			return;
		}
		List<AccountTime> actionList = null;
		AccountTime selectedAction = null;
		// Passed to the sheet: 1 when picking the start, 2 when picking the end.
		int type = 1;
		if (isStartDate) {
			// The start may be any entry from the end's index to the last entry. With the end at
			// index 0 of 12 entries, all 12 are offered. If the end's id is not found, pos is -1
			// and the whole list is offered.
			int endPos = getAccountPos(endAccountTime);
			actionList = getAccountTimesAfterPos(endPos);
			selectedAction = startAccountTime;
			type = 1;
			DebugLog.d("startTimes:", actionList.toString());
		} else {
			// The end may be any entry from index 0 up to and including the start's index. With
			// the start at index 5, indexes 0 to 5 are offered.
			int startPos = getAccountPos(startAccountTime);
			actionList = getAccountTimesBeforePos(startPos);
			selectedAction = endAccountTime;
			type = 2;
			DebugLog.d("endTimes:", actionList.toString());
		}

		AccountTimeBottomSheetFragment bottomsheetFragment = AccountTimeBottomSheetFragment.newInstance(type, selectedAction, actionList);
		bottomsheetFragment.setActionItemClickListener(new AccountTimeBottomSheetFragment.OnActionItemClickListener() {
			@Override
			public void onActionItemClick(AccountTime action) {
				// Picking the entry already chosen, compared by id, changes nothing and does not
				// notify the listener.
				if (action != null) {
					if (isStartDate) {
						if (startAccountTime == null
								|| !StringUtils.isSameString(action.getId(), startAccountTime.getId())) {
							startAccountTime = action;
							onSelectDate();
						}
					} else {
						if (endAccountTime == null
								|| !StringUtils.isSameString(action.getId(), endAccountTime.getId())) {
							endAccountTime = action;
							onSelectDate();
						}
					}
				}
			}
		});
		// 弹出的bottomsheet
		FragmentActivity activity = (FragmentActivity) getContext();
		// The sheet is shown only if the activity contains the bottomsheet container. Otherwise an
		// error is logged and the tap has no visible effect.
		View contentView = activity.findViewById(R.id.bottomsheet);
		if (contentView == null) {
			LogUtils.e("activity中没有找到bottomsheet");
		} else {
			bottomsheetFragment.show(activity.getSupportFragmentManager(), R.id.bottomsheet);
		}

	}



	/**
	 * Linear search by id that returns the first matching index. It returns -1 for an empty list,
	 * a null action or no match.
	 */
	private int getAccountPos(AccountTime action) {
		if (CommonUtils.isEmpty(accountTimeList) || action == null) {
			return -1;
		}
		for (int i = 0; i < accountTimeList.size(); i++){
			AccountTime accountTime = accountTimeList.get(i);
			if (StringUtils.isSameString(action.getId(), accountTime.getId())){
				return i;
			}
		}
		return -1;
	}

	private List<AccountTime> getAccountTimesAfterPos(int pos) {
		// Entries from pos to the end, including pos itself. A negative pos falls back to the
		// whole list.
		return pos < 0 ? accountTimeList : accountTimeList.subList(pos, accountTimeList.size());
	}

	private List<AccountTime> getAccountTimesBeforePos(int pos) {
		// pos + 1 makes pos itself included, so pos 5 yields entries 0 to 5.
		return pos < 0 ? accountTimeList : accountTimeList.subList(0, pos + 1);
	}

	/**
	 * Reached only from a picker choice. It refreshes both label groups and hands both current
	 * accounts to the listener.
	 */
	private void onSelectDate() {
		setStartDateInfo();
		setEndDateInfo();
		if (listener != null) {
			listener.onDuringAccountTimeSelect(startAccountTime, endAccountTime);
		}
	}

	/**
	 * 设置开始日期
	 */
	private void setStartDateInfo() {
		// The start labels show the start time of the start account, parsed with the
		// DateUtils.ymdline pattern. Calendar.MONTH counts from 0, so 1 is added before display.
		if (startAccountTime != null){
			Date startDate = getDateByAccountTime(startAccountTime.getStartTime());
			int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
			int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH) + 1;
			int startDay = DateUtils.getTimeByFiled(startDate, Calendar.DATE);

			tv_during_start_date_year.setText(startYear + "");
			tv_during_start_date_month.setText(startMonth + "");
			tv_during_start_date_day.setText(startDay + "");
		}
	}

	/**
	 * 设置结束日期
	 */
	private void setEndDateInfo() {
		if (endAccountTime != null){
			// The end labels use the end account's end time, so the shown range runs from the
			// start account's start time to the end account's end time.
			Date endDate = getDateByAccountTime(endAccountTime.getEndTime());
			int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
			int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH) + 1;
			int endDay = DateUtils.getTimeByFiled(endDate, Calendar.DATE);

			tv_during_end_date_year.setText(endYear + "");
			tv_during_end_date_month.setText(endMonth + "");
			tv_during_end_date_day.setText(endDay + "");
		}
	}

	public AccountTime getStartAccountTime() {
		return startAccountTime;
	}

	/**
	 * Updates only the start labels. The listener is not called and the order against the end is
	 * not checked.
	 */
	public void setStartAccountTime(AccountTime startAccountTime) {
		this.startAccountTime = startAccountTime;
		setStartDateInfo();
	}

	public AccountTime getEndAccountTime() {
		return endAccountTime;
	}

	public void setEndAccountTime(AccountTime endAccountTime) {
		this.endAccountTime = endAccountTime;
		setEndDateInfo();
	}

	private Date getDateByAccountTime(String time){
		return DateUtils.parse2Date(time, DateUtils.ymdline);
	}

	/**
	 * 设置时间选择监听器
	 */
	public void setOnDuringAccountTimeSelectListener(OnDuringAccountTimeSelectListener listener) {
		// Only one listener is kept; a later call replaces it.
		this.listener = listener;
	}

	/**
	 * 时间选择监听器
	 */
	public interface OnDuringAccountTimeSelectListener {
		public void onDuringAccountTimeSelect(AccountTime startAccountTime, AccountTime endAccountTime);
	}
}
