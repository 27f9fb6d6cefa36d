/*
 * Wraps an edit field and a counter label inflated from one layout. A TextWatcher keeps the text
 * at or below maxNum characters by deleting characters just before the cursor, then rewrites the
 * label with how many characters are left. init registers the watcher and shows the starting
 * count. setMaxNum and setHint return the view so calls can be chained, and getContent reads the
 * current text.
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
import com.peldadex.manager.utils.ToastUtils;

public class EditTextCountView extends LinearLayout {
    private TextView        tv_count;
    private AppCompatEditText et_content;

    private int             maxNum   = 200;
    private Handler         mHandler = new Handler(Looper.getMainLooper());

    /**
     * afterTextChanged trims the text and refreshes the counter on every edit; the selection
     * fields and the toast flag belong to this one watcher instance and keep their values between
     * calls.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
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
            // Each pass deletes from one before the selection start through its end, then moves
            // both back by one. Example: maxNum 200 and a paste leaves 203 characters with the
            // cursor at 150, so the passes delete 149–150, 148–149 and 147–148, ending at 200
            // characters with the cursor at 147.
            while (s.toString().length() > maxNum) { // 当输入字符个数超过限制的大小时，进行截断操作
                // isToast stays true until delay() clears it 200 ms later, so repeated overflows
                // inside that window show only one toast.
                if (!isToast) {
                    ToastUtils.showToast("不能超过" + maxNum);
                    isToast = true;
                    delay();
                }
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            et_content.addTextChangedListener(mTextWatcher);
            setLeftCount(); // 通知修改
        }

        private void delay() {
            // The handler is bound to the main looper, so the reset runs on the UI thread, the
            // same thread that runs the watcher callbacks.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isToast = false;
                }
            }, 200);
        }
    };


    public EditTextCountView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditTextCountView(Context context) {
        this(context, null);
    }

    public EditTextCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_edittext_count, this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_content = (AppCompatEditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(mTextWatcher);

        // Fills the label before any edit happens, because the watcher only runs when the text
        // changes.
        setLeftCount();
    }

    /**
     * The new limit is only stored; trimming and the label use it on the next text change.
     */
    public EditTextCountView setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public EditTextCountView setHint(String hint) {
        et_content.setHint(hint);
        return this;
    }

    private void setLeftCount() {
        // Remaining equals the limit minus the current length, e.g. a limit of 200 with 37
        // characters shows 163.
        tv_count.setText("" + (maxNum - getInputCount()));
    }

    private int getInputCount() {
        return et_content.getText().toString().length();
    }

    public String getContent() {
        return et_content.getText().toString();
    }

}
