/*
 * A search-result row that shows a personal article entity's name and, only when it has one, its
 * specification. Construction inflates the layout and applies the orientation, padding and
 * pressed-state background; setInfo then fills the labels.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.utils.AppUtils;

/**
 * 个人物品管理列表搜索子条目控件
 */
public class ArticleManageListSearchItemView extends LinearLayout {

	private TextView tv_article_name;
	private TextView tv_article_specification;


	private PersonalArticleEntity info;
	
	public ArticleManageListSearchItemView(Context context) {
		this(context, null);
	}
	
	public ArticleManageListSearchItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ArticleManageListSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.view_layout_article_manage_list_search_item, this);
		setOrientation(LinearLayout.VERTICAL);
		// dip2px converts 10 dp to pixels for the screen density, and the same value pads all four
		// sides.
		int paddiing = AppUtils.dip2px(context, 10.0F);
		setPadding(paddiing, paddiing, paddiing, paddiing);
		// The selector background gives the row visible feedback when it is pressed.
		setBackgroundResource(R.drawable.selector_general_item);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
	}
	
	/**
	 * A null entity leaves the earlier content. Visibility is set on both paths so a reused row
	 * does not keep a hidden or stale specification line.
	 */
	public void setInfo(PersonalArticleEntity info){
		if(info != null){
			this.info = info;
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			if(TextUtils.isEmpty(specification)){
				tv_article_specification.setVisibility(View.GONE);
			}else{
				tv_article_specification.setVisibility(View.VISIBLE);
				tv_article_specification.setText(specification);
			}
		}
	}

}
