// Part of the stand-in for the app's backend (see AppServer): the personal area ([Me] tab: settings,
// shops, departments, employees, service center, suppliers, articles, VIP, notices).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Personal endpoints, answered from these tables (each in the JSON shape of the app's bean):
 * "shops" (Shop, without its lists), "employees" (Employee: a user's place in a shop, with role
 * 1 admin, 2 manager, 3 normal), "departments" (Department, members nested in "employeeList"),
 * "inviteinfos" (InviteInfo: applications to join a shop), "o2oservices" (O2OService: on-site
 * service requests), "complainrecords" (ComplainRecord), "processnotifies" (ProcessNotify),
 * "members" (Member: VIP memberships of shops), "suppliers" (Supplier, with its shopId),
 * "costinfos", "paychannels" (WeChat Pay's, id 1, with the merchant's appid, partnerid and key)
 * and "payorders" (VIP purchase),
 * "articlecategories" and "articles" (the app's article cache entities, a category with its
 * parentId), "articleunits" (ArticleUnit), "stocks" (what a warehouse holds of an article:
 * shopId, materialId), "updateresponses" (UpdateResponse: the published versions, apkUrl one of
 * AppServer's "files").
 */
public class PersonalHandler implements AppServer.Area {

	private static final int PAGE_SIZE = 20;
	/** The app reloads its supplier list on this status (SupplierEditPresenter.handleError). */
	private static final int STATUS_SUPPLIER_GONE = 10005;
	/** PayResult.payStatus: 2 paid; an order stays unpaid (1), as nothing here pays it. */
	private static final int PAY_UNPAID = 1;
	private static final int PAY_DONE = 2;
	/** Member.status of an expired membership. */
	private static final int MEMBER_EXPIRED = 3;
	private static final int ROLE_ADMIN = 1;
	private static final int ROLE_MANAGER = 2;
	private static final int ROLE_NORMAL = 3;
	/** StatusCode.ADD_EXIST_ARTICLE, DELETE_ARTICLE_NEED_CONFIRM. */
	private static final int STATUS_ARTICLE_EXISTS = 15005;
	private static final int STATUS_DELETE_NEEDS_CONFIRM = 36999;
	/** Where the VIP service protocol page (a record of AppServer's "files") is served. */
	private static final String PROTOCOL_PATH = "/pay/protocol";

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/user/logout", this::logout);
		server.route("/system/version", this::version);
		server.route("/shop", this::shopList);
		server.route("/shop/{shopId}", this::shopInfo);
		server.route("/shop/{shopId}/departments", this::departmentList);
		server.route("/shop/{inviteCode}/apply", this::apply);
		server.route("/shop/applyList", this::applyList);
		server.route("/shop/{shopId}/applyApprove", this::applyApprove);
		server.route("/user/invite", this::inviteBody);
		server.route("/shop/{shopId}/deleteUser", this::deleteUser);
		server.route("/shop/{shopId}/editUser", this::editUser);
		server.route("/shop/{shopId}/roleChange", this::roleChange);
		server.route("/shop/{shopId}/transfer", this::transfer);
		server.route("/shop/createDepartment", this::createDepartment);
		server.route("/shop/updateDepartmentName", this::renameDepartment);
		server.route("/shop/{shopId}/department", this::deleteDepartment);
		server.route("/department/{departmentId}", this::departmentInfo);
		server.route("/shop/{shopId}/addDepartmentUser", this::addDepartmentUsers);
		server.route("/shop/{shopId}/deleteDepartmentUser", this::deleteDepartmentUser);
		server.route("/message/index", this::messageList);
		server.route("/supplier/shopList", this::supplierAutoShopList);
		server.route("/supplier/setSupplierAuto", this::setSupplierAuto);
		server.route("/purchaseWarning/orderList", this::memberList);
		server.route("/pay/buy", this::payInfo);
		server.route("/pay/create", this::createPayOrder);
		server.route("/pay/orderDetail", this::payResult);
		server.route("/supplier/getList", this::shopList);
		server.route("/statistics/shopList", this::shopList);
		server.route("/material/getMaterialList420", this::articleSync);
		server.route("/account/AcList", this::articleCategoryList);
		server.route("/account/createAc", this::createArticleCategory);
		server.route("/account/editCategoryName", this::renameArticleCategory);
		server.route("/material/getUnitList", this::articleUnitList);
		server.route("/material/addUnit", this::createArticleUnit);
		server.route("/account/createMaterial", this::createArticles);
		server.route("/material/getMaterialInfo", this::articleInfo);
		server.route("/account/editMaterial", this::updateArticle);
		server.route("/account/{id}/delMaterial", this::deleteArticle);
		server.route("/account/confirmDelMaterial", this::confirmDeleteArticle);
		server.route("/statistics/suppliersListAuth", this::supplierList);
		server.route("/supplier/create", this::saveSupplier);
		server.route("/supplier/{supplierId}/delete", this::deleteSupplier);
		server.route("/service/shopList", this::shopList);
		server.route("/service/createService", this::createService);
		server.route("/service/getServiceList", this::serviceList);
		server.route("/service/comment", this::comment);
		server.route("/service/createComplain", this::createComplain);
		server.route("/service/getComplainList", this::complainList);
	}

	// ---------------------------------------------------------------- settings

	/** Param.getQuitAppParam: the token, which stops being valid. */
	private JSONObject logout(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		user.put("token", "");
		return AppServer.ok(null);
	}

	/**
	 * Param.getAppUpdateParam: version (the app's versionName). Answers the newest published
	 * version with its type (2 update, 3 forced update) when it is newer, else type 1 (no update).
	 */
	private JSONObject version(AppServer.Call call) {
		JSONObject newest = null;
		for (Object item : server.table("updateresponses")) {
			JSONObject record = (JSONObject) item;
			if (newest == null || compareVersions(record.getString("versionName"), newest.getString("versionName")) > 0) {
				newest = record;
			}
		}
		JSONObject data = new JSONObject();
		if (newest != null && compareVersions(newest.getString("versionName"), call.param("version")) > 0) {
			data.putAll(newest);
		} else {
			data.put("type", 1);
		}
		return AppServer.ok(data);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
		String[] y = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- shops

	/** Param.getCommonParams: the shops the user works in (ShopListResponse.data). */
	private JSONObject shopList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray shops = new JSONArray();
		for (Object item : server.table("shops")) {
			JSONObject shop = (JSONObject) item;
			JSONObject self = employee(shop.getString("id"), user.getString("id"));
			if (self != null) {
				shops.add(fullShop(shop, self));
			}
		}
		return AppServer.ok(shops);
	}

	/** One shop with its employees and departments (ShopInfoResponse.data). */
	private JSONObject shopInfo(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject shop = server.find("shops", "id", call.pathParam("shopId"));
		if (shop == null) {
			return AppServer.error(1, "门店不存在");
		}
		return AppServer.ok(fullShop(shop, employee(shop.getString("id"), user.getString("id"))));
	}

	/** The shop's departments with their members (DepartmentListResponse.data). */
	private JSONObject departmentList(AppServer.Call call) {
		return AppServer.ok(server.rows("departments", "shopId", call.pathParam("shopId")));
	}

	// ---------------------------------------------------------------- joining and inviting

	/**
	 * Param.getJoinStoreByInviteCodeParam; the invite code (the shop's encodeId) is in the path.
	 * Stores an application ("inviteinfos", InviteInfo shape) for the shop's managers to check.
	 */
	private JSONObject apply(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject shop = server.find("shops", "encodeId", call.pathParam("inviteCode"));
		if (shop == null) {
			return AppServer.error(1, "门店不存在");
		}
		if (employee(shop.getString("id"), user.getString("id")) != null) {
			return AppServer.error(1, "你已是该门店员工");
		}
		JSONObject shopModel = new JSONObject();
		shopModel.put("id", shop.getString("id"));
		shopModel.put("name", shop.getString("name"));
		shopModel.put("parentId", shop.getString("parentId"));
		JSONObject employeeModel = new JSONObject();
		employeeModel.put("userId", user.getString("id"));
		employeeModel.put("shopId", shop.getString("id"));
		employeeModel.put("realName", user.getString("realName"));
		employeeModel.put("phone", user.getString("phone"));
		employeeModel.put("avatar", user.getString("avatar"));
		JSONObject invite = new JSONObject();
		invite.put("shopModel", shopModel);
		invite.put("employeeModel", employeeModel);
		server.insert("inviteinfos", invite);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "申请已提交，请等待审核");
		return reply;
	}

	/** Param.getCheckListParam: the applications to the shops the user manages (InviteeResponse.data). */
	private JSONObject applyList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray list = new JSONArray();
		for (Object item : server.table("inviteinfos")) {
			JSONObject invite = (JSONObject) item;
			JSONObject self = employee(invite.getJSONObject("shopModel").getString("id"), user.getString("id"));
			if (self != null && self.getIntValue("role") != ROLE_NORMAL) {
				list.add(invite);
			}
		}
		return AppServer.ok(list);
	}

	/**
	 * Param.getCheckInviteParam: applicationId, status (1 accept, 2 reject), departmentGroup (a
	 * JSON array of department ids). An accepted applicant becomes a normal employee of the shop,
	 * named by his real name, and a member of the departments.
	 */
	private JSONObject applyApprove(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject invite = server.find("inviteinfos", "id", call.param("applicationId"));
		if (invite == null) {
			return AppServer.error(1, "申请不存在");
		}
		server.table("inviteinfos").remove(invite);
		if ("1".equals(call.param("status"))) {
			JSONObject employee = invite.getJSONObject("employeeModel").clone();
			employee.put("shopId", call.pathParam("shopId"));
			employee.put("role", ROLE_NORMAL);
			employee.put("nickname", employee.getString("realName"));
			server.insert("employees", employee);
			String group = call.param("departmentGroup");
			if (group != null && !group.isEmpty()) {
				for (Object departmentId : JSONArray.parseArray(group)) {
					addMember(server.find("departments", "id", departmentId), employee);
				}
			}
		}
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "1".equals(call.param("status")) ? "已同意" : "已拒绝");
		return reply;
	}

	/**
	 * Param.getInviteSmsBodyParams: shopId. The invitation text is the shop's inviteMsg, the link
	 * its downloadUrl (InviteSmsBodyResponse.data).
	 */
	private JSONObject inviteBody(AppServer.Call call) {
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		if (shop == null) {
			return AppServer.error(1, "门店不存在");
		}
		JSONObject body = new JSONObject();
		body.put("content", shop.getString("inviteMsg"));
		body.put("redirect", shop.getString("downloadUrl"));
		return AppServer.ok(body);
	}

	// ---------------------------------------------------------------- employees

	/** Param.getDeleteEmployeeParam: userId leaves the shop and its departments. */
	private JSONObject deleteUser(AppServer.Call call) {
		String shopId = call.pathParam("shopId");
		JSONObject employee = employee(shopId, call.param("userId"));
		if (employee == null) {
			return AppServer.error(1, "员工不存在");
		}
		server.table("employees").remove(employee);
		for (Object department : server.rows("departments", "shopId", shopId)) {
			removeMember((JSONObject) department, call.param("userId"));
		}
		return AppServer.ok(null);
	}

	/** Param.getModifyEmployee: userId, nickname. */
	private JSONObject editUser(AppServer.Call call) {
		JSONObject employee = employee(call.pathParam("shopId"), call.param("userId"));
		if (employee == null) {
			return AppServer.error(1, "员工不存在");
		}
		employee.put("nickname", call.param("nickname"));
		return AppServer.ok(null);
	}

	/** Param.getSetRoleParam: userId, role (2 manager, 3 normal). */
	private JSONObject roleChange(AppServer.Call call) {
		JSONObject employee = employee(call.pathParam("shopId"), call.param("userId"));
		if (employee == null) {
			return AppServer.error(1, "员工不存在");
		}
		employee.put("role", Integer.parseInt(call.param("role")));
		return AppServer.ok(null);
	}

	/** Param.getTransferAdminParam: toId becomes admin, the admin (the user) becomes manager. */
	private JSONObject transfer(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		String shopId = call.pathParam("shopId");
		JSONObject self = employee(shopId, user.getString("id"));
		JSONObject target = employee(shopId, call.param("toId"));
		if (self == null || self.getIntValue("role") != ROLE_ADMIN) {
			return AppServer.error(1, "只有管理员可以转让");
		}
		if (target == null) {
			return AppServer.error(1, "员工不存在");
		}
		target.put("role", ROLE_ADMIN);
		self.put("role", ROLE_MANAGER);
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- departments

	/** Param.getDepartmentCreateParam: shopId, name. */
	private JSONObject createDepartment(AppServer.Call call) {
		if (server.find("shops", "id", call.param("shopId")) == null) {
			return AppServer.error(1, "门店不存在");
		}
		JSONObject department = new JSONObject();
		department.put("shopId", call.param("shopId"));
		department.put("name", call.param("name"));
		department.put("count", 0);
		department.put("employeeList", new JSONArray());
		department.put("permission", new JSONArray());
		server.insert("departments", department);
		return AppServer.ok(null);
	}

	/** Param.getDepartmentSetNameParam: departmentId, shopId, name. */
	private JSONObject renameDepartment(AppServer.Call call) {
		JSONObject department = server.find("departments", "id", call.param("departmentId"));
		if (department == null) {
			return AppServer.error(1, "部门不存在");
		}
		department.put("name", call.param("name"));
		return AppServer.ok(null);
	}

	/** Param.getDepartmentDeleteParam: departmentId. */
	private JSONObject deleteDepartment(AppServer.Call call) {
		JSONObject department = server.find("departments", "id", call.param("departmentId"));
		if (department == null) {
			return AppServer.error(1, "部门不存在");
		}
		server.table("departments").remove(department);
		return AppServer.ok(null);
	}

	/**
	 * One department with its members and permissions (DepartmentInfoResponse.data); each member
	 * as the shop's employee record now has him (nickname and role changed since he joined it).
	 */
	private JSONObject departmentInfo(AppServer.Call call) {
		JSONObject department = server.find("departments", "id", call.pathParam("departmentId"));
		if (department == null) {
			return AppServer.error(1, "部门不存在");
		}
		for (Object item : new ArrayList<Object>(members(department))) {
			JSONObject employee = employee(department.getString("shopId"), ((JSONObject) item).getString("userId"));
			if (employee != null) {
				addMember(department, employee);
			}
		}
		return AppServer.ok(department);
	}

	/**
	 * Param.getDepartmentSetMembersParam: departmentId, userGroup (a JSON array of user ids).
	 * Answers the department's members (EmployeeListResponse.data).
	 */
	private JSONObject addDepartmentUsers(AppServer.Call call) {
		JSONObject department = server.find("departments", "id", call.param("departmentId"));
		if (department == null) {
			return AppServer.error(1, "部门不存在");
		}
		for (Object userId : JSONArray.parseArray(call.param("userGroup"))) {
			JSONObject employee = employee(call.pathParam("shopId"), String.valueOf(userId));
			if (employee != null) {
				addMember(department, employee);
			}
		}
		return AppServer.ok(department.getJSONArray("employeeList"));
	}

	/** Param.getDepartmentMemberDeleteParam: departmentId, userId. */
	private JSONObject deleteDepartmentUser(AppServer.Call call) {
		JSONObject department = server.find("departments", "id", call.param("departmentId"));
		if (department == null || !removeMember(department, call.param("userId"))) {
			return AppServer.error(1, "成员不存在");
		}
		return AppServer.ok(null);
	}

	private void addMember(JSONObject department, JSONObject employee) {
		if (department == null) {
			return;
		}
		removeMember(department, employee.getString("userId"));
		JSONObject member = employee.clone();
		member.put("departmentId", department.getString("id"));
		members(department).add(member);
		department.put("count", members(department).size());
	}

	private boolean removeMember(JSONObject department, String userId) {
		JSONArray members = members(department);
		for (Object item : members) {
			if (String.valueOf(userId).equals(((JSONObject) item).getString("userId"))) {
				members.remove(item);
				department.put("count", members.size());
				return true;
			}
		}
		return false;
	}

	private static JSONArray members(JSONObject department) {
		JSONArray members = department.getJSONArray("employeeList");
		if (members == null) {
			members = new JSONArray();
			department.put("employeeList", members);
		}
		return members;
	}

	// ---------------------------------------------------------------- service center

	/**
	 * Param.getCreateServiceParam: shopId, expectTime, type, reason, phone. Stores a request
	 * ("o2oservices", O2OService shape plus its userId, expectTime and phone), waiting (status 1).
	 */
	private JSONObject createService(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject service = userRecord(call, user);
		if (service == null) {
			return AppServer.error(1, "门店不存在");
		}
		service.put("expectTime", call.param("expectTime"));
		service.put("status", 1);
		service.put("comment", false);
		return AppServer.ok(server.insert("o2oservices", service));
	}

	/** Param.getServiceListParam: minId. The user's requests, newest first (ServiceListResponse.data). */
	private JSONObject serviceList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		return AppServer.ok(page(server.rows("o2oservices", "userId", user.getString("id")), call.param("minId")));
	}

	/**
	 * Param.getAddCommentParam: id, comment, stars; on a finished request (status 3) only.
	 * Answers the commented request (ServiceResponse.data).
	 */
	private JSONObject comment(AppServer.Call call) {
		JSONObject service = server.find("o2oservices", "id", call.param("id"));
		if (service == null) {
			return AppServer.error(1, "服务不存在");
		}
		if (service.getIntValue("status") != 3 || service.getBooleanValue("comment")) {
			return AppServer.error(1, "该服务不能评价");
		}
		JSONObject comment = new JSONObject();
		comment.put("stars", Float.parseFloat(call.param("stars")));
		comment.put("comment", call.param("comment"));
		service.put("comment", true);
		service.put("commentModel", comment);
		return AppServer.ok(service);
	}

	/**
	 * Param.getCreateCompalainParam: shopId, type, reason, phone. Stores a complaint
	 * ("complainrecords", ComplainRecord shape plus its userId and phone).
	 */
	private JSONObject createComplain(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject complain = userRecord(call, user);
		if (complain == null) {
			return AppServer.error(1, "门店不存在");
		}
		server.insert("complainrecords", complain);
		return AppServer.ok(null);
	}

	/** Param.getComplainRecordListParam: minId. The user's complaints, newest first. */
	private JSONObject complainList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		return AppServer.ok(page(server.rows("complainrecords", "userId", user.getString("id")), call.param("minId")));
	}

	// ---------------------------------------------------------------- suppliers

	/**
	 * Param.getCommonParams: the user's shops with their isAuto flag (1: match suppliers
	 * automatically), kept on the shop record (SupplierAutomaticMatchSettingModule).
	 */
	private JSONObject supplierAutoShopList(AppServer.Call call) {
		JSONObject reply = shopList(call);
		if (reply.getIntValue("status") == AppServer.STATUS_OK) {
			for (Object item : reply.getJSONArray("data")) {
				JSONObject shop = (JSONObject) item;
				shop.put("isAuto", shop.getIntValue("isAuto"));
			}
		}
		return reply;
	}

	/** Param.modifySupplierAutomaticMatchSettiingParam: shopId, value (1 or 0). */
	private JSONObject setSupplierAuto(AppServer.Call call) {
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		if (shop == null) {
			return AppServer.error(1, "门店不存在");
		}
		shop.put("isAuto", Integer.parseInt(call.param("value")));
		return AppServer.ok(null);
	}

	/**
	 * Param.getSupplierManageParam: shopId, type. The shop's suppliers ("suppliers", Supplier shape
	 * plus its shopId), in SupplierManageResponse.data: shopModel, list.
	 */
	private JSONObject supplierList(AppServer.Call call) {
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		if (shop == null) {
			return AppServer.error(1, "门店不存在");
		}
		JSONObject data = new JSONObject();
		data.put("shopModel", shop);
		data.put("list", server.rows("suppliers", "shopId", shop.getString("id")));
		return AppServer.ok(data);
	}

	/**
	 * Param.getSupplierCreateParam (shopId, supplierModel: the Supplier as JSON) creates a supplier;
	 * Param.getSupplierEditParam (id as well) sets the fields it sends on that supplier (the
	 * form has no articleCategoryList, which the matching reads; that is kept).
	 */
	private JSONObject saveSupplier(AppServer.Call call) {
		if (server.find("shops", "id", call.param("shopId")) == null) {
			return AppServer.error(1, "门店不存在");
		}
		JSONObject supplier = JSONObject.parseObject(call.param("supplierModel"));
		supplier.put("shopId", call.param("shopId"));
		String id = call.param("id");
		if (id == null || id.isEmpty()) {
			supplier.remove("id");
			server.insert("suppliers", supplier);
			return AppServer.ok(null);
		}
		JSONObject stored = server.find("suppliers", "id", id);
		if (stored == null) {
			return AppServer.error(STATUS_SUPPLIER_GONE, "供应商不存在");
		}
		supplier.put("id", stored.getString("id"));
		stored.putAll(supplier);
		return AppServer.ok(null);
	}

	/** Param.getSupplierDeleteParam: shopId; the supplier's id is in the path. */
	private JSONObject deleteSupplier(AppServer.Call call) {
		JSONObject supplier = server.find("suppliers", "id", call.pathParam("supplierId"));
		if (supplier == null) {
			return AppServer.error(STATUS_SUPPLIER_GONE, "供应商不存在");
		}
		server.table("suppliers").remove(supplier);
		return AppServer.ok(null);
	}

	// ---------------------------------------------------------------- articles

	/**
	 * Param.getAllArticleListParam: shopId, typeTime, articleTime (the newest utime the app holds).
	 * Answers the shop's categories ("articlecategories", ArticleCategoryEntity shape) and articles
	 * ("articles", PersonalArticleEntity shape) changed since then (PersonalAllArticleCURD): those
	 * marked "deleted" go in the delete lists, those created (ctime, else utime) since then in the
	 * create lists, the rest in the update lists.
	 */
	private JSONObject articleSync(AppServer.Call call) {
		String shopId = call.param("shopId");
		JSONObject data = new JSONObject();
		AppServer.changes(data, "Type", server.rows("articlecategories", "shopId", shopId), call.param("typeTime"));
		AppServer.changes(data, "Article", server.rows("articles", "shopId", shopId), call.param("articleTime"));
		JSONObject reply = AppServer.ok(data);
		// a message on this reply means "no permission" to the app
		reply.remove("msg");
		return reply;
	}

	/**
	 * Param.getArticleManagerAddEditCategoryListParam: shopId, parentId ("" for the top level).
	 * The categories under it (AddEditArticleCategoryInfo), hasChild 1 for those with children.
	 */
	private JSONObject articleCategoryList(AppServer.Call call) {
		String parentId = call.param("parentId");
		JSONArray shopCategories = server.rows("articlecategories", "shopId", call.param("shopId"));
		JSONArray list = new JSONArray();
		for (Object item : shopCategories) {
			JSONObject category = (JSONObject) item;
			if (!category.getBooleanValue("deleted") && sameParent(category.getString("parentId"), parentId)) {
				JSONObject data = category.clone();
				data.put("hasChild", server.rows("articlecategories", "parentId", category.getString("id")).isEmpty() ? 0 : 1);
				list.add(data);
			}
		}
		return AppServer.ok(list);
	}

	private static boolean sameParent(String parentId, String wanted) {
		boolean top = parentId == null || parentId.isEmpty() || "0".equals(parentId);
		boolean wantTop = wanted == null || wanted.isEmpty() || "0".equals(wanted);
		return top ? wantTop : parentId.equals(wanted);
	}

	/** Param.getAddArticleCategoryParam: shopId, name, parentId. Answers the new category. */
	private JSONObject createArticleCategory(AppServer.Call call) {
		JSONObject category = new JSONObject();
		category.put("name", call.param("name"));
		category.put("shopId", call.param("shopId"));
		category.put("parentId", call.param("parentId"));
		category.put("utime", System.currentTimeMillis());
		server.insert("articlecategories", category);
		JSONObject data = category.clone();
		data.put("hasChild", 0);
		return AppServer.ok(data);
	}

	/** Param.getModifyExpendCategoryNameParam: shopId, id, name. */
	private JSONObject renameArticleCategory(AppServer.Call call) {
		JSONObject category = server.find("articlecategories", "id", call.param("id"));
		if (category == null) {
			return AppServer.error(1, "分类不存在");
		}
		category.put("name", call.param("name"));
		category.put("utime", System.currentTimeMillis());
		return AppServer.ok(null);
	}

	/** Param.getArticleUnitListParam: shopId. The shop's units ("articleunits", ArticleUnit shape). */
	private JSONObject articleUnitList(AppServer.Call call) {
		return AppServer.ok(server.rows("articleunits", "shopId", call.param("shopId")));
	}

	/** Param.getAddArticleUnitParam: shopId, name. */
	private JSONObject createArticleUnit(AppServer.Call call) {
		JSONObject unit = new JSONObject();
		unit.put("shopId", call.param("shopId"));
		unit.put("unitName", call.param("name"));
		server.insert("articleunits", unit);
		return AppServer.ok(null);
	}

	/**
	 * Param.getAddArticleParam: shopId, materialList (a JSON array of AddArticle). Each becomes an
	 * article of its deepest category; answers them with their ids (AddArticleResponse.data). When
	 * the shop already has an article of one of the names, stores none and answers 15005 with those
	 * articles (AddArticle shape).
	 */
	private JSONObject createArticles(AppServer.Call call) {
		JSONArray materials = JSONArray.parseArray(call.param("materialList"));
		JSONArray existing = new JSONArray();
		StringBuilder names = new StringBuilder();
		for (Object item : server.rows("articles", "shopId", call.param("shopId"))) {
			JSONObject article = (JSONObject) item;
			for (Object added : materials) {
				if (!article.getBooleanValue("deleted") && ((JSONObject) added).getString("name").equalsIgnoreCase(article.getString("name"))) {
					existing.add(article);
					names.append(names.length() == 0 ? "" : "、").append(article.getString("name"));
					break;
				}
			}
		}
		if (!existing.isEmpty()) {
			JSONObject reply = AppServer.error(STATUS_ARTICLE_EXISTS, "物品<font color='red'>" + names + "</font>已存在");
			reply.put("data", existing);
			return reply;
		}
		JSONArray created = new JSONArray();
		for (Object item : materials) {
			JSONObject added = (JSONObject) item;
			JSONObject article = new JSONObject();
			article.put("shopId", call.param("shopId"));
			copyArticle(added, article);
			article.put("ctime", article.getLongValue("utime"));
			server.insert("articles", article);
			added.put("id", article.getString("id"));
			created.add(added);
		}
		return AppServer.ok(created);
	}

	/** Param.getArticleDetailParam: shopId, id. The article as AddArticle, with its category path. */
	private JSONObject articleInfo(AppServer.Call call) {
		JSONObject article = server.find("articles", "id", call.param("id"));
		if (article == null || article.getBooleanValue("deleted")) {
			return AppServer.error(1, "物品不存在");
		}
		JSONObject data = new JSONObject();
		for (String field : new String[] {"id", "name", "specification", "unitId", "unitName", "price"}) {
			data.put(field, article.get(field));
		}
		List<JSONObject> path = new ArrayList<JSONObject>();
		JSONObject category = server.find("articlecategories", "id", article.getString("categoryId"));
		while (category != null) {
			path.add(0, category);
			category = server.find("articlecategories", "id", category.getString("parentId"));
		}
		String[] levels = {"firstCategory", "secondCategory", "thirdCategory"};
		for (int i = 0; i < path.size() && i < levels.length; i++) {
			data.put(levels[i], path.get(i));
		}
		return AppServer.ok(data);
	}

	/** Param.getUpdateArticleParam: shopId, materialModel (the AddArticle as JSON). */
	private JSONObject updateArticle(AppServer.Call call) {
		JSONObject changed = JSONObject.parseObject(call.param("materialModel"));
		JSONObject article = server.find("articles", "id", changed.getString("id"));
		if (article == null || article.getBooleanValue("deleted")) {
			return AppServer.error(1, "物品不存在");
		}
		copyArticle(changed, article);
		JSONObject reply = AppServer.ok(null);
		reply.put("msg", "修改成功");
		return reply;
	}

	/**
	 * Param.getDeleteArticleParam: shopId; the article's id is in the path. An article that a
	 * warehouse still holds ("stocks") is not deleted: the answer is 36999 with the payload
	 * {relation, jsonData} that the app sends back to /account/confirmDelMaterial.
	 */
	private JSONObject deleteArticle(AppServer.Call call) {
		JSONObject article = server.find("articles", "id", call.pathParam("id"));
		if (article == null || article.getBooleanValue("deleted")) {
			return AppServer.error(1, "物品不存在");
		}
		for (Object item : server.rows("stocks", "materialId", article.getString("id"))) {
			if (call.param("shopId").equals(((JSONObject) item).getString("shopId"))) {
				JSONObject jsonData = new JSONObject();
				jsonData.put("materialId", article.getString("id"));
				JSONObject payload = new JSONObject();
				payload.put("relation", "stocks");
				payload.put("jsonData", jsonData.toJSONString());
				JSONObject reply = AppServer.error(STATUS_DELETE_NEEDS_CONFIRM, "该物品还有库存，确定删除吗？");
				reply.put("data", payload);
				return reply;
			}
		}
		return deleted(article);
	}

	/**
	 * Param.getConfirmDeleteArticleParam: shopId, relation, jsonData (as the 36999 answer gave
	 * them). Drops the shop's records of the relation that still use the article, and deletes it.
	 */
	private JSONObject confirmDeleteArticle(AppServer.Call call) {
		JSONObject article = server.find("articles", "id", JSONObject.parseObject(call.param("jsonData")).getString("materialId"));
		if (article == null || article.getBooleanValue("deleted")) {
			return AppServer.error(1, "物品不存在");
		}
		server.table(call.param("relation")).removeIf(item -> article.getString("id").equals(((JSONObject) item).getString("materialId"))
				&& call.param("shopId").equals(((JSONObject) item).getString("shopId")));
		return deleted(article);
	}

	private static JSONObject deleted(JSONObject article) {
		// kept as a deletion for the apps that still cache it
		article.put("deleted", true);
		article.put("utime", System.currentTimeMillis());
		return AppServer.ok(null);
	}

	/** Copies an AddArticle's fields into an article record, filed under its deepest category. */
	private static void copyArticle(JSONObject from, JSONObject article) {
		for (String field : new String[] {"name", "specification", "unitId", "unitName", "price"}) {
			article.put(field, from.get(field));
		}
		if (from.getString("unitId") != null) {
			article.put("unitKey", from.getString("unitId")); // the launch pickers' unit
		}
		for (String level : new String[] {"firstCategory", "secondCategory", "thirdCategory"}) {
			JSONObject category = from.getJSONObject(level);
			if (category != null && category.getString("id") != null) {
				article.put("categoryId", category.getString("id"));
				article.put("categoryName", category.getString("name"));
			}
		}
		article.put("utime", System.currentTimeMillis());
	}

	// ---------------------------------------------------------------- VIP

	/**
	 * Param.getCommonParams: the memberships ("members", Member shape) of the user's shops. Unless
	 * a test has set the server paid, every one is reported expired (status 3).
	 */
	private JSONObject memberList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray members = new JSONArray();
		for (Object item : server.table("members")) {
			JSONObject member = (JSONObject) item;
			if (employee(member.getJSONObject("shopModel").getString("id"), user.getString("id")) != null) {
				JSONObject data = member.clone();
				if (!server.isPaid()) {
					data.put("status", MEMBER_EXPIRED);
					data.put("countdownTime", "");
				}
				members.add(data);
			}
		}
		return AppServer.ok(members);
	}

	/**
	 * Param.getPwPayInfoParams: provide (the module), shopId. What can be bought for the module
	 * (PwPayResponse.data): its fees ("costinfos", CostInfo shape plus the module), the pay channels
	 * ("paychannels", PayChannel) and the user's shops, each unpaid (vipStatus 0) unless a test has
	 * set the server paid.
	 */
	private JSONObject payInfo(AppServer.Call call) {
		JSONObject shops = shopList(call);
		if (shops.getIntValue("status") != AppServer.STATUS_OK) {
			return shops;
		}
		for (Object item : shops.getJSONArray("data")) {
			((JSONObject) item).put("vipStatus", server.isPaid() ? 1 : 0);
		}
		JSONObject data = new JSONObject();
		data.put("shopList", shops.getJSONArray("data"));
		data.put("costInfoList", server.rows("costinfos", "module", call.param("provide")));
		data.put("payTypeList", server.table("paychannels"));
		data.put("protocolUrl", server.domain() + PROTOCOL_PATH);
		return AppServer.ok(data);
	}

	/**
	 * Param.getAlipayParam / getWxpayParam: payType, provide, feeType, shopIdList. Stores an unpaid
	 * order ("payorders": paySn, payStatus 1, timeStamp, nonceStr and the posted fields) and answers
	 * it as the PayOrder whose orderInfo the pay SDK would take: for WeChat Pay (payType 1) the JSON
	 * that WXAPIManager.pay reads, with the appid, partnerid and key of the channel's record.
	 */
	private JSONObject createPayOrder(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONObject cost = server.find("costinfos", "id", call.param("feeType"));
		JSONObject channel = server.find("paychannels", "id", call.param("payType"));
		if (cost == null || channel == null) {
			return AppServer.error(1, "订单信息有误");
		}
		JSONObject order = new JSONObject();
		order.put("userId", user.getString("id"));
		order.put("payType", call.param("payType"));
		order.put("provide", call.param("provide"));
		order.put("feeType", call.param("feeType"));
		order.put("shopIdList", JSONArray.parseArray(call.param("shopIdList")));
		order.put("payStatus", PAY_UNPAID);
		order.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		order.put("nonceStr", java.util.UUID.randomUUID().toString().replace("-", ""));
		server.insert("payorders", order);
		order.put("paySn", "P" + order.getString("id"));
		JSONObject payInfo = new JSONObject();
		payInfo.put("orderInfo", "1".equals(call.param("payType")) ? weChatPayInfo(order, channel).toJSONString()
				: "out_trade_no=" + order.getString("paySn") + "&total_amount=" + cost.getString("price"));
		JSONObject data = new JSONObject();
		data.put("paySn", order.getString("paySn"));
		data.put("payInfo", payInfo);
		return AppServer.ok(data);
	}

	/** WeChat Pay's app pay request for the order, signed (MD5 of the sorted fields and the key). */
	private static JSONObject weChatPayInfo(JSONObject order, JSONObject channel) {
		java.util.TreeMap<String, Object> info = new java.util.TreeMap<String, Object>();
		info.put("appid", channel.getString("appid"));
		info.put("partnerid", channel.getString("partnerid"));
		info.put("prepayid", order.getString("paySn"));
		info.put("package", "Sign=WXPay");
		info.put("noncestr", order.getString("nonceStr"));
		info.put("timestamp", order.getString("timeStamp"));
		StringBuilder text = new StringBuilder();
		for (java.util.Map.Entry<String, Object> field : info.entrySet()) {
			text.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		try {
			byte[] md5 = java.security.MessageDigest.getInstance("MD5")
					.digest(text.append("key=").append(channel.getString("key")).toString().getBytes("UTF-8"));
			info.put("sign", String.format("%032X", new java.math.BigInteger(1, md5)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return new JSONObject(info);
	}

	/**
	 * Param.getPayResultParam: orderSn. The order's PayResult: payStatus 2 (paid) only when a test
	 * has set the server paid, else the order's own (unpaid).
	 */
	private JSONObject payResult(AppServer.Call call) {
		JSONObject order = server.find("payorders", "paySn", call.param("orderSn"));
		if (order == null) {
			return AppServer.error(1, "订单不存在");
		}
		JSONArray shops = new JSONArray();
		for (Object shopId : order.getJSONArray("shopIdList")) {
			JSONObject shop = server.find("shops", "id", shopId);
			if (shop != null) {
				shops.add(shop);
			}
		}
		JSONObject data = new JSONObject();
		data.put("payStatus", server.isPaid() ? PAY_DONE : order.getIntValue("payStatus"));
		data.put("shopList", shops);
		return AppServer.ok(data);
	}

	// ---------------------------------------------------------------- notices

	/**
	 * Param.getProcessNotifyListParam: minId, type. The user's notices of that type, newest first
	 * ("processnotifies", ProcessNotify shape plus the recipient's userId and the notice type).
	 */
	private JSONObject messageList(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		JSONArray notices = new JSONArray();
		for (Object item : server.rows("processnotifies", "userId", user.getString("id"))) {
			if (String.valueOf(call.param("type")).equals(((JSONObject) item).getString("type"))) {
				notices.add(item);
			}
		}
		return AppServer.ok(page(notices, call.param("minId")));
	}

	/** A service request or complaint of the user about a shop, from the posted form. */
	private JSONObject userRecord(AppServer.Call call, JSONObject user) {
		JSONObject shop = server.find("shops", "id", call.param("shopId"));
		if (shop == null) {
			return null;
		}
		JSONObject shopModel = new JSONObject();
		shopModel.put("id", shop.getString("id"));
		shopModel.put("name", shop.getString("name"));
		JSONObject record = new JSONObject();
		record.put("userId", user.getString("id"));
		record.put("shopModel", shopModel);
		record.put("type", Integer.parseInt(call.param("type")));
		record.put("reason", call.param("reason"));
		record.put("phone", call.param("phone"));
		return record;
	}

	/**
	 * One page of records below the cursor minId ("0" or none: the first page), newest (highest
	 * id) first, in the BaseListResponse shape: list, minId, hasNext, count.
	 */
	private static JSONObject page(JSONArray records, String minId) {
		List<JSONObject> sorted = new ArrayList<JSONObject>();
		for (Object item : records) {
			JSONObject record = (JSONObject) item;
			if (minId == null || "0".equals(minId) || record.getLongValue("id") < Long.parseLong(minId)) {
				sorted.add(record);
			}
		}
		sorted.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
		List<JSONObject> list = sorted.subList(0, Math.min(PAGE_SIZE, sorted.size()));
		JSONObject data = new JSONObject();
		data.put("list", new JSONArray(new ArrayList<Object>(list)));
		data.put("hasNext", sorted.size() > list.size());
		data.put("minId", list.isEmpty() ? minId : list.get(list.size() - 1).getString("id"));
		data.put("count", records.size());
		return data;
	}

	private JSONObject fullShop(JSONObject shop, JSONObject self) {
		JSONObject data = shop.clone();
		data.put("employeeList", server.rows("employees", "shopId", shop.getString("id")));
		data.put("departmentList", server.rows("departments", "shopId", shop.getString("id")));
		data.put("repositoryList", server.rows("repositories", "shopId", shop.getString("id")));
		data.put("count", data.getJSONArray("employeeList").size());
		if (self != null) {
			data.put("role", self.getIntValue("role"));
		}
		return data;
	}

	private JSONObject employee(String shopId, String userId) {
		for (Object item : server.table("employees")) {
			JSONObject employee = (JSONObject) item;
			if (String.valueOf(shopId).equals(employee.getString("shopId"))
					&& String.valueOf(userId).equals(employee.getString("userId"))) {
				return employee;
			}
		}
		return null;
	}
}
