/*
 * Search screen for comparing articles. It takes its date range, shop and category from the
 * launching intent and lets the user type a keyword. On a search it hands control to
 * MultipleCompareArticleSearchPresenter, which reads these inputs back through the view getters.
 * The presenter then reports through the onLoad* callbacks and renderData. Results fill a
 * ScrollablePanel through PurchaseArticlePanelAdapter, while an EmptyLayout wrapped around the
 * panel shows the loading, empty and error states.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.ui.home.compare.multiplecompare.adapter.PurchaseArticlePanelAdapter;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseArticleCompareSearchView;
import com.peldadex.manager.ui.home.compare.multiplecompare.presenter.MultipleCompareArticleSearchPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MultipleCompareArticleSearchActivity extends HomePermissionCloseableBasePageActivity implements IPurchaseArticleCompareSearchView {

    private ClearEditText cet_search_word;
    private TextView tv_search;
    protected ScrollablePanel scrollable_panel;
    private PurchaseArticlePanelAdapter panelAdapter;
    private EmptyLayout mEmptyLayout;

    protected MultipleCompareArticleSearchPresenter mPresenter;

    /**
     * The extra keys written here are the ones the getter methods below read back, so a key must
     * be renamed in both places at once.
     */
    public static void startPage(Activity activity, String startDate, String endDate, String shopId, String shopName, String categoryId) {
        Intent intent = new Intent(activity, MultipleCompareArticleSearchActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("articleCategoryId", categoryId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_compare_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.purchase_compare_search_article_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        tv_search = mFinder.find(R.id.tv_search);
        scrollable_panel = mFinder.find(R.id.scrollable_panel);
        // Limits the panel's swipe gesture to the bottom edge.
        scrollable_panel.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        // Must run after scrollable_panel is found, because EmptyLayout wraps that view.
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
                // The keyboard is hidden first so it does not cover the results the search brings
                // in.
                AppUtils.hideSoftKeyboard(getCpxActivity());
                mPresenter.search(true);
                break;
        }
    }

    @Override
    protected void process() {
        // onClick and the error-retry listener both dereference mPresenter, so neither may fire
        // before this assignment.
        mPresenter = new MultipleCompareArticleSearchPresenter(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_compare_search_article_result_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button repeats exactly the same call as the search button.
                mPresenter.search(true);
            }
        });
    }

    @Override
    public String getSearchKey() {
        // The result is trimmed, so a keyword of only spaces reaches the presenter as an empty
        // string.
        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void renderData(List<PurchaseArticleSection> datas, List<BaseColumn> columns, boolean showNoData) {
        // The adapter is built and attached on the first render only. Later renders swap its data
        // and notify the panel instead of attaching a new adapter.
        if (panelAdapter == null) {
            panelAdapter = new PurchaseArticlePanelAdapter(this);
            panelAdapter.setDatas(datas, columns);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setDatas(datas, columns);
            scrollable_panel.notifyDataSetChanged();
        }
        // The panel is made visible again because showError sets it GONE.
        scrollable_panel.setVisibility(View.VISIBLE);

        // With showNoData false, both overlays are hidden whatever the data. With it true, the
        // empty message appears only when CommonUtils.isEmpty reports datas empty, and the error
        // view is hidden in both cases.
        if (showNoData) {
            if (!CommonUtils.isEmpty(datas)) {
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
    public String getStartDate() {
        // Each of these getters returns the extra stored by startPage, or null if the page was
        // opened without it.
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
    public String getCategoryId() {
        return getIntent().getStringExtra("articleCategoryId");
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown 300 ms after resume, through the main looper, rather than at once.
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

    /**
     * Intentionally empty, since progress is shown only through onLoadStart and onLoadFinished.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showLoading(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // The loading overlay is cleared before the error view takes its place.
        showLoading(false);
        showError(error);
    }

    public void showError(NetWorkError error){
        // The panel stays hidden until the next renderData call shows it.
        scrollable_panel.setVisibility(View.GONE);
        // The null check covers calls made before initViews has built the empty layout.
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    private void showLoading(boolean isLoading) {
        if (mEmptyLayout != null) {
            if (isLoading) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }
}
