/*
 * Shows the purchase price detail for one article in one shop. startPage packs shop id, article
 * id, year, month and an auth type into the Intent. process hands that Intent to the presenter,
 * seeds the date and type selector with "year-month", then loads. The presenter reads the
 * selection through getSelectDate, getSelectType and getAuthType, then fills the toolbar, the bar
 * chart and the price list. Any date or type change triggers a full reload. Two EmptyLayouts split
 * the failure cases: one over ll_page shows load errors with a retry button, and one over the list
 * shows when there are no rows.
 */
package com.peldadex.manager.ui.home.purchaseprice.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareBarChartView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseprice.adapter.ArticleEveryPriceAdapterNew;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePriceDetailView;
import com.peldadex.manager.ui.home.purchaseprice.presenter.ArticlePriceDetailPresenter;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceDetailNestedLayout;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceDetailTypeSelectView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.List;

/**
 * 单品采购价详情
 */
public class ArticlePriceDetailActivity extends HomePermissionCloseableBasePageActivity implements IArticlePriceDetailView,
        ArticlePurchasePriceDetailTypeSelectView.OnSelectListener {

    /**
     * Values stored under the "tag" extra. getAuthType falls back to AUTH_TYPE_PRICE when the
     * extra is missing.
     */
    public static final int AUTH_TYPE_PRICE = 1;
    public static final int AUTH_TYPE_AMOUNT = 2;

    private ArticlePurchasePriceDetailTypeSelectView layout_select_type;
    private LinearLayout ll_page;
    private ArticlePurchasePriceDetailNestedLayout layout_nested;
    private MonthCompareBarChartView chart;
    private SwipyRefreshLayout srl_list;
    private RecyclerView rv_article_list;

    private EmptyLayout pageEmptyLayout, listEmptyLayout;
    private ArticleEveryPriceAdapterNew mAdapter;
    private ArticlePriceDetailPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_article_price_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
    }

    @Override
    protected void initViews() {
        layout_select_type = mFinder.find(R.id.layout_select_type);
        ll_page = mFinder.find(R.id.ll_page);
        layout_nested = mFinder.find(R.id.layout_nested);
        chart = mFinder.find(R.id.chart);
        rv_article_list = mFinder.find(R.id.rv_list);
        srl_list = mFinder.find(R.id.srl_list);

        // The refresh layout is disabled, so a swipe gesture cannot start a refresh. The list is
        // reloaded only through the presenter.
        srl_list.setEnabled(false);

        ViewUtils.setLayoutManager(this, OrientationHelper.VERTICAL, rv_article_list, false);
        // Item count and heights change with each load, so the RecyclerView is not told its size
        // is fixed.
        rv_article_list.setHasFixedSize(false);
        mAdapter = new ArticleEveryPriceAdapterNew(rv_article_list);
        rv_article_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    private void buildEmptyLayout() {
        // The retry button calls mPresenter, which process creates. A retry therefore depends on
        // process having run first.
        pageEmptyLayout = new EmptyLayout(this, ll_page);
        pageEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData();
            }
        });

        // A second overlay just for the list, so an empty result leaves the chart visible.
        listEmptyLayout = new EmptyLayout(this, rv_article_list);
        listEmptyLayout.setEmptyMessage("没有数据");
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_type.setOnSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ArticlePriceDetailPresenter(this);
        // The presenter is given the Intent before the selector is seeded and before the first
        // load.
        mPresenter.init(getIntent());
        // Seeding the selector with the Intent's month makes the first load use the month passed
        // to startPage.
        layout_select_type.setSelectDate(getIntentSelectDate());
        mPresenter.loadData();
    }

    public static void startPage(Activity activity, String shopId, String articleId, String year, String month, int authType) {
        Intent intent = new Intent(activity, ArticlePriceDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("article_id", articleId);
        intent.putExtra("year", year);
        // Parsing and re-printing strips leading zeros, so "03" is stored as "3". A non-numeric
        // month throws NumberFormatException before the page starts.
        intent.putExtra("month", Integer.valueOf(month).toString());
        intent.putExtra("tag", authType);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setArticleName(String articleName) {
        // The article name becomes the toolbar title once the presenter knows it.
        setDefaultToolBar(articleName, "", null);
    }

    @Override
    public void setArticleEveryPriceList(List<ArticleEveryPrice> list) {
        // A null or empty list shows the list overlay and makes the RecyclerView INVISIBLE, which
        // keeps its layout space. The list, even null, is still handed to the adapter.
        if (list == null || list.size() == 0) {
            listEmptyLayout.showEmpty();
            rv_article_list.setVisibility(View.INVISIBLE);
        } else {
            listEmptyLayout.hideEmpty();
            rv_article_list.setVisibility(View.VISIBLE);
        }
        mAdapter.setDatas(list);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        pageEmptyLayout.setErrorMessage(error.getMsg());
        pageEmptyLayout.showError(error);
        // On error the whole page is hidden behind the error overlay. onLoadFinish reverses both
        // steps.
        ll_page.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadFinish() {
        pageEmptyLayout.hideError();
        ll_page.setVisibility(View.VISIBLE);
    }

    @Override
    public MonthCompareBarChartView getChartView() {
        return chart;
    }

    @Override
    public String getSelectDate() {
        return layout_select_type.getSelectDate();
    }

    @Override
    public int getSelectType() {
        return layout_select_type.getSelectType();
    }

    @Override
    public String getIntentSelectDate() {
        String year = getIntent().getStringExtra("year");
        String month = getIntent().getStringExtra("month");
        // Builds "year-month" from the stored extras. With month saved as "3", the result ends in
        // "-3". Missing extras make that part "null".
        return year + "-" + month;
    }

    @Override
    public int getAuthType() {
        return getIntent().getIntExtra("tag", AUTH_TYPE_PRICE);
    }

    @Override
    public void onDateSelect(String selectDate) {
        // Date and type changes both reload with the selector's current values, read back through
        // getSelectDate and getSelectType.
        mPresenter.loadData();
    }

    @Override
    public void onTypeSelect(int selectType) {
        mPresenter.loadData();
    }
}
