/*
 * A period-filter dialog with a radio group of three, six or twelve months that reports the chosen
 * FILTER_* constant through OnBtnClickListener. Each change in the radio group updates filterId.
 * The confirm button passes filterId to onConfirm, and the cancel button calls onCancel. Neither
 * button closes the dialog itself, so the listener has to dismiss it.
 */
package com.peldadex.manager.ui.home.articlecomopare.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldadex.manager.R;

/**
 * 时间段选择对话框
 */
public class DuringTimeSelectDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /****筛选 三个月筛选**/
    public static final int FILTER_THREE =1;
    /****筛选 六个月筛选**/
    public static final int FILTER_SIX =2;
    /****筛选 一年筛选**/
    public static final int FILTER_TWELVE =3;

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;
    private RadioGroup rg_filter;
    /**
     * Stays null until setBtnClickListener is given a non-null value; while it is null, button
     * clicks do nothing.
     */
    private OnBtnClickListener listener;
    public interface OnBtnClickListener {
        void onCancel(Dialog dialog);
        /**
         * position receives one of the FILTER_* constants (1 to 3), not the index of the radio
         * button.
         */
        void onConfirm(Dialog dialog,int position);
    }

    //默认选中三个月
    private int filterId=FILTER_THREE;


    public DuringTimeSelectDialog(Context context) {
        // Falls back to the app's R.style.dialog theme.
        this(context, R.style.dialog);
    }

    public DuringTimeSelectDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.view_dialog_article_during_compare_time_filter_dialog, null);
        tv_dialog_commit=(TextView)contentView.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel=(TextView)contentView.findViewById(R.id.tv_dialog_cancel);
        rg_filter=(RadioGroup)contentView.findViewById(R.id.rg_filter);

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(contentView);

        // The listener is registered before the default check below, so that check fires
        // onCheckedChanged and filterId is set through the same path as a user tap.
        rg_filter.setOnCheckedChangeListener(this);

        //默认选中
        rg_filter.check(R.id.rb_three_month);
    }

    @Override
    public void onClick(View v) {
        // Only the two text buttons use this listener, so other ids fall through and are ignored.
        switch (v.getId()) {

            case R.id.tv_dialog_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;

            case R.id.tv_dialog_commit:
                if (listener != null) {
                    listener.onConfirm(this,filterId);
                }
                break;
        }
    }

    /**
     * 设置提醒框监听器
     * @param listener
     */
    public DuringTimeSelectDialog setBtnClickListener(OnBtnClickListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if(checkedId==R.id.rb_three_month)
        {
            filterId=FILTER_THREE;
        }else if(checkedId==R.id.rb_six_month)
        {
            filterId=FILTER_SIX;
        }else if(checkedId==R.id.rb_twelve_month)
        {
            filterId=FILTER_TWELVE;
        }else {
            // Any other id, including -1 when the group is cleared, falls back to the three-month
            // default.
            filterId=FILTER_THREE;
        }

    }
}
