/*
 * Shows a collapsible list of articles for a direct in-store document. A header row holds the
 * title, an unfold indicator and a repository button, and a content view inflated on its own holds
 * the article rows, an add-article row and a running total. initData stores the article and
 * repository lists, and fillData rebuilds every row from scratch. Each row is a
 * DirectInStoreArticleListViewItem that reports deletions and amount edits back through
 * ArticleItemListener. articleInfos and the children of ll_article_container are kept in the same
 * order, and several methods walk the children by index and cast each one to the item type.
 */
package com.peldadex.manager.ui.mylaunch.launch.directinstore.view;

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

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 直接入库清单界面
 */
public class DirectInStoreArticleListView extends LinearLayout implements View.OnClickListener,
        DirectInStoreArticleListViewItem.ArticleItemListener{
    private Context mContext;
    /**
     * Used as the context for every row and for the delete and repository dialogs, so
     * setFragmentActivity must be called before initData builds any rows.
     */
    private FragmentActivity mFragmentActivity;
    
    private RelativeLayout ll_detail;
    private TextView tv_title;
    private TextView tv_unfold;
    private TextView tv_setting_repository; // 设置收货仓
    private View view_line;
    private LinearLayout ll_container;
    private LinearLayout ll_article_container;
    private LinearLayout layout_add_article;
    private TextView tv_total_amount;
    /**
     * Inflated once without a parent and reused: handleRuku detaches it when it clears
     * ll_container and attaches it again afterwards, so its rows and total live in this single
     * view.
     */
    private View contentView;
    
    /**
     * Passed to every row and to the chooser dialog, where it is cast to ArrayList, so initData
     * must receive an ArrayList or null here.
     */
    private List<Repository> repositoryList;
    /**
     * Holds the same list object the caller passed to initData; deleteArticle and addArticles
     * change it in place, so the caller sees those changes.
     */
    private List<ArticleInfo> articleInfos; // 清单中的单品列表
    
    public OperaListener operaListener;
    
    /**
     * Current expanded state. Header clicks toggle it, and every rebuild sets it to true.
     */
    private boolean defaultShow = false; // 默认隐藏详情
    
    /**
     * 在主线程中把消息携带的View加入容器并展开详情
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a View without a parent, otherwise addView throws.
            View contentView = (View) msg.obj;
            ll_container.addView(contentView);
            defaultShow = true;
            showDetail(defaultShow);
        }
    };
    
    public DirectInStoreArticleListView(Context context) {
        super(context);
        init(context);
    }
    
    public DirectInStoreArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public DirectInStoreArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Inflates the header layout into this view and the content layout detached, then wires the
     * three click targets. The total starts at 0, and the header is hidden because articleInfos
     * has not been set yet.
     */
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
        tv_title.setText("\u5165\u5e93\u6e05\u5355");
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
        showExpandHeaderView();
    }
    
    /**
     * The header is re-evaluated before the rebuild so it appears as soon as the new list holds
     * articles.
     */
    public void initData(List<ArticleInfo> articleInfos, List<Repository> repositories) {
        this.articleInfos = articleInfos;
        this.repositoryList = repositories;
        showExpandHeaderView();
        fillData();
    }
    
    /**
     * Hides the header and divider while the article list is empty and shows them otherwise. It
     * runs after every change to the list so the header follows the count.
     */
    private void showExpandHeaderView() {
        if (CommonUtils.isEmpty(articleInfos)) {
            ViewUtils.hideView(ll_detail);
            ViewUtils.hideView(view_line);
        } else {
            ViewUtils.showView(ll_detail);
            ViewUtils.showView(view_line);
        }
    }
    
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }
    
    public void setOperaListener(OperaListener operaListener) {
        this.operaListener = operaListener;
    }
    
    public interface OperaListener {
        void onAddArticle();
    }
    
    /**
     * 选择收货仓
     */
    private void choseRepository() {
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(1,
                "",
                "",
                "",
                (ArrayList<Repository>) repositoryList);
        fragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                updateAllRepositoryView(repository);
            }
        });
        fragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }
    
    /**
     * Writes the repository into each ArticleInfo first and then refreshes each row view. Nothing
     * happens while the list is empty. Rows are reached by index, so every child of
     * ll_article_container must be a DirectInStoreArticleListViewItem.
     */
    public void updateAllRepositoryView(Repository repository) {
        if (!CommonUtils.isEmpty(articleInfos)) {
            for (ArticleInfo articleInfo : articleInfos) {
                articleInfo.updateRepository(repository);
            }
            
            int size = ll_article_container.getChildCount();
            for (int i = 0; i < size; i++) {
                DirectInStoreArticleListViewItem articleItemView = (DirectInStoreArticleListViewItem) ll_article_container.getChildAt(i);
                if (articleItemView != null) {
                    articleItemView.updateRepositoryView(repository);
                }
            }
        }
    }
    
    /**
     * 加载数据
     */
    private void fillData() {
        // The button is shown only with two or more repositories, because with zero or one there
        // is nothing to choose.
        if (isSingleRepository()) {
            tv_setting_repository.setVisibility(View.GONE);
        } else {
            tv_setting_repository.setVisibility(View.VISIBLE);
        }
        handleRuku();
    }
    
    private void handleRuku() {
        // Clearing both containers first means repeated initData calls never duplicate rows. It
        // also detaches contentView so it can be added back below.
        ll_container.removeAllViews();
        ll_article_container.removeAllViews();
        
        if (!CommonUtils.isEmpty(articleInfos)) {
            for (int i = 0; i < articleInfos.size(); i++) {
                ArticleInfo articleInfo = articleInfos.get(i);
                ll_article_container.addView(buildItemView(articleInfo));
            }
        }
        
        ll_container.addView(contentView);
        // The total is summed from the loaded rows.
        onAmountChange();
        
        // A rebuild always asks to expand, but showDetail does nothing when there are no articles.
        defaultShow = true;
        showDetail(defaultShow);
    }
    
    /**
     * 创建单品View
     * 
     * @param articleInfo
     * @return
     */
    private DirectInStoreArticleListViewItem buildItemView(ArticleInfo articleInfo) {
        DirectInStoreArticleListViewItem itemView = new DirectInStoreArticleListViewItem(mFragmentActivity);
        itemView.setArticleInfo(articleInfo, repositoryList);
        itemView.setArticleItemListener(this);
        return itemView;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail:
                defaultShow = !defaultShow;
                showDetail(defaultShow);
                break;
            case R.id.tv_setting_repository:
                choseRepository();
                break;
            case R.id.layout_add_article:
                if (operaListener != null) {
                    operaListener.onAddArticle();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Acts only while articles exist; with an empty list the divider, container and indicator keep
     * their last visibility. The indicator's selected state mirrors the expanded state.
     */
    private void showDetail(boolean isShow) {
        if (!CommonUtils.isEmpty(articleInfos)) {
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
    }
    
    /**
     * 是否只有一个收货仓
     * 
     * @return
     */
    private boolean isSingleRepository() {
        return repositoryList == null || repositoryList.size() <= 1;
    }
    
    @Override
    public void onDeleteArticle(DirectInStoreArticleListViewItem itemView) {
        new TipsDialog(mFragmentActivity).setMessage(R.string.delete_article_tip)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
                    
                    @Override
                    public void setOnClickListener(View v) {
                        deleteArticle(itemView);
                    }
                })
                .show();
    }
    
    @Override
    public void onAmountChange() {
        BigDecimal total = new BigDecimal(0);
        int size = ll_article_container.getChildCount();
        for (int i = 0; i < size; i++) {
            DirectInStoreArticleListViewItem articleItemView = (DirectInStoreArticleListViewItem) ll_article_container.getChildAt(i);
            if (articleItemView != null) {
                BigDecimal subTotal = StringUtils.strToBigDecimal(articleItemView.getMoney());
                total = total.add(subTotal);
            }
        }
        BigDecimal result = total.setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, StringUtils.subZeroAndDot(result.toString())));
    }
    
    /**
     * List.remove drops the first article equal to the row's info, and the row is removed only
     * when that info is non-null. The total and header are refreshed either way, so deleting the
     * last article hides the header.
     */
    public void deleteArticle(DirectInStoreArticleListViewItem itemView) {
        ArticleInfo ai = itemView.getArticleInfo();
        if (ai != null) {
            articleInfos.remove(ai);
            ll_article_container.removeView(itemView);
        }
        onAmountChange();
        showExpandHeaderView();
    }
    
    /**
     * Needs initData to have been given a non-null, modifiable list. Each new article is reset to
     * count 0 with unit ratio 1 and its unit name copied to the base unit. The articles are then
     * appended to the list and given rows in the same order, which keeps list and children
     * aligned.
     */
    public void addArticles(List<ArticleInfo> data) {
        if (!CommonUtils.isEmpty(data)) {
            for (ArticleInfo articleInfo : data) {
                articleInfo.setBaseUnitName(articleInfo.getUnitName());
                articleInfo.setCount("0");
                articleInfo.setUnitRatio("1");
                articleInfo.setIsMultipleUnit(true);
            }
            articleInfos.addAll(data);
            for (ArticleInfo articleInfo : data) {
                ll_article_container.addView(buildItemView(articleInfo));
            }
            showExpandHeaderView();
        }
    }
    
    /**
     * Matches by position: row i receives data.get(i), so data must follow the row order and hold
     * at least as many entries as there are rows.
     */
    public void updateArticles(List<ArticleInfo> data) {
        if (!CommonUtils.isEmpty(data)) {
            int size = ll_article_container.getChildCount();
            for (int i = 0; i < size; i++) {
                DirectInStoreArticleListViewItem articleItemView = (DirectInStoreArticleListViewItem) ll_article_container.getChildAt(i);
                if (articleItemView != null) {
                    ArticleInfo articleInfo = data.get(i);
                    articleItemView.updateArticleInfo(articleInfo);
                }
            }
        }
    }
}
