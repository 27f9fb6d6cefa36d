// Part of the stand-in for the app's backend (see AppServer): the report area, part A (jobs S1-S16
// of docs/JOBS.md: the report screens under ui/home opened from the Home tab's module grid).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Report endpoints of part A, answered from the records of the data file. Each table holds the
 * records in the shape of the bean the app parses them into (e.g. "articleStockShopInfos" for
 * bean ArticleStockShopInfo); records of one shop carry its "shopId".
 */
public class ReportHandler implements AppServer.Area {

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		// S1 stock view
		server.route("/statistics/viewInventoryShopList", this::stockShopList);
		server.route("/statistics/getMaterialSurplusList", this::shopStockArticles);
		server.route("/statistics/getTimeList", call -> AppServer.ok(ofShop("stockViewFilterSections", call.param("shopId"))));
		// S2 stock compare across shops
		server.route("/statistics/getAllShopCategoryList", call -> AppServer.ok(distinctById(server.table("articleStockCategoryEntities"))));
		server.route("/statistics/getAllShopSurplus", this::allShopStockArticles);
		// S3 purchase amount
		server.route("/statistics/shopPurchaseAmountList", call -> shopListWithTotal("shopPurchaseAmounts", "amount"));
		server.route("/amount/getList", this::shopPurchaseAmountArticles);
		// S4 purchase price (shop list: plain shops)
		server.route("/price/getShopList", call -> AppServer.ok(server.table("shops")));
		server.route("/statistics/getMaterialPriceList", this::purchasePriceArticles);
		// S6 supplier settlement (shop list: plain shops)
		server.route("/supplier/getShopList", call -> AppServer.ok(server.table("shops")));
		server.route("/supplier/supplierIndexList", this::supplierSettles);
		// S11 head-office compare (head offices: plain shops)
		server.route("/report/getHqList", call -> AppServer.ok(server.table("shops")));
		server.route("/report/materialContrast", this::headCompareArticles);
		// S5 income
		server.route("/statistics/operatingIncomeList", call -> shopListWithTotal("shopIncomes", "amountTotal"));
		server.route("/businessIncome/getBusinessIncomeSum", this::shopIncomeOfPeriod);
		// S7 loss
		server.route("/statistics/lossStatistics", call -> AppServer.ok(server.table("shopLosses")));
		server.route("/statistics/lossStatisticsPeriodFor292", this::shopLossArticles);
		// S8 use detail
		server.route("/statistics/usingShopList", call -> shopListWithTotal("shopUses", "amount"));
		server.route("/statistics/departmentAmountList", this::departmentUses);
		server.route("/receive/getPeriodMaterialList", this::useDetailArticles);
		// S9 purchase warning
		server.route("/purchaseWarning/getShopList", call -> AppServer.ok(server.table("shopPurchaseWarnings")));
		server.route("/purchaseWarning/getPurchaseWarning", this::shopPurchaseWarnings);
		// S10 purchase warning settings
		server.route("/purchaseWarning/getPriceCategoryList", call -> warningSetting(call, "price"));
		server.route("/purchaseWarning/getNumCategoryList", call -> warningSetting(call, "count"));
		server.route("/purchaseWarning/purchasePriceWarningSetUp", call -> saveWarningSetting(call, "price"));
		server.route("/purchaseWarning/purchaseNumWarningSetUp", call -> saveWarningSetting(call, "count"));
		// S12 compare many articles
		server.route("/psg/materialContrastCategory", this::compareCategories);
		server.route("/psg/materialContrastPage", this::compareArticles);
		// S13 capital accounts
		server.route("/statistics/capitalAccountShopList", this::capitalShopList);
		server.route("/statistics/capitalAccountDetail", this::capitalShopDetail);
		// S14 gross profit
		server.route("/grossProfit/shopList", call -> shopListWithTotal("shopGrossProfits", "grossProfitAmount"));
		server.route("/grossProfit/getGrossProfitDetailList", this::shopGrossProfitDetail);
		// S15 gross profit categories
		server.route("/grossProfit/getGrossProfitCategoryList", this::grossProfitCategories);
		// S16 dish sales: the app parses the shops into ShopPurchaseAmount (as S3), so the table is
		// named for the report to keep the two reports' figures apart
		server.route("/dishesSales/getShopList", call -> shopListWithTotal("dishesSaleShops", "amount"));
		server.route("/dishesSales/getShopDishesSalesList4_7_0", this::shopDishesSales);
	}

	/** ArticleStockShopListResponse: data {shopList, amountTotal} from "articleStockShopInfos". */
	private JSONObject stockShopList(AppServer.Call call) {
		return shopListWithTotal("articleStockShopInfos", "stockAmount");
	}

	/**
	 * Param.getStockArticleListParam: shopId (and the filter). Answers the shop's stock
	 * (StockArticleList): its "stockViewArticleInfos" (each with its warehouseList) and its
	 * "articleStockCategoryEntities".
	 */
	private JSONObject shopStockArticles(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("articleList", ofShop("stockViewArticleInfos", call.param("shopId")));
		data.put("categoryList", ofShop("articleStockCategoryEntities", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * CapitalStatisticShopListResponse: data {incomeTotal, expendTotal, balanceTotal, shopList}
	 * from "capitalStatisticShopInfos".
	 */
	private JSONObject capitalShopList(AppServer.Call call) {
		JSONArray shops = server.table("capitalStatisticShopInfos");
		JSONObject data = new JSONObject();
		data.put("shopList", shops);
		data.put("incomeTotal", sum(shops, "incomeTotal"));
		data.put("expendTotal", sum(shops, "expendTotal"));
		data.put("balanceTotal", sum(shops, "balanceTotal"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopPurchaseWarningMainDuringListParam: shopId, start, end, minId. Answers the
	 * shop's "purchaseWarningArticles" (each with its "shopId" and "date") of the period, in
	 * sections per date, latest first: data {list: [{date, articleList}], minId, hasNext}.
	 */
	private JSONObject shopPurchaseWarnings(AppServer.Call call) {
		JSONArray articles = inPeriod(ofShop("purchaseWarningArticles", call.param("shopId")), "date",
				call.param("start"), call.param("end"));
		TreeMap<String, JSONArray> byDate = new TreeMap<String, JSONArray>(Collections.reverseOrder());
		for (Object item : articles) {
			JSONObject article = (JSONObject) item;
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
		return AppServer.ok(page(sections));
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
		String timeId = call.param("id");
		if ("-1".equals(timeId) && !times.isEmpty()) {
			timeId = times.getJSONObject(times.size() > 1 ? 1 : 0).getString("id");
		}
		JSONArray departments = new JSONArray();
		for (Object item : ofShop("shopGrossProfitDepartmentInfos", call.param("shopId"))) {
			if (String.valueOf(timeId).equals(((JSONObject) item).getString("timeId"))) {
				departments.add(item);
			}
		}
		BigDecimal income = new BigDecimal(sum(departments, "income"));
		BigDecimal grossProfit = new BigDecimal(sum(departments, "grossProfitAmount"));
		JSONObject data = new JSONObject();
		data.put("timeList", times);
		data.put("list", departments);
		data.put("income", income.toPlainString());
		data.put("cost", sum(departments, "cost"));
		data.put("grossProfitAmount", grossProfit.toPlainString());
		data.put("grossProfitPercent", income.signum() == 0 ? "0"
				: grossProfit.multiply(BigDecimal.valueOf(100)).divide(income, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		return AppServer.ok(data);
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
	 * shop's accounts ("capitalAccountDuringStatisticInfos", with "shopId") with their totals and
	 * the shop's turnover of the period ("capitalOperateInfos", with "shopId" and "date").
	 */
	private JSONObject capitalShopDetail(AppServer.Call call) {
		JSONArray accounts = ofShop("capitalAccountDuringStatisticInfos", call.param("shopId"));
		JSONObject data = new JSONObject();
		data.put("accountList", accounts);
		data.put("detailList", inPeriod(ofShop("capitalOperateInfos", call.param("shopId")), "date",
				call.param("beginTime"), call.param("endTime")));
		data.put("incomeTotal", sum(accounts, "incomeTotal"));
		data.put("expendTotal", sum(accounts, "expendTotal"));
		data.put("balanceTotal", sum(accounts, "balanceTotal"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getDuringLossArticleListParam: shopId, from, to, departmentIdList ("-1" or a JSON
	 * array of ids), type (1 each loss by date, 2 gathered per article). Answers the shop's
	 * "shopLossArticleInfos" (with "shopId", "date", "departmentModel") of the period, with the
	 * totals of count and amount.
	 */
	private JSONObject shopLossArticles(AppServer.Call call) {
		JSONArray losses = inPeriod(ofShop("shopLossArticleInfos", call.param("shopId")), "date",
				call.param("from"), call.param("to"));
		String departments = call.param("departmentIdList");
		if (departments != null && !"-1".equals(departments)) {
			JSONArray ids = JSON.parseArray(departments);
			JSONArray ofDepartments = new JSONArray();
			for (Object item : losses) {
				JSONObject department = ((JSONObject) item).getJSONObject("departmentModel");
				if (department != null && ids.contains(department.getString("id"))) {
					ofDepartments.add(item);
				}
			}
			losses = ofDepartments;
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
		JSONObject data = page(articles);
		data.remove("list");
		data.put("articleList", articles);
		data.put("countTotal", sum(losses, "count"));
		data.put("amountTotal", sum(losses, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopDishesSaleDetailParam: shopId, beginTime, endTime. Answers the shop's
	 * "shopSaleCategoryInfos" after an all-categories entry (id "-1", the app's CATEGORY_ID_ALL)
	 * holding their totals, and the shop's "shopSaleDishesInfos".
	 */
	private JSONObject shopDishesSales(AppServer.Call call) {
		JSONArray categories = ofShop("shopSaleCategoryInfos", call.param("shopId"));
		JSONObject all = new JSONObject();
		all.put("id", "-1");
		all.put("name", "全部");
		for (String field : new String[] {"discountAmount", "saleAmount", "businessAmount"}) {
			all.put(field, sum(categories, field));
		}
		categories.add(0, all);
		JSONObject data = new JSONObject();
		data.put("categoryList", categories);
		data.put("dishesList", ofShop("shopSaleDishesInfos", call.param("shopId")));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopPurchaseAmountArticleParam: shopId, beginTime, endTime. Answers the shop's
	 * "purchaseAmountArticleInfos" and its "purchaseAmountArticleCategoryInfos", each category with
	 * the total amount of its articles, and the shop's total.
	 */
	private JSONObject shopPurchaseAmountArticles(AppServer.Call call) {
		JSONArray articles = ofShop("purchaseAmountArticleInfos", call.param("shopId"));
		JSONArray categories = ofShop("purchaseAmountArticleCategoryInfos", call.param("shopId"));
		for (Object item : categories) {
			JSONObject category = (JSONObject) item;
			JSONArray ofCategory = new JSONArray();
			for (Object article : articles) {
				if (category.getString("id").equals(((JSONObject) article).getString("categoryId"))) {
					ofCategory.add(article);
				}
			}
			category.put("amountTotal", sum(ofCategory, "amount"));
		}
		JSONObject data = new JSONObject();
		data.put("list", articles);
		data.put("categoryList", categories);
		data.put("amountTotal", sum(articles, "amount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getMultipleShopStockCompareCategoryArticleListParam: id (of the category). Answers the
	 * category's "multipleShopStockCompareArticleInfos" (with "categoryId"; each with its shopList
	 * of stock per shop) and the totals of stock count and amount over all their shops.
	 */
	private JSONObject allShopStockArticles(AppServer.Call call) {
		JSONArray articles = new JSONArray();
		JSONArray shops = new JSONArray();
		for (Object item : server.table("multipleShopStockCompareArticleInfos")) {
			JSONObject article = (JSONObject) item;
			if (String.valueOf(call.param("id")).equals(article.getString("categoryId"))) {
				articles.add(article);
				if (article.getJSONArray("shopList") != null) {
					shops.addAll(article.getJSONArray("shopList"));
				}
			}
		}
		JSONObject data = page(articles);
		data.put("stockCount", sum(shops, "stockCount"));
		data.put("stockAmount", sum(shops, "stockAmount"));
		return AppServer.ok(data);
	}

	/** CategoryListResponse: data {categoryList} from "articleCategories". */
	private JSONObject compareCategories(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("categoryList", server.table("articleCategories"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getPurchaseArticleCompareParam: categoryId ("-1" for all), keyword, minId. Answers the
	 * "compareArticleInfos" of the category (their "categoryId") whose name holds the keyword, each
	 * with its shopList of purchases per shop.
	 */
	private JSONObject compareArticles(AppServer.Call call) {
		String categoryId = call.param("categoryId");
		String keyword = call.param("keyword");
		JSONArray articles = new JSONArray();
		for (Object item : server.table("compareArticleInfos")) {
			JSONObject article = (JSONObject) item;
			if ((categoryId == null || "-1".equals(categoryId) || categoryId.equals(article.getString("categoryId")))
					&& (keyword == null || String.valueOf(article.getString("name")).contains(keyword))) {
				articles.add(article);
			}
		}
		return AppServer.ok(page(articles));
	}

	/**
	 * Param.getHeadquartersArticleCompareParam: shopId (the head office), keyword. Answers the
	 * "selectedArticleCategories" and the "compareArticleInfos" whose name holds the keyword
	 * (HeadquartersArticleCompareResponse: data {categoryList, articleList}).
	 */
	private JSONObject headCompareArticles(AppServer.Call call) {
		JSONObject data = new JSONObject();
		data.put("categoryList", server.table("selectedArticleCategories"));
		data.put("articleList", compareArticles(call).getJSONObject("data").getJSONArray("list"));
		return AppServer.ok(data);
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
					merged.put(field, sum(both, field));
				}
			}
		}
		BigDecimal total = new BigDecimal(sum(models, "incomeTotal"));
		BigDecimal actual = new BigDecimal(sum(models, "actualIncomeTotal"));
		BigDecimal person = new BigDecimal(sum(models, "person"));
		for (JSONObject type : types.values()) {
			type.put("percent", total.signum() == 0 ? "0" : new BigDecimal(type.getString("income"))
					.multiply(BigDecimal.valueOf(100)).divide(total, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
		JSONObject income = new JSONObject();
		income.put("incomeTotal", total.toPlainString());
		income.put("actualIncomeTotal", actual.toPlainString());
		income.put("lessIncomeTotal", sum(models, "lessIncomeTotal"));
		income.put("person", person.toPlainString());
		income.put("average", person.signum() == 0 ? "0" : actual.divide(person, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		income.put("incomeList", new JSONArray(new ArrayList<Object>(types.values())));
		JSONObject data = new JSONObject();
		data.put("incomeModel", income);
		return AppServer.ok(data);
	}

	/**
	 * Param.getSupplierSettleListParam: shopId, from, to. Answers the shop's "supplierSettles"
	 * with the totals of all, settled and unsettled amounts.
	 */
	private JSONObject supplierSettles(AppServer.Call call) {
		JSONArray suppliers = ofShop("supplierSettles", call.param("shopId"));
		JSONObject data = new JSONObject();
		data.put("list", suppliers);
		data.put("amountTotal", sum(suppliers, "amount"));
		data.put("settleTotalAmount", sum(suppliers, "settleAmount"));
		data.put("noSettleTotalAmount", sum(suppliers, "noSettleAmount"));
		return AppServer.ok(data);
	}

	/**
	 * Param.getShopUseDetailDuringParam: shopId, from, to. Answers the shop's "departmentUses",
	 * each with its share of the shop's total, and the total.
	 */
	private JSONObject departmentUses(AppServer.Call call) {
		JSONArray departments = ofShop("departmentUses", call.param("shopId"));
		BigDecimal total = new BigDecimal(sum(departments, "amount"));
		for (Object item : departments) {
			JSONObject department = (JSONObject) item;
			department.put("percent", total.signum() == 0 ? "0" : new BigDecimal(department.getString("amount"))
					.multiply(BigDecimal.valueOf(100)).divide(total, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
		JSONObject data = new JSONObject();
		data.put("departmentList", departments);
		data.put("amountTotal", total.toPlainString());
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
			category.put("amountTotal", sum(ofCategory, "amount"));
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
		changesSince(data, "Article", ofShop("articlePurchasePriceEntities", call.param("shopId")), call.param("articleTime"));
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

	/** One page holding the whole list (BaseListResponse): {list, minId, hasNext, count}. */
	private static JSONObject page(JSONArray list) {
		JSONObject data = new JSONObject();
		data.put("list", list);
		data.put("minId", "0");
		data.put("hasNext", false);
		data.put("count", list.size());
		return data;
	}

	/** A shop list with its total: data {shopList, amountTotal}, amountTotal the sum of a field. */
	private JSONObject shopListWithTotal(String table, String amountField) {
		JSONObject data = new JSONObject();
		data.put("shopList", server.table(table));
		data.put("amountTotal", sum(server.table(table), amountField));
		return AppServer.ok(data);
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
