/*
 * A vertical card that shows one dish's cost breakdown: its name, price per specification, sales
 * count, amount and gross profit, gross profit percent, cost title, total cost, and one row per
 * cost article. All three constructors lead to initView, which inflates the layout into this view
 * and caches its child views. setData then fills those views from a response data object and
 * rebuilds the article rows, creating one ShopDishesSaleCostDetailDishViewItem per list entry and
 * passing each entry's index.
 */
package com.peldadex.manager.ui.home.dishesale.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.DishesCostArticleInfo;
import com.peldadex.manager.response.statistic.dishessale.ShopDishesSaleCostDetailResponse;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ShopDishesSaleCostDetailDishView extends LinearLayout {

    private TextView tv_dishes_name;
    private TextView tv_dishes_price;
    private TextView tv_dishes_sale_info;
    private TextView tv_dishes_percent_gross_profit;
    private TextView tv_dishes_cost_title;
    private TextView tv_dishes_total_cost;
    private LinearLayout layout_article_list;

    /**
     * Constructor for creation from code; it chains to the three-argument constructor, so initView
     * runs once on every creation path.
     */
    public ShopDishesSaleCostDetailDishView(Context context) {
        this(context, null);
    }

    public ShopDishesSaleCostDetailDishView(Context context,
                                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDishesSaleCostDetailDishView(Context context,
                                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super, so the LinearLayout is set up before children are inflated
        // into it.
        initView(context);
    }

    private void initView(Context context) {
        // Orientation is set before inflating, so the inflated children stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.cpx_W1);
        // Passing this as the root attaches the layout's views to this view, which is why the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_layout_dishes_sale_cost_detail_dish_view, this);
        tv_dishes_name = (TextView) findViewById(R.id.tv_dishes_name);
        tv_dishes_price = (TextView) findViewById(R.id.tv_dishes_price);
        tv_dishes_sale_info = (TextView) findViewById(R.id.tv_dishes_sale_info);
        tv_dishes_percent_gross_profit = (TextView)findViewById(R.id.tv_dishes_percent_gross_profit);
        tv_dishes_cost_title = (TextView) findViewById(R.id.tv_dishes_cost_title);
        tv_dishes_total_cost = (TextView) findViewById(R.id.tv_dishes_total_cost);
        layout_article_list = (LinearLayout) findViewById(R.id.layout_article_list);
    }

    /**
     * A null argument returns at once and leaves whatever text and rows an earlier call set.
     */
    public void setData(ShopDishesSaleCostDetailResponse.ShopDishesSaleCostDetailResponseData data) {
        if(data == null)
            return;
        // String concatenation gives setText a String whatever type getName returns.
        tv_dishes_name.setText("" + data.getName());
        // The specification is the second format argument and the formatted price the first, so
        // the price is shown per specification unit.
        String infoStr = String.format(
                ResourceUtils.getString(R.string.shop_dishes_sale_cost_detail_top_price),
                StringUtils.getFormatStatisticAmountString(data.getPrice()),
                data.getSpecification());
        tv_dishes_price.setText(infoStr);
        infoStr = String.format(
                ResourceUtils.getString(R.string.shop_dishes_sale_cost_detail_top_count_amount_gross_profit),
                StringUtils.getFormatStatisticCountString(data.getCount()) + data.getSpecification(),
                StringUtils.getFormatStatisticAmountString(data.getAmount()),
                StringUtils.getFormatStatisticAmountString(data.getGrossProfitAmount()));
        tv_dishes_sale_info.setText(infoStr);
        tv_dishes_percent_gross_profit.setText("" + data.getGrossProfitPercent());
        infoStr = String.format(
                ResourceUtils.getString(R.string.shop_dishes_sale_cost_detail_top_cost_structure),
                data.getSpecification());
        tv_dishes_cost_title.setText(infoStr);
        infoStr = String.format(
                ResourceUtils.getString(R.string.shop_dishes_sale_cost_detail_top_cost_amount),
                StringUtils.getFormatStatisticAmountString(data.getCost()));
        tv_dishes_total_cost.setText(infoStr);
        // A null list skips the block, so rows from an earlier call stay; an empty list still
        // clears the old rows.
        List<DishesCostArticleInfo> articleList = data.getList();
        if(articleList != null) {
            // Old rows are removed before new ones are added, so calling setData again replaces
            // the rows instead of appending duplicates.
            layout_article_list.removeAllViews();
            for(int i = 0; i < articleList.size(); i++) {
                DishesCostArticleInfo articleInfo = articleList.get(i);
                // The loop index goes to the row, so the row can style itself by its position in
                // the list.
                layout_article_list.addView(buildArticleItem(articleInfo, i));
            }
            layout_article_list.invalidate();
        }
    }

    /**
     * Builds a fresh row in this view's context for each article; no rows are reused.
     */
    private ShopDishesSaleCostDetailDishViewItem buildArticleItem(DishesCostArticleInfo data, int position) {
        ShopDishesSaleCostDetailDishViewItem item = new ShopDishesSaleCostDetailDishViewItem(getContext());
        item.setData(data, position);
        return item;
    }
}
