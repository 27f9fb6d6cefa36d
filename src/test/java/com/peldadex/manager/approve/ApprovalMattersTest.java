/*
 * Walks one matters request through two approvers against AppServer. A staff user launches it with
 * user 1 as the first approver. That user passes it on to a second approver, who rejects it back
 * to the approver before. The test then reads the stored order and checks its status, that the
 * next person is user 1 again, and the status name of the second process entry.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A matters request launched by the form's request for 王经理, who passes it on to 赵会计;
 * 赵会计 rejects it to the approver before, and the server hands it back to 王经理.
 */
public class ApprovalMattersTest extends ApproveTestBase {

	@Test
	public void rejectToApproverBefore() throws Exception {
		start("", "\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"}],\"departments\":[{\"id\":\"21\",\"shopId\":\"11\",\"name\":\"后厨部\"}]");
		loggedInAs(server.insert("users", JSON.parseObject("{\"id\":\"3\",\"realName\":\"小张\",\"token\":\"t3\"}")));
		String sn = launch(URLHelper.getLaunchArticleApproveUrl(60), Param.getMattersApproval("11", "21",
				JSON.parseArray("[{\"userId\":\"1\",\"nickname\":\"王经理\"}]", LaunchApproveUserFlowItemInfo.class), "2026-12-05",
				"{\"mattersTitle\":\"装修申请\"}", null, new ArrayList<String>()));
		// Each loggedInAs call stores that user's record with its token, so the screens opened
		// after it act as that user.
		loggedInAs(server.find("users", "id", "1"));
		Activity first = openFromList(sn);
		waitFor(first, "装修申请");
		first.findViewById(R.id.tv_ok_next).performClick();
		commitTo(first, "赵会计");
		waitUntilFinishing(first);

		loggedInAs(zhao());
		Activity detail = openFromList(sn);
		waitFor(detail, "装修申请");
		detail.findViewById(R.id.tv_reject).performClick();
		idle();
		// The view held as rejectBefore must be visible in the dialog that the reject tap opened
		// before the test taps it.
		View rejectBefore = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_function);
		assertEquals(View.VISIBLE, rejectBefore.getVisibility());
		rejectBefore.performClick();
		idle();
		waitUntilFinishing(detail);
		JSONObject order = server.find("orders", "expenseSn", sn);
		assertEquals(1, storedStatus(sn));
		assertEquals("1", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("驳回上一级", order.getJSONArray("processList").getJSONObject(1).getJSONObject("statusModel").getString("statusName"));
	}
}
