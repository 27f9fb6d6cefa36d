package com.peldadex.manager.ui.guide.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.guide.presenter.SplashPresenter;
import com.peldadex.manager.utils.DistrictManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * Splash screen that shows a fixed image. In process() it turns off XG push debug, registers push
 * with the application context, and has SplashPresenter call registerWXAPI, initialise the pinyin
 * library and refresh the token, while DistrictManager requests districts. Back key presses are
 * swallowed, and onDestroy releases the presenter when one exists.
 */
public class SplashActivity extends BasePagerActivity {

	private SplashPresenter presenter;
	private ImageView rl_splash;

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A page still waiting to open is not opened from a destroyed splash. There is no
		// presenter when BaseActivity finished a copy brought to front before process().
		if (presenter != null) {
			presenter.release();
		}
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_splash;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		rl_splash = (ImageView) mFinder.find(R.id.rl_splash);

	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		hide(toolbar);
	}

	@Override
	protected void setViewListener() {

	}

	@Override
	protected void process() {
		rl_splash.setImageResource(R.mipmap.splash);
		// Keeps an existing presenter if process runs more than once.
		if (presenter == null) {
			presenter = new SplashPresenter(this);
		}
		XGPushConfig.enableDebug(this, false);
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);
		presenter.registerWXAPI();
		presenter.initializePinyinLib();
		DistrictManager.getInstance().requestDistricts();
		presenter.refreshToken();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed without reaching super, so it cannot close the splash; other keys go to
		// the superclass.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode,event);
	}
}
