// Part of the stand-in for the app's backend (see AppServer): the launch forms that move stock out
// of a shop's warehouses (central-warehouse direct leave-store order, shop-to-shop transfer) and
// the smart replenishment with its plans and article settings.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints answered from these records (besides LaunchHandler's "orders", "shops",
 * "departments", "employees", "articles" and "repositories"):
 * <ul>
 * <li>"stocks": what a warehouse holds of an article, {shopId, warehouseId, materialId, surplus
 * (in the article's base unit)}.</li>
 * <li>Shops that belong to one group share a "parentId"; articles move between them.</li>
 * <li>"replenishplans": a shop's smart replenishment plans, ReplenishmentPlan {id, shopId, name,
 * referWeekCount, roundUp, ignoreHoliday, risePercent, isDeductWarehouseCount,
 * isDeductYesterdayCount}.</li>
 * <li>"dishes": a shop's dishes, ReplenishmentDishesInfo {id, shopId, name, categoryId,
 * categoryName, unitName, departmentId} with its cost card "costCard" [{materialId, count}] (the
 * articles one dish takes, in their base unit); "dishcategories" {id, shopId, name}.</li>
 * <li>"dishsales": the dishes sold, {shopId, date (yyyy-MM-dd), dishId, count}.</li>
 * <li>"businessincomes" (as LaunchHandler keeps them): a day's income is the sum of its
 * incomeDetailList's incomeTotal.</li>
 * <li>An article with "participate": false takes no part in smart replenishment.</li>
 * </ul>
 * A launched order is stored in "orders" as LaunchHandler stores the others (OderDetailData).
 */
public class StockOutReplenishHandler implements AppServer.Area {

	private static final int PAGE_SIZE = 20;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// central-warehouse direct leave-store order (type 24)
		server.route("/material/getMaterialForLaunchDirectStoreOut", this::warehouseArticles);
		server.route("/expense/launchDirectStoreOut", this::launchDirectStoreOut);
		// shop-to-shop transfer (type 31)
		server.route("/material/getMaterialDetailsForShopTransfers", this::warehouseArticles);
		server.route("/shop/getTransferInShopList", this::transferInShops);
		server.route("/shop/searchShopsForShopTran", this::searchTransferInShops);
		server.route("/expense/launchStoreAllocationOut", this::launchShopTransfer);
		// smart replenishment (type 102)
		server.route("/replenish/replenishList", call -> shopList(call, "replenishplans"));
		server.route("/replenish/createReplenish", this::savePlan);
		server.route("/replenish/saveReplenish", this::savePlan);
		server.route("/replenish/delReplenish", this::deletePlan);
		server.route("/replenish/generateReplenish", this::planInfo);
		server.route("/replenish/getDishList", this::dishes);
		server.route("/replenish/generateMaterial", this::replenishArticles);
		server.route("/replenish/searchMaterial", this::searchArticles);
		server.route("/replenish/participateList", this::participation);
		server.route("/replenish/setParticipate", this::setParticipation);
		server.route("/replenish/add", this::launchReplenish);
	}

	// ---------------------------------------------------------------- stock out

	/**
	 * Param.getDirectLeaveStoreArticleWarehouseListParam / getStoreTransferArticleWarehouseListParam:
	 * shopId, materialIdList. The articles (ArticleWarehouseListResponse: ArticleInfo) with the
	 * shop's warehouses and what each holds of them (warehouseList of Repository {id, name,
	 * surplus}).
	 */
	private JSONObject warehouseArticles(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONArray list = new JSONArray();
		for (Object id : JSON.parseArray(call.param("materialIdList"))) {
			JSONObject article = article(shopId, String.valueOf(id));
			if (article == null) {
				continue;
			}
			JSONArray warehouses = new JSONArray();
			for (Object item : server.rows("repositories", "shopId", shopId)) {
				JSONObject repository = (JSONObject) item;
				JSONObject warehouse = new JSONObject();
				warehouse.put("id", repository.getString("id"));
				warehouse.put("name", repository.getString("name"));
				warehouse.put("surplus", surplus(shopId, repository.getString("id"), article.getString("id")));
				warehouses.add(warehouse);
			}
			article.put("warehouseList", warehouses);
			list.add(article);
		}
		return AppServer.ok(list);
	}

	/** The shop's live article (ArticleEntity) with its base unit filled in, or null. */
	private JSONObject article(String shopId, String id) {
		for (Object item : server.rows("articles", "shopId", shopId)) {
			JSONObject record = (JSONObject) item;
			if (id.equals(record.getString("id")) && !record.getBooleanValue("deleted")) {
				JSONObject article = record.clone();
				article.putIfAbsent("unitRatio", "1");
				article.putIfAbsent("baseUnitName", record.getString("unitName"));
				return article;
			}
		}
		return null;
	}

	/** The posted articles (LaunchArticleInfo {id, name}) that the shop has removed meanwhile. */
	private JSONArray goneArticles(String shopId, JSONArray posted) {
		JSONArray gone = new JSONArray();
		for (Object item : posted) {
			String id = ((JSONObject) item).getString("id");
			if (article(shopId, id) == null) {
				JSONObject record = server.find("articles", "id", id);
				JSONObject article = new JSONObject();
				article.put("id", id);
				article.put("name", record == null ? ((JSONObject) item).getString("name") : record.getString("name"));
				gone.add(article);
			}
		}
		return gone;
	}

	/** Status 6999: the order names articles that are gone, listed in data for the app to drop. */
	private static JSONObject articlesGone(JSONArray gone) {
		JSONObject reply = AppServer.error(6999, "以下物品已被删除");
		reply.put("data", gone);
		return reply;
	}

	private String surplus(String shopId, String warehouseId, String articleId) {
		BigDecimal surplus = BigDecimal.ZERO;
		for (Object item : server.rows("stocks", "shopId", shopId)) {
			JSONObject stock = (JSONObject) item;
			if (warehouseId.equals(stock.getString("warehouseId")) && articleId.equals(stock.getString("materialId"))) {
				surplus = surplus.add(stock.getBigDecimal("surplus"));
			}
		}
		return surplus.toPlainString();
	}

	/**
	 * Param.getLaunchDirectLeaveStoreParam: expenseSn (a modified order), shopId, departmentId (the
	 * receiving department), nextUid (the signer), useTime, materialList ({id, warehouseId,
	 * operateCount, unitKey, unitRatio}). Stores the order with its articles in full, each named
	 * by the unit of its unitKey.
	 */
	private JSONObject launchDirectStoreOut(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONArray gone = goneArticles(shopId, JSON.parseArray(call.param("materialList")));
		if (!gone.isEmpty()) {
			return articlesGone(gone);
		}
		JSONArray articles = new JSONArray();
		for (Object item : JSON.parseArray(call.param("materialList"))) {
			JSONObject posted = (JSONObject) item;
			JSONObject article = article(shopId, posted.getString("id"));
			article.putAll(posted);
			article.put("unitName", LaunchHandler.unit(article).getString("unitName"));
			JSONObject warehouse = server.find("repositories", "id", posted.getString("warehouseId"));
			article.put("warehouseName", warehouse == null ? null : warehouse.getString("name"));
			articles.add(article);
		}
		JSONObject order = LaunchHandler.order(server, call, user, 24, call.param("nextUid"), 1);
		order.put("departmentModel", server.find("departments", "id", call.param("departmentId")));
		order.put("customAt", call.param("useTime"));
		order.put("articleList", articles);
		return AppServer.ok(order.getString("expenseSn"));
	}

	// ---------------------------------------------------------------- shop transfer

	/**
	 * Param.getTransferInShopParam: shopId. The shops of its group that it can send articles to
	 * (ShopListResponse): the other shops with its parentId, each with its addressModel (Address,
	 * an empty one when the shop has none; the pickers show its detail address).
	 */
	private JSONObject transferInShops(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		return AppServer.ok(transferInShops(call.param("shopId")));
	}

	private JSONArray transferInShops(String shopId) {
		JSONArray shops = new JSONArray();
		JSONObject from = server.find("shops", "id", shopId);
		String group = from == null ? null : from.getString("parentId");
		for (Object item : server.table("shops")) {
			JSONObject shop = (JSONObject) item;
			if (group != null && group.equals(shop.getString("parentId")) && !shop.getString("id").equals(shopId)) {
				shop = shop.clone();
				if (shop.getJSONObject("addressModel") == null) {
					JSONObject address = new JSONObject();
					address.put("street", "");
					shop.put("addressModel", address);
				}
				shops.add(shop);
			}
		}
		return shops;
	}

	/**
	 * Param.getSearchShopParam: shopId, search, minId ("0" for the first page). The transfer-in
	 * shops whose name holds the word, newest first, a page at a time (ShopPageResponse: shopList,
	 * minId, hasNext).
	 */
	private JSONObject searchTransferInShops(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		long minId = call.param("minId") == null ? 0 : Long.parseLong(call.param("minId"));
		String word = String.valueOf(call.param("search"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : transferInShops(call.param("shopId"))) {
			JSONObject shop = (JSONObject) item;
			if (shop.getString("name").contains(word) && (minId <= 0 || shop.getLongValue("id") < minId)) {
				found.add(shop);
			}
		}
		return AppServer.ok(page(found, "shopList"));
	}

	/**
	 * Param.getStoreTransferParam: expenseSn (a modified order), shopId (sending shop), storeId
	 * (receiving shop), date, materialList (ArticleInfo with warehouseId, operateCount, price).
	 * Stores the order (StoreTransferOderDetailData: transferShopModel, articleList,
	 * settlementTotal = the sum of count times price), which the receiving shop takes in (see
	 * transferIn).
	 */
	private JSONObject launchShopTransfer(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray articles = call.param("materialList") == null ? new JSONArray() : JSON.parseArray(call.param("materialList"));
		JSONArray gone = goneArticles(call.param("shopId"), articles);
		if (!gone.isEmpty()) {
			return articlesGone(gone);
		}
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			total = total.add(new BigDecimal(article.getString("operateCount")).multiply(new BigDecimal(article.getString("price"))));
		}
		JSONObject order = LaunchHandler.order(server, call, user, 31, null, 1);
		order.put("transferShopModel", server.find("shops", "id", call.param("storeId")));
		order.put("customAt", call.param("date"));
		order.put("articleList", articles);
		order.put("settlementTotal", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		order.put("amountTotal", order.getString("settlementTotal"));
		transferIn(order, call.param("storeId"), user);
		return AppServer.ok(order.getString("expenseSn"));
	}

	/**
	 * The receiving shop's transfer-in order (type 30, StoreTransferInOrderData) of the shop
	 * transfer, new or, for a modified one, renewed: it names the transfer by transferSn (whose
	 * outcome it decides, see ApproveHandler.apply), waits for the receiving shop's
	 * LaunchHandler.manager, has the shops the other way round and the transfer's lines, each keyed
	 * with its amount and without the sending warehouse, and the receiving shop's warehouses. It is
	 * the receiving shop's, no one's launched order (no employeeModel).
	 */
	private void transferIn(JSONObject transfer, String shopId, JSONObject user) {
		JSONObject order = server.find("orders", "transferSn", transfer.getString("expenseSn"));
		if (order == null) {
			order = LaunchHandler.newOrder(server);
			order.put("transferSn", transfer.getString("expenseSn"));
		}
		String manager = LaunchHandler.manager(server, shopId, user);
		order.put("typeModel", LaunchHandler.typeModel(server, 30));
		order.put("statusModel", transfer.getJSONObject("statusModel").clone());
		order.put("shopModel", transfer.get("transferShopModel"));
		order.put("transferShopModel", transfer.get("shopModel"));
		order.put("nextPersonModel", manager == null ? null : LaunchHandler.employee(server, shopId, manager, null));
		ApproveHandler.noticeToApprove(server, order, user);
		order.put("customAt", transfer.get("customAt"));
		JSONArray articles = JSON.parseArray(transfer.getJSONArray("articleList").toJSONString());
		for (int i = 0; i < articles.size(); i++) {
			articles.getJSONObject(i).put("keyId", LaunchHandler.lineKey(order, i + 1));
			articles.getJSONObject(i).remove("warehouseId");
			articles.getJSONObject(i).remove("warehouseName");
		}
		order.put("articleList", articles);
		order.put("amountTotal", LaunchHandler.amounts(articles, "operateCount"));
		order.put("repositoryList", server.rows("repositories", "shopId", shopId));
		LaunchHandler.touch(order);
		order.putIfAbsent("createdAt", order.getString("updatedAt"));
	}

	// ---------------------------------------------------------------- smart replenishment

	private JSONObject shopList(AppServer.Call call, String table) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		return AppServer.ok(server.rows(table, "shopId", call.param("shopId")));
	}

	/**
	 * Param.getCreateReplenishmentPlanParam / getUpdateReplenishmentPlanParam: (id,) shopId, name,
	 * referWeekCount, roundUp, ignoreHoliday, risePercent, isDeductWarehouseCount,
	 * isDeductYesterdayCount. Creates or updates the plan; answers it (AddReplenishmentPlanResponse).
	 */
	private JSONObject savePlan(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject plan = call.param("id") == null ? server.insert("replenishplans", new JSONObject())
				: server.find("replenishplans", "id", call.param("id"));
		if (plan == null) {
			return AppServer.error(1, "补货方案不存在");
		}
		plan.put("id", plan.getString("id"));
		plan.put("shopId", call.param("shopId"));
		plan.put("name", call.param("name"));
		plan.put("risePercent", call.param("risePercent"));
		for (String flag : new String[] {"referWeekCount", "roundUp", "ignoreHoliday", "isDeductWarehouseCount", "isDeductYesterdayCount"}) {
			plan.put(flag, Integer.parseInt(call.param(flag)));
		}
		return AppServer.ok(plan);
	}

	/** Param.getDeleteReplenishmentPlanParam: id. */
	private JSONObject deletePlan(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		server.table("replenishplans").remove(server.find("replenishplans", "id", call.param("id")));
		return AppServer.ok(null);
	}

	/**
	 * Param.getSmartReplenishmentPlanInfoParam: shopId, useTime, replenishId. The plan's reference
	 * days (the same weekday of each of its referWeekCount weeks before useTime) with that day's
	 * income, their average income, and each dish's average sales on them
	 * (LaunchSmartReplenishmentPlanInfo: amount, element = the factor of the shop's last
	 * replenishment with the plan, dateList, dishesList); the app applies the plan's percent.
	 */
	private JSONObject planInfo(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONObject plan = server.find("replenishplans", "id", call.param("replenishId"));
		if (plan == null) {
			return AppServer.error(1, "补货方案不存在");
		}
		List<String> days = referenceDays(call.param("useTime"), plan.getIntValue("referWeekCount"));
		JSONArray dateList = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		for (String day : days) {
			BigDecimal income = income(server, shopId, day);
			JSONObject date = new JSONObject();
			date.put("date", day);
			date.put("amount", income.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
			dateList.add(date);
			total = total.add(income);
		}
		JSONArray dishes = new JSONArray();
		for (Object item : server.rows("dishes", "shopId", shopId)) {
			JSONObject dish = ((JSONObject) item).clone();
			BigDecimal sold = BigDecimal.ZERO;
			for (Object sale : server.rows("dishsales", "shopId", shopId)) {
				JSONObject record = (JSONObject) sale;
				if (dish.getString("id").equals(record.getString("dishId")) && days.contains(record.getString("date"))) {
					sold = sold.add(record.getBigDecimal("count"));
				}
			}
			if (sold.signum() > 0) {
				dish.put("count", average(sold, days.size()));
				dish.put("isSettingCostCard", dish.getJSONArray("costCard") == null || dish.getJSONArray("costCard").isEmpty() ? 0 : 1);
				dish.remove("costCard");
				dishes.add(dish);
			}
		}
		String element = "";
		for (Object item : server.table("orders")) {
			JSONObject order = (JSONObject) item;
			JSONObject model = order.getJSONObject("dishesModel");
			if (model != null && order.getJSONObject("shopModel") != null && shopId.equals(order.getJSONObject("shopModel").getString("id"))
					&& model.getJSONObject("planModel") != null && plan.getString("id").equals(model.getJSONObject("planModel").getString("id"))) {
				element = model.getString("element");
			}
		}
		JSONObject data = new JSONObject();
		data.put("amount", average(total, days.size()));
		data.put("element", element);
		data.put("dateList", dateList);
		data.put("dishesList", dishes);
		return AppServer.ok(data);
	}

	/**
	 * The shop's business income recorded on the days whose date (yyyy-MM-dd) starts with the
	 * given one, a day or a month (yyyy-MM); LaunchHandler's income estimate reads it too.
	 */
	static BigDecimal income(AppServer server, String shopId, String day) {
		BigDecimal income = BigDecimal.ZERO;
		for (Object item : server.rows("businessincomes", "shopId", shopId)) {
			JSONObject record = (JSONObject) item;
			if (String.valueOf(record.getString("date")).startsWith(day) && record.getJSONArray("incomeDetailList") != null) {
				for (Object during : record.getJSONArray("incomeDetailList")) {
					String amount = ((JSONObject) during).getString("incomeTotal");
					income = income.add(amount == null || amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount));
				}
			}
		}
		return income;
	}

	private static List<String> referenceDays(String useTime, int weeks) {
		List<String> days = new ArrayList<String>();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date day = format.parse(useTime);
			for (int week = 1; week <= weeks; week++) {
				days.add(format.format(new Date(day.getTime() - week * 7L * 24 * 3600 * 1000)));
			}
		} catch (ParseException e) {
			throw new IllegalArgumentException(useTime);
		}
		return days;
	}

	private static String average(BigDecimal total, int count) {
		return count == 0 ? "0" : total.divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** Param.getSmartReplenishmentDishesListParam: shopId. The shop's dishes by category (AllReplenishmentDishesResponse). */
	private JSONObject dishes(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray dishes = new JSONArray();
		for (Object item : server.rows("dishes", "shopId", call.param("shopId"))) {
			JSONObject dish = ((JSONObject) item).clone();
			dish.put("isSettingCostCard", dish.getJSONArray("costCard") == null || dish.getJSONArray("costCard").isEmpty() ? 0 : 1);
			dish.remove("costCard");
			dishes.add(dish);
		}
		JSONObject data = new JSONObject();
		data.put("categoryList", server.rows("dishcategories", "shopId", call.param("shopId")));
		data.put("dishesList", dishes);
		return AppServer.ok(data);
	}

	/**
	 * Param.getSmartReplenishmentArticleListParam: shopId, useTime, replenishId, dishesList ({id,
	 * count}). The articles the dishes take by their cost cards, less the shop's warehouse stock
	 * when the plan deducts it, rounded up when the plan rounds up; articles that take no part are
	 * left out (SmartReplenishmentArticleResponse: categoryList, articleList with count and the
	 * dish's department).
	 */
	private JSONObject replenishArticles(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.param("shopId");
		JSONObject plan = server.find("replenishplans", "id", call.param("replenishId"));
		if (plan == null) {
			return AppServer.error(1, "补货方案不存在");
		}
		Map<String, BigDecimal> need = new LinkedHashMap<String, BigDecimal>();
		Map<String, String> departments = new HashMap<String, String>();
		String dishesList = call.param("dishesList");
		for (Object item : dishesList == null || dishesList.isEmpty() ? new JSONArray() : JSON.parseArray(dishesList)) {
			JSONObject posted = (JSONObject) item;
			JSONObject dish = server.find("dishes", "id", posted.getString("id"));
			if (dish == null || dish.getJSONArray("costCard") == null) {
				continue;
			}
			for (Object line : dish.getJSONArray("costCard")) {
				String materialId = ((JSONObject) line).getString("materialId");
				BigDecimal count = ((JSONObject) line).getBigDecimal("count").multiply(posted.getBigDecimal("count"));
				need.put(materialId, need.containsKey(materialId) ? need.get(materialId).add(count) : count);
				departments.putIfAbsent(materialId, dish.getString("departmentId"));
			}
		}
		JSONArray categories = new JSONArray();
		JSONArray articles = new JSONArray();
		for (Map.Entry<String, BigDecimal> entry : need.entrySet()) {
			JSONObject article = article(shopId, entry.getKey());
			if (article == null || Boolean.FALSE.equals(article.getBoolean("participate"))) {
				continue;
			}
			BigDecimal count = entry.getValue();
			if (plan.getIntValue("isDeductWarehouseCount") == 1) {
				for (Object item : server.rows("repositories", "shopId", shopId)) {
					count = count.subtract(new BigDecimal(surplus(shopId, ((JSONObject) item).getString("id"), entry.getKey())));
				}
			}
			if (count.signum() <= 0) {
				continue;
			}
			article.put("count", count.setScale(plan.getIntValue("roundUp") == 1 ? 0 : 2, plan.getIntValue("roundUp") == 1
					? BigDecimal.ROUND_UP : BigDecimal.ROUND_HALF_UP).toPlainString());
			JSONObject department = server.find("departments", "id", departments.get(entry.getKey()));
			article.put("departmentId", department == null ? null : department.getString("id"));
			article.put("departmentName", department == null ? null : department.getString("name"));
			articles.add(article);
			boolean known = false;
			for (Object item : categories) {
				known |= ((JSONObject) item).getString("id").equals(article.getString("categoryId"));
			}
			if (!known) {
				JSONObject category = new JSONObject();
				category.put("id", article.getString("categoryId"));
				category.put("name", article.getString("categoryName"));
				category.put("shopId", shopId);
				categories.add(category);
			}
		}
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("articleList", articles);
		return AppServer.ok(data);
	}

	/**
	 * Param.getSearchAddSmartReplenishrticleParam: shopId, keyword, minId ("0" first). The shop's
	 * articles whose name holds the word, newest first, a page at a time
	 * (SearchAddSmartReplenishmentArticleResponse: list, minId, hasNext).
	 */
	private JSONObject searchArticles(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		long minId = call.param("minId") == null ? 0 : Long.parseLong(call.param("minId"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : server.rows("articles", "shopId", call.param("shopId"))) {
			JSONObject article = (JSONObject) item;
			if (!article.getBooleanValue("deleted") && article.getString("name").contains(String.valueOf(call.param("keyword")))
					&& (minId <= 0 || article.getLongValue("id") < minId)) {
				found.add(article);
			}
		}
		return AppServer.ok(page(found, "list"));
	}

	/**
	 * Param.getReplenishmentCategoryListParam: shopId. The shop's article categories and articles,
	 * each article with whether it takes part (ReplenishmentCategoryListResponse: categoryList,
	 * list).
	 */
	private JSONObject participation(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray list = new JSONArray();
		for (Object item : server.rows("articles", "shopId", call.param("shopId"))) {
			JSONObject article = ((JSONObject) item).clone();
			if (!article.getBooleanValue("deleted")) {
				article.put("participate", !Boolean.FALSE.equals(article.getBoolean("participate")));
				list.add(article);
			}
		}
		JSONArray categories = new JSONArray();
		for (Object item : server.rows("articlecategories", "shopId", call.param("shopId"))) {
			if (!((JSONObject) item).getBooleanValue("deleted")) {
				categories.add(item);
			}
		}
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("list", list);
		return AppServer.ok(data);
	}

	/** Param.getToggleReplenishmentArticleParticipateParam: shopId, list ({id, participate}). */
	private JSONObject setParticipation(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		for (Object item : JSON.parseArray(call.param("list"))) {
			JSONObject posted = (JSONObject) item;
			for (Object record : server.rows("articles", "shopId", call.param("shopId"))) {
				JSONObject article = (JSONObject) record;
				if (article.getString("id").equals(posted.getString("id"))) {
					article.put("participate", posted.getBooleanValue("participate"));
				}
			}
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getCommitSmartReplenishmentParam: shopId, useTime, replenishId, amount, risePercent,
	 * element, dateList, dishesList, articleList (SmartReplenishmentArticle, which the articles page
	 * adds), nextUid. Stores the order (ReplenishmentDetailData: expectTime, articleList with each
	 * line's departmentModel, dishesModel {amount, incomePercent,
	 * element, planModel, dateList, dishesList}).
	 */
	private JSONObject launchReplenish(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject plan = server.find("replenishplans", "id", call.param("replenishId"));
		if (plan == null) {
			return AppServer.error(1, "补货方案不存在");
		}
		JSONObject order = LaunchHandler.order(server, call, user, 102, call.param("nextUid"), 1);
		order.put("customAt", call.param("useTime"));
		order.put("expectTime", call.param("useTime"));
		order.put("amountTotal", call.param("amount"));
		JSONArray articles = JSON.parseArray(call.param("articleList"));
		for (Object item : articles) {
			((JSONObject) item).put("departmentModel", server.find("departments", "id", ((JSONObject) item).getString("departmentId")));
		}
		order.put("articleList", articles);
		JSONObject model = new JSONObject();
		model.put("amount", call.param("amount"));
		model.put("incomePercent", call.param("risePercent"));
		model.put("element", call.param("element"));
		model.put("planModel", plan);
		model.put("dateList", JSON.parseArray(call.param("dateList")));
		String dishes = call.param("dishesList");
		model.put("dishesList", dishes == null || dishes.isEmpty() ? new JSONArray() : JSON.parseArray(dishes));
		order.put("dishesModel", model);
		return AppServer.ok(order.getString("expenseSn"));
	}

	/** The first page of the found records, newest id first, under listKey with minId, hasNext and count. */
	private static JSONObject page(List<JSONObject> found, String listKey) {
		Collections.sort(found, (a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
		List<JSONObject> page = found.subList(0, Math.min(PAGE_SIZE, found.size()));
		JSONObject data = new JSONObject();
		data.put(listKey, page);
		data.put("minId", page.isEmpty() ? "0" : page.get(page.size() - 1).getString("id"));
		data.put("hasNext", found.size() > PAGE_SIZE);
		data.put("count", found.size());
		return data;
	}
}
