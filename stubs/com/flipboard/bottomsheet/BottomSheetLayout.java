// Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet.BottomSheetLayout), which no
// registry serves. Only the members the app calls: a FrameLayout whose XML child is the page content,
// and which shows a given view as a sheet at its bottom over a dimmed page, and dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

	/** Called after the sheet has been dismissed. */
	public interface OnSheetDismissedListener {
		void onDismissed(BottomSheetLayout bottomSheetLayout);
	}

	private View dimView;
	private View sheetView;
	private OnSheetDismissedListener onSheetDismissedListener;

	public BottomSheetLayout(Context context) {
		super(context);
	}

	public BottomSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Shows sheetView at the bottom, above a dimmed layer that dismisses the sheet when tapped. A
	 * sheet already showing is replaced.
	 */
	public void showWithSheetView(View sheetView) {
		if (isSheetShowing()) {
			removeSheetViews();
		}
		dimView = new View(getContext());
		dimView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		dimView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSheet();
			}
		});
		addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (sheetView.getParent() instanceof ViewGroup) {
			((ViewGroup) sheetView.getParent()).removeView(sheetView);
		}
		this.sheetView = sheetView;
		addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
	}

	public boolean isSheetShowing() {
		return sheetView != null;
	}

	/**
	 * Removes the sheet and the dimmed layer; does nothing when no sheet is showing.
	 */
	public void dismissSheet() {
		if (!isSheetShowing()) {
			return;
		}
		removeSheetViews();
		if (onSheetDismissedListener != null) {
			OnSheetDismissedListener listener = onSheetDismissedListener;
			onSheetDismissedListener = null;
			listener.onDismissed(this);
		}
	}

	/**
	 * Listener for the next dismissal of the sheet shown now; it is cleared once called.
	 */
	public void setOnSheetDismissedListener(OnSheetDismissedListener listener) {
		this.onSheetDismissedListener = listener;
	}

	private void removeSheetViews() {
		removeView(dimView);
		removeView(sheetView);
		dimView = null;
		sheetView = null;
	}
}
