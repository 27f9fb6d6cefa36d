/*
 * Dialog for entering a quantity of an article. setInfo fills in the name, remaining stock, unit
 * and current count. A TextWatcher limits the count to one decimal place and a maximum. On commit,
 * a non-empty, non-zero count is passed with the stored ArticleInfo to onConfirm. The dialog never
 * dismisses itself, and its buttons do nothing until a listener is set.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class InputArticleCountDialog extends Dialog implements View.OnClickListener {

    /**
     * Cap for the entered count; larger values are replaced by this one.
     */
    private static final float MAX_INPUT = 1000000;

    private TextView tv_dialog_commit;
    private TextView tv_dialog_cancel;
    private TextView tv_article_input_unit;
    private TextView tv_article_surplus;
    private TextView tv_article_name;
    private AppCompatEditText et_article_count;

    private ArticleInfo info;

    public InputArticleCountDialog(Context context) {
        this(context, R.style.dialog);
    }

    public InputArticleCountDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {

        View view = getLayoutInflater().inflate(R.layout.view_dialog_input_article_count, null);
        tv_dialog_commit= (TextView) view.findViewById(R.id.tv_dialog_commit);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tv_article_input_unit = (TextView) view.findViewById(R.id.tv_article_input_unit);
        tv_article_surplus = (TextView) view.findViewById(R.id.tv_article_surplus);
        tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
        et_article_count = (AppCompatEditText) view.findViewById(R.id.et_article_count);
        et_article_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String content = s.toString();
                // "." becomes "0." and "00" becomes "0". Every setText in this watcher fires it
                // again, so the rules run once more on the corrected text.
                if (content.equals(".")) {
                    String temp = "0.";
                    et_article_count.setText(temp);
                    et_article_count.setSelection(temp.length());
                }
                else if(content.equals("00")){
                    String temp = "0";
                    et_article_count.setText(temp);
                    et_article_count.setSelection(temp.length());
                }
                else {
                    //限制输入一位小数
                    String temp = content;
                    if (content.contains(".")) {
                        int index = temp.indexOf(".");
                        // Example: "3.45" has "." at index 1, and 1 + 2 = 3 < 4, so it is cut to
                        // "3.4". "3.4" itself gives 3, equal to its length, and is kept.
                        if (index + 2 < content.length()) {
                            temp = content.substring(0, index + 2);
                            et_article_count.setText(temp);
                            et_article_count.setSelection(temp.length());
                        }
                    }
                    //最大数量限制
                    try{
                        // Text that does not parse, such as an empty field, throws and is ignored.
                        // Example: "1500000" is above the cap and becomes "1000000.0". On the
                        // re-run that text already has one decimal, so nothing more changes.
                        float count = Float.valueOf(s.toString());
                        if(count > MAX_INPUT){
                            et_article_count.setText(String.valueOf(MAX_INPUT));
                        }
                    }catch (Exception e){
                    }
                }
            }
        });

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
                if(listener != null) {
                    if (checkInput()) {
                        // The count is read fresh from the field at commit time, not from info;
                        // info is whatever setInfo last stored.
                        listener.onConfirm(this, info, getInputCount());
                    }
                }
                break;
        }
    }

    public InputArticleCountDialog setInfo(ArticleInfo info) {
        if(info != null){
            this.info = info;
            tv_article_name.setText(info.getName());
            String surplus = String.format(ResourceUtils.getString(R.string.article_cart_dialog_surplus),
                    info.getSurplus() + info.getUnitName());
            tv_article_surplus.setText(surplus);
            // The unit appears both in the surplus line and next to the input field.
            tv_article_input_unit.setText(info.getUnitName());

            // Shows the current count as String.valueOf of info.getCount(), puts the cursor at its
            // end, and runs it through the watcher like typed text.
            String count = String.valueOf(info.getCount());
            et_article_count.setText(count);
            et_article_count.setSelection(count.length());
        }
        return this;
    }

    /**
     * Returns 0 when the text does not parse, so checkInput treats such input as a zero count.
     */
    private float getInputCount() {
        String count = et_article_count.getText().toString().trim();
        float input = 0;
        try{
            input = Float.valueOf(count);
        }catch (Exception e){

        }
        return input;
    }

    private boolean checkInput() {
        boolean isReady = false;
        String inputCount = et_article_count.getText().toString().trim();
        // Two checks, in order. Blank text shows the "input null" toast; otherwise a count that
        // parses to 0, such as "0", "0." or "0.0", shows the "input zero" toast. Either way the
        // dialog stays open and onConfirm is not called.
        if(TextUtils.isEmpty(inputCount)){
            Toast.makeText(getContext(), R.string.select_article_tips_input_null, Toast.LENGTH_SHORT).show();
        }
        else if(getInputCount() == 0){
            Toast.makeText(getContext(), R.string.select_article_tips_input_zero, Toast.LENGTH_SHORT).show();
        }
        else{
            isReady = true;
        }

        return isReady;
    }

    public InputArticleCountDialog setBtnClickListener(OnBtnClickListener listener){
        // Null is ignored. Returns this for chaining.
        if(listener != null){
            this.listener = listener;
        }
        return this;
    }

    public interface OnBtnClickListener{
        public void onConfirm(Dialog dialog, ArticleInfo info, float count);
        public void onCancel(Dialog dialog);
    }

    private OnBtnClickListener listener;
}
