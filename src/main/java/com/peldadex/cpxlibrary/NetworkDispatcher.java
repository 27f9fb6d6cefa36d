package com.peldadex.cpxlibrary;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the queue: answers a cacheable one from a fresh cache entry, otherwise runs
 * it over the network, parses it here, stores it in the cache when it should be cached, and hands
 * the result or the error to the delivery.
 */
public class NetworkDispatcher extends Thread {
    private final BlockingQueue<Request<?>> mQueue;
    private final Network mNetwork;
    private final Cache mCache;
    private final ResponseDelivery mDelivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache,
            ResponseDelivery delivery) {
        mQueue = queue;
        mNetwork = network;
        mCache = cache;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                if (request.isCanceled()) {
                    request.finish();
                    continue;
                }
                if (request.shouldCache()) {
                    Cache.Entry entry = mCache.get(request.getCacheKey());
                    if (entry != null && !entry.isExpired()) {
                        mDelivery.postResponse(request,
                                request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders)));
                        continue;
                    }
                }
                NetworkResponse networkResponse = mNetwork.performRequest(request);
                Response<?> response = request.parseNetworkResponse(networkResponse);
                if (request.shouldCache() && response.cacheEntry != null) {
                    mCache.put(request.getCacheKey(), response.cacheEntry);
                }
                mDelivery.postResponse(request, response);
            } catch (VolleyError error) {
                mDelivery.postError(request, error);
            } catch (Exception e) {
                mDelivery.postError(request, new VolleyError(e));
            }
        }
    }
}
