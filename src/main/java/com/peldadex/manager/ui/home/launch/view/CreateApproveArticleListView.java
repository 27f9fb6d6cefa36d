/*
 * Editing panel for the article list of a request. It shows either empty-state entries (add
 * article, common list) or the chosen articles grouped by type, and it passes taps on the edit
 * button and the two entries to one listener. The approval type sets the prompt text and hides the
 * common-list entry for type 6. Call setApproveType before setArticleTypes, because the
 * empty-state branch reads the stored type.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

/**
 * 创建或编辑物品申购的物品列表
 */
public class CreateApproveArticleListView extends FrameLayout implements View.OnClickListener {
	//申请类型
	private int approveType;
	//编辑按钮
	private Button btn_edit_article_list;
	//物品类型展示列表
	private LinearLayout ll_article_type_show_list;
	/**
	 * Prompt whose text is chosen by approval type.
	 */
	private TextView tv_select_article_type;
	private LinearLayout layout_add_article;
	private LinearLayout layout_common_article_list;
	private LinearLayout layout_list;
	
	/**
	 * Resolves to the nested interface declared at the end of this class, not
	 * View.OnClickListener.
	 */
	private OnClickListener listener;

	public CreateApproveArticleListView(Context context) {
		this(context, null);
	}

	public CreateApproveArticleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CreateApproveArticleListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_create_approve_article_list, this);
		btn_edit_article_list = (Button) findViewById(R.id.btn_edit_article_list);
		ll_article_type_show_list = (LinearLayout) findViewById(R.id.ll_article_type_show_list);
		tv_select_article_type = (TextView) findViewById(R.id.tv_select_article_type);
		layout_add_article = (LinearLayout) findViewById(R.id.layout_add_article);
		layout_common_article_list = (LinearLayout) findViewById(R.id.layout_common_article_list);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		
		btn_edit_article_list.setOnClickListener(this);
		layout_add_article.setOnClickListener(this);
		layout_common_article_list.setOnClickListener(this);
	}

	/**
	 * 填充物品列表数据
	 */
	public void setArticleTypes(List<ArticleType> articleTypeList) {
		// Null and empty lists both count as empty: the list is hidden, the add entry is shown,
		// and the common-list entry is shown for every type except 6. A non-empty list hides both
		// entries and rebuilds the rows.
		if ((articleTypeList == null) || (articleTypeList.size() == 0)) {
			layout_list.setVisibility(View.GONE);
			//按钮
			if (approveType != 6)
				layout_common_article_list.setVisibility(View.VISIBLE);
			else
				layout_common_article_list.setVisibility(View.GONE);
			layout_add_article.setVisibility(View.VISIBLE);
		}else{
			layout_list.setVisibility(View.VISIBLE);
			//按钮
			layout_add_article.setVisibility(View.GONE);
			//按钮
			layout_common_article_list.setVisibility(View.GONE);
			fillData(articleTypeList);
		}
	}
	
	/**
	 * 申购的类型
	 */
	public void setApproveType(int approveType2) {
		this.approveType = approveType2;
		// Starts with the type 5 prompt, which any type not matched below keeps.
		int tip = R.string.create_articles_select_article_caigou;
		switch (approveType) {
			case 7:
				tip = R.string.create_articles_select_article_cfmrcg;
				break;
			case 5:
				tip = R.string.create_articles_select_article_caigou;
				break;
			case 6:
				tip = R.string.create_articles_select_article_huiku;
				// Hides the common-list entry at once; setArticleTypes also keeps it hidden for
				// this type when the list is empty.
				layout_common_article_list.setVisibility(View.GONE);
				break;
			case 4:
				tip = R.string.create_articles_select_article_lingyong;
				break;
			default:
				break;
		}
		
		tv_select_article_type.setText(tip);
	}
	
	/**
	 * 填充数据
	 */
	private void fillData(final List<ArticleType> articleTypeList) {
		// Clearing first makes each refill replace the earlier rows.
		ll_article_type_show_list.removeAllViews();
		for (ArticleType at: articleTypeList) {
			List<ArticleInfo> alist = at.getList();
			for (int i = 0; i < alist.size(); i++) {
				CreateApproveArticleListViewItem adav = new CreateApproveArticleListViewItem(getContext());
				adav.setArticleInfo(alist.get(i));
				// The first article of each group carries the type name, which gives one header
				// per group.
				if (i == 0) {
					adav.setTypeNameShow(true);
				}else{
					adav.setTypeNameShow(false);
				}
				
				ll_article_type_show_list.addView(adav);
			}
		}
		
		ll_article_type_show_list.invalidate();
		invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_article_list:
			// Taps are dropped until setClickListener has supplied a listener.
			if (listener != null) {
				listener.onEditArticle();
			}
			break;
		case R.id.layout_add_article:
			if (listener != null) {
				listener.onSelectArticle();
			}
			break;
		case R.id.layout_common_article_list:
			if (listener != null) {
				listener.onClickCommonList();
			}
			break;
		default:
			break;
		}
	}
	
	public void setClickListener(OnClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnClickListener{
		public abstract void onEditArticle();
		public abstract void onSelectArticle();
		public abstract void onClickCommonList();
	}

}
