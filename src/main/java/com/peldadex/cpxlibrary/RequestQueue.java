package com.peldadex.cpxlibrary;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of requests served by a fixed number of dispatcher threads. Requests stay in the current
 * set from add until their delivery, so that cancelAll reaches them.
 */
public class RequestQueue {
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    private final BlockingQueue<Request<?>> mNetworkQueue = new LinkedBlockingQueue<Request<?>>();
    private final Cache mCache;
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;

    public RequestQueue(Cache cache, Network network, ResponseDelivery delivery) {
        mCache = cache;
        mNetwork = network;
        mDelivery = delivery;
    }

    public void start() {
        mCache.initialize();
        for (int i = 0; i < DEFAULT_NETWORK_THREAD_POOL_SIZE; i++) {
            new NetworkDispatcher(mNetworkQueue, mNetwork, mCache, mDelivery).start();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        mNetworkQueue.add(request);
        return request;
    }

    /**
     * Cancels every current request whose tag equals the given one.
     */
    public void cancelAll(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }
}
