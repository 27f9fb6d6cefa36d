/*
 * Renders one row of a date-grouped category article list from a ShopDetailCategoryArticleInfo.
 * The row has three optional sections: a header with date and category amount, shown only for
 * header infos; the article title and detail lines, hidden when the info is marked as having no
 * data; and a bottom block shown only for footer infos. setArticleInfo fills them in that order.
 * Each section sets its visibility both ways, so binding a new info to an existing item never
 * keeps the previous row's visibility state.
 */
package com.peldadex.manager.ui.home.purchaseamount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopDetailCategoryArticleInfo;

public class ShopCategoryDuringDetailListCategoryArticleItem extends LinearLayout {

    private LinearLayout layout_top;
    private LinearLayout layout_date_amount;
    private LinearLayout layout_title;
    private LinearLayout layout_article;
    private TextView tv_date;
    private TextView tv_category_amount;
    private TextView tv_no_data;

    private TextView tv_article_name;
    private TextView tv_article_count;
    private TextView tv_article_price;
    private TextView tv_article_amount;
    private View layout_bottom;


    public ShopCategoryDuringDetailListCategoryArticleItem(Context context) {
        this(context, null);
    }

    public ShopCategoryDuringDetailListCategoryArticleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every construction path runs init and the child
     * views exist before setArticleInfo is called.
     */
    public ShopCategoryDuringDetailListCategoryArticleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(0);
        // Passing this as the root attaches the inflated children to this vertical LinearLayout,
        // which is what the findViewById calls below search.
        inflate(context, R.layout.view_layout_shop_category_during_detail_list_article_item, this);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        layout_date_amount = (LinearLayout) findViewById(R.id.layout_date_amount);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_article = (LinearLayout) findViewById(R.id.layout_article);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_category_amount = (TextView) findViewById(R.id.tv_category_amount);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_count = (TextView) findViewById(R.id.tv_article_count);
        tv_article_price = (TextView) findViewById(R.id.tv_article_price);
        tv_article_amount = (TextView) findViewById(R.id.tv_article_amount);
        layout_bottom = findViewById(R.id.layout_bottom);
    }

    public void setArticleInfo(ShopDetailCategoryArticleInfo articleInfo) {
        // A null info is ignored, leaving whatever the previous binding showed.
        if (articleInfo == null) {
            return;
        }

        fillHeaderView(articleInfo);
        fillArticleViews(articleInfo);
        fillFooterView(articleInfo);
    }

    private void fillHeaderView(ShopDetailCategoryArticleInfo articleInfo) {
        boolean isHeader = articleInfo.isHeader();
        if (isHeader) {
            layout_top.setVisibility(VISIBLE);
            tv_date.setText(articleInfo.getDate());
            tv_category_amount.setText(articleInfo.getCategoryAmount());
            // For a header with no data, the date/amount line is swapped for the no-data message,
            // though the date and amount text are still set.
            if (articleInfo.isNoData()) {
                layout_date_amount.setVisibility(GONE);
                tv_no_data.setVisibility(VISIBLE);
            } else {
                layout_date_amount.setVisibility(VISIBLE);
                tv_no_data.setVisibility(GONE);
            }
        } else {
            // Header texts are blanked as well as hidden, so a non-header row keeps no leftover
            // header values.
            layout_top.setVisibility(GONE);
            tv_date.setText("");
            tv_category_amount.setText("");
        }
    }

    private void fillFooterView(ShopDetailCategoryArticleInfo articleInfo) {
        boolean isFooter = articleInfo.isFooter();
        if (isFooter) {
            layout_bottom.setVisibility(VISIBLE);
        } else {
            layout_bottom.setVisibility(GONE);
        }
    }

    private void fillArticleViews(ShopDetailCategoryArticleInfo articleInfo) {
        if (articleInfo.isNoData()) {
            layout_title.setVisibility(GONE);
            layout_article.setVisibility(GONE);
        } else {
            layout_title.setVisibility(VISIBLE);
            layout_article.setVisibility(VISIBLE);
        }

        // Article texts are set even when the article lines are hidden for no data. Count and unit
        // are concatenated directly, so a count of 3 and a unit of kg give 3kg, and the price
        // becomes text by appending an empty string.
        tv_article_name.setText(articleInfo.getName());
        tv_article_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
        tv_article_price.setText(articleInfo.getPrice() + "");
        tv_article_amount.setText(articleInfo.getAmount());
    }
}
