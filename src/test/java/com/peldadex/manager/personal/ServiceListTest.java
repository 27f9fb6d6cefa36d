/*
 * Checks the service list against two stored requests: a finished one of the user's and one of
 * user 2's. Only the user's request is listed. Its comment button opens a dialog in which a rating
 * and a text are entered. After commit, the row shows it was rated, and the stored request carries
 * the comment flag and the comment record.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.servicecenter.activity.ServiceListActivity;

import org.junit.Test;

/**
 * [Me] > service center > my services lists the user's requests; a finished one is rated.
 */
public class ServiceListTest extends PersonalTestBase {

	@Test
	public void finishedServiceIsCommented() throws Exception {
		// Request 81 is user 1's and has status 3 and no comment yet, which is what shows the
		// comment button. Request 82 belongs to user 2.
		startAsUser("\"o2oservices\":[{\"id\":\"81\",\"userId\":\"1\",\"shopModel\":{\"id\":\"5\",\"name\":\"河畔小馆\"},"
				+ "\"type\":1,\"reason\":\"收银机无法开机\",\"status\":3,\"comment\":false},"
				+ "{\"id\":\"82\",\"userId\":\"2\",\"shopModel\":{\"id\":\"5\",\"name\":\"河畔小馆\"},"
				+ "\"type\":1,\"reason\":\"别人的请求\",\"status\":1,\"comment\":false}]");
		ServiceListActivity list = open(ServiceListActivity.class);
		waitForText(list, "收银机无法开机");
		// User 2's request is left out even though it is in the same shop.
		assertTrue(!texts(list).contains("别人的请求"));

		clickInRow(list, "收银机无法开机", R.id.tv_opera_comment);
		// The dialog fragment is found by its tag, commentFragment, after the row click has run.
		DialogFragment comment = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("commentFragment");
		View dialog = comment.getDialog().getWindow().getDecorView();
		((RatingBar) dialog.findViewById(R.id.rb)).setRating(4);
		((EditText) dialog.findViewById(R.id.et_content)).setText("师傅很专业");
		dialog.findViewById(R.id.btn_commit).performClick();
		// The row's label changes only after the server accepts the comment.
		waitForText(list, "已评价");

		JSONObject service = server.find("o2oservices", "id", "81");
		// The comment flag turns true, and the rating of 4 stars is stored in the commentModel.
		assertTrue(service.getBooleanValue("comment"));
		assertEquals("师傅很专业", service.getJSONObject("commentModel").getString("comment"));
		assertEquals(4, service.getJSONObject("commentModel").getIntValue("stars"));
	}
}
