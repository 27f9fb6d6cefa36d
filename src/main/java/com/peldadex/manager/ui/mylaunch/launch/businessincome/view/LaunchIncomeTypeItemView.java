/*
 * Edits one income type's amounts: a total income, a real income and a nested container of
 * deductions, keeping real = total − sum of deductions in whichever direction the user typed. Both
 * text watchers normalise input, recompute the other field only while their own field has focus,
 * and report the final amount to IncomeTypeItemListener. When deductions change,
 * onLessAmountChange recalculates from the total if one is present, otherwise from the real
 * income. getFinalTotalMoney uses the real income when the type has deductions and the total
 * otherwise. setIncomeType must be called before checkInput or getIncomeType, which read type.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 创建营业额类型
 */

public class LaunchIncomeTypeItemView extends LinearLayout implements LaunchIncomeTypeLessContainerView.OnLessAmountChangeListener {

    private AppCompatEditText et_total_income;
    private AppCompatEditText et_real_income;
    private TextView tv_type_name;
    private LinearLayout layout_real_income;
    private LaunchIncomeTypeLessContainerView layout_less_list;
    /**
     * Set by setIncomeType; true exactly when the bound type has a non-empty deduction list.
     */
    private boolean hasLess = false;
    private View view_type_line;

    private IncomeType type;
    private IncomeTypeItemListener listener;

    public interface IncomeTypeItemListener {
        void onInput(IncomeType type, String skillMoney);
    }

    public LaunchIncomeTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LaunchIncomeTypeItemView(Context context) {
        this(context, null);
    }

    public LaunchIncomeTypeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_item_create_income_type_list_item, this);
        view_type_line = findViewById(R.id.view_type_line);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        layout_real_income = (LinearLayout) findViewById(R.id.layout_real_income);
        layout_less_list = (LaunchIncomeTypeLessContainerView) findViewById(R.id.layout_less_list);
        et_total_income = (AppCompatEditText) findViewById(R.id.et_total_income);
        et_real_income = (AppCompatEditText) findViewById(R.id.et_real_income);

        et_total_income.addTextChangedListener(new TextWatcher() {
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
                // Rewrites only when formatting changed the text; setText fires this watcher
                // again, but the second pass finds the strings equal and stops, and the cursor is
                // moved to the end.
                if (!content.equalsIgnoreCase(text)) {
                    et_total_income.setText(content);
                    et_total_income.setSelection(content.length());

                }
                // The focus check stops a ping-pong: when caculateTotalIncome writes into this
                // field it lacks focus, so no recalculation of the real income follows.
                if (et_total_income.hasFocus()) {
                    onInputTotalIncome();
                }
                // The listener hears every change, including ones written by code into this field.
                onFinalTotalMoneyChange();
            }
        });


        et_real_income.addTextChangedListener(new TextWatcher() {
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
                if (!content.equalsIgnoreCase(text)) {
                    et_real_income.setText(content);
                    et_real_income.setSelection(content.length());

                }
                // Same focus guard as the total field, so text written here by caculateRealIncome
                // does not trigger caculateTotalIncome.
                if (et_real_income.hasFocus()) {
                    onInputRealIncome();
                }
                onFinalTotalMoneyChange();

            }
        });
        layout_less_list.setOnLessAmountChangeListener(this);
    }

    public void setTypeLineShow(boolean show) {
        if (show) {
            view_type_line.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the divider's space, unlike the INVISIBLE used by the situation rows.
            view_type_line.setVisibility(View.GONE);
        }
    }

    /*###########################################################################
     ############################  方法  ########################################
      ##########################################################################*/

    private void onInputTotalIncome() {
        LogUtils.d("onInputTotalIncome->" + getTotalIncome());
        caculateRealIncome();
    }

    private void caculateRealIncome() {
        // An empty total clears the real field instead of showing a negative of the deductions.
        if (TextUtils.isEmpty(getInputTotalIncome())) {
            et_real_income.setText("");
        } else {
            String totalLess = layout_less_list.getTotalLess();
            // Example: total "100.5" and deductions "30" give a real income of "70.5";
            // getTotalIncome maps empty text and a lone "-" to "0", so BigDecimal never receives
            // those.
            BigDecimal realIncome = new BigDecimal(getTotalIncome()).subtract(new BigDecimal(totalLess));
            et_real_income.setText(realIncome.toString());
        }
    }

    private void onInputRealIncome() {
        LogUtils.d("onInputRealIncome->" + getRealIncome());
        caculateTotalIncome();
    }


    private void onLessChanged() {
        LogUtils.d("onLessChanged->" + layout_less_list.getTotalLess());
        // With both fields empty nothing is recomputed; when both hold text, the total takes
        // priority and the real income is derived from it.
        if (TextUtils.isEmpty(getInputTotalIncome()) && TextUtils.isEmpty(getInputRealIncome())) {

        } else {
            if (!TextUtils.isEmpty(getInputTotalIncome())) {
                caculateRealIncome();
            } else if (!TextUtils.isEmpty(getInputRealIncome())) {
                caculateTotalIncome();
            }
        }
    }

    private void caculateTotalIncome() {
        // The total is cleared only when the real income is empty and no deduction is edited; with
        // empty real income and deductions of 20 the total becomes 0 + 20 = "20".
        if (TextUtils.isEmpty(getInputRealIncome()) && !layout_less_list.isEdited()) {
            et_total_income.setText("");
        } else {
            String totalLess = layout_less_list.getTotalLess();
            BigDecimal totalIncome = new BigDecimal(getRealIncome()).add(new BigDecimal(totalLess));
            et_total_income.setText(totalIncome.toString());
        }

    }


    public String getFinalTotalMoney() {
        // Example: with deductions and a real income of "70" the result is "70"; without
        // deductions it is the total, or "0" when the total is empty.
        return hasLess ? getRealIncome() : getTotalIncome();
    }

    private void onFinalTotalMoneyChange() {
        if (listener != null) {
            listener.onInput(type, getFinalTotalMoney());
        }
    }

    /**
     * 设置营业额类型数据
     */
    public void setIncomeType(IncomeType type) {
        this.type = type;
        tv_type_name.setText(type.getName());
        String format = String.format(ResourceUtils.getString(R.string.create_income_input_count_hint), type.getName());
        et_total_income.setHint(format);
        List<IncomeLess> lessList = type.getLessList();
        // A null or empty list hides the real income row and clears its text so that isEdited does
        // not see stale input.
        if (lessList == null || lessList.size() == 0) {
            layout_real_income.setVisibility(View.GONE);
            et_real_income.setText("");
            hasLess = false;
        } else {
            layout_real_income.setVisibility(View.VISIBLE);
            hasLess = true;
        }
        // setLessList rebuilds the deduction rows and, when there are any, calls back into
        // onLessAmountChange here, so the amounts are recalculated at once.
        layout_less_list.setLessList(lessList);
    }

    /**
     * 获取营业额类型数据
     */
    public IncomeType getIncomeType() {
        IncomeType result;
        // Returns null for an untouched type, so callers must handle null.
        if (!isEdited()) {
            result = null;
        } else {
            // Builds a new IncomeType instead of changing the bound one; income holds the raw
            // total text and actual income holds the final amount.
            result = new IncomeType();
            result.setIncome(getInputTotalIncome());
            result.setId(type.getId());
            result.setName(type.getName());
            result.setLessList(layout_less_list.getIncomeLessInfo());
            result.setActualIncome(getFinalTotalMoney());
        }
        return result;
    }

    public void setItemListener(IncomeTypeItemListener listener) {
        this.listener = listener;
    }

    public String getTotalIncome() {
        String input = getInputTotalIncome();
        if (TextUtils.isEmpty(input)) {
            input = "0";
        } else if (input.equalsIgnoreCase("-")) {
            input = "0";
        }
        return input;
    }

    public String getRealIncome() {
        String input = getInputRealIncome();
        if (TextUtils.isEmpty(input)) {
            input = "0";
        } else if (input.equalsIgnoreCase("-")) {
            input = "0";
        }
        return input;
    }

    public String getInputTotalIncome() {
        return et_total_income.getText().toString();
    }

    public String getInputRealIncome() {
        return et_real_income.getText().toString();
    }

    /**
     * 判断输入是否合法
     */
    public boolean checkInput() {
        // Reports only the first missing field as a toast: the total is always required, and the
        // real income only when the type has deductions.
        boolean result = false;
        String total = et_total_income.getText().toString();
        if (TextUtils.isEmpty(total)) {
            ToastUtils.showToast(getContext(), type.getName() + "的金额还未填写");
        } else {
            String real = et_real_income.getText().toString();
            if (!hasLess || !TextUtils.isEmpty(real)) {
                result = true;
            } else {
                ToastUtils.showToast(getContext(), type.getName() + "的实际收入还未填写");
            }
        }
        return result;
    }

    @Override
    public void onLessAmountChange(String lessAmount) {
        onLessChanged();
    }

    /**
     * 获取是否编辑过
     */
    public boolean isEdited() {
        // Either field with non-blank text counts as edited; deductions alone do not.
        return !TextUtils.isEmpty(et_total_income.getText().toString().trim()) || !TextUtils.isEmpty(et_real_income.getText().toString().trim());
    }
}
