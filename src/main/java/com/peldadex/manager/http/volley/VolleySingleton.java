package com.peldadex.manager.http.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.cpxlibrary.Cache;
import com.peldadex.cpxlibrary.ExecutorDelivery;
import com.peldadex.cpxlibrary.Request;
import com.peldadex.cpxlibrary.RequestQueue;
import com.peldadex.cpxlibrary.toolbox.BasicNetwork;
import com.peldadex.cpxlibrary.toolbox.DiskBasedCache;
import com.peldadex.cpxlibrary.toolbox.HurlStack;

import java.io.File;

/**
 *
 * 功能及用途:全局唯一的网络请求队列<br>
 * One queue over HttpURLConnection with a disk cache in the app's cache folder; responses are
 * delivered on the main looper.
 */
public class VolleySingleton {

    /**
     * Subfolder of the app's cache directory that holds the disk cache files.
     */
    private static final String HTTP_CACHE_DIR = "volley";
    /**
     * Cache limit in bytes: 10 * 1024 * 1024 = 10,485,760, about 10 MB.
     */
    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    private static VolleySingleton mInstance;

    private final Cache mHttpDiskCache;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mHttpDiskCache = new DiskBasedCache(new File(context.getCacheDir(), HTTP_CACHE_DIR), HTTP_CACHE_SIZE);
        mRequestQueue = new RequestQueue(mHttpDiskCache, new BasicNetwork(new HurlStack()),
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        // The queue starts inside the constructor, so requests added through the add methods are
        // processed without a separate start call.
        mRequestQueue.start();
    }

    /**
     * Synchronized so two threads calling this for the first time cannot build two queues; after
     * the first call the context argument is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            // Keeps only the application context, so the singleton never holds on to an Activity
            // passed in by a caller.
            mInstance = new VolleySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 不使用缓存的请求
     */
    public <T> void addToRequestQueue(Request<T> request) {
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    /**
     * 使用磁盘缓存的请求: the response is stored, and a fresh entry answers the next request
     */
    public <T> void addToRequestQueueWithCache(Request<T> request) {
        request.setShouldCache(true);
        mRequestQueue.add(request);
    }

    /**
     * 取消指定tag的所有请求
     */
    public void cancelRequest(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * Returns the same cache instance the queue reads and writes, so entries can be inspected or
     * cleared directly.
     */
    public Cache getHttpDiskCache() {
        return mHttpDiskCache;
    }
}
