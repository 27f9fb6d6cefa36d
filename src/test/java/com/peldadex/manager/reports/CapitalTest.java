package com.peldadex.manager.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.utils.ModuleUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * [Home] > module 'capitalAccount' -> tap shop shows the shop's capital accounts and shares
 * them to WeChat; an account shows its turnover.
 */
public class CapitalTest extends ReportTestBase {

	@Test
	public void shopShowsItsAccounts() throws Exception {
		String operation = "{\"shopId\":\"%s\",\"accountId\":\"%s\",\"date\":\"%s\",\"name\":\"%s\",\"amount\":\"%s\",\"direction\":%s,\"balance\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"capitalAccountDuringStatisticInfos\":[{\"shopId\":\"11\",\"id\":\"1\",\"name\":\"现金账户\"},"
				+ "{\"shopId\":\"12\",\"id\":\"2\",\"name\":\"福田银行卡\"}],"
				+ "\"capitalOperateInfos\":["
				+ String.format(operation, "11", "1", "2001-01-01", "旧营业款", "9", "0", "9") + ","
				+ String.format(operation, "11", "1", today(), "营业款", "300", "0", "309") + ","
				+ String.format(operation, "11", "1", today(), "买菜", "100", "1", "209") + ","
				+ String.format(operation, "12", "2", today(), "营业款", "50", "0", "50") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("capitalAccount"));
		waitForText(shops, "福田店");
		// the period's income of both shops: 300 + 50
		assertTrue(texts(shops).contains("350.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "现金账户");
		// the balance at the end of the period
		assertTrue(texts(shop).contains("209.00"));
		assertFalse(texts(shop).contains("福田银行卡"));

		// share: the image the server drew of the period's figures goes to WeChat
		weChatInstalled();
		DownloadTaskMgr.getInstance().clearTask();
		SendMessageToWX.Req request = shareToWeChat(shop);
		assertArrayEquals(server.table("files").getJSONObject(0).getBytes("bytes"),
				Files.readAllBytes(Paths.get(((WXImageObject) request.message.mediaObject).imagePath)));

		tap(shop, "现金账户");
		Activity account = openNext(shop);
		waitForText(account, "营业款");
		assertTrue(texts(account).contains("买菜"));
		assertFalse(texts(account).contains("旧营业款"));
	}
}
