/*
 * Shows a department usage breakdown: a total-amount header, a pie chart and one clickable
 * ShopDepartUseDetailDepartItem row per department. setShopDepartUseInfo first assigns colors to
 * the departments, then hands the same list to the chart and to the row builder, so chart slices
 * and rows use matching colors. The rows are rebuilt on each call. The header and all rows share
 * this view as their click listener, and onClick forwards each click to the ClickListener
 * registered through setClickListener.
 */
package com.peldadex.manager.ui.home.usedetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.chart.CustomPieChartView;

import java.util.List;

public class ShopDepartUseDetailView extends LinearLayout implements View.OnClickListener {
	
	private LinearLayout layout_shop_total_amount;
	private TextView tv_shop_amount;
	private CustomPieChartView layout_pie_chart;
	private LinearLayout layout_list;
	
	/**
	 * Stays null until setClickListener is called; while it is null, clicks on the header and rows
	 * do nothing.
	 */
	private ClickListener listener;
	
	/**
	 * Reports either a tap on a department row, with that row's record, or a tap on the
	 * total-amount header.
	 */
	public interface ClickListener {
		void onClickItem(DepartmentUse categoryCost);
		void onClickTotalAmount();
	}
	
	public ShopDepartUseDetailView(Context context) {
		this(context, null);
	}

	public ShopDepartUseDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShopDepartUseDetailView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_layout_shop_detail_category_purchase_amount_list, this);

		layout_shop_total_amount = (LinearLayout)findViewById(R.id.layout_shop_total_amount);
		// The header gets its click listener here, while rows get theirs in getItemView. Both land
		// in onClick.
		layout_shop_total_amount.setOnClickListener(this);
		tv_shop_amount = (TextView)findViewById(R.id.tv_shop_amount);
		layout_pie_chart = (CustomPieChartView)findViewById(R.id.layout_pie_chart);
		layout_list = (LinearLayout)findViewById(R.id.layout_list);
	}
	
	/**
	 * GONE hides the header and also removes its space from the vertical layout.
	 */
	public void setShowShopAmountTotal(boolean showShopAmountTotal){
		if(showShopAmountTotal){
			layout_shop_total_amount.setVisibility(VISIBLE);
		} else {
			layout_shop_total_amount.setVisibility(GONE);
		}
	}
	
	public void setShopDepartUseInfo(ShopUseDetailResponse.DepartUseDetailDailyData shopAmountInfo) {
		// If the data or its department list is null, the current chart, rows and total are left
		// unchanged.
		if (shopAmountInfo != null) {
			List<DepartmentUse> categoryList = shopAmountInfo.getDepartmentList();
			if (categoryList == null)
				return;
			
			// One color is requested per department and picked by list index. Only departments
			// with a non-empty amount get a color; the rest keep whatever colorId they already
			// had. For example, with three departments where the second has an empty amount,
			// colors.get(1) goes unused.
			List<Integer> colors = CommonUtils.getColors(categoryList.size());
			for (int j = 0; j < categoryList.size(); j++) {
				DepartmentUse category = categoryList.get(j);
				if(!TextUtils.isEmpty(category.getAmount())){
					category.setColorId(colors.get(j));
				}
			}
			// The colored list is written back so that the chart and row builders below read the
			// updated entries.
			shopAmountInfo.setDepartmentList(categoryList);
			
			setPieChartView(shopAmountInfo);
			setCategoryList(shopAmountInfo);
			
			tv_shop_amount.setText(StringUtils.getFormatStatisticAmountString(shopAmountInfo.getAmountTotal()));
		}
	}
	
	private void setPieChartView(ShopUseDetailResponse.DepartUseDetailDailyData dailyData) {
		layout_pie_chart.setPieChartData(dailyData.getDepartmentList(), dailyData.getAmountTotal());
	}

	private void setCategoryList(ShopUseDetailResponse.DepartUseDetailDailyData dailyData) {
		// Old rows are cleared first, so that repeated calls replace the list instead of stacking
		// new rows under the old ones.
		layout_list.removeAllViews();
		int size = dailyData.getDepartmentList().size();
		for (int i = 0; i < size; i++) {
			layout_list.addView(getItemView(dailyData.getDepartmentList().get(i)));
		}
	}

	/**
	 * Each row is given this view as its click listener, so its clicks reach the default branch of
	 * onClick.
	 */
	private ShopDepartUseDetailDepartItem getItemView(DepartmentUse categoryCost) {
		ShopDepartUseDetailDepartItem itemView = new ShopDepartUseDetailDepartItem(getContext());
		itemView.setCategoryInfo(categoryCost);
		itemView.setOnClickListener(this);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		// Only the header has this id. Every other view that reaches here is a row, because only
		// the header and the rows register this listener, so the cast in the default branch holds.
		switch (v.getId()) {
		case R.id.layout_shop_total_amount:
			if(listener != null){
				listener.onClickTotalAmount();
			}
			break;

		default:
			ShopDepartUseDetailDepartItem itemView = (ShopDepartUseDetailDepartItem)v;
			if(listener != null){
				listener.onClickItem(itemView.getCategoryCost());
			}
			break;
		}
	}
	
	public void setClickListener(ClickListener listener){
		this.listener = listener;
	}
}
