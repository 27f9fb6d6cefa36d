/*
 * Shows the articles a user can pick as a grid, split into sections, with category tabs above it
 * and an alphabet bar for jumping to an initial, and tracks which articles have been added. Launch
 * parameters arrive as intent extras written by startPage and are read back by the getters, which
 * the presenter calls; ids chosen earlier travel as a JSON string array. process creates the
 * presenter and starts loading from the server. The presenter then calls back onLoadCategoryInfo,
 * which builds tabs whose selection loads one category, and onLoadArticleInfo, which fills the
 * adapter. Articles added on the search page come back through onActivityResult and are merged
 * into the adapter, and leaving with changes asks for confirmation first.
 */
package com.peldadex.manager.ui.home.settingaddarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.external.contacts.view.NewQuickAlphabeticBar;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.comm.adapter.RecyclerViewMovePositionHelper;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.settingaddarticle.adapter.ArticleSettingAddArticleAdapter;
import com.peldadex.manager.ui.home.settingaddarticle.adapter.MultipleCompareArticleSettingAddArticleAdapter;
import com.peldadex.manager.ui.home.settingaddarticle.iview.IArticleSettingAddArticleView;
import com.peldadex.manager.ui.home.settingaddarticle.presenter.ArticleSettingAddArticlePresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ArticleSettingAddArticleActivity extends HomePermissionCloseableBasePageActivity implements
        IArticleSettingAddArticleView, TabLayout.OnTabSelectedListener, NewQuickAlphabeticBar.OnSectionSelectListener,
        ArticleSettingAddArticleAdapter.OnItemClickListener {
    /**
     * The KEY_FROM extra picks the adapter variant in getAdapterByFromType: FROM_MULTIPLE_COMPARE
     * gets the multiple-compare adapter and any other value gets the default one. A missing extra
     * reads as 0, which is FROM_COMPARE.
     */
    public static final String KEY_FROM = "from";
    public static final int FROM_COMPARE = 0;
    public static final int FROM_MULTIPLE_COMPARE = 1;
    public static final int FROM_PURCHASE_WARNING = 2;
    /**
     * The search title and URL are only carried through here; the presenter reads them back via
     * getSearchTitle and getSearchRequestUrl when it opens the search page.
     */
    public static final String KEY_SEARCH_TITLE = "searchTitle";
    public static final String KEY_SEARCH_REQUEST_URL = "searchReqeustUrl";

    private ArticleSettingAddArticlePresenter mPresenter; // 代理
    private ArticleSettingAddArticleAdapter mAdapter;
    private RecyclerViewMovePositionHelper recyclerViewMovePositionHelper;
    private GridLayoutManager layoutManager;
    private EmptyLayout mEmptyLayout;
    /**
     * Blocks a second launch of the search page from quick repeated taps on ll_search. It is set
     * on the first tap and cleared in onResume once this page is in front again.
     */
    private boolean isStartPage = false;
    private TabLayout tabs_article_type; // 类别
    private NewQuickAlphabeticBar quick_alphabetic_bar; // 字母索引
    private RecyclerView rc_article_list; // 列表
    private LinearLayout ll_search;
    private Button btn_complete; // 确定
    private TextView tv_article_total_count; // 数量
    private LinearLayout layout_content;

    private TipsDialog exitDialog;

    /**
     * Packs every argument into extras and starts the page for a result with request code 0, so
     * the caller's onActivityResult gets the outcome. selectedArticle is stored as a JSON array
     * and left out when null, in which case getSelectedIds returns an empty list.
     */
    public static void startPage(Activity activity, String shopId, String shopName, String title, String requestUrl,
            String searchTitle, String searchReqeustUrl, List<String> selectedArticle, int from) {
        Intent intent = new Intent(activity, ArticleSettingAddArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("title", title);
        intent.putExtra("requestUrl", requestUrl);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_SEARCH_TITLE, searchTitle);
        intent.putExtra(KEY_SEARCH_REQUEST_URL, searchReqeustUrl);
        if (selectedArticle != null) {
            intent.putExtra("article_id", JSONObject.toJSONString(selectedArticle));
        }
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    /**
     * Same extras as the Activity overload, but the result goes to the fragment's
     * onActivityResult. getActivity is called twice, so the fragment must be attached.
     */
    public static void startPage(Fragment fragment, String shopId, String shopName, String title, String requestUrl,
            String searchTitle, String searchReqeustUrl, List<String> selectedArticle, int from) {
        Intent intent = new Intent(fragment.getActivity(), ArticleSettingAddArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("title", title);
        intent.putExtra("requestUrl", requestUrl);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_SEARCH_TITLE, searchTitle);
        intent.putExtra(KEY_SEARCH_REQUEST_URL, searchReqeustUrl);
        if (selectedArticle != null) {
            intent.putExtra("article_id", JSONObject.toJSONString(selectedArticle));
        }
        fragment.startActivityForResult(intent, 0);
        fragment.getActivity().overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_setting_add_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getPageTitle(), null, null);
        // The toolbar back arrow applies the same rule as the hardware back key in
        // dispatchKeyEvent: confirm first if the presenter reports changes, otherwise return
        // RESULT_CANCELED at once.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.isModifyed()) {
                    back();
                } else {
                    setResult(FragmentActivity.RESULT_CANCELED);
                    onBackPressed();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        tabs_article_type = mFinder.find(R.id.tabs_article_type);
        quick_alphabetic_bar = mFinder.find(R.id.quick_alphabetic_bar);
        rc_article_list = mFinder.find(R.id.rc_article_list);
        // Three columns. The span lookup gives section headers and footers the full span, so each
        // section starts on its own row. For example, a header at position 0 takes all 3 columns
        // and the articles after it take 1 each.
        layoutManager = new GridLayoutManager(getCpxActivity(), 3);
        rc_article_list.setLayoutManager(layoutManager);
        // The adapter must exist before the span lookup is set, because the lookup asks it whether
        // a position is a header or footer.
        mAdapter = getAdapterByFromType();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position) ? layoutManager
                        .getSpanCount() : 1;
            }
        });
        recyclerViewMovePositionHelper = new RecyclerViewMovePositionHelper(rc_article_list);
        btn_complete = mFinder.find(R.id.btn_complete);
        tv_article_total_count = mFinder.find(R.id.tv_article_total_count);
        layout_content = mFinder.find(R.id.layout_content);
        ll_search = mFinder.find(R.id.ll_search);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        ll_search.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        tabs_article_type.setOnTabSelectedListener(this);
        // With no item animator, rows redrawn after a tap change in place without a change
        // animation.
        rc_article_list.setItemAnimator(null);
        rc_article_list.setAdapter(mAdapter);
        quick_alphabetic_bar.setOnSectionSelectListener(this);
        rc_article_list.addOnScrollListener(recyclerViewMovePositionHelper);
        // The ids from the intent are handed to the adapter before any data loads, so the earlier
        // choices appear marked when the rows arrive.
        mAdapter.setSelectedIds(getSelectedIds());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabs_article_type.removeAllTabs();
        quick_alphabetic_bar.destory();
    }

    @Override
    protected void process() {
        mPresenter = new ArticleSettingAddArticlePresenter(this);
        // This is the first load. It reaches the view through onLoadCategoryInfo,
        // onLoadArticleInfo, onLoadError and onLoadFinish.
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: // 完成
                mPresenter.clickComplete();
                break;
            case R.id.ll_search: // 搜索
                if (!isStartPage) {
                    isStartPage = true;
                    mPresenter.clickSearch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadArticleInfo(List<SectionArticleInfo<ArticleEntity>> sectionList) {
        // A null or empty list shows the empty message. The list is passed to the adapter in both
        // cases, so the rows shown before are replaced either way.
        if (sectionList == null || sectionList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
        mAdapter.setDatas(sectionList);
    }

    @Override
    public void onLoadCategoryInfo(List<ArticleCategory> categoryList) {
        setupTabs(categoryList);
    }

    @Override
    public String getSearchTitle() {
        return getIntent().getStringExtra(KEY_SEARCH_TITLE);
    }

    @Override
    public String getSearchRequestUrl() {
        return getIntent().getStringExtra(KEY_SEARCH_REQUEST_URL);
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
    public List<String> getSelectedIds() {
        // The JSON is parsed again on every call. A missing or empty extra gives a new empty list
        // instead of null.
        String selectedIdJson = getIntent().getStringExtra("article_id");
        if (TextUtils.isEmpty(selectedIdJson)) {
            return new ArrayList<String>();
        }
        return JSONObject.parseArray(selectedIdJson, String.class);
    }

    @Override
    public int getFromType() {
        return getIntent().getIntExtra(KEY_FROM, 0);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    // ===================界面控制接口=================
    private void refrushData() {
        mPresenter.loadArticleInfoFromServer();
    }

    @Override
    public void onLoadError(NetWorkError exception) {
        // INVISIBLE hides the content but keeps its space. The error view shows the server
        // message, and onLoadFinish reverses both steps.
        layout_content.setVisibility(View.INVISIBLE);
        mEmptyLayout.setErrorMessage(exception.getMsg());
        mEmptyLayout.showError(exception);
    }

    @Override
    public void onLoadFinish() {
        mEmptyLayout.hideError();
        layout_content.setVisibility(View.VISIBLE);
    }

    @Override
    public List<ArticleSettingAddArticleInfo> getSelectArticleList() {
        // These are the adapter's added articles, including any merged from the search page in
        // onActivityResult.
        return mAdapter.getAddList();
    }

    // ===================其他=================
    protected void buildEmptyLayout() {
        // The empty and error views are tied to layout_content. The retry button reloads through
        // refrushData, which repeats the first load.
        mEmptyLayout = new EmptyLayout(ArticleSettingAddArticleActivity.this, layout_content);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_get_info_null));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refrushData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search page returns RESULT_OK with a JSON list under "article_list". Any request
        // code is accepted, and a missing or empty list changes neither the adapter nor the
        // counter.
        if (resultCode == FragmentActivity.RESULT_OK && data != null) {
            String jsonString = data.getStringExtra("article_list");
            if (!TextUtils.isEmpty(jsonString)) {
                List<ArticleSettingAddArticleInfo> addedArticles = JSONObject.parseArray(jsonString,
                        ArticleSettingAddArticleInfo.class);
                if (addedArticles != null && addedArticles.size() != 0) {
                    mAdapter.addAddList(addedArticles);
                    setListCount();
                }
            }
        }
    }

    private void setListCount() {
        // Concatenating with "" turns the count into text; for example, 3 added articles display
        // as "3".
        int notifyCount = mAdapter.getAddCount();
        tv_article_total_count.setText("" + notifyCount);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on ACTION_DOWN and true is returned, so super never sees the key. The
        // page closes through onBackPressed, after the dialog when there are changes.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mPresenter.isModifyed()) {
                back();
            } else {
                setResult(FragmentActivity.RESULT_CANCELED);
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        // The dialog is created once and reused. Both dialog buttons dismiss it, and only confirm
        // closes the page, with RESULT_CANCELED.
        if (exitDialog == null) {
            exitDialog = new TipsDialog(ArticleSettingAddArticleActivity.this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    setResult(FragmentActivity.RESULT_CANCELED);
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    private void setupTabs(List<ArticleCategory> categoryList) {

        // The tabs are rebuilt from scratch, and each category id is stored as the tab tag for
        // onTabSelected to read back. The first tab is then selected so a category is active after
        // the rebuild.
        tabs_article_type.removeAllTabs();
        for (ArticleCategory category : categoryList) {
            TabLayout.Tab tab = tabs_article_type.newTab();
            tab.setText(category.getName());
            tab.setTag(category.getId());
            tabs_article_type.addTab(tab);
        }
        if (tabs_article_type.getTabCount() > 0) {
            tabs_article_type.getTabAt(0).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the category id set in setupTabs, and the presenter loads that category's
        // articles.
        String articleCategoryId = (String) tab.getTag();
        DebugLog.d("onTabSelected:" + articleCategoryId);
        mPresenter.loadCategoryArticleInfo(articleCategoryId);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSectionSelect(String section) {
        // -1 means no section has that initial, and the list does not move.
        int position = mPresenter.getSectionPositionByInitial(section);
        if (position != -1) {
            DebugLog.d("onSectionSelect", section + "-" + position);
            recyclerViewMovePositionHelper.moveToPosition(position);
        }
    }

    private ArticleSettingAddArticleAdapter getAdapterByFromType() {
        int type = getFromType();
        switch (type) {
            case FROM_MULTIPLE_COMPARE:
                return new MultipleCompareArticleSettingAddArticleAdapter(getCpxActivity());
            default:
                return new ArticleSettingAddArticleAdapter(getCpxActivity());
        }
    }

    @Override
    public void onClickItem(ArticleEntity entity) {
        setListCount();
    }
}
