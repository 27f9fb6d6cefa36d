// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest), which no package registry
// serves. Only the request method the callers send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
