/*
 * Shows the success dialog for a submitted complaint. It inflates its layout in the constructor
 * and routes clicks on the commit text view to its own onClick. onClick forwards the dialog to the
 * listener registered through the chainable setter.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;

/**
 * 提交投诉成功对话框
 */
public class CommitComplainSuccessDialog extends Dialog implements View.OnClickListener {

	private TextView tv_dialog_commit;
	private OnBtnClickListener listener;

	public CommitComplainSuccessDialog(Context context) {
		// Falls back to the R.style.dialog theme.
		this(context, R.style.dialog);
	}

	public CommitComplainSuccessDialog (Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_commit_complain_success, null);
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_commit.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// With no listener, a click does nothing and the dialog stays open; dismissal is left to
		// the listener.
		if(listener != null) {
			listener.onConfirm(this);
		}
	}

	public CommitComplainSuccessDialog setOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
		// Returning this allows the call to be chained directly after the constructor.
		return this;
	}

	public interface OnBtnClickListener {
		void onConfirm(Dialog dialog);
	}

}
