/*
 * Builds and manages a collapsible outbound-stock list. It has a header row with a title, an
 * expand toggle and a repository-setting button, and below it one LeaveStoreCategoryViewItem for
 * each ArticleCategorySection. initData and refreshView clear the containers and pass item
 * building to CpxApplication.execute. A main-looper Handler then attaches the built content,
 * notifies the OperaListener and expands the list. The categories list and ll_category_container
 * are kept in step by the add methods and the onRemoveCategory callback, and each child view is
 * tagged with its category id. setFragmentActivity must be called before data is filled, because
 * the child items and the repository dialog both use that activity.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfoRepository;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品列表view
 *
 */
public class LeaveStoreCategoryListView extends LinearLayout implements View.OnClickListener, LeaveStoreCategoryViewItem.CategoryListener {


    /**
     * 分类的集合
     **/
    private List<ArticleCategorySection> categories;
    /**
     * 仓库列表
     */
    private List<Repository> repositoryList;
    /**
     * 分类的容器
     **/
    private LinearLayout ll_container;
    /**
     * 整个内容的容器，包括添加商品的视图
     **/
    private View contentView;
    /**
     * 全部的分类容器
     **/
    private LinearLayout ll_category_container;
    /**
     * 底部添加商品的区域
     */
    private LinearLayout layout_add_article;
    /**
     * 头部的详情的点击区域
     **/
    private RelativeLayout ll_detail;
    private TextView tv_title;
    /**
     * 设置仓库的地方
     */
    private TextView tv_setting_repository;
    /**
     * 展开或者收起
     **/
    private TextView tv_unfold;
    private View view_line;
    /**
     * 默认是收起还是展开的
     **/
    private boolean defaultShow = false;
    private Context mContext;

    /**
     * Host activity used as the Context of every child category item and to show the repository
     * dialog; it is null until setFragmentActivity is called.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Bound to the main looper, so the built content view is attached and the list expanded on the
     * UI thread, whichever thread handleChuKu ran on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (operaListener != null) {
                operaListener.onInitViewComplete();
            }
            // The message carries contentView, which holds the category container and the
            // add-article row; the parent check stops it being added twice when a second fill
            // posts the same view.
            View contentView = (View) msg.obj;
            if (contentView.getParent() == null) {
                ll_container.addView(contentView);
            }
            // After every completed fill the list is forced open, whatever the user had toggled
            // before.
            defaultShow = true;
            showDetail(defaultShow);
        }
    };

    public LeaveStoreCategoryListView(Context context) {
        super(context);
        init(context);
    }

    public LeaveStoreCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeaveStoreCategoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.view_article_detail_list, this);
        // Inflated with no parent, so this content view only appears once the handler adds it to
        // ll_container after a fill.
        contentView = View.inflate(mContext, R.layout.view_leave_store_category_container, null);
        ll_category_container = (LinearLayout) contentView.findViewById(R.id.ll_category_container);
        layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_detail.setOnClickListener(this);
        tv_setting_repository.setOnClickListener(this);
        layout_add_article.setOnClickListener(this);
        tv_title.setText("出库清单");
    }

    /**
     * 初始化data
     *
     * @param categorySections
     */
    public void initData(List<ArticleCategorySection> categorySections, List<Repository> repositories) {
        // The caller's lists are stored by reference, not copied: later additions and removals
        // change the caller's categories list too.
        this.categories = categorySections;
        this.repositoryList = repositories;
        fillData();
    }

    /**
     * 选择仓库
     */
    private void choseRepository() {
        // repositoryList is cast to ArrayList, so it must be an ArrayList (or null) when the
        // setting button is clicked.
        RepositoryChoseDialogFragment dialogFragment = RepositoryChoseDialogFragment.newInstance(1, "", "", "", (ArrayList<Repository>) repositoryList);
        dialogFragment.setChoseRepositoryListener(new RepositoryChoseDialogFragment.OnRepositoryItemClick() {
            @Override
            public void onChoseRepository(Repository repository) {
                updateAllRepositoryView(repository);
            }
        });
        dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "RepositoryChoseDialogFragment");
    }


    /**
     * 更新所有商品的出库仓库
     *
     * @param repository 选择的仓库
     */
    public void updateAllRepositoryView(Repository repository) {
        // Walks the existing child views rather than the data list; every child is assumed to be a
        // LeaveStoreCategoryViewItem, which is all buildItemView ever adds.
        if (!CommonUtils.isEmpty(categories)) {
            int count = ll_category_container.getChildCount();
            for (int i = 0; i < count; i++) {
                LeaveStoreCategoryViewItem categoryViewItem = (LeaveStoreCategoryViewItem) ll_category_container.getChildAt(i);
                if (categoryViewItem != null) {
                    categoryViewItem.updateRepositoryView(repository);
                }
            }
        }
    }

    /**
     * Rebuilds everything from the current categories, which is how external changes to the shared
     * list become visible.
     */
    public void refreshView() {
        fillData();
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Both containers are emptied first, so a refill never leaves stale category views next to
        // the new ones.
        ll_container.removeAllViews();
        ll_category_container.removeAllViews();
        // The repository-setting button is hidden when there are zero or one repositories; with
        // two or more it is shown.
        if (isSingleRepository()) {
            tv_setting_repository.setVisibility(GONE);
        } else {
            tv_setting_repository.setVisibility(VISIBLE);
        }
        // The Runnable prepares a looper, builds the category views, then loops until done; the
        // attach step happens later in the handler, not here.
        CpxApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CpxApplication.prepareLooper();
                handleChuKu();
                CpxApplication.loopUntilDone();
            }
        });
    }

    /**
     * With a null or empty categories list no message is sent, so ll_container stays empty, the
     * list is not expanded and onInitViewComplete is not called.
     */
    private void handleChuKu() {
        if (!CommonUtils.isEmpty(categories)) {
            for (int i = 0; i < categories.size(); i++) {
                ArticleCategorySection categorySection = categories.get(i);
                ll_category_container.addView(buildItemView(categorySection));
            }
            Message message = new Message();
            message.obj = contentView;
            handler.sendMessage(message);
        }
    }

    /**
     * 根据一种商品类型构建一个列表view
     *
     * @param categorySection
     * @return
     */
    private LeaveStoreCategoryViewItem buildItemView(ArticleCategorySection categorySection) {
        // The item's constructor casts its Context to FragmentActivity, so mFragmentActivity must
        // already be set here.
        LeaveStoreCategoryViewItem viewItem = new LeaveStoreCategoryViewItem(mFragmentActivity);
        viewItem.setCategory(categorySection, repositoryList);
        // The tag is the category id, which findCategoryViewById compares with cid to locate this
        // view later.
        viewItem.setTag(categorySection.getId());
        viewItem.setCategoryListener(this);
        return viewItem;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_article:/**添加商品**/
                if (operaListener != null) {
                    operaListener.onAddArticle();
                }
                break;
            case R.id.ll_detail:/**详情部分**/
                // Tapping the header flips the current expanded state, starting from whatever the
                // last fill or tap left.
                defaultShow = !defaultShow;
                showDetail(defaultShow);
                break;
            case R.id.tv_setting_repository://设置仓库
                // Opens the repository picker; a chosen repository is pushed to every category
                // item through updateAllRepositoryView.
                choseRepository();
            default:
                break;
        }
    }

    /**
     * 展开和收缩
     */
    private void showDetail(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(VISIBLE);
            ll_container.setVisibility(VISIBLE);
            tv_unfold.setSelected(true);
        } else {//收缩
            view_line.setVisibility(GONE);
            tv_unfold.setSelected(false);
            ll_container.setVisibility(GONE);
        }
    }


    /**
     * Example: a null list or one repository gives true; a list of two gives false, so the setting
     * button shows.
     */
    private boolean isSingleRepository() {
        return repositoryList == null || repositoryList.size() <= 1;
    }

    /**
     * Must be called before initData or refreshView and before the setting button can be used.
     */
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    public OperaListener operaListener;

    /**
     * onAddArticle fires when the bottom add-article row is tapped; onInitViewComplete fires each
     * time a fill finishes attaching content.
     */
    public interface OperaListener {
        void onAddArticle();

        void onInitViewComplete();
    }

    public void setOperaListener(OperaListener operaListener) {
        this.operaListener = operaListener;
    }

    /**
     * 移除分类的监听器
     *
     * @param categoryViewItem
     */
    @Override
    public void onRemoveCategory(LeaveStoreCategoryViewItem categoryViewItem) {
        // Called by a child item once its last article is deleted; removes the section from the
        // shared list and the item from the container.
        ArticleCategorySection categorySection = categoryViewItem.getSection();
        if (categorySection != null) {
            // List.remove uses equals, so the same section object (or an equal one) is dropped
            // from categories.
            categories.remove(categorySection);
            ll_category_container.removeView(categoryViewItem);
        }
    }


    /**
     * 添加商品
     *
     * @param articleInfo
     */
    public void addArticle(ArticleInfo articleInfo, List<LeaveStoreAddArticleInfoRepository> leaveStoreAddArticleInfoRepositoryList) {
        // A match means the same article id already exists under the same category id; in that
        // case nothing is added and only a debug line is logged.
        ArticleInfo existingArticle = findArticleById(articleInfo);
        if (existingArticle != null) {
            DebugLog.d("has exist article");
        } else {
            // A newly added article starts with key id "0" and count "0".
            articleInfo.setKeyId("0");
            articleInfo.setCount("0");
            // For each incoming repository entry whose id matches a known repository, the
            // article's surplus stock is recorded on that Repository under the article id; entries
            // with no match are skipped.
            if (!CommonUtils.isEmpty(leaveStoreAddArticleInfoRepositoryList) && !CommonUtils.isEmpty(repositoryList)) {
                for (LeaveStoreAddArticleInfoRepository repository : leaveStoreAddArticleInfoRepositoryList) {
                    Repository matchingRepository = Repository.findRepositoryById(repositoryList, repository.getId());
                    if (matchingRepository != null) {
                        matchingRepository.putSurplus(articleInfo.getId(), repository.getSurplus());
                    }
                }
            }

            // Falls through to the single-argument overload, which puts the article into its
            // category.
            addArticle(articleInfo);
        }
    }

    /**
     * 添加商品的信息
     *
     * @param articleInfos
     */
    public void addArticles(List<ArticleInfo> articleInfos) {
        // Each article is added one by one through the overload below; unlike the two-argument
        // version, this path does not check for duplicates or reset key id and count.
        if (!CommonUtils.isEmpty(articleInfos)) {
            for (ArticleInfo articleInfo : articleInfos) {
                addArticle(articleInfo);
            }
        }
    }

    /**
     * 添加商品的信息
     *
     * @param articleInfo
     */
    public void addArticle(ArticleInfo articleInfo) {
        // A null article is ignored.
        if (articleInfo != null) {
            String cid = articleInfo.getCategoryId();
            ArticleCategorySection categorySection = findCategoryById(cid);
            // For an unknown category id, a new section holding just this article is appended to
            // categories and gets a new view; categories must not be null here.
            if (categorySection == null) {
                categorySection = new ArticleCategorySection(cid, articleInfo.getCategoryName());
                categorySection.addArticleInfo(articleInfo);
                categories.add(categorySection);
                ll_category_container.addView(buildItemView(categorySection));
            } else {
                // For a known category, the article is added through that category's view, which
                // also adds it to the section, so data and view stay in step.
                LeaveStoreCategoryViewItem categoryViewItem = findCategoryViewById(cid);
                if (categoryViewItem != null) {
                    categoryViewItem.addArticle(articleInfo);
                }
            }

        }
    }


    /**
     * Returns null for an empty list or an empty id; otherwise returns the first section whose id
     * equals the given id.
     */
    public ArticleCategorySection findCategoryById(String id) {
        if (CommonUtils.isEmpty(categories) || TextUtils.isEmpty(id)) {
            return null;
        }

        for (ArticleCategorySection category : categories) {
            if (id.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }

    /**
     * The argument must not be null; lookup is by category id first, then by article id inside
     * that section.
     */
    public ArticleInfo findArticleById(ArticleInfo articleInfo) {
        ArticleCategorySection articleCategorySection = findCategoryById(articleInfo.getCategoryId());

        if (articleCategorySection == null) {
            return null;
        }

        return articleCategorySection.findArticleInfoById(articleInfo.getId());

    }

    /**
     * Searches the child views, not the data list, so it finds only categories that already have a
     * view.
     */
    public LeaveStoreCategoryViewItem findCategoryViewById(String cid) {
        if (CommonUtils.isEmpty(categories) || TextUtils.isEmpty(cid)) {
            return null;
        }

        int count = ll_category_container.getChildCount();
        LeaveStoreCategoryViewItem viewItem = null;
        for (int i = 0; i < count; i++) {
            viewItem = (LeaveStoreCategoryViewItem) ll_category_container.getChildAt(i);
            // Works because buildItemView set each view's tag to the category id string.
            if (viewItem != null && cid.equals(viewItem.getTag())) {
                return viewItem;
            }
        }
        return null;
    }


    /**
     * Child items are asked to refresh only when InvalidArticleManager reports invalid articles;
     * otherwise nothing is touched.
     */
    public void updateInvalidArticle() {
        if (InvalidArticleManager.getInstance().hasInvalidArticles()) {
            int count = ll_category_container.getChildCount();
            for (int i = 0; i < count; i++) {
                LeaveStoreCategoryViewItem categoryViewItem = (LeaveStoreCategoryViewItem) ll_category_container.getChildAt(i);
                if (categoryViewItem != null) {
                    categoryViewItem.updateInvalidArticle();
                }
            }
        }
    }
}
