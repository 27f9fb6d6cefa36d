/*
 * Shows one shop's daily purchase warning details in two tabs, price and count, switched by a
 * radio group. The shop id and an optional date string come from the launching Intent. Both are
 * passed to each tab fragment when it is created, and the shop name becomes the toolbar title. As
 * in the settings screen, both fragments are added once and then only hidden or shown, with the
 * price tab selected first.
 */
package com.peldadex.manager.ui.home.purchasewarning.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.home.purchasewarning.fragment.ShopDailyPurchaseCountWarningFragment;
import com.peldadex.manager.ui.home.purchasewarning.fragment.ShopDailyPurchasePriceWarningFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;

/**
 * 各门店采购预警明细
 */
public class PurchaseWarningShopDailyDetailActivity extends BasePagerActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_warning_type;
    private RadioButton rb_price_warning;
    private RadioButton rb_count_warning;
    private Fragment countFragment;
    private Fragment priceFragment;

    public static void startPage(Activity activity, String shopId, String shopName, String selectedDate) {
        Intent intent = new Intent(activity, PurchaseWarningShopDailyDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        // getBundleSelectedDate parses this string with the DateUtils.ymd pattern, so callers must
        // pass it in that form.
        intent.putExtra("selectedDate", selectedDate);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_purchase_warning_daily_detail;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is the shop name passed to startPage, which is null if the extra is absent.
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }


    @Override
    protected void initViews() {
        rg_warning_type = (RadioGroup) mFinder.find(R.id.rg_warning_type);
        rb_price_warning = (RadioButton) mFinder.find(R.id.rb_price_warning);
        rb_count_warning = (RadioButton) mFinder.find(R.id.rb_count_warning);
        // 添加fragment
        priceFragment = ShopDailyPurchasePriceWarningFragment.newInstance(getShopId(), getBundleSelectedDate());
        countFragment = ShopDailyPurchaseCountWarningFragment.newInstance(getShopId(), getBundleSelectedDate());
        // Both fragments share one container, with the count tab hidden from the start. Switching
        // tabs only toggles visibility, so neither fragment is recreated.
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
        // Checking the price button triggers onCheckedChanged, which colours the buttons and shows
        // the price tab. This relies on setViewListener having attached the listener first.
        rg_warning_type.check(R.id.rb_price_warning);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 设置字体色
        if (rb_price_warning.getId() == checkedId) {
            LogUtils.d("切换到价格预警");
            rb_price_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            rb_count_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
        } else {
            LogUtils.d("切换到数量预警");
            rb_price_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
            rb_count_warning.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
        }
        showTabFragment(checkedId);
    }

    public Date getBundleSelectedDate() {
        String selectedDate = getIntent().getStringExtra("selectedDate");
        // An absent or empty extra gives a null date, which is passed unchanged to both fragments.
        // A non-empty string is parsed with the ymd pattern.
        return TextUtils.isEmpty(selectedDate) ? null : DateUtils.parse2Date(selectedDate, DateUtils.ymd);
    }

    private void showTabFragment(int checkedId) {
        // Any id other than the price button shows the count tab.
        if (checkedId == R.id.rb_price_warning) {
            getSupportFragmentManager().beginTransaction()
                    .hide(countFragment)
                    .show(priceFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(priceFragment)
                    .show(countFragment)
                    .commitAllowingStateLoss();
        }
    }

    private String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    private String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }
}
