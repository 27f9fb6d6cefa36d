/*
 * Resolves named cache subdirectories for compressed upload images and picture thumbnails. Both go
 * through one helper that picks the cache root and creates the folder.
 */
package com.peldadex.manager.configure;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录的配置
 */
public class CacheConfigure {

	/** 上传前压缩图片的缓存目录名 */
	private static final String DIR_COMPRESS = "compress";

	/** 选择图片时缩略图的缓存目录名 */
	private static final String DIR_SELECT_PICTURE_BITMAP = "select_picture_bitmap";

	/**
	 * 压缩图片的缓存目录，不存在时创建
	 */
	public static File getCompressCacheDir(Context context) {
		return getCacheDir(context, DIR_COMPRESS);
	}

	/**
	 * 选择图片缩略图的缓存目录，不存在时创建
	 */
	public static File getSelectPictureBitmapCacheDir(Context context) {
		return getCacheDir(context, DIR_SELECT_PICTURE_BITMAP);
	}

	/**
	 * 优先使用外部缓存目录，不可用时使用内部缓存目录
	 */
	private static File getCacheDir(Context context, String name) {
		// getExternalCacheDir returns null when external storage is unavailable, so in that case
		// the internal cache directory is used as the root.
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

}
