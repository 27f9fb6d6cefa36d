package com.peldadex.manager.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.roomorama.caldroid.CaldroidFragment;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

/**
 * Base of the launch tests: a logged-in user who works in one shop with a department and an
 * approver, and the pickers the create screens open for a result.
 */
public abstract class LaunchTestBase extends ServerTestBase {

	protected static final String SHOP = "北京路店";

	/** The user, the approver, their shop and department; more tables follow after a comma. */
	protected static String data(String more) {
		return "{\"users\":[{\"id\":1,\"phone\":\"13800138000\",\"password\":\"1\",\"realName\":\"王小明\",\"token\":\"tk1\"},"
				+ "{\"id\":2,\"phone\":\"13800138001\",\"password\":\"1\",\"realName\":\"李经理\",\"token\":\"tk2\"}],"
				+ "\"shops\":[{\"id\":\"11\",\"name\":\"" + SHOP + "\"}],"
				+ "\"departments\":[{\"id\":\"21\",\"shopId\":\"11\",\"name\":\"厨房\"}],"
				+ "\"employees\":[{\"id\":\"31\",\"userId\":\"1\",\"shopId\":\"11\",\"departmentId\":\"21\",\"role\":1,\"realName\":\"王小明\",\"nickname\":\"王小明\"},"
				+ "{\"id\":\"32\",\"userId\":\"2\",\"shopId\":\"11\",\"departmentId\":\"21\",\"role\":2,\"realName\":\"李经理\",\"nickname\":\"李经理\"}]"
				+ (more.isEmpty() ? "" : "," + more) + "}";
	}

	/** The table as the start's data file (stubs/server/data.json) holds it, for data(). */
	public static String startTable(String table) throws Exception {
		String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data.json")), "UTF-8");
		return "\"" + table + "\":" + JSON.parseObject(json).getJSONArray(table).toJSONString();
	}

	protected void start(String more) throws Exception {
		startServer(data(more));
		loggedInAs(JSON.parseObject("{\"id\":1,\"phone\":\"13800138000\",\"realName\":\"王小明\",\"token\":\"tk1\"}"));
		// the module list the [Launch] tab keeps after loading it; the forms take their titles there
		ListMenuCacheManager.setLaunchList(JSON.parseArray("[{\"type\":4,\"typeName\":\"领用申请\"},{\"type\":5,\"typeName\":\"采购申请\"},"
				+ "{\"type\":6,\"typeName\":\"回库申请\"},{\"type\":7,\"typeName\":\"厨房每日采购申请\"},{\"type\":666,\"typeName\":\"报销费用\"}]",
				LaunchManageModule.class));
	}

	/**
	 * Taps the view that opens a picker, opens the picker as started, taps the row showing the
	 * text there and hands the picker's result back to the screen, which pauses meanwhile.
	 */
	protected void pick(Activity screen, int viewId, String text) throws Exception {
		pick(screen, screen.findViewById(viewId), text);
	}

	protected void pick(Activity screen, View trigger, String text) throws Exception {
		while (shadowOf(screen).getNextStartedActivityForResult() != null) {
			// screens the test opened itself
		}
		tap(trigger);
		idle();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		ReflectionHelpers.callInstanceMethod(screen, "onPause");
		Activity picker = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		try {
			waitForText(picker, text);
		} catch (AssertionError e) {
			throw new AssertionError(picker.getClass().getSimpleName() + " shows " + texts(picker));
		}
		clickText(picker, text);
		idle();
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ReflectionHelpers.callInstanceMethod(screen, "onResume");
		idle();
	}

	/** Taps the view that opens the calendar, then today's cell and OK. */
	protected void pickToday(FragmentActivity screen, int viewId) {
		screen.findViewById(viewId).performClick();
		idle();
		CaldroidFragment calendar = (CaldroidFragment) screen.getSupportFragmentManager().findFragmentByTag("caldroid");
		calendar.getCaldroidListener().onSelectDate(new Date(), null);
		calendar.getView().findViewById(R.id.tv_dialog_ok).performClick();
		idle();
	}

	/** Taps ＋添加物品, picks the article in the picker, completes it and hands its result back to the form. */
	protected void addArticle(Activity form, String article) throws Exception {
		clickText(form, "＋添加物品");
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity select = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(select, article);
		clickText(select, article);
		select.findViewById(R.id.btn_complete).performClick();
		waitUntil(() -> select.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		idle();
	}

	/** Taps the form's photo album row (ll_select_picture) and picks a photo as the picker hands it back. */
	protected void pickPhoto(Activity form, String name) throws Exception {
		java.io.File photo = temp.newFile(name);
		java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
		form.findViewById(R.id.ll_select_picture).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra("imgList", new java.util.ArrayList<String>(java.util.Arrays.asList(photo.getPath()))));
		idle();
	}

	/** Opens the screen that the given one started last; the given one pauses meanwhile. */
	protected Activity openOver(Activity screen) throws Exception {
		ReflectionHelpers.callInstanceMethod(screen, "onPause");
		return openNext(screen);
	}

	/** Logs in as the approver 李经理 and opens the order of that type waiting for him, as a tap in his [Approve] list does. */
	protected Activity openAsApprover(String expenseSn, int type) throws Exception {
		loggedInAs(server.find("users", "id", "2"));
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		StartApproveOrderDetailActivityUtil.startActivity(from, expenseSn, 1, type, "11", false);
		Activity detail = openNext(from);
		waitForText(detail, expenseSn);
		return detail;
	}

	/** The screen comes to the front again. */
	protected void backTo(Activity screen) {
		ReflectionHelpers.callInstanceMethod(screen, "onResume");
		idle();
	}

	/** Taps the view showing the text, or its nearest parent that takes taps. */
	protected static void clickText(Activity activity, String text) {
		tap(showing(activity, text));
	}

	private static void tap(View view) {
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The view that shows the text. */
	protected static View showing(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		return view;
	}

}
