package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.SearchShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Articles sent from one shop's warehouse to another shop of its group, launched from the
 * [Launch] tab (module type 31); the server stores the order.
 */
public class ShopTransferTest extends LaunchTestBase {

	@Test
	public void transferToShopOfGroup() throws Exception {
		CreateStoreTransferActivity form = fill();
		pick(form, R.id.ll_to_store, "人民路店");
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("4");

		form.findViewById(R.id.btn_transfer).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(31, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(SHOP, order.getJSONObject("shopModel").getString("name"));
		assertEquals("人民路店", order.getJSONObject("transferShopModel").getString("name"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("51", article.getString("id"));
		assertEquals("81", article.getString("warehouseId"));
		assertEquals("10.00", order.getString("settlementTotal"));
	}

	/** The receiving shop is searched for among the group's other shops only, one without an address too. */
	@Test
	public void searchFindsOnlyShopsOfGroup() throws Exception {
		CreateStoreTransferActivity form = fill();
		form.findViewById(R.id.ll_to_store).performClick();
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		SearchShopActivity search = open(SearchShopActivity.class, request);
		waitForText(search, "人民路店");
		assertEquals(false, texts(search).contains("南京路店"));

		((EditText) search.findViewById(R.id.cet_search_word)).setText("解放");
		waitUntil(() -> !texts(search).contains("人民路店") && texts(search).contains("解放路店"));
	}

	/** Without a receiving shop, or without a price, the form says so and sends nothing. */
	@Test
	public void receivingShopAndPriceRequired() throws Exception {
		CreateStoreTransferActivity form = fill();
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("4");
		form.findViewById(R.id.btn_transfer).performClick();
		idle();
		assertEquals("请选择调入门店", ShadowToast.getTextOfLatestToast());

		pick(form, R.id.ll_to_store, "人民路店");
		((EditText) form.findViewById(R.id.et_price)).setText("");
		form.findViewById(R.id.btn_transfer).performClick();
		idle();
		assertEquals("请输入土豆的价格", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("orders").size());
	}

	/**
	 * The sending shop and its group (人民路店, 解放路店 without an address; 南京路店 is of another
	 * group), one article in one warehouse; opens the form as the [Launch] tab does, picks the
	 * sending shop and the article.
	 */
	private CreateStoreTransferActivity fill() throws Exception {
		start("\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"price\":\"2.5\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"repositories\":[{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"}],"
				+ "\"stocks\":[{\"shopId\":\"11\",\"warehouseId\":\"81\",\"materialId\":\"51\",\"surplus\":\"10\"}]");
		server.find("shops", "id", "11").put("parentId", "1");
		server.table("shops").addAll(JSON.parseArray("[{\"id\":\"12\",\"name\":\"人民路店\",\"parentId\":\"1\",\"addressModel\":{\"street\":\"人民路8号\"}},"
				+ "{\"id\":\"13\",\"name\":\"解放路店\",\"parentId\":\"1\"},"
				+ "{\"id\":\"14\",\"name\":\"南京路店\",\"parentId\":\"2\",\"addressModel\":{\"street\":\"南京路2号\"}}]"));
		CreateStoreTransferActivity form = open(CreateStoreTransferActivity.class, new Intent());
		pick(form, R.id.ll_from_store, SHOP);

		addArticle(form, "土豆");
		return form;
	}
}
