/*
 * Lists one shop's articles under a time filter chosen in a dialog. A top pull reloads, a bottom
 * pull pages, and a search bar opens the keyword search for the same shop. The shop id and name
 * come from the Intent built by startPage. The filter lives in selectFilterId, starting at 1, and
 * the presenter reads it through getFilterId. process, the dialog's confirm and the error retry
 * call loadData(true), while a top pull calls loadData(false). Results return through
 * setArticleList, setMoreArticleList or onLoadError.
 */
package com.peldadex.manager.ui.home.articlecomopare.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleDuringCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articlecomopare.adapter.ArticleDuringCompareArticleListAdapter;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareShopDetailView;
import com.peldadex.manager.ui.home.articlecomopare.presenter.ArticleDuringCompareShopDetailPresenter;
import com.peldadex.manager.ui.home.articlecomopare.view.DuringTimeSelectDialog;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ArticleDuringCompareShopDetailActivity extends HomePermissionCloseableBasePageActivity implements IArticleDuringCompareShopDetailView,
        SwipyRefreshLayout.OnRefreshListener{

    private LinearLayout ll_search;
    private SwipyRefreshLayout srl_article_list;
    private RecyclerView rv_article_list;
    private EmptyLayout mEmptyLayout;
    private ArticleDuringCompareShopDetailPresenter mPresenter;
    private ArticleDuringCompareArticleListAdapter mAdapter;
    private DuringTimeSelectDialog filterDialog;
    /**
     * Current time filter; the dialog's confirm replaces it, and the search screen receives it
     * when opened.
     */
    private int selectFilterId = 1;

    public static void startPage(Activity activity, Shop shop, boolean showAnimation) {
        Intent intent = new Intent(activity, ArticleDuringCompareShopDetailActivity.class);
        intent.putExtra("shop_id", shop.getId());
        intent.putExtra("shop_name", shop.getName());
        // showAnimation only chooses between an animated and a non-animated start; the extras are
        // the same either way.
        if (showAnimation) {
            AppUtils.startActivity(activity, intent);
        } else {
            AppUtils.startActivityNoAnimation(activity, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_article_during_compare_shop_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar's right-hand text button opens filterDialog, which initViews creates.
        setDefaultToolBar(getShopName(), "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.show();
            }
        });
    }

    @Override
    protected void initViews() {
        ll_search = mFinder.find(R.id.ll_search);
        srl_article_list = mFinder.find(R.id.srl_article_list);
        srl_article_list.setOnRefreshListener(this);

        rv_article_list = mFinder.find(R.id.rv_article_list);
        // The adapter receives the filter value current at this point, 1; a later change to
        // selectFilterId does not alter this argument.
        mAdapter = new ArticleDuringCompareArticleListAdapter(this, selectFilterId);
        ViewUtils.setRefreshLayout(this, 1, rv_article_list, srl_article_list, false);
        rv_article_list.setAdapter(mAdapter);
        buildEmptyLayout();

        filterDialog = new DuringTimeSelectDialog(getCpxActivity());
        filterDialog.setBtnClickListener(new DuringTimeSelectDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, int filterId) {
                // The filter is stored before loadData, so the presenter reads the new choice
                // through getFilterId when it reloads. The dialog is dismissed afterwards.
                selectFilterId = filterId;
                mPresenter.loadData(true);
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ll_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search :
                // Passes the current filter to the search screen, which reads it back from its
                // Intent as its own filter id.
                ArticleDuringCompareSearchActivity.startPage(this, getShopId(), getShopName(), selectFilterId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void process() {
        mPresenter = new ArticleDuringCompareShopDetailPresenter(this);
        mPresenter.loadData(true);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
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
    public void setArticleList(List<ArticleDuringCompareInfo> articleList) {
        srl_article_list.setRefreshing(false);
        mAdapter.setData(articleList);
        setEmpty();
    }

    @Override
    public void setMoreArticleList(List<ArticleDuringCompareInfo> articleList) {
        srl_article_list.setRefreshing(false);
        mAdapter.addData(articleList);
        setEmpty();
    }

    private void setEmpty() {
        // Unlike the search screen, any empty result here shows the data-empty message and hides
        // the list.
        if (mAdapter != null && mAdapter.getItemCount() != 0) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            srl_article_list.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.showEmpty();
            srl_article_list.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getFilterId() {
        return selectFilterId;
    }

    @Override
    public void onLoadError(NetWorkError error) {
        srl_article_list.setRefreshing(false);
        // An error always replaces the list with the error layout, even when earlier pages are on
        // screen; its button reloads with loadData(true).
        mEmptyLayout.showError(error);
        srl_article_list.setVisibility(View.INVISIBLE);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, srl_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData(true);
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull refreshes with loadData(false); any other direction, in practice a bottom
        // pull, loads the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadData(false);
        } else {
            mPresenter.loadMoreData();
        }
    }

}
