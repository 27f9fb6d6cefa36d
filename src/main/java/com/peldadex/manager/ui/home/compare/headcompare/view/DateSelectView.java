/*
 * Shows a start and an end date as separate year, month and day labels, and lets the user change
 * either one through a calendar dialog. A tap on either row opens a CommonCaldroidFragment whose
 * bounds keep the start no later than the end and the end between the start and today. The
 * dialog's OK listener stores the picked date, redraws both rows and reports the pair to an
 * OnDuringDateSelectListener. The isOpenDialog flag allows only one dialog at a time; the dialog's
 * OK and cancel listeners clear it.
 */
package com.peldadex.manager.ui.home.compare.headcompare.view;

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

public class DateSelectView extends LinearLayout implements View.OnClickListener {

    private LinearLayout     ll_start_date;
    private TextView         tv_during_start_date_year;
    private TextView         tv_during_start_date_month;
    private TextView         tv_during_start_date_day;

    private LinearLayout     ll_end_date;
    private TextView         tv_during_end_date_year;
    private TextView         tv_during_end_date_month;
    private TextView         tv_during_end_date_day;

    /**
     * Field initializers run before the constructor body, so both dates exist before init() draws
     * them. The default start is the first day of the current month; the end defaults to now.
     */
    private Date             startDate = getDefaultStartDate();
    private Date             endDate   = new Date();
    private OnDuringDateSelectListener listener;
    /**
     * Set by onClick once a dialog is shown, and cleared only by that dialog's OK or cancel
     * listener. While it is true, taps on either row are ignored.
     */
    private boolean            isOpenDialog = false;

    public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectView(Context context) {
        this(context, null);
    }

    private void init(Context context) {

        // Inflation must come before the findViewById calls below, and the setters at the end need
        // those views to be bound.
        inflate(context, R.layout.view_layout_date_select, this);

        // 开始时间
        ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
        ll_start_date.setOnClickListener(this);
        tv_during_start_date_year = (TextView) findViewById(R.id.tv_during_start_date_year);
        tv_during_start_date_month = (TextView) findViewById(R.id.tv_during_start_date_month);
        tv_during_start_date_day = (TextView) findViewById(R.id.tv_during_start_date_day);

        // 结束时间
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
            // 选择开始时间
            case R.id.ll_start_date:
                if (!isOpenDialog) {
                    // showDialogCaldroidFragment always returns true, so the flag stays set until
                    // the dialog's listener clears it.
                    isOpenDialog = showDialogCaldroidFragment(true);
                }
                break;
            // 选择结束时间
            case R.id.ll_end_date:
                if (!isOpenDialog) {
                    isOpenDialog = showDialogCaldroidFragment(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The view's context must be a FragmentActivity, because the dialog is shown through its
     * support fragment manager; any other context makes the cast throw ClassCastException.
     */
    private boolean showDialogCaldroidFragment(final boolean isStartDate) {

        CommonCaldroidFragment dialogCaldroidFragment;
        if (isStartDate) {
            dialogCaldroidFragment = CommonCaldroidFragment.newInstance(startDate);
            // Making the dialog non-cancelable stops back presses and outside taps from closing
            // it, so it closes through the OK or cancel listener, and the isOpenDialog flag gets
            // reset.
            dialogCaldroidFragment.setCancelable(false);
            dialogCaldroidFragment.initSelectDate(startDate);
            // The start picker may not go past the current end date, and it has no lower bound.
            dialogCaldroidFragment.setMaxDate(endDate);
            dialogCaldroidFragment.setMinDate(null);
        } else {
            dialogCaldroidFragment = CommonCaldroidFragment.newInstance(endDate);
            dialogCaldroidFragment.setCancelable(false);
            dialogCaldroidFragment.initSelectDate(endDate);
            // The end picker's range runs from the current start date up to the moment the dialog
            // opens.
            dialogCaldroidFragment.setMinDate(startDate);
            dialogCaldroidFragment.setMaxDate(new Date());
        }

        // 设置确定按钮的点击事件
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                if (isStartDate) {
                    startDate = date;
                } else {
                    endDate = date;
                }
                // Both rows are redrawn even though only one date changed, then the listener is
                // told about the new pair.
                onSelectDate();
                isOpenDialog = false;
            }
        });

        // 设置取消按钮的点击事件
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                isOpenDialog = false;
            }
        });

        // 显示
        FragmentActivity activity = (FragmentActivity) getContext();
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;

    }

    /**
     * Runs only after a dialog pick. The public setters redraw their own row but do not notify the
     * listener.
     */
    private void onSelectDate() {
        setStartDateInfo();
        setEndDateInfo();
        if (listener != null) {
            listener.onDuringDateSelect(startDate, endDate);
        }
    }

    /**
     * 设置开始时间日期信息
     */
    private void setStartDateInfo() {
        int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so one is added for display. A MONTH value of 0
        // shows as 1.
        int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH) + 1;
        int startDay = DateUtils.getTimeByFiled(startDate, Calendar.DAY_OF_MONTH);
        tv_during_start_date_year.setText(startYear + "");
        tv_during_start_date_month.setText(startMonth + "");
        tv_during_start_date_day.setText(startDay + "");
    }

    /**
     * 设置结束时间日期信息
     */
    private void setEndDateInfo() {
        int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
        int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH) + 1;
        int endDay = DateUtils.getTimeByFiled(endDate, Calendar.DAY_OF_MONTH);
        tv_during_end_date_year.setText(endYear + "");
        tv_during_end_date_month.setText(endMonth + "");
        tv_during_end_date_day.setText(endDay + "");
    }

    /**
     * 设置开始日期
     * 
     * @param startDate
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        setStartDateInfo();
    }

    /**
     * 设置结束日期
     * 
     * @param endDate
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        setEndDateInfo();
    }

    /**
     * 获取开始日期
     * 
     * @return
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * 获取结束日期
     * 
     * @return
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Only the day of the month is changed. A time on day 17 at 14:30 becomes day 1 at 14:30 of
     * the same month and year.
     */
    private Date getDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new Date(calendar.getTimeInMillis());
    }

    /**
     * 时间选择器选中事件监听
     *
     */
    public interface OnDuringDateSelectListener {
        /**
         * 时间选中后触发
         * 
         * @param startDate
         * @param endDate
         */
        public void onDuringDateSelect(Date startDate, Date endDate);
    }

    /**
     * 设置时间选择器事件监听
     * 
     * @param listener
     */
    public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener) {
        this.listener = listener;
    }
}
