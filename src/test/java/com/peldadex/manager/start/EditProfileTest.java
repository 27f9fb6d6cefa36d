package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.UpdateUserInfoActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/**
 * [Me] > user header: the real name is changed on the server, in his shop and in the app.
 */
public class EditProfileTest extends StartTestBase {

	@Test
	public void realNameIsChanged() throws Exception {
		startAsUser("\"employees\":[{\"id\":\"51\",\"userId\":\"1\",\"shopId\":\"5\",\"role\":1,\"nickname\":\"小明\",\"realName\":\"王小明\"}]");
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_personal).performClick();
		main.findViewById(R.id.layout_user).performClick();

		Activity edit = next(main);
		assertTrue(edit instanceof UpdateUserInfoActivity);
		assertEquals("王小明", ((EditText) edit.findViewById(R.id.et_user_real_name)).getText().toString());
		type(edit, R.id.et_user_real_name, "王晓明");
		edit.findViewById(R.id.bt_next).performClick();

		waitUntil(edit::isFinishing);
		assertEquals("王晓明", serverUser().getString("realName"));
		assertEquals("王晓明", AccountSetting.getUserRealName());
		// his shop's member profile (EmployeeProfileActivity) shows the real name of his employee record
		assertEquals("王晓明", server.find("employees", "userId", "1").getString("realName"));
	}
}
