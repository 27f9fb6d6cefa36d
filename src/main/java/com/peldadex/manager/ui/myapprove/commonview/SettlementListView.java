/*
 * Collapsible settlement list. A toggle row shows or hides a content area that holds a
 * SettleSortTitleView header and the article rows. setSettlimentInfo keeps the given list, sorts
 * it with the header's comparator, and rebuilds one SettlementListViewItem per entry. When the
 * header's sort changes, onSortTypeChange sorts the same list again and rebuilds the rows. The
 * list starts collapsed.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 结算信息列表view
 */
public class SettlementListView extends LinearLayout implements SettleSortTitleView.OnSortTypeChangeListener {

	/**
	 * layout_list receives the generated rows; layout_show_hide_content is the area the toggle row
	 * shows or hides.
	 */
	private LinearLayout layout_list, layout_show_hide_content, ll_settlement_detail_list_show;
	/**结算显示或隐藏详细列表文字描述*/
	private TextView  tv_settlement_detail_list_show_text;
	/**结算显示或隐藏详细列表图标*/
	private ImageView iv_settlement_detail_list_show_img;
	
	/**结算列表标题*/
	private SettleSortTitleView layout_sort_title;
	
	/**结算列表是否显示*/
	private boolean showList = false;
	/**结算列表的list数据*/
	private List<SettlementArticleInfo> articleInfos;
	/**列表项点击事件*/
	private OnItemClickListener listener;

	public SettlementListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public SettlementListView(Context context) {
		this(context, null);
	}

	public SettlementListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_layout_settlement_list_view, this);
		//初始化view
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_show_hide_content = (LinearLayout) findViewById(R.id.layout_show_hide_content);

		ll_settlement_detail_list_show = (LinearLayout) findViewById(R.id.ll_settlement_detail_list_show);
		// Flips the state and then redraws the content area, text and arrow.
		ll_settlement_detail_list_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置结算列表是否显示
				showList = !showList;
				setDetailList();
			}
		});
		//详细列表显示和隐藏文字描述TextView
		tv_settlement_detail_list_show_text = (TextView)findViewById(R.id.tv_settlement_detail_list_show_text);
		//详细列表显示和隐藏图标
		iv_settlement_detail_list_show_img = (ImageView) findViewById(R.id.iv_settlement_detail_list_show_img);
		
		// The inflated layout must contain a SettleSortTitleView under this id for the cast to
		// succeed.
		layout_sort_title = (SettleSortTitleView) findViewById(R.id.layout_sort_title);
		// Registering this view is what makes a tap on a header column re-sort and rebuild the
		// rows.
		layout_sort_title.setOnSortTypeChangeListener(this);
		
		//初始化展开视图按钮
		setDetailList();
	}
	
	/**
	 * 设置结算列表数据
	 */
	public void setSettlimentInfo(List<SettlementArticleInfo> listInfo){
		// Holds the caller's list object itself; sort reorders that same list in place.
		articleInfos = listInfo;
		sort();
	}
	
	/**
	 * 给listview填充数据
	 */
	private void fillListView(List<SettlementArticleInfo> listInfo){
		// A null list leaves the current rows as they are, while an empty list clears them all.
		if(listInfo != null){
			// Old rows are removed first, so sorting again reorders the rows instead of adding
			// copies.
			layout_list.removeAllViews();
			for(int i = 0 ; i < listInfo.size() ; i ++){
				SettlementArticleInfo dateItemInfo = listInfo.get(i);
				SettlementListViewItem itemView = getItemView(dateItemInfo);
				// Only the first row has no divider. For example, three entries give dividers on
				// the second and third rows.
				if(i == 0){
					itemView.setShowLine(false);
				}else{
					itemView.setShowLine(true);
				}
				layout_list.addView(itemView);
			}
			layout_list.invalidate();
		}
	}
	
	/**
	 * 对结算数据根据比较器，进行排序
	 */
	private void sort(){
		if(articleInfos != null){
			Comparator<SettlementArticleInfo> comparator = layout_sort_title.getComparator();
			// Collections.sort is stable, so entries that compare equal keep their order from the
			// previous sort.
			Collections.sort(articleInfos, comparator);
			fillListView(articleInfos);
		}
	} 
	
	/**
	 * 获取ItemView
	 */
	private SettlementListViewItem getItemView(SettlementArticleInfo itemInfo){
		// A fresh row view is created for each entry on every rebuild.
		SettlementListViewItem itemView = new SettlementListViewItem(getContext());
		itemView.setSettlementInfo(itemInfo);
		return itemView;
	}
	
	/**
	 * 设置结算详细列表的显示状态，如果列表是显示的，则显示文字描述为“隐藏价格明细列表”
	 * 如果列表是隐藏的，则显示文字描述为“显示价格明细列表”
	 */
	private void setDetailList() {
		// The text names the action a tap will perform, and the arrow points up while the list is
		// open.
		if (showList) {
		    layout_show_hide_content.setVisibility(View.VISIBLE);
		    tv_settlement_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_hide);
		    iv_settlement_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
		} else {
			layout_show_hide_content.setVisibility(View.GONE);
			tv_settlement_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_show);
			iv_settlement_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
		}
	}
	
	/**
	 * 设置列表项点击事件
	 */
	public void setItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * 列表项点击事件
	 */
	public interface OnItemClickListener{
		/**
		 * 当点击列表项时，会调用该方法，并将点击的数据传入
		 */
		public void onClickItem(SettlementDateItemInfo itemInfo);
	}

	/**
	 * Called by the header after it has updated its sortType, so sort picks up the new comparator.
	 */
	@Override
	public void onSortTypeChange() {
		sort();
	}
}
