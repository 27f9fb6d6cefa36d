/*
 * Shows one category's articles in a scrollable panel with sortable columns, plus a footer with
 * the category's consumption amount, income total and their percentage. ArticleFragment creates
 * one of these for each category tab. After process creates the presenter and starts loading, rows
 * arrive through renderArticleList and totals through setCategoryView. The adapter is built on the
 * first render and only fed new data afterwards. Sort clicks from the adapter go to the presenter;
 * unlike ArticleConsumeFragment, rows have no expand handling.
 */
package com.peldadex.manager.ui.home.articleconsume.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumePanelAdapterV1;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeFragmentViewV1;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeFragmentPresenterV1;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.List;

public class ArticleConsumeFragmentV1 extends BaseLazyFragment implements IArticleConsumeFragmentViewV1,
        ArticleConsumePanelAdapterV1.ActionListener {

    private ArticleConsumeFragmentPresenterV1 mPresenter;
    private String articleCategoryId;
    private String shopId;
    private ScrollablePanel scrollable_panel;
    private ArticleConsumePanelAdapterV1 panelAdapter;
    protected EmptyLayout mEmptyLayout;
    private LinearLayout ll_footer_view;
    private TextView tv_consume_amount;
    private TextView tv_income_amount;
    private TextView tv_consume_percent;

    public static ArticleConsumeFragmentV1 newInstance(String shopId, String articleCategoryId) {
        ArticleConsumeFragmentV1 fragment = new ArticleConsumeFragmentV1();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleCategoryId);
        bundle.putString("shop_id", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // These keys must match the ones newInstance writes.
        articleCategoryId = getArguments().getString("articleCategoryId");
        shopId = getArguments().getString("shop_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_consume_article_list_v1;
    }

    @Override
    protected void initView() {
        scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);
        scrollable_panel.setDirection(null);
        // The footer views are found here because renderArticleList and setCategoryView write to
        // them later.
        ll_footer_view = (LinearLayout) mFinder.find(R.id.ll_footer_view);
        tv_consume_amount = (TextView) mFinder.find(R.id.tv_consume_amount);
        tv_income_amount = (TextView) mFinder.find(R.id.tv_income_amount);
        tv_consume_percent = (TextView) mFinder.find(R.id.tv_consume_percent);
        buildEmptyLayout();
    }

    /**
     * 统一初始化异常布局
     */
    protected void buildEmptyLayout() {
        // The empty and error states are laid over the panel, so this must run after the panel has
        // been found.
        mEmptyLayout = new EmptyLayout(mActivity, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
    }

    @Override
    protected void process() {
        mPresenter = new ArticleConsumeFragmentPresenterV1(this);
        mPresenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void renderArticleList(List<ArticleConsumeArticle> childList, List<ArticleConsumeColumn> columns) {
        // The adapter is created and attached only once. Later renders replace its data and redraw
        // the panel.
        if (panelAdapter == null) {
            panelAdapter = new ArticleConsumePanelAdapterV1(mActivity);
            panelAdapter.setDatas(childList, columns);
            panelAdapter.setActionListener(this);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(childList, columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // The footer totals appear only when there are rows. An empty category shows the empty
        // message and hides the footer.
        if (!CommonUtils.isEmpty(childList)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            ViewUtils.showView(ll_footer_view);
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
            ViewUtils.hideView(ll_footer_view);
        }
    }

    @Override
    public void setCategoryView(ArticleConsumeCategory category) {
        // A null category leaves the footer texts as they were. A missing or empty value shows
        // "--" instead of a blank.
        if (category != null) {
            String amountStr = category.getConsumeAmount();
            String incomeStr = category.getIncomeTotal();
            String percentStr = category.getConsumeIncomePercent();
            this.tv_consume_amount.setText(TextUtils.isEmpty(amountStr) ? "--" : amountStr);
            this.tv_income_amount.setText(TextUtils.isEmpty(incomeStr) ? "--" : incomeStr);
            this.tv_consume_percent.setText(TextUtils.isEmpty(percentStr) ? "--" : percentStr);
        }
    }

    @Override
    public void sort(ArticleConsumeColumn column) {
        mPresenter.sort(column);
    }
}
