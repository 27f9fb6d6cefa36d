/*
 * The collapsible inbound list section. It holds one InStoreArticleListViewItem row per
 * ArticleInfo, a repository picker that applies one repository to every row, an add-article entry
 * forwarded to OperaListener, and a running money total. initData stores the articles,
 * repositories and type, then builds the rows on a task run through CpxApplication's executor. A
 * main-thread handler attaches the content view and expands the section. Rows call back
 * onDeleteArticle and onAmountChange. updateArticles relies on articleInfos and the row children
 * staying in the same order, which addArticles and deleteArticle keep by changing both together.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:直接入库--入库清单
 */

public class DirectInStoreArticleListView extends LinearLayout implements
        View.OnClickListener, InStoreArticleListViewItem.ArticleItemListener {

    private RelativeLayout                ll_detail;
    private TextView                      tv_title;
    private TextView                      tv_unfold;
    private TextView                      tv_total_amount;
    private TextView                      tv_setting_repository;
    private LinearLayout                  ll_container;
    private LinearLayout                  layout_add_article;
    private Context                       mContext;
    private FragmentActivity              mFragmentActivity;
    private View                          view_line;
    private boolean                       defaultShow = false;
    public OperaListener                  operaListener;
    private View                          contentView;
    private LinearLayout                  ll_article_container;
    private List<ArticleInfo>             articleInfos;
    private List<Repository>              repositoryList;
    /**
     * Passed to every row. A value of 2 also makes the build step compute the total straight away.
     */
    private int                           type;

    public DirectInStoreArticleListView(Context context) {
        super(context);
        init(context);
    }

    public DirectInStoreArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DirectInStoreArticleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_article_detail_list, this);
        contentView = View.inflate(mContext, R.layout.view_article_in_store_container, null);
        ll_article_container = (LinearLayout) contentView.findViewById(R.id.ll_article_container);
        layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
        tv_total_amount = (TextView) contentView.findViewById(R.id.tv_total_amount);
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        ll_detail.setOnClickListener(this);
        tv_setting_repository.setOnClickListener(this);
        layout_add_article.setOnClickListener(this);
        tv_title.setText("入库清单");
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
    }

    /**
     * setFragmentActivity must come first, because rows are created with that activity as their
     * context and the dialogs are shown through it.
     */
    public void initData(List<ArticleInfo> articleInfos, List<Repository> repositories, int type) {
        this.articleInfos = articleInfos;
        this.repositoryList = repositories;
        this.type = type;
        fillData();
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.mFragmentActivity = activity;
    }

    public void setOperaListener(OperaListener operaListener) {
        this.operaListener = operaListener;
    }

    /**
     * The repository list is cast to ArrayList, so it must be an ArrayList at runtime. The chosen
     * repository is applied to all articles and rows.
     */
    private void choseRepository() {
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(1, "", "", "", (ArrayList) repositoryList);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                updateAllRepositoryView(repository);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }

    /**
     * Updates the data objects first and then each row view. Nothing happens when there are no
     * articles.
     */
    public void updateAllRepositoryView(Repository repository) {
        if (CommonUtils.isEmpty(articleInfos)) {
            return;
        }
        for (ArticleInfo articleInfo : articleInfos) {
            articleInfo.updateRepository(repository);
        }
        int size = ll_article_container.getChildCount();
        for (int i = 0; i < size; i++) {
            InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container.getChildAt(i);
            if (articleItemView != null) {
                articleItemView.updateRepositoryView(repository);
            }
        }
    }

    private void fillData() {
        ll_container.removeAllViews();

        // The picker is hidden when there are no repositories or only one, for example a list of
        // size 1. It is shown for two or more.
        if (isSingleRepository()) {
            tv_setting_repository.setVisibility(GONE);
        } else {
            tv_setting_repository.setVisibility(VISIBLE);
        }

        CpxApplication.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                CpxApplication.prepareLooper();
                handleRuku();
                CpxApplication.loopUntilDone();
            }
        });
    }

    /**
     * An empty or null list returns before any message is posted. The content view, including the
     * add entry and the total line, then stays detached.
     */
    private void handleRuku() {

        if (CommonUtils.isEmpty(articleInfos)) {
            return;
        }

        for (int i = 0; i < articleInfos.size(); i++) {
            ArticleInfo articleInfo = articleInfos.get(i);
            ll_article_container.addView(buildItemView(articleInfo));
        }

        // For other types the total keeps its previous text until a row reports a change.
        if (type == 2) {
            onAmountChange();
        }

        Message message = new Message();
        message.obj = contentView;
        handler.sendMessage(message);
    }

    private InStoreArticleListViewItem buildItemView(ArticleInfo data) {
        InStoreArticleListViewItem itemView = new InStoreArticleListViewItem(mFragmentActivity);
        itemView.setArticleInfo(data, repositoryList, type);
        itemView.setArticleItemListener(this);
        return itemView;
    }

    /**
     * Unlike the article views built on BaseCommonArticleListView, no generation is checked here.
     * Each message attaches the content view and expands the section.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            View contentView = (View) msg.obj;
            ll_container.addView(contentView);
            defaultShow = true;
            showDetail(defaultShow);
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail: {
                defaultShow = !defaultShow;
                showDetail(defaultShow);
            }
            break;
            case R.id.tv_setting_repository:
                choseRepository();
                break;
            // The add action is only forwarded; the listener is expected to call addArticles with
            // the new items.
            case R.id.layout_add_article:
                if (operaListener != null) {
                    operaListener.onAddArticle();
                }
                break;

        }
    }

    private void showDetail(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            ll_container.setVisibility(View.VISIBLE);
            tv_unfold.setSelected(true);
        } else {
            view_line.setVisibility(View.GONE);
            tv_unfold.setSelected(false);
            ll_container.setVisibility(View.GONE);
        }
    }


    /**
     * 判断是否是单库房
     */
    private boolean isSingleRepository() {
        return (repositoryList == null || repositoryList.size() <= 1);
    }

    /**
     * The row is deleted only after the confirm button in the tips dialog is pressed.
     */
    @Override
    public void onDeleteArticle(final InStoreArticleListViewItem itemView) {
        (new TipsDialog(mFragmentActivity))
                .setMessage(R.string.delete_article_tip)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        deleteArticle(itemView);
                    }
                }).show();
    }

    /**
     * Adds up each row's getMoney value, read through StringUtils.strToBigDecimal. The sum is then
     * rounded half-up to two decimals before subZeroAndDot formats it. For example, rows of 12.345
     * and 3 give 15.345, which rounds to 15.35.
     */
    @Override
    public void onAmountChange() {
        BigDecimal total = new BigDecimal(0);
        int size = ll_article_container.getChildCount();
        for (int i = 0; i < size; i++) {
            InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container.getChildAt(i);
            if (articleItemView != null) {
                BigDecimal subTotal = StringUtils.strToBigDecimal(articleItemView
                        .getMoney());
                total = total.add(subTotal);
            }
        }

        BigDecimal result = total.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_total_amount.setText(
                StringUtils.formatString(
                        R.string.in_store_total_amount,
                        StringUtils.subZeroAndDot(result.toString())
                ));
    }

    /**
     * 删除清单
     */
    public void deleteArticle(InStoreArticleListViewItem itemView) {
        // The article is removed by equals from the list, and its row is removed from the
        // container. The total is recomputed even when the row has no article.
        ArticleInfo ai = itemView.getArticleInfo();
        if (ai != null) {
            articleInfos.remove(ai);
            ll_article_container.removeView(itemView);

        }
        onAmountChange();
    }

    /**
     * 添加清单
     */
    public void addArticles(List<ArticleInfo> articles) {
        // Every added article is reset before display: unit ratio "1", count "0", base unit name
        // taken from its unit name, and multiple unit on. This changes the caller's objects.
        // Unlike initData, the rows are built right away on the calling thread.
        if (CommonUtils.isEmpty(articles)) {
            return;
        }

        if (articleInfos == null) {
            articleInfos = new ArrayList<>();
        }

        for (ArticleInfo article : articles) {
            article.setUnitRatio("1");
            article.setCount("0");
            article.setBaseUnitName(article.getUnitName());
            article.setIsMultipleUnit(true);
        }

        articleInfos.addAll(articles);

        for (ArticleInfo article : articles) {
            ll_article_container.addView(buildItemView(article));
        }
    }

    /**
     * Row i is refreshed from data.get(i), so data must have at least as many entries as there are
     * rows and be in the same order. The first flag is passed through to every row unchanged.
     */
    public void updateArticles(List<ArticleInfo> data, boolean first) {
        if (CommonUtils.isEmpty(data)) {
            return;
        }

        int size = ll_article_container.getChildCount();
        for (int i = 0; i < size; i++) {
            InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container.getChildAt(i);
            if (articleItemView != null) {
                ArticleInfo articleInfo = data.get(i);
                articleItemView.updateArticleInfo(articleInfo, true, first);
            }
        }
    }

    /**
     * 更新不可入库商品
     */
    public void updateInvalidArticle() {
        // Returns early when there are no articles; otherwise each row re-evaluates its own
        // invalid state.
        if (CommonUtils.isEmpty(articleInfos)) {
            return;
        }

        int size = ll_article_container.getChildCount();
        for (int i = 0; i < size; i++) {
            InStoreArticleListViewItem articleItemView = (InStoreArticleListViewItem) ll_article_container.getChildAt(i);
            if (articleItemView != null) {
                articleItemView.updateInvalidArticle();
            }
        }
    }

    public interface OperaListener {

        void onAddArticle();
    }
}
