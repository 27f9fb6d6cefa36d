/*
 * Runs the screen where a store and a supplier are picked before a supplier reconciliation starts.
 * The activity only displays and forwards: clicks and picker results go to
 * CreateSupplierReconcilePresenter, which sends the chosen Shop and Supplier back through
 * setShopView and setSupplierView. The hardware back key and the toolbar's left button follow the
 * same rule: if the presenter reports edits, a confirmation dialog is shown first. Any
 * EventSupplierReconcile received on the main thread closes the screen. The presenter is created
 * in process(), and onResume and every handler use it, so process() must run before them.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.mylaunch.EventSupplierReconcile;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview.ICreateSupplierReconcileView;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.presenter.CreateSupplierReconcilePresenter;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierSelectActivity;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

/**
 * @Description: 新建供应商对账
 */

public class CreateSupplierReconcileActivity
        extends BasePagerActivity
        implements ICreateSupplierReconcileView {

    /** 选择门店 */
    public final static int REQUEST_CODE_SELECT_STORE = 1;
    /** 选择供应商 */
    public final static int REQUEST_CODE_SELECT_SUPPLIER = 2;

    /**
     * Created in process(). onResume, onClick, dispatchKeyEvent and onActivityResult all use it
     * without a null check.
     */
    private CreateSupplierReconcilePresenter mPresenter;

    /** 门店选择布局 */
    private LinearLayout ll_select_store;
    /** 查询对账布局 */
    private LinearLayout layout_search_reconcile;
    /** 选择供应商布局 */
    private LinearLayout ll_select_supplier;

    /** 选择门店名 */
    private TextView tv_selected_store;
    /** 选择供应商名 */
    private TextView tv_selected_supplier;

    /** 退出弹窗 */
    private TipsDialog exitDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_create_supplier_reconcile_approve;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The fixed type 18 is turned into a string key, for example "18", and the menu cache
        // looks up the screen title with it.
        int approveType = getApproveType();
        String title = ListMenuCacheManager.getApproveTypeNameById("" + approveType);
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(title);
        // The toolbar's left button is sent to onClick below.
        toolbar.getLeftContainertView().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
        tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);
        ll_select_supplier = (LinearLayout) mFinder.find(R.id.ll_select_supplier);
        tv_selected_supplier = (TextView) mFinder.find(R.id.tv_selected_supplier);
        layout_search_reconcile = (LinearLayout) mFinder.find(R.id.layout_search_reconcile);
    }

    @Override
    protected void setViewListener() {
        ll_select_store.setOnClickListener(this);
        ll_select_supplier.setOnClickListener(this);
        layout_search_reconcile.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new CreateSupplierReconcilePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public int getApproveType() {
        // The fixed approve type for this screen. It is also the key for the toolbar title lookup.
        return 18;
    }

    @Override
    public void setShopView(Shop shop) {
        // A null shop clears the label instead of keeping the previous name. setSupplierView below
        // does the same.
        if (shop != null) {
            tv_selected_store.setText(shop.getName());
        } else {
            tv_selected_store.setText("");
        }
    }

    @Override
    public void setSupplierView(Supplier supplier) {
        if (supplier != null) {
            tv_selected_supplier.setText(supplier.getName());
        } else {
            tv_selected_supplier.setText("");
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling a picker keeps the earlier selection.
        // The store picker returns its Shop as a JSON string under "result", which fastjson
        // parses. Supplier decoding is left to SupplierSelectActivity.parseData.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_STORE:
                    String result = data.getStringExtra("result");
                    Shop resultShop = JSONObject.parseObject(result, Shop.class);
                    mPresenter.onSelectShop(resultShop);
                    break;
                case REQUEST_CODE_SELECT_SUPPLIER:
                    Supplier supplier = SupplierSelectActivity.parseData(data);
                    mPresenter.onSelectSupplier(supplier);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        int keyCode = event.getKeyCode();
        // The back key's ACTION_DOWN is consumed here and returns true. The back key's ACTION_UP
        // and every other key event go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With unsaved edits, back asks for confirmation. Otherwise the screen leaves at once.
            if (mPresenter.isEdited()) {
                back();
            } else {
                onBackPressed();
            }

        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_store:
                // 选择门店
                mPresenter.selectStore();
                break;
            case R.id.ll_select_supplier:
                // 选择供应商
                mPresenter.selectSupplier();
                break;
            case R.id.layout_search_reconcile:
                // 开始对账
                mPresenter.startReconcile();
                break;
            // Uses the same edited check as the hardware back key, so both ways out behave the
            // same.
            case R.id.rl_left:
                if (mPresenter.isEdited()) {
                    back();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only closes the dialog. OK closes the dialog first and then runs onBackPressed, so
     * the dialog is not left open while the activity leaves.
     */
    private void back() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();

                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    public void onEventMainThread(EventSupplierReconcile event) {
        // The event's contents are never read. Any non-null EventSupplierReconcile finishes this
        // screen.
        if (event != null) {
            finish();
        }
    }

}
