/*
 * A header bar for a dish sales list with a category dropdown and three sortable columns: sale
 * count, real income and gross profit percent. It keeps one selected category and a single
 * sortType drawn from six constants, so only one column is sorted at a time. Tapping a column
 * header toggles that column between ascending and descending, or switches to it in descending
 * order, then updates the arrow icons and calls onSortChange. setCategoryList fills the popup and
 * selects the first entry, and picking a popup item changes the selection and calls
 * onCategoryChange. The owner reads getCurrentCategory and getComparator to filter and order its
 * data.
 */
package com.peldadex.manager.ui.home.dishesale.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.ui.home.dishesale.DishesSaleListSortComparator;
import com.peldadex.manager.ui.home.dishesale.adapter.CategoryListPopupWindowAdapter;

import java.util.Comparator;
import java.util.List;

public class ShopDishesSaleDetailListFilterView extends LinearLayout implements View.OnClickListener{

    /**
     * Each column has a pair of constants, with the odd value for ascending and the even value for
     * descending.
     */
    public static final int SORT_TYPE_SALE_COUNT_ASC = 1;
    public static final int SORT_TYPE_SALE_COUNT_DESC = 2;
    public static final int SORT_TYPE_REAL_INCOME_ASC = 3;
    public static final int SORT_TYPE_REAL_INCOME_DESC = 4;
    public static final int SORT_TYPE_GROSS_PROFIT_PERCENT_ASC = 5;
    public static final int SORT_TYPE_GROSS_PROFIT_PERCENT_DESC = 6;

    private LinearLayout ll_category_title;
    private TextView tv_dishes_category_name;
    private LinearLayout ll_sale_count_title;
    private ImageView iv_sale_count_sort_icon;
    private LinearLayout ll_real_income_title;
    private ImageView iv_real_income_sort_icon;
    private LinearLayout ll_gross_profit_percent_title;
    private ImageView iv_gross_profit_percent_sort_icon;

    /**
     * May be null; every notification checks it before calling.
     */
    private OnFilterChangedListener listener;
    /**
     * Stays null until setCategoryList gets a non-empty list, and onClick checks it before showing
     * the popup.
     */
    private List<ShopSaleCategoryInfo> categoryList;
    private ShopSaleCategoryInfo currentCategory;
    /**
     * Field initializers run before the constructor body, so initView already sees real income
     * descending and draws that arrow.
     */
    private int sortType = SORT_TYPE_REAL_INCOME_DESC;

    private ListPopupWindow mCategoryPopupWindow;
    private CategoryListPopupWindowAdapter mCategoryPopupWindowAdapter;

    /**
     * All constructors chain to this one, so initView runs once whichever constructor is used.
     */
    public ShopDishesSaleDetailListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ShopDishesSaleDetailListFilterView(Context context) {
        this(context, null);
    }

    public ShopDishesSaleDetailListFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.cpx_W1);
        inflate(context, R.layout.view_layout_shop_dishes_sale_detail_adapter_filter, this);
        ll_category_title = (LinearLayout) findViewById(R.id.ll_category_title);
        tv_dishes_category_name = (TextView) findViewById(R.id.tv_dishes_category_name);
        ll_sale_count_title = (LinearLayout) findViewById(R.id.ll_sale_count_title);
        iv_sale_count_sort_icon = (ImageView) findViewById(R.id.iv_sale_count_sort_icon);
        ll_real_income_title = (LinearLayout) findViewById(R.id.ll_real_income_title);
        iv_real_income_sort_icon = (ImageView) findViewById(R.id.iv_real_income_sort_icon);
        ll_gross_profit_percent_title = (LinearLayout) findViewById(R.id.ll_gross_profit_percent_title);
        iv_gross_profit_percent_sort_icon = (ImageView) findViewById(R.id.iv_gross_profit_percent_sort_icon);

        ll_category_title.setOnClickListener(this);
        ll_sale_count_title.setOnClickListener(this);
        ll_real_income_title.setOnClickListener(this);
        ll_gross_profit_percent_title.setOnClickListener(this);

        setSortImageBySortType();
        // The popup is built after ll_category_title is found, because that view becomes its
        // anchor.
        initPopupWindow(context);
    }

    /**
     * Every icon is reset to normal first, so switching columns clears the previous column's
     * arrow; a sortType matching no case leaves all three normal.
     */
    private void setSortImageBySortType() {
        iv_sale_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        iv_real_income_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        switch (sortType) {
            case SORT_TYPE_SALE_COUNT_ASC:
                iv_sale_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case SORT_TYPE_SALE_COUNT_DESC:
                iv_sale_count_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
            case SORT_TYPE_REAL_INCOME_ASC:
                iv_real_income_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case SORT_TYPE_REAL_INCOME_DESC:
                iv_real_income_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
            case SORT_TYPE_GROSS_PROFIT_PERCENT_ASC:
                iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case SORT_TYPE_GROSS_PROFIT_PERCENT_DESC:
                iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Before a category list is set, tapping the category title does nothing.
            case R.id.ll_category_title:
                if(categoryList != null)
                    mCategoryPopupWindow.show();
                break;
            case R.id.ll_sale_count_title:
                // Example: SALE_COUNT_ASC (1) becomes SALE_COUNT_DESC (2) and back; from another
                // column's type, such as REAL_INCOME_DESC (4), the first tap gives SALE_COUNT_DESC
                // (2).
                switch (sortType) {
                    case SORT_TYPE_SALE_COUNT_ASC:
                        sortType = SORT_TYPE_SALE_COUNT_DESC;
                        break;
                    case SORT_TYPE_SALE_COUNT_DESC:
                        sortType = SORT_TYPE_SALE_COUNT_ASC;
                        break;
                    default:
                        sortType = SORT_TYPE_SALE_COUNT_DESC;
                }
                setSortImageBySortType();
                // The listener runs after sortType changes, so a getComparator call inside
                // onSortChange uses the new order.
                if(listener != null)
                    listener.onSortChange();
                break;
            case R.id.ll_real_income_title:
                switch (sortType) {
                    case SORT_TYPE_REAL_INCOME_ASC:
                        sortType = SORT_TYPE_REAL_INCOME_DESC;
                        break;
                    case SORT_TYPE_REAL_INCOME_DESC:
                        sortType = SORT_TYPE_REAL_INCOME_ASC;
                        break;
                    default:
                        sortType = SORT_TYPE_REAL_INCOME_DESC;
                }
                setSortImageBySortType();
                if(listener != null)
                    listener.onSortChange();
                break;
            case R.id.ll_gross_profit_percent_title:
                switch (sortType) {
                    case SORT_TYPE_GROSS_PROFIT_PERCENT_ASC:
                        sortType = SORT_TYPE_GROSS_PROFIT_PERCENT_DESC;
                        break;
                    case SORT_TYPE_GROSS_PROFIT_PERCENT_DESC:
                        sortType = SORT_TYPE_GROSS_PROFIT_PERCENT_ASC;
                        break;
                    default:
                        sortType = SORT_TYPE_GROSS_PROFIT_PERCENT_DESC;
                }
                setSortImageBySortType();
                if(listener != null)
                    listener.onSortChange();
                break;
        }
    }

    /**
     * Set the listener before setCategoryList, or that call's onCategoryChange notification is
     * skipped.
     */
    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    private void initPopupWindow(Context context) {
        mCategoryPopupWindow = new ListPopupWindow(context);
        mCategoryPopupWindowAdapter = new CategoryListPopupWindowAdapter(context);
        // The popup wraps its content height, matches the parent width and opens from the category
        // title; as a modal popup it takes all input while shown.
        mCategoryPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        mCategoryPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        mCategoryPopupWindow.setAnchorView(ll_category_title);
        mCategoryPopupWindow.setModal(true);
        mCategoryPopupWindow.setAdapter(mCategoryPopupWindowAdapter);
        mCategoryPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryList, the same list handed to the adapter in
                // setCategoryList, so rows and indices match; a null entry is ignored and the
                // popup stays open.
                ShopSaleCategoryInfo info = categoryList.get(position);
                if(info != null) {
                    currentCategory = info;
                    tv_dishes_category_name.setText("" + currentCategory.getName());
                    mCategoryPopupWindowAdapter.setSelected(currentCategory.getName());
                    mCategoryPopupWindow.dismiss();
                    // The listener is called after currentCategory is updated, so
                    // getCurrentCategory returns the new choice.
                    if(listener != null)
                        listener.onCategoryChange();
                }
            }
        });
    }

    /**
     * A null or empty list is ignored and keeps the previous list and selection; any other list
     * resets the selection to its first entry and notifies the listener, even if that category was
     * already selected.
     */
    public void setCategoryList(List<ShopSaleCategoryInfo> categoryList) {
        if(categoryList != null && categoryList.size() != 0) {
            this.categoryList = categoryList;
            currentCategory = categoryList.get(0);
            tv_dishes_category_name.setText("" + currentCategory.getName());
            mCategoryPopupWindowAdapter.setSelected(currentCategory.getName());
            // The listener is notified before the adapter receives the new list.
            if(listener != null)
                listener.onCategoryChange();
            mCategoryPopupWindowAdapter.setmArrayList(categoryList);
        }
    }

    /**
     * Null until setCategoryList gets a non-empty list.
     */
    public ShopSaleCategoryInfo getCurrentCategory() {
        return currentCategory;
    }

    /**
     * The int sortType is passed by value, so a returned comparator keeps the order in effect when
     * it was created; call again after onSortChange.
     */
    public Comparator getComparator() {
        return new DishesSaleListSortComparator(sortType);
    }

    /**
     * onCategoryChange fires from setCategoryList and from popup selections; onSortChange fires
     * from column header taps.
     */
    public interface OnFilterChangedListener {
        void onCategoryChange();
        void onSortChange();
    }

}
