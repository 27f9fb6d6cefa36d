/*
 * A list row that shows an article entity's name and, only when it has one, its specification.
 * setInfo fills the labels after construction has inflated the layout and looked up the views.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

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

/**
 * 个人物品管理列表子条目控件
 */
public class ArticleManageListItemView extends RelativeLayout {

	private TextView tv_article_name;
	private LinearLayout ll_content;
	private TextView tv_article_specification;

	private ArticleEntity info;
	
	public ArticleManageListItemView(Context context) {
		this(context, null);
	}
	
	public ArticleManageListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ArticleManageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.view_layout_article_manage_list_item, this);
		// The white-toned cpx_W1 color is set in code, so the layout's root background is not
		// relied on.
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
	}
	
	/**
	 * A null entity is ignored, so the row keeps what it showed before. Visibility is set in both
	 * branches because a reused row may still hide the specification line from an earlier entity,
	 * while an empty specification hides the line so the row collapses to the name.
	 */
	public void setInfo(ArticleEntity info){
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
