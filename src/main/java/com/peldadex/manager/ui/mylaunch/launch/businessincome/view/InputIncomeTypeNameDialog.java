/*
 * Shows a modal dialog that asks for an income type name and reports the outcome through
 * OnBtnClickListener. The constructor inflates the layout and wires both buttons to onClick.
 * Cancel goes straight to the listener, while confirm goes through checkInput first, so onConfirm
 * only ever receives a trimmed, non-empty name. The dialog never dismisses itself; the listener
 * receives the dialog instance and decides what to do with it.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

public class InputIncomeTypeNameDialog extends Dialog implements
		View.OnClickListener {

	private TextView										tv_dialog_commit;
	private TextView										tv_dialog_cancel;
	private AppCompatEditText										et_income_type_name;

	public interface OnBtnClickListener {

		void onCancel(Dialog dialog);

		void onConfirm(Dialog dialog, String name);
	}

	/**
	 * Stays null until setBtnClickListener gets a non-null listener; while it is null, both
	 * buttons do nothing, and confirm neither validates nor shows the toast.
	 */
	private OnBtnClickListener listener;

	public InputIncomeTypeNameDialog(Context context) {
		this(context, R.style.dialog);
	}

	public InputIncomeTypeNameDialog(Context context, int resId) {
		super(context, resId);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(
				R.layout.view_dialog_input_income_type_name, null);
		tv_dialog_commit = (TextView) view
				.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		et_income_type_name = (AppCompatEditText) view.findViewById(R.id.et_income_type_name);

		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);

		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			if (listener != null) {
				listener.onCancel(this);
			}
			break;

		case R.id.tv_dialog_commit:
			if (listener != null) {
				// Validation runs before the callback, so an empty or whitespace-only entry shows
				// a toast and leaves the dialog open instead of confirming.
				if (checkInput()) {
					listener.onConfirm(this, getInputName());
				}
			}
			break;

		default:
			break;
		}
	}
	
	private String getInputName() {
		String typeName = et_income_type_name.getText().toString().trim();
		if (TextUtils.isEmpty(typeName)) {
			typeName = "";
		}
		
		return typeName;
	}

	private boolean checkInput() {
		boolean isCorrect = false;
		String typeName = getInputName();
		
		if (TextUtils.isEmpty(typeName)) {
			Toast.makeText(getContext(), ResourceUtils.getString(R.string.edit_income_detail_input_income_type_name_dialog_type_name_null), Toast.LENGTH_SHORT).show();
		} else {
			isCorrect = true;
		}

		return isCorrect;
	}

	/**
	 * Passing null leaves any earlier listener in place; returning this lets the call be chained
	 * right after construction.
	 */
	public InputIncomeTypeNameDialog setBtnClickListener(OnBtnClickListener listener) {
		if (listener != null)
			this.listener = listener;
		return this;
	}

}
