/*
 * Nested scroll layout for the article price detail screen; it tells CpxBaseNestedLayout which
 * child ids serve as its top view, sticky indicator and bottom list.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.CpxBaseNestedLayout;

public class ArticlePurchasePriceDetailNestedLayout extends CpxBaseNestedLayout {

    public ArticlePurchasePriceDetailNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getTopViewId() {
        return R.id.id_stickynavlayout_topview;
    }

    @Override
    public int getIndicatorViewId() {
        return R.id.id_stickynavlayout_indicator;
    }

    @Override
    public int getBottomViewId() {
        return R.id.fl_list;
    }
}
