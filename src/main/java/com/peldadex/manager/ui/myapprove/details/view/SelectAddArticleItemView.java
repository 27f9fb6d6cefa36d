/*
 * Shows one article in the add-article picker with its name, optional specification, and a border
 * and text colour that reflect whether it is selected or excluded. Selection is the only state
 * kept. setInfo, setSelectStatus and clearing exclusion all repaint from the stored isSelect flag.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 选择添加物品页面 物品item
 */

public class SelectAddArticleItemView extends RelativeLayout {

	private TextView tv_article_name;

	private TextView tv_article_specification;

	private ArticleEntity info;

	private LinearLayout ll_content;

	/**
	 * Starts unselected and is not reset by setInfo, so a reused view keeps its previous selection
	 * until setSelectStatus(boolean) is called.
	 */
	private boolean isSelect = false;

	public SelectAddArticleItemView(Context context) {
		this(context, null);
	}

	public SelectAddArticleItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectAddArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_select_add_article_item, this);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		ll_content = ((LinearLayout) findViewById(R.id.ll_content));
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);

	}

	public void setInfo(ArticleEntity info) {
		if (info != null) {
			this.info = info;
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(GONE);
			} else {
				tv_article_specification.setVisibility(VISIBLE);
				tv_article_specification.setText(specification);
			}
			setSelectStatus();
		}
	}

	public void setSelectStatus(boolean isSelect) {
		this.isSelect = isSelect;
		setSelectStatus();
	}

	public void setItemExclude(boolean isExclude) {
		// Exclusion is not stored, so a later setSelectStatus call repaints the selected or
		// unselected look over the dark background.
		if (isExclude) {
			ll_content.setBackgroundResource(R.drawable.shape_dark_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		} else {
			setSelectStatus();
		}
	}

	/**
	 * Selected uses a blue border with cpx_B1 text. Unselected uses a dark border with cpx_D4
	 * text, the same text colour as an excluded item.
	 */
	private void setSelectStatus() {
		if (isSelect) {
			ll_content.setBackgroundResource(R.drawable.shape_blue_sideline_white_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		}else {
			ll_content.setBackgroundResource(R.drawable.shape_dark_sideline_white_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}
	}

}
