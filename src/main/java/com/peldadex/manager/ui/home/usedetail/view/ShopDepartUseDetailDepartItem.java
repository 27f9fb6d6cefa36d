/*
 * One row of a per-department usage breakdown. It inflates a list-item layout and fills a color
 * dot, a name, an optional warehouse line, an amount and a percentage from a DepartmentUse. It
 * also keeps that object so a click handler can read it back through getCategoryCost. The child
 * views are looked up during construction, so setCategoryInfo can be called any time after the
 * item is created.
 */
package com.peldadex.manager.ui.home.usedetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.ui.home.common.CategoryColorCircleView;
import com.peldadex.manager.utils.StringUtils;

public class ShopDepartUseDetailDepartItem extends LinearLayout {

    private CategoryColorCircleView corlor_circle;
    private TextView tv_category_name, tv_warehouse_name;
    private TextView tv_category_amount, tv_category_percent;

    /**
     * Holds the last non-null record given to setCategoryInfo. It stays null until then, so
     * getCategoryCost returns null for an item that was never filled.
     */
    private DepartmentUse categoryCost;

    public ShopDepartUseDetailDepartItem(Context context) {
        this(context, null);
    }

    public ShopDepartUseDetailDepartItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDepartUseDetailDepartItem(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor reaches this through the three-argument one. The layout is inflated with
     * this view as its root, which is why the findViewById calls below can find the children
     * directly.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context,
                R.layout.view_layout_shop_detail_category_purchase_amount_list_item,
                this);

        setBackgroundResource(R.drawable.selector_general_item);
        corlor_circle = (CategoryColorCircleView) findViewById(R.id.corlor_circle);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_warehouse_name = (TextView) findViewById(R.id.tv_warehouse_name);
        tv_category_amount = (TextView) findViewById(R.id.tv_category_amount);
        tv_category_percent = (TextView) findViewById(R.id.tv_category_percent);
    }

    /**
     * A null argument is ignored, so the previous texts and the stored record stay as they were.
     */
    public void setCategoryInfo(DepartmentUse categoryInfo) {
        if (categoryInfo != null) {
            this.categoryCost = categoryInfo;

            corlor_circle.setCircleColor(categoryInfo.getColorId());
            String departmentName = categoryInfo.getName();
            String warehouseName = categoryInfo.getWarehouseName();
            // With no warehouse name, the department name is shown without a label and the
            // warehouse line is removed from the layout. Otherwise both names get a label prefix,
            // and the warehouse line is made visible again in case an earlier call hid it.
            if (TextUtils.isEmpty(warehouseName)) {
                // Appending an empty string turns a null name into the text "null" rather than
                // passing null to setText.
                tv_category_name.setText(departmentName+"");
                tv_warehouse_name.setVisibility(GONE);
            } else {
                tv_warehouse_name.setVisibility(VISIBLE);
                tv_category_name.setText("部门:" + departmentName);
                tv_warehouse_name.setText("仓库:" + warehouseName);
            }
            // The amount goes through the shared statistic formatter; the percent string is shown
            // exactly as the record holds it.
            tv_category_amount.setText(StringUtils
                    .getFormatStatisticAmountString(categoryInfo.getAmount()));
            tv_category_percent.setText(categoryInfo.getPercent());
        }
    }

    public DepartmentUse getCategoryCost() {
        return categoryCost;
    }
}
