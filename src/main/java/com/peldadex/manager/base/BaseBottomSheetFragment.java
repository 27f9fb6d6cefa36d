/*
 * Lifecycle order: show commits an add transaction, and onCreateView runs initPreProperty, finds
 * the sheet layout, inflates, then calls initView and setViewListener. onActivityCreated then runs
 * process and shows the sheet, whose dismissal calls dismiss. The layout id survives recreation
 * through the saved state, and the dismissed flag stops dismiss from running twice.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.peldadex.manager.utils.ViewFinder;

/**
 * 从页面底部弹出的fragment基类：show时加入FragmentManager，布局放进Activity中指定id的BottomSheetLayout显示；
 * 关闭（dismiss或点击外部）时从FragmentManager移除。模板方法同BaseFragment。
 */
public abstract class BaseBottomSheetFragment extends Fragment implements View.OnClickListener {

	private static final String KEY_BOTTOM_SHEET_LAYOUT_ID = "bottom_sheet_layout_id";

	protected FragmentActivity mActivity;
	protected View mRootView;
	protected ViewFinder mFinder;

	private int bottomSheetLayoutId;
	private BottomSheetLayout bottomSheetLayout;
	private boolean dismissed;

	/**
	 * 在Activity中id为bottomSheetLayoutId的BottomSheetLayout里显示
	 */
	public void show(FragmentManager manager, @IdRes int bottomSheetLayoutId) {
		this.bottomSheetLayoutId = bottomSheetLayoutId;
		// The class name is the transaction tag. Plain commit throws IllegalStateException if show
		// is called after the host's state is saved.
		manager.beginTransaction().add(this, getClass().getName()).commit();
	}

	/**
	 * 关闭并从FragmentManager中移除
	 */
	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		// If dismissing the sheet fires the listener set in onActivityCreated, the nested dismiss
		// returns at once because the flag is already set.
		if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing()) {
			bottomSheetLayout.dismissSheet();
		}
		if (getFragmentManager() != null) {
			// commitAllowingStateLoss lets a dismiss after onSaveInstanceState still remove the
			// fragment.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The activity is already available at onAttach, so subclasses can use mActivity from
		// onCreateView on.
		mActivity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A fragment recreated by the system never passes through show, so the id must come
			// from the saved state.
			bottomSheetLayoutId = savedInstanceState.getInt(KEY_BOTTOM_SHEET_LAYOUT_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initPreProperty();
		// The id must name a BottomSheetLayout in the host Activity. It is looked up before
		// inflating so it can supply the layout params.
		bottomSheetLayout = (BottomSheetLayout) mActivity.findViewById(bottomSheetLayoutId);
		// Passing false means the view is not added here; showWithSheetView places it in the sheet
		// later.
		mRootView = inflater.inflate(getLayoutId(), bottomSheetLayout, false);
		mFinder = new ViewFinder(mRootView);
		initView();
		setViewListener();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// process runs before the sheet is shown, so a subclass can fill the views first.
		process();
		bottomSheetLayout.showWithSheetView(mRootView);
		bottomSheetLayout.setOnSheetDismissedListener(new BottomSheetLayout.OnSheetDismissedListener() {
			@Override
			public void onDismissed(BottomSheetLayout layout) {
				dismiss();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_BOTTOM_SHEET_LAYOUT_ID, bottomSheetLayoutId);
	}

	@Override
	public void onDestroyView() {
		// 被系统销毁（而不是dismiss）时也把布局从BottomSheetLayout中移走
		if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing()) {
			// Setting the flag makes the listener's dismiss return early, so it does not start a
			// removal while the system is destroying the view.
			dismissed = true;
			bottomSheetLayout.dismissSheet();
		}
		super.onDestroyView();
	}

	public abstract int getLayoutId();

	protected void initPreProperty() {
	}

	protected abstract void initView();

	protected void setViewListener() {
	}

	protected abstract void process();

	@Override
	public void onClick(View v) {
	}
}
