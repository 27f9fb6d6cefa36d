/*
 * Form view for the properties of a generated stock-up plan. It fills its fields from the plan
 * info and plan passed to initData. After that it keeps the estimated turnover and every dish
 * count in step with a signed turnover percentage or with an amount the user types in. Each dish
 * keeps its original count as a base count, and each refresh multiplies the base count and the
 * base amount by a coefficient, so repeated edits never compound. The percent text view and the
 * up/down radio group together hold the current percentage. The public getters expose the values
 * for submission, and ViewListener receives the request to open the dish detail page.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchSmartReplenishmentPlanInfo;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 智能备货创建页面-- 设置生成的计划属性
 */

public class CreateSmartReplenishmentPlanView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Last non-null plan info given to initData. Only initHistoryData assigns it, and getDateList
     * reads its date list.
     */
    private LaunchSmartReplenishmentPlanInfo planInfo;

    private AppCompatEditText et_reference_factor;

    private RadioGroup rg_up_down;
    private RadioButton rb_up, rb_down;

    private TextView tv_affect_turnover_percent;

    private TextView tv_reference_data;
    private LinearLayout ll_history_data;

    private TextView tv_estimated_amount_lable, tv_estimated_amount;

    private LinearLayout ll_go_dishes_detail;

    // 基础预估营业额
    private String baseEstimatedAmount;

    /**
     * When true, dish counts are rounded up to whole numbers; when false they keep two decimals.
     * initData sets it first because the dish refresh later in initData reads it.
     */
    private boolean roundUp = false;

    // 菜品列表
    private List<ReplenishmentDishesInfo> dishesList = new ArrayList<>();

    /**
     * Only setSelectDate assigns this. initEstimatedAmount does nothing while it is null, so it
     * must be set before initData for the amount and its date label to appear.
     */
    private Date selectDate;

    /**
     * Receives the dish-detail click. While it is null, that click does nothing.
     */
    private ViewListener listener;

    public CreateSmartReplenishmentPlanView(Context context) {
        this(context, null);
    }

    public CreateSmartReplenishmentPlanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateSmartReplenishmentPlanView(Context context, @Nullable AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_create_smart_replenishment_plan_view, this);

        et_reference_factor = findViewById(R.id.et_reference_factor);
        et_reference_factor.clearFocus();

        rg_up_down = findViewById(R.id.rg_up_down);
        rb_up = findViewById(R.id.rb_up);
        rb_down = findViewById(R.id.rb_down);

        tv_affect_turnover_percent = findViewById(R.id.tv_affect_turnover_percent);

        tv_reference_data = findViewById(R.id.tv_reference_data);
        ll_history_data = findViewById(R.id.ll_history_data);

        tv_estimated_amount_lable = findViewById(R.id.tv_estimated_amount_lable);
        tv_estimated_amount = findViewById(R.id.tv_estimated_amount);

        ll_go_dishes_detail = findViewById(R.id.ll_go_dishes_detail);


        // Sign changes, taps on the percent and the amount, and the dish-detail row all go to this
        // view's own handlers.
        rg_up_down.setOnCheckedChangeListener(this);
        tv_affect_turnover_percent.setOnClickListener(this);
        tv_estimated_amount.setOnClickListener(this);
        ll_go_dishes_detail.setOnClickListener(this);
    }

    /**
     * Order matters here: roundUp and the percent with its sign must be in place before the amount
     * and the dishes are computed, because both read the coefficient from the percent text and the
     * checked radio button. A null planInfo empties the dishes list and the history rows but
     * leaves the shown amount and the stored plan info untouched.
     */
    public void initData(LaunchSmartReplenishmentPlanInfo planInfo, ReplenishmentPlan replenishmentPlan) {
        // 初始化是否向上取整
        if (replenishmentPlan != null) {
            roundUp = replenishmentPlan.roundUp();
        } else {
            roundUp = false;
        }

        // 初始化影响因子
        initReferenceFactor(planInfo);

        // 初始化营业额增减百分比
        initPercent(replenishmentPlan);

        // 初始化参考数据描述
        initReferenceData(replenishmentPlan);

        // 初始化历史数据日期列表
        initHistoryData(planInfo);

        // 初始化预估营业额
        initEstimatedAmount(planInfo, selectDate);

        // 初始化菜品列表
        initDishesInfo(planInfo);
    }

    private void initDishesInfo(LaunchSmartReplenishmentPlanInfo planInfo) {
        dishesList.clear();
        if (planInfo != null) {
            List<ReplenishmentDishesInfo> list = planInfo.getDishesList();
            for (ReplenishmentDishesInfo replenishmentDishesInfo : list) {
                // The delivered count is copied as the base count so later refreshes always scale
                // from the original. This must happen before refrushDishesData, which drops dishes
                // whose hasBaseCount is false.
                replenishmentDishesInfo.setBaseCount(replenishmentDishesInfo.getCount());
            }
            dishesList.addAll(list);
            refrushDishesData(getPercentMultiplyCoefficient());
        }
    }

    public void setSelectDate(Date selectDate) {
        if (selectDate != null) {
            // A null date is ignored, so the earlier date stays in use.
            this.selectDate = selectDate;
        }
    }

    private void initReferenceFactor(LaunchSmartReplenishmentPlanInfo planInfo) {
        if (planInfo != null) {
            String element = planInfo.getElement();
            if (!TextUtils.isEmpty(element)) {
                et_reference_factor.setText("" + element);
            } else {
                et_reference_factor.setText("");
            }
        } else {
            et_reference_factor.setText("");
        }
        et_reference_factor.clearFocus();
    }


    private void initEstimatedAmount(LaunchSmartReplenishmentPlanInfo planInfo, Date selectDate) {
        if (planInfo != null && selectDate != null) {
            // The raw amount from the plan info becomes the base, and the shown amount is the base
            // times the current coefficient.
            baseEstimatedAmount = planInfo.getAmount();
            String formatDate = DateUtils.formatDate(selectDate, DateUtils.ymdline);
            tv_estimated_amount_lable.setText(formatDate);
            refrushEstimatedAmount(getPercentMultiplyCoefficient());
        }
    }


    /**
     * 初始化参考数据描述
     */
    private void initReferenceData(ReplenishmentPlan replenishmentPlan) {
        if (replenishmentPlan == null) {
            tv_reference_data.setText("");
        } else {
            int referWeekCount = replenishmentPlan.getReferWeekCount();
            boolean ignoreHoliday = replenishmentPlan.ignoreHoliday();
            // The week count is inserted as text, and the second placeholder reads 不参考 when
            // holidays are ignored and 参考 otherwise.
            String format = String.format(ResourceUtils.getString(R.string.create_smart_replenishment_reference_data_format), "" + referWeekCount, ignoreHoliday ? "不参考" : "参考");
            tv_reference_data.setText("" + format);
        }
    }

    /**
     * 初始化历史数据
     */
    private void initHistoryData(LaunchSmartReplenishmentPlanInfo planInfo) {
        ll_history_data.removeAllViews();

        if (planInfo != null) {
            // Only a non-null plan info replaces the stored one, so after initData(null, …)
            // getDateList still returns the earlier list.
            this.planInfo = planInfo;
            List<ReplenishmentPlanHistoryData> dateList = planInfo.getDateList();
            for (ReplenishmentPlanHistoryData replenishmentPlanHistoryData : dateList) {
                ll_history_data.addView(getHistoryItem(replenishmentPlanHistoryData));
            }
        }
    }

    private void initPercent(ReplenishmentPlan replenishmentPlan) {
        if (replenishmentPlan == null) {
            // With no plan the sign defaults to up and the percent text is left as it was.
            setUpDownByPercent("0");
        } else {
            // A leading minus is removed for display and carried by the radio group instead. For
            // example, -15 shows as 15 with the down button checked.
            String percent = replenishmentPlan.getRisePercent();
            // 设置涨跌值
            setPercentString(percent != null && percent.startsWith("-") ? percent.substring(1) : percent);
            // 设置涨跌符号
            setUpDownByPercent(percent);
        }
    }

    private void setUpDownByPercent(String percent) {
        // Zero and positive values check the up button and negatives check down. Any value
        // BigDecimal cannot parse, null or empty included, also checks up. RadioGroup.check fires
        // onCheckedChanged only when the checked button changes, and that callback recomputes from
        // whatever base values are held at that moment.
        try {
            BigDecimal bigDecimal = new BigDecimal(percent);
            if (bigDecimal.compareTo(BigDecimal.ZERO) >= 0) {
                rg_up_down.check(R.id.rb_up);
            } else {
                rg_up_down.check(R.id.rb_down);
            }
        } catch (Exception e) {
            rg_up_down.check(R.id.rb_up);
        }
    }

    private CreateSmartReplenishmentPlanViewDateItem getHistoryItem(ReplenishmentPlanHistoryData replenishmentPlanHistoryData) {
        CreateSmartReplenishmentPlanViewDateItem item = new CreateSmartReplenishmentPlanViewDateItem(getContext());
        item.setData(replenishmentPlanHistoryData);
        return item;
    }

    /**
     * The checked button gets the highlight colour and the other one the normal colour. The amount
     * and the dishes are then recomputed with the new sign.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // 切换正负数符号
        if (rb_up.getId() == checkedId) {
            LogUtils.d("切换正数");
            rb_up.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
            rb_down.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
        } else {
            LogUtils.d("切换到负数");
            rb_up.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
            rb_down.setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
        }
        // 重新刷新菜品列表与预估营业额
        onModifyUpDown();
    }

    /**
     * 刷新预估菜品列表
     *
     * @param multiplyCoefficient 乘数
     */
    private void refrushDishesData(BigDecimal multiplyCoefficient) {
        // Rebuilds each count as base count times coefficient. With coefficient 1.13 and base 3,
        // the result 3.39 becomes 4 when roundUp is set (ROUND_UP rounds away from zero) and stays
        // 3.39 otherwise, before getFormatMyLaunchedCountString formats it. Dish objects are
        // updated in place, so any list sharing them sees the new counts.
        List<ReplenishmentDishesInfo> result = new ArrayList<>();
        for (ReplenishmentDishesInfo dishesInfo : dishesList) {
            if (dishesInfo.hasBaseCount()) {
                BigDecimal bigDecimal = StringUtils.strToBigDecimal(dishesInfo.getBaseCount());
                BigDecimal count = bigDecimal.multiply(multiplyCoefficient);
                if (roundUp) {
                    // 向上取整
                    count = count.setScale(0, BigDecimal.ROUND_UP);
                } else {
                    // 保留两位小数
                    count = count.setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                String countStr = StringUtils.getFormatMyLaunchedCountString(count.toPlainString());
                dishesInfo.setCount(countStr);
                result.add(dishesInfo);
            }
        }
        dishesList.clear();
        dishesList.addAll(result);
    }

    /**
     * 刷新预估营业额
     *
     * @param multiplyCoefficient 乘数
     */
    private void refrushEstimatedAmount(BigDecimal multiplyCoefficient) {
        // The base amount times the coefficient is rounded to two places and formatted, then
        // parsed back and rounded and formatted again for display. For base 1000 and coefficient
        // 0.85, the shown text comes from 850.00.
        BigDecimal multiply = new BigDecimal(bigDecimalMultiplyResult(baseEstimatedAmount, multiplyCoefficient));
        tv_estimated_amount.setText("" + getBigDecimalScaleResult(multiply));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击营业额增减百分百
            case R.id.tv_affect_turnover_percent:
                clickPercent();
                break;
            case R.id.tv_estimated_amount:
                // 点击预估营业额
                clickEstimatedAmount();
                break;
            case R.id.ll_go_dishes_detail:
                // 跳转到备货菜品计划页面
                if (listener != null) {
                    // Hands over the live dishesList itself, not a copy.
                    listener.goDishesDetailPage(dishesList);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the dish contents without recalculating any counts. Each dish keeps whatever base
     * count it already carries.
     */
    public void setDishesInfo(List<ReplenishmentDishesInfo> dishesList) {
        this.dishesList.clear();
        this.dishesList.addAll(dishesList);
    }

    public interface ViewListener {
        void goDishesDetailPage(List<ReplenishmentDishesInfo> dishesList);
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    private void clickPercent() {
        EditSmartReplenishmentPercentDialog dialog = new EditSmartReplenishmentPercentDialog(getContext());

        // The dialog opens with the unsigned percent text, while the sign stays with the radio
        // group.
        dialog.setPercent(getCurrentPercent());

        dialog.setBtnClickListener(new EditSmartReplenishmentPercentDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(EditSmartReplenishmentPercentDialog dialog, String percent) {
                dialog.dismiss();

                // 编辑百分比
                onModifyPercent(percent);

                hideSoftInput();
            }

            @Override
            public void onCancel(EditSmartReplenishmentPercentDialog dialog) {
                dialog.dismiss();

                hideSoftInput();
            }
        });
        dialog.show();
    }

    private void clickEstimatedAmount() {
        EditSmartReplenishmentEstimatedAmountDialog dialog = new EditSmartReplenishmentEstimatedAmountDialog(getContext());
        // Prefilled with the amount currently shown, whether it was derived or typed in.
        dialog.setAmount(getCurrentAmount());
        dialog.setBtnClickListener(new EditSmartReplenishmentEstimatedAmountDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(EditSmartReplenishmentEstimatedAmountDialog dialog, String amount) {
                dialog.dismiss();

                // 编辑预估营业额
                onModifyEstimatedAmount(amount);

                hideSoftInput();
            }

            @Override
            public void onCancel(EditSmartReplenishmentEstimatedAmountDialog dialog) {
                dialog.dismiss();

                hideSoftInput();
            }
        });

        dialog.show();
    }

    /**
     * 获取预估营业额
     */
    public String getCurrentAmount() {
        // Reads the displayed, formatted text, not the stored base amount.
        return tv_estimated_amount.getText().toString().trim();
    }

    private String getCurrentPercent() {
        return tv_affect_turnover_percent.getText().toString().trim();
    }

    /**
     * 获取增减百分比
     */
    public String getRisePercentWithFlag() {
        // Joins the radio-group sign to the unsigned percent text and treats empty text as 0. Down
        // with 15 gives -15, and down with empty text gives -0.
        String currentPercent = getCurrentPercent();
        currentPercent = TextUtils.isEmpty(currentPercent) ? "0" : currentPercent;
        String upDownFlag = getUpDownFlag();
        return upDownFlag + currentPercent;
    }

    /**
     * 获取影响因子
     */
    public String getReferenceFactor() {
        return et_reference_factor.getText().toString().trim();
    }

    // 编辑百分比
    private void onModifyPercent(String percent) {
        // Nothing happens when the new value equals the current one numerically, such as 10 and
        // 10.00. Otherwise both the amount and the dishes are recomputed from their bases, so an
        // amount typed earlier is replaced by base times the new coefficient.
        if (isNumberModify(getCurrentPercent(), percent)) {
            // 设置百分比
            setPercentString(percent);

            BigDecimal coefficient = getPercentMultiplyCoefficient();
            // 改变营业额预估
            refrushEstimatedAmount(coefficient);
            // 改变预估菜品
            refrushDishesData(coefficient);
        }
    }

    private void setPercentString(String percent) {
        tv_affect_turnover_percent.setText(StringUtils.getFormatMyLaunchedCountString(percent));
    }

    // 编辑增减
    private void onModifyUpDown() {
        // Recomputes from the base values with the new sign, which also replaces any amount typed
        // in by hand.
        BigDecimal coefficient = getPercentMultiplyCoefficient();
        // 改变营业额预估
        refrushEstimatedAmount(coefficient);
        // 改变预估菜品
        refrushDishesData(coefficient);
    }

    // 编辑预估营业额
    private void onModifyEstimatedAmount(String amount) {
        // The typed amount is shown as entered, and the dishes are scaled by its ratio to the base
        // amount. The percent text and the sign are not updated to match.
        if (isNumberModify(getCurrentAmount(), amount)) {
            // 展示用户弹出框填写的结果
            tv_estimated_amount.setText(amount);
            // 设置营业额乘数
            BigDecimal estimatedAmountMultiplyCoefficient = getEstimatedAmountMultiplyCoefficient();
            // 改变预估菜品
            refrushDishesData(estimatedAmountMultiplyCoefficient);
        }
    }

    // 判断是否发生数字修改
    private boolean isNumberModify(String currentNumber, String modifyNumber) {
        // Values that fail to parse count as zero, and compareTo ignores scale. So 5 against 5.0
        // counts as unchanged, and so does empty text against 0.
        BigDecimal current;
        try {
            current = new BigDecimal(currentNumber);
        } catch (Exception e) {
            current = BigDecimal.ZERO;
        }

        BigDecimal modify;
        try {
            modify = new BigDecimal(modifyNumber);
        } catch (Exception e) {
            modify = BigDecimal.ZERO;
        }

        return current.compareTo(modify) == 0 ? false : true;
    }

    // 获取增减百分比对应的乘数
    private BigDecimal getPercentMultiplyCoefficient() {
        // Turns the signed percent into 1 + percent/100, with the quotient rounded half-up to two
        // places before adding. Down 15 gives 1 - 0.15 = 0.85, and up 12.5 gives 0.125 → 0.13 →
        // 1.13. Empty percent text gives 1, which leaves amounts and counts at their base.
        BigDecimal result;
        String currentPercent = getCurrentPercent();
        if (TextUtils.isEmpty(currentPercent)) {
            result = BigDecimal.ONE;
        } else {
            // 获取百分比
            BigDecimal bigDecimal = StringUtils.strToBigDecimal(getUpDownFlag() + currentPercent);
            // 转换为小数，保留两位小数
            BigDecimal divide = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            // 1加上多出的百分比
            BigDecimal add = BigDecimal.ONE.add(divide);
            result = add;
        }
        return result;
    }

    /**
     * 获取正负号
     *
     * @return 正负号
     */
    public String getUpDownFlag() {
        // Only the down button yields "-". Up, or no selection (-1), yields an empty string, which
        // callers put in front of the percent text.
        int id = rg_up_down.getCheckedRadioButtonId();
        String sign = "";
        if (id == R.id.rb_down) {
            sign = "-";
        }
        return sign;
    }

    // 获取预估营业额对应的乘数
    private BigDecimal getEstimatedAmountMultiplyCoefficient() {
        // Ratio of the shown amount to the base, rounded half-up to two places: base 1000 and
        // shown 1234 give 1.234 → 1.23. A zero base gives 1, so the division never runs with a
        // zero divisor.
        BigDecimal result;
        BigDecimal base = StringUtils.strToBigDecimal(baseEstimatedAmount);
        if (base.compareTo(BigDecimal.ZERO) == 0) {
            // 除数不能为0
            result = BigDecimal.ONE;
        } else {
            result = StringUtils.strToBigDecimal(getCurrentAmount()).divide(base, 2, BigDecimal.ROUND_HALF_UP);
        }
        return result;
    }

    // 相乘并保留两位小数
    private String bigDecimalMultiplyResult(String str, BigDecimal coefficient) {
        // Parses the string, multiplies it by the coefficient and returns the two-place formatted
        // result.
        BigDecimal bigDecimal = StringUtils.strToBigDecimal(str);
        BigDecimal multiply = bigDecimal.multiply(coefficient);
        return getBigDecimalScaleResult(multiply);
    }

    // 处理小数点后面两位的问题
    private String getBigDecimalScaleResult(BigDecimal bigDecimal) {
        // Rounds half-up to two places and writes the value without exponent notation through
        // toPlainString. The app's amount formatting is then applied.
        String string = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return StringUtils.getFormatMyLaunchedAmountString(string);
    }

    private void hideSoftInput() {
        // Posted to the main thread with a 100 ms delay, so the hide runs after the current dialog
        // callback has returned. The reference-factor field only supplies the view used to hide
        // the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideSoftInput(et_reference_factor);
            }
        }, 100);
    }

    /**
     * 获取最终提交的菜品列表
     */
    public List<ReplenishmentDishesInfo> getCommitDishesList() {
        // Keeps only dishes whose count is non-empty and strictly above zero (compareTo returns
        // 1). Dishes scaled down to 0 are therefore left out. The dish objects are not copied.
        List<ReplenishmentDishesInfo> result = new ArrayList<>();
        for (ReplenishmentDishesInfo dishesInfo : dishesList) {
            String count = dishesInfo.getCount();
            if (!TextUtils.isEmpty(count)) {
                BigDecimal bigDecimal = StringUtils.strToBigDecimal(count);
                if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
                    result.add(dishesInfo);
                }
            }
        }
        return result;
    }

    public List<ReplenishmentPlanHistoryData> getDateList() {
        // Returns the stored plan info's own list, or a new empty list if initData has never
        // received a plan info.
        return planInfo == null ? new ArrayList<>() : planInfo.getDateList();
    }

}
