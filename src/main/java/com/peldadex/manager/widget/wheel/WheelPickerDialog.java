/*
 * Bottom-anchored dialog that hosts a two-column WheelPickerView with Cancel and OK buttons. Data
 * passes straight through to the picker via setData. On OK, the picker's trimmed first and second
 * values go to the registered CommitLisenter and the dialog closes; Cancel only closes it.
 */
package com.peldadex.manager.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldadex.manager.R;

import java.util.List;
import java.util.Map;

public class WheelPickerDialog extends Dialog implements View.OnClickListener{
	private WheelPickerView pickerView;
	private CommitLisenter listenter;

	private TextView tv_cancel,tv_ok;
	public WheelPickerDialog(Context context) {
		super(context);
		init(context);
	}

	public WheelPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public WheelPickerDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	private void init(Context context){
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.wheelDialogAnimBottom);

        View rootView = getLayoutInflater().inflate(R.layout.view_dialog_wheel_picker, null);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The width is the full screen width in pixels, so the sheet spans the bottom of the
        // screen edge to edge.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        
        super.setContentView(rootView,params);
        
        pickerView = (WheelPickerView) rootView.findViewById(R.id.picker);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        
	}
	
	public void setData(Map<String,List<String>> map){
		pickerView.setData(map);
	}
	
	/**
	 * Empty or null default strings leave the picker's current-date defaults in place.
	 */
	public void  setData(Map<String, List<String>> map,String defaultFirstStr,String defaultSecondStr){
		pickerView.setData(map,defaultFirstStr,defaultSecondStr);
	}
	
	
	public interface CommitLisenter{
		public void setOnCommitListener(String firstStr,String twoStr);
	}
	
	public void setOnCommitListenter(CommitLisenter listenter){
		this.listenter = listenter;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_ok:
				// The listener runs before dismiss, with values read while the picker is still
				// attached.
				listenter.setOnCommitListener(pickerView.getFirstStr(), pickerView.getSecondStr());
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
		}

	}

}
