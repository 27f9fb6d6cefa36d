/*
 * Shows one selectable article unit as a row: a checkbox image, a count input, the unit name and
 * description, and a label shown only for certain unit types. The constructors inflate the row
 * layout into this horizontal LinearLayout and attach a watcher that reformats every edit of the
 * count. A parent calls setArticleUnit before either key or name getter, then uses setCount and
 * setSelectStatus to reflect stored state, and reads the typed value back through getInputCount.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.utils.StringUtils;

public class EditSelectArticleUnitCountItem extends LinearLayout {

	private ImageView iv_select_status;
	private AppCompatEditText et_article_count;
	private TextView tv_unit_name;
	private TextView tv_unit_description;
	private TextView tv_vice;

	private ArticleUnit articleUnit;

	public EditSelectArticleUnitCountItem(Context context) {
		this(context, null);
	}

	public EditSelectArticleUnitCountItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditSelectArticleUnitCountItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// Inflating with this view as root attaches the layout's children directly to it, so the
		// findViewById calls below search that layout.
		inflate(context, R.layout.view_item_edit_article_unit_count, this);
		iv_select_status = (ImageView) findViewById(R.id.iv_select_status);
		et_article_count = (AppCompatEditText) findViewById(R.id.et_article_count);
		tv_unit_name = (TextView) findViewById(R.id.tv_unit_name);
		tv_vice = (TextView) findViewById(R.id.tv_vice);
		tv_unit_description = (TextView) findViewById(R.id.tv_unit_description);

		et_article_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				String content = StringUtils.getFormatInputCountString(str);
				// setText re-enters this watcher, so the text is written back only when the
				// helper's result differs, ignoring case. The cursor is then moved to the end
				// because setText would otherwise reset it.
				if (!content.equalsIgnoreCase(str)) {
					et_article_count.setText(content);
					et_article_count.setSelection(content.length());
				}
			}
		});
	}

	/**
	 * Reads from the unit given to setArticleUnit, so calling it before that throws a
	 * NullPointerException.
	 */
	public String getUnitKey() {
		return articleUnit.getUnitKey();
	}

	public String getUnitName() {
		return articleUnit.getUnitName();
	}

	public void setArticleUnit(ArticleUnit articleUnit) {
		this.articleUnit = articleUnit;
		tv_unit_name.setText(articleUnit.getUnitName());
		tv_unit_description.setText(articleUnit.getUnitDescription());
		// Only units whose type is 3 show the vice label. Every other type hides it with GONE, so
		// it takes no space in the row.
		if (articleUnit.getUnitType() == 3) {
			tv_vice.setVisibility(View.VISIBLE);
		} else {
			tv_vice.setVisibility(View.GONE);
		}
	}

	public void setCount(String count) {
		et_article_count.setText(count);
	}

	public String getInputCount() {
		// Surrounding whitespace is trimmed, so a field holding only spaces reads back as an empty
		// string.
		return et_article_count.getText().toString().trim();
	}

	public void setSelectStatus(boolean isSelect) {
		if (isSelect) {
			iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_select);
		} else {
			iv_select_status.setImageResource(R.mipmap.image_grad_checkbox_normal);
		}
	}
}
