/*
 * A list row that shows an article's name and optional specification, plus an add button that
 * reports the row's article to a listener. The button does nothing until setAddButtonEnable(true)
 * attaches the click handler; disabling swaps the background and removes the handler.
 * setArticleInfo both fills the texts and stores the article that onClick later passes to the
 * listener.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;

public class AddPurchasePriceWarningArticleItem extends LinearLayout implements View.OnClickListener{

	private OnAddArticleClickListener listener;
	private TextView tv_article_name;
	private TextView tv_article_specification;
	private TextView tv_add;
	/**
	 * Kept so the click callback can hand back the article this row was bound to.
	 */
	private PurchaseWarningArticleInfo articleInfo;

	public AddPurchasePriceWarningArticleItem(Context context){
		this(context, null);
	}

	public AddPurchasePriceWarningArticleItem(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public AddPurchasePriceWarningArticleItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_purchase_price_warning_add_article_item, this);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.cpx_W1);

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		tv_add = (TextView) findViewById(R.id.tv_add);
	}

	public void setArticleInfo(PurchaseWarningArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
		// With null, the stored article becomes null while the text views keep whatever they
		// showed before.
		if(articleInfo != null){
			tv_article_name.setText(articleInfo.getName());
			String specification = articleInfo.getSpecification();
			// An empty or null specification hides its text view so the name stands alone.
			if(TextUtils.isEmpty(specification)){
				tv_article_specification.setVisibility(View.GONE);
			}else{
				tv_article_specification.setVisibility(View.VISIBLE);
				tv_article_specification.setText(articleInfo.getSpecification());
			}
		}
	}

	public void setOnAddArticleClickListener(OnAddArticleClickListener listener){
		this.listener = listener;
	}

	public void setAddButtonEnable(boolean enable){
		if(enable){
			tv_add.setBackgroundResource(R.drawable.selector_general_blue_button);
			// The click handler is attached only here, so a newly created row ignores taps on the
			// button until this is called with true.
			tv_add.setOnClickListener(this);
		}else{
			tv_add.setBackgroundResource(R.drawable.selector_general_dark_sidelin_button);
			// With the handler removed, onClick is not reached, so the listener is never told
			// about a tap on a disabled row.
			tv_add.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			// Without a listener the tap is ignored.
			if(listener != null){
				listener.onClickAdd(articleInfo);
			}
			break;

		default:
			break;
		}
	}

	public interface OnAddArticleClickListener{
		void onClickAdd(PurchaseWarningArticleInfo articleInfo);
	}
}
