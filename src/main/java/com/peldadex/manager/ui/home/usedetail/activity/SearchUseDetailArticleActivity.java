/*
 * Search-as-you-type screen that lists articles grouped into sections for the shop named in the
 * intent. Every edit in cet_search_word is trimmed and handed to the presenter, and results arrive
 * in searchComplete. There the adapter data is replaced, and setEmpty switches between the list
 * and an empty-tips overlay. The RecyclerView uses a one-column GridLayoutManager whose span sizes
 * come from a SectionedSpanSizeLookup over the same adapter. The soft keyboard is raised on each
 * resume and hidden on pause.
 */
package com.peldadex.manager.ui.home.usedetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.usedetail.adapter.UseDetailArticleCategoryAdapter;
import com.peldadex.manager.ui.home.usedetail.iview.ISearchUseDetailArticleView;
import com.peldadex.manager.ui.home.usedetail.presenter.SearchUseDetailArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.adapter.SectionedSpanSizeLookup;

import java.util.List;

public class SearchUseDetailArticleActivity extends HomePermissionCloseableBasePageActivity implements ISearchUseDetailArticleView {

    private SearchUseDetailArticlePresenter mPresenter;

    private ClearEditText cet_search_word;
    private RecyclerView rv_article_list;
    private LinearLayout layout_content;
    private UseDetailArticleCategoryAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    /**
     * Only the shop name is passed on; getShopName reads it back from the intent to title the
     * toolbar.
     */
    public static void startPage(Activity activity, String shopName) {
        Intent intent = new Intent(activity, SearchUseDetailArticleActivity.class);
        intent.putExtra("shop_name", shopName);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_search_use_detail_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        mAdapter = new UseDetailArticleCategoryAdapter(getCpxActivity());
        GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 1);
        // The lookup is built over mAdapter, the same adapter rv_article_list displays, so it
        // decides span sizes for the section headers and items that adapter holds.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        rv_article_list.setLayoutManager(manager);
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();
    }


    @Override
    protected void setViewListener() {
        rv_article_list.setAdapter(mAdapter);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including clearing the field, so an empty trimmed word
                // is passed to search as well; this relies on mPresenter having been created in
                // process.
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new SearchUseDetailArticlePresenter(this);
    }


    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(SearchUseDetailArticleActivity.this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.use_detail_search_article_list_empty_tips));
        // The tips are pinned near the top of layout_content rather than centred vertically,
        // leaving room above the keyboard.
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mEmptyLayout.setTopMargin(30);
    }

    public String getShopName(){
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted 300 ms later on the main looper; because it is in onResume, the keyboard opens
        // for the search field on every return to this screen, not only the first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the keyboard does not stay open after this screen is left.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the adapter's destory() as the screen goes away.
        mAdapter.destory();
    }

    @Override
    public void searchComplete(List<UseDetailArticleSectionInfo> sectionInfoList) {
        mAdapter.setData(sectionInfoList);
        setEmpty();
    }

    private void setEmpty() {
        // With results, the overlay is hidden and layout_content is shown. With none, the empty
        // tips appear and the content becomes INVISIBLE, which, unlike GONE, keeps its space in
        // the layout.
        if (mAdapter == null || mEmptyLayout == null || mAdapter.getItemCount() > 0) {
            mEmptyLayout.hideEmpty();
            layout_content.setVisibility(View.VISIBLE);
        }else {
            mEmptyLayout.showEmpty();
            layout_content.setVisibility(View.INVISIBLE);
        }
    }


}
