/*
 * Lists the articles of one article type within a common article list, with an alphabetic
 * quick-jump bar, and passes a tapped article to a presenter. The arguments (type id, store id,
 * approve type and common list id) are read into fields, and the presenter, constructed with this
 * fragment, reads them back through the view getters. Loading runs once, from process or from
 * setUserVisibleHint, whichever sees the page visible after the presenter exists. loadComplete
 * then sets isLoadedInfo so later switches only redraw. Unlike the detail fragment, the adapter is
 * exposed to the presenter, item taps are forwarded, and the empty message is always the same.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleListEditFragmentAdapter;
import com.peldadex.manager.ui.home.launch.commonarticlelist.iview.ICommonArticleListEditFragmentView;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListEditFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class CommonArticleListEditFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener,
        ICommonArticleListEditFragmentView, AdapterView.OnItemClickListener {
    public static final String BUNDLEKEY_TYPE_ID = "articleTypeId";
    private ListView lv_article_list;
    private TextView select_char_text_view;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private EmptyLayout mEmptyLayout;

    /* adapter */
    private CommonArticleListEditFragmentAdapter mAdapter;

    private CommonArticleListEditFragmentPresenter mPresenter;

    private String articleTypeId;
    private String storeId;
    private int approveType;
    private boolean isLoadedInfo = false;
    /**
     * The common list being edited. It is read from the "commonListId" argument and handed to the
     * presenter through getCommonListId.
     */
    private String commonArticleListId;

    /**
     * Puts every input into the arguments Bundle. The keys must match the ones read in
     * initPreProperty.
     */
    public static CommonArticleListEditFragment newInstance(String articleTypeId, int approveType, String storeId,
            String commonListId) {
        CommonArticleListEditFragment fragment = new CommonArticleListEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CommonArticleListEditFragment.BUNDLEKEY_TYPE_ID, articleTypeId);
        bundle.putString("store_id", storeId);
        bundle.putString("commonListId", commonListId);
        bundle.putInt("approveType", approveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_article;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleTypeId = getArguments().getString(BUNDLEKEY_TYPE_ID);
        storeId = getArguments().getString("store_id");
        // newInstance always writes approveType, so the default of 4 is reached only by arguments
        // built elsewhere.
        approveType = getArguments().getInt("approveType", 4);
        commonArticleListId = getArguments().getString("commonListId");
    }

    @Override
    protected void initView() {

        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

        // Starts with no data until loadComplete. The approve type is set before the adapter is
        // attached to the list.
        mAdapter = new CommonArticleListEditFragmentAdapter(null);
        mAdapter.setApproveType(approveType);
        lv_article_list.setAdapter(mAdapter);

        // Uses lv_article_list, so it must come after the view lookups.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        quick_alphabetic_bar.setAlphabeticBarListener(this);
        // The adapter doubles as the section indexer, so the bar can jump the list to a letter's
        // first row.
        quick_alphabetic_bar.setSectionIndexer(mAdapter);
        quick_alphabetic_bar.setListView(lv_article_list);
        // Row taps go to onItemClick, which looks up the article by position in the adapter.
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {

        // Until this line mPresenter is null, and setUserVisibleHint skips loading; this check
        // picks up a page that was already visible.
        mPresenter = new CommonArticleListEditFragmentPresenter(this);
        // 判断是否可见(即是否被切换到此页面)，"父组fragment"有setUserVisibleHint(boolean isVisibleToUser)方法
        if (getUserVisibleHint() && !isLoadedInfo)
            mPresenter.loadInfoFromCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.destory();
        mPresenter.onDestory();
    }

    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        // Shows the pressed letter as an overlay, and hides it again on release. The null check
        // guards calls made before the view lookups.
        if (select_char_text_view != null) {
            ViewUtils.showView(select_char_text_view);
            select_char_text_view.setText(String.valueOf(selectCharacters));
        }
    }

    @Override
    public void onQuickAlphabeticBarUp(char selectCharacters) {
        if (select_char_text_view != null) {
            ViewUtils.hideView(select_char_text_view);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible switch after the presenter exists triggers a load. Hidden,
        // already-loaded or presenter-less cases go to refrush, which is a no-op while the page is
        // hidden.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        }
        else {
            refrush();
        }
    }

    /**
     * Redraws only when the page is visible and the adapter exists.
     */
    private void refrush() {
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes first, then starts page timing; onPause closes it.
        refrush();
        StatisticUtils.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
    }

    @Override
    public void loadComplete(List<ArticleInfo> articleInfoList) {
        // Null is passed on to the adapter as is. The flag is set even for an empty result, so no
        // reload happens on later switches.
        mAdapter.setDatas(articleInfoList);
        isLoadedInfo = true;
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        }
        else {
            mEmptyLayout.hideEmpty();
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
        // Unlike the detail fragment, the message does not depend on the type id.
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));

    }

    @Override
    public int getApproveType() {
        return approveType;
    }

    @Override
    public String getArticleTypeId() {
        return articleTypeId;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public String getCommonListId() {
        return commonArticleListId;
    }

    /**
     * Lets the presenter work on the adapter's data directly rather than only through
     * loadComplete.
     */
    @Override
    public CommonArticleListEditFragmentAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position from the list is used as the adapter index. With no header views added, row
        // n maps to item n.
        ArticleInfo info = mAdapter.getItem(position);
        mPresenter.onClickItem(info);
    }
}
