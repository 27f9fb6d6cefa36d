package com.peldadex.manager.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.utils.ModuleUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * [Home] > module 'income' shows the income of each shop in the period; tap shop shows the
 * shop's income of the period, shares it to WeChat, its days and its months; the toolbar compares
 * the shops by month.
 */
public class IncomeTest extends ReportTestBase {

	@Test
	public void shopShowsItsIncomeOfThePeriod() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"incomeDetails\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"incomeModel\":{\"incomeTotal\":\"300\",\"actualIncomeTotal\":\"280\","
				+ "\"person\":\"10\",\"incomeList\":[{\"id\":\"1\",\"name\":\"堂食\",\"income\":\"300\",\"actualIncome\":\"280\"}]}},"
				+ "{\"shopId\":\"12\",\"date\":\"" + today() + "\",\"incomeModel\":{\"incomeTotal\":\"150\",\"actualIncomeTotal\":\"150\"}},"
				+ "{\"shopId\":\"11\",\"date\":\"2001-01-01\",\"incomeModel\":{\"incomeTotal\":\"9\","
				+ "\"incomeList\":[{\"id\":\"2\",\"name\":\"旧外卖\",\"income\":\"9\"}]}}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("income"));
		waitForText(shops, "福田店");
		// today's income of both shops: 300 + 150
		assertTrue(texts(shops).contains("450.00"));
		tap(shops, "多店对比");
		Activity compare = openNext(shops);
		waitForText(compare, "450.00");

		tap(shops, "南山店");
		Activity shop = openNext(shops);
		// the period's income, its actual income and the average per guest (280 / 10)
		waitForText(shop, "280.00");
		assertTrue(texts(shop).contains("300.00"));
		assertTrue(texts(shop).contains("28"));
		assertFalse(texts(shop).contains("旧外卖"));

		// share: the image the server drew of the period's income goes to WeChat
		weChatInstalled();
		DownloadTaskMgr.getInstance().clearTask();
		SendMessageToWX.Req request = shareToWeChat(shop);
		assertArrayEquals(server.table("files").getJSONObject(0).getBytes("bytes"),
				Files.readAllBytes(Paths.get(((WXImageObject) request.message.mediaObject).imagePath)));

		shop.findViewById(R.id.ll_income_info_header).performClick();
		Activity days = openNext(shop);
		waitForText(days, today());
		assertTrue(texts(days).contains("堂食"));

		shop.findViewById(R.id.tv_month_compare).performClick();
		Activity months = openNext(shop);
		// this month's income of the shop
		waitForText(months, "300.00元");
	}
}
