/*
 * Modal dialog for entering an income amount. The text is reformatted as it is typed, and the
 * commit and cancel buttons report to an OnBtnClickListener. The listener receives the dialog
 * itself, so the caller decides when to dismiss it. Setters return the dialog, so the title,
 * starting value and listener can be chained after construction.
 */
package com.peldadex.manager.ui.mylaunch.launch.incomeestimate.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.StringUtils;

public class EditIncomeDialog extends Dialog implements View.OnClickListener {

	private OnBtnClickListener listener;

	private TextView tv_dialog_commit;

	private TextView tv_dialog_cancel;

	private AppCompatEditText et_income;

	private TextView tv_title;

	public EditIncomeDialog(Context context) {
		this(context, R.style.dialog);
	}

	public EditIncomeDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_edit_estimate_income, null);

		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		et_income = (AppCompatEditText) view.findViewById(R.id.et_income);
		tv_title = (TextView) view.findViewById(R.id.tv_title);

		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		et_income.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reformats the text after each edit. Calling setText runs this watcher again, and
				// the inequality check ends that loop once the formatted text matches what the
				// field already holds.
				String str = s.toString();
				str = StringUtils.getFormatInputMoneyString(str);
				if (!str.equalsIgnoreCase(s.toString())) {
					et_income.setText(str);
					// setText moves the caret, so it is put back at the end of the formatted text.
					et_income.setSelection(str.length());
				}
			}
		});

		this.setContentView(view);
		// The back key and touches outside do not close the dialog; it stays open until the caller
		// dismisses it.
		this.setCancelable(false);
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
			// Confirm needs both a listener and a passing checkInput. The value reported is the
			// trimmed text after StringUtils.subZeroAndDot.
			if (listener != null && checkInput()) {
				listener.onConfirm(this, getInput());
			}
			break;
		default:
			break;
		}
	}

	public EditIncomeDialog setTitleString(String title) {
		// String concatenation turns a null title into the text "null" instead of failing.
		tv_title.setText("" + title);
		return this;
	}

	public EditIncomeDialog setIncome(String income) {
		et_income.setText(income);
		// The caret moves to the end only when text was given; a null or empty value skips
		// setSelection.
		if (!TextUtils.isEmpty(income)) {
			et_income.setSelection(income.length());
		}
		return this;
	}

	private String getInput() {
		String input = et_income.getText().toString().trim();
		input = StringUtils.subZeroAndDot(input);

		return input;
	}

	private boolean checkInput() {

		return true;
	}

	public EditIncomeDialog setBtnClickListener(OnBtnClickListener l) {
		// A null argument is ignored and keeps any listener set earlier.
		if (l != null) {
			this.listener = l;
		}
		return this;
	}

	public interface OnBtnClickListener {

		void onConfirm(EditIncomeDialog dialog, String input);

		void onCancel(EditIncomeDialog dialog);
	}
}
