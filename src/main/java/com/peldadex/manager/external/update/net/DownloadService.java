/*
 * Background service that downloads the update APK with xUtils HttpUtils to the response's save
 * path. It shows a custom progress notification whose continue and cancel buttons send intents
 * back to this service. onStartCommand dispatches on the action extra: 0 starts a download, 1
 * toggles pause and resume, and 2 cancels and deletes the partial file. Each progress step updates
 * the notification, sends a broadcast and calls the bound listener. On success an install
 * notification replaces the progress one, and the APK is then installed directly in silent mode or
 * shown in the dialog otherwise. Download state lives on updateResponse, alongside isDownloading
 * and opState.
 */
package com.peldadex.manager.external.update.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.peldadex.manager.R;
import com.peldadex.manager.external.update.DownloadListener;
import com.peldadex.manager.external.update.UpdateConfig;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.external.update.UpdateStatus;
import com.peldadex.manager.external.update.ui.UpdateDialogActivity;
import com.peldadex.manager.external.update.util.UpdateConstants;
import com.peldadex.manager.external.update.util.UpdateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.FileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Only one listener is held. UpdateAgent sets it on bind and clears it on disconnect, so
     * events fired while nothing is bound go only to the notification and the broadcast.
     */
    private DownloadListener downloadListener;
    private Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    });

    private NotificationCompat.Builder builder;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * 通知栏顶部view的 自定义布局
     */
    private RemoteViews contentView;
    private Context mContext;

    /**
     * Holds the URL and save path plus the current HttpHandler and its state, which pause, resume
     * and cancel read later.
     */
    private UpdateResponse updateResponse;
    /**
     * Set in startDownload's onStart and cleared on success, failure or cancel. It only guards
     * against a second action 0.
     */
    private boolean isDownloading;

    /**
     * 0: 暂停, 1: 继续, 2: 取消下载
     */
    private int opState;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // After a START_STICKY restart the intent can be null, and it is ignored here.
        if (intent != null) {
            // A missing action extra is treated as 0, a new download.
            int action = intent.getIntExtra("action", 0);
            switch (action) {
                case 0:
                    updateResponse = (UpdateResponse) intent.getSerializableExtra("update_response");
                    startDownload();
                    break;
                // Actions 1 and 2 work on the updateResponse field set by an earlier action 0. The
                // response extra that the notification intents carry is not read.
                case 1://开始或暂停
                    handlePauseDown();
                    updateNotification();
                    break;
                case 2:
                    // Cancel first, then delete the partly written file, then set opState 2 so
                    // that updateNotification removes the notification.
                    cancelDownload();
                    deleteInvalidApk();
                    opState = 2;
                    updateNotification();
                    break;
            }
        }
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    private void handlePauseDown() {
        // WAITING, STARTED or LOADING pauses the download and sets opState 0. CANCELLED or FAILURE
        // resumes it and sets opState 1. Any other state changes nothing, and updateNotification
        // then reapplies the previous label.
        HttpHandler.State state = updateResponse.getState();
        switch (state) {
            case WAITING:
            case STARTED:
            case LOADING:
                //正处于下载或等待下载状态,暂停
                pauseDownload();
                opState = 0;
                break;
            case CANCELLED:
            case FAILURE:
                //暂停或下载失败状态,继续
                resumeDownload();
                opState = 1;
                break;

        }


    }

    private void pauseDownload() {
        // A live handler is cancelled. Without one, the state is marked CANCELLED so that the next
        // toggle resumes.
        if (updateResponse.getHandler() != null && !updateResponse.getHandler().isCancelled())
            //下载中
            updateResponse.getHandler().cancel();
        else
            updateResponse.setState(HttpHandler.State.CANCELLED);
    }

    /**
     * Starts a new HttpUtils download to the same URL and path. Its callbacks do not set
     * isDownloading or build a notification; they reuse the notification created by the first
     * start.
     */
    public void resumeDownload() {
        HttpUtils http = new HttpUtils();
        // Resume is enabled and renaming is off, as in startDownload, so the existing partial file
        // at the save path is continued.
        HttpHandler<File> handler = http.download(
                updateResponse.getApkUrl(),
                updateResponse.getSavePath(mContext),
                true, false,
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        handleLoading(total, current);
                        DebugLog.d(TAG, "resume onLoading:total:" + total + " current:" + current);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        DebugLog.d(TAG, "resume onSuccess");
                        isDownloading = false;
                        handleDownloadSuccess(responseInfo);

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        DebugLog.d(TAG, "resume onFailure");
                        isDownloading = false;
                        handleDownloadFailed();

                    }
                });
        // Storing the new handler and its state lets the next pause or cancel reach this download.
        updateResponse.setHandler(handler);
        updateResponse.setState(handler.getState());
    }

    private void cancelDownload() {
        // Only a handler that is not already cancelled is cancelled. isDownloading is reset later
        // in the start callback's onCancelled.
        if (updateResponse.getHandler() != null &&
                !updateResponse.getHandler().isCancelled())
            updateResponse.getHandler().cancel();
    }

    private void startDownload() {
        // Nothing happens when there is no response or the APK URL is empty.
        if (updateResponse != null && !TextUtils.isEmpty(updateResponse.getApkUrl())) {
            // A repeated action 0 during an active download returns early.
            if (isDownloading) {
                DebugLog.d("isDownloading");
                return;
            }

            HttpUtils http = new HttpUtils();
            HttpHandler<File> handler = http.download(
                    updateResponse.getApkUrl(),
                    updateResponse.getSavePath(mContext),
                    true, false,
                    new RequestCallBack<File>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            isDownloading = true;
                            DebugLog.d(TAG, "onStart");
                            if (downloadListener != null) downloadListener.onStart();
                            // Progress updates need contentView and notification, so the
                            // notification is built here, before any onLoading callback.
                            createNotification();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            DebugLog.d(TAG, "total:" + total + " current:" + current);
                            handleLoading(total, current);

                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            DebugLog.d(TAG, "onSuccess:" + responseInfo.result.getAbsolutePath());
                            isDownloading = false;
                            handleDownloadSuccess(responseInfo);
                        }

                        @Override
                        public void onCancelled() {
                            super.onCancelled();
                            DebugLog.d(TAG, "onCancelled");
                            // Only the flag is cleared: the file is not deleted and no listener or
                            // broadcast is told, so a later resume can continue the file.
                            isDownloading = false;
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            e.printStackTrace();
                            DebugLog.d(TAG, "onFailure");
                            isDownloading = false;
                            handleDownloadFailed();
                        }
                    });
            // The handler is kept on the response so that actions 1 and 2 can pause or cancel it.
            updateResponse.setHandler(handler);
            updateResponse.setState(handler.getState());
        }
    }

    private void deleteInvalidApk() {
        // Removes the file at the save path if it exists, so the next download starts from empty.
        String savePath = updateResponse.getSavePath(mContext);
        if (FileUtils.isExist(savePath)) FileUtils.deleteFile(savePath);
    }

    private void handleDownloadSuccess(ResponseInfo<File> responseInfo) {
        File file = responseInfo.result;
        // A missing or zero-length file is ignored. In that case no finish event, broadcast or
        // install follows, and UpdateAgent stays bound.
        if (FileUtils.isExist(file) && file.length() > 0) {
            // The install notification uses the same id, so it replaces the ongoing progress
            // notification.
            showInstallNotificationUI(file);
            if (UpdateConfig.isSilentDownload())
                UpdateUtils.install(mContext, file);
            else
                UpdateDialogActivity.launchActivity(mContext, updateResponse, file);
            // After the broadcast, onFinish with the file path makes UpdateAgent unbind.
            sendBroadcast(UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS, 100);
            if (downloadListener != null)
                downloadListener.onFinish(UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS, file.getAbsolutePath());
        }
    }

    private void handleDownloadFailed() {
        // The partial file is deleted, so a failed download is not resumed. Listeners get an empty
        // path, the broadcast reports 0, and the notification is removed.
        deleteInvalidApk();
        if (downloadListener != null)
            downloadListener.onFinish(UpdateStatus.DOWNLOAD_COMPLETE_FAIL, "");
        sendBroadcast(UpdateStatus.DOWNLOAD_COMPLETE_FAIL, 0);
        getNotificationManager().cancel(UpdateConstants.NOTIFICATION_ID);
    }

    private void handleLoading(long total, long current) {
        // Unknown totals (0 or less) and overshooting counts are skipped. Example: current 3500000
        // of total 7000000 gives 350000000 / 7000000 = 50. Multiplying in long before dividing
        // avoids overflow and keeps the result between 0 and 100.
        if (total <= 0 || current > total) return;
        int per = (int) (current * 100 / total);
        notifyNotification(per);
        sendBroadcast(UpdateStatus.DOWNLOAD_ING, per);
        if (downloadListener != null) downloadListener.onProgress(per);
    }

    public void createNotification() {
        notification = new Notification(getApplicationInfo().icon, getString(R.string.apk_downloading),
                System.currentTimeMillis());

        //构建RemoteViews 对象
        contentView = new RemoteViews(getPackageName(), R.layout.cpx_download_notification);
        contentView.setImageViewResource(R.id.cpx_update_iv_icon, getApplicationInfo().icon);
        contentView.setTextViewText(R.id.cpx_update_title, getString(getApplicationInfo().labelRes));
        contentView.setProgressBar(R.id.cpx_update_progress_bar, 100, 0, false);
        contentView.setTextViewText(R.id.cpx_update_progress_text, UpdateUtils.formatString(mContext, R.string.percent_format, "0"));

        // The continue button sends action 1 and the cancel button sends action 2. Request codes 1
        // and 2 keep the two PendingIntents separate, because extras do not count when
        // PendingIntents are matched.
        Intent cpxIntent = new Intent(this, DownloadService.class);
        cpxIntent.putExtra("action", 1);
        cpxIntent.putExtra("update_response", updateResponse);
        PendingIntent contentIntent = PendingIntent.
                getService(this, 1, cpxIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentView.setOnClickPendingIntent(R.id.cpx_update_rich_notification_continue, contentIntent);

        Intent cancelIntent = new Intent(this, DownloadService.class);
        cancelIntent.putExtra("action", 2);
        cancelIntent.putExtra("update_response", updateResponse);
        PendingIntent pauseIntent = PendingIntent.
                getService(this, 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        contentView.setOnClickPendingIntent(R.id.cpx_update_rich_notification_cancel, pauseIntent);
        notification.contentView = contentView;
        // The ongoing and no-clear flags keep the progress notification from being swiped away
        // while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.flags |= Notification.FLAG_NO_CLEAR;

        getNotificationManager().notify(UpdateConstants.NOTIFICATION_ID, notification);
    }

    private void updateNotification() {

        // opState 0 (just paused) labels the button with the start text, 1 (just resumed) with the
        // pause text, and 2 removes the notification. The label is skipped if no notification was
        // ever built.
        switch (opState) {
            case 0:
                if (contentView != null) {
                    contentView.setTextViewText(R.id.cpx_update_rich_notification_continue,
                            getString(R.string.cpx_update_action_start));
                    notification.contentView = contentView;
                    getNotificationManager().notify(UpdateConstants.NOTIFICATION_ID, notification);
                }
                break;
            case 2:
                getNotificationManager().cancel(UpdateConstants.NOTIFICATION_ID);
                break;
            case 1:
                if (contentView != null) {
                    contentView.setTextViewText(R.id.cpx_update_rich_notification_continue,
                            getString(R.string.cpx_update_action_pause));
                    notification.contentView = contentView;
                    getNotificationManager().notify(UpdateConstants.NOTIFICATION_ID, notification);
                }
                break;
        }

    }

    /**
     * Needs contentView and notification from createNotification. Each call reposts the same id
     * with the new percentage and bar position.
     */
    private void notifyNotification(long per) {
        contentView.setTextViewText(R.id.cpx_update_progress_text,
                UpdateUtils.formatString(mContext, R.string.percent_format, "" + per));
        contentView.setProgressBar(R.id.cpx_update_progress_bar, 100, (int) per, false);
        notification.contentView = contentView;
        getNotificationManager().notify(UpdateConstants.NOTIFICATION_ID, notification);
    }


    private void showInstallNotificationUI(File apkFile) {
        // The builder is created once and reused for every later install notification.
        if (builder == null) builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(getApplicationInfo().labelRes))
                .setContentText(getString(R.string.downloaded_install))
                .setTicker(getString(R.string.downloaded_ticker));


        Intent intent = UpdateUtils.getInstallApkIntent(this, apkFile);

        // Tapping the notification opens the install intent for the downloaded APK.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, intent, 0);
        builder.setContentIntent(pendingIntent);
        getNotificationManager().notify(UpdateConstants.NOTIFICATION_ID, builder.build());
    }

    private NotificationManager getNotificationManager() {
        // Cached on first use.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    private void sendBroadcast(int updateStatus, long percent) {
        Intent intent = new Intent("com.peldadex.manager.ProgressReceiver.Progress");
        // Percent is sent as a String, so receivers must read it with getStringExtra. The status
        // is an int UpdateStatus code.
        intent.putExtra("percent", "" + percent);
        intent.putExtra("status", updateStatus);
        mContext.sendBroadcast(intent);
    }

    /**
     * Passing null detaches the agent. Events then reach only the notification and the broadcast.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
