// Part of the stand-in for the app's backend (see AppServer): the home area (the [Home] tab's module
// grid and module center, and what MainActivity and the [Me] tab load when they open).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Home endpoints, answered from these records (each in the JSON shape of the app's bean):
 * <ul>
 * <li>"favmodulesections": the home grid's sections FavModuleSection {title, list: [FavModule {id,
 * name, imageUrl, vat, sort, module}]}.</li>
 * <li>"centermodules": the module center's modules CenterModule {id, name, title, tag, module,
 * modType, vat (1: charged), sort, openStatus (1 hidden, 2 shown, 4 locked), openStatusName,
 * shopList: [ShopModuleUse {id, name, status, free}], isShopEmpty, webUrl}. A charged module is
 * reported unopened, in no shop, unless the server is set paid. The home grid holds a module only
 * while the module center reports it shown, in the module center's order.</li>
 * <li>"systemsettings" (SystemSetting {isShowVipCenter, isShowAccount}) and
 * "personalcenterconfiginfos" (PersonalCenterConfigInfo {showCapitalAccount}): one per user, with
 * its "userId".</li>
 * <li>read from other areas: "orders" (an order waits for the user of its nextPersonModel.userId),
 * "inviteinfos" (InviteInfo: applications to join the shop of its shopModel.id) and "employees"
 * (the user's place in a shop: shopId, userId, role 1 admin, 2 manager).</li>
 * </ul>
 */
public class HomeHandler implements AppServer.Area {

	private static final int OPEN_STATUS_HIDDEN = 1;
	private static final int OPEN_STATUS_SHOWN = 2;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/appIndex/appIndex", this::favModules);
		server.route("/appIndex/getApplicationList", this::centerModules);
		server.route("/appIndex/getAppDetail", this::centerModuleDetail);
		server.route("/appIndex/addAndHide", this::toggleModule);
		server.route("/appIndex/sort", this::sortModules);
		server.route("/body/success", this::setShopModuleStatus);
		server.route("/expense/getWaitDealCount", this::waitDealCount);
		server.route("/shop/inviteNum", this::inviteNum);
		server.route("/user/system", call -> userRecord(call, "systemsettings"));
		server.route("/user/personCenter", call -> userRecord(call, "personalcenterconfiginfos"));
	}

	// ---------------------------------------------------------------- home grid

	/** FavModuleListResponse.data: the sections with only the modules the module center reports shown. */
	private JSONObject favModules(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray sections = new JSONArray();
		for (Object item : server.table("favmodulesections")) {
			JSONObject section = ((JSONObject) item).clone();
			List<JSONObject> modules = new ArrayList<JSONObject>();
			JSONArray list = section.getJSONArray("list");
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject center = server.find("centermodules", "module", list.getJSONObject(i).getString("module"));
				if (center == null || reported(center).getIntValue("openStatus") == OPEN_STATUS_SHOWN) {
					modules.add(list.getJSONObject(i));
				}
			}
			Collections.sort(modules, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Integer.compare(sortOf(a), sortOf(b));
				}
			});
			section.put("list", modules);
			sections.add(section);
		}
		return AppServer.ok(sections);
	}

	/** A grid module's place: that of its module in the module center, else its own. */
	private int sortOf(JSONObject favModule) {
		JSONObject center = server.find("centermodules", "module", favModule.getString("module"));
		return (center != null ? center : favModule).getIntValue("sort");
	}

	// ---------------------------------------------------------------- module center

	/** CenterModuleListResponse.data: the modules in their order. */
	private JSONObject centerModules(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		List<JSONObject> modules = new ArrayList<JSONObject>();
		for (Object item : server.table("centermodules")) {
			modules.add(reported((JSONObject) item));
		}
		Collections.sort(modules, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.getIntValue("sort"), b.getIntValue("sort"));
			}
		});
		return AppServer.ok(modules);
	}

	/** Param.getCenterModuleDetailParam: modType. CenterModuleDetailResponse.data {moduleModel, shopList}. */
	private JSONObject centerModuleDetail(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject module = server.find("centermodules", "modType", call.param("modType"));
		if (module == null) {
			return AppServer.error(1, "应用不存在");
		}
		JSONObject moduleModel = reported(module);
		JSONObject data = new JSONObject();
		data.put("moduleModel", moduleModel);
		data.put("shopList", moduleModel.getJSONArray("shopList"));
		return AppServer.ok(data);
	}

	/** Param.getToggleModuleStatusParam: modType. Shows a hidden module or hides a shown one. */
	private JSONObject toggleModule(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject module = server.find("centermodules", "modType", call.param("modType"));
		if (module == null) {
			return AppServer.error(1, "应用不存在");
		}
		if (isUnpaid(module)) {
			return AppServer.error(1, "请先购买" + module.getString("name"));
		}
		module.put("openStatus", module.getIntValue("openStatus") == OPEN_STATUS_SHOWN ? OPEN_STATUS_HIDDEN
				: OPEN_STATUS_SHOWN);
		return AppServer.ok(null);
	}

	/** Param.getSortCenterModuleListParam: list, the shown modules [{id, name}] in their new order. */
	private JSONObject sortModules(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray list = JSON.parseArray(call.param("list"));
		for (int i = 0; i < list.size(); i++) {
			JSONObject module = server.find("centermodules", "id", list.getJSONObject(i).getString("id"));
			if (module != null) {
				module.put("sort", i + 1);
			}
		}
		return AppServer.ok(null);
	}

	/** Param.getSetShopModuleStatusParam: id (the module's), list [{id, status}] of its shops. */
	private JSONObject setShopModuleStatus(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject module = server.find("centermodules", "id", call.param("id"));
		if (module == null) {
			return AppServer.error(1, "应用不存在");
		}
		JSONArray list = JSON.parseArray(call.param("list"));
		JSONArray shops = module.getJSONArray("shopList");
		for (int i = 0; i < list.size(); i++) {
			if (isUnpaid(module) && list.getJSONObject(i).getIntValue("status") == 1) {
				return AppServer.error(1, "请先购买" + module.getString("name"));
			}
		}
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; shops != null && j < shops.size(); j++) {
				if (shops.getJSONObject(j).getString("id").equals(list.getJSONObject(i).getString("id"))) {
					shops.getJSONObject(j).put("status", list.getJSONObject(i).getIntValue("status"));
				}
			}
		}
		return AppServer.ok(null);
	}

	private boolean isUnpaid(JSONObject module) {
		return module.getIntValue("vat") == 1 && !server.isPaid();
	}

	/** The module as reported: a charged one unopened and in no shop while unpaid. */
	private JSONObject reported(JSONObject module) {
		JSONObject copy = JSON.parseObject(module.toJSONString());
		if (isUnpaid(module)) {
			copy.put("openStatus", OPEN_STATUS_HIDDEN);
			JSONArray shops = copy.getJSONArray("shopList");
			for (int i = 0; shops != null && i < shops.size(); i++) {
				shops.getJSONObject(i).put("status", 0);
			}
		}
		return copy;
	}

	// ---------------------------------------------------------------- main screen

	/** NoticeApproveMode.data {count}: the orders waiting for the user. */
	private JSONObject waitDealCount(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int count = 0;
		for (Object item : server.table("orders")) {
			JSONObject next = ((JSONObject) item).getJSONObject("nextPersonModel");
			if (next != null && user.getString("id").equals(next.getString("userId"))) {
				count++;
			}
		}
		JSONObject data = new JSONObject();
		data.put("count", count);
		return AppServer.ok(data);
	}

	/** InviteNumResponse.data {num}: the applications to join the shops the user manages. */
	private JSONObject inviteNum(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int num = 0;
		for (Object item : server.table("inviteinfos")) {
			JSONObject shop = ((JSONObject) item).getJSONObject("shopModel");
			if (shop != null && manages(user, shop.getString("id"))) {
				num++;
			}
		}
		JSONObject data = new JSONObject();
		data.put("num", num);
		return AppServer.ok(data);
	}

	private boolean manages(JSONObject user, String shopId) {
		for (Object item : server.table("employees")) {
			JSONObject employee = (JSONObject) item;
			int role = employee.getIntValue("role");
			if (user.getString("id").equals(employee.getString("userId"))
					&& String.valueOf(shopId).equals(employee.getString("shopId")) && (role == 1 || role == 2)) {
				return true;
			}
		}
		return false;
	}

	/** The user's record of the table (SystemSettingResponse, PersonalConfigResponse). */
	private JSONObject userRecord(AppServer.Call call, String table) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject record = server.find(table, "userId", user.getString("id"));
		if (record == null) {
			return AppServer.error(1, "暂无设置");
		}
		return AppServer.ok(record);
	}
}
