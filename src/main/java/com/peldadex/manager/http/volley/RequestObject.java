/*
 * Sends a request whose JSON response fastjson decodes into an instance of the class given at
 * construction. A null params string makes it a GET; otherwise it is a POST whose params travel as
 * the single form field data. Headers set with putHeader replace the superclass headers, and the
 * parsed object or the error goes to the listeners passed in.
 */
package com.peldadex.manager.http.volley;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.NetworkResponse;
import com.peldadex.cpxlibrary.ParseError;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.cpxlibrary.Response;
import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.cpxlibrary.toolbox.HttpHeaderParser;
import com.peldadex.manager.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 功能及用途:将返回的Json解析为指定类型对象的网络请求<br>
 *
 */
class RequestObject<T> extends Request<T> {

    protected static final String PROTOCOL_CHARSET = "utf-8";

    private Class<T> clazz;

    private Response.Listener<T> resopnse;

    private Response.ErrorListener listener;

    private String params;

    private Map<String, String> headerMap;

    public RequestObject(String url, String params, Class clazz, Response.Listener<T> resopnse, Response.ErrorListener listener) {
        // An empty string is not null, so it still selects POST and sends data with an empty
        // value.
        super(params == null ? Request.Method.GET : Request.Method.POST, url, listener);
        this.params = params;
        this.clazz = clazz;
        this.resopnse = resopnse;
        this.listener = listener;
    }

    public void putHeader(String key, String value) {
        // Empty or null values are skipped, and the map is created only on first use.
        if (!TextUtils.isEmpty(value)) {
            if (headerMap == null) {
                headerMap = new HashMap<String, String>();
            }
            headerMap.put(key, value);
        }
    }

    @Override
    protected void deliverResponse(T response) {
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
    /**
    * 子类可自行重写此方法
    */
    public Map<String, String> setRequestHeader(Map<String, String> requestHeader) {

        // Receives the response headers during parsing; parseNetworkResponse does not use the
        // returned map.
        return requestHeader;

    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // An empty map counts as no custom headers.
        if (headerMap != null && headerMap.size() > 0) {
            return headerMap;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> retResponse;
        try {
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            setRequestHeader(response.headers);
            DebugLog.d("HttpHeaderParser.parseCharset(response.headers)" + HttpHeaderParser.parseCharset(response.headers) + "---" + parsed.toString());
            DebugLog.d(parsed);
            // A body that does not match clazz fails inside fastjson and becomes a ParseError.
            // Cache headers are taken from the response whatever the body holds.
            retResponse = Response.success(JSON.parseObject(parsed, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retResponse = Response.error(new ParseError(e));
        } catch (JSONException e) {
            retResponse = Response.error(new ParseError(e));
        }
        return retResponse;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params_return;
        if (this.params != null) {
            // For example, the params string {"id":1} yields one form field named data whose value
            // is {"id":1}.
            params_return = new HashMap<String, String>();
            params_return.put("data", this.params);
        } else {
            params_return = super.getParams();
        }
        return params_return;
    }

}
