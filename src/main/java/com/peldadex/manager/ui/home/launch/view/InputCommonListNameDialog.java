/*
 * Non-cancelable dialog that asks for a name for a common list. Commit passes the trimmed,
 * non-empty name to onConfirm and cancel calls onCancel. Neither button closes the dialog itself,
 * so the listener receives the dialog in order to dismiss it.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.views.ClearEditText;

public class InputCommonListNameDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;
    private ClearEditText cet_common_list_name;

    public InputCommonListNameDialog(Context context) {
        this(context, R.style.dialog);
    }

    public InputCommonListNameDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {

        View view = getLayoutInflater().inflate(R.layout.view_dialog_input_common_list_name, null);
        tv_dialog_commit= (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        cet_common_list_name = (ClearEditText) view.findViewById(R.id.cet_common_list_name);

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(view);
        // The back key and outside taps do not close the dialog. The only exits are the two
        // buttons through the listener, so with no listener set the user cannot close it from
        // within.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dialog_cancel:
                if(listener != null){
                    listener.onCancel(this);
                }
                break;

            case R.id.tv_dialog_commit:
                // Commit does nothing until a listener is set. Blank input shows a toast and keeps
                // the dialog open.
                if(listener != null) {
                    if (checkInput()) {
                        listener.onConfirm(this, getInputName());
                    }
                }
                break;
        }
    }

    private String getInputName() {
        // Surrounding whitespace is trimmed, so "  A  " is confirmed as "A".
        String name = cet_common_list_name.getText().toString().trim();
        return name;
    }

    private boolean checkInput() {
        boolean isReady = false;
        String inputCount = cet_common_list_name.getText().toString().trim();
        if(TextUtils.isEmpty(inputCount)){
            Toast.makeText(getContext(), R.string.select_article_tips_input_null, Toast.LENGTH_SHORT).show();
        }else{
            isReady = true;
        }

        return isReady;
    }

    public InputCommonListNameDialog setBtnClickListener(OnBtnClickListener listener){
        // Null is ignored. Returns this for chaining.
        if(listener != null){
            this.listener = listener;
        }
        return this;
    }

    public interface OnBtnClickListener{
        public void onConfirm(Dialog dialog, String name);
        public void onCancel(Dialog dialog);
    }

    private OnBtnClickListener listener;
}
