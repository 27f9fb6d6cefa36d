/*
 * Shows one IncomeSituation as a name label over a text field. setSituation binds the bean,
 * pre-fills any stored content and builds a hint from the name. getSituation copies the trimmed
 * input back into that same bean, so setSituation must run first because the field starts null.
 * The parent container drives the divider through setLineShow.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 创建营业额状况
 */

public class LaunchIncomeSituationItemView extends LinearLayout {

    private TextView tv_situation_name;
    private AppCompatEditText et_situation_content;
    private IncomeSituation situation;
    private View view_line;

    public LaunchIncomeSituationItemView(Context context) {
        this(context, null);
    }

    public LaunchIncomeSituationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchIncomeSituationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with this view as root, so the layout's children attach directly here and the
        // findViewById calls below depend on ids in that layout.
        inflate(context, R.layout.view_item_create_business_situation_list_item, this);
        tv_situation_name = (TextView) findViewById(R.id.tv_situation_name);
        et_situation_content = (AppCompatEditText) findViewById(R.id.et_situation_content);
        view_line = findViewById(R.id.view_line);
    }

    /**
     * 设置营业额状况类型
     */
    public void setSituation(IncomeSituation situation) {
        this.situation = situation;
        tv_situation_name.setText(situation.getName());
        String content = situation.getContent();
        // Empty content leaves the field untouched rather than writing an empty string into it.
        if (!TextUtils.isEmpty(content)) {
            et_situation_content.setText(content);
        }
        // The hint is a string resource format with the situation name substituted into it.
        String hint = String.format(ResourceUtils.getString(R.string.create_income_input_situation_content_hint), situation.getName());
        et_situation_content.setHint(hint);
    }

    /**
     * 获取营业额状况类型
     */
    public IncomeSituation getSituation() {
        // Mutates and returns the bean passed to setSituation rather than a copy.
        situation.setContent(getInputSituation());
        return situation;
    }

    private String getInputSituation() {
        return et_situation_content.getText().toString().trim();
    }

    /**
     * 判断输入是否合法
     */
    public boolean checkInput() {
        // Accepts every row, so the container's checkInput always passes for situations.
        return true;
    }

    /**
     * 判断这个子控件是否已有输入
     *
     * @return 返回输入状况
     */
    public boolean isEdited() {
        // Whitespace-only input counts as not edited because the text is trimmed first.
        return !TextUtils.isEmpty(getInputSituation());
    }

    public void setLineShow(boolean show) {
        if (show) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so row heights stay equal whether or not the
            // line shows.
            view_line.setVisibility(View.INVISIBLE);
        }
    }

}
