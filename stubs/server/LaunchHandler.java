// Part of the stand-in for the app's backend (see AppServer): the launch area (the [Launch] tab's
// create screens, ui/mylaunch/launch: article approvals, reimbursements, business income, income
// estimates).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Launch endpoints, answered from these records (each in the JSON shape of the app's bean):
 * <ul>
 * <li>"orders": a launched order is stored as ApproveHandler reads it (OderDetailResponse's
 * OderDetailData: expenseSn, typeModel, statusModel, shopModel, departmentModel, employeeModel =
 * the launcher, nextPersonModel, reason, customAt or expectTime, amountTotal, articleList,
 * expenseList, photoList; createdAt (launched) and updatedAt (last stored or its status changed)
 * as yyyy-MM-dd HH:mm, utime the latter in seconds).</li>
 * <li>"shops", "departments", "employees": as PersonalHandler keeps them.</li>
 * <li>"articles", "articlecategories": a shop's articles (ArticleEntity: id, name, categoryId,
 * categoryName, specification, unitName, unitKey, price, shopId, utime = last change in ms;
 * departmentIds, warehouseIds: the positions holding it, if not all of them) and
 * categories (ArticleCategoryEntity: id, name, shopId, utime); a removed one carries
 * "deleted": true.</li>
 * <li>"purchaseStandardArticles": as BusinessReportHandler keeps them (PurchaseStandardArticle,
 * with its shopId); a saved purchase standard sets its "notice" and "images" (urls).</li>
 * <li>"repositories": the shops' warehouses, Repository {id, name} with their shopId.</li>
 * <li>"applytypes": ApplyType {type, typeName}, for the stored order's type name (else the
 * [Launch] tab's name of the type).</li>
 * <li>"ordertypes": the reimbursement types, OrderType {type, typeName} with the shopId they
 * belong to; a type removed in the editor carries "hidden": true.</li>
 * <li>"incometypes": the business income types, IncomeType {id, name, lessList (its
 * deductions, IncomeLess {id, name})} with their shopId, in their order.</li>
 * <li>"businessincomes": each recorded business income {id, shopId, date, incomeDetailList
 * (IncomeDuring), employeeModel}; one recorded here is also an order in "orders".</li>
 * <li>"incomesituations": the business situation items, IncomeSituation {id, name} with their
 * shopId, in their order.</li>
 * <li>"businesssituationorders": each recorded business situation, as LaunchListHandler reads it
 * (BusinessSituationOrder: expenseSn, typeModel, shopModel, employeeModel, date, situationList of
 * IncomeSituation {id, name, content}); one recorded here is also an order in "orders".</li>
 * <li>"incomeestimates": a shop's income estimate, ShopIncomeEstimateSettingResponseData {list
 * of LaunchMonthIncomeEstimateSettingInfo {date (yyyyMM), income}, income, estimateIncome, isRise,
 * percent} with its shopId; the turnover estimate (BusinessReportHandler) reads it too.</li>
 * </ul>
 */
public class LaunchHandler implements AppServer.Area {

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// the articles the pickers cache in the local DB
		server.route("/material/getMaterialListForLast", this::articles);
		server.route("/material/getMaterialList", this::articles);
		// purchase standards (their list, /material/getMaterialListForX, is BusinessReportHandler's)
		server.route("/material/createImage", this::savePurchaseStandard);
		// article approvals (URLHelper.getLaunchArticleApproveUrl)
		server.route("/expense/launchReceiveRequisition", call -> launchArticles(call, 4));
		server.route("/expense/launchPurchaseRequisition", call -> launchArticles(call, 5));
		server.route("/expense/launchBackWarehouseRequisition", call -> launchArticles(call, 6));
		server.route("/expense/launchEverydayPurchaseRequisition", call -> launchArticles(call, 7));
		// loss report
		server.route("/expense/getLossPosition", this::lossPositions);
		server.route("/material/getReportedLossMaterialList", this::positionArticles);
		server.route("/expense/breakage", this::launchLoss);
		// internal transfer
		server.route("/expense/getPositionListForWarehouseAllocationOrDepartmentAllocation", this::transferPositions);
		server.route("/material/getStoreTransfersMaterialList", this::positionArticles);
		server.route("/expense/createAllocation", this::launchAllocation);
		// reimbursement
		server.route("/bx/getListForCreate", this::reimburseTypes);
		server.route("/bx/getList", this::reimburseTypes);
		server.route("/bx/create", this::addReimburseType);
		server.route("/bx/edit", this::saveReimburseTypes);
		server.route("/expense/getProcessRecord", this::lastApproveFlow);
		server.route("/expense/launchReimbursementRequisition", this::launchReimburse);
		// matters
		server.route("/expense/createMatter", this::launchMatter);
		// business income
		server.route("/businessIncome/getBusinessIncomeTypeList", call -> types(call, "incometypes"));
		server.route("/businessIncome/addBusinessIncomeMethod", call -> addType(call, "incometypes"));
		server.route("/businessIncome/{typeId}/deleteBusinessIncomeMethod", call -> deleteType(call, "incometypes"));
		server.route("/businessIncome/sortBusinessIncomeMethod", call -> sortTypes(call, "incometypes", "businessIncome"));
		server.route("/businessIncome/createBusinessIncome", this::createBusinessIncome);
		server.route("/operatingIncome/createDeduction", this::saveDeductions);
		server.route("/operatingIncome/{lessId}/deleteDeduction", this::deleteDeduction);
		// business situation
		server.route("/businessIncome/getBusinessLogTypeList", call -> types(call, "incomesituations"));
		server.route("/businessIncome/addBusinessLogMethod", call -> addType(call, "incomesituations"));
		server.route("/businessIncome/{typeId}/deleteBusinessLogMethod", call -> deleteType(call, "incomesituations"));
		server.route("/businessIncome/sortBusinessLogMethod", call -> sortTypes(call, "incomesituations", "businesslog"));
		server.route("/businessIncome/createBusinessLog", this::saveBusinessSituation);
		server.route("/businessIncome/editBusinessLog", this::saveBusinessSituation);
		// income estimate
		server.route("/turnover/info", this::estimateSetting);
		server.route("/turnover/create", this::saveEstimate);
		server.route("/turnover/infoForShop", this::estimate);
	}

	// ---------------------------------------------------------------- articles

	/**
	 * Param.getLaunchAllArticleListParam / getAllArticleListParam: shopId, typeTime, articleTime
	 * (the newest utime the app has cached). The categories and articles of the shop changed
	 * since then (AllArticleCURDWithLastUseUnit / AllArticleCURD), listed by AppServer.changes.
	 */
	private JSONObject articles(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject data = new JSONObject();
		AppServer.changes(data, "Type", server.rows("articlecategories", "shopId", call.param("shopId")), call.param("typeTime"));
		AppServer.changes(data, "Article", server.rows("articles", "shopId", call.param("shopId")), call.param("articleTime"));
		data.put("lastUnitList", new JSONArray());
		return AppServer.ok(data);
	}

	/**
	 * Param.getSavePurchaseStandardParam: materialId, imgList, notice. Sets the purchase standard
	 * of the article in "purchaseStandardArticles" (PurchaseStandardArticle, the table
	 * BusinessReportHandler lists them from) and answers it (PurchaseStandardSaveResponse).
	 */
	private JSONObject savePurchaseStandard(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject article = server.find("purchaseStandardArticles", "id", call.param("materialId"));
		if (article == null) {
			return AppServer.error(1, "物品不存在");
		}
		article.put("notice", call.param("notice"));
		article.put("images", JSON.parseArray(call.param("imgList")));
		article.put("utime", System.currentTimeMillis());
		return AppServer.ok(article);
	}

	/**
	 * Param.getLossArticleListParam / getInstoreTransferArticleListParam: shopId and the position
	 * (departmentId or warehouseId). The shop's articles held there (an article record may list the
	 * ids, as text, of the departments and warehouses holding it in departmentIds and warehouseIds;
	 * without such a list all of them hold it) and its categories (SynchroniaztionArticleResponse:
	 * articleList, typeList), which the app caches afresh.
	 */
	private JSONObject positionArticles(AppServer.Call call) {
		return positionArticles(server, call, call.param("departmentId"), call.param("warehouseId"));
	}

	/**
	 * The shop's articles held by the department or warehouse (null: any) and its categories, as
	 * above; StockLaunchHandler's stock-takes list them so too.
	 */
	static JSONObject positionArticles(AppServer server, AppServer.Call call, String departmentId, String warehouseId) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray articles = new JSONArray();
		for (Object item : AppServer.live(server.rows("articles", "shopId", call.param("shopId")))) {
			if (holds((JSONObject) item, "departmentIds", departmentId) && holds((JSONObject) item, "warehouseIds", warehouseId)) {
				articles.add(item);
			}
		}
		JSONObject data = new JSONObject();
		data.put("articleList", articles);
		data.put("typeList", AppServer.live(server.rows("articlecategories", "shopId", call.param("shopId"))));
		return AppServer.ok(data);
	}

	private static boolean holds(JSONObject article, String field, String positionId) {
		JSONArray positions = article.getJSONArray(field);
		return positionId == null || positions == null || positions.contains(positionId);
	}

	// ---------------------------------------------------------------- orders

	/**
	 * Param.getLossPositionParam: shopId. Where a loss can be reported (LossPositionResponse):
	 * the shop's departments (position type 10) and warehouses (type 20), a group each.
	 */
	private JSONObject lossPositions(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray groups = new JSONArray();
		groups.add(positionGroup("部门", "departments", call.param("shopId"), 10));
		groups.add(positionGroup("仓库", "repositories", call.param("shopId"), 20));
		return AppServer.ok(groups);
	}

	private JSONObject positionGroup(String title, String table, String shopId, int type) {
		JSONArray list = new JSONArray();
		for (Object item : server.rows(table, "shopId", shopId)) {
			JSONObject record = (JSONObject) item;
			JSONObject position = new JSONObject();
			position.put("id", record.getString("id"));
			position.put("name", record.getString("name"));
			position.put("type", type);
			list.add(position);
		}
		JSONObject group = new JSONObject();
		group.put("title", title);
		group.put("list", list);
		return group;
	}

	/**
	 * Param.getInternalStoreTransferPositionParam: shopId, type (1 from, 2 to). Where articles can
	 * be moved within the shop (PositionResponse): its departments (type 33) and warehouses
	 * (type 44), a group each.
	 */
	private JSONObject transferPositions(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray groups = new JSONArray();
		groups.add(positionGroup("部门", "departments", call.param("shopId"), 33));
		groups.add(positionGroup("仓库", "repositories", call.param("shopId"), 44));
		return AppServer.ok(groups);
	}

	/**
	 * Param.getLaunchInternalStoreTransferParam: shopId, materialList (each article's id,
	 * warehouseId, operateCount, unitKey, unitRatio), date, type (33 between departments, 44 between
	 * warehouses), out, in (the positions' ids). Or, from the warehouse transfer editor,
	 * Param.getEditWarehouseTransferOperaParam: shopId, expenseSn, editedData (the articles), in,
	 * date, type 44; the order keeps where it moves out of. The articles are stored with the names
	 * and prices of their records, each with its amount (count times price, their sum the order's
	 * amountTotal), each with a keyId of its own (as ApproveHandler.edit gives added lines) and,
	 * between warehouses, each with the warehouse it leaves
	 * (warehouseId/warehouseName), its count in its unit (shouldUnitModel) with that unit's ratio
	 * (unitRatio, on the line too; 1 for the article's own unit), and the shop's
	 * warehouses (repositoryList) with what each holds ("stocks") as stockDictionary for the editor;
	 * the warehouse it moves into is also its repositoryModel, which the approver's screen reads.
	 * The form names no approver: the order waits for the shop's manager (see manager).
	 */
	private JSONObject launchAllocation(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int type = Integer.parseInt(call.param("type"));
		JSONObject order = order(server, call, user, type, manager(server, call.param("shopId"), user), 1);
		String table = type == 44 ? "repositories" : "departments";
		if (call.param("out") != null) {
			order.put("outPlaceModel", place(table, call.param("out"), type));
		}
		order.put("intoPlaceModel", place(table, call.param("in"), type));
		order.put("customAt", call.param("date"));
		JSONArray articles = JSON.parseArray(call.param(call.param("editedData") != null ? "editedData" : "materialList"));
		for (Object item : articles) {
			JSONObject article = withRecord((JSONObject) item);
			article.putIfAbsent("keyId", lineKey(order, articles.indexOf(item) + 1));
			if (type == 44) {
				article.putIfAbsent("warehouseId", order.getJSONObject("outPlaceModel").getString("id"));
				article.put("warehouseName", place(table, article.getString("warehouseId"), type).getString("name"));
				article.put("count", article.getString("operateCount"));
				article.put("shouldUnitModel", unit(article));
				article.put("unitRatio", article.getJSONObject("shouldUnitModel").getString("unitRatio"));
			}
		}
		order.put("articleList", articles);
		order.put("amountTotal", amounts(articles, "operateCount"));
		if (type == 44) {
			JSONArray repositories = new JSONArray();
			for (Object item : server.rows("repositories", "shopId", call.param("shopId"))) {
				JSONObject repository = ((JSONObject) item).clone();
				JSONObject stock = new JSONObject();
				for (Object row : server.rows("stocks", "warehouseId", repository.getString("id"))) {
					stock.put(((JSONObject) row).getString("materialId"), ((JSONObject) row).getString("surplus"));
				}
				repository.put("stockDictionary", stock);
				repositories.add(repository);
			}
			order.put("repositoryList", repositories);
			order.put("repositoryModel", order.get("intoPlaceModel"));
		}
		return AppServer.ok(order.getString("expenseSn"));
	}

	/** Puts each article's amount (its count in countField times its price); answers their sum. */
	static String amounts(JSONArray articles, String countField) {
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			String price = article.getString("price");
			article.put("amount", new BigDecimal(article.getString(countField)).multiply(new BigDecimal(price == null || price.isEmpty() ? "0" : price))
					.setScale(2, RoundingMode.HALF_UP).toPlainString());
		}
		return AppServer.sum(articles, "amount");
	}

	/** The unit of the article's unitKey among its record's unitList, else its own unit (ArticleUnit, ratio 1 unless sent). */
	static JSONObject unit(JSONObject article) {
		JSONArray units = article.getJSONArray("unitList");
		for (Object item : units == null ? new JSONArray() : units) {
			if (String.valueOf(article.getString("unitKey")).equals(((JSONObject) item).getString("unitKey"))) {
				return (JSONObject) item;
			}
		}
		JSONObject unit = new JSONObject();
		unit.put("unitKey", article.getString("unitKey"));
		unit.put("unitName", article.getString("unitName"));
		unit.put("unitRatio", article.getString("unitRatio") == null ? "1" : article.getString("unitRatio"));
		return unit;
	}

	private JSONObject place(String table, String id, int type) {
		JSONObject record = server.find(table, "id", id);
		JSONObject position = new JSONObject();
		position.put("id", id);
		position.put("name", record == null ? null : record.getString("name"));
		position.put("type", type);
		return position;
	}

	/** The posted article with the rest of its record's fields (name, category, price ...). */
	private JSONObject withRecord(JSONObject article) {
		JSONObject record = server.find("articles", "id", article.getString("id"));
		if (record != null) {
			for (String key : record.keySet()) {
				article.putIfAbsent(key, record.get(key));
			}
		}
		return article;
	}

	/**
	 * Param.getCommitLossApproveParam: expenseSn (a modified order), nextUid, shopId, position
	 * (the department or warehouse id), type (10 department, 20 warehouse), useTime, materialList
	 * (each article's id, count, unit ...), stored with the rest of their records (category name,
	 * specification ...) and their amounts (count times price, amountTotal their sum).
	 */
	private JSONObject launchLoss(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		int type = Integer.parseInt(call.param("type"));
		JSONObject order = order(server, call, user, type, call.param("nextUid"), 1);
		order.put("positionModel", place(type == 20 ? "repositories" : "departments", call.param("position"), type));
		// the detail shows the position as the department
		order.put("departmentModel", order.getJSONObject("positionModel").clone());
		order.put("expectTime", call.param("useTime"));
		order.put("articleList", JSON.parseArray(call.param("materialList")));
		for (Object item : order.getJSONArray("articleList")) {
			withRecord((JSONObject) item);
		}
		order.put("amountTotal", amounts(order.getJSONArray("articleList"), "count"));
		return AppServer.ok(order.getString("expenseSn"));
	}

	/**
	 * Param.getCommitArticleApproveParam: expenseSn (a modified order), shopId, departmentId,
	 * useTime, reason, nextUid, materialList (LaunchArticleInfo). Each article is stored with the
	 * rest of its record (see withRecord), a keyId of its own (the approvers' edits name it) and
	 * its units (articleUnitList, as MaterialHandler.units lists them), its amount its count times
	 * its price, amountTotal their sum. The order waits at the approvers' step (operatorButtonKey 1:
	 * 驳回, 转交, 同意), for nextUid or, when the form names none (a return, type 6), for the shop's
	 * manager (see manager). A return carries the shop's warehouses (repositoryList) and each line
	 * the first of them holding its article (warehouseId/warehouseName), which the approver may
	 * change before 回库. Answers the order's number (ReimburseCommitReponse.data).
	 */
	private JSONObject launchArticles(AppServer.Call call, int type) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		String nextUid = call.param("nextUid");
		JSONObject order = order(server, call, user, type, nextUid == null || nextUid.isEmpty() ? manager(server, call.param("shopId"), user) : nextUid, 1);
		order.put("departmentModel", server.find("departments", "id", call.param("departmentId")));
		order.put("expectTime", call.param("useTime"));
		order.put("reason", call.param("reason"));
		JSONArray articles = JSON.parseArray(call.param("materialList"));
		JSONArray repositories = server.rows("repositories", "shopId", call.param("shopId"));
		for (int i = 0; i < articles.size(); i++) {
			JSONObject article = withRecord(articles.getJSONObject(i));
			article.put("keyId", lineKey(order, i + 1));
			article.put("articleUnitList", MaterialHandler.units(article, false));
			for (Object item : type == 6 ? repositories : new JSONArray()) {
				JSONObject repository = (JSONObject) item;
				if (holds(article, "warehouseIds", repository.getString("id"))) {
					article.put("warehouseId", repository.getString("id"));
					article.put("warehouseName", repository.getString("name"));
					break;
				}
			}
		}
		if (type == 6) {
			order.put("repositoryList", repositories);
		}
		order.put("articleList", articles);
		order.put("operatorButtonKey", 1);
		order.put("amountTotal", amounts(order.getJSONArray("articleList"), "count"));
		return AppServer.ok(order.getString("expenseSn"));
	}

	/**
	 * Param.getCommitReimburseParam: shopId, bxId (the reimbursement type, the order's typeModel as
	 * the modify screen reads it back), customAt, amountTotal, nextUid (the approvers,
	 * LaunchApproveUserFlowItemInfo), expenseDescList (ExpenseDetails), expenseImgList (image urls).
	 */
	private JSONObject launchReimburse(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray approvers = JSON.parseArray(call.param("nextUid"));
		JSONObject order = order(server, call, user, Integer.parseInt(call.param("bxId")), firstUserId(approvers), 1);
		JSONObject reimburseType = reimburseType(call.param("shopId"), call.param("bxId"));
		if (reimburseType != null) {
			order.getJSONObject("typeModel").put("typeName", reimburseType.getString("typeName"));
		}
		order.put("customAt", call.param("customAt"));
		order.put("amountTotal", call.param("amountTotal"));
		order.put("approveUserList", approvers);
		order.put("expenseList", JSON.parseArray(call.param("expenseDescList")));
		order.put("photoList", JSON.parseArray(call.param("expenseImgList")));
		return AppServer.ok(order.getString("expenseSn"));
	}

	/**
	 * Param.getMattersApproval: shopId, departmentId, nextUid (the approvers), date, mattersModel
	 * (Mattersinfo), expenseImgList, expenseSn (a modified order).
	 */
	private JSONObject launchMatter(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray approvers = JSON.parseArray(call.param("nextUid"));
		JSONObject order = order(server, call, user, 60, firstUserId(approvers), 1);
		order.put("departmentModel", server.find("departments", "id", call.param("departmentId")));
		order.put("customAt", call.param("date"));
		// the detail hands it to the modify screen as the matter's date
		order.put("expectTime", call.param("date"));
		order.put("mattersModel", JSON.parseObject(call.param("mattersModel")));
		order.put("approveUserList", approvers);
		order.put("photoList", JSON.parseArray(call.param("expenseImgList")));
		return AppServer.ok(order.getString("expenseSn"));
	}

	/** The approver of an order whose form names none: the shop's first admin or manager (role 1, 2) but the launcher. */
	static String manager(AppServer server, String shopId, JSONObject user) {
		for (Object item : server.rows("employees", "shopId", shopId)) {
			JSONObject employee = (JSONObject) item;
			int role = employee.getIntValue("role");
			if ((role == 1 || role == 2) && !user.getString("id").equals(employee.getString("userId"))) {
				return employee.getString("userId");
			}
		}
		return null;
	}

	private static String firstUserId(JSONArray approvers) {
		return approvers == null || approvers.isEmpty() ? null : approvers.getJSONObject(0).getString("userId");
	}

	/**
	 * Stores a new order (or replaces the modified one, by its expenseSn) launched by the user, with
	 * status 1 审批中 or 5 已完成. The other launch handlers store their orders through it too.
	 */
	static JSONObject order(AppServer server, AppServer.Call call, JSONObject user, int type, String nextUid, int status) {
		String shopId = call.param("shopId");
		String sn = call.param("expenseSn");
		JSONObject order = sn == null ? null : server.find("orders", "expenseSn", sn);
		if (order == null) {
			order = newOrder(server);
		}
		order.put("typeModel", typeModel(server, type));
		JSONObject statusModel = new JSONObject();
		statusModel.put("status", status);
		statusModel.put("statusName", status == 5 ? "已完成" : "审批中");
		order.put("statusModel", statusModel);
		order.put("shopModel", server.find("shops", "id", shopId));
		order.put("employeeModel", employee(server, shopId, user.getString("id"), user));
		order.put("nextPersonModel", nextUid == null || nextUid.isEmpty() ? null : employee(server, shopId, nextUid, null));
		ApproveHandler.noticeToApprove(server, order, user);
		touch(order);
		order.putIfAbsent("createdAt", order.getString("updatedAt"));
		return order;
	}

	/** A new order in "orders", numbered by the time and its id (expenseSn). */
	static JSONObject newOrder(AppServer server) {
		JSONObject order = server.insert("orders", new JSONObject());
		order.put("expenseSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getString("id"));
		return order;
	}

	/** The key of the order's nth line (keyId), by which the approvers' edits name it. */
	static String lineKey(JSONObject order, int n) {
		return order.getString("expenseSn") + "-" + n;
	}

	/**
	 * The order is stored or its status changed now: updatedAt (yyyy-MM-dd HH:mm) and utime (in
	 * seconds, from which a rejected order's 15 days to modify it count).
	 */
	static void touch(JSONObject order) {
		order.put("updatedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		order.put("utime", System.currentTimeMillis() / 1000);
	}

	/** The order type {type, typeName}, named by its "applytypes" row or else by the [Launch] grid's module of that type. */
	static JSONObject typeModel(AppServer server, int type) {
		JSONObject applyType = server.find("applytypes", "type", type);
		JSONObject typeModel = new JSONObject();
		typeModel.put("type", type);
		if (applyType == null) {
			applyType = server.find("launchmanagemodules", "type", type);
		}
		typeModel.put("typeName", applyType == null ? null : applyType.getString("typeName"));
		return typeModel;
	}

	/** The user's Employee record in the shop; else one made from the user's account. */
	static JSONObject employee(AppServer server, String shopId, String userId, JSONObject user) {
		for (Object item : server.table("employees")) {
			JSONObject employee = (JSONObject) item;
			if (userId.equals(employee.getString("userId")) && String.valueOf(shopId).equals(employee.getString("shopId"))) {
				return employee;
			}
		}
		if (user == null) {
			user = server.find("users", "id", userId);
		}
		if (user == null) {
			return null;
		}
		JSONObject employee = new JSONObject();
		employee.put("userId", user.getString("id"));
		employee.put("shopId", shopId);
		employee.put("realName", user.getString("realName"));
		employee.put("nickname", user.getString("realName"));
		employee.put("phone", user.getString("phone"));
		return employee;
	}

	/**
	 * Param.getLastApproveFlowParam: shopId, type. The approvers of the user's last order of the
	 * type in the shop (LastLaunchApproveFlowResponse.data); the reimbursement form asks for 666,
	 * its module type, for reimbursements of any type.
	 */
	private JSONObject lastApproveFlow(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray flow = new JSONArray();
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			JSONObject launcher = order.getJSONObject("employeeModel");
			JSONObject shop = order.getJSONObject("shopModel");
			if (launcher != null && user.getString("id").equals(launcher.getString("userId"))
					&& shop != null && shop.getString("id").equals(call.param("shopId"))
					&& (order.containsKey("expenseList") ? "666" : order.getJSONObject("typeModel").getString("type")).equals(call.param("type"))
					&& order.getJSONArray("approveUserList") != null) {
				flow = order.getJSONArray("approveUserList");
			}
		}
		return AppServer.ok(flow);
	}

	// ---------------------------------------------------------------- reimbursement types

	/** The codes of reimbursement types, which a launched order's detail opens as one (StartLaunchedApproveDetailPageUtil). */
	private static final int[] REIMBURSE_TYPES = {1, 2, 3, 21, 22, 23};

	/** Param.getReimburseTypeListParam: shopId. The shop's shown types (ReimburseTypeListResponse). */
	private JSONObject reimburseTypes(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray types = new JSONArray();
		for (Object item : server.table("ordertypes")) {
			JSONObject type = (JSONObject) item;
			if (String.valueOf(call.param("shopId")).equals(type.getString("shopId")) && !type.getBooleanValue("hidden")) {
				types.add(type);
			}
		}
		return AppServer.ok(types);
	}

	/**
	 * Param.getAddReimburseTypeParam: shopId, name. Answers the new type (AddReimburseTypeResponse),
	 * with the first of the reimbursement codes that the shop has no type of yet.
	 */
	private JSONObject addReimburseType(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		Integer code = null;
		for (int free : REIMBURSE_TYPES) {
			if (code == null && reimburseType(call.param("shopId"), String.valueOf(free)) == null) {
				code = free;
			}
		}
		if (code == null) {
			return AppServer.error(1, "报销类型已满");
		}
		JSONObject type = new JSONObject();
		type.put("type", code);
		type.put("typeName", call.param("name"));
		type.put("shopId", call.param("shopId"));
		server.table("ordertypes").add(type);
		return AppServer.ok(type);
	}

	/** Param.getSaveReimburseTypeListParam: shopId, idList (the types still shown). Hides the others. */
	private JSONObject saveReimburseTypes(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray ids = JSON.parseArray(call.param("idList"));
		for (Object item : server.table("ordertypes")) {
			JSONObject type = (JSONObject) item;
			if (String.valueOf(call.param("shopId")).equals(type.getString("shopId"))) {
				type.put("hidden", ids == null || !ids.contains(type.getInteger("type")));
			}
		}
		return AppServer.ok(null);
	}

	private JSONObject reimburseType(String shopId, String type) {
		for (Object item : server.table("ordertypes")) {
			JSONObject record = (JSONObject) item;
			if (String.valueOf(shopId).equals(record.getString("shopId")) && String.valueOf(type).equals(record.getString("type"))) {
				return record;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- business income

	/**
	 * Param.getBusinessIncomeTypeListParam / getBusinessSituationTypeListParam: shopId. The shop's
	 * income types (IncomeTypeListResponse) or situation items (BusinessSituationTypeListResponse)
	 * in their order.
	 */
	private JSONObject types(AppServer.Call call, String table) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		return AppServer.ok(server.rows(table, "shopId", call.param("shopId")));
	}

	/**
	 * Param.getAddBusinessIncomeTypeParam / getAddBusinessSituationTypeParam: shopId, name.
	 * Answers the new type (AddIncomeTypeResponse / AddIncomeSituationResponse).
	 */
	private JSONObject addType(AppServer.Call call, String table) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject type = new JSONObject();
		type.put("name", call.param("name"));
		type.put("shopId", call.param("shopId"));
		type = server.insert(table, type);
		type.put("id", type.getString("id"));
		return AppServer.ok(type);
	}

	private JSONObject deleteType(AppServer.Call call, String table) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		for (Iterator<Object> it = server.table(table).iterator(); it.hasNext(); ) {
			if (call.pathParam("typeId").equals(((JSONObject) it.next()).getString("id"))) {
				it.remove();
			}
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getSaveBusinessIncomeTypeListParam (businessIncome) / getSaveBusinessSituationTypeListParam
	 * (businesslog): shopId and the shop's types in their new order.
	 */
	private JSONObject sortTypes(AppServer.Call call, String tableName, String param) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONArray table = server.table(tableName);
		for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
			if (String.valueOf(shopId).equals(((JSONObject) it.next()).getString("shopId"))) {
				it.remove();
			}
		}
		for (Object item : JSON.parseArray(call.param(param))) {
			JSONObject type = (JSONObject) item;
			type.put("shopId", shopId);
			table.add(type);
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getAddIncomeLessParam: shopId, methodId (the income type), list (all its deductions,
	 * IncomeLess {id, name}, the new ones without an id). They become the type's lessList, the
	 * new ones numbered after the others; answers them (AddIncomeLessResponse).
	 */
	private JSONObject saveDeductions(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject type = server.find("incometypes", "id", call.param("methodId"));
		if (type == null) {
			return AppServer.error(1, "收入方式不存在");
		}
		JSONArray deductions = JSON.parseArray(call.param("list"));
		long max = 0;
		for (Object item : deductions) {
			max = Math.max(max, ((JSONObject) item).getLongValue("id"));
		}
		for (Object item : deductions) {
			if (((JSONObject) item).getLongValue("id") == 0) {
				((JSONObject) item).put("id", String.valueOf(++max));
			}
		}
		type.put("lessList", deductions);
		return AppServer.ok(deductions);
	}

	/** Param.getDeleteIncomeLessParam: shopId, methodId. Removes the deduction from the income type. */
	private JSONObject deleteDeduction(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject type = server.find("incometypes", "id", call.param("methodId"));
		if (type != null && type.getJSONArray("lessList") != null) {
			type.getJSONArray("lessList").removeIf(less -> call.pathParam("lessId").equals(((JSONObject) less).getString("id")));
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getCommitBusinessIncomeParam: shopId, date, incomeDetailList (IncomeDuring). The record
	 * is also the user's launched order (type 26, completed), with its share text (wxContent: shop,
	 * date and income) and image of that text (wxShareImg). Answers its number
	 * (ReimburseCommitReponse.data).
	 */
	private JSONObject createBusinessIncome(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject income = order(server, call, user, 26, null, 5);
		income.put("shopId", call.param("shopId"));
		income.put("date", call.param("date"));
		income.put("incomeDetailList", JSON.parseArray(call.param("incomeDetailList")));
		income.put("wxContent", income.getJSONObject("shopModel").getString("name") + " " + call.param("date") + " 营业收入 "
				+ AppServer.sum(income.getJSONArray("incomeDetailList"), "incomeTotal") + "元");
		income.put("wxShareImg", ReportHandler.shareImage(server, "income_" + income.getString("expenseSn"), income.getString("wxContent")));
		server.table("businessincomes").add(income);
		// the day in the shop's income report: the day's periods summed, their income types listed
		JSONObject model = new JSONObject();
		for (String field : new String[] {"incomeTotal", "person"}) {
			model.put(field, AppServer.sum(income.getJSONArray("incomeDetailList"), field));
		}
		model.put("lessIncomeTotal", AppServer.sum(income.getJSONArray("incomeDetailList"), "lessIncome"));
		JSONArray types = new JSONArray();
		for (Object during : income.getJSONArray("incomeDetailList")) {
			if (((JSONObject) during).getJSONArray("incomeList") != null) {
				types.addAll(((JSONObject) during).getJSONArray("incomeList"));
			}
		}
		model.put("incomeList", types);
		model.put("actualIncomeTotal", AppServer.sum(types, "actualIncome"));
		JSONObject day = new JSONObject();
		day.put("shopId", call.param("shopId"));
		day.put("date", call.param("date"));
		day.put("incomeModel", model);
		server.table("incomeDetails").add(day);
		return AppServer.ok(income.getString("expenseSn"));
	}

	/**
	 * Param.getCommitBusinessSituationParam: expenseSn (a modified record), shopId, date,
	 * situationList (IncomeSituation). The record is also the user's launched order (type 86,
	 * being approved), with its share text (wxContent: shop, date and items) and image of that
	 * text (wxShareImg). Answers its number (ReimburseCommitReponse.data).
	 */
	private JSONObject saveBusinessSituation(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject record = order(server, call, user, 86, null, 1);
		if (server.find("businesssituationorders", "expenseSn", record.getString("expenseSn")) == null) {
			server.table("businesssituationorders").add(record);
		}
		record.put("date", call.param("date"));
		record.put("situationList", JSON.parseArray(call.param("situationList")));
		StringBuilder content = new StringBuilder(record.getJSONObject("shopModel").getString("name") + " " + call.param("date") + " 营业情况");
		for (Object item : record.getJSONArray("situationList")) {
			content.append(" ").append(((JSONObject) item).getString("name")).append("：").append(((JSONObject) item).getString("content"));
		}
		record.put("wxContent", content.toString());
		record.put("wxShareImg", ReportHandler.shareImage(server, "situation_" + record.getString("expenseSn"), record.getString("wxContent")));
		return AppServer.ok(record.getString("expenseSn"));
	}

	// ---------------------------------------------------------------- income estimate

	/**
	 * Param.getShopIncomeEstimateSettingParam: shopId. The shop's saved estimate, or the twelve
	 * months of last year, each with the shop's business income recorded in it, and their total
	 * (ShopIncomeEstimateSettingResponse).
	 */
	private JSONObject estimateSetting(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject saved = server.find("incomeestimates", "shopId", call.param("shopId"));
		if (saved != null) {
			return AppServer.ok(saved);
		}
		JSONObject data = new JSONObject();
		JSONArray list = new JSONArray();
		int lastYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 1;
		BigDecimal total = BigDecimal.ZERO;
		for (int month = 1; month <= 12; month++) {
			BigDecimal income = StockOutReplenishHandler.income(server, call.param("shopId"), String.format("%d-%02d", lastYear, month));
			JSONObject info = new JSONObject();
			info.put("date", String.format("%d%02d", lastYear, month));
			info.put("income", income.toPlainString());
			list.add(info);
			total = total.add(income);
		}
		data.put("list", list);
		data.put("income", total.toPlainString());
		data.put("estimateIncome", "0");
		data.put("percent", "0%");
		return AppServer.ok(data);
	}

	/** Param.getSaveShopIncomeEstimateSettingParam: shopId, estimateModel. Replaces the shop's estimate. */
	private JSONObject saveEstimate(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject model = JSON.parseObject(call.param("estimateModel"));
		model.put("shopId", call.param("shopId"));
		JSONObject saved = server.find("incomeestimates", "shopId", call.param("shopId"));
		if (saved != null) {
			server.table("incomeestimates").remove(saved);
		}
		server.table("incomeestimates").add(model);
		return AppServer.ok(null);
	}

	/**
	 * Param.getShopIncomeEstimateParam: shopId. The saved estimate spread over the months of this
	 * year in proportion to last year's income (ShopIncomeEstimateResponse); none saved: an empty
	 * list and a percent of 0%.
	 */
	private JSONObject estimate(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject saved = server.find("incomeestimates", "shopId", call.param("shopId"));
		JSONObject data = new JSONObject();
		JSONArray list = new JSONArray();
		if (saved != null) {
			data.putAll(saved);
			list = estimateMonths(saved);
		} else {
			data.put("percent", "0%");
		}
		data.put("list", list);
		return AppServer.ok(data);
	}

	/**
	 * A saved estimate's months (its list of last year's months, yyyyMM), each with the month of
	 * this year as "estimateDate" (yyyyMM) and the estimate spread over them in proportion to
	 * their income as "estimateIncome". Also read by the turnover estimate (BusinessReportHandler).
	 */
	static JSONArray estimateMonths(JSONObject saved) {
		JSONArray list = new JSONArray();
		BigDecimal total = new BigDecimal(saved.getString("income"));
		BigDecimal estimate = new BigDecimal(saved.getString("estimateIncome"));
		for (Object item : saved.getJSONArray("list")) {
			JSONObject month = ((JSONObject) item).clone();
			String date = month.getString("date");
			month.put("estimateDate", (Integer.parseInt(date.substring(0, 4)) + 1) + date.substring(4));
			BigDecimal income = new BigDecimal(month.getString("income"));
			month.put("estimateIncome", total.signum() == 0 ? "0"
					: income.multiply(estimate).divide(total, 2, RoundingMode.HALF_UP).toPlainString());
			list.add(month);
		}
		return list;
	}
}
