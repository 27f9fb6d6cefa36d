// Part of the stand-in for the app's backend (see AppServer): the account area.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * Account endpoints, answered from the "users" records: {"id", "phone", "password", "realName",
 * "avatar", "gender", "token"}. Login and token refresh give the user a new token, which later
 * calls carry in their "token" param. The SMS codes it "sends" are kept in "smscodes"
 * ({"phone", "type" 1 register / 2 reset password, "code"}), where a test reads them as a user
 * reads the SMS. The regions are the "districts" records (District: id, name, parentId).
 */
public class AccountHandler implements AppServer.Area {

	/** StatusCode.HASH_NOT_MATCH of the app: 密码错误 */
	private static final int STATUS_HASH_NOT_MATCH = 9990;

	private AppServer server;

	@Override
	public void register(AppServer server) {
		this.server = server;
		server.route("/user/login", this::login);
		server.route("/user/refreshToken", this::refreshToken);
		server.route("/district/getDistricts", this::districts);
		server.route("/user/getSmsCode", this::smsCode);
		server.route("/user/verifySmsCode", this::verifySmsCode);
		server.route("/user/register", this::register);
		server.route("/user/resetPassword", this::resetPassword);
		server.route("/user/verifyPassword", this::verifyPassword);
		server.route("/user/{userId}", this::updateUserInfo);
	}

	/**
	 * Param.getLoginParam: phone, password. Answers the user (LoginModeResponse.data) without the
	 * password.
	 */
	private JSONObject login(AppServer.Call call) {
		JSONObject user = server.find("users", "phone", call.param("phone"));
		if (user == null) {
			return AppServer.error(STATUS_HASH_NOT_MATCH, "该手机号未注册");
		}
		if (!user.getString("password").equals(call.param("password"))) {
			return AppServer.error(STATUS_HASH_NOT_MATCH, "密码错误");
		}
		user.put("token", newToken());
		JSONObject data = user.clone();
		data.remove("password");
		return AppServer.ok(data);
	}

	/**
	 * Param.getCommonParams: the stored token. Answers a new one (RefreshTokenResponse.newToken);
	 * an unknown token ends in status 10000, on which the app asks the user to log in again.
	 */
	private JSONObject refreshToken(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		String token = newToken();
		user.put("token", token);
		JSONObject reply = AppServer.ok(null);
		reply.put("newToken", token);
		return reply;
	}

	/**
	 * Param.getDistrictListParam: the version the app stored. Answers DistrictListResponse.data
	 * {version, districtList}: all regions, or none when the app's version is the current one.
	 * Without regions the call fails, and the app falls back on its bundled list.
	 */
	private JSONObject districts(AppServer.Call call) {
		JSONArray districts = server.table("districts");
		if (districts.isEmpty()) {
			return AppServer.error(1, "暂无行政区域数据");
		}
		String version = Integer.toHexString(districts.toJSONString().hashCode());
		JSONObject data = new JSONObject();
		data.put("version", version);
		data.put("districtList", version.equals(call.param("version")) ? new JSONArray() : districts);
		return AppServer.ok(data);
	}

	/**
	 * Param.getVerificationCodeParam: phone, type (1 register, 2 reset password). Registering
	 * needs a new phone, resetting a known one; the code is stored in "smscodes".
	 */
	private JSONObject smsCode(AppServer.Call call) {
		String phone = call.param("phone");
		String type = call.param("type");
		boolean known = server.find("users", "phone", phone) != null;
		if ("1".equals(type) && known) {
			return AppServer.error(1, "该手机号已注册");
		}
		if ("2".equals(type) && !known) {
			return AppServer.error(1, "该手机号未注册");
		}
		JSONObject sms = smsCodeOf(phone, type);
		if (sms == null) {
			sms = new JSONObject();
			sms.put("phone", phone);
			sms.put("type", Integer.valueOf(type));
			server.insert("smscodes", sms);
		}
		sms.put("code", String.format("%06d", new Random().nextInt(1000000)));
		return AppServer.ok(null);
	}

	/** Param.checkVerificationCodeParam: phone, code (of a registration). */
	private JSONObject verifySmsCode(AppServer.Call call) {
		if (!codeMatches(call.param("phone"), "1", call.param("code"))) {
			return AppServer.error(1, "验证码错误");
		}
		return AppServer.ok(null);
	}

	/**
	 * Param.registerOkParam: phone, password, realName, gender, code. Stores the new user and
	 * answers it logged in (LoginModeResponse.data).
	 */
	private JSONObject register(AppServer.Call call) {
		String phone = call.param("phone");
		if (!codeMatches(phone, "1", call.param("code"))) {
			return AppServer.error(1, "验证码错误");
		}
		if (server.find("users", "phone", phone) != null) {
			return AppServer.error(1, "该手机号已注册");
		}
		JSONObject user = new JSONObject();
		user.put("phone", phone);
		user.put("password", call.param("password"));
		user.put("realName", call.param("realName"));
		user.put("gender", call.param("gender"));
		user.put("avatar", "");
		user.put("token", newToken());
		server.insert("users", user);
		server.table("smscodes").remove(smsCodeOf(phone, "1"));
		return AppServer.ok(withoutPassword(user));
	}

	/**
	 * Param.getResetPassword: phone, newPassword and either the SMS code (forgotten password) or
	 * oldPassword (change of password). Answers the user (LoginModeResponse.data).
	 */
	private JSONObject resetPassword(AppServer.Call call) {
		String phone = call.param("phone");
		JSONObject user = server.find("users", "phone", phone);
		if (user == null) {
			return AppServer.error(1, "该手机号未注册");
		}
		if (call.param("code") != null) {
			if (!codeMatches(phone, "2", call.param("code"))) {
				return AppServer.error(1, "验证码错误");
			}
			server.table("smscodes").remove(smsCodeOf(phone, "2"));
		} else if (!user.getString("password").equals(call.param("oldPassword"))) {
			return AppServer.error(STATUS_HASH_NOT_MATCH, "原密码错误");
		}
		user.put("password", call.param("newPassword"));
		JSONObject reply = AppServer.ok(withoutPassword(user));
		reply.put("msg", "密码修改成功");
		return reply;
	}

	/** Param.validationPasswordParam: token, password (the current one). */
	private JSONObject verifyPassword(AppServer.Call call) {
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		if (!user.getString("password").equals(call.param("password"))) {
			return AppServer.error(STATUS_HASH_NOT_MATCH, "密码错误");
		}
		return AppServer.ok(null);
	}

	/**
	 * PUT /user/{userId}, Param.getUpdateUserInfoParam: realName, token. The user's employee
	 * records in his shops take the new real name (their nickname is the shop's own).
	 */
	private JSONObject updateUserInfo(AppServer.Call call) {
		if (!"PUT".equals(call.method())) {
			return AppServer.error(AppServer.STATUS_API_NOT_EXIST, "API不存在");
		}
		JSONObject user = server.currentUser(call);
		if (user == null) {
			return AppServer.tokenInvalid();
		}
		if (!user.getString("id").equals(call.pathParam("userId"))) {
			return AppServer.error(1, "无权修改该用户");
		}
		user.put("realName", call.param("realName"));
		for (Object employee : server.rows("employees", "userId", user.getString("id"))) {
			((JSONObject) employee).put("realName", call.param("realName"));
		}
		return AppServer.ok(null);
	}

	private JSONObject smsCodeOf(String phone, String type) {
		for (Object item : server.table("smscodes")) {
			JSONObject sms = (JSONObject) item;
			if (sms.getString("phone").equals(phone) && sms.getString("type").equals(type)) {
				return sms;
			}
		}
		return null;
	}

	private boolean codeMatches(String phone, String type, String code) {
		JSONObject sms = smsCodeOf(phone, type);
		return sms != null && sms.getString("code").equals(code);
	}

	private static JSONObject withoutPassword(JSONObject user) {
		JSONObject data = user.clone();
		data.remove("password");
		return data;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
