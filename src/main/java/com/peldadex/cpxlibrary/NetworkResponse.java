package com.peldadex.cpxlibrary;

import java.util.Map;

/**
 * Status code, raw body and headers of one HTTP response (or of a cache entry).
 */
public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    /**
     * A body read back from the cache counts as a 200 response.
     */
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers);
    }
}
