/*
 * Feeds a two-way scrolling grid of member amounts. Row 0 holds the column titles, column 0 holds
 * each row's name or date, and every other cell shows one amount. getItemViewType sorts each cell
 * into one of four kinds, onCreateViewHolder inflates the layout for that kind, and
 * onBindViewHolder sends the holder to the matching setter. Clicks on the name column are passed
 * to the ActionListener.
 */
package com.peldadex.manager.ui.home.member.statistic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllMemberListPanelAdapter extends BasePanelAdapter {
	private ActionListener   actionListener;
	private List<BaseColumn> columnList;
	private List<CashierMember> rowList;

	/**
	 * Text colours for the name column are looked up once per adapter: zColor for type-1 rows and
	 * b1Color for all others.
	 */
	private int zColor =ResourceUtils.getColor(R.color.cpx_Z);

	private int b1Color =ResourceUtils.getColor(R.color.cpx_B1);

	public AllMemberListPanelAdapter(Context context) {
		super(context);
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Null inputs become empty lists, so the grid shrinks to one row and one column and shows only
	 * the corner cell.
	 */
	public void setDatas(List<CashierMember> compareItemList, List<BaseColumn> columns) {
		columnList = columns;
		rowList = compareItemList;
		if (rowList == null) {
			rowList = new ArrayList<>();
		}
		if (columnList == null) {
			columnList = new ArrayList<>();
		}
	}

	@Override
	public int getRowCount() {
		// One extra row for the titles; for example, 5 members give 6 rows.
		return rowList == null ? 1 : rowList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		// One extra column for names. Unlike getRowCount there is no null check here, so setDatas
		// has to be called before the panel asks for counts.
		return columnList.size() + 1;
	}

	// 0: fixed column, 1: fixed row, 2: content, 3: first cell
	@Override
	public int getItemViewType(int row, int column) {
		// For example, (0,0) gives 3, (4,0) gives 0, (0,2) gives 1, and (3,2) gives 2.
		return row == 0 && column == 0 ? 3 :
				column == 0 ? 0 : row == 0 ? 1 : 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		DebugLog.d("onBindViewHolder:row: " + row + " column:" + column);
		// The type is worked out again from the position, and the casts below depend on
		// onCreateViewHolder using the same numbering.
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

	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			// Row 0 is the title row, so grid row 1 is list item 0. Even items get cpx_W1 and odd
			// items get cpx_section, the same striping as the name column, so each row keeps one
			// background colour across the grid.
			int pos = row - 1;
			if (!CommonUtils.isOdd(pos)) {//偶数
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			CashierMember incomeCompareItem = rowList.get(pos);
			// Type-1 rows leave every amount cell blank; their name cell shows the date instead.
			if (incomeCompareItem.getType() == 1) {
				holder.tv_content.setText("");

			} else {
				String content = "";
				// Grid columns 1 to 7 map to fixed fields in this order, while the titles come
				// from columnList, so the column list must be in the same order. Any column past 7
				// keeps content empty and shows "--".
				switch (column) {
					case 1:
						content = incomeCompareItem.getRechargeAmount();
						break;
					case 2:
						content = incomeCompareItem.getPresentAmount();
						break;
					case 3:
						content = incomeCompareItem.getConsumeAmount();
						break;
					case 4:
						content = incomeCompareItem.getBalanceAmount();
						break;
					case 5:
						content = incomeCompareItem.getDiscount();
						break;
					case 6:
						content = incomeCompareItem.getPointsExchange();
						break;
					case 7:
						content = incomeCompareItem.getCouponAmount();
						break;
				}
				// Null or empty values show "--"; anything else is formatted as an amount.
				holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" :
						StringUtils.getFormatStatisticAmountString(content));
			}
		}
	}

	private void setFirstCellView(FirstCellViewHolder holder) {
		// The corner title is fixed text, not taken from columnList.
		holder.title.setText("姓名");
		holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
	}

	private void setFixRowView(int column, FixRowViewHolder holder) {
		// Column 0 never reaches here, because (0,0) is the corner cell, type 3.
		if (column > 0) {//列头
			holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
			// Offset by one for the name column. A null entry leaves the text the holder already
			// had.
			BaseColumn articleColumn = columnList.get(column - 1);
			if (articleColumn != null) {
				holder.tv_column_name.setText(articleColumn.getTitle());
			}
		}
	}

	private void setFixColumnView(int row, FixColumnViewHolder holder) {
		if (row > 0) {
			int pos = row - 1;
			CashierMember item = rowList.get(pos);
			if (!CommonUtils.isOdd(pos)) {//偶数
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			if (item != null) {
				// Type-1 rows show their date in zColor; other rows show the member name in
				// b1Color.
				if (item.getType() == 1) {
					holder.tv_name.setText(item.getDate());
					holder.tv_name.setTextColor(zColor);
				} else {
					holder.tv_name.setText(item.getName());
					holder.tv_name.setTextColor(b1Color);
				}
				// A new listener is set on every bind. It reads actionListener when clicked, so a
				// listener set later with setActionListener still receives the click.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.onArticleItemClick(item);
						}
					}
				});
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			// default falls through to case 2, so any unknown type gets a plain content cell.
			default:
			case 2:
				holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
				break;
			case 0:
				holder = new FixColumnViewHolder(mInflater.inflate(R.layout.view_item_member_column_cell, parent, false));
				break;
			case 1:
				holder = new FixRowViewHolder(mInflater.inflate(R.layout.view_item_base_fix_row, parent, false));
				break;
			case 3:
				holder = new FirstCellViewHolder(mInflater.inflate(R.layout.view_item_base_first_cell, parent, false));
				break;
		}
		return holder;
	}

	/**
	 * True when there are no member rows, including before setDatas.
	 */
	public boolean isEmpty() {
		return CommonUtils.isEmpty(rowList);
	}


	/**
	 * onArticleItemClick receives the CashierMember bound to the tapped name cell.
	 */
	public interface ActionListener {
		public void onArticleItemClick(CashierMember item);

		public void sort(CashierArticleColumn cashierArticleColumn);
	}

	private static class ContentViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_content;

		public ContentViewHolder(View view) {
			super(view);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}

	}

	private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;


		public FixColumnViewHolder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}

	}
	private static class FixRowViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
		}

	}

	/**
	 * 左上角第一个单元格的viewholder
	 */
	private static class FirstCellViewHolder extends RecyclerView.ViewHolder {
		public TextView title;

		public FirstCellViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
		}
	}

}
