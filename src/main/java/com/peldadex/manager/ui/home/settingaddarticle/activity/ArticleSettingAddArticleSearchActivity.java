/*
 * Searches articles by keyword, lets the user mark some to add, and always returns the marked ones
 * to the caller. The launch extras match those of ArticleSettingAddArticleActivity, and the
 * selected ids in them pre-mark the results. Tapping search hides the keyboard and passes the
 * trimmed keyword to the presenter, which calls back searchComplete to fill the list and switch
 * the empty view. Leaving by the toolbar arrow or the back key sets RESULT_OK with the adapter's
 * added articles as JSON under "article_list"; the main page merges these in onActivityResult.
 */
package com.peldadex.manager.ui.home.settingaddarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.ui.home.settingaddarticle.adapter.ArticleSettingAddArticleSearchAdapter;
import com.peldadex.manager.ui.home.settingaddarticle.adapter.MultipleCompareArticleSettingAddArticleSearchAdapter;
import com.peldadex.manager.ui.home.settingaddarticle.iview.IArticleSettingAddArticleSearchView;
import com.peldadex.manager.ui.home.settingaddarticle.presenter.ArticleSettingAddArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ArticleSettingAddArticleSearchActivity extends BasePagerActivity implements
        IArticleSettingAddArticleSearchView {
    /**
     * Its value must match the "article_list" key that ArticleSettingAddArticleActivity reads in
     * onActivityResult.
     */
    private static final String KEY_ARTICLE_LIST = "article_list";

    private ArticleSettingAddArticleSearchPresenter mPresenter; // 代理
    private ArticleSettingAddArticleSearchAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    private ClearEditText cet_search_word; // 编辑框
    private TextView tv_search; // 搜索标签
    private ListView lv_article_list; // 列表

    /**
     * Unlike the main page, no search title or search URL extras are set. The from value is stored
     * under the main page's KEY_FROM so both pages read it the same way.
     */
    public static void startPage(Activity activity, String shopId, String shopName, String title, String requestUrl,
            List<String> selectedArticle, int from) {
        Intent intent = new Intent(activity, ArticleSettingAddArticleSearchActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("title", title);
        intent.putExtra("requestUrl", requestUrl);
        intent.putExtra(ArticleSettingAddArticleActivity.KEY_FROM, from);
        if (selectedArticle != null) {
            intent.putExtra("article_id", JSONObject.toJSONString(selectedArticle));
        }
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    public static void startPage(Fragment fragment, String shopId, String shopName, String title, String requestUrl,
            List<String> selectedArticle, int from) {
        Intent intent = new Intent(fragment.getActivity(), ArticleSettingAddArticleSearchActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("title", title);
        intent.putExtra("requestUrl", requestUrl);
        intent.putExtra(ArticleSettingAddArticleActivity.KEY_FROM, from);
        if (selectedArticle != null) {
            intent.putExtra("article_id", JSONObject.toJSONString(selectedArticle));
        }
        fragment.startActivityForResult(intent, 0);
        fragment.getActivity().overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_setting_add_article_search;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getPageTitle(), null, null);
        // The toolbar arrow does not cancel. It returns RESULT_OK with the current additions, even
        // when the list is empty.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(KEY_ARTICLE_LIST, JSONObject.toJSONString(mAdapter.getAddList()));
                setResult(FragmentActivity.RESULT_OK, data);
                onBackPressed();
            }
        });
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_search = mFinder.find(R.id.tv_search);
        lv_article_list = mFinder.find(R.id.lv_article_list);
        cet_search_word = mFinder.find(R.id.cet_search_word);
        cet_search_word.setHint(R.string.purchase_compare_search_article_hint);
        mAdapter = getAdapterByFromType();
        // The earlier choices are given to the adapter before any search, so matching results show
        // as already marked.
        mAdapter.setSelectedArticle(getSelectedIds());
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lv_article_list.setAdapter(mAdapter);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                AppUtils.hideSoftKeyboard(this);
                // The keyword is trimmed before it goes to the presenter; an all-space entry
                // arrives as an empty string.
                mPresenter.search(cet_search_word.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 延迟一段时间弹出键盘,
        Handler handle = new Handler(Looper.getMainLooper());
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void process() {
        mPresenter = new ArticleSettingAddArticleSearchPresenter(this);
        // No search has run yet, so setEmpty finds an empty adapter and shows the empty message.
        setEmpty();
    }

    @Override
    public List<String> getSelectedIds() {
        String selectedIdJson = getIntent().getStringExtra("article_id");
        if (TextUtils.isEmpty(selectedIdJson)) {
            return new ArrayList<String>();
        }
        return JSONObject.parseArray(selectedIdJson, String.class);
    }

    protected void buildEmptyLayout() {

        mEmptyLayout = new EmptyLayout(ArticleSettingAddArticleSearchActivity.this, lv_article_list);
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_search_article_result_empty));
    }

    private void setEmpty() {

        // A count of 0 shows the empty message and returns early; otherwise the empty and error
        // views are both hidden.
        if (mAdapter != null && mEmptyLayout != null) {
            if (mAdapter.getCount() <= 0) {
                mEmptyLayout.showEmpty();
                return;
            }
        }
        mEmptyLayout.hideEmpty();
        mEmptyLayout.hideError();
    }

    // =========================界面控制接口==========================
    @Override
    public FragmentActivity getCpxActivity() {
        return ArticleSettingAddArticleSearchActivity.this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Like the toolbar arrow, the back key returns RESULT_OK with the additions. It is
        // consumed on ACTION_DOWN, so super does not receive it.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent data = new Intent();
            data.putExtra(ArticleSettingAddArticleSearchActivity.KEY_ARTICLE_LIST,
                    JSONObject.toJSONString(mAdapter.getAddList()));
            setResult(FragmentActivity.RESULT_OK, data);
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void searchComplete(List<ArticleSettingAddArticleInfo> list) {
        // Each search replaces the adapter's data, and the empty view is then recomputed from the
        // new count.
        mAdapter.setDatas(list);
        setEmpty();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public String getRequestUrl() {
        return getIntent().getStringExtra("requestUrl");
    }

    @Override
    public int getFromType() {
        return getIntent().getIntExtra(ArticleSettingAddArticleActivity.KEY_FROM, 0);
    }

    private ArticleSettingAddArticleSearchAdapter getAdapterByFromType() {
        // Uses the same from values as the main page: FROM_MULTIPLE_COMPARE gets the
        // multiple-compare search adapter and anything else gets the default one.
        int type = getFromType();
        switch (type) {
            case ArticleSettingAddArticleActivity.FROM_MULTIPLE_COMPARE:
                return new MultipleCompareArticleSettingAddArticleSearchAdapter();
            default:
                return new ArticleSettingAddArticleSearchAdapter();
        }
    }
}
