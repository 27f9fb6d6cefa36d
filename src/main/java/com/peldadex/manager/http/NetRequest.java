/*
 * Wraps a FastJsonRequest so that one HTTP call delivers its JSON reply to typed callbacks. The
 * constructors all chain to the last one, which stores the settings, adds a fixed header, and for
 * GET and DELETE folds params into the url. execute then builds the underlying request and sends
 * it with a tag and a cache flag. A reply is routed by its "status" field: OK is parsed into clazz
 * on a background executor and delivered on the main looper, while session, update, expiry and
 * permission codes show UI before an error is reported. Transport failures can fall back to the
 * disk cache when caching is on and a cache listener is set.
 */
package com.peldadex.manager.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.Cache;
import com.peldadex.cpxlibrary.NetworkResponse;
import com.peldadex.cpxlibrary.ParseError;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.cpxlibrary.Response;
import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.cpxlibrary.toolbox.HttpHeaderParser;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.http.volley.FastJsonRequest;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.io.Charsets;
import com.peldadex.manager.widget.toolbar.ToolBarView;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the type the whole reply object is parsed into, and clazz must name that same type because
 * parsing uses clazz at runtime.
 */
public class NetRequest<T> {

	private String tag;
	private Class<T> clazz;
	private String url;
	private Map<String, String> params;
	private Map<String, String> headerMap;
	private NetWorkResponse.Listener<T> listener;
	private NetWorkResponse.ErrorListener errorListener;
	private NetWorkResponse.CacheListener<T> cacheListener;
	private NetWorkResponse.HeaderListener headerListener;
	/**
	 * Rebuilt on each execute; the error callback and parseDiskCache read it, so parseDiskCache
	 * needs execute to have run first.
	 */
	private FastJsonRequest fastJsonRequest;

	/**
	 * Holds a Request.Method constant; only GET and DELETE change the url, in handParams.
	 */
	private int method;

	@Deprecated
	public NetRequest(Map<String, String> params, Class<T> clazz, NetWorkResponse.Listener<T> listener,
			NetWorkResponse.ErrorListener errorListener) {
		this(1, params, clazz, listener, errorListener);
	}

	@Deprecated
	public NetRequest(int method, Map<String, String> params, Class<T> clazz, NetWorkResponse.Listener<T> listener,
			NetWorkResponse.ErrorListener errorListener) {
		// These deprecated overloads send the request to URLHelper.HOST instead of taking a url.
		this(method, URLHelper.HOST, params, clazz, listener, errorListener);
	}

	@Deprecated
	public NetRequest(int method, Map<String, String> params, Class<T> clazz, NetWorkResponse.Listener<T> listener,
			NetWorkResponse.ErrorListener errorListener, NetWorkResponse.CacheListener cacheListener) {
		this(method, URLHelper.HOST, params, clazz, listener, errorListener, cacheListener);
	}

	@Deprecated
	public NetRequest(int method, Map<String, String> params, Class<T> clazz, NetWorkResponse.Listener<T> listener,
			NetWorkResponse.ErrorListener errorListener, NetWorkResponse.HeaderListener headerListener) {
		this(method, URLHelper.HOST, params, clazz, listener, errorListener, headerListener);
	}

	public NetRequest(int method, String url, Map<String, String> params, Class<T> clazz,
			NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener) {
		this(method, url, params, clazz, listener, errorListener, null, null);
	}

	public NetRequest(int method, String url, Map<String, String> params, Class<T> clazz,
			NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.CacheListener cacheListener) {
		this(method, url, params, clazz, listener, errorListener, cacheListener, null);
	}

	public NetRequest(int method, String url, Map<String, String> params, Class<T> clazz,
			NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.HeaderListener headerListener) {
		this(method, url, params, clazz, listener, errorListener, null, headerListener);
	}

	public NetRequest(int method, String url, Map<String, String> params, Class<T> clazz,
			NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.CacheListener cacheListener, NetWorkResponse.HeaderListener headerListener) {
		// A null headerMap still gets the X-Requested-With entry from getHeaderMap, so every
		// constructor path sends that header.
		this(method, url, params, null, clazz, listener, errorListener, cacheListener, headerListener);
	}

	public NetRequest(int method, String url, Map<String, String> params, Map<String, String> headerMap,
			Class<T> clazz, NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener) {
		this(method, url, params, headerMap, clazz, listener, errorListener, null, null);
	}

	public NetRequest(int method, String url, Map<String, String> params, Map<String, String> headerMap,
			Class<T> clazz, NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.CacheListener cacheListener) {
		this(method, url, params, headerMap, clazz, listener, errorListener, cacheListener, null);
	}

	public NetRequest(int method, String url, Map<String, String> params, Map<String, String> headerMap,
			Class<T> clazz, NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.HeaderListener headerListener) {
		this(method, url, params, headerMap, clazz, listener, errorListener, null, headerListener);
	}

	public NetRequest(int method, String url, Map<String, String> params, Map<String, String> headerMap,
			Class<T> clazz, NetWorkResponse.Listener<T> listener, NetWorkResponse.ErrorListener errorListener,
			NetWorkResponse.CacheListener cacheListener, NetWorkResponse.HeaderListener headerListener) {
		this.method = method;
		this.url = url;
		this.params = params;
		// The caller's entries are copied into a new map after the default header, so a caller key
		// of the same name overrides it, and later edits to the caller's map have no effect here.
		this.headerMap = getHeaderMap(headerMap);
		this.clazz = clazz;
		this.listener = listener;
		this.errorListener = errorListener;
		this.cacheListener = cacheListener;
		this.headerListener = headerListener;

		// Must run after method, url and params are assigned, since it reads all three and may
		// rewrite url.
		handParams();
	}

	private HashMap getHeaderMap(Map<String, String> headerMap) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("X-Requested-With", "XMLHttpRequest");
		if (headerMap != null) {
			map.putAll(headerMap);
		}
		return map;
	}

	private void handParams() {
		switch (method) {
			// GET and DELETE carry their params in the query string. For example, {a:"1", b:null}
			// turns url into url + "?a=1&": the null value is skipped and the trailing '&' is
			// kept. If every entry is skipped, the url ends in "?". This runs once, in the
			// constructor, so executing again does not append twice.
			case Request.Method.GET://get 请求把参数拼接到url的后面
			case Request.Method.DELETE://delete
				if (params != null && params.size() > 0) {
					String newParams = "?";
					for (Map.Entry<String, String> map : params.entrySet()) {
						String value = map.getValue();
						String key = map.getKey();
						if (value != null && !TextUtils.isEmpty(key)) {
							newParams += CommonUtils.urlEncode(key) + "=" + CommonUtils.urlEncode(value) + "&";
						}
					}
					url = url + newParams;
				}
				break;
		}
	}

	public NetRequest setTag(String tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Replaces the map wholesale, so the default X-Requested-With header is lost unless the caller
	 * includes it; passing null makes getHeaders send an empty map.
	 */
	public NetRequest setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
		return this;
	}

	public void execute() {
		execute(false);
	}

	/**
	 * The shouldCache flag is stored on the request as well as passed to its execute, because the
	 * error callback reads it back to decide on the cache fallback; the tag is null unless setTag
	 * was called.
	 */
	public void execute(boolean shouldCache) {
		buildFastJsonRequest();
		fastJsonRequest.setShouldCache(shouldCache);
		fastJsonRequest.addTag(tag).execute(shouldCache);
	}

	private void buildFastJsonRequest() {
		fastJsonRequest = new FastJsonRequest(
				method,//请求方法
				url,//url
				params,//参数
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject response) {
						try {
							// If the reply has no status, unboxing the null Integer throws and the
							// outer catch reports a ParseError.
							int status = response.getInteger("status");
							String msg = response.getString("msg");
							String data = response.getString("data");
							DebugLog.d("TTT", "status" + status);
							// Each special status below shows its UI and still calls
							// errorListener, so the caller always sees these as failures.
							if (StatusCode.DISTANCE_LOGIN == status || StatusCode.TOKEN_INVALID == status) {//用户失效或不存在
								AppUtils.alertLogoutDialog(msg);//弹出提示框
								if (errorListener != null) {
									errorListener.onErrorResponse(new NetWorkError(status, msg, data));
								}
							} else if (StatusCode.NEED_UPDATE_APP == status) {//APP版本需要更新
								AppUtils.startUpdateDialog(data);
								if (errorListener != null) {
									errorListener.onErrorResponse(new NetWorkError(status, msg, data));
								}
							} else if (20000 == status) {//商铺到期
								AppUtils.alertShopExpireDialog(msg);
								if (errorListener != null) {
									// The message is left empty here because msg was already shown
									// in the expiry dialog.
									errorListener.onErrorResponse(new NetWorkError(status, "", data));
								}
							} else if (StatusCode.HOME_PERMISSION_DENIED == status) {
								// Default title, replaced by the current toolbar's title when the
								// current activity is a BasePagerActivity that has a toolbar.
								String title = "权限异常";
								Activity activity = (Activity) CpxApplication.getInstance().getCurrentActivity();
								if (activity != null) {
									if (activity instanceof BasePagerActivity) {
										BasePagerActivity pagerActivity = (BasePagerActivity) activity;
										ToolBarView toolbar = pagerActivity.getToolbar();
										if (toolbar != null) {
											title = toolbar.getTitleView().getText().toString();
										}
									}
									// The application-wide flag is set before the page starts, so
									// a burst of denied replies opens the page only once.
									if (!CpxApplication.getInstance()
											.isShowHomePermissionDeniedPage()) {
										CpxApplication.getInstance().setShowHomePermissionDeniedPage(true);
										HomePermissionDeniedActivity.startPage(activity, title, msg);
									}

								}
								// Reported whether or not an activity was found to show the page.
								if (errorListener != null) {
									errorListener.onErrorResponse(new NetWorkError(status, "", data));
								}
							} else if (status == StatusCode.OK) {
								// The whole reply, with status, msg and data, is parsed into clazz
								// off the main thread; success and parse failure are both posted
								// back to the main looper so listeners run on the UI thread.
								CpxApplication.getInstance().execute(new Runnable() {

									@Override
									public void run() {
										try {
											final T t = JSONObject.parseObject(response.toJSONString(), clazz);
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													if (listener != null) {
														listener.onResponse(t);
													}
												}
											});
										} catch (Exception e) {
											e.printStackTrace();
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													if (errorListener != null) {
														errorListener.onErrorResponse(
																NetWorkErrorCreateUtil.createParseErrorNetWordError());
													}
												}
											});
										}
									}
								});
							} else if (errorListener != null) {
								// Any other status goes straight to errorListener with the
								// server's msg and data.
								errorListener.onErrorResponse(new NetWorkError(status, msg, data));
							}
						} catch (Exception e) {
							// Also catches exceptions from the dialogs or the page start above;
							// failures inside the background parse happen later and are handled in
							// that runnable instead.
							e.printStackTrace();
							if (errorListener != null) {
								errorListener.onErrorResponse(new NetWorkError(new ParseError()));
							}
						}
					}

				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The fallback needs both the cache flag and a cacheListener. For example,
						// with caching on and a stored entry, cacheListener gets the cached object
						// along with the original error and errorListener is not called.
						if (fastJsonRequest.shouldCache() && cacheListener != null) {
							try {
								String body = parseDiskCache();
								// An empty body covers no disk cache, no entry for this key, or a
								// charset that could not be decoded.
								if (TextUtils.isEmpty(body)) {
									if (error != null && errorListener != null) {
										errorListener.onErrorResponse(new NetWorkError(error));
									}
									return;
								}
								// A cached body that fails to parse into clazz lands in the catch
								// below and is reported as the original error.
								cacheListener.onCacheResponse(JSONObject.parseObject(body, clazz), error);
							} catch (Exception e) {
								e.printStackTrace();
								if (error != null && errorListener != null) {
									errorListener.onErrorResponse(new NetWorkError(error));
								}
							}
						} else if (error != null && errorListener != null) {
							errorListener.onErrorResponse(new NetWorkError(error));
						}
					}
				}) {
			@Override
			public void setResponseHeader(Map<String, String> headers) {
				// The parent handles the headers first, then headerListener receives the same map.
				super.setResponseHeader(headers);
				if (headerListener != null) {
					headerListener.onHeaderResponse(headers);
				}
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// A null map only arises through setHeaderMap(null); constructors always build a
				// non-null one.
				return headerMap == null ? Collections.<String, String>emptyMap() : headerMap;
			}
		};
	}

	/**
	 * Cancels every request in the shared queue that carries this tag, not only this one; a null
	 * or empty tag does nothing.
	 */
	public void cancelRequest(String tagRequset) {
		if (!TextUtils.isEmpty(tagRequset)) {
			VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(tagRequset);
		}
	}

	/**
	 * Looks up the entry stored under the current request's cache key and decodes its bytes as
	 * text, returning an empty string on any miss.
	 */
	public String parseDiskCache() {
		DebugLog.d("TTT", "parseDiskCache");
		String body = "";
		Cache httpCache = VolleySingleton.getInstance(CpxApplication.getInstance()).getHttpDiskCache();
		if (httpCache == null) {
			return body;
		}
		Cache.Entry entry = httpCache.get(fastJsonRequest.getCacheKey());
		if (entry == null) {
			return body;
		}
		DebugLog.i("parseDiskCache", "hit http cache:" + fastJsonRequest.getUrl());
		NetworkResponse response = new NetworkResponse(entry.data, entry.responseHeaders);
		// Uses the charset named by the stored response headers, with UTF-8 passed as the fallback
		// when none is given.
		String parsed = HttpHeaderParser.parseCharset(response.headers, Charsets.UTF_8.displayName());
		try {
			body = new String(response.data, parsed);
		} catch (UnsupportedEncodingException e) {
			// On an unsupported charset the body stays empty, which the error callback treats like
			// a cache miss.
			e.printStackTrace();
		}
		return body;
	}
}
