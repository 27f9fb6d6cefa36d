package com.peldadex.manager.approve;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shared setup of the approve tests: the approver (user 1, 王经理) in shop 11, and the way the
 * approval list opens an order (StartApproveOrderDetailActivityUtil).
 */
public abstract class ApproveTestBase extends ServerTestBase {

	static final String USER = "{\"id\":\"1\",\"phone\":\"13800000001\",\"password\":\"x\",\"realName\":\"王经理\",\"token\":\"t1\"}";
	static final String EMPLOYEES = "[{\"id\":\"31\",\"userId\":\"1\",\"shopId\":\"11\",\"nickname\":\"王经理\"},"
			+ "{\"id\":\"32\",\"userId\":\"2\",\"shopId\":\"11\",\"nickname\":\"赵会计\"}]";
	static final String WAITING = "\"nextPersonModel\":{\"userId\":\"1\",\"nickname\":\"王经理\"},"
			+ "\"shopModel\":{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"},\"employeeModel\":{\"nickname\":\"小张\"},"
			+ "\"departmentModel\":{\"id\":\"21\",\"name\":\"后厨部\"}";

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

	/** Starts the server with the user, the staff, the given orders and more tables, and logs in. */
	protected void start(String orders, String moreTables) throws Exception {
		startServer("{\"users\":[" + USER + "],\"employees\":" + EMPLOYEES + ",\"orders\":[" + orders + "]"
				+ (moreTables == null ? "" : "," + moreTables) + "}");
		loggedInAs(server.table("users").getJSONObject(0));
	}

	/** Opens an order as a tap in the approval list does (approveType 1: waiting, 2: handled). */
	protected Activity openOrder(String expenseSn, int orderType, int approveType) throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		StartApproveOrderDetailActivityUtil.startActivity(list, expenseSn, approveType, orderType, "11", false);
		return openNext(list);
	}

	/** waitForText, naming the texts the screen shows when it times out. */
	protected void waitFor(Activity activity, String text) throws Exception {
		try {
			waitForText(activity, text);
		} catch (AssertionError e) {
			throw new AssertionError("no \"" + text + "\" in " + texts(activity) + ", last toast: "
					+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
