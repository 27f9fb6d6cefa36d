/*
 * A non-cancelable dialog with a department-name field and commit and cancel buttons, reporting
 * the user's choice through an OnBtnClickListener. Both buttons route to onClick. Cancel calls
 * onCancel. Commit first checks that the trimmed text is non-empty, toasting if it is empty, then
 * calls onConfirm with the trimmed name. The class itself never dismisses the dialog, so closing
 * it is left to the listener, and with no listener both buttons do nothing. The setters return the
 * dialog so calls can be chained.
 */
package com.peldadex.manager.ui.personal.shopmanage.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;

public class DepartmentEditDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;
    private ClearEditText et_department_name;
    private OnBtnClickListener listener;

    public DepartmentEditDialog(Context context) {
        // Uses the app's dialog style as the default theme.
        this(context, R.style.dialog);
    }

    public DepartmentEditDialog(Context context, int theme) {
        super(context, theme);
        // Views are built in the constructor, so setDepartmentName works right after construction.
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_department_edit, null);
        tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        et_department_name = (ClearEditText) view.findViewById(R.id.et_department_name);
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        setContentView(view);
        // The back key and outside taps do not close it; only the listener's handling can.
        setCancelable(false);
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
                // Because && short-circuits, the empty-name check and its toast run only when a
                // listener is set. Example: input "  " trims to "", so a toast appears and
                // onConfirm is not called.
                if (listener != null && checkInput()) {
                    listener.onConfirm(this, getInputName());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Trims the same way as checkInput, so onConfirm receives exactly the value that was
     * validated.
     */
    private String getInputName() {
        return et_department_name.getText().toString().trim();
    }

    private boolean checkInput() {
        String name = et_department_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.validate_department_name_empty, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public DepartmentEditDialog setBtnClickListener(OnBtnClickListener listener) {
        // A null argument is ignored, keeping any listener set earlier instead of clearing it.
        if (listener != null) {
            this.listener = listener;
        }

        return this;
    }

    public DepartmentEditDialog setDepartmentName(String departmentName) {
        // Prefills the name field through ViewUtils, then returns this for chaining.
        ViewUtils.setSelection(et_department_name, departmentName);
        return this;
    }

    /**
     * Both callbacks receive the dialog itself so the caller can close it; onConfirm always gets a
     * trimmed, non-empty name.
     */
    public interface OnBtnClickListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, String departmentName);
    }

}
