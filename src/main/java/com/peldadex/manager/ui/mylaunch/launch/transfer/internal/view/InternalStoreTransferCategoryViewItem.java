/*
 * Shows one category block: its name followed by one editable row per article. setCategory binds a
 * section and builds the rows. The block listens for each row's delete request, confirms it with a
 * TipsDialog, and then removes the article from both the section and the view. When the section
 * has no articles left, it tells its CategoryListener, which in this package is the list view, to
 * drop the whole block.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class InternalStoreTransferCategoryViewItem extends LinearLayout implements
		InternalStoreTransferArticleInfoViewItem.ArticleItemListener {

	private TextView tv_category_name;
	private LinearLayout ll_article_container;
	private FragmentActivity mFragmentActivity;
	private ArticleCategorySection section;
	private CategoryListener categoryListener;

	public InternalStoreTransferCategoryViewItem(Context context) {
		this(context, null);
	}

	public InternalStoreTransferCategoryViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InternalStoreTransferCategoryViewItem(
			Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setCategoryListener(CategoryListener categoryListener) {
		this.categoryListener = categoryListener;
	}

	private void initView(Context context) {
		// The cast means the block needs a FragmentActivity context; the same activity is passed
		// to every row and to the confirmation dialog.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_leave_store_category, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		ll_article_container = (LinearLayout) findViewById(R.id.ll_article_container);
	}

	/**
	 * A null section is ignored. Existing rows are cleared before rebuilding so binding again does
	 * not duplicate them.
	 */
	public void setCategory(ArticleCategorySection section) {
		if (section != null) {
			this.section = section;
			ll_article_container.removeAllViews();
			tv_category_name.setText(this.section.getName());
			// The rows share the section's ArticleInfo objects, so quantity and unit edits in a
			// row update the section directly.
			List<ArticleInfo> articleInfos = section.articleInfos;
			if (!CommonUtils.isEmpty(articleInfos)) {
				for (ArticleInfo articleInfo : articleInfos) {
					ll_article_container.addView(buildItemView(articleInfo));
				}
			}
		}
	}

	private InternalStoreTransferArticleInfoViewItem buildItemView(
            ArticleInfo articleInfo) {
		InternalStoreTransferArticleInfoViewItem itemView = new InternalStoreTransferArticleInfoViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo);
		itemView.setArticleItemListener(this);
		return itemView;
	}

	/**
	 * Nothing is removed unless the user commits the dialog.
	 */
	@Override
	public void onDeleteArticle(final InternalStoreTransferArticleInfoViewItem itemView) {
		new TipsDialog(mFragmentActivity).setMessage(R.string.delete_article_tip)
			.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					deleteArticle(itemView);
				}
			}).show();
	}

	/**
	 * Removes the row without confirmation; a row whose bean is null is left in place. setCategory
	 * must have run first so that section is set.
	 */
	public void deleteArticle(InternalStoreTransferArticleInfoViewItem itemView) {
		ArticleInfo ai = itemView.getArticleInfo();
		if (ai != null) {
			section.removeArticleInfo(ai);
			ll_article_container.removeView(itemView);
			// Checked after the removal, so deleting the last article removes the whole category
			// through the listener, if one is set.
			if (!section.hasArticles() && categoryListener != null) {
				categoryListener.onRemoveCategory(this);
			}
		}
	}

	/**
	 * The same bean is added to the section and bound to the new row, keeping the data and the
	 * view in step.
	 */
	public void addArticle(ArticleInfo ai) {
		if (ai != null) {
			section.addArticleInfo(ai);
			ll_article_container.addView(buildItemView(ai));
		}
	}

	public ArticleCategorySection getSection() {
		return section;
	}

	public interface CategoryListener {
		void onRemoveCategory(InternalStoreTransferCategoryViewItem categoryView);
	}
}
