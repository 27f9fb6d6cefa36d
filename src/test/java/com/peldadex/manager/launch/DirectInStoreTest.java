package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.activity.CreateDirectInStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A direct in-store order launched from the [Launch] tab (module type 13): shop, supplier,
 * articles from the picker with the supplier's prices, counts, and the department it goes to.
 */
public class DirectInStoreTest extends LaunchTestBase {

	/** Two suppliers, one of which has a locked price for the article, which comes in jin or in boxes of 20. */
	private static final String DATA = "\"suppliers\":[{\"id\":\"61\",\"name\":\"绿源蔬菜\",\"shopId\":\"11\"},{\"id\":\"62\",\"name\":\"鲜丰蔬菜\",\"shopId\":\"11\"}],"
			+ "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000,\"isMultipleUnit\":true,"
			+ "\"unitList\":[{\"unitKey\":\"1\",\"unitName\":\"斤\",\"unitType\":1,\"unitRatio\":\"1\"},{\"unitKey\":\"2\",\"unitName\":\"箱\",\"unitType\":2,\"unitRatio\":\"20\"}],"
			+ "\"supplierPrices\":[{\"supplierId\":\"61\",\"price\":\"2.5\",\"beginTime\":\"2000-01-01\",\"endTime\":\"2099-12-31\"}]}]";

	/**
	 * Straight into the store: the supplier's price, a count, the department in the dialog. A
	 * second tap on commit while the first is sent stocks in nothing more.
	 */
	@Test
	public void directInStore() throws Exception {
		CreateDirectInStoreActivity form = fill("绿源蔬菜");
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("4");
		form.findViewById(R.id.btn_direct_in_store).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(form, dialog.findViewById(R.id.rl_next_approve), "厨房");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		dialog.findViewById(R.id.tv_dialog_commit).performClick();

		waitUntil(() -> form.isFinishing());
		Thread.sleep(500);
		idle();
		assertEquals(1, server.table("orders").size());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(13, order.getJSONObject("typeModel").getIntValue("type"));
		assertEquals(5, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("绿源蔬菜", order.getJSONObject("supplierModel").getString("name"));
		assertEquals("厨房", order.getJSONObject("departmentModel").getString("name"));
		assertEquals("10.00", order.getString("amountTotal"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("土豆", article.getString("name"));
		assertEquals("81", article.getString("warehouseId"));
		assertEquals(4, article.getFloatValue("count"), 0);
	}

	/**
	 * The normal way in, for approval: boxes picked as the unit, a price typed for them. The
	 * shop's manager edits the order on his approval screen and stocks in one box more.
	 */
	@Test
	public void inStoreByUnitAndPrice() throws Exception {
		CreateDirectInStoreActivity form = fill("鲜丰蔬菜");
		form.findViewById(R.id.tv_main_operate_unit_name).performClick();
		idle();
		DialogFragment unitDialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("StoreArticleUnitChoseDialogFragment");
		ViewGroup units = unitDialog.getDialog().findViewById(R.id.ll_container);
		waitUntil(() -> units.getChildCount() >= 2);
		View box = units.getChildAt(1);
		box.findViewById(R.id.ll_root).performClick();
		((EditText) box.findViewById(R.id.et_main_operate_count)).setText("2");
		unitDialog.getDialog().findViewById(R.id.tv_dialog_commit).performClick();
		idle();
		((EditText) form.findViewById(R.id.et_price)).setText("50");
		form.findViewById(R.id.btn_in_store).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();

		waitUntil(() -> form.isFinishing());
		JSONObject order = server.table("orders").getJSONObject(0);
		assertEquals(1, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals("李经理", order.getJSONObject("nextPersonModel").getString("realName"));
		assertEquals("100.00", order.getString("amountTotal"));
		JSONObject article = order.getJSONArray("articleList").getJSONObject(0);
		assertEquals("箱", article.getString("unitName"));
		assertEquals("50.0", article.getString("price"));

		Activity detail = openAsApprover(order.getString("expenseSn"), 13);
		assertTrue(texts(detail).contains("编辑"));
		detail.findViewById(R.id.tv_ok).performClick();
		Activity edit = openNext(detail);
		waitForText(edit, "土豆");
		EditText count = (EditText) edit.findViewById(R.id.et_main_operate_count);
		count.requestFocus();
		count.setText("3");
		edit.findViewById(R.id.tv_ok).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> edit.isFinishing());
		assertEquals(5, order.getJSONObject("statusModel").getIntValue("status"));
		assertEquals(1, order.getJSONArray("articleList").size());
		assertEquals(3, article.getFloatValue("operateCount"), 0);
		assertEquals(150, order.getFloatValue("amountTotal"), 0);
	}

	/**
	 * Articles need shop and supplier first; the order needs a count above 0 of each and, straight
	 * into the store, a department.
	 */
	@Test
	public void requiredFields() throws Exception {
		CreateDirectInStoreActivity form = openForm();
		assertEquals("请先选择门店", refused(form, R.id.layout_add_article));
		pick(form, R.id.ll_select_store, SHOP);
		assertEquals("请选择供应商", refused(form, R.id.layout_add_article));
		pick(form, R.id.ll_select_supplier, "绿源蔬菜");
		addArticle(form);
		assertEquals("请输入土豆的数量(斤)", refused(form, R.id.btn_direct_in_store));
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("0");
		assertEquals("土豆的数量(斤)不能为0", refused(form, R.id.btn_direct_in_store));
		((EditText) form.findViewById(R.id.et_main_operate_count)).setText("4");
		form.findViewById(R.id.btn_direct_in_store).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.table("orders").size());
	}

	/** A supplier the shop doesn't have yet is added in the picker and picked there. */
	@Test
	public void supplierAddedInPicker() throws Exception {
		CreateDirectInStoreActivity form = openForm();
		pick(form, R.id.ll_select_store, SHOP);
		form.findViewById(R.id.ll_select_supplier).performClick();
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		ReflectionHelpers.callInstanceMethod(form, "onPause");
		Activity picker = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(picker, "绿源蔬菜");
		clickText(picker, "添加");
		Activity edit = openOver(picker);
		((EditText) edit.findViewById(R.id.et_supplier_name)).setText("海鲜批发");
		((EditText) edit.findViewById(R.id.et_supplier_phone)).setText("13500135000");
		edit.findViewById(R.id.btn_create_supplier).performClick();
		waitUntil(() -> edit.isFinishing());
		backTo(picker);
		waitForText(picker, "海鲜批发");
		clickText(picker, "海鲜批发");
		idle();
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		backTo(form);

		assertEquals("海鲜批发", ((TextView) form.findViewById(R.id.tv_selected_supplier)).getText().toString());
		assertEquals("11", server.find("suppliers", "name", "海鲜批发").getString("shopId"));
	}

	private String refused(Activity form, int button) {
		form.findViewById(button).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the form as the [Launch] tab does; the shop has one warehouse. */
	private CreateDirectInStoreActivity openForm() throws Exception {
		start(DATA);
		server.table("repositories").add(JSONObject.parseObject("{\"id\":\"81\",\"name\":\"总仓\",\"shopId\":\"11\"}"));
		return open(CreateDirectInStoreActivity.class, new Intent());
	}

	/** Opens the form, picks shop and supplier and adds the article. */
	private CreateDirectInStoreActivity fill(String supplier) throws Exception {
		CreateDirectInStoreActivity form = openForm();
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_supplier, supplier);
		addArticle(form);
		return form;
	}

	/** Adds the article from the picker, which fetches the supplier's prices before it hands it back. */
	private void addArticle(CreateDirectInStoreActivity form) throws Exception {
		form.findViewById(R.id.layout_add_article).performClick();
		idle();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		ReflectionHelpers.callInstanceMethod(form, "onPause");
		final Activity picker = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		waitForText(picker, "土豆");
		clickText(picker, "土豆");
		picker.findViewById(R.id.btn_complete).performClick();
		waitUntil(() -> picker.isFinishing());
		// the finished picker is destroyed, which clears its selection for the next one
		ReflectionHelpers.callInstanceMethod(picker, "onDestroy");
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		backTo(form);
	}
}
