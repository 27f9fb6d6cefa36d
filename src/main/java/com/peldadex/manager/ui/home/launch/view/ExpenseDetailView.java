/*
 * Editable card for one expense entry, with an amount field, a description field, a numbered title
 * and a delete icon. A TextWatcher cleans up the amount as it is typed and, after each edit,
 * reports the parsed value through ExpenseListener.onMoneyChanged so the host can keep a running
 * total. The delete icon only calls onClickDelete and leaves removal to the host. The host numbers
 * cards with setItemNumber and reads results back through getMoney, getDescribe or
 * getExpenseDetail.
 */
package com.peldadex.manager.ui.home.launch.view;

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
import com.peldadex.manager.utils.AppUtils;

public class ExpenseDetailView extends LinearLayout {

    /**
     * Upper bound for the amount; any larger value in the field is replaced by this one.
     */
    private static final float MAX_INPUT = 1000000;
    /**
     * Position shown in the title; it is set only through setItemNumber.
     */
    private int index;

    /**
     * Callbacks to the host; both pass this view, so one listener can serve many cards.
     */
    public interface ExpenseListener{
        public void onClickDelete(ExpenseDetailView view);
        public void onMoneyChanged(ExpenseDetailView view, float money);
    }
    
    private ExpenseListener listener;

    private EditText et_detail_money;

    private EditText et_detail_describe;

    private ImageView iv_delete_item;

    private TextView tv_expense_detail_item_title;

    public ExpenseDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context ctx) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The end of initView replaces these params
        // with ones that add a top margin.
        setLayoutParams(new LayoutParams(-1, -2));
        setOrientation(VERTICAL);
        inflate(ctx, R.layout.view_layout_add_expense_detail, this);

        tv_expense_detail_item_title = (TextView) findViewById(R.id.tv_expense_detail_item_title);
        iv_delete_item = (ImageView) findViewById(R.id.iv_delete_item);
        iv_delete_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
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
                final String content = s.toString();
                // A lone "." becomes "0." and "00" becomes "0", with the cursor moved to the end.
                // Each setText in this watcher fires it again, so the listener call below can run
                // more than once for one keystroke, and the last pass sees the corrected text.
                if (content.equals(".")) {
                    String temp = "0.";
                    et_detail_money.setText(temp);
                    et_detail_money.setSelection(temp.length());
                }
                else if(content.equals("00")){
                    String temp = "0";
                    et_detail_money.setText(temp);
                    et_detail_money.setSelection(temp.length());
                }
                else {
                    //限制输入两位小数
                    String temp = content;
                    if (content.contains(".")) {
                        int index = temp.indexOf(".");
                        // Example: "12.345" has "." at index 2, and 2 + 3 = 5 < 6, so the text is
                        // cut to "12.34". "12.3" gives 5 > 4 and is left alone.
                        if (index + 3 < content.length()) {
                            temp = content.substring(0, index + 3);
                            et_detail_money.setText(temp);
                            et_detail_money.setSelection(temp.length());
                        }
                    }
                    //最大数量限制
                    try{
                        // Text that does not parse, such as an empty field, throws and is ignored
                        // by the catch. Example: "2000000" exceeds MAX_INPUT and becomes
                        // "1000000.0", the float's string form.
                        float news = Float.valueOf(s.toString());
                        if(news > MAX_INPUT){
                            et_detail_money.setText(String.valueOf(MAX_INPUT));
                        }
                    }catch (Exception e){
                    }
                }

                // Runs after every edit, including the corrective ones above, with the value
                // parsed by getMoney.
                if(listener != null){
                    listener.onMoneyChanged(ExpenseDetailView.this, getMoney());
                }
            }
        });

        setBackgroundResource(R.drawable.general_white_corners_bg);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.setMargins(0, AppUtils.dip2px(getContext(), 10), 0, 0);
        setLayoutParams(layoutParams);
    }

    /**
     * An empty or blank field counts as zero.
     */
    public boolean isMoneyZero(){
        String money = et_detail_money.getText().toString().trim();
        if(TextUtils.isEmpty(money)){
            return true;
        }
        return 0 == Float.valueOf(money);
    }

    public boolean isDescribeNull(){
        String des = et_detail_describe.getText().toString().trim();
        return TextUtils.isEmpty(des);
    }

    public float getMoney(){
        String money = et_detail_money.getText().toString().trim();
        // An empty field gives 0; otherwise the trimmed text is parsed as a float.
        return TextUtils.isEmpty(money)? 0 : Float.valueOf(money);
    }

    public String getDescribe(){
        String describe = et_detail_describe.getText().toString().trim();
        return describe;
    }

    public void setMoney(float money){
        // The text comes from float-to-string concatenation, so 5 becomes "5.0". It passes through
        // the watcher and so also notifies the listener.
        et_detail_money.setText(money + "");
    }

    public void setDescribe(String describe){
        et_detail_describe.setText(describe);
    }

    public void setItemNumber(int index) {
        this.index = index;
        setTitle();
    }

    public int getItemNumber(){
        return index;
    }

    private void setTitle() {
        String title = getResources().getString(R.string.launch_create_reimburse_expense_detail_title);
        // The title resource is a format string that takes index, so each setItemNumber call
        // updates the title.
        String str = String.format(title, index);
        tv_expense_detail_item_title.setText(str);
    }

    public ExpenseDetailView setExpenseListener(ExpenseListener listener){
        // Null is ignored, so a listener, once set, cannot be removed through this method. Returns
        // this for chaining.
        if(listener != null){
            this.listener = listener;
        }

        return this;
    }

    public ExpenseDetails getExpenseDetail() {
        // Builds a new ExpenseDetails from the current field values.
        return new ExpenseDetails(getMoney(), getDescribe());
    }

}
