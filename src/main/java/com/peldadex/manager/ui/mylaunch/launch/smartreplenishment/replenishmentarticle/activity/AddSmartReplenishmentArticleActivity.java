/*
 * Screen for entering one or more replenishment articles for a shop. The list view
 * layout_add_article holds the rows, and this activity answers its requests by opening an article
 * picker, a department picker or a unit dialog, then feeding each result back into the list. The
 * complete button validates the rows and hands them to AddSmartReplenishArticlePresenter, which
 * reports clashing articles through onExistArticle. The shop id travels in the launch intent and
 * is read by getShopId. Backing out with unsaved edits asks for confirmation and sets
 * RESULT_CANCELED.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.IAddSmartReplenishmentArticleView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter.AddSmartReplenishArticlePresenter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.view.AddSmartReplenishmentArticleListView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class AddSmartReplenishmentArticleActivity extends BasePagerActivity
        implements IAddSmartReplenishmentArticleView,
        AddSmartReplenishmentArticleListView.OnClickSelectListener,
        SelectArticleUnitDialogFragment.OnSelectUnitListener {

    public static final String EXTRA_KEY_ARTICLE_CATEGORY = "category";
    /**
     * getAddArticleListItemHeight builds the height of one list item from itemCount rows of label
     * height plus lineCount extra pixels.
     */
    private static final int itemCount = 5;
    private static final int lineCount = 5;
    private AddSmartReplenishmentArticleListView layout_add_article;
    private Button btn_add_article_complete;
    private ScrollView sc_item_list;
    private AddSmartReplenishArticlePresenter mPresenter;
    private boolean isStartPage = false;
    private static final int REQUEST_CODE_ARTICLE = 0;
    private static final int REQUEST_CODE_DEPARTMENT = 1;
    private TipsDialog exitDialog;

    /**
     * Stores the shop id under "shop_id", the key getShopId reads back.
     */
    public static void startActivity(Activity context, String shopId,
                                     int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        AppUtils.startActivityForResult(context,
                AddSmartReplenishmentArticleActivity.class, bundle, requestCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_add_smart_replenishment_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_add_article = (AddSmartReplenishmentArticleListView) mFinder
                .find(R.id.layout_add_article);
        layout_add_article.setLayoutModel(1);
        btn_add_article_complete = (Button) mFinder
                .find(R.id.btn_add_article_complete);
        sc_item_list = (ScrollView) mFinder.find(
                R.id.sc_item_list);
        ViewTreeObserver vto = sc_item_list.getViewTreeObserver();
        // Runs before each draw but computes only on the first pass, after layout has measured the
        // scroll view. The empty area below the list is set to the scroll view height minus one
        // item, clamped at 0. For a height of 1200 px and an item of 355 px, it is 845. Returning
        // true lets every draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            boolean measured = false;
            @Override
            public boolean onPreDraw() {
                if (!measured) {
                    int height = sc_item_list.getMeasuredHeight();
                    int item = getAddArticleListItemHeight();
                    int itemHeight = height - item;
                    layout_add_article.setEmptyViewHeight(itemHeight < 0 ? 0 : itemHeight);
                    DebugLog.d("height:" + (height - itemHeight));
                    measured = true;
                }
                return true;
            }
        });
    }

    /**
     * Sums the title, itemCount label rows, the button and lineCount pixels. With dimensions of
     * 40, 50 and 60 px, this gives 40 + 250 + 60 + 5 = 355. Each dimension is truncated to int.
     */
    private int getAddArticleListItemHeight(){
        int titleHeight = (int) ResourceUtils.getDimension(R.dimen.smart_replenishment_add_article_list_item_title_height);
        int itemTotalHeight = (int) (ResourceUtils.getDimension(R.dimen.smart_replenishment_add_article_list_item_lable_height) * itemCount * 1f);
        int buttonHeight = (int) ResourceUtils.getDimension(R.dimen.smart_replenishment_add_article_list_item_button_height);
        int lineHeight = lineCount;
        return titleHeight + itemTotalHeight + buttonHeight + lineHeight;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_add_article.setOnClickSelectListener(this);
        btn_add_article_complete.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.add_article_title, -1, null);
        // The toolbar back arrow goes through onBack, like the hardware back key, so both get the
        // same unsaved-edit check.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }
    @Override
    protected void process() {
        mPresenter = new AddSmartReplenishArticlePresenter(this);
        // Starts the list with one row; addEmptyView only logs the current measured heights.
        layout_add_article.addArticle();
        addEmptyView();
    }

    @Override
    public void onExistArticle(List<SmartReplenishmentArticle> articleInfos) {
        layout_add_article.setExistArticleList(articleInfos);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the down event of the back key is taken over and sent to onBack; all other key
        // events go through normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    private void onBack(){
        // The dialog is built on first use and then reused. Confirming dismisses it, sets
        // RESULT_CANCELED and continues with onBackPressed, while cancel only dismisses it.
        if (layout_add_article.hasEdit()) {
            if (exitDialog == null) {
                exitDialog = new TipsDialog(this);
                exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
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
                        setResult(RESULT_CANCELED);
                        onBackPressed();
                    }
                });
            }
            exitDialog.show();
        } else {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a picker closed without choosing, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ARTICLE:
                    String articleJson = data.getStringExtra("article");
                    String tag = data.getStringExtra("tag");

                    // The article JSON under "article" is parsed and handed to the list when
                    // either it or the "tag" extra is non-empty.
                    if (!TextUtils.isEmpty(articleJson) || !TextUtils.isEmpty(tag)) {
                        SmartReplenishmentArticle articleInfo = JSON.parseObject(articleJson, SmartReplenishmentArticle.class);
                        layout_add_article.onSelectArticle(articleInfo);
                    }
                    break;
                case REQUEST_CODE_DEPARTMENT:
                    // The department comes back as JSON under "result"; a null parse is ignored.
                    Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
                    if (resultDeparment != null) {
                        layout_add_article.onSelectDepartment(resultDeparment);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStartPage = false;
    }

    @Override
    public void onClickAddItem() {
        AppUtils.hideSoftKeyboard(this);
        // Hides the keyboard, then scrolls to the bottom 300 ms later. The delay lets the new row
        // and the keyboard change lay out before fullScroll runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sc_item_list.fullScroll(View.FOCUS_DOWN);
            }
        }, 300);

    }

    @Override
    public void onClickSelectUnit(SmartReplenishmentArticle article) {
        SelectArticleUnitDialogFragment.newInstance(article, 102).setOnSelectUnitListener(this)
                .show(getSupportFragmentManager(), "0");
    }

    @Override
    public void onClickSelectDepartment(SmartReplenishmentArticle article) {
        // A missing department id is sent as an empty string, so the picker never gets null.
        String departmentId = article.getDepartmentId();
        String shopId = getShopId();
        if(TextUtils.isEmpty(departmentId)){
            departmentId = "";
        }
        SelectDepartmentActivity.startPagerForResult(this, shopId, departmentId, false, REQUEST_CODE_DEPARTMENT);
    }

    @Override
    public void onCLickSelectArticle() {
        String shopId = getShopId();
        SelectAddSmartReplenishmentArticleActivity.startPage(this, shopId, REQUEST_CODE_ARTICLE);
    }

    @Override
    public void onClick(View v) {
        // Any click reaching this listener runs the check after the base handling. Rows go to the
        // presenter only when checkInput(true) passes.
        super.onClick(v);
        if (layout_add_article.checkInput(true)) {
            List<SmartReplenishmentArticle> articleList = layout_add_article.getArticleList();
            mPresenter.clickComplete(articleList);
        }
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    private void addEmptyView(){
        int height = sc_item_list.getMeasuredHeight();
        int itemHeigh = layout_add_article.getItemView().getMeasuredHeight();
        DebugLog.d("height:" + height + ";itemHeigh:" + itemHeigh);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onConfirmUnit(LaunchArticleInfo articleInfo, ArticleUnit articleUnit) {
        layout_add_article.onSelectUnit(articleUnit);
    }

}
