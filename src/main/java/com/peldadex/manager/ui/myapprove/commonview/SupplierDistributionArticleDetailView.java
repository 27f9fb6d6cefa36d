/*
 * Renders a collapsible list of supplier distribution orders, one row per article, with the order
 * name shown only on each order's first row. Users edit article counts through
 * ArticleInfoEditDialog. Each confirmed edit updates the row's count text and records the article
 * in editMap, keyed by keyId, while zeroMap tracks which edited keys were confirmed with a count
 * of zero. The host reads the results back through getEditArticleList and getZeroMapSize.
 * setFragmentType has to be called before setData, because rows read fragmentType only when they
 * are built.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.SupplierDistributionOrderInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierDistributionArticleDetailView extends LinearLayout {
	private Context mContext;
	private LinearLayout ll_menue;
	private LinearLayout ll_all;
	private LinearLayout ll_container;
	private TextView tv_title;
	private TextView tv_unfold;
	private TextView tv_label_4;
	private int fragmentType;
	private Map<String, ArticleInfo> editMap;
	private Map<String, String> zeroMap;
	
	public SupplierDistributionArticleDetailView(Context context) {
		super(context);
		init(context);
	}

	public SupplierDistributionArticleDetailView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SupplierDistributionArticleDetailView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Gives the number of edited articles whose last confirmed count parsed to zero; a later
	 * non-zero edit of the same keyId removes the entry again.
	 */
	public int getZeroMapSize(){
		return zeroMap.size();
	}
	/**
	 * 获取编辑的数据
	 */
	public String getEditArticleList(){
		// An empty string rather than an empty JSON array signals that nothing was edited.
		// Otherwise the edited articles are serialized with fastjson as a JSON array, in HashMap
		// iteration order rather than display order.
		if(editMap.size() == 0){
			return "";
		}else{
			List<ArticleInfo> mList = new ArrayList<ArticleInfo>();
			for(Map.Entry<String, ArticleInfo> map:editMap.entrySet()){
				ArticleInfo articleInfo = map.getValue();
				mList.add(articleInfo);
			}
			return JSON.toJSONString(mList);
		}
	}
	
	
	/**
	 * The maps are created before inflation, so the getters work even if setData is never called.
	 */
	public void init(Context context){
		mContext = context;
		editMap = new HashMap<String, ArticleInfo>();
		zeroMap = new HashMap<String, String>();
		inflate(context, R.layout.view_menue_supplier_distribution, this);
		RelativeLayout rl_article_header = (RelativeLayout) findViewById(R.id.rl_article_header);
		ll_menue = (LinearLayout) findViewById(R.id.ll_menue);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		
		final View view_line = findViewById(R.id.view_line);
		final View view_line_1 = findViewById(R.id.view_line_1);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		tv_label_4 = (TextView) findViewById(R.id.tv_label_4);
		// The selected state of tv_unfold is the only expand/collapse flag. The view starts
		// expanded, and the header click listener reads and flips this flag.
		tv_unfold.setSelected(true);
		tv_title.setText("供应商配送单详情");
		rl_article_header.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapsing hides both divider lines, the article rows and the menu block
				// together, and expanding restores all four.
				if(tv_unfold.isSelected()){
					view_line.setVisibility(View.GONE);
					view_line_1.setVisibility(View.GONE);
					ll_container.setVisibility(View.GONE);
					ll_menue.setVisibility(View.GONE);
					tv_unfold.setSelected(false);
				}
				else {
					view_line.setVisibility(View.VISIBLE);
					view_line_1.setVisibility(View.VISIBLE);
					ll_container.setVisibility(View.VISIBLE);
					ll_menue.setVisibility(View.VISIBLE);
					tv_unfold.setSelected(true);
				}
			}
		});
		
	}
	
	public void setFragmentType(int fragmentType){
		this.fragmentType = fragmentType;
		// Type 2 hides the fourth column label, and setData hides the per-row edit button for the
		// same type, so the header and the rows stay aligned.
		if(fragmentType == 2){
			tv_label_4.setVisibility(View.GONE);
		}else {
			tv_label_4.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Rows are appended to ll_container without clearing it, so calling this again adds a second
	 * copy of every row. A null list does nothing.
	 */
	public void setData(List<SupplierDistributionOrderInfo> orderInfoList){
		if(orderInfoList != null){
			for(final SupplierDistributionOrderInfo orderInfo:orderInfoList){
				List<ArticleInfo> infoArticleList = orderInfo.getList();
				final String getParentId = orderInfo.getId();
				final String getName = orderInfo.getName();
				for(int i = 0 ; i < infoArticleList.size();i ++ ){
					View view = View.inflate(mContext, R.layout.item_view_supplier_distribution, null);
					TextView tv_parent_name = (TextView) view.findViewById(R.id.tv_parent_name);
					TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
					final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
					TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
					TextView tv_edit = (TextView) view.findViewById(R.id.tv_edit);
					// Only the first article of each order carries the order name, which groups
					// the rows visually by order.
					if(i == 0){
						tv_parent_name.setVisibility(View.VISIBLE);
						tv_parent_name.setText(getName);
					}else {
						tv_parent_name.setVisibility(View.GONE);
					}
					final ArticleInfo articleInfo = infoArticleList.get(i);
					if(!TextUtils.isEmpty(articleInfo.getSpecification())){
						tv_name.setText(articleInfo.getName() + "\n" + articleInfo.getSpecification());
					}else {
						tv_name.setText(articleInfo.getName());
					}
					// When the main count parses to 0 but the secondary count is positive, the
					// secondary quantity is shown instead. For example, count "0" with vice count
					// "3" displays 3 followed by the vice unit name, while count "0" with vice
					// count "0" displays 0 with the main unit.
					if(StringUtils.strToFloat(articleInfo.getCount()) == 0.0f && StringUtils.strToFloat(articleInfo.getViceCount()) > 0.0f){
						tv_count.setText(articleInfo.getViceCount()+articleInfo.getViceUnitName());
					}else {
						tv_count.setText(articleInfo.getCount()+articleInfo.getUnitName());
					}
					tv_edit.setText("编辑");
					ll_container.addView(view);
					
					if(fragmentType == 2){
						tv_edit.setVisibility(View.GONE);
					}else {
						tv_edit.setVisibility(View.VISIBLE);
						tv_edit.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								final ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(mContext);
								dialog.setData(articleInfo);
								dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {
									
									@Override
									public void onConfirm(Dialog dialog, ArticleInfo info, boolean isNeedClear) {
										float tempCount = StringUtils.strToFloat(info.getCount());
										// The row text is rebuilt from the dialog's count plus the
										// main unit name, even if the row first showed the
										// secondary quantity.
										tv_count.setText(info.getCount()+articleInfo.getUnitName());
										String keyId = articleInfo.getKeyId();
										// keyId identifies the row across edits. A zero count
										// records the row in zeroMap, and a non-zero count clears
										// any earlier zero record. editMap keeps one entry per
										// keyId, so editing the same row again replaces its entry
										// instead of adding a second one.
										if(tempCount == 0){
											zeroMap.put(keyId, articleInfo.getId());
										} else {
											if(zeroMap.containsKey(keyId)){
												zeroMap.remove(keyId);
											}
										}
										editMap.put(keyId, articleInfo);
										
									}
									
									// Cancelling leaves both maps and the row text unchanged.
									@Override
									public void onCancel(Dialog dialog) {
										
									}
								});
								dialog.show();
							}
						});
					}
				}
			}
		}
		
	}
	
}
