/*
 * Searches one shop's articles as the user types and lists the matches. The shop JSON and the
 * permission flag come through the extras written by startPage; initViews reads the flag, and a
 * permission-denied event can later clear it. Every text change sends the trimmed word to the
 * presenter, which returns results through searchComplete into the adapter, and setEmpty then
 * toggles the empty notice. The soft keyboard is shown shortly after each resume and hidden on
 * pause or when a touch scroll starts; item taps are passed to the presenter.
 */
package com.peldadex.manager.ui.personal.articlemanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.articlemanager.EventArticleManagerPermissionDenied;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.adapter.ArticleManageListSearchResultAdapter;
import com.peldadex.manager.ui.personal.articlemanage.iview.IArticleManageSearchView;
import com.peldadex.manager.ui.personal.articlemanage.presenter.ArticleManageListSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 文章管理搜索
 */
public class ArticleManageListSearchActivity extends BasePagerActivity implements IArticleManageSearchView,
        AdapterView.OnItemClickListener {

    private ClearEditText cet_search_word;
    private ListView lv_article_list;
    /**
     * Created in initViews with null data and filled on each searchComplete; the presenter can
     * also reach it through getAdapter.
     */
    private ArticleManageListSearchResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    /** 是否有操作权限 */
    private boolean hasPermission = true;

    /**
     * Created in process; the text watcher and the item click both call it.
     */
    private ArticleManageListSearchPresenter mPresenter;

    /**
     * 打开文章搜索页
     *
     * @param context
     * @param shop
     */
    public static void startPage(Activity context, Shop shop, boolean hasPermission) {
        Intent intent = new Intent(context, ArticleManageListSearchActivity.class);
        // Uses the same JSON "shop" extra format that getShop parses.
        intent.putExtra("shop", JSONObject.toJSONString(shop));
        // Read back in initViews under the "permission" key.
        intent.putExtra("permission", hasPermission);
        AppUtils.startActivity(context, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_manage_list_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.article_manage_search_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        // Starts with null data, so the list is empty until the first search result.
        mAdapter = new ArticleManageListSearchResultAdapter(null);
        buildEmptyLayout();

        // A missing extra yields false, which replaces the field's initial true.
        hasPermission = getIntent().getBooleanExtra("permission", false);
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a touch scroll with the finger on the screen hides the keyboard; flings and
                // idle states are ignored.
                switch (scrollState) {
                    // The user is scrolling using touch, and their finger is still on the screen
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 隐藏键盘
                        View focus = getCpxActivity().getCurrentFocus();
                        if (focus != null) {
                            // Focus is cleared before the keyboard is hidden, so no field keeps
                            // the cursor while the list scrolls.
                            focus.clearFocus();
                            AppUtils.hideSoftKeyboard(getCpxActivity());
                        }
                        break;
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
                // The word is trimmed and sent on every change, including the empty string after
                // the field is cleared.
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ArticleManageListSearchPresenter(this);
    }

    @Override
    public int getApproveType() {
        // startPage here writes no "approveType" extra, so launches through it get 4.
        return getIntent().getIntExtra("approveType", 4);
    }

    protected void buildEmptyLayout() {
        // The empty notice is laid over the result list and pinned to the top centre.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The retry button does nothing on this screen.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void searchComplete(List<PersonalArticleEntity> infos) {
        // Results replace the adapter's data first, so setEmpty sees the new count.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getShop().getId();
    }

    @Override
    public Shop getShop() {
        Shop shop = null;
        // Returns null when the extra is absent and an empty Shop when parsing throws; getStoreId
        // dereferences the result.
        String shopStr = getIntent().getStringExtra("shop");
        if (!TextUtils.isEmpty(shopStr)) {
            try {
                shop = JSONObject.parseObject(shopStr, Shop.class);
            } catch (Exception e) {
                shop = new Shop();
            }
        }
        return shop;
    }

    @Override
    public ArticleManageListSearchResultAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean hasPermission() {
        return hasPermission;
    }

    private void setEmpty() {
        // A count of zero shows the empty notice; any match hides both the empty and error states.
        if (mAdapter == null || mEmptyLayout == null || mAdapter.getCount() > 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted 300 ms later on the main looper instead of called directly, and repeated on every
        // resume.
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
        // Hides the keyboard whenever the screen leaves the foreground.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, because the list has no header rows.
        PersonalArticleEntity info = mAdapter.getItem(position);
        mPresenter.onClickItem(info);
    }
    
    public void onEventMainThread(EventArticleManagerPermissionDenied event) {
        // Event-bus handler that only clears the stored flag.
        hasPermission = false;
    }

}
