/*
 * Shows filter options grouped into sections and tracks which options are chosen. sectionSelect
 * maps a section id to the set of chosen item ids. Tapping an item toggles it through onClickItem,
 * which follows each section's single or multiple choice mode, and binding paints chosen items
 * differently. Selections go in through setSelectFilter and come out through getSelectFilter. Both
 * copy the map and its sets, so the adapter and its callers never share mutable sets.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterItem;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterSection;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StockViewFilterAdapter
		extends
		SectionedRecyclerViewAdapter<StockViewFilterAdapter.SectionViewHolder, StockViewFilterAdapter.ItemViewHolder, RecyclerView.ViewHolder> {
	private final LayoutInflater mInflater;
	private List<StockViewFilterSection> datas = new ArrayList<>();
	private Map<String, HashSet<String>> sectionSelect = new HashMap<>();

	public StockViewFilterAdapter(Context context, List<StockViewFilterSection> list) {
		mInflater = LayoutInflater.from(context);
		if (list != null) {
			// The constructor adopts the caller's list object itself, and setDatas later clears
			// and refills that same object.
			datas = list;
		}
	}

	public void setSelectFilter(Map<String, HashSet<String>> sectionSelect) {
		this.sectionSelect.clear();
		this.sectionSelect.putAll(getNewMap(sectionSelect));
		notifyDataSetChanged();
	}

	public Map<String, HashSet<String>> getSelectFilter() {
		return getNewMap(sectionSelect);
	}

	/**
	 * Copies one level deep: a new map with a new HashSet for each key, dropping keys whose set is
	 * null. The id strings inside are shared.
	 */
	private Map<String, HashSet<String>> getNewMap(Map<String, HashSet<String>> sectionSelect) {
		Map<String, HashSet<String>> map = new HashMap<>();
		Set<String> keySet = sectionSelect.keySet();
		for (String key : keySet) {
			HashSet<String> list = sectionSelect.get(key);
			if (list != null) {
				HashSet<String> newList = new HashSet<>(list);
				map.put(key, newList);
			}
		}

		return map;
	}

	public void setDatas(List<StockViewFilterSection> list) {
		if (list != null) {
			// The copy is taken before clearing because list may be the very object held in datas.
			// Clearing first would empty the source and leave no sections.
			List<StockViewFilterSection> copy = new ArrayList<>(list);
			datas.clear();
			datas.addAll(copy);
		} else {
			datas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	protected int getSectionCount() {
		return datas.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// Every section must carry a non-null filter list.
		return datas.get(section).getFilterList().size();

	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		final View view = mInflater.inflate(R.layout.view_item_stock_view_filter_section, parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		final View view = mInflater.inflate(R.layout.view_item_stock_view_filter_adapter, parent, false);
		final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
		itemViewHolder.tv_filter_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NO_POSITION means the row is gone or not yet laid out, so the click is ignored.
				int adapterPosition = itemViewHolder.getAdapterPosition();
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				onClickItem(getSectionIndexFromPosition(adapterPosition), getSectionItemIndexFromPosition(adapterPosition));
			}
		});
		return itemViewHolder;
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
		StockViewFilterSection stockViewFilterSection = datas.get(section);
		String sectionId = stockViewFilterSection.getId();
		StockViewFilterItem stockViewFilterItem = stockViewFilterSection.getFilterList().get(position);
		String itemId = stockViewFilterItem.getId();
		holder.tv_filter_name.setText(stockViewFilterItem.getName());

		// A section with no entry in the map shows all its items unselected, the same as an entry
		// that lacks this item id.
		HashSet<String> selectSet = sectionSelect.get(sectionId);
		if (selectSet != null) {
			if (selectSet.contains(itemId)) {
				holder.tv_filter_name.setBackgroundResource(R.mipmap.article_manager_add_article_selected_category_bg);
				holder.tv_filter_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			} else {
				holder.tv_filter_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg);
				holder.tv_filter_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
			}
		} else {
			holder.tv_filter_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg);
			holder.tv_filter_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
		}
	}

	@Override
	protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
		StockViewFilterSection stockViewFilterSection = datas.get(section);
		holder.tv_section_name.setText(stockViewFilterSection.getName());
	}

	/**
	 * Tapping a chosen item always unselects it, so even a single-choice section can end with
	 * nothing chosen. In single-choice mode a new pick replaces the old one: with {a} chosen,
	 * tapping b gives {b}, and tapping b again gives {}. Multiple-choice sections just add or
	 * remove the tapped id.
	 */
	public void onClickItem(int section, int position) {
		StockViewFilterSection stockViewFilterSection = datas.get(section);
		StockViewFilterItem stockViewFilterItem = stockViewFilterSection.getFilterList().get(position);

		String sectionId = stockViewFilterSection.getId();
		String itemId = stockViewFilterItem.getId();
		HashSet<String> selectSet = sectionSelect.get(sectionId);
		if (selectSet == null) {
			selectSet = new HashSet<>();
		}
		boolean multiple = stockViewFilterSection.isMultiple();
		if (selectSet.contains(itemId)) {
			selectSet.remove(itemId);
		} else {
			if (!multiple) {
				selectSet.clear();
			}
			selectSet.add(itemId);
		}
		// Stores the set back; this is needed when it was newly created above.
		sectionSelect.put(sectionId, selectSet);

		// Refreshes every row because a single-choice pick can also unselect another item in the
		// section.
		notifyDataSetChanged();
	}

	public class SectionViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_section_name;

		public SectionViewHolder(View itemView) {
			super(itemView);
			tv_section_name = (TextView) itemView.findViewById(R.id.tv_section_name);
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_filter_name;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tv_filter_name = (TextView) itemView.findViewById(R.id.tv_filter_name);
		}
	}
}
