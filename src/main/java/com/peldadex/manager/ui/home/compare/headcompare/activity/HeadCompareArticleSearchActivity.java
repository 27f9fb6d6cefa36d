/*
 * Reuses the multiple-compare article search screen for a single shop, swapping in its own
 * presenter and clearing the scroll panel direction after the parent builds its views.
 */
package com.peldadex.manager.ui.home.compare.headcompare.activity;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.ui.home.compare.headcompare.presenter.HeadCompareArticleSearchPresenter;
import com.peldadex.manager.ui.home.compare.multiplecompare.activity.MultipleCompareArticleSearchActivity;
import com.peldadex.manager.utils.AppUtils;

/**
 * 商品搜索页
 */
public class HeadCompareArticleSearchActivity extends MultipleCompareArticleSearchActivity  {

    /**
     * Passes the date range and shop as extras under the keys startDate, endDate, shop_id and
     * shop_name.
     */
    public static void startPage(Activity activity, String startDate, String endDate, String shopId, String shopName) {
        Intent intent = new Intent(activity, HeadCompareArticleSearchActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initViews() {
        // The parent must create scrollable_panel before its direction can be changed.
        super.initViews();
        scrollable_panel.setDirection(null);
    }
    @Override
    protected void process() {
        mPresenter = new HeadCompareArticleSearchPresenter(this);
    }

}
