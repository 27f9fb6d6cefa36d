/*
 * Lets the user search a shop's articles and pick one, returning it as JSON together with the
 * caller's tag. Typing is debounced through mHandler: each edit cancels the pending MSG_SEARCH and
 * schedules a new one 500 ms later. Handling that message shows the loading state and asks
 * SelectRelatePresenter to search with getSearchKey. Clearing the box empties the list at once
 * without a request, and pulling up from the bottom fetches the next page, which
 * onSearchMoreResult appends. When the create entry is shown, a new article can be made in
 * CreateRelateArticleActivity, and its result is returned as if it had been picked here. An
 * EventCreateRelateArticleNoPermission arriving at onEventMainThread removes that entry.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.myapprove.details.relatearticle.EventCreateRelateArticleNoPermission;
import com.peldadex.manager.ui.myapprove.details.relatearticle.adapter.SelectRelateArticleAdapter;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ISelectRelateArticleView;
import com.peldadex.manager.ui.myapprove.details.relatearticle.presenter.SelectRelatePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 类描述：选择物料
 */
public class SelectRelateArticleActivity extends BasePagerActivity implements ISelectRelateArticleView,
    CpxOnRvItemClickListener {
    
    private static final int MSG_SEARCH = 1;
    
    /**
     * Milliseconds without typing before a search request goes out.
     */
    private static final long SEARCH_DELAY = 500;
    
    /**
     * Made with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, the main thread, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    // The loading state is shown before the request, and onSearchResult hides it
                    // again.
                    setLoading(true);
                    mPresenter.search();
                    break;
                default:
                    break;
            }
        }
    };
    
    private ClearEditText cet_search_word;
    private SwipyRefreshLayout srl_article_list;
    private RecyclerView rv_article_list;
    
    private SelectRelateArticleAdapter mAdapter;
    
    private EmptyLayout mEmptyLayout;
    
    private SelectRelatePresenter mPresenter;
    
    /**
     * 启动物料选择页面
     *
     * @param mActivity 发起页面
     * @param shopId 门店编号
     * @param tag 返回的时候会带上这个tag
     */
    public static void startPage(Activity mActivity, String shopId, String tag, boolean isShowCreate, int selectCode) {
        // The tag is copied back unchanged into the result intent by onSelectArticle.
        // is_show_title_right decides whether the toolbar offers the create entry.
        Intent intent = new Intent(mActivity, SelectRelateArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("tag", tag);
        intent.putExtra("is_show_title_right", isShowCreate);
        AppUtils.startActivityForResult(mActivity, intent, selectCode);
    }
    
    @Override
    protected void initToolBar() {
        super.initToolBar();
        if (isShowCreate()) {
            setDefaultToolBar(R.string.select_relate_article_title, R.string.select_relate_article_title_right,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses request code 0. onActivityResult here ignores the request code and
                        // checks only RESULT_OK and the article extra.
                        CreateRelateArticleActivity.startPage(getCpxActivity(), getShopId(), 0);
                    }
                });
        } else {
            setDefaultToolBar(R.string.select_relate_article_title, -1, null);
        }
    }
    
    @Override
    public int setContentView() {
        return R.layout.activity_select_relate_article;
    }
    
    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard for the search box is requested 300 ms after each resume rather than
        // at once. onPause hides it, so it comes back every time the page returns to the front.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            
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
    protected void initViews() {
        cet_search_word = (ClearEditText)mFinder.find(R.id.cet_search_word);
        srl_article_list = (SwipyRefreshLayout)mFinder.find(R.id.srl_article_list);
        rv_article_list = (RecyclerView)mFinder.find(R.id.rv_article_list);
        
        srl_article_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        
        mAdapter = new SelectRelateArticleAdapter(rv_article_list);
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_article_list, false);
        // buildEmptyLayout wraps srl_article_list, so it must run after the view lookups.
        buildEmptyLayout();
    }
    
    @Override
    protected void setViewListener() {
        super.setViewListener();
        rv_article_list.setAdapter(mAdapter);
        mAdapter.setOnRvItemClickListener(this);
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Any scheduled search is dropped first, so only the last edit within 500 ms leads
                // to a request. For example, typing "abc" with 100 ms between keys gives one
                // search, 500 ms after the "c".
                mHandler.removeMessages(MSG_SEARCH);
                if (TextUtils.isEmpty(s)) {
                    // An empty box clears the list and shows the empty message directly, without
                    // calling the presenter.
                    onSearchResult(null);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY);
                }
            }
        });
        srl_article_list.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Only a pull from the bottom asks for the next page; other directions are ignored
                // here.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.searchMore();
                }
            }
        });
    }
    
    @Override
    protected void process() {
        // Unlike the unit picker, nothing is loaded at start; the first request comes from typing.
        mPresenter = new SelectRelatePresenter(this);
    }
    
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
    
    @Override
    public String getSearchKey() {
        return cet_search_word.getText().toString().trim();
    }
    
    @Override
    public void onSearchResult(List<ArticleInfo> searchList) {
        mAdapter.setDatas(searchList);
        // Ends the loading state shown when the debounced search started. An empty result then
        // shows the empty message, while a non-empty one hides both the empty and the error views.
        setLoading(false);
        if (searchList == null || searchList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }
    
    @Override
    public void onSearchMoreResult(List<ArticleInfo> moreList) {
        // addMoreDatas appends to the list already shown. Posting to the main looper makes the
        // spinner stop on the main thread whichever thread called this method.
        mAdapter.addMoreDatas(moreList);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                srl_article_list.setRefreshing(false);
            }
        });
    }
    
    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }
    
    @Override
    public boolean isShowCreate() {
        // Defaults to false, so the create entry stays hidden unless the launcher asked for it.
        return getIntent().getBooleanExtra("is_show_title_right", false);
    }
    
    protected void buildEmptyLayout() {
        // The empty message sits 20 dp below the top of the refresh layout. Unlike the unit
        // picker, no retry listener is set on the error view here.
        mEmptyLayout = new EmptyLayout(this, srl_article_list);
        mEmptyLayout.setEmptyMessage("没有搜索到任何物料");
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mEmptyLayout.setTopMargin(AppUtils.dip2px(this, 20));
    }
    
    @Override
    public void onRvItemClick(ViewParent parent, View view, int position) {
        // A position with no item gives null, which onSelectArticle ignores.
        ArticleInfo articleInfo = mAdapter.getItem(position);
        onSelectArticle(articleInfo);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK intent with an article extra counts as a pick. If parsing throws, the
        // exception is dropped and the page stays open.
        if (data != null && resultCode == Activity.RESULT_OK) {
            String articleJson = data.getStringExtra("article");
            
            try {
                ArticleInfo articleInfo = JSONObject.parseObject(articleJson, ArticleInfo.class);
                
                if (articleInfo != null) {
                    onSelectArticle(articleInfo);
                }
            } catch (Exception e) {
                
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        // Pending debounced searches are removed so none fires after the page is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    private void setLoading(boolean show) {
        // mEmptyLayout is built only in initViews, so the null check covers calls made before
        // that.
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }
    
    /**
     * Both a tapped row and an article returned from the create page end here. The article is
     * serialized to JSON under article, the launch tag is copied back, and the page closes with
     * RESULT_OK.
     */
    private void onSelectArticle(ArticleInfo articleInfo) {
        if (articleInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("article", JSONObject.toJSONString(articleInfo));
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
    
    public void onEventMainThread(EventCreateRelateArticleNoPermission event) {
        // Rebuilds the toolbar without the right-hand entry, so the create action disappears when
        // this event arrives.
        setDefaultToolBar(R.string.select_relate_article_title, -1, null);
    }
}
