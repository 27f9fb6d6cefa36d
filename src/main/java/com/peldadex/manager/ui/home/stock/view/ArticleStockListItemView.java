/*
 * Renders one stock article row: an optional section header, the name, the remaining quantity with
 * its unit, and a warning marker. The row inflates its layout into itself. Callers fill it through
 * setInfo and toggle the header with setSectionShow.
 */
package com.peldadex.manager.ui.home.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class ArticleStockListItemView extends LinearLayout {

    private TextView tv_section;
    private TextView tv_article_name;
    private TextView tv_article_surplus_count;
    private TextView tv_article_surplus_unit;
    private TextView tv_article_surplus_warning;
    private ArticleStockInfo info;

    public ArticleStockListItemView(Context context) {
        this(context, null);
    }

    public ArticleStockListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleStockListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.view_layout_article_stock_item, this);
        setOrientation(VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_section = (TextView) findViewById(R.id.tv_section);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_surplus_count = (TextView) findViewById(R.id.tv_article_surplus_count);
        tv_article_surplus_unit = (TextView) findViewById(R.id.tv_article_surplus_unit);
        tv_article_surplus_warning = (TextView) findViewById(R.id.tv_article_surplus_warning);
    }

    /**
     * GONE removes the header from layout, so rows without it give it no space.
     */
    public void setSectionShow(boolean isShow) {
        if (isShow) {
            tv_section.setVisibility(VISIBLE);
        } else {
            tv_section.setVisibility(GONE);
        }
    }

    /**
     * A null info is ignored and the row keeps showing its previous content.
     */
    public void setInfo(ArticleStockInfo info) {
        if (info != null) {
            this.info = info;
            tv_section.setText(info.getInitial());
            tv_article_name.setText(info.getName());
            // Appending an empty string turns the number into text; passing an int to setText
            // directly would be taken as a string resource id.
            tv_article_surplus_count.setText(info.getSurplus() + "");
            tv_article_surplus_unit.setText(info.getUnitName());
            setWarningStatus();
        }
    }

    private void setWarningStatus() {
        float surplus = info.getSurplus();
        float warning = info.getWarning();
        // A warning of 0 means no threshold and hides the marker. Otherwise the marker shows when
        // surplus is at or below warning: with warning 10, a surplus of 10 shows it and 12 hides
        // it. INVISIBLE keeps the marker's space in the layout.
        if (warning == 0 || surplus > warning) {
            tv_article_surplus_warning.setVisibility(View.INVISIBLE);
        } else {
            tv_article_surplus_warning.setVisibility(View.VISIBLE);
        }
    }

}
