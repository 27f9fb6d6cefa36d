/*
 * Builds a NetWorkError from a fresh ParseError, so it carries PARSEERROR, the parse-error message
 * and the server-error image.
 */
package com.peldadex.manager.http.error;

import com.peldadex.cpxlibrary.ParseError;

/**
 *
 * 功能及用途:创建网络异常的工具类<br>
 */
public class NetWorkErrorCreateUtil {

    /**
     * 创建Json解析异常
     * @return
     */
    public static NetWorkError createParseErrorNetWordError() {
        ParseError parseError = new ParseError();
        return new NetWorkError(parseError);
    }

}
