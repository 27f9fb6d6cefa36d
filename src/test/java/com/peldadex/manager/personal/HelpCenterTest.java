/*
 * Checks that each help row opens a detail screen whose URL serves the expected page. The server's
 * files table stands behind the three help paths. For each row, page(HelpCenterActivity, int) taps
 * it, checks that the detail screen opened, and fetches the URL the screen was given. The fetched
 * body is compared with the file's content.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.setting.activity.HelpCenterActivity;
import com.peldadex.manager.ui.personal.setting.activity.HelpDetailActivity;

import org.junit.Test;

/**
 * [Me] > help: each row opens its help page from the site (URLHelper.DOMAIN), which the site
 * serves.
 */
public class HelpCenterTest extends PersonalTestBase {

	@Test
	public void rowsOpenTheirPages() throws Exception {
		// Each files entry serves its content under its path with the given content type. The
		// three paths back the three rows.
		startAsUser("\"files\":[{\"path\":\"/pay/helper/question\",\"content\":\"<title>常见问题</title>\",\"contentType\":\"text/html; charset=utf-8\"},"
				+ "{\"path\":\"/pay/helper/getList\",\"content\":\"<title>使用手册</title>\",\"contentType\":\"text/html; charset=utf-8\"},"
				+ "{\"path\":\"/pay/helper/role\",\"content\":\"<title>账号体验</title>\",\"contentType\":\"text/html; charset=utf-8\"}]");
		HelpCenterActivity help = open(HelpCenterActivity.class);
		assertEquals("<title>常见问题</title>", page(help, R.id.ll_common_faq));
		assertEquals("<title>使用手册</title>", page(help, R.id.ll_help_manual));
		assertEquals("<title>账号体验</title>", page(help, R.id.ll_account_experience));
	}

	/** The page that the row's HelpDetail loads. */
	private String page(HelpCenterActivity help, int row) throws Exception {
		// The page comes from the detail screen's url extra, read before the screen loads anything
		// itself. It is fetched over HTTP and decoded as UTF-8 by the base class's page(String).
		help.findViewById(row).performClick();
		Activity detail = openNext(help);
		assertTrue(detail instanceof HelpDetailActivity);
		return page(detail.getIntent().getStringExtra("url"));
	}
}
