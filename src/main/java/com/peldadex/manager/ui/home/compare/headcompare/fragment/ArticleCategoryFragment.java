/*
 * Shows one article category's purchase comparison for one shop in a scrolling panel. The shop and
 * category ids are set in the arguments by newInstance and read back in initPreProperty. The
 * presenter gets them through the view getters. process creates the presenter and starts the load,
 * and the presenter answers through renderData, which fills the panel and toggles the empty
 * overlay.
 */
package com.peldadex.manager.ui.home.compare.headcompare.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IArticleCategoryFragmentView;
import com.peldadex.manager.ui.home.compare.headcompare.presenter.ArticleCategoryPresenter;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.PurchaseArticlePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.List;

public class ArticleCategoryFragment extends BaseLazyFragment implements IArticleCategoryFragmentView {

    private String articleCategoryId;
    private String shopId;

    private ArticleCategoryPresenter mPresenter;
    private ScrollablePanel scrollable_panel;
    private PurchaseArticlePanelAdapter panelAdapter;
    protected EmptyLayout mEmptyLayout;

    /**
     * These bundle keys must match the ones read in initPreProperty, or both ids come back null.
     */
    public static ArticleCategoryFragment newInstance(String shopId, String articleCategoryId) {
        ArticleCategoryFragment fragment = new ArticleCategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleCategoryId);
        bundle.putString("shop_id", shopId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleCategoryId = getArguments().getString("articleCategoryId");
        shopId = getArguments().getString("shop_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headquarters_compare_article_category;
    }

    @Override
    protected void initView() {
        scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);
        scrollable_panel.setDirection(null);

        // The empty layout is given the panel, so it must be built after the panel is found.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout(){
        mEmptyLayout = new EmptyLayout(mActivity, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
    }

    @Override
    protected void process() {
        mPresenter = new ArticleCategoryPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    @Override
    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    /**
     * isAdded is true only while the fragment is attached to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void renderData(List<PurchaseArticleSection> datas, List<BaseColumn> columns) {
        // The first result creates the adapter and attaches it to the panel. Later results reuse
        // that adapter, replace its data and ask the panel to redraw.
        if(panelAdapter == null){
            panelAdapter = new PurchaseArticlePanelAdapter(mActivity);
            panelAdapter.setDatas(datas, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        }else{
            panelAdapter.setDatas(datas,columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // The error view is hidden in both branches. The empty message appears only when
        // CommonUtils.isEmpty reports the section list as empty.
        if(!CommonUtils.isEmpty(datas)){
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }
    }
}
