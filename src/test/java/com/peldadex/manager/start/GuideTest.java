/*
 * Tests the first-run path: the splash must open the guide, a tap on the guide's last page must
 * open login, and afterwards the app must no longer count as on its first run.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.guide.activity.GuideActivity;
import com.peldadex.manager.ui.guide.activity.SplashActivity;
import com.peldadex.manager.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * On the first run the splash opens the guide; a tap on its last page goes on to login and
 * the guide is not shown again.
 */
public class GuideTest extends StartTestBase {

	@Test
	public void firstRunPagesThroughGuideToLogin() throws Exception {
		// Only default data is seeded, since the guide needs no logged-in user.
		startServer(data(""));

		Activity guide = next(open(SplashActivity.class));
		assertTrue(guide instanceof GuideActivity);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_guide);
		// Jumps straight to the last page, whose index is the page count minus one; idle lets the
		// pager settle before the touch.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idle();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap, not a swipe, on the last
		// page.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 300, 0));

		assertTrue(next(guide) instanceof LoginActivity);
		// The first-run flag is cleared, so the splash would not open the guide again.
		assertFalse(CommonUtils.isFirst(RuntimeEnvironment.getApplication()));
	}
}
