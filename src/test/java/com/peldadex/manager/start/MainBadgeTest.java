package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/**
 * The main screen shows the number of orders waiting for the user and a dot for the
 * applications to join the user's shop, and stores the user's system settings.
 */
public class MainBadgeTest extends StartTestBase {

	/** Two orders wait for the user, one for another. */
	static final String ORDERS = "\"orders\":[{\"id\":1,\"expenseSn\":\"A1\",\"nextPersonModel\":{\"userId\":\"1\"}},"
			+ "{\"id\":2,\"expenseSn\":\"A2\",\"nextPersonModel\":{\"userId\":\"1\"}},"
			+ "{\"id\":3,\"expenseSn\":\"A3\",\"nextPersonModel\":{\"userId\":\"9\"}}]";

	/** The user manages shop 5, where one application to join waits. */
	static final String INVITES = "\"employees\":[{\"id\":\"51\",\"userId\":\"1\",\"shopId\":\"5\",\"role\":1}],"
			+ "\"inviteinfos\":[{\"id\":\"7\",\"shopModel\":{\"id\":\"5\",\"name\":\"河畔小馆\"},"
			+ "\"employeeModel\":{\"realName\":\"李娜\",\"phone\":\"13900139000\"}}]";

	@Test
	public void badgesAndSettingsComeFromServer() throws Exception {
		startAsUser(ORDERS + "," + INVITES + ",\"systemsettings\":[{\"userId\":\"1\",\"isShowAccount\":true,\"isShowVipCenter\":\"1\"}]");
		final MainActivity main = open(MainActivity.class);
		final TextView approveNum = (TextView) main.findViewById(R.id.tv_notice_num);

		waitUntil(() -> "2".equals(approveNum.getText().toString()));
		waitUntil(() -> main.findViewById(R.id.tv_invitee_num).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, approveNum.getVisibility());
		assertEquals(1, CpxApplication.getInstance().getInviteNumber());
		waitUntil(() -> CommonSetting.isAddRecord(main));
		assertTrue(CommonSetting.isAddRecord(main));
	}
}
