package com.peldadex.manager.external.update;

public interface DownloadListener {

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载中
     * @param percent 百分比
     */
    void onProgress(int percent);

    /**
     * 下载完成
     * 根据status 判断是否成功完成
     * @param status {@link UpdateStatus}
     */
    void onFinish(int status, String path);

}
