// Part of the stand-in for the app's backend (see AppServer): the approve area (the [Approve] tab,
// ui/myapprove: approval lists, order details, button operations, batches).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Approval endpoints, answered from these records:
 * <ul>
 * <li>"orders": the orders, in the shape of OderDetailResponse.OderDetailData (expenseSn,
 * typeModel {type, typeName}, statusModel, shopModel, departmentModel, employeeModel,
 * nextPersonModel, articleList, processList, operatorButtonKey ...). An order waits for the user
 * whose id is its nextPersonModel.userId; the user has approved it when its processList holds an
 * entry with the user's realName.</li>
 * <li>"approvestatustabs": the status tabs ApproveStatusTab {id, name} in their order; a tab the
 * user hid carries "hidden": true.</li>
 * <li>"applytypes": the order types ApplyType {type, typeName} of the filter; those of the
 * statement filter carry "statement": true.</li>
 * <li>"shops", "employees": shops (Shop) and staff (Employee, userId = the user's id).</li>
 * <li>"operations": each button operation the app posts (/expense/operator, the /batch/ ones),
 * as posted, one record per order.</li>
 * <li>"suppliers": a shop's suppliers (Supplier with its shopId; articleCategoryList = the
 * categories it supplies), to match order lines to.</li>
 * <li>"articles": a shop's articles (as LaunchHandler keeps them), for their supplier prices.</li>
 * </ul>
 */
public class ApproveHandler implements AppServer.Area {

	/** BaseArticleOrderPresenter: the order was already handled (dialog, then the page closes). */
	private static final int STATUS_ORDER_HANDLED = 9098;
	/** BaseArticleOrderPresenter: the order doesn't exist. */
	private static final int STATUS_ORDER_GONE = 9793;
	private static final int PAGE_SIZE = 20;
	/** OrderStatus.status of the orders (as LaunchListHandler reads them). */
	private static final int STATUS_APPROVING = 1;
	private static final int STATUS_REJECTED = 3;
	private static final int STATUS_COMPLETED = 5;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/expense/getApprovalSelectData", this::selectData);
		server.route("/expense/getWaitDealList", call -> orderList(call, true, false));
		server.route("/expense/getApprovalList", call -> orderList(call, false, false));
		server.route("/expense/getApprovalListForBx", call -> orderList(call, false, true));
		server.route("/expense/getCloakListForBx", this::tabSort);
		server.route("/expense/setCloakListForBx", this::saveTabSort);
		server.route("/expense/approvalDetail", this::detail);
		server.route("/expense/operator", this::operate);
		server.route("/expense/getApprovalUserList", this::approveUsers);
		server.route("/expense/deleteExpense", this::deleteOrder);
		server.route("/expense/updateCount", this::updateCount);
		server.route("/material/getMaterialListForSupplierLockPrice", this::supplierPrices);
		server.route("/batch/selectSuppliersForBatch", this::matchSuppliers);
		server.route("/batch/singleBySupplierAndSendSupplier", this::supplierBills);
		server.route("/batch/singleBySupplierAndSendSupplierHq", this::supplierBills);
		server.route("/batch/completeBatchSend", this::completeSend);
		server.route("/batch/completeBatchSendHq", this::completeSend);
		server.route("/batch/batchProcess", call -> batchOrders(call, 7, false));
		server.route("/batch/batchProcessHq", call -> batchOrders(call, 5, true));
		server.route("/batch/getHqExpenseList", call -> batchOrders(call, 64, true));
		server.route("/batch/batchTermination", call -> batchOperate(call, "operationButtonOne"));
		server.route("/batch/batchAgree", call -> batchOperate(call, "operationButtonTwo"));
		server.route("/batch/HqProcurementRejected", call -> batchOperate(call, "operationButtonOne"));
		server.route("/batch/selectSuppliersForBatchHq", this::matchSuppliers);
	}

	// ---------------------------------------------------------------- lists

	/**
	 * MyApproveDataListResponse: the shops, the filter's order types, the shown status tabs, and
	 * editTab 1 (the sort button) when there is more than one tab to order.
	 */
	private JSONObject selectData(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONArray approveList = new JSONArray();
		JSONArray statementList = new JSONArray();
		for (Object item : server.table("applytypes")) {
			JSONObject type = (JSONObject) item;
			(type.getBooleanValue("statement") ? statementList : approveList).add(type);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", server.table("shops"));
		data.put("approveList", approveList);
		data.put("approveStatementList", statementList);
		data.put("tabList", tabs(false));
		data.put("editTab", server.table("approvestatustabs").size() > 1 ? 1 : 0);
		return AppServer.ok(data);
	}

	private JSONArray tabs(boolean hidden) {
		JSONArray tabs = new JSONArray();
		for (Object item : server.table("approvestatustabs")) {
			JSONObject tab = (JSONObject) item;
			if (tab.getBooleanValue("hidden") == hidden) {
				tabs.add(tab);
			}
		}
		return tabs;
	}

	/**
	 * OrderListResponse, newest first, PAGE_SIZE a page below minId ("0": the first page).
	 * Params type (an order type, 0 all) and shopId ("0" all) filter. Waiting: the orders whose
	 * next approver is the user; else the orders the user has handled (statement: those of the
	 * statement order types).
	 */
	private JSONObject orderList(AppServer.Call call, boolean waiting, boolean statement) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		long minId = parseLong(call.param("minId"));
		int type = (int) parseLong(call.param("type"));
		String shopId = call.param("shopId");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			if (waiting ? !waitsFor(order, user) : !handledBy(order, user)) {
				continue;
			}
			if (statement && !isStatementType(typeOf(order))) {
				continue;
			}
			if (type != 0 && typeOf(order) != type) {
				continue;
			}
			if (shopId != null && !"0".equals(shopId) && !"null".equals(shopId)
					&& !shopId.equals(field(order, "shopModel", "id"))) {
				continue;
			}
			if (minId > 0 && order.getLongValue("id") >= minId) {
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
		page.addAll(orders.subList(0, Math.min(PAGE_SIZE, orders.size())));
		JSONObject data = new JSONObject();
		data.put("list", page);
		data.put("count", orders.size());
		data.put("hasNext", orders.size() > PAGE_SIZE);
		data.put("minId", page.isEmpty() ? String.valueOf(minId) : page.getJSONObject(page.size() - 1).getString("id"));
		return AppServer.ok(data);
	}

	private boolean isStatementType(int type) {
		for (Object item : server.table("applytypes")) {
			JSONObject applyType = (JSONObject) item;
			if (applyType.getBooleanValue("statement") && applyType.getIntValue("type") == type) {
				return true;
			}
		}
		return false;
	}

	/** ApproveStatusTabSortResponse: the shown and the hidden tabs. */
	private JSONObject tabSort(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONObject data = new JSONObject();
		data.put("showList", tabs(false));
		data.put("hideList", tabs(true));
		return AppServer.ok(data);
	}

	/** Params showList, hideList (JSON arrays of tabs): the new order of the tabs. */
	private JSONObject saveTabSort(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONArray show = JSON.parseArray(call.param("showList"));
		JSONArray hide = JSON.parseArray(call.param("hideList"));
		if (show == null || show.isEmpty()) {
			return AppServer.error(1, "至少显示一个标签");
		}
		JSONArray tabs = server.table("approvestatustabs");
		tabs.clear();
		for (Object item : show) {
			((JSONObject) item).put("hidden", false);
			tabs.add(item);
		}
		if (hide != null) {
			for (Object item : hide) {
				((JSONObject) item).put("hidden", true);
				tabs.add(item);
			}
		}
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "保存成功");
		return reply;
	}

	// ---------------------------------------------------------------- details

	/**
	 * OderDetailResponse: params expenseSn, category (1: waiting, else handled), shopId. An
	 * unknown order gives 9793; a waiting one that is no longer the user's gives 9098.
	 */
	private JSONObject detail(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		if ("1".equals(call.param("category")) && !waitsFor(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		return AppServer.ok(order);
	}

	/**
	 * Param.getApproveButtonOperatorParam(2): expenseSn, operatorButtonIndex, reason, and
	 * nextUid, editedData, customTime, departmentId when the screen has them; see apply. An order
	 * that no longer waits for the user gives 9098.
	 */
	private JSONObject operate(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null || !waitsFor(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		apply(order, user, call, call.param("operatorButtonIndex"));
		return AppServer.ok(null);
	}

	/**
	 * Stores the operation (the call's params, for one order) in "operations", adds the step to the
	 * order's processList, and hands the order to the next approver (nextUid, status 1) or out of
	 * the user's waiting list: rejected (status 3) by operationButtonOne, which is the reject or
	 * stop button of every screen, else completed (5).
	 */
	private void apply(JSONObject order, JSONObject user, AppServer.Call call, String button) {
		JSONObject operation = new JSONObject();
		operation.putAll(call.params());
		operation.put("expenseSn", order.getString("expenseSn"));
		operation.put("operatorButtonIndex", button);
		operation.remove("expenseSnList");
		operation.remove("token");
		operation.put("userId", user.getString("id"));
		server.insert("operations", operation);

		String reason = call.param("reason");
		String nextUid = call.param("nextUid");
		JSONObject next = nextUid == null ? null : server.find("employees", "userId", nextUid);
		boolean reject = "operationButtonOne".equals(button);
		JSONObject step = new JSONObject();
		step.put("nickname", user.getString("realName"));
		step.put("reason", reason == null || "null".equals(reason) ? "" : reason);
		step.put("statusModel", status(reject ? STATUS_REJECTED : STATUS_APPROVING, reject ? "驳回" : "同意"));
		JSONArray process = order.getJSONArray("processList");
		if (process == null) {
			process = new JSONArray();
			order.put("processList", process);
		}
		process.add(step);

		if (reject) {
			order.put("statusModel", status(STATUS_REJECTED, "已驳回"));
		} else if (next != null) {
			order.put("statusModel", status(STATUS_APPROVING, "审批中"));
		} else {
			order.put("statusModel", status(STATUS_COMPLETED, "已完成"));
		}
		order.put("nextPersonModel", reject ? null : next);
	}

	/**
	 * BatchDetailPresenter (/batch/batchProcess: kitchen orders, type 7) and
	 * BatchOrderListPresenter (/batch/batchProcessHq, /batch/getHqExpenseList: purchase orders of
	 * the headquarters' shops, type 5 or 64): param shopId. The orders of the type that wait for
	 * the user, in the shape of KitchenBatchData / BatchOrderGroup (the order records).
	 */
	private JSONObject batchOrders(AppServer.Call call, int type, boolean headquarters) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		String shopId = call.param("shopId");
		JSONArray orders = new JSONArray();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			String orderShop = field(order, "shopModel", "id");
			boolean inShop = shopId != null && (shopId.equals(orderShop)
					|| headquarters && shopId.equals(field(order, "shopModel", "parentId")));
			if (inShop && typeOf(order) == type && waitsFor(order, user)) {
				orders.add(order);
			}
		}
		return AppServer.ok(orders);
	}

	/**
	 * Param.getBatchBottomParam: shopId, expenseSnList ([{expenseSn}]), reason, editedData,
	 * nextUid. Applies the button to each listed order; 9098 when one no longer waits for the user.
	 */
	private JSONObject batchOperate(AppServer.Call call, String button) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONArray sns = JSON.parseArray(call.param("expenseSnList"));
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (Object sn : sns == null ? new JSONArray() : sns) {
			JSONObject order = server.find("orders", "expenseSn", ((JSONObject) sn).getString("expenseSn"));
			if (order == null || !waitsFor(order, user)) {
				return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
			}
			orders.add(order);
		}
		if (orders.isEmpty()) {
			return AppServer.error(1, "请选择单据");
		}
		for (JSONObject order : orders) {
			apply(order, user, call, button);
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getSaveArticleInfoForBatchParam: shopId, keyId, unitKey, count, comment. Saves them on
	 * the article line (by keyId) of the shop's order that waits for the user.
	 */
	private JSONObject updateCount(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			JSONArray articles = order.getJSONArray("articleList");
			if (!waitsFor(order, user) || articles == null) {
				continue;
			}
			for (Object a : articles) {
				JSONObject article = (JSONObject) a;
				if (call.param("keyId") != null && call.param("keyId").equals(article.getString("keyId"))) {
					for (String name : new String[] {"unitKey", "count", "comment"}) {
						if (call.param(name) != null) {
							article.put(name, call.param(name));
						}
					}
					return AppServer.ok(null);
				}
			}
		}
		return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
	}

	/** Param.getDeleteExpenseParam: expenseSn, shopId. Removes an order that waits for the user. */
	private JSONObject deleteOrder(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null || !waitsFor(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		server.table("orders").remove(order);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "删除成功");
		return reply;
	}

	/**
	 * ArticleWarehouseListResponse: params shopId, supplierId, customAt, materialIdList ([{id,
	 * unitKey}]). The shop's "articles" records of those ids, as ArticleInfo (price, lockPrice ...).
	 */
	private JSONObject supplierPrices(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		JSONArray ids = JSON.parseArray(call.param("materialIdList"));
		JSONArray articles = new JSONArray();
		if (ids != null) {
			for (Object item : ids) {
				String id = ((JSONObject) item).getString("id");
				for (Object row : server.table("articles")) {
					JSONObject article = (JSONObject) row;
					if (id != null && id.equals(article.getString("id"))
							&& (article.getString("shopId") == null || article.getString("shopId").equals(call.param("shopId")))) {
						articles.add(article);
					}
				}
			}
		}
		return AppServer.ok(articles);
	}

	/**
	 * NewSupplierMatchResponse: params shopId, expenseSnList ([{expenseSn}]), editedData (the edited
	 * articles, by keyId). The orders' articles grouped by the shop's supplier whose
	 * articleCategoryList holds the article's category; the others in the group "-1"
	 * (MatchSupplierGroup.UN_EFFECT_ID), which comes last.
	 */
	private JSONObject matchSuppliers(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		String shopId = call.param("shopId");
		JSONArray edited = call.param("editedData") == null ? null : JSON.parseArray(call.param("editedData"));
		JSONArray suppliers = new JSONArray();
		for (Object item : server.table("suppliers")) {
			if (shopId != null && shopId.equals(((JSONObject) item).getString("shopId"))) {
				suppliers.add(item);
			}
		}
		List<JSONObject> groups = new ArrayList<JSONObject>();
		JSONObject unmatched = group("-1", "未匹配供应商");
		JSONArray sns = JSON.parseArray(call.param("expenseSnList"));
		for (Object sn : sns == null ? new JSONArray() : sns) {
			JSONObject order = server.find("orders", "expenseSn", ((JSONObject) sn).getString("expenseSn"));
			if (order == null) {
				return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
			}
			for (JSONObject line : articleLines(order)) {
				JSONObject article = (JSONObject) line.clone();
				for (Object e : edited == null ? new JSONArray() : edited) {
					if (article.getString("keyId") != null && article.getString("keyId").equals(((JSONObject) e).getString("keyId"))) {
						article.putAll((JSONObject) e);
					}
				}
				article.put("expenseSn", order.getString("expenseSn"));
				JSONObject supplier = supplierOf(suppliers, article.getString("categoryId"));
				JSONObject group = unmatched;
				if (supplier != null) {
					article.put("supplierId", supplier.getString("id"));
					article.put("supplierName", supplier.getString("name"));
					group = null;
					for (JSONObject g : groups) {
						if (supplier.getString("id").equals(g.getString("id"))) {
							group = g;
						}
					}
					if (group == null) {
						group = group(supplier.getString("id"), supplier.getString("name"));
						groups.add(group);
					}
				}
				group.getJSONArray("list").add(article);
			}
		}
		if (!unmatched.getJSONArray("list").isEmpty()) {
			groups.add(unmatched);
		}
		JSONObject data = new JSONObject();
		data.put("matchSupplierList", groups);
		data.put("shopModel", server.find("shops", "id", shopId));
		data.put("supplierList", suppliers);
		return AppServer.ok(data);
	}

	/**
	 * SupplierBillDetailResponse: params shopId, list (the matched bills, SupplierBillInfo {id,
	 * name, list}), expenseSnList. The bills with each supplier's phone, the shop and its
	 * departments.
	 */
	private JSONObject supplierBills(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		String shopId = call.param("shopId");
		String posted = call.param("list") != null ? call.param("list") : call.param("materialList");
		JSONArray bills = posted == null ? new JSONArray() : JSON.parseArray(posted);
		for (Object item : bills) {
			JSONObject bill = (JSONObject) item;
			JSONObject supplier = server.find("suppliers", "id", bill.getString("id"));
			if (supplier != null) {
				bill.put("phone", supplier.getString("phone"));
			}
		}
		JSONArray departments = new JSONArray();
		for (Object item : server.table("departments")) {
			if (shopId != null && shopId.equals(((JSONObject) item).getString("shopId"))) {
				departments.add(item);
			}
		}
		JSONObject data = new JSONObject();
		data.put("departmentList", departments);
		data.put("shopModel", server.find("shops", "id", shopId));
		data.put("list", bills);
		return AppServer.ok(data);
	}

	/**
	 * Param.getSendSupplierOkParam: shopId, expenseSnList, list (the bills sent), editedData. The
	 * orders are sent to their suppliers: each is completed, the operation stored with its bills.
	 */
	private JSONObject completeSend(AppServer.Call call) {
		return batchOperate(call, "completeBatchSend");
	}

	/** The order's article lines; those of a headquarters order come grouped ({id, name, list}). */
	private static List<JSONObject> articleLines(JSONObject order) {
		List<JSONObject> lines = new ArrayList<JSONObject>();
		JSONArray articles = order.getJSONArray("articleList");
		for (Object item : articles == null ? new JSONArray() : articles) {
			JSONArray grouped = ((JSONObject) item).getJSONArray("list");
			if (grouped == null) {
				lines.add((JSONObject) item);
			} else {
				for (Object line : grouped) {
					lines.add((JSONObject) line);
				}
			}
		}
		return lines;
	}

	private static JSONObject group(String id, String name) {
		JSONObject group = new JSONObject();
		group.put("id", id);
		group.put("name", name);
		group.put("list", new JSONArray());
		return group;
	}

	private static JSONObject supplierOf(JSONArray suppliers, String categoryId) {
		for (Object item : suppliers) {
			JSONArray categories = ((JSONObject) item).getJSONArray("articleCategoryList");
			for (Object category : categories == null ? new JSONArray() : categories) {
				if (categoryId != null && categoryId.equals(((JSONObject) category).getString("id"))) {
					return (JSONObject) item;
				}
			}
		}
		return null;
	}

	/** ApproveUserListResponse: the staff of the shop (and department, when given), but the user. */
	private JSONObject approveUsers(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		String shopId = call.param("shopId");
		String departmentId = call.param("departmentId");
		JSONArray employees = new JSONArray();
		for (Object item : server.table("employees")) {
			JSONObject employee = (JSONObject) item;
			if (shopId != null && !shopId.equals(employee.getString("shopId"))) {
				continue;
			}
			if (departmentId != null && !departmentId.equals(employee.getString("departmentId"))) {
				continue;
			}
			if (user.getString("id").equals(employee.getString("userId"))) {
				continue;
			}
			employees.add(employee);
		}
		return AppServer.ok(employees);
	}

	// ---------------------------------------------------------------- helpers

	private static boolean waitsFor(JSONObject order, JSONObject user) {
		return user.getString("id").equals(field(order, "nextPersonModel", "userId"));
	}

	private static boolean handledBy(JSONObject order, JSONObject user) {
		JSONArray process = order.getJSONArray("processList");
		if (process != null) {
			for (Object item : process) {
				if (user.getString("realName") != null
						&& user.getString("realName").equals(((JSONObject) item).getString("nickname"))) {
					return true;
				}
			}
		}
		return false;
	}

	private static JSONObject status(int status, String name) {
		JSONObject model = new JSONObject();
		model.put("status", status);
		model.put("statusName", name);
		return model;
	}

	private static int typeOf(JSONObject order) {
		JSONObject typeModel = order.getJSONObject("typeModel");
		return typeModel == null ? 0 : typeModel.getIntValue("type");
	}

	private static String field(JSONObject record, String model, String name) {
		JSONObject value = record.getJSONObject(model);
		return value == null ? null : value.getString(name);
	}

	private static long parseLong(String value) {
		try {
			return value == null ? 0 : Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
