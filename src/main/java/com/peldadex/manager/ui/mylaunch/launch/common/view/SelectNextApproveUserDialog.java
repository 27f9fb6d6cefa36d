/*
 * Shows a themed dialog with a row naming the next approver plus cancel and commit buttons, and
 * passes the user's choices to a caller-supplied OnSelectApproveUserComplete. The constructor
 * inflates and wires the layout, so setApproveUser can be called right after construction. Cancel
 * dismisses the dialog itself. Commit and the approver row only notify the listener, which
 * receives the dialog in onClickOk and must dismiss it there if it should close.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;

public class SelectNextApproveUserDialog extends Dialog implements View.OnClickListener {

    /**
     * Last non-null employee given to setApproveUser; it is reported back when the approver row is
     * tapped, and stays null until one is set.
     */
    private Employee approveUser;
    private OnSelectApproveUserComplete listener;

    private TextView tv_dialog_cancel;
    private TextView tv_dialog_commit;
    private TextView tv_approve_name;
    private LinearLayout layout_next_approve;

    public SelectNextApproveUserDialog(Context context) {
        this(context, R.style.dialog);
    }

    public SelectNextApproveUserDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        View convertView = getLayoutInflater().inflate(R.layout.view_dialog_select_next_approve_user, null);
        tv_dialog_commit = (TextView) convertView.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) convertView.findViewById(R.id.tv_dialog_cancel);
        tv_approve_name = (TextView) convertView.findViewById(R.id.tv_approve_name);
        layout_next_approve = (LinearLayout) convertView.findViewById(R.id.layout_next_approve);
        layout_next_approve.setOnClickListener(this);
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        setContentView(convertView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_commit:
                if (listener != null) {
                    listener.onClickOk(this);
                }
                break;
            case R.id.layout_next_approve:
                if (listener != null) {
                    listener.onClickNextApproveUser(approveUser);
                }
                break;
        }
    }

    /**
     * A null argument is ignored, so a listener cannot be cleared once set; returning this lets
     * the call be chained after construction.
     */
    public SelectNextApproveUserDialog setOnSelectApproveUserListener(OnSelectApproveUserComplete listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * A null employee only blanks the shown name; the employee stored earlier is kept and is still
     * reported on a later row tap.
     */
    public void setApproveUser(Employee approveUser) {
        if(approveUser != null) {
            this.approveUser = approveUser;
            tv_approve_name.setText(approveUser.getNickname());
        }else {
            tv_approve_name.setText("");
        }
    }

    /**
     * Tapping the row calls onClickNextApproveUser with the stored employee, which may be null.
     * Commit calls onClickOk with this dialog.
     */
    public static interface OnSelectApproveUserComplete {
        public void onClickNextApproveUser(Employee approveUser);
        public void onClickOk(Dialog dialog);
    }
}
