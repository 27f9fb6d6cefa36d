/*
 * Wraps the Universal Image Loader singleton. initImageLoader configures the shared loader once,
 * and every display method then goes through getInternalImageLoader, which throws if that setup
 * has not run. Each option helper starts from a fresh default builder, so callers can add
 * placeholders or rounded corners without changing each other's settings. Local file paths and
 * drawable resource ids are turned into scheme-prefixed URIs before display.
 */
package com.peldadex.manager.external.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 基于UIL封的一个图片加载器
 *
 */
public class UILImageLoader {
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public static final int DEFAULT_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private static volatile UILImageLoader sInstance;

    /**
     * Uses double-checked locking: the volatile field makes the fully built instance visible to
     * other threads, and the lock ensures only one instance is created.
     */
    public static UILImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (UILImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new UILImageLoader();
                }
            }
        }
        return sInstance;
    }

    private UILImageLoader() {

    }

    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(DEFAULT_DISK_CACHE_SIZE); // 50 MiB
        // LIFO means the most recently queued image tasks run first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    public ImageLoader getInternalImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Fails fast if initImageLoader was never called.
        if (!imageLoader.isInited()) {
            throw new IllegalArgumentException("ImageLoader must first init with ImageLoaderConfiguration");
        }
        return imageLoader;
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        getInternalImageLoader().displayImage(url, imageView, options);
    }

    /**
     * A new builder is made on each call, so changes made by one caller do not leak into others.
     * RGB_565 uses 2 bytes per pixel instead of 4.
     */
    public DisplayImageOptions.Builder getDefaultDisplayImageBuilder() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
        return builder;
    }

    /**
     * cornerRadiusPixels is measured in pixels, not dp.
     */
    public DisplayImageOptions getRoundedDisplayImageOptions(@DrawableRes int loadingId, @DrawableRes int emptyId, @DrawableRes int errorId, int cornerRadiusPixels) {
        return getDefaultDisplayImageBuilder().showImageOnLoading(loadingId)
                .showImageForEmptyUri(emptyId)
                .showImageOnFail(errorId)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
    }

    public DisplayImageOptions getDisplayImageOptions(@DrawableRes int loadingId, @DrawableRes int emptyId, @DrawableRes int errorId) {
        return getDefaultDisplayImageBuilder().showImageOnLoading(loadingId)
                .showImageForEmptyUri(emptyId)
                .showImageOnFail(errorId)
                .build();
    }

    public DisplayImageOptions getDisplayImageOptions(Drawable loadingDrawable, Drawable emptyDrawable, Drawable errorDrawable) {
        return getDefaultDisplayImageBuilder().showImageOnLoading(loadingDrawable)
                .showImageForEmptyUri(emptyDrawable)
                .showImageOnFail(errorDrawable)
                .build();
    }

    public void displayLocalImage(String url, ImageView iv, DisplayImageOptions options) {
        if (!TextUtils.isEmpty(url)) {
            url = ImageDownloader.Scheme.FILE.wrap(url);
        }
        displayImage(url, iv, options);
    }

    public void displayDrawableImage(@DrawableRes int resId, ImageView iv) {
        String url = ImageDownloader.Scheme.DRAWABLE.wrap(resId + "");
        DisplayImageOptions.Builder builder = getDefaultDisplayImageBuilder();
        // Disk caching is off for packaged resources, while memory caching stays on from the
        // default builder, and the corner radius is 5 pixels.
        builder.cacheOnDisk(false).displayer(new RoundedBitmapDisplayer(5));
        // Goes through the displayer so the rounded corners are applied.
        displayImage(url, iv, builder.build());
    }
}
