package com.peldadex.manager.reportsB;

import android.app.Activity;

import com.peldadex.manager.reportsA.ReportsATestBase;
import com.peldadex.manager.utils.ModuleUtils;

/**
 * The report tests of part B: the server holds the logged-in user, two shops and each test's
 * tables; a report opens from its module code as the Home tab's grid opens it.
 */
public abstract class ReportsBTestBase extends ReportsATestBase {

	protected static final String SHOPS = "\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}]";

	/** Opens the module's shop list, waits for the shop and taps it; returns the shop's screen. */
	protected Activity openShop(String module, String shop) throws Exception {
		Activity shops = open(ModuleUtils.getModuleActionClass(module));
		waitForText(shops, shop);
		tap(shops, shop);
		return openNext(shops);
	}
}
