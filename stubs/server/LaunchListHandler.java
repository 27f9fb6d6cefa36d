// Part of the stand-in for the app's backend (see AppServer): the launch lists area (the [Launch]
// tab's module grid and its management, ui/mylaunch/{main,manage,list,details}: my launched orders
// by status, their details, withdrawing and deleting them).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Launch list endpoints, answered from these records:
 * <ul>
 * <li>"launchmanagemodules": the modules of the [Launch] grid, LaunchManageModule {type, typeName,
 * describe, icon, status 1 shown / 0 hidden}, in their order. Type 99299 is the grid's entry to
 * the management screen, which doesn't list it.</li>
 * <li>"orders": the orders, as LaunchHandler stores them and ApproveHandler reads them (the shape
 * of the detail bean of the order's type: expenseSn, typeModel, statusModel {status 1 approving,
 * 3 rejected, 4 invalid, 5 completed}, shopModel, employeeModel = the launcher ...). A user's
 * launched orders are those whose employeeModel.userId is the user's id.</li>
 * <li>"applytypes": the order types ApplyType {type, typeName} of the filter (those without
 * "statement": true).</li>
 * <li>"businessincomes": the recorded business incomes, as LaunchHandler stores them ({id, shopId,
 * date, incomeDetailList, employeeModel}, each also a launched order) or in the shape of
 * BussinessIncomeOrder.</li>
 * <li>"businesssituationorders": the recorded business situations, BusinessSituationOrder
 * {expenseSn, shopModel, typeModel, date, situationList, wxShareImg, wxContent}; a withdrawn one
 * has statusModel.status 4 (also in "orders" when LaunchHandler stored it there).</li>
 * </ul>
 */
public class LaunchListHandler implements AppServer.Area {

	private static final int PAGE_SIZE = 20;
	/** The grid's entry to the module management (LaunchHomeFragmentPresenter.goLaunchPager). */
	private static final int TYPE_MANAGE = 99299;
	private static final int STATUS_APPROVING = 1;
	private static final int STATUS_REJECTED = 3;
	private static final int STATUS_INVALID = 4;
	/** ApproveHandler's status for an order that is gone. */
	private static final int STATUS_ORDER_GONE = 9793;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/expense/getSpinnerLaunchList", call -> modules(call, true));
		server.route("/expense/getAllLaunchList", call -> modules(call, false));
		server.route("/expense/operateLaunchList", this::operateModule);
		server.route("/expense/getSpinnerApplyList", this::filterTypes);
		server.route("/expense/getApplyList", this::launchedOrders);
		server.route("/expense/applyDetail", this::detail);
		server.route("/expense/revoke", this::revoke);
		server.route("/expense/invoiceInfo", this::detail);
		server.route("/expense/delInvoice", this::deleteOrder);
		server.route("/businessIncome/operatingIncomeOrderDetail", this::businessIncome);
		server.route("/businessIncome/getBusinessLogDetail", this::businessSituation);
		server.route("/businessIncome/removeBusinessLog", this::removeBusinessSituation);
	}

	// ---------------------------------------------------------------- modules

	/**
	 * LaunchModuleManageListResponse: the grid's shown modules, or all modules but the management
	 * entry for the management screen.
	 */
	private JSONObject modules(AppServer.Call call, boolean shownOnly) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray modules = new JSONArray();
		for (Object item : server.table("launchmanagemodules")) {
			JSONObject module = (JSONObject) item;
			if (shownOnly ? module.getIntValue("status") == 1 : module.getIntValue("type") != TYPE_MANAGE) {
				modules.add(module);
			}
		}
		return AppServer.ok(modules);
	}

	/**
	 * Param.modifyLaunchModuleSettiingParam: type, status (the module's status before the tap).
	 * Hides a shown module, shows a hidden one.
	 */
	private JSONObject operateModule(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject module = server.find("launchmanagemodules", "type", call.param("type"));
		if (module == null) {
			return AppServer.error(1, "该模块不存在");
		}
		module.put("status", "0".equals(call.param("status")) ? 1 : 0);
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- lists

	/** ApplyTypeMode: the order types of the filter. */
	private JSONObject filterTypes(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray types = new JSONArray();
		for (Object item : server.table("applytypes")) {
			if (!((JSONObject) item).getBooleanValue("statement")) {
				types.add(item);
			}
		}
		return AppServer.ok(types);
	}

	/**
	 * Param.getLaunchedApproveListParam: status, type (0 all), minId ("0" the first page).
	 * LaunchedApproveOrderListResponse: the user's launched orders of the status, newest first,
	 * PAGE_SIZE a page, each with the name of the one it waits for (the pending list's 审批人), else
	 * of the last one who handled it (the rejected list's 驳回人), as operationUser.
	 */
	private JSONObject launchedOrders(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		long minId = AppServer.parseLong(call.param("minId"));
		long type = AppServer.parseLong(call.param("type"));
		String status = call.param("status");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			JSONObject launcher = order.getJSONObject("employeeModel");
			JSONObject orderStatus = order.getJSONObject("statusModel");
			if (launcher == null || !user.getString("id").equals(launcher.getString("userId"))
					|| orderStatus == null || !String.valueOf(status).equals(orderStatus.getString("status"))
					|| (type != 0 && type != order.getJSONObject("typeModel").getLongValue("type"))
					|| (minId > 0 && order.getLongValue("id") >= minId)) {
				continue;
			}
			orders.add(order);
		}
		Collections.sort(orders, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("id"), a.getLongValue("id"));
			}
		});
		JSONArray page = new JSONArray();
		for (JSONObject order : orders.subList(0, Math.min(PAGE_SIZE, orders.size()))) {
			JSONObject row = order.clone();
			JSONObject next = order.getJSONObject("nextPersonModel");
			JSONArray process = order.getJSONArray("processList");
			row.put("operationUser", next != null ? next.getString("realName")
					: process == null || process.isEmpty() ? null : process.getJSONObject(process.size() - 1).getString("nickname"));
			page.add(row);
		}
		JSONObject data = new JSONObject();
		data.put("list", page);
		data.put("count", orders.size());
		data.put("hasNext", orders.size() > PAGE_SIZE);
		data.put("minId", page.isEmpty() ? String.valueOf(minId) : page.getJSONObject(page.size() - 1).getString("id"));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- details

	/** The user's launched order, by the expenseSn param, or null. */
	private JSONObject launchedOrder(AppServer.Call call, JSONObject user) {
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null) {
			return null;
		}
		JSONObject launcher = order.getJSONObject("employeeModel");
		return launcher != null && user.getString("id").equals(launcher.getString("userId")) ? order : null;
	}

	/**
	 * Params expenseSn, shopId. The order as stored, parsed by the detail response of its type
	 * (ArticleOrderDetailResponse, ReimburseOrderDetailResponse, SupplierReconcileDetailResponse
	 * ...), with the launcher's buttons as operatorButtonKey: withdraw (2) while it is being
	 * approved; once rejected, withdraw and modify (3; the screen counts the 15 days left from its
	 * utime, in seconds), or only modify (4) for the leave-store and transfer orders, whose screens
	 * know no other; none (1) else. Its stamp (statusImgKey): passed (1) once completed, not passed
	 * (2) once rejected.
	 */
	private JSONObject detail(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = launchedOrder(call, user);
		if (order == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		JSONObject detail = order.clone();
		int status = order.getJSONObject("statusModel").getIntValue("status");
		detail.put("statusImgKey", status == 5 ? 1 : status == STATUS_REJECTED ? 2 : 0);
		switch (status) {
		case STATUS_APPROVING:
			detail.put("operatorButtonKey", 2);
			break;
		case STATUS_REJECTED:
			int type = order.getJSONObject("typeModel").getIntValue("type");
			detail.put("operatorButtonKey", type == 24 || type == 31 || type == 33 || type == 44 ? 4 : 3);
			break;
		default:
			detail.put("operatorButtonKey", 1);
			break;
		}
		return AppServer.ok(detail);
	}

	/**
	 * Params expenseSn, shopId. The launcher withdraws an order being approved or rejected: it
	 * turns invalid and waits for no one.
	 */
	private JSONObject revoke(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = launchedOrder(call, user);
		if (order == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		int status = order.getJSONObject("statusModel").getIntValue("status");
		if (status != STATUS_APPROVING && status != STATUS_REJECTED) {
			return AppServer.error(1, "该单据已审批，不能撤回");
		}
		JSONObject invalid = new JSONObject();
		invalid.put("status", STATUS_INVALID);
		invalid.put("statusName", "已撤回");
		order.put("statusModel", invalid);
		order.put("nextPersonModel", null);
		LaunchHandler.touch(order);
		// a shop transfer's transfer-in order (StockOutReplenishHandler.transferIn) goes with it
		JSONObject transferIn = server.find("orders", "transferSn", order.getString("expenseSn"));
		if (transferIn != null) {
			transferIn.put("statusModel", invalid.clone());
			transferIn.put("nextPersonModel", null);
		}
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "撤回成功");
		return reply;
	}

	/** Params expenseSn, shopId: the launcher deletes the order (a supplier reconciliation). */
	private JSONObject deleteOrder(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = launchedOrder(call, user);
		if (order == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		server.table("orders").remove(order);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "删除成功");
		return reply;
	}

	// ---------------------------------------------------------------- business income and situation

	/**
	 * Params expenseSn (the record's expenseSn or id), shopId. LaunchedBusinessOrderDetailResponse:
	 * a record LaunchHandler stored is given as BussinessIncomeOrder (duringList = its
	 * incomeDetailList, each recorded by the record's employeeModel, its income types with their
	 * deductions (none when posted without), actualIncomeTotal its incomeTotal when posted without;
	 * its shop, type 26, amountTotal the sum of the incomeTotal the app posts).
	 */
	private JSONObject businessIncome(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject record = server.find("businessincomes", "expenseSn", call.param("expenseSn"));
		if (record == null) {
			record = server.find("businessincomes", "id", call.param("expenseSn"));
		}
		if (record == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		JSONObject order = record.clone();
		if (!order.containsKey("duringList")) {
			JSONArray duringList = new JSONArray();
			if (record.getJSONArray("incomeDetailList") != null) {
				for (Object item : record.getJSONArray("incomeDetailList")) {
					JSONObject during = ((JSONObject) item).clone();
					during.putIfAbsent("actualIncomeTotal", during.get("incomeTotal"));
					if (!during.containsKey("employeeModel")) {
						during.put("employeeModel", record.getJSONObject("employeeModel"));
					}
					if (during.getJSONArray("incomeList") == null) {
						during.put("incomeList", new JSONArray());
					}
					for (Object type : during.getJSONArray("incomeList")) {
						if (((JSONObject) type).getJSONArray("lessList") == null) {
							((JSONObject) type).put("lessList", new JSONArray());
						}
					}
					duringList.add(during);
				}
			}
			order.put("duringList", duringList);
		}
		if (!order.containsKey("expenseSn")) {
			order.put("expenseSn", record.getString("id"));
		}
		if (!order.containsKey("shopModel")) {
			order.put("shopModel", server.find("shops", "id", record.getString("shopId")));
		}
		if (!order.containsKey("typeModel")) {
			order.put("typeModel", LaunchHandler.typeModel(server, 26));
		}
		if (!order.containsKey("amountTotal")) {
			BigDecimal total = BigDecimal.ZERO;
			for (Object item : order.getJSONArray("duringList")) {
				String income = ((JSONObject) item).getString("incomeTotal");
				total = total.add(income == null || income.isEmpty() ? BigDecimal.ZERO : new BigDecimal(income));
			}
			order.put("amountTotal", total.toPlainString());
		}
		return AppServer.ok(order);
	}

	/**
	 * Params expenseSn, shopId. LaunchedBusinessSituationOrderDetailResponse, with the launcher's
	 * buttons: withdraw and modify (3), none (1) once withdrawn.
	 */
	private JSONObject businessSituation(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject record = server.find("businesssituationorders", "expenseSn", call.param("expenseSn"));
		if (record == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		JSONObject order = record.clone();
		order.put("operatorButtonKey", withdrawn(record) ? 1 : 3);
		return AppServer.ok(order);
	}

	/** Params expenseSn, shopId: the business situation record is withdrawn (status 4). */
	private JSONObject removeBusinessSituation(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject record = server.find("businesssituationorders", "expenseSn", call.param("expenseSn"));
		if (record == null || withdrawn(record)) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		JSONObject invalid = new JSONObject();
		invalid.put("status", STATUS_INVALID);
		invalid.put("statusName", "已撤回");
		record.put("statusModel", invalid);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "撤回成功");
		return reply;
	}

	private static boolean withdrawn(JSONObject record) {
		JSONObject status = record.getJSONObject("statusModel");
		return status != null && status.getIntValue("status") == STATUS_INVALID;
	}
}
