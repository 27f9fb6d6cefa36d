/*
 * Wraps an Android Dialog built from one layout holding a message box, an optional title, a
 * next-approver row and up to three buttons (commit, a middle function button and cancel). Callers
 * pick a look with an init*Style method, which toggles the row, the divider lines and the middle
 * button and relabels the buttons. Chained setters then adjust the hint or tip text, and show()
 * displays the dialog. onClick forwards each click to the matching MyOnClickListener, and for the
 * three buttons also hides the keyboard and dismisses. A commit is refused with a toast while the
 * next-approver row is visible and its name is blank.
 */
package com.peldadex.manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

/***
 * 审批自定义的dialog
 */
public class ApproveDialog implements View.OnClickListener {

	private String userMessage;
	/**
	 * Toast text for a blank next approver on commit; starts as the next_approval_user_not_empty
	 * string and is replaced by setValidateTipMsg.
	 */
	private String validateTipMsg;

	/**
	 * Callback used for every button; it receives the view that was clicked.
	 */
	public interface MyOnClickListener {
		public void setOnClickListener(View view);
	}

	private EditText message;
	private TextView commit;
	private TextView cancel;
	private TextView tv_dialog_function;
	private View view_line;
	private RelativeLayout rl_next_approve;
	private TextView tv_name;
	private TextView tv_name_label;
	private Dialog dialog;
	private Activity mActivity;
	private TextView tv_title;
	private MyOnClickListener commitBtnOnClickListener;
	private MyOnClickListener cancelBtnOnClickListener;
	private MyOnClickListener selecterBtnOnClickLister;
	private MyOnClickListener functionBtnOnClickListener;
	private View view_division_line;

	public ApproveDialog(Activity activity) {
		init(activity);
	}

	private void init(Activity activity){
		this.mActivity = activity;
		dialog = new Dialog(activity, R.style.dialog);

		View view = View.inflate(activity, R.layout.view_approve_dialog_custom, null);

		// 提示输入
		message = (EditText) view.findViewById(R.id.et_dialog_text);
		// 上一行线
		view_line = view.findViewById(R.id.view_line);
		// 标题
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		// 下一步审批人
		rl_next_approve = (RelativeLayout) view.findViewById(R.id.rl_next_approve);
		// 申请通知 人名
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		// 申请通知 label
		tv_name_label = (TextView) view.findViewById(R.id.tv_name_label);
		// 确定按钮
		commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		// 线
		view_division_line = view.findViewById(R.id.view_division_line);
		// 中间按钮
		tv_dialog_function = (TextView) view.findViewById(R.id.tv_dialog_function);
		// 取消按钮
		cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);

		// Default labels; the style methods replace them only with non-empty strings.
		commit.setText(R.string.ok);
		cancel.setText(R.string.cancel);
		dialog.setContentView(view);

		commit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		rl_next_approve.setOnClickListener(this);
		tv_dialog_function.setOnClickListener(this);
		validateTipMsg = StringUtils.getString(R.string.next_approval_user_not_empty);
	}

	/** 再审审批 UI */
	public ApproveDialog initSelectUserStyle(String cancelStr, String commitStr) {
		// Each style method sets only the views it names, so earlier calls leave their effects,
		// e.g. cancel hidden by the one-argument initCommonStyle or message hidden by
		// initOnlySelectUserStyle.
		message.setText("");
		view_line.setVisibility(View.VISIBLE);
		rl_next_approve.setVisibility(View.VISIBLE);
		view_division_line.setVisibility(View.GONE);
		tv_dialog_function.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(cancelStr))
			cancel.setText(cancelStr);
		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		return this;
	}

	/** 只有选择页面没有说明文案的选择 */
	public ApproveDialog initOnlySelectUserStyle(String title, String cancelStr, String commitStr) {

		// The message box is hidden rather than cleared, so getUserMessage still returns any text
		// it held.
		message.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		view_line.setVisibility(View.VISIBLE);
		rl_next_approve.setVisibility(View.VISIBLE);
		view_division_line.setVisibility(View.GONE);
		tv_dialog_function.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(cancelStr))
			cancel.setText(cancelStr);
		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		return this;
	}

	/** 普通审批 UI */
	public ApproveDialog initSelectStyle(String cancelStr, String commitStr,
										 String selectTitle, String selectContent) {
		message.setText("");
		view_line.setVisibility(View.VISIBLE);
		rl_next_approve.setVisibility(View.VISIBLE);
		view_division_line.setVisibility(View.GONE);
		tv_dialog_function.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(cancelStr))
			cancel.setText(cancelStr);
		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		// Label and content are set even when empty; tv_name's text is what getSelectUser reads
		// and the commit check tests.
		tv_name_label.setText(selectTitle);
		tv_name.setText(selectContent);

		return this;
	}

	/** 通用 UI */
	public ApproveDialog initCommonStyle(String commitStr) {
		message.setText("");
		view_line.setVisibility(View.GONE);
		rl_next_approve.setVisibility(View.GONE);
		view_division_line.setVisibility(View.GONE);
		tv_dialog_function.setVisibility(View.GONE);
		// Hiding cancel leaves commit as the only button.
		cancel.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		return this;
	}
	
	/** 通用 UI */
	public ApproveDialog initCommonStyle(@StringRes int commitStr) {
		// Resolves the resource id to a string and reuses the string overload.
		return initCommonStyle(ResourceUtils.getString(commitStr));
	}

	/**
	 * 设置左侧的Label
	 * 
	 * @param nameLabel
	 */
	public void setNameLabel(String nameLabel, String hintName) {
		// An empty label keeps the current one, but the hint is always applied, so null clears it.
		if (!TextUtils.isEmpty(nameLabel)) {
			tv_name_label.setText(nameLabel);
		}
		tv_name.setHint(hintName);

	}

	/** 取消 提交 */
	public ApproveDialog initCommonStyle(@StringRes int cancelStr, @StringRes int commitStr) {
		return initCommonStyle(ResourceUtils.getString(cancelStr), ResourceUtils.getString(commitStr));
	}
	
	/** 取消 提交 */
	public ApproveDialog initCommonStyle(String cancelStr, String commitStr) {
		message.setText("");
		view_line.setVisibility(View.GONE);
		rl_next_approve.setVisibility(View.GONE);
		view_division_line.setVisibility(View.GONE);
		tv_dialog_function.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(cancelStr))
			cancel.setText(cancelStr);
		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		return this;
	}

	/** 复杂 UI */
	public ApproveDialog initMultiStyle(String cancelStr, String rejectStr, String commitStr) {
		message.setText("");
		view_line.setVisibility(View.GONE);
		rl_next_approve.setVisibility(View.GONE);
		view_division_line.setVisibility(View.VISIBLE);
		tv_dialog_function.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(cancelStr))
			cancel.setText(cancelStr);

		// Empty labels fall back to fixed Chinese texts (reject to previous level, reject to
		// initiator) instead of keeping the current labels.
		if (!TextUtils.isEmpty(rejectStr))
			tv_dialog_function.setText(rejectStr);
		else
			tv_dialog_function.setText("驳回上一级");

		if (!TextUtils.isEmpty(commitStr))
			commit.setText(commitStr);
		else
			commit.setText("驳回发起人");

		return this;
	}

	/** 设置提示输入 */
	public ApproveDialog setMessageHint(String msg) {
		// Restores focusability, reversing setMessageTips, so the box can be typed into again.
		message.setFocusable(true);
		message.setFocusableInTouchMode(true);
		message.setHint(msg);
		return this;
	}
	
	/** 设置提示输入 */
	public ApproveDialog setMessageHint(@StringRes int msg) {
		return setMessageHint(StringUtils.getString(msg));
	}

	/** 设置提示 */
	public ApproveDialog setMessageTips(String tips) {
		// Turns the box into a read-only tip; the tip is set as text, not hint, so getUserMessage
		// returns it.
		message.setFocusable(false);
		message.setFocusableInTouchMode(false);
		message.setBackgroundColor(ResourceUtils.getColor(android.R.color.white));
		message.setText(tips);
		return this;
	}

	/**
	 * 设置校验的Tip
	 * 
	 * @return
	 */
	public ApproveDialog setValidateTipMsg(String tips) {
		validateTipMsg = tips;
		return this;
	}

	/**
	 * 备注提示
	 * 
	 * @return
	 */
	public String getUserMessage() {
		String messageStr = "";
		if (message != null) {
			// Trimmed, so a message of only spaces comes back as "".
			messageStr = message.getText().toString().trim();
		}
		return messageStr;
	}

	/**
	 * 设置下一步审批通知人
	 * 
	 * @param nextUser
	 */
	public void setNextUser(String nextUser) {
		tv_name.setText(nextUser);
	}

	/**
	 * 获取下一步的审批通知人
	 * 
	 * @return
	 */
	public String getSelectUser() {
		// Trimmed, so a name of only spaces counts as blank in the commit check.
		return tv_name.getText().toString().trim();
	}

	/**
	 * 设置点击空白处 dialog 是否隐藏
	 *
	 * @param canceledOnTouchOutside
	 */
	public void setCancelableOnTouch(boolean canceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}

	public void show() {
		// Showing a dialog for a finishing activity can fail with a bad window token, so it is
		// skipped.
		if (mActivity != null && !mActivity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Any exception during dismiss is logged and swallowed.
		try {
			if (mActivity != null && !mActivity.isFinishing() && dialog != null
					&& dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage() + "");
		}
	}

	/** 是否允许返回键 */
	public void setBackKeyBeuseed(final boolean isUsed) {
		// Returning true consumes the back key, so isUsed=true keeps back from closing the dialog;
		// false leaves default handling. Replaces any earlier key listener.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return isUsed;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_commit:
			// isShown is true only when the row and all its ancestors are visible, so the check
			// applies only in styles that show the row.
			boolean isShown = rl_next_approve.isShown();
			if (isShown && TextUtils.isEmpty(getSelectUser())) {
				ToastUtils.showShort(mActivity, validateTipMsg);
				return;
			}
			// The listener runs before dismiss, so it can still read getUserMessage and
			// getSelectUser; the dialog closes either way.
			if (commitBtnOnClickListener != null) {
				commitBtnOnClickListener.setOnClickListener(v);
			}
			hideSoftInput(message);
			if (mActivity != null && !mActivity.isFinishing()) {
				dialog.dismiss();
			}
			break;
		case R.id.tv_dialog_cancel:
			if (cancelBtnOnClickListener != null) {
				cancelBtnOnClickListener.setOnClickListener(v);
			}
			hideSoftInput(message);
			if (mActivity != null && !mActivity.isFinishing()) {
				dialog.dismiss();
			}
			break;
		// Selector clicks do not dismiss, so the caller can choose a user and call setNextUser
		// while the dialog stays open.
		case R.id.tv_name:
		case R.id.rl_next_approve:
		case R.id.iv_selecter:
			if (selecterBtnOnClickLister != null) {
				selecterBtnOnClickLister.setOnClickListener(v);
			}
			break;
		case R.id.tv_dialog_function:
			if (functionBtnOnClickListener != null) {
				functionBtnOnClickListener.setOnClickListener(v);
			}
			hideSoftInput(message);
			if (mActivity != null && !mActivity.isFinishing()) {
				dialog.dismiss();
			}

			break;

		default:
			break;
		}
	}

	private void hideSoftInput(View view) {
		// The keyboard is hidden using the message box's window token.
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void setOnCommitBtnListener(MyOnClickListener commitBtnOnClickListener) {
		this.commitBtnOnClickListener = commitBtnOnClickListener;
	}

	public void setOnCancelBtnListener(MyOnClickListener cancelBtnOnClickListener) {
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
	}

	public void setOnselecterBtnOnClickLister(
			MyOnClickListener selecterBtnOnClickLister) {
		this.selecterBtnOnClickLister = selecterBtnOnClickLister;
	}

	public void setOnFunctionBtnOnClickLister(
			MyOnClickListener functionBtnOnClickListener) {
		this.functionBtnOnClickListener = functionBtnOnClickListener;
	}

}
