/*
 * Dialog for entering a comment on an article. setInfo fills in the article name, the
 * remaining-quantity line and any existing comment. On commit, the non-empty trimmed comment is
 * written into that ArticleInfo, which is then handed to the listener's onConfirm. The buttons
 * only notify the listener and the dialog never dismisses itself, so the listener receives the
 * dialog in order to close it.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class InputArticleCommentDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;
    private TextView tv_article_surplus;
    private TextView tv_article_name;
    private AppCompatEditText et_article_commont;

    private ArticleInfo info;

    public InputArticleCommentDialog(Context context) {
        this(context, R.style.dialog);
    }
    public InputArticleCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        // Inflated without a parent and set as the whole content view; both buttons route to
        // onClick below.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_input_article_comment, null);
        tv_dialog_commit= (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tv_article_surplus = (TextView) view.findViewById(R.id.tv_article_surplus);
        tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
        et_article_commont = (AppCompatEditText) view.findViewById(R.id.et_article_commont);

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(view);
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
                // Commit needs a listener and non-empty input. It also relies on setInfo having
                // stored an info, since the comment is written into that same object, the caller's
                // instance.
                if(listener != null) {
                    if (checkInput()) {
                        info.setComment(getInputCommont());
                        listener.onConfirm(this, info);
                    }
                }
                break;
        }
    }

    public InputArticleCommentDialog setInfo(ArticleInfo info) {
        // Null is ignored, leaving the shown fields and the stored info unchanged.
        if(info != null){
            this.info = info;
            tv_article_name.setText(info.getName());
            // Fills the resource's format string with the surplus and unit name joined directly,
            // so 12 and "pcs" give "12pcs".
            String surplus = String.format(ResourceUtils.getString(R.string.article_cart_dialog_surplus),
                    info.getSurplus() + info.getUnitName());
            tv_article_surplus.setText(surplus);

            String commont = info.getComment();
            // Prefills only a non-empty existing comment and puts the cursor after it.
            if(!TextUtils.isEmpty(commont)){
                et_article_commont.setText(commont);
                et_article_commont.setSelection(commont.length());
            }
        }
        return this;
    }

    private String getInputCommont() {
        String commont = et_article_commont.getText().toString().trim();
        return commont;
    }

    private boolean checkInput() {
        boolean isReady = false;
        String inputCount = getInputCommont().trim();
        // Blank input shows a toast and blocks onConfirm, so the dialog stays open.
        if(TextUtils.isEmpty(inputCount)){
            Toast.makeText(getContext(), R.string.article_cart_commont_dialog_tips_input_null, Toast.LENGTH_SHORT).show();
        }
        else{
            isReady = true;
        }

        return isReady;
    }

    public InputArticleCommentDialog setBtnClickListener(OnBtnClickListener listener){
        // Null is ignored, so an existing listener stays. Returns this for chaining.
        if(listener != null){
            this.listener = listener;
        }
        return this;
    }

    public interface OnBtnClickListener{
        public void onConfirm(Dialog dialog, ArticleInfo info);
        public void onCancel(Dialog dialog);
    }

    private OnBtnClickListener listener;
}
