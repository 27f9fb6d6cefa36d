/*
 * Displays a tip message and a comma-joined list of article names, with one acknowledge button
 * that reports back through OnBtnClickListener. initView inflates the layout and binds only the
 * acknowledge view to onClick. setTipsMsg and setInfo fill the text afterwards and can be called
 * in either order. Clicking acknowledge calls onConfirm with this dialog and leaves dismissing to
 * the listener.
 */
package com.peldadex.manager.ui.mylaunch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

/**
 * 提醒需要去同步的审批单
 */
public class NotifyArticleNeedSyncDialog extends Dialog implements View.OnClickListener {
    private OnBtnClickListener listener;
    private TextView           tv_tips;
    private TextView           tv_dialog_i_know;
    private TextView           tv_article_names;

    public NotifyArticleNeedSyncDialog(Context context) {
        this(context, R.style.dialog);
    }

    public NotifyArticleNeedSyncDialog(Context context, int theme) {
        super(context, theme);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.view_dialog_notify_article_need_sync, null);

        tv_tips = (TextView) root.findViewById(R.id.tv_tips);
        tv_dialog_i_know = (TextView) root.findViewById(R.id.tv_dialog_i_know);
        tv_article_names = (TextView) root.findViewById(R.id.tv_article_names);

        tv_dialog_i_know.setOnClickListener(this);
        setContentView(root);
    }

    /**
     * Takes a string resource id, which TextView.setText resolves to text.
     */
    public void setTipsMsg(int msgId) {
        tv_tips.setText(msgId);
    }

    public void setTipsMsg(String msg) {
        tv_tips.setText(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_i_know:
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
        }
    }

    public NotifyArticleNeedSyncDialog setInfo(List<? extends BaseArticle> list) {
        // A null or empty list leaves the names view unchanged.
        if (list != null && list.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (BaseArticle item : list) {
                builder.append(item.getName()).append(",");
            }
            // Drops the trailing comma the loop adds after every name, so names A and B become
            // "A,B". The list is non-empty here, so there is always a comma to remove.
            builder.deleteCharAt(builder.length() - 1);
            tv_article_names.setText(builder.toString());
        }
        return this;
    }

    private boolean checkInput() {
        return true;
    }

    /**
     * 设置对话框按钮监听
     *
     * @param listener 按钮监听
     */
    public NotifyArticleNeedSyncDialog setBtnClickListener(OnBtnClickListener listener) {
        // Null is ignored, keeping any earlier listener.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * 对话框监听
     */
    public interface OnBtnClickListener {
        void onConfirm(Dialog dialog);
    }
}
