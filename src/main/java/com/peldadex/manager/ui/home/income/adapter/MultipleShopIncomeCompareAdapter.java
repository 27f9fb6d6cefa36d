/*
 * Lists monthly multi-shop income totals as collapsible sections. Each month is a section header
 * that shows its date, its total and an arrow. The month's shops are the section's rows and are
 * counted only while its listDate is in expendDate. Tapping a header maps the adapter position to
 * its section, toggles that listDate and reports the shop rows that appear or disappear right
 * after the header. For that reason getItemCountForSection must always agree with what was
 * reported. setDatas and addDatas replace or append months without resetting the expansion set.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareMonthInfo;
import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareShopInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多店营收统计对比列表数据适配器
 *
 */
public class MultipleShopIncomeCompareAdapter extends SectionedRecyclerViewAdapter<MultipleShopIncomeCompareAdapter.MonthItemViewHolder,
		MultipleShopIncomeCompareAdapter.ShopItemViewHolder, RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;

	// 数据源
	private List<IncomeMultipleShopCompareMonthInfo> dateList = new ArrayList<IncomeMultipleShopCompareMonthInfo>();

	// 保存需要展开的月份
	private Set<String> expendDate = new HashSet<String>();

	public MultipleShopIncomeCompareAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected int getSectionCount() {
		return dateList.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		IncomeMultipleShopCompareMonthInfo monthInfo = dateList.get(section);
		String listDate = monthInfo.getListDate();
		if (expendDate.contains(listDate)) { // 展开状态，则Item数量为该月份下的餐厅列表数
			List<IncomeMultipleShopCompareShopInfo> shopList = monthInfo.getShopList();
			// A null or empty shop list gives zero rows even when the month is marked as expanded.
			return CommonUtils.isEmpty(shopList) ? 0 : shopList.size();
		} else { // 收起状态，则Item数量为0
			return 0;
		}
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected MonthItemViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_multiple_shop_income_compare_adapter_month_item,
				parent, false);
		final MonthItemViewHolder itemViewHolder = new MonthItemViewHolder(view);
		itemViewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A holder that is being removed or has not been laid out has no adapter position,
				// so the tap is dropped rather than mapped to the wrong section.
				int adapterPosition = itemViewHolder.getAdapterPosition();
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				// Sections have no footer, so a header's adapter position is followed directly by
				// its shop rows; the toggle in onClickItem depends on this.
				int section = getSectionIndexFromPosition(adapterPosition);
				int itemPositionForSection = getSectionItemIndexFromPosition(adapterPosition);
				onClickItem(section, itemPositionForSection, adapterPosition);
			}
		});
		return itemViewHolder;
	}

	/**
	 * 点击日期列表项响应事件
	 */
	private void onClickItem(int section, int position, int adapterPosition) {
		IncomeMultipleShopCompareMonthInfo monthInfo = dateList.get(section);
		List<IncomeMultipleShopCompareShopInfo> shopList = monthInfo.getShopList();
		// Months without shops never enter expendDate, so tapping them changes nothing and their
		// arrow keeps pointing right.
		if (CommonUtils.isEmpty(shopList)) {
			return;
		}
		String listDate = monthInfo.getListDate();
		// The set is updated before the notify call so that the item count read during the change
		// already matches it. For example, a header at adapter position 3 with 4 shops inserts or
		// removes positions 4 to 7.
		if (expendDate.contains(listDate)) {
			// 展开状态则收起下属餐厅列表
			expendDate.remove(listDate);
			notifyItemRangeRemoved(adapterPosition + 1, shopList.size());
		} else {
			// 收起状态则展开下属餐厅列表
			expendDate.add(listDate);
			notifyItemRangeInserted(adapterPosition + 1, shopList.size());
		}
		// Rebinding the header swaps the arrow image to match the new expansion state.
		notifyItemChanged(adapterPosition);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ShopItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_multiple_shop_income_compare_adapter_shop_item, parent,
				false);
		return new ShopItemViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(MonthItemViewHolder holder, int section) {
		IncomeMultipleShopCompareMonthInfo monthInfo = dateList.get(section);
		String listDate = monthInfo.getListDate();
		holder.tv_date.setText(listDate + "");
		// The amount is formatted by getFormatStatisticAmountString and followed by the yuan unit;
		// the shop rows use the same formatting.
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(monthInfo.getAmount()) + "元");

		// A down arrow marks an expanded month and a right arrow a collapsed one.
		if (expendDate.contains(monthInfo.getListDate())) {
			holder.iv_arrow.setImageResource(R.mipmap.icon_black_arrow_down);
		} else {
			holder.iv_arrow.setImageResource(R.mipmap.icon_black_arrow_right);
		}
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

	}

	@Override
	protected void onBindItemViewHolder(ShopItemViewHolder holder, int section, int position) {
		IncomeMultipleShopCompareMonthInfo articleInfo = dateList.get(section);
		List<IncomeMultipleShopCompareShopInfo> shopList = articleInfo.getShopList();
		final IncomeMultipleShopCompareShopInfo shopInfo = shopList.get(position);

		holder.tv_shop_name.setText(shopInfo.getName() + "");
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(shopInfo.getAmount()) + "元");

		// The divider is hidden on the first shop of each month, so lines appear only between
		// shops.
		if (position == 0) {
			holder.view_line.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置数据、初始化刷新
	 */
	public void setDatas(List<IncomeMultipleShopCompareMonthInfo> stockInfoList) {
		// The list is cleared before the null check, so passing null leaves no months.
		dateList.clear();
		if (stockInfoList != null) {
			dateList.addAll(stockInfoList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void addDatas(List<IncomeMultipleShopCompareMonthInfo> stockInfoList) {
		// A null list is ignored and no refresh is requested.
		if (stockInfoList != null) {
			dateList.addAll(stockInfoList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's own list; changes made through it alter what is shown but do not
	 * notify the RecyclerView.
	 */
	public List<IncomeMultipleShopCompareMonthInfo> getDatas() {
		return dateList;
	}

	public int getDataCount() {
		return dateList.size();
	}

	/**
	 * Static holders refer to no adapter instance; header taps reach the adapter through the
	 * listener set in onCreateSectionHeaderViewHolder.
	 */
	public static class MonthItemViewHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout_content;
		private TextView tv_date, tv_amount;
		private ImageView iv_arrow;

		public MonthItemViewHolder(View itemView) {
			super(itemView);
			layout_content = (LinearLayout) itemView.findViewById(R.id.layout_content);
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
		}
	}

	public static class ShopItemViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_shop_name, tv_amount;
		private View view_line;

		public ShopItemViewHolder(View itemView) {
			super(itemView);
			tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			view_line = itemView.findViewById(R.id.view_line);
		}
	}

}
