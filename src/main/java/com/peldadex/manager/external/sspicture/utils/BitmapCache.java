/*
 * Shows pictures in ImageViews from three sources: an in-memory LRU keyed by source path, a disk
 * file per path and width, and a background decode of the source. On a miss, displayBmp sets a
 * placeholder and hands decoding to a three-thread pool. LoadPicRunnable fills both caches and
 * posts the bitmap back through the Handler. The view's tag records the path it should show, so a
 * reused view ignores late results for an older path.
 */
package com.peldadex.manager.external.sspicture.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.peldadex.manager.configure.CacheConfigure;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {

	private static final boolean DEBUG = false;

	public final String TAG = getClass().getSimpleName();

	/**
	 * Bound to the Looper of the thread that constructs the cache; posted results run there.
	 */
	private Handler h = new Handler();

	private int maxMemory = (int) Runtime.getRuntime().maxMemory();

	/**
	 * One eighth of the heap limit in bytes; for example, a 256 MB heap gives a 32 MB cache.
	 * sizeOf also counts bytes, so the units match.
	 */
	private int maxSize = maxMemory / 8;

	private int maxWidth;

	private int maxHeight;

	private File bitmapCacheDir;

	private LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(maxSize) {

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		protected int sizeOf(String key, Bitmap value) {
			// getByteCount only exists from this API level; before that, rowBytes times height
			// gives the same byte count.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				return value.getByteCount();
			} else {
				return value.getRowBytes() * value.getHeight();
			}
		};
	};

	private ExecutorService pool = Executors.newScheduledThreadPool(3);

	public BitmapCache(Context mContext, int maxWdith, int maxHeight) {

		// Sizes are capped at 720 by 1280, so a width of 1080 becomes 720; maxWidth also forms
		// part of the disk file name.
		this.maxWidth = maxWdith > 720 ? 720 : maxWdith;
		this.maxHeight = maxHeight > 1280 ? 1280 : maxHeight;
		bitmapCacheDir = CacheConfigure.getSelectPictureBitmapCacheDir(mContext);
	}

	private void put(String sourcePath, Bitmap bmp) {
		if (!TextUtils.isEmpty(sourcePath) && bmp != null) {
			imageCache.put(sourcePath, bmp);
		}
	};

	public void clear() {
		imageCache.evictAll();
		pool.shutdown();
	}

	public void displayBmp(final ImageView iv, final String sourcePath, boolean inScroll) {

		if (TextUtils.isEmpty(sourcePath)) {
			return;
		}

		/**
		 * 避免imageview由于复用，载入的图还没显示，但显示的图已经变了，所以设置一个tag记录每个图显示到哪个imageview
		 */
		iv.setTag(sourcePath);
		// A memory hit is shown at once and skips both the disk and the pool.
		Bitmap bmp = imageCache.get(sourcePath);
		if (bmp != null) {
			iv.setImageBitmap(bmp);
		} else {
			iv.setImageBitmap(SelectPictureConfig.defaultBitmap);
			if (inScroll) { // 滑动时不载入图片
				return;
			}
			// 尝试从磁盘文件中取得缓存的图片
			File file = new File(bitmapCacheDir, md5(sourcePath) + maxWidth);
			// The disk file is read on the calling thread; only a missing or unreadable file leads
			// to a background decode.
			if (file.exists()) {
				Bitmap diskBmp = BitmapUtil.getBitmapFromFile(file);
				if (diskBmp != null) {
					iv.setImageBitmap(diskBmp);
					put(sourcePath, diskBmp);
					return;
				}
			}
			// After clear has shut the pool down, the executor rejects this submission.
			pool.execute(new LoadPicRunnable(iv, sourcePath));
		}
	}

	private String md5(String path) {
		String returnStr = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			if (path != null) {
				messageDigest.update(path.getBytes());
			}
			returnStr = byteToHexString(messageDigest.digest());
		} catch (Exception e) {
			// If hashing fails, the raw path becomes the file name.
			returnStr = path;
		}
		return returnStr;
	}

	/**
	 * 将byte转换为16进制字符串
	 */
	public String byteToHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255, and one-digit results get a
			// leading zero. So byte -1 gives "ff" and 5 gives "05", and a 16-byte digest becomes
			// 32 characters.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	private class LoadPicRunnable implements Runnable {

		private ImageView iv;

		private String sourcePath;

		Bitmap bitmap;

		@Override
		public void run() {
			try {
				bitmap = BitmapUtil.revitionImageSize(sourcePath, maxWidth, maxHeight, true);
				bitmap = BitmapUtil.compressImage(bitmap, 100);
			} catch (Exception e) {
				// If compressImage throws after revitionImageSize succeeded, bitmap still holds
				// the first result and is cached.
				Log.e(TAG, "load bitmap failed: " + sourcePath, e);
			}
			// On a failed decode nothing is cached and the view keeps the placeholder, so the
			// path is loaded again on the next display.
			if (bitmap == null) {
				return;
			}
			/**
			 * 写入磁盘文件缓存
			 */
			try {
				// Uses the same name formula as displayBmp, so a later display finds this file.
				File file = new File(bitmapCacheDir, md5(sourcePath) + maxWidth);
				BitmapUtil.saveBitmapToFile(bitmap, file);
			} catch (FileNotFoundException e) {
				// A failed write is only printed; the bitmap is still cached in memory and shown.
				e.printStackTrace();
			}
			/**
			 * 写入内存缓存
			 */
			put(sourcePath, bitmap);
			h.post(new Runnable() {

				@Override
				public void run() {
					String tag = (String) iv.getTag();
					// The view may have been reused for another path during decoding. In that case
					// the view is left alone, but the bitmap stays in the memory cache.
					if (tag != null && tag.equals(sourcePath)) {
						iv.setImageBitmap(bitmap);
					} else {
						Log.e(TAG, "setImageBitmap, bmp not match tag");
					}
				}
			});
		}

		public LoadPicRunnable(ImageView iv, String sourcePath) {
			this.iv = iv;
			this.sourcePath = sourcePath;
		}
	}
}
