/*
 * Search screen for comparing categories, fed by a date range, shop and compare type taken from
 * the launching intent. A keyword search is handed to PurchaseCategoryCompareSearchPresenter,
 * which reads the inputs back through the getters and answers through renderData and the onLoad*
 * callbacks. Results go into a RecyclerView backed by CategoryCompareSectionAdapter, which is
 * created once. A header row, ll_header, is shown only when results exist. An EmptyLayout wrapped
 * around the list handles the loading, empty and error states.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.CategoryCompareSectionAdapter;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseCategoryCompareSearchView;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.PurchaseCategoryCompareSearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class PurchaseCategoryCompareSearchActivity extends HomePermissionCloseableBasePageActivity implements IPurchaseCategoryCompareSearchView {

    private ClearEditText cet_search_word;
    private TextView tv_search;
    private LinearLayout ll_header;
    private RecyclerView lv_article_list;
    private CategoryCompareSectionAdapter mAdapter;
    private EmptyLayout mEmptyLayout;

    private PurchaseCategoryCompareSearchPresenter mPresenter;

    /**
     * These are the values allowed for the "type" extra. getType falls back to TYPE_NORMAL_COMPARE
     * when the extra is missing.
     */
    public static final int TYPE_NORMAL_COMPARE = 1;
    public static final int TYPE_HEADQUARTERS_COMPARE = 2;

    public static void startPage(Activity activity, String startDate, String endDate, String shopId, String shopName, int type) {
        Intent intent = new Intent(activity, PurchaseCategoryCompareSearchActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("type", type);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_category_compare_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.purchase_compare_search_category_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        tv_search = mFinder.find(R.id.tv_search);
        ll_header = mFinder.find(R.id.ll_header);
        lv_article_list = mFinder.find(R.id.lv_article_list);
        // 1 = vertical orientation
        ViewUtils.setLayoutManager(this, 1, lv_article_list, false);
        // The adapter is attached once here, so renderData only replaces its data and never
        // rebinds the list.
        mAdapter = new CategoryCompareSectionAdapter(this);
        lv_article_list.setAdapter(mAdapter);
        // Must follow the lookup of lv_article_list, because EmptyLayout wraps that view.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                AppUtils.hideSoftKeyboard(getCpxActivity());
                // Unlike the article search screen, this presenter's search takes no argument.
                mPresenter.search();
                break;
        }
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseCategoryCompareSearchPresenter(this);
    }

    protected void buildEmptyLayout() {
        // The retry listener set below needs mPresenter, which is only assigned in process().
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_search_category_result_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.search();
            }
        });
    }

    @Override
    public String getSearchKey() {
        // Trimmed, so input made only of spaces arrives as an empty string.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void renderData(List<PurchaseCategoryCompareInfo> datas, boolean showNoData) {
        // The data is set before showEmpty runs, because showEmpty decides between header and
        // empty message from the adapter's isEmpty().
        mAdapter.setDatas(datas);
        showEmpty(showNoData);
    }

    @Override
    public String getStartDate() {
        return getIntent().getStringExtra("startDate");
    }

    @Override
    public String getEndDate() {
        return getIntent().getStringExtra("endDate");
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
    public int getType() {
        // Returns the stored type, or 1 (TYPE_NORMAL_COMPARE) when the intent carries no "type"
        // extra.
        return getIntent().getIntExtra("type", TYPE_NORMAL_COMPARE);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown 300 ms after resume, posted on the main looper.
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
        // Hiding the keyboard on pause balances the delayed show in onResume.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    public void showError(NetWorkError error) {
        // Only the header is hidden here, and the list keeps its visibility, unlike the article
        // screen, which hides its panel.
        ViewUtils.hideView(ll_header);
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    /**
     * Example: with showNoData true and three results, the header shows and the empty message
     * hides. With showNoData true and no results, the header hides and the empty message shows.
     * With showNoData false, the header and both overlays are hidden whatever the data.
     */
    private void showEmpty(boolean showNoData) {
        if (!showNoData) {
            ViewUtils.hideView(ll_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
                ViewUtils.hideView(ll_header);
                mEmptyLayout.showEmpty();
            } else {
                ViewUtils.showView(ll_header);
                mEmptyLayout.hideEmpty();
            }
        }
    }

    private void showLoading(boolean isLoading) {
        // The null check covers calls made before buildEmptyLayout has run.
        if (mEmptyLayout != null) {
            if (isLoading) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }
}
