/*
 * Base for a sectioned grid where the user picks articles: each SectionArticleInfo becomes a
 * header row followed by its articles, with no footers. The adapter keeps its own copy of the
 * section list and reads from it the section and item counts the base class needs. Subclasses
 * decide selection through three hooks. canSelect and isSelected choose each cell's look when it
 * is bound, and onClickItem(T) receives taps, after which only the tapped cell is rebound.
 */
package com.peldadex.manager.ui.mylaunch.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ISectionArticleInfo;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSectionSelectArticleGridRecycleViewAdapter<T extends ISectionArticleInfo>
		extends
		SectionedRecyclerViewAdapter<BaseSectionSelectArticleGridRecycleViewAdapter.ArticleSectionViewHolder, BaseSectionSelectArticleGridRecycleViewAdapter.ArticleItemViewHolder, RecyclerView.ViewHolder> {

	/**
	 * Owned list filled by setDatas; each section is indexed by its place in this list.
	 */
	private List<SectionArticleInfo<T>> datas;
	private LayoutInflater mInflater;

	public BaseSectionSelectArticleGridRecycleViewAdapter(Context context) {
		super();
		datas = new ArrayList<SectionArticleInfo<T>>();
		mInflater = LayoutInflater.from(context);
	}

	public void setDatas(List<SectionArticleInfo<T>> datas) {
		// Clears and copies rather than keeping the caller's list, so later changes to that list
		// do not reach the adapter; null leaves it empty.
		this.datas.clear();
		if (datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy; changes made through it show up only after the caller
	 * notifies the adapter.
	 */
	public List<SectionArticleInfo<T>> getDatas() {
		return datas;
	}

	@Override
	protected int getSectionCount() {
		return datas.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		return datas.get(section).getArticleList().size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected ArticleSectionViewHolder onCreateSectionHeaderViewHolder(
			ViewGroup parent, int viewType) {
		View view = mInflater.inflate(
				R.layout.view_item_base_section_grid_article_item_section,
				parent, false);
		ArticleSectionViewHolder sectionViewHolder = new ArticleSectionViewHolder(
				view);
		return sectionViewHolder;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(
			ViewGroup parent, int viewType) {
		// No section reports a footer, so no footer holder is built here.
		return null;
	}

	@Override
	protected ArticleItemViewHolder onCreateItemViewHolder(ViewGroup parent,
			int viewType) {
		View view = mInflater.inflate(
				R.layout.view_item_base_section_grid_article_list_item, parent,
				false);
		final ArticleItemViewHolder itemViewHolder = new ArticleItemViewHolder(
				view);
		// The listener is attached once per holder and reads the holder's current adapter position
		// at click time, so it stays correct after recycling.
		itemViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = itemViewHolder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				// The base class maps the flat position, which counts header rows, to a section
				// and an index within it; with two articles in section 0, flat position 4 is
				// section 1, index 0.
				int section = getSectionIndexFromPosition(position);
				int index = getSectionItemIndexFromPosition(position);
				onClickItem(section, index, position);
			}
		});
		return itemViewHolder;
	}

	private void onClickItem(int section, int index, int position) {
		// The tap is passed on whether or not canSelect holds for the article, so a subclass must
		// check that itself if unselectable items are to be ignored.
		T t = datas.get(section).getArticleList().get(index);
		onClickItem(t);
		// Rebinds only this cell so its new isSelected state is drawn; other cells whose state the
		// subclass changes keep their look until they are rebound.
		notifyItemChanged(position);
	}

	/**
	 * 设置操作
	 * 
	 * @param t
	 */
	public abstract void onClickItem(T t);

	/**
	 * 所属的选中
	 * 
	 * @param t
	 */
	public abstract boolean isSelected(T t);

	/**
	 * 是否可以选择
	 * 
	 * @param t
	 * @return
	 */
	public abstract boolean canSelect(T t);

	@Override
	protected void onBindSectionHeaderViewHolder(
			ArticleSectionViewHolder holder, int section) {
		SectionArticleInfo<T> sectionArticleInfo = datas.get(section);
		holder.tv_section_name.setText(sectionArticleInfo.getSectionName());
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder,
			int section) {

	}

	@Override
	protected void onBindItemViewHolder(ArticleItemViewHolder holder,
			int section, int position) {
		T t = datas.get(section).getArticleList().get(position);
		holder.tv_article_name.setText(t.getName());
		String specification = t.getSpecification();
		// Visibility is set in both branches because a recycled holder may still carry GONE or
		// VISIBLE from an earlier article.
		if (TextUtils.isEmpty(specification)) {
			holder.tv_article_specification.setVisibility(View.GONE);
		} else {
			holder.tv_article_specification.setVisibility(View.VISIBLE);
			holder.tv_article_specification.setText(specification);
		}
		// There are three looks: an unselectable article gets the disabled background, a selected
		// one gets the selected background with cpx_B3 text, and an unselected one gets the
		// unselected background.
		if (canSelect(t)) {
			if (isSelected(t)) {
				holder.ll_content
						.setBackgroundResource(R.drawable.selector_grid_select_article_selected_bg);
				holder.tv_article_name.setTextColor(ResourceUtils
						.getColor(R.color.cpx_B3));
				holder.tv_article_specification.setTextColor(ResourceUtils
						.getColor(R.color.cpx_B3));
			} else {
				holder.ll_content
						.setBackgroundResource(R.drawable.selector_grid_select_article_unselected_bg);
				holder.tv_article_name.setTextColor(ResourceUtils
						.getColor(R.color.cpx_Z));
				holder.tv_article_specification.setTextColor(ResourceUtils
						.getColor(R.color.cpx_999));
			}
		} else {
			holder.ll_content
					.setBackgroundResource(R.drawable.shape_grid_can_not_select_article_bg);
			holder.tv_article_name.setTextColor(ResourceUtils
					.getColor(R.color.cpx_D4));
			holder.tv_article_specification.setTextColor(ResourceUtils
					.getColor(R.color.cpx_999));
		}
	}

	public static class ArticleItemViewHolder extends
			RecyclerView.ViewHolder {

		// 外围容器
		private LinearLayout ll_content;
		// 内容
		private TextView tv_article_name,tv_article_specification;

		public ArticleItemViewHolder(View itemView) {
			super(itemView);
			ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
			tv_article_name = (TextView) itemView
					.findViewById(R.id.tv_article_name);
			tv_article_specification = (TextView) itemView.findViewById(R.id.tv_article_specification);
		}

	}

	public static class ArticleSectionViewHolder extends
			RecyclerView.ViewHolder {
		private TextView tv_section_name;

		public ArticleSectionViewHolder(View itemView) {
			super(itemView);
			tv_section_name = (TextView) itemView
					.findViewById(R.id.tv_section_name);
		}

	}

}
