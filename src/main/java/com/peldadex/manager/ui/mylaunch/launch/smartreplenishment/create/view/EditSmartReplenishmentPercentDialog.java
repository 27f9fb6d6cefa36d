/*
 * A non-cancelable dialog for entering a percentage. It inflates its layout, shows a "%" unit and
 * a fixed title, and keeps the text field normalized through a TextWatcher while the user types.
 * Cancel and confirm clicks go to an OnBtnClickListener set with setBtnClickListener. The dialog
 * never dismisses itself, so the listener receives the dialog to close it. setPercent fills the
 * field before showing, and confirm passes on a trimmed, reformatted copy of the field text.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view;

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

public class EditSmartReplenishmentPercentDialog extends Dialog implements View.OnClickListener {
	private TextView tv_dialog_commit;
	private TextView tv_dialog_cancel;
	private TextView tv_unit;
	private OnBtnClickListener listener;
	private TextView tv_title;
	private AppCompatEditText et_count;

	public EditSmartReplenishmentPercentDialog(Context context) {
		this(context, R.style.dialog);
	}

	public EditSmartReplenishmentPercentDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_smart_replenishment_edit, null);
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		et_count = (AppCompatEditText) view.findViewById(R.id.et_count);
		tv_unit = (TextView) view.findViewById(R.id.tv_unit);
		tv_unit.setText("%");
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("对营业额影响百分比");
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		// Each edit is run through StringUtils.getFormatInputMoneyDigitsString. The result is
		// written back only when it differs, because setText fires this watcher again and would
		// otherwise loop without end. The cursor is then moved to the end of the new text.
		et_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				String content = StringUtils.getFormatInputMoneyDigitsString(text);
				if (!content.equalsIgnoreCase(text)) {
					et_count.setText(content);
					et_count.setSelection(content.length());
				}
			}
		});
		setContentView(view);
		// The back key and outside taps do not close the dialog; only the listener can.
		setCancelable(false);
	}

	public void setPercent(String input) {
		// Null or empty input clears the field rather than leaving earlier text in place.
		if (!TextUtils.isEmpty(input)) {
			et_count.setText(input);
			et_count.setSelection(input.length());
		}else {
			et_count.setText("");
		}
	}

	public interface OnBtnClickListener {
		void onCancel(EditSmartReplenishmentPercentDialog dialog);

		void onConfirm(EditSmartReplenishmentPercentDialog dialog, String input);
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
			// Without a listener, clicks on either button do nothing.
			if (listener != null && checkInput()) {
				listener.onConfirm(this, getInput());
			}
			break;
		default:
			break;
		}
	}

	private String getInput() {
		String input = et_count.getText().toString().trim();
		// The trimmed text passes through StringUtils.subZeroAndDot before it reaches onConfirm.
		return StringUtils.subZeroAndDot(input);
	}

	private boolean checkInput() {
		return true;
	}

	public EditSmartReplenishmentPercentDialog setBtnClickListener(OnBtnClickListener listener) {
		// A null listener is ignored, so once set, the listener cannot be removed. Returns this
		// for chaining.
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}

}
