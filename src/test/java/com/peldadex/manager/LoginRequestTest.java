/*
 * Runs NetRequest against an AppServer loaded with one user and records whichever listener fires
 * in the response or error field. send builds and executes the request, then waitUntil runs the
 * main looper until one field is set, because replies are delivered there. The cases are a good
 * login, a wrong password, a stopped server and a refresh-token call with a bad token. They check
 * the parsed user, the error status and message, the network error kind, or the cleared token and
 * the started login screen.
 */
package com.peldadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.cpxlibrary.Request;
import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorEnum;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.account.LoginModeResponse;
import com.peldadex.manager.response.account.RefreshTokenResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.AppServer;

/**
 * Login as LoginPresenter sends it: NetRequest -> FastJsonRequest -> the cpxlibrary queue over
 * HTTP to the server stand-in, the reply delivered on the main looper.
 */
public class LoginRequestTest extends ServerTestBase {

	private static final String PHONE = "13912345678";
	private static final String PASSWORD = "abc123";

	private BaseResponse response;
	private NetWorkError error;

	@Before
	public void setUp() throws Exception {
		// The stored user starts with an empty token; loginParsesUser expects a non-empty token
		// afterwards, equal to the one the server record then holds.
		String json = "{\"users\":[{\"id\":7,\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
				+ "\",\"realName\":\"李娜\",\"avatar\":\"\",\"token\":\"\"}]}";
		startServer(json);
	}

	@Test
	public void loginParsesUser() throws Exception {
		login(PASSWORD);

		assertNull(error);
		assertNotNull(response);
		assertEquals(0, response.getStatus());
		User user = ((LoginModeResponse) response).getData();
		assertEquals(PHONE, user.getPhone());
		assertEquals("李娜", user.getRealName());
		assertFalse(TextUtils.isEmpty(user.getToken()));
		assertEquals(server.find("users", "phone", PHONE).getString("token"), user.getToken());
	}

	@Test
	public void wrongPasswordReachesErrorListener() throws Exception {
		login("wrong");

		assertNull(response);
		assertNotNull(error);
		assertEquals(9990, error.getStatusCode());
		assertEquals("密码错误", error.getMsg());
	}

	@Test
	public void unreachableServerReachesErrorListener() throws Exception {
		// Setting server to null after stopping it makes the base class's stopServer skip the
		// in-flight wait and a second stop, and makes holds lock on the test instead.
		server.stop();
		server = null;
		login(PASSWORD);

		assertNull(response);
		assertNotNull(error);
		assertEquals(NetWorkErrorEnum.NETWORKERROR, error.getNetWorkErrorEnum());
	}

	@Test
	public void expiredTokenLogsOut() throws Exception {
		// The common params carry this token, and the test expects the invalid-token status, the
		// stored token cleared to empty and LoginActivity started.
		AccountSetting.setUserToken("expired");
		send(URLHelper.getRefreshTokenUrl(), Param.getCommonParams(), RefreshTokenResponse.class);

		assertNull(response);
		assertEquals(AppServer.STATUS_TOKEN_INVALID, error.getStatusCode());
		assertEquals("", AccountSetting.getUserToken());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	private void login(String password) throws Exception {
		send(URLHelper.getLoginUrl(), Param.getLoginParam(PHONE, password), LoginModeResponse.class);
	}

	private <T extends BaseResponse> void send(String url, Map<String, String> params, Class<T> clazz)
			throws Exception {
		new NetRequest<T>(Request.Method.POST, url, params, clazz,
				new NetWorkResponse.Listener<T>() {
					@Override
					public void onResponse(T r) {
						response = r;
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError e) {
						error = e;
					}
				}).execute();
		// Both fields start null in each test, so the first listener call ends the wait; waitUntil
		// throws after ten seconds if neither fires.
		waitUntil(() -> response != null || error != null);
	}
}
