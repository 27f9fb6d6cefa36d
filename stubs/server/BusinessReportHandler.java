// Part of the stand-in for the app's backend (see AppServer): the report area, part B (jobs S17-S31
// of docs/JOBS.md: the member, business and material report screens under ui/home opened from the
// Home tab's module grid).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Report endpoints of part B, answered from the records of the data file. Each table holds the
 * records in the shape of the bean the app parses them into; records of one shop carry its
 * "shopId", records of a day or month their "date" (yyyy-MM-dd, yyyy-MM). The plain shop lists
 * answer "shops" (Shop); a shop's account periods are "accountTimes" (AccountTime, with shopId).
 */
public class BusinessReportHandler implements AppServer.Area {

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// shop lists parsed into ShopListResponse (S18, S20, S22, S23, S25, S26, S27, S29) and
		// InventoryStatementShopListResponse (S24)
		for (String path : new String[] {"/shop/getShopListForMemberAnalysis", "/shop/getShopListForBusinessSpending",
				"/material/getShopListForX", "/g/getShopList", "/pan/getShopList", "/shop/getMaterialControlsShopList",
				"/shop/getShopListForMonthlyIncomeStatement", "/material/getShopListForVS", "/shop/getShopListForCashier"}) {
			server.route(path, call -> AppServer.ok(server.table("shops")));
		}
		// S17 member statistics
		server.route("/statistics/memberStatistics", this::memberShops);
		server.route("/material/getMemberData", this::members);
		server.route("/material/getMemberInfoList", this::memberDays);
		// S18 member analysis, S19 frequency bands
		server.route("/statistics/getMemberAnalysisMemberConsumption", this::memberConsumption);
		server.route("/statistics/memberConsumptionFrequency", this::memberFrequency);
		server.route("/statistics/getMemberAnalysisGrowthTrend", this::memberGrowth);
		server.route("/statistics/getMemberAnalysisPreferentialActivities", this::memberPreferential);
		server.route("/statistics/getMemberConsumptionFrequency",
				call -> AppServer.ok(server.find("shopMemberConsumptionFrequencySettings", "shopId", call.param("shopId"))));
		server.route("/statistics/setMemberConsumptionFrequency", this::saveFrequencySetting);
		// S20 income compare
		server.route("/statistics/shopBusinessSpendingDetail", this::incomeCompare);
		// S21 dishes reduce
		server.route("/shop/getDishesDiscountFreeGiftRefundShopList", this::dishesReduceShops);
		server.route("/statistics/shopDishesDiscountFreeGiftRefundDetail", this::dishesReduceDays);
		// S22 purchase standards
		server.route("/material/getMaterialListForX", this::purchaseStandards);
		server.route("/material/getMaterialImage",
				call -> AppServer.ok(server.find("purchaseStandardArticles", "id", call.param("id"))));
		// S23 drink control
		server.route("/g/getShopFreeList", this::drinkArticles);
		// S24 inventory statement
		server.route("/pan/getShopPanDetail", call -> withTimes(call, ofShop("inventoryStatementWarehouseInfos", call.param("shopId"))));
		// S25 article control
		server.route("/statistics/shopMaterialControlsDetail4_6",
				call -> withTimes(call, ofShop("cashierArticles", call.param("shopId"))));
		server.route("/statistics/materialControlsDishesList4_6", call -> AppServer.ok(
				matching(ofShop("articleDishesInfos", call.param("shopId")), "materialId", call.param("materialId"))));
		// S26 income / expense
		server.route("/statistics/getMonthlyIncomeStatementDetail", this::incomeExpend);
		server.route("/statistics/getMonthProfit",
				call -> AppServer.ok(ofShop("incomeExpendMonthCompareInfos", call.param("shopId"))));
		// S27 material consumption, S28 category order
		server.route("/material/getMaterialListForVS", this::articleConsume);
		server.route("/material/getMaterialListForVSC", this::articleConsume);
		server.route("/material/searchMaterialListForVS350", this::searchConsumeArticles);
		server.route("/material/getCategoryCloakForVS", this::consumeCategorySort);
		server.route("/material/setCategoryClockForVS", this::saveConsumeCategorySort);
		// S29, S30 dish cost cards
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
		// S31 turnover estimate
		server.route("/turnover/shopList", call -> AppServer.ok(server.table("incomeEstimateShops")));
		server.route("/turnover/infoForDay", call -> estimate(inPeriod(ofShop("incomeEstimateItems", call.param("shopId")),
				call.param("beginTime"), call.param("endTime"))));
		server.route("/turnover/infoForMonth", call -> estimate(inPeriod(ofShop("incomeEstimateItems", call.param("shopId")),
				call.param("date"), call.param("date") + "\uffff")));
	}

	// ---------------------------------------------------------------- S17 member statistics

	/** MemberShopListResponse: the "shopMemberStatisticGathers" with their totals. */
	private JSONObject memberShops(AppServer.Call call) {
		JSONArray shops = server.table("shopMemberStatisticGathers");
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		for (String field : new String[] {"addMemberCount", "rechargeAmount", "balance", "memberTotalCount",
				"rechargeTotalAmount", "totalBalance"}) {
			data.put(field, sum(shops, field));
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
		JSONObject data = page(members);
		for (String field : new String[] {"rechargeAmount", "presentAmount", "consumeAmount", "balanceAmount",
				"pointsExchange", "couponAmount"}) {
			data.put(field, sum(members, field));
		}
		data.put("discountAmount", sum(members, "discount"));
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
		JSONObject data = page(days);
		for (String field : new String[] {"rechargeAmount", "presentAmount", "consumeAmount"}) {
			data.put(field, sum(days, field));
		}
		data.put("balanceAmount", days.isEmpty() ? "0" : days.getJSONObject(days.size() - 1).getString("balanceAmount"));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- S18, S19 member analysis

	/** The shop's records of a table in the call's period (beginTime, endTime). */
	private JSONArray shopPeriod(AppServer.Call call, String table) {
		return inPeriod(ofShop(table, call.param("shopId")), call.param("beginTime"), call.param("endTime"));
	}

	/** Consumption: the days' "shopMemberConsumeSituations" and their sum (costModel). */
	private JSONObject memberConsumption(AppServer.Call call) {
		JSONArray days = shopPeriod(call, "shopMemberConsumeSituations");
		JSONObject total = new JSONObject();
		String amount = sum(days, "amount");
		String memberCost = sum(days, "memberCost");
		total.put("amount", amount);
		total.put("memberCost", memberCost);
		total.put("percentage", new BigDecimal(amount).signum() == 0 ? "0"
				: new BigDecimal(memberCost).multiply(new BigDecimal(100)).divide(new BigDecimal(amount), 2, RoundingMode.HALF_UP).toPlainString());
		JSONObject data = page(days);
		data.put("costModel", total);
		return AppServer.ok(data);
	}

	/**
	 * Frequency: the shop's "shopMemberConsumptionFrequencyListModels" and its
	 * "shopMemberConsumptionFrequencyTotalModels" record.
	 */
	private JSONObject memberFrequency(AppServer.Call call) {
		JSONObject data = page(ofShop("shopMemberConsumptionFrequencyListModels", call.param("shopId")));
		data.put("frequencyModel", server.find("shopMemberConsumptionFrequencyTotalModels", "shopId", call.param("shopId")));
		return AppServer.ok(data);
	}

	/** Growth: the days' "shopMemberGrows", the largest count and the shop's "shopMemberGrowModels" record. */
	private JSONObject memberGrowth(AppServer.Call call) {
		JSONArray days = shopPeriod(call, "shopMemberGrows");
		int max = 0;
		for (Object item : days) {
			max = Math.max(max, ((JSONObject) item).getIntValue("count"));
		}
		JSONObject data = page(days);
		data.put("maxCount", max);
		data.put("growModel", server.find("shopMemberGrowModels", "shopId", call.param("shopId")));
		return AppServer.ok(data);
	}

	/** Discounts: the activities' "shopMemberPreferentials" of the period and their sum. */
	private JSONObject memberPreferential(AppServer.Call call) {
		JSONArray activities = shopPeriod(call, "shopMemberPreferentials");
		JSONObject total = new JSONObject();
		for (String field : new String[] {"totalCount", "usedCount", "surplusCount"}) {
			total.put(field, sum(activities, field));
		}
		JSONObject data = page(activities);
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

	// ---------------------------------------------------------------- S20, S21

	/** IncomeCompareListResponse: the shop's "incomeCompareItems" of the period, and its periods. */
	private JSONObject incomeCompare(AppServer.Call call) {
		JSONObject data = page(inPeriod(ofShop("incomeCompareItems", call.param("shopId")), call.param("start"),
				call.param("end")));
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	/** DishesReduceShopListResponse: the "dishesReduceShopInfos" with their totals. */
	private JSONObject dishesReduceShops(AppServer.Call call) {
		JSONArray shops = server.table("dishesReduceShopInfos");
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		for (String field : new String[] {"freeAmount", "presentAmount", "discountAmount", "returnAmount"}) {
			data.put(field, sum(shops, field));
		}
		return AppServer.ok(data);
	}

	/** DishesReduceShopDetailTypeResponse: the shop's "dailyDishesReduceInfos" of the type and period. */
	private JSONObject dishesReduceDays(AppServer.Call call) {
		JSONArray days = inPeriod(matching(ofShop("dailyDishesReduceInfos", call.param("shopId")), "type", call.param("type")),
				call.param("from"), call.param("to"));
		JSONObject data = page(days);
		data.put("amountTotal", sum(days, "amount"));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- S22, S23

	/**
	 * PurchaseStandardArticleResponse: the shop's "purchaseStandardArticleCategories" and
	 * "purchaseStandardArticles", all sent as created (the app keeps them in its database).
	 */
	private JSONObject purchaseStandards(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("createTypeList", ofShop("purchaseStandardArticleCategories", call.param("shopId")));
		data.put("createArticleList", ofShop("purchaseStandardArticles", call.param("shopId")));
		for (String list : new String[] {"updateTypeList", "deleteTypeList", "updateArticleList", "deleteArticleList"}) {
			data.put(list, new JSONArray());
		}
		return AppServer.ok(data);
	}

	/** DrinkArticleListResponse: the shop's "drinkArticles" of the period ("accountTimeId"), and its periods. */
	private JSONObject drinkArticles(AppServer.Call call) {
		JSONObject data = page(ofPeriod(call, ofShop("drinkArticles", call.param("shopId"))));
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * The records of the call's account period ("id"; none or -1: the shop's first, the current
	 * one), by their "accountTimeId".
	 */
	private JSONArray ofPeriod(AppServer.Call call, JSONArray records) {
		String id = call.param("id");
		if (id == null || id.isEmpty() || "-1".equals(id)) {
			JSONArray times = ofShop("accountTimes", call.param("shopId"));
			if (times.isEmpty()) {
				return records;
			}
			id = times.getJSONObject(0).getString("id");
		}
		return matching(records, "accountTimeId", id);
	}

	/** {list, timeList}: the records and the shop's account periods. */
	private JSONObject withTimes(AppServer.Call call, JSONArray list) {
		JSONObject data = page(list);
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- S26 income / expense

	/**
	 * IncomeExpendResponse: the shop's "incomeExpendParents" of the period ("accountTimeId"), split
	 * by their "direction" (in, out), with the totals.
	 */
	private JSONObject incomeExpend(AppServer.Call call) {
		JSONArray records = ofPeriod(call, ofShop("incomeExpendParents", call.param("shopId")));
		JSONArray in = matching(records, "direction", "in");
		JSONArray out = matching(records, "direction", "out");
		JSONObject data = new JSONObject();
		data.put("listIn", in);
		data.put("listOut", out);
		data.put("incomeTotal", sum(in, "amount"));
		data.put("expendTotal", sum(out, "amount"));
		data.put("profitTotal", new BigDecimal(sum(in, "amount")).subtract(new BigDecimal(sum(out, "amount"))).toPlainString());
		data.put("timeList", ofShop("accountTimes", call.param("shopId")));
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- S27, S28 material consumption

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

	/** ArticleConsumeResponse: the categories, the shop's "articleConsumeArticles" and totals. */
	private JSONObject articleConsume(AppServer.Call call) {
		String shopId = call.param("shopId");
		JSONArray articles = ofShop("articleConsumeArticles", shopId);
		JSONObject data = new JSONObject();
		data.put("categoryList", consumeCategories(shopId, null));
		data.put("articleList", articles);
		data.put("consumeAmount", sum(articles, "consumeAmount"));
		data.put("incomeTotal", sum(ofShop("articleConsumeCategories", shopId), "incomeTotal"));
		data.put("timeList", ofShop("accountTimes", shopId));
		return AppServer.ok(data);
	}

	/** ArticleConsumeSearchResponse: the shop's "articleConsumeArticles" whose name holds the key ("name"). */
	private JSONObject searchConsumeArticles(AppServer.Call call) {
		return AppServer.ok(named(ofShop("articleConsumeArticles", call.param("shopId")), call.param("name")));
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

	// ---------------------------------------------------------------- S29, S30 dish cost cards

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

	/** CostCardDishesListResponse: the shop's dishes that have a card, of the category, by keyword. */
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
		return AppServer.ok(page(named(cards, call.param("keyword"))));
	}

	/** CostCardDishesListResponse: the shop's dishes whose name holds the keyword. */
	private JSONObject costCardDishes(AppServer.Call call) {
		return AppServer.ok(page(named(ofShop("costCardDishes", call.param("shop_id")), call.param("keyword"))));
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

	// ---------------------------------------------------------------- S31 turnover estimate

	/** IncomeEstimateListResponse: the "incomeEstimateItems" of the period with their sums. */
	private static JSONObject estimate(JSONArray items) {
		JSONObject data = page(items);
		String estimate = sum(items, "estimateIncome");
		String actual = sum(items, "actualIncome");
		data.put("duringEstimateIncome", estimate);
		data.put("duringActualIncome", actual);
		data.put("totalEstimateIncome", estimate);
		data.put("duringCompletePercent", new BigDecimal(estimate).signum() == 0 ? "0%"
				: new BigDecimal(actual).multiply(new BigDecimal(100)).divide(new BigDecimal(estimate), 2, RoundingMode.HALF_UP).toPlainString() + "%");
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

	/** One page holding the whole list (BaseListResponse): {list, minId, hasNext, count}. */
	private static JSONObject page(JSONArray list) {
		JSONObject data = new JSONObject();
		data.put("list", list);
		data.put("minId", "0");
		data.put("hasNext", false);
		data.put("count", list.size());
		return data;
	}

	/** The sum of a numeric text field over the records, as text. */
	private static String sum(JSONArray records, String field) {
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : records) {
			String value = ((JSONObject) item).getString(field);
			if (value != null && !value.isEmpty()) {
				total = total.add(new BigDecimal(value));
			}
		}
		return total.toPlainString();
	}
}
