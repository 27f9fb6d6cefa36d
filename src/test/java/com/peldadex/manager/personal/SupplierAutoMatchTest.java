/*
 * Opens the auto-match settings from the settings screen and flips shop 5's switch twice. Each
 * flip is checked in the server's shop row, where `isAuto` holds 1 or 0. Between the flips the
 * test waits for the switch view's tag to reflect the server reply. The second tap therefore
 * starts from the updated state.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.ui.personal.setting.activity.SettingActivity;
import com.peldadex.manager.ui.personal.setting.activity.SupplierAutomaticMatchSettingActivity;

import org.junit.Test;

/**
 * [Me] > Settings > auto match: a shop's switch turns automatic supplier matching on and off.
 */
public class SupplierAutoMatchTest extends PersonalTestBase {

	@Test
	public void switchTogglesTheShopsSetting() throws Exception {
		startAsUser("");
		SettingActivity settings = open(SettingActivity.class);
		settings.findViewById(R.id.ll_automatic_match).performClick();
		// The settings row opens the auto-match screen, and the cast fails if another activity is
		// started.
		SupplierAutomaticMatchSettingActivity match = (SupplierAutomaticMatchSettingActivity) openNext(settings);
		waitForText(match, "河畔小馆");

		clickInRow(match, "河畔小馆", R.id.iv_setting_button);
		// The first tap turns matching on, starting from the base data's off state.
		waitUntil(() -> server.find("shops", "id", "5").getIntValue("isAuto") == 1);
		// the switch shows the new state once the reply is in
		waitUntil(() -> ((SupplierAutomaticMatchSettingModule) match.findViewById(R.id.iv_setting_button).getTag()).getIsAuto() == 1);
		clickInRow(match, "河畔小馆", R.id.iv_setting_button);
		waitUntil(() -> server.find("shops", "id", "5").getIntValue("isAuto") == 0);
		// After the second tap the stored flag is back to 0.
		assertEquals(0, server.find("shops", "id", "5").getIntValue("isAuto"));
	}
}
