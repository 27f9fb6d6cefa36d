package com.peldadex.manager.launchlists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/**
 * Base of the launch list tests: a logged-in user who works in one shop, the approver, and the
 * orders the user launched.
 */
public abstract class LaunchListsTestBase extends ServerTestBase {

	protected static final String SHOP = "北京路店";

	/** The users, their shop, department and staff records; more tables follow after a comma. */
	protected static String data(String more) {
		return "{\"users\":[{\"id\":1,\"phone\":\"13800138000\",\"password\":\"1\",\"realName\":\"王小明\",\"token\":\"tk1\"},"
				+ "{\"id\":2,\"phone\":\"13800138001\",\"password\":\"1\",\"realName\":\"李经理\",\"token\":\"tk2\"}],"
				+ "\"shops\":[{\"id\":\"11\",\"name\":\"" + SHOP + "\"}],"
				+ "\"departments\":[{\"id\":\"21\",\"shopId\":\"11\",\"name\":\"厨房\"}],"
				+ "\"employees\":[" + LAUNCHER + "," + APPROVER + "]"
				+ (more.isEmpty() ? "" : "," + more) + "}";
	}

	protected static final String LAUNCHER = "{\"id\":\"31\",\"userId\":\"1\",\"shopId\":\"11\",\"departmentId\":\"21\",\"realName\":\"王小明\",\"nickname\":\"王小明\"}";
	protected static final String APPROVER = "{\"id\":\"32\",\"userId\":\"2\",\"shopId\":\"11\",\"departmentId\":\"21\",\"realName\":\"李经理\",\"nickname\":\"李经理\"}";

	private static final String[] STATUS_NAMES = {"", "审批中", "", "已驳回", "已作废", "已完成"};

	/**
	 * An order the user launched in the shop, waiting for the approver (status 1), rejected (3),
	 * invalid (4) or completed (5); "fields" adds the fields of its type's detail, each followed by
	 * a comma.
	 */
	protected static String order(int id, String sn, int type, String typeName, int status, String fields) {
		return "{\"id\":" + id + ",\"expenseSn\":\"" + sn + "\",\"typeModel\":{\"type\":" + type + ",\"typeName\":\"" + typeName + "\"},"
				+ "\"statusModel\":{\"status\":" + status + ",\"statusName\":\"" + STATUS_NAMES[status] + "\"},"
				+ "\"shopModel\":{\"id\":\"11\",\"name\":\"" + SHOP + "\"},\"departmentModel\":{\"id\":\"21\",\"name\":\"厨房\"},"
				+ "\"articleList\":[],\"expenseList\":[],\"photoList\":[],\"amountTotal\":\"0\",\"reason\":\"\",\"customAt\":\"2026-12-01\","
				+ fields + "\"employeeModel\":" + LAUNCHER + ",\"nextPersonModel\":" + (status == 1 ? APPROVER : "null")
				+ ",\"createdAt\":\"2026-12-01 10:00\",\"processList\":[]}";
	}

	protected void start(String more) throws Exception {
		startServer(data(more));
		loggedInAs(JSON.parseObject("{\"id\":1,\"phone\":\"13800138000\",\"realName\":\"王小明\",\"token\":\"tk1\"}"));
	}

	/**
	 * The module list the [Launch] tab caches from the server when MainActivity starts (some
	 * detail screens take their title from it).
	 */
	protected static void launchTabCached(String modules) {
		ListMenuCacheManager.setLaunchList(JSON.parseArray(modules, LaunchManageModule.class));
	}

	/** Opens an order's detail screen as the launched list does. */
	protected Activity openDetail(String sn, int type) {
		Intent intent = StartLaunchedApproveDetailPageUtil.getStartDetailIntent(Robolectric.buildActivity(Activity.class).get(), sn, type, "11");
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Taps the detail screen's withdraw button, confirms in the dialog, and waits until the server
	 * has the order withdrawn (status 4).
	 */
	protected void withdraw(Activity detail, int buttonId, final String sn) throws Exception {
		detail.findViewById(buttonId).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> server.find("orders", "expenseSn", sn).getJSONObject("statusModel").getIntValue("status") == 4);
	}

	/**
	 * Taps the view that opens a picker, opens the picker as started, taps the row showing the text
	 * there and hands the picker's result back to the screen.
	 */
	protected void pick(Activity screen, View trigger, String text) throws Exception {
		trigger.performClick();
		idle();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		Activity picker = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(picker, text);
		clickText(picker, text);
		idle();
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** Taps the view showing the text, or its nearest parent that takes taps. */
	protected static void clickText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(activity));
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

}
