/*
 * Seeds department 61 with one member, employee 51 (user 1), and checks the department's member
 * screen. The screen is reached through the shop info and department screens. Adding employee 52
 * through the multiple-choice picker makes her appear in the list, and the department then stores
 * two members. The test finally opens the signer picker with this shop and department, and checks
 * that the newly added member is offered there.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.common.activity.SelectApproveUserActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.EmployeeMultipleChoseActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.MemberListActivity;

import org.junit.Test;

/**
 * DepartmentList > a department lists its members; the admin adds an employee to it.
 */
public class MemberListTest extends PersonalTestBase {

	@Test
	public void adminAddsAMember() throws Exception {
		// Only employee 51 is in the department, so employee 52 is the one left to add.
		startAsUser("\"departments\":[{\"id\":\"61\",\"shopId\":\"5\",\"name\":\"后厨\",\"count\":1,\"employeeList\":["
				+ "{\"id\":\"51\",\"userId\":\"1\",\"shopId\":\"5\",\"departmentId\":\"61\",\"role\":1,\"nickname\":\"小明\"}]}]");
		Activity info = openShopInfo();
		waitForText(info, "门店员工(2)");
		info.findViewById(R.id.layout_department_setting).performClick();
		Activity departments = openNext(info);
		waitForText(departments, "后厨");
		clickRow(departments, "后厨");
		Activity members = openNext(departments);
		assertTrue(members instanceof MemberListActivity);
		waitForText(members, "小明");

		members.findViewById(R.id.rl_right).performClick();
		Activity chose = openNext(members);
		assertTrue(chose instanceof EmployeeMultipleChoseActivity);
		// The picker lists shop employees outside the department; employee 52 is the only other
		// one data() gives shop 5.
		waitForText(chose, "娜娜");
		clickRow(chose, "娜娜");
		chose.findViewById(R.id.btn_complete).performClick();
		waitForText(members, "娜娜");
		// The stored department now has two entries: the seeded member and the one just added.
		assertEquals(2, server.find("departments", "id", "61").getJSONArray("employeeList").size());

		// a member of the department is offered as its signer, in the picker the direct leave-store form opens
		Activity signers = open(SelectApproveUserActivity.class,
				SelectApproveUtil.getSelectApproveIntent(members, "5", "61", "", "24", "选择签收人"));
		// The intent is built for shop 5 and department 61, with 24 and the title passed through
		// as given. Finding the new member here shows the signer list reads the updated
		// department.
		waitForText(signers, "娜娜");
	}
}
