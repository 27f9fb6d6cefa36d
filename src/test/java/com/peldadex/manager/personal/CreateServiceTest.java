/*
 * Fills the service-request form and checks what the server stores. The request is built from a
 * shop picked in a separate screen, a day picked in a calendar dialog and a phone number. The
 * picker's result is fed back to the form by hand. The calendar's choice is made through its
 * listener and confirmed with the dialog's OK button. Once the form closes itself, the stored
 * record's shop, user, phone and expected day are compared.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.personal.servicecenter.activity.CreateServiceActivity;
import com.peldadex.manager.ui.personal.servicecenter.activity.SelectServiceShopActivity;
import com.peldadex.manager.ui.personal.servicecenter.activity.ServiceCenterActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * [Me] > service center > request a service: pick the shop and a day, the request is stored.
 */
public class CreateServiceTest extends PersonalTestBase {

	@Test
	public void requestIsStored() throws Exception {
		startAsUser("");
		ServiceCenterActivity center = open(ServiceCenterActivity.class);
		center.findViewById(R.id.ll_request_service).performClick();
		final CreateServiceActivity create = (CreateServiceActivity) openNext(center);

		create.findViewById(R.id.ll_select_shop).performClick();
		Activity shops = openNext(create);
		assertTrue(shops instanceof SelectServiceShopActivity);
		waitForText(shops, "河畔小馆");
		clickRow(shops, "河畔小馆");
		// The picker closes itself after a row tap, which is what makes its result available for
		// the next step.
		assertTrue(shops.isFinishing());
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
				shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
		idle();
		assertTrue(texts(create).contains("河畔小馆"));

		create.findViewById(R.id.ll_select_date).performClick();
		idle();
		// The idle above lets the click's fragment transaction run; before it, the fragment tagged
		// caldroid is not yet attached.
		CommonCaldroidFragment calendar = (CommonCaldroidFragment) create.getSupportFragmentManager().findFragmentByTag("caldroid");
		// Now plus 86,400,000 ms (24 × 3600 × 1000) gives a day ahead of today, so the choice lies
		// in the future.
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
		// The test calls the calendar's listener directly rather than tapping a cell; the OK
		// button then applies the choice to the form.
		calendar.getCaldroidListener().onSelectDate(tomorrow, null);
		calendar.getDialog().findViewById(R.id.tv_dialog_ok).performClick();
		idle();

		((EditText) create.findViewById(R.id.et_phone)).setText("13800138000");
		create.findViewById(R.id.btn_commit).performClick();
		// The form closing is the sign the request was accepted, so the stored record is only read
		// after this.
		waitUntil(() -> create.isFinishing());

		JSONObject service = server.table("o2oservices").getJSONObject(0);
		assertEquals("5", service.getJSONObject("shopModel").getString("id"));
		// User id 1 is the logged-in user that USER defines, so the record is tied to whoever sent
		// it.
		assertEquals("1", service.getString("userId"));
		assertEquals("13800138000", service.getString("phone"));
		// The expected day is formatted with the same yyyy-MM-dd pattern, so only the date is
		// compared and the time of day is dropped.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow), service.getString("expectTime"));
	}
}
