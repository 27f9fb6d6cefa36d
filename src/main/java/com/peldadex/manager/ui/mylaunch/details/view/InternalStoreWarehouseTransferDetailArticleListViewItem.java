/*
 * One row of a warehouse transfer article list. It shows the name, an optional specification, the
 * source warehouse, the operated count with its unit, the unit price and the amount. Unlike the
 * store transfer row, it wraps the warehouse name and the amount in string resources. initView
 * caches the child views in public fields; setArticleInfo fills them from one ArticleInfo and
 * keeps that object in articleInfo.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class InternalStoreWarehouseTransferDetailArticleListViewItem extends LinearLayout {

    public TextView tv_repository_name, tv_name, tv_specification, tv_main_operate_count, tv_main_operate_unit_name,
            tv_price_unit_name, tv_price, tv_amount;
    public ArticleInfo articleInfo;

    public InternalStoreWarehouseTransferDetailArticleListViewItem(Context context) {
        this(context, null);
    }

    public InternalStoreWarehouseTransferDetailArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalStoreWarehouseTransferDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this row, so the lookups below find its children.
        inflate(context, R.layout.view_item_internal_store_warehouse_transfer_article, this);
        setOrientation(LinearLayout.VERTICAL);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
        tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        // A null article leaves every view and the stored articleInfo unchanged.
        if (articleInfo != null) {
            this.articleInfo = articleInfo;

            // Appending "" means a null name is displayed as the text "null".
            tv_name.setText(articleInfo.getName() + "");

            // A null or empty specification removes that line with GONE, so it takes up no space.
            if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
                tv_specification.setVisibility(View.VISIBLE);
                tv_specification.setText(articleInfo.getSpecification() + "");
            } else {
                tv_specification.setVisibility(View.GONE);
            }

            // The warehouse name is placed inside the warehouse_transfer_out format rather than
            // shown bare.
            tv_repository_name.setText(StringUtils.formatString(R.string.warehouse_transfer_out, articleInfo.getWarehouseName()));
            tv_main_operate_count.setText(articleInfo.getOperateCount() + "");
            tv_main_operate_unit_name.setText(articleInfo.getUnitName());
            tv_price.setText(articleInfo.getPrice() + "");
            // The same unit name feeds both the count label and the yuan_per_unit price label.
            tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, articleInfo.getUnitName()));
            // The amount is wrapped in the amount_with_unit format, unlike the store transfer row,
            // which shows it bare.
            tv_amount.setText(StringUtils.formatString(R.string.amount_with_unit, articleInfo.getAmount()));
        }
    }
}
