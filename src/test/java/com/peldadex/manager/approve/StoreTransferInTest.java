package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;

/**
 * AP13: a transferred-in article has no match in the shop; the server's search finds none fitting,
 * so the user creates the matching article (its unit and category from the server's lists) and
 * accepts the transfer; the server keeps the new article and completes the order related to it.
 */
public class StoreTransferInTest extends ApproveTestBase {

	@Test
	public void createMatchingArticleAndAccept() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"DB001\",\"typeModel\":{\"type\":30,\"typeName\":\"调拨\"},"
				+ WAITING.replace("\"parentId\":\"5\"", "\"parentId\":\"0\"")
				+ ",\"transferShopModel\":{\"id\":\"12\",\"name\":\"福田店\"},\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":["
				+ line("101", "牛肉", "7", "肉类", "5").replace("}]", "}],\"associatedModel\":{\"id\":\"201\",\"name\":\"黄牛肉\"}")
				+ "," + line("102", "白菜", "8", "蔬菜", "3") + "]}",
				"\"articles\":[{\"id\":\"202\",\"shopId\":\"11\",\"name\":\"大白菜\",\"categoryId\":\"8\",\"unitKey\":\"1\",\"unitName\":\"斤\"},"
						+ "{\"id\":\"203\",\"shopId\":\"12\",\"name\":\"小白菜\",\"categoryId\":\"8\",\"unitKey\":\"1\",\"unitName\":\"斤\"}],"
						+ "\"articleunits\":[{\"id\":\"61\",\"shopId\":\"11\",\"unitName\":\"斤\"}],"
						+ "\"articlecategories\":[{\"id\":\"8\",\"shopId\":\"11\",\"name\":\"蔬菜\"}]");
		Activity detail = openFromList("DB001");
		waitFor(detail, "白菜");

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
		waitForOperation("DB001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("DB001"));
		JSONObject created = server.table("articles").getJSONObject(2);
		assertEquals("白菜", created.getString("name"));
		assertEquals("8", created.getString("categoryId"));
		assertEquals("斤", created.getString("unitName"));
		assertEquals(created.getString("id"), storedLine("DB001", "102").getJSONObject("associatedModel").getString("id"));
		assertEquals("201", storedLine("DB001", "101").getJSONObject("associatedModel").getString("id"));
	}
}
