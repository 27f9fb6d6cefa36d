package com.peldadex.manager.http.error;

/**
 * 网络请求错误类型枚举
 */
public enum NetWorkErrorEnum {
    /**
     * NetWorkError.getErrorImgResId groups these values; add new constants to its switch.
     */
    SERVERERROR,        //服务端报错误
    PARSEERROR,     //服务端返回值解析错误
    NETWORKERROR,   //网络异常
    TIMEOUTERROR,   //请求超时
    NOCONNECTIONERROR,//没有网络
    AUTHFAILUREERROR,//授权未通过
    REQUESTERROR,   //其它请求错误
}
