/*
 * A list row that shows an article's name and, when it has one, its specification, and marks
 * whether the row is selected. setInfo fills in the text and then reapplies the stored selection
 * flag. setSelectStatus(boolean) changes that flag and redraws, so the two calls can come in
 * either order. A selected row gets a blue-outlined content frame and a different name colour from
 * an unselected one.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.ResourceUtils;

public class CommonArticleListEditItemView extends RelativeLayout {

	private TextView tv_article_name, tv_article_specification;

	private LinearLayout ll_content;

	private ArticleEntity info;

	/**
	 * Starts false, but nothing applies the look until setInfo or setSelectStatus is called, so a
	 * new row keeps the layout's own background until then.
	 */
	private boolean isSelect = false;

	public CommonArticleListEditItemView(Context context) {
		this(context, null);
	}

	public CommonArticleListEditItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonArticleListEditItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor funnels here, so the layout is inflated exactly once whichever one is
		// used.
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as the root attaches the layout's children to this view, which lets the
		// findViewById lookups below find them.
		inflate(context, R.layout.view_layout_common_article_list_edit_item, this);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
	}

	public void setInfo(ArticleEntity info) {
		// A null entity changes nothing, so the row keeps its previous text and selection look.
		if (info != null) {
			this.info = info;
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			// isEmpty is true for both null and "", and either hides the view with GONE so it
			// takes no space.
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(View.GONE);
			} else {
				tv_article_specification.setVisibility(View.VISIBLE);
				tv_article_specification.setText(specification);
			}

			setSelectStatus();
		}
	}

	public void setSelectStatus(boolean selectStatus) {
		this.isSelect = selectStatus;
		setSelectStatus();
	}

	private void setSelectStatus() {
		if (isSelect) {
			ll_content.setBackgroundResource(R.drawable.shape_blue_sideline_white_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			ll_content.setBackgroundResource(R.drawable.shape_dark_sideline_white_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}
	}

}
