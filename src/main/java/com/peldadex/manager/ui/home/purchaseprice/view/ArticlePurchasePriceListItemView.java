/*
 * Shows one purchase price entity as a list row: name, unit, formatted price, last update time,
 * comparison text, an optional specification, a gift tag, and lock and trend icons. setInfo fills
 * the text fields and stores the entity. It then calls three helpers that read that stored entity
 * to toggle the no-purchase label, the lock icon and the up/down arrow.
 */
package com.peldadex.manager.ui.home.purchaseprice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.utils.StringUtils;

public class ArticlePurchasePriceListItemView extends LinearLayout {

	private TextView tv_article_name, tv_article_unit, tv_article_specification, tv_no_purchase, tv_last_time,
			tv_article_compare, tv_article_price, tv_gift;

	private LinearLayout layout_purchase_price;
	private ImageView iv_article_is_lock, iv_up_down_icon;

	private ArticlePurchasePriceEntity info;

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

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_article_purchase_price_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.selector_general_item);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		tv_no_purchase = (TextView) findViewById(R.id.tv_no_purchase);
		layout_purchase_price = (LinearLayout) findViewById(R.id.layout_purchase_price);
		tv_last_time = (TextView) findViewById(R.id.tv_last_time);
		tv_article_compare = (TextView) findViewById(R.id.tv_article_compare);
		tv_article_price = (TextView) findViewById(R.id.tv_article_price);
		tv_gift = (TextView) findViewById(R.id.tv_gift);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
		iv_article_is_lock = (ImageView) findViewById(R.id.iv_article_is_lock);
		iv_up_down_icon = (ImageView) findViewById(R.id.iv_up_down_icon);
	}

	public void setInfo(ArticlePurchasePriceEntity info) {
		// A null entity leaves the row as it was, including any earlier content.
		if (info == null) {
			return;
		}
		this.info = info;
		tv_article_name.setText(info.getName());
		tv_article_price.setText(StringUtils.getFormatStatisticAmountString(info.getPrice()));
		tv_last_time.setText(info.getUpdatedAt());
		tv_article_unit.setText(info.getUnitName());
		String compare = info.getCompare();
		// Setting "" in the empty case clears text left from an earlier setInfo call.
		if (TextUtils.isEmpty(compare)) {
			tv_article_compare.setText("");
		} else {
			tv_article_compare.setText(compare);
		}
		String specification = info.getSpecification();
		// GONE is used, so an entity without a specification takes no space for it.
		if (TextUtils.isEmpty(specification)) {
			tv_article_specification.setVisibility(View.GONE);
		} else {
			tv_article_specification.setVisibility(View.VISIBLE);
			tv_article_specification.setText(specification);
		}

		if (info.isGift()) {
			tv_gift.setVisibility(View.VISIBLE);
		} else {
			tv_gift.setVisibility(View.GONE);
		}

		// These helpers read the info field, so they must run after it is assigned above.
		setShowStatus();

		setIsLockStatus();

		setArrowShowStatus();
	}

	private void setShowStatus() {
		// An empty update time counts as no purchase record: the no-purchase label replaces the
		// whole price block.
		if (TextUtils.isEmpty(info.getUpdatedAt())) {
			tv_no_purchase.setVisibility(View.VISIBLE);
			layout_purchase_price.setVisibility(View.GONE);
		} else {
			tv_no_purchase.setVisibility(View.GONE);
			layout_purchase_price.setVisibility(View.VISIBLE);
		}
	}

	private void setIsLockStatus() {
		if (info.isLock()) {
			iv_article_is_lock.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so unlocked rows line up with
			// locked ones.
			iv_article_is_lock.setVisibility(View.INVISIBLE);
		}
	}

	private void setArrowShowStatus() {
		// Key 1 shows the down arrow and key 3 the up arrow. Key 2 and any other value hide the
		// icon but keep its space.
		int compareKey = info.getCompareKey();
		switch (compareKey) {
		case 2:
			iv_up_down_icon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			iv_up_down_icon.setVisibility(View.VISIBLE);
			iv_up_down_icon.setImageResource(R.mipmap.daily_price_down_arrow_icon);
			break;
		case 3:
			iv_up_down_icon.setVisibility(View.VISIBLE);
			iv_up_down_icon.setImageResource(R.mipmap.daily_price_up_arrow_icon);
			break;
		default:
			iv_up_down_icon.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
