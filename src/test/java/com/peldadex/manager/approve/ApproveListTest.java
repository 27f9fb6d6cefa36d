package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.external.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.launch.LaunchTestBase;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.myapprove.details.activity.ReceptionArticleActivity;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The [Approve] tab lists the orders that wait for the user and the statements of the
 * period with their total, and a tap opens an order.
 */
public class ApproveListTest extends ApproveTestBase {

	static final String DATA = "{\"users\":[{\"id\":\"1\",\"phone\":\"13800000001\",\"password\":\"x\",\"realName\":\"王经理\",\"token\":\"t1\"}],"
			+ "\"shops\":[{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"},{\"id\":\"12\",\"parentId\":\"5\",\"name\":\"福田店\"}],"
			+ "\"orders\":["
			+ "{\"id\":1,\"expenseSn\":\"LY001\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"},\"shopModel\":{\"id\":\"11\",\"name\":\"南山店\"},"
			+ "\"departmentModel\":{\"id\":\"21\",\"name\":\"前厅部\"},\"nextPersonModel\":{\"userId\":\"1\",\"nickname\":\"王经理\"}},"
			+ "{\"id\":2,\"expenseSn\":\"LY002\",\"typeModel\":{\"type\":4,\"typeName\":\"领用\"},\"shopModel\":{\"id\":\"12\",\"name\":\"福田店\"},"
			+ "\"departmentModel\":{\"id\":\"22\",\"name\":\"后厨部\"},\"nextPersonModel\":{\"userId\":\"9\",\"nickname\":\"李四\"}},"
			+ statement(3, "BX001", "120.5", new SimpleDateFormat("yyyy-MM-dd").format(new Date())) + ","
			+ statement(4, "BX002", "80", "2000-01-01") + "]}";

	/** A supplier settlement the user has approved, of that amount and day. */
	static String statement(int id, String sn, String amount, String day) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"typeModel\":{\"type\":17,\"typeName\":\"供应商结算\"},\"shopModel\":{\"id\":\"11\",\"name\":\"南山店\"},"
				+ "\"amountTotal\":\"" + amount + "\",\"customAt\":\"" + day + "\",\"employeeModel\":{\"nickname\":\"小张\"},\"processList\":[{\"nickname\":\"王经理\"}]}";
	}

	@Test
	public void approveTabListsWaitingOrdersAndOpensOne() throws Exception {
		// the status tabs and the order types of the filters as the start's data file has them
		loggedInAs(startServer(DATA.replace("\"orders\":[", LaunchTestBase.startTable("approvestatustabs") + ","
				+ LaunchTestBase.startTable("applytypes") + ",\"orders\":[")).table("users").getJSONObject(0));
		final MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitForText(main, "前厅部");
		assertTrue(texts(main).contains("南山店"));
		assertTrue("an order waiting for another user is not listed", !texts(main).contains("后厨部"));
		// the statement tab totals the statements of this month (its default period)
		((View) find(main.findViewById(R.id.tab), "往来款").getParent()).performClick();
		waitFor(main, "120.50元");
		assertEquals("120.50", ((TextView) main.findViewById(R.id.tv_total_amount)).getText().toString());
		assertTrue("a statement of another period is not listed", !texts(main).contains("80.00元"));
		// each row names its launcher and who finished it
		assertTrue(texts(main).contains("小张"));
		assertTrue(String.valueOf(texts(main)), texts(main).stream().anyMatch(text -> text.startsWith("王经理(")));

		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
		list.getChildAt(0).performClick();
		Activity detail = openNext(main);
		assertEquals(ReceptionArticleActivity.class, detail.getClass());
		assertEquals("LY001", detail.getIntent().getStringExtra("expense_sn"));
	}

	@Test
	public void statementTabReloadsOnItsUpdate() throws Exception {
		loggedInAs(startServer(DATA.replace("\"orders\":[", LaunchTestBase.startTable("approvestatustabs") + ","
				+ LaunchTestBase.startTable("applytypes") + ",\"orders\":[")).table("users").getJSONObject(0));
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitForText(main, "前厅部");
		((View) find(main.findViewById(R.id.tab), "往来款").getParent()).performClick();
		waitFor(main, "120.50元");
		server.insert("orders", JSON.parseObject(statement(5, "BX003", "30", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
		// an approve update of the statement tab (id 3 of the status tabs) reloads its list
		EventBus.getDefault().post(new ApproveUpdateEvent(true, 3));
		waitFor(main, "150.50");
	}
}
