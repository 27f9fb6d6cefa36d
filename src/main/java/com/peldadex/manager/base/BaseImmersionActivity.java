/*
 * Base activity for screens that supply their whole layout. onCreate sets the subclass layout
 * directly, with no shared frame, bottom bar or bottom sheet. It may apply an ImmersionBar setup,
 * then runs initViews, initToolBar, setViewListener and process in that order. Like BaseActivity,
 * it finishes on an all-finish event and keeps the application's current activity up to date. It
 * also offers the same toast and start helpers with the shared transitions. onDestroy releases the
 * ImmersionBar when one was set up.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewFinder;
import com.peldadex.manager.utils.ViewUtils;
import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;

public abstract class BaseImmersionActivity extends AppCompatActivity implements
		View.OnClickListener {

	protected ViewFinder mFinder;
	protected boolean isQuitAnimation = true;
	/**
	 * Null until initImmersionBar runs, and stays null when isImmersionBarEnabled returns false;
	 * onDestroy checks it for that reason.
	 */
	protected ImmersionBar mImmersionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A brought-to-front launch finishes at once, skipping layout, event bus and ImmersionBar
		// setup.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			getWindow().setBackgroundDrawable(null);
			initSavedInstanceState(savedInstanceState);
			EventBus.getDefault().register(this);

			initPreProperty();

			// The inner call is the abstract int hook, and its id goes straight to the framework
			// setContentView(int). Unlike BaseActivity, 0 gets no special case here, so it must
			// name a real layout.
			setContentView(setContentView());
			mFinder = new ViewFinder(this);
			// Registered before the hooks, so they can reach this activity through the
			// application.
			CpxApplication.getInstance().setCurrentActivity(this);
			// Runs after the layout is set and before any hook.
			if (isImmersionBarEnabled())
				initImmersionBar();
			initViews();
			initToolBar();
			setViewListener();
			process();
		}
	}

	protected void initImmersionBar() {
		//在BaseActivity里初始化
		mImmersionBar = ImmersionBar.with(this);
		// with(this) binds the bar to this activity, and init applies its settings.
		mImmersionBar.init();
	}

	//子类重写此方法并return false可以不用使用ImmersionBar
	protected boolean isImmersionBarEnabled() {
		return true;
	}

    /**
     * Intent不为NULL，从Intent中获取数据
     * @param savedInstanceState
     */
    protected void initSavedInstanceState (Bundle savedInstanceState) { }

    /**
     * 在其他方法之前调用的方法
     */
    protected void initPreProperty () { }
	
	protected abstract void initViews();

	protected abstract void setViewListener();

	

	protected abstract void process();

    protected void initToolBar() {}

	/**
	 * 是否使用BottomSheet
	 * @return
	 */
	protected boolean hasBottomSheet() {
		// onCreate here never reads this, so overriding it changes nothing in this class.
		return false;
	}
	
	/**
	 * HOLD位置，View不可见，又占layout空间
	 * @param view
	 */
	public void inVisible(View view) {
		ViewUtils.setInvisible(view, true);
	}
	
	/**
	 * 设置View可见,宽高及其他属性，均由xml决定.
	 * @param view
	 */
	public void visible(View view) {
		ViewUtils.setInvisible(view, false);
	}
	
	/**
	 * View不可见，且会隐藏占的layout空间
	 * @param view
	 */
	public void hide(View view) {
		ViewUtils.setGone(view, true);
	}
	
	public abstract int setContentView();

	/**
	 * Also not read by onCreate here, though subclasses must still implement it.
	 */
	public abstract boolean addBottomBar();
	
	/**
	 * Empty, unlike BaseActivity.onClick; this class has no showcase view to hide.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * *************************************提示消息******************************************************
	 */

	protected void toast(String message) {
		ToastUtils.showShort(this, message);
	}

	protected void toast(int stringId) {
		ToastUtils.showShort(this, stringId);
	}

	protected void toastLong(int stringId) {
		ToastUtils.showLong(this, stringId);
	}

	protected void toastLong(String message) {
		ToastUtils.showLong(this, message);
	}

	/**
	 * *************************************跳转******************************************************
	 */

	protected void startActivity(Context context, Class cls) {
		// Delegates to the Bundle overload, which already sets this same transition.
		startActivity(context, cls, null);
		overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	protected void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
		overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}

	protected void startActivity(Context context, Class cls, Bundle mBundle) {
		AppUtils.startActivity(context, cls, mBundle);
		overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	/**
	 * 在其他界面，结束这个页面；如果INIT页面
	 * 
	 * @param event
	 */
	public void onEventMainThread(FinshPage event) {
		// Only all-finish events act; delivery is on the main thread by the event bus naming
		// convention.
		if (event.isAllFinish()) {
			finish();
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on each resume, so this activity becomes current again when the user returns.
		CpxApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {

		// Here super.onDestroy runs before the event bus unregister, the reverse of BaseActivity's
		// order.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		AppUtils.dismissLogoutDialog(this);
		AppUtils.dismissUpdateDialog(this);
		// Null when immersion was disabled or when onCreate finished early for a brought-to-front
		// launch.
		if (mImmersionBar != null) {
			mImmersionBar.destroy();
		}
		// Cleared only if this activity is still the current one.
		CpxApplication.getInstance().clearCurrentActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies to the finish done by super.onBackPressed in the default case.
		if(isQuitAnimation) {
			overridePendingTransition(R.anim.scale_big_in, R.anim.right_out);
		}
	}
}
