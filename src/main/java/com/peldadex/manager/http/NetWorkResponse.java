package com.peldadex.manager.http;

import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Map;

public class NetWorkResponse<T> {
	/**
	 * Callback interface for delivering parsed responses.
	 */
	public interface Listener<T> {
		/**
		 * Called when a response is received.
		 */
		public void onResponse(T response);
	}

	/**
	 * Callback interface for delivering error responses.
	 */
	public interface ErrorListener {
		/**
		 * Called when the request fails.
		 */
		public void onErrorResponse(NetWorkError error);
	}

	/**
	 * Gets the cached, parsed object together with the error that triggered the fallback.
	 */
	public interface CacheListener<T> {
		public void onCacheResponse(T response, VolleyError error);
	}

	/**
	 * Gets the response headers on every response.
	 */
	public interface HeaderListener {
		public void onHeaderResponse(Map<String, String> responseHeaders);
	}
}
