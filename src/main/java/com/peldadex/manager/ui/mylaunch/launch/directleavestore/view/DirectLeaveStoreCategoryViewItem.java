/*
 * Shows one category section: its name above one DirectLeaveStoreArticleInfoViewItem per
 * ArticleInfo in the section. setCategory must run first, because updateRepositoryView,
 * deleteArticle and addArticle all read the section. The view listens for delete requests from its
 * article rows, asks for confirmation in a TipsDialog, then removes the article from the section
 * and from the view. When the section has no articles left, it tells its CategoryListener so the
 * parent can drop the whole category.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.view;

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

public class DirectLeaveStoreCategoryViewItem extends LinearLayout implements DirectLeaveStoreArticleInfoViewItem.ArticleItemListener {

    private FragmentActivity mFragmentActivity;
    private TextView tv_category_name;

    private LinearLayout ll_article_container;

    private ArticleCategorySection section;
    private List<Repository> repositoryList;

    private CategoryListener categoryListener;


    public DirectLeaveStoreCategoryViewItem(Context context) {
        this(context, null);
    }

    public DirectLeaveStoreCategoryViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectLeaveStoreCategoryViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    private void initView(Context context) {
        // The cast requires a FragmentActivity context; the same activity is then passed to each
        // article row for its dialogs.
        mFragmentActivity = (FragmentActivity) context;
        inflate(context, R.layout.view_item_leave_store_category, this);
        setOrientation(VERTICAL);

        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        ll_article_container = (LinearLayout) findViewById(R.id.ll_article_container);
    }

    /**
     * A null section is ignored and leaves earlier content in place. Otherwise the old article
     * rows are cleared before rebuilding, so calling this again does not duplicate rows. The
     * repositories argument is stored here but not passed to the article rows, which use each
     * article's own warehouse list.
     */
    public void setCategory(ArticleCategorySection section, List<Repository> repositories) {
        if (section == null) {
            return;
        }

        this.section = section;
        this.repositoryList = repositories;

        ll_article_container.removeAllViews();

        tv_category_name.setText(this.section.getName());
        List<ArticleInfo> articleInfos = section.articleInfos;
        ArticleInfo articleInfo = null;
        DirectLeaveStoreArticleInfoViewItem articleInfoViewItem = null;
        if (!CommonUtils.isEmpty(articleInfos)) {
            for (int i = 0; i < articleInfos.size(); i++) {
                articleInfo = articleInfos.get(i);
                articleInfoViewItem = buildItemView(articleInfo);

                ll_article_container.addView(articleInfoViewItem);
            }
        }


    }

    private DirectLeaveStoreArticleInfoViewItem buildItemView(ArticleInfo articleInfo) {
        DirectLeaveStoreArticleInfoViewItem articleInfoViewItem = new DirectLeaveStoreArticleInfoViewItem(mFragmentActivity);
        articleInfoViewItem.setArticleInfo(articleInfo);
        articleInfoViewItem.setArticleItemListener(this);

        return articleInfoViewItem;
    }

    /**
     * Pushes the warehouse to each article row. Rows already assigned to that warehouse, or given
     * null, ignore it, and every child must be an article row for the cast to hold.
     */
    public void updateRepositoryView(Repository repository) {
        List<ArticleInfo> articleInfos = section.articleInfos;
        if (!CommonUtils.isEmpty(articleInfos)) {
            DirectLeaveStoreArticleInfoViewItem articleInfoViewItem = null;
            int size = ll_article_container.getChildCount();
            for (int i = 0; i < size; i++) {
                articleInfoViewItem = (DirectLeaveStoreArticleInfoViewItem) ll_article_container.getChildAt(i);
                if (articleInfoViewItem != null) {
                    articleInfoViewItem.choseRepositoryComplete(repository);
                }
            }
        }
    }

    @Override
    public void onDeleteArticle(final DirectLeaveStoreArticleInfoViewItem itemView) {
        TipsDialog dialog = new TipsDialog(mFragmentActivity);
        dialog.setMessage(R.string.delete_article_tip).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteArticle(itemView);
            }
        }).show();
    }

    /**
     * The model and the view are updated together so the section's list and the visible rows stay
     * in step. Once the last article is gone, the parent is notified to remove this category.
     */
    public void deleteArticle(DirectLeaveStoreArticleInfoViewItem itemView) {
        ArticleInfo ai = itemView.getArticleInfo();
        if (ai != null) {
            section.removeArticleInfo(ai);
            ll_article_container.removeView(itemView);

            if (!section.hasArticles() && categoryListener != null) {
                categoryListener.onRemoveCategory(this);
            }
        }

    }

    /**
     * Appends to both the section model and the container, keeping them in the same order.
     */
    public void addArticle(ArticleInfo ai) {
        if (ai != null) {
            section.addArticleInfo(ai);
            DirectLeaveStoreArticleInfoViewItem viewItem = buildItemView(ai);
            ll_article_container.addView(viewItem);
        }
    }

    public ArticleCategorySection getSection() {
        return this.section;
    }

    public interface CategoryListener {
        void onRemoveCategory(DirectLeaveStoreCategoryViewItem categoryViewItem);
    }
}
