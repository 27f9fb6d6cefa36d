/*
 * Declares the timeout and retry count a request reads, and a retry step that may throw
 * VolleyError.
 */
package com.peldadex.cpxlibrary;

public interface RetryPolicy {
    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
