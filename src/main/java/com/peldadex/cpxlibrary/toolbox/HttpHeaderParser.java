package com.peldadex.cpxlibrary.toolbox;

import com.peldadex.cpxlibrary.Cache;
import com.peldadex.cpxlibrary.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the charset and the cache headers of a response. Header maps are looked up by the
 * standard names; the network and the disk cache build them case-insensitive.
 */
public class HttpHeaderParser {

    private static final String RFC1123_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * Builds the cache entry from Date, Cache-Control (no-cache, no-store, max-age), Expires,
     * Last-Modified and ETag. Returns null when the response must not be cached. Without
     * Cache-Control or Expires the entry is already expired: it is kept only as a fallback.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        long serverDate = parseDateAsEpoch(headers.get("Date"));
        long serverExpires = parseDateAsEpoch(headers.get("Expires"));
        long lastModified = parseDateAsEpoch(headers.get("Last-Modified"));
        long maxAge = 0;
        boolean hasCacheControl = false;

        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        maxAge = 0;
                    }
                }
            }
        }

        long expires = 0;
        if (hasCacheControl) {
            expires = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            expires = now + (serverExpires - serverDate);
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = expires;
        entry.ttl = expires;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * An RFC 1123 date in milliseconds, or 0 when absent or unreadable.
     */
    private static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(RFC1123_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The charset parameter of Content-Type, or defaultCharset when there is none.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Falls back to ISO-8859-1, the HTTP default.
     */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, "ISO-8859-1");
    }
}
