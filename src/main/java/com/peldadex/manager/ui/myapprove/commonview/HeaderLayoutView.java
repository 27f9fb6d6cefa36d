/*
 * A header block that shows a title, an optional "select all" label and a vertical stack of
 * supplier-article item views. It inflates its layout into itself and then keeps the inner
 * container, so items are added to that container and not to this view.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;

public class HeaderLayoutView extends LinearLayout {

	private LinearLayout ll_header;
	private TextView tv_header_name, tv_all_selected;

	public HeaderLayoutView(Context context) {
		super(context);
		init(context);
	}

	public HeaderLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeaderLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.inflate(context, R.layout.item_header_article_view, this);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		tv_header_name = (TextView) findViewById(R.id.tv_header_name);
		tv_all_selected = (TextView) findViewById(R.id.tv_all_selected);
	}

	/**
	 * An overload, not an override: only calls whose argument is typed as
	 * ItemMatchSupplierArticleView come here and go into the inner container.
	 */
	public void addView(ItemMatchSupplierArticleView matchSupplierArticleView) {
		ll_header.addView(matchSupplierArticleView);
	}

	/**
	 * Removes the view from the inner container, the same place addView put it.
	 */
	public void removeView(ItemMatchSupplierArticleView matchSupplierArticleView) {
		ll_header.removeView(matchSupplierArticleView);
	}

	/**
	 * Hiding uses GONE, so the hidden label takes up no space.
	 */
	public void isShowAllSelected(boolean isShow) {
		if (isShow) {
			tv_all_selected.setVisibility(View.VISIBLE);
		} else {
			tv_all_selected.setVisibility(View.GONE);
		}

	}
}
