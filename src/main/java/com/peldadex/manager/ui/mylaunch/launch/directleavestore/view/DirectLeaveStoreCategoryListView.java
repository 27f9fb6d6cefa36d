/*
 * Shows the outbound list: a titled header above a container that holds one
 * DirectLeaveStoreCategoryViewItem per category section. setFragmentActivity must be called before
 * initData, because each category item is built with that activity as its context and casts it to
 * FragmentActivity. initData stores the sections and warehouses, rebuilds every category row and
 * expands the list. Clicks on the add row go to OperaListener. When a category reports it has no
 * articles left, its section is dropped from the shared list and the header is hidden once none
 * remain.
 */
package com.peldadex.manager.ui.mylaunch.launch.directleavestore.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.ui.personal.shopmanage.fragment.RepositoryChoseDialogFragment;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DirectLeaveStoreCategoryListView extends LinearLayout implements View.OnClickListener, DirectLeaveStoreCategoryViewItem.CategoryListener {
    private FragmentActivity mFragmentActivity;
    private Context mContext;
    private LinearLayout ll_category_container;
    private LinearLayout layout_add_article;


    /**
     * Kept as the caller's own list reference, so removals in onRemoveCategory change the caller's
     * list too.
     */
    private List<ArticleCategorySection> categories;
    private List<Repository> repositoryList;

    private TextView tv_unfold;
    private View view_line;
    private LinearLayout ll_container;


    private RelativeLayout ll_detail;
    private TextView tv_title;
    private TextView tv_setting_repository;

    /**
     * Expanded/collapsed state of the list; reset to expanded on every rebuild.
     */
    private boolean defaultShow = true;

    /**
     * The category container and add-article row live in this separately inflated view, which is
     * placed into ll_container on each rebuild.
     */
    private View contentView;


    public OperaListener operaListener;

    public DirectLeaveStoreCategoryListView(Context context) {
        super(context);
        init(context);
    }

    public DirectLeaveStoreCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DirectLeaveStoreCategoryListView(Context context,
                                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_article_detail_list, this);

        // Inflated without a parent so handleChuKu can attach it to ll_container.
        contentView = View.inflate(mContext, R.layout.view_direct_leave_store_category_container, null);
        ll_category_container = (LinearLayout) contentView.findViewById(R.id.ll_category_container);
        layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);

        view_line = findViewById(R.id.view_line);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        tv_unfold.setVisibility(GONE);
        tv_setting_repository.setVisibility(GONE);


        layout_add_article.setOnClickListener(this);

        tv_title.setText("出库清单");


        // Categories are still null here, so the header and divider start hidden until initData
        // supplies data.
        showExpandHeaderView();
    }

    /**
     * Replaces any earlier data. The header is re-evaluated first, then every row is rebuilt from
     * scratch.
     */
    public void initData(List<ArticleCategorySection> articleCategories, List<Repository> repositories) {

        this.categories = articleCategories;
        this.repositoryList = repositories;


        showExpandHeaderView();

        fillData();
    }

    private void showExpandHeaderView() {
        if (CommonUtils.isEmpty(this.categories)) {
            ViewUtils.hideView(ll_detail);
            ViewUtils.hideView(view_line);
            return;
        }

        ViewUtils.showView(ll_detail);
        ViewUtils.showView(view_line);
    }



    private void choseRepository() {
        RepositoryChoseDialogFragment fragment = RepositoryChoseDialogFragment.newInstance(
                1, "", "", "",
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
     * Sends one warehouse to every category row, which passes it on to each article row through
     * choseRepositoryComplete. Every child of ll_category_container is cast to
     * DirectLeaveStoreCategoryViewItem, so the container must hold only those rows.
     */
    public void updateAllRepositoryView(Repository repository) {
        if (!CommonUtils.isEmpty(categories)) {
            DirectLeaveStoreCategoryViewItem categoryViewItem = null;
            int size = ll_category_container.getChildCount();
            for (int i = 0; i < size; i++) {
                categoryViewItem = (DirectLeaveStoreCategoryViewItem) ll_category_container.getChildAt(i);
                if (categoryViewItem != null) {
                    categoryViewItem.updateRepositoryView(repository);
                }
            }

        }
    }


    private void fillData() {
        handleChuKu();
    }

    private void handleChuKu() {

        // Clearing ll_container detaches contentView, so the addView below does not add a view
        // that still has a parent, which Android rejects with an IllegalStateException.
        ll_container.removeAllViews();
        ll_category_container.removeAllViews();

        if (!CommonUtils.isEmpty(categories)) {
            ArticleCategorySection categorySection = null;
            DirectLeaveStoreCategoryViewItem categoryViewItem = null;
            // Each section becomes one category row, in list order.
            for (int i = 0; i < categories.size(); i++) {
                categorySection = categories.get(i);
                categoryViewItem = buildItemView(categorySection);
                ll_category_container.addView(categoryViewItem);
            }
        }

        ll_container.addView(contentView);
        defaultShow = true;
        showDetail(defaultShow);
    }


    private DirectLeaveStoreCategoryViewItem buildItemView(ArticleCategorySection categorySection) {
        DirectLeaveStoreCategoryViewItem viewItem = new DirectLeaveStoreCategoryViewItem(mFragmentActivity);
        viewItem.setCategory(categorySection, repositoryList);
        // The section id is kept as the row's tag so the row can be found later by category.
        viewItem.setTag(categorySection.getId());
        viewItem.setCategoryListener(this);
        return viewItem;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_article:
                if (operaListener != null) {
                    operaListener.onAddArticle();
                }

                break;
            case R.id.ll_detail:
                // Flips between expanded and collapsed and applies the new state straight away.
                defaultShow = !defaultShow;

                showDetail(defaultShow);

                break;
            case R.id.tv_setting_repository:
                choseRepository();
                break;
            default:
                break;
        }
    }

    /**
     * With no categories the call does nothing and leaves the current visibility unchanged; the
     * header itself is hidden by showExpandHeaderView.
     */
    private void showDetail(boolean isShow) {
        if (!CommonUtils.isEmpty(categories)) {
            if (isShow) {
                view_line.setVisibility(VISIBLE);
                ll_container.setVisibility(VISIBLE);
            } else {
                view_line.setVisibility(GONE);
                ll_container.setVisibility(GONE);
            }
        }
    }


    private boolean isSingleRepository() {
        boolean single = false;
        if (repositoryList == null || repositoryList.size() <= 1) {
            single = true;
        }
        return single;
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
     * Called by a category row after its last article is deleted. The section is removed from both
     * the data list and the container, and the header hides when the list becomes empty.
     */
    @Override
    public void onRemoveCategory(DirectLeaveStoreCategoryViewItem directLeaveStoreCategoryViewItem) {
        ArticleCategorySection categorySection = directLeaveStoreCategoryViewItem.getSection();
        if (categorySection != null) {
            categories.remove(categorySection);
            ll_category_container.removeView(directLeaveStoreCategoryViewItem);
        }

        showExpandHeaderView();
    }
}
