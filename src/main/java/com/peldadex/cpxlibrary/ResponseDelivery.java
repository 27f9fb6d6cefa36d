/*
 * Declares how a request's response or error is handed back; one overload also takes a Runnable.
 */
package com.peldadex.cpxlibrary;

public interface ResponseDelivery {
    public void postResponse(Request<?> request, Response<?> response);
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);
    public void postError(Request<?> request, VolleyError error);
}
