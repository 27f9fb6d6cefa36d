package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.launch.LaunchTestBase;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Test;

/**
 * 赵会计 (user 2) sends two articles from 福田店 to 南山店 by the request of the
 * shop transfer form; 南山店 takes them in on the transfer-in order that waits for its manager (the
 * user). He rejects it (拒收), so the transfer is rejected; sent again, he takes it in: one article
 * related to his shop's, the other has no match there (the server's search finds none fitting),
 * so he creates the matching article (its unit and category from the server's lists) and accepts
 * the transfer; the server keeps the new article and the lines related to it, and the transfer
 * is among 赵会计's completed orders.
 */
public class StoreTransferInTest extends ApproveTestBase {

	@Test
	public void createMatchingArticleAndAccept() throws Exception {
		start("", "\"shops\":[{\"id\":\"11\",\"parentId\":\"0\",\"name\":\"南山店\"},{\"id\":\"12\",\"parentId\":\"0\",\"name\":\"福田店\"}],"
				+ "\"repositories\":[{\"id\":\"41\",\"name\":\"冷库\",\"shopId\":\"11\"}],"
				+ "\"articles\":[{\"id\":\"101\",\"shopId\":\"12\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"102\",\"shopId\":\"12\",\"name\":\"白菜\",\"categoryId\":\"8\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"201\",\"shopId\":\"11\",\"name\":\"黄牛肉\",\"categoryId\":\"7\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"202\",\"shopId\":\"11\",\"name\":\"大白菜\",\"categoryId\":\"8\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"203\",\"shopId\":\"12\",\"name\":\"小白菜\",\"categoryId\":\"8\",\"unitKey\":\"1\",\"unitName\":\"斤\"}],"
						+ "\"articleunits\":[{\"id\":\"61\",\"shopId\":\"11\",\"unitName\":\"斤\"}],"
						+ "\"articlecategories\":[{\"id\":\"8\",\"shopId\":\"11\",\"name\":\"蔬菜\"}]," + LaunchTestBase.startTable("applytypes"));
		server.find("employees", "id", "31").put("role", 1);
		JSONObject zhao = zhao();
		String sn = transferAs(zhao, null);
		String in = server.find("orders", "transferSn", sn).getString("expenseSn");

		// its row in the approver's list names its type as the start's data file does
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitFor(main, in);
		assertEquals(true, texts(main).contains("门店调入"));
		Activity rejected = openFromList(in);
		waitFor(rejected, "福田店");
		rejected.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitUntilFinishing(rejected);
		assertEquals(3, storedStatus(sn));
		assertEquals(sn, transferAs(zhao, sn));

		Activity detail = openFromList(in);
		waitFor(detail, "白菜");
		inRowOf(detail.getWindow().getDecorView(), "牛肉", R.id.ll_attach).performClick();
		Activity related = openForResult(detail);
		((TextView) related.findViewById(R.id.cet_search_word)).setText("牛肉");
		waitFor(related, "黄牛肉");
		tap(find(related.getWindow().getDecorView(), "黄牛肉"));
		returnResult(detail, related);

		inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.ll_attach).performClick();
		Activity picker = openForResult(detail);
		((TextView) picker.findViewById(R.id.cet_search_word)).setText("白菜");
		waitFor(picker, "大白菜");
		assertEquals(false, texts(picker).contains("小白菜"));
		tap(find(picker.getWindow().getDecorView(), "新建"));
		Activity create = openForResult(picker);
		((TextView) create.findViewById(R.id.et_article_name)).setText("白菜");
		create.findViewById(R.id.ll_unit).performClick();
		Activity unit = openForResult(create);
		waitFor(unit, "斤");
		tap(find(unit.getWindow().getDecorView(), "斤"));
		returnResult(create, unit);
		create.findViewById(R.id.ll_first_category).performClick();
		Activity category = openForResult(create);
		waitFor(category, "蔬菜");
		tap(find(category.getWindow().getDecorView(), "蔬菜"));
		returnResult(create, category);
		create.findViewById(R.id.btn_save).performClick();
		waitUntilFinishing(create);
		returnResult(picker, create);
		returnResult(detail, picker);

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus(in));
		JSONArray articles = server.table("articles");
		JSONObject created = articles.getJSONObject(articles.size() - 1);
		assertEquals("白菜", created.getString("name"));
		assertEquals("11", created.getString("shopId"));
		assertEquals("8", created.getString("categoryId"));
		assertEquals("斤", created.getString("unitName"));
		assertEquals(created.getString("id"), storedLine(in, in + "-2").getJSONObject("associatedModel").getString("id"));
		assertEquals("201", storedLine(in, in + "-1").getJSONObject("associatedModel").getString("id"));
		assertEquals("41", storedLine(in, in + "-1").getString("warehouseId"));

		loggedInAs(zhao);
		Activity completed = open(MyLaunchedApproveListActivity.class,
				new Intent().putExtra("type", MyLaunchedApproveListActivity.TYPE_COMPLETED));
		waitFor(completed, sn);
		assertEquals(false, texts(completed).contains(in));
	}

	/**
	 * The user sends the two articles of LINES (3 of 白菜) from 福田店's warehouse to 南山店 by the
	 * request of the shop transfer form (a rejected transfer again when sn is given), then the
	 * approver is logged in again; the number of the transfer.
	 */
	private String transferAs(JSONObject user, String sn) throws Exception {
		loggedInAs(user);
		String sent = launch(URLHelper.getLaunchArticleApproveUrl(31), Param.getStoreTransferParam(sn, "12", "11", "2026-12-05",
				"[" + LINES.replace("\"41\",\"warehouseName\":\"冷库\"", "\"81\",\"warehouseName\":\"总仓\"") + "]"));
		loggedInAs(server.table("users").getJSONObject(0));
		return sent;
	}
}
