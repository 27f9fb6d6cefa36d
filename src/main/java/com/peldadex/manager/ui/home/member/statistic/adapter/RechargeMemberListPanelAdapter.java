/*
 * Builds the cells of a member-statistics grid with frozen headers for BasePanelAdapter. The
 * top-left cell is a label, row 0 shows titles from columnList, column 0 shows a member name or
 * date, and the other cells show amounts. setDatas must supply the lists first. The count methods
 * then add a header slot to each, getItemViewType picks a kind per cell, onCreateViewHolder
 * inflates the layout for it, and onBindViewHolder routes the cell to a setter. Seven amount
 * columns are read in a fixed order: recharge, present, consume, balance, discount, points
 * exchange, coupon. Tapping a name cell reports that member to the ActionListener.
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

public class RechargeMemberListPanelAdapter extends BasePanelAdapter {
	/**动作监听*/
	private ActionListener actionListener;
	/**固定列字体颜色*/
	private int zColor,b1Color;
	private List<CashierMember> rowList;
	/**
	 * Grid column c reads its title from columnList.get(c - 1); the switch in setContentView reads
	 * only the first seven positions.
	 */
	private List<BaseColumn> columnList;

	public void setActionListener(ActionListener actionListener) {
		// Replaces any earlier listener. Name cells already bound see the new one on their next
		// tap, because they read the field at click time.
		this.actionListener = actionListener;
	}

	public RechargeMemberListPanelAdapter(Context context) {
		super(context);
		zColor = ResourceUtils.getColor(R.color.cpx_Z);
		b1Color = ResourceUtils.getColor(R.color.cpx_B1);
	}

	/**
	 *@param compareItemList 每行实体
	 *@param columns 标题列表字段
	 *@Description: 更新数据
	 */
	public void setDatas(List<CashierMember> compareItemList, List<BaseColumn> columns) {
		// Both lists are stored as given, and nulls are replaced by empty lists. No redraw is
		// triggered here.
		this.columnList = columns;
		this.rowList = compareItemList;

		if (rowList == null) {
			rowList = new ArrayList<>();
		}

		if (columnList == null) {
			columnList = new ArrayList<>();
		}
	}

	@Override
	public int getRowCount() {
		// Data rows plus one header row, so 2 members give 3 rows.
		return rowList == null ? 1 : rowList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		// Title count plus one name column, so 7 titles give 8 columns. columnList must already be
		// set by setDatas.
		return columnList.size() + 1;
	}

	/** 0: 固定列, 1: 固定行, 2: 内容, 3: 左上角单元格 */
	@Override
	public int getItemViewType(int row, int column) {
		// The corner cell is checked before the header row and name column, so (0,0) is type 3,
		// not 0 or 1.
		int itemViewType = 2;
		if (row == 0 && column == 0) {
			itemViewType = 3;
		} else {
			if (column == 0) {
				itemViewType = 0;
			} else if (row == 0) {
				itemViewType = 1;
			} else {
				itemViewType = 2;
			}
		}
		return itemViewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		DebugLog.d("onBindViewHolder:row: " + row + " column:" + column);
		// onBindViewHolder re-derives the type from the coordinates; it has to match the holder's
		// class for the casts below to succeed.
		int itemViewType = getItemViewType(row, column);
		switch (itemViewType) {
			case 1:
				FixRowViewHolder fixRowViewHolder = (FixRowViewHolder) holder;
				setFixRowView(column, fixRowViewHolder);
				break;
			case 0:
				FixColumnViewHolder fixColumnHolder = (FixColumnViewHolder) holder;
				setFixColumnView(row, fixColumnHolder);
				break;
			case 2:
				ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
				setContentView(row, column, contentViewHolder);
				break;
			case 3:
				FirstCellViewHolder f_CellViewHolder = (FirstCellViewHolder) holder;
				setFirstCellView(f_CellViewHolder);
			default:
				break;
		}
	}

	private void setContentView(int row, int column, ContentViewHolder holder) {
		if (row > 0 && column > 0) {
			// Striping is keyed to the data index, so grid row 1 (index 0) and grid row 2 (index
			// 1) take different backgrounds.
			int pos = row - 1;
			if (!CommonUtils.isOdd(pos)) {//偶数
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {//奇数
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}

			CashierMember incomeCompareItem = rowList.get(pos);
			// Amount cells stay blank on a row of type 1.
			if (incomeCompareItem.getType() == 1) {
				holder.tv_content.setText("");
			}else {
				// The value comes from a fixed position, not from the BaseColumn, so the seven
				// titles must follow this order. For example, grid column 5 gives index 4, which
				// shows the discount. Index 7 or higher leaves content empty, so the cell shows
				// "--".
				int columIndex = column - 1;
				String content = "";
				switch (columIndex) {
					case 0:
						content = incomeCompareItem.getRechargeAmount();//充值金额
						break;
					case 1:
						content = incomeCompareItem.getPresentAmount();//赠送金额
						break;
					case 2:
						content = incomeCompareItem.getConsumeAmount();//消费金额
						break;
					case 3:
						content = incomeCompareItem.getBalanceAmount();//结存金额
						break;
					case 4:
						content = incomeCompareItem.getDiscount();//折扣金额
						break;
					case 5:
						content = incomeCompareItem.getPointsExchange();//积分兑换金额
						break;
					case 6:
						content = incomeCompareItem.getCouponAmount();//优惠券金额
						break;
					default:
						break;
				}
				// Any null or empty amount becomes "--"; any other value is passed to the
				// statistic amount formatter.
				holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : StringUtils.getFormatStatisticAmountString(content));
			}
		}
	}

	private void setFirstCellView(FirstCellViewHolder holder) {
		holder.title.setText("姓名");
		holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
	}

	private void setFixRowView(int column, FixRowViewHolder holder) {
		if (column > 0) {
			holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
			// This title must describe the same amount that setContentView puts in this column.
			BaseColumn articleColumn = columnList.get(column - 1);
			if (articleColumn != null) {
				holder.tv_column_name.setText(articleColumn.getTitle());
			}
		}
	}

	private void setFixColumnView(int row, FixColumnViewHolder holder) {
		if (row > 0) {
			int pos = row - 1;
			final CashierMember item = rowList.get(pos);
				if (!CommonUtils.isOdd(pos)) {//偶数
					holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
				} else {//奇数
					holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
				}
			// A null member keeps only the background, with no text and no click listener.
			if (item != null) {
				if(item.getType() == 1){
					holder.tv_name.setText(item.getDate());
					holder.tv_name.setTextColor(zColor);
				}else{
					holder.tv_name.setText(item.getName());
					holder.tv_name.setTextColor(b1Color);//B1
				}

				// The listener captures this row's member, and a tap does nothing while no
				// ActionListener is set.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(actionListener != null){
							actionListener.onArticleItemClick(item);
						}
					}
				});
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Each view type has its own layout and holder; anything unrecognized gets a content cell.
		switch (viewType) {
			case 0:
				holder = new FixColumnViewHolder(mInflater.inflate(R.layout.view_item_member_column_cell, parent, false));
				break;
			case 1:
				holder = new FixRowViewHolder(mInflater.inflate(R.layout.view_item_base_fix_row, parent, false));
				break;
			case 2:
				holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
				break;
			case 3:
				holder = new FirstCellViewHolder(mInflater.inflate(R.layout.view_item_base_first_cell, parent, false));
				break;
			default:
				holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
		}
		return holder;
	}

	public boolean isEmpty() {
		// Only the member rows count here, not the header.
		return CommonUtils.isEmpty(rowList);
	}

	public interface ActionListener {
		void onArticleItemClick(CashierMember member);

		void sort(CashierArticleColumn column);
	}

	private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;

		public FixColumnViewHolder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}

	}

	private static class FirstCellViewHolder extends RecyclerView.ViewHolder {
		public TextView title;

		public FirstCellViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
		}
	}

	private static class FixRowViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);
		}

	}

	private static class ContentViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_content;

		public ContentViewHolder(View view) {
			super(view);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}
}
