/*
 * Shows one article category in the outbound-stock list: its name heading and one
 * LeaveStoreArticleInfoViewItem per article in its section. setCategory must be called first,
 * because the update, delete and add methods all use the stored section. Adding or deleting
 * changes both the section's article list and the article container. When the last article is
 * deleted, the item asks its CategoryListener (the parent list) to remove the whole category.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

/**
 * 出库清单商品分类
 *
 */
public class LeaveStoreCategoryViewItem extends LinearLayout implements LeaveStoreArticleInfoViewItem.ArticleItemListener {

    /**
     * Taken from the constructor Context by casting, so this view can only be created with a
     * FragmentActivity.
     */
    private FragmentActivity mFragmentActivity;
    private TextView tv_category_name;
    private LinearLayout ll_article_container;

    /****商品类型中的数据*****/
    private ArticleCategorySection section;
    /**
     * Shared with every article item built here so each can offer and show outbound repositories.
     */
    private List<Repository> repositoryList;
    /**
     * 分类的监听器
     */
    private CategoryListener categoryListener;

    public LeaveStoreCategoryViewItem(Context context) {
        this(context, null);
    }

    public LeaveStoreCategoryViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaveStoreCategoryViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    private void initView(Context context) {
        // The cast fails with a ClassCastException if this view is inflated with a Context that is
        // not a FragmentActivity.
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_leave_store_category, this);
        setOrientation(VERTICAL);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        ll_article_container = (LinearLayout) findViewById(R.id.ll_article_container);
    }

    /**
     * 填充数据
     *
     * @param section
     */
    public void setCategory(ArticleCategorySection section, List<Repository> repositories) {
        // A null section is ignored and leaves any earlier content in place; otherwise existing
        // article views are cleared and one is built per article.
        if (section != null) {
            this.section = section;
            this.repositoryList = repositories;
            ll_article_container.removeAllViews();
            tv_category_name.setText(this.section.getName());
            List<ArticleInfo> articleInfos = section.articleInfos;
            if (!CommonUtils.isEmpty(articleInfos)) {
                for (ArticleInfo articleInfo : articleInfos) {
                    ll_article_container.addView(buildItemView(articleInfo));
                }
            }
        }
    }

    /**
     * 根据商品数据信息构建item
     *
     * @param articleInfo
     */
    private LeaveStoreArticleInfoViewItem buildItemView(ArticleInfo articleInfo) {
        // Each article item reports deletion back to this category through onDeleteArticle.
        LeaveStoreArticleInfoViewItem viewItem = new LeaveStoreArticleInfoViewItem(mFragmentActivity);
        viewItem.setArticleInfo(articleInfo, repositoryList);
        viewItem.setArticleItemListener(this);
        return viewItem;
    }


    /**
     * 更新所有商品的出库仓库
     *
     * @param repository 选择的仓库
     */
    public void updateRepositoryView(Repository repository) {
        // section must have been set; an empty article list skips the loop, and otherwise every
        // article row is given the chosen repository.
        List<ArticleInfo> articleInfos = section.articleInfos;
        if (!CommonUtils.isEmpty(articleInfos)) {
            int count = ll_article_container.getChildCount();
            for (int i = 0; i < count; i++) {
                LeaveStoreArticleInfoViewItem viewItem = (LeaveStoreArticleInfoViewItem) ll_article_container.getChildAt(i);
                if (viewItem != null) {
                    viewItem.choseRepositoryComplete(repository);
                }
            }
        }
    }

    public void updateInvalidArticle() {
        // Same walk as updateRepositoryView, asking each article row to refresh its invalid state.
        List<ArticleInfo> articleInfos = section.articleInfos;
        if (!CommonUtils.isEmpty(articleInfos)) {
            int count = ll_article_container.getChildCount();
            for (int i = 0; i < count; i++) {
                LeaveStoreArticleInfoViewItem viewItem = (LeaveStoreArticleInfoViewItem) ll_article_container.getChildAt(i);
                if (viewItem != null) {
                    viewItem.updateInvalidArticle();
                }
            }
        }
    }

    /**
     * 监听删除商品的监听器
     *
     * @param articleInfoViewItem
     */
    @Override
    public void onDeleteArticle(final LeaveStoreArticleInfoViewItem articleInfoViewItem) {
        // Deletion runs only after the user confirms the tip dialog; cancelling leaves the article
        // in place.
        new TipsDialog(mFragmentActivity).setMessage(R.string.delete_article_tip).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void
            setOnClickListener(View v) {
                deleteArticle(articleInfoViewItem);
            }
        }).show();
    }


    /**
     * 删除商品
     *
     * @param articleInfoViewItem
     */
    public void deleteArticle(LeaveStoreArticleInfoViewItem articleInfoViewItem) {
        // Removal happens only when the row still holds an article; data and view are updated
        // together.
        ArticleInfo ai = articleInfoViewItem.getArticleInfo();
        if (ai != null) {
            section.removeArticleInfo(ai);
            ll_article_container.removeView(articleInfoViewItem);
            // Example: deleting the only article in a section empties it, so the parent drops the
            // category from its list and removes this view.
            if (!section.hasArticles() && categoryListener != null) {
                categoryListener.onRemoveCategory(this);
            }
        }
    }


    /**
     * 添加商品
     *
     * @param ai
     */
    public void addArticle(ArticleInfo ai) {
        if (ai != null) {
            // Appends to the section and adds a new row at the bottom; a null article is ignored.
            section.addArticleInfo(ai);
            ll_article_container.addView(buildItemView(ai));
        }
    }


    public ArticleCategorySection getSection() {
        return section;
    }


    public interface CategoryListener {
        /**
         * 分类下已没有商品时移除该分类
         */
        void onRemoveCategory(LeaveStoreCategoryViewItem categoryViewItem);
    }
}
