/*
 * Shows one article row in the purchase price warning settings: the article's name, an optional
 * specification, and two editable fields, one for a warning percent and one for a maximum price.
 * setArticleInfo fills the row. Each later change to either field passes through a StringUtils
 * formatter, is written back if the formatter altered it, and is reported with the current article
 * to the registered OnArticleEditListener. A long press on the row also reports the article to
 * that listener. The article and listener are shared state read by all three callbacks, which use
 * whatever was last set.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class PurchasePriceWarningArticleSettingItem extends LinearLayout implements View.OnLongClickListener {

	private TextView tv_article_name;
	private TextView tv_article_specification;
	private LinearLayout layout_input_percent;
	private AppCompatEditText et_article_warning_percent;
	private LinearLayout layout_input_price;
	private AppCompatEditText et_article_max_price;

	private PurchaseWarningArticleInfo articleInfo;
	/**
	 * Receives long presses and edits; while it is null, every event from this row is dropped.
	 */
	private OnArticleEditListener listener;

	/**
	 * Callbacks always carry the article stored by setArticleInfo, which may be null if none or
	 * null was set.
	 */
	public interface OnArticleEditListener {
		void onLongClick(PurchaseWarningArticleInfo warningInfo);

		void onEditMaxPrice(PurchaseWarningArticleInfo warningInfo, String maxPrice);

		void onEditPercent(PurchaseWarningArticleInfo warningInfo, String percent);
	}

	public PurchasePriceWarningArticleSettingItem(Context context) {
		this(context, null);
	}

	public PurchasePriceWarningArticleSettingItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchasePriceWarningArticleSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_purchase_price_warning_article_setting_item, this);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.selector_general_item);
		setOnLongClickListener(this);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);

		layout_input_percent = (LinearLayout) findViewById(R.id.layout_input_percent);
		// Tapping anywhere in the percent box moves focus to its edit field. The field is assigned
		// later in init, but clicks can only arrive after init has returned.
		layout_input_percent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_article_warning_percent.requestFocus();
			}
		});
		layout_input_price = (LinearLayout) findViewById(R.id.layout_input_price);
		layout_input_price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_article_max_price.requestFocus();
			}
		});

		et_article_warning_percent = (AppCompatEditText) findViewById(R.id.et_article_warning_percent);
		et_article_warning_percent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including changes made by setText in setArticleInfo, so
				// filling the row also notifies the listener.
				String text = s.toString();
				String content = StringUtils.getFormatInputCountString(text);
				// If the formatter changed the text, it replaces the field content and moves the
				// cursor to the end. That setText fires this watcher again, so the listener can be
				// told about one edit twice.
				if (!content.equalsIgnoreCase(text)) {
					et_article_warning_percent.setText(content);
					et_article_warning_percent.setSelection(content.length());
				}
				// Reads the field back rather than using the text above, because the text may just
				// have been replaced by the formatted content.
				String input = et_article_warning_percent.getText().toString().trim();
				// An empty field skips subZeroAndDot and is reported as an empty string, so the
				// listener sees a cleared field.
				if (!TextUtils.isEmpty(input)) {
					input = StringUtils.subZeroAndDot(input);
				}
				if (listener != null) {
					listener.onEditPercent(articleInfo, input);
				}
			}
		});
		et_article_max_price = (AppCompatEditText) findViewById(R.id.et_article_max_price);
		et_article_max_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Same flow as the percent field, but using the money formatter and reporting
				// through onEditMaxPrice.
				String content = StringUtils.getFormatInputMoneyString(text);
				if (!content.equalsIgnoreCase(text)) {
					et_article_max_price.setText(content);
					et_article_max_price.setSelection(content.length());
				}
				String input = et_article_max_price.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					input = StringUtils.subZeroAndDot(input);
				}
				if (listener != null) {
					listener.onEditMaxPrice(articleInfo, input);
				}
			}
		});
	}

	/**
	 * The article is stored before the fields are filled, because the setText calls below fire the
	 * watchers, which report the new values with this article. A null article clears the stored
	 * reference but leaves the shown texts unchanged.
	 */
	public void setArticleInfo(PurchaseWarningArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
		if (articleInfo == null) {
			return;
		}
		tv_article_name.setText(articleInfo.getName());
		String specification = articleInfo.getSpecification();
		// The specification line is hidden when it is null or empty, so the name takes the space.
		if (TextUtils.isEmpty(specification)) {
			tv_article_specification.setVisibility(GONE);
		} else {
			tv_article_specification.setVisibility(VISIBLE);
			tv_article_specification.setText(articleInfo.getSpecification());
		}
		et_article_warning_percent.setText(articleInfo.getIncrease());
		et_article_max_price.setText(articleInfo.getComparePrice());
	}

	/**
	 * Replaces any earlier listener; passing null stops all callbacks from this row.
	 */
	public void setOnrticleEditListener(OnArticleEditListener listener) {
		this.listener = listener;
	}

	/**
	 * Returning true consumes the long press, so it is not followed by a normal click.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (listener != null) {
			listener.onLongClick(articleInfo);
		}
		return true;
	}
}
