package com.peldadex.manager.personal;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopListActivity;
import com.peldadex.manager.utils.DistrictManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the personal part's tests: a logged-in user with a shop, and a tap on a list row.
 */
public abstract class PersonalTestBase extends ServerTestBase {

	protected static final String USER = "{\"id\":\"1\",\"phone\":\"13800138000\",\"realName\":\"王小明\",\"token\":\"t1\"}";

	/** The user, a shop (id 5) where the user is admin, another (6) he isn't in; more tables may follow. */
	protected static String data(String moreTables) {
		return "{\"users\":[" + USER + ",{\"id\":\"2\",\"phone\":\"13900139000\",\"realName\":\"李娜\",\"token\":\"t2\"}],"
				+ "\"shops\":[{\"id\":\"5\",\"name\":\"河畔小馆\",\"encodeId\":\"K5Q2\",\"status\":1,"
				+ "\"inviteMsg\":\"邀请你加入河畔小馆\",\"downloadUrl\":\"http://127.0.0.1/d\","
				+ "\"addressModel\":{\"province\":\"110000\",\"city\":\"110105\",\"district\":\"\",\"street\":\"滨江路8号\"}},"
				+ "{\"id\":\"6\",\"name\":\"山顶茶舍\",\"encodeId\":\"T6\",\"status\":1}],"
				+ "\"employees\":[{\"id\":\"51\",\"userId\":\"1\",\"shopId\":\"5\",\"role\":1,\"nickname\":\"小明\",\"realName\":\"王小明\",\"phone\":\"13800138000\"},"
				+ "{\"id\":\"52\",\"userId\":\"2\",\"shopId\":\"5\",\"role\":3,\"nickname\":\"娜娜\",\"realName\":\"李娜\",\"phone\":\"13900139000\"}]"
				+ ",\"districts\":[{\"id\":\"110000\",\"name\":\"北京市\",\"parentId\":\"0\"},"
				+ "{\"id\":\"110105\",\"name\":\"朝阳区\",\"parentId\":\"110000\"}]"
				+ (moreTables.isEmpty() ? "" : "," + moreTables) + "}";
	}

	/** Loads the regions as the splash screen does (screens with an address read them). */
	protected void loadDistricts() throws Exception {
		DistrictManager.getInstance().requestDistricts();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<?> provinces = DistrictManager.getInstance().getProvinces();
				return provinces != null && !provinces.isEmpty();
			}
		});
	}

	protected void startAsUser(String moreTables) throws Exception {
		startServer(data(moreTables));
		loggedInAs(JSON.parseObject(USER));
	}

	/** [Me] > shops > the shop: its info screen, once the shop list has loaded. */
	protected Activity openShopInfo() throws Exception {
		ShopListActivity list = open(ShopListActivity.class);
		waitForText(list, "河畔小馆");
		clickRow(list, "河畔小馆");
		return openNext(list);
	}

	/** Taps the view with the id inside the list row that shows the text. */
	protected void clickInRow(Activity activity, String text, int id) {
		row(activity.getWindow().getDecorView(), text).findViewById(id).performClick();
		idle();
	}

	/**
	 * Taps the list row (RecyclerView or AdapterView item) that shows the text: the tap lands on
	 * the innermost view of the row that listens to clicks, else on the row.
	 */
	protected void clickRow(Activity activity, String text) {
		clickRow(activity.getWindow().getDecorView(), text);
	}

	protected void clickRow(View root, String text) {
		View view = row(root, text);
		for (View v = find(view, text); v != view; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				idle();
				return;
			}
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		idle();
	}

	/** The page that a web view of the app gets from the URL. */
	protected static String page(String url) throws Exception {
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			byte[] buffer = new byte[4096];
			for (int count; (count = in.read(buffer)) != -1; ) {
				page.write(buffer, 0, count);
			}
		}
		return new String(page.toByteArray(), StandardCharsets.UTF_8);
	}

	private View row(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no row shows " + text);
		}
		while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)
				&& !(view.getParent() instanceof AdapterView)) {
			ViewParent parent = view.getParent();
			if (!(parent instanceof View)) {
				throw new AssertionError(text + " is not in a list");
			}
			view = (View) parent;
		}
		return view;
	}

}
