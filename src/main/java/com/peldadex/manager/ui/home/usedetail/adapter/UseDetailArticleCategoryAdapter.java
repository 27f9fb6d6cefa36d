/*
 * Shows article usage history grouped by date in a RecyclerView built on
 * SectionedRecyclerViewAdapter. Each UseDetailArticleSectionInfo becomes one header with date and
 * formatted total, followed by one row per entry in its article list, and sections have no
 * footers. setData replaces sectionList and refreshes the view, and destory clears and nulls the
 * adapter's state. Item rows switch between a lone name view and a name-plus-specification pair,
 * depending on whether the article has a specification.
 */
package com.peldadex.manager.ui.home.usedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.storage.db.entity.UseDetailArticleEntity;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品使用详情-使用单品历史列表-某个日期-章节Adapter
 */
public class UseDetailArticleCategoryAdapter extends SectionedRecyclerViewAdapter<UseDetailArticleCategoryAdapter.SectionViewHolder,
		UseDetailArticleCategoryAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

	private LayoutInflater mInflater;
	/**
	 * Holds the sections in display order. After destory() it is null, so the adapter must not be
	 * bound or given data again.
	 */
	public List<UseDetailArticleSectionInfo> sectionList = new ArrayList<UseDetailArticleSectionInfo>();

	public UseDetailArticleCategoryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<UseDetailArticleSectionInfo> datas) {
		// Null or empty input just clears the list; in every case the view is refreshed
		// afterwards.
		if (datas == null || datas.size() == 0) {
			sectionList.clear();
		} else {
			sectionList.clear();
			sectionList.addAll(datas);
		}

		notifyDataSetChanged();
	}

	@Override
	protected int getSectionCount() {
		return sectionList.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// Each section's row count is the size of its article list, so every section must carry a
		// non-null list.
		return sectionList.get(section).getArticleList().size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		// Footers are disabled, which pairs with the footer factory returning null and the footer
		// binder doing nothing.
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_use_detail_article_list_section, parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_use_detail_article_list_article_item, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
		UseDetailArticleSectionInfo sectionInfo = sectionList.get(section);

		holder.tv_date.setText(sectionInfo.getDate());
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(sectionInfo.getAmount()));
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
		// position is the index inside the section, not across the list; for example, section 1
		// with position 0 is the first article of the second date.
		UseDetailArticleEntity info = sectionList.get(section).getArticleList().get(position);

		String specification = info.getSpecification();

		if (TextUtils.isEmpty(specification)) {
			// INVISIBLE rather than GONE keeps the specification block's space, so rows with and
			// without a specification keep the same layout.
			holder.ll_article_spec.setVisibility(View.INVISIBLE);//空占位

			holder.tv_article_name_temp.setVisibility(View.VISIBLE);
			holder.tv_article_name_temp.setText(info.getName());
		} else {
			holder.ll_article_spec.setVisibility(View.VISIBLE);
			// The lone name view is hidden with INVISIBLE so a recycled row shows only the
			// name-plus-specification pair.
			holder.tv_article_name_temp.setVisibility(View.INVISIBLE);
			holder.tv_article_name.setText(info.getName());
			holder.tv_specification.setText(specification);
		}
		// The count is formatted and the unit name appended directly, with no space.
		holder.tv_count.setText(StringUtils.getFormatStatisticCountString(info.getCount()) + info.getUnitName());
		holder.tv_amount.setText(StringUtils.getFormatStatisticAmountString(info.getAmount()));
		holder.tv_price.setText("" + StringUtils.getFormatStatisticAmountString(info.getPrice()));
	}

	/**
	 * 数组置空
	 */
	public void destory() {
		// Clears the list before dropping the reference and the inflater, so nothing can be bound
		// after this call.
		sectionList.clear();
		sectionList = null;
		mInflater = null;
	}

	/**
	 * 组内布局
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		//占位布局
		private TextView tv_article_name_temp;
		//单品信息
		private LinearLayout ll_article_spec;
		private TextView tv_article_name;
		private TextView tv_specification;

		private TextView tv_count;
		private TextView tv_price;
		private TextView tv_amount;

		/**
		 * Looks up every child view once per holder, so binding only sets text and visibility.
		 */
		public ItemViewHolder(View itemView) {
			super(itemView);
			ll_article_spec = (LinearLayout) itemView.findViewById(R.id.ll_article_spec);

			tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
			tv_article_name_temp = (TextView) itemView.findViewById(R.id.tv_article_name_temp);

			tv_specification = (TextView) itemView.findViewById(R.id.tv_specification);

			tv_count = (TextView) itemView.findViewById(R.id.tv_count);

			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
		}
	}

	/**
	 * 组布局
	 */
	public class SectionViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_date;
		private TextView tv_amount;

		public SectionViewHolder(View itemView) {
			super(itemView);

			// Header rows show the day's date and its formatted total amount.
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
		}
	}
}
