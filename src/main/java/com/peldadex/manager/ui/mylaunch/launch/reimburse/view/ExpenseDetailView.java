/*
 * A single expense row with a numbered title, an amount field, a description field and a delete
 * icon. Each amount edit is run through StringUtils.getFormatInputMoneyString and then reported to
 * one ExpenseListener, along with delete clicks. The getters trim the text and treat a blank
 * amount as "0", so the owning list can total and export rows without null checks.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.utils.StringUtils;

public class ExpenseDetailView extends LinearLayout {

    private TextView tv_expense_detail_item_title;
    private ImageView iv_delete_item;
    private EditText et_detail_money, et_detail_describe;
    /**
     * One-based position set by the owner through setItemNumber; it stays 0 until then.
     */
    private int index;
    /**
     * Only one listener is kept; callbacks are skipped while it is null.
     */
    private ExpenseListener listener;

    public ExpenseDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_layout_add_expense_detail, this);
        tv_expense_detail_item_title = (TextView) findViewById(R.id.tv_expense_detail_item_title);
        iv_delete_item = (ImageView) findViewById(R.id.iv_delete_item);
        iv_delete_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDelete(ExpenseDetailView.this);
                }
            }
        });

        et_detail_money = (EditText) findViewById(R.id.et_detail_money);
        et_detail_describe = (EditText) findViewById(R.id.et_detail_describe);
        et_detail_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String content = StringUtils.getFormatInputMoneyString(text);
                // Text is rewritten only when the formatter changes it. setText calls this watcher
                // again, so the loop ends only once the formatter returns its input unchanged. The
                // cursor is then moved to the end.
                if (!content.equalsIgnoreCase(text)) {
                    et_detail_money.setText(content);
                    et_detail_money.setSelection(content.length());
                }
                if (listener != null) {
                    // The amount is reported after any rewrite; because the rewrite re-enters this
                    // method, the listener may be called twice for one keystroke.
                    listener.onMoneyChanged(ExpenseDetailView.this, getMoney());
                }
            }
        });

        setBackgroundResource(R.drawable.general_white_corners_bg);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * 判断金额是否为空或为0
     */
    public boolean isMoneyZero() {
        boolean isZero = true;
        String trim = et_detail_money.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            // Float.valueOf throws on text that is not a number, so this relies on the formatter
            // having cleaned the input; "0.00" parses to 0 and counts as zero.
            float moneyValue = Float.valueOf(trim);
            if (0 != moneyValue) {
                isZero = false;
            }
        }
        return isZero;
    }

    public boolean isDescribeNull() {
        String trim = et_detail_describe.getText().toString().trim();
        return TextUtils.isEmpty(trim);
    }

    /**
     * A blank amount becomes "0" so totals and exported details always carry a number.
     */
    public String getMoney() {
        String trim = et_detail_money.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            trim = "0";
        }
        return trim;
    }

    public String getDescribe() {
        return et_detail_describe.getText().toString().trim();
    }

    public void setMoney(String money) {
        et_detail_money.setText(money);
    }

    public void setDescribe(String describe) {
        et_detail_describe.setText(describe);
    }

    public void setItemNumber(int index) {
        this.index = index;
        setTitle();
    }

    public int getItemNumber() {
        return index;
    }

    private void setTitle() {
        String title = getResources().getString(R.string.launch_create_reimburse_expense_detail_title);
        String format = String.format(title, index);
        tv_expense_detail_item_title.setText(format);
    }

    /**
     * True if either field has non-blank text; whitespace alone counts as unedited, while an
     * amount of "0" counts as edited.
     */
    public boolean isEdited() {
        return !(TextUtils.isEmpty(getDescribe())
                && TextUtils.isEmpty(et_detail_money.getText().toString().trim()));
    }

    public interface ExpenseListener {

        void onMoneyChanged(ExpenseDetailView view, String money);

        void onClickDelete(ExpenseDetailView view);

    }

    /**
     * A null argument is ignored and the current listener is kept; returns this so it can be
     * chained right after the constructor.
     */
    public ExpenseDetailView setExpenseListener(ExpenseListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return ExpenseDetailView.this;
    }

    /**
     * Snapshot of the trimmed values, with a blank amount as "0".
     */
    public ExpenseDetails getExpenseDetail(){
        return new ExpenseDetails(getMoney(),getDescribe());
    }

}
