/*
 * Shows one search-result row with an article's name, an optional specification and an add button,
 * and reports clicks on that button through OnAddArticleClickListener. setItemInfo stores the
 * article and fills the texts. setAddButtonEnable swaps the button background and attaches or
 * removes this view as the button's click handler. This code attaches no click handler in init, so
 * add clicks reach the listener only after setAddButtonEnable(true), and onClick passes on
 * whatever article was last stored.
 */
package com.peldadex.manager.ui.home.settingaddarticle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;

public class ArticleSettingAddArticleSearchItemView extends LinearLayout implements View.OnClickListener {
	private TextView tv_name;
	private TextView tv_specification;
	private TextView tv_add;
	private ArticleSettingAddArticleInfo articleInfo;

	/**
	 * Callback that receives the row's stored article when the add button is clicked.
	 */
	public interface OnAddArticleClickListener {
		void onClickAdd(ArticleSettingAddArticleInfo articleInfo);
	};

	private OnAddArticleClickListener listener;

	public ArticleSettingAddArticleSearchItemView(Context context) {
		this(context, null);
	}

	public ArticleSettingAddArticleSearchItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleSettingAddArticleSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Inflates the item layout into this LinearLayout and stacks its children vertically.
	 */
	private void init(Context context) {
		inflate(context, R.layout.view_layout_article_setting_add_article_search_item, this);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.cpx_W1);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_add = (TextView) findViewById(R.id.tv_add);
	}

	/**
	 * 设置数据
	 * 
	 * @param itemInfo
	 */
	public void setItemInfo(ArticleSettingAddArticleInfo itemInfo) {
		// The article is stored before the null check, so after setItemInfo(null) an add click
		// delivers null while the texts still show the previous article.
		articleInfo = itemInfo;
		if (itemInfo != null) {
			tv_name.setText(itemInfo.getName());
			String specification = itemInfo.getSpecification();
			if (TextUtils.isEmpty(specification)) {
				tv_specification.setVisibility(View.GONE);
			}
			else {
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText(specification);
			}
		}
	}

	public void setOnAddArticleClickListener(OnAddArticleClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Enabling sets the blue background and routes clicks to onClick; disabling sets the other
	 * background and clears the click handler, so taps then never reach the listener.
	 */
	public void setAddButtonEnable(boolean enable) {
		if (enable) {
			tv_add.setBackgroundResource(R.drawable.selector_general_blue_button);
			tv_add.setOnClickListener(this);
		}
		else {
			tv_add.setBackgroundResource(R.drawable.selector_general_dark_sidelin_button);
			tv_add.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the add button is routed here; with no listener registered the click is dropped.
		switch (v.getId()) {
		case R.id.tv_add:
			if (listener != null) {
				listener.onClickAdd(articleInfo);
			}
			break;
		}
	}

}
