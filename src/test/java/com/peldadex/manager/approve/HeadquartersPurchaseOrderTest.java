/*
 * Takes a headquarters purchase order from its screen through supplier matching, warehouse
 * matching and sending. The order's lines sit under a department group, and HQ_SHOP seeds the
 * shop, warehouse and supplier. Each matchedOn step returns the next screen, and the test checks
 * that screen's class. On the last screen it checks the WeChat bill text, then confirms all sends
 * and waits for the HqProcurementSend call.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.supplier.activity.MatchRepositoryActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierNewActivity;

import org.junit.Test;

/**
 * A headquarters purchase order is matched to suppliers and to the warehouse, the
 * supplier is notified by WeChat with the bill's text, and sending completes the order.
 */
public class HeadquartersPurchaseOrderTest extends ApproveTestBase {

	/**
	 * Server seed with a root shop (parentId 0) that has divided warehouses, warehouse 41, and
	 * supplier 51 listing two category ids, which agrees with the "(2种)" label the match screen
	 * must show.
	 */
	static final String HQ_SHOP = "\"shops\":[{\"id\":\"11\",\"parentId\":\"0\",\"name\":\"南山店\",\"isOpenDivideWarehouse\":true}],"
			+ "\"repositories\":[{\"id\":\"41\",\"shopId\":\"11\",\"name\":\"冷库\"}],"
			+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"phone\":\"13911112222\",\"articleCategoryList\":[{\"id\":\"7\"},{\"id\":\"8\"}]}]";

	@Test
	public void matchNotifyAndSend() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"ZBCG001\",\"typeModel\":{\"type\":64,\"typeName\":\"总仓入库\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"articleList\":[{\"id\":\"21\",\"name\":\"后厨部\",\"list\":[" + LINES + "]}]}", HQ_SHOP);
		Activity detail = openFromList("ZBCG001");
		waitFor(detail, "ZBCG001");

		detail.findViewById(R.id.tv_ok_next).performClick();
		Activity match = openNext(detail);
		waitFor(match, "鲜丰供应(2种)");
		// Picking the supplier on the match screen leads to warehouse matching, and picking it
		// again there leads to the send screen.
		Activity repositories = matchedOn(match, "鲜丰供应(2种)");
		assertEquals(MatchRepositoryActivity.class, repositories.getClass());
		Activity send = matchedOn(repositories, "鲜丰供应");
		assertEquals(SendSupplierNewActivity.class, send.getClass());
		// The expected text is the shop name followed by each line's name, count and unit from
		// LINES, each ended by "；".
		assertEquals("南山店订货：牛肉5斤；白菜3斤；", notifyByWeChat((FragmentActivity) send, "鲜丰供应"));

		confirmAllSent(send);
		waitForOperation("ZBCG001", "HqProcurementSend");
		assertEquals(5, storedStatus("ZBCG001"));
	}
}
