package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/** The warehouse takes a returned order back with one count changed; the server completes it with the change. */
public class ReturnStorehouseTest extends ApproveTestBase {

	@Test
	public void returnToWarehouse() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"HK001\",\"typeModel\":{\"type\":6,\"typeName\":\"回库\"}," + WAITING
				+ ",\"repositoryList\":[{\"id\":\"41\",\"name\":\"冷库\"}],\"articleList\":[" + LINES + "]}", null);
		// the list leaves the row of a return order blank (OrderListAdapterV1): the user taps it
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitUntil(() -> main.findViewById(R.id.recyclerView) != null
				&& ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
		((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
		Activity detail = openNext(main);
		waitFor(detail, "HK001");
		unfoldArticles(detail);
		waitFor(detail, "白菜");
		((TextView) inRowOf(detail.getWindow().getDecorView(), "白菜", R.id.et_main_operate_count)).setText("2");

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation("HK001", "operationButtonTwo");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus("HK001"));
		assertEquals(2f, storedLine("HK001", "102").getFloatValue("operateCount"), 0);
		assertEquals(5f, storedLine("HK001", "101").getFloatValue("operateCount"), 0);
	}
}
