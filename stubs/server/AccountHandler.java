// Part of the stand-in for the app's backend (see AppServer): the account area.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Account endpoints, answered from the "users" records: {"id", "phone", "password", "realName",
 * "avatar", "gender", "token"}. Login and token refresh give the user a new token, which later
 * calls carry in their "token" param.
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
		JSONObject data = (JSONObject) user.clone();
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
			return AppServer.error(AppServer.STATUS_TOKEN_INVALID, "登录已失效，请重新登录");
		}
		String token = newToken();
		user.put("token", token);
		JSONObject reply = AppServer.ok(null);
		reply.put("newToken", token);
		return reply;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
