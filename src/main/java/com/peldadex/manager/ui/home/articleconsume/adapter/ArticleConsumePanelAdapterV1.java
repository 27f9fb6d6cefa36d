/*
 * Feeds a scrollable table of per-article consumption figures: header row 0 lists column titles,
 * column 0 names each article with an optional specification, and body cells show figures with
 * units added. BasePanelAdapter provides the inflater used in onCreateViewHolder, and setDatas
 * must be called before column counts are read. Cell kinds are the codes 0 to 3 chosen in
 * getItemViewType, inflated in onCreateViewHolder and bound in onBindViewHolder. Name cells and
 * body cells alternate background colours by row, and taps on sortable headers go out through
 * ActionListener.sort.
 */
package com.peldadex.manager.ui.home.articleconsume.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumePanelAdapterV1 extends BasePanelAdapter {

	private List<ArticleConsumeArticle> rowList;
	private List<ArticleConsumeColumn> columnList;
	private ActionListener actionListener;

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public ArticleConsumePanelAdapterV1(Context context) {
		super(context);
	}

	/**
	 * Keeps both lists by reference; a null argument becomes an empty list, so the table falls
	 * back to a single header row and column.
	 */
	public void setDatas(List<ArticleConsumeArticle> compareItemList, List<ArticleConsumeColumn> columns) {
		this.columnList = columns;
		this.rowList = compareItemList;

		if (compareItemList == null) {
			rowList = new ArrayList<ArticleConsumeArticle>();
		}

		if (columns == null) {
			columnList = new ArrayList<ArticleConsumeColumn>();
		}

	}

	@Override
	public int getRowCount() {
		return rowList == null ? 1 : rowList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		return columnList.size() + 1;
	}

	@Override
	public int getItemViewType(int row, int column) {
		// Codes: 0 name column, 1 header row, 2 body cell, 3 corner; the corner test runs first
		// because (0,0) satisfies both other tests.
		return row == 0 && column == 0 ? 3 : column == 0 ? 0 : row == 0 ? 1 : 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		int viewType = getItemViewType(row, column);
		switch (viewType) {
			case 0:
				setFixColumnView(row, (FixColumnViewHolder) holder);
				break;
			case 1:
				setFixRowView(column, (FixRowViewHolder) holder);
				break;
			case 2:
				setContentView(row, column, (ContentViewHolder) holder);
				break;
			case 3:
				setFirstCellView((FirstCellViewHolder) holder);
				break;
		}

	}

	/**
	 * Colours the cell by CommonUtils.isOdd(pos), the same test setFixColumnView applies, so an
	 * article's name cell and its figures share one colour.
	 */
	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			final int pos = row - 1;
			if (!CommonUtils.isOdd(pos)) {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_content_item_bg));
			}
			final ArticleConsumeArticle item = rowList.get(pos);
			String content = "";
			String unitName = item.getUnitName();

			switch (column) {
				case 1:
					String consumeCount = item.getConsumeCount();
					// A count of "12" with unit "kg" shows as "12kg"; a value that
					// StringUtils.isUnValida flags is shown unchanged, without the unit.
					content = StringUtils.isUnValida(consumeCount) ? consumeCount : consumeCount + unitName;
					break;
				case 2:
					String averagePrice = item.getAveragePrice();
					// The average price gets "元/" plus the unit, e.g. "3.5" with unit "kg" becomes
					// "3.5元/kg".
					content = StringUtils.isUnValida(averagePrice) ? averagePrice : averagePrice + "元/" + unitName;
					break;
				case 3:
					String consumeAmount = item.getConsumeAmount();
					// Amount columns 3 and 4 get only the 元 suffix, while percentage columns 5 and
					// 6 are shown as received.
					content = StringUtils.isUnValida(consumeAmount) ? consumeAmount : consumeAmount + "元";
					break;
				case 4:
					String purchaseAmount = item.getPurchaseAmount();
					content = StringUtils.isUnValida(purchaseAmount) ? purchaseAmount : purchaseAmount + "元";
					break;
				case 5:
					content = item.getConsumePercent();
					break;
				case 6:
					content = item.getConsumeIncomePercent();
					break;
			}
			// Null or empty content, including any column beyond 6, is shown as "--".
			holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : content);
		}
	}

	private void setFirstCellView(FirstCellViewHolder holder) {
		holder.title.setText("物料名");
		holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));

	}

	/**
	 * Header column c shows the title of columnList[c - 1]; sortable columns are enabled with a
	 * click reporting the column to actionListener and the column's sort icon, others are disabled
	 * with drawables cleared so a recycled header loses a stale icon.
	 */
	private void setFixRowView(int column, FixRowViewHolder holder) {
		if (column > 0) {
			holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
			final ArticleConsumeColumn articleColumn = columnList.get(column - 1);

			if (articleColumn != null) {
				holder.tv_column_name.setText(articleColumn.getTitle());
			}

			if (articleColumn.isSortable()) {
				holder.itemView.setEnabled(true);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.sort(articleColumn);
						}
					}
				});
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, -1, -1, articleColumn.getSortTypeIconResId(),
						-1);
			} else {
				holder.itemView.setEnabled(false);
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, -1, -1, -1, -1);
			}
		}
	}

	/**
	 * Shows the article name of rowList[r - 1] and hides the specification view when the
	 * specification is empty, so a recycled cell does not keep an earlier article's text.
	 */
	private void setFixColumnView(int row, FixColumnViewHolder holder) {
		if (row > 0) {
			final int pos = row - 1;
			final ArticleConsumeArticle item = rowList.get(pos);

			if (!CommonUtils.isOdd(pos)) {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_content_item_bg));
			}

			if (item != null) {
				if (TextUtils.isEmpty(item.getSpecification())) {
					holder.tv_article_specification.setVisibility(View.GONE);
				} else {
					holder.tv_article_specification.setVisibility(View.VISIBLE);
					holder.tv_article_specification.setText(item.getSpecification());
				}
				holder.tv_article_name.setText(item.getName());
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		View item;
		switch (viewType) {
			case 0:
				item = mInflater.inflate(R.layout.view_item_base_article_fix_column, parent, false);
				holder = new FixColumnViewHolder(item);
				break;
			case 1:
				item = mInflater.inflate(R.layout.view_item_base_fix_row, parent, false);
				holder = new FixRowViewHolder(item);
				break;
			case 2:
				item = mInflater.inflate(R.layout.view_item_base_content_cell, parent, false);
				holder = new ContentViewHolder(item);
				break;
			case 3:
				item = mInflater.inflate(R.layout.view_item_base_first_cell, parent, false);
				holder = new FirstCellViewHolder(item);
				break;
			default:
				item = mInflater.inflate(R.layout.view_item_base_content_cell, parent, false);
				holder = new ContentViewHolder(item);
				break;
		}
		return holder;
	}

	/**
	 * Lets the caller tell a header-only table from one with article rows, using
	 * CommonUtils.isEmpty on the row list.
	 */
	public boolean isEmpty() {
		return CommonUtils.isEmpty(rowList);
	}

	private static class FixRowViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
		}
	}

	/**
	 * The name-column layout must contain both the article name view and the specification view.
	 */
	private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_article_name;
		public TextView tv_article_specification;

		public FixColumnViewHolder(View view) {
			super(view);
			tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
			tv_article_specification = (TextView) view.findViewById(R.id.tv_article_specification);
		}
	}

	private static class ContentViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_content;

		public ContentViewHolder(View view) {
			super(view);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}

	private static class FirstCellViewHolder extends RecyclerView.ViewHolder {
		public TextView title;

		public FirstCellViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
		}

	}

	public interface ActionListener {
		void sort(ArticleConsumeColumn column);
	}
}
