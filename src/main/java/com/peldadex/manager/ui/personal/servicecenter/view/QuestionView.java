/*
 * Follows the same pattern as EditTextCountView but uses the question layout. Its TextWatcher cuts
 * text beyond maxNum characters by deleting just before the cursor. The label is built from a
 * string resource filled with the typed count and the limit, rather than the remaining count.
 * setMaxNum and setHint return this for chaining, and getContent returns the current text.
 */
package com.peldadex.manager.ui.personal.servicecenter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

public class QuestionView extends LinearLayout {
    private TextView        tv_count;
    private AppCompatEditText et_content;

    private int             maxNum   = 200;
    private Handler         mHandler = new Handler(Looper.getMainLooper());

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        // Shared between afterTextChanged and the delayed reset, this flag limits the over-limit
        // toast to one per 200 ms window.
        boolean     isToast = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            DebugLog.d("afterTextChanged:" + s.toString());
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            et_content.removeTextChangedListener(mTextWatcher);
            while (s.toString().length() > maxNum) { // 当输入字符个数超过限制的大小时，进行截断操作
                if (!isToast) {
                    ToastUtils.showToast("不能超过" + maxNum + "字");
                    isToast = true;
                    delay();
                }
                // Removes the overflow where the user was typing: with the cursor at 120 and 2
                // extra characters, ranges 119–120 and 118–119 are deleted, leaving the cursor at
                // 118.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Registering the watcher again after the loop keeps later user edits trimmed and
            // counted.
            et_content.addTextChangedListener(mTextWatcher);
            setLeftCount(); // 通知修改
        }

        private void delay() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isToast = false;
                }
            }, 200);
        }
    };


    public QuestionView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QuestionView(Context context) {
        this(context, null);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_question, this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_content = (AppCompatEditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(mTextWatcher);

        setLeftCount();
    }

    /**
     * The value is only stored; trimming and the label use it when the text next changes.
     */
    public QuestionView setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public QuestionView setHint(String hint) {
        et_content.setHint(hint);
        return this;
    }

    private void setLeftCount() {
        // Passes the typed length and then the limit, e.g. 37 and 200, to the word_count_percent
        // resource.
        tv_count.setText(StringUtils.formatString(R.string.word_count_percent,getInputCount(),maxNum));
    }

    private int getInputCount() {
        return et_content.getText().toString().length();
    }

    public String getContent() {
        return et_content.getText().toString();
    }

}
