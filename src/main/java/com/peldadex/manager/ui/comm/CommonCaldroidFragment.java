/*
 * Shows the Caldroid calendar as a dialog with OK and cancel buttons that report a chosen date.
 * newInstance sets the month shown from a date, or from today when the date is null. Tapping a day
 * goes through caldroidListener into setSelectDateView, which repaints that day and stores it in
 * mSelectDate. OK passes mSelectDate to the OK listener and cancel passes null, and each button
 * then dismisses. mButtonHandled lets onDismiss tell those taps apart from other dismissals, so a
 * button tap does not also reach the cancel listener a second time through onDismiss.
 */
package com.peldadex.manager.ui.comm;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.Date;

public class CommonCaldroidFragment extends CaldroidFragment implements View.OnClickListener {

    private CaldroidOnClickListener okListener;
    private CaldroidOnClickListener cancelListener;
    private Date mSelectDate;
    private TextView cancel;
    private TextView ok;
    private boolean mButtonHandled;

    /**
     * Registers the day-tap listener when the fragment is built, before any arguments or views
     * exist.
     */
    public CommonCaldroidFragment() {
        init();
    }

    public static CommonCaldroidFragment newInstance(Date date) {
        CommonCaldroidFragment fragment = new CommonCaldroidFragment();
        // Only year and month go into the arguments, so the month opens on this date but no day is
        // highlighted; initSelectDate marks the day.
        DateTime dt = CalendarHelper.convertDateToDateTime(date == null ? (new Date()) : date);
        Bundle args = new Bundle();
        args.putInt("year", dt.getYear());
        args.putInt("month", dt.getMonth());
        args.putInt("themeResource", R.style.CaldroidDefaultBeauty);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks a preset date the same way setSelectDateView does, but without clearing an earlier
     * highlight or calling refreshView; a null date changes nothing. Today gets the bordered
     * drawable and any other day a solid blue background.
     */
    public void initSelectDate(Date date) {
        if (date != null) {
            mSelectDate = date;
            if (DateUtils.isToday(date)) {
                setBackgroundDrawableForDate(ResourceUtils.getDrawable(R.drawable.caldroid_toady_selected_border_bg), date);
            } else {
                setBackgroundDrawableForDate(ResourceUtils.getColorDrawable(R.color.caldroid_holo_blue_light), date);
            }
            setTextColorForDate(R.color.cpx_W1, date);
        }
    }

    private void init() {
        setCaldroidListener(caldroidListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * init() registers it.
     */
    CaldroidListener caldroidListener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            setSelectDateView(date);
        }
    };


    public int setContentView() {
        return R.layout.common_calendar_view;
    }

    public void setOnOkListener(CaldroidOnClickListener listener) {
        okListener = listener;
    }

    /**
     * ok is assigned only in onCreateView, so calling this text overload before the view exists
     * throws a NullPointerException; the one-argument overload has no such order.
     */
    public void setOnOkListener(String text, CaldroidOnClickListener listener) {
        ok.setText(text);
        okListener = listener;
    }

    public void setOnCancelListener(CaldroidOnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Same rule as the OK overload: cancel is null until onCreateView has run.
     */
    public void setOnCancelListener(String text, CaldroidOnClickListener listener) {
        cancel.setText(text);
        cancelListener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires a dialog to exist; the transparent window background means only the inflated
        // layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        cancel = (TextView) parent.findViewById(R.id.tv_dialog_cancel);
        ok = (TextView) parent.findViewById(R.id.tv_dialog_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        return parent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets the flag before the listener and the dismissal so that onDismiss skips its own
            // cancel call.
            case R.id.tv_dialog_cancel:
                mButtonHandled = true;
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
                // Dismisses only while the host activity is alive; dismissAllowingStateLoss avoids
                // the exception a plain dismiss throws after the activity state has been saved.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissAllowingStateLoss();
                }

                break;
            case R.id.tv_dialog_ok:
                mButtonHandled = true;
                if (okListener != null) {
                    // Passes null when no day was tapped and initSelectDate was never given a
                    // date.
                    okListener.onClick(mSelectDate);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * 设置当前选中时间的显示
     *
     * @param date
     */
    public void setSelectDateView(Date date) {
        // Clears the previous day's color and background first so only one day stays marked.
        // mSelectDate is updated last because the clearing step needs the old date, then
        // refreshView redraws the grid.
        clearSelectedDates();
        if (mSelectDate != null) {
            clearTextColorForDate(mSelectDate);
            clearBackgroundDrawableForDate(mSelectDate);
        }
        if (DateUtils.isToday(date)) {         //判断是否是当天的时间
            setBackgroundDrawableForDate(ResourceUtils.getDrawable(R.drawable.caldroid_toady_selected_border_bg), date);
        } else {
            setBackgroundDrawableForDate(ResourceUtils.getColorDrawable(R.color.caldroid_holo_blue_light), date);
        }
        setTextColorForDate(R.color.cpx_W1, date);
        refreshView();
        mSelectDate = date;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on dismissals not started by the OK and cancel buttons, with a null date.
        if (!mButtonHandled && cancelListener != null) {
            cancelListener.onClick(null);
        }
        // Resets the flag so the next showing of the same fragment starts fresh.
        mButtonHandled = false;
    }

    /**
     * Receives the selected date from OK, or null from cancel and from other dismissals.
     */
    public interface CaldroidOnClickListener {
        void onClick(Date date);
    }
}
