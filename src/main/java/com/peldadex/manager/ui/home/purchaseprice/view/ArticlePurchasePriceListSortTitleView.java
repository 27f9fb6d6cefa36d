/*
 * Draws the header of the purchase price list with sortable date, price and percent columns, and
 * keeps the one active SortType. A click on a column picks its new direction, redraws all three
 * sort icons and then tells the listener. The listener carries no data, so the caller reads
 * getSortType or getComparator afterwards to re-sort. The list starts sorted by percent,
 * descending.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticlePurchasePriceListSortComparatorBuilder;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.Comparator;

public class ArticlePurchasePriceListSortTitleView extends LinearLayout implements View.OnClickListener {

	public enum SortType {
		/**
		 * Each column has an ascending and a descending value; only one column is sorted at a
		 * time.
		 */
		TYPE_DATE_ASC, TYPE_DATE_DESC, TYPE_PRICE_ASC, TYPE_PRICE_DESC, TYPE_PERCENT_ASC, TYPE_PERCENT_DESC;
	}

	private LinearLayout ll_date, ll_price, ll_percent;
	private ImageView iv_date_sort_icon, iv_price_sort_icon, iv_percent_sort_icon;

	private OnSortTypeChangeListener listener;

	/**
	 * Field initializers run before the constructor body, so initView's setSortIcon already marks
	 * the percent column.
	 */
	private SortType sortType = SortType.TYPE_PERCENT_DESC;

	public interface OnSortTypeChangeListener {

		/**
		 * Called after sortType and the icons have changed. It passes no arguments, so the
		 * receiver asks this view for the new order.
		 */
		void onSortTypeChange();
	}

	public ArticlePurchasePriceListSortTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ArticlePurchasePriceListSortTitleView(Context context) {
		this(context, null);
	}

	public ArticlePurchasePriceListSortTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, R.layout.view_layout_article_purchase_price_article_list_title, this);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_percent = (LinearLayout) findViewById(R.id.ll_percent);
		iv_date_sort_icon = (ImageView) findViewById(R.id.iv_date_sort_icon);
		iv_price_sort_icon = (ImageView) findViewById(R.id.iv_price_sort_icon);
		iv_percent_sort_icon = (ImageView) findViewById(R.id.iv_percent_sort_icon);

		ll_date.setOnClickListener(this);
		ll_price.setOnClickListener(this);
		ll_percent.setOnClickListener(this);

		setSortIcon();
	}

	/**
	 * 设置sortType发生改变的事件监听
	 */
	public void setOnSortTypeChangeListener(OnSortTypeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_price:
			// Clicking the sorted column flips its direction, and clicking another column starts
			// it at descending. From TYPE_DATE_ASC, a price click gives TYPE_PRICE_DESC and a
			// second click gives TYPE_PRICE_ASC.
			switch (sortType) {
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
			setSortIcon();
			// Fires on every column click, since each click changes sortType.
			if (listener != null) {
				listener.onSortTypeChange();
			}
			break;
		case R.id.ll_date:
			switch (sortType) {
			case TYPE_DATE_ASC:
				sortType = SortType.TYPE_DATE_DESC;
				break;
			case TYPE_DATE_DESC:
				sortType = SortType.TYPE_DATE_ASC;
				break;
			default:
				sortType = SortType.TYPE_DATE_DESC;
				break;
			}
			setSortIcon();
			if (listener != null) {
				listener.onSortTypeChange();
			}
			break;
		case R.id.ll_percent:
			switch (sortType) {
			case TYPE_PERCENT_ASC:
				sortType = SortType.TYPE_PERCENT_DESC;
				break;
			case TYPE_PERCENT_DESC:
				sortType = SortType.TYPE_PERCENT_ASC;
				break;
			default:
				sortType = SortType.TYPE_PERCENT_DESC;
				break;
			}
			setSortIcon();
			if (listener != null) {
				listener.onSortTypeChange();
			}
			break;
		default:
			break;
		}
	}

	private void setSortIcon() {
		// All three icons are reset first, so only the active column shows a direction.
		iv_date_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		iv_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
		switch (sortType) {
		case TYPE_DATE_ASC:
			iv_date_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_DATE_DESC:
			iv_date_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;
		case TYPE_PRICE_ASC:
			iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_PRICE_DESC:
			iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;
		case TYPE_PERCENT_ASC:
			iv_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
			break;
		case TYPE_PERCENT_DESC:
			iv_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取排序的比较器
	 */
	public Comparator<ArticlePurchasePriceEntity> getComparator() {
		// The comparator is built from the sortType at call time, so call this again after each
		// change rather than keeping an older comparator.
		return ArticlePurchasePriceListSortComparatorBuilder.getComparator(sortType);
	}

	/**
	 * 获取排序状态
	 */
	public SortType getSortType() {
		return sortType;
	}
}
