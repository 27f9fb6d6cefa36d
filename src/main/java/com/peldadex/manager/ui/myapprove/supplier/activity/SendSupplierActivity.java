/*
 * Runs the final send-to-supplier screen: SupplierSendPresenter fills ll_suppliers_content, and
 * the bottom-bar button, relabelled "完成发送", calls presenter.sendOk(). presenter.init runs only
 * once both storage permissions are held. If they are missing, EasyPermissions asks for them, and
 * the @AfterPermissionGranted annotation runs checkStoragePermission again after a grant. A
 * NotifySupplierEvent passes a supplier id to the presenter, and the presenter is released in
 * onDestroy.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.NotifySupplierEvent;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISendSupplierView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.SupplierSendPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SendSupplierActivity extends BasePagerActivity implements ISendSupplierView, EasyPermissions.PermissionCallbacks {
    private TextView tv_label_4;
    private TextView tv_add;
    private LinearLayout ll_suppliers_content;
    private SupplierSendPresenter presenter;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions must be held before the presenter is initialised.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public int setContentView() {
        return R.layout.activity_send_supplier;
    }

    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        ll_suppliers_content = (LinearLayout) mFinder.find(R.id.ll_suppliers_content);
        tv_label_4 = (TextView) mFinder.find(R.id.tv_label_4);
        tv_add = (TextView) mFinder.find(R.id.tv_add);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        toolbar.getTitleView().setText("发送给供应商");
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // Only tv_add is wired, and the base setViewListener is not called here.
        tv_add.setOnClickListener(this);
    }

    @Override
    protected void process() {
        hide(tv_label_4);
        tv_add.setText("完成发送");
        // The presenter is created before the permission check, so onDestroy and the event handler
        // always find it, even though init may not have run yet.
        presenter = new SupplierSendPresenter(this, this);
        checkStoragePermission();
    }

    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    private void checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            presenter.init(getIntent());
        } else {
            // Shows the rationale string and, once granted, re-enters this method through the
            // annotation.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_write_storage),
                    REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not permissions were ever granted.
        presenter.release();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add) {
            presenter.sendOk();
        }
    }

    public void onEventMainThread(NotifySupplierEvent event) {
        // A null event is ignored; the supplier id is passed on without any check.
        if (event != null) {
            String supplierId = event.getSuppilerId();
            presenter.updateSupplieCheck(supplierId);
        }
    }

    @Override
    public LinearLayout getSupplierContentView() {
        return ll_suppliers_content;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the callbacks below and the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugLog.d("onPermissionsDenied:" + requestCode);
        // The settings dialog appears only when a permission was denied permanently; after a plain
        // denial nothing happens and the presenter stays uninitialised. If building or showing the
        // dialog throws, a long toast asks the user to enable the permission in settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            try {
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.title_settings_dialog)
                        .setRationale(R.string.rationale_ask_again)
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.ok)
                        .build()
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong(this, "您拒绝了权限，请到设置程序开启权限才能正常使用");
            }
        }
    }

}
