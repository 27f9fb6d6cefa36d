/*
 * Seeds one empty department in shop 5 and checks the shop's department screen against the server.
 * The screen is reached from the shop info screen and lists the seeded department. A department
 * added through the create screen appears in the list and is stored under shop 5. The seeded
 * department is then deleted after the confirmation dialog, and its record leaves the server.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.DepartmentCreateActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.DepartmentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * ShopInfo > departments lists the shop's departments; the admin creates and deletes one.
 */
public class DepartmentListTest extends PersonalTestBase {

	@Test
	public void adminCreatesAndDeletesDepartments() throws Exception {
		// Department 61 belongs to shop 5 and has no members, so deleting it depends on no
		// employee rows.
		startAsUser("\"departments\":[{\"id\":\"61\",\"shopId\":\"5\",\"name\":\"后厨\",\"count\":0,\"employeeList\":[]}]");
		Activity info = openShopInfo();
		// Two staff matches the two shop-5 employees in data(); waiting for it means the info
		// screen has loaded its data.
		waitForText(info, "门店员工(2)");
		info.findViewById(R.id.layout_department_setting).performClick();
		final Activity list = openNext(info);
		assertTrue(list instanceof DepartmentListActivity);
		waitForText(list, "后厨");

		list.findViewById(R.id.rl_right).performClick();
		Activity create = openNext(list);
		assertTrue(create instanceof DepartmentCreateActivity);
		((EditText) create.findViewById(R.id.et_department_name)).setText("前厅");
		create.findViewById(R.id.btn_next).performClick();
		waitForText(list, "前厅");
		// The new department takes the current shop's id, 5, without the form asking for it.
		assertEquals("5", server.find("departments", "name", "前厅").getString("shopId"));

		clickInRow(list, "后厨", R.id.btn_delete_department);
		// Deleting asks first; only the dialog's commit button sends the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		// The deletion is asynchronous, so the test polls until no department with id 61 is left.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.find("departments", "id", "61") == null;
			}
		});
		assertNull(server.find("departments", "id", "61"));
	}
}
