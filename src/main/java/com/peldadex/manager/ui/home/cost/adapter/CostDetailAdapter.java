/*
 * Binds each ApproveCost to a recycler row with the amount, the initiator's name, and a day label
 * plus time taken from the record's utime, compared with the device's current date. Tapping a row
 * opens the approval order detail through StartApproveOrderDetailActivityUtil, with the expense
 * serial, type code and shop id. Only the first constructor sets activity, and the click handler
 * passes that field on.
 */
package com.peldadex.manager.ui.home.cost.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;

public class CostDetailAdapter extends CpxRecyclerViewAdapter<ApproveCost> {

	private FragmentActivity activity;

	public CostDetailAdapter(RecyclerView recyclerView, FragmentActivity activity) {
		// Delegates to the layout-taking constructor with the fixed row layout, then stores the
		// activity used when a row is tapped.
		this(recyclerView, R.layout.view_cost_detail_item);
		this.activity = activity;
	}

	public CostDetailAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final ApproveCost data) {
		TextView tv_day = (TextView) viewHolderHelper.getView(R.id.tv_day);
		View ll_item = viewHolderHelper.getView(R.id.ll_item);
		TextView tv_time = (TextView) viewHolderHelper.getView(R.id.tv_time);
		TextView tv_type = (TextView) viewHolderHelper.getView(R.id.tv_type);
		TextView tv_money = (TextView) viewHolderHelper.getView(R.id.tv_money);
		TextView tv_supplier_name = (TextView) viewHolderHelper.getView(R.id.tv_supplier_name);
		TextView tv_user_name = (TextView) viewHolderHelper.getView(R.id.tv_user_name);

		tv_money.setText(data.getAmountTotal() + "元");
		tv_user_name.setText("发起人:" + data.getExpenseName());

		// utime is turned into a string before DateUtils parses it into a Calendar. The same
		// string feeds getHHMM and getMMDD below.
		String dateTime = String.valueOf(data.getUtime());
		Calendar dateToCalendar = DateUtils.getDateToCalendar(dateTime);
		// Calendar.MONTH is zero-based, so 1 is added on both sides to make the comparisons line
		// up.
		int month = dateToCalendar.get(Calendar.MONTH) + 1;
		int day = dateToCalendar.get(Calendar.DAY_OF_MONTH);
		int year = dateToCalendar.get(Calendar.YEAR);

		Calendar currentCalendar = Calendar.getInstance();
		int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
		int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
		int currentYear = currentCalendar.get(Calendar.YEAR);

		// The clone lets a day be subtracted without changing currentCalendar. add also rolls the
		// year back, so on January 1 yesterday is December 31 of the year before.
		Calendar yesterdayCalendar = (Calendar) currentCalendar.clone();
		yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);

		// Year, month and day are compared. "昨天" is the calendar day before today, so it also
		// covers the last day of the previous month.
		if (currentYear == year && currentMonth == month && day == currentDay) {
			tv_day.setText("今天");
			tv_time.setText(DateUtils.getHHMM(dateTime));
		} else if (yesterdayCalendar.get(Calendar.YEAR) == year
				&& yesterdayCalendar.get(Calendar.MONTH) + 1 == month
				&& yesterdayCalendar.get(Calendar.DAY_OF_MONTH) == day) {
			tv_day.setText("昨天");
			tv_time.setText(DateUtils.getHHMM(dateTime));
		} else {
			// Any date other than today or yesterday, including future ones, gets a weekday label
			// and a month/day text instead of a time. Calendar numbers Sunday as 1 and Saturday as
			// 7. So 1 maps to "日", and 2 through 7 map to "一" through "六".
			int week = dateToCalendar.get(Calendar.DAY_OF_WEEK);// 一周的第几天

			String weekday = null;
			switch (week) {
			case 1:
				weekday = "日";
				break;
			case 2:
				weekday = "一";
				break;
			case 3:
				weekday = "二";
				break;
			case 4:
				weekday = "三";
				break;
			case 5:
				weekday = "四";
				break;
			case 6:
				weekday = "五";
				break;
			case 7:
				weekday = "六";
				break;
			default:
				break;
			}

			tv_day.setText("星期" + weekday);
			tv_time.setText(DateUtils.getMMDD(dateTime));
		}

		ll_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				OrderType typeModel = data.getTypeModel();
				Shop shopModel = data.getShopModel();
				
				// The fixed 2 and false are passed through unchanged. typeModel and shopModel must
				// be non-null here. Because CostDetailPresneter overwrites each row's type, this
				// uses the type the screen was opened for.
				StartApproveOrderDetailActivityUtil.startActivity(activity,data.getExpenseSn(),2,typeModel.getType(),shopModel.getId(),false);
			}
		});
	}

}
