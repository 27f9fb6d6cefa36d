/*
 * Runs an app update check and acts on the result, either by opening the update dialog or by
 * starting a background APK download. The update, forceUpdate and silentUpdate entry points first
 * set static UpdateConfig flags, and commonUpdate then reads those flags to decide whether the
 * network state allows a check. The server's type code goes through onCheckFinish, which picks
 * between a dialog and a download. Downloads run in DownloadService, which is both bound and
 * started. Its progress is forwarded to this agent's downloadListener, and the agent unbinds when
 * the download finishes. The context field is shared by every step and must be set before
 * onCheckFinish or startDownloadService runs.
 */
package com.peldadex.manager.external.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.peldadex.manager.external.update.net.DownloadService;
import com.peldadex.manager.external.update.ui.UpdateDialogActivity;
import com.peldadex.manager.external.update.util.NetworkUtil;
import com.peldadex.manager.external.update.util.UpdateUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.CPXUpdateResponse;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;

import java.io.File;

public class UpdateAgent {

    private UpdateListener updateListener;
    private DialogButtonListener dialogButtonListener;
    private DownloadListener downloadListener;

    /**
     * Holds the application context from the public entry points, or whatever context is passed to
     * the public onCheckFinish; dialogs, binding and unbinding all use it.
     */
    private Context context;
    private DownloadService service;
    /**
     * A single connection object is reused, so unbindService can release the same binding that
     * startDownloadService made.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works because DownloadService runs in this process and returns its own
            // LocalBinder.
            UpdateAgent.this.service = ((DownloadService.LocalBinder) service).getService();
            // The wrapper reads downloadListener on every event, so a listener that is set or
            // replaced after binding still receives progress.
            UpdateAgent.this.service.setDownloadListener(new DownloadListener() {
                @Override
                public void onStart() {
                    if (downloadListener != null) downloadListener.onStart();
                }

                @Override
                public void onProgress(int percent) {
                    if (downloadListener != null) downloadListener.onProgress(percent);
                }

                @Override
                public void onFinish(int status, String path) {
                    if (downloadListener != null) downloadListener.onFinish(status, path);
                    // Unbinding after a success or a failure releases the binding. The service was
                    // also started, so it keeps running until the system stops it.
                    unbindService();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Here service is the outer field, because the callback parameter is named name.
            // Clearing the listener stops events reaching a stale agent.
            if (service != null) {
                service.setDownloadListener(null);
                service = null;
            }
        }
    };


    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialisation makes creation happen once.
     */
    private static class UpdateAgentHolder {
        public static final UpdateAgent INSTANCE = new UpdateAgent();
    }

    private UpdateAgent() {
    }

    public static UpdateAgent getInstance() {
        return UpdateAgentHolder.INSTANCE;
    }

    /**
     * 手动检测更新
     */
    public void update(Context context) {
        // Manual check: not forced, Wi-Fi only, dialog-driven. On mobile data commonUpdate
        // therefore stops with NoneWifi.
        UpdateConfig.setUpdateForce(false);
        UpdateConfig.setUpdateOnlyWifi(true);
        UpdateConfig.setSilentDownload(false);
        commonUpdate(context.getApplicationContext());
    }

    /**
     * 强制更新
     */
    public void forceUpdate(Context context) {
        // The only-Wi-Fi flag is left at whatever a previous call set. The force flag lets the
        // check pass on mobile data either way.
        UpdateConfig.setUpdateForce(true);
        UpdateConfig.setSilentDownload(false);
        commonUpdate(context.getApplicationContext());
    }

    /**
     * 后台下载更新,非Wifi不下载
     */
    public void silentUpdate(Context context) {
        // The only-Wi-Fi flag is not touched here, but commonUpdate rejects any silent check that
        // is not on Wi-Fi.
        UpdateConfig.setUpdateForce(false);
        UpdateConfig.setSilentDownload(true);
        commonUpdate(context.getApplicationContext());
    }

    private void commonUpdate(Context context) {
        try {
            this.context = context;
            // Example on mobile data: silent gives NoneWifi; manual (only-Wi-Fi, not forced) gives
            // NoneWifi; forced goes on to the connectivity check. On Wi-Fi both branches are
            // skipped.
            if (!NetworkUtil.isWifi(context)) {
                if (UpdateConfig.isSilentDownload()) {
                    onCheckFinish(UpdateStatus.NoneWifi,null);
                    return;
                }
                if (UpdateConfig.isUpdateOnlyWifi() && !UpdateConfig.isUpdateForce()) {
                    onCheckFinish(UpdateStatus.NoneWifi,null);
                    return;
                }
            }
            // NoneNetwork is only reached when Wi-Fi is off and no other connection is up.
            if (!NetworkUtil.isNetworkConnect(context)) {
                onCheckFinish(UpdateStatus.NoneNetwork,null);
                return;
            } else {
                checkUpdateRequest();
            }

        } catch (Exception e) {
            // A failure here is only logged, and no status reaches the update listener.
            DebugLog.d("update", "Exception in update()");
        }
    }

    private void checkUpdateRequest() {
        AppUtils.getVersionCode();
        String versionName=AppUtils.getVersionName ();
        String code= AppUtils.getAppChannel();
        // The response's data field carries the status type. The error path reports ERROR with a
        // null response.
        new NetRequest<CPXUpdateResponse>(
                0,
                URLHelper.getAppUpdateUrl(),
                Param.getAppUpdateParam(versionName, code),
                CPXUpdateResponse.class,
                new NetWorkResponse.Listener<CPXUpdateResponse>() {
                    @Override
                    public void onResponse(CPXUpdateResponse response) {
                        UpdateResponse updateResponse = response.getData();
                        // The server's type is used directly as an UpdateStatus code. A response
                        // with null data would fail here.
                        onCheckFinish(updateResponse.getType(),updateResponse);
                    }
                },
                new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        onCheckFinish(UpdateStatus.ERROR,null);
                    }
                }
                ).execute();
        // onUpdateStart fires right after the request is queued, not when it completes.
        if (getUpdateListener() != null) {
            getUpdateListener().onUpdateStart();
        }
    }

    /**
     * Lets outside code feed in a check result. The context is stored first so that the dialog or
     * download launched below has one.
     */
    public void onCheckFinish(Context context, int type,UpdateResponse response) {
        this.context = context;
        onCheckFinish(type,response);
    }

    private void onCheckFinish(int type,UpdateResponse response) {
        // The listener sees every type, including ERROR, NO, NoneWifi and NoneNetwork. Only the
        // cases below take further action.
        if (getUpdateListener() != null) {
            getUpdateListener().onUpdateReturned(type, response);
        }
        switch (type) {
            case UpdateStatus.YES:
            case UpdateStatus.FORCE:
                // If the APK for this response is already on disk, the dialog opens with that
                // file. This happens even in silent mode, so nothing is downloaded again.
                File alreadyDownload = UpdateUtils.isAlreadyDownload(context, response);
                if (alreadyDownload != null) {
                    UpdateDialogActivity.launchActivity(context, response, alreadyDownload);
                } else if (UpdateConfig.isSilentDownload()) {
                    startDownloadService(response);
                } else {
                    UpdateDialogActivity.launchActivity(context, response, null);
                }
                break;
            // UNINSTALL always opens the dialog without a file, whatever the silent setting.
            case UpdateStatus.UNINSTALL:
                UpdateDialogActivity.launchActivity(context, response, null);
                break;
        }

    }

    /**
     * Action 0 makes DownloadService read update_response and call startDownload. This needs the
     * context field to be set.
     */
    public void startDownloadService(UpdateResponse response) {
        Intent downloadIntent = new Intent(context, DownloadService.class);
        downloadIntent.putExtra("action", 0);
        downloadIntent.putExtra("update_response", response);
        // Binding wires up the listener forwarding. Starting the service keeps it alive after
        // unbindService, and its onStartCommand is what begins the download.
        context.bindService(downloadIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        context.startService(downloadIntent);
    }

    public void unbindService() {
        // Both checks make a second call, or a call made before binding completes, do nothing.
        if (context != null && service != null) {
            DebugLog.d("unbindService");
            context.unbindService(serviceConnection);
            service = null;
        }
    }


    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public UpdateAgent setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    public UpdateAgent setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public DialogButtonListener getDialogButtonListener() {
        return dialogButtonListener;
    }

    public UpdateAgent setDialogButtonListener(DialogButtonListener listener) {
        dialogButtonListener = listener;
        return this;
    }
}
