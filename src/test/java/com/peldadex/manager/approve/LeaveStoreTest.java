package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.peldadex.manager.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The warehouse adds two articles found by the server's search to a leave-store order, enters
 * their counts and sends it out to the signer; the server stores both added lines. The order's
 * handled view shows the sent counts, and so does the signer's, who signs it off.
 */
public class LeaveStoreTest extends ApproveTestBase {

	@Test
	public void addTwoArticlesAndLeave() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CK001\",\"typeModel\":{\"type\":8,\"typeName\":\"出库\"}," + WAITING
				+ ",\"operatorButtonKey\":1,\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\",\"stockDictionary\":{\"101\":\"10\"}}],"
				+ "\"articleList\":[" + line("101", "牛肉", "7", "肉类", "5").replace("\"price\"", "\"surplus\":\"10\",\"price\"") + "]}",
				"\"repositories\":[{\"id\":\"41\",\"shopId\":\"11\",\"name\":\"冷库\",\"surplus\":\"20\"}],\"articles\":["
						+ "{\"id\":\"105\",\"shopId\":\"11\",\"name\":\"白醋\",\"categoryId\":\"9\",\"categoryName\":\"调料\",\"unitKey\":\"1\",\"unitName\":\"瓶\",\"surplus\":\"20\"},"
						+ "{\"id\":\"106\",\"shopId\":\"11\",\"name\":\"白酒\",\"categoryId\":\"9\",\"categoryName\":\"调料\",\"unitKey\":\"1\",\"unitName\":\"瓶\",\"surplus\":\"20\"}]");
		Activity detail = openFromList("CK001");
		waitFor(detail, "牛肉");

		addFromSearch(detail, "白醋");
		addFromSearch(detail, "白酒");
		typeInRow(detail, "牛肉", R.id.et_main_operate_count, "4");
		typeInRow(detail, "白醋", R.id.et_main_operate_count, "3");
		typeInRow(detail, "白酒", R.id.et_main_operate_count, "2");

		detail.findViewById(R.id.tv_ok).performClick();
		commitTo(detail, "赵会计");
		waitForOperation("CK001", "operationButtonTwo");
		waitUntilFinishing(detail);
		JSONArray lines = server.find("orders", "expenseSn", "CK001").getJSONArray("articleList");
		assertEquals(3, lines.size());
		assertEquals("白醋", lines.getJSONObject(1).getString("name"));
		assertEquals(3f, lines.getJSONObject(1).getFloatValue("operateCount"), 0);
		assertEquals("白酒", lines.getJSONObject(2).getString("name"));
		assertEquals(2f, lines.getJSONObject(2).getFloatValue("operateCount"), 0);

		Activity done = openFromList("已审批", "CK001");
		waitFor(done, "白酒");
		assertEquals("[4, 3, 2]", sentCounts(done));

		loggedInAs(zhao());
		Activity sign = openFromList("CK001");
		waitFor(sign, "白酒");
		assertEquals("签收", ((TextView) sign.findViewById(R.id.tv_ok)).getText().toString());
		assertEquals("[4, 3, 2]", sentCounts(sign));
		sign.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitUntilFinishing(sign);
		assertEquals(5, storedStatus("CK001"));
	}

	/** The sent counts the screen's leave-store rows show, 牛肉, 白醋 and 白酒. */
	private static String sentCounts(Activity screen) {
		List<String> counts = new ArrayList<String>();
		for (String name : new String[] {"牛肉", "白醋", "白酒"}) {
			counts.add(((TextView) inRowOf(screen.getWindow().getDecorView(), name, R.id.tv_main_operate_count)).getText().toString());
		}
		return counts.toString();
	}
}
