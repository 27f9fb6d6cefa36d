/*
 * Tip dialog that inflates its own layout, shows a message and a checkbox, and passes cancel and
 * confirm taps to one registered listener; confirm also reports whether the checkbox is ticked.
 * The setters return the dialog so they can be chained before show(). Taps never dismiss the
 * dialog here; the listener receives the dialog and decides what to do with it.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldadex.manager.R;

//提示申购数量过小的dialog
public class CaigouCountSmallSurplusTipsDialog extends Dialog implements View.OnClickListener {

	private TextView tv_tips_content;
	private TextView tv_dialog_cancel;
	private TextView tv_dialog_commit;
	private CheckBox cb_tips_dialog_again;

	//接口
	private OnCaigouTipsBtnClickListener listener;
	
	public CaigouCountSmallSurplusTipsDialog(Context context) {
		// Uses the app's dialog style by default.
		this(context, R.style.dialog);
	}

	public CaigouCountSmallSurplusTipsDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.view_dialog_caigou_count_small_surplus_tips, null);
		tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_tips_content = (TextView) view.findViewById(R.id.tv_tips_content);
		cb_tips_dialog_again = (CheckBox) view.findViewById(R.id.cb_tips_dialog_again);
		tv_dialog_commit.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_cancel:
				// With no listener set, both buttons do nothing and the dialog stays open.
				if (listener != null) {
					listener.onCancel(this);
				}
				break;
			case R.id.tv_dialog_commit:
				if (listener != null) {
					// The checkbox is read at tap time, so the value reflects the latest toggle.
					boolean cb_rights_dialog_again_isChecked = cb_tips_dialog_again.isChecked();
					listener.onConfirm(this, cb_rights_dialog_again_isChecked);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 设置提示的内容
	 */
	public CaigouCountSmallSurplusTipsDialog setMessage(String msg) {
		// Null or empty text is ignored and the layout's default message stays.
		if (!TextUtils.isEmpty(msg)) {
			tv_tips_content.setText(msg);
		}
		return this;
	}

	/**
	 * 设置按钮的点击事件
	 */
	public CaigouCountSmallSurplusTipsDialog setBtnClickListener(OnCaigouTipsBtnClickListener listener) {
		// A null listener is ignored, so an earlier listener cannot be cleared this way.
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}
	
	public interface OnCaigouTipsBtnClickListener {
		public void onConfirm(Dialog dialog, boolean isChecked);
		public void onCancel(Dialog dialog);
	}
}
