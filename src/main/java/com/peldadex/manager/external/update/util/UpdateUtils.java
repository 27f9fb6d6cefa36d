/*
 * Provides helpers for the update flow: checking a downloaded APK against its MD5, comparing
 * dotted version strings, formatting resource strings, and building install and uninstall intents.
 * isAlreadyDownload names the cached file after the expected MD5 inside the APK directory and
 * returns it only when validateMd5 confirms the hash. validateMd5 deletes a file whose hash
 * differs, so a failed check also removes the stale copy.
 */
package com.peldadex.manager.external.update.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.ToastUtils;

import java.io.File;

public class UpdateUtils {
	public static final String DEFAULT_PCK_NAME = "com.peldadex.manager";
	/**
	 * 是否已经下载了最新版本的apk
	 */
	public static File isAlreadyDownload(Context context, UpdateResponse updateResponse) {
		File file = null;
		try {
			// The file is named "<md5>.apk", so each expected build has its own path.
			String tarName = updateResponse.getMd5() + UpdateConstants.APK_SUFFIX;
			File apkDir = FileUtils.createApkDir(context);
			file = new File(apkDir, tarName);
			boolean validateMd5 = UpdateUtils.validateMd5(file, updateResponse.getMd5());
			file = validateMd5 ? file : null;
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}

		return file;
	}

	public static boolean validateMd5(File tarFile, String serviceMd5) {
		boolean result = false;

		if (FileUtils.isExist(tarFile)) {
			String apkMd5 = MD5Utils.encryptMD5File2String(tarFile);
			DebugLog.d("update", "localMd5:" + apkMd5 + " serviceMd5:" + serviceMd5);

			// If the hash comes back empty the result stays false, and the file is kept.
			if (!TextUtils.isEmpty(apkMd5)) {
				// The comparison ignores case, so upper- and lower-case hex digests match.
				boolean apkModify = apkMd5.equalsIgnoreCase(serviceMd5);
				if (!apkModify) {
					FileUtils.deleteFile(tarFile);
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	public static int compareVersion(String v1, String v2) {
		// An empty version sorts below a non-empty one, and two empty versions are equal.
		if (TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
			return 0;
		} else if (!TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
			return 1;
		} else if (TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2)) {
			return -1;
		} else if (v1.equals(v2)) {
			return 0;
		}

		String[] v1Array = v1.split("\\.");
		String[] v2Array = v2.split("\\.");

		int index = 0;
		int minLen = Math.min(v1Array.length, v2Array.length);
		int diff = 0;

		// Per segment, a longer string wins and equal lengths compare lexically, so "1.10" against
		// "1.9" stops at the second segment with diff 1; only the sign of the result matters.
		while (index < minLen && (diff = v1Array[index].length() - v2Array[index].length()) == 0 && (diff = v1Array[index].compareTo(v2Array[index])) == 0) {
			++index;
		}

		// When all shared segments are equal, the version with more segments is greater: "1.2.1"
		// against "1.2" returns 1.
		diff = (diff != 0) ? diff : v1Array.length - v2Array.length;
		return diff;
	}

	public static String formatString(Context context, int resourceId, Object... args) {
		String formatString = context.getString(resourceId);
		return String.format(formatString, args);
	}

	/**
	 * 安装已经下载的apk 7.0后需要FIleProvider
	 */
	public static void install(Context cxt, File file) {
		if (FileUtils.isExist(file)) {
			try {
				Intent intent = getInstallApkIntent(cxt, file);
				cxt.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast("没有发现相应程序");
			}
		}
	}

	public static Intent getInstallApkIntent(Context context, File file) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// From API 24 the APK is shared through a FileProvider content URI with a read grant;
		// older versions use a plain file URI with NEW_TASK.
		if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
			// The authority must match the provider declared in the manifest, or getUriForFile
			// throws.
			Uri apkUri = FileProvider.getUriForFile(context, "com.peldadex.manager.fileprovider", file);//在AndroidManifest中的android:authorities值
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
		} else {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return intent;
	}


	public static void install(Context cxt, String apkFile) {
		// An empty path becomes a null file, which is passed on to the File overload.
		File file = TextUtils.isEmpty(apkFile) ? null : new File(apkFile);
		install(cxt, file);
	}

	public static void unInstall(Context cxt) {

		try {
			String packageName = AppUtils.getPackageName();
			// When AppUtils returns an empty name, DEFAULT_PCK_NAME is uninstalled instead.
			String uriStr = "package:" + (TextUtils.isEmpty(packageName) ? DEFAULT_PCK_NAME : packageName);
			Uri packageURI = Uri.parse(uriStr);
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(packageURI);

			cxt.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showToast("没有发现相应程序，请手动卸载该应用");
		}
	}
}
