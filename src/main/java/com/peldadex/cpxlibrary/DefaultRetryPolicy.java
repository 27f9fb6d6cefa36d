/*
 * Per-request retry state that BasicNetwork consults after each socket timeout, deciding whether
 * another attempt follows and how long it may wait.
 */
package com.peldadex.cpxlibrary;

/**
 * Timeout of 2500 ms, one more attempt after a timeout, the timeout doubling for it.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private static final int DEFAULT_TIMEOUT_MS = 2500;
    private static final int DEFAULT_MAX_RETRIES = 1;
    private static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int mCurrentRetryCount;

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // With the multiplier of 1 the timeout doubles: 2500 becomes 5000, and the count of 1
        // still allows the second attempt. A further timeout makes the count 2, above the maximum,
        // so the error is thrown.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * DEFAULT_BACKOFF_MULT);
        if (mCurrentRetryCount > DEFAULT_MAX_RETRIES) {
            throw error;
        }
    }
}
