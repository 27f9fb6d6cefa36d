/*
 * Feeds a sectioned RecyclerView in which each ArticleDuringCompareInfo in data becomes one
 * section header. Its month rows (ArticleMonthInfo) become that section's items only while the
 * info is expanded. setData replaces the list and addData appends to it, and both then refresh the
 * whole list. Tapping a header flips that info's expand flag and refreshes, so
 * getItemCountForSection picks up the new row count. No section has a footer. The empty-period
 * message shown in headers is chosen once, in the constructor, from the filter id.
 */
package com.peldadex.manager.ui.home.articlecomopare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleDuringCompareInfo;
import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleMonthInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.adapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 各门店商品时段同比统计 统计结果详情的适配器
 */
public class ArticleDuringCompareArticleListAdapter extends
		SectionedRecyclerViewAdapter<ArticleDuringCompareArticleListAdapter.SectionViewHolder, ArticleDuringCompareArticleListAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;
	/**
	 * The adapter owns this list. setData and addData copy element references into it, so later
	 * adding or removing on the caller's list does not change what is shown.
	 */
	private List<ArticleDuringCompareInfo> data = new ArrayList<ArticleDuringCompareInfo>();
	// 没有数据时的提示语句
	private String emptyTips = ResourceUtils.getString(R.string.article_during_compare_list_filter_during_no_data_three_month);

	/**
	 * filterId 1, 2 and 3 select the three, six and twelve month messages. Any other value falls
	 * back to the three month message, the same as the field's initial value. The Context is used
	 * only to get the inflater.
	 */
	public ArticleDuringCompareArticleListAdapter(Context context, int filterId) {
		mInflater = LayoutInflater.from(context);
		switch (filterId) {
		case 1:
			emptyTips = ResourceUtils.getString(R.string.article_during_compare_list_filter_during_no_data_three_month);
			break;
		case 2:
			emptyTips = ResourceUtils.getString(R.string.article_during_compare_list_filter_during_no_data_six_month);
			break;
		case 3:
			emptyTips = ResourceUtils.getString(R.string.article_during_compare_list_filter_during_no_data_twelve_month);
			break;
		default:
			emptyTips = ResourceUtils.getString(R.string.article_during_compare_list_filter_during_no_data_three_month);
			break;
		}

	}

	/**
	 * A null list just clears, leaving zero sections.
	 */
	public void setData(List<ArticleDuringCompareInfo> data) {
		this.data.clear();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored with no refresh. An empty list still triggers a refresh.
	 */
	public void addData(List<ArticleDuringCompareInfo> data) {
		if (data != null) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	protected int getSectionCount() {
		return data.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// section must be a valid index into data; there is no bounds check.
		ArticleDuringCompareInfo compareInfo = data.get(section);
		List<ArticleMonthInfo> dateList = compareInfo.getDateList();

		// Example: an expanded info with 4 months gives 4 rows. A collapsed info, or one with a
		// null month list, gives 0 rows, so only its header shows.
		return compareInfo.isExpand() ? (dateList != null ? dateList.size()
				: 0) : 0;
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(
			ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_article_during_compare_article_list_section,
				parent, false);
		return new SectionViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(
			ViewGroup parent, int viewType) {
		// No footer holder is built, matching hasFooterInSection returning false for every
		// section.
		return null;
	}

	@Override
	protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent,
			int viewType) {
		View view = mInflater.inflate(R.layout.view_item_shop_article_during_compare_article_list_item, 
				parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHolder(
			SectionViewHolder holder, final int section) {
		final ArticleDuringCompareInfo duringCompareInfo = data.get(section);
		// String concatenation turns a null name into the text "null" instead of throwing.
		holder.tv_article_name.setText("" + duringCompareInfo.getName());

		// 是否适配规格
		String specification = duringCompareInfo.getSpecification();
		if (TextUtils.isEmpty(specification)) {
			holder.tv_article_specification.setVisibility(View.GONE);// 隐藏
		} else {
			holder.tv_article_specification.setVisibility(View.VISIBLE);// 可见
			holder.tv_article_specification.setText("" + specification);
		}

		// 根据是否展开，设置View的显示隐藏
		if (duringCompareInfo.isExpand()) {
			// Expanded: the title row and divider show and the arrow points up. Collapsed: both
			// are removed from layout and the arrow points down.
			holder.layout_title.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);

			holder.iv_arrow.setImageResource(R.mipmap.list_expand_arrow_up);
		} else {
			holder.layout_title.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);

			holder.iv_arrow
					.setImageResource(R.mipmap.list_expand_arrow_down);
		}

		// 当统计月份的数据为空时，隐藏布局，并且显示提示语句
		List<ArticleMonthInfo> dateList = duringCompareInfo.getDateList();
		if (dateList == null || dateList.size() == 0) {
			holder.tv_during_no_data_tips.setVisibility(View.VISIBLE);
			holder.tv_during_no_data_tips.setText(emptyTips);

			// INVISIBLE rather than GONE keeps the period title's space in the layout while the
			// tips text is shown.
			holder.layout_during_title.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_during_no_data_tips.setVisibility(View.INVISIBLE);
			// The text is cleared so a recycled holder carries no earlier section's message.
			holder.tv_during_no_data_tips.setText("");

			holder.layout_during_title.setVisibility(View.VISIBLE);
		}

		// Item的点击事件
		holder.layout_article.setOnClickListener(new View.OnClickListener() {
			// Each bind sets a new listener that captures this section's info, so a recycled
			// holder toggles the section it now shows.
			@Override
			public void onClick(View v) {
				// 改变展开状态，重新加载
				duringCompareInfo.setExpand(!duringCompareInfo.isExpand());
				// A full refresh is used because this section's row count changes, which shifts
				// the positions of every later section.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder,
			int section) {
	}

	@Override
	protected void onBindItemViewHolder(ItemViewHolder holder,
			int section, int position) {
		ArticleDuringCompareInfo duringCompareInfo = data.get(section);
		List<ArticleMonthInfo> dateList = duringCompareInfo.getDateList();

		// This repeats getItemCountForSection's conditions, so position stays within dateList.
		if (duringCompareInfo.isExpand() && dateList != null
				&& dateList.size() != 0) {
			ArticleMonthInfo articleMonthInfo = dateList.get(position);
			holder.tv_date.setText("" + articleMonthInfo.getDate());
			holder.tv_amount.setText("" + articleMonthInfo.getAmount());
			holder.tv_income.setText("" + articleMonthInfo.getIncome());
			holder.tv_ratio.setText("" + articleMonthInfo.getRatio());
		}
	}

	/***************************** Item的数据 ************************************/

	public class SectionViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_article_name;// 商品名字
		private TextView tv_article_specification;// 适配规格
		private TextView tv_during_no_data_tips;// 当前筛选的时段没有数据时的提示语句
		/**
		 * layout_article is the tap target that toggles expansion.
		 */
		private LinearLayout layout_article;
		/**
		 * layout_title and line are visible only while the section is expanded.
		 */
		private LinearLayout layout_title;
		private LinearLayout layout_during_title;// 时段名称的布局
		private View line;
		private ImageView iv_arrow;// 展开的箭头

		public SectionViewHolder(View itemView) {
			super(itemView);

			tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
			tv_article_specification = (TextView) itemView.findViewById(R.id.tv_article_specification);
			tv_during_no_data_tips = (TextView) itemView.findViewById(R.id.tv_during_no_data_tips);
			layout_article = (LinearLayout) itemView.findViewById(R.id.layout_article);
			layout_title = (LinearLayout) itemView.findViewById(R.id.layout_title);
			layout_during_title = (LinearLayout) itemView.findViewById(R.id.layout_during_title);
			line = itemView.findViewById(R.id.line);
			iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private TextView tv_date;
		private TextView tv_amount;
		private TextView tv_income;
		private TextView tv_ratio;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			tv_income = (TextView) itemView.findViewById(R.id.tv_income);
			tv_ratio = (TextView) itemView.findViewById(R.id.tv_ratio);
		}
	}
}
