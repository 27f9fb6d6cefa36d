/*
 * Header row of a settlement table with three tappable columns: price, count and amount. Each
 * column has a sort icon. One sortType field, starting at amount descending, records the active
 * column and direction. A tap toggles the direction of the current column, or picks descending
 * when a new column is chosen, then redraws the icons and notifies the listener. getComparator
 * hands out the comparator for the active column. The comparators read sortType each time they
 * compare, so one instance serves both directions.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

import java.math.BigDecimal;
import java.util.Comparator;

public class SettleSortTitleView extends LinearLayout implements View.OnClickListener {
	
	/** 根据排序条件排序。价格升序，价格降序，数量升序，数量降序，总金额升序，总金额降序 */
	public enum SortType {
		/**
		 * Each column has an ascending and a descending value, and onClick only moves between the
		 * pair of the tapped column.
		 */
		TYPE_PRICE_ASC,TYPE_PRICE_DESC,TYPE_COUNT_ASC,TYPE_COUNT_DESC, TYPE_AMOUNT_ASC, TYPE_AMOUNT_DESC
	}
	/**价格，数量。总金额三种列的点击事件*/
	private LinearLayout ll_price, ll_count, ll_amount;
	/**价格，数量。总金额三列的排序按钮*/
	private ImageView iv_price_sort_icon, iv_count_sort_icon, iv_amount_sort_icon;
	/**排序状态回调*/
	private OnSortTypeChangeListener listener;
	
	/**
	 * Starts at amount descending; initView calls setSortIcon so this is visible from the start.
	 */
	private SortType sortType = SortType.TYPE_AMOUNT_DESC;
	
	/**根据金额排序*/
	private Comparator<SettlementArticleInfo> amountComparator = new Comparator<SettlementArticleInfo>() {
		// Compares the amounts as BigDecimal values. Ascending compares info1 to info2; any other
		// state swaps the arguments. For example, amounts 3 and 5 give -1 when ascending but 1
		// otherwise, so 5 sorts first.
		@Override
		public int compare(SettlementArticleInfo info1, SettlementArticleInfo info2) {
			if (sortType == SortType.TYPE_AMOUNT_ASC) {
				return new BigDecimal(info1.getAmount()).compareTo(new BigDecimal(info2.getAmount()));
			}
			return new BigDecimal(info2.getAmount()).compareTo(new BigDecimal(info1.getAmount()));
		}
	};
	
	/**根据价格排序*/
	private Comparator<SettlementArticleInfo> priceComparator = new Comparator<SettlementArticleInfo>() {
		// Same scheme as the amount comparator, applied to price: ascending only for
		// TYPE_PRICE_ASC, descending in every other state.
		@Override
		public int compare(SettlementArticleInfo info1, SettlementArticleInfo info2) {
			if (sortType == SortType.TYPE_PRICE_ASC) {
				return new BigDecimal(info1.getPrice()).compareTo(new BigDecimal(info2.getPrice()));
			}
			return new BigDecimal(info2.getPrice()).compareTo(new BigDecimal(info1.getPrice()));
		}
	};
	
	/**根据数量排序*/
	private Comparator<SettlementArticleInfo> countComparator = new Comparator<SettlementArticleInfo>() {
		// Same scheme applied to count: ascending only for TYPE_COUNT_ASC, descending in every
		// other state.
		@Override
		public int compare(SettlementArticleInfo info1, SettlementArticleInfo info2) {
			if (sortType == SortType.TYPE_COUNT_ASC) {
				return new BigDecimal(info1.getCount()).compareTo(new BigDecimal(info2.getCount()));
			}
			return new BigDecimal(info2.getCount()).compareTo(new BigDecimal(info1.getCount()));
		}
	};

	public SettleSortTitleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public SettleSortTitleView(Context context) {
		this(context, null);
	}

	public SettleSortTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		//设置背景
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		// Horizontal, so the three inflated columns sit side by side.
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, R.layout.view_layout_settle_header_title, this);
		//初始化view
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_count = (LinearLayout) findViewById(R.id.ll_count);
		ll_amount = (LinearLayout) findViewById(R.id.ll_amount);
		
		iv_price_sort_icon = (ImageView) findViewById(R.id.iv_price_sort_icon);
		iv_count_sort_icon = (ImageView) findViewById(R.id.iv_count_sort_icon);
		iv_amount_sort_icon = (ImageView) findViewById(R.id.iv_amount_sort_icon);
		
		ll_price.setOnClickListener(this);
		ll_count.setOnClickListener(this);
		ll_amount.setOnClickListener(this);
		
		setSortIcon();
	}
	
	public void setOnSortTypeChangeListener(OnSortTypeChangeListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_price:
			//点击价格按钮，排序类型在降序跟升序之间切换
			switch (sortType) {
			// Tapping price when it is ascending gives descending and the reverse. From any other
			// column's state, such as count ascending, it jumps to price descending.
			case TYPE_PRICE_ASC:
				sortType = SortType.TYPE_PRICE_DESC;
				break;
			case TYPE_PRICE_DESC:
				sortType = SortType.TYPE_PRICE_ASC;
				break;
			default:
				sortType = SortType.TYPE_PRICE_DESC;
				break;
			}
			// The state and icons change before the callback, so a listener that calls
			// getComparator at once gets the new order.
			setSortIcon();
			//回调
			if(listener != null){
				listener.onSortTypeChange();
			}
			break;
		// Same toggle as price, for the count column.
		case R.id.ll_count:
			//点击数量按钮，排序类型在降序跟升序之间切换
			switch (sortType) {
			case TYPE_COUNT_ASC:
				sortType = SortType.TYPE_COUNT_DESC;
				break;
			case TYPE_COUNT_DESC:
				sortType = SortType.TYPE_COUNT_ASC;
				break;
			default:
				sortType = SortType.TYPE_COUNT_DESC;
				break;
			}
			setSortIcon();
			//回调
			if(listener != null){
				listener.onSortTypeChange();
			}
			break;
		// Same toggle as price, for the amount column.
		case R.id.ll_amount:
			//点击总金额按钮，排序类型在降序跟升序之间切换
			switch (sortType) {
			case TYPE_AMOUNT_ASC:
				sortType = SortType.TYPE_AMOUNT_DESC;
				break;
			case TYPE_AMOUNT_DESC:
				sortType = SortType.TYPE_AMOUNT_ASC;
				break;
			default:
				sortType = SortType.TYPE_AMOUNT_DESC;
				break;
			}
			setSortIcon();
			//回调
			if(listener != null){
				listener.onSortTypeChange();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置排序按钮图标显示
	 */
	private void setSortIcon(){
		// All three icons are reset first, so only the active column shows a direction arrow after
		// each change.
		iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		iv_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		switch (sortType) {
		case TYPE_PRICE_ASC:
			iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_PRICE_DESC:
			iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;
		case TYPE_COUNT_ASC:
			iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_COUNT_DESC:
			iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;
		case TYPE_AMOUNT_ASC:
			iv_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_AMOUNT_DESC:
			iv_amount_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取比较器
	 */
	public Comparator<SettlementArticleInfo> getComparator(){
		// Both directions of a column share one comparator, because the direction is read from
		// sortType during each compare.
		Comparator<SettlementArticleInfo> comparator = null;
		switch (sortType) {
		case TYPE_PRICE_ASC:
		case TYPE_PRICE_DESC:
			comparator = priceComparator;
			break;
		case TYPE_COUNT_ASC:
		case TYPE_COUNT_DESC:
			comparator = countComparator;
			break;
		case TYPE_AMOUNT_ASC:
		case TYPE_AMOUNT_DESC:
			comparator = amountComparator;
			break;
		default:
			// A comparator that returns 0 for every pair; with the stable Collections.sort it
			// leaves the list order unchanged.
			comparator = new Comparator<SettlementArticleInfo>() {
				@Override
				public int compare(SettlementArticleInfo lhs, SettlementArticleInfo rhs) {
					return 0;
				}
			};
			break;
		}
		return comparator;
	}
	
	/**
	 * 排序类型监听器
	 */
	public interface OnSortTypeChangeListener {
		public void onSortTypeChange();
	}
}
