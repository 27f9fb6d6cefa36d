/*
 * Row view for one article's daily purchase price. setInfo fills in the name, price, count,
 * comparison text, specification and gift tag, and picks an up, down or hidden arrow from the
 * compare key. Unit names are cut to three characters in both the price and the count labels.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.utils.StringUtils;

public class ArticleDailyPurchasePriceListItemView extends LinearLayout {
    /**
     * Holds the last entity set. The unit getters and setArrowShowStatus read it, so setInfo must
     * first have been called with a non-null value.
     */
    private ArticleDayPurchasePriceEntity info;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_article_price;
    private TextView tv_article_count;
    private TextView tv_article_compare;
    private TextView tv_gift;
    private ImageView iv_daily_up_down_icon;

    public ArticleDailyPurchasePriceListItemView(Context context) {
        this(context, null);
    }

    public ArticleDailyPurchasePriceListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDailyPurchasePriceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_article_daily_purchase_price_item, this);
        setOrientation(LinearLayout.VERTICAL);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
        tv_article_count = (TextView) findViewById(R.id.tv_article_count);
        tv_article_compare = (TextView) findViewById(R.id.tv_article_compare);
        tv_article_price = (TextView) findViewById(R.id.tv_article_price);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        iv_daily_up_down_icon = (ImageView) findViewById(R.id.iv_daily_up_down_icon);
    }


    public void setInfo(ArticleDayPurchasePriceEntity info) {
        // A null info is ignored, so the row keeps showing its previous data.
        if (info != null) {
            this.info = info;
            tv_article_name.setText(info.getName());
            // Price and count are turned into strings before formatting. The price label ends with
            // the yuan-per-unit suffix; for example, the unit "boxes" gives "元/box".
            tv_article_price.setText(StringUtils.getFormatStatisticAmountString(info.getPrice() + "") + getPriceUnit());
            String countUnit = getUnitName();
            // A null unit leaves the count without a suffix instead of printing "null".
            tv_article_count.setText(StringUtils.getFormatStatisticCountString(info.getCount() + "") + (countUnit == null ? "" : countUnit));
            tv_article_compare.setText(info.getCompare());
            String specification = info.getSpecification();
            // An empty specification is set to GONE, so it takes no space in the row.
            if (TextUtils.isEmpty(specification)) {
                tv_article_specification.setVisibility(GONE);
            } else {
                tv_article_specification.setVisibility(VISIBLE);
                tv_article_specification.setText(specification);
            }
            if (info.isGift()) {
                tv_gift.setVisibility(VISIBLE);
            } else {
                tv_gift.setVisibility(GONE);
            }
            setArrowShowStatus();
        }
    }

    /**
     * 根据情况设置箭头显示
     */
    private void setArrowShowStatus() {
        // Key 1 shows the down arrow and key 3 the up arrow. Key 2 and any other value hide the
        // arrow with INVISIBLE, which keeps its space in the row.
        int compareKey = info.getCompareKey();
        switch (compareKey) {
            case 1:
                // 降价
                iv_daily_up_down_icon.setVisibility(VISIBLE);
                iv_daily_up_down_icon.setImageResource(R.mipmap.daily_price_down_arrow_icon);
                break;
            case 2:
                // 无变化
                iv_daily_up_down_icon.setVisibility(INVISIBLE);
                break;
            case 3:
                // 涨价
                iv_daily_up_down_icon.setVisibility(VISIBLE);
                iv_daily_up_down_icon.setImageResource(R.mipmap.daily_price_up_arrow_icon);
                break;
            default:
                iv_daily_up_down_icon.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * 获取价格的单位名称
     */
    public String getPriceUnit() {
        String unit = info.getUnitName();
        // A name longer than three characters keeps only its first three; a null unit yields just
        // "元/".
        if (unit != null && unit.length() > 3) {
            unit = unit.substring(0, 3);
        }
        return "元/" + (unit == null ? "" : unit);
    }

    /**
     * 获取个数的单位名称
     */
    public String getUnitName() {
        String unit = info.getUnitName();
        if (unit != null && unit.length() > 3) {
            unit = unit.substring(0, 3);
        }
        return unit;
    }
}
