/*
 * Dialog that asks for a type name. It inflates its own layout and wires the commit and cancel
 * text views to onClick. On commit it passes the trimmed name to the registered OnBtnClickListener
 * only if the name is not empty; otherwise it shows a toast and stays open. Neither button
 * dismisses the dialog itself, because the listener receives the dialog and decides.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

public class InputIncomeSituationNameDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit, tv_dialog_cancel;
    private AppCompatEditText et_income_type_name;

    private OnBtnClickListener listener;

    public InputIncomeSituationNameDialog(Context context) {
        this(context, R.style.dialog);
    }

    public InputIncomeSituationNameDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        // Inflated with no parent; the child views are looked up on this view before it becomes
        // the content view.
        final View view = getLayoutInflater().inflate(R.layout.view_dialog_input_income_situation_name, null);
        tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        et_income_type_name = (AppCompatEditText) view.findViewById(R.id.et_income_type_name);
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_commit:
                // With no listener registered, neither button does anything and the dialog stays
                // open.
                if (listener != null) {
                    // The name is checked only when a listener exists, so the empty-name toast
                    // appears only then.
                    if(checkInput()){
                        listener.onConfirm(this, getInputName());
                    }
                }
                break;
            case R.id.tv_dialog_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            default:
                break;
        }
    }

    private String getInputName(){
        // Trimmed before use; e.g. "  Rent " becomes "Rent", and input of spaces only becomes
        // empty.
        String typeName = et_income_type_name.getText().toString().trim();
        if(TextUtils.isEmpty(typeName)){
            typeName = "";
        }
        return typeName;
    }

    /**
     * Returns false and shows a toast when the trimmed name is empty; otherwise returns true.
     */
    private boolean checkInput(){
        boolean result = false;
        String typeName = getInputName();
        if(TextUtils.isEmpty(typeName)){
            Toast.makeText(getContext(), ResourceUtils.getString(R.string.edit_business_situation_type_input_situation_name_dialog_type_name_null), Toast.LENGTH_SHORT).show();
        }
        else{
            result = true;
        }
        return result;
    }

    /**
     * A null listener is ignored and keeps any listener set earlier; returns this so that show()
     * can be chained.
     */
    public InputIncomeSituationNameDialog setBtnClickListener(OnBtnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * Both callbacks receive the dialog, so the caller chooses when to dismiss it.
     */
    public interface OnBtnClickListener {
        void onConfirm(Dialog dialog, String typeName);

        void onCancel(Dialog dialog);
    }
}
