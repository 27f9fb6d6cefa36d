/*
 * Sends an HTTP request and decodes its body as a fastjson JSONObject. It logs the URL, method,
 * headers and form body on creation, and the raw response on arrival. Callers build it, may chain
 * addHeaders and addTag, then call execute, which hands it to VolleySingleton through either the
 * cached or the uncached queue method. parseNetworkResponse turns the body into a JSONObject or a
 * ParseError, and deliverResponse and deliverError forward the outcome to the two listeners given
 * at construction.
 */
package com.peldadex.manager.http.volley;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.NetworkResponse;
import com.peldadex.cpxlibrary.ParseError;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.cpxlibrary.Response;
import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.cpxlibrary.toolbox.HttpHeaderParser;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 *
 * 功能及用途:返回FastJson JSONObject的网络请求<br>
 *
 */
public class FastJsonRequest extends Request<JSONObject> {

    private static final String TAG            = "Network";
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private Response.Listener<JSONObject> resopnse;
    private Response.ErrorListener listener;
    private Map<String, String> headerMap;
    private Map<String, String> params;
    private String tag;

    public FastJsonRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> resopnse, Response.ErrorListener listener) {
        super(method, url, listener);
        this.params = params;
        this.resopnse = resopnse;
        this.listener = listener;
        DebugLog.d(TAG, "----------Request-----------");
        DebugLog.d(TAG, "RequestUrl=====>" + url);
        DebugLog.d(TAG, "RequestMethod==>" + getMethodName());
        try {
            // headerMap is still null at this point, so the logged headers are those of the
            // superclass, not any added later with addHeaders.
            DebugLog.d(TAG, "RequestHeaders=>" + StringUtils.parseMapToHttpParamString(getHeaders()));
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // Only POST and PUT send the params map as a body, so only they log it.
        if (method == Request.Method.POST || method == Request.Method.PUT) {
            DebugLog.d(TAG, "RequestBody====>" + StringUtils.parseMapToHttpParamString(params));
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> retResponse;
        try {
            // The charset comes from the response's Content-Type header, defaulting to UTF-8 when
            // none is given.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The hook sees the raw headers even when the body later turns out to be empty or
            // malformed.
            setResponseHeader(response.headers);
            DebugLog.d(TAG, "----------Response----------");
            DebugLog.d(TAG, "RequestUrl=>" + getUrl());
            DebugLog.json(TAG, parsed.toString());
            DebugLog.d(TAG, "-------------END------------\n");
            if (TextUtils.isEmpty(parsed)) {
                return Response.error(new ParseError());
            }
            JSONObject jsonObject = JSON.parseObject(parsed);

            // 状态码非0的结果不写入缓存
            if (jsonObject.containsKey("status")) {
                int status = jsonObject.getInteger("status");
                if (status != StatusCode.OK) {
                    if (shouldCache()) {
                        return Response.success(jsonObject, null);
                    }
                }
            }

            retResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            e.printStackTrace();
            retResponse = Response.error(new ParseError(e));
        }
        return retResponse;
    }


    @Override
    protected void deliverResponse(JSONObject response) {
        if (resopnse != null) {
            resopnse.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null or empty map falls back to the superclass's params.
        if (params != null && params.size() > 0) {
            return params;
        }
        return super.getParams();
    }

    /**
    * 子类可自行重写此方法
    */
    public void setResponseHeader(Map<String, String> headers) {

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headerMap != null) {
            return headerMap;
        }
        return super.getHeaders();
    }

    /**
     * Replaces rather than merges: the given map becomes the whole header set, and null leaves the
     * current one in place.
     */
    public FastJsonRequest addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headerMap = headers;
        }
        return this;
    }

    /**
     * The tag is also set on the request itself, which the queue can use to cancel requests by
     * tag; null or empty tags are ignored.
     */
    public FastJsonRequest addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            this.tag = tag;
            setTag(tag);
        }
        return this;
    }

    /**
     * shouldCache picks which VolleySingleton queue method takes the request, so chained
     * addHeaders and addTag calls belong before this.
     */
    public void execute(boolean shouldCache) {

        if (shouldCache) {
            VolleySingleton.getInstance(CpxApplication.getContext())
                    .addToRequestQueueWithCache(this);
        } else {
            VolleySingleton.getInstance(CpxApplication.getContext())
                    .addToRequestQueue(this);
        }
    }

    private String getMethodName() {
        // Any method constant not listed is logged as GET.
        String methods = "GET";
        switch (getMethod()) {
            case Method.DELETE:
                methods = "DELETE";
                break;
            case Method.POST:
                methods = "POST";
                break;
            case Method.GET:
                methods = "GET";
                break;
            case Method.PUT:
                methods = "PUT";
                break;
        }
        return methods;
    }

}
