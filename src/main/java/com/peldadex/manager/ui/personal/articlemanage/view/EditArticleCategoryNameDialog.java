/*
 * A dialog for renaming an existing category. setCategoryInfo stores the category and shows its
 * current name. Commit accepts only a trimmed, non-empty name that differs from the current one
 * ignoring case, then passes the category and new name to the listener. The category has to be set
 * before commit, because validation reads its name.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 修改物品分类名称
 */
public class EditArticleCategoryNameDialog extends Dialog implements View.OnClickListener {
	
	private TextView tv_dialog_commit;
	private TextView tv_dialog_cancel;
	private AppCompatEditText et_article_category_name;
	private TextView tv_current_article_name;

	private OnBtnClickListener listener;
	
	/**
	 * Set through setCategoryInfo and handed back unchanged in onConfirm, so the caller knows
	 * which category to rename.
	 */
	private ArticleCategory categoryInfo;
	
	public EditArticleCategoryNameDialog(Context context) {
		this(context, R.style.dialog);
	}
	
	public EditArticleCategoryNameDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.view_dialog_edit_expend_article_category_name, null);
		
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		et_article_category_name = (AppCompatEditText) view.findViewById(R.id.et_article_category_name);
		tv_current_article_name = (TextView) view.findViewById(R.id.tv_current_article_name);
		
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			if(listener != null){
				listener.onCancel(EditArticleCategoryNameDialog.this);
			}
			break;
		case R.id.tv_dialog_commit:
			// The listener is checked before validation, so without one no toast is shown.
			if(listener != null && checkInput()){
				listener.onConfirm(EditArticleCategoryNameDialog.this, categoryInfo, getInputName());
			}
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * A null argument leaves the earlier category and label in place.
	 */
	public EditArticleCategoryNameDialog setCategoryInfo(ArticleCategory categoryInfo) {
		if(categoryInfo != null){
			this.categoryInfo = categoryInfo;
			tv_current_article_name.setText(categoryInfo.getName());
		}
		return this;
	}

	

	private String getInputName() {
		String input = et_article_category_name.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			input = "";
		}
		return input;
	}
	
	/**
	 * The new name is compared with the current one ignoring case: with a current name of Tools,
	 * the input " tools " trims to tools, matches, shows the same-name toast and returns false.
	 */
	private boolean checkInput() {
		boolean checked = false;

		String typeName = getInputName();
		if (TextUtils.isEmpty(typeName)) {
			Toast.makeText(getContext(), ResourceUtils.getString(R.string.create_expend_article_category_category_name_null_tips), Toast.LENGTH_SHORT).show();
		} else if(typeName.equalsIgnoreCase(categoryInfo.getName())){
			Toast.makeText(getContext(), ResourceUtils.getString(R.string.edit_expend_article_category_category_name_same_tips), Toast.LENGTH_SHORT).show();
		} else{
			checked = true;
		}
		return checked;
	}
	

	/**
	 * A null argument keeps the existing listener; returns this for chaining.
	 */
	public EditArticleCategoryNameDialog setBtnClickListener(OnBtnClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}
	

	/**
	 * 按钮监听
	 */
	public interface OnBtnClickListener {

		/**
		 * Gets the dialog to dismiss, the category set earlier, and the trimmed new name, which is
		 * not empty and not equal to the old one ignoring case.
		 */
		public void onConfirm(Dialog d, ArticleCategory categoryInfo, String name);

		public void onCancel(Dialog d);
	}

}
