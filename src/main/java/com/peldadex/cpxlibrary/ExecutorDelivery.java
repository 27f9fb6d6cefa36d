package com.peldadex.cpxlibrary;

import android.os.Handler;

/**
 * Delivers responses and errors through a Handler, so on the thread of its looper (the main
 * looper for the app). A request canceled before its turn gets nothing.
 */
public class ExecutorDelivery implements ResponseDelivery {
    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    /**
     * The runnable, if any, runs on the handler's thread after the delivery.
     */
    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        mHandler.post(new DeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        postResponse(request, Response.error(error), null);
    }

    private static class DeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Runnable mRunnable;

        DeliveryRunnable(Request<?> request, Response<?> response, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (mRequest.isCanceled()) {
                mRequest.finish();
                return;
            }
            if (mResponse.isSuccess()) {
                mRequest.deliverResponse(mResponse.result);
            } else {
                mRequest.deliverError(mResponse.error);
            }
            if (!mResponse.intermediate) {
                mRequest.finish();
            }
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}
