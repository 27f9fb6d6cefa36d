/*
 * Approval dialog with a remark field, an optional next-approver row and up to three buttons:
 * cancel, an optional function button and commit. The caller builds it, tunes labels and
 * visibility through the setters (several return this for chaining), registers MyOnClickListener
 * callbacks, and then calls show. onClick routes every click by view id to the matching callback.
 * Cancel and function then dismiss the dialog themselves, while commit leaves closing to its
 * callback. The text the user typed is read back with getUserMessage, and the chosen approver with
 * getNextApproveUser.
 */
package com.peldadex.manager.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

public class ApproveDialog implements View.OnClickListener {
	private TextView cancel;// 取消按钮
	private TextView commit;// 提交按钮
	private TextView function;// 功能按钮
	private ImageView iv_selecter;// 选择下一步审批人
	private TextView tv_name;// 下一步审批人
	private TextView tv_name_label;// 下一步审批人label

	private EditText text;
	private Dialog dialog;
	private Activity mActivity;
	private RelativeLayout rl_next_approve;// 下一步审批人布局

	/** 下一步审批人 */
	private String nextApproveUser = "";

	private View view_line;
	/** 分割线 */
	private View view_division_line_1;

	/** 备注 */
	private String userMessage;

	public ApproveDialog(Activity activity) {
		init(activity);
	}

	/**
	 * Builds the whole view tree; every other method relies on it having run, since the widget
	 * fields are null until then. Commit and cancel start with the ok and cancel string resources.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		dialog = new Dialog(activity, R.style.dialog);
		View layout = View.inflate(activity,
				R.layout.view_approve_dialog_custom, null);
		text = (EditText) layout.findViewById(R.id.et_dialog_text);
		commit = (TextView) layout.findViewById(R.id.tv_dialog_commit);
		cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
		function = (TextView) layout.findViewById(R.id.tv_dialog_function);
		rl_next_approve = (RelativeLayout) layout
				.findViewById(R.id.rl_next_approve);
		tv_name_label = (TextView) layout.findViewById(R.id.tv_name_label);
		tv_name = (TextView) layout.findViewById(R.id.tv_name);
		iv_selecter = (ImageView) layout.findViewById(R.id.iv_selecter);
		view_line = (View) layout.findViewById(R.id.view_line);
		view_division_line_1 = (View) layout
				.findViewById(R.id.view_division_line_1);

		commit.setText(R.string.ok);
		cancel.setText(R.string.cancel);
		dialog.setContentView(layout);
		commit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		function.setOnClickListener(this);
		iv_selecter.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		rl_next_approve.setOnClickListener(this);

	}

	/**
	 * An empty or null label hides that button instead of showing a blank one, e.g. ("No", null,
	 * "Yes") leaves only cancel and commit visible.
	 */
	public void setButtonTextStr(String cancelStr, String functionStr,
			String commitStr) {
		if (!TextUtils.isEmpty(cancelStr)) {
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(cancelStr);
		} else {
			cancel.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(functionStr)) {
			function.setVisibility(View.VISIBLE);
			function.setText(functionStr);
		} else {
			function.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(commitStr)) {
			commit.setVisibility(View.VISIBLE);
			commit.setText(commitStr);
		} else {
			commit.setVisibility(View.GONE);
		}
	}

	public void setCancelableOnTouch(boolean canceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dialog != null) {
			dialog.setOnDismissListener(listener);
		}
	}

	public void setMessageHint(String msg) {
		text.setHint(msg);
	}

	/**
	 * The stored remark is copied into the edit box only when it is non-empty; an empty one leaves
	 * whatever the box already holds.
	 */
	public void show() {
		if (!TextUtils.isEmpty(userMessage)) {
			text.setVisibility(View.VISIBLE);
			text.setText(userMessage);
		}
		// 当指定为活动没有被销毁时，才弹出对话框
		if (mActivity != null && !mActivity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Skipped when the activity is finishing or the dialog is not showing, and any exception
		// is logged rather than thrown, so callers can dismiss without checking first.
		try {
			if (mActivity != null && !mActivity.isFinishing() && dialog != null
					&& dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.e(String.valueOf(e.getMessage()));
		}
	}

	public boolean isShowing() {
		return dialog == null ? false : dialog.isShowing();
	}

	public void setNextPersonLabel(String nameLabel, String hintName) {
		tv_name_label.setText(nameLabel);
		tv_name.setHint(hintName);
	}

	public void setNextApproveUser(String nextApproveUser) {
		this.nextApproveUser = nextApproveUser;
		tv_name.setText(nextApproveUser);
	}

	public ApproveDialog setNextApproveIsShow(boolean isShow) {
		// Writes the stored approver back into the name view each time, so a value set earlier
		// with setNextApproveUser shows again; the divider line follows the row's visibility.
		tv_name.setText(nextApproveUser);
		if (isShow) {
			view_line.setVisibility(View.VISIBLE);
			rl_next_approve.setVisibility(View.VISIBLE);
		} else {
			rl_next_approve.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
		return this;
	}

	public String getNextApproveUser() {
		return nextApproveUser;
	}

	public String getUserMessage() {
		// Reads the live edit box trimmed, not the userMessage field, so it returns what the user
		// typed, e.g. "  ok " gives "ok".
		return text != null ? text.getText().toString().trim() : "";
	}

	public ApproveDialog setUserMessage(String userMessage) {
		this.userMessage = userMessage;
		return this;
	}

	public void hideCancelBtn() {
		cancel.setVisibility(View.GONE);
	}

	public void showCancelBtn() {
		cancel.setVisibility(View.VISIBLE);
	}

	public void hideCommitBtn() {
		commit.setVisibility(View.GONE);
	}

	public void showcommitBtn() {
		commit.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			if (cancelBtnOnClickListener != null) {
				cancelBtnOnClickListener.setOnClickListener(v);
			}
			// Cancel runs its callback before closing, so the callback still sees the typed
			// remark.
			if (mActivity != null && !mActivity.isFinishing()) {
				dialog.dismiss();
			}
			break;
		case R.id.tv_dialog_commit:
			// Commit does not dismiss here; its callback decides whether the dialog stays open.
			if (commitBtnOnClickListener != null) {
				commitBtnOnClickListener.setOnClickListener(v);
			}
			break;
		case R.id.tv_dialog_function:
			if (functionBtnOnClickLister != null) {
				functionBtnOnClickLister.setOnClickListener(v);
			}
			if (mActivity != null && !mActivity.isFinishing()) {
				dialog.dismiss();
			}
			break;
		case R.id.iv_selecter:
		// All three parts of the next-approver row trigger the same selector callback.
		case R.id.tv_name:
		case R.id.rl_next_approve:
			if (selecterBtnOnClickLister != null) {
				selecterBtnOnClickLister.setOnClickListener(v);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The divider line before the function button follows the button's visibility.
	 */
	public ApproveDialog setFunctionView(boolean isShow) {
		if (isShow) {
			view_division_line_1.setVisibility(View.VISIBLE);
			function.setVisibility(View.VISIBLE);
		} else {
			function.setVisibility(View.GONE);
			view_division_line_1.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Callback for one dialog button: onClick calls setOnClickListener with the tapped view each
	 * time that button is pressed.
	 */
	public interface MyOnClickListener {
		public abstract void setOnClickListener(View v);
	}

	/**
	 * Each callback may stay null; onClick then performs only the built-in dismiss for cancel and
	 * function.
	 */
	private MyOnClickListener cancelBtnOnClickListener;

	private MyOnClickListener commitBtnOnClickListener;

	private MyOnClickListener selecterBtnOnClickLister;

	private MyOnClickListener functionBtnOnClickLister;

	/**
	 * Sets the label and the callback together; the label replaces the default ok text from init.
	 */
	public void setOnCommitBtnListener(String text,
			MyOnClickListener commitBtnOnClickListener) {
		this.commit.setText(text);
		this.commitBtnOnClickListener = commitBtnOnClickListener;
	}

	public void setOnCancelBtnListener(String text,
			MyOnClickListener cancelBtnOnClickListener) {
		cancel.setText(text);
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
	}

	/**
	 * Resource-id variant; the label is resolved through ResourceUtils and this is returned for
	 * chaining.
	 */
	public ApproveDialog setOnCommitBtnListener(int textResId,
			MyOnClickListener commitBtnOnClickListener) {
		this.commit.setText(ResourceUtils.getString(textResId));
		this.commitBtnOnClickListener = commitBtnOnClickListener;
		return this;
	}

	public ApproveDialog setOnCancelBtnListener(int textResId,
			MyOnClickListener cancelBtnOnClickListener) {
		cancel.setText(ResourceUtils.getString(textResId));
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
		return this;
	}

	/**
	 * Replaces only the callback and keeps the current label.
	 */
	public ApproveDialog setOnCommitBtnListener(
			MyOnClickListener commitBtnOnClickListener) {
		this.commitBtnOnClickListener = commitBtnOnClickListener;
		return this;
	}

	public ApproveDialog setOnCancelBtnListener(
			MyOnClickListener cancelBtnOnClickListener) {
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
		return this;
	}

	public void setOnselecterBtnOnClickLister(
			MyOnClickListener selecterBtnOnClickLister) {
		this.selecterBtnOnClickLister = selecterBtnOnClickLister;
	}

	public void setOnFunctionBtnOnClickLister(
			MyOnClickListener functionBtnOnClickLister) {
		this.functionBtnOnClickLister = functionBtnOnClickLister;
	}

	public void setOnFunctionBtnOnClickLister(String functionText,
			MyOnClickListener functionBtnOnClickLister) {
		function.setText(functionText);
		this.functionBtnOnClickLister = functionBtnOnClickLister;
	}

}
