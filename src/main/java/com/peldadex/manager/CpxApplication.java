/*
 * Application subclass that acts as the app's shared hub. onCreate starts crash reporting and
 * stores the instance and application context in static fields. It then begins image loader setup
 * on a background thread. It also owns a lazily built five-thread pool, the activity most recently
 * set by the base activities, an invite counter and a held update response. Logout runs clearData,
 * which empties the in-memory managers and the database article cache tables. Exit posts a finish
 * event to the open base activities, sends the user to the home screen and kills the process.
 */
package com.peldadex.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.antfortune.freeline.FreelineCore;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.storage.db.DbManager;
import com.peldadex.manager.ui.home.purchaseamount.DiffAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.mylaunch.launch.LaunchedShopDeparmentCacheManager;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CpxApplication extends Application {
	/**
	 * Set in onCreate; getInstance and getContext return null if read before the Application is
	 * created.
	 */
	private static CpxApplication mApplication;
	private static Context mApplicationContext;
	/**
	 * Built on the first getExecutor call, not in onCreate.
	 */
	private Executor mExecutor;
	private Context currentActivity = null;
	
	private int mInviteNumber;
	//升级信息
	private UpdateResponse updateResponse;

	private boolean isShowHomePermissionDeniedPage = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//android fix 65535
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		
		// Both statics are assigned before the background thread below reads mApplicationContext.
		mApplication = this;
		mApplicationContext = getApplicationContext();
		FreelineCore.init(this);

		//初始化ImageLoader
		new Thread(new Runnable() {
			@Override
			public void run() {
				UILImageLoader.getInstance().initImageLoader(mApplicationContext);
			}
		}).start();

	}

	public Executor getExecutor() {
		if (mExecutor == null) {
			// Fixed size of five; further tasks wait in the pool's queue until a thread is free.
			mExecutor = Executors.newFixedThreadPool(5);
		}
		return mExecutor;
	}

	public void execute(Runnable runnable){
		// Rejects null with a clear message before it reaches the executor.
		if (runnable == null) {
			throw new IllegalArgumentException("Runnable to execute cannot bel null");
		}
		getExecutor().execute(runnable);
	}

	/**
	 * For a task on a pool thread that needs a looper: gives the thread one, once.
	 */
	public static void prepareLooper() {
		// Looper.prepare throws if the thread already has a looper, hence the check; a reused pool
		// thread keeps its looper from earlier tasks.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}

	/**
	 * Runs the thread's looper until the messages posted so far are handled, then quits it, so
	 * the pool thread is free for the next task.
	 */
	public static void loopUntilDone() {
		// Needs prepareLooper on this same thread first; otherwise myLooper() is null and no
		// Handler can be built on it.
		final Looper looper = Looper.myLooper();
		new Handler(looper).post(new Runnable() {
			@Override
			public void run() {
				looper.quit();
			}
		});
		Looper.loop();
	}

	public static CpxApplication getInstance() {
		return mApplication;
	}
	
	public static Context getContext(){
		return mApplicationContext;
	}

	public int getInviteNumber() {
		return mInviteNumber;
	}

	public int addInviteNumber(int inviteNumber) {
		// Adds without clamping, e.g. 3 plus 2 stores and returns 5.
		mInviteNumber = mInviteNumber + inviteNumber;
		return mInviteNumber;
	}

	public int subInviteNumber(int inviteNumber) {
		// The stored value may go negative while the return is clamped at zero: 2 minus 5 stores
		// -3 and returns 0, and getInviteNumber then returns -3.
		mInviteNumber = mInviteNumber - inviteNumber;
		return mInviteNumber < 0 ? 0 : mInviteNumber;
	}

	public void setInviteNumber(int inviteNumber) {
		mInviteNumber = inviteNumber;
	}

	/**
	 * 退出登陆
	 */
	public void loginOut() {
		//退出登录，清楚共享数据
		clearData();
	}
	
	/**
	 * 退出程序
	 */
	public void exitApp() {
		//关闭所有Activity
		FinshPage finshPage = new FinshPage();
		// With allFinish set, each registered base activity calls finish in onEventMainThread.
		finshPage.setAllFinish(true);
		EventBus.getDefault().post(finshPage);
		
		//将程序退回到Home界面
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK is required because this starts an activity from the Application context, not
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
	
	/**
	 * 清除数据
	 */
	public void clearData(){
		//清除本地内存中的所有缓存数据
		ShopManager.getInstance().clear();
		DepartmentManager.getInstance().clear();
		SupplierManager.getInstance().clear();
		PurchaseAmountArticleManager.getInstance().clear();
		DiffAmountArticleManager.getInstance().clear();
		// This cache is cleared through a static call that takes the application context from
		// getContext.
		LaunchedShopDeparmentCacheManager.clear(getContext());

		// Beyond the in-memory state, drops the article cache tables in the database given by
		// getCommonDbUtils.
		DbManager.getInstance().dropArticleCacheTables(DbManager.getInstance().getCommonDbUtils());
	}
	
	public void setCurrentActivity(Context context){
		// Overwritten by each base activity in both onCreate and onResume; only the latest caller
		// is kept.
		currentActivity = context ;
	}

	/**
	 * Called by the base activities in onDestroy: forgets the activity only if it is still the
	 * current one.
	 */
	public void clearCurrentActivity(Context context) {
		// Identity check: if a newer activity has already set itself in onResume, the older one's
		// onDestroy leaves it in place.
		if (currentActivity == context) {
			currentActivity = null;
		}
	}

	public Context getCurrentActivity() {
		return currentActivity;
	}

	public void setUpdateResponse(UpdateResponse updateResponse) {
		// Held only in memory for the life of the process.
		this.updateResponse = updateResponse;
	}

	public UpdateResponse getUpdateResponse() {
		return updateResponse;
	}

	public boolean isShowHomePermissionDeniedPage() {
		return isShowHomePermissionDeniedPage;
	}

	public void setShowHomePermissionDeniedPage(boolean showHomePermissionDeniedPage) {
		isShowHomePermissionDeniedPage = showHomePermissionDeniedPage;
	}

}
