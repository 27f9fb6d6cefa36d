/*
 * Describes one file download: id, source url, target path, an int status and a listener for the
 * outcome. It only stores these values; nothing here changes the status or invokes the listener.
 */
package com.peldadex.manager.bean.base;


/**
 * 文件下载任务
 */
public class BaseDownloadTask {

	/** 任务id */
	private String id;

	/** 下载地址 */
	private String url;

	/** 文件存储路径 */
	private String path;

	/** 状态：1开始下载，2下载中，3下载完成，-1下载失败 */
	private int status;

	/** 下载结果监听 */
	private DownloadListener downloadListener;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public DownloadListener getDownloadListener() {
		return downloadListener;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	/**
	 * 下载结果监听
	 */
	public interface DownloadListener {

		/**
		 * Neither callback carries data, so a listener must read the task itself for its path or
		 * status.
		 */
		void onSuccess();

		void onFailed();
	}

}
