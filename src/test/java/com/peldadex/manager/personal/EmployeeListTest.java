/*
 * Seeds department 61 with employee 52 (user 2, role 3) and checks the shop's staff screen against
 * the server. The screen is reached from the shop info screen. Setting the employee as manager
 * changes her stored role to 2, and the department's member list then shows the manager label.
 * Removing her from her profile screen deletes her employee record. The employee list and the info
 * screen stay open throughout, so each later step starts from them again.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.EmployeeListActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.EmployeeProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * ShopInfo > employees lists the shop's staff; the admin makes one a manager (which her department's
 * member list shows), then removes her from her profile.
 */
public class EmployeeListTest extends PersonalTestBase {

	@Test
	public void adminPromotesAndRemovesAnEmployee() throws Exception {
		// The department entry repeats employee 52 from data(), so the member list has her to
		// show.
		startAsUser("\"departments\":[{\"id\":\"61\",\"shopId\":\"5\",\"name\":\"后厨\",\"count\":1,\"employeeList\":["
				+ "{\"id\":\"52\",\"userId\":\"2\",\"shopId\":\"5\",\"departmentId\":\"61\",\"role\":3,\"nickname\":\"娜娜\"}]}]");
		Activity info = openShopInfo();
		waitForText(info, "门店员工(2)");
		info.findViewById(R.id.layout_employee).performClick();
		Activity list = openNext(info);
		assertTrue(list instanceof EmployeeListActivity);
		waitForText(list, "娜娜");

		clickInRow(list, "娜娜", R.id.layout_set_manager);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Role 2 is the value the manager action stores; the wait ends only once the
				// server holds it.
				return server.find("employees", "userId", "2").getIntValue("role") == 2;
			}
		});

		// her department's member list names her manager now
		info.findViewById(R.id.layout_department_setting).performClick();
		// The info screen stays open under the employee list, so the department screen can be
		// started from it again.
		Activity departments = openNext(info);
		waitForText(departments, "后厨");
		clickRow(departments, "后厨");
		Activity members = openNext(departments);
		// This label appears only if the member list reads the role just changed on the server.
		waitForText(members, "店长");

		// The employee list is still open, so her row is tapped there to reach her profile.
		clickRow(list, "娜娜");
		Activity profile = openNext(list);
		assertTrue(profile instanceof EmployeeProfileActivity);
		profile.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Removal deletes user 2's employee row; the lookup returns null once it is gone.
				return server.find("employees", "userId", "2") == null;
			}
		});
		assertNull(server.find("employees", "userId", "2"));
	}
}
