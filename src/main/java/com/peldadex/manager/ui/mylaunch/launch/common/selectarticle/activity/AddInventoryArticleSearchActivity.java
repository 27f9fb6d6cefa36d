/*
 * Lets the user search inventory articles by keyword and pick from the results. Each text change
 * in the search field sends the trimmed word to the presenter, and results come back through
 * searchComplete. The list adapter is exposed through getAdapter, and tapped rows are handed back
 * to the presenter. The soft keyboard is requested shortly after each resume, hidden on pause and
 * hidden when the user starts dragging the list. An empty result shows a message placed at the top
 * of the list area.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.AddInventoryArticleSearchResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleSearchView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.AddInventoryArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class AddInventoryArticleSearchActivity extends BasePagerActivity implements IAddInventoryArticleSearchView, AdapterView.OnItemClickListener {

    private ClearEditText cet_search_word;
    private ListView lv_article_list;
    private AddInventoryArticleSearchResultAdapter mAdapter;
    private AddInventoryArticleSearchPresenter mPresenter;
    private EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_add_inventory_article_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar's right button only closes the screen; choosing an article happens through
        // the presenter when an item is tapped.
        setDefaultToolBar(R.string.add_inventory_article_title, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        // The adapter starts with no data and is filled by setDatas when a search completes; it
        // gets the approve type before any results arrive.
        mAdapter = new AddInventoryArticleSearchResultAdapter(null);
        mAdapter.setApproveType(getApproveType());

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);

        lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven drag hides the keyboard, and only when some view holds
                // focus; flings and the idle state leave the keyboard as it is.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 隐藏键盘
                    View currentFocus = getCpxActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        cet_search_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出两边空白
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new AddInventoryArticleSearchPresenter(this);

    }

    @Override
    public int getApproveType() {
        // Falls back to a fixed default approve type when the extra is missing; this default
        // differs from the one the category screen uses.
        return getIntent().getIntExtra("approveType", 4);
    }

    /**
     * 构建错误/无数据页面
     */
    protected void buildEmptyLayout() {
        // The empty view overlays the result list itself and is aligned to the top centre instead
        // of the middle.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return AddInventoryArticleSearchActivity.this;
    }

    @Override
    public void searchComplete(List<ArticleEntity> infos) {
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        // The store id is read from the same "shop_id" extra that the category screen uses.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public AddInventoryArticleSearchResultAdapter getAdapter() {
        return mAdapter;
    }

    private void setEmpty() {
        // An adapter with zero rows shows the empty message; any result hides both the empty and
        // error views.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示键盘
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
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity for the tapped row is passed to the presenter, which decides what picking it
        // does.
        ArticleEntity info = mAdapter.getItem(position);
        mPresenter.onClickItem(info);
    }
}
