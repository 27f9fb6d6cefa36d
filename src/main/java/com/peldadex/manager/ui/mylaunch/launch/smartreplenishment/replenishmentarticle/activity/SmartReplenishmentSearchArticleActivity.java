/*
 * Searches the shop's articles as the user types and lists the matches in a ListView. Each text
 * change passes the trimmed text straight to the presenter, with no delay. The presenter answers
 * through searchComplete, which replaces the list and updates the empty state and the header row.
 * The keyboard is shown shortly after resume, hidden on pause, and hidden when the user starts
 * dragging the list.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.adapter.SmartReplenishmentArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishSearchArticleView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter.SmartReplenishmentSearchArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 智能补货(搜索物料)
 */
public class SmartReplenishmentSearchArticleActivity extends BasePagerActivity implements
        ISmartReplenishSearchArticleView {
    private SmartReplenishmentSearchArticlePresenter mPresenter;
    private SmartReplenishmentArticleListAdapter mAdapter;
    private ClearEditText cet_search_word;
    private ListView lv_article_list;
    private EmptyLayout mEmptyLayout;
    private LinearLayout ll_header;

    /**
     * Started without a request code, so nothing is returned to the caller. Only shop_id is
     * passed.
     */
    public static void startPage(Activity activity, String shopId) {
        Intent intent = new Intent(activity, SmartReplenishmentSearchArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_smart_replenishment_search_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("搜索物料", null, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        // The adapter is created here, and setViewListener attaches it to the list.
        mAdapter = new SmartReplenishmentArticleListAdapter(this);
        mAdapter.hideSoftOnScroll(false);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 用户开始拖动列表时收起键盘
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Acts only when some view has focus. Focus is cleared before the keyboard is
                    // hidden, so the search box loses its caret as well.
                    View focusedView = getCpxActivity().getCurrentFocus();
                    if (focusedView != null) {
                        focusedView.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches, including clearing the box. The text is trimmed, so "  ab"
                // searches "ab" and an empty or blank box searches "".
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });

    }

    @Override
    protected void process() {
        mPresenter = new SmartReplenishmentSearchArticlePresenter(this);
        // Runs before any search, while the adapter is still empty, so the empty message shows and
        // the header is hidden from the start.
        setEmpty();
    }

    protected void buildEmptyLayout() {
        // The empty layout covers the list view and is centred horizontally with the no-result
        // message.
        mEmptyLayout = new EmptyLayout(SmartReplenishmentSearchArticleActivity.this, lv_article_list);
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
    }

    @Override
    public void searchComplete(List<SmartReplenishmentArticle> infos) {
        // Replaces the list and then works out the empty state again from the adapter's new count.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    private void setEmpty() {
        // The header row shows only while the list has rows. A count of zero shows the empty
        // message and hides the header.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
            mEmptyLayout.showEmpty();
            ll_header.setVisibility(View.GONE);
        } else {
            ll_header.setVisibility(View.VISIBLE);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested 300 ms after resume instead of at once, so the request runs
        // after the window has come back to the front.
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
        // Hides the keyboard whenever the page goes to the background.
        AppUtils.hideSoftKeyboard(this);
    }

    private void hideSoftInput(View view) {
        // Asks the input method manager to hide the keyboard tied to the given view's window, with
        // no flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
