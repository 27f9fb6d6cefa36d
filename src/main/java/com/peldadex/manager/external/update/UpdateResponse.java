/*
 * Bean for the update answer, with getters and setters in the form fastjson binds, plus the
 * running download's HttpHandler and its state. Those two fields are transient and excluded from
 * JSON, so they are lost when the object is serialised or parsed and must be set again afterwards.
 * getSavePath derives the file name from md5, and formatUpdateLog builds the dialog text from
 * whichever optional parts are present.
 */
package com.peldadex.manager.external.update;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.external.update.util.UpdateConstants;
import com.peldadex.manager.utils.FileUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

/**
 * 后台返回的升级信息，type见{@link UpdateStatus}（2非强制更新，3强制更新，4需要卸载）。
 * 下载时还记录下载任务及其状态，这两项不参与序列化
 */
public class UpdateResponse implements Serializable {

	/** 升级类型 */
	private int type;
	/** 新版本号 */
	private String versionName;
	/** apk下载地址 */
	private String apkUrl;
	/** apk文件的MD5 */
	private String md5;
	/** 更新内容 */
	private String updateLog;

	/**
	 * Transient for Java serialisation and skipped by fastjson, since a live download task cannot
	 * be turned into data.
	 */
	@JSONField(serialize = false, deserialize = false)
	private transient HttpHandler<File> handler;
	@JSONField(serialize = false, deserialize = false)
	private transient HttpHandler.State state;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	/**
	 * The annotations are repeated on the accessors because fastjson also finds properties through
	 * getters and setters.
	 */
	@JSONField(serialize = false, deserialize = false)
	public HttpHandler<File> getHandler() {
		return handler;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	@JSONField(serialize = false, deserialize = false)
	public HttpHandler.State getState() {
		return state;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	/**
	 * apk的保存路径：apk目录下以MD5命名
	 */
	public String getSavePath(Context context) {
		// The same md5 always gives the same file inside the directory that FileUtils.createApkDir
		// returns, so a package downloaded earlier can be found again by its response.
		return new File(FileUtils.createApkDir(context), md5 + UpdateConstants.APK_SUFFIX).getAbsolutePath();
	}

	/**
	 * 升级对话框中显示的内容：新版本号、更新内容；已下载时先提示可以直接安装
	 */
	public String formatUpdateLog(boolean downloaded) {
		Context context = CpxApplication.getContext();
		StringBuilder sb = new StringBuilder();
		// Each part is added only when present and is followed by a blank line. With downloaded
		// false and both fields empty, the result is an empty string.
		if (downloaded) {
			sb.append(context.getString(R.string.cpx_update_downloaded_tip)).append("\n\n");
		}
		if (!TextUtils.isEmpty(versionName)) {
			sb.append(context.getString(R.string.cpx_update_version, versionName)).append("\n\n");
		}
		if (!TextUtils.isEmpty(updateLog)) {
			// updateLog goes on the line after its heading and ends the text with no trailing
			// newline.
			sb.append(context.getString(R.string.cpx_update_log)).append("\n").append(updateLog);
		}
		return sb.toString();
	}
}
