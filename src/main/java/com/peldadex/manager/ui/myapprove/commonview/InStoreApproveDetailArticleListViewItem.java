/*
 * Fills one read-only article row of an in-store approval detail from an ArticleInfo.
 * setArticleInfo hides the specification, warehouse and secondary-quantity parts when they have no
 * data. It marks gifts with a visible check box and shows the amount as stored on the article,
 * without computing it.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class InStoreApproveDetailArticleListViewItem extends LinearLayout {

    private CheckBox cb_select;
    private TextView tv_name;
    private TextView tv_specification;
    private TextView tv_repository_name;
    /**
     * These views are public, so the owning list can reach them directly.
     */
    public TextView tv_main_count;
    public TextView tv_main_unit_name;
    public LinearLayout ll_vice_operate;
    public TextView tv_vice_operate_count;
    public TextView tv_vice_operate_unit_name;
    private TextView tv_main_operate_count;
    private TextView tv_main_operate_unit_name;
    public TextView tv_price;
    public TextView tv_price_unit_name;
    private TextView tv_amount;
    public View view_operate_line;

    private int orderStatus;
    private ArticleInfo info;

    public InStoreApproveDetailArticleListViewItem(Context context) {
        this(context, null);
    }

    public InStoreApproveDetailArticleListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InStoreApproveDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_in_store_approve_detail_article_list_item, this);
        // Vertical stacking is set in code because a LinearLayout is horizontal by default.
        setOrientation(VERTICAL);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
        cb_select = (CheckBox) findViewById(R.id.cb_select);
        tv_main_count = (TextView) findViewById(R.id.tv_main_count);
        tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
        view_operate_line = findViewById(R.id.view_operate_line);
        ll_vice_operate = (LinearLayout) findViewById(R.id.ll_vice_operate);
        tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
        tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
        tv_vice_operate_count = (TextView) findViewById(R.id.tv_vice_operate_count);
        tv_vice_operate_unit_name = (TextView) findViewById(R.id.tv_vice_operate_unit_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
    }

    private void setFormStyleByOrderStatus() {

    }

    /**
     * The list calls this before setArticleInfo when it builds each row.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        setFormStyleByOrderStatus();
    }

    /**
     * Every label is rewritten on each call except the main unit name. When no should-unit model
     * exists, that label keeps its earlier text.
     */
    public void setArticleInfo(ArticleInfo info) {
        this.info = info;
        tv_name.setText(info.getName());
        String specification = info.getSpecification();
        // A null or empty specification hides the label, so the row has no blank line.
        if (TextUtils.isEmpty(specification)) {
            tv_specification.setVisibility(View.GONE);
        } else {
            tv_specification.setVisibility(View.VISIBLE);
            tv_specification.setText(StringUtils.formatSpecification(specification));
        }

        String warehouseName = info.getWarehouseName();
        if (TextUtils.isEmpty(warehouseName)) {
            tv_repository_name.setVisibility(View.GONE);
        } else {
            tv_repository_name.setVisibility(View.VISIBLE);
            tv_repository_name.setText(warehouseName);
        }

        // The check box appears only for gift articles.
        if (info.isGift()) {
            cb_select.setVisibility(View.VISIBLE);
        } else {
            cb_select.setVisibility(View.GONE);
        }

        tv_main_count.setText(info.getCount() + "");
        // The main count takes its unit from the should-unit model, while the operate count and
        // the price use the article's own unit name.
        ArticleUnit articleUnit = info.getShouldUnitModel();
        if (articleUnit != null) {
            tv_main_unit_name.setText(articleUnit.getUnitName());
        }
        tv_price.setText(info.getPrice() + "");
        // The yuan-per-unit string resource wraps the unit name to form the price unit.
        tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, info.getUnitName()));

        tv_main_operate_count.setText(info.getOperateCount() + "");
        tv_main_operate_unit_name.setText(info.getUnitName());

        // The secondary quantity and its divider appear only when the vice count is non-empty and
        // its numeric value is not zero. The empty-string test runs first.
        if (TextUtils.isEmpty(info.getViceOperateCount()) || info.getViceOperateCountFloat() == 0) {
            ll_vice_operate.setVisibility(View.GONE);
            view_operate_line.setVisibility(View.GONE);
        } else {
            ll_vice_operate.setVisibility(View.VISIBLE);
            view_operate_line.setVisibility(View.VISIBLE);
            tv_vice_operate_count.setText(info.getViceOperateCount());
            tv_vice_operate_unit_name.setText(info.getViceUnitName());
        }

        // Shown as stored on the article, not recomputed from count and price.
        tv_amount.setText(info.getAmount());
    }
}
