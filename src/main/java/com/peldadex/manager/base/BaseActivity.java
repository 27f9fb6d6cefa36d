/*
 * Template base activity. onCreate inflates a shared frame, with or without a bottom sheet, and
 * puts the subclass layout into its content area. It hides the bottom bar when not wanted, then
 * calls the hooks in a fixed order: initFragments, initViews, initToolBar, setViewListener,
 * process. The activity subscribes to the event bus so an all-finish event closes it, and it
 * registers itself as the application's current activity. It applies shared enter and exit
 * transitions. A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once and does none of
 * this setup.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewFinder;
import com.peldadex.manager.utils.ViewUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;

import de.greenrobot.event.EventBus;

/**
 * activity基类，所有的activity都集成该类，通过模板方法，让子类必须实现抽象方法。setViewListener、initViews、process三个方法。同时其他方法让子类根据实际情况选择是否覆盖超类方法实现。
 */

public abstract class BaseActivity extends AppCompatActivity implements
		View.OnClickListener {

	protected ViewFinder mFinder;
	/**
	 * Found by the id rl_content; the subclass layout is added here, and BasePagerActivity also
	 * inserts its toolbar here.
	 */
	protected LinearLayout ll_content;
    protected RelativeLayout rl_base_all;
	/**
	 * Assigned only when hasBottomSheet returns true; null otherwise.
	 */
	protected BottomSheetLayout bottomSheetLayout;
	protected RelativeLayout rl_bottom;
	protected ImageView iv_base_showcase;
	/**
	 * Subclasses set this false to skip the exit transition in onBackPressed.
	 */
	protected boolean isQuitAnimation = true;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread even when posted from a
	 * worker thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flag bit test; such an instance finishes right away and skips every step in the else
		// branch, including event bus registration.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			getWindow().setBackgroundDrawable(null);
			// This hook and initPreProperty run before any layout is set, so they must not look up
			// views.
			initSavedInstanceState(savedInstanceState);
			EventBus.getDefault().register(this);

			initPreProperty();

			// hasBottomSheet chooses the frame; only the bottom-sheet frame holds
			// R.id.bottomsheet, which is looked up further down.
			int layoutId = hasBottomSheet() ? R.layout.activity_base_bottomsheet :
					R.layout.activity_base;
			setContentView(layoutId);
			
			mFinder = new ViewFinder(this);
			rl_base_all = (RelativeLayout) mFinder.find(R.id.rl_base_all);
			ll_content = (LinearLayout) mFinder.find(R.id.rl_content);
			rl_bottom = (RelativeLayout) mFinder.find(R.id.rl_bottom);
			iv_base_showcase = (ImageView) mFinder.find(R.id.iv_base_showcase);
			// This setContentView() is the abstract int hook, not the framework method; 0 means no
			// subclass layout. It is called twice, so it must return the same id both times.
			if(setContentView()!=0) {
				// attachToRoot is false: rl_base_all supplies only layout params, and the view is
				// then added to ll_content.
				View inflate = getLayoutInflater().inflate(setContentView(),rl_base_all,false);
				ll_content.addView(inflate);
			}

			if(!addBottomBar()) {
				hide(rl_bottom);
			}

			if(hasBottomSheet()) {
				bottomSheetLayout = (BottomSheetLayout) mFinder.find(R.id.bottomsheet);
			}

			/**设置全屏触摸时隐藏软键盘*/
		    View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		    // Off by default; a subclass returns true from isHideImeTouchOutsideEditText to turn
		    // it on.
		    if(isHideImeTouchOutsideEditText()){
		    	AppUtils.setHideIme(this, rootView);
		    }

			// Set before the hooks, so code in initViews or process can already reach this
			// activity through the application.
			CpxApplication.getInstance().setCurrentActivity(this);
			// Hooks run in this order; initToolBar comes after initViews, so views added by the
			// toolbar are not there yet in initViews.
			initFragments(savedInstanceState);
			initViews();
			initToolBar();
			setViewListener();
			process();
		}
	}

    /**
     * 初始化默认的Fragment
     * @param savedInstanceState
     */
	public void initFragments(Bundle savedInstanceState) {}
	
	/**
	 * 是否隐藏点击EditText外部时隐藏软键盘
	 */
	public boolean isHideImeTouchOutsideEditText() {
		return false;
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
	
	/**
	 * Returns the layout id put into ll_content; 0 adds nothing.
	 */
	public abstract int setContentView();

	/**
	 * Returning false hides rl_bottom during onCreate.
	 */
	public abstract boolean addBottomBar();
	
	@Override
	public void onClick(View v) {
		// Only the showcase image is handled here; an overriding subclass must call super or that
		// image can no longer be dismissed.
		switch (v.getId()) {
		case R.id.iv_base_showcase:
			hide(iv_base_showcase);
			break;
		}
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
		// Delegates to the Bundle overload, which already sets this same transition, so it is set
		// twice.
		startActivity(context, cls, null);
		overridePendingTransition(R.anim.right_enter,R.anim.scale_small_out);
	}
	
	protected void startActivity(Context context, Intent intent) {
		// overridePendingTransition must follow the start call directly to apply to it.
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
		// Only all-finish events act. The onEventMainThread name makes the event bus deliver on
		// the main thread.
		if (event.isAllFinish()) {
			finish();
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on each resume, so this activity becomes current again when the user comes
		// back to it.
		CpxApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before teardown so no finish event is delivered while the activity is being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		AppUtils.dismissLogoutDialog(this);
		AppUtils.dismissUpdateDialog(this);
		CpxApplication.getInstance().clearCurrentActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(isQuitAnimation) {
			// Runs after super.onBackPressed, which by default finishes the activity, so the exit
			// transition applies to that finish.
			overridePendingTransition(R.anim.scale_big_in, R.anim.right_out);
		}
	}
}
