/*
 * Screen for creating a store transfer order, where views and clicks are wired here and all state
 * and actions are handed to CreateTransferStorePresenter. The presenter is built in process() from
 * the launching Intent and renders back through the ICreateStoreTransferView setters for the
 * from-shop, to-shop, date and article list. Choices made in other screens come back through
 * onActivityResult, are parsed from JSON and passed to the matching presenter method. The hardware
 * back key and the toolbar left button share one rule: if the presenter reports edits, a
 * confirmation dialog appears before leaving.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview.ICreateStoreTransferView;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.presenter.CreateTransferStorePresenter;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.view.StoreTransferArticleListView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.Date;
import java.util.List;

/**
 * 门店调拨单创建页面
 */
public class CreateStoreTransferActivity extends BasePagerActivity implements ICreateStoreTransferView, StoreTransferArticleListView.OperaListener {

    /**
     * Request codes that onActivityResult uses to route a returned result; the from-store and
     * to-store codes both expect a JSON Shop under "result".
     */
    public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    public static final int REQUEST_CODE_SELECT_TO_STORE = 2;

    private LinearLayout ll_from_store;
    private TextView tv_from_store;
    private ImageView iv_from_arrow;
    private ImageView iv_to_arrow;
    private LinearLayout ll_select_date;
    private TextView tv_selected_date;
    private TextView tv_to_store;
    private LinearLayout ll_to_store;
    /**
     * Article list widget; it calls back into onAddArticle through OperaListener when the user
     * asks to add articles.
     */
    private StoreTransferArticleListView layout_article_list;
    private Button btn_transfer;

    private CreateTransferStorePresenter mPresenter;
    /**
     * Exit confirmation dialog, created on first use by back() and then reused.
     */
    private TipsDialog exitDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_create_store_transfer;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(R.string.shop_transfer);
        // The left toolbar container reports its clicks to onClick, where it is handled like the
        // back key.
        toolbar.getLeftContainertView().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ll_from_store = mFinder.find(R.id.ll_from_store);
        tv_from_store = mFinder.find(R.id.tv_from_store);
        iv_from_arrow = mFinder.find(R.id.iv_from_arrow);
        iv_to_arrow = mFinder.find(R.id.iv_to_arrow);
        ll_select_date = mFinder.find(R.id.ll_select_date);
        tv_selected_date = mFinder.find(R.id.tv_selected_date);
        ll_to_store = mFinder.find(R.id.ll_to_store);
        tv_to_store = mFinder.find(R.id.tv_to_store);
        layout_article_list = mFinder.find(R.id.layout_article_list);
        btn_transfer = mFinder.find(R.id.btn_transfer);
    }

    @Override
    protected void setViewListener() {
        ll_select_date.setOnClickListener(this);
        btn_transfer.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // onResume and every click handler use mPresenter, so it has to exist before any of them
        // run.
        mPresenter = new CreateTransferStorePresenter(this);
        mPresenter.init(getIntent());
        // A missing "type" extra counts as 1. Only type 1 makes both store rows clickable and
        // shows their arrows; any other value leaves the rows without listeners, so the stores
        // cannot be changed.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            ll_from_store.setOnClickListener(this);
            ll_to_store.setOnClickListener(this);
            iv_from_arrow.setVisibility(View.VISIBLE);
            iv_to_arrow.setVisibility(View.VISIBLE);
        }else {
            iv_from_arrow.setVisibility(View.GONE);
            iv_to_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public int getApproveType() {
        return 31;
    }

    @Override
    public void setShopView(Shop shop) {
        // A null shop leaves the earlier text in place rather than clearing it.
        if (shop != null) {
            tv_from_store.setText(shop.getName());
        }
    }

    @Override
    public void setToShopView(Shop shop) {
        if (shop != null){
            tv_to_store.setText(shop.getName());
        }
    }

    @Override
    public void setDateView(Date date) {
        // A null date clears the field, unlike the shop setters, which keep old text on null.
        if (date != null) {
            tv_selected_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        } else {
            tv_selected_date.setText("");
        }
    }

    @Override
    public void setArticleListView(List<ArticleInfo> articles) {
        // The activity and listener are set again each time before initData, so every list refresh
        // from the presenter keeps add requests routed here.
        layout_article_list.setFragmentActivity(this);
        layout_article_list.setOperaListener(this);
        layout_article_list.initData(articles);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. A RESULT_OK result is assumed to carry a
        // non-null data Intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ARTICLE:
                    String json = data.getStringExtra("article_list");
                    DebugLog.d("select_articles:" + json);
                    // A missing or empty "article_list" JSON array leaves the presenter's articles
                    // unchanged. Otherwise the whole list is replaced with the parsed ArticleInfo
                    // items.
                    if (!TextUtils.isEmpty(json)) {
                        List<ArticleInfo> infoList = JSON.parseArray(json, ArticleInfo.class);
                        mPresenter.setArticles(infoList);
                    }
                    break;
                case REQUEST_CODE_SELECT_STORE:
                    // Matches SearchShopActivity, which returns the picked shop as a JSON object
                    // under "result".
                    Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    mPresenter.onSelectFromShop(resultShop);
                    break;
                case REQUEST_CODE_SELECT_TO_STORE:
                    Shop toShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    mPresenter.onSelectToShop(toShop);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key ACTION_DOWN is fully consumed here and returns true. Its ACTION_UP and every
        // other key go to the default dispatch.
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Unsaved edits lead to the confirmation dialog; with no edits the screen closes at
            // once.
            if (mPresenter.isEdited()) {
                back();
            } else {
                onBackPressed();
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toolbar back button, using the same edited check as the hardware back key.
            case R.id.rl_left:
                if (mPresenter.isEdited()) {
                    back();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.ll_from_store:
                mPresenter.selectFromShop();
                break;
            case R.id.ll_to_store:
                mPresenter.selectToShop();
                break;
            case R.id.ll_select_date:
                mPresenter.selectData();
                break;
            case R.id.btn_transfer:
                mPresenter.storeTransfer();
                break;
        }
    }

    /**
     * Builds the dialog only once. Cancel only dismisses it, while OK dismisses it and then closes
     * the screen with onBackPressed.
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

    @Override
    public void onAddArticle() {
        // The article list widget's add request is handed to the presenter.
        mPresenter.addArticles();
    }
}
