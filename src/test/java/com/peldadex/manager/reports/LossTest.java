package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/**
 * [Home] > module 'loss' shows each shop's losses of the month; tap shop shows the shop's
 * losses of the period, each with the place it was recorded at (its positionModel: type 1 a
 * department, any other a warehouse); the filter keeps those of the positions chosen.
 */
public class LossTest extends ReportTestBase {

	@Test
	public void shopShowsItsLossesOfThePeriod() throws Exception {
		String loss = "{\"shopId\":\"%s\",\"date\":\"%s\",\"name\":\"%s\",\"count\":\"1\",\"unitName\":\"斤\",\"amount\":\"%s\"%s}";
		startLoggedIn("\"shopLosses\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"shopLossArticleInfos\":["
				+ String.format(loss, "11", today(), "西红柿", "12", ",\"positionModel\":{\"id\":\"1\",\"name\":\"厨房\",\"type\":1}") + ","
				+ String.format(loss, "11", today(), "大米", "5", ",\"positionModel\":{\"id\":\"7\",\"name\":\"冷库\",\"type\":2}") + ","
				+ String.format(loss, "11", today(), "面粉", "3", ",\"positionModel\":{\"id\":\"8\",\"name\":\"干货仓\",\"type\":2}") + ","
				+ String.format(loss, "11", "2001-01-01", "旧土豆", "2", "") + ","
				+ String.format(loss, "12", today(), "黄瓜", "4", ",\"positionModel\":{\"id\":\"3\",\"name\":\"福田厨房\",\"type\":1}") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("loss"));
		waitForText(shops, "福田店");
		// each shop's losses of this month: 12 + 5 + 3, and 4
		assertTrue(texts(shops).contains("20.00"));
		assertTrue(texts(shops).contains("4.00"));
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "西红柿");
		assertFalse(texts(shop).contains("旧土豆"));
		assertFalse(texts(shop).contains("黄瓜"));
		// the department loss's row shows its department, with the department icon
		View row = (View) find(shop.getWindow().getDecorView(), "西红柿").getParent();
		assertEquals("厨房", ((TextView) row.findViewById(R.id.tv_position_name)).getText().toString());
		assertEquals(R.mipmap.ic_loss_department,
				shadowOf(((ImageView) row.findViewById(R.id.iv_loss_position)).getDrawable()).getCreatedFromResId());

		// the filter offers the departments and positions of the shop's losses
		tap(shop, shop.getString(R.string.filter));
		Activity filter = openNext(shop);
		waitForText(filter, "厨房");
		// 厨房 under 部门 only, 冷库 under 仓库 only
		assertNotNull(find(filter.findViewById(R.id.gv_departments), "厨房"));
		assertNull(find(filter.findViewById(R.id.gv_repositories), "厨房"));
		assertNotNull(find(filter.findViewById(R.id.gv_repositories), "冷库"));
		assertNull(find(filter.findViewById(R.id.gv_departments), "冷库"));
		assertFalse(texts(filter).contains("福田厨房"));
		// choose one position alone
		tap(filter, "取消全选仓库");
		tap(filter, "干货仓");
		tap(filter, "完成");
		shadowOf(shop).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// the losses at 厨房 and 干货仓 alone: 12 + 3
		waitForText(shop, "15.00");
	}
}
