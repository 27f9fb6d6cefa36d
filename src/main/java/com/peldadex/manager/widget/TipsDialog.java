/*
 * Wraps an Android Dialog built from one inflated layout that can show a title, a message, an
 * editable text field, a next-approver row (name, selector icon, radio toggle) and cancel and
 * commit buttons. Each constructor calls init to inflate and wire the views, then chooses which
 * optional sections start visible. Title, message and preset user text are only stored by their
 * setters and pushed into the views when show() runs, while button labels, colors, gravity and
 * listeners apply to the views at once. All taps route through the single onClick, which forwards
 * them to the caller's MyOnClickListener and closes the dialog after commit or cancel.
 */
package com.peldadex.manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

public class TipsDialog implements OnClickListener {

	private Dialog dialog;

	private TextView title;

	private TextView msg;

	private EditText text;

	private TextView commit;

	private TextView cancel;

	private MyOnClickListener commitBtnOnClickListener;

	private MyOnClickListener cancelBtnOnClickListener;

	private MyOnClickListener selecterBtnOnClickLister;

	private Activity mActivity;

	private String titleString = "";

	private String msgString = "";

	/**
	 * Null by default; show() fills the EditText only when this is non-empty, and then forces the
	 * field visible even if the constructor hid it.
	 */
	private String userMessage;

	private RelativeLayout rl_next_approve;

	private TextView tv_name;

	private ImageView iv_selecter;

	private RadioButton rb_choose;

	/**
	 * Kept separately from tv_name so getNextApproveUser returns the last value passed to
	 * setNextApproveUser, or empty if none was.
	 */
	private String nextApproveUser = "";

	private TextView tv_no_next;

	private View view_line;

	/**
	 * Plain tips form: the text field, the next-approver row and its divider all start hidden, and
	 * commit keeps the layout's own text color.
	 */
	public TipsDialog(Activity mActivity) {
		init(mActivity);
		text.setVisibility(View.GONE);
		rl_next_approve.setVisibility(View.GONE);
		view_line.setVisibility(View.GONE);
	}

	/**
	 * Like the plain form, but the text field can start visible and the commit label is recolored
	 * with cpx_B1.
	 */
	public TipsDialog(Activity mActivity, boolean isShowMessageView) {
		init(mActivity);
		if (isShowMessageView) {
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}
		rl_next_approve.setVisibility(View.GONE);
		view_line.setVisibility(View.GONE);
		commit.setTextColor(mActivity.getResources().getColor(R.color.cpx_B1));
	}

	/**
	 * Fullest form: the text field and the next-approver row with its divider line are each shown
	 * or hidden by their own flag.
	 */
	public TipsDialog(Activity mActivity, boolean isShowMessageView, boolean isShowNextApprove) {
		init(mActivity);
		if (isShowMessageView) {
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}
		if (isShowNextApprove) {
			rl_next_approve.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		} else {
			rl_next_approve.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
		commit.setTextColor(mActivity.getResources().getColor(R.color.cpx_B1));
	}

	/**
	 * Every other method dereferences the view fields set here, so this must run first. Calling it
	 * again builds a new dialog and views but keeps the stored strings and listeners.
	 */
	public void init(Activity mActivity) {
		this.mActivity = mActivity;
		dialog = new Dialog(mActivity, R.style.dialog);
		View view = View.inflate(mActivity, R.layout.view_dialog_custom, null);
		title = (TextView) view.findViewById(R.id.tv_dialog_title);
		msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		text = (EditText) view.findViewById(R.id.et_dialog_text);
		commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		rl_next_approve = (RelativeLayout) view.findViewById(R.id.rl_next_approve);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		iv_selecter = (ImageView) view.findViewById(R.id.iv_selecter);
		rb_choose = (RadioButton) view.findViewById(R.id.rb_choose);
		tv_no_next = (TextView) view.findViewById(R.id.tv_no_next);
		view_line = view.findViewById(R.id.view_line);
		// Default labels; setCancelAndCommit and the setOn...BtnListener overloads overwrite them.
		commit.setText(R.string.ok);
		cancel.setText(R.string.cancel);
		dialog.setContentView(view);
		// All six clickable views share this object as their listener, so onClick tells them apart
		// by view id.
		commit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		iv_selecter.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		rb_choose.setOnClickListener(this);
		tv_no_next.setOnClickListener(this);
	}

	public void setCancelableOnTouch(boolean canceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}

	public void setOnDismissListener(OnDismissListener listener) {
		if (dialog != null) {
			dialog.setOnDismissListener(listener);
		}
	}

	/**
	 * 设置取消，确定按钮显示文字，若不需要显示，则要传空字符""
	 */
	public void setCancelAndCommit(String cancleStr, String commitStr) {
		// TextUtils.isEmpty is also true for null, so passing null hides the button just like
		// passing "".
		if (TextUtils.isEmpty(cancleStr)) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(cancleStr);
		}
		if (TextUtils.isEmpty(commitStr)) {
			commit.setVisibility(View.GONE);
		} else {
			commit.setVisibility(View.VISIBLE);
			commit.setText(commitStr);
		}
	}

	public void setMessageHint(String msg) {
		text.setHint(msg);
	}

	/**
	 * Empty stored values leave their views as they are rather than hiding them, so the layout's
	 * default visibility holds until a value is set.
	 */
	public void show() {
		if (!TextUtils.isEmpty(titleString)) {
			title.setVisibility(View.VISIBLE);
			title.setText(titleString);
		}
		if (!TextUtils.isEmpty(msgString)) {
			msg.setVisibility(View.VISIBLE);
			msg.setText(msgString);
		}
		if (!TextUtils.isEmpty(userMessage)) {
			text.setVisibility(View.VISIBLE);
			text.setText(userMessage);
		}
		// While the activity is finishing the dialog is not shown at all, and no error is raised.
		if (mActivity != null && !mActivity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Any exception from dismissing is caught and only logged, so callers never see it.
	 */
	public void dismiss() {
		try {
			if (mActivity != null && !mActivity.isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.e(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Returning true from onKey consumes the back key and keeps the dialog open; false lets the
	 * default handling cancel it. Other keys always fall through.
	 */
	public void setBackKeyBeuseed(final boolean isUsed) {
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return isUsed;
				}
				return false;
			}
		});
	}

	public boolean isShowing() {
		return dialog == null ? false : dialog.isShowing();
	}

	/**
	 * Updates both the stored value and the visible name label.
	 */
	public void setNextApproveUser(String nextApproveUser) {
		this.nextApproveUser = nextApproveUser;
		tv_name.setText(nextApproveUser);
	}

	public String getNextApproveUser() {
		return nextApproveUser;
	}

	public TipsDialog setTitle(final String titleString) {
		this.titleString = titleString;
		return this;
	}

	public TipsDialog setTitle(int resId) {
		this.titleString = ResourceUtils.getString(resId);
		return this;
	}

	public TipsDialog setMessage(String msgString) {
		this.msgString = msgString;
		return this;
	}

	public TipsDialog setMessage(@StringRes int resId) {
		this.msgString = ResourceUtils.getString(resId);
		return this;
	}

	public TipsDialog setMessageGravity(int gravity) {
		msg.setGravity(gravity);
		return this;
	}

	/**
	 * Reads the live EditText, trimmed, rather than the userMessage field, so it returns what the
	 * user typed.
	 */
	public String getUserMessage() {
		return text != null ? text.getText().toString().trim() : "";
	}

	public TipsDialog setUserMessage(String userMessage) {
		this.userMessage = userMessage;
		return this;
	}

	public TipsDialog setMessageColor(int messageColor) {
		msg.setTextColor(ResourceUtils.getColor(messageColor));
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
		// Commit and cancel run their listener before dismissing, so a listener can still read
		// getUserMessage and chooseIsSelected first.
		switch (v.getId()) {
			case R.id.tv_dialog_commit:
				if (commitBtnOnClickListener != null) {
					commitBtnOnClickListener.setOnClickListener(v);
				}
				if (mActivity != null && !mActivity.isFinishing()) {
					dialog.dismiss();
				}
				break;
			case R.id.tv_dialog_cancel:
				if (cancelBtnOnClickListener != null) {
					cancelBtnOnClickListener.setOnClickListener(v);
				}
				if (mActivity != null && !mActivity.isFinishing()) {
					dialog.dismiss();
				}
				break;

			// Selector taps, on the name or the icon, only notify the listener and leave the
			// dialog open.
			case R.id.tv_name:
			case R.id.iv_selecter:
				if (selecterBtnOnClickLister != null) {
					selecterBtnOnClickLister.setOnClickListener(v);
				}
				break;
			// A RadioButton cannot uncheck itself on a tap, so the selected flag serves as the
			// toggle state and checked is forced to match it. A second tap therefore clears the
			// choice, and tapping the no-next label does the same.
			case R.id.rb_choose:
			case R.id.tv_no_next:
				if (rb_choose.isSelected()) {
					rb_choose.setChecked(false);
					rb_choose.setSelected(false);
				} else {
					rb_choose.setChecked(true);
					rb_choose.setSelected(true);
				}
				break;
		}
	}

	/**
	 * Reads checked, which onClick keeps equal to the selected flag.
	 */
	public boolean chooseIsSelected() {
		return rb_choose.isChecked();
	}

	/**
	 * Replaces both the label and the listener; a null listener still lets the button dismiss the
	 * dialog.
	 */
	public void setOnCommitBtnListener(String text, MyOnClickListener commitBtnOnClickListener) {
		commit.setText(text);
		this.commitBtnOnClickListener = commitBtnOnClickListener;
	}

	public void setOnCancelBtnListener(String text, MyOnClickListener cancelBtnOnClickListener) {
		cancel.setText(text);
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
	}

	public TipsDialog setOnCommitBtnListener(int textResId, MyOnClickListener commitBtnOnClickListener) {
		commit.setText(ResourceUtils.getString(textResId));
		this.commitBtnOnClickListener = commitBtnOnClickListener;
		return this;
	}

	public TipsDialog setOnCancelBtnListener(int textResId, MyOnClickListener cancelBtnOnClickListener) {
		cancel.setText(ResourceUtils.getString(textResId));
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
		return this;
	}

	/**
	 * Also resets the commit label to the default ok string, undoing any label set earlier.
	 */
	public TipsDialog setOnCommitBtnListener(MyOnClickListener commitBtnOnClickListener) {
		commit.setText(ResourceUtils.getString(R.string.ok));
		this.commitBtnOnClickListener = commitBtnOnClickListener;
		return this;
	}

	public TipsDialog setOnCancelBtnListener(MyOnClickListener cancelBtnOnClickListener) {
		cancel.setText(ResourceUtils.getString(R.string.cancel));
		this.cancelBtnOnClickListener = cancelBtnOnClickListener;
		return this;
	}

	public void setOnselecterBtnOnClickLister(MyOnClickListener selecterBtnOnClickLister) {
		this.selecterBtnOnClickLister = selecterBtnOnClickLister;
	}

	/**
	 * Called from onClick with the view that was tapped.
	 */
	public interface MyOnClickListener {
		void setOnClickListener(View view);
	}
}
