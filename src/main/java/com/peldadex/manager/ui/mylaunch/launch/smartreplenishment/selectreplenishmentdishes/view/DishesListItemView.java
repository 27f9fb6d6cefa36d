/*
 * Shows one dish row in the smart-replenishment selection list: an optional section header, the
 * dish's name, specification, category and unit, and an editable count. setInfo binds a dish and
 * colours the row by its settingCostCard() flag. Edits to the count are normalised and reported
 * with the bound dish through the item listener. Taps on the name or the category of a dish whose
 * flag is false go to the listener, and a tap on the count area focuses the input.
 * setInputTempInfo and clearFocus let the list restore a typed count or dismiss the keyboard.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 智能补货单个菜品视图
 */
public class DishesListItemView extends LinearLayout implements View.OnClickListener {
    /**
     * The dish reported with every input and click; it stays null until setInfo receives a
     * non-null dish.
     */
    private ReplenishmentDishesInfo info;
    private AppCompatEditText et_dishes_count;
    private TextView tv_dishes_name, tv_dishes_specification, tv_dishes_category_name, tv_dishes_unit, tv_section;
    private LinearLayout layout_input_count, ll_name;
    private ImageView iv_no_setting_cost;
    /**
     * Receives the input and click callbacks; every use checks it for null, so a row without a
     * listener still works silently.
     */
    private DishesItemListener listener;

    public DishesListItemView(Context context) {
        this(context, null);
    }

    public DishesListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DishesListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflates the item layout as children of this view, so the findViewById calls below find
        // its widgets.
        inflate(context, R.layout.view_layout_select_replenishment_dishes_item, this);
        this.setOrientation(VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_section = (TextView) findViewById(R.id.tv_section);
        iv_no_setting_cost = (ImageView) findViewById(R.id.iv_no_setting_cost);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        layout_input_count = (LinearLayout) findViewById(R.id.layout_input_count);
        tv_dishes_name = (TextView) findViewById(R.id.tv_dishes_name);
        tv_dishes_specification = (TextView) findViewById(R.id.tv_dishes_specification);
        tv_dishes_category_name = (TextView) findViewById(R.id.tv_dishes_category_name);
        tv_dishes_unit = (TextView) findViewById(R.id.tv_dishes_unit);
        et_dishes_count = (AppCompatEditText) findViewById(R.id.et_dishes_count);
        et_dishes_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is normalised by StringUtils.getFormatInputCountString; when that
                // changes it, setText re-enters this watcher with the new text, so the listener is
                // also called from that nested pass, and the cursor is then moved to the end.
                String oldContent = s.toString();
                String newContent = StringUtils.getFormatInputCountString(oldContent);
                // The comparison ignores case, so a normalised result that differs only in letter
                // case is not written back.
                if (!newContent.equalsIgnoreCase(oldContent)) {
                    et_dishes_count.setText(newContent);
                    et_dishes_count.setSelection(newContent.length());
                }
                // The field is read again rather than s, so the value reported is the normalised
                // text with whitespace trimmed.
                String input = et_dishes_count.getText().toString().trim();
                // Whitespace-only input trims to empty and is reported as an empty string rather
                // than as the raw spaces.
                if (!TextUtils.isEmpty(input)) {
                    if (listener != null) {
                        listener.onInput(info, input);
                    }
                } else {
                    if (listener != null) {
                        listener.onInput(info,"");
                    }
                }
            }
        });
        ll_name.setOnClickListener(this);
        layout_input_count.setOnClickListener(this);
        tv_dishes_category_name.setOnClickListener(this);
    }


    /**
     * Only the header's visibility changes here; its text is the dish initial set in setInfo.
     */
    public void setSectionShow(boolean show) {
        if (show) {
            tv_section.setVisibility(VISIBLE);
        } else {
            tv_section.setVisibility(GONE);
        }
    }

    /**
     * A null dish is ignored, leaving the earlier dish and its texts in place.
     */
    public void setInfo(ReplenishmentDishesInfo articleInfo) {
        if (articleInfo != null) {
            this.info = articleInfo;
            tv_section.setText(info.getInitial());
            tv_dishes_name.setText(info.getName());
            tv_dishes_unit.setText(info.getUnitName());
            String specification = info.getSpecification();
            if (TextUtils.isEmpty(specification)) {
                tv_dishes_specification.setVisibility(GONE);
            } else {
                tv_dishes_specification.setVisibility(VISIBLE);
                tv_dishes_specification.setText(specification);
            }


            // Concatenating with an empty string makes a null category name show as the text
            // "null".
            tv_dishes_category_name.setText("" + info.getCategoryName());

            // A dish whose settingCostCard() is false shows the marker icon and cpx_R5 text
            // colours, and any other dish hides the icon and uses black; both branches set every
            // colour, so rebinding the row to another dish resets them.
            if (info.settingCostCard()) {
                iv_no_setting_cost.setVisibility(GONE);

                tv_dishes_name.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
                tv_dishes_category_name.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
                tv_dishes_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
                et_dishes_count.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
            } else {
                iv_no_setting_cost.setVisibility(VISIBLE);
                tv_dishes_name.setTextColor(ResourceUtils.getColor(R.color.cpx_R5));
                tv_dishes_category_name.setTextColor(ResourceUtils.getColor(R.color.cpx_R5));
                tv_dishes_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_R5));
                et_dishes_count.setTextColor(ResourceUtils.getColor(R.color.cpx_R5));
            }
        }

    }

    /**
     * An empty count only clears a non-empty field, which avoids a watcher callback when nothing
     * would change.
     */
    public void setInputTempInfo(String count) {
        if (TextUtils.isEmpty(count)) {
            int length = et_dishes_count.getText().toString().length();
            if (length != 0) {
                et_dishes_count.setText(count);
            }
        } else {
            et_dishes_count.setText(count);
        }
    }

    /**
     * Overrides the View method to take focus from the count field and hide the soft keyboard for
     * that field's window.
     */
    @Override
    public void clearFocus() {
        et_dishes_count.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_dishes_count.getWindowToken(), 0);
    }

    /**
     * A null listener is ignored, so this method cannot remove a listener that is already set.
     */
    public void setItemListener(DishesItemListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }


    public interface DishesItemListener {
        void onInput(ReplenishmentDishesInfo info, String input);

        void onClickNoiSettingCostCard(ReplenishmentDishesInfo info);
    }

    @Override
    public void onClick(View v) {
        // Name and category taps share one branch and reach the listener only for a dish whose
        // settingCostCard() is false; for any other dish they do nothing.
        switch (v.getId()) {
            case R.id.ll_name:
            case R.id.tv_dishes_category_name:
                if (listener != null) {
                    if (!info.settingCostCard()) {
                        listener.onClickNoiSettingCostCard(info);
                    }
                }
                break;
            // A tap anywhere in the count area moves focus to the count field.
            case R.id.layout_input_count:
                et_dishes_count.requestFocus();
                break;
        }
    }
}
