// Part of the stand-in for the app's backend (see AppServer): the report area, the stock, purchase, income,
// loss and profit report screens under ui/home opened from the Home tab's module grid.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stock, purchase, income, loss and profit report endpoints, answered from the records of the data
 * file. Each table holds the records in the shape of the bean the app parses them into (e.g. "stockViewArticleInfos" for
 * bean StockViewArticleInfo); records of one shop carry its "shopId", dated ones their "date"
 * (yyyy-MM-dd). The shop lists are the "shops" with their figures worked out from the records of
 * the period asked; the purchases ("purchaseAmountArticleInfos": one purchase of an article, with
 * count, amount, categoryId and, for the supplier settlement, supplierId, orderSn and settled) serve the
 * purchase amount, purchase price, supplier settlement, head-office compare and many-article compare;
 * account periods have their time as "yyyy/MM/dd-yyyy/MM/dd".
 */
public class ReportHandler implements AppServer.Area {

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// stock view
		server.route("/statistics/viewInventoryShopList", this::stockShopList);
		server.route("/statistics/getMaterialSurplusList", this::shopStockArticles);
		server.route("/statistics/getTimeList", call -> AppServer.ok(ofShop("stockViewFilterSections", call.param("shopId"))));
		server.route("/statistics/m380", this::stockMonthCompare);
		server.route("/statistics/materialStockSearch", call -> AppServer.ok(named(ofShop("stockViewArticleInfos",
				call.param("shopId")), call.param("materialName"))));
		// stock compare across shops
		server.route("/statistics/getAllShopCategoryList", call -> AppServer.ok(distinctById(server.table("articleStockCategoryEntities"))));
		server.route("/statistics/getAllShopSurplus", this::allShopStockArticles);
		server.route("/statistics/getAllShopSurplusSearch", this::allShopStockArticles);
		// purchase amount
		server.route("/statistics/shopPurchaseAmountList", call -> shopListOfPeriod(call, "purchaseAmountArticleInfos", "amount", "from", "to"));
		server.route("/amount/getList", this::shopPurchaseAmountArticles);
		server.route("/price/getAllShopPurchasePrice", this::shopPurchaseAmountArticles);
		server.route("/price/getStepAmountList", this::diffAmountArticles);
		server.route("/statistics/shopCategoryPurchaseAmountList", this::shopCategoryPurchaseAmounts);
		server.route("/statistics/shopCategoryDuringPurchaseAmountCategoryListNew", this::shopCategoryPurchaseDays);
		server.route("/statistics/getMaterialPriceInfo", this::articlePriceDetail);
		// purchase price (shop list: plain shops)
		server.route("/price/getShopList", call -> AppServer.ok(server.table("shops")));
		server.route("/statistics/getMaterialPriceList", this::purchasePriceArticles);
		server.route("/statistics/enterWarehouseStatisticsByDaily", this::dayPurchasePriceArticles);
		// supplier settlement (shop list: plain shops)
		server.route("/supplier/getShopList", call -> AppServer.ok(server.table("shops")));
		server.route("/supplier/supplierIndexList", this::supplierSettles);
		server.route("/supplier/supplierInfo", this::supplierSettleInfo);
		server.route("/supplier/supplierSettlementState", this::supplierSettleStatus);
		server.route("/supplier/supplierMaterialList", this::supplierSettleArticles);
		// head-office compare (head offices: the shops that no head office is named for)
		server.route("/report/getHqList", call -> AppServer.ok(where(server.table("shops"), "hqId", null)));
		server.route("/report/materialContrast", this::headCompareArticles);
		server.route("/report/categoryContrast", this::compareCategoryPurchases);
		server.route("/psg/categoryContrast", this::compareCategoryPurchases);
		// income
		server.route("/statistics/operatingIncomeList", this::incomeShopList);
		server.route("/businessIncome/getBusinessIncomeSum", this::shopIncomeOfPeriod);
		server.route("/businessIncome/getBusinessIncomeSumDetail", call -> AppServer.ok(AppServer.wholePage(incomeDays(call))));
		server.route("/businessIncome/getBusinessLogSum", this::shopIncomeLogs);
		server.route("/b/getListMonth", this::shopIncomeMonths);
		server.route("/statistics/operatingIncomeMonth", this::multipleShopIncomeMonths);
		// loss
		server.route("/statistics/lossStatistics", this::lossShopList);
		server.route("/statistics/lossStatisticsPeriodFor292", this::shopLossArticles);
		server.route("/statistics/getLossSelectType", this::lossPositions);
		// use detail
		server.route("/statistics/usingShopList", call -> shopListOfPeriod(call, "useDetailArticleEntities", "amount", "beginTime", "endTime"));
		server.route("/statistics/departmentAmountList", this::departmentUses);
		server.route("/receive/getPeriodMaterialList", this::useDetailArticles);
		server.route("/receive/getDepartmentReceiveDetail", this::departmentUseDays);
		server.route("/statistics/departmentExpenseDetail", this::departmentUseOrders);
		// purchase warning
		server.route("/purchaseWarning/getShopList", this::warningShopList);
		server.route("/purchaseWarning/getPurchaseWarning", this::shopPurchaseWarnings);
		// purchase warning settings
		server.route("/purchaseWarning/getPriceCategoryList", call -> warningSetting(call, "price"));
		server.route("/purchaseWarning/getNumCategoryList", call -> warningSetting(call, "count"));
		server.route("/purchaseWarning/purchasePriceWarningSetUp", call -> saveWarningSetting(call, "price"));
		server.route("/purchaseWarning/purchaseNumWarningSetUp", call -> saveWarningSetting(call, "count"));
		server.route("/purchaseWarning/getMaterialCategoryList", call -> AppServer.ok(ofShop("priceWarningArticles", call.param("shopId"))));
		server.route("/purchaseWarning/getAllMaterialList", call -> AppServer.ok(shopArticles(call.param("shopId"), null)));
		server.route("/purchaseWarning/searchMaterialList", call -> AppServer.ok(shopArticles(call.param("shopId"), call.param("query"))));
		server.route("/purchaseWarning/materialWarningSetUp", this::savePriceWarningArticles);
		// compare many articles
		server.route("/psg/materialContrastCategory", this::compareCategories);
		server.route("/psg/materialContrastPage", this::compareArticles);
		// capital accounts
		server.route("/statistics/capitalAccountShopList", this::capitalShopList);
		server.route("/statistics/capitalAccountDetail", this::capitalShopDetail);
		server.route("/statistics/capitalAccountDetailById", this::capitalAccountDetail);
		// gross profit
		server.route("/grossProfit/shopList", this::grossProfitShopList);
		server.route("/grossProfit/getGrossProfitDetailList", this::shopGrossProfitDetail);
		server.route("/grossProfit/getMonthList", this::grossProfitMonths);
		// gross profit categories
		server.route("/grossProfit/getGrossProfitCategoryList", this::grossProfitCategories);
		// dish sales (the app parses the shops into ShopPurchaseAmount, as for the purchase amount)
		server.route("/dishesSales/getShopList", call -> shopListOfPeriod(call, "shopSaleDishesInfos", "amount", "from", "to"));
		server.route("/dishesSales/getShopDishesSalesList4_7_0", this::shopDishesSales);
		server.route("/dishesSales/dishDetail4_7_0", this::dishCostDetail);
	}

	/**
	 * ArticleStockShopListResponse: data {shopList, amountTotal}: the "shops", each with the count
	 * and amount of its articles in stock ("stockViewArticleInfos").
	 */
	private JSONObject stockShopList(AppServer.Call call) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			JSONArray articles = ofShop("stockViewArticleInfos", shop.getString("id"));
			shop.put("stockCount", String.valueOf(articles.size()));
			shop.put("stockAmount", stockAmount(articles));
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		data.put("amountTotal", AppServer.sum(shops, "stockAmount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getStockArticleListParam: shopId and the filter (one param per section id of the
	 * shop's "stockViewFilterSections", a JSON array of the chosen item ids, matched against the
	 * article's field of that name). Answers the shop's stock (StockArticleList): the matching
	 * "stockViewArticleInfos" (each with its warehouseList) and its "articleStockCategoryEntities",
	 * each with the count and amount of its matching articles.
	 */
	private JSONObject shopStockArticles(AppServer.Call call) {
		JSONArray articles = new JSONArray();
		for (Object item : ofShop("stockViewArticleInfos", call.param("shopId"))) {
			boolean match = true;
			for (Object section : ofShop("stockViewFilterSections", call.param("shopId"))) {
				String chosen = call.param(((JSONObject) section).getString("id"));
				if (chosen != null && !chosen.isEmpty() && !JSON.parseArray(chosen).isEmpty()) {
					match &= JSON.parseArray(chosen).contains(((JSONObject) item).getString(((JSONObject) section).getString("id")));
				}
			}
			if (match) {
				articles.add(item);
			}
		}
		JSONArray categories = ofShop("articleStockCategoryEntities", call.param("shopId"));
		for (Object item : categories) {
			JSONArray ofCategory = where(articles, "categoryId", ((JSONObject) item).getString("id"));
			((JSONObject) item).put("stockCount", String.valueOf(ofCategory.size()));
			((JSONObject) item).put("stockAmount", stockAmount(ofCategory));
		}
		JSONObject data = new JSONObject();
		data.put("articleList", articles);
		data.put("categoryList", categories);
		return AppServer.ok(data);
	}

	/** The amount in stock of the articles: the sum over their warehouses. */
	private static String stockAmount(JSONArray articles) {
		JSONArray warehouses = new JSONArray();
		for (Object item : articles) {
			JSONArray list = ((JSONObject) item).getJSONArray("warehouseList");
			if (list != null) {
				warehouses.addAll(list);
			}
		}
		return AppServer.sum(warehouses, "amount");
	}

	/**
	 * Param.getStockViewMonthCompareParam: shopId, beginTime and endTime (ids of the shop's
	 * "accountTimes", latest first; "-1" for the app's default, the latest five). Answers the
	 * periods and, oldest first, the stock amount at the end of each chosen period: the sum of the
	 * shop's "articleStockPeriodAmounts" of that period ("timeId").
	 */
	private JSONObject stockMonthCompare(AppServer.Call call) {
		JSONArray times = ofShop("accountTimes", call.param("shopId"));
		int end = Math.max(0, indexOf(times, call.param("endTime")));
		int start = indexOf(times, call.param("beginTime"));
		if (start < 0) {
			start = Math.min(4, times.size() - 1);
		}
		JSONArray surplus = new JSONArray();
		for (int i = start; i >= end; i--) {
			JSONObject time = times.getJSONObject(i);
			JSONObject info = new JSONObject();
			info.put("time", time.getString("time").substring(0, 7));
			info.put("amount", AppServer.sum(where(ofShop("articleStockPeriodAmounts", call.param("shopId")), "timeId",
					time.getString("id")), "amount"));
			surplus.add(info);
		}
		JSONObject data = new JSONObject();
		data.put("timeList", times);
		data.put("surplusList", surplus);
		return AppServer.ok(data);
	}

	/**
	 * Param.getCapitalStatisticShopListParam: beginTime, endTime. CapitalStatisticShopListResponse:
	 * data {incomeTotal, expendTotal, balanceTotal, shopList}: the "shops" with the totals of their
	 * accounts over the period.
	 */
	private JSONObject capitalShopList(AppServer.Call call) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			shop.putAll(capitalTotals(capitalAccounts(shop.getString("id"), call)));
			shops.add(shop);
		}
		JSONObject data = capitalTotals(shops);
		data.put("shopList", shops);
		return AppServer.ok(data);
	}

	/**
	 * The shop's accounts ("capitalAccountDuringStatisticInfos": id, name, shopId), each with its
	 * income and expense of the period (beginTime, endTime) and its balance at the end of it, from
	 * the shop's turnover ("capitalOperateInfos": accountId, date, amount, direction 0 income and
	 * 1 expense, balance after it).
	 */
	private JSONArray capitalAccounts(String shopId, AppServer.Call call) {
		JSONArray accounts = ofShop("capitalAccountDuringStatisticInfos", shopId);
		for (Object item : accounts) {
			JSONObject account = (JSONObject) item;
			JSONArray operations = where(ofShop("capitalOperateInfos", shopId), "accountId", account.getString("id"));
			JSONArray inPeriod = inPeriod(operations, "date", call.param("beginTime"), call.param("endTime"));
			account.put("incomeTotal", AppServer.sum(where(inPeriod, "direction", "0"), "amount"));
			account.put("expendTotal", AppServer.sum(where(inPeriod, "direction", "1"), "amount"));
			JSONArray upToEnd = byDate(inPeriod(operations, "date", null, call.param("endTime"))).isEmpty() ? new JSONArray()
					: byDate(inPeriod(operations, "date", null, call.param("endTime"))).firstEntry().getValue();
			account.put("balanceTotal", upToEnd.isEmpty() ? "0" : upToEnd.getJSONObject(upToEnd.size() - 1).getString("balance"));
		}
		return accounts;
	}

	/** {incomeTotal, expendTotal, balanceTotal}: the sums over the records. */
	private static JSONObject capitalTotals(JSONArray records) {
		JSONObject totals = new JSONObject();
		for (String field : new String[] {"incomeTotal", "expendTotal", "balanceTotal"}) {
			totals.put(field, AppServer.sum(records, field));
		}
		return totals;
	}

	/**
	 * Param.getCommonParams. Answers the "shopPurchaseWarnings" (the shops of the warning report),
	 * each with the number of its warnings of the month so far, the period its warnings open on
	 * (warningCount).
	 */
	private JSONObject warningShopList(AppServer.Call call) {
		JSONArray shops = copies(server.table("shopPurchaseWarnings"));
		for (Object item : shops) {
			((JSONObject) item).put("warningCount", String.valueOf(warnings(((JSONObject) item).getString("id"),
					monthSoFar()[0], monthSoFar()[1]).size()));
		}
		return AppServer.ok(shops);
	}

	/** The shop's warnings of the period: its "purchaseWarningArticles" (each with its "date"). */
	private JSONArray warnings(String shopId, String start, String end) {
		return inPeriod(ofShop("purchaseWarningArticles", shopId), "date", start, end);
	}

	/**
	 * Param.getShopPurchaseWarningMainDuringListParam: shopId, start, end, minId. Answers the
	 * shop's warnings of the period, with their price and count gaps, in sections per date,
	 * latest first: data {list: [{date, articleList}], minId, hasNext}.
	 */
	private JSONObject shopPurchaseWarnings(AppServer.Call call) {
		JSONArray articles = warnings(call.param("shopId"), call.param("start"), call.param("end"));
		TreeMap<String, JSONArray> byDate = new TreeMap<String, JSONArray>(Collections.reverseOrder());
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			// how far the last purchase lies from the standard price and from the consumption
			article.put("pricePercent", gap(article.getString("purchasePrice"), article.getString("lowestPrice")));
			article.put("countPercent", gap(article.getString("purchaseCount"), article.getString("requireCount")));
			JSONArray section = byDate.get(article.getString("date"));
			if (section == null) {
				section = new JSONArray();
				byDate.put(article.getString("date"), section);
			}
			section.add(article);
		}
		JSONArray sections = new JSONArray();
		for (Map.Entry<String, JSONArray> entry : byDate.entrySet()) {
			JSONObject section = new JSONObject();
			section.put("date", entry.getKey());
			section.put("articleList", entry.getValue());
			sections.add(section);
		}
		return AppServer.ok(AppServer.wholePage(sections));
	}

	/**
	 * Param.getShopPurchaseWarningSettingListParam: shopId. Answers the shop's record of
	 * "shopPurchaseWarningSettingCategoryLists" of the type ("price" or "count"):
	 * {percent, categoryRoot} (ShopPurchaseWarningSettingResponse).
	 */
	private JSONObject warningSetting(AppServer.Call call, String type) {
		JSONObject setting = warningSettingOf(call.param("shopId"), type);
		if (setting == null) {
			return AppServer.error(1, "该门店没有采购预警设置");
		}
		return AppServer.ok(setting);
	}

	/**
	 * Param.getSaveShopPurchaseWarningSettingParam: shopId, percent, categoryList (the JSON of
	 * the root's children). Stores them in the shop's setting record of the type.
	 */
	private JSONObject saveWarningSetting(AppServer.Call call, String type) {
		JSONObject setting = warningSettingOf(call.param("shopId"), type);
		if (setting == null) {
			return AppServer.error(1, "该门店没有采购预警设置");
		}
		setting.put("percent", call.param("percent"));
		JSONObject root = setting.getJSONObject("categoryRoot");
		if (root == null) {
			root = new JSONObject();
			setting.put("categoryRoot", root);
		}
		root.put("children", JSON.parseArray(call.param("categoryList")));
		return AppServer.ok(null);
	}

	private JSONObject warningSettingOf(String shopId, String type) {
		for (Object item : server.table("shopPurchaseWarningSettingCategoryLists")) {
			JSONObject setting = (JSONObject) item;
			if (String.valueOf(shopId).equals(setting.getString("shopId")) && type.equals(setting.getString("type"))) {
				return setting;
			}
		}
		return null;
	}

	/**
	 * Param.getShopGrossProfitDetailParam: shopId, id (of the period; "-1" for the default one,
	 * which is the one the app selects: the second of the list when it has more). Answers the
	 * shop's periods ("shopGrossProfitTimes", latest first) and the departments of the period
	 * ("shopGrossProfitDepartmentInfos" with "shopId" and "timeId"), with their totals.
	 */
	private JSONObject shopGrossProfitDetail(AppServer.Call call) {
		JSONArray times = ofShop("shopGrossProfitTimes", call.param("shopId"));
		JSONObject data = grossProfitOf(call.param("shopId"), call.param("id"));
		data.put("timeList", times);
		return AppServer.ok(data);
	}

	/**
	 * The gross profit of a shop's period (its id, "-1" for the default): the departments of it,
	 * each with its gross profit (income - cost) and its percent of the income, and their totals.
	 */
	private JSONObject grossProfitOf(String shopId, String timeId) {
		JSONArray times = ofShop("shopGrossProfitTimes", shopId);
		if ("-1".equals(timeId) && !times.isEmpty()) {
			timeId = times.getJSONObject(times.size() > 1 ? 1 : 0).getString("id");
		}
		JSONArray departments = where(ofShop("shopGrossProfitDepartmentInfos", shopId), "timeId", timeId);
		for (Object item : departments) {
			JSONObject department = (JSONObject) item;
			department.put("grossProfitAmount", new BigDecimal(department.getString("income"))
					.subtract(new BigDecimal(department.getString("cost"))).toPlainString());
			department.put("grossProfitPercent", percent(department.getString("grossProfitAmount"), department.getString("income")));
		}
		JSONObject data = new JSONObject();
		data.put("list", departments);
		data.put("income", AppServer.sum(departments, "income"));
		data.put("cost", AppServer.sum(departments, "cost"));
		data.put("grossProfitAmount", AppServer.sum(departments, "grossProfitAmount"));
		data.put("grossProfitPercent", percent(data.getString("grossProfitAmount"), data.getString("income")));
		return data;
	}

	/** GrossShopListResponse: the "shops", each with the gross profit of its default period. */
	private JSONObject grossProfitShopList(AppServer.Call call) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			JSONObject profit = grossProfitOf(shop.getString("id"), "-1");
			shop.put("grossProfitAmount", profit.getString("grossProfitAmount"));
			shop.put("grossProfitPercent", profit.getString("grossProfitPercent"));
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		data.put("amountTotal", AppServer.sum(shops, "grossProfitAmount"));
		return AppServer.ok(data);
	}

	/** How far a lies above b, in whole percent of b ("25%"; null when either is missing). */
	private static String gap(String a, String b) {
		return a == null || b == null ? null : new BigDecimal(b).signum() == 0 ? "0%" : new BigDecimal(a).subtract(new BigDecimal(b))
				.multiply(BigDecimal.valueOf(100)).divide(new BigDecimal(b), 0, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
	}

	/** a in percent of b, to two places ("0" when b is zero). */
	private static String percent(String a, String b) {
		return divide(new BigDecimal(a).multiply(BigDecimal.valueOf(100)).toPlainString(), b);
	}

	/**
	 * Param.getShopGrossProfitDetailCategorySettingParam: shopId. Answers the shop's
	 * "grossProfitFirstCateories" split by their "join" flag: data {inList, outList}.
	 */
	private JSONObject grossProfitCategories(AppServer.Call call) {
		JSONArray in = new JSONArray();
		JSONArray out = new JSONArray();
		for (Object item : ofShop("grossProfitFirstCateories", call.param("shopId"))) {
			(((JSONObject) item).getBooleanValue("join") ? in : out).add(item);
		}
		JSONObject data = new JSONObject();
		data.put("inList", in);
		data.put("outList", out);
		return AppServer.ok(data);
	}

	/**
	 * Param.getCapitalStatisticShopDetailParam: shopId, beginTime, endTime, typeId. Answers the
	 * shop's accounts with their figures of the period and their totals, the shop's turnover of
	 * the period, latest first, and the image to share.
	 */
	private JSONObject capitalShopDetail(AppServer.Call call) {
		JSONArray accounts = capitalAccounts(call.param("shopId"), call);
		JSONObject data = capitalTotals(accounts);
		data.put("accountList", accounts);
		data.put("detailList", turnover(ofShop("capitalOperateInfos", call.param("shopId")), call));
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		data.put("wxShareImg", shareImage(server, "capital_" + call.param("shopId") + "_" + call.param("beginTime") + "_" + call.param("endTime"),
				(shop == null ? "" : shop.getString("name")) + " " + call.param("beginTime") + " - " + call.param("endTime"),
				"收入 " + data.getString("incomeTotal") + "  支出 " + data.getString("expendTotal") + "  余额 " + data.getString("balanceTotal")));
		return AppServer.ok(data);
	}

	/**
	 * Param.getCapitalStatisticShopAccountDetailParam: accountId, shopId, beginTime, endTime. The
	 * account's figures of the period and its turnover (itemList), latest first.
	 */
	private JSONObject capitalAccountDetail(AppServer.Call call) {
		JSONArray account = where(capitalAccounts(call.param("shopId"), call), "id", call.param("accountId"));
		JSONObject data = capitalTotals(account);
		data.put("itemList", turnover(where(ofShop("capitalOperateInfos", call.param("shopId")), "accountId",
				call.param("accountId")), call));
		return AppServer.ok(data);
	}

	/** The operations of the period (beginTime, endTime), latest first. */
	private static JSONArray turnover(JSONArray operations, AppServer.Call call) {
		JSONArray list = new JSONArray();
		for (JSONArray day : byDate(inPeriod(operations, "date", call.param("beginTime"), call.param("endTime"))).values()) {
			list.addAll(day);
		}
		return list;
	}

	/**
	 * Param.getLossPositionParam: shopId. The places that the shop's losses
	 * ("shopLossArticleInfos") were recorded at (their "positionModel"): those of type 1 as
	 * departments, the others as warehouses.
	 */
	private JSONObject lossPositions(AppServer.Call call) {
		JSONArray departments = new JSONArray();
		JSONArray positions = new JSONArray();
		for (Object item : ofShop("shopLossArticleInfos", call.param("shopId"))) {
			JSONObject position = ((JSONObject) item).getJSONObject("positionModel");
			if (position != null) {
				(position.getIntValue("type") == 1 ? departments : positions).add(position);
			}
		}
		JSONObject data = new JSONObject();
		data.put("departmentList", distinctById(departments));
		data.put("warehouseList", distinctById(positions));
		return AppServer.ok(data);
	}

	/**
	 * Param.getDepartUseDuringDetailParam: shopId, departmentId, beginTime, endTime, minId. The
	 * department's use of the period per day, latest first (ExpenseDate: date, amountTotal,
	 * articleList), and the total.
	 */
	private JSONObject departmentUseDays(AppServer.Call call) {
		JSONArray uses = where(inPeriod(ofShop("useDetailArticleEntities", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime")), "departmentId", call.param("departmentId"));
		return AppServer.ok(daysPage(uses, "amountTotal"));
	}

	/**
	 * The records (each with its price) per day, latest first, as one page of {date, the day's
	 * amount under amountField, articleList}, with the records' amountTotal.
	 */
	private static JSONObject daysPage(JSONArray records, String amountField) {
		JSONArray days = new JSONArray();
		for (Map.Entry<String, JSONArray> entry : byDate(records).entrySet()) {
			for (Object item : entry.getValue()) {
				((JSONObject) item).put("price", price((JSONObject) item));
			}
			JSONObject day = new JSONObject();
			day.put("date", entry.getKey());
			day.put(amountField, AppServer.sum(entry.getValue(), "amount"));
			day.put("articleList", entry.getValue());
			days.add(day);
		}
		JSONObject data = AppServer.wholePage(days);
		data.put("amountTotal", AppServer.sum(records, "amount"));
		return data;
	}

	/**
	 * Param.getDepartUseDailyDetailParam: departmentId, shopId, time (the day). The department's
	 * requisitions of the day, one per "expenseSn" of its use records (DepartUseOrder: expenseSn,
	 * amount, articleList), and the day's total.
	 */
	private JSONObject departmentUseOrders(AppServer.Call call) {
		JSONArray uses = where(inPeriod(ofShop("useDetailArticleEntities", call.param("shopId")), "date", call.param("time"),
				call.param("time")), "departmentId", call.param("departmentId"));
		Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
		for (Object item : uses) {
			((JSONObject) item).put("price", price((JSONObject) item));
			String sn = ((JSONObject) item).getString("expenseSn");
			if (!orders.containsKey(sn)) {
				JSONObject order = new JSONObject();
				order.put("id", sn);
				order.put("expenseSn", sn);
				order.put("articleList", new JSONArray());
				orders.put(sn, order);
			}
			orders.get(sn).getJSONArray("articleList").add(item);
		}
		for (JSONObject order : orders.values()) {
			order.put("amount", AppServer.sum(order.getJSONArray("articleList"), "amount"));
		}
		JSONObject data = new JSONObject();
		data.put("list", new JSONArray(new ArrayList<Object>(orders.values())));
		data.put("amountTotal", AppServer.sum(uses, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getCommonParams. Answers the "shopLosses" (the shops of the loss report), each with the
	 * amount of its losses ("shopLossArticleInfos") of the month so far, the period its losses
	 * open on (lossCount).
	 */
	private JSONObject lossShopList(AppServer.Call call) {
		JSONArray shops = copies(server.table("shopLosses"));
		for (Object item : shops) {
			((JSONObject) item).put("lossCount", AppServer.sum(inPeriod(ofShop("shopLossArticleInfos",
					((JSONObject) item).getString("id")), "date", monthSoFar()[0], monthSoFar()[1]), "amount"));
		}
		return AppServer.ok(shops);
	}

	/** The first day of this month and today (yyyy-MM-dd): the period a shop's report opens on. */
	private static String[] monthSoFar() {
		java.time.LocalDate today = java.time.LocalDate.now();
		return new String[] {today.withDayOfMonth(1).toString(), today.toString()};
	}

	/**
	 * Param.getDuringLossArticleListParam: shopId, from, to, departmentIdList and warehouseIdList
	 * (the loss positions chosen: "-1" for all, or a JSON array of ids), type (1 each loss by date,
	 * 2 gathered per article). Answers the shop's "shopLossArticleInfos" (with "shopId", "date"
	 * and the "positionModel" {id, name, type} it was recorded at, type 1 a department, any other
	 * a warehouse) of the period at the chosen positions, with the totals of count and amount.
	 */
	private JSONObject shopLossArticles(AppServer.Call call) {
		JSONArray losses = inPeriod(ofShop("shopLossArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to"));
		String departments = call.param("departmentIdList");
		String positions = call.param("warehouseIdList");
		if (departments != null && !"-1".equals(departments) || positions != null && !"-1".equals(positions)) {
			JSONArray atPositions = new JSONArray();
			for (Object item : losses) {
				if (at((JSONObject) item, true, departments) || at((JSONObject) item, false, positions)) {
					atPositions.add(item);
				}
			}
			losses = atPositions;
		}
		JSONArray articles = new JSONArray();
		if ("2".equals(call.param("type"))) {
			Map<String, JSONObject> gathered = new LinkedHashMap<String, JSONObject>();
			for (Object item : losses) {
				JSONObject loss = (JSONObject) item;
				String key = loss.getString("name") + "|" + loss.getString("specification") + "|" + loss.getString("unitName");
				JSONObject article = gathered.get(key);
				if (article == null) {
					article = new JSONObject();
					article.put("name", loss.getString("name"));
					article.put("specification", loss.getString("specification"));
					article.put("unitName", loss.getString("unitName"));
					article.put("count", "0");
					article.put("amount", "0");
					gathered.put(key, article);
				}
				article.put("count", new BigDecimal(article.getString("count")).add(new BigDecimal(loss.getString("count"))).toPlainString());
				article.put("amount", new BigDecimal(article.getString("amount")).add(new BigDecimal(loss.getString("amount"))).toPlainString());
			}
			articles.addAll(gathered.values());
		} else {
			articles.addAll(losses);
		}
		JSONObject data = AppServer.wholePage(articles);
		data.remove("list");
		data.put("articleList", articles);
		data.put("countTotal", AppServer.sum(losses, "count"));
		data.put("amountTotal", AppServer.sum(losses, "amount"));
		return AppServer.ok(data);
	}

	/** Whether the loss was recorded at a department (type 1) or else a warehouse among the ids ("-1" or none: any). */
	private static boolean at(JSONObject loss, boolean department, String ids) {
		JSONObject position = loss.getJSONObject("positionModel");
		return position != null && (position.getIntValue("type") == 1) == department
				&& (ids == null || "-1".equals(ids) || JSON.parseArray(ids).contains(position.getString("id")));
	}

	/**
	 * Param.getShopDishesSaleDetailParam: shopId, beginTime, endTime. Gathers the shop's dish sales
	 * of the period ("shopSaleDishesInfos": date, id, categoryId, count, amount, discountAmount)
	 * per dish, each with its share of the amount and whether it has a cost card (articles in
	 * "dishCostArticles"); answers them with the shop's
	 * "shopSaleCategoryInfos" (each with the sale, discount and business amounts of its dishes)
	 * after an all-categories entry (id "-1", the app's CATEGORY_ID_ALL) holding their totals.
	 */
	private JSONObject shopDishesSales(AppServer.Call call) {
		Map<String, JSONObject> dishes = new LinkedHashMap<String, JSONObject>();
		for (Object item : inPeriod(ofShop("shopSaleDishesInfos", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime"))) {
			JSONObject sale = (JSONObject) item;
			JSONObject dish = dishes.get(sale.getString("id"));
			if (dish == null) {
				dishes.put(sale.getString("id"), sale);
			} else {
				for (String field : new String[] {"count", "amount", "discountAmount"}) {
					dish.put(field, add(dish.getString(field) == null ? "0" : dish.getString(field), sale.getString(field)));
				}
			}
		}
		JSONArray dishList = new JSONArray(new ArrayList<Object>(dishes.values()));
		percents(dishList, "amount");
		for (Object item : dishList) {
			((JSONObject) item).put("settingCostCard", !where(ofShop("dishCostArticles", call.param("shopId")), "dishId",
					((JSONObject) item).getString("id")).isEmpty());
		}
		JSONArray categories = ofShop("shopSaleCategoryInfos", call.param("shopId"));
		for (Object item : categories) {
			JSONObject category = (JSONObject) item;
			JSONArray ofCategory = where(dishList, "categoryId", category.getString("id"));
			category.put("saleAmount", AppServer.sum(ofCategory, "amount"));
			category.put("discountAmount", AppServer.sum(ofCategory, "discountAmount"));
			category.put("businessAmount", add(category.getString("saleAmount"), category.getString("discountAmount")));
		}
		JSONObject all = new JSONObject();
		all.put("id", "-1");
		all.put("name", "全部");
		for (String field : new String[] {"discountAmount", "saleAmount", "businessAmount"}) {
			all.put(field, AppServer.sum(categories, field));
		}
		categories.add(0, all);
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("dishesList", dishList);
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopPurchaseAmountArticleParam (shopId, beginTime, endTime) or, for all shops,
	 * Param.getMultipleShopPurchaseAmountArticleParam. Gathers the purchases of the period
	 * ("purchaseAmountArticleInfos": shopId, date, id of the article, categoryId, count, amount)
	 * per article, each with its shops' amounts; answers them with the categories of
	 * "purchaseAmountArticleCategoryInfos", each with the amount of its articles, and the total.
	 */
	private JSONObject shopPurchaseAmountArticles(AppServer.Call call) {
		String shopId = call.param("shopId");
		JSONArray purchases = inPeriod(shopId == null ? copies(server.table("purchaseAmountArticleInfos"))
				: ofShop("purchaseAmountArticleInfos", shopId), "date", call.param("beginTime"), call.param("endTime"));
		JSONArray articles = perArticle(purchases);
		JSONArray categories = shopId == null ? copies(distinctById(server.table("purchaseAmountArticleCategoryInfos")))
				: ofShop("purchaseAmountArticleCategoryInfos", shopId);
		for (Object item : categories) {
			((JSONObject) item).put("amountTotal", AppServer.sum(where(articles, "categoryId", ((JSONObject) item).getString("id")), "amount"));
		}
		JSONObject data = new JSONObject();
		data.put("list", articles);
		data.put("categoryList", categories);
		data.put("amountTotal", AppServer.sum(articles, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * The purchases gathered per article (id): count, amount, the average price, the amount per
	 * shop (shopList) and the lowest and highest price paid.
	 */
	private JSONArray perArticle(JSONArray purchases) {
		Map<String, JSONObject> articles = new LinkedHashMap<String, JSONObject>();
		for (Object item : purchases) {
			JSONObject purchase = (JSONObject) item;
			JSONObject article = articles.get(purchase.getString("id"));
			if (article == null) {
				article = purchase.clone();
				article.put("count", "0");
				article.put("amount", "0");
				article.put("shopList", new JSONArray());
				article.put("minPrice", price(purchase));
				article.put("maxPrice", price(purchase));
				articles.put(purchase.getString("id"), article);
			}
			article.put("count", add(article.getString("count"), purchase.getString("count")));
			article.put("amount", add(article.getString("amount"), purchase.getString("amount")));
			article.put("minPrice", new BigDecimal(price(purchase)).min(new BigDecimal(article.getString("minPrice"))).toPlainString());
			article.put("maxPrice", new BigDecimal(price(purchase)).max(new BigDecimal(article.getString("maxPrice"))).toPlainString());
			JSONObject shop = null;
			for (Object other : article.getJSONArray("shopList")) {
				if (String.valueOf(purchase.getString("shopId")).equals(((JSONObject) other).getString("id"))) {
					shop = (JSONObject) other;
				}
			}
			if (shop == null) {
				JSONObject record = server.find("shops", "id", purchase.getString("shopId"));
				shop = new JSONObject();
				shop.put("id", purchase.getString("shopId"));
				shop.put("name", record == null ? null : record.getString("name"));
				shop.put("amount", "0");
				article.getJSONArray("shopList").add(shop);
			}
			shop.put("amount", add(shop.getString("amount"), purchase.getString("amount")));
		}
		for (JSONObject article : articles.values()) {
			article.put("price", divide(article.getString("amount"), article.getString("count")));
		}
		return new JSONArray(new ArrayList<Object>(articles.values()));
	}

	/**
	 * Param.getDiffAmountArticlesParam: shopId. Answers the articles of the shop's purchases bought
	 * at more than one price, with the extra paid over the lowest price (diffAmount) and the
	 * spread of the price over the lowest one (diffPrice, "12%"), their categories and the total
	 * extra paid.
	 */
	private JSONObject diffAmountArticles(AppServer.Call call) {
		JSONArray articles = new JSONArray();
		for (Object item : perArticle(ofShop("purchaseAmountArticleInfos", call.param("shopId")))) {
			JSONObject article = (JSONObject) item;
			BigDecimal min = new BigDecimal(article.getString("minPrice"));
			BigDecimal max = new BigDecimal(article.getString("maxPrice"));
			if (max.compareTo(min) > 0) {
				article.put("diffAmount", new BigDecimal(article.getString("amount"))
						.subtract(min.multiply(new BigDecimal(article.getString("count")))).toPlainString());
				article.put("diffPrice", min.signum() == 0 ? "0%" : max.subtract(min).multiply(BigDecimal.valueOf(100))
						.divide(min, 0, BigDecimal.ROUND_HALF_UP).toPlainString() + "%");
				articles.add(article);
			}
		}
		JSONObject data = new JSONObject();
		data.put("list", articles);
		data.put("categoryList", ofShop("purchaseAmountArticleCategoryInfos", call.param("shopId")));
		data.put("amountTotal", AppServer.sum(articles, "diffAmount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopDetailDuringPurchaseAmountParam: shopId, from, to. Answers the shop's categories
	 * ("purchaseAmountArticleCategoryInfos") with the amount of their purchases in the period and
	 * their share of the total (ShopCategoryPurchaseAmountList: {amountTotal, categoryList}).
	 */
	private JSONObject shopCategoryPurchaseAmounts(AppServer.Call call) {
		JSONArray purchases = inPeriod(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to"));
		JSONArray categories = ofShop("purchaseAmountArticleCategoryInfos", call.param("shopId"));
		for (Object item : categories) {
			((JSONObject) item).put("amount", AppServer.sum(where(purchases, "categoryId", ((JSONObject) item).getString("id")), "amount"));
		}
		percents(categories, "amount");
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("amountTotal", AppServer.sum(purchases, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopCategoryDuringDetailPurchaseAmountParam: categoryId, shopId, from, to, minId.
	 * Answers the shop's purchases of the category in the period per date, latest first
	 * (ShopDuringCategoryInfo: date, amount, articleList), and their total.
	 */
	private JSONObject shopCategoryPurchaseDays(AppServer.Call call) {
		JSONArray purchases = where(inPeriod(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to")), "categoryId", call.param("categoryId"));
		return AppServer.ok(daysPage(purchases, "amount"));
	}

	/**
	 * Param.getArticledailyAverageParam: shopId, type (1 the six months up to the month of date,
	 * 2 three months, 3 that month alone), date ("yyyy-M"), materialId. Answers the article
	 * (currentModel), its purchases of the shop in those months (purchaseList) and their average
	 * price per day (dayAvaPriceList), from "purchaseAmountArticleInfos".
	 */
	private JSONObject articlePriceDetail(AppServer.Call call) {
		String[] date = String.valueOf(call.param("date")).split("\\D+");
		int last = Integer.parseInt(date[0]) * 12 + Integer.parseInt(date[1]) - 1;
		int first = last - ("1".equals(call.param("type")) ? 5 : "2".equals(call.param("type")) ? 2 : 0);
		JSONArray purchases = new JSONArray();
		for (Object item : where(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "id", call.param("materialId"))) {
			String[] day = ((JSONObject) item).getString("date").split("-");
			int month = Integer.parseInt(day[0]) * 12 + Integer.parseInt(day[1]) - 1;
			if (month >= first && month <= last) {
				((JSONObject) item).put("price", price((JSONObject) item));
				purchases.add(item);
			}
		}
		JSONArray averages = new JSONArray();
		TreeMap<String, JSONArray> days = new TreeMap<String, JSONArray>(byDate(purchases));
		for (Map.Entry<String, JSONArray> entry : days.descendingMap().entrySet()) {
			JSONObject average = new JSONObject();
			average.put("date", entry.getKey());
			average.put("averagePrice", divide(AppServer.sum(entry.getValue(), "amount"), AppServer.sum(entry.getValue(), "count")));
			averages.add(average);
		}
		JSONObject data = new JSONObject();
		JSONArray all = where(server.table("purchaseAmountArticleInfos"), "id", call.param("materialId"));
		data.put("currentModel", all.isEmpty() ? new JSONObject() : all.get(0));
		data.put("purchaseList", purchases);
		data.put("dayAvaPriceList", averages);
		return AppServer.ok(data);
	}

	/**
	 * Param.getDayPurchasePriceArticleListParam: shopId, date. Answers the articles the shop bought
	 * that day, each with its average price, its compare against the article's price of the
	 * purchase day before and the name of its category among the shop's "articleCategoryEntities"
	 * (ArticleDayPurchasePriceEntity), and per category, then for all of them (categoryId "-1"),
	 * the number of articles and their amount (CategoryPurchasePriceInfo).
	 */
	private JSONObject dayPurchasePriceArticles(AppServer.Call call) {
		JSONArray ofShop = ofShop("purchaseAmountArticleInfos", call.param("shopId"));
		JSONArray articles = perArticle(where(ofShop, "date", call.param("date")));
		Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			JSONArray before = new JSONArray();
			for (Object purchase : where(ofShop, "id", article.getString("id"))) {
				if (((JSONObject) purchase).getString("date").compareTo(call.param("date")) < 0) {
					before.add(purchase);
				}
			}
			String previous = null;
			if (!before.isEmpty()) {
				JSONArray lastDay = byDate(before).values().iterator().next();
				previous = divide(AppServer.sum(lastDay, "amount"), AppServer.sum(lastDay, "count"));
			}
			compare(article, previous, article.getString("price"));
			JSONArray type = where(ofShop("articleCategoryEntities", call.param("shopId")), "id", article.getString("categoryId"));
			article.put("categoryName", type.isEmpty() ? null : type.getJSONObject(0).getString("name"));
			JSONObject category = categories.get(article.getString("categoryId"));
			if (category == null) {
				category = new JSONObject();
				category.put("categoryId", article.getString("categoryId"));
				category.put("orderCount", "0");
				category.put("totalPrice", "0");
				categories.put(article.getString("categoryId"), category);
			}
			category.put("orderCount", add(category.getString("orderCount"), "1"));
			category.put("totalPrice", add(category.getString("totalPrice"), article.getString("amount")));
		}
		JSONObject all = new JSONObject();
		all.put("categoryId", "-1");
		all.put("orderCount", String.valueOf(articles.size()));
		all.put("totalPrice", AppServer.sum(articles, "amount"));
		categories.put("-1", all);
		JSONObject data = new JSONObject();
		data.put("articleList", articles);
		data.put("categoryList", new JSONArray(new ArrayList<Object>(categories.values())));
		return AppServer.ok(data);
	}

	/**
	 * Puts the compare of a price against the earlier one: "持平" (compareKey 2) when equal or
	 * when there is no earlier price, else "上涨"/"下降" with the change in percent (keys 3 and 1).
	 */
	private static void compare(JSONObject record, String previous, String price) {
		int change = previous == null ? 0 : new BigDecimal(price).compareTo(new BigDecimal(previous));
		record.put("compareKey", change == 0 ? 2 : change > 0 ? 3 : 1);
		record.put("compare", change == 0 ? "持平" : (change > 0 ? "上涨" : "下降") + new BigDecimal(price)
				.subtract(new BigDecimal(previous)).abs().multiply(BigDecimal.valueOf(100)).divide(new BigDecimal(previous), 0,
						BigDecimal.ROUND_HALF_UP).toPlainString() + "%");
	}

	/**
	 * Param.getMultipleShopStockCompareCategoryArticleListParam: id (of the category), or
	 * Param.getMultipleShopStockCompareSearchArticleParam: name (a search word). Gathers the
	 * category's (or the matching) articles in stock of every shop, the "stockViewArticleInfos"
	 * that the stock view reads, per article (id): its shopList with each shop's count and amount over its
	 * warehouses, and its amount over them; answers them with the totals over all their shops.
	 */
	private JSONObject allShopStockArticles(AppServer.Call call) {
		JSONArray records = call.param("id") != null ? where(server.table("stockViewArticleInfos"), "categoryId",
				call.param("id")) : named(server.table("stockViewArticleInfos"), call.param("name"));
		Map<String, JSONObject> articles = new LinkedHashMap<String, JSONObject>();
		JSONArray shops = new JSONArray();
		for (Object item : records) {
			JSONObject record = (JSONObject) item;
			JSONObject article = articles.get(record.getString("id"));
			if (article == null) {
				article = record.clone();
				article.remove("warehouseList");
				article.put("shopList", new JSONArray());
				articles.put(record.getString("id"), article);
			}
			JSONArray warehouses = record.getJSONArray("warehouseList") == null ? new JSONArray() : record.getJSONArray("warehouseList");
			JSONObject named = server.find("shops", "id", record.getString("shopId"));
			JSONObject shop = new JSONObject();
			shop.put("id", record.getString("shopId"));
			shop.put("name", named == null ? null : named.getString("name"));
			shop.put("stockCount", AppServer.sum(warehouses, "surplus"));
			shop.put("stockAmount", AppServer.sum(warehouses, "amount"));
			article.getJSONArray("shopList").add(shop);
			article.put("amount", AppServer.sum(article.getJSONArray("shopList"), "stockAmount"));
			shops.add(shop);
		}
		JSONObject data = AppServer.wholePage(new JSONArray(new ArrayList<Object>(articles.values())));
		data.put("stockCount", AppServer.sum(shops, "stockCount"));
		data.put("stockAmount", AppServer.sum(shops, "stockAmount"));
		return AppServer.ok(data);
	}

	/** CategoryListResponse: data {categoryList} from "articleCategories". */
	private JSONObject compareCategories(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("categoryList", server.table("articleCategories"));
		return AppServer.ok(data);
	}

	/**
	 * The shops compared: those of the head office (their "hqId") when the call names one, else all
	 * "shops".
	 */
	private JSONArray comparedShops(AppServer.Call call) {
		String hqId = call.param("shopId");
		return hqId == null || hqId.isEmpty() ? server.table("shops") : where(server.table("shops"), "hqId", hqId);
	}

	/** The records of the table (purchases or uses) of the compared shops in the period (startTime, endTime). */
	private JSONArray comparedRecords(AppServer.Call call, JSONArray shops, String table) {
		JSONArray purchases = new JSONArray();
		for (Object shop : shops) {
			purchases.addAll(inPeriod(ofShop(table, ((JSONObject) shop).getString("id")), "date",
					call.param("startTime"), call.param("endTime")));
		}
		return purchases;
	}

	/**
	 * Param.getPurchaseArticleCompareParam (shopId, startTime, endTime, keyword, minId, categoryId):
	 * the articles of the category ("-1" or none for all) whose name holds the keyword, that the
	 * compared shops bought in the period, each with its purchases and uses ("useDetailArticleEntities")
	 * per shop (count, amount, price, uses in percent of purchases) and their total.
	 */
	private JSONObject compareArticles(AppServer.Call call) {
		String categoryId = call.param("categoryId");
		JSONArray shops = comparedShops(call);
		JSONArray purchases = comparedRecords(call, shops, "purchaseAmountArticleInfos");
		JSONArray uses = comparedRecords(call, shops, "useDetailArticleEntities");
		JSONArray articles = new JSONArray();
		for (Object item : named(perArticle(purchases), call.param("keyword"))) {
			JSONObject article = (JSONObject) item;
			if (categoryId == null || "-1".equals(categoryId) || categoryId.equals(article.getString("categoryId"))) {
				JSONArray shopList = new JSONArray();
				for (Object shop : shops) {
					JSONArray bought = where(where(purchases, "id", article.getString("id")), "shopId", ((JSONObject) shop).getString("id"));
					JSONArray used = where(where(uses, "id", article.getString("id")), "shopId", ((JSONObject) shop).getString("id"));
					JSONObject info = comparedShop((JSONObject) shop, bought, used);
					info.put("purchaseCount", AppServer.sum(bought, "count"));
					info.put("purchasePrice", divide(info.getString("purchaseAmount"), info.getString("purchaseCount")));
					info.put("consumeCount", AppServer.sum(used, "count"));
					info.put("consumePrice", divide(info.getString("consumeAmount"), info.getString("consumeCount")));
					shopList.add(info);
				}
				article.put("shopList", shopList);
				article.put("purchaseTotalAmount", article.getString("amount"));
				articles.add(article);
			}
		}
		return AppServer.ok(AppServer.wholePage(articles));
	}

	/** A shop's entry of a compare: the amount of its purchases and uses, and the uses in percent of the purchases. */
	private static JSONObject comparedShop(JSONObject shop, JSONArray bought, JSONArray used) {
		JSONObject info = new JSONObject();
		info.put("id", shop.getString("id"));
		info.put("name", shop.getString("name"));
		info.put("purchaseAmount", AppServer.sum(bought, "amount"));
		info.put("consumeAmount", AppServer.sum(used, "amount"));
		info.put("consumePurchasePercent", percent(info.getString("consumeAmount"), info.getString("purchaseAmount")) + "%");
		return info;
	}

	/**
	 * Param.getHeadquartersArticleCompareParam: shopId (the head office), startTime, endTime,
	 * keyword. Answers all the categories ("articleCategories"), whether or not the period has
	 * purchases of them, and the articles (HeadquartersArticleCompareResponse: data {categoryList, articleList}).
	 */
	private JSONObject headCompareArticles(AppServer.Call call) {
		JSONArray articles = compareArticles(call).getJSONObject("data").getJSONArray("list");
		JSONObject data = new JSONObject();
		data.put("categoryList", distinctById(server.table("articleCategories")));
		data.put("articleList", articles);
		return AppServer.ok(data);
	}

	/**
	 * Param.getPurchaseCategoryCompareParam or its search (shopId, startTime, endTime, keyword):
	 * the categories ("articleCategories") whose name holds the keyword, each with the amount the
	 * compared shops bought of it in the period, per shop (with its uses, as for the articles) and in total.
	 */
	private JSONObject compareCategoryPurchases(AppServer.Call call) {
		JSONArray shops = comparedShops(call);
		JSONArray purchases = comparedRecords(call, shops, "purchaseAmountArticleInfos");
		JSONArray uses = comparedRecords(call, shops, "useDetailArticleEntities");
		JSONArray categories = new JSONArray();
		for (Object item : named(copies(distinctById(server.table("articleCategories"))), call.param("keyword"))) {
			JSONObject category = (JSONObject) item;
			JSONArray ofCategory = where(purchases, "categoryId", category.getString("id"));
			JSONArray shopList = new JSONArray();
			for (Object shop : shops) {
				String shopId = ((JSONObject) shop).getString("id");
				shopList.add(comparedShop((JSONObject) shop, where(ofCategory, "shopId", shopId),
						where(where(uses, "categoryId", category.getString("id")), "shopId", shopId)));
			}
			category.put("shopList", shopList);
			category.put("purchaseTotalAmount", AppServer.sum(ofCategory, "amount"));
			categories.add(category);
		}
		return AppServer.ok(categories);
	}

	/** The shop's "articles" (all shops' for those without a shopId) whose name holds the word. */
	private JSONArray shopArticles(String shopId, String word) {
		JSONArray articles = new JSONArray();
		for (Object item : named(server.table("articles"), word)) {
			String of = ((JSONObject) item).getString("shopId");
			if (of == null || of.equals(shopId)) {
				articles.add(item);
			}
		}
		return articles;
	}

	/**
	 * Param.getSaveShopPurchasePriceWarningArticleSettingParam: shopId, materialList (JSON of
	 * PurchaseWarningArticleInfo). They replace the shop's "priceWarningArticles".
	 */
	private JSONObject savePriceWarningArticles(AppServer.Call call) {
		server.table("priceWarningArticles").removeAll(where(server.table("priceWarningArticles"), "shopId", call.param("shopId")));
		for (Object item : JSON.parseArray(call.param("materialList"))) {
			((JSONObject) item).put("shopId", call.param("shopId"));
			server.table("priceWarningArticles").add(item);
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.getShopGrossProfitMonthCompareParam: shopId, beginTime and endTime (ids of the shop's
	 * "shopGrossProfitTimes", latest first). Answers, oldest first, the gross profit of each
	 * period between them (ShopGrossProfitMonthCompare: time, income, cost, grossProfitAmount,
	 * grossProfitPercent).
	 */
	private JSONObject grossProfitMonths(AppServer.Call call) {
		JSONArray times = ofShop("shopGrossProfitTimes", call.param("shopId"));
		int end = Math.max(0, indexOf(times, call.param("endTime")));
		int start = indexOf(times, call.param("beginTime"));
		if (start < 0) {
			start = times.size() - 1;
		}
		JSONArray months = new JSONArray();
		for (int i = start; i >= end; i--) {
			JSONObject month = grossProfitOf(call.param("shopId"), times.getJSONObject(i).getString("id"));
			month.remove("list");
			month.put("time", times.getJSONObject(i).getString("time").substring(0, 7));
			months.add(month);
		}
		return AppServer.ok(months);
	}

	/**
	 * Param.getShopDishesSaleCostDetailParam: shopId, dishId, beginTime, endTime. The dish's sales
	 * of the period with the cost of its cost card ("dishCostArticles": the articles of one dish,
	 * "dishId", with count and price per dish): the cost per dish, the gross profit of the sales
	 * and its percent of the amount, and the amount sold per day (chartModel).
	 */
	private JSONObject dishCostDetail(AppServer.Call call) {
		JSONArray sales = where(inPeriod(ofShop("shopSaleDishesInfos", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime")), "id", call.param("dishId"));
		JSONArray articles = where(ofShop("dishCostArticles", call.param("shopId")), "dishId", call.param("dishId"));
		BigDecimal cost = BigDecimal.ZERO;
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
			article.put("amount", new BigDecimal(article.getString("count")).multiply(new BigDecimal(article.getString("price"))).toPlainString());
			cost = cost.add(new BigDecimal(article.getString("amount")));
		}
		JSONObject data = sales.isEmpty() ? new JSONObject() : sales.getJSONObject(0).clone();
		data.put("count", AppServer.sum(sales, "count"));
		data.put("amount", AppServer.sum(sales, "amount"));
		data.put("price", divide(data.getString("amount"), data.getString("count")));
		data.put("cost", cost.toPlainString());
		data.put("grossProfitAmount", new BigDecimal(data.getString("amount")).subtract(cost.multiply(new BigDecimal(data.getString("count")))).toPlainString());
		data.put("grossProfitPercent", percent(data.getString("grossProfitAmount"), data.getString("amount")));
		data.put("list", articles);
		JSONArray days = new JSONArray();
		for (Map.Entry<String, JSONArray> day : new TreeMap<String, JSONArray>(byDate(sales)).entrySet()) {
			JSONObject point = new JSONObject();
			point.put("date", day.getKey());
			point.put("amount", AppServer.sum(day.getValue(), "amount"));
			days.add(point);
		}
		JSONObject chart = new JSONObject();
		chart.put("title", "销售额");
		chart.put("startTime", call.param("beginTime"));
		chart.put("endTime", call.param("endTime"));
		chart.put("list", days);
		data.put("chartModel", chart);
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopListIncomeParam: beginTime, endTime. Answers the "shops", each with its income of
	 * the period (amountTotal: the incomeTotal of its "incomeDetails" of those days), and the total.
	 */
	private JSONObject incomeShopList(AppServer.Call call) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			shop.put("amountTotal", income(inPeriod(ofShop("incomeDetails", shop.getString("id")), "date",
					call.param("beginTime"), call.param("endTime"))));
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		data.put("amountTotal", AppServer.sum(shops, "amountTotal"));
		return AppServer.ok(data);
	}

	/** The sum of the incomeTotal of the days' incomeModel. */
	private static String income(JSONArray days) {
		JSONArray models = new JSONArray();
		for (Object item : days) {
			if (((JSONObject) item).getJSONObject("incomeModel") != null) {
				models.add(((JSONObject) item).getJSONObject("incomeModel"));
			}
		}
		return AppServer.sum(models, "incomeTotal");
	}

	/**
	 * Param.getShopIncomeDetailParam: shopId, beginTime, endTime, minId. The shop's
	 * "incomeDetails" (IncomeDetail: date, incomeModel, situationList) of the period, latest first.
	 */
	private JSONArray incomeDays(AppServer.Call call) {
		JSONArray days = new JSONArray();
		for (JSONArray day : byDate(inPeriod(ofShop("incomeDetails", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime"))).values()) {
			days.addAll(day);
		}
		return days;
	}

	/**
	 * Param.getShopDuringSituationParam: minId, shopId, beginTime, endTime. Answers the business
	 * log of the shop's days in the period (SituationDetail: date, situationList), latest first,
	 * and the image to share.
	 */
	private JSONObject shopIncomeLogs(AppServer.Call call) {
		JSONArray logs = new JSONArray();
		for (Object item : incomeDays(call)) {
			JSONObject log = new JSONObject();
			log.put("date", ((JSONObject) item).getString("date"));
			log.put("situationList", ((JSONObject) item).getJSONArray("situationList"));
			logs.add(log);
		}
		JSONObject data = AppServer.wholePage(logs);
		data.put("wxShareImg", incomeImage(call, "incomeLog", logs.size() + "天营业日志"));
		return AppServer.ok(data);
	}

	/** The image to share of the shop's income report of the period (beginTime, endTime). */
	private String incomeImage(AppServer.Call call, String name, String figure) {
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		return shareImage(server, name + "_" + call.param("shopId") + "_" + call.param("beginTime") + "_" + call.param("endTime"),
				(shop == null ? "" : shop.getString("name")) + " " + call.param("beginTime") + " - " + call.param("endTime"), figure);
	}

	/**
	 * Param.getIncomeMonthCompareParam: shopId, beginTime and endTime (yyyy-MM). Answers each month
	 * from the first to the last with the shop's income of it (IncomeMonth: date, amount).
	 */
	private JSONObject shopIncomeMonths(AppServer.Call call) {
		JSONArray months = new JSONArray();
		for (String month : months(call.param("beginTime"), call.param("endTime"))) {
			JSONObject info = new JSONObject();
			info.put("date", month);
			info.put("amount", income(inMonth(ofShop("incomeDetails", call.param("shopId")), month)));
			months.add(info);
		}
		return AppServer.ok(months);
	}

	/**
	 * Param.getMultipleShopIncomeCompareParam: startTime and endTime (yyyy-MM). Answers each month
	 * with the income of every shop in it and their total (IncomeMultipleShopCompareMonthInfo).
	 */
	private JSONObject multipleShopIncomeMonths(AppServer.Call call) {
		JSONArray months = new JSONArray();
		for (String month : months(call.param("startTime"), call.param("endTime"))) {
			JSONArray shops = new JSONArray();
			for (Object item : server.table("shops")) {
				JSONObject shop = new JSONObject();
				shop.put("name", ((JSONObject) item).getString("name"));
				shop.put("amount", income(inMonth(ofShop("incomeDetails", ((JSONObject) item).getString("id")), month)));
				shops.add(shop);
			}
			JSONObject info = new JSONObject();
			info.put("listDate", month);
			info.put("chartDate", month.substring(5) + "月");
			info.put("amount", AppServer.sum(shops, "amount"));
			info.put("shopList", shops);
			months.add(info);
		}
		return AppServer.ok(months);
	}

	/** The months (yyyy-MM) from the first to the last. */
	private static java.util.List<String> months(String first, String last) {
		java.util.List<String> months = new ArrayList<String>();
		int end = Integer.parseInt(last.substring(0, 4)) * 12 + Integer.parseInt(last.substring(5, 7)) - 1;
		for (int m = Integer.parseInt(first.substring(0, 4)) * 12 + Integer.parseInt(first.substring(5, 7)) - 1; m <= end; m++) {
			months.add(String.format("%04d-%02d", m / 12, m % 12 + 1));
		}
		return months;
	}

	/** The records whose "date" lies in the month (yyyy-MM). */
	private static JSONArray inMonth(JSONArray records, String month) {
		return inPeriod(records, "date", month + "-01", month + "-31");
	}

	/**
	 * The address of an image to share showing the lines, which AppServer serves from the "files"
	 * record made here (path /share/{name}.png).
	 */
	static String shareImage(AppServer server, String name, String... lines) {
		BufferedImage image = new BufferedImage(480, 30 + 30 * lines.length, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(Color.BLACK);
		for (int i = 0; i < lines.length; i++) {
			graphics.drawString(lines[i], 20, 35 + 30 * i);
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String path = "/share/" + name + ".png";
		JSONObject file = server.find("files", "path", path);
		if (file == null) {
			file = new JSONObject();
			file.put("path", path);
			server.insert("files", file);
		}
		file.put("contentType", "image/png");
		file.put("bytes", png.toByteArray());
		return server.domain() + path;
	}

	/**
	 * Param.getShopDuringIncomeParam: shopId, beginTime, endTime. Sums the shop's daily
	 * "incomeDetails" (with "shopId", "date" and the day's incomeModel) of the period into one
	 * IncomeDetail: the totals, and the income types merged by id with their share of the income.
	 */
	private JSONObject shopIncomeOfPeriod(AppServer.Call call) {
		JSONArray days = inPeriod(ofShop("incomeDetails", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime"));
		JSONArray models = new JSONArray();
		Map<String, JSONObject> types = new LinkedHashMap<String, JSONObject>();
		for (Object item : days) {
			JSONObject model = ((JSONObject) item).getJSONObject("incomeModel");
			if (model == null) {
				continue;
			}
			models.add(model);
			JSONArray incomeList = model.getJSONArray("incomeList");
			for (int i = 0; incomeList != null && i < incomeList.size(); i++) {
				JSONObject type = incomeList.getJSONObject(i);
				JSONObject merged = types.get(type.getString("id"));
				if (merged == null) {
					merged = new JSONObject();
					merged.put("id", type.getString("id"));
					merged.put("name", type.getString("name"));
					types.put(type.getString("id"), merged);
				}
				for (String field : new String[] {"income", "actualIncome", "lessIncome"}) {
					JSONArray both = new JSONArray();
					both.add(merged);
					both.add(type);
					merged.put(field, AppServer.sum(both, field));
				}
			}
		}
		BigDecimal total = new BigDecimal(AppServer.sum(models, "incomeTotal"));
		BigDecimal actual = new BigDecimal(AppServer.sum(models, "actualIncomeTotal"));
		BigDecimal person = new BigDecimal(AppServer.sum(models, "person"));
		for (JSONObject type : types.values()) {
			type.put("percent", total.signum() == 0 ? "0" : new BigDecimal(type.getString("income"))
					.multiply(BigDecimal.valueOf(100)).divide(total, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
		JSONObject income = new JSONObject();
		income.put("incomeTotal", total.toPlainString());
		income.put("actualIncomeTotal", actual.toPlainString());
		income.put("lessIncomeTotal", AppServer.sum(models, "lessIncomeTotal"));
		income.put("person", person.toPlainString());
		income.put("average", person.signum() == 0 ? "0" : actual.divide(person, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		income.put("incomeList", new JSONArray(new ArrayList<Object>(types.values())));
		JSONObject data = new JSONObject();
		data.put("incomeModel", income);
		data.put("wxShareImg", incomeImage(call, "income", "营业收入 " + total.toPlainString()));
		return AppServer.ok(data);
	}

	/**
	 * Param.getSupplierSettleListParam: shopId, from, to. Answers the shop's "suppliers", each with
	 * the amounts of its purchases in the period ("purchaseAmountArticleInfos" with "supplierId"
	 * and "settled"), and the totals of all, settled and unsettled amounts.
	 */
	private JSONObject supplierSettles(AppServer.Call call) {
		JSONArray purchases = inPeriod(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "date", call.param("from"), call.param("to"));
		JSONArray suppliers = ofShop("suppliers", call.param("shopId"));
		for (Object item : suppliers) {
			settleAmounts((JSONObject) item, where(purchases, "supplierId", ((JSONObject) item).getString("id")));
		}
		JSONObject data = new JSONObject();
		data.put("list", suppliers);
		data.put("amountTotal", AppServer.sum(suppliers, "amount"));
		data.put("settleTotalAmount", AppServer.sum(suppliers, "settleAmount"));
		data.put("noSettleTotalAmount", AppServer.sum(suppliers, "noSettleAmount"));
		return AppServer.ok(data);
	}

	/** Puts the amount of the purchases and its settled and unsettled parts. */
	private static void settleAmounts(JSONObject supplier, JSONArray purchases) {
		supplier.put("amount", AppServer.sum(purchases, "amount"));
		supplier.put("settleAmount", AppServer.sum(where(purchases, "settled", "true"), "amount"));
		supplier.put("noSettleAmount", new BigDecimal(supplier.getString("amount")).subtract(new BigDecimal(supplier.getString("settleAmount"))).toPlainString());
	}

	/**
	 * Param.getSupplierInfoParam: supplierId, shopId. The supplier (SupplierSettle) with the amounts
	 * of all its purchases of the shop.
	 */
	private JSONObject supplierSettleInfo(AppServer.Call call) {
		JSONObject supplier = server.find("suppliers", "id", call.param("supplierId"));
		if (supplier == null) {
			return AppServer.error(1, "供应商不存在");
		}
		supplier = supplier.clone();
		settleAmounts(supplier, where(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "supplierId", call.param("supplierId")));
		return AppServer.ok(supplier);
	}

	/**
	 * Param.getSupplierSettleStatusParam: from, to, supplierId, shopId. The supplier's bills of the
	 * period per day, latest first (GroupSet: date, amount, list of ChildSet: orderSn, amount,
	 * settled), gathered from the purchases by their "orderSn", and the settled and unsettled
	 * totals.
	 */
	private JSONObject supplierSettleStatus(AppServer.Call call) {
		JSONArray purchases = where(inPeriod(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to")), "supplierId", call.param("supplierId"));
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, JSONArray> day : byDate(purchases).entrySet()) {
			Map<String, JSONObject> bills = new LinkedHashMap<String, JSONObject>();
			for (Object item : day.getValue()) {
				JSONObject purchase = (JSONObject) item;
				JSONObject bill = bills.get(purchase.getString("orderSn"));
				if (bill == null) {
					bill = new JSONObject();
					bill.put("orderSn", purchase.getString("orderSn"));
					bill.put("amount", "0");
					bill.put("settled", purchase.getBooleanValue("settled"));
					bills.put(purchase.getString("orderSn"), bill);
				}
				bill.put("amount", add(bill.getString("amount"), purchase.getString("amount")));
			}
			JSONObject group = new JSONObject();
			group.put("date", day.getKey());
			group.put("amount", AppServer.sum(day.getValue(), "amount"));
			group.put("list", new JSONArray(new ArrayList<Object>(bills.values())));
			groups.add(group);
		}
		JSONObject supplier = new JSONObject();
		settleAmounts(supplier, purchases);
		JSONObject data = new JSONObject();
		data.put("groupList", groups);
		data.put("settleTotalAmount", supplier.getString("settleAmount"));
		data.put("noSettleTotalAmount", supplier.getString("noSettleAmount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getSupplierSettleArticlesParam: from, to, supplierId, shopId. The articles bought from
	 * the supplier in the period, gathered per article, and their total.
	 */
	private JSONObject supplierSettleArticles(AppServer.Call call) {
		JSONArray articles = perArticle(where(inPeriod(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to")), "supplierId", call.param("supplierId")));
		JSONObject data = new JSONObject();
		data.put("articleList", articles);
		data.put("totalAmount", AppServer.sum(articles, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopUseDetailDuringParam: shopId, from, to. Answers the shop's "departmentUses",
	 * each with the amount of the articles it used in the period ("useDetailArticleEntities" with
	 * its "departmentId") and its share of the total, and the total.
	 */
	private JSONObject departmentUses(AppServer.Call call) {
		JSONArray uses = inPeriod(ofShop("useDetailArticleEntities", call.param("shopId")), "date", call.param("from"), call.param("to"));
		JSONArray departments = ofShop("departmentUses", call.param("shopId"));
		for (Object item : departments) {
			((JSONObject) item).put("amount", AppServer.sum(where(uses, "departmentId", ((JSONObject) item).getString("id")), "amount"));
		}
		percents(departments, "amount");
		JSONObject data = new JSONObject();
		data.put("departmentList", departments);
		data.put("amountTotal", AppServer.sum(departments, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getUseDetailArticleParam: shopId, beginTime, endTime. Answers the articles the shop
	 * used in the period ("useDetailArticleEntities", with "shopId", "date" and "categoryId") and
	 * the shop's "useDetailArticleCategories", each with the amount of its articles.
	 */
	private JSONObject useDetailArticles(AppServer.Call call) {
		JSONArray articles = inPeriod(ofShop("useDetailArticleEntities", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime"));
		JSONArray categories = ofShop("useDetailArticleCategories", call.param("shopId"));
		for (Object item : categories) {
			JSONObject category = (JSONObject) item;
			JSONArray ofCategory = new JSONArray();
			for (Object article : articles) {
				if (category.getString("id").equals(((JSONObject) article).getString("categoryId"))) {
					ofCategory.add(article);
				}
			}
			category.put("amountTotal", AppServer.sum(ofCategory, "amount"));
		}
		JSONObject data = new JSONObject();
		data.put("articleList", articles);
		data.put("categoryList", categories);
		return AppServer.ok(data);
	}

	/**
	 * Param.getPurchasePriceArticleListParam: shopId, typeTime, articleTime (the latest "utime"
	 * the app holds of each). Answers the changes since then (PurchasePriceArticleCURD) of the
	 * shop's "articleCategoryEntities" and "articlePurchasePriceEntities": all of them as created
	 * on a first load, later the changed ones as updated and those marked "deleted" as deleted.
	 */
	private JSONObject purchasePriceArticles(AppServer.Call call) {
		JSONObject data = new JSONObject();
		changesSince(data, "Type", ofShop("articleCategoryEntities", call.param("shopId")), call.param("typeTime"));
		JSONArray articles = ofShop("articlePurchasePriceEntities", call.param("shopId"));
		for (Object item : articles) {
			// the latest purchase day's price against the one before, from the shop's purchases
			JSONArray purchases = where(ofShop("purchaseAmountArticleInfos", call.param("shopId")), "id", ((JSONObject) item).getString("id"));
			String[] prices = {null, ((JSONObject) item).getString("price")};
			int i = 1;
			for (Map.Entry<String, JSONArray> day : byDate(purchases).entrySet()) {
				if (i == 1) {
					// the last purchase: its day and price
					((JSONObject) item).put("updatedAt", day.getKey());
					((JSONObject) item).put("ctime", java.time.LocalDate.parse(day.getKey()).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
				}
				if (i >= 0) {
					prices[i--] = divide(AppServer.sum(day.getValue(), "amount"), AppServer.sum(day.getValue(), "count"));
				}
			}
			((JSONObject) item).put("price", prices[1]);
			compare((JSONObject) item, prices[0], prices[1]);
		}
		changesSince(data, "Article", articles, call.param("articleTime"));
		return AppServer.ok(data);
	}

	/** Puts create/update/delete{kind}List: the records changed after the time (in "utime"). */
	private static void changesSince(JSONObject data, String kind, JSONArray records, String time) {
		long since = time == null || time.isEmpty() ? 0 : Long.parseLong(time);
		JSONArray create = new JSONArray();
		JSONArray update = new JSONArray();
		JSONArray delete = new JSONArray();
		for (Object item : records) {
			JSONObject record = (JSONObject) item;
			if (record.getLongValue("utime") <= since && since > 0) {
				continue;
			}
			if (record.getBooleanValue("deleted")) {
				if (since > 0) {
					delete.add(record);
				}
			} else {
				(since == 0 ? create : update).add(record);
			}
		}
		data.put("create" + kind + "List", create);
		data.put("update" + kind + "List", update);
		data.put("delete" + kind + "List", delete);
	}

	// ---------------------------------------------------------------- helpers

	/** The records with an id not seen before in the list (the first one of each id). */
	private static JSONArray distinctById(JSONArray records) {
		Map<String, Object> byId = new LinkedHashMap<String, Object>();
		for (Object item : records) {
			String id = ((JSONObject) item).getString("id");
			if (!byId.containsKey(id)) {
				byId.put(id, item);
			}
		}
		return new JSONArray(new ArrayList<Object>(byId.values()));
	}

	/**
	 * Copies of the records of a table that belong to the shop (their "shopId"), so that the
	 * figures worked out for a reply don't change the stored records.
	 */
	private JSONArray ofShop(String table, String shopId) {
		JSONArray records = new JSONArray();
		for (Object item : server.table(table)) {
			if (String.valueOf(shopId).equals(((JSONObject) item).getString("shopId"))) {
				records.add(((JSONObject) item).clone());
			}
		}
		return records;
	}

	/**
	 * The records whose date field (yyyy-MM-dd, maybe with a time after it) lies in the period; a
	 * missing bound is open.
	 */
	private static JSONArray inPeriod(JSONArray records, String dateField, String start, String end) {
		JSONArray inside = new JSONArray();
		for (Object item : records) {
			String date = ((JSONObject) item).getString(dateField);
			if (date != null && date.length() > 10) {
				date = date.substring(0, 10);
			}
			if (date != null && (start == null || date.compareTo(start) >= 0)
					&& (end == null || date.compareTo(end) <= 0)) {
				inside.add(item);
			}
		}
		return inside;
	}

	/**
	 * A shop list of a period with its total: data {shopList, amountTotal}: the "shops", each with
	 * the sum of a field over its records of the table dated in the period (the params named).
	 */
	private JSONObject shopListOfPeriod(AppServer.Call call, String table, String amountField, String from, String to) {
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = ((JSONObject) item).clone();
			shop.put(amountField, AppServer.sum(inPeriod(ofShop(table, shop.getString("id")), "date", call.param(from), call.param(to)), amountField));
			shops.add(shop);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		data.put("amountTotal", AppServer.sum(shops, amountField));
		return AppServer.ok(data);
	}

	/** Copies of the records (so that figures worked out for a reply don't change them). */
	private static JSONArray copies(JSONArray records) {
		JSONArray copies = new JSONArray();
		for (Object item : records) {
			copies.add(((JSONObject) item).clone());
		}
		return copies;
	}

	/** The records whose field equals the value (compared as text; null for those without it). */
	private static JSONArray where(JSONArray records, String field, String value) {
		JSONArray found = new JSONArray();
		for (Object item : records) {
			if (value == null ? ((JSONObject) item).getString(field) == null : value.equals(((JSONObject) item).getString(field))) {
				found.add(item);
			}
		}
		return found;
	}

	/** The records whose name holds the word (all of them for no word). */
	private static JSONArray named(JSONArray records, String word) {
		JSONArray found = new JSONArray();
		for (Object item : records) {
			if (word == null || String.valueOf(((JSONObject) item).getString("name")).contains(word)) {
				found.add(item);
			}
		}
		return found;
	}

	/** The position of the record with the id in the list, or -1. */
	private static int indexOf(JSONArray records, String id) {
		for (int i = 0; i < records.size(); i++) {
			if (String.valueOf(id).equals(records.getJSONObject(i).getString("id"))) {
				return i;
			}
		}
		return -1;
	}

	/** The records per day of their "date" (yyyy-MM-dd...), latest first. */
	private static TreeMap<String, JSONArray> byDate(JSONArray records) {
		TreeMap<String, JSONArray> days = new TreeMap<String, JSONArray>(Collections.reverseOrder());
		for (Object item : records) {
			String date = ((JSONObject) item).getString("date").substring(0, 10);
			if (!days.containsKey(date)) {
				days.put(date, new JSONArray());
			}
			days.get(date).add(item);
		}
		return days;
	}

	/** Puts each record's share in percent of the sum of the field over them ("percent"). */
	private static void percents(JSONArray records, String field) {
		String total = AppServer.sum(records, field);
		for (Object item : records) {
			((JSONObject) item).put("percent", percent(((JSONObject) item).getString(field), total));
		}
	}

	/** A purchase's price: its amount over its count. */
	private static String price(JSONObject purchase) {
		return divide(purchase.getString("amount"), purchase.getString("count"));
	}

	private static String add(String a, String b) {
		return new BigDecimal(a).add(new BigDecimal(b == null ? "0" : b)).toPlainString();
	}

	/** a / b to two places ("0" when b is zero). */
	private static String divide(String a, String b) {
		return new BigDecimal(b).signum() == 0 ? "0" : new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
