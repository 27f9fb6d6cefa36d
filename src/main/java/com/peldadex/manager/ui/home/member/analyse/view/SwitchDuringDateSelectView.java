/*
 * Lets the user pick a date range either by days or by months, showing only one of two picker
 * views at a time. dateType starts as day mode, and setDateType swaps which picker is visible.
 * Both pickers report their selections here, and each report becomes one argument-free
 * onDuringDateChanged callback. The owner then reads the range back through getStartDate and
 * getEndDate, which format the visible picker's dates with a day pattern or a year-month pattern.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.DuringMonthSelectView;

import java.util.Date;

/**
 * 切换日,月选择的View
 *
 */
public class SwitchDuringDateSelectView extends FrameLayout implements DuringDateSelectView.OnDuringDateSelectListener, DuringMonthSelectView.OnDuringDateSelectListener {

    /**
     * Values accepted by setDateType. Any value other than DATE_TYPE_MONTH is treated as day mode.
     */
    public static final int DATE_TYPE_DAY = 0;   // 日时间选择器
    public static final int DATE_TYPE_MONTH = 1;  // 月时间选择器

    private DuringDateSelectView layout_day_select; // 按照日期范围查询
    private DuringMonthSelectView layout_month_select;  // 按照月份范围查询

    /**
     * Single optional listener, replaced on each setOnDateChangedListener call. While it is null,
     * changes are not reported.
     */
    private OnDateChangedListener listener;
    private int dateType;

    public SwitchDuringDateSelectView(Context context) {
        this(context, null);
    }

    public SwitchDuringDateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchDuringDateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView because setDateViewByType reads it to choose the visible picker.
        dateType = DATE_TYPE_DAY;
        initView(context);
    }

    private void initView(Context context){
        setBackgroundResource(R.color.cpx_W1);
        inflate(context, R.layout.view_layout_member_analyse_switch_during_date_select, this);
        layout_day_select = (DuringDateSelectView) findViewById(R.id.layout_day_select);
        layout_month_select = (DuringMonthSelectView) findViewById(R.id.layout_month_select);

        // This view registers itself with both pickers. The two onDuringDateSelect overloads tell
        // them apart: Date parameters come from the day picker and String parameters from the
        // month picker.
        layout_day_select.setOnDuringDateSelectListener(this);
        layout_month_select.setOnDuringDateSelectListener(this);

        setDateViewByType();
    }

    /**
     * Switching mode notifies the listener because getStartDate and getEndDate will now read the
     * other picker. Setting the current type again does nothing and sends no callback.
     */
    public void setDateType(int dateType){
        if (this.dateType != dateType) {
            this.dateType = dateType;
            setDateViewByType();
            if (listener != null) {
                listener.onDuringDateChanged();
            }
        }
    }

    public int getDateType(){
        return dateType;
    }

    private void setDateViewByType(){
        if (isMonthDateType()) {
            layout_month_select.setVisibility(VISIBLE);
            layout_day_select.setVisibility(GONE);
        } else {
            layout_month_select.setVisibility(GONE);
            layout_day_select.setVisibility(VISIBLE);
        }
    }

    private boolean isMonthDateType(){
         return (dateType == DATE_TYPE_MONTH);
    }


    /**
     * The picked dates are dropped here. The listener is expected to read the range again through
     * getStartDate and getEndDate.
     */
    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        if (listener != null) {
            listener.onDuringDateChanged();
        }
    }

    @Override
    public void onDuringDateSelect(String startDate, String endDate) {
        if (listener != null) {
            listener.onDuringDateChanged();
        }
    }

    /**
     * Reads only the visible picker. The hidden picker keeps its own range, and that range comes
     * back when the mode is switched again.
     */
    public String getStartDate(){
        String duringStartDate;
        if (isMonthDateType()) {
            Date date = layout_month_select.getStartDate();
            duringStartDate = DateUtils.formatDate(date, DateUtils.y_m);
        } else {
            Date date = layout_day_select.getStartDate();
            duringStartDate = DateUtils.formatDate(date, DateUtils.ymd);
        }
        return duringStartDate;
    }

    /**
     * Same selection as getStartDate, so the two ends always come from the same picker and use the
     * same pattern.
     */
    public String getEndDate(){
        String duringEndDate;
        if (isMonthDateType()) {
            Date date = layout_month_select.getEndDate();
            duringEndDate = DateUtils.formatDate(date, DateUtils.y_m);
        } else {
            Date date = layout_day_select.getEndDate();
            duringEndDate = DateUtils.formatDate(date, DateUtils.ymd);
        }
        return duringEndDate;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener){
        this.listener = listener;
    }


    public interface OnDateChangedListener {
        void onDuringDateChanged();
    }

}
