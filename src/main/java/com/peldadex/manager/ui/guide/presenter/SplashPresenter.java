/*
 * Runs the splash screen. If a token is valid it refreshes it over the network, then after a delay
 * opens the guide, main or login screen. Navigation goes through enterPage, which posts a delayed
 * Runnable on a Handler made with the presenter. release clears that Handler, so a page switch
 * still pending is dropped. initializePinyinLib and registerWXAPI are separate start-up tasks that
 * do not depend on the navigation.
 */
package com.peldadex.manager.ui.guide.presenter;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.account.RefreshTokenResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.guide.activity.GuideActivity;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 引导页
 * 
 */
public class SplashPresenter extends BasePresenter {
	/**
	 * Delay in milliseconds before navigating, so the splash stays on screen for about two
	 * seconds.
	 */
	private int DELAYTIME = 2000;
	/** Binds to the Looper of the thread that makes the presenter, such as the main thread. */
	private Handler handler = new Handler();

	public SplashPresenter(FragmentActivity activity) {
		super(activity);
	}

	/**
	 * The page opens on the presenter's Handler, unless release() has removed it by then.
	 */
	public void enterPage() {
		handler.postDelayed(new Runnable() {
			public void run() {
				// 跳转到相应的页面
				if (CommonUtils.isFirst(activity)) { // 第一次进入
					AppUtils.startActivity(activity, GuideActivity.class);
				} else {
					if (CommonUtils.isUserTokenValid()) {
						AppUtils.startActivity(activity, MainActivity.class);
					} else {
						AppUtils.startActivity(activity, LoginActivity.class);
					}
				}
				// 这里采用淡入淡出动画
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				activity.finish();
			}
		}, DELAYTIME);
	}

	/**
	 * With no valid token the network call is skipped and the page is scheduled at once, so a
	 * refresh is only attempted for a logged-in user.
	 */
	public void refreshToken() {
		if (!CommonUtils.isUserTokenValid()) {
			enterPage();
			return;
		}
		new NetRequest<RefreshTokenResponse>(1, URLHelper.getRefreshTokenUrl(), Param.getCommonParams(), RefreshTokenResponse.class, new NetWorkResponse.Listener<RefreshTokenResponse>() {

			@Override
			public void onResponse(RefreshTokenResponse response) {
				// enterPage is reached on this path only when the status equals StatusCode.OK. The
				// stored token is replaced only when the returned one is non-empty, so an empty
				// reply keeps the old token.
				if (response.getStatus() == StatusCode.OK) {
					String newToken = response.getNewToken();
					if (!TextUtils.isEmpty(newToken)) {
						AccountSetting.setUserToken(response.getNewToken());
					}
					enterPage();
				}
			}

		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// On a network error the stored token is left unchanged and the splash still moves
				// on.
				enterPage();
			}

		}).execute();

	}

	/**
	 * The work runs through the application's execute method instead of on the calling thread. It
	 * converts the first character of the app name without tones and discards the result.
	 */
	public void initializePinyinLib() {
		CpxApplication.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
					format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
					String name = ResourceUtils.getString(R.string.app_name);
					if (!TextUtils.isEmpty(name)) {
						PinyinHelper.toHanyuPinyinStringArray(name.charAt(0), format);
					}
				} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
					badHanyuPinyinOutputFormatCombination.printStackTrace();
				}
			}
		});

	}

	@Override
	public void release() {
		// Passing null removes every pending callback and message, including the delayed
		// navigation from enterPage.
		handler.removeCallbacksAndMessages(null);
	}

	public void registerWXAPI() {
		// The same id string is given both to create the API object and to register it; the result
		// is only logged.
		IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WX_APP_ID", false);
		boolean result = api.registerApp("YOUR_WX_APP_ID");
		DebugLog.d("registerApp" + result);
	}

}
