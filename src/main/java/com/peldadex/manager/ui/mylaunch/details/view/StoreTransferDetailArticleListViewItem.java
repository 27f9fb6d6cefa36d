/*
 * One article row of the transfer list: the constructors inflate the row layout and cache its
 * views in public fields, and setArticleInfo fills them from an ArticleInfo. The row keeps the
 * last ArticleInfo it was given, and a null argument leaves the previous content in place.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class StoreTransferDetailArticleListViewItem extends LinearLayout {

    /**
     * Public so callers can read the bound article or adjust the child views directly after
     * binding.
     */
    public ArticleInfo articleInfo;
    public TextView tv_name;
    public TextView tv_specification;
    public LinearLayout ll_repository;
    public TextView tv_repository_name;
    public ImageView iv_arrow;
    public RelativeLayout rl_price;
    public TextView tv_price_unit_name;
    public TextView tv_price;
    public TextView tv_amount;
    public TextView tv_main_operate_count;
    public TextView tv_main_operate_unit_name;

    public StoreTransferDetailArticleListViewItem(Context context) {
        this(context, null);
    }

    public StoreTransferDetailArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreTransferDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_store_transfer_article, this);
        // Set after inflating so the inflated children stack vertically inside this LinearLayout.
        setOrientation(LinearLayout.VERTICAL);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
    }

    /**
     * Fills the name, the optional specification, the warehouse, the operated count with its unit,
     * the unit price, and the amount. The same unit name serves both as the count unit and inside
     * the yuan_per_unit price label.
     */
    public void setArticleInfo(ArticleInfo articleInfo) {

        // A null article returns before any field is touched, so the row keeps showing its
        // previous data.
        if (articleInfo == null) {
            return;
        }

        // String concatenation with an empty string turns the getters' non-String values, such as
        // counts and prices, into text for setText.
        this.articleInfo = articleInfo;
        // 品名
        tv_name.setText(articleInfo.getName() + "");
        // 规格
        if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
            tv_specification.setVisibility(View.VISIBLE);
            tv_specification.setText(articleInfo.getSpecification() + "");
        } else {
            tv_specification.setVisibility(View.GONE);
        }

        // An empty or null warehouse name hides only the name text; ll_repository and iv_arrow
        // keep their layout visibility.
        String warehouseName = articleInfo.getWarehouseName();
        if (TextUtils.isEmpty(warehouseName)) {
            tv_repository_name.setVisibility(GONE);
        } else {
            // Made visible again explicitly, because a reused row may have hidden it for an
            // earlier article.
            tv_repository_name.setVisibility(VISIBLE);
            tv_repository_name.setText(warehouseName);
        }

        // 出库 数量
        tv_main_operate_count.setText(articleInfo.getOperateCount() + "");

        // 出库数量 单位
        tv_main_operate_unit_name.setText(articleInfo.getUnitName());

        // 单价
        tv_price.setText(articleInfo.getPrice() + "");

        // 单价单位
        tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, articleInfo.getUnitName()));

        // 金额
        tv_amount.setText(articleInfo.getAmount());
    }

}
