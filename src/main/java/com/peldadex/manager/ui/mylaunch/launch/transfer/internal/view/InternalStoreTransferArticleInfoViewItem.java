/*
 * Renders one editable article row in an internal store transfer list: the name (with the
 * specification when there is one), a quantity field, a unit label and a delete icon.
 * setArticleInfo binds an ArticleInfo and keeps that same object. The quantity watcher and unit
 * changes then write straight into it, so the section that owns the bean always holds the latest
 * input. Delete clicks go to ArticleItemListener. Unit clicks are wired only for multi-unit
 * articles; they open a unit-choice dialog whose result flows through updateArticleUnit back into
 * the bean and the views.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.internal.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.ui.myapprove.details.fragment.StoreArticleUnitChoseDialogFragment;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;

public class InternalStoreTransferArticleInfoViewItem extends LinearLayout implements
															View.OnClickListener {

	public LinearLayout ll_article_name;
	public TextView tv_name;
	public TextView tv_specification;
	public TextView tv_name_temp;

	public AppCompatEditText et_main_operate_count;
	public TextView tv_main_operate_unit_name;

	public ImageView iv_delete;
	public ArticleInfo articleInfo;
	private FragmentActivity mFragmentActivity;
	public ArticleItemListener articleItemListener;

	public InternalStoreTransferArticleInfoViewItem(Context context) {
		this(context, null);
	}

	public InternalStoreTransferArticleInfoViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InternalStoreTransferArticleInfoViewItem(
			Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// The cast means the row can only be built with a FragmentActivity context; that
		// activity's fragment manager later shows the unit dialog.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_edit_internal_store_transfer_article, this);
		setOrientation(LinearLayout.VERTICAL);
		ll_article_name = (LinearLayout) findViewById(R.id.ll_article_name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_name_temp = (TextView) findViewById(R.id.tv_name_temp);

		et_main_operate_count = (AppCompatEditText) findViewById(R.id.et_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		// Only the delete icon gets a click handler here; the unit label is wired later in
		// setArticleInfo, and only for multi-unit articles.
		iv_delete.setOnClickListener(this);
	}

	/**
	 * A null argument leaves the row unchanged; otherwise the given bean is kept by reference and
	 * mutated by later edits.
	 */
	public void setArticleInfo(ArticleInfo ai) {
		if (ai != null) {
			this.articleInfo = ai;

            // With a specification, name and specification share the two-part block. Without one,
            // that block becomes INVISIBLE, so it still holds its space, and the bare name shows
            // in tv_name_temp.
            if(!TextUtils.isEmpty(ai.getSpecification())){
                ll_article_name.setVisibility(View.VISIBLE);
                tv_name_temp.setVisibility(View.GONE);
                tv_name.setText(ai.getName() + "");
                tv_specification.setText(ai.getSpecification() + "");
            }else{
                ll_article_name.setVisibility(View.INVISIBLE);
                tv_name_temp.setVisibility(View.VISIBLE);
                tv_name_temp.setText(ai.getName());
            }

			ArticleUtils.setArticleUnit(tv_main_operate_unit_name, ai, R.mipmap.article_unit_change);

			// Prefilling runs before the watcher is attached, so the initial setText does not go
			// through the formatting and write-back below.
			initArticleInfo();
            /*文本框输入内容监听*/
            et_main_operate_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    DebugLog.d("TTT", "afterTextChanged---> " + s.toString());
                    String mainCountStr = s.toString();

                    // When the filtered text differs from the raw input, setText replaces it,
                    // which calls afterTextChanged again with the filtered text.
                    String tempStr = StringUtils.getFormatInputCountString(mainCountStr);
                    if(!tempStr.equalsIgnoreCase(mainCountStr)){
                        /*如果格式过滤内容不相等*/
                        et_main_operate_count.setText(tempStr);
                        /*设置光标位置*/
                        et_main_operate_count.setSelection(tempStr.length());
                    }else{
                        // The cursor is moved to the end in both branches so typing continues
                        // after the last character.
                        et_main_operate_count.setSelection(tempStr.length());
                    }
                    // The bean stores the filtered string, not the raw keystrokes.
                    articleInfo.setOperateCount(tempStr);
                }
            });

			if (ai.getIsMultipleUnit()) {
				tv_main_operate_unit_name.setOnClickListener(this);
			}
		}
	}


	/**
	 * An empty or unparsable count maps to -0.1, which fails the non-negative check, so the field
	 * stays blank. For example, "3.5" is shown with the cursor after it, while "" or "abc" leaves
	 * the field empty; "-2" is also not shown.
	 */
	private void initArticleInfo() {
		String operaCount = articleInfo.getOperateCount();
		Float mainCount;
		try {
			if(TextUtils.isEmpty(operaCount)){
				mainCount = -0.1f;
			}else{
				mainCount = Float.parseFloat(operaCount);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mainCount = -0.1f;
		}
		if (!(mainCount < 0.0f)) {
		    et_main_operate_count.setText(operaCount);
			/*设置光标位置*/
		    et_main_operate_count.setSelection(operaCount.length());
		}
	}

	private void choseArticleUnit() {
		// The dialog receives the whole bean, and the chosen unit comes back through the listener
		// into updateArticleUnit.
		final StoreArticleUnitChoseDialogFragment fragment = StoreArticleUnitChoseDialogFragment.newInstance(articleInfo);
		fragment.setListener(new StoreArticleUnitChoseDialogFragment.OnArticleUnitChoseListener() {
			@Override
			public void onArticleUnitChose(StoreArticleUnit unit) {
				updateArticleUnit(unit);
			}
		});
		fragment.show(mFragmentActivity.getSupportFragmentManager(), "StoreArticleUnitChoseDialogFragment");
	}

	/**
	 * A null unit is ignored. ArticleUtils.updateArticleUnit runs before the unit key, name and
	 * ratio are copied onto the bean, and then both views are refreshed from the bean.
	 */
	public void updateArticleUnit(StoreArticleUnit unit) {
		if (unit != null) {
			ArticleUtils.updateArticleUnit(articleInfo, unit);
			articleInfo.setUnitKey(unit.getUnitKey());
			articleInfo.setUnitName(unit.getUnitName());
			articleInfo.setUnitRatio(unit.getUnitRatio());

			// This setText fires the quantity watcher, which filters the text and writes it back
			// into the bean.
			et_main_operate_count.setText(articleInfo.getOperateCount());
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());
		}
	}

	public void setArticleItemListener(
            ArticleItemListener articleItemListener) {
		this.articleItemListener = articleItemListener;
	}

	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	/**
	 * Clicks are dispatched by view id; the delete case does nothing if no listener was set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete:
				if (articleItemListener != null) {
					articleItemListener.onDeleteArticle(this);
				}
				break;
			case R.id.tv_main_operate_unit_name:
				choseArticleUnit();
				break;

		}
	}

	/**
	 * Implemented by the category block, which confirms and then removes the row together with its
	 * bean.
	 */
	public interface ArticleItemListener {
		void onDeleteArticle(InternalStoreTransferArticleInfoViewItem itemView);
	}
}
