/*
 * Shows the articles of one article type in a list with an alphabetic quick-jump bar, and loads
 * them once through a presenter when the page is visible to the user. The arguments from
 * newInstance are read into fields and the list, bar and adapter are built. The presenter is
 * constructed with this fragment and can read the type id, store id and approve type back through
 * the view getters. Loading starts from process or from setUserVisibleHint, whichever sees the
 * page visible first after the presenter exists. loadComplete then sets isLoadedInfo, so later
 * visibility changes only redraw the list, and an empty layout shows a message chosen by the type
 * id when no articles arrive.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.adapter.ArticleListAdapter;
import com.peldadex.manager.ui.home.launch.commonarticlelist.presenter.CommonArticleListDetailFragmentPresenter;
import com.peldadex.manager.ui.home.launch.iview.ISelectArticleFragmentView;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import java.util.List;

public class CommonArticleListDetailFragment extends BaseFragment implements QuickAlphabeticBar.OnQuickAlphabeticBarListener,
        ISelectArticleFragmentView {

    /* id号 */
    public static final String BUNDLEKEY_TYPE_ID = "articleTypeId";
    public static final String BUNDLEKEY_ACTION = "action";

    /* view */
    private ListView lv_article_list;
    private TextView select_char_text_view;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private EmptyLayout mEmptyLayout;

    /* adapter */
    private ArticleListAdapter mAdapter;

    /* presenter */
    private CommonArticleListDetailFragmentPresenter mPresenter;

    private String articleTypeId;
    private String storeId;
    private int approveType;
    /**
     * Set by loadComplete. While it is false, process or a visibility change requests data; once
     * it is true they only refresh the list.
     */
    private boolean isLoadedInfo = false;

    /**
     * Puts all inputs into the arguments Bundle so the fragment can be re-created with them. The
     * keys here must match the ones read in initPreProperty.
     */
    public static CommonArticleListDetailFragment newInstance(String articleTypeId, int approveType, String storeId) {
        CommonArticleListDetailFragment fragment = new CommonArticleListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CommonArticleListDetailFragment.BUNDLEKEY_TYPE_ID, articleTypeId);
        bundle.putString("store_id", storeId);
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
        // newInstance always writes approveType, so the default of 4 applies only to arguments
        // built some other way.
        approveType = getArguments().getInt("approveType", 4);
    }

    @Override
    protected void initView() {

        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

        // The adapter starts with no data; loadComplete supplies the list later. The approve type
        // is passed on before the adapter is attached to the list.
        mAdapter = new ArticleListAdapter(null);
        mAdapter.setApproveType(approveType);
        lv_article_list.setAdapter(mAdapter);

        // Wraps lv_article_list, so it has to run after the list is found above.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        quick_alphabetic_bar.setAlphabeticBarListener(this);
        // The adapter also serves as the section indexer, which lets the bar map a letter to a
        // list position.
        quick_alphabetic_bar.setSectionIndexer(mAdapter);
        quick_alphabetic_bar.setListView(lv_article_list);
    }

    @Override
    protected void process() {

        // setUserVisibleHint skips loading while mPresenter is null, so a page that became visible
        // early is loaded here instead.
        mPresenter = new CommonArticleListDetailFragmentPresenter(this);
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
        // Shows the touched letter in an overlay while the bar is pressed. The null check covers
        // calls made before initView.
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
        // Loads only on the first visible switch after the presenter exists. Every other case
        // (hidden, already loaded, or presenter not yet created) falls through to refrush, which
        // does nothing while the page is hidden.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        }
        else {
            refrush();
        }
    }

    /**
     * Redraws only when the page is visible and the adapter exists, so calls made before initView
     * are harmless.
     */
    private void refrush() {
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return to the foreground, then starts page timing; onPause ends it.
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
        // A null list goes straight to the adapter. The flag is set whatever the result, so an
        // empty load is not retried on later visibility changes.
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

        // A type id equal to the string "-1" gets its own empty message. Any other id, including
        // null, gets the general hint.
        if ("-1".equals(articleTypeId)) {
            mEmptyLayout.setEmptyMessage(ResourceUtils
                    .getString(R.string.common_article_detail_list_null_tips));
        }
        else {
            mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
        }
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

    /**
     * Gives the presenter the host activity through the view interface.
     */
    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }
}
