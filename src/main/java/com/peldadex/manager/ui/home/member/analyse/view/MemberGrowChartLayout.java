/*
 * Shows a shop's member growth figures as a card with man and woman counts, three age-band counts
 * and a donut chart of the man versus woman split. Construction inflates the layout, looks up the
 * child views and then configures the chart once. After that, each setGrowInfo call fills the text
 * views and passes the same model to setPieChartData, which builds two slices and puts the total
 * count in the chart centre. The chart is styled before any data exists, so only data, colours and
 * centre text change from one update to the next.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrowModel;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.chart.CustomPercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 会员成长信息View
 *
 */
public class MemberGrowChartLayout extends FrameLayout {

    /**
     * Donut chart with exactly two slices, man at entry index 0 and woman at index 1, with the
     * total member count as its centre text.
     */
    private PieChart layout_pie_chart;

    private TextView tv_man_count;    // 男
    private TextView tv_woman_count;  // 女
    private TextView tv_youth_count;    // 青年
    private TextView tv_middle_count;     // 中年
    private TextView tv_elderly_count;   // 老年

    public MemberGrowChartLayout(Context context) {
        this(context, null);
    }

    public MemberGrowChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberGrowChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The lookups only work after inflate has added the layout to this frame. initPieChart comes
     * last because it dereferences layout_pie_chart.
     */
    private void initView(Context context){
        this.setBackgroundResource(R.color.cpx_W1);
        inflate(context, R.layout.view_layout_member_analyse_grow_pie_chart, this);

        layout_pie_chart = (PieChart) findViewById(R.id.layout_pie_chart);

        tv_man_count = (TextView) findViewById(R.id.tv_man_count);
        tv_woman_count = (TextView) findViewById(R.id.tv_woman_count);
        tv_youth_count = (TextView) findViewById(R.id.tv_youth_count);
        tv_middle_count = (TextView) findViewById(R.id.tv_middle_count);
        tv_elderly_count = (TextView) findViewById(R.id.tv_elderly_count);

        initPieChart();
    }

    private void initPieChart(){
        // With percent values on, each slice is sized by its share of the two counts. Man 30 and
        // woman 10 give 75% and 25%.
        layout_pie_chart.setUsePercentValues(true);
        layout_pie_chart.setDescription("");

        layout_pie_chart.setExtraOffsets(0, 10, 0, 10);
        layout_pie_chart.setDrawCenterText(true);
        layout_pie_chart.setCenterTextSize(10);

        // The hole covers 60% of the radius and the translucent ring reaches 65%, which leaves a
        // 5% half-transparent band around the hole. Centre text is held inside 65% of the hole.
        layout_pie_chart.setCenterTextRadiusPercent(0.65f);
        layout_pie_chart.setHoleRadius(60f);
        layout_pie_chart.setDrawHoleEnabled(true);
        layout_pie_chart.setHoleColor(Color.WHITE);

        layout_pie_chart.setTransparentCircleRadius(65f);
        layout_pie_chart.setTransparentCircleAlpha(122);

        layout_pie_chart.setNoDataText("暂时没有数据");

        layout_pie_chart.setDrawSliceText(false);

        layout_pie_chart.setRotationEnabled(false);

        layout_pie_chart.setHighlightPerTapEnabled(false);

        // The Y animation starts here, before any data is set. Data added later through setData is
        // not re-animated by this class.
        layout_pie_chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        layout_pie_chart.getLegend().setEnabled(false);
    }

    /**
     * A null model is ignored, so the views keep whatever the previous call showed. The counts are
     * turned into strings to fill the placeholder of each localized format resource.
     */
    public void setGrowInfo(ShopMemberGrowModel growModel) {
        if (growModel != null) {
            String manCount = String.format(ResourceUtils.getString(R.string.member_analyse_grow_chart_man_count), "" + growModel.getManCount());
            tv_man_count.setText("" + manCount);
            String womanCount = String.format(ResourceUtils.getString(R.string.member_analyse_grow_chart_woman_count), "" + growModel.getWomanCount());
            tv_woman_count.setText("" + womanCount);

            // 年龄区间
            tv_youth_count.setText(growModel.getYouthCount() + "人");
            // The age-band counts get a literal "人" suffix and do not use a format resource.
            tv_middle_count.setText(growModel.getMiddleAgeCount() + "人");
            tv_elderly_count.setText(growModel.getElderlyCount() + "人");

            // 饼状图表
            setPieChartData(growModel);
        }
    }

    /**
     * The man and woman counts must be numeric strings. A null or non-numeric count makes the
     * BigDecimal constructor or Float.parseFloat throw before the chart is touched.
     */
    private void setPieChartData(ShopMemberGrowModel growModel){
        if (growModel != null) {
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Integer> colors = new ArrayList<Integer>();

            BigDecimal totalBuy = new BigDecimal(growModel.getManCount()).add(new BigDecimal(growModel.getWomanCount()));

            // The x index, the label in xVals and the colour must share the same position in their
            // lists, because the dataset pairs them by index.
            yVals1.add(new Entry(Float.parseFloat(growModel.getManCount()), 0));
            xVals.add("1");
            colors.add(ResourceUtils.getColor(R.color.member_analyse_grow_chart_man_color));

            yVals1.add(new Entry(Float.parseFloat(growModel.getWomanCount()), 1));
            xVals.add("2");
            colors.add(ResourceUtils.getColor(R.color.member_analyse_grow_chart_woman_color));


            // The dataset has no label, and drawing values is turned off, so slices show only
            // colour. The legend and slice text are already disabled in initPieChart.
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setDrawValues(false);
            dataSet.setColors(colors);
            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new CustomPercentFormatter());
            layout_pie_chart.setData(data);

            // Clears any highlight left over from the previous data.
            layout_pie_chart.highlightValues(null);
            // The centre shows the model's own total count, not the sum of the man and woman slice
            // values.
            layout_pie_chart.setCenterText(getPieChartCenterText("" + growModel.getTotalCount()));
            // Forces a redraw so the new data and centre text appear without another layout pass.
            layout_pie_chart.invalidate();
        }
    }

    /**
     * For amount "120" the text is "120\n总人数". Characters 0 to 3 get 1.5x size and colour cpx_B6,
     * and everything from index 3 (the newline and the label) gets normal size and cpx_Z.
     */
    private SpannableString getPieChartCenterText(String amount){
        SpannableString spannableString = new SpannableString(amount + "\n" + "总人数");
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, amount.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_B6)), 0, amount.length(), 0);

        spannableString.setSpan(new RelativeSizeSpan(1f), amount.length(), spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_Z)), amount.length(), spannableString.length(), 0);
        return spannableString;
    }
}
