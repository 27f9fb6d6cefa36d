// Part of the stand-in for the app's backend (see AppServer): the article units, searches and
// related or created articles that the approve and launch screens' pickers ask for.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Material endpoints, answered from the "articles" records (as LaunchHandler keeps them: id, name,
 * categoryId, unitKey, unitName, shopId ...). An article's units are its "unitList" (ArticleUnit
 * {unitKey, unitName, unitType, unitRatio}) or else its own unit (unitType 1), and its vice unit
 * (unitType 3, its "viceUnitName", empty when none is set). Also "articleunits" (the shop's
 * units), "articlecategories" (parentId empty or "0" at the top) and "repositories", as
 * PersonalHandler and LaunchHandler keep them.
 */
public class MaterialHandler implements AppServer.Area {

	/** ArticleUnit.TYPE_BASE, TYPE_VICE. */
	private static final int UNIT_BASE = 1;
	private static final int UNIT_VICE = 3;
	private static final String VICE_UNIT_KEY = "viceUnit";
	private static final int PAGE_SIZE = 20;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/material/getMaterialUnitList", this::unitList);
		server.route("/material/addMaterialViceUnitName", this::saveViceUnit);
		server.route("/material/searchMaterialList", this::search);
		server.route("/material/materialRelation", this::relateSearch);
		server.route("/material/getMaterialUnitName", this::shopUnits);
		server.route("/material/getMaterialViceUnitName", this::shopUnits);
		server.route("/material/getMaterialFirstCategory", call -> categories(call, null));
		server.route("/material/getMaterialSecondCategory", call -> categories(call, call.param("firstCategoryId")));
		server.route("/material/saveMaterial", this::create);
	}

	/**
	 * Param.getArticleUnitListParam / getLaunch(Edit)SelectArticleUnitParam: shopId, materialId,
	 * type. The article's units (StoreArticleUnitResponse, LaunchArticleUnitListResponse); its vice
	 * unit when it has a name, and always for type 1, whose picker lets the user name it.
	 */
	private JSONObject unitList(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject article = server.find("articles", "id", call.param("materialId"));
		if (article == null) {
			return AppServer.error(1, "物品不存在");
		}
		return AppServer.ok(units(article, "1".equals(call.param("type"))));
	}

	/** The article's units, as above: its vice unit when it has a name or when asked for. */
	static JSONArray units(JSONObject article, boolean vice) {
		JSONArray units = new JSONArray();
		if (article.getJSONArray("unitList") != null) {
			units.addAll(article.getJSONArray("unitList"));
		} else {
			units.add(unit(article.getString("unitKey"), article.getString("unitName"), UNIT_BASE));
		}
		if (vice || article.getString("viceUnitName") != null && !article.getString("viceUnitName").isEmpty()) {
			units.add(viceUnit(article));
		}
		return units;
	}

	/**
	 * Param.addViceUnitNameParam / modifyViceUnitParam: shopId, materialId, viceUnitName. Names the
	 * article's vice unit; answers it (ModifyViceUnitResponse).
	 */
	private JSONObject saveViceUnit(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject article = server.find("articles", "id", call.param("materialId"));
		if (article == null) {
			return AppServer.error(1, "物品不存在");
		}
		article.put("viceUnitName", call.param("viceUnitName"));
		article.put("utime", System.currentTimeMillis());
		return AppServer.ok(viceUnit(article));
	}

	/**
	 * Param.getLeaveStoreAddArticleSearchParam: name, shopId. The shop's articles whose name holds
	 * it, as LeaveStoreAddArticleInfo with the shop's warehouses ("repositories") as warehouseList.
	 */
	private JSONObject search(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray found = new JSONArray();
		for (JSONObject article : articles(call.param("shopId"), call.param("name"))) {
			JSONObject info = article.clone();
			info.put("warehouseList", server.rows("repositories", "shopId", call.param("shopId")));
			found.add(info);
		}
		return AppServer.ok(found);
	}

	/**
	 * Param.getSearchRelateArticleParam: shopId, minId (the last id of the page before, "0" for
	 * the first), search. The shop's articles whose name holds it, PAGE_SIZE a page
	 * (SearchRelateArticleResponse).
	 */
	private JSONObject relateSearch(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		List<JSONObject> found = articles(call.param("shopId"), call.param("search"));
		int from = 0;
		for (int i = 0; i < found.size(); i++) {
			if (found.get(i).getString("id").equals(call.param("minId"))) {
				from = i + 1;
			}
		}
		JSONArray page = new JSONArray();
		page.addAll(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
		JSONObject data = new JSONObject();
		data.put("list", page);
		data.put("count", found.size());
		data.put("hasNext", from + PAGE_SIZE < found.size());
		data.put("minId", page.isEmpty() ? call.param("minId") : page.getJSONObject(page.size() - 1).getString("id"));
		return AppServer.ok(data);
	}

	/** Param.getCreateRelateArticleSelectParam: shopId. The shop's units ("articleunits") as {id, name}. */
	private JSONObject shopUnits(AppServer.Call call) {
		JSONArray units = new JSONArray();
		for (Object item : server.rows("articleunits", "shopId", call.param("shopId"))) {
			units.add(choice(((JSONObject) item).getString("id"), ((JSONObject) item).getString("unitName")));
		}
		return AppServer.ok(units);
	}

	/** Params shopId (and firstCategoryId): the shop's top categories, or those under the first one. */
	private JSONObject categories(AppServer.Call call, String parentId) {
		JSONArray categories = new JSONArray();
		for (Object item : server.rows("articlecategories", "shopId", call.param("shopId"))) {
			JSONObject category = (JSONObject) item;
			String parent = category.getString("parentId");
			boolean top = parent == null || parent.isEmpty() || "0".equals(parent);
			if (!category.getBooleanValue("deleted") && (parentId == null ? top : parentId.equals(parent))) {
				categories.add(choice(category.getString("id"), category.getString("name")));
			}
		}
		return AppServer.ok(categories);
	}

	/**
	 * Param.getCreateRelateArticleParam: shopId, materialSn, name, unitId, viceUnitId,
	 * firstCategoryId, secondCategoryId (may be empty), specification. Stores the article in the
	 * deepest category given; answers it (CreateRelateArticleResponse).
	 */
	private JSONObject create(AppServer.Call call) {
		if (server.currentUser(call) == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject unit = server.find("articleunits", "id", call.param("unitId"));
		JSONObject viceUnit = server.find("articleunits", "id", call.param("viceUnitId"));
		String categoryId = call.param("secondCategoryId") == null || call.param("secondCategoryId").isEmpty()
				? call.param("firstCategoryId") : call.param("secondCategoryId");
		JSONObject category = server.find("articlecategories", "id", categoryId);
		if (unit == null || category == null) {
			return AppServer.error(1, "请选择单位和分类");
		}
		JSONObject article = new JSONObject();
		article.put("shopId", call.param("shopId"));
		article.put("materialSn", call.param("materialSn"));
		article.put("name", call.param("name"));
		article.put("specification", call.param("specification"));
		article.put("unitId", unit.getString("id"));
		article.put("unitKey", unit.getString("id"));
		article.put("unitName", unit.getString("unitName"));
		article.put("viceUnitName", viceUnit == null ? null : viceUnit.getString("unitName"));
		article.put("categoryId", category.getString("id"));
		article.put("categoryName", category.getString("name"));
		article.put("utime", System.currentTimeMillis());
		return AppServer.ok(server.insert("articles", article));
	}

	/** The shop's live articles whose name holds the word, newest first. */
	private List<JSONObject> articles(String shopId, String word) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : server.rows("articles", "shopId", shopId)) {
			JSONObject article = (JSONObject) item;
			if (!article.getBooleanValue("deleted") && word != null && article.getString("name") != null
					&& article.getString("name").contains(word)) {
				found.add(0, article);
			}
		}
		return found;
	}

	private static JSONObject choice(String id, String name) {
		JSONObject choice = new JSONObject();
		choice.put("id", id);
		choice.put("name", name);
		return choice;
	}

	private static JSONObject viceUnit(JSONObject article) {
		String name = article.getString("viceUnitName");
		return unit(VICE_UNIT_KEY, name == null ? "" : name, UNIT_VICE);
	}

	private static JSONObject unit(String key, String name, int type) {
		JSONObject unit = new JSONObject();
		unit.put("id", key);
		unit.put("unitKey", key);
		unit.put("unitName", name);
		unit.put("unitType", type);
		unit.put("unitRatio", "1");
		return unit;
	}
}
