/*
 * Row view for a purchase-price list: it inflates its own layout, looks up its child views once at
 * construction, and setInfo then fills them from an ArticlePurchasePriceInfo. After filling the
 * text, setInfo picks which block shows: a no-purchase label when the record has no date,
 * otherwise the price layout, plus a lock label. setSectionShow is separate from setInfo, so a
 * caller reusing this row must set the section visibility itself for each item.
 */
package com.peldadex.manager.ui.home.price.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.utils.ResourceUtils;

public class ArticlePurchasePriceListItemView extends LinearLayout {
	private TextView tv_section;//类别
	private TextView tv_article_name;//名称
	private TextView tv_no_purchase;//未采购
	private LinearLayout layout_purchase_price;
    private TextView tv_last_time;//上次采购时间
    private TextView tv_article_price;//采购价格
    private TextView tv_article_unit;//采购单位
    private TextView tv_article_is_lock;//是否已经锁定
    /**
     * Last record passed to setInfo; both status helpers read it, so they may only run after it
     * has been assigned.
     */
    private ArticlePurchasePriceInfo info;
    
	public ArticlePurchasePriceListItemView(Context context) {
		this(context, null);
	}

	public ArticlePurchasePriceListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticlePurchasePriceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * All three constructors end here, so the child lookups below always run after the layout has
	 * been inflated into this view; before inflation findViewById would return null.
	 */
	private void initView(Context context){
		inflate(context, R.layout.view_layout_article_purchase_price_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		
		tv_section = (TextView) findViewById(R.id.tv_section);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_no_purchase = (TextView) findViewById(R.id.tv_no_purchase);
		layout_purchase_price = (LinearLayout) findViewById(R.id.layout_purchase_price);
		tv_last_time = (TextView) findViewById(R.id.tv_last_time);
		tv_article_price = (TextView) findViewById(R.id.tv_article_price);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
		tv_article_is_lock = (TextView) findViewById(R.id.tv_article_is_lock);
	}
	
	public void setSectionShow(boolean show){
		if(show){
			tv_section.setVisibility(View.VISIBLE);
		}else{
			tv_section.setVisibility(View.GONE);
		}
	}
	
	public void setInfo(ArticlePurchasePriceInfo info) {
		// A null record is ignored, and the row keeps whatever it showed before.
		if(info != null){
			this.info = info;
			tv_section.setText(info.getInitial());
			tv_article_name.setText(info.getName());
			// Concatenating with an empty string turns the price into its string form for the
			// TextView.
			tv_article_price.setText(info.getPrice()+"");
			tv_last_time.setText(info.getDate());
			tv_article_unit.setText(info.getUnitName());
			setShowStatus();
			setIsLockStatus();
		}
	}
	
	private void setShowStatus(){
		// A null or empty date counts as never purchased, so the price block is hidden and only
		// the no-purchase label shows.
		if(TextUtils.isEmpty(info.getDate())){
			tv_no_purchase.setVisibility(View.VISIBLE);
			layout_purchase_price.setVisibility(View.GONE);
		}else{
			tv_no_purchase.setVisibility(View.GONE);
			layout_purchase_price.setVisibility(View.VISIBLE);
		}
	}
	
	private void setIsLockStatus(){
		if(info.isLock()){
			tv_article_is_lock.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the lock label's space, so the row layout does not
			// shift between locked and unlocked items.
			tv_article_is_lock.setVisibility(View.INVISIBLE);
		}
		
	}
	
}
