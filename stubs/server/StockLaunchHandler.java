// Part of the stand-in for the app's backend (see AppServer): the stock launch forms of the [Launch]
// tab (ui/mylaunch/launch: common article lists, direct in-store orders, supplier reconciliation,
// stock-takes).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stock launch endpoints, answered from these records:
 * <ul>
 * <li>"orders": launched orders, stored as LaunchHandler stores them (expenseSn, typeModel,
 * statusModel, shopModel, employeeModel = the launcher, nextPersonModel, customAt, amountTotal,
 * articleList ...). A direct in-store order (type 13) carries supplierModel and the shop's
 * repositoryList; once it is in a supplier statement (18) or settlement (17), which carry
 * supplierModel and supplierAccountList, its invoiceSn names that order. A stock-take (type 11 department, 19 warehouse, 87 consumption)
 * also carries the InventoryOrder fields placeModel {id, name, type} (also as departmentModel),
 * dateModel {time} and inventoryName.</li>
 * <li>"inventorydrafts": saved stock-takes, InventoryDraft {id, placeModel, dateModel,
 * inventoryName, articleList} with their shopId and the userId who saved them.</li>
 * <li>"templates": the common article lists, {id, name, shopId, departmentId, documentType (the
 * order type they serve), materialIds (their articles' ids, in order)}.</li>
 * <li>"shops", "suppliers", "departments", "employees": as PersonalHandler keeps them;
 * "repositories", "articles", "articlecategories": as LaunchHandler keeps them. A warehouse
 * with "consume": true is counted by consumption (type 87), the others as warehouses (19); an
 * article without a price needs one when it is counted by consumption.</li>
 * </ul>
 */
public class StockLaunchHandler implements AppServer.Area {

	private static final int PAGE_SIZE = 20;
	/** OrderStatus.status of an order approved to its end. */
	private static final int STATUS_COMPLETED = 5;
	/** The in-store orders, which a supplier statement reconciles: receipts (9), direct (13) and supplier deliveries (52). */
	private static final List<Integer> IN_STORE_TYPES = Arrays.asList(9, 13, 52);
	/** Days back from today that a department can be counted for. */
	private static final int COUNT_DAYS = 7;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// common article lists
		server.route("/template/useTemplate", this::templates);
		server.route("/template/saveTemplate", this::createTemplate);
		server.route("/template/saveTemplateName", this::renameTemplate);
		server.route("/template/deleteTemplate", this::deleteTemplate);
		server.route("/template/addMaterialForTemplate", this::setTemplateArticles);
		// direct in-store order
		server.route("/expense/launchInDirect", this::launchInStore);
		// supplier reconciliation
		server.route("/supplier/getSupplierListForFP", this::reconcileSuppliers);
		server.route("/expense/searchExpenseList", this::reconcileOrders);
		server.route("/expense/createInvoice", call -> reconcile(call, 18));
		server.route("/expense/createGF", call -> reconcile(call, 17));
		// stock-take
		server.route("/expense/getInventoryPosition", this::inventoryPositions);
		server.route("/expense/getAccountList", this::departmentCountDays);
		server.route("/material/getDeptInventoryMaterialList", this::positionArticles);
		server.route("/material/getWareInventoryMaterialList", this::positionArticles);
		server.route("/material/getWareInventoryMaterialListByEdit", this::positionArticles);
		server.route("/expense/getEmptyPriceForCheck", this::articlesWithoutPrice);
		server.route("/expense/launchInventory", this::launchInventory);
		server.route("/expense/addTemInventory", this::saveDraft);
		server.route("/expense/getInventoryTem", this::drafts);
		server.route("/expense/delInventoryTem", this::deleteDraft);
		server.route("/expense/getInventoryList", this::inventoryOrders);
		server.route("/expense/inventoryInfo", this::inventoryOrder);
	}

	// ---------------------------------------------------------------- common article lists

	/**
	 * Param.getCommonListParam: documentType, shopId, departmentId. The lists kept for them
	 * (CommonArticleListResponse: CommonArticleModel {id, name, articleList}), each with its
	 * articles that the shop still has.
	 */
	private JSONObject templates(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray models = new JSONArray();
		for (Object item : server.rows("templates", "shopId", call.param("shopId"))) {
			JSONObject template = (JSONObject) item;
			if (template.getString("departmentId").equals(call.param("departmentId"))
					&& template.getString("documentType").equals(call.param("documentType"))) {
				models.add(model(template));
			}
		}
		return AppServer.ok(models);
	}

	private JSONObject model(JSONObject template) {
		JSONArray articles = new JSONArray();
		for (Object id : template.getJSONArray("materialIds")) {
			JSONObject article = server.find("articles", "id", id);
			if (article != null && !article.getBooleanValue("deleted")) {
				articles.add(article);
			}
		}
		JSONObject model = new JSONObject();
		model.put("id", template.getString("id"));
		model.put("name", template.getString("name"));
		model.put("articleList", articles);
		return model;
	}

	/**
	 * Param.createCommonListParam: name, documentType, shopId, departmentId, materialList (empty).
	 * Answers the new, empty list (CommonArticleListCreateResponse).
	 */
	private JSONObject createTemplate(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject template = new JSONObject();
		template.put("name", call.param("name"));
		template.put("shopId", call.param("shopId"));
		template.put("departmentId", call.param("departmentId"));
		template.put("documentType", call.param("documentType"));
		template.put("materialIds", new JSONArray());
		return AppServer.ok(model(server.insert("templates", template)));
	}

	/** Param.modifyCommonListNameParam: name, templateId. */
	private JSONObject renameTemplate(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject template = server.find("templates", "id", call.param("templateId"));
		if (template == null) {
			return AppServer.error(1, "清单不存在");
		}
		template.put("name", call.param("name"));
		return AppServer.ok(null);
	}

	/** Param.deleteCommonListParam: templateId. */
	private JSONObject deleteTemplate(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		server.table("templates").remove(server.find("templates", "id", call.param("templateId")));
		return AppServer.ok(null);
	}

	/** Param.updateCommonListArticleParam: materialId (the list's article ids, JSON), templateId. */
	private JSONObject setTemplateArticles(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject template = server.find("templates", "id", call.param("templateId"));
		if (template == null) {
			return AppServer.error(1, "清单不存在");
		}
		template.put("materialIds", JSON.parseArray(call.param("materialId")));
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- direct in-store order

	/**
	 * Param.getLaunchInStoreOperaParam: shopId, departmentId, supplierId, reason, materialList
	 * (ArticleInfo with operateCount, price, warehouseId), useTime, isDirect (2 straight into the
	 * store, 1 the normal way). A direct one is done at once; one the normal way waits for the
	 * shop's first admin or manager (role 1, 2) but the launcher. amountTotal is the sum of count
	 * times price, repositoryList the shop's warehouses (Shop.repositoryList); each line has a
	 * keyId, by which the approver's edits apply, and its count sent in (count, = operateCount).
	 */
	private JSONObject launchInStore(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray articles = JSON.parseArray(call.param("materialList"));
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			article.put("count", article.getString("operateCount"));
			total = total.add(number(article.getString("operateCount")).multiply(number(article.getString("price"))));
		}
		boolean direct = "2".equals(call.param("isDirect"));
		String nextUid = direct ? null : LaunchHandler.manager(server, call.param("shopId"), user);
		JSONObject order = LaunchHandler.order(server, call, user, 13, nextUid, direct ? STATUS_COMPLETED : 1);
		order.put("supplierModel", server.find("suppliers", "id", call.param("supplierId")));
		order.put("departmentModel", server.find("departments", "id", call.param("departmentId")));
		order.put("reason", call.param("reason"));
		order.put("customAt", call.param("useTime"));
		order.put("amountTotal", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
		for (int i = 0; i < articles.size(); i++) {
			articles.getJSONObject(i).put("keyId", LaunchHandler.lineKey(order, i + 1));
		}
		order.put("articleList", articles);
		// the warehouses the approver may stock the articles in
		order.put("repositoryList", server.rows("repositories", "shopId", call.param("shopId")));
		return AppServer.ok(order.getString("expenseSn"));
	}

	private static BigDecimal number(String value) {
		return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}

	// ---------------------------------------------------------------- supplier reconciliation

	/**
	 * Param.getSupplierManageParam: shopId. The shop's suppliers (SupplierManageResponse: shopModel,
	 * list).
	 */
	private JSONObject reconcileSuppliers(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject data = new JSONObject();
		data.put("shopModel", server.find("shops", "id", call.param("shopId")));
		data.put("list", server.rows("suppliers", "shopId", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * Param.getSupplierReconcileParam: shopId, supplierId. The supplier's completed orders in the
	 * shop that no statement holds yet, grouped by their day (SupplierAccountOrderData:
	 * supplierAccountList of {date, amountTotal, list of {expenseSn, typeModel, amount}}).
	 */
	private JSONObject reconcileOrders(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		Map<String, JSONObject> days = new TreeMap<String, JSONObject>();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			if (reconcilable(order, call.param("shopId"), call.param("supplierId"))) {
				addToDay(days, order);
			}
		}
		JSONObject data = new JSONObject();
		data.put("supplierAccountList", new JSONArray(new ArrayList<Object>(days.values())));
		return AppServer.ok(data);
	}

	/** Adds the order to the group of its day (SupplierAccountOrderGroup) and to the day's total. */
	private static void addToDay(Map<String, JSONObject> days, JSONObject order) {
		String date = order.getString("customAt").substring(0, 10);
		JSONObject day = days.get(date);
		if (day == null) {
			day = new JSONObject();
			day.put("date", date);
			day.put("amountTotal", "0");
			day.put("list", new JSONArray());
			days.put(date, day);
		}
		JSONObject line = new JSONObject();
		line.put("expenseSn", order.getString("expenseSn"));
		line.put("typeModel", order.getJSONObject("typeModel"));
		line.put("amount", order.getString("amountTotal"));
		day.getJSONArray("list").add(line);
		day.put("amountTotal", number(day.getString("amountTotal")).add(number(line.getString("amount"))).toPlainString());
	}

	/** A completed in-store order (IN_STORE_TYPES) of the supplier in the shop that no statement holds yet. */
	private boolean reconcilable(JSONObject order, String shopId, String supplierId) {
		JSONObject shop = order.getJSONObject("shopModel");
		JSONObject supplier = order.getJSONObject("supplierModel");
		String invoiceSn = order.getString("invoiceSn");
		return IN_STORE_TYPES.contains(order.getJSONObject("typeModel").getIntValue("type"))
				&& shop != null && String.valueOf(shopId).equals(shop.getString("id"))
				&& supplier != null && String.valueOf(supplierId).equals(supplier.getString("id"))
				&& order.getJSONObject("statusModel").getIntValue("status") == STATUS_COMPLETED
				&& (invoiceSn == null || server.find("orders", "expenseSn", invoiceSn) == null);
	}

	/**
	 * Param.getBuildSupplierReconcileParam (a statement, type 18) and
	 * getSupplierCompleteSettleParam (a settlement, type 17, for the approver nextUid): shopId,
	 * supplierId, amount, expenseSnList (the orders it holds), invoiceDate. The order
	 * (SupplierReconcileDetailData: supplierModel, supplierAccountList) holds the orders, which
	 * name it as their invoiceSn; an order changed meanwhile answers 9098 (the app reloads).
	 */
	private JSONObject reconcile(AppServer.Call call, int type) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray sns = JSON.parseArray(call.param("expenseSnList"));
		for (Object sn : sns) {
			JSONObject held = server.find("orders", "expenseSn", sn);
			if (held == null || !reconcilable(held, call.param("shopId"), call.param("supplierId"))) {
				return AppServer.error(9098, "单据已有变动，请重新选择");
			}
		}
		// a statement too stays pending, with no approver (as the pending list shows it), until its launcher deletes it
		JSONObject order = LaunchHandler.order(server, call, user, type, call.param("nextUid"), 1);
		Map<String, JSONObject> days = new TreeMap<String, JSONObject>();
		for (Object sn : sns) {
			JSONObject held = server.find("orders", "expenseSn", sn);
			held.put("invoiceSn", order.getString("expenseSn"));
			addToDay(days, held);
		}
		order.put("supplierModel", server.find("suppliers", "id", call.param("supplierId")));
		order.put("supplierAccountList", new JSONArray(new ArrayList<Object>(days.values())));
		order.put("amountTotal", call.param("amount"));
		order.put("customAt", call.param("invoiceDate"));
		return AppServer.ok(order.getString("expenseSn"));
	}

	// ---------------------------------------------------------------- stock-take

	/**
	 * Param.getInventoryPositionParam: shopId. Where the shop can count (InventoryPositionResponse:
	 * groups of InventoryPositionGroup {title, list of InventoryPosition {id, name, type}}): its
	 * departments (type 11), warehouses (19) and consumption warehouses (87).
	 */
	private JSONObject inventoryPositions(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray departments = new JSONArray();
		for (Object item : server.rows("departments", "shopId", call.param("shopId"))) {
			departments.add(position((JSONObject) item, 11));
		}
		JSONArray warehouses = new JSONArray();
		JSONArray consumed = new JSONArray();
		for (Object item : server.rows("repositories", "shopId", call.param("shopId"))) {
			JSONObject repository = (JSONObject) item;
			if (repository.getBooleanValue("consume")) {
				consumed.add(position(repository, 87));
			} else {
				warehouses.add(position(repository, 19));
			}
		}
		JSONArray groups = new JSONArray();
		groups.add(positionGroup("部门盘点", departments));
		groups.add(positionGroup("仓库盘点", warehouses));
		groups.add(positionGroup("消耗盘点", consumed));
		return AppServer.ok(groups);
	}

	private static JSONObject position(JSONObject record, int type) {
		JSONObject position = new JSONObject();
		position.put("id", record.getString("id"));
		position.put("name", record.getString("name"));
		position.put("type", type);
		return position;
	}

	private static JSONObject positionGroup(String title, JSONArray list) {
		JSONObject group = new JSONObject();
		group.put("title", title);
		group.put("list", list);
		return group;
	}

	/**
	 * Param.getDepartmentInventoryTimeParam: shopId, departmentId. The days the department can be
	 * counted for, today first (InventoryTime {time, msg}); a day it was counted for already asks
	 * again in msg.
	 */
	private JSONObject departmentCountDays(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray days = new JSONArray();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < COUNT_DAYS; i++) {
			JSONObject day = new JSONObject();
			String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
			day.put("time", time);
			for (Object item : server.table("orders")) {
				JSONObject order = (JSONObject) item;
				JSONObject place = order.getJSONObject("placeModel");
				if (place != null && place.getIntValue("type") == 11 && place.getString("id").equals(call.param("departmentId"))
						&& time.equals(order.getJSONObject("dateModel").getString("time"))) {
					day.put("msg", "该部门" + time + "已盘点，确定再次盘点吗？");
				}
			}
			days.add(day);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		return AppServer.ok(days);
	}

	/**
	 * Param.getInventoryArticleListParam (shopId, date, departmentId or warehouseId) /
	 * getEditWarehouseInventoryArticleListParam (shopId, expenseSn: the warehouse of that count).
	 * The shop's articles held there and its categories, as LaunchHandler.positionArticles lists
	 * them (SynchroniaztionArticleResponse: articleList, typeList), which the app caches afresh.
	 */
	private JSONObject positionArticles(AppServer.Call call) {
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		String warehouseId = order == null ? call.param("warehouseId") : order.getJSONObject("placeModel").getString("id");
		return LaunchHandler.positionArticles(server, call, call.param("departmentId"), warehouseId);
	}

	/**
	 * Param.getCheckInventoryArticleParam: shopId, positionId, inventoryType, useTime, materialList
	 * ({id, count}). The ids of the counted articles that have no price
	 * (CheckInventoryArticleNeedInputPriceResponse).
	 */
	private JSONObject articlesWithoutPrice(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray ids = new JSONArray();
		for (Object item : JSON.parseArray(call.param("materialList"))) {
			JSONObject article = server.find("articles", "id", ((JSONObject) item).getString("id"));
			if (article != null && number(article.getString("price")).signum() == 0) {
				ids.add(article.getString("id"));
			}
		}
		return AppServer.ok(ids);
	}

	/**
	 * Param.getCommitDepartmentInventoryApproveParam / getCommitEditInventoryApproveParam (with
	 * the expenseSn of the order it changes): shopId, positionId, inventoryType, useTime,
	 * inventoryName, materialList (LaunchArticleInfo). A stock-take needs no approval.
	 */
	private JSONObject launchInventory(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int type = Integer.parseInt(call.param("inventoryType"));
		JSONObject order = LaunchHandler.order(server, call, user, type, null, STATUS_COMPLETED);
		order.put("placeModel", place(call.param("positionId"), type));
		// the launched list shows the position as the department
		order.put("departmentModel", place(call.param("positionId"), type));
		order.put("dateModel", time(call.param("useTime")));
		order.put("customAt", call.param("useTime"));
		order.put("inventoryTime", call.param("useTime"));
		String name = call.param("inventoryName");
		if (name != null && !name.isEmpty()) {
			order.put("inventoryName", name);
		}
		order.put("articleList", counted(call.param("materialList")));
		return AppServer.ok(order.getString("expenseSn"));
	}

	/**
	 * The posted articles (id, count, price ...) with the rest of their records (category, shop ...);
	 * a posted price counts only for an article whose record has none.
	 */
	private JSONArray counted(String materialList) {
		JSONArray articles = new JSONArray();
		for (Object item : JSON.parseArray(materialList)) {
			JSONObject record = server.find("articles", "id", ((JSONObject) item).getString("id"));
			JSONObject article = record == null ? new JSONObject() : record.clone();
			article.putAll((JSONObject) item);
			if (record != null && number(record.getString("price")).signum() != 0) {
				article.put("price", record.getString("price"));
			}
			articles.add(article);
		}
		return articles;
	}

	private JSONObject place(String id, int type) {
		JSONObject record = server.find(type == 11 ? "departments" : "repositories", "id", id);
		return record == null ? null : position(record, type);
	}

	private static JSONObject time(String time) {
		JSONObject date = new JSONObject();
		date.put("time", time);
		return date;
	}

	/** Param.getSaveInventoryApproveParam, the keys of launchInventory: stores a draft. */
	private JSONObject saveDraft(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int type = Integer.parseInt(call.param("inventoryType"));
		JSONObject draft = new JSONObject();
		draft.put("shopId", call.param("shopId"));
		draft.put("userId", user.getString("id"));
		draft.put("placeModel", place(call.param("positionId"), type));
		draft.put("dateModel", time(call.param("useTime")));
		draft.put("inventoryName", call.param("inventoryName"));
		draft.put("articleList", counted(call.param("materialList")));
		server.insert("inventorydrafts", draft);
		draft.put("id", draft.getString("id"));
		return AppServer.ok(draft.getString("id"));
	}

	/** Param.getInventoryDraftListParam: shopId. The user's drafts there (InventoryDraftListResponse). */
	private JSONObject drafts(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray drafts = new JSONArray();
		for (Object item : server.rows("inventorydrafts", "shopId", call.param("shopId"))) {
			if (user.getString("id").equals(((JSONObject) item).getString("userId"))) {
				drafts.add(item);
			}
		}
		return AppServer.ok(drafts);
	}

	/** Param.getInventoryDraftDeleteParam: id. */
	private JSONObject deleteDraft(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		for (Iterator<Object> it = server.table("inventorydrafts").iterator(); it.hasNext(); ) {
			if (String.valueOf(call.param("id")).equals(((JSONObject) it.next()).getString("id"))) {
				it.remove();
			}
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getInventoryOrderListParam: shopId, positionId ("" any), beginTime, endTime (yyyy-MM-dd),
	 * minId ("0" the first page). The shop's stock-takes counted in the period, newest first,
	 * PAGE_SIZE a page (InventoryOrderListData: list, hasNext, minId).
	 */
	private JSONObject inventoryOrders(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String positionId = call.param("positionId");
		long minId = Long.parseLong(call.param("minId"));
		JSONArray list = new JSONArray();
		boolean hasNext = false;
		JSONArray orders = server.table("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			JSONObject shop = order.getJSONObject("shopModel");
			JSONObject place = order.getJSONObject("placeModel");
			if (place == null || shop == null || !shop.getString("id").equals(call.param("shopId"))
					|| (positionId != null && !positionId.isEmpty() && !positionId.equals(place.getString("id")))
					|| (minId > 0 && order.getLongValue("id") >= minId)) {
				continue;
			}
			String time = order.getJSONObject("dateModel").getString("time");
			if (time.compareTo(call.param("beginTime")) < 0 || time.compareTo(call.param("endTime")) > 0) {
				continue;
			}
			if (list.size() == PAGE_SIZE) {
				hasNext = true;
				break;
			}
			list.add(order);
		}
		JSONObject data = new JSONObject();
		data.put("list", list);
		data.put("hasNext", hasNext);
		data.put("minId", list.isEmpty() ? "0" : list.getJSONObject(list.size() - 1).getString("id"));
		return AppServer.ok(data);
	}

	/** Param.getInventoryOrderDetailParam: shopId, id. The stock-take (InventoryOrderDetailResponse). */
	private JSONObject inventoryOrder(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = server.find("orders", "id", call.param("id"));
		if (order == null || order.getJSONObject("placeModel") == null) {
			return AppServer.error(1, "盘点单不存在");
		}
		return AppServer.ok(order);
	}
}
