/*
 * Screen for sending an order to suppliers. It inflates a shared bottom bar whose tv_add button
 * reads 完成发送, builds a SendSupplierNewPresenter and gives it the activity as its view. The
 * presenter gets the launching intent through init only while both storage read and write
 * permissions are held. That happens either at once in process, or when EasyPermissions calls
 * checkStoragePermission again after a grant. The two layout containers are exposed to the
 * presenter through getAllContainerView and getListTitleWarehouseView, a NotifySupplierEvent
 * updates which supplier is checked, and tv_add asks the presenter to finish the send.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.NotifySupplierEvent;
import com.peldadex.manager.ui.myapprove.supplier.iview.ISendSupplierNewView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.SendSupplierNewPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发送给供应商activity
 *
 */
public class SendSupplierNewActivity extends BasePagerActivity implements ISendSupplierNewView, EasyPermissions.PermissionCallbacks {
    // 需要权限列表
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 权限请求the request code
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private LinearLayout activity_send_supplier_new;

    private LinearLayout ll_warehouse;

    private SendSupplierNewPresenter presenter;

    private TextView tv_add;

    @Override
    public int setContentView() {
        return R.layout.activity_send_supplier_new;
    }

    @Override
    public boolean addBottomBar() {
        // The view is inflated with rl_base_all as its layout parent but with attachToRoot false,
        // so it takes that parent's layout params and is attached only once, to rl_bottom.
        View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all,
                false);
        rl_bottom.addView(bottomView);
        return true;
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
    protected void initViews() {
        activity_send_supplier_new = (LinearLayout) findViewById(R.id.activity_send_supplier_new);
        ll_warehouse = (LinearLayout) findViewById(R.id.ll_warehouse);
        tv_add = (TextView) mFinder.find(R.id.tv_add);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only tv_add is handled here, after the superclass has seen the click.
        if (v.getId() == R.id.tv_add) {
            presenter.sendOk();
        }
    }

    @Override
    protected void process() {
        tv_add.setText("完成发送");
        // The presenter is first created here. onClick, the event handler and the permission path
        // all use it, so they depend on process having run. checkStoragePermission must come after
        // this line because its granted branch calls presenter.init at once.
        presenter = new SendSupplierNewPresenter(this, this);
        // 检查权限
        checkStoragePermission();
    }

    public void onEventMainThread(NotifySupplierEvent event) {
        // A null event is ignored. Otherwise the supplier id it carries goes to the presenter,
        // which updates the checked supplier.
        if (event != null) {
            // 获取选择赋值
            String supplierId = event.getSuppilerId();
            presenter.updateSupplierCheck(supplierId);
        }
    }

    @Override
    public LinearLayout getAllContainerView() {
        return activity_send_supplier_new;
    }

    @Override
    public LinearLayout getListTitleWarehouseView() {
        return ll_warehouse;
    }

    /**
     * EasyPermissions calls this method again once every permission asked for under
     * REQUEST_EXTERNAL_STORAGE is granted. That makes the granted branch the one place where
     * presenter.init runs, and it is why onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    private void checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            // Have permission, do the thing!
            presenter.init(getIntent());
        } else {
            // Ask for the storage permissions
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_write_storage), REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        }
    }

    @Override
    public int getOrderType() {
        // Falls back to 0 when the launching intent carries no order_type extra.
        return getIntent().getIntExtra("order_type", 0);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return SendSupplierNewActivity.this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions receives the raw result and dispatches it to onPermissionsGranted or
        // onPermissionsDenied, and on a full grant to the annotated checkStoragePermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugLog.d("onPermissionsDenied:" + requestCode);
        // A plain denial does nothing more, and presenter.init is not called. Only when some
        // permission is permanently denied does the app settings dialog open. If building or
        // showing that dialog throws, a long toast tells the user to enable the permission in
        // settings.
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
