/*
 * Shows the articles of one category as a three-column grid grouped into sections, with an
 * alphabetic side bar that scrolls the grid to the section for a tapped letter. The category, shop
 * and approve type come from the arguments bundle built by newInstance, and the presenter reads
 * them back through the view interface. The cache load starts either from process(), if the
 * fragment is already visible, or later from setUserVisibleHint once the presenter exists.
 * loadComplete fills the adapter and sets isLoadedInfo, so later visibility changes and onResume
 * only refresh the adapter instead of loading again.
 */
package com.peldadex.manager.ui.myapprove.details.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.myapprove.details.adapter.SelectAddArticleFragmentAdapter;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleFragmentView;
import com.peldadex.manager.ui.myapprove.details.presenter.SelectAddArticleFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class SelectAddArticleFragment extends BaseFragment implements ISelectAddArticleFragmentView,
        NewQuickAlphabeticBar.OnSectionSelectListener {

    private SelectAddArticleFragmentAdapter mAdapter;

    private RecyclerView rc_article_list;

    private EmptyLayout mEmptyLayout;

    private NewQuickAlphabeticBar quick_alphabetic_bar;

    private SelectAddArticleFragmentPresenter mPresenter;

    private String articleCategoryId;

    private String shopId;

    private int approveType;

    private boolean isLoadedInfo = false;

    private GridLayoutManager layoutManager;

    private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;

    /**
     * Packs the arguments under the keys that initPreProperty reads back; note that storeId is
     * stored under "shop_id".
     */
    public static SelectAddArticleFragment newInstance(String articleTypeId, int approveType,
            String storeId) {
        SelectAddArticleFragment fragment = new SelectAddArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleTypeId);
        bundle.putString("shop_id", storeId);
        bundle.putInt("approveType", approveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_add_article;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleCategoryId = getArguments().getString("articleCategoryId");
        shopId = getArguments().getString("shop_id");
        // When no approveType argument was supplied, 4 is used.
        approveType = getArguments().getInt("approveType", 4);
    }

    @Override
    protected void initView() {
        quick_alphabetic_bar = mFinder.find(R.id.quick_alphabetic_bar);
        rc_article_list = mFinder.find(R.id.rc_article_list);
        layoutManager = new GridLayoutManager(getCpxActivity(), 3);
        rc_article_list.setLayoutManager(layoutManager);
        mAdapter = new SelectAddArticleFragmentAdapter(getCpxActivity());
        // Section header and footer rows take the full span of 3, so each section's items start on
        // a fresh row; for example, a section of 4 items lays out as header, a row of 3, a row of
        // 1, then footer.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads mAdapter lazily at layout time, so it works even though the
                // adapter is attached later in setViewListener.
                if (mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        // The same helper performs the jumps in onSectionSelect and is registered as a scroll
        // listener in setViewListener.
        recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Item animations are turned off, so the full notifyDataSetChanged refreshes from refrush
        // redraw without animating.
        rc_article_list.setItemAnimator(null);
        rc_article_list.setAdapter(mAdapter);
        quick_alphabetic_bar.setOnSectionSelectListener(this);
        rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
    }

    @Override
    protected void process() {
        mPresenter = new SelectAddArticleFragmentPresenter(this);
        // If the fragment is not yet visible, loading is left to setUserVisibleHint; isLoadedInfo
        // prevents a second load.
        boolean visibleToUser = getUserVisibleHint();
        if (visibleToUser && !isLoadedInfo) {
            mPresenter.loadInfoFromCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("onDestroy");
        mPresenter.onDestory();
        quick_alphabetic_bar.destory();
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        // setUserVisibleHint can run before process() has created the presenter; in that case it
        // falls through to refrush, which does nothing while the adapter is still null.
        if (visibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refrush();
        }
    }

    private void refrush() {
        // Refreshes only a visible fragment whose views are built; hidden pages skip the redraw.
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refrush();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void loadComplete(List<SectionArticleInfo<ArticleEntity>> articleInfoList) {
        mAdapter.setDatas(articleInfoList);
        // The flag is set even for an empty list, so an empty result is not reloaded on the next
        // visibility change.
        isLoadedInfo = true;
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        }else{
            mEmptyLayout.hideEmpty();
        }
    }

    /**
     * 创建emptyLayout
     */
    protected void buildEmptyLayout() {
        // The empty hint is attached over the article grid and is toggled by loadComplete.
        mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public int getApproveType() {
        return approveType;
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
    public SelectAddArticleFragmentAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onSectionSelect(String initial) {
        // The presenter maps the letter to an adapter position; -1 means no section starts with
        // that letter, and the tap is ignored.
        int sectionPosition = mPresenter.getSectionPositionByInitial(initial);
        if (sectionPosition != -1) {
            DebugLog.d("onSectionSelect", initial + "-" + sectionPosition);
            recyclerViewMovePositionHelper.moveToPosition(sectionPosition);
        }
    }
}
