/*
 * Feeds a scrollable table in which row 0 is a header of column titles, column 0 holds each
 * entry's date, and every other cell shows one figure of that entry, while some entries also act
 * as expandable article sections. setDatas has to run before the panel asks for counts, because
 * getColumnCount reads columnList directly. getItemViewType picks a cell kind, onCreateViewHolder
 * inflates a layout for that kind, and onBindViewHolder routes to one setter per kind; section
 * lines are bound separately through onBindSectionViewHolder. Header taps and section taps are
 * reported through ActionListener.sort and ExpandListener.expand, so sorting and expanding are
 * left to the caller.
 */
package com.peldadex.manager.ui.home.articleconsume.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeChild;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.articleconsume.SectionScrollablePanel;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.scrollpanel.SectionPanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumePanelAdapter extends SectionPanelAdapter {

	/**
	 * Cell kind codes: FIX_COLUMN_TYPE for column 0, FIX_ROW_TYPE for header row 0, CONTENT_TYPE
	 * for body cells and FIRST_CELL for the top-left corner.
	 */
	protected static final int FIX_COLUMN_TYPE = 0;
	protected static final int FIX_ROW_TYPE = 1;
	protected static final int CONTENT_TYPE = 2;
	protected static final int FIRST_CELL = 3;

	/**
	 * Header titles, one per data column; entry i belongs to panel column i + 1.
	 */
	private List<ArticleConsumeColumn> columnList;
	/**
	 * One entry per body row; entry i is panel row i + 1, but isExpand and isSection index it with
	 * the position as given, while onBindSectionViewHolder subtracts one.
	 */
	private List<ArticleConsumeChild> rowList;

	protected LayoutInflater mInflater;
	protected Context mContext;

	private ActionListener actionListener;
	private ExpandListener expandListener;

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setExpandListener(ExpandListener expandListener) {
		this.expandListener = expandListener;
	}

	/**
	 * Keeps both lists by reference and swaps a null argument for an empty list, so a null input
	 * gives a header-only table of 1 row and 1 column instead of failing in the count methods.
	 */
	public void setDatas(List<ArticleConsumeChild> sectionList, List<ArticleConsumeColumn> columns) {
		this.columnList = columns;
		this.rowList = sectionList;

		if (sectionList == null) {
			rowList = new ArrayList<ArticleConsumeChild>();
		}

		if (columns == null) {
			columnList = new ArrayList<ArticleConsumeColumn>();
		}

	}

	/**
	 * This constructor sets no inflater; onCreateViewHolder needs mInflater, which only the
	 * Context constructor assigns.
	 */
	public ArticleConsumePanelAdapter() {
	}

	public ArticleConsumePanelAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getRowCount() {
		// Adds one row for the header, e.g. 5 entries give 6 rows and a null list gives 1.
		return rowList == null ? 1 : rowList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		// Adds one column for the date column, e.g. 6 column entries give 7 panel columns,
		// numbered 1 to 6 for data as setContentView expects.
		return columnList.size() + 1;
	}

	@Override
	public int getItemViewType(int row, int column) {
		// The corner test comes first because (0,0) would also match column == 0 and row == 0;
		// e.g. (0,3) gives FIX_ROW_TYPE, (4,0) FIX_COLUMN_TYPE and (4,3) CONTENT_TYPE.
		return row == 0 && column == 0 ? FIRST_CELL : column == 0 ? FIX_COLUMN_TYPE : row == 0 ? FIX_ROW_TYPE : CONTENT_TYPE;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		// Recomputes the kind from row and column, so each cast below matches the holder that
		// onCreateViewHolder built for the same kind.
		int viewType = getItemViewType(row, column);
		switch (viewType) {
			case FIX_COLUMN_TYPE:
				setFixColumnView(row, (FixColumnViewHolder) holder);
				break;
			case FIX_ROW_TYPE:
				setFixRowView(column, (FixRowViewHolder) holder);
				break;
			case CONTENT_TYPE:
				setContentView(row, column, (ContentViewHolder) holder);
				break;
			case FIRST_CELL:
				setFirstCellView((FirstCellViewHolder) holder);
				break;
		}
	}

	private void setFirstCellView(FirstCellViewHolder holder) {
		holder.title.setText("期间");
		holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
	}

	/**
	 * Header column c shows the title of columnList[c - 1]; sortable columns are enabled, get a
	 * click that hands the column to actionListener and show the sort icon the column supplies,
	 * while other columns are disabled and their drawables cleared, so a recycled header drops an
	 * earlier icon.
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
	 * Panel row r shows the date of rowList[r - 1].
	 */
	private void setFixColumnView(int row, FixColumnViewHolder holder) {
		if (row > 0) {
			final int pos = row - 1;
			final ArticleConsumeChild item = rowList.get(pos);

			if (item != null) {
				holder.tv_name.setText(item.getDate());
			}
		}
	}

	/**
	 * Maps panel column to entry field: 1 count, 2 consumed amount, 3 purchase amount, 4 total
	 * consumed amount, 5 consumption percent, 6 consumption-to-income percent; any other column
	 * leaves content empty.
	 */
	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			final int pos = row - 1;
			final ArticleConsumeChild item = rowList.get(pos);
			String content = "";
			switch (column) {
				case 1:
					content = item.getConsumeCount();
					break;
				case 2:
					content = item.getConsumeAmount();
					break;
				case 3:
					content = item.getPurchaseAmount();
					break;
				case 4:
					content = item.getConsumeTotalAmount();
					break;
				case 5:
					content = item.getConsumePercent();
					break;
				case 6:
					content = item.getConsumeIncomePercent();
					break;
			}
			// Null or empty text is shown as "--", e.g. a missing amount or a column numbered 7.
			holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : content);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		View item;
		switch (viewType) {
			case FIX_COLUMN_TYPE:
				item = mInflater.inflate(R.layout.view_item_article_consume_column_cell, parent, false);
				holder = new FixColumnViewHolder(item);
				break;
			case FIX_ROW_TYPE:
				item = mInflater.inflate(R.layout.view_item_base_fix_row, parent, false);
				holder = new FixRowViewHolder(item);
				break;
			case CONTENT_TYPE:
				item = mInflater.inflate(R.layout.view_item_article_consume_content_cell, parent, false);
				holder = new ContentViewHolder(item);
				break;
			case FIRST_CELL:
				item = mInflater.inflate(R.layout.view_item_article_consume_first_cell, parent, false);
				holder = new FirstCellViewHolder(item);
				break;
			default:
				item = mInflater.inflate(R.layout.view_item_base_content_cell, parent, false);
				holder = new ContentViewHolder(item);
				break;
		}
		return holder;
	}

	@Override
	public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, final int pos) {
		final ArticleConsumeChild item = rowList.get(pos - 1);
		// The holder must be the panel's own line holder, whose ll_section contains the name,
		// specification and arrow views looked up below.
		SectionScrollablePanel.PanelLineAdapter.PanelLineViewHolder viewHolder = (SectionScrollablePanel.PanelLineAdapter.PanelLineViewHolder) holder;
		TextView tv_article_name = (TextView) viewHolder.ll_section.findViewById(R.id.tv_article_name);
		TextView tv_article_specification = ((TextView) viewHolder.ll_section.findViewById(R.id.tv_article_specification));
		ImageView tv_arrow = (ImageView) viewHolder.ll_section.findViewById(R.id.iv_arrow);

		tv_article_name.setText(item.getArticleName());

		if (TextUtils.isEmpty(item.getArticleSpecification())) {
			tv_article_specification.setVisibility(View.GONE);
		} else {
			tv_article_specification.setVisibility(View.VISIBLE);
			tv_article_specification.setText(item.getArticleSpecification());
		}

		viewHolder.ll_section.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (expandListener != null) {
					expandListener.expand(item, pos);
				}
			}

		});

		if (!item.isExpand()) {
			tv_arrow.setImageResource(R.mipmap.list_expand_arrow_down);
		} else {
			tv_arrow.setImageResource(R.mipmap.list_expand_arrow_up);
		}
	}

	@Override
	public boolean isExpand(int pos) {
		return rowList.get(pos).isExpand();
	}

	@Override
	public boolean isSection(int pos) {
		// An entry of type 1 is treated as a section line.
		return rowList.get(pos).getType() == 1;
	}

	private static class FixRowViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
		}
	}

	private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;

		public FixColumnViewHolder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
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

	public interface ExpandListener {
		void expand(ArticleConsumeChild item, int position);
	}

	public interface ActionListener {
		void sort(ArticleConsumeColumn column);
	}
}
