/*
 * Walks the 'money' report from the shop list through one shop's article, price-difference and
 * category tabs, and checks the amounts the app sums from seeded purchase rows. Each screen opened
 * by a tap is taken with openNext and waited on by its text, because the data arrives
 * asynchronously. The last part picks a January 2001 period on the articles tab, so that only the
 * old purchase is in range, and checks that the search and the article detail both keep that
 * period.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopArticleFragment;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopCategoryFragment;
import com.peldadex.manager.ui.home.purchaseamount.fragment.ShopDiffAmountFragment;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'money' shows the purchases of each shop in the period; the header shows
 * them per article over all shops; tap shop shows its articles (their search, an article's
 * purchases), price-difference articles (their search) and categories, and a category per day.
 */
public class PurchaseAmountTest extends ReportTestBase {

	@Test
	public void shopShowsItsPurchasedArticles() throws Exception {
		// The format fills shopId, date, id, name, count and amount in that order; every row is in
		// category 3.
		String purchase = "{\"shopId\":\"%s\",\"date\":\"%s\",\"id\":\"%s\",\"name\":\"%s\",\"categoryId\":\"3\",\"unitName\":\"斤\","
				+ "\"count\":\"%s\",\"amount\":\"%s\"}";
		// Shop 11 buys 牛腩 twice today (10 for 300, 5 for 175) and once in 2001 (1 for 999), and
		// shop 12 buys 羊排 today; the 2001 row is outside the default period.
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"purchaseAmountArticleCategoryInfos\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"},{\"shopId\":\"12\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ String.format(purchase, "11", today(), "1", "牛腩", "10", "300") + ","
				+ String.format(purchase, "11", today(), "1", "牛腩", "5", "175") + ","
				+ String.format(purchase, "11", "2001-01-01", "1", "牛腩", "1", "999") + ","
				+ String.format(purchase, "12", today(), "2", "羊排", "5", "200") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("money"));
		waitForText(shops, "福田店");
		// the period's purchases of both shops: 300 + 175 + 200
		assertTrue(texts(shops).contains("675.00"));
		// The header's all-shops view totals per article: 牛腩 is only bought by shop 11, so it
		// shows 300 + 175, while the 2001 row stays out.
		shops.findViewById(R.id.headerView).performClick();
		Activity all = openNext(shops);
		waitForText(all, "羊排");
		assertTrue(texts(all).contains("475.00"));

		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "牛腩");
		assertTrue(texts(shop).contains("475.00"));
		// 羊排 belongs to shop 12, so shop 11's list must not show it.
		assertFalse(texts(shop).contains("羊排"));
		shop.findViewById(R.id.et_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.et_search)).setText("牛");
		waitForText(search, "牛腩");
		assertTrue(texts(search).contains("475.00"));
		// The tap goes to the shop screen's row, not to the search result.
		tap(shop, "牛腩");
		Activity price = openNext(shop);
		// the article's purchases of the month
		waitForText(price, "175.00");
		assertFalse(texts(price).contains("999.00"));
		// over all its purchases (the app sends no period) 16 bought for 1474: 994 more than at 30
		shop.findViewById(R.id.rb_diff_amount).performClick();
		waitForText(shop, "994.00");
		((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag(ShopDiffAmountFragment.class.getName())
				.getView().findViewById(R.id.et_search).performClick();
		Activity diff = openNext(shop);
		((EditText) diff.findViewById(R.id.et_search)).setText("牛");
		waitForText(diff, "牛腩");
		assertTrue(texts(diff).contains("994.00"));
		shop.findViewById(R.id.rb_category).performClick();
		ListView categories = (ListView) ((FragmentActivity) shop).getSupportFragmentManager()
				.findFragmentByTag(ShopCategoryFragment.class.getName()).getView().findViewById(R.id.listview);
		// The category list fills asynchronously, so clicking row 0 (肉类, the only category) before
		// it has items would do nothing.
		waitUntil(() -> categories.getCount() > 0);
		categories.performItemClick(null, 0, 0);
		Activity category = openNext(shop);
		waitForText(category, today());
		assertTrue(texts(category).contains("475.00"));
		// a period chosen on the articles tab goes with its search: the article opens on that period
		shop.findViewById(R.id.rb_article).performClick();
		FragmentManager fm = ((FragmentActivity) shop).getSupportFragmentManager();
		View articles = fm.findFragmentByTag(ShopArticleFragment.class.getName()).getView();
		// Each pair is a day and which end of the range it sets: first the start, then the end.
		for (String[] pick : new String[][] {{"2001-01-01", "start"}, {"2001-01-31", "end"}}) {
			articles.findViewById("start".equals(pick[1]) ? R.id.ll_start_date : R.id.ll_end_date).performClick();
			// The calendar dialog's fragment is added and lays out its view after the click, so
			// the test waits for both before using it.
			waitUntil(() -> fm.findFragmentByTag("caldroid") != null && fm.findFragmentByTag("caldroid").getView() != null);
			CommonCaldroidFragment calendar = (CommonCaldroidFragment) fm.findFragmentByTag("caldroid");
			calendar.setSelectDateView(DateUtils.parse2Date(pick[0], DateUtils.ymd));
			calendar.getView().findViewById(R.id.tv_dialog_ok).performClick();
			// Both picks use the same "caldroid" tag, so the test waits until the first dialog is
			// gone; otherwise the next lookup could return the dismissed one.
			waitUntil(() -> fm.findFragmentByTag("caldroid") == null);
		}
		// With January 2001 as the period, only the 999 purchase falls inside it.
		waitForText(shop, "999.00");
		articles.findViewById(R.id.et_search).performClick();
		Activity periodSearch = openNext(shop);
		((EditText) periodSearch.findViewById(R.id.et_search)).setText("牛");
		waitForText(periodSearch, "牛腩");
		tap(periodSearch, "牛腩");
		// The detail opened from this search shows 999.00, so the chosen period was carried from
		// the tab through the search to the article.
		waitForText(openNext(periodSearch), "999.00");
	}
}
