/*
 * Displays one article row of a store transfer-in approval detail by inflating a fixed layout into
 * itself, caching its child views, and filling them from an ArticleInfo when setArticleInfo is
 * called. The row shows the name, an optional specification, the warehouse name, an optional
 * associated-article line, the operate count with its unit, the unit price with a per-unit label,
 * and the amount. The hosting Context must be a FragmentActivity because the constructor casts it.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class StoreTransferInDetailArticleListViewItem extends LinearLayout{
	public TextView tv_name,tv_specification,tv_attach_article_name;//单品名称，规格，关联单品名称
	public TextView tv_repository_name;//仓库名称
	public TextView tv_price;//单价
	public TextView tv_main_operate_count;//主单品数量
	public TextView tv_main_operate_unit_name,tv_price_unit_name; //主单品单位，单价单位
	public TextView tv_amount;
	public LinearLayout ll_attach;
	public ImageView iv_arrow;
	public LinearLayout ll_repository;
	public View line1;
	public ArticleInfo articleInfo;
	public RelativeLayout rl_price;
	private List<Repository> repositoryList;
	private FragmentActivity mFragmentActivity;

	public StoreTransferInDetailArticleListViewItem(Context context) {
		this(context,null);
	}

	public StoreTransferInDetailArticleListViewItem(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so initView runs exactly once per instance whichever
	 * constructor is used.
	 */
	public StoreTransferInDetailArticleListViewItem(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		// A Context that is not a FragmentActivity makes this cast throw ClassCastException while
		// the view is being built.
		mFragmentActivity=(FragmentActivity)context;
		// Inflating with this as root attaches the layout's children directly to this view. The
		// findViewById calls below must come after this line, or they find nothing.
		inflate(context,R.layout.view_item_store_transfer_in_approve_article,this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_specification=(TextView)findViewById(R.id.tv_specification);
		ll_attach=(LinearLayout) findViewById(R.id.ll_attach);
		tv_attach_article_name=(TextView) findViewById(R.id.tv_attach_article_name);
		line1 = findViewById(R.id.line1);
		ll_repository=(LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name=(TextView)findViewById(R.id.tv_repository_name);
		iv_arrow=(ImageView)findViewById(R.id.iv_arrow);
		rl_price=(RelativeLayout) findViewById(R.id.rl_price);
		tv_price_unit_name=(TextView)findViewById(R.id.tv_price_unit_name);
		tv_price=(TextView)findViewById(R.id.tv_price);
		tv_amount=(TextView) findViewById(R.id.tv_amount);
		tv_main_operate_count=(TextView) findViewById(R.id.tv_main_operate_count);
		tv_main_operate_unit_name=(TextView)findViewById(R.id.tv_main_operate_unit_name);
	}
	
	/**
	 * A null articleInfo is ignored, and the row keeps whatever it showed before. Otherwise the
	 * info and repository list are stored before any view is filled.
	 */
	public void setArticleInfo(ArticleInfo articleInfo,List<Repository> repositoryList){
		if(articleInfo!=null){
			this.articleInfo=articleInfo;
			this.repositoryList=repositoryList;
			ArticleInfo attachArticleInfo;//附加单品信息
			tv_name.setText(""+articleInfo.getName());
			// TextUtils.isEmpty treats null and the empty string alike, so either one hides the
			// specification line instead of leaving a blank gap.
			if(!TextUtils.isEmpty(articleInfo.getSpecification())){
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText(""+articleInfo.getSpecification());
			}else{
				tv_specification.setVisibility(View.GONE);
			}
			// This must run after articleInfo is assigned above, because setRepositoryView reads
			// the field rather than taking a parameter.
			setRepositoryView();
			attachArticleInfo = articleInfo.getAssociatedModel();
			// The associated-article block and its divider line1 are toggled together, so no
			// divider is left showing when there is no associated model.
			if(attachArticleInfo == null){
				ll_attach.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			}else{
				ll_attach.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				tv_attach_article_name.setText(attachArticleInfo.formatLongName());
			}
			tv_main_operate_count.setText(""+articleInfo.getOperateCount());
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
			tv_price.setText(""+articleInfo.getPrice());
			// The unit label is built from a string resource with the article's unit name
			// substituted, so the price label and the count use the same unit.
			tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit,articleInfo.getUnitName()));
			tv_amount.setText(articleInfo.getAmount());
				
		}
	}

	private void setRepositoryView() {
		tv_repository_name.setText(articleInfo.getWarehouseName());
	}

	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	private boolean isSingleRepository() {
		if(repositoryList==null||repositoryList.size()<=1){
			return true;
		}else{
			return false;
		}
		
	}
	
}
