package com.peldadex.manager.ui.splash;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.configure.Configuration;
import com.peldadex.manager.ui.account.login.LoginActivity;
import com.peldadex.manager.ui.guide.GuideActivity;
import com.peldadex.manager.ui.home.HomeActivity;
import com.peldadex.manager.utils.AppUtils;

/**
 * Picks the page after the splash: guide on first launch, home when the token is valid, otherwise
 * login.
 */
public class SplashPresenter extends BasePresenter{

	// 进入下一页的延迟时间
	private int DELAYTIME = 2000;
	// Binds to the Looper of the thread that makes the presenter, so make it on the main thread.
	private Handler handler = new Handler();
	
	public SplashPresenter(FragmentActivity activity) {
		super(activity);
	}
	/***
	 * 进入app主页面
	 */
	public void enterPage() {
		// The jump runs after DELAYTIME ms (2000 = 2 s), unless release() has removed it by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Configuration.isFirst(activity)) {
					// 第一次启动，进入引导页
					AppUtils.startActivity(activity,GuideActivity.class);
				} else {
					// 不是第一次启动，判断用户token是否有效；若有效，直接进入到主页，否则进入登录页。
					if(Configuration.isUserTokenValid()){
						AppUtils.startActivity(activity, HomeActivity.class);
					}else{
						AppUtils.startActivity(activity, LoginActivity.class);
					}
				}
				// Set right after starting the next page and before finish, so the fade applies to
				// this switch.
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				activity.finish();
			}
		}, DELAYTIME);
	}

	@Override
	public void release() {
		handler.removeCallbacksAndMessages(null);
	}
}
