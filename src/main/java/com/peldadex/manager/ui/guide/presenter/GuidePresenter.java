/*
 * Builds the guide pager and sends the user on to the next screen. addContentView asks the view
 * for image ids, inflates one page per id and adds one indicator dot per page, then passes all the
 * pages to setAdapter. goNext records the version code and then opens the main or login screen
 * depending on token validity. Each go method starts its target and finishes the host activity.
 * initShortcut removes the home-screen shortcut and then adds it back through the shortcut
 * library, using an intent that points at SplashActivity.
 */
package com.peldadex.manager.ui.guide.presenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.account.activity.RegisterActivity;
import com.peldadex.manager.ui.guide.activity.SplashActivity;
import com.peldadex.manager.ui.guide.iview.IGuideView;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.shortcutlibrary.shortcut_lib.ShortcutSuperUtils;
import com.peldadex.shortcutlibrary.shortcut_lib.ShortcutUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePresenter extends BasePresenter {
	private IGuideView iView;

	public GuidePresenter(FragmentActivity activity, IGuideView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * Pages and dots are made in the same loop, so their counts always match. For example, three
	 * ids give three pages and three dots, with only the first dot selected. The adapter is set
	 * only after every dot has been added.
	 */
	public void addContentView(ViewPager mViewPager) {
		int[] mDrawableIds = iView.getGuiImageResources();

		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorParams.gravity = Gravity.CENTER;
		// One params object is shared by every dot, so each dot, including the first, gets the
		// same 30dp left margin.
		indicatorParams.leftMargin = AppUtils.dip2px(activity, 30);

		List<View> mViewList = new ArrayList<View>();
		for (int i = 0, len = mDrawableIds.length; i < len; i++) {
			View guide_view = activity.getLayoutInflater().inflate(R.layout.view_item_guide_adapterr, mViewPager, false);
			ImageView imageView = (ImageView) guide_view.findViewById(R.id.iv_guide);
			try {

				imageView.setImageResource(mDrawableIds[i]);

			} catch (Throwable e) {
				// A failed image load is only logged, and the page is still added so that it stays
				// in step with its dot.
				DebugLog.e(e.getMessage() + "");
			}

			mViewList.add(guide_view);
			addIndicatorView((i == 0), indicatorParams);
		}

		iView.setAdapter(mViewList);
		
	}

	/**
	 * The selector background draws the selected and unselected dot states, and isSelected picks
	 * which one this dot starts in.
	 */
	private void addIndicatorView(boolean isSelected, LinearLayout.LayoutParams indicatorParams) {
		ImageView indicatorView = new ImageView(activity);
		indicatorView.setLayoutParams(indicatorParams);
		indicatorView.setBackgroundResource(R.drawable.selector_indicator_guide);
		indicatorView.setScaleType(ImageView.ScaleType.CENTER);
		if (isSelected) {
			indicatorView.setSelected(true);
		} else {
			indicatorView.setSelected(false);
		}
		iView.addIndicatorView(indicatorView);
	}
	
	public void goHome(){
		startActivity(activity, MainActivity.class);
		activity.finish();
	}
	
	public void goLogin(){
		startActivity(activity, LoginActivity.class);
		activity.finish();
	}
	
	public void goRegister(){
		startActivity(activity, RegisterActivity.class);
		activity.finish();
	}
	
	public void updateVersionCode(){
		CommonSetting.setVersionCode(activity);
	}
	
	/**
	 * The version code is stored before leaving, whichever screen comes next.
	 */
	public void goNext(){
		updateVersionCode();
		if (CommonUtils.isUserTokenValid()) {
			goHome();
		} else {
			goLogin();
		}
	}
	/**
	 * 刷新桌面快捷方式
	 */
	public void initShortcut() {
		try {
			// Removal runs first, so the existence check in addShortcut sees the state after
			// removal. Any exception from either step is printed and the guide continues.
			removeShortcut();
			addShortcut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得快捷方式的意图
	 */
	private Intent getShortCutIntent() {
		// A new intent is built on each call, so removal, the existence check and creation all
		// match on the same action, category and target class.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setClass(activity, SplashActivity.class);
		return intent;
	}

	/**
	 * 添加快捷方式到桌面
	 */
	private void addShortcut() {
		// 该快捷方式不存在时
		if (!ShortcutSuperUtils.isShortCutExist(activity, ResourceUtils.getString(R.string.app_name), getShortCutIntent())) {
			// The app name and launcher icon are used as the shortcut's label and image.
			ShortcutUtils.addShortcut(activity, getShortCutIntent(), ResourceUtils.getString(R.string.app_name), false, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
			DebugLog.d("创建快捷方式");
		} else {
			DebugLog.d("快捷方式已存在");
		}
	}

	/**
	 * 从桌面移除快捷方式
	 */
	private void removeShortcut() {
		ShortcutUtils.removeShortcut(activity, getShortCutIntent(), ResourceUtils.getString(R.string.app_name));
		DebugLog.d("移除快捷方式");
	}
	

}
