/*
 * A dialog that asks for a new unit name. Commit trims the input, shows a toast when it is empty,
 * and otherwise passes the name to the listener with the dialog. Cancel only notifies the
 * listener, and closing the dialog is left to it.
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
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 创建物品单位弹窗
 */
public class CreateArticleUnitDialog extends Dialog implements View.OnClickListener {
	
	/** 确定按钮 **/
	private TextView tv_dialog_commit;
    /** 取消按钮 **/
	private TextView tv_dialog_cancel;
	/** 单位名称输入框**/
	private AppCompatEditText et_unit_name;

	/**
	 * Stays null until set; both buttons are inert until then.
	 */
	private OnBtnClickListener listener;
	
	public CreateArticleUnitDialog(Context context) {
		this(context, R.style.dialog);
	}
	
	public CreateArticleUnitDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent and set as the dialog's content, so the views are ready right
		// after construction.
		View view = inflater.inflate(R.layout.view_dialog_create_article_unit, null);
		
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		
		et_unit_name = (AppCompatEditText) view.findViewById(R.id.et_unit_name);
		
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		
		setContentView(view);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			if(listener != null){
				listener.onCancel(CreateArticleUnitDialog.this);
			}
			break;
		case R.id.tv_dialog_commit:
			// Validation runs only when a listener exists, so the empty-name toast never appears
			// while there is no one to receive the name.
			if(listener != null){
				if(checkInput()){
					listener.onConfirm(CreateArticleUnitDialog.this, getInputName());
				}
			}
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * Trimmed, so surrounding spaces are dropped and input of only spaces counts as empty.
	 */
	private String getInputName() {
		String input = et_unit_name.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			input = "";
		}
		return input;
	}
	
	/**
	 * Uses the unit-specific empty-name message; returns false so the commit is skipped.
	 */
	private boolean checkInput() {
		boolean checked = false;

		String typeName = getInputName();
		if (TextUtils.isEmpty(typeName)) {
			Toast.makeText(getContext(), ResourceUtils.getString(R.string.select_article_unit_create_unit_name_empty_tips), Toast.LENGTH_SHORT).show();
		} else{
			checked = true;
		}
		return checked;
	}
	

	/**
	 * A null argument keeps the current listener; the dialog is returned for chaining.
	 */
	public CreateArticleUnitDialog setBtnClickListener(OnBtnClickListener listener) {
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
		 * Receives the dialog to dismiss and the trimmed, non-empty unit name.
		 */
		public void onConfirm(Dialog d, String name);

		public void onCancel(Dialog d);
	}

}
