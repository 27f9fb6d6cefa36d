package com.peldadex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.launched.ReimburseCommitReponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * Base of the tests that run a job against the server stand-in: each test writes its own data
 * file, the app's URLHelper points at the server, and screens open as the program opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	protected AppServer server;

	/** Starts the server stand-in on the given data (a JSON object of record tables). */
	protected AppServer startServer(String json) throws Exception {
		File data = temp.newFile();
		Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
		server = AppServer.start(data.getPath());
		URLHelper.DOMAIN = server.domain();
		URLHelper.HOST = server.domain() + AppServer.API_PREFIX;
		return server;
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			// A reply still on its way would be handled in the next test, and a request that it
			// makes would go to that test's server: this test's requests finish here first.
			Set<?> inFlight = ReflectionHelpers.getField(ReflectionHelpers.getField(
					VolleySingleton.getInstance(RuntimeEnvironment.getApplication()), "mRequestQueue"), "mCurrentRequests");
			long end = System.currentTimeMillis() + 5000;
			for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
				idle();
				synchronized (inFlight) {
					quiet = inFlight.isEmpty() ? quiet + 1 : 0;
				}
			}
			server.stop();
		}
		// this test's screens, never destroyed, leave the app's event bus and alert dialog with it
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		ReflectionHelpers.setStaticField(AppUtils.class, "sAlertDialog", null);
		ReflectionHelpers.setStaticField(AppUtils.class, "sAlertDialogActivity", null);
	}

	/** Stores the user (with its token) as LoginPresenter does after a login. */
	protected void loggedInAs(JSONObject user) {
		AccountSetting.setUserInfo(JSON.toJavaObject(user, User.class));
	}

	/** Opens an activity as startActivity would, and runs the main looper until it is idle. */
	protected <T extends Activity> T open(Class<T> clazz, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), clazz);
		T activity = Robolectric.buildActivity(clazz, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T open(Class<T> clazz) {
		return open(clazz, new Intent());
	}

	/** Opens the screen that the given one started last. */
	protected Activity openNext(Activity current) throws Exception {
		Intent intent = shadowOf(current).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no screen was started by " + current.getClass().getSimpleName());
		}
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper (replies of the app's requests arrive there) until the condition holds,
	 * for at most 10 seconds. The condition is checked while the server handles no call, so that it
	 * sees a call's changes whole.
	 */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!holds(condition)) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	private boolean holds(Callable<Boolean> condition) throws Exception {
		synchronized (server != null ? server : this) {
			return condition.call();
		}
	}

	/** The visible texts of a screen, in layout order. */
	protected static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** Waits until the screen shows the text. */
	protected void waitForText(final Activity activity, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}

	/** The visible text view that shows the text (trimmed), or null. */
	protected static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the screen that the current one starts (after a request or a delay), and opens it. */
	protected Activity next(final Activity current) throws Exception {
		final Activity[] next = new Activity[1];
		waitUntil(() -> {
			try {
				next[0] = openNext(current);
				return true;
			} catch (AssertionError notYet) {
				return false;
			}
		});
		return next[0];
	}

	/**
	 * WeChat is installed: the app's api (made without a signature check) finds its package, and
	 * reads the open SDK version it supports and its pay entry screen from its meta-data.
	 */
	protected static void weChatInstalled() {
		android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new android.content.pm.ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		weChat.applicationInfo.metaData = new android.os.Bundle();
		weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION",
				com.tencent.mm.opensdk.constants.Build.SDK_INT);
		weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
				"com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/**
	 * Taps 下一步 (tv_opera) of a supplier or warehouse match screen, with storage access granted
	 * (the send screen stores the order images), and answers the next screen once it shows the text.
	 */
	protected Activity matchedOn(Activity match, String text) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		match.findViewById(R.id.tv_opera).performClick();
		Activity next = openNext(match);
		waitForText(next, text);
		return next;
	}

	/**
	 * Taps the screen's share button, waits for its share dialog (the image downloaded) and taps
	 * the WeChat picture; answers the request handed to WeChat.
	 */
	protected com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req shareToWeChat(Activity screen) throws Exception {
		screen.findViewById(R.id.rl_right).performClick();
		android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager();
		waitUntil(() -> fragments.findFragmentByTag("shareDialog") != null);
		idle();
		((android.support.v4.app.DialogFragment) fragments.findFragmentByTag("shareDialog")).getDialog().findViewById(R.id.ll_wx_pic).performClick();
		return sentToWeChat(screen);
	}

	/** The share request that the app handed to WeChat (IWXAPI.sendReq starts WeChat with it). */
	protected static com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req sentToWeChat(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null || !"com.tencent.mm".equals(intent.getComponent().getPackageName())) {
			throw new AssertionError("WeChat was not started: " + intent);
		}
		return new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(intent.getExtras());
	}

	/**
	 * WeChat's reply: starts the app's entry screen with the intent WeChat sends it (made by the
	 * open SDK's channel, from WeChat's package), which the screen hands to the WeChat API.
	 */
	protected <T extends Activity> T replyFromWeChat(Class<T> entry, com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		android.os.Bundle reply = new android.os.Bundle();
		resp.toBundle(reply);
		reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
		com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
		args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
		args.targetClassName = entry.getName();
		args.bundle = reply;
		args.content = "weixin://sendresp?appid=" + com.peldadex.manager.external.wx.WXAPIManager.WX_APP_ID;
		com.tencent.mm.opensdk.channel.MMessageActV2.send(new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!entry.getName().equals(intent.getComponent().getClassName()));
		return open(entry, intent);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Sends a launch form's request as the app does; the number of the order the stand-in stores. */
	protected String launch(String url, Map<String, String> params) throws Exception {
		final String[] sn = new String[1];
		new NetRequest<ReimburseCommitReponse>(Request.Method.POST, url, params, ReimburseCommitReponse.class,
				response -> sn[0] = response.getData(), error -> sn[0] = "error " + error.getMsg()).execute();
		waitUntil(() -> sn[0] != null);
		return sn[0];
	}
}
