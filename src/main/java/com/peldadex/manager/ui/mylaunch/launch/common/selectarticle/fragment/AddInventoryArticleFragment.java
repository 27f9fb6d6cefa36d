/*
 * Shows one article category for one store in a three-column RecyclerView grid, where section
 * header and footer rows span the full width. AddInventoryArticleFragmentPresenter loads sectioned
 * data from a cache once the fragment is visible and hands it to loadComplete. loadComplete fills
 * AddInventoryArticleAdapter and switches the empty view. The presenter reads the category id,
 * store id, approve type and adapter back through this view's getters. Choosing a letter on
 * NewQuickAlphabeticBar asks the presenter for a matching position, and
 * RecyclerViewMovePositionHelper scrolls there.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment;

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
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.AddInventoryArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.AddInventoryArticleFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class AddInventoryArticleFragment extends BaseFragment implements IAddInventoryArticleFragmentView, NewQuickAlphabeticBar.OnSectionSelectListener {

    private String articleCategoryId;
    private AddInventoryArticleAdapter mAdapter;
    private AddInventoryArticleFragmentPresenter mPresenter;
    private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;
    private String shopId;
    private EmptyLayout mEmptyLayout;
    private RecyclerView rc_article_list;
    private int approveType;
    private NewQuickAlphabeticBar quick_alphabetic_bar;
    private GridLayoutManager layoutManager;
    private boolean isLoadedInfo = false;

    /**
     * The bundle keys here must match the ones read in initPreProperty; the store id is stored
     * under "shop_id".
     */
    public static AddInventoryArticleFragment newInstance(String articleTypeId, int approveType, String storeId) {
        AddInventoryArticleFragment fragment = new AddInventoryArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleTypeId);
        bundle.putString("shop_id", storeId);
        bundle.putInt("approveType", approveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_inventory_article;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleCategoryId = this.getArguments().getString("articleCategoryId");
        shopId = this.getArguments().getString("shop_id");
        // When no approveType was put in the arguments, the value read is 4.
        approveType = this.getArguments().getInt("approveType", 4);
    }

    @Override
    protected void initView() {
        quick_alphabetic_bar = (NewQuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        rc_article_list = (RecyclerView) mFinder.find(R.id.rc_article_list);
        layoutManager = new GridLayoutManager(getCpxActivity(), 3);
        rc_article_list.setLayoutManager(layoutManager);
        mAdapter = new AddInventoryArticleAdapter(getCpxActivity());
        // Header and footer rows take all three spans, and article rows take one. For example, a
        // header, four articles and a footer lay out as a header row, a row of three, a row of
        // one, and a footer row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        // The helper does the scrolling for onSectionSelect and is also registered as a scroll
        // listener in setViewListener.
        recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rc_article_list.setItemAnimator(null);
        rc_article_list.setAdapter(mAdapter);
        quick_alphabetic_bar.setOnSectionSelectListener(this);
        rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
    } 

    @Override
    protected void process() {
        mPresenter = new AddInventoryArticleFragmentPresenter(this);
        // Data loads here only if the fragment is already visible when the presenter is created;
        // otherwise setUserVisibleHint starts the load later.
        if (this.getUserVisibleHint()) {
            if (!isLoadedInfo) {
                mPresenter.loadInfoFromCache();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("onDestroy");
        // This assumes process and initView have run, since both mPresenter and the bar are used
        // without null checks.
        mPresenter.onDestory();
        quick_alphabetic_bar.destory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load starts only when the fragment is visible, not yet loaded, and the presenter
        // exists. Every other case, including hiding the fragment, goes to refrush, which redraws
        // only while the fragment is visible and the adapter exists.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        }
        else {
            refrush();
        }
    }

    private void refrush() {
        if (getUserVisibleHint()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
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
        // The loaded flag is set even for a null or empty result, so an empty category is not
        // requested again on later visibility changes.
        isLoadedInfo = true;
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    protected void buildEmptyLayout() {
        // The empty view is built around the RecyclerView, so rc_article_list must already be
        // found; that is why this runs at the end of initView.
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
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onSectionSelect(String initial) {
        // A result of -1 means the presenter found no position for that initial, and the list is
        // not scrolled.
        int sectionPositionByInitial = mPresenter.getSectionPositionByInitial(initial);
        if (sectionPositionByInitial != -1) {
            DebugLog.d("onSectionSelect", initial + "-" + sectionPositionByInitial);
            recyclerViewMovePositionHelper.moveToPosition(sectionPositionByInitial);
        }
    }

    @Override
    public AddInventoryArticleAdapter getAdapter() {
        return mAdapter;
    }
}
