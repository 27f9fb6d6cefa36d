/*
 * Renders one article row where the user enters a unit price. setInfo shows the name, optional
 * specification, the count with its unit and a price-unit label. Each edit of the price field is
 * normalised by StringUtils and written directly into the bound LaunchArticleInfo through
 * setPrice. Because no listener is involved, the caller reads prices back from the same objects it
 * passed in. setInfo has to run before the user types, since the watcher writes into info.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class ConsumedInventoryInputPriceArticleListItemView extends LinearLayout implements View.OnClickListener {
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_article_count;
    private TextView tv_price_unit;
    private LinearLayout layout_price;
    private AppCompatEditText et_article_price;
    /**
     * Shared with the caller. The text watcher sets its price on every edit of the field.
     */
    private LaunchArticleInfo info;

    public ConsumedInventoryInputPriceArticleListItemView(Context context) {
        this(context, null);
    }

    public ConsumedInventoryInputPriceArticleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsumedInventoryInputPriceArticleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_consumed_inventory_input_price_article_item, this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
        tv_article_name = (TextView) findViewById(R.id.tv_article_name);
        tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
        tv_article_count = (TextView) findViewById(R.id.tv_article_count);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        et_article_price = (AppCompatEditText) findViewById(R.id.et_article_price);
        layout_price.setOnClickListener(this);

        et_article_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Applies money formatting. If that changes the text, setText re-enters this
				// watcher with the new value, and the cursor is put back at the end.
				String content = StringUtils.getFormatInputMoneyString(text);
				if (!content.equalsIgnoreCase(text)) {
					et_article_price.setText(content);
					et_article_price.setSelection(content.length());
				}
				// Re-reads the trimmed field text after any rewrite. Empty or whitespace-only
				// input stores an empty price and reverts to the enable background.
				String input = et_article_price.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					info.setPrice(input);
					et_article_price.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
				} else {
					info.setPrice("");
					et_article_price.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
				}
			}
		});
    }

    public void setApproveType(int approveType) {
        setStyleWithApproveType();
    }

    private void setStyleWithApproveType() {
    }

    public void setInfo(LaunchArticleInfo articleInfo) {
        // A null item is ignored. Only the labels are filled here; the price field is left as it
        // is.
        if (articleInfo != null) {
            this.info = articleInfo;
            tv_article_name.setText(info.getName());
            String specification = info.getSpecification();
            if (TextUtils.isEmpty(specification)) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText(specification);
            }
            // The count's string form is joined directly to the unit name with no separator.
            tv_article_count.setText(info.getCount() + info.getUnitName());
            // The label is 元 followed by a slash and the unit name, so a unit named kg gives 元/kg.
            tv_price_unit.setText("元/" + info.getUnitName());

        }
    }

    @Override
    public void clearFocus() {
        // Besides dropping focus from the price field, this hides the soft keyboard attached to
        // that field's window.
        et_article_price.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_article_price.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_price:
                // A tap in the price area focuses the field, but only while the field is enabled.
                if (et_article_price.isEnabled()) {
                    et_article_price.requestFocus();
                }
                break;
        }
    }
}
