/*
 * Screen that confirms deleting one shop through a phone verification code. launchActivity passes
 * the shop id and name as extras, initPreProperty reads them back, and initViews shows the name
 * and the account phone. process then builds a ShopDeletePresenter for that id and asks it for the
 * warning text. The presenter drives the rest through the IShopDeleteView callbacks: it reads the
 * phone and the typed code from here and gets the countdown view. The base-class hooks must run in
 * order, because process needs the id read earlier and the views found in initViews.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopDeleteView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopDeletePresenter;
import com.peldadex.manager.utils.AppUtils;

public class ShopDeleteActivity extends BasePagerActivity implements IShopDeleteView {
    private TextView tv_waring_msg;
    private TextView tv_shop_name;
    private TextView tv_phone;
    private EditText et_verification_code;
    private TextView tv_time;
    private Button btn_delete_shop;

    private String mShopId;
    private String mShopName;

    private ShopDeletePresenter mPresenter;

    /**
     * Static entry point; the extra keys "shop_id" and "shop_name" must match the keys read in
     * initPreProperty.
     */
    public static final void launchActivity(Activity activity, String shopId, String shopName) {
        Intent intent = new Intent(activity, ShopDeleteActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_delete;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        mShopId = getIntent().getStringExtra("shop_id");
        mShopName = getIntent().getStringExtra("shop_name");
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.shop_delete, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_waring_msg = mFinder.find(R.id.tv_waring_msg);
        tv_shop_name = mFinder.find(R.id.tv_shop_name);
        tv_phone = mFinder.find(R.id.tv_phone);
        et_verification_code = mFinder.find(R.id.et_verification_code);
        tv_time = mFinder.find(R.id.tv_time);
        btn_delete_shop = mFinder.find(R.id.btn_delete_shop);

        tv_shop_name.setText(mShopName);
        // The phone shown is the logged-in account's, and getPhoneNumber reads it back from this
        // view, so the number the presenter gets is the one the user sees.
        tv_phone.setText(AccountSetting.getUserPhoneNumber());
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        tv_time.setOnClickListener(this);
        btn_delete_shop.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter is created here rather than earlier so it receives the shop id already
        // read from the intent; onClick and onDestroy both assume it exists.
        mPresenter = new ShopDeletePresenter(this, mShopId);
        // 设置验证码可点击
        tv_time.setSelected(true);
        mPresenter.getWarningMsg();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                // Tapping the countdown view asks the presenter to start timing; the presenter
                // reaches the view itself through getTimeCountTextView.
                mPresenter.startTimeCount();
                break;
            case R.id.btn_delete_shop:
                mPresenter.deleteShop();
            default:
                break;
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return ShopDeleteActivity.this;
    }

    @Override
    public String getPhoneNumber() {
        return tv_phone.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        return et_verification_code.getText().toString().trim();
    }

    @Override
    public TextView getTimeCountTextView() {
        return tv_time;
    }

    @Override
    public void setWaringMsgView(String msg) {
        // A null or empty message falls back to the delete_shop_tip string, and either text is
        // parsed as HTML, so markup in the presenter's message is rendered rather than shown raw.
        Spanned s = Html.fromHtml(TextUtils.isEmpty(msg) ? getString(R.string.delete_shop_tip) : msg);
        tv_waring_msg.setText(s);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Lets the presenter release whatever it holds once the screen is gone.
        mPresenter.onDestroy();
    }
}
