/*
 * Keeps an in-memory list of download tasks keyed by an id built from the URL and its target file
 * path, and runs each task through an xUtils HttpUtils download. The flow is addTask, which
 * creates or reuses a task, then startTask, which moves it through the statuses 1, 2, 3 or -1 as
 * the HTTP callbacks fire. The task list is shared by every caller through the holder-based
 * singleton.
 */
package com.peldadex.manager.ui.myapprove.utils;

import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.peldadex.manager.utils.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载管理器
 * 
 */
public class DownloadTaskMgr {

	/**
	 * Holds every task created by addTask until clearTask; lookups scan it in order.
	 */
	private List<BaseDownloadTask> mTaskList = new ArrayList<BaseDownloadTask>();

	/**
	 * The nested holder class is initialised on the first getInstance call, which creates the
	 * single instance lazily.
	 */
	private static final class SingleHolder {
		private static final DownloadTaskMgr INSTANCE = new DownloadTaskMgr();
	}

	public static DownloadTaskMgr getInstance() {
		return SingleHolder.INSTANCE;
	}

	/**
	 * 根据ID获取下载任务
	 * 
	 * @param id
	 * @return
	 */
	public BaseDownloadTask getTaskById(String id) {
		// An empty list or an empty id returns null without scanning.
		if (CommonUtils.isEmpty(mTaskList) || TextUtils.isEmpty(id)) {
			return null;
		}

		for (BaseDownloadTask item : mTaskList) {
			String itemId = item.getId();
			if (id.equals(itemId)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * 添加下载任务，如果存在了就直接返回
	 * 
	 * @param url
	 * @return
	 */
	public BaseDownloadTask addTask(String url) {
		BaseDownloadTask task = null;

		if (TextUtils.isEmpty(url)) {
			DebugLog.d("下载地址不能为空");
			return task;
		}

		// 创建文件存储路径
		String path = createPath(url);
		if (TextUtils.isEmpty(path)) {
			return task;
		}

		// The id depends on both the URL and the derived path, so repeated calls that yield the
		// same id return the existing task instead of adding a duplicate.
		String id = StringUtils.generateId(url, path);
		task = getTaskById(id);
		if (task != null) {
			return task;
		}

		task = new BaseDownloadTask();
		task.setId(id);
		task.setPath(path);
		task.setUrl(url);
		mTaskList.add(task);

		return task;
	}

	/**
	 * 根据url地址创建下载文件存储路径
	 * 
	 * @param url
	 * @return
	 */
	public static String createPath(String url) {
		// 获取后缀名，如果有的话
		String suffix = FileUtils.getFileSuffix(url);
		// FileUtils returns the suffix without a dot, so one is added here: a suffix of "jpg"
		// gives "<camera dir>/<generated name>.jpg", and no suffix gives ".png".
		if (TextUtils.isEmpty(suffix)) {
			// 没有后缀名时默认使用.png
			suffix = ".png";
		} else {
			suffix = "." + suffix;
		}

		File file = new File(FileUtils.getCameraDir(CpxApplication.getContext()),
				StringUtils.generateName(url) + suffix);
		return file.getAbsolutePath();
	}

	/**
	 * 开始下载任务
	 * 
	 * @param task
	 */
	public void startTask(final BaseDownloadTask task) {

		// Tasks already done (3) or in progress (1 or 2) are ignored; any other status, including
		// -1 after a failure, lets the task start again.
		if (task == null || isDownloaded(task.getStatus()) || isDownloading(task.getStatus())) {
			return;
		}

		// 状态：1 开始下载，2 下载中，3 下载完成，-1 下载失败
		task.setStatus(1);
		HttpUtils httpUtils = new HttpUtils();
		// The flags ask xUtils to resume a partial file and not to rename it from the response, so
		// the file stays at task.getPath().
		httpUtils.download(task.getUrl(), task.getPath(), true, false, new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				DebugLog.d("download progress:" + current);
				// Every progress callback sets status 2, so isDownloading stays true until success
				// or failure.
				task.setStatus(2);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				File file = responseInfo.result;
				DebugLog.d("download success:" + file.getName());
				task.setStatus(3);
				if (task.getDownloadListener() != null) {
					task.getDownloadListener().onSuccess();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				e.printStackTrace();
				DebugLog.d("download failed:" + msg);
				task.setStatus(-1);
				// The partly written file is removed so a later startTask begins from nothing.
				FileUtils.deleteFile(task.getPath());
				if (task.getDownloadListener() != null) {
					task.getDownloadListener().onFailed();
				}
			}
		});
	}

	/**
	 * 查看任务是否已下载
	 * 
	 * @param status
	 * @return
	 */
	public static boolean isDownloaded(int status) {
		return status == 3;
	}

	/**
	 * 查看任务是否在下载中
	 * 
	 * @param status
	 * @return
	 */
	public static boolean isDownloading(int status) {
		switch (status) {
		case 1:
		case 2:
			return true;
		}

		return false;
	}

	/**
	 * 清空下载任务
	 */
	public void clearTask() {
		// Only list entries are removed; downloads already started keep updating their own task
		// objects through the callbacks.
		if (mTaskList != null) {
			mTaskList.clear();
		}
	}
}
