/*
 * Tests the module center against the fake server. The grid sections gain a charged module, 会员分析,
 * which must stay off the home grid until opened after payment. Toggling the free module 毛利分析 in
 * the list sets its openStatus to 1 and takes it off the grid. Opening the charged module from the
 * list starts payment with that module. In the detail screen, opening it fails while unpaid and
 * succeeds once the server reports payment; closing it again removes it from the grid. The main
 * screen is kept open so its grid is checked after each change.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.ui.home.modulecenter.activity.ModuleDetailActivity;
import com.peldadex.manager.ui.home.modulecenter.activity.ModuleListActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/**
 * The module center lists the server's modules; hiding a free module takes it off the home
 * grid; a charged module leads to payment, and shows (on the grid too) only once it is paid.
 */
public class ModuleCenterTest extends StartTestBase {

	/**
	 * Inserts 会员分析 (vat 1) after 营业收入 in the grid's second section and adds both modules to
	 * centermodules with openStatus 2; the tests read 2 as open and 1 as closed.
	 */
	private static final String MODULES = HomeGridTest.SECTIONS.replace("\"module\":\"income\"}", "\"module\":\"income\"},"
			+ "{\"id\":\"4\",\"name\":\"会员分析\",\"imageUrl\":\"\",\"vat\":1,\"sort\":4,\"module\":\"memberAnalysis\"}")
			+ ",\"centermodules\":["
			+ "{\"id\":\"11\",\"name\":\"毛利分析\",\"title\":\"按门店查看毛利\",\"module\":\"grossProfit\",\"modType\":\"grossProfit\","
			+ "\"vat\":0,\"sort\":1,\"openStatus\":2,\"shopList\":[]},"
			+ "{\"id\":\"12\",\"name\":\"会员分析\",\"title\":\"会员消费与增长\",\"module\":\"memberAnalysis\",\"modType\":\"memberAnalysis\","
			+ "\"vat\":1,\"sort\":2,\"openStatus\":2,\"openStatusName\":\"购买\","
			+ "\"shopList\":[{\"id\":\"5\",\"name\":\"河畔小馆\",\"status\":1}]}]";

	@Test
	public void hiddenModuleLeavesHomeGrid() throws Exception {
		startAsUser(MODULES);
		final MainActivity main = open(MainActivity.class);
		waitForText(main, "毛利分析");
		// Though listed in the grid's sections, the charged module is not shown before it is paid.
		assertFalse(texts(main).contains("会员分析"));
		row(main.getWindow().getDecorView(), "应用中心").performClick();
		Activity list = next(main);
		assertTrue(list instanceof ModuleListActivity);
		waitForText(list, "按门店查看毛利");

		// The row's checkbox toggles the module; the test first waits for the server to store 1,
		// then for the grid to drop the entry.
		row(list.getWindow().getDecorView(), "毛利分析").findViewById(R.id.cb).performClick();

		waitUntil(() -> server.find("centermodules", "id", "11").getIntValue("openStatus") == 1);
		waitUntil(() -> !texts(main).contains("毛利分析"));
		// Only the toggled module leaves the grid; the others stay.
		assertTrue(texts(main).contains("营业收入"));
	}

	@Test
	public void chargedModuleLeadsToPayment() throws Exception {
		startAsUser(MODULES);
		ModuleListActivity list = open(ModuleListActivity.class);
		waitForText(list, "会员消费与增长");

		// For the charged module this button starts payment instead of changing its status.
		row(list.getWindow().getDecorView(), "会员分析").findViewById(R.id.btn_opera).performClick();

		Intent pay = shadowOf(list).getNextStartedActivity();
		assertEquals(PwPayActivity.class.getName(), pay.getComponent().getClassName());
		// The module to pay for travels as a serializable extra under "module"; 12 is 会员分析's id.
		assertEquals("12", ((CenterModule) pay.getSerializableExtra("module")).getId());
	}

	@Test
	public void detailShowsModuleAndShowsUnpaidOnlyOncePaid() throws Exception {
		// Only 会员分析 has openStatusName right after openStatus, so only it starts closed with
		// openStatus 1.
		startAsUser(MODULES.replace("\"openStatus\":2,\"openStatusName\"", "\"openStatus\":1,\"openStatusName\""));
		final MainActivity main = open(MainActivity.class);
		waitForText(main, "毛利分析");
		row(main.getWindow().getDecorView(), "应用中心").performClick();
		Activity list = next(main);
		waitForText(list, "会员消费与增长");
		row(list.getWindow().getDecorView(), "会员分析").performClick();
		final Activity detail = next(list);
		assertTrue(detail instanceof ModuleDetailActivity);
		waitForText(detail, "会员消费与增长");
		final CheckBox open = (CheckBox) detail.findViewById(R.id.btn_open);

		open.performClick();
		// Nothing changes when an unpaid open fails, so the test waits a fixed 300 ms before
		// checking the server still holds 1.
		final long until = System.currentTimeMillis() + 300;
		waitUntil(() -> System.currentTimeMillis() > until);
		assertEquals(1, server.find("centermodules", "id", "12").getIntValue("openStatus"));
		// The checkbox falls back to unchecked after the failed open.
		waitUntil(() -> !open.isChecked());

		// From here the fake server accepts the open, so openStatus becomes 2 and the module joins
		// the home grid.
		server.setPaid(true);
		open.performClick();
		waitUntil(() -> server.find("centermodules", "id", "12").getIntValue("openStatus") == 2);
		waitUntil(open::isChecked);
		waitForText(main, "会员分析");

		// A third click closes it again: openStatus back to 1 and the entry gone from the grid.
		open.performClick();
		waitUntil(() -> server.find("centermodules", "id", "12").getIntValue("openStatus") == 1);
		waitUntil(() -> !texts(main).contains("会员分析"));
	}
}
