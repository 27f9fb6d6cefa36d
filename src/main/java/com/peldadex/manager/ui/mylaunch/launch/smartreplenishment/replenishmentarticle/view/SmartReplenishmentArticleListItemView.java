/*
 * A list row that shows one smart-replenishment article and lets the user edit its count, unit and
 * comment, writing each change straight back into the SmartReplenishmentArticle bound by setInfo.
 * The count field's text watcher normalises typed text with StringUtils.getFormatInputCountString,
 * stores the result as the article's count and switches the field background between the "input"
 * and "enable" drawables. Tapping the unit area opens a unit picker dialog fragment on the current
 * activity, and tapping the comment label opens a comment dialog whose confirm refreshes the
 * label's style. The watcher and all click handlers use the article bound by setInfo, so setInfo
 * has to run before the user can interact with the row.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class SmartReplenishmentArticleListItemView extends LinearLayout implements View.OnClickListener {
	
	private TextView tv_section;
	private TextView tv_article_name;
	private TextView tv_article_specification;
	private TextView tv_department_name;
	private TextView tv_article_input_unit;
	private TextView tv_comment_edit;
	private AppCompatEditText et_article_count;
	private ImageView iv_select_unit_arrow;
	private LinearLayout layout_unit;
	/**
	 * The article this row edits; the watcher and both dialogs change this same object in place,
	 * so every edit is visible to whoever passed it to setInfo.
	 */
	private SmartReplenishmentArticle articleInfo;
	
	public SmartReplenishmentArticleListItemView(Context context) {
		this(context, null);
	}
	
	public SmartReplenishmentArticleListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The one- and two-argument constructors both chain here, so every construction path inflates
	 * the layout and wires the listeners exactly once.
	 */
	public SmartReplenishmentArticleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		// Inflating with this as the root attaches the layout's children to this view, which is
		// why the findViewById calls below can find them.
		inflate(context, R.layout.view_layout_smart_replenishment_article_item, this);
		setOrientation(VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		tv_section = (TextView) findViewById(R.id.tv_section);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		tv_department_name = (TextView) findViewById(R.id.tv_department_name);
		tv_article_input_unit = (TextView) findViewById(R.id.tv_article_input_unit);
		iv_select_unit_arrow = (ImageView) findViewById(R.id.iv_select_unit_arrow);
		layout_unit = (LinearLayout) findViewById(R.id.layout_unit);
		tv_comment_edit = (TextView) findViewById(R.id.tv_comment_edit);
		et_article_count = (AppCompatEditText) findViewById(R.id.et_article_count);
		layout_unit.setOnClickListener(this);
		// Tapping anywhere in the count container, not just the field itself, moves focus into the
		// count field (see onClick).
		findViewById(R.id.layout_input_count).setOnClickListener(this);
		
		et_article_count.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				String content = StringUtils.getFormatInputCountString(text);
				
				if (!content.equalsIgnoreCase(text)) {
					et_article_count.setText(content);
					// setText puts the cursor back at the start, so it is moved to the end to keep
					// typing natural.
					et_article_count.setSelection(content.length());
				}
				// Read back from the field instead of using content, so the stored count is the
				// trimmed text actually shown.
				String input = et_article_count.getText().toString().trim();
				
				if (!TextUtils.isEmpty(input)) {
					articleInfo.setCount(input);
					et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
				} else {
					// An empty field stores an empty string, never null, as the article's count.
					articleInfo.setCount("");
					et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
				}
			}
		});
		tv_comment_edit.setOnClickListener(this);
	}
	
	public void setSectionShow(boolean isShow) {
		if (isShow) {
			tv_section.setVisibility(VISIBLE);
		} else {
			tv_section.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null article is ignored and the previous binding stays. articleInfo is assigned before the
	 * count text is set, because that setText runs the watcher, which writes the count into
	 * whichever article is bound at that moment.
	 */
	public void setInfo(SmartReplenishmentArticle artileInfo) {
		if (artileInfo != null) {
			this.articleInfo = artileInfo;
			tv_section.setText(artileInfo.getInitial());
			tv_article_name.setText(artileInfo.getName());
			tv_department_name.setText(artileInfo.getDepartmentName() + "");
			tv_article_input_unit.setText(artileInfo.getUnitName());
			
			String specification = artileInfo.getSpecification();
			// A null or empty specification hides its line entirely instead of leaving a blank
			// gap.
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(GONE);
			} else {
				tv_article_specification.setVisibility(VISIBLE);
				tv_article_specification.setText(specification);
			}
			
			setCommentStyle();
			
			String count = artileInfo.getCount();
			if (!TextUtils.isEmpty(count)) {
				et_article_count.setText(artileInfo.getCount() + "");
			} else {
				et_article_count.setText("");
			}
		}
	}
	
	/**
	 * Sets the count text and background directly. For empty input the field is only cleared if it
	 * currently holds text, which avoids a needless setText and watcher pass.
	 */
	public void setInputTempInfo(String inputDetail) {
		if (TextUtils.isEmpty(inputDetail)) {
			int length = et_article_count.getText().toString().length();
			if (length != 0) {
				et_article_count.setText(inputDetail);
			}
			
			et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_enable);
		} else {
			et_article_count.setBackgroundResource(R.drawable.shape_article_count_edittext_bg_input);
			et_article_count.setText(inputDetail);
		}
	}
	
	@Override
	public void clearFocus() {
		// Drops focus from the count field and hides the soft keyboard for that field's window.
		et_article_count.clearFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_article_count.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_unit:
				// The current activity is cast to FragmentActivity because the picker is a dialog
				// fragment and needs its support fragment manager.
				FragmentActivity activity = ((FragmentActivity) CpxApplication.getInstance().getCurrentActivity());
				SelectArticleUnitDialogFragment.newInstance(articleInfo, 102)
						.setOnSelectUnitListener(new SelectArticleUnitDialogFragment.OnSelectUnitListener() {
							@Override
							public void onConfirmUnit(LaunchArticleInfo launchArticleInfo, ArticleUnit selectUnit) {
								// The chosen unit's key and name are written into the article, and
								// the label is refreshed from the article.
								articleInfo.setUnitKey(selectUnit.getUnitKey());
								articleInfo.setUnitName(selectUnit.getUnitName());
								tv_article_input_unit.setText(articleInfo.getUnitName());
							}
						})
						.show(activity.getSupportFragmentManager(), "0");
				break;
			case R.id.layout_input_count:
				// A disabled count field is never focused, so tapping its container does nothing.
				if (et_article_count.isEnabled()) {
					et_article_count.requestFocus();
				}
				break;
			case R.id.tv_comment_edit:
				new InputArticleCommentDialog(getContext()).setInfo(articleInfo)
						.setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {
							@Override
							public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
								// Restyles the label from the article's current comment, so the
								// label reflects whether a comment is now present.
								setCommentStyle();
								AppUtils.hideSoftInput(dialog.getCurrentFocus());
								dialog.dismiss();
							}
							
							@Override
							public void onCancel(Dialog dialog) {
								AppUtils.hideSoftInput(dialog.getCurrentFocus());
								dialog.dismiss();
							}
							
						})
						.show();
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * An empty or null comment gets the plain colour and background; any other comment gets the
	 * "edited" pair, so rows that carry a comment stand out.
	 */
	private void setCommentStyle() {
		String comment = articleInfo.getComment();
		if (TextUtils.isEmpty(comment)) {
			tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_B3));
			tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_bg);
		} else {
			tv_comment_edit.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
			tv_comment_edit.setBackgroundResource(R.drawable.selector_select_article_comment_edited_bg);
		}
	}
}
