/*
 * A modal dialog that asks the user to name a common list. Confirm trims the text and checks that
 * it is not empty. Empty input shows a toast, and valid input is passed to the listener. Cancel
 * only notifies the listener. The dialog cannot be dismissed by back or by an outside touch, and
 * it never closes itself, so the listener receives the dialog and must dismiss it.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.ClearEditText;

public class InputCommonListNameDialog extends Dialog implements View.OnClickListener {

	private OnBtnClickListener listener;

	private ClearEditText cet_common_list_name;

	private TextView tv_dialog_commit, tv_dialog_cancel;

	public InputCommonListNameDialog(Context context) {
		this(context, R.style.dialog);
	}

	public InputCommonListNameDialog(Context context, int id) {
		super(context, id);
		initView();
	}

	private void initView() {
		// Inflated with no parent and then installed with setContentView, which gives the dialog
		// its whole content.
		View view = getLayoutInflater().inflate(R.layout.view_dialog_input_common_list_name, null);
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		cet_common_list_name = (ClearEditText) view.findViewById(R.id.cet_common_list_name);

		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);

		setContentView(view);

		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_commit:
			// Short-circuiting means that with no listener, the input is not checked and no toast
			// appears.
			if (listener != null && checkInput()) {
				listener.onConfirm(this, getInputName());
			}
			break;
		case R.id.tv_dialog_cancel:
			if (listener != null) {
				listener.onCancel(this);
			}
			break;
		default:
			break;
		}
	}

	private String getInputName() {
		// Trimmed exactly as in checkInput, so input of "  A  " passes the check and is delivered
		// as "A".
		String inputName = cet_common_list_name.getText().toString().trim();
		return inputName;
	}

	private boolean checkInput() {
		boolean isSubmit = false;

		String inputName = cet_common_list_name.getText().toString().trim();
		if (TextUtils.isEmpty(inputName)) {
			Toast.makeText(getContext(), R.string.article_cart_dialog_common_list_name_null, Toast.LENGTH_SHORT).show();
		} else {
			isSubmit = true;
		}

		return isSubmit;
	}

	/**
	 * A null listener is ignored and the previous one is kept. Returning this allows calls like
	 * new InputCommonListNameDialog(ctx).setBtnClickListener(l).show().
	 */
	public InputCommonListNameDialog setBtnClickListener(OnBtnClickListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}

	public interface OnBtnClickListener {

		void onCancel(Dialog dialog);

		void onConfirm(Dialog dialog, String commonListName);
	}
}
