/*
 * Renders a drink stock reconciliation table for a scrolling panel with a fixed header row and a
 * fixed left column. setCompareItemList supplies the data rows and the header columns. The panel
 * then asks getRowCount and getColumnCount, maps each cell to one of four view types with
 * getItemViewType, creates holders in onCreateViewHolder and fills them in onBindViewHolder. Cell
 * (0,0) is the corner, row 0 holds column titles, column 0 holds article names, and each other
 * cell shows one figure of article row-1. Tapping a sortable header passes its column to the
 * ActionListener.
 */
package com.peldadex.manager.ui.home.drinkcontrol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.DrinkArticleColumn;
import com.peldadex.manager.bean.statistic.drinkcontrol.DrinkArticle;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售损益适配器
 */
public class DrinkControlPanelAdapter extends BasePanelAdapter {

	/**
	 * Data rows; table row r shows rowList entry r-1 because row 0 is the header.
	 */
	private List<DrinkArticle> rowList;
	/**
	 * Header columns; table column c shows columnList entry c-1 because column 0 is the name
	 * column.
	 */
	private List<DrinkArticleColumn> columnList;
	/**
	 * Receives header taps; while it is null, taps do nothing.
	 */
	private ActionListener actionListener;

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public DrinkControlPanelAdapter(Context context) {
		super(context);
	}

	/**
	 * Stores both lists as given and swaps a null list for an empty one, so the count and bind
	 * methods can index them without null checks.
	 */
	public void setCompareItemList(List<DrinkArticle> compareItemList,
			List<DrinkArticleColumn> columns) {
		columnList = columns;
		this.rowList = compareItemList;
		if (rowList == null) {
			this.rowList = new ArrayList<DrinkArticle>();
		}
		if (columnList == null) {
			this.columnList = new ArrayList<DrinkArticleColumn>();
		}
	}

	public int getRowCount() {
		// One extra row for the header, so before setCompareItemList has run the table still has
		// its header row.
		return rowList == null ? 1 : rowList.size() + 1;
	}

	public int getColumnCount() {
		// columnList is only assigned in setCompareItemList, so that must run before this is
		// called.
		return columnList.size() + 1; // 额外一列为左侧物料名
	}

	@Override
	public int getItemViewType(int row, int column) {
		// The codes must match the cases in onCreateViewHolder and onBindViewHolder; for example
		// (0,4) gives 1 and (5,0) gives 0.
		if (row == 0 && column == 0)
			return 3; // 第一个cell 物料名称
		else if (column == 0)
			return 0; // 左侧
		else if (row == 0)
			return 1; // 顶部
		else
			return 2; // 除顶部、左侧以外的内容
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row,
			int column) {
		// Recomputes the type from the position and casts the holder to match, which relies on the
		// panel having created the holder with that same type.
		int viewType = getItemViewType(row, column);
		switch (viewType) {
		case 3:
			setFirstCellView((FirstCellViewHolder) holder);
			break;
		case 0:
			setFixColumnView(row, (FixColumnViewHolder) holder);
			break;
		case 1:
			setFixRowView(column, (FixRowViewHolder) holder);
			break;
		case 2:
			setContentView(row, column, (ContentViewHolder) holder);
			break;
		}
	}

	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			// Stripes use the data index row-1, the same index setFixColumnView uses, so a body
			// cell and its name cell get the same background.
			if (!CommonUtils.isOdd(row - 1)) {
				holder.itemView.setBackgroundColor(ResourceUtils
						.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils
						.getColor(R.color.scrollpanle_content_item_bg));
			}
			String content = "";
			DrinkArticle incomeCompareItem = rowList.get(row - 1);
			// Values are picked by position, not by the column's id: column 1 shows
			// getSurplusCount and column 8 shows getDiffAmount. Header titles come from columnList
			// at the same position, so the column list must be ordered to match this switch. A
			// column past 8 stays empty and shows "--".
			switch (column) {
			case 1:
				content = incomeCompareItem.getSurplusCount() ;
				break;
			case 2:
				content = incomeCompareItem.getInStockCount() ;
				break;
			case 3:
				// Columns 3 and 7 append the article's unit name to the count.
				content = incomeCompareItem.getSalesCount()+incomeCompareItem.getUnitName();
				break;
			case 4:
				content = incomeCompareItem.getBalanceCount() ;
				break;
			case 5:
				content = incomeCompareItem.getBalancePrice() ;
				break;
			case 6:
				content = incomeCompareItem.getInventoryCount() ;
				break;
			case 7:
				content = incomeCompareItem.getDiffCount()+incomeCompareItem.getUnitName();
				break;
			case 8:
				content = incomeCompareItem.getDiffAmount() ;
				break;
			}
			// An empty value is drawn as "--".
			holder.tv_content
					.setText(TextUtils.isEmpty(content) ? "--" : content);

		}
	}

	private void setFirstCellView(FirstCellViewHolder holder) {
		holder.title.setText("物料名");
		holder.itemView.setBackgroundColor(ResourceUtils
				.getColor(R.color.scrollpanle_fix_row_bg));
	}

	private void setFixRowView(int column, FixRowViewHolder holder) {
		if (column > 0) {
			holder.itemView.setBackgroundColor(ResourceUtils
					.getColor(R.color.scrollpanle_fix_row_bg));
			// The header for table column c is columnList entry c-1.
			final DrinkArticleColumn articleColumn = columnList.get(column - 1);
			if (articleColumn != null) {
				holder.tv_column_name.setText(articleColumn.getTitle());
			}
			// Only sortable columns get a click handler and a sort icon. The icon comes from the
			// column's current sort type, so once a sort changes that type, the header shows the
			// new state on its next bind.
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
				// The sort icon goes in the third of the four drawable slots, with -1 in the
				// others.
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, -1,
						-1, articleColumn.getSortTypeIconResId(), -1);
			}else{
				// Non-sortable headers are disabled and get -1 in every drawable slot.
				holder.itemView.setEnabled(false);
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, -1,
						-1, -1, -1);
			}

		}
	}

	private void setFixColumnView(int row, FixColumnViewHolder holder) {

		if (row > 0) {
			int position = row - 1;
			DrinkArticle item = rowList.get(position);
			if (!CommonUtils.isOdd(position)) {
				holder.itemView.setBackgroundColor(ResourceUtils
						.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils
						.getColor(R.color.scrollpanle_content_item_bg));
			}

			if (item != null) {
				// Hides the specification line when it is empty and shows it with its text
				// otherwise; both branches set visibility because holders are reused.
				if (TextUtils.isEmpty(item.getSpecification())) {
					holder.tv_article_specification.setVisibility(View.GONE);
				} else {
					holder.tv_article_specification.setVisibility(View.VISIBLE);
					holder.tv_article_specification.setText(item
							.getSpecification());
				}
				holder.tv_article_name.setText(item.getName());
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder;
		// Maps each type from getItemViewType to its layout; an unknown type falls back to the
		// body cell layout.
		switch (viewType) {
		case 3:
			holder = new FirstCellViewHolder(mInflater.inflate(
					R.layout.view_item_base_first_cell, parent, false));
			break;
		case 0:
			holder = new FixColumnViewHolder(mInflater.inflate(
					R.layout.view_item_base_article_fix_column, parent, false));
			break;
		case 1:
			holder = new FixRowViewHolder(mInflater.inflate(
					R.layout.view_item_base_fix_row, parent, false));
			break;
		case 2:
			holder = new ContentViewHolder(mInflater.inflate(
					R.layout.view_item_base_content_cell, parent, false));
			break;
		default:
			holder = new ContentViewHolder(mInflater.inflate(
					R.layout.view_item_base_content_cell, parent, false));
			break;
		}
		return holder;
	}

	private static class FirstCellViewHolder extends RecyclerView.ViewHolder {

		public TextView title;

		public FirstCellViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
		}
	}

	private static class FixColumnViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_article_name;
		public TextView tv_article_specification;

		public FixColumnViewHolder(View view) {
			super(view);
			tv_article_name = (TextView) view
					.findViewById(R.id.tv_article_name);
			tv_article_specification = (TextView) view
					.findViewById(R.id.tv_article_specification);
		}
	}

	private static class FixRowViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView
					.findViewById(R.id.tv_column_name);
		}
	}

	private static class ContentViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_content;

		public ContentViewHolder(View view) {
			super(view);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}

	/**
	 * Checks only the data rows, so a table with headers but no articles counts as empty.
	 */
	public boolean isEmpty() {
		return CommonUtils.isEmpty(rowList);
	}

	/**
	 * Implemented by the panel's owner to react to a tap on a sortable header.
	 */
	public interface ActionListener {
		public void sort(DrinkArticleColumn column);
	}

}
