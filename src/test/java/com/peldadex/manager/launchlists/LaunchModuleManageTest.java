package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.manage.activity.LaunchModuleManageActivity;

import org.junit.Test;

/**
 * The module management screen (the grid's module 99299) lists every module with its switch;
 * a tap on a hidden module's switch shows it on the server.
 */
public class LaunchModuleManageTest extends LaunchListsTestBase {

	@Test
	public void switchShowsHiddenModule() throws Exception {
		start(LaunchHomeTest.MODULES);
		final LaunchModuleManageActivity manage = open(LaunchModuleManageActivity.class);

		waitForText(manage, "请示事项");
		assertFalse(texts(manage).contains("模块管理"));
		RecyclerView list = manage.findViewById(R.id.rv_launch_module);
		View hiddenRow = list.getChildAt(1);
		hiddenRow.findViewById(R.id.iv_setting_button).performClick();

		waitUntil(() -> server.find("launchmanagemodules", "type", 60).getIntValue("status") == 1);
		assertEquals(1, server.find("launchmanagemodules", "type", 666).getIntValue("status"));
	}
}
