/*
 * File and path helpers: existence and delete checks that treat null or empty paths as false, name
 * and suffix extraction from paths or URLs, app-specific picture and APK directories, and
 * registering saved images with the system media store.
 */
package com.peldadex.manager.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	private static final String APK_DIR = "apk";

	public static boolean isExist(File file) {
		return file != null && file.exists();
	}

	public static boolean isExist(String path) {
		return !TextUtils.isEmpty(path) && isExist(new File(path));
	}

	public static boolean deleteFile(File file) {
		// Short-circuit: delete is tried only on an existing file, so a missing file returns
		// false.
		return isExist(file) && file.delete();
	}

	public static boolean deleteFile(String path) {
		return !TextUtils.isEmpty(path) && deleteFile(new File(path));
	}

	/**
	 * 文件名（路径中最后一个"/"之后的部分）
	 */
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// With no '/' lastIndexOf gives -1, so the whole string is the name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 文件后缀名，不带"."，如"a/b.jpg?x=1"返回"jpg"；没有后缀时返回""
	 */
	public static String getFileSuffix(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = url;
		int queryIndex = path.indexOf('?');
		if (queryIndex >= 0) {
			// The query is cut first, so a dot inside it cannot be taken as the suffix.
			path = path.substring(0, queryIndex);
		}
		String name = getFileName(path);
		int dotIndex = name.lastIndexOf('.');
		// Only the last path segment is searched, so "a.b/c" has no suffix.
		return dotIndex < 0 ? "" : name.substring(dotIndex + 1);
	}

	/**
	 * 保存图片的目录，不存在时创建
	 */
	public static File getCameraDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when external storage is unavailable; internal storage
		// is used instead.
		if (dir == null) {
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 下载apk的目录，不存在时创建
	 */
	public static File createApkDir(Context context) {
		File dir = context.getExternalFilesDir(APK_DIR);
		if (dir == null) {
			dir = new File(context.getFilesDir(), APK_DIR);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 把图片登记到系统媒体库，使相册中可以看到
	 */
	public static void insertIntoContent(Context context, String path, String mimeType) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		try {
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The scan runs even if the insert failed.
		forceRefreshSystemAlbum(path);
	}

	/**
	 * 通知系统扫描文件，刷新相册
	 */
	public static void forceRefreshSystemAlbum(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		MediaScannerConnection.scanFile(CpxApplication.getContext(), new String[]{path}, null, null);
	}
}
