/*
 * Sectioned RecyclerView adapter for a filter panel, where each section is a header followed by
 * tappable filter item chips. The selection lives in sectionSelect, which maps a section id to the
 * set of selected item ids. initDefaultSelect seeds it from each item's isSelect flag, and
 * onClickItem toggles ids with single or multiple choice per section. The constructor and setDatas
 * post an EventFilter on the default EventBus carrying the default selection. setSelectFilter and
 * getSelectFilter exchange copied maps.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.filter.FilterItemInterface;
import com.peldadex.manager.bean.statistic.filter.FilterSectionInterface;
import com.peldadex.manager.external.eventbus.stockview.EventFilter;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GerenalFilterAdapter extends SectionedRecyclerViewAdapter<GerenalFilterAdapter.SectionViewHolder, GerenalFilterAdapter.ItemViewHolder, RecyclerView.ViewHolder> {
	private final LayoutInflater mInflater;
	private List<FilterSectionInterface<? extends FilterItemInterface>> datas;
	/**
	 * Keys are section ids; a missing key or an empty set means nothing is selected in that
	 * section.
	 */
	private Map<String, HashSet<String>> sectionSelect; // 区域和条目的选择缓存

	public GerenalFilterAdapter(Context context, List<FilterSectionInterface<? extends FilterItemInterface>> datas) {
		this.datas = new ArrayList<>();
		this.sectionSelect = new HashMap<>();
		mInflater = LayoutInflater.from(context);
		// With null datas the list stays empty, no default selection is computed and no event is
		// posted.
		if (datas != null) {
			this.datas = datas;
			initDefaultSelect();
			EventBus.getDefault().post(new EventFilter(sectionSelect, true));
		}
	}

	/**
	 * Rebuilds the selection from the items' own isSelect flags and discards user taps; sections
	 * with no flagged items get no key. On an empty list it returns before clearing, so the
	 * existing map is left as it was.
	 */
	private void initDefaultSelect() {
		if (datas == null || datas.size() == 0)
			return;
		sectionSelect.clear();
		for (FilterSectionInterface<? extends FilterItemInterface> stockViewFilterSection : datas) {
			String sectionId = stockViewFilterSection.getId();
			// Unchecked cast so that the wildcard-typed list can be iterated as the item
			// interface.
			List<FilterItemInterface> viewFilterItems = (List<FilterItemInterface>) stockViewFilterSection.getFilterList();
			if (!CommonUtils.isEmpty(viewFilterItems)) {
				for (FilterItemInterface viewFilterItem : viewFilterItems) {
					if (viewFilterItem.isSelect()) {
						HashSet<String> selectSet = sectionSelect.get(sectionId);
						if (selectSet == null) {
							selectSet = new HashSet<>();
						}
						// For example, if section a has items x and z flagged as selected, the map
						// ends as {a: {x, z}}.
						selectSet.add(viewFilterItem.getId());
						sectionSelect.put(sectionId, selectSet);
					}
				}
			}
		}
	}

	/** 重置筛选条件为默认的筛选条件 */
	public void resetFilter() {
		initDefaultSelect();
		notifyDataSetChanged();
	}

	/** 设置筛选过滤条件 */
	public void setSelectFilter(Map<String, HashSet<String>> sectionSelect) {
		// Replaces the current selection with a copy of the caller's map; a null map falls back to
		// the defaults from the items' flags.
		if (sectionSelect != null) {
			this.sectionSelect.clear();
			this.sectionSelect.putAll(getNewMap(sectionSelect));
		} else {
			initDefaultSelect();
		}
		notifyDataSetChanged();
	}

	/** 获取选择的筛选条件 */
	public Map<String, HashSet<String>> getSelectFilter() {
		return getNewMap(sectionSelect);
	}

	/**
	 * Copies the map one level deep, so each set is new and later taps here don't change the
	 * caller's sets, or the reverse. Null sets are dropped.
	 */
	private Map<String, HashSet<String>> getNewMap(Map<String, HashSet<String>> map) {
		Map<String, HashSet<String>> newMap = new HashMap<>();
		Set<String> keySet = map.keySet();
		for (String key : keySet) {
			HashSet<String> set = map.get(key);
			if (set != null) {
				newMap.put(key, new HashSet<>(set));
			}
		}
		return newMap;
	}

	/**
	 * Clears and refills the held list in place, then recomputes the defaults and posts them
	 * before redrawing.
	 */
	public void setDatas(List<? extends FilterSectionInterface<? extends FilterItemInterface>> list) {
		this.datas.clear();
		if (list != null) {
			this.datas.addAll(list);
		}
		// The map is cleared here because initDefaultSelect skips clearing when the new list is
		// empty, which would otherwise keep selections from the old sections.
		sectionSelect.clear();
		initDefaultSelect();
		EventBus.getDefault().post(new EventFilter(sectionSelect, true));
		notifyDataSetChanged();
	}

	@Override
	protected int getSectionCount() {
		return datas.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// A section whose filter list is null shows only its header.
		List<? extends FilterItemInterface> list = datas.get(section).getFilterList();
		return list == null ? 0 : list.size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_statistic_general_filter_section, parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		// This pairs with hasFooterInSection, which returns false for every section.
		return null;
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_statistic_general_filter_adapter, parent, false);

		final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
		// The listener is set once per holder and looks up the position at click time, so it stays
		// correct after the holder is rebound to another item.
		itemViewHolder.tv_filter_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int adapterPosition = itemViewHolder.getAdapterPosition();
				// NO_POSITION comes up while a holder is being removed or the data has changed but
				// not yet been laid out; the tap is ignored in that case.
				if (adapterPosition == RecyclerView.NO_POSITION) {
					return;
				}
				// The flat adapter position is split into a section index and an index within that
				// section before the toggle.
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

		FilterSectionInterface<? extends FilterItemInterface> stockViewFilterSection = datas.get(section);
		String sectionId = stockViewFilterSection.getId();

		FilterItemInterface stockViewFilterItem = (FilterItemInterface) stockViewFilterSection.getFilterList().get(position);
		String itemId = stockViewFilterItem.getId();

		holder.tv_filter_name.setText(stockViewFilterItem.getName());

		HashSet<String> selectSet = sectionSelect.get(sectionId);

		// Both the missing-set case and the not-contained case draw the unselected style.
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
		FilterSectionInterface<? extends FilterItemInterface> stockViewFilterSection = datas.get(section);
		holder.tv_section_name.setText(stockViewFilterSection.getName());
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

	/**
	 * Toggles one item, so tapping a selected item removes it and a section may end with nothing
	 * selected. Tapping an unselected item in a single-choice section clears the others first:
	 * with {b} selected, tapping c gives {c}, while a multiple-choice section gives {b, c}. The
	 * whole list is redrawn because other chips in the section may change.
	 */
	public void onClickItem(int section, int position) {
		FilterSectionInterface<? extends FilterItemInterface> stockViewFilterSection = datas.get(section);
		FilterItemInterface stockViewFilterItem = (FilterItemInterface) stockViewFilterSection.getFilterList().get(position);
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
		// This put is needed when the set was just created; for an existing set it stores the same
		// object again.
		sectionSelect.put(sectionId, selectSet);
		notifyDataSetChanged();

	}

}
