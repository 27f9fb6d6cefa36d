/*
 * Wraps a themed Dialog that shows a tips line, built and configured once in the constructor, with
 * setters that return the wrapper so calls chain before show(). The wrapper registers itself as
 * the dialog's cancel and dismiss listener and forwards each event to a listener stored in a
 * field, so callers can set or replace those listeners at any time. show and dismiss act only when
 * the dialog's current state calls for it, and they log any exception instead of throwing it.
 */
package com.peldadex.manager.ui.comm.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;

public class LoadingDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	private Dialog dialog;
	private Context mContext;
	private TextView tv_tips;
	
	private DialogInterface.OnCancelListener mOnCancelListener;
	private DialogInterface.OnDismissListener mOnDismissListener;

	public LoadingDialog(Context mContext) {
		this.mContext = mContext;
		init(mContext);
	}

	private void init(Context mContext) {
		dialog = new Dialog(mContext, R.style.dialog);
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog, null);
		tv_tips = (TextView) rootView.findViewById(R.id.tv_tips);
		dialog.setContentView(rootView);
		// The back key cancels the dialog and fires onCancel, but a touch outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
	}

	public LoadingDialog setTipsMessage(String str) {
		// A null or empty string leaves the current tip text unchanged.
		if(!TextUtils.isEmpty(str)){
			tv_tips.setText(str);
		}
		return this;
	}
	
	public LoadingDialog setTipsMessage(int StringId) {
        // getString throws for an unknown resource id; no empty check can catch that.
        String str = mContext.getResources().getString(StringId);
        if(!TextUtils.isEmpty(str)){
            tv_tips.setText(str);
        }
        return this;
    }

	public LoadingDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		mOnCancelListener = onCancelListener;
		return this;
	}
	
	/**
	 * Returns void rather than the wrapper, so a call chain ends here.
	 */
	public void setOnDismisslListener(DialogInterface.OnDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}
	
	public LoadingDialog setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
		return this;
	}

	
	
	public LoadingDialog setCanceledOnTouchOutside(boolean CanceledOnTouchOutside) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
		}
		return this;
	}

	public void show() {
		try {
			// Skips show() when already visible, so repeated calls don't stack the dialog.
			if (dialog != null && !dialog.isShowing() && mContext != null) {
				dialog.show();
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage() + "");
		}
	}

	public void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage() + "");
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mOnDismissListener != null){
			mOnDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (mOnCancelListener != null){
			mOnCancelListener.onCancel(dialog);
		}
		
	}

}
