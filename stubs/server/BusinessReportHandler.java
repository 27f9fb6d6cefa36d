// Part of the stand-in for the app's backend (see AppServer): the report area, the member, business and
// material report screens under ui/home opened from the Home tab's module grid.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Member, business and material report endpoints, answered from the records of the data file.
 * Each table holds the records in the shape of the bean the app parses them into; records of one shop carry its
 * "shopId", records of a day or month their "date" (yyyy-MM-dd, yyyy-MM). The plain shop lists
 * answer "shops" (Shop); a shop's account periods are "accountTimes" (AccountTime, with shopId,
 * newest first), and records of one period carry its id as "accountTimeId".
 */
public class BusinessReportHandler implements AppServer.Area {

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// shop lists parsed into ShopListResponse, and into InventoryStatementShopListResponse for the inventory statement
		for (String path : new String[] {"/shop/getShopListForMemberAnalysis", "/shop/getShopListForBusinessSpending",
				"/material/getShopListForX", "/g/getShopList", "/pan/getShopList", "/shop/getMaterialControlsShopList",
				"/shop/getShopListForMonthlyIncomeStatement", "/material/getShopListForVS", "/shop/getShopListForCashier"}) {
			server.route(path, call -> AppServer.ok(server.table("shops")));
		}
		// member statistics
		server.route("/statistics/memberStatistics", this::memberShops);
		server.route("/material/getMemberData", this::members);
		server.route("/material/getMemberInfoList", this::memberDays);
		// member analysis, frequency bands
		server.route("/statistics/getMemberAnalysisMemberConsumption", this::memberConsumption);
		server.route("/statistics/memberConsumptionFrequency", this::memberFrequency);
		server.route("/statistics/getMemberAnalysisGrowthTrend", this::memberGrowth);
		server.route("/statistics/getMemberAnalysisPreferentialActivities", this::memberPreferential);
		server.route("/statistics/getMemberConsumptionFrequency",
				call -> AppServer.ok(server.find("shopMemberConsumptionFrequencySettings", "shopId", call.param("shopId"))));
		server.route("/statistics/setMemberConsumptionFrequency", this::saveFrequencySetting);
		// income compare
		server.route("/statistics/shopBusinessSpendingDetail", this::incomeCompare);
		// dishes reduce
		server.route("/shop/getDishesDiscountFreeGiftRefundShopList", this::dishesReduceShops);
		server.route("/statistics/shopDishesDiscountFreeGiftRefundDetail", this::dishesReduceDays);
		// purchase standards
		server.route("/material/getMaterialListForX", this::purchaseStandards);
		server.route("/material/getMaterialImage",
				call -> AppServer.ok(server.find("purchaseStandardArticles", "id", call.param("id"))));
		// drink control
		server.route("/g/getShopFreeList", this::drinkArticles);
		// inventory statement
		server.route("/pan/getShopPanDetail", call -> withTimes(call, ofPeriod(call, "periodId",
				ofShop("inventoryStatementWarehouseInfos", call.param("shopId")))));
		// article control
		server.route("/statistics/shopMaterialControlsDetail4_6", call -> withTimes(call, controlled(call,
				ofShop("cashierArticles", call.param("shopId")), "id", "theoryCount", "theoryAmount", "actualCount", "actualAmount")));
		server.route("/statistics/materialControlsDishesList4_6", call -> AppServer.ok(controlled(call,
				matching(ofShop("articleDishesInfos", call.param("shopId")), "materialId", call.param("materialId")),
				"name", "salesCount", "theoryCount", "theoryAmount")));
		// income / expense
		server.route("/statistics/getMonthlyIncomeStatementDetail", this::incomeExpend);
		server.route("/statistics/getMonthProfit", this::monthProfits);
		// material consumption, category order
		server.route("/material/getMaterialListForVS", this::articleConsume);
		server.route("/material/getMaterialListForVSC", this::articleConsume);
		server.route("/material/searchMaterialListForVS350", this::searchConsumeArticles);
		server.route("/material/getCategoryCloakForVS", this::consumeCategorySort);
		server.route("/material/setCategoryClockForVS", this::saveConsumeCategorySort);
		// dish cost cards
		server.route("/costCard/dishCategory", this::dishCategories);
		server.route("/costCard/costFilterList",
				call -> AppServer.ok(ofShop("dishesCostCardFilterSections", call.param("shop_id"))));
		server.route("/costCard/dishMaterialList", this::costCards);
		server.route("/costCard/dishList", this::costCardDishes);
		server.route("/costCard/costDetail", call -> AppServer.ok(dish(call.param("shop_id"), call.param("dish_id"),
				call.param("norms_id"))));
		server.route("/costCard/relationMaterial", this::saveCostCard);
		server.route("/material/getMaterialListForCostCard", call -> AppServer.ok(
				named(ofShop("costCardDishesArticles", call.param("shopId")), call.param("query"))));
		// turnover estimate
		server.route("/turnover/shopList", call -> AppServer.ok(estimateShops()));
		server.route("/turnover/infoForDay", call -> estimate(call, 10, call.param("beginTime"), call.param("endTime")));
		server.route("/turnover/infoForMonth", call -> estimate(call, 7, call.param("date"), call.param("date") + "-12"));
	}

	// ---------------------------------------------------------------- member statistics

	/**
	 * MemberShopListResponse: the "shops" with their figures from their "cashierMembers": new
	 * members, recharges and balances of the period (beginTime, endTime), the totals up to its end.
	 */
	private JSONObject memberShops(AppServer.Call call) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			JSONArray members = ofShop("cashierMembers", shop.getString("id"));
			JSONArray inside = inPeriod(members, call.param("beginTime"), call.param("endTime"));
			JSONArray upToEnd = inPeriod(members, null, call.param("endTime"));
			shop.put("addMemberCount", String.valueOf(matching(inside, "newMember", "true").size()));
			shop.put("rechargeAmount", AppServer.sum(inside, "rechargeAmount"));
			shop.put("balance", AppServer.sum(inside, "balanceAmount"));
			shop.put("memberTotalCount", String.valueOf(upToEnd.size()));
			shop.put("rechargeTotalAmount", AppServer.sum(upToEnd, "rechargeAmount"));
			shop.put("totalBalance", AppServer.sum(upToEnd, "balanceAmount"));
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		for (String field : new String[] {"addMemberCount", "rechargeAmount", "balance", "memberTotalCount",
				"rechargeTotalAmount", "totalBalance"}) {
			data.put(field, AppServer.sum(shops, field));
		}
		return AppServer.ok(data);
	}

	/**
	 * MemberListResponse: the shop's "cashierMembers" of the period (their "date"), of the type: 1
	 * all, 2 new in it (a "newMember" flag), 3 with a recharge, 4 the others; the totals and counts.
	 */
	private JSONObject members(AppServer.Call call) {
		JSONArray all = inPeriod(ofShop("cashierMembers", call.param("shopId")), call.param("startTime"),
				call.param("endTime"));
		JSONArray[] byType = {all, new JSONArray(), new JSONArray(), new JSONArray()};
		for (Object item : all) {
			JSONObject member = (JSONObject) item;
			if (member.getBooleanValue("newMember")) {
				byType[1].add(member);
			}
			String recharge = member.getString("rechargeAmount");
			byType[recharge != null && new BigDecimal(recharge).signum() != 0 ? 2 : 3].add(member);
		}
		int type = Integer.parseInt(call.param("type"));
		JSONArray members = type >= 1 && type <= 4 ? byType[type - 1] : all;
		JSONObject data = AppServer.wholePage(members);
		for (String field : new String[] {"rechargeAmount", "presentAmount", "consumeAmount", "balanceAmount",
				"pointsExchange", "couponAmount"}) {
			data.put(field, AppServer.sum(members, field));
		}
		data.put("discountAmount", AppServer.sum(members, "discount"));
		data.put("memberTotalCount", String.valueOf(all.size()));
		data.put("addMemberCount", String.valueOf(byType[1].size()));
		data.put("rechargeMemberCount", String.valueOf(byType[2].size()));
		data.put("commonMemberCount", String.valueOf(byType[3].size()));
		return AppServer.ok(data);
	}

	/** MemberDayRecordListResponse: the member's "memberDayRecords" (with "memberId") of the period. */
	private JSONObject memberDays(AppServer.Call call) {
		JSONArray days = inPeriod(matching(ofShop("memberDayRecords", call.param("shopId")), "memberId", call.param("id")),
				call.param("startTime"), call.param("endTime"));
		JSONObject data = AppServer.wholePage(days);
		for (String field : new String[] {"rechargeAmount", "presentAmount", "consumeAmount"}) {
			data.put(field, AppServer.sum(days, field));
		}
		data.put("balanceAmount", days.isEmpty() ? "0" : days.getJSONObject(days.size() - 1).getString("balanceAmount"));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- member analysis

	/** The shop's records of a table in the call's period (beginTime, endTime). */
	private JSONArray shopPeriod(AppServer.Call call, String table) {
		return inPeriod(ofShop(table, call.param("shopId")), call.param("beginTime"), call.param("endTime"));
	}

	/**
	 * Consumption: the days' "shopMemberConsumeSituations" and their sum (costModel), each with the
	 * members' share of the amount and the average per table ("tableCount").
	 */
	private JSONObject memberConsumption(AppServer.Call call) {
		JSONArray days = shopPeriod(call, "shopMemberConsumeSituations");
		JSONArray rows = new JSONArray();
		for (Object day : days) {
			JSONObject row = ((JSONObject) day).clone();
			row.putAll(consumeSituation(new JSONArray().fluentAdd(day)));
			rows.add(row);
		}
		JSONObject data = AppServer.wholePage(rows);
		data.put("costModel", consumeSituation(days));
		return AppServer.ok(data);
	}

	/** The sum of the days' amount and members' cost, the members' share of the amount and the average per table. */
	private static JSONObject consumeSituation(JSONArray days) {
		JSONObject total = new JSONObject();
		String amount = AppServer.sum(days, "amount");
		String memberCost = AppServer.sum(days, "memberCost");
		total.put("amount", amount);
		total.put("memberCost", memberCost);
		total.put("percentage", percent(memberCost, amount) + "%");
		String tables = AppServer.sum(days, "tableCount");
		total.put("average", new BigDecimal(tables).signum() == 0 ? "0"
				: new BigDecimal(amount).divide(new BigDecimal(tables), 2, RoundingMode.HALF_UP).toPlainString());
		return total;
	}

	/**
	 * Frequency: per member ("name") the amount and count of the shop's "memberConsumptions" of
	 * the period, and how many members fall in each of the shop's saved bands.
	 */
	private JSONObject memberFrequency(AppServer.Call call) {
		Map<String, JSONObject> members = new LinkedHashMap<>();
		for (Object item : shopPeriod(call, "memberConsumptions")) {
			JSONObject consumption = (JSONObject) item;
			JSONObject member = members.computeIfAbsent(consumption.getString("name"), name -> new JSONObject());
			member.put("name", consumption.getString("name"));
			member.put("amount", new BigDecimal(member.containsKey("amount") ? member.getString("amount") : "0")
					.add(new BigDecimal(consumption.getString("amount"))).toPlainString());
			member.put("count", String.valueOf(member.getIntValue("count") + 1));
		}
		JSONObject bands = server.find("shopMemberConsumptionFrequencySettings", "shopId", call.param("shopId"));
		int[] counts = new int[3];
		for (JSONObject member : bands == null ? new ArrayList<JSONObject>() : members.values()) {
			int count = member.getIntValue("count");
			if (count >= bands.getIntValue("heightCount")) {
				counts[0]++;
			} else if (count >= bands.getIntValue("middleSmallCount") && count <= bands.getIntValue("middleBigCount")) {
				counts[1]++;
			} else if (count <= bands.getIntValue("lowCount")) {
				counts[2]++;
			}
		}
		JSONObject total = new JSONObject();
		total.put("heightFrequencyCount", String.valueOf(counts[0]));
		total.put("middleFrequencyCount", String.valueOf(counts[1]));
		total.put("lowFrequencyCount", String.valueOf(counts[2]));
		JSONObject data = AppServer.wholePage(new JSONArray(new ArrayList<Object>(members.values())));
		data.put("frequencyModel", total);
		return AppServer.ok(data);
	}

	/** Growth: the days' "shopMemberGrows", the largest count and the shop's "shopMemberGrowModels" record. */
	private JSONObject memberGrowth(AppServer.Call call) {
		JSONArray days = shopPeriod(call, "shopMemberGrows");
		int max = 0;
		for (Object item : days) {
			max = Math.max(max, ((JSONObject) item).getIntValue("count"));
		}
		JSONObject data = AppServer.wholePage(days);
		data.put("maxCount", max);
		data.put("growModel", server.find("shopMemberGrowModels", "shopId", call.param("shopId")));
		return AppServer.ok(data);
	}

	/** Discounts: the activities' "shopMemberPreferentials" of the period and their sum. */
	private JSONObject memberPreferential(AppServer.Call call) {
		JSONArray activities = shopPeriod(call, "shopMemberPreferentials");
		JSONObject total = new JSONObject();
		for (String field : new String[] {"totalCount", "usedCount", "surplusCount"}) {
			total.put(field, AppServer.sum(activities, field));
		}
		JSONObject data = AppServer.wholePage(activities);
		data.put("promotionsModel", total);
		return AppServer.ok(data);
	}

	/** Stores the shop's bands in "shopMemberConsumptionFrequencySettings". */
	private JSONObject saveFrequencySetting(AppServer.Call call) {
		JSONObject setting = server.find("shopMemberConsumptionFrequencySettings", "shopId", call.param("shopId"));
		if (setting == null) {
			setting = new JSONObject();
			setting.put("shopId", call.param("shopId"));
			server.table("shopMemberConsumptionFrequencySettings").add(setting);
		}
		for (String field : new String[] {"heightCount", "middleBigCount", "middleSmallCount", "lowCount"}) {
			setting.put(field, call.param(field));
		}
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- income compare, dishes reduce

	/**
	 * IncomeCompareListResponse: the shop's "incomeCompareItems" (days) from start to end, or for
	 * type 2 one row per account period from the start id to the end id, summed from its days; each
	 * row with its profit (income less consumption) and margin; and the shop's periods.
	 */
	private JSONObject incomeCompare(AppServer.Call call) {
		JSONArray days = ofShop("incomeCompareItems", call.param("shopId"));
		JSONArray rows = new JSONArray();
		if ("2".equals(call.param("type"))) {
			for (JSONObject time : periods(call.param("shopId"), call.param("start"), call.param("end"))) {
				JSONArray inside = inPeriod(days, dates(time)[0], dates(time)[1]);
				JSONObject row = new JSONObject();
				row.put("date", time.getString("time"));
				for (String field : new String[] {"incomeTotal", "purchaseAmount", "consumeAmount"}) {
					row.put(field, AppServer.sum(inside, field));
				}
				rows.add(row);
			}
		} else {
			for (Object day : inPeriod(days, call.param("start"), call.param("end"))) {
				rows.add(((JSONObject) day).clone());
			}
		}
		for (Object item : rows) {
			JSONObject row = (JSONObject) item;
			for (String field : new String[] {"incomeTotal", "consumeAmount"}) {
				row.put(field, AppServer.sum(new JSONArray().fluentAdd(row), field)); // a day without the figure counts 0
			}
			String profit = new BigDecimal(row.getString("incomeTotal")).subtract(new BigDecimal(row.getString("consumeAmount"))).toPlainString();
			row.put("profitAmount", profit);
			row.put("profitPercent", percent(profit, row.getString("incomeTotal")) + "%");
		}
		JSONObject data = AppServer.wholePage(rows);
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * DishesReduceShopListResponse: the "shops", each with the sums of its "dailyDishesReduceInfos"
	 * from "from" to "to" per type (1 rounding, 2 free, 3 discount, 4 returned), and the totals.
	 */
	private JSONObject dishesReduceShops(AppServer.Call call) {
		String[] fields = {"freeAmount", "presentAmount", "discountAmount", "returnAmount"};
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			JSONArray days = inPeriod(ofShop("dailyDishesReduceInfos", shop.getString("id")), call.param("from"), call.param("to"));
			for (int type = 1; type <= fields.length; type++) {
				shop.put(fields[type - 1], AppServer.sum(matching(days, "type", String.valueOf(type)), "amount"));
			}
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		for (String field : fields) {
			data.put(field, AppServer.sum(shops, field));
		}
		return AppServer.ok(data);
	}

	/** DishesReduceShopDetailTypeResponse: the shop's "dailyDishesReduceInfos" of the type and period. */
	private JSONObject dishesReduceDays(AppServer.Call call) {
		JSONArray days = inPeriod(matching(ofShop("dailyDishesReduceInfos", call.param("shopId")), "type", call.param("type")),
				call.param("from"), call.param("to"));
		JSONObject data = AppServer.wholePage(days);
		data.put("amountTotal", AppServer.sum(days, "amount"));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- purchase standards, drink control

	/**
	 * PurchaseStandardArticleResponse: the shop's "purchaseStandardArticleCategories" and
	 * "purchaseStandardArticles" changed since the app's last times (typeTime, articleTime), by
	 * their "ctime", "utime" (ms) and "deleted" flag; the app keeps them in its database.
	 */
	private JSONObject purchaseStandards(AppServer.Call call) {
		JSONObject data = new JSONObject();
		AppServer.changes(data, "Type", ofShop("purchaseStandardArticleCategories", call.param("shopId")), call.param("typeTime"));
		AppServer.changes(data, "Article", ofShop("purchaseStandardArticles", call.param("shopId")), call.param("articleTime"));
		return AppServer.ok(data);
	}

	/**
	 * DrinkArticleListResponse: the shop's "drinkArticles" of the period ("accountTimeId"), the
	 * sums of their "purchaseAmount", "sellCost" and "sellAmount", the gross profit, and its periods.
	 */
	private JSONObject drinkArticles(AppServer.Call call) {
		JSONArray articles = ofPeriod(call, "id", ofShop("drinkArticles", call.param("shopId")));
		JSONObject data = AppServer.wholePage(articles);
		for (String field : new String[] {"purchaseAmount", "sellCost", "sellAmount"}) {
			data.put(field, AppServer.sum(articles, field));
		}
		data.put("grossProfit", new BigDecimal(data.getString("sellAmount")).subtract(new BigDecimal(data.getString("sellCost"))).toPlainString());
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * The records of the account period that the call's parameter names, by their "accountTimeId";
	 * with none or -1 the period that the app then labels: the shop's second (the last closed), or
	 * its only one.
	 */
	private JSONArray ofPeriod(AppServer.Call call, String param, JSONArray records) {
		String id = call.param(param);
		if (id == null || id.isEmpty() || "-1".equals(id)) {
			JSONArray times = ofShop("accountTimes", call.param("shopId"));
			if (times.isEmpty()) {
				return records;
			}
			id = times.getJSONObject(times.size() == 1 ? 0 : 1).getString("id");
		}
		return matching(records, "accountTimeId", id);
	}

	/**
	 * The shop's account periods (newest first) from the start id back in time to the end id,
	 * oldest first; an unknown or missing id stands for the newest.
	 */
	private List<JSONObject> periods(String shopId, String startId, String endId) {
		JSONArray times = ofShop("accountTimes", shopId);
		List<JSONObject> between = new ArrayList<>();
		for (int i = Math.max(position(times, startId), 0); i >= Math.max(position(times, endId), 0) && i < times.size(); i--) {
			between.add(times.getJSONObject(i));
		}
		return between;
	}

	private static int position(JSONArray times, String id) {
		for (int i = 0; i < times.size(); i++) {
			if (times.getJSONObject(i).getString("id").equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/** The first and last day (yyyy-MM-dd) of an account period ("time": yyyy/MM/dd-yyyy/MM/dd). */
	private static String[] dates(JSONObject time) {
		return time.getString("time").replace('/', '-').split("-(?=\\d{4})");
	}

	/**
	 * Per record key ("id" or "name") the sums of the fields over the records of the account
	 * periods from beginTime to endTime, with their difference (actual less theory) and rate.
	 */
	private JSONArray controlled(AppServer.Call call, JSONArray records, String key, String... fields) {
		Map<String, JSONObject> rows = new LinkedHashMap<>();
		for (JSONObject time : periods(call.param("shopId"), call.param("beginTime"), call.param("endTime"))) {
			for (Object item : matching(records, "accountTimeId", time.getString("id"))) {
				JSONObject record = (JSONObject) item;
				JSONObject row = rows.get(record.getString(key));
				if (row == null) {
					rows.put(record.getString(key), record.clone());
					continue;
				}
				for (String field : fields) {
					row.put(field, new BigDecimal(row.getString(field)).add(new BigDecimal(record.getString(field))).toPlainString());
				}
			}
		}
		for (JSONObject row : rows.values()) {
			if (row.containsKey("actualCount")) {
				String diff = new BigDecimal(row.getString("actualCount")).subtract(new BigDecimal(row.getString("theoryCount"))).toPlainString();
				row.put("diffCount", diff);
				row.put("diffAmount", new BigDecimal(row.getString("actualAmount")).subtract(new BigDecimal(row.getString("theoryAmount"))).toPlainString());
				row.put("diffRate", percent(diff, row.getString("theoryCount")) + "%");
			}
		}
		return new JSONArray(new ArrayList<Object>(rows.values()));
	}

	/** {list, timeList}: the records and the shop's account periods. */
	private JSONObject withTimes(AppServer.Call call, JSONArray list) {
		JSONObject data = AppServer.wholePage(list);
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- income / expense

	/**
	 * IncomeExpendResponse: the shop's "incomeExpendParents" of the period ("accountTimeId"), split
	 * by their "direction" (in, out), with the totals.
	 */
	private JSONObject incomeExpend(AppServer.Call call) {
		JSONArray records = ofPeriod(call, "id", ofShop("incomeExpendParents", call.param("shopId")));
		JSONArray in = matching(records, "direction", "in");
		JSONArray out = matching(records, "direction", "out");
		JSONObject data = new JSONObject();
		data.put("listIn", in);
		data.put("listOut", out);
		data.put("incomeTotal", AppServer.sum(in, "amount"));
		data.put("expendTotal", AppServer.sum(out, "amount"));
		data.put("profitTotal", new BigDecimal(AppServer.sum(in, "amount")).subtract(new BigDecimal(AppServer.sum(out, "amount"))).toPlainString());
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * IncomeExpendMonthCompareResponse: per account period from startId to endId its month
	 * (yyyy-MM) and the income, expense and profit of its "incomeExpendParents".
	 */
	private JSONObject monthProfits(AppServer.Call call) {
		JSONArray months = new JSONArray();
		for (JSONObject time : periods(call.param("shopId"), call.param("startId"), call.param("endId"))) {
			JSONArray records = matching(ofShop("incomeExpendParents", call.param("shopId")), "accountTimeId", time.getString("id"));
			JSONObject month = new JSONObject();
			month.put("time", dates(time)[0].substring(0, 7));
			month.put("income", AppServer.sum(matching(records, "direction", "in"), "amount"));
			month.put("expend", AppServer.sum(matching(records, "direction", "out"), "amount"));
			month.put("profit", new BigDecimal(month.getString("income")).subtract(new BigDecimal(month.getString("expend"))).toPlainString());
			months.add(month);
		}
		return AppServer.ok(months);
	}

	// ---------------------------------------------------------------- material consumption

	/** The shop's "articleConsumeCategories" by their "sort"; those shown or hidden ("isSelected") only, if asked. */
	private JSONArray consumeCategories(String shopId, Boolean shown) {
		JSONArray categories = new JSONArray();
		for (Object item : ofShop("articleConsumeCategories", shopId)) {
			if (shown == null || ((JSONObject) item).getBooleanValue("isSelected") == shown) {
				categories.add(item);
			}
		}
		categories.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
		return categories;
	}

	/**
	 * The shop's "articleConsumeArticles" of the call's period ("id"), each with its share
	 * ("consumeIncomePercent") of the period's turnover; the app shows those of shown categories.
	 */
	private JSONArray consumeArticles(AppServer.Call call, String income) {
		JSONArray articles = new JSONArray();
		for (Object item : ofPeriod(call, "id", ofShop("articleConsumeArticles", call.param("shopId")))) {
			JSONObject article = ((JSONObject) item).clone();
			article.put("consumeIncomePercent", percent(article.getString("consumeAmount"), income) + "%");
			articles.add(article);
		}
		return articles;
	}

	/** The articles of the shop's shown categories, in the categories' order. */
	private JSONArray ofShownCategories(String shopId, JSONArray articles) {
		JSONArray shown = new JSONArray();
		for (Object category : consumeCategories(shopId, true)) {
			shown.addAll(matching(articles, "categoryId", ((JSONObject) category).getString("id")));
		}
		return shown;
	}

	/** The turnover ("incomeTotal") of the call's period in the shop's "articleConsumeIncomes". */
	private String consumeIncome(AppServer.Call call) {
		return AppServer.sum(ofPeriod(call, "id", ofShop("articleConsumeIncomes", call.param("shopId"))), "incomeTotal");
	}

	/**
	 * ArticleConsumeResponse: the categories with their consumption of the period and its turnover,
	 * the period's articles, the totals of those of shown categories and the shop's periods.
	 */
	private JSONObject articleConsume(AppServer.Call call) {
		String shopId = call.param("shopId");
		String income = consumeIncome(call);
		JSONArray articles = consumeArticles(call, income);
		JSONArray categories = new JSONArray();
		for (Object item : consumeCategories(shopId, null)) {
			JSONObject category = ((JSONObject) item).clone();
			category.put("consumeAmount", AppServer.sum(matching(articles, "categoryId", category.getString("id")), "consumeAmount"));
			category.put("incomeTotal", income);
			category.put("consumeIncomePercent", percent(category.getString("consumeAmount"), income) + "%");
			categories.add(category);
		}
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("articleList", articles);
		data.put("consumeAmount", AppServer.sum(ofShownCategories(shopId, articles), "consumeAmount"));
		data.put("incomeTotal", income);
		data.put("consumeIncomePercent", percent(data.getString("consumeAmount"), income) + "%");
		data.put("timeList", ofShop("accountTimes", shopId));
		return AppServer.ok(data);
	}

	/** ArticleConsumeSearchResponse: the period's articles of shown categories whose name holds the key ("name"). */
	private JSONObject searchConsumeArticles(AppServer.Call call) {
		return AppServer.ok(named(ofShownCategories(call.param("shopId"), consumeArticles(call, consumeIncome(call))), call.param("name")));
	}

	private JSONObject consumeCategorySort(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("showList", consumeCategories(call.param("shopId"), true));
		data.put("hideList", consumeCategories(call.param("shopId"), false));
		return AppServer.ok(data);
	}

	/** Stores the posted categories' ("list") order and shown flags ("isSelected"). */
	private JSONObject saveConsumeCategorySort(AppServer.Call call) {
		JSONArray posted = JSON.parseArray(call.param("list"));
		for (int i = 0; posted != null && i < posted.size(); i++) {
			for (Object item : ofShop("articleConsumeCategories", call.param("shopId"))) {
				JSONObject category = (JSONObject) item;
				if (category.getString("id").equals(posted.getJSONObject(i).getString("id"))) {
					category.put("isSelected", posted.getJSONObject(i).getBooleanValue("isSelected"));
					category.put("sort", i);
				}
			}
		}
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- dish cost cards

	/** The shop's dish ("costCardDishes", id and normsId) or null. */
	private JSONObject dish(String shopId, String dishId, String normsId) {
		for (Object item : ofShop("costCardDishes", shopId)) {
			JSONObject dish = (JSONObject) item;
			if (String.valueOf(dishId).equals(dish.getString("id"))
					&& (normsId == null || normsId.isEmpty() || "null".equals(normsId) || normsId.equals(dish.getString("normsId")))) {
				return dish;
			}
		}
		return null;
	}

	/** ShopDishesCostCardResponse: the entry for all dishes (id 0), then the shop's "dishesCategories". */
	private JSONObject dishCategories(AppServer.Call call) {
		JSONObject all = new JSONObject();
		all.put("id", "0");
		all.put("name", "全部");
		JSONArray categories = new JSONArray();
		categories.add(all);
		categories.addAll(ofShop("dishesCategories", call.param("shop_id")));
		return AppServer.ok(categories);
	}

	/**
	 * CostCardDishesListResponse: the shop's dishes that have a card, of the category, by keyword,
	 * and for each of the shop's filter sections sent (its id, a JSON array of item ids) those whose
	 * field of that name holds one of the ids (a flag as 1 or 0).
	 */
	private JSONObject costCards(AppServer.Call call) {
		JSONArray cards = new JSONArray();
		for (Object item : ofShop("costCardDishes", call.param("shop_id"))) {
			JSONArray articles = ((JSONObject) item).getJSONArray("list");
			if (articles != null && !articles.isEmpty()) {
				cards.add(item);
			}
		}
		String category = call.param("category_id");
		if (category != null && !category.isEmpty() && !"null".equals(category) && !"0".equals(category)) {
			cards = matching(cards, "categoryId", category);
		}
		for (Object item : ofShop("dishesCostCardFilterSections", call.param("shop_id"))) {
			String key = ((JSONObject) item).getString("id");
			JSONArray ids = call.param(key) == null || call.param(key).isEmpty() ? null : JSON.parseArray(call.param(key));
			JSONArray kept = new JSONArray();
			for (Object dish : cards) {
				String value = ((JSONObject) dish).getString(key);
				if (ids == null || ids.isEmpty() || ids.contains("true".equals(value) ? "1" : "false".equals(value) ? "0" : value)) {
					kept.add(dish);
				}
			}
			cards = kept;
		}
		return AppServer.ok(AppServer.wholePage(named(cards, call.param("keyword"))));
	}

	/** CostCardDishesListResponse: the shop's dishes whose name holds the keyword. */
	private JSONObject costCardDishes(AppServer.Call call) {
		return AppServer.ok(AppServer.wholePage(named(ofShop("costCardDishes", call.param("shop_id")), call.param("keyword"))));
	}

	/**
	 * Creates or updates a dish's card (its posted "list" of articles, CostCardDishes' "list"), or
	 * deletes it when no list comes.
	 */
	private JSONObject saveCostCard(AppServer.Call call) {
		JSONObject dish = dish(call.param("shopId"), call.param("dish_id"), call.param("norms_id"));
		if (dish == null) {
			return AppServer.error(1, "菜品不存在");
		}
		String list = call.param("list");
		dish.put("list", list == null ? new JSONArray() : JSON.parseArray(list));
		if (list != null) {
			dish.put("auto_deduct_stock", "1".equals(call.param("auto_deduct_stock")));
		}
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- turnover estimate

	/**
	 * IncomeEstimateShopListResponse: the "shops" with an income estimate saved in L17
	 * ("incomeestimates"), each with this month's estimate and recorded income ("estimateIncome",
	 * "currentIncome") and the percent reached of this month's and today's estimate.
	 */
	private JSONArray estimateShops() {
		String today = java.time.LocalDate.now().toString();
		JSONArray shops = new JSONArray();
		for (Object saved : server.table("incomeestimates")) {
			String shopId = ((JSONObject) saved).getString("shopId");
			JSONObject shop = server.find("shops", "id", shopId);
			if (shop != null) {
				shop = shop.clone();
				JSONArray items = estimateItems(shopId);
				JSONArray month = matching(items, "date", today.substring(0, 7));
				JSONArray day = matching(items, "date", today);
				shop.put("estimateIncome", AppServer.sum(month, "estimateIncome"));
				shop.put("currentIncome", AppServer.sum(month, "actualIncome"));
				shop.put("monthPercent", percent(AppServer.sum(month, "actualIncome"), AppServer.sum(month, "estimateIncome")));
				shop.put("dailyPercent", percent(AppServer.sum(day, "actualIncome"), AppServer.sum(day, "estimateIncome")));
				shops.add(shop);
			}
		}
		return shops;
	}

	/**
	 * The shop's turnover estimate from its estimate saved in L17 ("incomeestimates"): the months
	 * of this year (yyyy-MM) with the estimate as LaunchHandler spreads it, and each of their days
	 * (yyyy-MM-dd) with an even share of its month's; each with the business income recorded in it
	 * ("actualIncome") and the percent of its estimate reached. None saved: no items.
	 */
	private JSONArray estimateItems(String shopId) {
		JSONArray items = new JSONArray();
		JSONObject saved = server.find("incomeestimates", "shopId", shopId);
		for (Object item : saved == null ? new JSONArray() : LaunchHandler.estimateMonths(saved)) {
			String month = ((JSONObject) item).getString("estimateDate");
			month = month.substring(0, 4) + "-" + month.substring(4);
			BigDecimal estimate = new BigDecimal(((JSONObject) item).getString("estimateIncome"));
			int days = java.time.YearMonth.parse(month).lengthOfMonth();
			items.add(estimateItem(shopId, month, estimate));
			for (int day = 1; day <= days; day++) {
				items.add(estimateItem(shopId, String.format("%s-%02d", month, day),
						estimate.divide(new BigDecimal(days), 2, RoundingMode.HALF_UP)));
			}
		}
		return items;
	}

	/** An IncomeEstimateItem of the day or month (date) with its estimate and the shop's income recorded in it. */
	private JSONObject estimateItem(String shopId, String date, BigDecimal estimate) {
		JSONObject item = new JSONObject();
		item.put("date", date);
		item.put("estimateIncome", estimate.toPlainString());
		item.put("actualIncome", StockOutReplenishHandler.income(server, shopId, date).toPlainString());
		item.put("completePercent", percent(item.getString("actualIncome"), item.getString("estimateIncome")) + "%");
		return item;
	}

	/**
	 * IncomeEstimateListResponse: the shop's estimate items (estimateItems) of days (yyyy-MM-dd,
	 * date length 10) or months (yyyy-MM, 7) from start to end with their sums, and the estimate of
	 * the year of start (its months).
	 */
	private JSONObject estimate(AppServer.Call call, int length, String start, String end) {
		JSONArray items = new JSONArray();
		JSONArray months = new JSONArray();
		for (Object item : estimateItems(call.param("shopId"))) {
			String date = ((JSONObject) item).getString("date");
			if (date.length() == length) {
				items.add(item);
			}
			if (date.length() == 7 && start != null && date.startsWith(start.substring(0, 4))) {
				months.add(item);
			}
		}
		items = inPeriod(items, start, end);
		JSONObject data = AppServer.wholePage(items);
		String estimate = AppServer.sum(items, "estimateIncome");
		String actual = AppServer.sum(items, "actualIncome");
		data.put("duringEstimateIncome", estimate);
		data.put("duringActualIncome", actual);
		data.put("totalEstimateIncome", AppServer.sum(months, "estimateIncome"));
		data.put("duringCompletePercent", percent(actual, estimate) + "%");
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- helpers

	/** The records of a table that belong to the shop (their "shopId"). */
	private JSONArray ofShop(String table, String shopId) {
		return matching(server.table(table), "shopId", shopId);
	}

	/** The records whose field equals the value (compared as text). */
	private static JSONArray matching(JSONArray records, String field, String value) {
		JSONArray kept = new JSONArray();
		for (Object item : records) {
			if (String.valueOf(value).equals(((JSONObject) item).getString(field))) {
				kept.add(item);
			}
		}
		return kept;
	}

	/** The records whose "name" holds the key (all of them for no key). */
	private static JSONArray named(JSONArray records, String key) {
		JSONArray kept = new JSONArray();
		for (Object item : records) {
			String name = ((JSONObject) item).getString("name");
			if (key == null || key.isEmpty() || (name != null && name.contains(key))) {
				kept.add(item);
			}
		}
		return kept;
	}

	/** The records whose "date" lies in the period; a missing bound is open. */
	private static JSONArray inPeriod(JSONArray records, String start, String end) {
		JSONArray inside = new JSONArray();
		for (Object item : records) {
			String date = ((JSONObject) item).getString("date");
			if (date != null && (start == null || start.isEmpty() || date.compareTo(start) >= 0)
					&& (end == null || end.isEmpty() || date.compareTo(end) <= 0)) {
				inside.add(item);
			}
		}
		return inside;
	}

	/** The part as a percentage of the whole, two decimals ("0" for no whole). */
	private static String percent(String part, String whole) {
		return new BigDecimal(whole).signum() == 0 ? "0"
				: new BigDecimal(part).multiply(new BigDecimal(100)).divide(new BigDecimal(whole), 2, RoundingMode.HALF_UP).toPlainString();
	}
}
