/*
 * Builds the transfer list card: a fixed title, an "add article" row, and one category block per
 * ArticleCategorySection. init inflates the outer frame and, separately, a detached content view
 * that holds the category container and the add row. initData stores the list, sets the add row's
 * top margin and rebuilds every category block into that content view, which is then placed inside
 * ll_container. The list is shared by reference: onRemoveCategory deletes sections from it
 * directly. setFragmentActivity has to be called before initData, because the category blocks are
 * built with that activity.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

public class InternalStoreTransferCategoryListView extends LinearLayout implements View.OnClickListener, InternalStoreTransferCategoryViewItem.CategoryListener {

	private Context mContext;

	private View contentView;
	private LinearLayout ll_category_container;
	private LinearLayout ll_container;
	private RelativeLayout ll_detail;
	private TextView tv_title;
	private TextView tv_unfold;
    private TextView tv_setting_repository;
    private View view_line;
    private LinearLayout layout_add_article;
    private boolean defaultShow = true;
	private List<ArticleCategorySection> categories;
	public OperaListener operaListener;
	private FragmentActivity mFragmentActivity;

	public InternalStoreTransferCategoryListView(Context context) {
		super(context);
		init(context);
	}

	public InternalStoreTransferCategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InternalStoreTransferCategoryListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		this.mContext = context;
		inflate(mContext, R.layout.view_article_detail_list, this);
		// Inflated with no parent so handleChuKu can detach and re-attach it to ll_container on
		// every fill.
		contentView = View.inflate(mContext, R.layout.view_direct_leave_store_category_container, null);
		ll_category_container = (LinearLayout) contentView.findViewById(R.id.ll_category_container);
		layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);
		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
        tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
        view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout)findViewById(R.id.ll_container);

		// The unfold and repository controls are hidden, and showExpandHeaderView also hides
		// ll_detail, so this card shows no collapsible header.
		tv_unfold.setVisibility(View.GONE);
        tv_setting_repository.setVisibility(View.GONE);

        layout_add_article.setOnClickListener(this);
        tv_title.setText("调拨清单");

        // Runs before any data arrives so the add row starts with the margin used for an empty
        // list.
        showExpandHeaderView();
	}

	/**
	 * The list is kept by reference, not copied; removals triggered from category blocks change
	 * the caller's list.
	 */
	public void initData(List<ArticleCategorySection> categorySections) {
		this.categories = categorySections;
		showExpandHeaderView();
		fillData();
	}

	private void showExpandHeaderView() {
			ViewUtils.hideView(ll_detail);
			ViewUtils.hideView(view_line);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_add_article.getLayoutParams();
            // With no categories, the add row gets a top margin to separate it from what is above
            // it. With categories, the margin is zero so the row sits right under the last block.
            if (CommonUtils.isEmpty(categories)) {
                lp.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_top_v1);
            } else {
                lp.topMargin = 0;
            }
            layout_add_article.setLayoutParams(lp);
	}

	private void fillData() {

		handleChuKu();
	}

	/**
	 * 填充出库单明细
	 */
	private void handleChuKu() {
		// Clearing ll_container detaches contentView; addView below would throw
		// IllegalStateException if the view still had a parent.
		ll_container.removeAllViews();

		// Old blocks are removed first so repeated initData calls do not duplicate categories.
		ll_category_container.removeAllViews();
		if (!CommonUtils.isEmpty(categories)) {
			for (int i = 0; i < categories.size(); i++) {
				ArticleCategorySection categorySection = categories.get(i);
				ll_category_container.addView(buildItemView(categorySection));
			}
		}
		ll_container.addView(contentView);
        // Every refill resets the card to expanded.
        defaultShow = true;
        showDetail(defaultShow);
	}

	private InternalStoreTransferCategoryViewItem buildItemView(ArticleCategorySection section) {
		// The block casts its context to FragmentActivity, so mFragmentActivity must already be
		// set.
		InternalStoreTransferCategoryViewItem itemView = new InternalStoreTransferCategoryViewItem(mFragmentActivity);
		itemView.setCategory(section);
		// Each block is tagged with its section id.
		itemView.setTag(section.getId());
		itemView.setCategoryListener(this);
		return itemView;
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
                // Toggles between expanded and collapsed.
                defaultShow = !defaultShow;
                showDetail(defaultShow);
				break;
		}
	}

	/**
	 * With no categories, visibility is left as it is. The separator line is hidden in both
	 * branches; only ll_container changes.
	 */
	private void showDetail(boolean isShow) {
		if (!CommonUtils.isEmpty(categories)) {
            if (isShow) {
                view_line.setVisibility(View.GONE);
                ll_container.setVisibility(View.VISIBLE);

            } else {
                view_line.setVisibility(View.GONE);
                ll_container.setVisibility(View.GONE);
            }
		}
	}

	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		mFragmentActivity = fragmentActivity;
	}

	public interface OperaListener {
		void onAddArticle();
	}

	public void setOperaListener(OperaListener operaListener) {
		this.operaListener = operaListener;
	}


	/**
	 * Called by a category block after its last article is deleted. It drops the section from the
	 * shared list and the view, then recomputes the margin, so removing the final category
	 * restores the empty-list spacing.
	 */
	@Override
	public void onRemoveCategory(InternalStoreTransferCategoryViewItem item) {
		ArticleCategorySection section = item.getSection();
		if (section != null) {
			categories.remove(section);
			ll_category_container.removeView(item);
		}
		showExpandHeaderView();
	}
}
