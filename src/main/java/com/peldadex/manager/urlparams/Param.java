/*
 * Builds the request parameter maps for the app's server calls. Each factory gets its base map
 * from getCommonParams, directly or through another factory; that method assembles a new HashMap
 * of device, app, token and timestamp fields plus a sign chained from the app version, timestamp
 * and token. The call-specific keys are then added, either by direct put or through the nested
 * Builder, which writes into that same map. Lists and models are turned into JSON text with
 * fastjson before they are stored. No state is shared between calls: every call yields its own map
 * with its own timestamp and sign, so callers may add to it freely.
 */
package com.peldadex.manager.urlparams;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.bean.CapitalAccount;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitTime;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.JsonFilterUtils;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * request param 
 *
 */
public class Param {
	
	/**
	 * The literal key names that getCommonBaseParams writes into every map; changing one of these
	 * strings changes the key carried by every request built here.
	 */
	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_APP_VERSION = "appVersion";
	public static final String KEY_PHONE_TYPE = "phoneType";
	public static final String KEY_PHONE_SYSTEM = "phoneSystem";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_CHANNEL = "channel";
	public static final String KEY_PACKAGE_NAME = "packageName";

	/**
	 * Besides naming the key, this string is also the fallback value used when no user token is
	 * stored, so a logged-out request carries token=token.
	 */
	public static final String KEY_TOKEN = "token"; // 用户登录成功后服务器返回的token
	public static final String KEY_PUSH_TOKEN = "pushToken"; // 推送token
	/**
	 * getSign reads both the timestamp and the token back out of the map by these keys, so both
	 * must be stored before the sign is computed.
	 */
	public static final String KEY_TIMESTAMP = "timestamp"; // 时间戳
	public static final String KEY_SIGN = "sign"; // 信息签名

	
	/**
	 * Creates a new HashMap on each call, so a caller may add keys without touching any other
	 * request's map. The order of steps matters: app version, timestamp and the defaulted token
	 * must all be in the map before getSign runs, because the sign is derived from exactly those
	 * three values. The sign is stored last and covers no other key, including every key that
	 * callers add afterwards.
	 */
	private static Map<String, String> getCommonBaseParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The platform is a fixed literal, while the model, OS release, IMEI, package name and
		// version are read at call time from Build and AppUtils.
		params.put(KEY_PLATFORM, "android"); // 禁止修改
		params.put(KEY_APP_VERSION, AppUtils.getVersionName());
		params.put(KEY_PHONE_TYPE, Build.MODEL);
		params.put(KEY_PHONE_SYSTEM, Build.VERSION.RELEASE);
		params.put(KEY_IMEI, AppUtils.getImei());
		params.put(KEY_PACKAGE_NAME, AppUtils.getPackageName()); // 禁止修改
		
		//添加token, 未登录时使用默认值
		String token = AccountSetting.getUserToken();
		// TextUtils.isEmpty is true for both null and an empty string, so either case falls back
		// to the literal key text; the token entry and the sign input are therefore never empty.
		if (TextUtils.isEmpty(token) ) {
			token = KEY_TOKEN;
		}
		
		// The defaulted token is stored before signing, so getSign hashes the same value that the
		// map carries under KEY_TOKEN.
		params.put(KEY_TOKEN, token);
		// The push token gets no default, unlike the user token, so this entry may hold an empty
		// string or null when none is stored; a HashMap accepts a null value.
		params.put(KEY_PUSH_TOKEN, AccountSetting.getPushToken());
		// A fresh timestamp per call means two maps built one after the other can carry different
		// timestamps and therefore different signs.
		params.put(KEY_TIMESTAMP, DateUtils.getCurrentTime());
		params.put(KEY_CHANNEL, AppUtils.getAppChannel());
		// getSign must run after the version, timestamp and defaulted token are all in the map;
		// run earlier, it would hash a null read from the map for the missing key.
		String sign = getSign(params);
		// The sign is the last key added here; every key a factory adds after this point is
		// carried alongside it but not covered by it.
		params.put(KEY_SIGN, sign);
		return params;
	}

	/**
	 * Public entry for the shared fields; it adds nothing to getCommonBaseParams, so each call
	 * returns a new signed map stamped with the current time.
	 */
	public static Map<String, String> getCommonParams() {
		return getCommonBaseParams();
	}

	
	/**
	 * 根据信息生成签名
	 * 
	 * @Title: getSign
	 * @param params
	 * @return String
	 */
	private static String getSign(Map<String, String> params) {
		// The sign is a three-step MD5 chain. Step one hashes the app version. Step two hashes the
		// timestamp text followed by step one's result. Step three hashes the token followed by
		// step two's result. Each digest is upper-cased before the next step uses it. Only these
		// three values enter the chain.
		String timestampKey = params.get(Param.KEY_APP_VERSION);
		timestampKey = MD5Utils.md5(timestampKey);
		// Upper-casing is part of the chain: the next step concatenates this text, so a lower-case
		// digest here would change the final sign.
		timestampKey = timestampKey.toUpperCase();

		String timestemp = params.get(Param.KEY_TIMESTAMP);
		// The timestamp comes first and the version digest second in the concatenated input;
		// swapping them gives a different digest.
		timestemp = MD5Utils.md5(timestemp + timestampKey);
		timestemp = timestemp.toUpperCase(); // 必须转换为大写
		// The variable names are reused: timestampKey now holds the step-two digest, which becomes
		// the suffix for the token step.
		timestampKey = timestemp;

		// When the user is logged out, this reads the placeholder token, because
		// getCommonBaseParams stored the default before calling.
		timestemp = params.get(Param.KEY_TOKEN);
		timestemp = MD5Utils.md5(timestemp + timestampKey);
		timestemp = timestemp.toUpperCase(); // 必须转换为大写

		// The returned value is the upper-case step-three digest; getCommonBaseParams stores it
		// under KEY_SIGN.
		return timestemp;
	}
	
	
	/**
	 * 登录接口request参数
	 *
	 * @Title: getLoginParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getLoginParam(String phone, String password) {
		// Phone and password are added after the sign was computed, so neither is part of the sign
		// input.
		Map<String, String> params = getCommonParams();
		params.put("phone", phone);
		params.put("password", password);
		return params;
	}
	
	/**
	 * 获取省、市、区列表分页接口request参数
	 * @param version 版本号时间
	 * @return 返回请求参数map
	 */
	public static Map<String, String> getDistrictListParam(String version) {
		// The version string is stored as given; a null argument is kept as a null map value.
		Map<String, String> params = getCommonParams();
		params.put("version", version);
		return params;
	}
	
	
	/**
	 * 获取banner接口request参数
	 *
	 * @Title: getBannerListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getBannerListParam() {
		// A banner list needs only the shared fields, so the new common map is returned with
		// nothing added.
		return getCommonParams();
	}

	
	
	/**
	 * 获取创建店面接口request参数
	 *
	 * @Title: getStoreCreateParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getStoreCreateParam(Shop shop) {
		// The Builder writes into the common map itself. The shop's street is sent under the key
		// address. shop must be non-null, because its getters are called directly. A null getter
		// result is stored as a null value.
		return new Builder(getCommonParams()).putString("name", shop.getName())
											 .putString("province", shop.getProvince())
											 .putString("city", shop.getCity())
											 .putString("district", shop.getDistrict())
											 .putString("address", shop.getStreet())
											 .build();
	}

	/**
	 * 获取店铺信息修改接口request参数
	 *
	 * @Title: getStoreUpdateParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getStoreUpdateParam(Shop shop) {
		// Builds the same five keys as getStoreCreateParam, read from the given shop.
		return new Builder(getCommonParams()).putString("name", shop.getName())
											 .putString("province", shop.getProvince())
											 .putString("city", shop.getCity())
											 .putString("district", shop.getDistrict())
											 .putString("address", shop.getStreet())
											 .build();
	}

	/**
	 * 获取删除店铺接口request参数
	 *
	 * @Title: getStoreDeleteParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getStoreDeleteParam(Shop shop) {
		// Only the shop id is added. shop must be non-null, because getId is called on it
		// directly.
		return new Builder(getCommonParams()).putString("shopId", shop.getId())
											 .build();
	}
	
	/**
	 * 获取店铺列表接口request参数
	 *
	 * @Title: getStoreListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getStoreListParam(int type) {
		// extraInfo is always the literal 1. The int type is converted with + "", so a type of 2
		// is sent as "2".
		return new Builder(getCommonParams()).putString("extraInfo", "1")
											 .putString("type", type + "")
											 .build();
	}
	
	/**
	 * 获取部门列表接口request参数
	 *
	 * @Title: getDepartmentListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDepartmentListParam(String canApply) {
		// The caller's canApply string is sent under the key mine, unchanged.
		return new Builder(getCommonParams()).putString("mine", canApply)
											 .build();
	}

	/**
	 * 获取设置部门名称接口request参数
	 *
	 * @Title: getDepartmentSetNameParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDepartmentSetNameParam(Department item) {
		// item must be non-null. Its id, shop id and name are read once, when the map is built.
		return new Builder(getCommonParams()).putString("departmentId", item.getId())
											 .putString("shopId", item.getShopId())
											 .putString("name", item.getName())
											 .build();
	}

	/**
	 * 获取设置部门权限接口request参数
	 *
	 * @Title: getDepartmentSetPermissonsParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDepartmentSetPermissonsParam(String departmentId, String json) {
		// The permission argument is passed through as the caller's string, without parsing.
		return new Builder(getCommonParams()).putString("departmentId", departmentId)
											 .putString("permission", json)
											 .build();
	}

	/**
	 * 设置部门成员
	 * @param departmentId
	 * @param json
	 * @return
	 */
	public static Map<String, String> getDepartmentSetMembersParam(String departmentId, String json) {
		// The members string is sent under userGroup as given.
		return new Builder(getCommonParams()).putString("departmentId", departmentId)
											 .putString("userGroup", json)
											 .build();
	}

	/**
	 * 创建部门
	 * @param shopId
	 * @param name
	 * @return
	 */
	public static Map<String, String> getDepartmentCreateParam(String shopId, String name) {
		// Adds the owning shop id and the new department's name to the shared fields.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("name", name)
											 .build();
	}

	/**
	 * 获取权限列表接口request参数
	 *
	 * @Title: getPermissionListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getPermissionListParam() {
		// A Builder with no puts returns the common map unchanged, the same result as calling
		// getCommonParams directly.
		return new Builder(getCommonParams()).build();
	}

	/**
	 * 删除部门接口request参数
	 *
	 * @Title: getDepartmentDeleteParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDepartmentDeleteParam(String departmentId) {
		// Only departmentId is added to the shared fields.
		return new Builder(getCommonParams()).putString("departmentId", departmentId)
											 .build();
	}
	
	/**
	 * 删除成员接口request参数
	 *
	 * @Title: getDepartmentMemberDeleteParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDepartmentMemberDeleteParam(String departmentId, String userId) {
		// The department id and user id are both passed through as given.
		return new Builder(getCommonParams()).putString("departmentId", departmentId)
											 .putString("userId", userId)
											 .build();
	}
	
	/**
	 * 获取审批列表接口request参数
	 *
	 * @Title: getCheckListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getCheckListParam() {
		// Returns the shared fields only, through a Builder with no puts.
		return new Builder(getCommonParams()).build();
	}
	
	/**
	 * 通过邀请码加入店面接口request参数
	 *
	 * @Title: getJoinStoreByInviteCodeParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getJoinStoreByInviteCodeParam(String inviteCode) {
		return new Builder(getCommonParams()).build();
	}
	
	/**
	 * 审核加店申请接口request参数
	 *
	 * @Title: getCheckInviteParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getCheckInviteParam(String appId, int status, String group) {
		// The int status is rendered as text, so 1 becomes "1". appId goes under applicationId and
		// group goes under departmentGroup.
		return new Builder(getCommonParams()).putString("applicationId", appId)
											 .putString("status", status + "")
											 .putString("departmentGroup", group)
											 .build();
	}
	
	/**
	 * 获取发送短信接口request参数
	 *
	 * @Title: getInviteSmsBodyParams
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getInviteSmsBodyParams(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId).build();
	}
	
	/**
	 * 删除员工接口request参数
	 *
	 * @Title: getDeleteEmployeeParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getDeleteEmployeeParam(String userId) {
		// The target user's id is sent under userId.
		return new Builder(getCommonParams()).putString("userId", userId).build();
	}
	
	/**
	 * 转移管理员接口request参数
	 *
	 * @Title: getTransferAdminParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getTransferAdminParam(String toId) {
		// The recipient id is sent under toId.
		return new Builder(getCommonParams()).putString("toId", toId).build();
	}
	
	/**
	 * 设置权限接口request参数
	 *
	 * @Title: getSetRoleParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getSetRoleParam(String userId, String role) {
		// Both the user id and the role string are passed through as given.
		return new Builder(getCommonParams()).putString("userId", userId)
											 .putString("role", role)
											 .build();
	}
	
	/**
	 * 修改员工信息接口request参数
	 *
	 * @Title: getModifyEmployee
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getModifyEmployee(String userId, String name) {
		// The new display name is sent under nickname.
		return new Builder(getCommonParams()).putString("userId", userId)
											 .putString("nickname", name)
											 .build();
	}
	
	/**
	 * 获取供应商列表接口request参数
	 *
	 * @Title: getSupplierListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getSupplierListParam(String shopId) {
		// Only the shop id is added to the shared fields.
		return new Builder(getCommonParams()).putString("shopId", shopId).build();
	}

	/**
	 * 获取供应商列表（供应商款项统计）接口request参数
	 *
	 * @Title: getSupplierListForStatisticsParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getSupplierListForStatisticsParam(String shopId) {
		// Builds the same single shopId key as getSupplierListParam.
		return new Builder(getCommonParams()).putString("shopId", shopId).build();
	}

	/**
	 * 获取供应商获取供应商信息接口request参数
	 *
	 * @Title: getSupplierInfoParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getSupplierInfoParam(String supplierId) {
		// This overload sends only supplierId; the overload below also adds a shop id.
		return new Builder(getCommonParams()).putString("supplierId", supplierId).build();
	}

	/**
	 * 获取供应商获取供应商信息接口request参数
	 *
	 * @Title: getSupplierInfoParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getSupplierInfoParam(String supplierId, String shopId) {
		// Same as the one-argument overload, plus shopId.
		return new Builder(getCommonParams()).putString("supplierId", supplierId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取供应商获取供货记录接口request参数
	 * @param minId 最小id
	 * @return 返回生成后的参数
	 */
	public static Map<String, String> getStockHistoryListParam(String minId, String supplierId) {
		// minId and supplierId are passed through as given; a null minId is stored as a null
		// value.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .putString("supplierId", supplierId)
											 .build();
	}

	/**
	 * 获取供应商获取付款记录接口request参数
	 * @param minId 最小id
	 * @return 返回生成后的参数
	 */
	public static Map<String, String> getPaymentHistoryListParam(String minId, String supplierId) {
		// Builds the same two keys as getStockHistoryListParam.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .putString("supplierId", supplierId)
											 .build();
	}

	/**
	 * Adds the shop id and the caller's expense-number list string, stored under expenseSnList
	 * without parsing.
	 */
	public static Map<String, String> getSuppliersForBatchParam(String shopId, String expenseSnList) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("expenseSnList", expenseSnList)
											 .build();
	}

	
	/**
	 * @Title: getVerificationCodeParam 
	 * @param phone 手机号
	 * @param type 验证码类型，为1时携带邀请码
	 * @param inviteCode 邀请码
	 * @return params
	 * 获取验证码 request参数
	 */
	public static Map<String, String> getVerificationCodeParam(String phone, int type, String inviteCode) {
		// The int type is always sent as text.
		Map<String, String> params = getCommonParams();
		params.put("phone", phone);
		params.put("type", type + "");
		// inviteCode is added only when type is exactly 1; for any other type the key is absent.
		if (type == 1) {
			// The + "" conversion turns a null invite code into the text "null", not a null value.
			params.put("inviteCode", inviteCode + "");
		}
		return params;
	}
	
	/**
	 * @Title: getResetPassword
	 * @Description: TODO(重置接口参数)
	 * @param phone: 手机号
	 * @param newPassword: 新密码
	 * @param oldPassword: 旧密码
	 * @param verificationCode: 验证码
	 * @return: Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getResetPassword(String phone,
            String newPassword, String oldPassword, String verificationCode) {
		// phone and newPassword are always present.
		Map<String, String> params = getCommonParams();
		params.put("phone", phone);
		params.put("newPassword", newPassword);
		// oldPassword and the verification code are optional: each is added only when non-empty,
		// so a caller can send either one or both.
		if(!TextUtils.isEmpty(oldPassword))
		params.put("oldPassword", oldPassword);
		if(!TextUtils.isEmpty(verificationCode))
			params.put("code", verificationCode);
		return params;
	}
	
	/**
	 * @Title: getUploadExpenseImageParam
	 * @Description:上传费用图片的参数
	 * @param file
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUploadExpenseImageParam(File file) {
		// photoType is always the literal expense. file must be non-null; only the name part of
		// its absolute path is sent, never the file contents.
		Map<String, String> params = getCommonParams();
		params.put("photoType", "expense");
		params.put("fileName", FileUtils.getFileName(file.getAbsolutePath()));
		return params;
	}
	
	/**
	 * @Title: getCommitReimburseParam
	 * @Description: TODO(提交报销接口参数)
	 * @param shopId
	 * @param expenseType
	 * @param currentTime
	 * @param payAmount
	 * @param userIdList
	 * @param infoList
	 * @param imgList
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitReimburseParam(String shopId,
            int expenseType, String currentTime, String payAmount,
            List<LaunchApproveUserFlowItemInfo> userIdList,
            List<ExpenseDetails> infoList, List<String> imgList) {

		// type is always 1 in this builder, and the int expenseType is sent as text under bxId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("type", 1 + "");
		params.put("bxId", expenseType+"");
		params.put("customAt", currentTime);
		// payAmount + "" keeps a normal amount unchanged but turns a null into the text "null".
		params.put("amountTotal", payAmount+"");
		// The approver, detail and image lists are each serialized by fastjson into separate JSON
		// text values, with no property filter.
		params.put("nextUid", JSONObject.toJSONString(userIdList));
		params.put("expenseDescList", JSONObject.toJSONString(infoList));
		params.put("expenseImgList", JSONObject.toJSONString(imgList));
		return params;
	}

	/**
	 * @Title: getLastApproveFlowParam
	 * @Description: TODO(获取上次审批人的参数)
	 * @param expenseType
	 * @param expenseId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getLastApproveFlowParam(String expenseId, int expenseType) {

		Map<String, String> params = getCommonParams();
		params.put("shopId", expenseId);
		// The int expenseType is rendered as text under type.
		params.put("type", expenseType+"");
		return params;
	}
	
	/**
	 * @Title: getCommitArticleApproveParam
	 * @Description: TODO(提交物品申请接口参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitArticleApproveParam(String sn, String shopId,
			String departmentId, String useTime, String reason,String nextUid, List<LaunchArticleInfo> articleList) {
		Map<String, String> params = getCommonParams();
		// expenseSn is added only for a non-empty sn; for an empty or null sn the key is absent
		// from the map.
		if(!TextUtils.isEmpty(sn))
			params.put("expenseSn", sn);
		params.put("shopId", shopId);
		params.put("departmentId", departmentId);
		params.put("useTime", useTime);
		params.put("reason", reason);
		params.put("nextUid", nextUid);
		// The material list is serialized through the filter from JsonFilterUtils, so only the
		// properties that filter allows are written for each article.
		params.put("materialList", JSONObject.toJSONString(articleList, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}


	/**
	 * 获取智能补货预估计划详情接口请求参数
	 * @param shopId
	 * @param planId
	 * @return
	 */
	public static Map<String, String> getSmartReplenishmentPlanInfoParam(String shopId, String date, String planId) {
		// The "" + prefix turns a null argument into the text "null" rather than a null map value;
		// a plan id of 7 is sent as "7".
		Map<String, String> params = getCommonParams();
		params.put("shopId", "" + shopId);
		params.put("useTime", "" + date);
		params.put("replenishId", "" + planId);
		return params;
	}

	/**
	 * @Title: getCommitSmartReplenishmentParam
	 * @Description: TODO(智能补货提交参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitSmartReplenishmentParam(String shopId, String dishesList,
																	   String amount, String dateList, String useTime,
																	   String replenishId, String element, String risePercent,String nextUid) {
		// All nine values go through "" + concatenation, so none of them is ever a null map value;
		// a missing argument arrives as the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", "" + shopId);
		params.put("dishesList", "" + dishesList);
		params.put("amount", "" + amount);
		params.put("dateList", "" + dateList);
		params.put("useTime", "" + useTime);
		params.put("replenishId", "" + replenishId);
		params.put("element", "" + element);
		params.put("risePercent", "" + risePercent);
		params.put("nextUid", "" + nextUid);
		return params;
	}
	
	/**
	 * @Title: getCommitLossApproveParam
	 * @Description: TODO(提交报损审批)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitLossApproveParam(String sn, String shopId,
			String positionId, int type, Date useTime, String nextUid, List<LaunchArticleInfo> articleList) {
		Map<String, String> params = getCommonParams();
		// expenseSn and nextUid are each optional and added only when the argument is non-empty.
		if(!TextUtils.isEmpty(sn))
			params.put("expenseSn", sn);
		if(!TextUtils.isEmpty(nextUid))
			params.put("nextUid", nextUid);
		params.put("shopId", shopId);
		params.put("position", positionId);
		// positionId is sent under position, and the int type is rendered as text.
		params.put("type", type + "");
		// The Date is formatted with the DateUtils.ymd pattern, not sent as epoch milliseconds.
		params.put("useTime", DateUtils.formatDate(useTime, DateUtils.ymd));
		params.put("materialList", JSONObject.toJSONString(articleList, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}

	/**
	 * 获取部门盘点提交接口请求参数
	 * @param shopId
	 * @param depId
	 * @param timeId
	 * @param useTime
	 * @param name
	 * @param list
	 * @return
	 */
	public static Map<String, String> getCommitDepartmentInventoryApproveParam(String shopId, String depId, int timeId, String useTime, String name, List<LaunchArticleInfo> list) {
		// depId is sent under positionId, and the int timeId is sent as text under inventoryType.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("positionId", depId);
		params.put("useTime", useTime);
		params.put("inventoryType", "" + timeId);
		params.put("inventoryName", name);
		// The list is serialized through the same launch-article filter used for the submit
		// builders.
		params.put("materialList", JSONObject.toJSONString(list, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}

	/**
	 * 获取部门盘点审批编辑商品接口请求参数
	 * @param shopId
	 * @param depId
	 * @param timeId
	 * @param useTime
	 * @param name
	 * @param list
	 * @param sn
	 * @return
	 */
	public static Map<String, String> getCommitEditInventoryApproveParam(String shopId, String depId, int timeId, String useTime, String name, List<LaunchArticleInfo> list, String sn) {
		// Starts from the full submit map built by getCommitDepartmentInventoryApproveParam, then
		// adds expenseSn unconditionally; a null sn is stored as a null value.
		Map<String, String> params = getCommitDepartmentInventoryApproveParam(shopId, depId, timeId, useTime, name, list);
		params.put("expenseSn", sn);
		return params;
	}

	/**
	 * 获取库位盘点审批检测商品接口请求参数
	 * @param shopId
	 * @param depId
	 * @param timeId
	 * @param useTime
	 * @param list
	 * @param sn
	 * @return
	 */
	public static Map<String, String> getCheckInventoryArticleParam(String shopId, String depId, int timeId, String useTime, List<LaunchArticleInfo> list, String sn) {
		// Does not send an inventory name, unlike the submit builder.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		// expenseSn is added only when sn is non-empty.
		if(!TextUtils.isEmpty(sn)) {
			params.put("expenseSn", sn);
		}
		params.put("positionId", depId);
		params.put("useTime", useTime);
		params.put("inventoryType", "" + timeId);
		// Uses the price-check filter from JsonFilterUtils rather than the launch-article filter,
		// so a different set of article properties is serialized.
		params.put("materialList", JSONObject.toJSONString(list, JsonFilterUtils.getInventoryCheckArticlePriceFilter()));
		return params;
	}

	/**
	 * 获取库位盘点草稿箱本地存储接口请求参数
	 * @param shopId
	 * @param depId
	 * @param timeId
	 * @param useTime
	 * @param name
	 * @param list
	 * @return
	 */
	public static Map<String, String> getSaveInventoryApproveParam(String shopId, String depId, int timeId, String useTime, String name, List<LaunchArticleInfo> list) {
		// Builds the same six keys as getCommitDepartmentInventoryApproveParam from the same
		// arguments and the same filter.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("positionId", depId);
		params.put("useTime", useTime);
		params.put("inventoryType", "" + timeId);
		params.put("inventoryName", name);
		params.put("materialList", JSONObject.toJSONString(list, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}

	/**
	 * 获取提交发起商品出库至部门接口参数
	 * @param shopId
	 * @param depId
	 * @param list
	 * @return
	 */
	public static Map<String, String> getCommitArticleApproveSendSupplierParam(String sn, String shopId, String depId, List<LaunchArticleInfo> list) {
		// expenseSn is optional, while quicklySend is always the literal 1 here.
		Map<String, String> params = getCommonParams();
		if(!TextUtils.isEmpty(sn)) {
			params.put("expenseSn", sn);
		}
		params.put("shopId", shopId);
		params.put("departmentId", depId);
		params.put("quicklySend", "1");
		params.put("materialList", JSONObject.toJSONString(list, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}

	/**
	 * 获取提交物品报损审批接口参数
	 * @param depId
	 * @param reason
	 * @param nextUid
	 * @param list
	 * @return
	 */
	public static Map<String, String> getCommitArticleLossApproveParam(String sn, String shopId, String depId, String reason, String nextUid, List<LaunchArticleInfo> list) {
		// expenseSn is optional; shopId, departmentId, reason and nextUid are always present,
		// stored as given.
		Map<String, String> params = getCommonParams();
		if(!TextUtils.isEmpty(sn)) {
			params.put("expenseSn", sn);
		}
		params.put("shopId", shopId);
		params.put("departmentId", depId);
		params.put("reason", reason);
		params.put("nextUid", nextUid);
		params.put("materialList", JSONObject.toJSONString(list, JsonFilterUtils.getLaunchArticleInfoFilter()));
		return params;
	}

	/**
	 * 编辑提交报销接口请求参数
	 * @param imgList
	 * @return
	 */
	public static Map<String, String> getModifyReimburseParam(String reimburseId, String shopId, int expenseType, String currentTime, String payAmount, List<LaunchApproveUserFlowItemInfo> userIdList, List<ExpenseDetails> infoList, List<String> imgList) {
		// Same keys as getCommitReimburseParam, plus an expenseSn that is always added, even when
		// reimburseId is null.
		Map<String, String> params = getCommonParams();
		params.put("expenseSn", reimburseId);
		params.put("shopId", shopId);
		params.put("type", 1 + "");
		params.put("bxId", expenseType+"");
		params.put("customAt", currentTime);
		params.put("amountTotal", payAmount+"");
		params.put("nextUid", JSONObject.toJSONString(userIdList));
		params.put("expenseDescList", JSONObject.toJSONString(infoList));
		params.put("expenseImgList", JSONObject.toJSONString(imgList));
		return params;
	}

	/**
	 * 提交录入营业收入接口请求参数
	 * @param shopId
	 * @param currentTime
	 * @param incomeList
	 * @return
	 */
	public static Map<String, String> getCommitBusinessIncomeParam(String shopId,
	                                                               String currentTime, List<IncomeDuring> incomeList) {
		// The income list is serialized without a filter, so every property fastjson can read from
		// each IncomeDuring is sent.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("date", currentTime);
		params.put("incomeDetailList", JSONObject.toJSONString(incomeList));
		return params;
	}

	/**
	 * 提交录入营业情况接口请求参数
	 * @param shopId
	 * @param infoList
	 * @return
	 */
	public static Map<String, String> getCommitBusinessSituationParam(String sn, String shopId,
	                                                               String currentTime, List<IncomeSituation> infoList) {
		// expenseSn is optional; the situation list is serialized without a filter under
		// situationList.
		Map<String, String> params = getCommonParams();
		if(!TextUtils.isEmpty(sn)) {
			params.put("expenseSn", sn);
		}
		params.put("shopId", shopId);
		params.put("date", currentTime);
		params.put("situationList", JSONObject.toJSONString(infoList));
		return params;
	}

	/**
	 * Adds only the shop id to the shared fields.
	 */
	public static Map<String, String> getBusinessIncomeTypeListParam(String shopId) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * Adds only the shop id to the shared fields.
	 */
	public static Map<String, String> getReimburseTypeListParam(String shopId) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * The type list is serialized to JSON text under businessIncome.
	 */
	public static Map<String, String> getSaveBusinessIncomeTypeListParam(String shopId, List<IncomeType> list) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("businessIncome", JSONObject.toJSONString(list));
		return params;
	}

	/**
	 * The ids argument is sent under idList as the caller's string.
	 */
	public static Map<String, String> getSaveReimburseTypeListParam(String shopId, String ids) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("idList", ids);
		return params;
	}

	/**
	 * Adds the shop id and the new type's name.
	 */
	public static Map<String, String> getAddBusinessIncomeTypeParam(String shopId, String name) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		return params;
	}

	/**
	 * Builds the same shopId and name keys as getAddBusinessIncomeTypeParam.
	 */
	public static Map<String, String> getAddReimburseTypeParam(String shopId, String name) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		return params;
	}

	/**
	 * Returns only the shared fields; the map is new on each call, so a caller can still add its
	 * own keys to it.
	 */
	public static Map<String, String> getDeleteBusinessIncomeTypeParam() {
		return getCommonParams();
	}

	/**
	 * Adds only the shop id to the shared fields.
	 */
	public static Map<String, String> getBusinessSituationTypeListParam(String shopId) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * Returns only the shared fields, in a new map.
	 */
	public static Map<String, String> getDeleteBusinessSituationTypeParam() {
		return getCommonParams();
	}

	/**
	 * Adds the shop id and the new situation type's name.
	 */
	public static Map<String, String> getAddBusinessSituationTypeParam(String shopId, String name) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		return params;
	}

	/**
	 * The situation list is serialized under businesslog, not situationList.
	 */
	public static Map<String, String> getSaveBusinessSituationTypeListParam(String shopId, List<IncomeSituation> list) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("businesslog", JSONObject.toJSONString(list));
		return params;
	}

	/**
	 * 获取已发起申请列表接口request参数
	 *
	 * @Title: getLaunchedApproveListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getLaunchedApproveListParam(int status, String minId, int filter) {
		// status and filter are ints rendered as text; filter is sent under the key type.
		return new Builder(getCommonParams()).putString("status", status + "")
											 .putString("type", filter + "")
											 .putString("minId", minId)
											 .build();
	}
	
	/**
	 * 获取订单列表接口request参数
	 *
	 * @Title: getOrderListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getOrderListParam(int type, String shopId, String minid) {
		// shopId and minid are concatenated with "", so null arguments are stored as the text
		// "null".
		Map<String, String> params = getCommonParams();
		params.put("type", type+"");
		params.put("shopId", shopId+"");
		params.put("minId", minid+"");
		return params;
	}
	
	/**
	 * 获取往来款进入收支结构的订单列表接口request参数
	 *
	 * @Title: getStatementOrderListParam
	 * @return Map<String,String> 结果参数集合
	 */
	public static Map<String, String> getStatementOrderListParam(int type, String shopId, String minid, String start, String end) {
		// Same keys as getOrderListParam, plus beginTime and endTime, each converted with + "".
		Map<String, String> params = getCommonParams();
		params.put("type", type+"");
		params.put("shopId", shopId+"");
		params.put("minId", minid+"");
		params.put("beginTime", start+"");
		params.put("endTime", end+"");
		return params;
	}
	
	/**
	 * @Title: getApproveStatusTabSortParam
	 * @return Map<String,String> 结果参数集合
	 * @desc 获取审批盒子标签排列顺序request
	 */
	public static Map<String, String> getApproveStatusTabSortParam() {
		// Returns only the shared fields through a Builder with no puts.
		return new Builder(getCommonParams()).build();
	}

	/**
	 * @Title: saveApproveStatusTabSortParam
	 * @Description: TODO(审批盒子标签排列)
	 * @return Map<String,String>
	 */
	public static Map<String, String> saveApproveStatusTabSortParam(List<ApproveStatusTab> showList, List<ApproveStatusTab> hideList) {
		// The visible tabs and the hidden tabs are serialized to two separate JSON arrays, under
		// showList and hideList.
		return new Builder(getCommonParams()).putString("showList", JSONObject.toJSONString(showList))
											 .putString("hideList", JSONObject.toJSONString(hideList))
											 .build();
	}

	/**
	 * 获取审批人列表接口请求参数
	 * @param shopId
	 * @param id
	 * @param type
	 * @return
	 */
	public static Map<String, String> getApproveUserListParam(String shopId, String id, String type) {
		// shopId is always present.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		// departmentId and type are optional and each is added only when non-empty, so a call with
		// both empty sends the shop id alone.
		if(!TextUtils.isEmpty(id)) {
			params.put("departmentId", id);
		}
		if(!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		return params;
	}
	
	/**
	 * @Title: getLaunchedReimburseDetailParam
	 * @Description: TODO(获取已发起申请列表详情接口request参数)
	 * @param infoId
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getLaunchedReimburseDetailParam(String infoId, String shopId) {
		// This builder and the detail, withdraw, transfer and replenishment builders that follow
		// all send the same two keys: expenseSn and shopId.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * @Title: getLaunchedArticlesApproveDetailParam
	 * @Description: TODO(获取物品申请审批详情接口参数)
	 * @param infoId
	 * @return Map<String,String> 
	 */
	public static Map<String, String> getLaunchedArticlesApproveDetailParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as getLaunchedReimburseDetailParam.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * @Title: getLaunchedBusinessIncomeDetailParam
	 * @Description: TODO(获取营业收入详情接口参数)
	 * @param infoId
	 * @return Map<String,String> 
	 */
	public static Map<String, String> getLaunchedBusinessIncomeDetailParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * @Title: getWithdrawApproveParam
	 * @Description: TODO(获取撤回申请接口参数)
	 * @param infoId
	 * @return Map<String,String> 
	 */
	public static Map<String, String> getWithdrawApproveParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * @Title: getWithdrawReimburseParam
	 * @Description: TODO(获取撤回报销申请接口参数)
	 * @param infoId
	 * @return Map<String,String> 
	 */
	public static Map<String, String> getWithdrawReimburseParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取直接入库详情接口请求参数
	 * @param infoId
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getDirectInStoreDetailParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取总部向门店调拨详情接口请求参数
	 * @param infoId
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getStoreTransferDetailParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取补货接口请求参数
	 * @param infoId
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getReplenishmentDetailParam(String infoId, String shopId) {
		// Same expenseSn and shopId pair as the other detail builders.
		return new Builder(getCommonParams()).putString("expenseSn", infoId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取常用清单接口请求参数
	 * @param documentType
	 * @param shopId
	 * @param departmentId
	 * @return
	 */
	public static Map<String, String> getCommonListParam(int documentType, String shopId, String departmentId) {
		// The int documentType is rendered as text; the department id and shop id are stored as
		// given.
		return new Builder(getCommonParams()).putString("documentType", documentType + "")
											 .putString("departmentId", departmentId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 删除常用清单接口请求参数
	 * @param templateId
	 * @return
	 */
	public static Map<String, String> deleteCommonListParam(String templateId) {
		// Only the template id is added.
		return new Builder(getCommonParams()).putString("templateId", templateId)
											 .build();
	}

	/**
	 * 创建常用清单接口请求参数
	 * @param name
	 * @param documentType
	 * @param shopId
	 * @param departmentId
	 * @return
	 */
	public static Map<String, String> createCommonListParam(String name, int documentType, String shopId, String departmentId) {
		// materialList is always the empty string, so the new list starts with no materials.
		return new Builder(getCommonParams()).putString("name", name)
											 .putString("documentType", documentType + "")
											 .putString("shopId", shopId)
											 .putString("departmentId", departmentId)
											 .putString("materialList", "")
											 .build();
	}

	/**
	 * 添加辅助单位接口请求参数
	 * @param shopId
	 * @param id
	 * @param unit
	 * @return
	 */
	public static Map<String, String> addViceUnitNameParam(String shopId, String id, String unit) {
		// The article id is sent under materialId and the unit name under viceUnitName.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialId", id)
											 .putString("viceUnitName", unit)
											 .build();
	}

	/**
	 * 修改常用清单接口请求参数
	 * @param name
	 * @param id
	 * @return
	 */
	public static Map<String, String> modifyCommonListNameParam(String name, String id) {
		// The new name and the template id are passed as given.
		return new Builder(getCommonParams()).putString("name", name)
											 .putString("templateId", id)
											 .build();
	}

	/**
	 * 修改常用清单物品接口请求参数
	 * @param id
	 * @return
	 */
	public static Map<String, String> updateCommonListArticleParam(String ids, String id) {
		// The ids string is sent under materialId, and the template id under templateId.
		return new Builder(getCommonParams()).putString("materialId", ids)
											 .putString("templateId", id)
											 .build();
	}

	/**
	 * 获取通知接口请求参数
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getProcessNotifyListParam(String minId) {
		// type is always the literal 2, and minId is passed as given.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .putString("type", "2")
											 .build();
	}
	
	/**
	 * @Title: getPwPayInfoParams 
	 * @Description: TODO(支付相关的接口请求参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPwPayInfoParams(String shopId, String provide) {
		// Adds the provide value and the shop id to the shared fields.
		Map<String, String> params = getCommonParams();
		params.put("provide", provide);
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * @Title: getRecordListParam 
	 * @param  id 店面id, date 月份时间
	 * @return params
	 * @desc 获取记账列表接口request参数
	 */
	public static Map<String, String> getRecordListParam(String id, String date) {
		// The month string is sent under datetime.
		Map<String, String> params = getCommonParams();
		params.put("shopId", id);
		params.put("datetime", date);
		return params;
	}
	
	/**
	 * @Title: getCenterModuleDetailParam
	 * @Description: TODO(获取后台模块详情的参数)
	 * @param moduleId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCenterModuleDetailParam(String moduleId) {
		// The module id is sent under modType.
		Map<String, String> params = getCommonParams();
		params.put("modType", moduleId);
		return params;
	}
	
	/**
	 * @Title: 设置门店模块的接口参数
	 * @Description: TODO(设置门店模块的接口参数)
	 * @param moduleId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSetShopModuleStatusParam(String moduleId, String shopIds) {
		// The module id goes under id, and the shop id list string goes under list.
		Map<String, String> params = getCommonParams();
		params.put("id", moduleId);
		params.put("list", shopIds);
		return params;
	}
	
	/**
	 * @Title: getToggleModuleStatusParam
	 * @Description: TODO(模块切换的接口参数)
	 * @param moduleId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getToggleModuleStatusParam(String moduleId) {
		// Builds the same modType key as getCenterModuleDetailParam.
		Map<String, String> params = getCommonParams();
		params.put("modType", moduleId);
		return params;
	}
	
	/**
	 * @Title: getLeaveStoreAddArticleSearchParam 
	 * @Description: TODO(获取入库添加商品列表接口请求参数)
	 * @param searchKey
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getLeaveStoreAddArticleSearchParam(String searchKey, String shopId) {
		// The search text is sent under name.
		Map<String, String> params = getCommonParams();
		params.put("name", searchKey);
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * @Title: getInventoryDraftListParam 
	 * @Description: TODO(获取盘点特殊品草稿箱列表接口参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getInventoryDraftListParam(String shopId) {
		// Adds only the shop id to the shared fields.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * 获取补货计划列表接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getReplenishmentPlanListParam(String shopId) {
		// Adds only the shop id to the shared fields.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * 删除智能补货预估接口请求参数
	 * @param id
	 * @return
	 */
	public static Map<String, String> getDeleteReplenishmentPlanParam(String id) {
		// Only the plan id is added.
		return new Builder(getCommonParams()).putString("id", id)
											 .build();
	}

	/**
	 * 获取盘点订单列表接口请求参数
	 * @param shopId
	 * @param id
	 * @param start
	 * @param end
	 * @param minId
	 */
	public static Map<String, String> getInventoryOrderListParam(String shopId, String id, String start, String end, String minId) {
		// minId, position id and the time range are all passed as given; id goes under positionId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("positionId", id)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取盘点订单详情接口请求参数
	 * @param shopId
	 * @param id
	 * @return
	 */
	public static Map<String, String> getInventoryOrderDetailParam(String shopId, String id) {
		// Adds the shop id and the order id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", id)
											 .build();
	}
	
	
	/**
	 * @Title: checkVerificationCodeParam 
	 * @Description: TODO(校验验证码接口参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> checkVerificationCodeParam(String phone, String verificationCode, String inviteCode) {
		// The code is stored as given.
		Map<String, String> params = getCommonParams();
		params.put("phone", phone);
		params.put("code", verificationCode);
		// Unlike getVerificationCodeParam, inviteCode is always added here; a null becomes the
		// text "null".
		params.put("inviteCode", inviteCode + "");
		return params;
	}
	
	/**
	 * @Title: registerOkParam 
	 * @Description:注册完成接口参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> registerOkParam(String phone, String password, String realName, String code, String inviteCode) {
		// gender is always 0.
		Map<String, String> params = getCommonParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("realName", realName);
		params.put("gender", 0 + "");
		// code and inviteCode go through + "", so nulls become the text "null", while phone,
		// password and realName are stored as given.
		params.put("code", code + "");
		params.put("inviteCode", inviteCode + "");
		return params;
	}
	
	/**
	 * @Title: getApproveOrderDetailParam 
	 * @param orderSn 订单id
	 * @param fragmentType 申请类型
	 * @param shopId 店面id
	 * @Description:获取订单详情接口参数
	 * @return params
	 */
	public static Map<String, String> getApproveOrderDetailParam(String orderSn, int fragmentType, String shopId) {
		// fragmentType is sent as text under category, and all three values are concatenated, so
		// nulls become "null".
		Map<String, String> params = getCommonParams();
		params.put("expenseSn", orderSn + "");
		params.put("category", fragmentType + "");
		params.put("shopId", shopId + "");
		return params;
	}
	/**
	 * @Title: getSettlementApproveOrderDailyDetailParam
	 * @Description: TODO(结算审批每日详情参数)
	 * @param shopId
	 * @param itemId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSettlementApproveOrderDailyDetailParam(String shopId, String itemId) {
		// The item id string is sent under idList.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("idList", itemId)
											 .build();
	}
	
	/**
	 * @Title: getApproveButtonOperatorParam 
	 * @return Map<String,String>
	 * @Description:审批按钮操作接口参数
	 */
	public static Map<String, String> getApproveButtonOperatorParam(String shopId, String orderSn, String operatorIndex, String content, String nextId, String editJson) {
		// shopId, expenseSn, reason and operatorButtonIndex are always present; a null content is
		// stored as the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// nextUid and editedData are each added only when non-empty.
		if(!TextUtils.isEmpty(nextId))
		params.put("nextUid", nextId);
		if(!TextUtils.isEmpty(editJson))
		params.put("editedData", editJson);
		return params;
	}

	/**
	 * 直接出库提交接口参数
	 * @param orderSn
	 * @param shopId
	 * @param departId
	 * @param nextUserId
	 * @param json
	 * @param date
	 * @param reason
	 * @return
	 */
	public static Map<String, String> getLaunchDirectLeaveStoreParam(String orderSn, String shopId, String departId, String nextUserId, String json, String date, String reason) {
		// Every value put here except expenseSn is concatenated with "", so a missing argument is
		// stored as the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		// expenseSn is added only for a non-empty orderSn.
		if(!TextUtils.isEmpty(orderSn)) {
			params.put("expenseSn", orderSn + "");
		}
		params.put("departmentId", departId + "");
		params.put("nextUid", nextUserId + "");
		params.put("materialList", json + "");
		params.put("useTime", date + "");
		return params;
	}

	/**
	 * 总部与门店调拨单提交接口参数
	 * @param shopId
	 * @param json
	 * @param date
	 * @param transferTag
	 * @param transferShopId
	 * @return
	 */
	public static Map<String, String> getLaunchInternalStoreTransferParam(String shopId, String json, String date, int transferTag, String transferShopId, String toShopId) {
		// transferTag goes under type, transferShopId under out and toShopId under in; all are
		// converted with + "".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("materialList", json + "");
		params.put("date", date + "");
		params.put("type", transferTag + "");
		params.put("out", transferShopId + "");
		params.put("in", toShopId + "");
		return params;
	}
	
	/**
	 * @Title: getSettlementApproveFinishOperatorParam
	 * @return Map<String,String>
	 * @Description:审批结算审批完成节点提交参数
	 */
	public static Map<String, String> getSettlementApproveFinishOperatorParam(String shopId, String orderSn, String operatorIndex, String realPay) {
		// All four values go through + "", so none is ever a null map value.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		params.put("realPay", realPay + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		return params;
	}

	/**
	 * @Title: getApproveButtonOperatorParam2
	 * @return Map<String,String>
	 * @Description:审批按钮操作接口参数
	 */
	public static Map<String, String> getApproveButtonOperatorParam2(String shopId, String orderSn, String operatorIndex, String dataTime, String content, String departId, String editJson) {
		// dataTime is sent under customTime.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("customTime", dataTime + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// departmentId and editedData are each optional and added only when non-empty.
		if(!TextUtils.isEmpty(departId)) {
			params.put("departmentId", departId);
		}
		if(!TextUtils.isEmpty(editJson))
			params.put("editedData", editJson);
		return params;
	}

	/**
	 * @Title: 入库接口参数
	 * @return Map<String,String>
	 * @Description:入库接口操作参数
	 */
	public static Map<String, String> getInStoreOperaParam(String shopId, String orderSn, String operatorIndex, String content, String departId, String editJson, String supplierId, String timeStr) {
		// departmentId and reason go through + "", but supplierId and customTime are stored as
		// given, so a null there stays a null value.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("departmentId", departId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editJson))
			params.put("editedData", editJson);
		params.put("supplierId", supplierId);
		params.put("customTime", timeStr);
		return params;
	}

	/**
	 * 拨库审批操作接口请求参数
	 * @param shopId
	 * @param orderSn
	 * @param operatorIndex
	 * @param content
	 * @param editJson
	 * @return
	 */
	public static Map<String, String> getWarehouseTransferOperaParam(String shopId, String warehouseId, String orderSn, String operatorIndex, String content, String editJson, String date) {
		// warehouseId and date go through + "", so nulls become the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editJson))
			params.put("editedData", editJson);
		params.put("warehouseId", warehouseId + "");
		params.put("date", date + "");
		return params;
	}

	/**
	 * 门店审批接口编辑请求参数
	 * @param shopId
	 * @param tag
	 * @param warehouseInId
	 * @param orderSn
	 * @param editedData
	 * @param date
	 * @return
	 */
	public static Map<String, String> getEditWarehouseTransferOperaParam(String shopId, int tag, String warehouseInId, String orderSn, String editedData, String date) {
		// warehouseInId goes under in, and the int tag is sent as text under type.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		// editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editedData))
			params.put("editedData", editedData);
		params.put("in", warehouseInId + "");
		params.put("date", date + "");
		params.put("type", tag + "");
		return params;
	}

	/**
	 * @Title: 调入接口参数
	 * @return Map<String,String>
	 * @Description:调入接口操作参数
	 */
	public static Map<String, String> getStoreTransferInOperaParam(String shopId, String orderSn, String operatorIndex, String content, String editJson) {
		// Carries the same keys as the in-store operation builder, minus department, supplier and
		// time.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editJson))
			params.put("editedData", editJson);
		return params;
	}

	/**
	 * 门店入库审批编辑供应商接口请求参数
	 * @param shopId
	 * @param orderSn
	 * @param operatorIndex
	 * @param content
	 * @param departId
	 * @param editJson
	 * @param timeStr
	 * @return
	 */
	public static Map<String, String> getInStoreSupplierOperaParam(String shopId, String orderSn, String operatorIndex, String content, String departId, String editJson, String timeStr) {
		// Same keys as getInStoreOperaParam, minus supplierId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("departmentId", departId + "");
		params.put("expenseSn", orderSn + "");
		params.put("reason", content + "");
		params.put("operatorButtonIndex", operatorIndex + "");
		// editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editJson))
			params.put("editedData", editJson);
		params.put("customTime", timeStr);
		return params;
	}

	/**
	 * @Title: getApproveNoticeMessage 
	 * @return Map<String,String>
	 * @Description:获取审批消息提醒接口操作参数
	 */
	public static Map<String, String> getApproveNoticeMessage() {
		// Returns only the shared fields.
		return getCommonParams();
	}
	
	/**
	 * @Title: getInviteNumber 
	 * @Description: 获取邀请码接口参数
	 * @return params
	 */
	public static Map<String, String> getInviteNumber() {
		// Returns only the shared fields.
		return getCommonParams();
	}
	
	/**
	 * @Title: getUploadDeviceTokenParam 
	 * @Description:上传设备token接口的参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUploadDeviceTokenParam(String newToken) {
		// pushToken is the same key as KEY_PUSH_TOKEN, so this replaces the stored push token that
		// getCommonBaseParams put in the map with newToken.
		return new Builder(getCommonParams()).putString("pushToken", newToken).build();
	}
	
	/**
	 * @Title: getQuitAppParam 
	 * @Description:退出登录接口参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getQuitAppParam() {
		// Writes the stored token again under the same key as KEY_TOKEN; the sign already in the
		// map was computed from the token value as it was before this overwrite, and for a
		// logged-in user both are the same stored token.
		Map<String, String> params = getCommonParams();
		// A null stored token concatenated with "" becomes the text "null".
		params.put("token", AccountSetting.getUserToken()+ "");
		return params;
	}
	
	/**
	 * @Title: getUpdateUserInfoParam 
	 * @Description:修改用户信息接口参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUpdateUserInfoParam(String name) {
		// realName is stored as given.
		Map<String, String> params = getCommonParams();
		params.put("realName", name);
		// Re-puts the stored token under KEY_TOKEN after signing, as getQuitAppParam does.
		params.put("token", AccountSetting.getUserToken()+ "");
		return params;
	}
	
	/**
	 * @Title: getApplyTypeParam 
	 * @Description: 获取申请类型
	 * @return params
	 */
	public static Map<String, String> getApplyTypeParam() {
		// Returns only the shared fields.
		return getCommonParams();
	}
	
	/**
	 * @Title: getPurchaseStandardShopListParam
	 * @Description: TODO(获取专有标准门店列表请求参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPurchaseStandardShopListParam() {
		// type is always the literal 99.
		return new Builder(getCommonParams()).putString("type", "99").build();
	}
	
	/**
	 * @Title: getPurchaseStandardAllArticleListParam
	 * @Description: TODO(获取专有标准所有物品列表请求参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPurchaseStandardAllArticleListParam(String shopId, long typeId, long articleId) {
		// auth 1 here, while the statistics variant below sends auth 2. The long typeId and
		// articleId are sent as text under typeTime and articleTime.
		return new Builder(getCommonParams()).putString("auth", "1")
											 .putString("shopId", shopId)
											 .putString("typeTime", typeId + "")
											 .putString("articleTime", articleId + "")
											 .build();
	}
	
	/**
	 * @Title: getSavePurchaseStandardParam 
	 * @Description:TODO(保存采购标准接口参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSavePurchaseStandardParam(String articleId, List<String> urlList,
			String msg) {
		// articleId and msg go through + "", so a null note is sent as the text "null"; the url
		// list is serialized as a JSON array under imgList.
		return new Builder(getCommonParams()).putString("materialId", articleId + "")
											 .putString("imgList", JSONObject.toJSONString(urlList))
											 .putString("notice", msg + "")
											 .build();
	}
	
	/**
	 * @Title: getStatisticPurchaseStandardAllArticleListParam
	 * @Description: TODO(获取采购标准所有物品列表请求参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getStatisticPurchaseStandardAllArticleListParam(String shopId, long typeId, long articleId) {
		// Same keys as getPurchaseStandardAllArticleListParam, but with auth 2.
		return new Builder(getCommonParams()).putString("auth", "2")
											 .putString("shopId", shopId)
											 .putString("typeTime", typeId + "")
											 .putString("articleTime", articleId + "")
											 .build();
	}
	
	/**
	 * @Title: getStatisticPurchaseStandardArticleDetailParam 
	 * @Description:TODO(获取采购标准物品详情)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getStatisticPurchaseStandardArticleDetailParam(String shopId, String articleId) {
		// The article id is sent under id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", articleId)
											 .build();
	}
	
	/**
	 * @Title: getAllArticleListParam 
	 * @Description:TODO(获取所有物品信息接口参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getAllArticleListParam(String shopId, long typeId, long articleId) {
		// Same typeTime and articleTime keys as the purchase-standard list, with no auth key.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("typeTime", typeId + "")
											 .putString("articleTime", articleId + "")
											 .build();
	}

	/**
	 * 获取所有物品信息接口参数
	 * @param shopId
	 * @param typeId
	 * @param articleId
	 * @return
	 */
	public static Map<String, String> getLaunchAllArticleListParam(String shopId, int approvetType, long typeId, long articleId) {
		// The int approvetType is sent as text under type, in addition to the typeTime and
		// articleTime keys.
		return new Builder(getCommonParams()).putString("type", approvetType + "")
											 .putString("shopId", shopId)
											 .putString("typeTime", typeId + "")
											 .putString("articleTime", articleId + "")
											 .build();
	}

	/**
	 * 获取库位同步物品列表接口参数
	 * @param shopId
	 * @param positionId
	 * @return
	 */
	public static Map<String, String> getSynchronizationArticleListParam(String shopId, String positionId) {
		// Adds the shop id and the position id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("positionId", positionId)
											 .build();
	}

	/**
	 * 获取总部入库直接入库参数
	 * @param shopId
	 * @param json
	 * @return
	 */
	public static Map<String, String> getDirectLeaveStoreArticleWarehouseListParam(String shopId, List<String> json) {
		// The id list is serialized as a JSON array under materialIdList.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialIdList", JSONObject.toJSONString(json))
											 .build();
	}

	/**
	 * 获取入库商品的供应商价格信息接口请求参数
	 * @param shopId
	 * @param supplierId
	 * @param currentTime
	 * @param productKeyList
	 * @return
	 */
	public static Map<String, String> getInStoreArticleSupplierPriceInfoListParam(String shopId, String supplierId, String currentTime, List<? extends BaseArticle> productKeyList) {
		// The SimplePropertyPreFilter writes only the id and unitKey properties of each
		// BaseArticle. A null list is replaced by an empty ArrayList, so the key carries [] rather
		// than a serialized null.
		String list = JSONObject.toJSONString(productKeyList == null ? new ArrayList<BaseArticle>() : productKeyList, new SimplePropertyPreFilter(BaseArticle.class, "id", "unitKey"));
		// Each value goes through + "", so none is ever a null map value.
		return new Builder(getCommonParams()).putString("shopId", shopId + "")
											 .putString("supplierId", supplierId + "")
											 .putString("customAt", currentTime + "")
											 .putString("materialIdList", list + "")
											 .build();
	}

	/**
	 * 获取总部向门店调拨获取商品接口请求参数
	 * @param shopId
	 * @param json
	 * @return
	 */
	public static Map<String, String> getStoreTransferArticleWarehouseListParam(String shopId, List<String> json) {
		// Same shopId and materialIdList keys as getDirectLeaveStoreArticleWarehouseListParam.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialIdList", JSONObject.toJSONString(json))
											 .build();
	}

	/**
	 * 获取智能补货预估物品列表接口参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getSmartReplenishmentDishesListParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId).build();
	}

	/**
	 * 获取智能补货预估关联物品列表接口参数
	 * @param shopId
	 * @param dishesList
	 * @param useTime
	 * @param replenishId
	 * @return
	 */
	public static Map<String, String> getSmartReplenishmentArticleListParam(String shopId, String dishesList, String useTime, String replenishId) {
		// Only dishesList is forced to text with "" +; the shop id, use time and replenishment id
		// are stored as given.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("useTime", useTime)
											 .putString("replenishId", replenishId)
											 .putString("dishesList", "" + dishesList)
											 .build();
	}

	/**
	 * 搜索联动物品接口参数
	 * @param shopId
	 * @param minId
	 * @param searchKey
	 * @return
	 */
	public static Map<String, String> getSearchRelateArticleParam(String shopId, String minId, String searchKey) {
		// The search text is sent under search.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("search", searchKey)
											 .build();
	}

	/**
	 * 获取编辑智能补货预估关联物品列表接口参数
	 * @param shopId
	 * @param minId
	 * @param searchKey
	 * @return
	 */
	public static Map<String, String> getSearchAddSmartReplenishrticleParam(String shopId, String minId, String searchKey) {
		// Same as getSearchRelateArticleParam, except that the search text goes under keyword
		// instead of search.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("keyword", searchKey)
											 .build();
	}

	/**
	 * 配置联动物品接口参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getCreateRelateArticleSelectParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取选项二级分类接口参数
	 * @param shopId
	 * @param firstId
	 * @return
	 */
	public static Map<String, String> getCreateRelateArticleSelectSecondSecondCategoryParam(String shopId, String firstId) {
		// A null or empty firstId is sent as the empty string, so this key is never a null value.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("firstCategoryId", TextUtils.isEmpty(firstId) ? "" : firstId)
											 .build();
	}

	/**
	 * 创建联动物品接口参数
	 * @param shopId
	 * @param articleNo
	 * @param articleName
	 * @param mainUnitId
	 * @param unitId
	 * @param firstId
	 * @param secondId
	 * @param spec
	 * @return
	 */
	public static Map<String, String> getCreateRelateArticleParam(String shopId, String articleNo, String articleName, String mainUnitId,
	                                                              String unitId, String firstId, String secondId, String spec) {
		// mainUnitId is sent under unitId, and the unitId argument is sent under viceUnitId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialSn", articleNo)
											 .putString("name", articleName)
											 .putString("unitId", mainUnitId)
											 .putString("viceUnitId", unitId)
											 .putString("firstCategoryId", firstId)
											 .putString("secondCategoryId", secondId)
											 .putString("specification", spec)
											 .build();
	}

	/**
	 * 获取盘点物品列表参数
	 * @param shopId
	 * @param id
	 * @param currentTime
	 * @return
	 */
	public static Map<String, String> getInventoryArticleListParam(String shopId, String id, String currentTime, int approvetType) {
		// The date key carries currentTime. The same id is stored under exactly one of warehouseId
		// or departmentId, so the map never holds both.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("date", currentTime);
		// 类型19、87按仓库查询, 其他按部门查询
		if(approvetType == 19 || approvetType == 87) {
			params.put("warehouseId", id);
		}else {
			params.put("departmentId", id);
		}
		return params;
	}

	/**
	 * 获取编辑盘点订单物品列表参数(主仓,店仓)
	 * @param shopId
	 * @param orderSn
	 * @return
	 */
	public static Map<String, String> getEditWarehouseInventoryArticleListParam(String shopId, String orderSn) {
		// Adds the shop id and the order number under expenseSn.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("expenseSn", orderSn);
		return params;
	}

	/**
	 * 获取报损物品列表接口请求参数
	 * @param shopId
	 * @param id
	 * @param approveType
	 * @return
	 */
	public static Map<String, String> getLossArticleListParam(String shopId, String id, int approveType) {
		// approveType 20 sends the id as warehouseId; any other value, for example 21, sends it as
		// departmentId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		if(approveType == 20) {
			params.put("warehouseId", id);
		}else {
			params.put("departmentId", id);
		}
		return params;
	}

	/**
	 * 获取入库单物品列表接口请求参数
	 * @param shopId
	 * @param id
	 * @param approveType
	 * @return
	 */
	public static Map<String, String> getInstoreTransferArticleListParam(String shopId, String id, int approveType) {
		// approveType 44 sends the id as warehouseId; every other value sends it as departmentId,
		// so exactly one of the two keys is present.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		if(approveType == 44) {
			params.put("warehouseId", id);
		}else {
			params.put("departmentId", id);
		}
		return params;
	}

	/**
	 * 获取库存统计列表接口请求参数
	 * @param shopId
	 * @param map
	 * @return
	 */
	public static Map<String, String> getStockArticleListParam(String shopId, Map<String, HashSet<String>> map) {
		// Each entry of the filter map becomes its own request key, whose value is the set
		// serialized as a JSON array. An empty or null filter map adds nothing beyond shopId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		if(map == null || map.size() == 0) {
		}else {
			Set<String> keySet = map.keySet();
			// Filter keys are written after shopId, so a filter key named shopId would replace the
			// shop id.
			for(String key : keySet) {
				HashSet<String> set = map.get(key);
				// A null set produces an empty string, not a null value. A set holding a and b
				// becomes a JSON array, in HashSet iteration order, not insertion order.
				String json = "";
				if(set != null)
					json = JSONObject.toJSONString(set);
				params.put(key, json);
			}
		}
		return params;
	}

	/**
	 * 获取多店对比品类列表请求参数
	 * @return
	 */
	public static Map<String, String> getMultipleShopStockCompareCategoryListParam() {
		// Returns only the shared fields through a Builder with no puts.
		return new Builder(getCommonParams()).build();
	}

	/**
	 * 获取多店对比品类物品列表请求参数
	 * @param minId
	 * @param id
	 * @return
	 */
	public static Map<String, String> getMultipleShopStockCompareCategoryArticleListParam(String minId, String id) {
		// The category id goes through + "", so null becomes "null"; minId is passed as given.
		return new Builder(getCommonParams()).putString("id", id + "")
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * 多店对比搜索商品接口参数
	 * @param minId
	 * @param search
	 * @return
	 */
	public static Map<String, String> getMultipleShopStockCompareSearchArticleParam(String search, String minId) {
		// The search text is sent under name.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .putString("name", search)
											 .build();
	}

	/**
	 * 获取门店库存月份对比详情接口请求参数
	 * @param shopId
	 * @param startId
	 * @param endId
	 * @return
	 */
	public static Map<String, String> getStockViewMonthCompareParam(String shopId, String startId, String endId) {
		// startId and endId are sent under beginTime and endTime.
		return new Builder(getCommonParams()).putString("beginTime", startId)
											 .putString("endTime", endId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 设置库存库存物品上限接口请求参数
	 * @param id
	 * @param shopId
	 * @param number
	 * @return
	 */
	public static Map<String, String> setStockArticleUpperWarningParam(String shopId, String id, String number) {
		// The upper limit is sent as the caller's string under upperWarningSurplus, without
		// numeric checks.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("materialId", id);
		params.put("upperWarningSurplus", number);
		return params;
	}

	/**
	 * 搜索库存统计商品列表接口
	 * @param shopId
	 * @param text
	 * @return
	 */
	public static Map<String, String> getSearchStockArticleListParam(String shopId, String text) {
		// The search text is sent under materialName.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialName", text)
											 .build();
	}

	/**
	 * 获取库存筛选列表接口
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getStockArticleListFilterParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * @Title: getPurchasePriceArticleListParam 
	 * @Description: TODO(获取进货金额的商品信息列表参数)
	 * @param shopId
	 * @param typeTime
	 * @param articleTime
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPurchasePriceArticleListParam(String shopId, long typeTime, long articleTime) {
		// The long typeTime and articleTime values are rendered as text.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("typeTime", typeTime + "")
											 .putString("articleTime", articleTime + "")
											 .build();
	}

	/**
	 * @Title: getDayPurchasePriceArticleListParam
	 * @Description: TODO(获取日详情进货金额的列表参数)
	 * @param shopId
	 * @param date
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDayPurchasePriceArticleListParam(String shopId, String date) {
		// Adds the shop id and the day.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("date", date)
											 .build();
	}
	
	/**
	 * @Title: getShopListDailyPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某天的各个店铺进货总额接口请求参数)
	 * @param date
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopListDailyPurchaseAmountParam(String date) {
		// The same date is sent as both from and to, which asks for a one-day range.
		return new Builder(getCommonParams()).putString("from", date)
											 .putString("to", date)
											 .build();
	}

	/**
	 * @Title: getShopListDuringPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某段日期的各个店铺进货总额接口请求参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopListDuringPurchaseAmountParam(String start, String end) {
		// The start and end dates go under from and to.
		return new Builder(getCommonParams()).putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getShopDuringDetailPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某段时间的某个店铺各个分类进货总额接口请求参数
	 * @param start
	 * @param end
	 * @param shopId
	 * @param minId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDuringDetailPurchaseAmountParam(String start, String end, String shopId, String minId) {
		// Adds the shop id, minId and the from and to dates.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * @Title: getShopCategoryDailyDetailPurchaseAmountParam 
	 * @Description: TODO(获取进货金额统计某天的某个店铺某个分类进货详情接口请求参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopCategoryDailyDetailPurchaseAmountParam(String date, String typeId, String shopId) {
		// typeId is sent under categoryId.
		return new Builder(getCommonParams()).putString("categoryId", typeId)
											 .putString("shopId", shopId)
											 .putString("date", date)
											 .build();
	}

	/**
	 * @Title: getDepartUseDailyDetailParam 
	 * @Description: TODO(获取部门转货统计某天的某个部门详情接口请求参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDepartUseDailyDetailParam(String date, String typeId, String shopId) {
		// typeId is sent under departmentId, and the date under time.
		return new Builder(getCommonParams()).putString("departmentId", typeId)
											 .putString("shopId", shopId)
											 .putString("time", date)
											 .build();
	}

	/**
	 * @Title: getUseDetailArticleParam
	 * @Description: TODO(获取某段时间内的采购物品统计接口请求参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUseDetailArticleParam(String start, String end, String shopId) {
		// The range uses beginTime and endTime, not from and to.
		return new Builder(getCommonParams()).putString("beginTime", start)
											 .putString("shopId", shopId)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * @Title: getDepartUseDuringDetailParam
	 * @Description: TODO(获取部门转货统计的部门使用方式详情接口请求参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDepartUseDuringDetailParam(String shopId, String id, String start, String end, String minId) {
		// The department id, range and minId are all passed as given.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("departmentId", id)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * @Title: getShopCategoryDuringDetailPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某段时间的某个店铺各个分类进货总额接口请求参数)
	 * @param start
	 * @param end
	 * @param shopId
	 * @param id
	 * @param minId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopCategoryDuringDetailPurchaseAmountParam(String start, String end, String shopId, String id, String minId) {
		// The id argument is sent under categoryId, and the range under from and to.
		return new Builder(getCommonParams()).putString("categoryId", id)
											 .putString("minId", minId)
											 .putString("shopId", shopId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * 获取毛利率主页接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopGrossProfitDetailParam(String shopId, ShopGrossProfitTime accountTime) {
		// A null accountTime falls back to the id "-1"; otherwise its getId result is sent.
		String id = accountTime == null ? "-1" : accountTime.getId();
		return new Builder(getCommonParams()).putString("id", id)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取毛利率主页月份对比接口参数
	 * @param shopId
	 * @param startId
	 * @param endId
	 * @return
	 */
	public static Map<String, String> getShopGrossProfitMonthCompareParam(String shopId, String startId, String endId) {
		// startId and endId are sent under beginTime and endTime.
		return new Builder(getCommonParams()).putString("beginTime", startId)
											 .putString("endTime", endId)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取毛利率详情分类设置界面接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopGrossProfitDetailCategorySettingParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * 获取毛利率详情分类设置保存接口请求参数
	 * @param shopId
	 * @param hideItems
	 * @return
	 */
	public static Map<String, String> saveShopGrossProfitDetailCategorySettingParam(String shopId, List<ArticleCategory> hideItems) {
		// The hidden categories are serialized as a JSON array under categoryList.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("categoryList", JSONObject.toJSONString(hideItems))
											 .build();
	}

	/**
	 * 获取物品统计控销物品详情接口请求参数
	 * @param beginTime
	 * @param endTime
	 * @param materialId
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getArticleControlArticleDetailParam(String beginTime, String endTime, String materialId,
	                                                                      String shopId, String minId) {
		// beginTime, endTime and materialId go through + "", while shopId and minId are stored as
		// given.
		return new Builder(getCommonParams()).putString("beginTime", beginTime + "")
											 .putString("endTime", endTime + "")
											 .putString("materialId", materialId + "")
											 .putString("shopId", shopId)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * @Title: getInventoryStatementShopDetailParam
	 * @Description: TODO(获取门店盘点损溢统计门店详情接口请求参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getInventoryStatementShopDetailParam(String shopId, AccountTime accountTime) {
		// A null accountTime falls back to "-1", sent under periodId.
		String id = accountTime == null ? "-1" : accountTime.getId();
		return new Builder(getCommonParams()).putString("periodId", id)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取入库商品对比门店详情接口请求参数
	 * @param type
	 * @param shopId
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getArticleDuringCompareShopDetailParam(int type, String shopId, String minId) {
		return new Builder(getCommonParams()).putString("type", type + "")
											 .putString("shopId", shopId)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * 获取物品消耗主页（可用）接口请求参数
	 * @param accountTime
	 * @return
	 */
	public static Map<String, String> getArticleConsumeShopParam(String shopId, String accountTime) {
		// The accountTime string is sent under id.
		return new Builder(getCommonParams()).putString("id", accountTime)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取物品消耗物品工作接口请求参数
	 * @param shopId
	 * @param accountTime
	 * @return
	 */
	public static Map<String, String> getArticleConsumeCategoriesParam(String shopId, String accountTime) {
		// Builds the same id and shopId keys as getArticleConsumeShopParam.
		return new Builder(getCommonParams()).putString("id", accountTime)
											 .putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * 获取物品耗用品类设置接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getArticleConsumeCategorySortParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * 保存物品耗用品类接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> saveArticleConsumeCategorySortParam(String shopId, List<ArticleConsumeCategory> showList) {
		// The visible category order is serialized as a JSON array under list.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("list", JSONObject.toJSONString(showList))
											 .build();
	}

	/**
	 * @Title: getShopArticleControlParam
	 * @Description: TODO(首页商品统计)
	 * @param shopId
	 * @param minId
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopArticleControlParam(String shopId, String minId, String start, String end) {
		// Adds the shop id, minId and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * @Title: getArticleDuringCompareShopSearchParam
	 * @Description: TODO(获取入库商品对比之门店搜索接口参数)
	 * @param type
	 * @param shopId
	 * @param minId
	 * @param search
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleDuringCompareShopSearchParam(int type, String shopId, String minId, String search) {
		// The int type is rendered as text, and the search text goes under search.
		return new Builder(getCommonParams()).putString("type", type + "")
											 .putString("shopId", shopId)
			.putString("search", search)
			.putString("minId", minId)
			.build();
	}
	
	/**
	 * @Title: getShopDrinkControlParam
	 * @Description: TODO(楼盘盘点(获取盘点损溢统计)门店列表 参数)
	 * @param shopId
	 * @param accountTimeId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDrinkControlParam(String shopId, String accountTimeId) {
		// accountTimeId is sent under id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", accountTimeId)
											 .build();
	}
	
	/**
	 * @Title: getDishesReduceShopListParam
	 * @Description: TODO(菜品还原全部门店接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDishesReduceShopListParam(String start, String end) {
		// The range goes under from and to.
		return new Builder(getCommonParams()).putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getDishesReduceShopDetailListParam
	 * @Description: TODO(菜品还原指定门店接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDishesReduceShopDetailListParam(int type, String shopId, String minId, String start, String end) {
		// The int type is rendered as text, and the range goes under from and to.
		return new Builder(getCommonParams()).putString("type", type + "")
											 .putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getPACategoryDetailParam
	 * @Description: TODO(点击品类进入品类详情的公共接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPACategoryDetailParam(String start, String end, String shopId, String categoryId, String minId) {
		// Adds categoryId, shopId, minId and the from and to range.
		return new Builder(getCommonParams()).putString("categoryId", categoryId)
											 .putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getShopDetailDailyPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某天的某个店铺总额和分类list接口请求参数)
	 * @param date
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDetailDailyPurchaseAmountParam(String date, String shopId) {
		// The one date is sent as both from and to.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", date)
											 .putString("to", date)
											 .build();
	}
	
	/**
	 * @Title: getShopUseDetailDailyParam
	 * @Description: TODO(获取部门转货统计某天的某个部门总额和分类list接口请求参数)
	 * @param date
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopUseDetailDailyParam(String date, String shopId) {
		// Builds the same three keys as getShopDetailDailyPurchaseAmountParam, with from and to
		// equal.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", date)
											 .putString("to", date)
											 .build();
	}
	
	/**
	 * @Title: getShopUseDetailDuringParam
	 * @Description: TODO(获取部门转货统计某时间段的某个部门总额和分类list接口请求参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopUseDetailDuringParam(String start, String end, String shopId) {
		// The range goes under from and to.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getShopPurchaseAmountArticleParam
	 * @Description: TODO(某段时间内的采购物品统计接口)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopPurchaseAmountArticleParam(String start, String end, String shopId) {
		// The range uses beginTime and endTime.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}
	
	/**
	 * @Title: getMultipleShopPurchaseAmountArticleParam
	 * @Description: TODO(多店的采购物品统计接口)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMultipleShopPurchaseAmountArticleParam(String start, String end) {
		// Sends only the range, with no shop id.
		return new Builder(getCommonParams()).putString("beginTime", start )
											 .putString("endTime", end)
											 .build();
	}
	
	/**
	 * @Title: getShopDetailDuringPurchaseAmountParam
	 * @Description: TODO(获取进货金额统计某段时间的某个店铺总额和分类list接口请求参数)
	 * @param start
	 * @param end
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDetailDuringPurchaseAmountParam(String start, String end, String shopId) {
		// The range goes under from and to.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}
	
	/**
	 * @Title: getArticleSettingArticleListParam
	 * @Description: TODO(物品管理获取物品列表接口请求参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleSettingArticleListParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * @Title: getArticleSettingSearchArticleListParam
	 * @Description: TODO(物品管理搜索物品列表接口参数)
	 * @param shopId
	 * @param text
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleSettingSearchArticleListParam(String shopId, String text) {
		// The search text is sent under query.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("query", text)
											 .build();
	}
	
	/**
	 * @Title: getShopListIncomeParam
	 * @Description: TODO(获取门店营业额统计界面的接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopListIncomeParam(String start, String end) {
		// The range uses beginTime and endTime, with no shop id.
		return new Builder(getCommonParams()).putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * @Title: getMultipleShopIncomeCompareParam
	 * @Description: TODO(获取多店对比界面的接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMultipleShopIncomeCompareParam(String start, String end) {
		// Uses startTime rather than beginTime as the start key.
		return new Builder(getCommonParams()).putString("startTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * @Description: TODO(菜品销售为盘点统计接口参数)
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getShopListDishesSaleParam(String start, String end) {
		// The range goes under from and to.
		return new Builder(getCommonParams()).putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * @Title: getShopDuringIncomeParam
	 * @Description: TODO(单店对比获取门店营业额统计界面的接口参数)
	 * @param shopId
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDuringIncomeParam(String shopId, String start, String end) {
		// Adds the shop id and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * Adds minId, the shop id and the beginTime and endTime range.
	 */
	public static Map<String, String> getShopDuringSituationParam(String minId, String shopId, String start, String end) {
		return new Builder(getCommonParams()).putString("minId", minId)
											 .putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * Adds the shop id, the range and minId.
	 */
	public static Map<String, String> getShopDuringIncomeDetailParam(String shopId, String start, String end, String minId) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * Builds the same four keys as getShopDuringIncomeDetailParam.
	 */
	public static Map<String, String> getShopIncomeDetailParam(String shopId, String start, String end, String minId) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * Uses start and end as keys, and the int type is rendered as text.
	 */
	public static Map<String, String> getShopIncomeCompareParam(String shopId, String start, String end, String minId, int type) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("start", start)
											 .putString("end", end)
											 .putString("minId", minId)
											 .putString("type", type + "")
											 .build();
	}

	/**
	 * @Title: getShopDuringIncomeStatusDetailParam
	 * @Description: TODO()
	 * @param shopId
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDuringIncomeStatusDetailParam(String shopId, String start, String end, String minId) {
		// Builds the same four keys as getShopDuringIncomeDetailParam.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}
	
	/**
	 * @Title: getShopIncomeTypeDetailParam
	 * @Description: TODO(小区详情大类统计明细接口参数)
	 * @param shopId
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopIncomeTypeDetailParam(String shopId, String typeId, String start, String end, String minId) {
		// The type id is sent under incomeId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("incomeId", typeId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * 获取收入统计数值请求接口参数
	 * @param shopId		店铺id
	 * @return
	 * @param date
	 */
	public static Map<String, String> getIncomeStatisticInfoParam(String shopId, String date) {
		// Adds the shop id and the date.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("date", date)
											 .build();
	}

	/**
	 * 获取采购预警主页面的接口参数
	 * @param shopId		店铺id
	 * @param minId			页码id
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getShopPurchaseWarningMainDuringListParam(String start, String end, String shopId, String minId) {
		// The range uses start and end as keys.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("start", start)
											 .putString("end", end)
											 .build();
	}

	/**
	 * 获取会员分析成长列表接口请求参数
	 * @param shopId
	 * @param minId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getMemberAnalyseShopGrowListParam(String shopId, String minId, String upType, String start, String end) {
		// upType is sent under form.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("form", upType)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取会员分析消费情况列表接口请求参数
	 * @param shopId
	 * @param minId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getMemberAnalyseShopConsumeSituationListParam(String shopId, String minId, String start, String end) {
		// Adds the shop id, minId and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取会员分析优惠情况列表接口请求参数
	 * @param shopId
	 * @param minId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getMemberAnalyseShopPreferentialListParam(String shopId, String minId, String start, String end) {
		// Builds the same four keys as the consume-situation builder above.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取会员分析消费频次列表接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getMemberAnalyseShopConsumptionFrequencyListParam(String shopId, String minId, String start, String end) {
		// Builds the same four keys as the consume-situation builder above.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}
	
	/**
	 * 获取消费频次设置接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getMemberAnalyseConsumptionFrequencySettingParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * 保存消费频次设置接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> saveMemberAnalyseConsumptionFrequencySettingParam(String shopId, String heightCount,
                                                                                        String middleBigCount, String middleSmallCount, String lowCount) {
		// The four threshold counts are passed as the caller's strings, without numeric checks.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("heightCount", heightCount)
											 .putString("middleBigCount", middleBigCount)
											 .putString("middleSmallCount", middleSmallCount)
											 .putString("lowCount", lowCount)
											 .build();
	}
	
	
	/**
	 * @Title: getMemberShopListParam 
	 * @Description: TODO(获取会员分析门店列表的接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMemberShopListParam(String start, String end) {
		// Sends only the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取采购预警某天列表的接口参数
	 * @param selectedDate
	 * @param shopId		店铺id
	 * @return
	 */
	public static Map<String, String> getShopPurchaseWarningDailyListParam(String selectedDate, String shopId) {
		// selectedDate is sent under date.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("date", selectedDate)
											 .build();
	}

	/**
	 * 获取采购预警设置界面接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopPurchaseWarningSettingListParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}
	
	/**
	 * 获取特殊物品设置接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopPurchasePriceWarningArticleSettingListParam(String shopId) {
		// Only the shop id is added.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 保存采购预警设置的接口请求参数
	 * @param shopId
	 * @param allPercent
	 * @param categoryList
	 * @return
	 */
	public static Map<String, String> getSaveShopPurchaseWarningSettingParam(String shopId, String allPercent, List<CategoryNode> categoryList) {
		//disable 避免有些情况下会出现$ref字段
		String json = JSONObject.toJSONString(categoryList, SerializerFeature.DisableCircularReferenceDetect);
		// The serialized category JSON is written to the debug log before the map is built.
		DebugLog.d("category:" + json);
		// allPercent is sent under percent as the caller's string.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("percent", allPercent)
											 .putString("categoryList", json)
											 .build();
	}
	
	/**
	 * 保存特殊物品设置的接口请求参数
	 * @param shopId
	 * @param articleList
	 * @return
	 */
	public static Map<String, String> getSaveShopPurchasePriceWarningArticleSettingParam(String shopId, List<PurchaseWarningArticleInfo> articleList) {
		// The article list is serialized with no filter under materialList.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialList", JSONObject.toJSONString(articleList))
											 .build();
	}
	
	/**
	 * @Title: getBatchOrderParam 
	 * @Description: 获取批量操作订单的参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getBatchOrderParam(String shopId) {
		// shopId + "" turns a null into the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		return params;
	}
	
	/**
	 * @Title: getSupplierDetailParam 
	 * @param  expenseSnListJson:需要查询的订单ids，supplierListJson:供应商
	 * @Description:订单结算接口参数: 当用户未选择，则指定为null
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSupplierDetailParam(String shopId, String expenseSnListJson, String supplierListJson, String editJson) {
		Map<String, String> params = getCommonParams();
		// editedData, expenseSnList and supplierList are each added only when non-empty, while
		// shopId is always present.
		if(!TextUtils.isEmpty(editJson)) 
			params.put("editedData", editJson);
		params.put("shopId", shopId);
		if(!TextUtils.isEmpty(expenseSnListJson)) params.put("expenseSnList", expenseSnListJson);
		if(!TextUtils.isEmpty(supplierListJson)) params.put("supplierList", supplierListJson);
		return params;
	}
	
	/**
	 * @Title: getSendSupplierParam 
	 * @param  supplierArticleList 供应商商品信息
	 * @Description:获取订单发送给供应商的参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSendSupplierParam(String shopId,
			String expenseSnArray, String supplierArticleList, String isQuickSend, String reason, String selectedTime, String editResult) {
		
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		// An empty or null isQuickSend selects the order path, which sends list and expenseSnList;
		// any non-empty value selects the quick path, which sends materialList, quicklySend,
		// reason and useTime instead.
		if(TextUtils.isEmpty(isQuickSend)) {
			params.put("list", supplierArticleList + "");
			params.put("expenseSnList", expenseSnArray + "");
		}else {
			params.put("materialList", supplierArticleList + "");
			params.put("quicklySend", isQuickSend + "");
			params.put("reason", reason + "");
			params.put("useTime", selectedTime + "");
		}
		// editedData is always added here, so a null editResult is stored as the text "null".
		params.put("editedData", editResult + "");
		return params;
	}
	/**
	 * 获取订单发送给供应商接口请求参数
	 * @param shopId
	 * @param expenseSnArray
	 * @param supplierArticleList
	 * @param editResult
	 * @return
	 */
	public static Map<String, String> getSendSupplierNewParam(String shopId,
															  String expenseSnArray, String supplierArticleList, String editResult) {

		// Always sends the order path keys list and expenseSnList, plus editedData, each converted
		// with + "".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("list", supplierArticleList + "");
		params.put("expenseSnList", expenseSnArray + "");
		params.put("editedData", editResult + "");
		return params;
	}

	/**
	 * @Title: getSendSupplierOkParam 
	 * @param  supplierArticleList 供应商商品信息
	 * @Description:获取订单发送给供应商的参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSendSupplierOkParam(String shopId, String expenseSnArray, String supplierArticleList, String editResult, String isQuickSend, String reason, String selectedTime) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		// Same branch rule as getSendSupplierParam: an empty isQuickSend sends list and
		// expenseSnList, and anything else sends the quick-send keys.
		if(TextUtils.isEmpty(isQuickSend)) {
			params.put("list", supplierArticleList + "");
			params.put("expenseSnList", expenseSnArray + "");
		}else {
			params.put("materialList", supplierArticleList + "");
			params.put("quicklySend", isQuickSend + "");
			params.put("reason", reason + "");
			params.put("useTime", selectedTime + "");
		}
		// Unlike getSendSupplierParam, editedData is added only when non-empty.
		if(!TextUtils.isEmpty(editResult))
		params.put("editedData", editResult);
		return params;
	}

	/**
	 * 获取订单发送给供应商接口请求参数
	 * @param shopId			店铺id
	 * @param expenseSnArray	发送订单id集合
	 * @param supplierArticleList	修改后的供应商物品列表集合
	 * @param editResult			编辑后的订单数据
	 * @param batch					是否为批量
	 * @return
	 */
	public static Map<String, String> getSendSupplierOkNewParam(String shopId, String expenseSnArray, String supplierArticleList, String editResult, boolean batch) {
		// Sends list and expenseSnList on every call, never the quick-send keys.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("list", supplierArticleList + "");
		params.put("expenseSnList", expenseSnArray + "");
		// The boolean is sent as "1" for true and "0" for false.
		params.put("batch", batch ? "1" : "0");
		if(!TextUtils.isEmpty(editResult))
			params.put("editedData", editResult);
		return params;
	}

	/**
	 * 获取批量操作请求参数
	 * @param shopId
	 * @param expenseSnListJson
	 * @param editedDataJson
	 * @param reason
	 * @param nextUid
	 * @return
	 */
	public static Map<String, String> getBatchBottomParam(String shopId, String expenseSnListJson, String editedDataJson, String reason, String nextUid) {
		// expenseSnList is stored as given, and reason + "" turns null into "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("expenseSnList", expenseSnListJson);
		// editedData and nextUid are each added only when non-empty.
		if(!TextUtils.isEmpty(editedDataJson))
			params.put("editedData", editedDataJson);
		params.put("reason", reason + "");
		if(!TextUtils.isEmpty(nextUid))
			params.put("nextUid", nextUid);
		return params;
	}
	
	/**
	 * @Title: validationPasswordParam
	 * @Description: TODO(菜品还原密码验证请求)
	 * @param pwd
	 * @return Map<String,String>
	 */
	public static Map<String, String> validationPasswordParam(String pwd) {
		// Re-puts the stored token after signing, as getQuitAppParam does; a null becomes the text
		// "null".
		Map<String, String> params = getCommonParams();
		params.put("token", AccountSetting.getUserToken()+ "");
		params.put("password", pwd);
		return params;
	}

	/**
	 * 设置每日费用审批费用信息接口请求参数
	 * @param shopId
	 * @param currentTime
	 * @return
	 */
	public static Map<String, String> setCostApproveParam(String shopId, String currentTime) {
		// currentTime is sent under date.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("date", currentTime);
		return params;
	}


	/**
	 * @Title: setCostDetailParam
	 * @param shopId
	 * @param date
	 * @param expense_type
	 * @Description: 设置费用详情参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> setCostDetailParam(String shopId,
			String date, int expense_type) {
		// The int expense_type is rendered as text under type.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("date", date);
		params.put("type", expense_type + "");
		return params;
	}
	
	/**
	 * @Title: setArticlePriceTrendParam 
	 * @param shopId
	 * @param articleId
	 * @Description: 物品价格走势参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> setArticlePriceTrendParam(String shopId,
			String articleId) {
		// The article id is sent under materialId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("materialId", articleId);
		return params;
	}

	/**
	 * @Title: getArticledailyAverageParam 
	 * @param shopId
	 * @param type
	 * @param date
	 * @param articleId
	 * @param authType
	 * @Description: 物品日均参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticledailyAverageParam(String shopId,
			int type, String date, String articleId, int authType) {
		// type and authType are ints rendered as text, and the article id goes under materialId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("type", type + "");
		params.put("date", date);
		params.put("authType", authType + "");
		params.put("materialId", articleId);
		return params;
	}
	
	/**
	 * @Title: getMatchSupplierParam 
	 * @param orderIds: 关联订单ids, editResult: 编辑结果
	 * @Description:匹配供应商参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMatchSupplierParam(String shopId,
			String orderIds, String editResult) {
		
		Map<String, String> params = getCommonParams();
		// expenseSnList and editedData are each optional and added only when non-empty; shopId is
		// always present as text.
		if(!TextUtils.isEmpty(orderIds))
		params.put("expenseSnList", orderIds);
		if(!TextUtils.isEmpty(editResult))
			params.put("editedData", editResult);
		params.put("shopId", shopId + "");
		return params;
	}
	
	/**
	 * @Title: getShopDeleteParam 
	 * @Description: TODO(门店管理员删除门店接口)
	 * @param shopId
	 * @param code
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopDeleteParam(String shopId,String code) {
		// Adds the shop id and the code.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("code", code)
											 .build();
	}

	/**
	 * 获取某段时间综合报损接口请求参数
	 * @param shopId
	 * @param start
	 * @param end
	 * @param minId
	 * @param departmentIdList
	 * @param warehouseIdList
	 * @param type
	 * @return String
	 */
	public static Map<String, String> getDuringLossArticleListParam(String shopId, String start, String end, String minId, String departmentIdList, String warehouseIdList, String type) {
		// The department and warehouse id lists and type are strings passed as given.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", start)
											 .putString("to", end)
											 .putString("minId", minId)
											 .putString("departmentIdList", departmentIdList)
											 .putString("warehouseIdList", warehouseIdList)
											 .putString("type", type)
											 .build();
	}

	/**
	 * @Title: getShopListUseParam
	 * @Description: TODO(获取部门转货界面的接口参数)
	 * @param start
	 * @param end
	 * @return Map<String,String>
	 */
	public static Map<String, String> getShopListUseParam(String start, String end) {
		// Sends only the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * @Title: getAlipayParam
	 * @Description: TODO(获取支付宝支付的接口请求参数)
	 * @param payType
	 * @param provide
	 * @param feeType
	 * @param shopIdList
	 * @return Map<String,String>
	 */
	public static Map<String, String> getAlipayParam(String payType, String provide, String feeType, String  shopIdList) {
		// All four payment values are stored as given, with no conversion.
		Map<String, String> params = getCommonParams();
		params.put("payType", payType);
		params.put("provide", provide);
		params.put("feeType", feeType);
		params.put("shopIdList", shopIdList);
		return params;
	}
	
	/**
	 * @Title: getWxpayParam
	 * @Description: TODO(获取微信支付的接口请求参数)
	 * @param payType
	 * @param provide
	 * @param feeType
	 * @param shopIdList
	 * @return Map<String,String>
	 */
	public static Map<String, String> getWxpayParam(String payType, String provide, String feeType, String  shopIdList) {
		// Builds the same four keys as getAlipayParam.
		Map<String, String> params = getCommonParams();
		params.put("payType", payType);
		params.put("provide", provide);
		params.put("feeType", feeType);
		params.put("shopIdList", shopIdList);
		return params;
	}
	
	/**
	 * @Description: TODO(试用的接口请求参数)
	 */
	public static Map<String, String> getTryUseParam(String shopId, String provide) {
		
		// Adds provide and the shop id.
		Map<String, String> params = getCommonParams();
		params.put("provide", provide);
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * @Title: getPayResultParam
	 * @Description: TODO(获取支付结果的信息)
	 * @param orderNo
	 * @return Map<String,String>
	 */
	public static Map<String, String> getPayResultParam(String orderNo) {
		// The order number is sent under orderSn.
		Map<String, String> params = getCommonParams();
		params.put("orderSn", orderNo);
		return params;
	}
	
	/**
	 * @Title: getUpgradeParam
	 * @Description: TODO(获取版本更新的参数)
	 * @param versionName
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUpgradeParam(String versionName, String channel) {
		// The channel argument is stored under the same key as KEY_CHANNEL, so it replaces the
		// channel that getCommonBaseParams set from AppUtils.
		Map<String, String> params = getCommonParams();
		// version is a separate key from appVersion, so the common appVersion entry stays in the
		// map.
		params.put("version", versionName);
		params.put("channel", channel);
		return params;
	}
	
	/**
	 * Like getUpgradeParam, this replaces the common channel entry with the argument.
	 */
	public static Map<String, String> getAppUpdateParam(String versionCode, String channel) {
		Map<String, String> params = getCommonParams();
		params.put("version", versionCode);
		params.put("channel", channel);
		return params;
	}
	
	/**
	 * @Title: getRecordShopListParam
	 * @Description: TODO(获取记账门店列表的接口请求参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getRecordShopListParam() {
		// Returns only the shared fields.
		return getCommonParams();
	}

	/**
	 * @Title: getRecordExpendDetailParam 
	 * @Description: TODO(获取记账支出详情接口请求参数)
	 * @param shopId
	 * @param categoryId
	 * @param dateTime
	 * @return Map<String,String>
	 */
	public static Map<String, String> getRecordExpendDetailParam(String shopId,
			String categoryId, String dateTime) {
		
		// dateTime is sent under datetime.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("categoryId", categoryId);
		params.put("datetime", dateTime);
		return params;
	}

	/**
	 * countValue goes under materialCount, unitInfo under materialPrice and amountValue under
	 * amount.
	 */
	public static Map<String, String> getEditRecordExpendParam(String shopId, String id, String countValue, String unitInfo, String amountValue) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("id", id);
		params.put("materialCount", countValue);
		params.put("materialPrice", unitInfo);
		params.put("amount", amountValue);
		return params;
	}

	/**
	 * translateTime is sent under datetime.
	 */
	public static Map<String, String> getEditRecordIncomeParam(String shopId, String id, String amountValue, String translateTime, String reason) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("id", id);
		params.put("amount", amountValue);
		params.put("datetime", translateTime);
		params.put("reason", reason);
		return params;
	}
	
	/**
	 * @Title: getCommitExpendParam
	 * @Description: TODO(提交记账支出接口的参数)
	 * @param shopId
	 * @param expend
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitExpendParam(String shopId, String expend) {
		// The expense list string is sent under list.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("list", expend);
		return params;
	}
	
	/**
	 * @Title: getCommitIncomeParam
	 * @Description: TODO(提交记账收入接口的参数)
	 * @param shopId
	 * @param income
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCommitIncomeParam(String shopId, String income) {
		// The income list string is sent under list.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("list", income);
		return params;
	}
	
	/**
	 * @Title: getExpendCategoryListParam 
	 * @param type 为true时provide传1, 否则传2
	 * @Description: TODO(获取支出类别)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getExpendCategoryListParam(String shopId, boolean type) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		// provide is sent as "1" when type is true and "2" otherwise.
		params.put("provide", type ? "1" : "2");
		return params;
	}
	
	/**
	 * @Title: getArticleManagerAddEditCategoryListParam 
	 * @param typeName 父类别id
	 * @Description: TODO(获取物品管理类别列表的参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleManagerAddEditCategoryListParam(String shopId, String typeName) {
		// provide is always the literal 2.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("provide", "2");
		// parentId is added only when typeName is non-empty.
		if(!TextUtils.isEmpty(typeName))
		params.put("parentId", typeName + "");
		return params;
	}

	/**
	 * @Title: getAddArticleCategoryParam 
	 * @Description:添加商品品类参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getAddArticleCategoryParam(String shopId, String name, String categoryId) {
		// type is always 1.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		params.put("type",1+"");
		// parentId is added only when categoryId is non-empty.
		if(!TextUtils.isEmpty(categoryId))
			params.put("parentId", categoryId + "");
		return params;
	}
	
	/**
	 * @Title: getExpendArticleListParam 
	 * @return Map<String,String>
	 * @desc 获取支出类别物品接口参数
	 */
	public static Map<String, String> getExpendArticleListParam(String shopId, String typeId) {
		// typeId is sent under categoryId.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("categoryId", typeId);
		return params;
	}
	
	/**
	 * @Title: getAddExpendCategoryParam 
	 * @param shopId
	 * @param name
	 * @param type 为true时type传2, 否则传1
	 * @Description:添加记账类别接口
	 * @return Map<String,String>
	 */
	public static Map<String, String> getAddExpendCategoryParam(String shopId,
			String name, boolean type) {
		
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		// type is sent as "2" when the flag is true and "1" otherwise.
		params.put("type", type ? "2" : "1");
		return params;
	}
	
	/**
	 * @Title: getAddArticleParam
	 * @Description: TODO(添加商品的参数)
	 * @param shopId
	 * @param articleListString
	 * @return Map<String,String>
	 */
	public static Map<String, String> getAddArticleParam(String shopId,
			String articleListString) {
		// The article list string is sent under materialList.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("materialList", articleListString);
		return params;
	}
	
	/**
	 * @Title: getDeleteArticleParam
	 * @Description: TODO(删除物品的参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDeleteArticleParam(String shopId) {
		// Adds only the shop id.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * @Title: getConfirmDeleteArticleParam 
	 * @return Map<String,String>
	 */
	public static Map<String, String> getConfirmDeleteArticleParam( 
			String shopId, String relation, String jsonData) {
		// relation and jsonData go through + "", so nulls become the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("relation", relation + "");
		params.put("jsonData", jsonData + "");
		return params;
	}
	
	/**
	 * @Title: getUpdateArticleParam
	 * @Description: TODO(更新商品信息的参数)
	 * @param shopId
	 * @param articleInfo
	 * @return Map<String,String>
	 */
	public static Map<String, String> getUpdateArticleParam(String shopId,
			String articleInfo) {
		// The article info string is sent under materialModel.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("materialModel", articleInfo);
		return params;
	}

	/**
	 * @Title: getArticleDetailParam 
	 * @param shopId
	 * @param articleId
	 * @Description:获取commodity详情参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleDetailParam(String shopId,
			String articleId) {

		// articleId + "" turns a null id into the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("id", articleId + "");
		return params;
	}
	
	/**
	 * @Title: getModifyExpendCategoryNameParam
	 * @param shopId
	 * @param id
	 * @param name
	 * @Description:TODO(修改记账类别接口的参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getModifyExpendCategoryNameParam(String shopId, String id, String name) {
		// Adds the shop id, category id and new name.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("id", id);
		params.put("name", name);
		return params;
	}
	
	/**
	 * @Title: getIncomeCategoryListParam
	 * @Description: TODO(获取点击店面小区列表进入收入类别列表的参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getIncomeCategoryListParam(String shopId) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * @Title: getCreateIncomeCategory
	 * @Description: TODO(创建新的类别的参数)
	 * @param shopId
	 * @param name
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCreateIncomeCategory(String shopId, String name) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		return params;
	}
	
	/**
	 * @Title: getModifyIncomeCategoryName 
	 * @Description:TODO(修改收入类别名称的参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getModifyIncomeCategoryName(String shopId, String id, String name) {
		// Sends the category id and the new name alongside the shared fields.
		Map<String, String> params = getCommonParams();
		params.put("id", id);
		params.put("name", name);
		return params;
	}
	
	/**
	 * @Title: getCategorySort
	 * @Description: TODO(获取商品类别排序接口参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getCategorySort(String shopId) {
		// Adds only the shop id.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * @Title: getSaveCategorySort 
	 * @param normalList 正常排序列表 stopList 隐藏排序列表
	 * @Description:TODO(保存类别排序设置的参数)
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSaveCategorySort(String shopId,
			String normalList, String stopList) {
		
		// normalList and stopList are passed through as the caller's strings.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("normalList", normalList);
		params.put("stopList", stopList);
		return params;
	}
	
	/**
	 * @Title: getArticleUnitListParam
	 * @Description: TODO(获取新增物品的单位列表的参数)
	 * @param shopId
	 * @return Map<String,String>
	 */
	public static Map<String, String> getArticleUnitListParam(String shopId) {
		// Adds only the shop id.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}
	
	/**
	 * Adds the shop id and the new unit name.
	 */
	public static Map<String, String> getAddArticleUnitParam(String shopId, String name) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("name", name);
		return params;
	}
	
	/**
	 * @Title: getMattersApproval 
	 * @Description: 事务审批
	 * @return Map<String,String>
	 */
	public static Map<String, String> getMattersApproval(String shopId, String selectedDepartmentId, List<LaunchApproveUserFlowItemInfo> userList, String approvalDate, String desc, String orderId, List<String> imgList) {
		// The approver list and the image list are serialized as JSON arrays, and desc is sent
		// under mattersModel.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("departmentId", selectedDepartmentId);
		params.put("nextUid", JSONObject.toJSONString(userList));
		params.put("date", approvalDate);
		params.put("mattersModel", desc);
		params.put("expenseImgList", JSONObject.toJSONString(imgList));
		// expenseSn is added only when orderId is non-empty.
		if(!TextUtils.isEmpty(orderId))
		params.put("expenseSn", orderId);
		return params;
	}
	
	/**
	 * @Title: getSupplierManageParam 
	 * @param shopId:店铺的shopId, int type : 供应商类型
	 *@Description 供应商管理接口
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSupplierManageParam(String shopId, int type) {
		
		// The int type is rendered as text.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("type", type + "")
											 .build();
	}
	
	/**
	 * @Title: getSupplierCreateParam 
	 * @Description: 创建供应商 
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSupplierCreateParam(String shopId, String supplier) {
		
		// The supplier model string is sent under supplierModel.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("supplierModel", supplier)
											 .build();
	}
	
	/**
	 * @Title: getSupplierEditParam 
	 * @desc 修改供应商接口
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSupplierEditParam(String supplierId, String shopId, String supplier) {
		
		// The supplier id goes under id.
		return new Builder(getCommonParams()).putString("id", supplierId)
											 .putString("shopId", shopId)
											 .putString("supplierModel", supplier)
											 .build();
	}

	
	/**
	 * @Title: getSupplierDeleteParam 
	 * @desc 删除供应商接口
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSupplierDeleteParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取直接出库选择商品单位接口请求参数
	 * @param shopId
	 * @param articleId
	 * @return
	 */
	public static Map<String, String> getLaunchSelectArticleUnitParam(String shopId, String articleId) {
		// type is 1 here, 2 in the edit variant and 3 in getArticleUnitListParam; these three
		// builders differ only in that literal.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialId", articleId)
											 .putString("type", "1")
											 .build();
	}

	/**
	 * 获取直接出库商品编辑数量接口请求参数
	 * @param shopId
	 * @param articleId
	 * @return
	 */
	public static Map<String, String> getLaunchEditSelectArticleUnitParam(String shopId, String articleId) {
		// type 2, otherwise the same keys as getLaunchSelectArticleUnitParam.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialId", articleId)
											 .putString("type", "2")
											 .build();
	}

	/**
	 * 获取商品单位列表接口请求参数
	 * @param shopId
	 * @param articleId
	 * @return
	 */
	public static Map<String, String> getArticleUnitListParam(String shopId, String articleId) {
		// type 3, otherwise the same keys as getLaunchSelectArticleUnitParam.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialId", articleId)
											 .putString("type", "3")
											 .build();
	}

	/**
	 * The new unit name is sent under viceUnitName.
	 */
	public static Map<String, String> modifyViceUnitParam(String shopId, String articleId, String unitName) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("materialId", articleId)
											 .putString("viceUnitName", unitName)
											 .build();
	}

	/**
	 * 设置出入库开关接口请求参数
	 * @param module
	 * @return
	 */
	public static Map<String, String> modifyLaunchModuleSettiingParam(LaunchManageModule module) {
		// module must be non-null. Its type and status are read through getters and rendered as
		// text.
		return new Builder(getCommonParams()).putString("type", "" + module.getType())
											 .putString("status", "" + module.getStatus())
											 .build();
	}

	/**
	 * 设置供应商自动匹配开关接口请求参数
	 * @param module
	 * @return
	 */
	public static Map<String, String> modifySupplierAutomaticMatchSettiingParam(SupplierAutomaticMatchSettingModule module) {
		// The value is the flipped auto flag: isAuto 0 sends "1", and any other value, such as 1,
		// sends "0". module supplies the shop id through getId.
		return new Builder(getCommonParams()).putString("shopId", "" + module.getId())
											 .putString("value", module.getIsAuto() == 0 ? "1" : "0")
											 .build();
	}

	/**
	 * 入库接口参数
	 * @param shopId			店铺id
	 * @param reason			备注
	 * @param departId			部门id
	 * @param json				修改完成后的物品
	 * @param supplierId		供应商id
	 * @param date				入库时间
	 * @param isDirect			是否为直接入库
	 * @return
	 */
	public static Map<String, String> getLaunchInStoreOperaParam(String shopId, String reason, String departId, String json, String supplierId, String date, boolean isDirect) {
		// supplierId is stored as given, so null stays a null value, while shopId, departmentId
		// and reason go through + "".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("departmentId", departId + "");
		params.put("supplierId", supplierId);
		params.put("reason", reason + "");
		// materialList is added only when json is non-empty.
		if(!TextUtils.isEmpty(json))
			params.put("materialList", json);
		params.put("useTime", date);
		// isDirect true sends "2", and false sends "1".
		params.put("isDirect", isDirect ? "2" : "1");
		return params;
	}

	/**
	 * @Title: getDepartmentInventoryTimeParam 
	 * @Description: 获取可选择的盘点日期请求参数
	 * @return Map<String,String>
	 */
	public static Map<String, String> getDepartmentInventoryTimeParam(String shopId, String departmentId) {
		// Both ids go through + "", so nulls become the text "null".
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("departmentId", departmentId + "");
		return params;
	}

	/**
	 * 获取库位盘点周期接口请求参数
	 * @param shopId	shopId
	 * @return
	 */
	public static Map<String, String> getInventoryPositionParam(String  shopId) {
		// Adds only the shop id, as text.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		return params;
	}

	/**
	 * 获取报损库位设置接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getLossPositionParam(String shopId) {
		// Adds only the shop id, as text.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		return params;
	}

	/**
	 * 获取供应商结算接口请求参数
	 * @param start			开始时间
	 * @param end			结束时间
	 * @param shopId		店铺id
	 * @return
	 */
	public static Map<String, String> getSupplierSettleListParam(String start, String end, String shopId) {
		// The range goes under from and to.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * 获取供应商结算日期接口请求参数
	 * @param start					开始时间
	 * @param end					结束时间
	 * @param supplierId			供应商id
	 * @param shopId				店铺id
	 * @return
	 */
	public static Map<String, String> getSupplierSettleStatusParam(String start, String end, String supplierId, String shopId) {
		// Adds the shop id, supplier id and the from and to range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("supplierId", supplierId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * 供应商对账详情接口请求参数
	 * @param supplierId			供应商id
	 * @param shopId				店铺id
	 * @return
	 */
	public static Map<String, String> getSupplierReconcileParam(String supplierId, String shopId) {
		// Adds the shop id and the supplier id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("supplierId", supplierId)
											 .build();
	}

	/**
	 * 供应商结算商品信息接口请求参数
	 * @param start					开始时间
	 * @param end					结束时间
	 * @param supplierId			供应商id
	 * @param shopId				店铺id
	 * @return
	 */
	public static Map<String, String> getSupplierSettleArticlesParam(String start, String end , String supplierId, String shopId) {
		// Builds the same four keys as getSupplierSettleStatusParam.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("supplierId", supplierId)
											 .putString("from", start)
											 .putString("to", end)
											 .build();
	}

	/**
	 * 添加收支方式接口请求参数
	 * @param shopId
	 * @param incomeTypeId
	 * @param json
	 * @return
	 */
	public static Map<String, String> getAddIncomeLessParam(String shopId, String incomeTypeId, String json) {
		// incomeTypeId is sent under methodId, and the json string under list.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("methodId", incomeTypeId)
											 .putString("list", json)
											 .build();
	}

	/**
	 * 获取删除收支方式接口请求参数
	 * @param shopId
	 * @param typeId
	 * @return
	 */
	public static Map<String, String> getDeleteIncomeLessParam(String shopId, String typeId) {
		// typeId is sent under methodId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("methodId", typeId)
											 .build();
	}

	/**
	 * 供应商对账申请接口请求参数
	 * @param shopId				店铺id
	 * @param supplierId			供应商id
	 * @param reason				备注
	 * @param nextId				下个节点id
	 * @param list					修改后的物品列表
	 * @return
	 */
	public static Map<String, String> getSupplierReconcileApproveParam(String shopId, String supplierId, String reason, String nextId, String list) {
		// shopId, supplierId and reason are always present as text.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("supplierId", supplierId + "");
		params.put("reason", reason + "");
		// nextUid and editedData are each optional and added only when non-empty.
		if(!TextUtils.isEmpty(nextId))
			params.put("nextUid", nextId);
		if(!TextUtils.isEmpty(list)) {
			params.put("editedData", list);
		}
		return params;
	}

	/**
	 * 供应商结算完成接口请求参数
	 * @param shopId					店铺id
	 * @param supplierId				供应商id
	 * @param payAmount					付款金额
	 * @param expenseSnList				选择的商品单号集合
	 * @param nextId					下一环节人id
	 * @return
	 */
	public static Map<String, String> getSupplierCompleteSettleParam(String shopId, String supplierId, String payAmount, String expenseSnList, String nextId, String timeStr) {
		// The invoice date is stored as given, while the ids and the amount go through + "".
		Map<String, String> params = getCommonParams();
		params.put("invoiceDate", timeStr);
		params.put("shopId", shopId + "");
		params.put("supplierId", supplierId + "");
		params.put("amount", payAmount + "");
		// expenseSnList and nextUid are each optional and added only when non-empty.
		if(!TextUtils.isEmpty(expenseSnList))
			params.put("expenseSnList", expenseSnList);
		if(!TextUtils.isEmpty(nextId))
			params.put("nextUid", nextId);
		return params;
	}

	/**
	 * 生成供应商对账单接口请求参数
	 * @param shopId					店铺id
	 * @param supplierId				供应商id
	 * @param payAmount					付款金额
	 * @param expenseSnList				选择的商品单号集合
	 * @param timeStr					发票日期
	 * @return
	 */
	public static Map<String, String> getBuildSupplierReconcileParam(String shopId, String supplierId, String payAmount, String expenseSnList, String timeStr) {
		// Same keys as getSupplierCompleteSettleParam, without nextUid.
		Map<String, String> params = getCommonParams();
		params.put("invoiceDate", timeStr);
		params.put("shopId", shopId + "");
		params.put("supplierId", supplierId + "");
		params.put("amount", payAmount + "");
		if(!TextUtils.isEmpty(expenseSnList))
			params.put("expenseSnList", expenseSnList);
		return params;
	}

	/**
	 * 获取资金账户接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopCapitalAccountListParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 创建资金账户接口请求参数
	 * @param account
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getCapitalAccountCreateParam(CapitalAccount account, String shopId) {
		// An empty or null opening balance is sent as "0", so "" becomes "0" while "120.5" is sent
		// unchanged. account must be non-null.
		return new Builder(getCommonParams()).putString("name", account.getName())
											 .putString("initial_balance", TextUtils.isEmpty(account.getBeginBalance()) ? "0" : account.getBeginBalance())
											 .putString("initial_balance_time", account.getBeginTime())
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 编辑资金账户接口请求参数
	 * @param id
	 * @param shopId
	 * @param account
	 * @return
	 */
	public static Map<String, String> getCapitalAccountEditParam(String id, String shopId, CapitalAccount account) {
		// Applies the same "0" default for an empty opening balance as the create builder, plus
		// the account id.
		return new Builder(getCommonParams()).putString("id", id)
											 .putString("shopId", shopId)
											 .putString("name", account.getName())
											 .putString("initial_balance", TextUtils.isEmpty(account.getBeginBalance()) ? "0" : account.getBeginBalance())
											 .putString("initial_balance_time", account.getBeginTime())
											 .build();
	}

	/**
	 * 删除资金账户接口请求参数
	 * @param shopId
	 * @param accountId
	 * @return
	 */
	public static Map<String, String> getCapitalAccountDeleteParam(String shopId, String accountId) {
		// The account id is sent under id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", accountId)
											 .build();
	}

	/**
	 * 获取资金统计的门店接口请求参数
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getCapitalStatisticShopListParam(String start, String end) {
		// Sends only the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取资金统计详情界面门店接口请求参数
	 * @param shopId
	 * @param type
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getCapitalStatisticShopDetailParam(String type, String start, String end, String shopId) {
		// The type argument is sent under typeId.
		return new Builder(getCommonParams()).putString("typeId", type)
											 .putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取资金统计详情界面帐户接口请求参数
	 * @param accountId
	 * @param start
	 * @param end
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getCapitalStatisticShopAccountDetailParam(String accountId, String start, String end, String shopId) {
		// Adds the account id, shop id and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("accountId", accountId)
											 .putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取菜品销售统计详情请求参数
	 * @param shopId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getShopDishesSaleDetailParam(String shopId, String start, String end) {
		// Adds the shop id and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取菜品成本统计详情请求参数
	 * @param shopId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getShopDishesSaleCostDetailParam(String shopId, String id, String start, String end) {
		// The id argument is sent under dishId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("dishId", id)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 获取删除费用的请求参数
	 * @param label
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getDeleteExpenseParam(String label, String shopId) {
		// The label argument is sent under expenseSn.
		return new Builder(getCommonParams()).putString("expenseSn", label)
											 .putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取条目排序参数
	 * @param ids
	 * @return
	 */
	public static Map<String, String> getSortCenterModuleListParam(String ids) {
		// The ids string is sent under list.
		Map<String, String> params = getCommonParams();
		params.put("list", ids);
		return params;
	}

	/**
	 * 门店转货获取物品金额信息接口参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getDiffAmountArticlesParam(String shopId) {
		// Adds only the shop id.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		return params;
	}

	/**
	 * 门店调货提交接口请求参数
	 * @param fromShopId	调货店铺id
	 * @param toShopId		被调货店铺id
	 * @param date			调货日期
	 * @param json			物品描述
	 * @return
	 */
	public static Map<String, String> getStoreTransferParam(String orderSn, String fromShopId, String toShopId, String date, String json) {
		Map<String, String> params = getCommonParams();
		// expenseSn is added only for a non-empty orderSn.
		if(!TextUtils.isEmpty(orderSn)) {
			params.put("expenseSn", orderSn + "");
		}
		params.put("shopId", fromShopId);
		// toShopId is sent under storeId.
		params.put("storeId", toShopId);
		// materialList is added only when json is non-empty.
		if(!TextUtils.isEmpty(json))
			params.put("materialList", json);
		params.put("date", date);
		return params;
	}


	/**
	 * 搜索门店接口参数
	 * @param shopId	shop id
	 * @param text		搜索关键字
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getSearchShopParam(String shopId, String text, String minId) {
		// The search text is sent under search.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("minId", minId)
											 .putString("search", text)
											 .build();
	}

	/**
	 * 获取调入门店接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getTransferInShopParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取库位列表接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getLossPositionListParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取门店调拨单对方库位接口请求参数
	 * @param shopId			店铺id
	 * @param type				要获取的库位类型
	 * @return
	 */
	public static Map<String, String> getInternalStoreTransferPositionParam(String shopId, int type) {
		// The int type is rendered as text.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		params.put("type", type + "");
		return params;
	}

	/**
	 * 获取会员统计列表接口
	 * @param shopId
	 * @param start
	 * @param end
	 * @param minId
	 * @param type
	 * @return
	 */
	public static Map<String, String> getStatisticMemberListParam(String shopId, String start, String end, String minId, int type) {
		// The range uses startTime and endTime, and the int type is rendered as text.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .putString("type", type + "")
											 .build();
	}

	/**
	 * 获取会员统计详情接口请求参数
	 * @param shopId
	 * @param newMember
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getStatisticMemberDetailParam(String shopId, String newMember, String minId, String start, String end) {
		// The newMember argument is sent under id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", newMember)
											 .putString("minId", minId)
											 .putString("startTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 收支结构详情列表请求参数
	 * @param shopId				店铺id
	 * @param date					日期
	 * @param type
	 * @return
	 */
	public static Map<String, String> getIncomeExpendListParam(String shopId, String date, int type) {
		// The date argument is sent under id, and the int type is rendered as text.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", date)
											 .putString("type", type + "")
											 .build();
	}

	/**
	 * 收支结果月份对比请求参数
	 * @param shopId			店铺id
	 * @param start				开始时间
	 * @param end				结束时间
	 * @return
	 */
	public static Map<String, String> getIncomeExpendMonthCompareListParam(String shopId, String start, String end) {
		// The range goes under startId and endId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startId", start)
											 .putString("endId", end)
											 .build();
	}

	/**
	 * 消耗物品搜索请求参数
	 * @param shopId
	 * @param searchKey
	 * @param typeId
	 * @return
	 */
	public static Map<String, String> getSearchConsumeArticleParam(String shopId, String searchKey, String typeId) {
		// typeId goes under id, and the search text under name.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("id", typeId)
											 .putString("name", searchKey)
											 .build();
	}

	/**
	 * 营业收入月份对比接口请求参数
	 * @param shopId
	 * @param start
	 * @param end
	 * @return
	 */
	public static Map<String, String> getIncomeMonthCompareParam(String shopId, String start, String end) {
		// Adds the shop id and the beginTime and endTime range.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .build();
	}

	/**
	 * 删除草稿箱请求参数
	 * @param id
	 * @return
	 */
	public static Map<String, String> getInventoryDraftDeleteParam(String id) {
		// Adds only the draft id.
		return new Builder(getCommonParams()).putString("id", id)
											 .build();
	}

	/**
	 *
	 * @param shopId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static Map<String, String> getPurchaseArticleCompareParam(String shopId, String startTime, String endTime, String minId, String cateogryId) {
		// keyword is always the empty string in this builder.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", "")
											 .putString("minId", minId)
											 .putString("categoryId", cateogryId)
											 .build();
	}

	/**
	 * 多店对比物品搜索
	 * @param searchKey
	 * @param startTime
	 * @param endTime
	 * @param minId
	 * @param categoryId
	 * @return
	 */
	public static Map<String, String> getPurchaseArticleMultipleCompareSearchParam(String searchKey, String startTime, String endTime, String shopId, String minId, String categoryId) {
		// The search text is sent under keyword.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", searchKey)
											 .putString("mindId", minId)
											 .putString("categoryId", categoryId)
											 .build();
	}

	/**
	 * 单店对比品类信息
	 * @param shopId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static Map<String, String> getPurchaseCategoryCompareParam(String shopId, String startTime, String endTime) {
		// keyword is always the empty string.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", "")
											 .build();
	}

	/**
	 * 总部对比物品信息
	 * @param shopId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static Map<String, String> getHeadquartersArticleCompareParam(String shopId, String startTime, String endTime) {
		// keyword is always the empty string.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", "")
											 .build();
	}

	/**
	 * 总部对比品类信息
	 * @param shopId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static Map<String, String> getHeadquartersCategoryCompareParam(String shopId, String startTime, String endTime) {
		// keyword is always the empty string.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", "")
											 .build();
	}

	/**
	 * 单店品类对比品类物品搜索
	 * @param searchKey
	 * @param startTime
	 * @param endTime
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getPurchaseCategoryCompareSearchParam(String searchKey, String startTime, String endTime, String shopId) {
		// The search text is sent under keyword.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", searchKey)
											 .build();
	}

	/**
	 * 单店物品品类对比物品搜索
	 * @param searchKey	searchkey
	 * @param startTime	startTime
	 * @param endTime	endtime
	 * @param shopId	shopid
	 * @param minId		minid
	 * @return
	 */
	public static Map<String, String> getPurchaseArticleCompareSearchParam(String searchKey, String startTime, String endTime, String shopId, String minId) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .putString("keyword", searchKey)
											 .putString("mindId", minId)
											 .build();
	}

	/**
	 *
	 * @Description: TODO(保存商品合并输入时的信息到本地)
	 * @param shopId
	 * @param articleInfo
	 * @return Map<String,String>
	 */
	public static Map<String, String> getSaveArticleInfoForBatchParam(String shopId, ArticleInfo articleInfo) {
		// articleInfo must be non-null. Its key id, unit key, count and comment are read through
		// getters and stored as given.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("keyId", articleInfo.getKeyId());
		params.put("unitKey", articleInfo.getUnitKey());
		params.put("count", articleInfo.getCount());
		params.put("comment", articleInfo.getComment());
		return params;
	}

	/**
	 * 创建补货计划接口请求参数
	 * @param shopId
	 * @param plan
	 * @return
	 */
	public static Map<String, String> getCreateReplenishmentPlanParam(String shopId, ReplenishmentPlan plan) {
		// Every plan field goes through + "", so a null field is sent as the text "null".
		return new Builder(getCommonParams()).putString("shopId", shopId + "")
											 .putString("name", plan.getName() + "")
											 .putString("referWeekCount", plan.getReferWeekCount() + "")
											 .putString("roundUp", plan.getRoundUp() + "")
											 .putString("ignoreHoliday", plan.getIgnoreHoliday() + "")
											 .putString("risePercent", plan.getRisePercent() + "")
											 .putString("isDeductWarehouseCount", plan.getIsDeductWarehouseCount() + "")
											 .putString("isDeductYesterdayCount", plan.getIsDeductYesterdayCount() + "")
											 .build();
	}

	/**
	 * 更新补货计划接口请求参数
	 * @param shopId
	 * @param plan
	 * @return
	 */
	public static Map<String, String> getUpdateReplenishmentPlanParam(String shopId, ReplenishmentPlan plan) {
		// Same keys as getCreateReplenishmentPlanParam, plus the plan id.
		return new Builder(getCommonParams()).putString("id", plan.getId() + "")
											 .putString("shopId", shopId + "")
											 .putString("name", plan.getName() + "")
											 .putString("referWeekCount", plan.getReferWeekCount() + "")
											 .putString("roundUp", plan.getRoundUp() + "")
											 .putString("ignoreHoliday", plan.getIgnoreHoliday() + "")
											 .putString("risePercent", plan.getRisePercent() + "")
											 .putString("isDeductWarehouseCount", plan.getIsDeductWarehouseCount() + "")
											 .putString("isDeductYesterdayCount", plan.getIsDeductYesterdayCount() + "")
											 .build();
	}

	/**
	 * 获取成本卡筛选接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopDishesCostCardFilterParam(String shopId) {
		// This cost-card group uses the key shop_id rather than shopId.
		return new Builder(getCommonParams()).putString("shop_id", shopId)
											 .build();
	}

	/**
	 * 获取成本卡品类列表接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopDishesCostCardCategoryParam(String shopId) {
		// Adds only shop_id.
		Map<String, String> params = getCommonParams();
		params.put("shop_id", shopId);
		return params;
	}

	/**
	 * 获取品类下的菜品列表接口请求参数
	 * @param shopId
	 * @param minId
	 * @param categoryId
	 * @param map
	 * @return
	 */
	public static Map<String, String> getShopDishesCostCardDishesListParam(String shopId, String minId, String categoryId, Map<String, HashSet<String>> map) {
		// minId and categoryId go through + "", and categoryId is sent as category_id.
		Map<String, String> params = getCommonParams();
		params.put("shop_id", shopId);
		params.put("minId", minId + "");
		params.put("category_id", categoryId + "");
		// Each filter map entry becomes its own key with a JSON array value, as in
		// getStockArticleListParam; an empty or null map adds nothing.
		if(map == null || map.size() == 0) {
		}else {
			Set<String> keySet = map.keySet();
			for(String key : keySet) {
				HashSet<String> set = map.get(key);
				String json = "";
				// A null set is sent as an empty string, not a null value.
				if(set != null)
					json = JSONObject.toJSONString(set);
				params.put(key, json);
			}
		}
		return params;
	}

	/**
	 * 成本卡搜索接口请求参数
	 * @param shopId
	 * @param searchKey
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getShopDishesCostCardSearchParam(String shopId, String searchKey, String minId) {
		// minId goes through + "", and the search text goes under keyword.
		return new Builder(getCommonParams()).putString("shop_id", shopId)
											 .putString("minId", minId + "")
											 .putString("keyword", searchKey)
											 .build();
	}

	/**
	 * 搜索菜品接口请求参数
	 * @param shopId
	 * @param searchKey
	 * @return
	 */
	public static Map<String, String> getDishesCostCardSearchParam(String shopId, String searchKey) {
		// Uses shopId rather than shop_id, and materialName for the search text.
		return new Builder(getCommonParams()).putString("shopId", shopId)
				.putString("materialName", searchKey)
				.build();
	}

	/**
	 * 删除成本卡接口请求参数
	 * @param shopId
	 * @param dishes
	 * @return
	 */
	public static Map<String, String> deleteShopDishesCostCardParam(String shopId, CostCardDishes dishes) {
		// norms_id and dish_id go through + "", while norms_name is stored as given. dishes must
		// be non-null.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("norms_id", dishes.getNormsId() + "")
											 .putString("norms_name", dishes.getNormsName())
											 .putString("dish_id", dishes.getId() + "")
											 .build();
	}

	/**
	 * 获取成本卡菜品详情接口请求参数
	 * @param shopId
	 * @param dishId
	 * @param normId
	 * @return
	 */
	public static Map<String, String> getCostCartDishesDetailParam(String shopId, String dishId, String normId) {
		// The dish and norms ids go under dish_id and norms_id.
		Map<String, String> params = getCommonParams();
		params.put("shop_id", shopId);
		params.put("dish_id", dishId);
		params.put("norms_id", normId);
		return params;
	}

	/**
	 * 创建菜品成本卡接口请求参数
	 * @param shopId
	 * @param dishId
	 * @param normsId
	 * @param normsName
	 * @param autoStock
	 * @param data
	 * @return
	 */
	public static Map<String, String> getCreateDishesCostCardParam(String shopId, String dishId, String normsId, String normsName, boolean autoStock, String data) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("dish_id", dishId);
		params.put("norms_id", normsId);
		params.put("norms_name", normsName);
		// The boolean is converted by StringUtils.boolean2Int, then rendered as text.
		params.put("auto_deduct_stock", StringUtils.boolean2Int(autoStock) + "");
		// The data string is sent under list.
		params.put("list", data);
		return params;
	}

	/**
	 * 修改菜品成本卡接口请求参数
	 * @param shopId
	 * @param dishId
	 * @param normsId
	 * @param normsName
	 * @param autoStock
	 * @param data
	 * @return
	 */
	public static Map<String, String> getUpdateDishesCostCardParam(String shopId, String dishId, String normsId, String normsName, boolean autoStock, String data) {
		// Delegates to the create builder, so create and update send identical keys.
		return getCreateDishesCostCardParam(shopId, dishId, normsId, normsName, autoStock, data);
	}

	/**
	 * 获取成本卡搜索请求参数
	 * @param shopId
	 * @param searchKey
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getSearchCostCardDishesParam(String shopId, String searchKey, String minId) {
		// Uses shop_id, with the search text under keyword.
		Map<String, String> params = getCommonParams();
		params.put("shop_id", shopId);
		params.put("keyword", searchKey);
		params.put("minId", minId);
		return params;
	}

	/**
	 * 成本卡搜索物品接口请求参数
	 * @param shopId
	 * @param searchKey
	 * @return
	 */
	public static Map<String, String> getSearchCostCardDishesArticleParam(String shopId, String searchKey) {
		// Uses shopId, with the search text under query.
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId);
		params.put("query", searchKey);
		return params;
	}

	/**
	 * 获取收入预估详情页面请求头部信息接口
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopIncomeEstimateParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 获取收入预估设置界面预估方法接口请求参数
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getShopIncomeEstimateSettingParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}


	/**
	 * The estimate model string is sent under estimateModel.
	 */
	public static Map<String, String> getSaveShopIncomeEstimateSettingParam(String shopId, String estimateModel) {
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("estimateModel", estimateModel)
											 .build();
	}

	/**
	 * 补货左侧品类列表接口
	 * @param shopId
	 * @return
	 */
	public static Map<String, String> getReplenishmentCategoryListParam(String shopId) {
		// Adds only the shop id.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .build();
	}

	/**
	 * 切换补货关注状态
	 * @param shopId
	 * @param list
	 * @return
	 */
	public static Map<String, String> getToggleReplenishmentArticleParticipateParam(String shopId, String list) {
		// The list string is passed through as given.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("list", list)
											 .build();
	}

	/**
	 * 获取多店对比品类列表
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static Map<String, String> getMultipleCompareCategoryListParam(String startTime, String endTime) {
		// Sends only the startTime and endTime range.
		return new Builder(getCommonParams()).putString("startTime", startTime)
											 .putString("endTime", endTime)
											 .build();
	}

	/**
	 * 获取投诉列表接口请求参数
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getComplainRecordListParam(String minId) {
		// Adds only minId.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .build();
	}

	/**
	 * 创建投诉接口请求参数
	 * @param shopId
	 * @param type
	 * @param reason
	 * @param phone
	 * @return
	 */
	public static Map<String, String> getCreateCompalainParam(String shopId, String type, String reason, String phone) {
		// The type goes through + "".
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("type", type + "")
											 .putString("reason", reason)
											 .putString("phone", phone)
											 .build();
	}

	/**
	 * 获取客服服务列表接口请求参数
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getServiceListParam(String minId) {
		// Adds only minId.
		return new Builder(getCommonParams()).putString("minId", minId)
											 .build();
	}

	/**
	 * 添加评论接口请求参数
	 * @param id
	 * @param comment
	 * @param stars
	 * @return
	 */
	public static Map<String, String> getAddCommentParam(String id, String comment, int stars) {
		// The int stars is rendered as text.
		return new Builder(getCommonParams()).putString("id", id)
											 .putString("comment", comment)
											 .putString("stars", stars + "")
											 .build();
	}

	/**
	 * 创建客服记录接口请求参数
	 * @param shopId
	 * @param expectTime
	 * @param type
	 * @param reason
	 * @param phone
	 * @return
	 */
	public static Map<String, String> getCreateServiceParam(String shopId, String expectTime, String type, String reason, String phone) {
		// The type goes through + "", and the other values are stored as given.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("expectTime", expectTime)
											 .putString("type", type + "")
											 .putString("reason", reason)
											 .putString("phone", phone)
											 .build();
	}

	/**
	 * 获取收入预估日详情接口请求参数
	 * @param shopId
	 * @param start
	 * @param end
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getIncomeEstimateDayParam(String shopId, String start, String end, String minId) {
		// Adds the shop id, the beginTime and endTime range and minId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("beginTime", start)
											 .putString("endTime", end)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * 获取收入预估详情月接口请求参数
	 * @param shopId
	 * @param date
	 * @param minId
	 * @return
	 */
	public static Map<String, String> getIncomeEstimateMonthParam(String shopId, String date, String minId) {
		// Adds the shop id, the month date and minId.
		return new Builder(getCommonParams()).putString("shopId", shopId)
											 .putString("date", date)
											 .putString("minId", minId)
											 .build();
	}

	/**
	 * 匹配库位接口
	 * @param shopId
	 * @param orderList
	 * @param editedData
	 * @return
	 */
	public static Map<String, String> getMatchRepositoryParam(String shopId, String orderList, String editedData) {
		Map<String, String> params = getCommonParams();
		params.put("shopId", shopId + "");
		// The edited data is sent under list.
		params.put("list", editedData);
		// expenseSnList is added only when orderList is non-empty.
		if(!TextUtils.isEmpty(orderList))
			params.put("expenseSnList", orderList);
		return params;
	}

	/**
	 * Chained helper that writes into the map it wraps; it never copies, so the map passed in, the
	 * map being filled and the map returned by build are the same object.
	 */
	public static class Builder{
		
		/**
		 * A public, mutable field, so code holding the Builder can read or replace the map
		 * directly.
		 */
		public Map<String, String> params;
		public Builder(Map<String, String> params) {
			this.params = params;
		}
		
		public Builder putString(String key, String value) {
			// A null map is replaced by a new empty HashMap on the first put. A Builder made from
			// null therefore works, but carries none of the common fields.
			if(params == null)
				params = new HashMap<String, String>();
			// A key that is already present is overwritten, so a putString with a common key such
			// as token replaces the shared value.
			params.put(key, value);
			return this;
		}
		
		/**
		 * Returns the wrapped map itself, not a copy: build called twice returns the same
		 * instance, and later putString calls still change it.
		 */
		public Map<String, String> build() {
			return params;
		}
	}

}
