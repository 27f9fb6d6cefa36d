/*
 * Shows one category: its name and, beneath it, one article row for each ArticleInfo in the
 * section. setCategory rebuilds the rows from the section's list. addArticle appends a single
 * article both to the section's data and to the visible rows, which keeps the two in step. Every
 * row is built with the FragmentActivity taken from this view's own context.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class DirectLeaveStoreDetailCategoryViewItem extends LinearLayout {

	private FragmentActivity mFragmentActivity;
	private TextView tv_category_name;
	private LinearLayout ll_article_container;
	private ArticleCategorySection section;

	public DirectLeaveStoreDetailCategoryViewItem(Context context) {
		this(context, null);
	}

	public DirectLeaveStoreDetailCategoryViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectLeaveStoreDetailCategoryViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// The cast requires a FragmentActivity context; the stored activity is then reused as the
		// context of every article row.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_leave_store_category, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		ll_article_container = (LinearLayout) findViewById(R.id.ll_article_container);
	}

	public void setCategory(ArticleCategorySection section) {
		if (section != null) {

			this.section = section;
			// Old rows are removed first, so calling setCategory again replaces the list instead
			// of duplicating it; a null section changes nothing.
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

	private DirectLeaveStoreDetailArticleInfoViewItem buildItemView(ArticleInfo articleInfo) {
		DirectLeaveStoreDetailArticleInfoViewItem itemView = new DirectLeaveStoreDetailArticleInfoViewItem(mFragmentActivity);
		itemView.setArticleInfo(articleInfo);
		return itemView;
	}

	/**
	 * Requires an earlier setCategory with a non-null section, because section is dereferenced
	 * here; a null article is ignored.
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
}
