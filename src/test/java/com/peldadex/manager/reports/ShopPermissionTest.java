/*
 * Tests the shop-list rules through the loss module: a shop row that carries an authMessage
 * doesn't open, a list with one shop opens that shop and finishes, and a single unauthorised shop
 * leads to the permission-denied screen with the message.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldadex.manager.ui.home.loss.activity.ShopLossActivity;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop-list rules the report screens share (BaseShopPermissionPresenter), through the loss report's list:
 * a shop the server marks unauthorised (authMessage) doesn't open; a single shop opens at once.
 */
public class ShopPermissionTest extends ReportTestBase {

	/**
	 * The authMessage field marks shop 12 as unauthorised, and its text is what the list and the
	 * denied screen show.
	 */
	private static final String DENIED = "{\"id\":\"12\",\"name\":\"福田店\",\"lossCount\":\"4\",\"authMessage\":\"门店授权已过期\"}";

	@Test
	public void unauthorisedShopInTheListDoesNotOpen() throws Exception {
		startLoggedIn("\"shopLosses\":[{\"id\":\"11\",\"name\":\"南山店\",\"lossCount\":\"3\"}," + DENIED + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		waitForText(shops, "福田店");
		assertTrue(texts(shops).contains("门店授权已过期"));
		tap(shops, "福田店");
		// No activity was started from the list, so the tap on the denied shop was refused.
		assertNull(shadowOf(shops).getNextStartedActivity());
	}

	@Test
	public void singleShopOpensAtOnce() throws Exception {
		startLoggedIn("\"shopLosses\":[{\"id\":\"11\",\"name\":\"南山店\",\"lossCount\":\"3\"}]");

		final Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		// With a single shop the list finishes itself, so the test waits for that before it reads
		// which activity was started.
		waitUntil(shops::isFinishing);
		Intent next = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopLossActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void singleUnauthorisedShopShowsPermissionDenied() throws Exception {
		startLoggedIn("\"shopLosses\":[" + DENIED + "]");

		final Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		waitUntil(shops::isFinishing);
		Intent next = shadowOf(shops).getNextStartedActivity();
		// The start may be recorded on the list activity or on the application, so the test checks
		// the list first and then the application.
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(HomePermissionDeniedActivity.class.getName(), next.getComponent().getClassName());
		// The denied screen is opened with the intent that was started, so it receives the shop's
		// message.
		Activity denied = open(HomePermissionDeniedActivity.class, next);
		assertTrue(texts(denied).contains("门店授权已过期"));
	}
}
