package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.ArticlesApproveDetailActivity;
import com.peldadex.manager.ui.personal.notify.NotifyActivity;

import org.junit.Test;

/**
 * The buyer terminates a shop purchase order that waits to be sent; the server stores it
 * terminated. A launched one waits for its approver, who agrees to it; its launcher's notices
 * tell him so and open it.
 */
public class PurchaseArticleTest extends ApproveTestBase {

	@Test
	public void terminatePurchase() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CG001\",\"typeModel\":{\"type\":5,\"typeName\":\"采购\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"articleList\":[" + LINES + "]}", null);
		Activity detail = openFromList("CG001");
		waitFor(detail, "终止");

		detail.findViewById(R.id.tv_reject).performClick();
		confirmDialog();
		waitForOperation("CG001", "operationButtonFour");
		waitUntilFinishing(detail);
		assertEquals(4, storedStatus("CG001"));
		assertNull(server.find("orders", "expenseSn", "CG001").get("nextPersonModel"));
	}

	/** A purchase launched as its form sends it waits at the approvers' step: 驳回, 转交, 同意; agreed, it is completed. */
	@Test
	public void agreeLaunchedPurchase() throws Exception {
		start("", KitchenPurchaseArticleTest.SUPPLIERS + "," + ARTICLES);
		String sn = launchedByZhao(5);
		// the approver's notices tell him it waits for him, and the notice opens it
		NotifyActivity waiting = open(NotifyActivity.class);
		waitFor(waiting, "赵会计的单据" + sn + "待你审批");
		tap(find(waiting.getWindow().getDecorView(), "赵会计的单据" + sn + "待你审批"));
		Activity detail = openNext(waiting);
		waitFor(detail, "转交");
		assertEquals("驳回", ((TextView) detail.findViewById(R.id.tv_reject)).getText().toString());

		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		waitForOperation(sn, "operationButtonThree");
		waitUntilFinishing(detail);
		assertEquals(5, storedStatus(sn));

		// the launcher's notices tell him so, and the notice opens his order
		loggedInAs(server.find("users", "id", "2"));
		NotifyActivity notices = open(NotifyActivity.class);
		waitFor(notices, "你的单据" + sn + "：王经理同意");
		tap(find(notices.getWindow().getDecorView(), "你的单据" + sn + "：王经理同意"));
		Activity launched = openNext(notices);
		assertTrue(launched instanceof ArticlesApproveDetailActivity);
		waitFor(launched, sn);
	}
}
