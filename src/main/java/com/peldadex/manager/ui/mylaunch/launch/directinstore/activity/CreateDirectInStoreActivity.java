/*
 * Screen for building a direct in-store form: the user picks a store, date, supplier and articles,
 * then submits either a direct or a normal in-store. It is the passive view of
 * CreateDirectInStorePresenter. Each click and picker result is forwarded to the presenter, and
 * the screen redraws whatever the presenter pushes back through the ICreateDirectInStoreView
 * setters. The presenter is created in process(), and onResume uses it, so process must run before
 * the first resume. Back from the toolbar or the hardware key asks for confirmation only when the
 * presenter reports edits.
 */
package com.peldadex.manager.ui.mylaunch.launch.directinstore.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.iview.ICreateDirectInStoreView;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.presenter.CreateDirectInStorePresenter;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.view.DirectInStoreArticleListView;
import com.peldadex.manager.ui.personal.suppliermanage.activity.SupplierSelectActivity;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.Date;
import java.util.List;

public class CreateDirectInStoreActivity extends BasePagerActivity implements ICreateDirectInStoreView, DirectInStoreArticleListView.OperaListener {

    /** 选择商品 */
    public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
    /** 选择门店 */
    public static final int REQUEST_CODE_SELECT_STORE = 1;
    /** 选择供货商 */
    public static final int REQUEST_CODE_SELECT_SUPPLIER = 2;
    /** 选择部门 */
    public static final int REQUEST_CODE_SELECT_DEPARTMENT = 3;

    private LinearLayout ll_select_store;
    private TextView tv_selected_store;
    private LinearLayout ll_select_date;
    private TextView tv_selected_date;
    private LinearLayout ll_select_supplier;
    private TextView tv_selected_supplier;
    private DirectInStoreArticleListView layout_article_list;
    private Button btn_direct_in_store;
    private Button btn_in_store;

    /**
     * Created in process(); onResume, onActivityResult, dispatchKeyEvent and every click handler
     * use it.
     */
    private CreateDirectInStorePresenter mPresenter;

    /**
     * Exit confirmation dialog, built on its first use by back() and reused afterwards.
     */
    private TipsDialog exitDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_create_direct_instore_approve;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title is the cached name for this approve type, looked up with the id as a string,
        // so 13 is looked up as "13".
        int approveType = getApproveType();
        String title = ListMenuCacheManager.getApproveTypeNameById("" + approveType);
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(title);
        // Clicks on the toolbar's left container go to this activity's onClick.
        toolbar.getLeftContainertView().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ll_select_store = (LinearLayout) mFinder.find(R.id.ll_select_store);
        tv_selected_store = (TextView) mFinder.find(R.id.tv_selected_store);

        ll_select_date = (LinearLayout) mFinder.find(R.id.ll_select_date);
        tv_selected_date = (TextView) mFinder.find(R.id.tv_selected_date);

        ll_select_supplier = (LinearLayout) mFinder.find(R.id.ll_select_supplier);
        tv_selected_supplier = (TextView) mFinder.find(R.id.tv_selected_supplier);

        layout_article_list = (DirectInStoreArticleListView) mFinder.find(R.id.layout_article_list);

        btn_direct_in_store = (Button) mFinder.find(R.id.btn_direct_in_store);
        btn_in_store = (Button) mFinder.find(R.id.btn_in_store);

        // Both submit buttons stay hidden until the presenter first calls setShopView.
        setOperateBtn(false, false);
    }

    /**
     * din controls the direct in-store button and in controls the normal one. Hidden buttons use
     * GONE, so they take no layout space.
     */
    private void setOperateBtn(boolean din, boolean in) {
        btn_direct_in_store.setVisibility(din ? View.VISIBLE : View.GONE);
        btn_in_store.setVisibility(in ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setViewListener() {
        ll_select_store.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        ll_select_supplier.setOnClickListener(this);
        btn_direct_in_store.setOnClickListener(this);
        btn_in_store.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new CreateDirectInStorePresenter(this);
        mPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * Fixed approve type id of this screen. It picks the toolbar title and is exposed to the
     * presenter through the view interface.
     */
    @Override
    public int getApproveType() {
        return 13;
    }

    @Override
    public void setShopView(Shop shop) {
        if (shop != null) {
            tv_selected_store.setText(shop.getName());
        } else {
            tv_selected_store.setText("");
        }
        // A simple shop allows only normal in-store: getIsSimpleShop() true shows btn_in_store
        // alone. A null or non-simple shop shows both buttons.
        if (shop != null && shop.getIsSimpleShop()) {
            setOperateBtn(false, true);
        } else {
            setOperateBtn(true, true);
        }
    }

    @Override
    public void setDateView(Date date) {
        if (date != null) {
            tv_selected_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        } else {
            tv_selected_date.setText("");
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
    public void setArticleListView(List<ArticleInfo> articles, List<Repository> repositorys) {
        // Gives the list its host activity and makes this activity its listener, so the list's
        // add-article action comes back through onAddArticle.
        layout_article_list.setFragmentActivity(this);
        layout_article_list.setOperaListener(this);
        layout_article_list.initData(articles, repositorys);
    }

    @Override
    public void updateArticleList(List<ArticleInfo> articles) {
        layout_article_list.updateArticles(articles);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker is ignored, and the current selection stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择商品(多选)
                case REQUEST_CODE_SELECT_ARTICLE:
                    // The article picker returns its multi-selection as a JSON array string. An
                    // empty or missing string adds nothing; otherwise the parsed items go to
                    // addArticles.
                    String json = data.getStringExtra("article_list");
                    DebugLog.d("select_articles:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        List<ArticleInfo> infoList = JSON.parseArray(json, ArticleInfo.class);
                        layout_article_list.addArticles(infoList);
                    }
                    break;
                // 选择门店
                case REQUEST_CODE_SELECT_STORE:
                    // The store and department pickers both return a JSON object under "result",
                    // which is parsed into a bean and handed to the presenter.
                    Shop resultShop = JSONObject.parseObject(data.getStringExtra("result"), Shop.class);
                    mPresenter.onSelectShop(resultShop);
                    break;
                // 选择供货商
                case REQUEST_CODE_SELECT_SUPPLIER:
                    // Uses the supplier picker's own parseData to read its result intent.
                    Supplier supplier = SupplierSelectActivity.parseData(data);
                    mPresenter.onSelectSupplier(supplier);
                    break;
                // 选择部门
                case REQUEST_CODE_SELECT_DEPARTMENT:
                    Department resultDepartment = JSONObject.parseObject(data.getStringExtra("result"),
                            Department.class);
                    mPresenter.onSelectDepartment(resultDepartment);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is consumed. Returning true skips the default back handling,
        // so the presenter's edited flag chooses between the confirmation dialog and leaving at
        // once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPresenter.isEdited()) {
                back();
            } else {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_store:
                mPresenter.selectStore();
                break;
            case R.id.ll_select_date:
                mPresenter.selectData();
                break;
            case R.id.ll_select_supplier:
                mPresenter.selectSupplier();
                break;
            case R.id.btn_direct_in_store:
                mPresenter.directInStore();
                break;
            case R.id.btn_in_store:
                mPresenter.normalInStore();
                break;
            case R.id.rl_left:
                // Follows the same rule as the hardware back key in dispatchKeyEvent.
                if (mPresenter.isEdited()) {
                   back();
                } else {
                    this.onBackPressed();
                }
                break;
        }
    }

    private void back() {
        // The button listeners refer to exitDialog, so it is built and wired only once; later
        // calls just show it again.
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
                    // Confirming dismisses the dialog first, then runs the normal back handling to
                    // leave the screen.
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public void onAddArticle() {
        mPresenter.addArticles();
    }
}
