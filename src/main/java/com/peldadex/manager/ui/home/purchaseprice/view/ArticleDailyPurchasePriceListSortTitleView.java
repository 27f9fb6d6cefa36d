/*
 * Header row for the daily purchase price list. It holds the current sort type and changes it when
 * the price or percent column is tapped. It then updates the three column icons and notifies a
 * listener, which can call getComparator for the matching order. Sorting starts on percent
 * descending.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.ArticleDailyPurchasePriceListSortComparatorBuilder;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.Comparator;

public class ArticleDailyPurchasePriceListSortTitleView extends LinearLayout implements View.OnClickListener {
    private LinearLayout ll_percent;
    private LinearLayout ll_price;
    private LinearLayout ll_count;
    private ImageView iv_count_sort_icon;
    private ImageView iv_price_sort_icon;
    private ImageView iv_percent_sort_icon;
    private OnSortTypeChangeListener listener;
    /**
     * Changed only in onClick, so the percent icon shows descending right after inflation.
     */
    private DailySortType sortType = DailySortType.TYPE_PERCENT_DESC;

    public ArticleDailyPurchasePriceListSortTitleView(Context context) {
        this(context, null);
    }

    public ArticleDailyPurchasePriceListSortTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDailyPurchasePriceListSortTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.view_layout_article_daily_purchase_price_article_list_title, this);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        ll_percent = (LinearLayout) findViewById(R.id.ll_percent);
        iv_count_sort_icon = (ImageView) findViewById(R.id.iv_count_sort_icon);
        iv_price_sort_icon = (ImageView) findViewById(R.id.iv_price_sort_icon);
        iv_percent_sort_icon = (ImageView) findViewById(R.id.iv_percent_sort_icon);
        // The count column also gets this listener, but onClick has no case for its id, so a tap
        // on it leaves the sort unchanged.
        ll_count.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_percent.setOnClickListener(this);
        // Sets the icons for the initial sort type once the views are bound.
        setSortIcon();
    }


    public void setOnSortTypeChangeListener(OnSortTypeChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_price:
                // A tap on price flips between price descending and ascending; from any other sort
                // it starts at descending. Example: percent descending, tap price gives price
                // descending, tap price again gives price ascending, tap percent gives percent
                // descending.
                switch (sortType) {
                    case TYPE_PRICE_ASC:
                        sortType = DailySortType.TYPE_PRICE_DESC;
                        break;
                    case TYPE_PRICE_DESC:
                        sortType = DailySortType.TYPE_PRICE_ASC;
                        break;
                    default:
                        sortType = DailySortType.TYPE_PRICE_DESC;
                        break;
                }
                setSortIcon();
                // The listener is optional and is called after the icons change, so it already
                // sees the new sort type.
                if (listener != null) {
                    listener.onSortTypeChange();
                }
                break;
            case R.id.ll_percent:
                // The percent column follows the same rule as price: flip if already sorting by
                // percent, otherwise start at descending.
                switch (sortType) {
                    case TYPE_PERCENT_ASC:
                        sortType = DailySortType.TYPE_PERCENT_DESC;
                        break;
                    case TYPE_PERCENT_DESC:
                        sortType = DailySortType.TYPE_PERCENT_ASC;
                        break;
                    default:
                        sortType = DailySortType.TYPE_PERCENT_DESC;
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

    /**
     * 设置排序图标
     */
    private void setSortIcon() {
        // All three icons are reset to normal first, so only the active column shows a direction.
        iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        iv_price_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        iv_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        switch (sortType) {
            case TYPE_COUNT_ASC:
                iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case TYPE_COUNT_DESC:
                iv_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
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
     * Looked up from the builder with the sort type at the time of the call, so callers fetch it
     * again after each onSortTypeChange.
     */
    public Comparator<ArticleDayPurchasePriceEntity> getComparator() {
        return ArticleDailyPurchasePriceListSortComparatorBuilder.getComparator(sortType);
    }

    public DailySortType getSortType() {
        return sortType;
    }

    /**
     * Ascending and descending pairs for the count, price and percent columns. setSortIcon handles
     * the count pair, but onClick never selects it.
     */
    public static enum DailySortType {
        TYPE_COUNT_ASC, TYPE_COUNT_DESC, TYPE_PRICE_ASC, TYPE_PRICE_DESC, TYPE_PERCENT_ASC, TYPE_PERCENT_DESC
    }

    /**
     * Called once for each sort change made by a tap on the price or percent column.
     */
    public interface OnSortTypeChangeListener {
        void onSortTypeChange();
    }
}
