/*
 * Base for detail lists that group orders by day. Each DailyDishesReduceInfo is one section, with
 * a header showing its date and amount, one row per DishesOrder in its order list, and a footer
 * that is always present and stays empty. Subclasses supply only the row view holder and its
 * binding, reading data and pageType directly. setData replaces the list, while addData appends to
 * it.
 */
package com.peldadex.manager.ui.home.dishesreduce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishesreduce.DailyDishesReduceInfo;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesOrder;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DishesReduceBaseAdapter<T extends RecyclerView.ViewHolder> extends SectionedRecyclerViewAdapter<DishesReduceBaseAdapter.SectionViewHolder, T, DishesReduceBaseAdapter.FooterViewHolder> {

	protected final LayoutInflater mInflater;
	protected int pageType;
	protected List<DailyDishesReduceInfo> data = new ArrayList<DailyDishesReduceInfo>();

	public DishesReduceBaseAdapter(Context context, int pageType) {
		mInflater = LayoutInflater.from(context);
		this.pageType = pageType;
	}

	/**
	 * A null argument just clears the list; the elements are copied into the adapter's own list,
	 * so later changes to the caller's list are not seen.
	 */
	public void setData(List<DailyDishesReduceInfo> data) {
		this.data.clear();
		if (data != null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void addData(List<DailyDishesReduceInfo> data) {
		// A null argument is ignored without a refresh, so appending nothing leaves the view
		// untouched.
		if (data != null) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	public int getDataCount() {
		return data.size();
	}

	@Override
	protected int getSectionCount() {
		return data.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		DailyDishesReduceInfo compareInfo = data.get(section);
		List<DishesOrder> dateList = compareInfo.getOrderList();
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return true;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_dishes_reduce_list_section, parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_dishes_reduce_list_footer, parent, false);
		return new FooterViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
		DailyDishesReduceInfo reduceInfo = data.get(section);
		holder.tv_date.setText("" + reduceInfo.getDate());
		// The amount is followed by the money-unit string; for example, 12.5 shows as 12.5 with
		// that unit after it.
		holder.tv_amount.setText(reduceInfo.getAmount() + ResourceUtils.getString(R.string.general_money_unit));
	}

	@Override
	protected void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {

	}

	public static class SectionViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_date, tv_amount;

		public SectionViewHolder(View itemView) {
			super(itemView);
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
		}

	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View itemView) {
			super(itemView);
		}

	}
}
