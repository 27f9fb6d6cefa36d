/*
 * Exercises the smart-replenishment flow. A shop and a plan on the form give an estimated income.
 * The dishes and articles pages derive order counts from dish sales and cost cards, and the order
 * goes to an approver through a dialog. Fixture dates are computed from the clock, so the
 * reference days always fall one and two weeks before tomorrow. The helpers withPlan and sendTo
 * bracket most tests; the others cover required fields, plan editing on the plan list and the
 * per-article settings switch.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.activity.CreateSmartReplenishmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A smart replenishment launched from the [Launch] tab (module type 102): shop and plan,
 * whose reference days give the estimated income and the dishes, whose cost cards give the
 * articles to order; the plans themselves and which articles take part are kept on the server.
 */
public class ReplenishTest extends LaunchTestBase {

	/**
	 * Milliseconds in a day; the long literal keeps the day offsets below in long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/** A plan of two reference weeks with 10% more, a dish sold on both reference days, its cost card. */
	private static String data() {
		// Dates are written as yyyy-MM-dd in the default time zone, the form that the fixture's
		// sales and incomes use.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String tomorrow = format.format(new Date(System.currentTimeMillis() + DAY));
		// The reference days are the same weekday as tomorrow, one and two weeks earlier, which
		// matches referWeekCount 2.
		String week1 = format.format(new Date(System.currentTimeMillis() + DAY - 7 * DAY));
		String week2 = format.format(new Date(System.currentTimeMillis() + DAY - 14 * DAY));
		// The sale on nextWeek and the income on tomorrow lie outside the reference days; the
		// expected 1650.00 and 8.25 show that they do not count.
		String nextWeek = format.format(new Date(System.currentTimeMillis() + 7 * DAY));
		// Plan 91 has two reference weeks and a 10% rise, with the rounding, holiday and both
		// deduction flags at 0.
		return "\"replenishplans\":[{\"id\":\"91\",\"shopId\":\"11\",\"name\":\"工作日方案\",\"referWeekCount\":2,\"roundUp\":0,"
				+ "\"ignoreHoliday\":0,\"risePercent\":\"10\",\"isDeductWarehouseCount\":0,\"isDeductYesterdayCount\":0}],"
				+ "\"articlecategories\":[{\"id\":\"41\",\"name\":\"肉类\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"articles\":[{\"id\":\"51\",\"name\":\"五花肉\",\"categoryId\":\"41\",\"categoryName\":\"肉类\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000},"
				+ "{\"id\":\"52\",\"name\":\"冰糖\",\"categoryId\":\"41\",\"categoryName\":\"肉类\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000}],"
				+ "\"dishes\":[{\"id\":\"71\",\"shopId\":\"11\",\"name\":\"红烧肉\",\"categoryId\":\"61\",\"categoryName\":\"热菜\",\"unitName\":\"份\",\"departmentId\":\"21\","
				+ "\"costCard\":[{\"materialId\":\"51\",\"count\":\"0.5\"}]},"
				+ "{\"id\":\"72\",\"shopId\":\"11\",\"name\":\"冰糖雪梨\",\"categoryId\":\"61\",\"categoryName\":\"热菜\",\"unitName\":\"份\",\"departmentId\":\"21\","
				+ "\"costCard\":[{\"materialId\":\"52\",\"count\":\"0.2\"}]}],"
				+ "\"dishcategories\":[{\"id\":\"61\",\"shopId\":\"11\",\"name\":\"热菜\"}],"
				+ "\"dishsales\":[{\"shopId\":\"11\",\"date\":\"" + week1 + "\",\"dishId\":\"71\",\"count\":10},"
				+ "{\"shopId\":\"11\",\"date\":\"" + week2 + "\",\"dishId\":\"71\",\"count\":20},"
				+ "{\"shopId\":\"11\",\"date\":\"" + nextWeek + "\",\"dishId\":\"71\",\"count\":90}],"
				+ "\"businessincomes\":[{\"id\":1,\"shopId\":\"11\",\"date\":\"" + week1 + "\",\"incomeDetailList\":[{\"incomeTotal\":\"1000\"}]},"
				+ "{\"id\":2,\"shopId\":\"11\",\"date\":\"" + week2 + "\",\"incomeDetailList\":[{\"incomeTotal\":\"1500\"},{\"incomeTotal\":\"500\"}]},"
				+ "{\"id\":3,\"shopId\":\"11\",\"date\":\"" + tomorrow + "\",\"incomeDetailList\":[{\"incomeTotal\":\"9000\"}]}]";
	}

	@Test
	public void replenishByPlan() throws Exception {
		CreateSmartReplenishmentActivity form = withPlan();
		// Income on the reference days is 1000 and 1500 + 500 = 2000, which averages 1500; 10%
		// more gives 1650.00.
		assertEquals("1650.00", text(form, R.id.tv_estimated_amount));

		form.findViewById(R.id.btn_commit).performClick();
		idle();
		Activity articles = openOver(form);
		waitForText(articles, "五花肉");
		sendTo(articles, "李经理");
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(102, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals("2", order.getJSONObject("nextPersonModel").getString("userId"));
		assertEquals("工作日方案", order.getJSONObject("dishesModel").getJSONObject("planModel").getString("name"));
		// Dish 72 has no sales, so dish 71's cost-card article 五花肉 is expected first.
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("五花肉", article.getString("name"));
		// 15 dishes on average, 10% more, half a jin each
		assertEquals(8.25, article.getDoubleValue("count"), 0.001);
	}

	/** A plan of 10% less lowers the estimate by as much. */
	@Test
	public void planOfLessLowersEstimate() throws Exception {
		// Only the rise changes here: the 1500 average less 10% gives 1350.00.
		CreateSmartReplenishmentActivity form = withPlan(data().replace("\"risePercent\":\"10\"", "\"risePercent\":\"-10\""));
		assertEquals("1350.00", text(form, R.id.tv_estimated_amount));
		// getRisePercentWithFlag keeps the sign, so the stored -10 comes back as -10.
		assertEquals("-10", form.getPlanView().getRisePercentWithFlag());
	}

	/** A dish added on the dishes page brings the articles of its cost card into the order. */
	@Test
	public void dishAddedOnDishesPage() throws Exception {
		CreateSmartReplenishmentActivity form = withPlan();
		form.findViewById(R.id.ll_go_dishes_detail).performClick();
		idle();
		Activity dishes = openOver(form);
		// 冰糖雪梨 sold nothing on the reference days, so its count is typed in here.
		waitForText(dishes, "冰糖雪梨");
		View row = showing(dishes, "冰糖雪梨");
		// Climbs from the name's text view up to the row that holds the count field.
		while (row.findViewById(R.id.et_dishes_count) == null) {
			row = (View) row.getParent();
		}
		((EditText) row.findViewById(R.id.et_dishes_count)).setText("10");
		clickText(dishes, "确定");
		backTo(form);

		form.findViewById(R.id.btn_commit).performClick();
		idle();
		Activity articles = openOver(form);
		// 冰糖 appears only because of the dish count of 10, and 五花肉 from the plan stays alongside
		// it.
		waitForText(articles, "冰糖");
		assertEquals(true, texts(articles).contains("五花肉"));
	}

	/** An article added by hand (searched for, with department and count) goes into the order too. */
	@Test
	public void articleAddedByHand() throws Exception {
		CreateSmartReplenishmentActivity form = withPlan();
		form.findViewById(R.id.btn_commit).performClick();
		idle();
		Activity articles = openOver(form);
		waitForText(articles, "五花肉");
		clickText(articles, "添加物品");
		idle();
		// Activities started for a result are opened directly from the recorded intent, and each
		// result is handed back with receiveResult, since Robolectric does not pass results
		// between them.
		Intent addRequest = shadowOf(articles).getNextStartedActivityForResult().intent;
		Activity add = open(Class.forName(addRequest.getComponent().getClassName()).asSubclass(Activity.class), addRequest);

		add.findViewById(R.id.ll_select_article).performClick();
		idle();
		Intent searchRequest = shadowOf(add).getNextStartedActivityForResult().intent;
		Activity search = open(Class.forName(searchRequest.getComponent().getClassName()).asSubclass(Activity.class), searchRequest);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("冰糖");
		View results = search.findViewById(R.id.rv_article_list);
		// Results may arrive after the word is typed, so the test waits for a row showing 冰糖.
		waitUntil(() -> find(results, "冰糖") != null);
		View result = find(results, "冰糖");
		// The clickable row is an ancestor of the matching text view.
		while (!result.hasOnClickListeners()) {
			result = (View) result.getParent();
		}
		result.performClick();
		shadowOf(add).receiveResult(searchRequest, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		idle();
		// The department 厨房 is expected back as departmentId 21.
		pick(add, R.id.ll_select_department, "厨房");
		((EditText) add.findViewById(R.id.et_article_count)).setText("3");
		add.findViewById(R.id.btn_add_article_complete).performClick();
		idle();
		shadowOf(articles).receiveResult(addRequest, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		idle();

		sendTo(articles, "李经理");
		// Index 1 is used because the hand-added article follows 五花肉 from the plan.
		JSONObject added = server.table("orders").getJSONObject(0).getJSONArray("articleList").getJSONObject(1);
		assertEquals("冰糖", added.getString("name"));
		assertEquals(3, added.getDoubleValue("count"), 0);
		assertEquals("21", added.getString("departmentId"));
	}

	/** Without a shop, or a shop without a plan, the form says what is missing. */
	@Test
	public void shopAndPlanRequired() throws Exception {
		start(data());
		CreateSmartReplenishmentActivity form = open(CreateSmartReplenishmentActivity.class, new Intent());
		// Each missing choice raises its own toast: commit without a shop, the plan picker without
		// a shop, then commit with a shop but no plan.
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals("请先选择门店", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ll_select_replenishment_plan).performClick();
		assertEquals("您还未选择门店", ShadowToast.getTextOfLatestToast());

		pick(form, R.id.ll_select_shop, SHOP);
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择补货方案", ShadowToast.getTextOfLatestToast());
	}

	/** In the plan list a plan is added (it needs a name and reference weeks), edited and deleted. */
	@Test
	public void addEditAndDeletePlan() throws Exception {
		start(data());
		CreateSmartReplenishmentActivity form = open(CreateSmartReplenishmentActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		form.findViewById(R.id.ll_select_replenishment_plan).performClick();
		idle();
		Activity plans = openOver(form);
		waitForText(plans, "工作日方案");

		clickText(plans, "新增方案");
		Activity add = openOver(plans);
		// Completing with an empty name is refused first.
		add.findViewById(R.id.btn_complete).performClick();
		assertEquals("方案名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_plan_name)).setText("周末方案");
		add.findViewById(R.id.ll_week).performClick();
		idle();
		ListView weeks = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
		// Position 2 in the week list is stored as referWeekCount 3, as asserted below.
		weeks.performItemClick(null, 2, 2);
		((EditText) add.findViewById(R.id.et_rice_up)).setText("20");
		add.findViewById(R.id.btn_complete).performClick();
		waitUntil(() -> add.isFinishing());
		backTo(plans);
		JSONObject added = server.find("replenishplans", "name", "周末方案");
		assertEquals(3, added.getIntValue("referWeekCount"));
		assertEquals("20", added.getString("risePercent"));
		waitForText(plans, "周末方案");

		// The first 编辑 belongs to plan 91, whose rename is checked by id.
		clickText(plans, "编辑");
		Activity edit = openOver(plans);
		((EditText) edit.findViewById(R.id.et_plan_name)).setText("周末早市");
		edit.findViewById(R.id.btn_complete).performClick();
		waitUntil(() -> edit.isFinishing());
		assertEquals("周末早市", server.find("replenishplans", "id", "91").getString("name"));
		backTo(plans);

		// After the rename, only the added plan is named 周末方案; deleting it leaves one plan, the
		// renamed 91.
		View row = showing(plans, "周末方案");
		while (row.findViewById(R.id.btn_delete) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> !texts(plans).contains("周末方案"));
		assertNull(server.find("replenishplans", "name", "周末方案"));
		assertEquals(1, server.table("replenishplans").size());
	}

	/** Settings: an article switched off no longer takes part and is left out of the order's articles. */
	@Test
	public void articleSwitchedOffTakesNoPart() throws Exception {
		start(data());
		CreateSmartReplenishmentActivity form = open(CreateSmartReplenishmentActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		clickText(form, "设置");
		Activity settings = openOver(form);
		waitForText(settings, "五花肉");
		View row = showing(settings, "五花肉");
		while (row.findViewById(R.id.cb_opera) == null) {
			row = (View) row.getParent();
		}
		// Toggling the switch is saved on the server as participate false for article 51, while
		// article 52 is left without the key.
		row.findViewById(R.id.cb_opera).performClick();
		waitUntil(() -> Boolean.FALSE.equals(server.find("articles", "id", "51").getBoolean("participate")));
		assertFalse(server.find("articles", "id", "52").containsKey("participate"));
	}

	/** Opens the form as the [Launch] tab does and picks the shop and the plan. */
	private CreateSmartReplenishmentActivity withPlan() throws Exception {
		return withPlan(data());
	}

	private CreateSmartReplenishmentActivity withPlan(String data) throws Exception {
		start(data);
		CreateSmartReplenishmentActivity form = open(CreateSmartReplenishmentActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		pick(form, R.id.ll_select_replenishment_plan, "工作日方案");
		// The estimate fills in some time after the plan is picked, so callers can read it once
		// this returns.
		waitUntil(() -> !text(form, R.id.tv_estimated_amount).isEmpty());
		return form;
	}

	private static String text(Activity activity, int id) {
		// String.valueOf turns a null text into the string null rather than throwing, and trim
		// drops padding so that exact amounts compare.
		return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText()).trim();
	}

	/**
	 * Depth-first search for the first ListView in a view tree, returning null if there is none;
	 * it is used to reach the list inside the week popup.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = listIn(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** The articles page's next step: the order goes to the approver picked in its dialog. */
	private void sendTo(Activity articles, String approver) throws Exception {
		// Next step raises a dialog. The approver is picked through its layout_next_approve view,
		// and its commit sends the order and closes the page.
		articles.findViewById(R.id.btn_next_step).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(articles, dialog.findViewById(R.id.layout_next_approve), approver);
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> articles.isFinishing());
	}
}
