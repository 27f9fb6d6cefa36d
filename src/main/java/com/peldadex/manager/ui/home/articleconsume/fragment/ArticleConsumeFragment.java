/*
 * Shows one category's article consumption rows in a sectioned scrollable panel whose rows can be
 * expanded or collapsed and whose columns can be sorted. process creates the presenter and starts
 * loading; the presenter answers through renderArticleList. renderArticleList builds the panel
 * adapter on its first call and only swaps data afterwards. Expand clicks toggle the row and its
 * section state in ArticleConsumeManager, then refresh only the affected panel range. Sort clicks
 * go straight to the presenter. Shop and category ids come from the arguments that newInstance
 * sets.
 */
package com.peldadex.manager.ui.home.articleconsume.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeChild;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.SectionScrollablePanel;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumePanelAdapter;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeFragmentView;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeFragmentPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ArticleConsumeFragment extends BaseLazyFragment implements IArticleConsumeFragmentView,
        ArticleConsumePanelAdapter.ExpandListener, ArticleConsumePanelAdapter.ActionListener {

    private ArticleConsumeFragmentPresenter mPresenter;
    private String articleCategoryId;
    private String shopId;
    private SectionScrollablePanel scrollable_panel;
    private ArticleConsumePanelAdapter panelAdapter;
    protected EmptyLayout mEmptyLayout;

    public static ArticleConsumeFragment newInstance(String shopId, String articleCategoryId) {
        ArticleConsumeFragment fragment = new ArticleConsumeFragment();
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
        return R.layout.fragment_article_consume_article_list;
    }

    @Override
    protected void initView() {
        scrollable_panel = (SectionScrollablePanel) mFinder.find(R.id.scrollable_panel);
        scrollable_panel.setDirection(null);
        buildEmptyLayout();
    }

    /**
     * 统一初始化异常布局
     */
    protected void buildEmptyLayout() {
        // The empty and error states are laid over the panel, so they can only be built after
        // initView has found it.
        mEmptyLayout = new EmptyLayout(mActivity, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
    }

    @Override
    protected void process() {
        // Each run of process creates a new presenter and starts a load.
        mPresenter = new ArticleConsumeFragmentPresenter(this);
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
        // Reports whether the fragment is still attached, so rendering can be skipped once it has
        // been removed.
        return isAdded();
    }

    @Override
    public void renderArticleList(List<ArticleConsumeChild> childList, List<ArticleConsumeColumn> columns) {
        // The adapter and its listeners are set only once. Later loads replace the adapter's data
        // and ask the panel to redraw rather than attaching a new adapter.
        if (panelAdapter == null) {
            panelAdapter = new ArticleConsumePanelAdapter(mActivity);
            panelAdapter.setExpandListener(this);
            panelAdapter.setActionListener(this);
            panelAdapter.setDatas(childList, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(childList, columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // With no rows the empty message is shown; in either case any earlier error state is
        // cleared.
        if (!CommonUtils.isEmpty(childList)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void expand(ArticleConsumeChild articleConsumeChild, int pos) {
        // The row's own flag flips first. The manager then toggles the section by article id and
        // returns a count that sizes the refresh.
        articleConsumeChild.toggle();
        int count = ArticleConsumeManager.getInstance().toggleSectionExpand(articleConsumeChild.getArticleId());
        // Position 0 triggers no refresh. Otherwise the refreshed range starts one before pos.
        // With count 0 a single-index refresh from startPos is used; otherwise count + 1 rows are
        // refreshed from there. For example, pos 5 and count 3 refresh 4 rows starting at 4.
        if (pos > 0) {
            int startPos = pos - 1;
            if(count == 0) {
                scrollable_panel.notifyDataSetChanged(startPos);
            }else{
                scrollable_panel.notifyDataSetChanged(startPos,count + 1);
            }
        }
    }

    @Override
    public void sort(ArticleConsumeColumn column) {
        mPresenter.sort(column);
    }

}
