/*
 * Modal dialog for typing an estimated turnover in yuan. It inflates an edit layout and sets the
 * title and unit in code. Input is reformatted as it is typed, and on confirm the cleaned-up text
 * goes to the OnBtnClickListener. It cannot be closed by the back key or by a touch outside, so
 * the listener callbacks must dismiss it, as the plan view does.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.StringUtils;

/**
 * 编辑预估营业额的弹出框
 */

public class EditSmartReplenishmentEstimatedAmountDialog extends Dialog implements View.OnClickListener {

    private OnBtnClickListener listener;

    private AppCompatEditText et_count;

    private TextView tv_title, tv_unit;

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;

    public interface OnBtnClickListener {
        void onCancel(EditSmartReplenishmentEstimatedAmountDialog dialog);
        void onConfirm(EditSmartReplenishmentEstimatedAmountDialog dialog, String amount);
    }

    public EditSmartReplenishmentEstimatedAmountDialog(Context context) {
        this(context, R.style.dialog);
    }

    public EditSmartReplenishmentEstimatedAmountDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View inflate = getLayoutInflater().inflate(R.layout.view_dialog_smart_replenishment_edit, null);

        tv_dialog_commit = inflate.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = inflate.findViewById(R.id.tv_dialog_cancel);

        et_count = inflate.findViewById(R.id.et_count);

        tv_unit = inflate.findViewById(R.id.tv_unit);
        tv_unit.setText("元");

        tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("预估营业额");

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is passed through getFormatInputMoneyDigitsString. If that changes the
                // text, the result is written back and the cursor moved to the end. Writing it
                // back fires this watcher again, and the cycle stops once the formatted text
                // equals the field's text.
                String string = s.toString();
                String content = StringUtils.getFormatInputMoneyDigitsString(string);
                if (!content.equalsIgnoreCase(string)) {
                    et_count.setText(content);
                    et_count.setSelection(content.length());
                }
            }
        });

        setContentView(inflate);
        setCancelable(false);
    }

    public void setAmount(String amount) {
        // Null or empty input clears the field. Otherwise the cursor is placed after the prefilled
        // amount.
        if (!TextUtils.isEmpty(amount)) {
            et_count.setText("" + amount);
            et_count.setSelection(amount.length());
        } else {
            et_count.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_dialog_cancel:
                // 取消
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_dialog_commit:
                // 提交记录
                if (listener != null && checkInput()) {
                    listener.onConfirm(this, getInput());
                }
                break;
        }
    }

    /**
     * 获取输入数字
     */
    private String getInput() {
        // The trimmed text goes through StringUtils.subZeroAndDot before it is handed to the
        // listener.
        String input = et_count.getText().toString().trim();
        input = StringUtils.subZeroAndDot(input);
        return input;
    }

    private boolean checkInput() {
        return true;
    }

    public EditSmartReplenishmentEstimatedAmountDialog setBtnClickListener(OnBtnClickListener listener) {
        // A null listener is ignored, which keeps any listener set earlier. Returns this so calls
        // can be chained.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

}
