/*
 * Shows the articles of one category in a three-column grid whose section header and footer rows
 * span the full width, with an alphabetic bar for jumping to sections and an empty-state layout.
 * newInstance packs the category id, the shop as fastjson text and a permission flag into the
 * arguments, and initPreProperty reads them back. The presenter is built with the fragment itself
 * as its view and fills the adapter through loadComplete. Loading is deferred until the fragment
 * is visible; isLoadedInfo makes it happen once. A permission-denied EventBus event can revoke the
 * permission flag, so register and unregister must stay paired.
 */
package com.peldadex.manager.ui.personal.articlemanage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.personal.articlemanage.adapter.ArticleManageListFragmentAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageListFragmentView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.ArticleManageListFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArticleManageListFragment extends BaseFragment implements IArticleManageListFragmentView,
        NewQuickAlphabeticBar.OnSectionSelectListener, ArticleManageListFragmentAdapter.OnItemClickListener {

    private RecyclerView rc_article_list;
    private EmptyLayout mEmptyLayout;
    private NewQuickAlphabeticBar quick_alphabetic_bar;
    private ArticleManageListFragmentAdapter mAdapter;
    private ArticleManageListFragmentPresenter mPresenter;
    private GridLayoutManager layoutManager;
    private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;

    private String articleCategoryId;
    private boolean isLoadedInfo = false;
    private Shop shop;
    private boolean hasPermission = true;

    /**
     * The argument keys "articleCategoryId", "shop" and "permission" must match the ones read in
     * initPreProperty.
     */
    public static ArticleManageListFragment newInstance(String articleTypeId, Shop shop, boolean hasPermission) {
        ArticleManageListFragment fragment = new ArticleManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleTypeId);
        bundle.putString("shop", JSONObject.toJSONString(shop));
        bundle.putBoolean("permission", hasPermission);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_manage_list;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        articleCategoryId = getArguments().getString("articleCategoryId");
        String shopStr = getArguments().getString("shop");
        // When the shop text is empty, shop keeps its null default; a parse failure falls back to
        // an empty Shop instead.
        if (!TextUtils.isEmpty(shopStr)) {
            try {
                shop = JSONObject.parseObject(shopStr, Shop.class);
            } catch (Exception e) {
                shop = new Shop();
            }
        }
        // Defaults to true when the "permission" key is absent.
        hasPermission = getArguments().getBoolean("permission", true);
    }

    @Override
    protected void initView() {
        rc_article_list = (RecyclerView) mFinder.find(R.id.rc_article_list);
        quick_alphabetic_bar = (NewQuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        layoutManager = new GridLayoutManager(getCpxActivity(), 3);
        rc_article_list.setLayoutManager(layoutManager);
        mAdapter = new ArticleManageListFragmentAdapter(getCpxActivity());
        // Header and footer positions take the layout's span count (3), and articles take 1. For
        // example, a header followed by five articles fills one full row, then rows of three and
        // two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isSectionHeaderPosition(position)
                        || mAdapter.isSectionFooterPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        // The same helper is added as a scroll listener in setViewListener, alongside its use in
        // onSectionSelect.
        recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
        buildEmptyLayout();
        // Needed for onEventMainThread to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rc_article_list.setAdapter(mAdapter);
        quick_alphabetic_bar.setOnSectionSelectListener(this);
        rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ArticleManageListFragmentPresenter(this);
        // Loads only if the page is already visible; otherwise setUserVisibleHint triggers the
        // first load when it becomes visible.
        if (getUserVisibleHint() && !isLoadedInfo) {
            mPresenter.loadInfoFromCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("onDestroy");
        // Assumes process() has run, since mPresenter is only assigned there.
        mPresenter.onDestory();
        quick_alphabetic_bar.destory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible before the first load triggers a load once the presenter exists. Every
        // other case, including becoming hidden, goes to refrush, which redraws only if visible.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refrush();
        }
    }

    /**
     * Guards against calls before initView has created the adapter, since setUserVisibleHint can
     * arrive early.
     */
    private void refrush() {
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
    public void loadComplete(List<SectionArticleInfo<PersonalArticleEntity>> articleInfoList) {
        // isLoadedInfo is set even for an empty or null result, so an empty category is not
        // reloaded on later visibility changes.
        mAdapter.setDatas(articleInfoList);
        isLoadedInfo = true;
        // A null list and an empty list both show the empty message.
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, rc_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    @Override
    public String getShopId() {
        return shop.getId();
    }

    @Override
    public Shop getShop() {
        return shop;
    }

    @Override
    public ArticleManageListFragmentAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean hasPermission() {
        return hasPermission;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    /**
     * The presenter maps the letter to an adapter position; -1 means no section has that initial,
     * and the list does not move.
     */
    @Override
    public void onSectionSelect(String letter) {
        int position = mPresenter.getSectionPositionByInitial(letter);
        if (position != -1) {
            DebugLog.d("onSectionSelect", letter + "-" + position);
            recyclerViewMovePositionHelper.moveToPosition(position);
        }
    }

    @Override
    public void onClickItem(PersonalArticleEntity articleEntity) {
        mPresenter.onClickItem(articleEntity);
    }

    /**
     * 收到权限被拒绝的事件后，撤销商品管理权限
     * @param event
     */
    public void onEventMainThread(EventArticleManagerPermissionDenied event) {
        // Only the flag changes; later hasPermission() calls return false, but nothing is redrawn
        // here.
        this.hasPermission = false;
    }

}
