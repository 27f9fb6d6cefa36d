/*
 * Lists a category's articles for a shop under a header whose count and diff-price cells open help
 * through the presenter, and opens an article's price detail on a row tap. Category info comes
 * from the arguments, and the presenter reads it through getStoreId and getArticleTypeId. Loading
 * starts in process only if the fragment is already visible, otherwise on the first
 * setUserVisibleHint(true) after the presenter exists. isLoadedInfo blocks repeats once
 * loadComplete runs. The parent must be a ShopDiffAmountFragment, which supplies the shop id on
 * row taps.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountDiffAmountArticleAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopCategoryArticleFragmentView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ShopCategoryDiffAmountArticleFragmentPresenter;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopDiffAmountArticleFragment extends BaseFragment implements IShopCategoryArticleFragmentView, View.OnClickListener, AdapterView.OnItemClickListener {

    private ShopCategoryDiffAmountArticleFragmentPresenter mPresenter;

    private PurchaseAmountArticleCategoryInfo categoryInfo;

    /**
     * Set true by loadComplete even for an empty list; afterwards becoming visible only redraws
     * the adapter.
     */
    private boolean isLoadedInfo = false;

    private ListView lv_article_list;
    private PurchaseAmountDiffAmountArticleAdapter mAdapter;
    private View mHeaderView;
    private LinearLayout ll_count;
    private LinearLayout ll_diff_price;

    private EmptyLayout mEmptyLayout;

    public ShopDiffAmountArticleFragment() {
    }

    public static ShopDiffAmountArticleFragment newInstance(PurchaseAmountArticleCategoryInfo info) {
        ShopDiffAmountArticleFragment fragment = new ShopDiffAmountArticleFragment();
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
            categoryInfo = (PurchaseAmountArticleCategoryInfo) bundle.getSerializable("article_category");
        }
    }

    @Override
    protected void initView() {
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

        // The header holds the two help cells, found before the header is added and clickable only
        // once loadComplete shows it.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_layout_pa_diff_amount_article_header, null);

        ll_count = (LinearLayout) mHeaderView.findViewById(R.id.ll_count);
        ll_diff_price = (LinearLayout) mHeaderView.findViewById(R.id.ll_diff_price);

        ViewUtils.hideView(mHeaderView);
        lv_article_list.addHeaderView(mHeaderView);

        // The adapter starts empty; loadComplete fills it.
        mAdapter = new PurchaseAmountDiffAmountArticleAdapter(null);
        lv_article_list.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Both header cells share this fragment as listener, and onClick tells them apart by view
        // id.
        ll_count.setOnClickListener(this);
        ll_diff_price.setOnClickListener(this);

        lv_article_list.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new ShopCategoryDiffAmountArticleFragmentPresenter(this);
        // If the fragment is not yet visible, the load waits for setUserVisibleHint(true).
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
        // Before process, mPresenter is null and the call falls through to refresh, which only
        // redraws when visible.
        if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
            mPresenter.loadInfoFromCache();
        } else {
            refresh();
        }
    }

    private void refresh() {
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
        mAdapter.setDatas(articleInfoList);

        isLoadedInfo = true;

        // A null or zero-size list shows the empty message and hides the header with its help
        // cells.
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
        // Empty strings stand in when the arguments held no category.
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
        // 打开该商品菜价详情页
        int realPosition = position - lv_article_list.getHeaderViewsCount();
        // With one header, the first article arrives as position 1 and realPosition 0; a header
        // tap gives -1 and is ignored.
        if (realPosition >= 0) {
            PurchaseAmountArticleInfo info = mAdapter.getItem(realPosition);
            if (info != null) {
                ShopDiffAmountFragment fragment = (ShopDiffAmountFragment) getParentFragment();
                String shopId = fragment.getShopId();
                // The month comes from the article's updatedAt, parsed with DateUtils.ymd, not
                // from a range. An article with no updatedAt does nothing on tap. Calendar months
                // are zero-based, so a parsed November reads 10 and is sent as "11".
                if (!TextUtils.isEmpty(info.getUpdatedAt())) {
                    Date date = DateUtils.parse2Date(info.getUpdatedAt(), DateUtils.ymd);
                    Calendar calendar = DateUtils.dataToCalendar(date);
                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    ArticlePriceDetailActivity.startPage(mActivity, shopId, info.getId(), year, month, 2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.ll_count:
                // 点击了次数
                mPresenter.onClickCountHelp();
                break;
            case R.id.ll_diff_price:
                // 点击了差价
                mPresenter.onClickDiffPriceHelp();
                break;

            default:
                break;
        }
    }
}
