/*
 * Lets the user filter one shop's inventory articles by a typed keyword and shows the matches in a
 * scrollable table. Each edit reaches afterTextChanged, which debounces non-empty input through
 * mHandler before calling the presenter's search. The presenter gets the keyword through
 * getSearchKey and answers through the load callbacks and renderArticleList. mEmptyLayout, laid
 * over the panel, switches between the loading, error and empty states. The views are found in
 * initViews and the presenter is created in process, and the text listener depends on that
 * presenter existing.
 */
package com.peldadex.manager.ui.home.inventory.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.inventory.adapter.InventorySearchPanelAdapter;
import com.peldadex.manager.ui.home.inventory.iview.IInventorySearchView;
import com.peldadex.manager.ui.home.inventory.presenter.InventorySearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.List;

public class InventorySearchActivity extends HomePermissionCloseableBasePageActivity implements
        IInventorySearchView, TextWatcher {

    public static final int MSG_SEARCH = 1;

    private ClearEditText cet_search_word;
    private ScrollablePanel scrollable_panel;
    protected EmptyLayout mEmptyLayout;

    private InventorySearchPanelAdapter panelAdapter;
    private InventorySearchPresenter mPresenter;

    /**
     * Runs the delayed search when MSG_SEARCH arrives. That message is the only work this handler
     * queues, so removing it cancels a search that has not started yet.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    mPresenter.search();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int setContentView() {
        return R.layout.activity_shop_inventory_search;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title comes from the launching intent; the shop detail screen puts the shop name
        // under this same key.
        String shopName = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(shopName, null, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);
        scrollable_panel.setDirection(null);
        buildEmptyLayout();
    }

    /**
     * Anchors the empty and error views at the top centre of the panel, below a fixed top margin.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setTopMargin(ResourceUtils.getDimensionPixelSize(
                R.dimen.inventory_search_emptylayout_marginTop));
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        cet_search_word.addTextChangedListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new InventorySearchPresenter(this);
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
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showLoading(false);
        showError(error);
    }

    public void showError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            // Hides the table and any empty message so that only the error view is visible.
            ViewUtils.hideView(scrollable_panel);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(msg);
        }
    }

    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    @Override
    public void renderArticleList(List<InventoryStatementArticleInfo> itemList, List<BaseColumn> columns, boolean isSearch) {
        // The adapter is built for the first result and reused after that, so later results only
        // swap the data and refresh the panel.
        if (panelAdapter == null) {
            panelAdapter = new InventorySearchPanelAdapter(this);
            panelAdapter.setDatas(itemList, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(itemList, columns);
            scrollable_panel.notifyDataSetChanged();
        }

        // Only a real search shows the empty message when nothing matched. For other loads an
        // empty table just hides both the empty and the error views.
        if (isSearch) {
            if (!CommonUtils.isEmpty(itemList)) {
                mEmptyLayout.hideEmpty();
                mEmptyLayout.hideError();
            } else {
                mEmptyLayout.hideError();
                mEmptyLayout.showEmpty();
            }
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public String getSearchKey() {
        // Surrounding spaces are trimmed, so a keyword made only of spaces reaches the presenter
        // as an empty string.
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
    public void afterTextChanged(Editable s) {
        // Each edit cancels the pending search and, if text remains, schedules a new one 300 ms
        // later. Typing a and then b 100 ms apart cancels the first search and runs a single
        // search for ab, 300 ms after b. Clearing the field searches at once.
        mHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(s)) {
            mPresenter.search();
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so that it cannot fire after the screen is gone.
        mHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }
}
