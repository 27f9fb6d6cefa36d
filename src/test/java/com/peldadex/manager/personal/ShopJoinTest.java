/*
 * Covers both directions of joining a shop: the user sends an application by invite code, then
 * accepts someone else's pending application. Acceptance goes through the department picker.
 * Results are read straight from the test server's tables: the new invite entry, the new employee
 * row and the department's member list. The test ends on the shop's staff list as seen by the
 * user.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.DepartmentJoinActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.NewShopJoinActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * [Me] > shops > join: apply to a shop by its code; accept an applicant into departments.
 */
public class ShopJoinTest extends PersonalTestBase {

	/**
	 * Seeds shop 5 with an empty department 61, plus one pending application (invite 71) from user
	 * 3 to that shop.
	 */
	private static final String TABLES = "\"departments\":[{\"id\":\"61\",\"shopId\":\"5\",\"name\":\"后厨\",\"count\":0,\"employeeList\":[]}],"
			+ "\"inviteinfos\":[{\"id\":\"71\",\"shopModel\":{\"id\":\"5\",\"name\":\"河畔小馆\"},"
			+ "\"employeeModel\":{\"userId\":\"3\",\"realName\":\"赵强\",\"phone\":\"13700137000\"}}]";

	@Test
	public void applyByCodeAndAcceptAnApplicant() throws Exception {
		startAsUser(TABLES);
		final NewShopJoinActivity join = open(NewShopJoinActivity.class);
		// The seeded application is rendered as "<name>申请加入“<shop>”", and that row is used below
		// to find its accept button.
		waitForText(join, "赵强申请加入“河畔小馆”");

		((EditText) join.findViewById(R.id.et_invite_code)).setText("T6");
		// Committing code "T6" adds a second invite entry, which the server places after the
		// seeded one at index 1.
		join.findViewById(R.id.btn_commit).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.table("inviteinfos").size() == 2;
			}
		});
		JSONObject application = server.table("inviteinfos").getJSONObject(1);
		// The code resolves to shop "6", and the applicant is the logged-in user "1".
		assertEquals("6", application.getJSONObject("shopModel").getString("id"));
		assertEquals("1", application.getJSONObject("employeeModel").getString("userId"));

		// Accepting does not finish the job directly: it opens the department picker for the
		// applicant.
		clickInRow(join, "赵强申请加入“河畔小馆”", R.id.tv_accept);
		Activity departments = openNext(join);
		assertTrue(departments instanceof DepartmentJoinActivity);
		waitForText(departments, "后厨");
		clickRow(departments, "后厨");
		departments.findViewById(R.id.btn_complete).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("employees", "userId", "3") != null;
			}
		});
		// The new employee row for user 3 is created with role 3.
		assertEquals(3, server.find("employees", "userId", "3").getIntValue("role"));
		assertNotNull(server.find("departments", "id", "61").getJSONArray("employeeList").getJSONObject(0));
		// Accepting consumes an application, so only one of the two invite entries remains.
		assertEquals(1, server.table("inviteinfos").size());

		// the new employee is listed by his name among the shop's staff
		Activity info = openShopInfo();
		// The staff count is 2 with the base data alone (see `ShopListTest`), so 3 here includes
		// the accepted employee.
		waitForText(info, "门店员工(3)");
		info.findViewById(R.id.layout_employee).performClick();
		Activity employees = openNext(info);
		waitForText(employees, "赵强");
	}
}
