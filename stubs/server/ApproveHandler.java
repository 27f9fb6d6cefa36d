// Part of the stand-in for the app's backend (see AppServer): the approve area (the [Approve] tab,
// ui/myapprove: approval lists, order details, button operations, batches).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Approval endpoints, answered from these records:
 * <ul>
 * <li>"orders": the orders, in the shape of OderDetailResponse.OderDetailData (expenseSn,
 * typeModel {type, typeName}, statusModel, shopModel, departmentModel, employeeModel,
 * nextPersonModel, articleList, processList, operatorButtonKey ...). An order waits for the user
 * whose id is its nextPersonModel.userId; the user has approved it when its processList holds an
 * entry with the user's realName. Its customAt (yyyy-MM-dd) dates it in the statement list; a
 * settlement's "dailyList" holds its days {id, date, amount, articleList}.</li>
 * <li>"approvestatustabs": the status tabs ApproveStatusTab {id, name} in their order; a tab the
 * user hid carries "hidden": true.</li>
 * <li>"applytypes": the order types ApplyType {type, typeName} of the filter; those of the
 * statement filter carry "statement": true.</li>
 * <li>"shops", "employees": shops (Shop) and staff (Employee, userId = the user's id).</li>
 * <li>"operations": each button operation the app posts (/expense/operator, the /batch/ ones),
 * as posted, one record per order.</li>
 * <li>"suppliers": a shop's suppliers (Supplier with its shopId; articleCategoryList = the
 * categories it supplies), to match order lines to.</li>
 * <li>"articles": a shop's articles (as LaunchHandler keeps them), for their supplier prices:
 * "supplierPrices" [{supplierId, price, beginTime, endTime}], a supplier's locked price over
 * those days.</li>
 * <li>"repositories": the shops' warehouses, as LaunchHandler keeps them.</li>
 * <li>"processnotifies": the notice to an order's launcher of each step taken on it.</li>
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
	private static final int STATUS_TERMINATED = 4;
	private static final int STATUS_COMPLETED = 5;
	private static final String[] BUTTON_NAMES = {"operationButtonOne", "operationButtonTwo",
			"operationButtonThree", "operationButtonFour", "operationButtonFive", "operationButtonSix"};
	/**
	 * The buttons of each order type, One to Six, as its screen labels and sends them: R reject (to
	 * the launcher), B reject to the approver before, P pass on to nextUid, A agree (to nextUid when
	 * one is given, else completed), T terminate, S sign (completed), - none. Other types have
	 * those of the reimbursement screen.
	 */
	private static final Map<Integer, String> BUTTONS = new HashMap<Integer, String>();
	private static final String OTHER_BUTTONS = "RBPA";
	/** operatorButtonKey of a leave-store order (type 8) handed to its signer: 驳回, 签收 (1: 终止, 出库). */
	private static final int KEY_SIGN = 2;
	/** operatorButtonKey of an order of the other types whose approver may reject to the one before (驳回上一级). */
	private static final int KEY_REJECT_BEFORE = 2;
	/** operatorButtonKey of a direct in-store order (type 13) for its approver: 删除, 编辑. */
	private static final int KEY_IN_STORE_EDIT = 5;

	static {
		BUTTONS.put(4, "RPA"); // reception: 驳回, 转交, 同意
		BUTTONS.put(5, "RPAT"); // shop purchase: 驳回, 同意 to the next, 同意, 终止
		BUTTONS.put(6, "RA"); // return to warehouse: 驳回, 回库
		BUTTONS.put(7, "RP"); // kitchen purchase: 驳回, 转交 (done by sending to suppliers)
		BUTTONS.put(8, "TARS"); // leave store: 终止, 出库 to the signer, 驳回, 签收
		BUTTONS.put(9, "TAA-AA"); // in store: 终止, 入库转直拨, 入库, edited 直拨, edited 入库
		BUTTONS.put(10, "RP-A"); // loss
		BUTTONS.put(20, "RP-A");
		BUTTONS.put(13, "----AA"); // direct in store: 直拨, 入库
		BUTTONS.put(17, "R-PA"); // settlement
		BUTTONS.put(24, "--RS"); // direct leave store: 驳回, 签收
		BUTTONS.put(30, "RA"); // transfer in: 拒收, 确认
		BUTTONS.put(44, "TA"); // warehouse transfer: 终止, 调拨
		BUTTONS.put(52, "TAA-AA"); // supplier delivery, as in store
		BUTTONS.put(49, "-AA-AA"); // headquarters distribution: 入库转直拨, 入库 and edited
		BUTTONS.put(50, "-AA-AA"); // headquarters direct
		BUTTONS.put(53, "T"); // supplier distribution: 终止 (done by sending)
		BUTTONS.put(64, "R"); // headquarters purchase: 驳回 (done by sending)
	}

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
		server.route("/batch/singleBySupplierAndSendSupplierHq", this::shopSupplierBills);
		server.route("/batch/completeBatchSend", call -> batchOperate(call, "completeBatchSend", 'A'));
		server.route("/batch/completeBatchSendHq", call -> batchOperate(call, "completeBatchSendHq", 'A'));
		server.route("/batch/HqProcurementSend", call -> batchOperate(call, "HqProcurementSend", 'A'));
		server.route("/batch/HqAddWarehouse", this::matchRepositories);
		server.route("/expense/getCostDailyDetail", this::settlementDay);
		server.route("/batch/batchProcess", call -> batchOrders(call, 7, false));
		server.route("/batch/batchProcessHq", call -> batchOrders(call, 5, true));
		server.route("/batch/getHqExpenseList", call -> batchOrders(call, 64, true));
		server.route("/batch/batchTermination", call -> batchOperate(call, "batchTermination", 'R'));
		server.route("/batch/batchAgree", call -> batchOperate(call, "batchAgree", 'A'));
		server.route("/batch/HqProcurementRejected", call -> batchOperate(call, "HqProcurementRejected", 'R'));
		server.route("/batch/selectSuppliersForBatchHq", this::matchSuppliers);
	}

	// ---------------------------------------------------------------- lists

	/**
	 * MyApproveDataListResponse: the shops, the filter's order types, the shown status tabs, and
	 * editTab 1 (the sort button) when there is more than one tab to order.
	 */
	private JSONObject selectData(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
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
	 * statement order types whose customAt lies from beginTime to endTime, and the amountTotal of
	 * them all; each with its launcher as launchUserModel and its last step's approver as
	 * finishUserModel).
	 */
	private JSONObject orderList(AppServer.Call call, boolean waiting, boolean statement) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		long minId = AppServer.parseLong(call.param("minId"));
		int type = (int) AppServer.parseLong(call.param("type"));
		String shopId = call.param("shopId");
		BigDecimal total = BigDecimal.ZERO;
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
			if (statement && !within(order.getString("customAt"), call.param("beginTime"), call.param("endTime"))) {
				continue;
			}
			if (statement) {
				total = total.add(new BigDecimal(order.getString("amountTotal") == null ? "0" : order.getString("amountTotal")));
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
		for (JSONObject order : orders.subList(0, Math.min(PAGE_SIZE, orders.size()))) {
			if (statement) {
				// the statement row's launcher and who finished it (the last step's)
				JSONArray steps = order.getJSONArray("processList");
				order = order.clone();
				order.put("launchUserModel", order.get("employeeModel"));
				order.put("finishUserModel", steps == null || steps.isEmpty() ? null : steps.get(steps.size() - 1));
			}
			page.add(order);
		}
		JSONObject data = new JSONObject();
		data.put("list", page);
		data.put("count", orders.size());
		data.put("hasNext", orders.size() > PAGE_SIZE);
		data.put("minId", page.isEmpty() ? String.valueOf(minId) : page.getJSONObject(page.size() - 1).getString("id"));
		if (statement) {
			data.put("amountTotal", total.toPlainString());
		}
		return AppServer.ok(data);
	}

	/** Whether the day (yyyy-MM-dd...) lies from begin to end; a bound sent as "null" is open. */
	private static boolean within(String day, String begin, String end) {
		String date = day == null ? "" : day.substring(0, Math.min(10, day.length()));
		return (begin == null || "null".equals(begin) || date.compareTo(begin) >= 0)
				&& (end == null || "null".equals(end) || date.compareTo(end) <= 0);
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
			return AppServer.tokenInvalid();
		}
		JSONObject data = new JSONObject();
		data.put("showList", tabs(false));
		data.put("hideList", tabs(true));
		return AppServer.ok(data);
	}

	/** Params showList, hideList (JSON arrays of tabs): the new order of the tabs. */
	private JSONObject saveTabSort(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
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
	 * unknown order gives 9793; a waiting one that is no longer the user's gives 9098. See
	 * forApprover. A direct in-store order waiting for the user has its edit buttons
	 * (KEY_IN_STORE_EDIT). An order with a supplier lists the shop's suppliers (supplierList), for
	 * the in-store screens' supplier picker.
	 */
	private JSONObject detail(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null) {
			return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
		}
		if ("1".equals(call.param("category")) && !waitsFor(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		JSONObject data = forApprover(order);
		if (typeOf(order) == 13 && waitsFor(order, user)) {
			data.put("operatorButtonKey", KEY_IN_STORE_EDIT);
		}
		if (order.get("supplierModel") != null) {
			data.put("supplierList", server.rows("suppliers", "shopId", order.getJSONObject("shopModel").getString("id")));
		}
		return AppServer.ok(data);
	}

	/**
	 * The order as its approver reads it: there, nextPersonModel is the one the order would go on
	 * to (the pass-on dialog presets it), which the records don't know; the stored one is the
	 * approver himself.
	 */
	private static JSONObject forApprover(JSONObject order) {
		JSONObject copy = order.clone();
		copy.remove("nextPersonModel");
		return copy;
	}

	/**
	 * Param.getApproveButtonOperatorParam(2): expenseSn, operatorButtonIndex, reason, and
	 * nextUid, editedData, customTime, departmentId when the screen has them; see apply. An order
	 * that no longer waits for the user gives 9098.
	 */
	private JSONObject operate(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null || !waitsFor(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		String buttons = BUTTONS.containsKey(typeOf(order)) ? BUTTONS.get(typeOf(order)) : OTHER_BUTTONS;
		int index = Arrays.asList(BUTTON_NAMES).indexOf(call.param("operatorButtonIndex"));
		char action = index < 0 || index >= buttons.length() ? '-' : buttons.charAt(index);
		if (action == '-') {
			return AppServer.error(1, "该操作不可用");
		}
		return apply(order, user, call, call.param("operatorButtonIndex"), action);
	}

	/**
	 * Stores the operation (the call's params, for one order) in "operations", adds the step (with
	 * the user's id) to the order's processList and applies the action (see BUTTONS): the order
	 * goes back to the launcher (R, status 3), or to the approver of the step before (B, else as
	 * R), on to nextUid (P, status 1; A when nextUid names one), is completed (A, S: status 5) or
	 * terminated (T, status 4). P, A and S apply editedData (ArticleInfo by keyId) to its lines
	 * (see edit), and a supplierId or customTime sent (the in-store screens') to the order's
	 * supplierModel and customAt. P without a next approver gives an error. A leave-store order sent out to its
	 * signer (A with nextUid) takes the sign-off step's operatorButtonKey (KEY_SIGN). An order of
	 * the other types that waits for an approver with one before him (not its first step's) takes
	 * KEY_REJECT_BEFORE, so that he may also reject it to that one (B); else 1. A transfer-in order
	 * (type 30, see StockOutReplenishHandler.transferIn) passes its status on to the shop transfer
	 * of its transferSn. The launcher gets a notice of the step (see notice), the approver it now
	 * waits for one of it (noticeToApprove).
	 */
	private JSONObject apply(JSONObject order, JSONObject user, AppServer.Call call, String button, char action) {
		String nextUid = call.param("nextUid");
		JSONObject next = nextUid == null ? null : server.find("employees", "userId", nextUid);
		if (action == 'P' && next == null) {
			return AppServer.error(1, "请选择审批人");
		}
		JSONObject operation = new JSONObject();
		operation.putAll(call.params());
		operation.put("expenseSn", order.getString("expenseSn"));
		operation.put("operatorButtonIndex", button);
		operation.remove("expenseSnList");
		operation.remove("token");
		operation.put("userId", user.getString("id"));
		server.insert("operations", operation);

		JSONArray process = order.getJSONArray("processList");
		if (process == null) {
			process = new JSONArray();
			order.put("processList", process);
		}
		if (action == 'B') {
			next = null;
			for (Object item : process) {
				String stepUser = ((JSONObject) item).getString("userId");
				if (stepUser != null && !stepUser.equals(user.getString("id"))) {
					next = server.find("employees", "userId", stepUser);
				}
			}
		}
		if (action == 'P' || action == 'A' || action == 'S') {
			edit(order, call.param("editedData"));
			// the supplier and the date the in-store screens send (Param.getInStoreOperaParam)
			JSONObject supplier = call.param("supplierId") == null ? null : server.find("suppliers", "id", call.param("supplierId"));
			if (supplier != null) {
				order.put("supplierModel", supplier);
			}
			if (call.param("customTime") != null && !call.param("customTime").isEmpty()) {
				order.put("customAt", call.param("customTime"));
			}
		}
		String reason = call.param("reason");
		JSONObject step = new JSONObject();
		step.put("userId", user.getString("id"));
		step.put("nickname", user.getString("realName"));
		step.put("reason", reason == null || "null".equals(reason) ? "" : reason);
		JSONObject state;
		if (action == 'R' || action == 'B' && next == null) {
			step.put("statusModel", status(STATUS_REJECTED, action == 'B' ? "驳回上一级" : "驳回"));
			state = status(STATUS_REJECTED, "已驳回");
		} else if (action == 'B') {
			step.put("statusModel", status(STATUS_REJECTED, "驳回上一级"));
			state = status(STATUS_APPROVING, "审批中");
		} else if (action == 'T') {
			step.put("statusModel", status(STATUS_TERMINATED, "终止"));
			state = status(STATUS_TERMINATED, "已终止");
		} else if (action != 'S' && next != null) {
			step.put("statusModel", status(STATUS_APPROVING, action == 'P' ? "转交" : "同意"));
			state = status(STATUS_APPROVING, "审批中");
		} else {
			step.put("statusModel", status(STATUS_COMPLETED, action == 'S' ? "签收" : "同意"));
			state = status(STATUS_COMPLETED, "已完成");
		}
		process.add(step);
		order.put("statusModel", state);
		order.put("nextPersonModel", state.getIntValue("status") == STATUS_APPROVING ? next : null);
		if (typeOf(order) == 8 && action == 'A' && next != null) {
			order.put("operatorButtonKey", KEY_SIGN);
		}
		if (!BUTTONS.containsKey(typeOf(order)) && order.get("nextPersonModel") != null) {
			order.put("operatorButtonKey", next.getString("userId").equals(process.getJSONObject(0).getString("userId")) ? 1 : KEY_REJECT_BEFORE);
		}
		JSONObject transfer = server.find("orders", "expenseSn", order.getString("transferSn"));
		if (transfer != null) {
			transfer.put("statusModel", state.clone());
			LaunchHandler.touch(transfer);
		}
		LaunchHandler.touch(order);
		notice(transfer != null ? transfer : order, user, step.getJSONObject("statusModel").getString("statusName"));
		noticeToApprove(server, order, user);
		return AppServer.ok(null);
	}

	/**
	 * Tells the order's launcher (not the user himself) of the step the user took on it: a process
	 * notice whose tap opens his launched order (noticeType 1, see notice).
	 */
	private void notice(JSONObject order, JSONObject user, String stepName) {
		String launcher = field(order, "employeeModel", "userId");
		if (launcher != null && !launcher.equals(user.getString("id"))) {
			notice(server, launcher, 1, order, "你的单据" + order.getString("expenseSn") + "：" + user.getString("realName") + stepName);
		}
	}

	/**
	 * Tells the approver the order now waits for (not the user himself): a process notice whose tap
	 * opens it on his approval screen (noticeType 2, category 1 waiting).
	 */
	static void noticeToApprove(AppServer server, JSONObject order, JSONObject user) {
		String next = field(order, "nextPersonModel", "userId");
		if (next != null && !next.equals(user.getString("id"))) {
			notice(server, next, 2, order, user.getString("realName") + "的单据" + order.getString("expenseSn") + "待你审批").put("category", 1);
		}
	}

	/** A process notice ("processnotifies", as PersonalHandler lists them, type 2) of the order: its number, type and shop. */
	private static JSONObject notice(AppServer server, String userId, int noticeType, JSONObject order, String info) {
		JSONObject notice = new JSONObject();
		notice.put("userId", userId);
		notice.put("type", 2);
		notice.put("noticeType", noticeType);
		notice.put("info", info);
		notice.put("expenseSn", order.getString("expenseSn"));
		notice.put("approveType", typeOf(order));
		notice.put("shopId", field(order, "shopModel", "id"));
		return server.insert("processnotifies", notice);
	}

	/**
	 * Applies the edited lines (a JSON array of ArticleInfo) to the order: a line of the same keyId
	 * takes their fields; one with keyId "0" or none (an added article) is added, with a keyId of
	 * its own. Then the order's amountTotal is the sum of its lines' amounts (when they have any); a
	 * kitchen purchase's lines (type 7, whose edits change their counts only) are priced anew first.
	 */
	private static void edit(JSONObject order, String editedData) {
		JSONArray edited = editedData == null || editedData.isEmpty() ? null : JSON.parseArray(editedData);
		for (Object item : edited == null ? new JSONArray() : edited) {
			JSONObject change = (JSONObject) item;
			String keyId = change.getString("keyId");
			JSONObject line = null;
			for (JSONObject l : articleLines(order)) {
				if (keyId != null && !"0".equals(keyId) && keyId.equals(l.getString("keyId"))) {
					line = l;
				}
			}
			if (line != null) {
				line.putAll(change);
			} else {
				if (order.getJSONArray("articleList") == null) {
					order.put("articleList", new JSONArray());
				}
				change.put("keyId", LaunchHandler.lineKey(order, articleLines(order).size() + 1));
				order.getJSONArray("articleList").add(change);
			}
		}
		JSONArray lines = new JSONArray(new ArrayList<Object>(articleLines(order)));
		if (edited != null && lines.stream().anyMatch(line -> ((JSONObject) line).containsKey("amount"))) {
			order.put("amountTotal", typeOf(order) == 7 ? LaunchHandler.amounts(lines, "count") : AppServer.sum(lines, "amount"));
		}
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
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONArray orders = new JSONArray();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			String orderShop = field(order, "shopModel", "id");
			boolean inShop = shopId != null && (shopId.equals(orderShop)
					|| headquarters && shopId.equals(field(order, "shopModel", "parentId")));
			if (inShop && typeOf(order) == type && waitsFor(order, user)) {
				orders.add(forApprover(order));
			}
		}
		return AppServer.ok(orders);
	}

	/**
	 * Param.getBatchBottomParam: shopId, expenseSnList ([{expenseSn}]), reason, editedData,
	 * nextUid. Applies the action (see apply) to each listed order, stored under the endpoint's
	 * name; 9098 when one no longer waits for the user.
	 */
	private JSONObject batchOperate(AppServer.Call call, String button, char action) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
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
			JSONObject reply = apply(order, user, call, button, action);
			if (reply.getIntValue("status") != AppServer.STATUS_OK) {
				return reply;
			}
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
			return AppServer.tokenInvalid();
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

	/**
	 * Param.getDeleteExpenseParam: expenseSn, shopId. Removes an order that waits for the user or
	 * that he has handled.
	 */
	private JSONObject deleteOrder(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject order = server.find("orders", "expenseSn", call.param("expenseSn"));
		if (order == null || !waitsFor(order, user) && !handledBy(order, user)) {
			return AppServer.error(STATUS_ORDER_HANDLED, "该单据已被处理");
		}
		server.table("orders").remove(order);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "删除成功");
		return reply;
	}

	/**
	 * ArticleWarehouseListResponse: params shopId, supplierId, customAt, materialIdList ([{id,
	 * unitKey}]). The shop's "articles" records of those ids, as ArticleInfo: with the supplier's
	 * price locked on that day (isSupplierLockPrice, price), else unlocked.
	 */
	private JSONObject supplierPrices(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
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
						articles.add(lockedPrice(article, call.param("supplierId"), call.param("customAt")));
					}
				}
			}
		}
		return AppServer.ok(articles);
	}

	private static JSONObject lockedPrice(JSONObject article, String supplierId, String day) {
		JSONObject info = article.clone();
		info.remove("supplierPrices");
		info.put("isSupplierLockPrice", false);
		JSONArray prices = article.getJSONArray("supplierPrices");
		for (Object item : prices == null ? new JSONArray() : prices) {
			JSONObject price = (JSONObject) item;
			if (price.getString("supplierId").equals(supplierId)
					&& within(day, price.getString("beginTime"), price.getString("endTime"))) {
				info.put("isSupplierLockPrice", true);
				info.put("price", price.getString("price"));
				info.put("lockPrice", price.getString("price"));
			}
		}
		return info;
	}

	/**
	 * NewSupplierMatchResponse: params shopId, expenseSnList ([{expenseSn}]), editedData (the edited
	 * articles, by keyId). The orders' articles grouped by the shop's supplier whose
	 * articleCategoryList holds the article's category; the others in the group "-1"
	 * (MatchSupplierGroup.UN_EFFECT_ID), which comes last.
	 */
	private JSONObject matchSuppliers(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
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
				JSONObject article = line.clone();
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
	 * name, list}), expenseSnList. The bills (see bill), the shop and its departments.
	 */
	private JSONObject supplierBills(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		String posted = call.param("list") != null ? call.param("list") : call.param("materialList");
		JSONArray bills = posted == null ? new JSONArray() : JSON.parseArray(posted);
		for (Object item : bills) {
			bill((JSONObject) item, shopId);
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
	 * SupplierMatchOkResponse: params shopId, list (the matched bills {id, name, list}),
	 * expenseSnList, editedData. Each supplier's bill (see bill) with its lines grouped by the shop
	 * of their order (shopList [{id, name, articleList}], each line with its department).
	 */
	private JSONObject shopSupplierBills(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray bills = call.param("list") == null ? new JSONArray() : JSON.parseArray(call.param("list"));
		for (Object item : bills) {
			JSONObject bill = (JSONObject) item;
			List<JSONObject> shops = new ArrayList<JSONObject>();
			for (Object a : bill.getJSONArray("list") == null ? new JSONArray() : bill.getJSONArray("list")) {
				JSONObject article = (JSONObject) a;
				JSONObject order = server.find("orders", "expenseSn", article.getString("expenseSn"));
				JSONObject shop = order == null ? null : order.getJSONObject("shopModel");
				if (article.get("departmentModel") == null && order != null) {
					article.put("departmentModel", order.get("departmentModel"));
				}
				JSONObject group = null;
				for (JSONObject g : shops) {
					if (shop != null && shop.getString("id").equals(g.getString("id"))) {
						group = g;
					}
				}
				if (group == null) {
					group = new JSONObject();
					group.put("id", shop == null ? null : shop.getString("id"));
					group.put("name", shop == null ? null : shop.getString("name"));
					group.put("articleList", new JSONArray());
					shops.add(group);
				}
				group.getJSONArray("articleList").add(article);
			}
			bill(bill, call.param("shopId"));
			bill.put("shopList", shops);
		}
		JSONObject data = new JSONObject();
		data.put("shopModel", server.find("shops", "id", call.param("shopId")));
		data.put("list", bills);
		data.put("expenseSnList", call.param("expenseSnList") == null ? null : JSON.parseArray(call.param("expenseSnList")));
		return AppServer.ok(data);
	}

	/**
	 * Adds to a bill {id, name, list} what notifying its supplier needs: the supplier's phone, the
	 * order text (message), the bill's image (imgUrl) and page (webPageModel), each send's own,
	 * which AppServer serves from the "files" records made here.
	 */
	private void bill(JSONObject bill, String shopId) {
		JSONObject supplier = server.find("suppliers", "id", bill.getString("id"));
		JSONObject shop = server.find("shops", "id", shopId);
		StringBuilder message = new StringBuilder(shop == null ? "" : shop.getString("name")).append("订货：");
		for (Object a : bill.getJSONArray("list") == null ? new JSONArray() : bill.getJSONArray("list")) {
			JSONObject article = (JSONObject) a;
			message.append(article.getString("name")).append(article.getString("count")).append(article.getString("unitName")).append("；");
		}
		String path = "/bill/" + shopId + "_" + bill.getString("id") + "_" + server.table("files").size();
		String title = (shop == null ? "" : shop.getString("name")) + "订货单";
		file(path + ".png", "image/png", billImage(message.toString()));
		file(path + ".html", "text/html; charset=utf-8", ("<html><body><h3>" + title + "</h3><p>" + message
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		String page = server.domain() + path;
		JSONObject webPage = new JSONObject();
		webPage.put("webPageUrl", page + ".html");
		webPage.put("title", title);
		webPage.put("description", message.toString());
		bill.put("phone", supplier == null ? null : supplier.getString("phone"));
		bill.put("message", message.toString());
		bill.put("imgUrl", page + ".png");
		bill.put("webPageModel", webPage);
	}

	private void file(String path, String contentType, byte[] bytes) {
		JSONObject file = new JSONObject();
		file.put("path", path);
		file.put("contentType", contentType);
		file.put("bytes", bytes);
		server.insert("files", file);
	}

	/** The bill as a PNG image: its text on white. */
	private static byte[] billImage(String text) {
		BufferedImage image = new BufferedImage(480, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, 480, 80);
		graphics.setColor(Color.BLACK);
		graphics.drawString(text, 10, 40);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * RepositoryMatchResponse: params shopId, list (the matched supplier groups {id, name, list}),
	 * expenseSnList. The groups, to match to the shop's warehouses ("repositories").
	 */
	private JSONObject matchRepositories(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray repositories = new JSONArray();
		for (Object item : server.table("repositories")) {
			if (((JSONObject) item).getString("shopId").equals(call.param("shopId"))) {
				repositories.add(item);
			}
		}
		JSONObject data = new JSONObject();
		data.put("matchSupplierList", call.param("list") == null ? new JSONArray() : JSON.parseArray(call.param("list")));
		data.put("repositoryList", repositories);
		return AppServer.ok(data);
	}

	/**
	 * SettlementOrderDailyDetailResponse: params shopId, idList (a day of a settlement's
	 * dailyList). That day's lines (SettlementArticleInfo).
	 */
	private JSONObject settlementDay(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		for (Object item : server.table("orders")) {
			JSONArray days = ((JSONObject) item).getJSONArray("dailyList");
			for (Object day : days == null ? new JSONArray() : days) {
				if (((JSONObject) day).getString("id").equals(call.param("idList"))) {
					return AppServer.ok(((JSONObject) day).getJSONArray("articleList"));
				}
			}
		}
		return AppServer.error(STATUS_ORDER_GONE, "该单据不存在");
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

	/** ApproveUserListResponse: the staff of the shop (and department, when given: its members), but the user. */
	private JSONObject approveUsers(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		String departmentId = call.param("departmentId");
		// the department's members, as PersonalHandler keeps them (its employeeList)
		JSONObject department = server.find("departments", "id", departmentId);
		List<String> members = new ArrayList<String>();
		if (department != null && department.getJSONArray("employeeList") != null) {
			for (Object member : department.getJSONArray("employeeList")) {
				members.add(((JSONObject) member).getString("userId"));
			}
		}
		JSONArray employees = new JSONArray();
		for (Object item : server.table("employees")) {
			JSONObject employee = (JSONObject) item;
			if (shopId != null && !shopId.equals(employee.getString("shopId"))) {
				continue;
			}
			if (departmentId != null && !departmentId.equals(employee.getString("departmentId"))
					&& !members.contains(employee.getString("userId"))) {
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
}
