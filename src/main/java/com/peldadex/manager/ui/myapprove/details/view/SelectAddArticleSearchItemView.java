/*
 * Shows one article in the add-article search list with a section header taken from the article's
 * initial, its name, optional specification and a select or unselect icon. Selection is kept in
 * isSelect and drawn only as the icon. Exclusion is drawn only as the row background, so the two
 * looks are independent. The caller decides for each row whether to show the section header,
 * through setSectionShow.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 选择添加物品页面 物品搜索item
 */

public class SelectAddArticleSearchItemView extends LinearLayout {

	private TextView tv_section;

	private ImageView iv_article_status;

	private TextView tv_article_name;

	private TextView tv_article_specification;

	private ArticleEntity info;

	private boolean isSelect = false;



	public SelectAddArticleSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public SelectAddArticleSearchItemView(Context context) {
		this(context, null);
	}

	public SelectAddArticleSearchItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_select_add_article_search_item, this);
		setOrientation(VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		tv_section = (TextView) findViewById(R.id.tv_section);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		iv_article_status = (ImageView) findViewById(R.id.iv_article_status);


	}

	/**
	 * Only visibility changes here; setInfo sets the header text whether or not it is shown.
	 */
	public void setSectionShow(boolean isShow){
		if(isShow){
			tv_section.setVisibility(VISIBLE);
		}else{
			tv_section.setVisibility(GONE);
		}
	}

	public void setInfo(ArticleEntity info) {
		if (info != null) {
			this.info = info;
			tv_section.setText(info.getInitial());
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(GONE);
			} else {
				tv_article_specification.setVisibility(VISIBLE);
				tv_article_specification.setText(specification);
			}
			// Repaints the icon from the stored flag, which setInfo does not reset, so a reused
			// view keeps its previous selection.
			setSelectStatus();
		}
	}

	public void setSelectStatus(boolean isSelect) {
		this.isSelect = isSelect;
		setSelectStatus();
	}

	/**
	 * Exclusion tints the whole row. Clearing it sets the background back to cpx_W1 and
	 * repaints the status icon.
	 */
	public void setItemExclude(boolean isExclude) {
		// While the row is excluded, setSelectStatus still changes the icon but leaves the tinted
		// background in place.
		if (isExclude) {
			setBackgroundColor(ResourceUtils.getColor(R.color.cpx_L1));
		} else {
			setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
			setSelectStatus();
		}
	}

	private void setSelectStatus() {
		if (isSelect) {
			iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_select);
		}else {
			iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_unselect);
		}
	}

}
