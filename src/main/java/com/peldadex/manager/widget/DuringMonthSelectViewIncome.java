/*
 * Shows a start and end year-month pair and lets the user change either one through a wheel picker
 * dialog. Tapping a side builds a map of years to months. One end of the map comes from the
 * configured min or max date, the other from the opposite side's current value, so the start
 * cannot be picked after the end. The chosen strings are turned back into a Date, both labels are
 * redrawn, and any registered listener gets both dates as formatted strings. Call initDate before
 * either side is tapped, because the maps read minDate and maxDate.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.wheel.WheelPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DuringMonthSelectViewIncome extends LinearLayout implements View.OnClickListener{

    private TextView tv_during_start_date_year,tv_during_end_date_year,tv_during_start_date_month,tv_during_end_date_month;
    private LinearLayout ll_start_date,ll_end_date;

    private OnDuringDateSelectListener listener;
    /**
     * Field initializers run after the LinearLayout constructor returns but before init, so init
     * can already render these defaults: start is the first day of the current month and end is
     * now. minDate and maxDate stay null until initDate.
     */
    private Date minDate,maxDate ,startDate = getDefaultStartDate(),endDate = new Date();

    public DuringMonthSelectViewIncome(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DuringMonthSelectViewIncome(Context context){
        this(context, null);
    }

    public DuringMonthSelectViewIncome(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The ids looked up here must exist in the inflated layout. Both date containers send their
     * clicks to onClick, which tells them apart by id.
     */
    private void init(Context context){
        inflate(context, R.layout.view_layout_during_month_select, this);
        ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
        ll_start_date.setOnClickListener(this);
        tv_during_start_date_year = (TextView) findViewById(R.id.tv_during_start_date_year);
        tv_during_start_date_month = (TextView) findViewById(R.id.tv_during_start_date_month);

        ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
        ll_end_date.setOnClickListener(this);
        tv_during_end_date_year = (TextView) findViewById(R.id.tv_during_end_date_year);
        tv_during_end_date_month = (TextView) findViewById(R.id.tv_during_end_date_month);

        setStartDateInfo();
        setEndDateInfo();
    }

    /**
     * The bounds are assigned first, then start and end go through the setters so their labels
     * update. The dates are stored as given, with no check that they lie within the bounds or in
     * order.
     */
    public void initDate(Date minDate,Date maxDate,Date initStartDate,Date initEndDate){
        this.minDate = minDate;
        this.maxDate = maxDate;
        setStartDate(initStartDate);
        setEndDate(initEndDate);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.ll_start_date:
                showSelectDateDialog(true);
                break;
            case R.id.ll_end_date:
                showSelectDateDialog(false);
                break;
        }
    }


    /**
     * The wheel opens at this side's current year and month, passed as strings that match the map
     * keys and entries. The commit callback replaces only this side, then notifies through
     * onSelectDate.
     */
    private boolean showSelectDateDialog(final boolean isStartDate) {
        WheelPickerDialog dialog = new WheelPickerDialog(getContext());
        String year="";
        String month="";
        Map<String, List<String>> dateMap = null;
        if(isStartDate){
            year = String.valueOf(getYear(startDate));
            month = String.valueOf(getMonth(startDate));
            dateMap = getStartDateMap();
            DebugLog.d("startMap:"+dateMap.toString());
        }else{
            year = String.valueOf(getYear(endDate));
            month = String.valueOf(getMonth(endDate));
            dateMap = getEndDateMap();
            DebugLog.d("endMap:"+dateMap.toString());
        }
        dialog.setData(dateMap, year, month);
        dialog.setOnCommitListenter(new WheelPickerDialog.CommitLisenter() {
            @Override
            public void setOnCommitListener(String firstStr, String secondStr) {
                // 将年月的字符串转为日期
                Date selectDate = DateUtils.getWheelDate(firstStr, secondStr);
                if(isStartDate){
                    startDate = selectDate;
                }else{
                    endDate = selectDate;
                }
                onSelectDate();
            }
        });

        dialog.show();
        return true;
    }

    /**
     * Lists each year from minDate's year through endDate's year with its selectable months. The
     * end index is exclusive, so 13 means through December. Example: month 11 of year Y to month 2
     * of year Y+1 gives {Y:[11,12], Y+1:[1,2]}, and months 3 to 5 of one year give {Y:[3,4,5]}.
     * LinkedHashMap keeps the years in ascending order for the wheel. If endDate's year is before
     * minDate's year, the loop never runs and the map is empty.
     */
    private Map<String, List<String>> getStartDateMap() {
        int maxYear = getYear(endDate);
        int maxMonth = getMonth(endDate);
        int minYear = getMinYear();
        int minMonth = getMinMonth();
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        List<String> monthList;
        for (int i = minYear; i < maxYear + 1; i++) {
            int startIndex =1;
            int endIndex = 13;
            monthList = new ArrayList<String>();
            if(i == minYear){
                if(minYear == maxYear){
                    startIndex = minMonth;
                    endIndex = maxMonth + 1;
                }else{
                    startIndex = minMonth;
                    endIndex = 13;
                }
            }else if(i == maxYear){
                startIndex = 1;
                endIndex = maxMonth + 1;
            }
            for(int j = startIndex; j < endIndex; j++){
                monthList.add(String.valueOf(j));
            }
            map.put(String.valueOf(i), monthList);
        }
        return map;
    }

    /**
     * Mirrors getStartDateMap. Years run from startDate's year to maxDate's year, the first
     * starting at startDate's month and the last ending at maxDate's month, so the end cannot be
     * picked before the start.
     */
    private Map<String, List<String>> getEndDateMap() {
        int minYear = getYear(startDate);
        int minMonth = getMonth(startDate);
        int maxYear = getMaxYear();
        int maxMonth = getMaxMonth();
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        List<String> monthList;
        for (int i = minYear; i < maxYear + 1; i++) {
            monthList = new ArrayList<String>();
            int startIndex =1;
            int endIndex = 13;
            if(i == minYear){
                startIndex = minMonth;
                if(i == maxYear){
                    endIndex = maxMonth + 1;
                }else{
                    endIndex = 13;
                }
            }else if(i == maxYear){
                startIndex = 1;
                endIndex = maxMonth + 1;
            }
            for (int j = startIndex; j < endIndex; j++) {
                monthList.add(String.valueOf(j));
            }
            map.put(String.valueOf(i), monthList);
        }
        return map;
    }


    private int getYear(Date date){
        return DateUtils.getTimeByFiled(date, Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from 0, so the +1 gives 1 to 12, the numbering used by the picker maps
     * and the labels.
     */
    private int getMonth(Date date){
        return DateUtils.getTimeByFiled(date, Calendar.MONTH) + 1;
    }

    /**
     * Both labels are redrawn even though only one side changed. The listener receives start then
     * end, each formatted with DateUtils.y_m.
     */
    private void onSelectDate() {
        setStartDateInfo();
        setEndDateInfo();
        if (listener != null) {
            listener.onDuringDateSelect(DateUtils.formatDate(startDate, DateUtils.y_m), DateUtils.formatDate(endDate, DateUtils.y_m));
        }
    }

    private void setStartDateInfo(){
        int startYear = DateUtils.getTimeByFiled(startDate, Calendar.YEAR);
        int startMonth = DateUtils.getTimeByFiled(startDate, Calendar.MONTH)+1;
        tv_during_start_date_year.setText(startYear+"");
        tv_during_start_date_month.setText(startMonth+"");
    }

    private void setEndDateInfo(){
        int endYear = DateUtils.getTimeByFiled(endDate, Calendar.YEAR);
        int endMonth = DateUtils.getTimeByFiled(endDate, Calendar.MONTH)+1;
        tv_during_end_date_year.setText(endYear+"");
        tv_during_end_date_month.setText(endMonth+"");
    }

    /**
     * The setters only redraw their own label. Unlike a picker commit, they do not notify the
     * listener.
     */
    public void setStartDate(Date startDate){
        this.startDate = startDate;
        setStartDateInfo();
    }
    public void setEndDate(Date endDate){
        this.endDate = endDate;
        setEndDateInfo();
    }

    public Date getStartDate(){
        return this.startDate;
    }

    public Date getEndDate(){
        return this.endDate;
    }

    private int getMinYear(){
        return getYear(minDate);
    }

    private int getMinMonth(){
        return getMonth(minDate);
    }

    private int getMaxYear(){
        return getYear(maxDate);
    }

    private int getMaxMonth(){
        return getMonth(maxDate);
    }

    private Date getDefaultStartDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Only the day is reset. The hour, minute and second stay those of the current moment.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new Date(calendar.getTimeInMillis());
    }

    public void setOnDuringDateSelectListener(OnDuringDateSelectListener listener){
        this.listener = listener;
    }


    /**
     * The two parameters carry the chosen start and end dates as formatted strings, not the min
     * and max bounds.
     */
    public interface OnDuringDateSelectListener {
        void onDuringDateSelect(String minDate,String maxDate);
    }

}
