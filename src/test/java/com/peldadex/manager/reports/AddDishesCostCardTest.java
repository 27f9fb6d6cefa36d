/*
 * Builds a dish's cost card through the UI and checks what the server stores, for a dish with an
 * empty card and for a dish with no card field at all. A third test deletes an existing card's
 * articles. The article picker is started for a result, which Robolectric only records.
 * `saveArticleOnCard` therefore launches the picker itself and hands its result back to the card
 * screen.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A cost card made from a picked dish and material, and a card deleted. */
public class AddDishesCostCardTest extends ShopReportTestBase {

	@Test
	public void newCardIsStored() throws Exception {
		// ",\"list\":[]" gives dish 9 an empty card list; the save must fill it.
		saveArticleOnCard(",\"list\":[]");
		// Saving is asynchronous, so the test waits until the stored list is no longer empty.
		waitUntil(() -> !server.find("costCardDishes", "id", "9").getJSONArray("list").isEmpty());
		JSONArray stored = server.find("costCardDishes", "id", "9").getJSONArray("list");
		assertEquals("5", stored.getJSONObject(0).getString("id"));
		// The count typed on the card is stored as the text "0.3" on article 5 (青菜).
		assertEquals("0.3", stored.getJSONObject(0).getString("operateCount"));
	}

	@Test
	public void firstArticleOfDishWithoutCardIsStored() throws Exception {
		// the dish has no card yet (no "list"): its first article is added and saved
		saveArticleOnCard("");
		// Here dish 9 starts with no "list" key, so its appearance shows that the save created it.
		waitUntil(() -> server.find("costCardDishes", "id", "9").getJSONArray("list") != null);
		assertEquals("5", server.find("costCardDishes", "id", "9").getJSONArray("list").getJSONObject(0).getString("id"));
	}

	/** Opens dish 9's card (with the given list field), picks 青菜 and saves it with 0.3. */
	private void saveArticleOnCard(String list) throws Exception {
		// `list` is appended inside dish 9's JSON object, so it must be empty or start with a
		// comma.
		startLoggedIn(SHOPS + ",\"dishesCategories\":[{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"热菜\"}],"
				+ "\"costCardDishes\":[{\"shopId\":\"11\",\"id\":\"9\",\"name\":\"清炒时蔬\",\"categoryId\":\"2\",\"unitPrice\":\"18\",\"normsName\":\"例\"" + list + "}],"
				+ "\"costCardDishesArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"青菜\",\"unitName\":\"斤\",\"warehouseId\":\"1\",\"warehouseName\":\"主仓库\"}]");
		Activity shop = openShop("dishCostCard", "南山店");
		tap(shop, "添加");
		Activity dishes = openNext(shop);
		((EditText) dishes.findViewById(R.id.cet_search_word)).setText("时蔬");
		waitForText(dishes, "清炒时蔬");
		// The cost card icon opens the card for the dish in the list.
		dishes.findViewById(R.id.iv_set_cost_card).performClick();
		idle();
		Activity card = openNext(dishes);
		waitForText(card, "清炒时蔬");

		card.findViewById(R.id.et_search).performClick();
		idle();
		// The search field starts the article picker for a result. The recorded intent names the
		// picker class that is opened below.
		Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
		// The picker is opened with the exact intent that was recorded, so it sees the same
		// extras.
		Activity articles = open(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick);
		((EditText) articles.findViewById(R.id.cet_search_word)).setText("青");
		waitForText(articles, "青菜");
		tap(articles, "青菜");
		// Passing the picker's result intent back as RESULT_OK stands in for the return from the
		// picker, adding 青菜 to the card.
		shadowOf(card).receiveResult(pick, Activity.RESULT_OK, shadowOf(articles).getResultIntent());
		idle();
		((EditText) card.findViewById(R.id.et_article_count)).setText("0.3");
		// Saving is triggered by the visible "保存" text rather than a view id.
		tap(card, "保存");
	}

	@Test
	public void deletedCardIsCleared() throws Exception {
		// Dish 8 starts with one article (牛腩, 0.5), so the deletion has something to clear.
		startLoggedIn(SHOPS + ",\"dishesCategories\":[{\"shopId\":\"11\",\"id\":\"2\",\"name\":\"热菜\"}],"
				+ "\"costCardDishes\":[{\"shopId\":\"11\",\"id\":\"8\",\"name\":\"红烧牛肉\",\"categoryId\":\"2\",\"unitPrice\":\"48\",\"normsName\":\"份\","
				+ "\"list\":[{\"id\":\"5\",\"name\":\"牛腩\",\"unitName\":\"斤\",\"operateCount\":\"0.5\"}]}]");
		Activity shop = openShop("dishCostCard", "南山店");
		waitForText(shop, "红烧牛肉");
		tap(shop, "红烧牛肉");
		Activity card = openNext(shop);
		waitForText(card, "牛腩");

		card.findViewById(R.id.tv_delete).performClick();
		idle();
		// Deletion asks for confirmation; the change is sent only after the dialog's commit.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_dialog_commit).performClick();

		// The dish row stays; deleting the card leaves its list empty.
		waitUntil(() -> server.find("costCardDishes", "id", "8").getJSONArray("list").isEmpty());
	}
}
