/*
 * Network layer used by the dispatchers. Each call loops until the stack returns a status, a
 * non-timeout I/O failure occurs, or the request's retry policy throws. The stack is always given
 * an empty map of extra headers.
 */
package com.peldadex.cpxlibrary.toolbox;

import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.Network;
import com.peldadex.cpxlibrary.NetworkResponse;
import com.peldadex.cpxlibrary.NoConnectionError;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.cpxlibrary.ServerError;
import com.peldadex.cpxlibrary.TimeoutError;
import com.peldadex.cpxlibrary.VolleyError;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a request on an HttpStack and turns the HttpResponse into a NetworkResponse. A timeout is
 * retried as long as the request's retry policy allows; 401/403 end in AuthFailureError, any
 * other non-2xx status in ServerError, and a failed connection in NoConnectionError.
 */
public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            try {
                // HurlStack reads the timeout from the retry policy on each pass, so a retried
                // attempt runs with the enlarged value.
                HttpResponse httpResponse = mHttpStack.performRequest(request, Collections.<String, String>emptyMap());
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                Map<String, String> headers = convertHeaders(httpResponse.getAllHeaders());
                // The body is read in full before the status check, so an error status still
                // carries its body in the thrown error's NetworkResponse.
                byte[] data = entityToBytes(httpResponse.getEntity());
                NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers);
                // Checked before the 2xx range so that 401 and 403 get their own error type. A
                // VolleyError thrown here leaves the loop, because only the I/O exceptions below
                // are caught.
                if (statusCode == 401 || statusCode == 403) {
                    throw new AuthFailureError(networkResponse);
                }
                if (statusCode < 200 || statusCode > 299) {
                    throw new ServerError(networkResponse);
                }
                return networkResponse;
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is itself an IOException, so its clause must come first.
                // Here retry either returns, and the loop tries again, or throws the TimeoutError
                // out of performRequest.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                // Any other I/O failure, including one raised while reading the body, ends the
                // request with no retry.
                throw new NoConnectionError(e);
            }
        }
    }

    private static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive keys let HttpHeaderParser find standard names whatever case the server
        // used. A header repeated under one name keeps only its last value.
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }

    private static byte[] entityToBytes(HttpEntity entity) throws IOException {
        // A response without an entity yields an empty body, not null.
        if (entity == null) {
            return new byte[0];
        }
        InputStream in = entity.getContent();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // Closed in finally so the stream is released even when a read fails.
            in.close();
        }
    }
}
