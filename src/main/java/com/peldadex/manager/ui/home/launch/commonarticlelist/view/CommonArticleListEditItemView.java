/*
 * Shows one article as a selectable list row, with a section header, the article name and an icon
 * for the selected state. The owner calls setInfo, and then setSelectStatus(boolean) to toggle the
 * icon. setSectionShow hides or shows the header.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class CommonArticleListEditItemView extends LinearLayout {

	private TextView tv_section;
	private TextView tv_article_name;
	private ImageView iv_article_status;
	
	/**
	 * Held only for the owner's reference. Nothing in this view reads it after setInfo.
	 */
	private ArticleInfo info;//传递过来的
	private boolean isSelect = false;
	
	public CommonArticleListEditItemView(Context context) {
		this(context, null);
	}

	public CommonArticleListEditItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonArticleListEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_common_article_list_edit_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		tv_section = (TextView) findViewById(R.id.tv_section);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		iv_article_status = (ImageView) findViewById(R.id.iv_article_status);
	};

	public void setSectionShow(boolean isShow){
		if(isShow){
			tv_section.setVisibility(View.VISIBLE);
		}else{
			tv_section.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The header shows the article's initial. The current selection state is drawn again and is
	 * not reset by a new article, so a reused row keeps its icon until setSelectStatus is called.
	 */
	public void setInfo(ArticleInfo info){
		if(info != null){
			this.info = info;
			tv_section.setText(info.getInitial());
			tv_article_name.setText(info.getName());
			setSelectStatus();
		}
	}
	
	public void setSelectStatus(boolean isSelect){
		this.isSelect = isSelect;
		setSelectStatus();
	}

	/**
	 * 设置选择状态
	 */
	private void setSelectStatus(){
		if(isSelect){
			iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_select);
		}else{
			iv_article_status.setImageResource(R.mipmap.common_article_list_article_status_unselect);
		}
	}
}
