/*
 * A single cost-article row that shows the article's name, count with unit, price per unit and
 * amount. setData stores the article and fills the text views. Tapping the name area opens a
 * DishesSaleCostCardArticleInfoDialog showing the article stored by the last non-null setData
 * call.
 */
package com.peldadex.manager.ui.home.dishesale.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.DishesCostArticleInfo;
import com.peldadex.manager.ui.home.dishesale.DishesSaleCostCardArticleInfoDialog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class ShopDishesSaleCostDetailDishViewItem extends LinearLayout
        implements View.OnClickListener {

    private LinearLayout ll_name;
    private TextView tv_article_name;
    private TextView tv_count;
    private TextView tv_price;
    private TextView tv_amount;

    /**
     * Holds the article from the last non-null setData call, so the click handler can pass it to
     * the dialog.
     */
    private DishesCostArticleInfo articleInfo;

    public ShopDishesSaleCostDetailDishViewItem(Context context) {
        this(context, null);
    }

    public ShopDishesSaleCostDetailDishViewItem(Context context,
                                                @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDishesSaleCostDetailDishViewItem(Context context,
                                                @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root places the row layout inside this view.
        inflate(context, R.layout.view_layout_dishes_sale_cost_detail_dish_view_item, this);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        // Only the name area gets the listener, so taps elsewhere on the row do not open the
        // dialog.
        ll_name.setOnClickListener(this);
    }

    /**
     * Null data leaves the row unchanged, including the article the click handler will show.
     */
    public void setData(DishesCostArticleInfo data, int position) {
        if(data != null) {
            this.articleInfo = data;
            // The row position and this view are passed to the shared helper, which sets the row
            // background.
            ViewUtils.setStatisticListItemBackgroudColor(position, this);
            tv_article_name.setText("" + data.getName());
            tv_count.setText(StringUtils.getFormatStatisticCountString(data.getCount())
                    + data.getUnitName());
            // The price is joined to the unit with a slash; for example, a formatted price P and a
            // unit kg show as P/kg.
            tv_price.setText(StringUtils.getFormatStatisticAmountString(data.getPrice()) + "/" + data.getUnitName());
            tv_amount.setText("" + StringUtils.getFormatStatisticAmountString(data.getAmount()));
        }
    }

    @Override
    public void onClick(View v) {
        // A new dialog is created on every tap.
        DishesSaleCostCardArticleInfoDialog dialog = new DishesSaleCostCardArticleInfoDialog(getContext());
        // setInfo returns an object on which the listener is set and show is called; both buttons
        // only dismiss the dialog they are given, so it only displays information.
        dialog.setInfo(articleInfo).setBtnClickListener(new DishesSaleCostCardArticleInfoDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog1) {
                dialog1.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog1) {
                dialog1.dismiss();
            }
        }).show();
    }
}
