/*
 * Asks for a new reimbursement type name and passes it to one OnBtnClickListener. Commit trims the
 * input and shows a toast, keeping the dialog open, when the result is empty; otherwise it calls
 * onConfirm. The dialog never dismisses itself, so the listener must do that. With no listener
 * set, both buttons do nothing.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

public class InputReimburseTypeNameDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit, tv_dialog_cancel;
    private AppCompatEditText et_name;
    private OnBtnClickListener listener;

    public InputReimburseTypeNameDialog(Context context) {
        // Uses R.style.dialog as the default theme.
        this(context, R.style.dialog);
    }

    public InputReimburseTypeNameDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then set as the content view, so the views are
        // found on the inflated root.
        View inflate = getLayoutInflater().inflate(R.layout.view_dialog_input_reimburse_type_name, null);
        tv_dialog_commit = (TextView) inflate.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) inflate.findViewById(R.id.tv_dialog_cancel);
        et_name = (AppCompatEditText) inflate.findViewById(R.id.et_name);
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_dialog_commit:
                if (listener != null) {
                    // onConfirm runs only when a listener is set and the trimmed name is
                    // non-empty.
                    if (checkInput()) {
                        listener.onConfirm(this, getInputName());
                    }
                }
                break;
        }
    }

    private String getInputName() {
        String input = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            input = "";
        }
        return input;
    }

    /**
     * 检查输入信息
     */
    private boolean checkInput() {
        boolean valid = false;
        String typeName = getInputName();
        if (TextUtils.isEmpty(typeName)) {
            Toast.makeText(getContext(), ResourceUtils
                    .getString(R.string.edit_income_detail_input_income_type_name_dialog_type_name_null), Toast.LENGTH_SHORT)
                    .show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * A null argument is ignored and the current listener is kept; returns this so show() can be
     * chained.
     */
    public InputReimburseTypeNameDialog setBtnClickListener(OnBtnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    public interface OnBtnClickListener {

        void onConfirm(Dialog dialog, String name);

        void onCancel(Dialog dialog);

    }

}
