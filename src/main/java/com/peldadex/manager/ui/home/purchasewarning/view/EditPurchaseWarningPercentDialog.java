/*
 * A non-cancelable dialog for entering a warning percentage, either for all categories or for one
 * CategoryNode. The EditText runs each change through StringUtils.getFormatInputCountString and
 * writes back the formatted text. The confirm button passes the trimmed value, after
 * StringUtils.subZeroAndDot, to the listener. The dialog never dismisses itself, so the
 * OnBtnClickListener callbacks must close it. One of the two init methods fills the name, tip and
 * starting value before the dialog is shown.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.utils.StringUtils;

public class EditPurchaseWarningPercentDialog extends Dialog implements View.OnClickListener{

	private TextView tv_dialog_commit;
	private TextView tv_dialog_cancel;
	private AppCompatEditText et_percent;
	private OnBtnClickListener listener;
	private TextView tv_tips;
	private TextView tv_category_name;
	/**
	 * Set only by initWithCategoryInfo and read back by getCategoryInfo, so the caller can tell
	 * which category was confirmed.
	 */
	private CategoryNode categoryInfo;

	public EditPurchaseWarningPercentDialog(Context context) {
		this(context, R.style.dialog);
	}

	public EditPurchaseWarningPercentDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_input_purchase_warning_percent, null);

		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		et_percent = (AppCompatEditText) view.findViewById(R.id.et_percent);
		tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		et_percent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String calWeight = s.toString();
				String content = StringUtils.getFormatInputCountString(calWeight);
				// setText fires this watcher again; the comparison ends the cycle once formatting
				// leaves the text unchanged, and setSelection keeps the cursor at the end after
				// the rewrite.
				if (!content.equalsIgnoreCase(calWeight)) {
					et_percent.setText(content);
					et_percent.setSelection(content.length());
				}
			}
		});
		setContentView(view);
		// The back key and outside taps do not close the dialog; only the buttons' callbacks can.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			// Cancel only notifies the listener; without one the button does nothing.
			if(listener != null){
				listener.onCancel(this);
			}
			break;
		case R.id.tv_dialog_commit:
			if(listener != null && checkInput()){
				listener.onConfirm(this, getInput());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化对话框
	 * @param percent
	 */
	public void initWithPercent(String percent){
		// Shows the all-categories label with the tip visible; categoryInfo is left as it was.
		tv_category_name.setText("全部");
		tv_tips.setVisibility(View.VISIBLE);
		et_percent.setText(percent);
		// percent must not be null, since its length is read to place the cursor.
		et_percent.setSelection(percent.length());
	}

	public void initWithCategoryInfo(CategoryNode categoryInfo){
		this.categoryInfo = categoryInfo;
		// A null category is stored but leaves the views untouched.
		if(categoryInfo != null){
			tv_category_name.setText(categoryInfo.getName());
			tv_tips.setVisibility(View.GONE);
			et_percent.setText(categoryInfo.getPercent());
			// The category's percent must be non-null here for the same reason.
			et_percent.setSelection(categoryInfo.getPercent().length());
		}
	}

	/**
	 * 获取分类信息
	 * @return
	 */
	public CategoryNode getCategoryInfo(){
		return categoryInfo;
	}

	private String getInput(){
		String input = et_percent.getText().toString().trim();
		input = StringUtils.subZeroAndDot(input);
		return input;
	}

	/**
	 * 检查输入
	 * @return
	 */
	private boolean checkInput(){
		return true;
	}

	public EditPurchaseWarningPercentDialog setBtnClickListener(OnBtnClickListener listener){
		// Null is ignored, so an existing listener cannot be cleared; the dialog is returned for
		// chaining.
		if(listener != null){
			this.listener = listener;
		}
		return this;
	}

	public interface OnBtnClickListener{
		void onCancel(EditPurchaseWarningPercentDialog dialog);
		void onConfirm(EditPurchaseWarningPercentDialog dialog, String percent);
	}
}
