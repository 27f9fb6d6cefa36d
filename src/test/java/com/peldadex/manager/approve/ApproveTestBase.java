package com.peldadex.manager.approve;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shared setup of the approve tests: the approver (user 1, 王经理) in shop 11, orders opened from
 * the [Approve] tab's list, the pickers and dialogs of the approve screens, and the supplier
 * notices by WeChat.
 */
public abstract class ApproveTestBase extends ServerTestBase {

	static final String USER = "{\"id\":\"1\",\"phone\":\"13800000001\",\"password\":\"x\",\"realName\":\"王经理\",\"token\":\"t1\"}";
	static final String EMPLOYEES = "[{\"id\":\"31\",\"userId\":\"1\",\"shopId\":\"11\",\"nickname\":\"王经理\"},"
			+ "{\"id\":\"32\",\"userId\":\"2\",\"shopId\":\"11\",\"departmentId\":\"21\",\"nickname\":\"赵会计\"}]";
	static final String WAITING = "\"nextPersonModel\":{\"userId\":\"1\",\"nickname\":\"王经理\"},"
			+ "\"shopModel\":{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"},\"employeeModel\":{\"nickname\":\"小张\"},"
			+ "\"departmentModel\":{\"id\":\"21\",\"name\":\"后厨部\"}";
	/** Two order lines (keyIds 101 and 102) of different categories, each with its unit. */
	static final String LINES = line("101", "牛肉", "7", "肉类", "5") + "," + line("102", "白菜", "8", "蔬菜", "3");

	/** The department and the records of the two articles of LINES, for orders launched as the app's form sends them. */
	static final String ARTICLES = "\"departments\":[{\"id\":\"21\",\"shopId\":\"11\",\"name\":\"后厨部\"}],\"articles\":["
			+ "{\"id\":\"101\",\"shopId\":\"11\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"30\"},"
			+ "{\"id\":\"102\",\"shopId\":\"11\",\"name\":\"白菜\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"price\":\"30\"}]";

	static String line(String keyId, String name, String categoryId, String categoryName, String count) {
		return "{\"id\":\"" + keyId + "\",\"keyId\":\"" + keyId + "\",\"name\":\"" + name + "\",\"categoryId\":\"" + categoryId
				+ "\",\"categoryName\":\"" + categoryName + "\",\"count\":\"" + count + "\",\"operateCount\":\"" + count
				+ "\",\"unitKey\":\"1\",\"unitName\":\"斤\",\"articleUnitList\":[{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1}],"
				+ "\"warehouseId\":\"41\",\"warehouseName\":\"冷库\",\"price\":\"30\"}";
	}

	/**
	 * The detail screens build their article lists on pool threads, which post the rows to the
	 * main looper; lets late posts land in this test rather than in the next one's set-up.
	 */
	@After
	public void settle() throws Exception {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/**
	 * Starts the server with the user, the staff, the status tabs, the given orders and more tables,
	 * and logs in.
	 */
	protected void start(String orders, String moreTables) throws Exception {
		startServer("{\"users\":[" + USER + "],\"employees\":" + EMPLOYEES
				+ ",\"approvestatustabs\":[{\"id\":1,\"name\":\"待审批\"},{\"id\":2,\"name\":\"已审批\"}],\"orders\":[" + orders + "]"
				+ (moreTables == null ? "" : "," + moreTables) + "}");
		loggedInAs(server.table("users").getJSONObject(0));
	}

	/** Adds user 2, 赵会计, who launches orders for the approver (user 1); his record. */
	protected JSONObject zhao() {
		return server.insert("users", JSON.parseObject("{\"id\":\"2\",\"realName\":\"赵会计\",\"token\":\"t2\"}"));
	}

	/**
	 * 赵会计 (user 2, of department 21) launches an article order of the type (4 to 7) with the two
	 * articles of LINES for the approver (user 1), by the request of the app's launch form (whose
	 * Param.getCommitArticleApproveParam sends only the articles' ids, names, units, counts, prices
	 * and categoryId); the number of the order the server stores (it needs the ARTICLES tables and
	 * the shop, e.g. KitchenPurchaseArticleTest.SUPPLIERS').
	 */
	protected String launchedByZhao(int type) throws Exception {
		loggedInAs(zhao());
		String sn = launch(URLHelper.getLaunchArticleApproveUrl(type),
				Param.getCommitArticleApproveParam(null, "11", "21", "2026-12-05", "", "1", JSON.parseArray("[" + LINES + "]", LaunchArticleInfo.class)));
		loggedInAs(server.table("users").getJSONObject(0));
		return sn;
	}

	/**
	 * Opens an order as a push does, which goes the way of a tap in the approval list
	 * (approveType 1: waiting, 2: handled).
	 */
	protected Activity openOrder(String expenseSn, int orderType, int approveType) throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		StartApproveOrderDetailActivityUtil.startActivity(list, expenseSn, approveType, orderType, "11", false);
		return openNext(list);
	}

	/** Opens the [Approve] tab and taps the listed order of that number, as the user does. */
	protected Activity openFromList(String expenseSn) throws Exception {
		return openFromList("待审批", expenseSn);
	}

	/** openFromList on the status tab of that name (待审批, 已审批). */
	protected Activity openFromList(String tab, String expenseSn) throws Exception {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitFor(main, tab);
		// a tab takes taps in TabView.performClick, which selects it
		((View) find(main.findViewById(R.id.tab), tab).getParent()).performClick();
		waitFor(main, expenseSn);
		View row = find(main.getWindow().getDecorView(), expenseSn);
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		return openNext(main);
	}

	/** Taps the view, or the nearest parent of it that takes taps. */
	protected static void tap(View view) {
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The view of that id in the row that shows the text (its nearest parent holding one). */
	protected static View inRowOf(View screen, String text, int id) {
		View row = find(screen, text);
		while (row.findViewById(id) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(id);
	}

	/** Taps the screen's add-article button, searches the article of that name and picks it for the screen. */
	protected void addFromSearch(Activity screen, String name) throws Exception {
		screen.findViewById(R.id.layout_add_article).performClick();
		Activity search = openForResult(screen);
		((TextView) search.findViewById(R.id.cet_search_word)).setText(name);
		search.findViewById(R.id.tv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.lv_article_list);
		waitUntil(() -> found.getChildCount() > 0);
		found.performItemClick(found.getChildAt(0), 0, found.getItemIdAtPosition(0));
		idle();
		returnResult(screen, search);
		waitFor(screen, name);
	}

	/** Types the text into the field of that id in the row that shows rowText, focused as the user's typing is. */
	protected static void typeInRow(Activity screen, String rowText, int id, String text) {
		TextView field = (TextView) inRowOf(screen.getWindow().getDecorView(), rowText, id);
		field.requestFocus();
		field.setText(text);
	}

	/**
	 * In the approve dialog shown last, opens the approver picker, taps the name there, brings the
	 * choice back to the screen and confirms the dialog.
	 */
	protected void commitTo(Activity screen, String name) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_name).performClick();
		Activity picker = openForResult(screen);
		waitFor(picker, name);
		tap(find(picker.getWindow().getDecorView(), name));
		idle();
		returnResult(screen, picker);
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		idle();
	}

	/**
	 * On a send-to-suppliers screen, with WeChat installed, taps the supplier's 发送给供应商; once
	 * the bill image is down the notify dialog shows, where it taps the WeChat text share. Answers
	 * the text that the app handed to WeChat.
	 */
	protected String notifyByWeChat(final FragmentActivity send, String supplier) throws Exception {
		weChatInstalled();
		inRowOf(send.getWindow().getDecorView(), supplier, R.id.tv_send_supplier).performClick();
		waitUntil(() -> send.getSupportFragmentManager().findFragmentByTag("notifySupplier") != null);
		send.getSupportFragmentManager().findFragmentByTag("notifySupplier").getView().findViewById(R.id.ll_wx_text).performClick();
		idle();
		return ((WXTextObject) sentToWeChat(send).message.mediaObject).text;
	}

	/** On a send-to-suppliers screen, confirms each supplier as sent and finishes the sending. */
	protected void confirmAllSent(Activity send) {
		List<View> checks = new ArrayList<View>();
		collectById(send.getWindow().getDecorView(), R.id.tv_check_status, checks);
		for (View check : checks) {
			if (((View) check.getParent()).getVisibility() == View.VISIBLE && !check.isSelected()) {
				check.performClick();
			}
		}
		send.findViewById(R.id.tv_add).performClick();
		idle();
	}

	private static void collectById(View view, int id, List<View> into) {
		if (view.getId() == id) {
			into.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectById(((ViewGroup) view).getChildAt(i), id, into);
			}
		}
	}

	/** Opens the screen that the given one started last for a result; the given one pauses. */
	protected Activity openForResult(Activity screen) throws Exception {
		idle();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		ReflectionHelpers.callInstanceMethod(screen, "onPause");
		return open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
	}

	/** Hands the result that the picker set back to the screen that started it, which resumes. */
	protected void returnResult(Activity screen, Activity picker) {
		shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ReflectionHelpers.callInstanceMethod(screen, "onResume");
		idle();
	}

	/** The stored status of the order (3 rejected, 4 terminated, 5 completed, 1 approving). */
	protected int storedStatus(String expenseSn) {
		return server.find("orders", "expenseSn", expenseSn).getJSONObject("statusModel").getIntValue("status");
	}

	/** The stored line of the order with the keyId (also within grouped lines), or null. */
	protected JSONObject storedLine(String expenseSn, String keyId) {
		for (Object item : server.find("orders", "expenseSn", expenseSn).getJSONArray("articleList")) {
			JSONObject line = (JSONObject) item;
			for (Object l : line.containsKey("list") ? line.getJSONArray("list") : Collections.singletonList(line)) {
				if (keyId.equals(((JSONObject) l).getString("keyId"))) {
					return (JSONObject) l;
				}
			}
		}
		return null;
	}

	/** waitForText, naming the texts the screen shows when it times out. */
	protected void waitFor(Activity activity, String text) throws Exception {
		try {
			waitForText(activity, text);
		} catch (AssertionError e) {
			throw new AssertionError("no \"" + text + "\" in " + texts(activity) + ", last toast: "
					+ ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits until the article list of the order is built, and unfolds it as the user does. */
	protected void unfoldArticles(Activity activity) throws Exception {
		final ViewGroup container = (ViewGroup) activity.findViewById(R.id.ll_container);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return container.getChildCount() > 0;
			}
		});
		if (container.getVisibility() != View.VISIBLE) {
			activity.findViewById(R.id.ll_detail).performClick();
		}
	}

	/** The shown view of the screen that displays the text, or null. */
	protected static View viewWithText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the [Approve] tab and taps the batch button of the first listed order. */
	protected Activity openBatchFromList(String shownText) throws Exception {
		final MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitFor(main, shownText);
		View batch = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_order_batch);
		if (batch.getVisibility() != View.VISIBLE) {
			throw new AssertionError("no batch button");
		}
		batch.performClick();
		return openNext(main);
	}

	/** Clicks the confirm button of the dialog shown last. */
	protected void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || dialog.findViewById(R.id.tv_dialog_commit) == null) {
			throw new AssertionError("no dialog to confirm, last toast: " + ShadowToast.getTextOfLatestToast());
		}
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		idle();
	}

	/** Waits until the server has stored an operation with the given button for the order. */
	protected JSONObject waitForOperation(final String expenseSn, final String button) throws Exception {
		final JSONObject[] found = new JSONObject[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				found[0] = server.find("operations", "expenseSn", expenseSn);
				return found[0] != null;
			}
		});
		if (!button.equals(found[0].getString("operatorButtonIndex"))) {
			throw new AssertionError("operation " + found[0]);
		}
		return found[0];
	}

	protected void waitUntilFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}
}
