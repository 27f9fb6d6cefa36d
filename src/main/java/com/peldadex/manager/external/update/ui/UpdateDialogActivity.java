/*
 * Shows an update prompt built from an UpdateResponse and an optional local APK path, then acts on
 * the user's choice. The static isShow flag is set in launchActivity and cleared in onDestroy, so
 * a second prompt cannot open while one is alive. OK uninstalls for the UNINSTALL type, installs
 * the APK when its MD5 matches the response, or else obtains storage permissions through
 * EasyPermissions before starting the download service and, for FORCE updates, opening
 * DownloadDialogActivity. Cancel finishes the prompt, first notifying the agent's
 * DialogButtonListener for FORCE updates, and back presses are ignored for FORCE.
 */
package com.peldadex.manager.external.update.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.update.DialogButtonListener;
import com.peldadex.manager.external.update.UpdateAgent;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.external.update.UpdateStatus;
import com.peldadex.manager.external.update.util.UpdateConstants;
import com.peldadex.manager.external.update.util.UpdateUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UpdateDialogActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String file;
    private UpdateResponse updateResponse;
    /**
     * Static and shared by every launch in the process; while it is true, launchActivity does
     * nothing.
     */
    private static boolean isShow = false;
    public TextView tv_update_log;
    public Button btn_ok;
    public Button btn_cancel;

    public static void launchActivity(Context context, UpdateResponse updateResponse, File localFile) {
        if (!isShow) {
            isShow = true;
            Intent intent = new Intent(context, UpdateDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(UpdateConstants.KEY_UPDATE_RESPONSE, updateResponse);
            // A missing file is stored as an empty string, which isApkDownloaded treats as not
            // downloaded.
            bundle.putString(UpdateConstants.KEY_APK_FILE, localFile == null ? "" : localFile.getAbsolutePath());
            intent.putExtras(bundle);
            // NEW_TASK lets callers start the prompt from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.cpx_update_dialog);
        Bundle bundle = getIntent().getExtras();
        updateResponse = (UpdateResponse) bundle.getSerializable(UpdateConstants.KEY_UPDATE_RESPONSE);
        file = bundle.getString(UpdateConstants.KEY_APK_FILE);

        tv_update_log = (TextView) findViewById(R.id.umeng_update_content);
        btn_ok = (Button) findViewById(R.id.umeng_update_id_ok);
        btn_cancel = (Button) findViewById(R.id.umeng_update_id_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // The check runs once here to choose the labels and log text, and it may delete a local
        // file whose MD5 does not match.
        boolean downloaded = isApkDownloaded();
        if (updateResponse.getType() == UpdateStatus.UNINSTALL) {
            btn_ok.setText(R.string.UMAppUnInstallNow);
        } else {
            if (downloaded) {
                btn_ok.setText(R.string.UMAppInstallNow);
            } else {
                btn_ok.setText(R.string.UMUpdateNow);
            }
        }

        if (updateResponse.getType() == UpdateStatus.FORCE) {
            btn_cancel.setText(R.string.UMExit);
        } else {
            btn_cancel.setText(R.string.UMNotNow);
        }

        tv_update_log.setText(updateResponse.formatUpdateLog(downloaded));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next launchActivity call open a new prompt.
        isShow = false;
    }


    // 检查读写权限
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    private void checkStoragePermission() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            // The download starts and the prompt closes only once both permissions are held;
            // @AfterPermissionGranted makes EasyPermissions call this method again after
            // REQUEST_EXTERNAL_STORAGE is granted.
            startDownload();
            finish();
        } else {
            // The result comes back through onRequestPermissionsResult, which hands it to
            // EasyPermissions.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_write_storage), REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        }
    }

    private void startDownload() {
        // For FORCE updates the progress dialog is opened as well, because this prompt finishes
        // right after the download starts.
        UpdateAgent.getInstance().startDownloadService(updateResponse);
        if (updateResponse.getType() == UpdateStatus.FORCE) {
            DownloadDialogActivity.launchActivity(this, updateResponse);
        }
    }

    public boolean isApkDownloaded() {
        // An empty or null path returns false without touching disk; otherwise validateMd5
        // decides, and it deletes a mismatched file, so later calls also return false.
        return TextUtils.isEmpty(file) ? false : UpdateUtils.validateMd5(new File(file), updateResponse.getMd5());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.umeng_update_id_ok:
                handleOk();
                break;
            case R.id.umeng_update_id_cancel:
                handleCancel();
                break;
            default:
                break;
        }
    }

    private void handleCancel() {
        if (updateResponse.getType() == UpdateStatus.FORCE) {
            DialogButtonListener dialogButtonListener = UpdateAgent.getInstance().getDialogButtonListener();
            if (dialogButtonListener != null) {
                // The listener is notified only for FORCE updates, and it may be absent.
                dialogButtonListener.onClick(12);
            }
        }
        finish();
    }

    private void handleOk() {
        if (updateResponse.getType() == UpdateStatus.UNINSTALL) {
            UpdateUtils.unInstall(this);
            finish();
        } else {
            // The MD5 is checked again at click time instead of reusing the value from onCreate.
            if (isApkDownloaded()) {
                UpdateUtils.install(this, file);
                finish();
            } else {
                checkStoragePermission();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.updateResponse.getType() != UpdateStatus.FORCE) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast appears only when at least one denial is permanent; otherwise the prompt stays
        // open so OK can ask again.
        if (somePermissionPermanentlyDenied(perms)) {
            ToastUtils.showLong(this, "您拒绝了权限，请到设置程序开启权限才能正常使用");
        }
    }

    /**
     * 用户拒绝权限处理
     */
    public boolean somePermissionPermanentlyDenied(@NonNull List<String> perms) {
        // Returns on the first permanently denied permission; an empty list returns false.
        for (String deniedPermission : perms) {
            if (permissionPermanentlyDenied(deniedPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否永久拒绝
     */
    public boolean permissionPermanentlyDenied(@NonNull String perms) {
        // After a denial, a false rationale result means the user chose not to be asked again.
        return !ActivityCompat.shouldShowRequestPermissionRationale(this, perms);
    }
}
