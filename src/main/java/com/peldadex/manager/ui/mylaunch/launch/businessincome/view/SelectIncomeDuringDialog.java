/*
 * Shows a dialog for choosing several IncomeDuring periods. setDuringData inflates one CheckBox
 * per period into ll_during_content and pre-checks those whose id matches an entry in
 * selectedDuringData. Because the checks are decided while filling, setSelectedDuringData must be
 * called before setDuringData. The commit button passes the checked periods to
 * OnBtnClickListener.onConfirm, and cancel calls onCancel. The dialog does not dismiss itself; the
 * listener receives it to do so, and the setters return this for chaining.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时期对话框
 */

public class SelectIncomeDuringDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_cancel;
    private TextView tv_dialog_commit;
    private LinearLayout ll_during_content;

    private List<IncomeDuring> duringData = new ArrayList<>();
    private List<IncomeDuring> selectedDuringData = new ArrayList<>();

    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, List<IncomeDuring> selected);
    }

    public SelectIncomeDuringDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SelectIncomeDuringDialog(Context context) {
        // Uses R.style.dialog as the default theme.
        this(context, R.style.dialog);
    }


    private void initView() {
        View inflate = getLayoutInflater().inflate(R.layout.view_dialog_select_during, null);
        tv_dialog_commit = (TextView) inflate.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) inflate.findViewById(R.id.tv_dialog_cancel);
        ll_during_content = (LinearLayout) inflate.findViewById(R.id.ll_during_content);

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Without a listener both buttons do nothing, and the dialog stays open.
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_dialog_commit:
                if (listener != null) {
                    // checkInput always returns true, so commit always reaches onConfirm when a
                    // listener is set.
                    if (checkInput()) {
                        listener.onConfirm(this, getSelectDuring());
                    }
                }
                break;
        }
    }

    /**
     * 设置所有时期的时期数据
     */
    public SelectIncomeDuringDialog setDuringData(List<IncomeDuring> duringData) {
        this.duringData = duringData;
        fillDuringList();
        return this;
    }


    /**
     * 设置已选中的时期数据
     */
    public SelectIncomeDuringDialog setSelectedDuringData(List<IncomeDuring> selectedDuringData) {
        this.selectedDuringData = selectedDuringData;
        return this;
    }

    /**
     * 填充期间项列表
     */
    private void fillDuringList() {
        // Rows are appended in duringData order; getSelectDuring relies on child index i matching
        // duringData index i.
        for (IncomeDuring during : duringData) {
            CheckBox cb = (CheckBox) View.inflate(getContext(), R.layout.view_dialog_select_during_item, null);
            cb.setText(during.getName());
            // The checked state is fixed here, so changing the selected list after filling has no
            // effect on the boxes.
            if (isInSelect(during)) {
                cb.setChecked(true);
            }

            ll_during_content.addView(cb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ll_during_content.invalidate();
    }

    private boolean isInSelect(IncomeDuring during) {
        boolean result = false;
        for (IncomeDuring incomeDuring : selectedDuringData) {
            if (incomeDuring.getId() == during.getId()) {
                return true;
            }
        }
        return result;
    }

    private List<IncomeDuring> getSelectDuring() {
        List<IncomeDuring> result;
        int childCount = ll_during_content.getChildCount();
        if (childCount == 0) {
            result = new ArrayList<>();
        } else {
            // Example: with three periods and the second and third boxes checked, the result is
            // duringData items 1 and 2, in display order.
            result = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                CheckBox child = (CheckBox) ll_during_content.getChildAt(i);
                if (child.isChecked()) {
                    result.add(duringData.get(i));
                }
            }
        }
        return result;
    }


    public SelectIncomeDuringDialog setBtnClickListener(OnBtnClickListener listener) {
        // A null listener is ignored and any earlier listener is kept.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    private boolean checkInput() {
        return true;
    }
}
