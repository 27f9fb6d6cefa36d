/*
 * A dialog anchored to the bottom of the screen that hosts a WheelPickerView and reports its two
 * selected values. Every constructor runs init, which styles the window and inflates the layout.
 * setData passes the map, with optional defaults, straight to the picker. The OK button sends the
 * picker's trimmed first and second values to the CommitLisenter and then dismisses; Cancel only
 * dismisses.
 */
package com.peldadex.manager.views.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldadex.manager.R;

import java.util.List;
import java.util.Map;

/**
 * 二级联动的dialog
 */
public class WheelPickerDialog extends Dialog implements View.OnClickListener {

    private WheelPickerView pickerView;
    private CommitLisenter listenter;

    private TextView tv_cancel;

    private TextView tv_ok;

    public WheelPickerDialog(Context context) {
        super(context);
        init(context);
    }

    public WheelPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public WheelPickerDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // requestFeature has to run before any content is set on the window, so it comes ahead of
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置背景透明
        getWindow().setWindowAnimations(R.style.wheelDialogAnimBottom); // 添加动画
        View rootView = getLayoutInflater().inflate(R.layout.view_dialog_wheel_picker, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The content is as wide as the display in pixels, with MATCH_PARENT height, and BOTTOM
        // gravity places it at the lower edge.
        int WIDTH = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);

        super.setContentView(rootView, params);
        this.pickerView = (WheelPickerView) rootView.findViewById(R.id.picker);
        this.tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        this.tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        this.tv_cancel.setOnClickListener(this);
        this.tv_ok.setOnClickListener(this);

    }

    public void setData(Map<String, List<String>> map) {
        pickerView.setData(map);
    }
    public void setData(Map<String, List<String>> map,String defaultFirstStr,String defaultSecondStr) {
        pickerView.setData(map,defaultFirstStr,defaultSecondStr);
    }

    /**
     * Set on commit lisenter.
     *
     * @param listenter the listenter
     */
    public void setOnCommitListenter(CommitLisenter listenter) {
        // Must be set before OK can be pressed, because onClick calls it unconditionally.
        this.listenter = listenter;
    }

    /**
     * The interface Commit lisenter.
     */
    public interface CommitLisenter {
        /**
         * Sets on commit listener.
         *
         * @param firstStr the first str
         * @param secondStr the second str
         */
        public void setOnCommitListener(String firstStr, String secondStr);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id. OK reads the picker
        // values before dismissing, so the listener receives the current selection.
        switch (view.getId()) {
            case R.id.tv_ok:
                listenter.setOnCommitListener(pickerView.getFirstStr(), pickerView.getSecondStr());
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
