/*
 * Wraps a failed network request in one object a screen can show: a message, an optional HTTP
 * status code, optional server data and an error category. Three constructors fill it: from a raw
 * NetworkResponse, from explicit values, or from a VolleyError. With a VolleyError, the subclass
 * picks both the category and a localized message through StringUtils. Only the VolleyError path
 * sets the category, and getErrorImgResId maps that category to an image resource, falling back to
 * a default when it is null.
 */
package com.peldadex.manager.http.error;

import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.NetworkError;
import com.peldadex.cpxlibrary.NetworkResponse;
import com.peldadex.cpxlibrary.NoConnectionError;
import com.peldadex.cpxlibrary.ParseError;
import com.peldadex.cpxlibrary.ServerError;
import com.peldadex.cpxlibrary.TimeoutError;
import com.peldadex.cpxlibrary.VolleyError;
import com.peldadex.manager.R;
import com.peldadex.manager.utils.StringUtils;

/**
 *
 * 功能及用途:统一定义网络请求异常类<br>
 */
public class NetWorkError {

    /**
     * 服务器返回的数据
     */
    public String   data;

    /**
     * 异常的提示message
     */
    public String   msg;

    /**
     * 服务器返回异常的状态码
     */
    public int      statusCode;

    /**
     * 异常的枚举类型
     */
    public NetWorkErrorEnum    netWorkErrorEnum;

    /**
     * Leaves the category and data null, so getErrorImgResId gives the default request-error
     * image; the message is just the response's toString text.
     */
    public NetWorkError(NetworkResponse response) {
        setMsg(response.toString());
        setStatusCode(response.statusCode);
    }

    /**
     * Also leaves the category null, so the image falls back to the default; the three values are
     * stored exactly as passed.
     */
    public NetWorkError(int statusCode, String msg, String data) {
        setStatusCode(statusCode);
        setMsg(msg);
        setData(data);
    }

    /**
     * The checks run in this order and the first matching subclass wins; anything unmatched
     * becomes REQUESTERROR. Network, no-connection and auth failures share one message string.
     * statusCode stays 0 unless the error carries a network response.
     */
    public NetWorkError(VolleyError error) {
        if (error instanceof ServerError) {
            netWorkErrorEnum = NetWorkErrorEnum.SERVERERROR;
            setMsg(StringUtils.getString(R.string.request_server_error));
        } else if (error instanceof ParseError) {
            netWorkErrorEnum = NetWorkErrorEnum.PARSEERROR;
            setMsg(StringUtils.getString(R.string.request_parse_error));
        } else if (error instanceof NetworkError) {
            netWorkErrorEnum = NetWorkErrorEnum.NETWORKERROR;
            setMsg(StringUtils.getString(R.string.request_network_error));
        } else if (error instanceof TimeoutError) {
            netWorkErrorEnum = NetWorkErrorEnum.TIMEOUTERROR;
            setMsg(StringUtils.getString(R.string.request_timeout_error));
        } else if (error instanceof NoConnectionError) {
            netWorkErrorEnum = NetWorkErrorEnum.NOCONNECTIONERROR;
            setMsg(StringUtils.getString(R.string.request_network_error));
        } else if (error instanceof AuthFailureError) {
            netWorkErrorEnum = NetWorkErrorEnum.AUTHFAILUREERROR;
            setMsg(StringUtils.getString(R.string.request_network_error));
        } else {
            netWorkErrorEnum = NetWorkErrorEnum.REQUESTERROR;
            setMsg(StringUtils.getString(R.string.request_error));
        }
        if (error.networkResponse != null) {
            setStatusCode(error.networkResponse.statusCode);
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public NetWorkErrorEnum getNetWorkErrorEnum() {
        return netWorkErrorEnum;
    }

    /**
     * 异常的图标
     * @return
     */
    public int getErrorImgResId() {
        // Example: TIMEOUTERROR gives default_network_error and PARSEERROR gives
        // default_server_error, while REQUESTERROR and a null category keep this default.
        int errorImgResId = R.mipmap.default_request_error;
        NetWorkErrorEnum netWorkErrorEnum = getNetWorkErrorEnum();
        if (netWorkErrorEnum != null) {
            switch (netWorkErrorEnum) {
                case SERVERERROR:
                case PARSEERROR:
                    errorImgResId = R.mipmap.default_server_error;
                    break;
                case NETWORKERROR:
                case TIMEOUTERROR:
                case NOCONNECTIONERROR:
                case AUTHFAILUREERROR:
                    errorImgResId = R.mipmap.default_network_error;
                    break;
                default:
                    break;
            }
        }
        return errorImgResId;
    }

}
