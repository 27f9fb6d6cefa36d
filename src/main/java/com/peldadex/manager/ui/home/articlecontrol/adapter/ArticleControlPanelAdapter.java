/*
 * Drives a scrollable grid of article control figures in which row 0 is a fixed header of column
 * titles, column 0 is a fixed list of article names, and the remaining cells hold numbers.
 * setDatas stores the article rows and the column definitions, and the row and column counts both
 * add one for the fixed header row and column. getItemViewType sorts every cell into one of four
 * kinds, and onCreateViewHolder and onBindViewHolder branch on that kind to inflate and fill the
 * matching holder. Header and name cells report taps through ActionListener: a sortable header
 * asks for a sort, and a name cell reports the chosen article.
 */
package com.peldadex.manager.ui.home.articlecontrol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleControlPanelAdapter extends BasePanelAdapter {

	/**
	 * Column definitions used for the header titles; column N of the grid reads entry N-1.
	 */
	private List<CashierArticleColumn> columnList;
	/**
	 * Article rows; grid row N reads entry N-1, because row 0 is the header.
	 */
	private List<CashierArticle> rowList;
	private ActionListener actionListener;

	/**
	 * Callbacks from cell taps: sort receives the tapped header's column definition, and
	 * onArticleItemClick receives the article in the tapped name cell.
	 */
	public interface ActionListener{
		void sort(CashierArticleColumn articleField);
		void onArticleItemClick(CashierArticle cashierArticle);
	}
	
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public ArticleControlPanelAdapter(Context context) {
		super(context);
	}

	/**
	 * The first argument holds the article rows and the second holds the column definitions,
	 * whatever the parameter names say. A null for either one is stored as an empty list, so the
	 * count methods get a list even when no data came back.
	 */
	public void setDatas(List<CashierArticle> columnList, List<CashierArticleColumn> resultList) {
		this.columnList = resultList;
		this.rowList = columnList;
		
		if(columnList == null){
			this.rowList = new ArrayList<>();
		}
		
		if(resultList == null){
			this.columnList = new ArrayList<>();
		}
	}
	
	@Override
	public int getRowCount() {
		// The extra 1 is the fixed header row, so an empty data set still shows the header.
		return rowList == null ? 1 : rowList.size() + 1;
	}

	@Override
	public int getColumnCount() {
		// columnList is only assigned in setDatas, so setDatas must run before the grid asks for
		// its column count. The extra 1 is the fixed name column.
		return columnList.size() + 1;
	}
	
	/**
	 * 0: 固定列, 1: 固定行, 2: 内容, 3: 左上角单元格
	 */
	@Override
	public int getItemViewType(int row, int column) {
		// Type 2 (content) is the default; for example cell (0,0) becomes 3, (3,0) becomes 0,
		// (0,4) becomes 1 and (2,5) stays 2.
		int resultViewType = 2;
		if(row == 0 && column == 0){
			resultViewType = 3;
		} else if(column == 0){
			resultViewType = 0;
		} else if(row == 0){
			resultViewType = 1;
		}
		
		return resultViewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
		DebugLog.d("onBindViewHolder:row: "+row+" column:"+column);
		
		// The type is worked out again from row and column, which must match the type the holder
		// was created with, or the casts below fail.
		int viewType =  getItemViewType(row, column);
		switch (viewType) {
		
		case 0:
			setFixColumnView(row, (FixColumnViewHolder) holder);
			break;
			
		case 1:
			setFixRowView(column, (FixRowViewHolder) holder);
			break;
			
		case 2:
			setContentView(row, column, (ContentViewHolder)holder);
			break;
			
		case 3:
			setFirstCellView((FirstCellViewHolder)holder);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 设置内容视图
	 * @param row 从0开始
	 */
	private void setContentView(int row, int column, ContentViewHolder holder){
		// Stripes follow the data index and not the grid row: row 1 is data index 0 and gets
		// cpx_W1, row 2 is index 1 and gets cpx_section, the same as in the name column.
		if(row > 0 && column > 0 ){
			int dataIndex = row - 1;
			if(!CommonUtils.isOdd(dataIndex)){
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			
			CashierArticle incomeCompareItem = rowList.get(dataIndex);
			String content = "";
			
			// Grid columns 1 to 7 map to fixed article fields in this order whatever titles
			// columnList supplies, and any other column leaves the content empty.
			switch (column) {
			
			//理论数量
			case 1:
				content = incomeCompareItem.getTheoryCount();
				break;
			//理论金额
			case 2:
				content = incomeCompareItem.getTheoryAmount();
				break;
			//实际数量
			case 3:
				content = incomeCompareItem.getActualCount();
				break;
			//实际金额
			case 4:
				content = incomeCompareItem.getActualAmount();
				break;
			//差异数量
			case 5:
				content = incomeCompareItem.getDiffCount();
				break;
			//差异金额
			case 6:
				content = incomeCompareItem.getDiffAmount();
				break;
			//差异率
			case 7:
				content = incomeCompareItem.getDiffRate();
				break;
			default:
				break;
			}
			
			// An empty or null value is shown as "--".
			holder.tv_content.setText(TextUtils.isEmpty(content)?"--":content);
		}
	}
	
	private void setFirstCellView(FirstCellViewHolder holder){
		// The top-left corner is the title cell of the name column.
		holder.title.setText("物料");
		holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
	}
	
	/**
	 * 设置固定行
	 * @param column 固定行中的下标从0开始
	 */
	private void setFixRowView(int column, FixRowViewHolder holder) {
		if(column > 0){
			holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
			// Header column N shows the title of column definition N-1.
			final CashierArticleColumn articleColumn = columnList.get(column-1);
			if(articleColumn != null){
				holder.tv_column_name.setText(articleColumn.getTitle());
			}
			
			// A sortable header becomes clickable and shows the icon from getSortTypeIconResId in
			// the third drawable slot; the listener captures this column's definition so sort
			// learns which column was tapped.
			if(articleColumn.isSortable()){
				holder.itemView.setEnabled(true);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(actionListener != null){
							actionListener.sort(articleColumn);
						}
					}
				});
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, 
						-1, 
						-1, 
						articleColumn.getSortTypeIconResId(), -1);
			} else {
				// A non-sortable header is disabled and gets -1 in all four drawable slots in
				// place of the sort icon.
				holder.itemView.setEnabled(false);
				ResourceUtils.setCompoundDrawables(holder.tv_column_name, 
						-1, 
						-1, 
						-1, -1);
			}
		}
	}
	
	/**
	 * 设置固定列
	 * @param row 固定列中的下标从0开始
	 */
	private void setFixColumnView(int row, FixColumnViewHolder holder) {
		if(row > 0){
			int dataIndex = row-1;
			final CashierArticle item = rowList.get(dataIndex);
			// Uses the same even/odd colour rule as the content cells, so each grid row keeps one
			// colour across both parts of the grid.
			if(!CommonUtils.isOdd(dataIndex)){
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			} else {
				holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_section));
			}
			
			if(item != null){
				// The specification line is hidden when empty, so a recycled cell does not keep a
				// previous article's specification.
				if(TextUtils.isEmpty(item.getSpecification())){
					holder.tv_article_specification.setVisibility(View.GONE);
				} else {
					holder.tv_article_specification.setVisibility(View.VISIBLE);
					holder.tv_article_specification.setText(item.getSpecification());
				}
				holder.tv_article_name.setText(item.getName());
				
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
		RecyclerView.ViewHolder holder;
		// The cases mirror the types from getItemViewType; any other type falls back to a generic
		// content cell layout.
		switch (viewType) {
		
		case 0:
			holder = new FixColumnViewHolder(mInflater.inflate(R.layout.view_item_article_control_fix_column, parent, false));
			break;
		case 1:
			holder = new FixRowViewHolder(mInflater.inflate(R.layout.view_item_article_control_fix_row, parent, false));
			break;
		case 2:
			holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_article_control_content_cell, parent, false));
			break;
		case 3:
			holder = new FirstCellViewHolder(mInflater.inflate(R.layout.view_item_base_first_cell, parent, false));
			break;
			
		default:
			holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
			break;
		}
		
		return holder;
	}
	
	private static class FixColumnViewHolder extends RecyclerView.ViewHolder{
		public TextView tv_article_specification;
		public TextView tv_article_name;

		public FixColumnViewHolder(View view) {
			super(view);
			this.tv_article_name = (TextView)view.findViewById(R.id.tv_article_name);
			this.tv_article_specification = (TextView)view.findViewById(R.id.tv_article_specification);
		}
	}
	
	private static class FixRowViewHolder extends RecyclerView.ViewHolder{
		public TextView tv_column_name;

		public FixRowViewHolder(View itemView) {
			super(itemView);
			this.tv_column_name = (TextView)itemView.findViewById(R.id.tv_column_name);
		}
	}
	
	private static class ContentViewHolder extends RecyclerView.ViewHolder{

		public TextView tv_content;

		public ContentViewHolder(View view) {
			super(view);
			this.tv_content = (TextView)view.findViewById(R.id.tv_content);
		}
	}
	private static class FirstCellViewHolder extends RecyclerView.ViewHolder{

		public TextView title;

		public FirstCellViewHolder(View view) {
			super(view);
			this.title = (TextView)view.findViewById(R.id.title);
		}
	}

	/**
	 * Reports true when there are no article rows, even though the header row is still drawn.
	 */
	public boolean isEmpty() {
		return CommonUtils.isEmpty(rowList);
	}
}
