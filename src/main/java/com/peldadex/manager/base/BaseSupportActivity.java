/*
 * Base activity that wraps every screen in a shared frame. onCreate installs that frame and places
 * the subclass's content layout inside it. It hides the bottom area unless addBottomBar asks for
 * it, then calls initViews, initToolBar, setViewListener and process in that order. The activity
 * is registered with EventBus from onCreate to onDestroy and finishes when a FinshPage event
 * requests all pages to close. It marks itself as the application's current activity on create and
 * resume and clears that on destroy. Helper methods cover toasts, visibility changes and activity
 * launches with a fixed slide transition.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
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
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;

import de.greenrobot.event.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseSupportActivity extends SupportActivity implements View.OnClickListener {

	protected ViewFinder mFinder;
	protected Bundle mSavedInstanceState;
	protected RelativeLayout rl_base_all;
	protected LinearLayout ll_content;
	protected RelativeLayout rl_bottom;
	protected ImageView iv_base_showcase;
	/**
	 * When true, a back press plays the scale_big_in/right_out transition; a subclass can set it
	 * false to skip that.
	 */
	protected boolean isQuitAnimation = true;

	protected ToolBarView toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the window's own background, so only the layout's backgrounds show.
		getWindow().setBackgroundDrawable(null);
		this.mSavedInstanceState = savedInstanceState;
		setContentView(R.layout.activity_base);
		// This hook runs after the base layout is set but before mFinder and the container fields
		// are assigned, so an override here cannot use them yet.
		initPreProperty();

		// Registration here is paired with the unregister at the start of onDestroy.
		EventBus.getDefault().register(this);

		mFinder = new ViewFinder(this);
		rl_base_all = mFinder.find(R.id.rl_base_all);
		ll_content = mFinder.find(R.id.rl_content);
		rl_bottom = mFinder.find(R.id.rl_bottom);
		iv_base_showcase = mFinder.find(R.id.iv_base_showcase);

		// A return of 0 means there is no content layout. The view is inflated with rl_base_all
		// only to supply layout params, because attachToRoot is false, and is then added to
		// ll_content.
		if (setContentView() != 0) {
			View inflate = getLayoutInflater().inflate(setContentView(), rl_base_all, false);
			ll_content.addView(inflate);
		}
		// 设置底部导航栏
		if (!addBottomBar()) {
			hide(rl_bottom);
		}

		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		if (isHideImeTouchOutsideEditText()) {
			AppUtils.setHideIme(this, rootView);
		}
		CpxApplication.getInstance().setCurrentActivity(this);
		// initViews runs before initToolBar, so toolbar is still null inside initViews.
		// setViewListener and process can use it.
		initViews();
		initToolBar();
		setViewListener();
		process();
	}

	/**
	 * 是否需要点击软键盘以外的地方隐藏输入法
	 */
	public boolean isHideImeTouchOutsideEditText() {
		return false;
	}

	protected void initPreProperty() {
	};

	public void inVisible(View view) {
		ViewUtils.setInvisible(view, true);
	}

	public void visible(View view) {
		ViewUtils.setInvisible(view, false);
	}

	public void hide(View view) {
		ViewUtils.setGone(view, true);
	}

	/**
	 * 是否显示底部导航栏
	 */
	public abstract boolean addBottomBar();

	/**
	 * 返回内容布局的资源ID，为0时不添加内容布局
	 */
	public abstract int setContentView();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the showcase image is handled here: tapping it hides it.
			case R.id.iv_base_showcase:
				hide(iv_base_showcase);
				break;
		}
	}

	/**
	 * @param content
	 * @函数功能: Toast提示
	 */
	protected void toast(String content) {
		ToastUtils.showShort(this, content);
	}

	/**
	 * @param resId
	 * @函数功能: Toast提示
	 */
	protected void toast(int resId) {
		ToastUtils.showShort(this, resId);
	}

	/**
	 * @param resId
	 * @函数功能: 长时间Toast提示
	 */
	protected void toastLong(int resId) {
		ToastUtils.showLong(this, resId);
	}

	/**
	 * @param content
	 * @函数功能: 长时间Toast提示
	 */
	protected void toastLong(String content) {
		ToastUtils.showLong(this, content);
	}

	/**
	 * @param context
	 * @param cls
	 * @函数功能: 启动Activity
	 */
	protected void startActivity(Context context, Class cls) {
		// Delegates to the three-argument overload with no extras.
		startActivity(context, cls, null);
		overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
	}

	/**
	 * @param context
	 * @param intent
	 * @函数功能: 启动Activity
	 */
	protected void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
		overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
	}

	/**
	 * @param context
	 * @param cls
	 * @param args
	 * @函数功能: 带参启动页面
	 */
	protected void startActivity(Context context, Class cls, Bundle args) {
		AppUtils.startActivity(context, cls, args);
		overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
	}


	/**
	 * Under EventBus's onEventMainThread naming, this is delivered on the main thread. Events
	 * whose isAllFinish is false are ignored.
	 */
	public void onEventMainThread(FinshPage event) {
		if (event.isAllFinish() == true) {
			finish();
		}
	}

	/**
	 * 重新记录当前Activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CpxApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// Dismisses the logout and update dialogs tied to this activity, after the base class's
		// own teardown.
		AppUtils.dismissLogoutDialog(this);
		AppUtils.dismissUpdateDialog(this);
		// Drops this activity as the current one, mirroring the set calls in onCreate and
		// onResume.
		CpxApplication.getInstance().clearCurrentActivity(this);
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();

	/**
	 * 处理其他事情
	 */
	protected abstract void process();

	/**
	 * 设置控件监听
	 */
	protected abstract void setViewListener();

	@Override
	public void onBackPressedSupport() {
		super.onBackPressedSupport();
		if (isQuitAnimation) {
			overridePendingTransition(R.anim.scale_big_in, R.anim.right_out);
		}
	}

	/**
	 * 初始化ToolBar
	 */
	protected void initToolBar() {
		View view = getLayoutInflater().inflate(R.layout.view_toolbar, rl_base_all, false);
		// Inserting at index 0 places the toolbar above the content view that onCreate already
		// added to ll_content.
		ll_content.addView(view, 0);
		toolbar = mFinder.find(R.id.toolbar);
		// Makes the toolbar act as this activity's action bar.
		setSupportActionBar(toolbar);
	}

	protected void setDefaultToolBar(String title, String rightTitle, View.OnClickListener rightOnclickListener) {
		toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		toolbar.getTitleView().setText(title);
		// The right button is shown only when there is both non-empty text and a listener;
		// otherwise the right text view is hidden.
		if (!TextUtils.isEmpty(rightTitle) && rightOnclickListener != null) {
			visible(toolbar.getRightContainertView());
			toolbar.getRightView().setText(rightTitle);
			toolbar.getRightContainertView().setOnClickListener(rightOnclickListener);
		} else {
			hide(toolbar.getRightView());
		}
	}

	/**
	 * 设置默认的ToolBar
	 *
	 * @param title                传入-1时 title 为空
	 * @param rightTitle           传入-1时 rightView 为空
	 * @param rightOnclickListener 右边按钮监听事件
	 */
	protected void setDefaultToolBar(@StringRes int title, @StringRes int rightTitle, View.OnClickListener rightOnclickListener) {

		// Any negative id, such as -1, yields empty text. An empty right title then leaves the
		// right button hidden.
		String name = title < 0 ? "" : getString(title);
		String right = rightTitle < 0 ? "" : getString(rightTitle);

		setDefaultToolBar(name, right, rightOnclickListener);
	}

}
