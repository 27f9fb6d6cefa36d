/*
 * Shows the dishes of one article for a shop and a business-day range, in a sortable list with an
 * empty and error state. startPage packs the article as a JSON string, plus the dates and shop id,
 * into the intent. The getters here read those values back for the toolbar, the header and the
 * presenter. process creates the presenter and asks it to load. The presenter reports back through
 * onLoadData, onLoadMoreData and onLoadError, and a sort change in the title view is forwarded to
 * its sortList.
 */
package com.peldadex.manager.ui.home.articlecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articlecontrol.adapter.ArticleControlArticleDetailAdapter;
import com.peldadex.manager.ui.home.articlecontrol.iview.IArticleContorlArticleDetailView;
import com.peldadex.manager.ui.home.articlecontrol.presenter.ArticleControlArticleDetailPresenter;
import com.peldadex.manager.ui.home.articlecontrol.view.ArticleControlArticleDetailListTitleView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * Description : 单品原料列表Activity
 */

public class ArticleControlArticleDetailActivity extends HomePermissionCloseableBasePageActivity implements IArticleContorlArticleDetailView, ArticleControlArticleDetailListTitleView.OnSortChangedListener{

    /**
     * Opens the page only for a non-null article. The article travels as fastjson text under
     * "article", and the two AccountTime values go as serializable extras that getStartAccountTime
     * and getEndAccountTime read back.
     */
    public static void startPage(Activity activity, String shopId,  CashierArticle article, AccountTime startDate, AccountTime endDate) {
        if (article != null) {
            Intent intent = new Intent(activity, ArticleControlArticleDetailActivity.class);
            intent.putExtra("article", JSONObject.toJSONString(article));
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            intent.putExtra("shop_id", shopId);
            AppUtils.startActivity(activity, intent);
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private TextView tv_time;
    private ArticleControlArticleDetailListTitleView layout_title;
    private TextView tv_article_amount_count;
    private LinearLayout layout_empty;
    private RecyclerView rv_dishes;

    private ArticleControlArticleDetailAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private ArticleControlArticleDetailPresenter mPresenter;

    @Override
    public int setContentView() {
        return R.layout.activity_article_control_article_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        CashierArticle info = getArticleInfo();

        setDefaultToolBar(info.getName(), null,  null);
    }

    @Override
    protected void initViews() {
        tv_time			        =		(TextView) mFinder.find(R.id.tv_time);
        layout_title		    =		(ArticleControlArticleDetailListTitleView) mFinder.find(R.id.layout_title);
        tv_article_amount_count   =		(TextView) mFinder.find(R.id.tv_article_amount_count);
        layout_empty            =       (LinearLayout) mFinder.find(R.id.layout_empty);
        rv_dishes               =       (RecyclerView) mFinder.find(R.id.rv_dishes);

        // The adapter is attached before setIntentData and buildEmptyLayout run. The empty layout
        // is built on layout_empty, so it has to exist before setEmpty or onLoadError touch
        // mEmptyLayout.
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_dishes, false);
        mAdapter = new ArticleControlArticleDetailAdapter(rv_dishes);
        rv_dishes.setAdapter(mAdapter);

        setIntentData();
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        layout_title.setOnSortChangedListener(this);
    }

    private void setIntentData(){
        // The header count comes from the article's theoretical count, not from the loaded list.
        tv_article_amount_count.setText(getArticleInfo().getTheoryCount());
        setSelectAccountTime();
    }

    /**
     * 创建空布局
     *
     */
    protected void buildEmptyLayout() {

        mEmptyLayout = new EmptyLayout(this, layout_empty);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        // Retry reloads through the presenter, which exists only once process has run.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadData();
            }
        });
    }


    @Override
    protected void process() {
        mPresenter = new ArticleControlArticleDetailPresenter(this);
        mPresenter.loadData();
    }


    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public CashierArticle getArticleInfo() {
        // Parses the article from the intent on each call; a missing extra or a parse failure
        // yields null.
        String data = getIntent().getStringExtra("article");
        CashierArticle articleInfo = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                articleInfo = JSONObject.parseObject(data, CashierArticle.class);
            } catch (Exception e) {
            }
        }

        return articleInfo;
    }

    @Override
    public List<AccountTime> getAccountTimeList() {
        List<AccountTime> accountTimeList = null;
        // Reads a JSON array under "account_time_list". startPage writes no such extra, so pages
        // opened through it get null here.
        String data = getIntent().getStringExtra("account_time_list");
        if (!TextUtils.isEmpty(data)) {
            try {
                accountTimeList = JSONObject.parseArray(data, AccountTime.class);
            } catch (Exception e) {}
        }
        return accountTimeList;
    }

    @Override
    public AccountTime getStartAccountTime() {
        return (AccountTime) getIntent().getSerializableExtra("startDate");
    }

    @Override
    public AccountTime getEndAccountTime() {
        return (AccountTime) getIntent().getSerializableExtra("endDate");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void onLoadData(List<ArticleDishesInfo> dishesList) {
        // Replaces the list contents, then updates the empty state from the adapter's item count.
        mAdapter.setDatas(dishesList);
        setEmpty();
    }

    @Override
    public void onLoadMoreData(List<ArticleDishesInfo> dishesList) {
        // Appends rows and leaves the empty and error state as it is.
        mAdapter.addMoreDatas(dishesList);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // Shows the error view and makes layout_empty invisible, the opposite of the visible state
        // used when rows exist.
        mEmptyLayout.showError(error);
        layout_empty.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getListSortType() {
        // The current sort type is kept by the title view, not by this activity.
        return layout_title.getSortType();
    }

    private void setEmpty(){
        // A null adapter or zero rows counts as empty: the empty message is shown and layout_empty
        // becomes invisible. Otherwise the empty and error messages are both hidden and
        // layout_empty is visible.
        if(mAdapter != null && mAdapter.getItemCount() != 0){
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.showEmpty();
            layout_empty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示营业日
     */
    private void setSelectAccountTime() {
        AccountTime startDate = getStartAccountTime();
        AccountTime endDate = getEndAccountTime();
        // The range text is set only when both dates are present; a start time A and an end time B
        // give "A-B". Otherwise tv_time keeps its layout text.
        if(!(startDate == null || endDate == null )){
            if (!(startDate == null || endDate == null)) {
                tv_time.setText(startDate.getStartTime() + "-" + endDate.getEndTime());
            }
        }
    }

    @Override
    public void onSortChange() {
        // This activity only forwards the change; the presenter does the re-sort.
        mPresenter.sortList();
    }

}
