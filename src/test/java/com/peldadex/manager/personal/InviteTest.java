/*
 * Checks the invite-by-phone flow on the invite screen opened with type 1. Before the shop picker
 * can be used, the test waits for the screen's private shop list to arrive, reading it by
 * reflection. Choosing the shop in the picker dialog opens the phone screen. Sending there starts
 * an SMS intent, which is checked for its number and for shop 5's invitation text.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.InviteByPhoneActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.InviteIndexActivity;

import org.junit.Test;

/**
 * [Me] > invite > by phone: pick the shop, then the SMS carries the shop's invitation.
 */
public class InviteTest extends PersonalTestBase {

	@Test
	public void inviteByPhoneSendsTheShopsInvitation() throws Exception {
		startAsUser("");
		Intent intent = new Intent();
		// The type extra is 1; the screen receives it as given.
		intent.putExtra("type", 1);
		final InviteIndexActivity index = open(InviteIndexActivity.class, intent);
		// the shop picker needs the page's shop list, which the server sends first
		final java.lang.reflect.Field shopList = InviteIndexActivity.class.getDeclaredField("mShopList");
		// mShopList is private, so reflection must make it readable before the wait can test it
		// for null.
		shopList.setAccessible(true);
		waitUntil(() -> shopList.get(index) != null);
		index.findViewById(R.id.layout_invitor_handadd).performClick();
		idle();
		// The tap only queues the dialog; after idle, the fragment tagged ShopChoseDialogFragment
		// is attached.
		DialogFragment shops = (DialogFragment) index.getSupportFragmentManager()
				.findFragmentByTag("ShopChoseDialogFragment");
		final View dialog = shops.getDialog().getWindow().getDecorView();
		waitUntil(() -> find(dialog, "河畔小馆") != null);
		// The shop row lives in the dialog's own window, not the activity's, so the dialog's decor
		// view is searched.
		clickRow(dialog, "河畔小馆");
		Activity byPhone = openNext(index);
		assertTrue(byPhone instanceof InviteByPhoneActivity);

		((EditText) byPhone.findViewById(R.id.et_phone)).setText("13700137000");
		byPhone.findViewById(R.id.rl_right).performClick();
		// The SMS app isn't started under Robolectric; the test reads the intent that was
		// requested instead.
		Intent sms = shadowOf(byPhone).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13700137000", sms.getDataString());
		// This body is shop 5's inviteMsg from data(), so the message comes from the server's shop
		// record.
		assertEquals("邀请你加入河畔小馆", sms.getStringExtra("sms_body"));
	}
}
