/*
 * Shows one category's articles for a shop in a list with a header row, loads them through a
 * presenter and opens an article's price or standard detail page on tap. The category info arrives
 * serialized in the arguments and is read back in initPreProperty. The presenter then gets the
 * store and article type ids through getStoreId and getArticleTypeId. Loading waits until the
 * fragment is visible and the presenter exists, and isLoadedInfo blocks a second load after
 * loadComplete. The parent fragment must be a ShopArticleFragment, because both click handlers
 * cast it to read the shop id and the end date.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountArticleAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryArticleFragmentView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ShopCategoryArticleFragmentPresenter;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.ui.home.purchasestandard.activity.PurchaseStandardArticleDetailActivity;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopCategoryArticleFragment extends BaseFragment implements IShopCategoryArticleFragmentView, AdapterView.OnItemClickListener, CpxOnItemChildClickListener {

    private ShopCategoryArticleFragmentPresenter mPresenter;

    private PurchaseAmountArticleCategoryInfo categoryInfo;

    /**
     * Set true by loadComplete even when the list is empty; once true, visibility changes only
     * redraw the adapter instead of loading again.
     */
    private boolean isLoadedInfo = false;

    private ListView lv_article_list;
    private PurchaseAmountArticleAdapter mAdapter;
    private View mHeaderView;

    private EmptyLayout mEmptyLayout;

    public ShopCategoryArticleFragment() {
    }

    /**
     * The key "article_category" must match the one read back in initPreProperty.
     */
    public static ShopCategoryArticleFragment newInstance(PurchaseAmountArticleCategoryInfo info) {
        ShopCategoryArticleFragment fragment = new ShopCategoryArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_category", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_purchase_amount_category_article;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments categoryInfo stays null, and the id getters then return empty
            // strings.
            categoryInfo = (PurchaseAmountArticleCategoryInfo) bundle.getSerializable("article_category");
        }
    }

    @Override
    protected void initView() {
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

        // The header is inflated with no parent and stays hidden until loadComplete gets a
        // non-empty list, so an empty result shows only the empty layout.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_layout_pa_article_header, null);
        ViewUtils.hideView(mHeaderView);
        // Adding a header shifts ListView positions by the header count, which onItemClick
        // subtracts before indexing the adapter.
        lv_article_list.addHeaderView(mHeaderView);

        // The adapter starts with no data; loadComplete fills it.
        mAdapter = new PurchaseAmountArticleAdapter(null);
        lv_article_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lv_article_list.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopCategoryArticleFragmentPresenter(this);
        // If the fragment is not visible when process runs, the load waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint() && !isLoadedInfo) {
            mPresenter.loadInfoFromCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before process, while mPresenter is still null; that case, an
        // already loaded list or a hidden fragment all fall through to refresh.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refresh();
        }
    }

    private void refresh() {
        // Redraws only the data already held; no new request is made, and it does nothing before
        // initView has built the adapter.
        if (getUserVisibleHint() && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_article_page_list_empty_hint));
    }

    @Override
    public void loadComplete(List<PurchaseAmountArticleInfo> articleInfoList) {
        // The adapter takes the list, even a null one, before the empty check below decides what
        // to show.
        mAdapter.setDatas(articleInfoList);

        isLoadedInfo = true;

        // A null or zero-size list shows the empty message and hides the header; any other list
        // hides the message and shows the header.
        if (articleInfoList == null || articleInfoList.size() == 0) {
            mEmptyLayout.showEmpty();
            ViewUtils.hideView(mHeaderView);
        } else {
            mEmptyLayout.hideEmpty();
            ViewUtils.showView(mHeaderView);
        }
    }

    @Override
    public String getArticleTypeId() {
        return categoryInfo == null ? "" : categoryInfo.getId();
    }

    @Override
    public String getStoreId() {
        return categoryInfo == null ? "" : categoryInfo.getShopId();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header, tapping the first article gives position 1 and realPosition 0; tapping
        // the header gives -1 and is ignored.
        int realPosition = position - lv_article_list.getHeaderViewsCount();
        if (realPosition >= 0) {
            PurchaseAmountArticleInfo info = mAdapter.getItem(realPosition);
            if (info != null) {
                ShopArticleFragment fragment = (ShopArticleFragment) getParentFragment();
                String shopId = fragment.getShopId();
                Date endDate = fragment.getEndDate();
                // Calendar.MONTH is zero-based, so a March end date reads 2 and is sent as "3";
                // the year and month of the parent's end date pick the detail page's period.
                Calendar calendar = DateUtils.dataToCalendar(endDate);
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                ArticlePriceDetailActivity.startPage(mActivity, shopId, info.getId(), year, month, 2);
            }
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // The position from the child-click callback goes to getItem as is, with no header count
        // subtracted.
        PurchaseAmountArticleInfo info = mAdapter.getItem(position);
        if (info != null) {
            ShopArticleFragment fragment = (ShopArticleFragment) getParentFragment();
            String shopId = fragment.getShopId();
            // Articles with a standard open the standard detail page. Others open the same price
            // detail page as a row tap, for the month of the parent's end date.
            if (info.hasStandard()) {
                PurchaseStandardArticleDetailActivity.launchActivity(mActivity, shopId, info.getId());
            } else {
                Date endDate = fragment.getEndDate();
                Calendar calendar = DateUtils.dataToCalendar(endDate);
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                ArticlePriceDetailActivity.startPage(mActivity, shopId, info.getId(), year, month, 2);
            }
        }
    }
}
