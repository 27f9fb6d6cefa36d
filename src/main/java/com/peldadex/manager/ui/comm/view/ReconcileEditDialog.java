package com.peldadex.manager.ui.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.math.BigDecimal;

/**
 * Dialog for entering a real settlement amount beside a displayed expected total, with an optional
 * next-approver row. The typed amount is reformatted on each edit through StringUtils. Commit
 * checks that the amount is present and passes RegularUtils.validateNegative, then requires an
 * approver name whenever that row is visible. Confirm, cancel and the approver row are reported to
 * a single OnBtnClickListener; until one is set, none of the buttons does anything.
 */
public class ReconcileEditDialog extends Dialog implements View.OnClickListener {

	private TextView tv_dialog_commit;
	private TextView tv_dialog_cancel;
	private TextView tv_article_name;
	private TextView tv_should_total_amount;
	private AppCompatEditText et_real_total_amount;
	private OnBtnClickListener listener;

	private RelativeLayout rl_next_approve;
	private TextView tv_name;

	private String validateTipMsg;

	public ReconcileEditDialog(Context context) {
		this(context, R.style.dialog);
	}

	public ReconcileEditDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_reconcile_edit, null);

		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
		tv_should_total_amount = (TextView) view.findViewById(R.id.tv_should_total_amount);
		et_real_total_amount = (AppCompatEditText) view.findViewById(R.id.et_real_total_amount);
		rl_next_approve = (RelativeLayout) view.findViewById(R.id.rl_next_approve);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		et_real_total_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				String input = text.toString();
				String formattedInput = StringUtils.getFormatInputMoneyDigitsString(input);
				// setText re-enters this watcher, and this comparison ends that loop once the text
				// is already formatted; the cursor then moves to the end.
				if (!formattedInput.equalsIgnoreCase(input)) {
					et_real_total_amount.setText(formattedInput);
					et_real_total_amount.setSelection(formattedInput.length());
				}
			}
		});
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		rl_next_approve.setOnClickListener(this);

		validateTipMsg = StringUtils.getString(R.string.next_approval_user_not_empty);
		setContentView(view);
	}

	public void init(String showTotalAmount, String realTotalAmount) {
		// A null total shows as empty text.
		tv_should_total_amount.setText(showTotalAmount == null ? "" : showTotalAmount);
		ViewUtils.setSelection(et_real_total_amount, realTotalAmount);
	}

	/**
	 * 初始化界面样式
	 * 
	 * @param approve 是否显示下一审批人
	 */
	public void initStyle(boolean approve) {
		// Visibility of this row decides, in onClick, whether commit requires a selected approver.
		if (approve) {
			ViewUtils.showView(rl_next_approve);
		} else {
			ViewUtils.hideView(rl_next_approve);
		}
	}
	
	/**
	 * With isUsed true the back key is consumed, so it cannot dismiss the dialog; other keys are
	 * not handled here.
	 */
	public void setBackKeyBeuseed(final boolean isUsed){
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return isUsed;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			// Without a listener, cancel does not dismiss the dialog either.
			if (listener != null) {
				listener.onCancel(ReconcileEditDialog.this);
				dismiss();
			}
			break;
		case R.id.tv_dialog_commit:
			if (listener != null && checkInput()) {
				// isShown is false if the row or any of its parents is hidden, so a hidden row
				// skips the approver check.
				if (rl_next_approve.isShown() && TextUtils.isEmpty(getSelectUser())) {
					ToastUtils.showToast(getContext(), validateTipMsg);
				} else {
					// The keyboard is hidden while the edit field is still attached, before
					// dismiss.
					AppUtils.hideSoftInput(et_real_total_amount);
					listener.onConfirm(ReconcileEditDialog.this, getRealCount());
					dismiss();
				}
			}
			break;
		case R.id.rl_next_approve:
			if (listener != null) {
				listener.onSelectApprove();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkInput() {
		String realCount = et_real_total_amount.getText().toString().trim();
		if (TextUtils.isEmpty(realCount)) {
			ToastUtils.showToast(getContext(), "还未输入结算金额");
			return false;
		}
		if (!RegularUtils.validateNegative(realCount)) {
			ToastUtils.showToast(getContext(), "结算金额格式不正确");
			return false;
		}

		return true;
	}

	/**
	 * Called only after checkInput passed, so the text is non-empty and has matched
	 * validateNegative before it reaches BigDecimal.
	 */
	private String getRealCount() {
		String realCount = et_real_total_amount.getText().toString().trim();
		if (TextUtils.isEmpty(realCount)) {
			return "";
		}
		BigDecimal decimalRealCount = new BigDecimal(realCount);
		return StringUtils.subZeroAndDot(decimalRealCount.toString());
	}

	public ReconcileEditDialog setBtnClickListener(OnBtnClickListener listener) {
		// A null argument is ignored and keeps any listener set earlier.
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}

	public void setNextUser(String nextUser) {
		tv_name.setText(nextUser);
	}

	public String getSelectUser() {
		return tv_name.getText().toString().trim();
	}

	/**
	 * The confirm callback receives the amount string built by getRealCount; the dialog dismisses
	 * itself after onConfirm and onCancel, but not after onSelectApprove.
	 */
	public interface OnBtnClickListener {

		public void onConfirm(Dialog dlg, String count);

		public void onCancel(Dialog dlg);

		public void onSelectApprove();
	}
}
