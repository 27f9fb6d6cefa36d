/*
 * Vertical panel showing how many members fall into the high, middle and low consumption-frequency
 * groups. initView inflates the layout into this LinearLayout and binds the three count views.
 * setMemberConsumptionFrequencySituation writes each count with a person suffix, or clears that
 * view when the count is empty. It also holds a helper that builds a two-line styled text from an
 * amount and a fixed label.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyTotalModel;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 消费频率总览界面
 */
public class MemberConsumptionFrequencyLayout extends LinearLayout {

	private TextView tv_height;
	private TextView tv_middle;
	private TextView tv_low;

	public MemberConsumptionFrequencyLayout(Context context) {
		this(context, null);
	}

	public MemberConsumptionFrequencyLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so the inflation and view binding in initView run
	 * once per instance.
	 */
	public MemberConsumptionFrequencyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundResource(R.color.cpx_W1);
		// Vertical orientation is set before inflating, so the inflated children stack top to
		// bottom.
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_layout_member_analyse_consumption_frequency, this);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_middle = (TextView) findViewById(R.id.tv_middle);
		tv_low = (TextView) findViewById(R.id.tv_low);
	}

	/**
	 * 设置消费频率总览数据
	 * 
	 * @param memberConsumptionFrequency
	 */
	public void setMemberConsumptionFrequencySituation(ShopMemberConsumptionFrequencyTotalModel memberConsumptionFrequency) {
		// A null model leaves all three views showing their previous text.
		if(memberConsumptionFrequency != null){
			String hightCount = memberConsumptionFrequency.getHeightFrequencyCount();
			// TextUtils.isEmpty is true for both null and "", so a missing count clears the view
			// instead of showing the suffix alone.
			if(TextUtils.isEmpty(hightCount)){
				tv_height.setText("");
			}else{
				tv_height.setText(hightCount + "人");
			}
			// The middle and low counts follow the same empty-check and suffix pattern as the high
			// count.
			String middleCount = memberConsumptionFrequency.getMiddleFrequencyCount();
			if(TextUtils.isEmpty(middleCount)){
				tv_middle.setText("");
			}else{
				tv_middle.setText(middleCount + "人");
			}
			String lowCount = memberConsumptionFrequency.getLowFrequencyCount();
			if(TextUtils.isEmpty(lowCount)){
				tv_low.setText("");
			}else {
				tv_low.setText(lowCount + "人");
			}
		}
	}

	/**
	 * 设置饼状图中间区域的文字
	 * 
	 * @param amount
	 * @return
	 */
	private SpannableString getPieChartCenterText(String amount) {
		// Builds the amount on the first line and a fixed label on the second. The first
		// amount.length() characters get 1.5x size and the B6 colour; from the newline onward the
		// text keeps normal size in the Z colour.
		String centerText = amount + "\n营业总金额";
		SpannableString s = new SpannableString(centerText);
		s.setSpan(new RelativeSizeSpan(1.5f), 0, amount.length(), 0);
		s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_B6)), 0, amount.length(), 0);
		s.setSpan(new RelativeSizeSpan(1f), amount.length(), s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cpx_Z)), amount.length(), s.length(), 0);
		return s;
	}

}
