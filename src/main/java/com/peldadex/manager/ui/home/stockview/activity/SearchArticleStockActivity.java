/*
 * Searches one shop's articles by stock and lets the user set an upper stock warning level on a
 * result. The shop id and shop name come from the launching intent's "shop_id" and "shop_name"
 * extras; the name becomes the toolbar title and the id is handed to the presenter through
 * getStoreId. Typing restarts a 300 ms wait on searchHandler, which then passes the trimmed text
 * straight to the presenter. Results come back through searchComplete into a ListView. Tapping a
 * row opens one shared warning dialog, and confirming it sends the article id and the entered
 * upper count back to the presenter.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.stockview.adapter.SearchArticleStockResultAdapter;
import com.peldadex.manager.ui.home.stockview.iview.ISearchArticleStockView;
import com.peldadex.manager.ui.home.stockview.presenter.SearchArticleStockPresenter;
import com.peldadex.manager.ui.home.stockview.view.ArticleStockWarningDialog;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 店铺库存视图 - 单品库存搜索页面
 */
public class SearchArticleStockActivity extends HomePermissionCloseableBasePageActivity implements
        ISearchArticleStockView, AdapterView.OnItemClickListener {

    private ClearEditText cet_search_word;
    /**
     * Header row above the results; it is collapsed whenever a search returns no rows.
     */
    private LinearLayout layout_title;
    private ListView lv_article_list;

    private SearchArticleStockPresenter mPresenter;
    private SearchArticleStockResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    /**
     * Created once and reused for every row tap; each tap loads new data into it with setInfo
     * before showing it.
     */
    private ArticleStockWarningDialog warningDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_search_article_stock;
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
        cet_search_word = mFinder.find(R.id.cet_search_word);
        layout_title = mFinder.find(R.id.layout_title);
        lv_article_list = mFinder.find(R.id.lv_article_list);
        // Starts with no data; rows appear only after the first searchComplete.
        mAdapter = new SearchArticleStockResultAdapter(null);
        warningDialog = new ArticleStockWarningDialog(this);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnItemClickListener(this);
        // Confirm forwards the dialog's article id and the typed upper count to the presenter,
        // then closes the dialog. Cancel only closes it.
        warningDialog.setBtnClickListener(new ArticleStockWarningDialog.OnBtnClickListener() {

            @Override
            public void onConfirm(Dialog dialog, ArticleStockEntity info, String upperCount) {
                mPresenter.changeUpperWarningSurplus(info.getId(), upperCount);
                dialog.dismiss();
            }

            @Override
            public void onCannel(Dialog dialog) {
                dialog.dismiss();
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
                // 延迟300毫秒查询
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new SearchArticleStockPresenter(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null)); // 无搜索结果
        mEmptyLayout.setTopMargin(20);
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The text is read when the message fires, not when the key was pressed, so the search always
     * uses the box's final contents.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String word = cet_search_word.getText().toString().trim();
            mPresenter.search(word);
        }
    };

    @Override
    public void searchComplete(List<StockViewArticleInfo> intelligentOrderInfos) {
        mAdapter.setDatas(intelligentOrderInfos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        // Returns null if the activity was started without the "shop_id" extra.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void setLoading(boolean show) {
        // Loading is drawn inside the empty layout and is applied at once, with no posting to
        // another thread.
        if (show) {
            mEmptyLayout.showLoading();
        }
        else {
            mEmptyLayout.hideLoading();
        }
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    private void setEmpty() {
        // No rows shows the empty message and collapses the header with GONE. Otherwise the header
        // comes back and both the empty and error states are cleared.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() <= 0) {
            mEmptyLayout.showEmpty();
            layout_title.setVisibility(View.GONE);
        }
        else {
            layout_title.setVisibility(View.VISIBLE);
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
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the adapter's data, so the adapter must not be
        // used after this.
        mAdapter.destory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockViewArticleInfo info = mAdapter.getItem(position);
        // A row with no item behind it opens nothing.
        if (info != null) {
            warningDialog.setInfo(info).show();
        }
    }

}
