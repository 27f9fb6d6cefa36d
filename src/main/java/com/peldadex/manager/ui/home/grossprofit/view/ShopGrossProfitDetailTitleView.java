/*
 * Header row for the shop gross profit department list, with two tappable column headers, amount
 * and gross margin percent, that together cycle a single sortType value. A tap updates sortType,
 * redraws both sort icons from it, then fires OnSortChangedListener with no arguments. The
 * listener therefore reads the new order through getSortType. Only the column whose type is active
 * shows an ascending or descending icon; the other column shows the normal icon.
 */
package com.peldadex.manager.ui.home.grossprofit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;

public class ShopGrossProfitDetailTitleView extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_gross_profit_title;
    private ImageView iv_gross_profit_sort_icon;
    private LinearLayout ll_gross_profit_percent_title;
    private ImageView iv_gross_profit_percent_sort_icon;
    private TextView tv_department_label;
    private OnSortChangedListener listener;

    // 0-金额升序 1-金额降序 2-毛利率升序 3-毛利率降序
    private int sortType = 1;

    /**
     * Both shorter constructors delegate here, so init runs once on every construction path.
     */
    public ShopGrossProfitDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShopGrossProfitDetailTitleView(Context context) {
        this(context, null);
    }

    public ShopGrossProfitDetailTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.cpx_W1);
        inflate(context, R.layout.view_layout_shop_gross_profit_detail_adapter_title, this);
        ll_gross_profit_title = (LinearLayout) findViewById(R.id.ll_gross_profit_title);
        iv_gross_profit_sort_icon = (ImageView) findViewById(R.id.iv_gross_profit_sort_icon);
        ll_gross_profit_percent_title = (LinearLayout) findViewById(R.id.ll_gross_profit_percent_title);
        iv_gross_profit_percent_sort_icon = (ImageView) findViewById(R.id.iv_gross_profit_percent_sort_icon);
        tv_department_label = (TextView) findViewById(R.id.tv_department_label);
        ll_gross_profit_title.setOnClickListener(this);
        ll_gross_profit_percent_title.setOnClickListener(this);
        setImageBySortType();
    }

    /**
     * Switches only the department column label between its sample and normal text; sorting is
     * unaffected.
     */
    public void setIsSample(boolean isSample) {
        if (isSample) {
            tv_department_label.setText(R.string.shop_gross_profit_detail_list_title_department_sample);
        } else {
            tv_department_label.setText(R.string.shop_gross_profit_detail_list_title_department);
        }
    }

    /**
     * Both icons are reset to normal first, so switching columns clears the previously highlighted
     * one. For example, moving from 1 to 3 leaves the amount icon normal and sets the percent icon
     * to descending.
     */
    private void setImageBySortType() {
        iv_gross_profit_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_normal);
        switch (sortType) {
            case 0:
                iv_gross_profit_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case 1:
                iv_gross_profit_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
            case 2:
                iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_asc);
                break;
            case 3:
                iv_gross_profit_percent_sort_icon.setImageResource(R.mipmap.column_filter_icon_desc);
                break;
            default:
                break;
        }
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        // Tapping the active column toggles its direction, while tapping the other column starts
        // it descending. From 1, a percent tap gives 3, a second percent tap gives 2, and an
        // amount tap then returns to 1.
        switch (v.getId()) {
            case R.id.ll_gross_profit_title:
                switch (sortType) {
                    case 0:
                        sortType = 1;
                        break;
                    case 1:
                        sortType = 0;
                        break;
                    case 2:
                    // Coming from the percent column, the amount column always starts descending.
                    case 3:
                        sortType = 1;
                        break;
                    default:
                        break;
                }
                setImageBySortType();
                if (listener != null) {
                    listener.onSortChange();
                }
                break;
            case R.id.ll_gross_profit_percent_title:
                switch (sortType) {
                    case 0:
                    case 1:
                        sortType = 3;
                        break;
                    // Percent ascending flips to descending, the same result as arriving from the
                    // amount column.
                    case 2:
                        sortType = 3;
                        break;
                    case 3:
                        sortType = 2;
                        break;
                    default:
                        break;
                }
                setImageBySortType();
                if (listener != null) {
                    listener.onSortChange();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is kept and a later call replaces it. Passing null stops notification,
     * since onClick checks for null.
     */
    public void setOnSortChangedListener(OnSortChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSortChangedListener {
        public void onSortChange();
    }
}
