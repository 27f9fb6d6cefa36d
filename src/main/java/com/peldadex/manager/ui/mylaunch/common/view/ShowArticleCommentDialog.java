/*
 * Read-only counterpart of the comment input dialog: it shows an article's name and comment and
 * closes itself when its single button is pressed. initView inflates and binds the views, and
 * setInfo then fills them; no listener is involved.
 */
package com.peldadex.manager.ui.mylaunch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

/**
 * 显示审批备注对话
 */
public class ShowArticleCommentDialog extends Dialog implements View.OnClickListener {

    private TextView                 tv_dialog_commit;
    private TextView                 tv_article_name;
    private TextView                 tv_article_commont;

    public ShowArticleCommentDialog(Context context) {
        this(context, R.style.dialog);
    }

    public ShowArticleCommentDialog(Context context, int theme) {
        super(context, theme);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.view_dialog_show_article_comment, null);
        tv_dialog_commit = (TextView) root.findViewById(R.id.tv_dialog_commit);
        tv_article_name = (TextView) root.findViewById(R.id.tv_article_name);
        tv_article_commont = (TextView) root.findViewById(R.id.tv_article_commont);

        tv_dialog_commit.setOnClickListener(this);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the input dialog, this button dismisses the dialog directly instead of
            // calling back.
            case R.id.tv_dialog_commit:
                this.dismiss();
                break;
        }
    }

    public ShowArticleCommentDialog setInfo(LaunchArticleInfo info) {
        // A null info leaves both text views as inflated. A null comment is passed to setText as
        // is.
        if (info != null) {
            tv_article_name.setText(info.getName());
            tv_article_commont.setText(info.getComment());
        }
        return this;
    }
}
