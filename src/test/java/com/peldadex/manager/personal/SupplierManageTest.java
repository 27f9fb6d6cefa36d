/*
 * Runs the supplier screens for a user with exactly one shop: the shop list forwards straight to
 * that shop's suppliers. From there one supplier is created through the empty form and the seeded
 * one is edited. Both results are checked in the server's supplier table. The edit check covers
 * the supplied categories as well as the changed phone.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierEditActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierManageActivity;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierShopListActivity;

import org.junit.Test;

/**
 * [Me] > supplier management: the user's only shop opens its suppliers; one is created, one
 * edited.
 */
public class SupplierManageTest extends PersonalTestBase {

	@Test
	public void createsASupplier() throws Exception {
		// Seeds supplier 41 of shop 5 with an address, and with one supplied category (id 7) that
		// the edit must keep.
		startAsUser("\"suppliers\":[{\"id\":\"41\",\"shopId\":\"5\",\"name\":\"鲜丰蔬菜\",\"type\":1,\"contact\":\"钱伟\",\"phone\":\"13600136000\",\"addressModel\":{\"province\":\"110000\",\"city\":\"110105\",\"district\":\"\",\"street\":\"\"},"
				+ "\"articleCategoryList\":[{\"id\":\"7\",\"name\":\"蔬菜\"}]}]");
		// Districts are loaded because the supplier's address is held as codes such as "110000".
		loadDistricts();
		SupplierShopListActivity shops = open(SupplierShopListActivity.class);
		// With only one shop the list finishes itself instead of waiting for a pick.
		waitUntil(() -> shops.isFinishing());
		// The finished shop list must have started the supplier management screen.
		Activity manage = openNext(shops);
		assertTrue(manage instanceof SupplierManageActivity);
		waitForText(manage, "鲜丰蔬菜");

		// The header's right button on the management screen opens an empty supplier form.
		manage.findViewById(R.id.rl_right).performClick();
		Activity edit = openNext(manage);
		assertTrue(edit instanceof SupplierEditActivity);
		((EditText) edit.findViewById(R.id.et_supplier_name)).setText("海鲜批发");
		((EditText) edit.findViewById(R.id.et_supplier_contacts)).setText("孙丽");
		((EditText) edit.findViewById(R.id.et_supplier_phone)).setText("13500135000");
		edit.findViewById(R.id.btn_create_supplier).performClick();
		// The management list reloads after creation; that reload is what this waits for.
		waitForText(manage, "海鲜批发");

		JSONObject supplier = server.find("suppliers", "name", "海鲜批发");
		// The new supplier belongs to the user's only shop, "5".
		assertEquals("5", supplier.getString("shopId"));
		assertEquals("孙丽", supplier.getString("contact"));
		assertEquals("13500135000", supplier.getString("phone"));

		// an edit from the form keeps the categories it supplies, which supplier matching matches by
		clickRow(manage, "鲜丰蔬菜");
		Activity change = openNext(manage);
		assertTrue(change instanceof SupplierEditActivity);
		((EditText) change.findViewById(R.id.et_supplier_phone)).setText("13700137000");
		// In edit mode the header's right button saves, and the form closes itself when the save
		// is done.
		change.findViewById(R.id.rl_right).performClick();
		waitUntil(() -> change.isFinishing());
		JSONObject edited = server.find("suppliers", "id", "41");
		assertEquals("13700137000", edited.getString("phone"));
		// The saved record still lists category "7" after only the phone was changed.
		assertEquals("7", edited.getJSONArray("articleCategoryList").getJSONObject(0).getString("id"));
	}
}
