/*
 * Dialog for entering an article quantity in either its main unit or its vice unit, never both.
 * Text in one field disables the other and writes the value into the shown ArticleInfo, with the
 * other count blanked. setInfo must be called with a non-null article before the fields change,
 * because the text watchers write into that object; setInfo also fills the fields, which fires
 * those watchers. On confirm the dialog checks that one field is filled, parses it to a float, and
 * hands the article and the number to the OnBtnClickListener.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

/****************************************
 * 功能说明:  单位显示对话框，可修改输入数量
 ****************************************/
public class ArticleEditDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;

    private AppCompatEditText et_article_count;
    private AppCompatEditText et_article_vice_count;

    private TextView tv_article_name;
    private TextView tv_article_surplus;
    private TextView tv_article_input_unit;
    private TextView tv_article_input_vice_unit;

    private LinearLayout ll_vice;

    /**
     * Only set through setBtnClickListener, which ignores null; without a listener neither button
     * closes the dialog.
     */
    private OnBtnClickListener listener;

    private static final float MAX_INPUT = 1000000;

    /**
     * The same object the caller passed in. The watchers edit it directly, so changes reach the
     * caller even if the dialog is cancelled.
     */
    private ArticleInfo info;

    public ArticleEditDialog(Context context) {
        this(context, R.style.dialog);
    }

    public ArticleEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View dialog = getLayoutInflater().inflate(R.layout.view_dialog_input_article_count, null);

        tv_dialog_commit = (TextView) dialog.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        tv_article_input_unit = (TextView) dialog.findViewById(R.id.tv_article_input_unit);
        tv_article_surplus = (TextView) dialog.findViewById(R.id.tv_article_surplus);
        tv_article_name = (TextView) dialog.findViewById(R.id.tv_article_name);

        et_article_count = (AppCompatEditText) dialog.findViewById(R.id.et_article_count);

        ll_vice = (LinearLayout) dialog.findViewById(R.id.ll_vice);
        et_article_vice_count = (AppCompatEditText) dialog.findViewById(R.id.et_article_vice_count);
        tv_article_input_vice_unit = (TextView) dialog.findViewById(R.id.tv_article_input_vice_unit);

        et_article_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises the typed text with StringUtils. Writing the result back re-enters
                // this watcher, and the rewrite stops once the formatter returns the text
                // unchanged.
                String text = s.toString();
                String content = StringUtils.getFormatInputCountString(text);
                if (!content.equalsIgnoreCase(text)) {
                    et_article_count.setText(content);
                    et_article_count.setSelection(content.length());
                }
                // Reads the field again rather than reusing content, so the stored value is
                // trimmed and matches what is displayed after any rewrite.
                content = et_article_count.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    et_article_vice_count.setEnabled(false);
                    et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_disable);
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
                    // The vice count is cleared on the article, so the article carries only this
                    // main count.
                    info.setCount(content);
                    info.setViceCount("");
                } else {
                    // When the field is emptied, the vice field is re-enabled but the article
                    // keeps the last count; deleting "5" leaves count "5" on the article.
                    et_article_vice_count.setEnabled(true);
                    et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                }
            }
        });

        et_article_vice_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the main-field watcher with the roles swapped: a vice entry disables
                // the main field and blanks the article's main count.
                String text = s.toString();
                String content = StringUtils.getFormatInputCountString(text);
                if (!content.equalsIgnoreCase(text)) {
                    et_article_vice_count.setText(content);
                    et_article_vice_count.setSelection(content.length());
                }
                content = et_article_vice_count.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    et_article_count.setEnabled(false);
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_disable);
                    et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
                    info.setCount("");
                    info.setViceCount(content);
                } else {
                    et_article_count.setEnabled(true);
                    et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                    et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
                }
            }
        });

        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);

        setContentView(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel is reported and the dialog closed only when a listener is registered.
                if (listener != null) {
                    listener.onCancel(this);
                    this.dismiss();
                }
                break;
            case R.id.tv_dialog_commit:
                // Commit needs both a listener and a filled field; a failed check leaves the
                // dialog open with a toast.
                if (listener != null && checkInput()) {
                    listener.onConfirm(this, info, getInputCount());
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The background reflects fill state: the input style for text, the enabled style when empty.
     */
    private void setInputInfo(String countText) {
        if (TextUtils.isEmpty(countText)) {
            et_article_count.setText("");
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
        } else {
            et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
            et_article_count.setText(countText);
        }
    }

    private void setViceInputInfo(String viceCountText) {
        if (TextUtils.isEmpty(viceCountText)) {
            et_article_vice_count.setText("");
            et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
        } else {
            et_article_vice_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
            et_article_vice_count.setText(viceCountText);
        }
    }

    /**
     * A null article returns at once and leaves earlier content and info untouched.
     */
    public ArticleEditDialog setInfo(ArticleInfo info) {
        if (info == null) {
            return this;
        } else {
            this.info = info;

            tv_article_name.setText("" + info.getName());
            tv_article_input_unit.setText(info.getUnitName());

            // An article with no vice unit name hides the whole vice row, so only the main field
            // can be used.
            if (TextUtils.isEmpty(info.getViceUnitName())) {
                // 如果无辅单位，则隐藏该控件
                ll_vice.setVisibility(View.GONE);
            } else {
                ll_vice.setVisibility(View.VISIBLE);
                tv_article_input_vice_unit.setText(info.getViceUnitName());
            }

            // The main field is shown when the count parses to zero or more and the vice count to
            // zero. For example, count 2 with vice 0 fills the main field with 2, while count 0
            // with vice 5 fails the second test and fills the vice field with 5. The side being
            // cleared is emptied before the other is filled, so the filled side's watcher runs
            // last and disables the empty one.
            if (StringUtils.strToFloat(info.getCount()) >= 0 && StringUtils.strToFloat(info.getViceCount()) == 0) {
                setViceInputInfo("");
                setInputInfo("" + info.getCount());
                int len = et_article_count.getText().toString().trim().length();
                et_article_count.setSelection(len);
            } else {
                setInputInfo("");
                setViceInputInfo("" + info.getViceCount());
                int len = et_article_vice_count.getText().toString().trim().length();
                et_article_vice_count.setSelection(len);
            }

            //隐藏可用库存
            tv_article_surplus.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Reads the main field first and falls back to the vice field. For example, an empty main
     * field with vice "2.5" returns 2.5f, and text that Float.valueOf rejects returns 0.
     */
    private float getInputCount() {
        String input = et_article_count.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            input = et_article_vice_count.getText().toString().trim();
        }
        try {
            return Float.valueOf(input);
        } catch (Exception e) {
            // 捕获异常，返回数量为0
        }
        return 0;
    }

    /**
     * Passes when at least one field has non-blank text; it does not range-check the number.
     */
    private boolean checkInput() {
        boolean checked = false;
        String countText = et_article_count.getText().toString().trim();
        String viceCountText = et_article_vice_count.getText().toString().trim();
        if (TextUtils.isEmpty(countText) && TextUtils.isEmpty(viceCountText)) {
            Toast.makeText(getContext(), R.string.select_article_tips_input_null, Toast.LENGTH_SHORT).show();
        } else {
            checked = true;
        }
        return checked;
    }

    public interface OnBtnClickListener {
        void onConfirm(Dialog dialog, ArticleInfo info, float count);

        void onCancel(Dialog dialog);
    }

    /**
     * Null is ignored, so a registered listener cannot be removed through this method.
     */
    public ArticleEditDialog setBtnClickListener(OnBtnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }


}
