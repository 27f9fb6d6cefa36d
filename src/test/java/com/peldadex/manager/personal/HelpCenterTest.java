package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.setting.activity.HelpCenterActivity;
import com.peldadex.manager.ui.personal.setting.activity.HelpDetailActivity;

import org.junit.Test;

/**
 * P9: [Me] > help: each row opens its help page from the site (URLHelper.DOMAIN).
 */
public class HelpCenterTest extends PersonalTestBase {

	@Test
	public void rowsOpenTheirPages() throws Exception {
		startAsUser("");
		HelpCenterActivity help = open(HelpCenterActivity.class);
		assertEquals(server.domain() + "/pay/helper/question", page(help, R.id.ll_common_faq));
		assertEquals(server.domain() + "/pay/helper/getList", page(help, R.id.ll_help_manual));
		assertEquals(server.domain() + "/pay/helper/role", page(help, R.id.ll_account_experience));
	}

	private String page(HelpCenterActivity help, int row) throws Exception {
		help.findViewById(row).performClick();
		Activity detail = openNext(help);
		assertTrue(detail instanceof HelpDetailActivity);
		return detail.getIntent().getStringExtra("url");
	}
}
