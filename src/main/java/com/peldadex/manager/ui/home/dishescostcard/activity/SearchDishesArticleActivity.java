/*
 * Lets the user search a shop's cost card articles and return the chosen one to the screen that
 * started it for a result. Edits in the search box are debounced by a Handler message, 300 ms
 * after the last change or at once when the box is cleared, before the presenter searches with the
 * shop id and trimmed key it reads back through the getters. The presenter delivers the list
 * through renderData, and an EmptyLayout shows the loading, empty and error states. The refresh
 * layout is switched off and no refresh listener is set, so there is no paging here. Tapping a row
 * sends the article back as JSON and closes the screen.
 */
package com.peldadex.manager.ui.home.dishescostcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishescostcard.adapter.SearchDishesArticleAdapter;
import com.peldadex.manager.ui.home.dishescostcard.iview.ISearchDishesArticleView;
import com.peldadex.manager.ui.home.dishescostcard.presenter.SearchDishesArticlePresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.List;

public class SearchDishesArticleActivity extends HomePermissionCloseableBasePageActivity implements ISearchDishesArticleView, TextWatcher, CpxOnRvItemClickListener, CpxOnItemChildClickListener {
    public static final int MSG_SEARCH = 1;
    private ClearEditText cet_search_word;
    private LinearLayout ll_header;
    private SwipyRefreshLayout srl;
    private RecyclerView rv;
    protected EmptyLayout mEmptyLayout;
    private SearchDishesArticlePresenter mPresenter;
    private SearchDishesArticleAdapter mAdapter;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SEARCH://搜索请求
                    mPresenter.search();
                    break;
            }
        }
    };

    /**
     * The screen is started for a result, so the caller receives the chosen article in
     * onActivityResult under reqCode.
     */
    public static void launchActivity(Activity activity, String shopId, int reqCode) {
        Intent intent = new Intent(activity, SearchDishesArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivityForResult(activity, intent, reqCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_search_dishes_cost_card_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("搜索成本卡物料", null, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        ll_header = mFinder.find(R.id.ll_header);
        srl = mFinder.find(R.id.srl);
        rv = mFinder.find(R.id.rv);
        // Pull refresh is turned off here; no other line in this class turns it back on.
        srl.setEnabled(false);
        ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
        mAdapter = new SearchDishesArticleAdapter(rv);
        rv.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * The error button repeats the search with the current text of the box.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_search_result_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.search();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        cet_search_word.addTextChangedListener(this);
        mAdapter.setOnRvItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SearchDishesArticlePresenter(this);
    }

    @Override
    public void onLoadStart() {
        showLoading(true);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Only the loading overlay needs clearing, since the refresh layout never starts a load
        // here.
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showLoading(false);
        showError(error);
    }

    @Override
    public void renderData(List<CostCardDishesArticle> dishesList, boolean isSearch) {
        mAdapter.setDatas(dishesList);
        showEmpty(isSearch);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getSearchKey() {
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable searchWord) {
        // The debounce works as in the dish search: each edit drops the pending search, an empty
        // box searches at once, and any other text waits 300 ms.
        mHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(searchWord)) {
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending search so it cannot reach the presenter after the screen is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    public void showError(NetWorkError error) {
        // Every load error is shown in the EmptyLayout, with the empty message hidden first,
        // whether or not rows are already listed.
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    private void showEmpty(boolean isSearch) {
        // Before any search, both the empty and error views are hidden; after a search, the empty
        // message shows only when the adapter holds no rows.
        if (!isSearch) {//未搜索状态
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {//搜索状态
            if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
                mEmptyLayout.showEmpty();
            } else {
                mEmptyLayout.hideEmpty();
            }
        }
    }

    private void showLoading(boolean isShow) {
        if (mEmptyLayout != null) {
            if (isShow) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // Only a row that maps to an article is returned.
        CostCardDishesArticle article = mAdapter.getItem(position);
        if (article != null) {
            Intent intent = new Intent();
            // The article travels as a fastjson string under "article", so the receiver has to
            // parse it back into a CostCardDishesArticle.
            intent.putExtra("article", JSONObject.toJSONString(article));
            // The result is set before onBackPressed finishes the activity; a result set after
            // finishing would not reach the caller.
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }
}
