/*
 * Compound layout that fills an income summary from an IncomeInfo. init inflates the layout once
 * and caches its child views. setData(info) writes the totals, guest count, average and remark,
 * and passes the income-type list to an adapter bound to the embedded list. setData(info,
 * dayCount) does the same and also shows a daily-average row computed from the actual-income
 * total.
 */
package com.peldadex.manager.ui.home.income.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.bean.statistic.income.IncomeInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.math.BigDecimal;

//进账情况主view
public class IncomeInfoView extends LinearLayout {

	private TextView tv_income_total;//营业总收入
	private TextView tv_less_income_total;//营业总减免
	private TextView tv_actual_income_total;//营业实收

	private TableRow tr_daily_average;//日均营业实收
	private TextView tv_daily_average_income;//日均营业实收
	private View view_daily_average;

	private TextView tv_person; //综合来客量
	private TextView tv_average; //平均消费金额

	private ListView lv_comments; //点评人 点评内容

	private LinearLayout ll_income_list_header; //进账类目
	private ListView lv_income_list;
	private IncomeTypeAdapter mIncomeTypeAdapter;

	private TableRow tr_remark; //备注
	private TextView tv_ramark; //备注内容
	private View view_remark_line; //备注下划线

	private CommentAdapter mCommentAdapter;

	/**
	 * Decides whether setRemark shows the remark row and its underline or hides both; starts true.
	 */
	private boolean showRemark = true; //是否需要显示备注信息
	/**
	 * Last IncomeInfo given to setData; setRemark reads the remark from it, so it must be assigned
	 * before setRemark runs.
	 */
	private IncomeInfo mInfo;

	public IncomeInfoView(Context context) {
		this(context, null);
	}

	public IncomeInfoView(Context context,
						  AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeInfoView(Context context, AttributeSet attrs,
						  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Inflates the layout into this view itself and looks up each child once; the income-type
	 * adapter is attached here, so later setData calls only replace its data.
	 */
	private void init(Context context){
		inflate(context, R.layout.layout_income_info, this);

		tv_income_total = (TextView) findViewById(R.id.tv_income_total);
		tv_less_income_total = (TextView) findViewById(R.id.tv_less_income_total);
		tv_actual_income_total = (TextView) findViewById(R.id.tv_actual_income_total);

		tr_daily_average = (TableRow) findViewById(R.id.tr_daily_average);
		tv_daily_average_income = (TextView) findViewById(R.id.tv_daily_average_income);
		view_daily_average = findViewById(R.id.view_daily_average);

		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_average = (TextView) findViewById(R.id.tv_average);

		lv_comments = (ListView) findViewById(R.id.lv_comments);

		ll_income_list_header = (LinearLayout) findViewById(R.id.ll_income_list_header);
		lv_income_list = (ListView) findViewById(R.id.lv_income_list);

		tr_remark = (TableRow) findViewById(R.id.tr_remark);
		tv_ramark = (TextView) findViewById(R.id.tv_remark);
		view_remark_line = findViewById(R.id.view_remark_line);

		mIncomeTypeAdapter = new IncomeTypeAdapter(context);
		lv_income_list.setAdapter(mIncomeTypeAdapter);
	}

	/**
	 * Shows the summary through setData(info), then makes the daily-average row and its divider
	 * visible. The average is actual income divided by dayCount, rounded half-up to two decimals:
	 * a total of 1000 over 3 days gives 333.33. If info is null or dayCount is zero or less, the
	 * row is still shown but its text keeps its earlier value.
	 */
	public void setData(IncomeInfo info, int dayCount){
		DebugLog.d("dayCount:"+dayCount);
		setData(info);
		tr_daily_average.setVisibility(VISIBLE);
		view_daily_average.setVisibility(VISIBLE);
		// The dayCount > 0 check keeps BigDecimal.divide from throwing ArithmeticException on a
		// zero divisor.
		if(info != null && dayCount > 0){
			// The total arrives as a string and is turned into a BigDecimal so the division uses
			// decimal arithmetic.
			BigDecimal actualIncome = StringUtils.strToBigDecimal(info.getActualIncomeTotal());
			BigDecimal result = actualIncome.divide(new BigDecimal(dayCount), 2, BigDecimal.ROUND_HALF_UP);
			tv_daily_average_income.setText(StringUtils.getPrettyNumber(result.toString()));
		}
	}

	/**
	 * A null info is ignored and the previous values stay on screen. Otherwise each string field
	 * goes into its TextView, the remark row is refreshed and the adapter's income-type rows are
	 * replaced.
	 */
	public void setData(IncomeInfo info){
		if(info != null){
			mInfo = info;
			tv_income_total.setText(mInfo.getIncomeTotal());
			tv_less_income_total.setText(mInfo.getLessIncomeTotal());
			tv_actual_income_total.setText(mInfo.getActualIncomeTotal());
			tv_person.setText(mInfo.getPerson());
			tv_average.setText(mInfo.getAverage());
			// Runs only after mInfo is assigned, because setRemark reads the remark from mInfo.
			setRemark();
			mIncomeTypeAdapter.setDatas(mInfo.getIncomeList());
		}
	}

	/**
	 * When showRemark is true, shows the row and underline and writes the remark, falling back to
	 * "无" when the remark is null or empty, since TextUtils.isEmpty covers both. Otherwise both
	 * are set to GONE so they take no space.
	 */
	private void setRemark(){
		if(showRemark == true){
			tr_remark.setVisibility(View.VISIBLE);
			view_remark_line.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(mInfo.getRemarks())){
				tv_ramark.setText("无");
			}else {
				tv_ramark.setText(mInfo.getRemarks());
			}
		}else{
				tr_remark.setVisibility(View.GONE);
				view_remark_line.setVisibility(View.GONE);
		}
	}

	// 进入该页面，第一列点评item
	public class CommentAdapter extends CpxAdapterViewAdapter<IncomeInfo.IncomeComment>{

		public CommentAdapter(Context context) {
			this(context, R.layout.view_item_income_info_reason);
		}

		public CommentAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		/**
		 * Writes the comment's name and content into the item's two text views.
		 */
		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
				IncomeInfo.IncomeComment model) {
			viewHolderHelper.setText(R.id.tv_comment_name, model.getName());
			viewHolderHelper.setText(R.id.tv_comment_content, model.getContent());
		}
	}

	// 本次进账表单item
	public class IncomeTypeAdapter extends CpxAdapterViewAdapter<IncomeType> {

		public IncomeTypeAdapter(Context context) {
			this(context, R.layout.view_item_income_info_type);
		}

		public IncomeTypeAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		/**
		 * Fills one income-type row with name, actual amount, percentage and reduction, then
		 * applies the ViewUtils odd/even background helper with the row position.
		 */
		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
				IncomeType model) {
			viewHolderHelper.setText(R.id.tv_name, model.getName());
			viewHolderHelper.setText(R.id.tv_actual_amount, model.getActualIncome()); //进账实收
			viewHolderHelper.setText(R.id.tv_percent, model.getPercent()); //进账占比
			viewHolderHelper.setText(R.id.tv_less_amount, model.getLessIncome()); //进账减免
			ViewUtils.setItemViewOddEvenBgV1(viewHolderHelper.getConvertView(), position);
		}
	}

}
