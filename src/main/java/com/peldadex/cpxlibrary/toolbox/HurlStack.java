/*
 * Runs one request per call on a new HttpURLConnection. It merges headers, sets timeouts and
 * method, and writes the body for POST and PUT. Status, body stream and headers are then copied
 * into an Apache HttpResponse, and BasicNetwork reads and closes that stream.
 */
package com.peldadex.cpxlibrary.toolbox;

import com.peldadex.cpxlibrary.AuthFailureError;
import com.peldadex.cpxlibrary.Request;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpStack over HttpURLConnection. The body of an error status is read from the error stream,
 * so the caller sees it like any other body.
 */
public class HurlStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Additional headers are put after the request's own, so when a name appears in both, the
        // additional value wins.
        HashMap<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);

        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // One timeout from the request's retry policy bounds both connecting and each read. After
        // a timeout retry it is larger, for example 5000 instead of 2500.
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Platform HTTP caching is turned off; caching is left to the queue's Cache.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        // Method and body must be set before getResponseCode, which sends the request.
        setConnectionParametersForRequest(connection, request);

        // This call sends the request and waits for the status line, so a read timeout here
        // surfaces as SocketTimeoutException.
        int responseCode = connection.getResponseCode();
        // HttpURLConnection returns -1 when no valid status can be read. Raising an IOException
        // instead makes BasicNetwork report a NoConnectionError.
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), responseCode, connection.getResponseMessage()));
        InputStream content;
        try {
            content = connection.getInputStream();
        } catch (IOException e) {
            // getInputStream throws for an error status. The body is then taken from the error
            // stream, which can be null when there is no body.
            content = connection.getErrorStream();
        }
        // With neither stream the response gets no entity, which BasicNetwork turns into an empty
        // body.
        if (content != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(content);
            entity.setContentLength(connection.getContentLength());
            entity.setContentEncoding(connection.getContentEncoding());
            entity.setContentType(connection.getContentType());
            response.setEntity(entity);
        }
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, which is skipped here.
            // Only the first value of a repeated header is copied.
            if (header.getKey() != null) {
                response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
            }
        }
        return response;
    }

    private static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        // An unknown method code falls through to GET.
        switch (request.getMethod()) {
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                addBody(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                addBody(connection, request);
                break;
            case Request.Method.DELETE:
                // DELETE never sends a body, even when params are set.
                connection.setRequestMethod("DELETE");
                break;
            default:
                connection.setRequestMethod("GET");
                break;
        }
    }

    private static void addBody(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        // A null body, as when getParams returns null or an empty map, leaves output off and sends
        // no Content-Type.
        if (body != null) {
            // Output must be enabled before getOutputStream, or the connection will not accept a
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.close();
        }
    }
}
