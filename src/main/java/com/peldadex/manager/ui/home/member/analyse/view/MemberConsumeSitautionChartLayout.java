/*
 * Shows a shop's member spending summary in three text fields (member spending, its percentage and
 * the average per table) next to a donut chart. The chart splits total revenue into member
 * spending and everything else. All constructors lead to initView, which inflates the layout,
 * binds the views and configures the chart once. setMemberConsumeSituation then fills the texts
 * and calls setPieChartData, which rebuilds the two-slice data set and the centre text and redraws
 * the chart.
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
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumeSituation;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.chart.CustomPercentFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 说明:会员消费情况图表界面
 */
public class MemberConsumeSitautionChartLayout extends FrameLayout {

	private PieChart layout_pie_chart;
	private TextView tv_amount;
	private TextView tv_percent;
	private TextView tv_average;

	public MemberConsumeSitautionChartLayout(Context context) {
		this(context, null);
	}

	public MemberConsumeSitautionChartLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so initView runs once per instance whichever
	 * constructor the inflater uses.
	 */
	public MemberConsumeSitautionChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundResource(R.color.cpx_W1);
		// Inflating with this as the root attaches the children to this FrameLayout, which is why
		// the findViewById calls below find them.
		inflate(context, R.layout.view_layout_member_analyse_consume_situation_pie_chart, this);
		layout_pie_chart = (PieChart) findViewById(R.id.layout_pie_chart);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		tv_average = (TextView) findViewById(R.id.tv_average);
		initPieChart();
	}

	private void initPieChart() {
		// With percent values on, each slice is drawn as a share of the total rather than as its
		// raw amount.
		layout_pie_chart.setUsePercentValues(true);// 百分比绘制
		layout_pie_chart.setDescription("");
		layout_pie_chart.setExtraOffsets(0, 10, 0, 10);// 留白
		layout_pie_chart.setDrawCenterText(true);
		layout_pie_chart.setCenterTextSize(10);
		layout_pie_chart.setCenterTextRadiusPercent(0.65f);// 文字展示区域的半径
		// A hole at 60% and a translucent ring out to 65% of the radius leave a thin band between
		// the hole and the coloured slices.
		layout_pie_chart.setHoleRadius(60);
		layout_pie_chart.setDrawHoleEnabled(true);
		layout_pie_chart.setHoleColor(Color.WHITE);
		layout_pie_chart.setTransparentCircleRadius(65f);
		layout_pie_chart.setTransparentCircleAlpha(122);
		layout_pie_chart.setNoDataText("暂时没有数据");
		layout_pie_chart.setDrawSliceText(false);
		layout_pie_chart.setRotationEnabled(false);
		layout_pie_chart.setHighlightPerTapEnabled(false);
		// The animation starts during setup, before any data has been set.
		layout_pie_chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		layout_pie_chart.getLegend().setEnabled(false);
	}

	/**
	 * 设置会员消费情况数据
	 * 
	 * @param memberConsumeSituation
	 */
	public void setMemberConsumeSituation(ShopMemberConsumeSituation memberConsumeSituation) {
		// A null summary leaves the texts and the chart showing their previous contents.
		if (memberConsumeSituation != null) {
			tv_amount.setText(StringUtils.getFormatStatisticAmountString(memberConsumeSituation.getMemberCost()) + "元");
			tv_percent.setText(memberConsumeSituation.getPercentage() + "");
			tv_average.setText(StringUtils.getFormatStatisticAmountString(memberConsumeSituation.getAverage()) + "元/桌");
			setPieChartData(memberConsumeSituation);
		}
	}

	/**
	 * 设置图表数据
	 * 
	 * @param memberConsumeSituation
	 */
	private void setPieChartData(ShopMemberConsumeSituation memberConsumeSituation) {
		if (memberConsumeSituation != null) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Integer> colors = new ArrayList<Integer>();

			// Subtracting as BigDecimal gives an exact remainder. For example, an amount of
			// "100.50" and a member cost of "40.20" leave exactly 60.30, with none of the drift
			// float subtraction can add.
			BigDecimal otherAmount = new BigDecimal(memberConsumeSituation.getAmount()).subtract(new BigDecimal(memberConsumeSituation
					.getMemberCost()));

			// Float.parseFloat throws NumberFormatException on a non-numeric cost. The x index 0
			// pairs this entry with the first label and the first colour.
			yVals.add(new Entry(Float.parseFloat(memberConsumeSituation.getMemberCost()), 0));
			xVals.add("1");
			colors.add(ResourceUtils.getColor(R.color.member_analyse_comsume_situation_chart_consume_color));

			// The second slice is the remainder computed above, paired by index 1 with the second
			// label and the other colour.
			yVals.add(new Entry(Float.parseFloat(otherAmount.toString()), 1));
			xVals.add("2");
			colors.add(ResourceUtils.getColor(R.color.member_analyse_comsume_situation_chart_other_color));

			PieDataSet dataSet = new PieDataSet(yVals, "");
			dataSet.setDrawValues(false);
			// Colours are taken in entry order, so member spending is drawn in the consume colour
			// and the rest in the other colour.
			dataSet.setColors(colors);
			PieData data = new PieData(xVals, dataSet);

			// 设置百分数
			data.setValueFormatter(new CustomPercentFormatter());

			layout_pie_chart.setData(data);
			// Clears any highlight left from the previous data set.
			layout_pie_chart.highlightValues(null);
			layout_pie_chart.setCenterText(getPieChartCenterText(StringUtils.getFormatStatisticAmountString(memberConsumeSituation.getAmount())));

			// Forces a redraw so the new data and centre text appear at once.
			layout_pie_chart.invalidate();
		}
	}

	/**
	 * 设置饼状图中间区域的文字
	 * 
	 * @param amount
	 * @return
	 */
	private SpannableString getPieChartCenterText(String amount) {
		// The centre text is the amount on the first line and a fixed label on the second. The
		// first amount.length() characters get 1.5x size and the B6 colour; the rest, starting
		// with the newline, keeps normal size in the Z colour. For example, amount "1,234.00" has
		// 8 characters, so indices 0-7 are enlarged and index 8 onward is the label.
		String centerText = amount + "\n营业总金额";
		SpannableString s = new SpannableString(centerText);
		s.setSpan(new RelativeSizeSpan(1.5f), 0, amount.length(), 0);
		s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_B6)), 0, amount.length(), 0);
		s.setSpan(new RelativeSizeSpan(1f), amount.length(), s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_Z)), amount.length(), s.length(), 0);
		return s;
	}
}
