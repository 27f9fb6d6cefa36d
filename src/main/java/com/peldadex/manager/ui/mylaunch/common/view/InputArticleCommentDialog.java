/*
 * Shows an editable comment box for one LaunchArticleInfo and hands the edited item back through a
 * button listener. The constructor inflates the layout and wires both buttons. setInfo then fills
 * in the name and any existing comment, and setBtnClickListener registers the callback. On
 * confirm, the trimmed input is written into the same info object before onConfirm runs, so
 * setInfo must be given a non-null item before a confirm click. The dialog does not dismiss
 * itself; the listener receives it and decides.
 */
package com.peldadex.manager.ui.mylaunch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

/**
 * 输入审批备注对话
 */
public class InputArticleCommentDialog extends Dialog implements View.OnClickListener {
    /**
     * Item supplied by setInfo. Confirm writes the comment into this same object, which the
     * listener then receives.
     */
    private LaunchArticleInfo        info;
    private OnBtnClickListener       listener;
    private TextView                 tv_dialog_commit;
    private TextView                 tv_dialog_cancel;
    private TextView                 tv_article_name;
    private AppCompatEditText        et_article_commont;

    public InputArticleCommentDialog(Context context) {
        this(context, R.style.dialog);
    }

    public InputArticleCommentDialog(Context context, int theme) {
        super(context, theme);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.view_dialog_input_article_comment, null);
        tv_dialog_commit = (TextView) root.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) root.findViewById(R.id.tv_dialog_cancel);
        tv_article_name = (TextView) root.findViewById(R.id.tv_article_name);
        et_article_commont = (AppCompatEditText) root.findViewById(R.id.et_article_commont);

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Without a registered listener, neither button does anything, not even close the
                // dialog.
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.tv_dialog_commit:
                if (listener != null) {
                    info.setComment(getInputCommont());
                    listener.onConfirm(this, info);
                }
                break;
        }
    }

    public InputArticleCommentDialog setApproveType(int type) {
        return this;
    }

    public InputArticleCommentDialog setInfo(LaunchArticleInfo info) {
        if (info != null) {
            this.info = info;
            tv_article_name.setText(info.getName());
            String comment = info.getComment();
            if (!TextUtils.isEmpty(comment)) {
                et_article_commont.setText(comment);
                // Places the cursor after the prefilled text, for example at index 5 for a
                // 5-character comment, so typing appends to it.
                et_article_commont.setSelection(comment.length());
            }
        }
        return this;
    }

    private String getInputCommont() {
        // Trimming means input of only spaces yields an empty string, never null.
        String inputCommont = et_article_commont.getText().toString().trim();
        if (TextUtils.isEmpty(inputCommont)) {
            inputCommont = "";
        }
        return inputCommont;
    }

    /**
     * 设置对话框按钮监听
     *
     * @param listener 按钮监听
     */
    public InputArticleCommentDialog setBtnClickListener(OnBtnClickListener listener) {
        // Null is ignored, so a listener once set cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * 对话框监听
     */
    public interface OnBtnClickListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, LaunchArticleInfo info);
    }
}
