/*
 * Shows the articles of one category, shop and approve type in a ListView with an alphabet index
 * bar, and opens a dialog to edit an article's comment. The three values arrive as fragment
 * arguments and reach the presenter through the view interface getters. Loading is lazy: the cache
 * is read only once the page is visible and the presenter exists. After loadComplete has stored a
 * list, visibility changes, resumes and cart edit events only redraw the adapter. The fragment
 * stays registered on the default EventBus from initView until onDestroy.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.external.eventbus.mylaunch.EventArticleCartEditChange;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.ArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SelectArticleFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * “发起”－“新建...”－“选择商品”-选择商品
 *
 */

public class SelectArticleFragment extends BaseFragment implements
        QuickAlphabeticBar.OnQuickAlphabeticBarListener, ISelectArticleFragmentView, ArticleListAdapter.OnClickCommentListener {
    /**
     * Read back in initPreProperty; approveType falls back to 4 when the bundle lacks that key.
     */
    private String articleCategoryId;
    private String shopId;
    private int approveType;

    private TextView select_char_text_view;
    private QuickAlphabeticBar quick_alphabetic_bar;
    private ListView lv_article_list;
    private ArticleListAdapter mAdapter;
    private SelectArticleFragmentPresenter mPresenter;

    /**
     * Set once loadComplete has stored a list. Until then, becoming visible starts a cache load;
     * afterwards it only redraws.
     */
    private boolean isLoadedInfo = false;

    private EmptyLayout mEmptyLayout;

    public static SelectArticleFragment newInstance(String articleCategoryId, int approveType, String storeId) {
        SelectArticleFragment fragment = new SelectArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleCategoryId", articleCategoryId);
        // The store id is saved under "shop_id", the key initPreProperty reads into shopId, so the
        // keys here and there must match.
        bundle.putString("shop_id", storeId);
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
        // getArguments is not null-checked, so the fragment must be created through newInstance or
        // given the same keys.
        articleCategoryId = getArguments().getString("articleCategoryId");
        shopId = getArguments().getString("shop_id");
        approveType = getArguments().getInt("approveType", 4);
    }

    @Override
    protected void initView() {
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        quick_alphabetic_bar = (QuickAlphabeticBar) mFinder.find(R.id.quick_alphabetic_bar);
        select_char_text_view = (TextView) mFinder.find(R.id.select_char_text_view);

        mAdapter = new ArticleListAdapter(getCpxActivity());
        mAdapter.setApproveType(approveType);
        lv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();

        // Paired with the unregister in onDestroy; in between, cart edit events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        quick_alphabetic_bar.setAlphabeticBarListener(this);
        quick_alphabetic_bar.setSectionIndexer(mAdapter);
        quick_alphabetic_bar.setListView(lv_article_list);

        mAdapter.setOnClickCommentListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SelectArticleFragmentPresenter(this);
        // Loads here only if the page is already visible and nothing is loaded yet; otherwise
        // setUserVisibleHint starts the load later.
        if (getUserVisibleHint()) {
            if (!isLoadedInfo) {
                mPresenter.loadInfoFromCache();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter and mPresenter are used unchecked, so this relies on initView and process
        // having run.
        mAdapter.destory();
        mPresenter.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onQuickAlphabeticBarDown(char selectCharacters) {
        if (select_char_text_view != null) {
            // The overlay shows the touched letter while the finger is down, and
            // onQuickAlphabeticBarUp hides it.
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
        if (isVisibleToUser) {
            // mPresenter is null until process runs, so a hint that arrives earlier leaves the
            // load to process.
            if (!isLoadedInfo && mPresenter != null) {
                mPresenter.loadInfoFromCache();
            } else {
                refrush();
            }
        } else {
            refrush();
        }

    }

    private void refrush() {
        // Redraws only while visible and after initView, so hidden pager pages are left alone.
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
    public void loadComplete(List<LaunchArticleInfo> articleInfoList) {
        mAdapter.setDatas(articleInfoList);
        // Marked loaded even for a null or empty list, so an empty result is not fetched again on
        // the next visibility change.
        isLoadedInfo = true;
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    protected void buildEmptyLayout() {
        // Attached to lv_article_list, so initView must find the list before calling this.
        mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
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
    public void onClickComment(final LaunchArticleInfo data) {
        InputArticleCommentDialog articleCommentDialog = new InputArticleCommentDialog(mActivity);
        articleCommentDialog.setApproveType(approveType).setInfo(data)
                .setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
                        // The presenter decides whether the confirmed info changed anything, and
                        // the list is redrawn only then.
                        if (mPresenter.clickCommentConfirm(info)) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The keyboard is hidden through the dialog's focused view before
                        // dismissing, while that view still has a window token.
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention. Only a visible page
     * redraws; hidden ones redraw through refrush when they become visible or resume.
     */
    public void onEventMainThread(EventArticleCartEditChange event) {
        if (getUserVisibleHint()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
