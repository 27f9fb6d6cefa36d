/*
 * Shows one article row in a pickable grid or list: the name, the specification when there is one,
 * and a framed content area whose look marks the row as selected, unselected or disabled. setInfo
 * fills the texts and always resets the row to the enabled, unselected look, so any other state
 * must be set through setSelectStatus after it.
 */
package com.peldadex.manager.ui.home.settingaddarticle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class ArticleSettingAddArticleItemView extends RelativeLayout {
	private LinearLayout ll_content;
	private TextView tv_article_name;
	private TextView tv_article_specification;
	private ArticleSettingAddArticleInfo info;

	public ArticleSettingAddArticleItemView(Context context) {
		this(context, null);
	}

	public ArticleSettingAddArticleItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleSettingAddArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Inflates the layout into this view and looks up the children, so it must run before setInfo
	 * or setSelectStatus touch those fields.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.view_layout_article_setting_add_article_list_item, this);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
	}

	/**
	 * 设置数据
	 * 
	 * @param info
	 */
	public void setInfo(ArticleSettingAddArticleInfo info) {
		// A null info is ignored: the row keeps its previous text, stored info and look.
		if (info != null) {
			this.info = info;
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			// A null or empty specification hides the line with GONE so it takes no space; the
			// else branch must restore VISIBLE because an earlier call may have hidden it.
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(View.GONE);
			}
			else {
				tv_article_specification.setVisibility(View.VISIBLE);
				tv_article_specification.setText(specification);
			}
			setSelectStatus(false, true);
		}
	}

	/**
	 * enable takes priority over isSelect: when enable is false the row gets the disabled frame
	 * whatever isSelect is. The name colour is the same for unselected and disabled, so only the
	 * frame tells those two apart.
	 */
	public void setSelectStatus(boolean isSelect, boolean enable) {
		if (enable) {
			if (isSelect) {
				ll_content.setBackgroundResource(R.drawable.shape_blue_sideline_white_bg);
				tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
			}
			else {
				ll_content.setBackgroundResource(R.drawable.shape_dark_sideline_white_bg);
				tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
			}
		}
		else {
			ll_content.setBackgroundResource(R.drawable.shape_dark_sideline_disable_bg);
			tv_article_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}

	}
}
