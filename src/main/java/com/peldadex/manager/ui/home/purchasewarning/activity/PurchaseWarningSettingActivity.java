/*
 * Edits the purchase warning settings of one shop, with a price tab and a count tab switched by a
 * radio group. The shop id and name come from the launching Intent. The id is handed to both tab
 * fragments, and the name becomes the toolbar title. Both fragments are added once and then only
 * hidden or shown, so each keeps its state while the user switches tabs. Leaving the page, by the
 * toolbar's back area or the hardware back key, asks for confirmation through a shared dialog if
 * either tab reports it is being edited.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.home.purchasewarning.fragment.PurchaseCountWarningSettingFragment;
import com.peldadex.manager.ui.home.purchasewarning.fragment.PurchasePriceWarningSettingFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.lidroid.xutils.util.LogUtils;

/**
 * 采购预警设置Activity
 *
 */
public class PurchaseWarningSettingActivity extends BasePagerActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_warning_type;
    private RadioButton rb_price_warning;
    private RadioButton rb_count_warning;
    private PurchaseCountWarningSettingFragment countFragment;
    private PurchasePriceWarningSettingFragment priceFragment;
    /**
     * Built on first use by back() and reused for every later prompt.
     */
    private TipsDialog exitDialog;

    public static void startPage(Activity activity, String shopId, String shopName) {
        Intent intent = new Intent(activity, PurchaseWarningSettingActivity.class);
        // These keys are read back by getShopId and getShopName. Renaming one side alone makes the
        // reader get null.
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_purchase_warning_setting;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(getShopName());

        // The price tab is checked first and the count tab only if price reports no edit. Either
        // one being in edit leads to the same dialog. With no edits, the page closes at once.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只要当前是Edit状态，都提示退出保存
                if(priceFragment != null && priceFragment.checkEdit()){
                    back();
                } else if(countFragment != null && countFragment.checkEdit()){
                    back();
                } else {
                    PurchaseWarningSettingActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        rg_warning_type = mFinder.find(R.id.rg_warning_type);
        rb_price_warning = mFinder.find(R.id.rb_price_warning);
        rb_count_warning = mFinder.find(R.id.rb_count_warning);

        // 添加fragment
        priceFragment = PurchasePriceWarningSettingFragment.newInstance(getShopId());
        countFragment = PurchaseCountWarningSettingFragment.newInstance(getShopId());
        // Both tabs go into the same container, with the count tab hidden. Because later switches
        // only hide and show them, unsaved input survives a tab change. The commit does not throw
        // if the state is already saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, priceFragment)
                .add(R.id.layout_content, countFragment)
                .hide(countFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rg_warning_type.setOnCheckedChangeListener(this);
    }

    @Override
    protected void process() {
        // Checking the price button fires onCheckedChanged, which colours the buttons and shows
        // the price tab. This needs setViewListener to have attached the listener before process
        // runs.
        rg_warning_type.check(R.id.rb_price_warning);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 设置字体色
        if (rb_price_warning.getId() == checkedId) {
            LogUtils.d("切换到价格预警设置");
            rb_price_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            rb_count_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
        } else {
            LogUtils.d("切换到数量预警设置");
            rb_price_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
            rb_count_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        }
        showTabFragment(checkedId);
    }

    /**
     * Any id other than the price button shows the count tab.
     */
    private void showTabFragment(int checkedId) {
        if(checkedId == R.id.rb_price_warning) {
            getSupportFragmentManager().beginTransaction()
                    .hide(countFragment)
                    .show(priceFragment)
                    .commitAllowingStateLoss();
        }
        else {
            getSupportFragmentManager().beginTransaction()
                    .hide(priceFragment)
                    .show(countFragment)
                    .commitAllowingStateLoss();
        }
    }

    private String getShopId() {
        // Null if the page was opened without this extra, for example not through startPage.
        return getIntent().getStringExtra("shop_id");
    }

    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    private void back(){
        if(exitDialog == null){
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.purchase_warning_setting_back_tips);
            // Cancel only closes the dialog, so the user stays on the page with the edits intact.
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    // Calls onBackPressed directly instead of sending a key event. This does not
                    // pass through dispatchKeyEvent, so the dialog is not raised again.
                    PurchaseWarningSettingActivity.this.onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //用户拦截返回键事件,当点击系统的返回键的时候会执行该方法
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
            // 只要当前是Edit状态，都提示退出保存
            if(priceFragment != null && priceFragment.checkEdit()){
                back();
            } else if(countFragment != null && countFragment.checkEdit()){
                back();
            } else {
                PurchaseWarningSettingActivity.this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
