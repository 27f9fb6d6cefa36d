/*
 * Binds expense records into a RecyclerView through the CpxRecyclerViewAdapter base, which calls
 * fillData for each position with that position's record. Each row shows the amount, the
 * initiator, and a day label worked out from the record's operator time: today, yesterday, or else
 * a weekday followed by a month-day date. Tapping a row opens ApproveDetailActivity for that
 * expense with its bottom area hidden.
 */
package com.peldadex.manager.ui.home.statistic.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.home.approve.approvedetail.ApproveDetailActivity;
import com.peldadex.manager.utils.DateUtils;

import java.util.Calendar;

public class CostDetailAdapter extends CpxRecyclerViewAdapter<ApproveCost> {

    private FragmentActivity activity;

    /**
     * Use this constructor. The two-argument one never sets activity, and the click handler needs
     * activity to start the detail screen.
     */
    public CostDetailAdapter(RecyclerView recyclerView, FragmentActivity activity) {
        this(recyclerView, R.layout.view_cost_detail_item);
        this.activity = activity;
    }

    public CostDetailAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
                            final ApproveCost data) {
        TextView tv_day = viewHolderHelper.getView(R.id.tv_day);
        View ll_item = viewHolderHelper.getView(R.id.ll_item);
        TextView tv_time = viewHolderHelper.getView(R.id.tv_time);
        TextView tv_type = viewHolderHelper.getView(R.id.tv_type);
        TextView tv_money = viewHolderHelper.getView(R.id.tv_money);
        TextView tv_supplier_name = viewHolderHelper.getView(R.id.tv_supplier_name);
        TextView tv_user_name = viewHolderHelper.getView(R.id.tv_user_name);

        tv_money.setText(data.getAmountTotal() + "元");
        tv_user_name.setText("发起人:" + data.getExpenseName());
        // The operator time is parsed as a long timestamp, so a null or non-numeric value throws
        // here while the row is being bound.
        Calendar calendar = DateUtils.getDateToCalendar(Long.valueOf(data.getOperatorTime()));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added on both sides and all month comparisons
        // use 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // Yesterday is made by cloning today and subtracting one day, which lets Calendar roll
        // back across month and year ends; for example, 1 March gives the last day of February.
        Calendar yesterdayCalendar = (Calendar) currentCalendar.clone();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // All three fields must match, so the same day number in an earlier month falls through to
        // the weekday branch.
        if (currentYear == year && currentMonth == month && day == currentDay) {
            tv_day.setText("今天");
            tv_time.setText(DateUtils.getHHMM(Long.valueOf(data.getOperatorTime())));
        } else if (yesterdayCalendar.get(Calendar.YEAR) == year
                && yesterdayCalendar.get(Calendar.MONTH) + 1 == month
                && yesterdayCalendar.get(Calendar.DAY_OF_MONTH) == day) {
            tv_day.setText("昨天");
            tv_time.setText(DateUtils.getHHMM(Long.valueOf(data.getOperatorTime())));
        } else {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 picks the Sunday
            // character and cases 2 to 7 pick Monday through Saturday, appended after the week
            // prefix.
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            String tempStr = null;
            switch (week) {
                case 1:
                    tempStr = "日";
                    break;
                case 2:
                    tempStr = "一";
                    break;
                case 3:
                    tempStr = "二";
                    break;
                case 4:
                    tempStr = "三";
                    break;
                case 5:
                    tempStr = "四";
                    break;
                case 6:
                    tempStr = "五";
                    break;
                case 7:
                    tempStr = "六";
                    break;
            }
            tv_day.setText("星期" + tempStr);
            // Older records show month and day through getMMDD instead of the clock time used for
            // today and yesterday.
            tv_time.setText(DateUtils.getMMDD(Long.valueOf(data.getOperatorTime())));
        }

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ApproveDetailActivity.class);
                StatisticUtils.onEvent(activity, "C001_015");
                intent.putExtra("expense_type", data.getExpenseType());
                intent.putExtra("expense_sn", data.getExpenseSn());
                // The detail screen identifies the record by its type and serial number, and
                // hide_bottom is passed as true for every row opened from here.
                intent.putExtra("hide_bottom", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
            }
        });
    }
}
