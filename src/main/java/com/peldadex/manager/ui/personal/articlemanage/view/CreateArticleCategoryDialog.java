/*
 * A dialog for naming a new category at level 1, 2 or 3. setCategoryInfo sets the title and labels
 * by level and shows the parent's name. Commit trims the input, rejects an empty name with a
 * toast, and hands the name to the listener together with the dialog. The dialog does not dismiss
 * itself, and the setters return this so calls can be chained.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 创建物品分类弹窗
 */
public class CreateArticleCategoryDialog extends Dialog implements View.OnClickListener {
	
	private TextView tv_dialog_commit;
	private TextView tv_dialog_cancel;
	
	private TextView tv_title;
	private LinearLayout ll_parent;
	private TextView tv_parent_lable;
	private TextView tv_parent_name;
	
	private TextView tv_input_lable;
	private AppCompatEditText et_input_name;

	/**
	 * Stays null until setBtnClickListener is called; without it neither button does anything.
	 */
	private OnBtnClickListener listener;
	
	public CreateArticleCategoryDialog(Context context) {
		this(context, R.style.dialog);
	}
	
	public CreateArticleCategoryDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent and then set as the whole content, so the dialog's theme
		// controls the window.
		View view = inflater.inflate(R.layout.view_dialog_create_article_category, null);
		
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
		tv_parent_lable = (TextView) view.findViewById(R.id.tv_parent_lable);
		tv_parent_name = (TextView) view.findViewById(R.id.tv_parent_name);
		
		tv_input_lable = (TextView) view.findViewById(R.id.tv_input_lable);
		et_input_name = (AppCompatEditText) view.findViewById(R.id.et_input_name);
		
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		
		setContentView(view);
	}
	
	/**
	 * Levels 2 and 3 read the parent's name, so a parent must be given for them. The parent label
	 * names the level above: for level 3 it shows the second-category label and the input asks for
	 * a third-category name. Other levels change only the title.
	 */
	public CreateArticleCategoryDialog setCategoryInfo(ArticleCategory parentCategory, int level){
		tv_title.setText(getTitleByLevel(level));
		switch (level) {
		case 1:
			ll_parent.setVisibility(View.GONE);
			tv_input_lable.setText(R.string.select_article_category_add_dialog_first_category_name);
			break;
		case 2:
			ll_parent.setVisibility(View.VISIBLE);
			tv_parent_lable.setText(R.string.select_article_category_add_dialog_first_category_name);
			tv_parent_name.setText(""+parentCategory.getName());
			tv_input_lable.setText(R.string.select_article_category_add_dialog_second_category_name);
			break;
		case 3:
			ll_parent.setVisibility(View.VISIBLE);
			tv_parent_lable.setText(R.string.select_article_category_add_dialog_second_category_name);
			tv_parent_name.setText(""+parentCategory.getName());
			tv_input_lable.setText(R.string.select_article_category_add_dialog_third_category_name);
			break;

		default:
			break;
		}
		return this;
	}
	
	/**
	 * Any level other than 2 or 3, such as 0 or 4, gets the first-level title.
	 */
	private int getTitleByLevel(int level){
		int title = R.string.select_article_category_add_dialog_first_title;
		switch (level) {
		case 1:
		default:
			title = R.string.select_article_category_add_dialog_first_title;
			break;
		case 2:
			title = R.string.select_article_category_add_dialog_second_title;
			break;
		case 3:
			title = R.string.select_article_category_add_dialog_thrid_title;
			break;
		}
		return title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			if(listener != null){
				listener.onCancel(CreateArticleCategoryDialog.this);
			}
			break;
		case R.id.tv_dialog_commit:
			// The listener is checked first, so without a listener the input is not validated and
			// no toast appears.
			if(listener != null && checkInput()){
				listener.onConfirm(CreateArticleCategoryDialog.this, getInputName());
			}
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * The text is trimmed, so input made only of spaces becomes empty and fails validation.
	 */
	private String getInputName() {
		String input = et_input_name.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			input = "";
		}
		return input;
	}
	
	/**
	 * An empty name shows a toast and returns false, so nothing is sent to the listener.
	 */
	private boolean checkInput() {
		boolean checked = false;

		String typeName = getInputName();
		if (TextUtils.isEmpty(typeName)) {
			Toast.makeText(getContext(), ResourceUtils.getString(R.string.create_expend_article_category_category_name_null_tips), Toast.LENGTH_SHORT).show();
		} else{
			checked = true;
		}
		return checked;
	}
	

	/**
	 * A null argument is ignored, so a listener, once set, cannot be cleared this way.
	 */
	public CreateArticleCategoryDialog setBtnClickListener(OnBtnClickListener listener) {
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
		 * The dialog is passed so the caller can dismiss it; the name is trimmed and not empty.
		 */
		public void onConfirm(Dialog d, String name);

		public void onCancel(Dialog d);
	}

}
