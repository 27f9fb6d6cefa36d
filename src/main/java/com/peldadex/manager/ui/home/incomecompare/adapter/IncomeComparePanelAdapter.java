/*
 * Feeds a two-dimensional panel table in which row 0 is the header and column 0 holds the date or
 * period label, so the grid is one larger than the data in each direction. setCompareItemList
 * supplies the data rows and column headers. getItemViewType classifies each cell,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to a fill
 * method for that type. setType only changes the top-left caption.
 */
package com.peldadex.manager.ui.home.incomecompare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.IncomeCompareColumn;
import com.peldadex.manager.bean.statistic.income.compare.IncomeCompareItem;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeComparePanelAdapter extends BasePanelAdapter {

	private List<IncomeCompareColumn> columnList;
	private List<IncomeCompareItem> compareItemList;
	private int type = 1;// 按日 2按账期

	public IncomeComparePanelAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Null arguments are replaced by empty lists, so after this call the count methods and the get
	 * calls below work on real lists.
	 */
	public void setCompareItemList(List<IncomeCompareItem> compareItemList, List<IncomeCompareColumn> columns) {
		columnList = columns;
		this.compareItemList = compareItemList;
		if (compareItemList == null) {
			this.compareItemList = new ArrayList<IncomeCompareItem>();
		}
		if (columns == null) {
			columnList = new ArrayList<IncomeCompareColumn>();
		}
	}

	@Override
	public int getRowCount() {
		// One extra row is added for the header, e.g. 4 items give 5 rows; with no data only the
		// header row remains.
		return compareItemList == null ? 1 : compareItemList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		return columnList.size() + 1;
	}

	// 3: top-left title, 0: date column, 1: header row, 2: content
	@Override
	public int getItemViewType(int row, int column) {
		// Examples: (0,0) gives 3, (0,2) gives 1, (4,0) gives 0 and (4,2) gives 2. The top-left
		// test must come first because that cell also matches the column-0 and row-0 tests.
		return row == 0 && column == 0 ? 3 : column == 0 ? 0 : row == 0 ? 1
				: 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		int viewType = getItemViewType(row, column);
		// The casts below hold because onCreateViewHolder builds the matching holder class for
		// each of these view types.
		switch (viewType) {
		case 3:
			setTitleView((TitleViewHolder) holder);
			break;
		case 1:
			setColumnView(column, (ColumnViewHolder) holder);
			break;
		case 0:
			setDateView(row, (DateViewHolder) holder);
			break;
		case 2:
			setContentView(row, column, (ContentViewHolder) holder);
			break;
		default:
			break;
		}
	}

	private void setTitleView(TitleViewHolder holder) {
		// The caption is 日期 (date) for type 1 and 账期 (billing period) for any other type.
		if (type == 1) {
			holder.title.setText("日期");
		} else {
			holder.title.setText("账期");
		}
	}

	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			// The data index is one less than the row because row 0 is the header. For example,
			// row 3 reads item 2 and gets the same background that setDateView gives the date cell
			// of that row.
			int pos = row - 1;
			if (CommonUtils.isOdd(pos)) {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			IncomeCompareItem incomeCompareItem = compareItemList.get(pos);
			String content = null;
			// Columns 1 to 5 read income total, purchase, consumption, profit and profit percent.
			// The headers built by the presenter must therefore stay in that order. Any other
			// column leaves content null.
			switch (column) {
			case 1:
				content = incomeCompareItem.getIncomeTotal();
				break;
			case 2:
				content = incomeCompareItem.getPurchaseAmount();
				break;
			case 3:
				content = incomeCompareItem.getConsumeAmount();
				break;
			case 4:
				content = incomeCompareItem.getProfitAmount();
				break;
			case 5:
				content = incomeCompareItem.getProfitPercent();
				break;
			default:
				break;
			}
			// Null or empty values are shown as --.
			holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : content);
		}
	}

	private void setColumnView(int column, ColumnViewHolder holder) {
		if (column > 0) {
			// Header column n reads columnList entry n-1. A null entry leaves whatever text the
			// recycled view already held.
			IncomeCompareColumn compareColumn = columnList.get(column - 1);
			if (compareColumn != null) {
				holder.tv_column_name.setText(compareColumn.getTitle());
			}
		}
	}

	private void setDateView(int row, DateViewHolder holder) {
		if (row > 0) {
			int pos = row - 1;
			IncomeCompareItem item = compareItemList.get(pos);
			if (CommonUtils.isOdd(pos)) {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			if (item != null) {
				holder.tv_date.setText(item.getDate());
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
		case 1:
			holder = new ColumnViewHolder(mInflater.inflate(R.layout.view_item_income_compare_column_info, parent, false));
			break;
		case 3:
			holder = new TitleViewHolder(mInflater.inflate(R.layout.view_item_income_compare_title_info, parent, false));
			break;
		case 0:
			holder = new DateViewHolder(mInflater.inflate(R.layout.view_item_income_compare_date_info, parent, false));
			break;
		case 2:
			holder = new ContentViewHolder(mInflater.inflate(
					R.layout.view_item_income_compare_content_info, parent, false));
			break;
		// Unknown view types fall back to the content layout.
		default:
			holder = new ContentViewHolder(mInflater.inflate(
					R.layout.view_item_income_compare_content_info, parent, false));
			break;
		}

		return holder;
	}

	private static class TitleViewHolder extends RecyclerView.ViewHolder {
		public TextView title;

		public TitleViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
		}
	}
	
	private static class ColumnViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_column_name;

		public ColumnViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
		}
	}
	
	private static class DateViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_date;

		public DateViewHolder(View view) {
			super(view);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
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
	 * True when there are no data rows, even though getRowCount still counts the header row.
	 */
	public boolean isEmpty() {
		return CommonUtils.isEmpty(compareItemList);
	}

}
