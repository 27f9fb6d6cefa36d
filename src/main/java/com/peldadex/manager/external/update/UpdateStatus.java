/*
 * Integer codes shared by check results (0–4, 8, 9), download outcomes and progress broadcasts
 * (5–7), and further actions (10–12). UpdateAgent switches on the check codes, and DownloadService
 * reports the download codes.
 */
package com.peldadex.manager.external.update;

public class UpdateStatus {

    public static final int ERROR = 0;//检查失败
    public static final int NO = 1;//已经安装最新版本(没有新版本)
    public static final int YES = 2;//非强制更新
    public static final int FORCE = 3;//强制更新
    public static final int UNINSTALL = 4;

    public static final int DOWNLOAD_COMPLETE_FAIL = 5;//下载出错
    public static final int DOWNLOAD_COMPLETE_SUCCESS = 6;//下载完成
    public static final int DOWNLOAD_ING = 7;//下载中

    public static final int NoneWifi = 8;//非Wifi环境
    public static final int NoneNetwork = 9;//无网络情况

    public static final int NotNow = 10;//暂不更新

    public static final int Update = 11;//更新
    public static final int ForceUpdate = 12;//强制更新

}
