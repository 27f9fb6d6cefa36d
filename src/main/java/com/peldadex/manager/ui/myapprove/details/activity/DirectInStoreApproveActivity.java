/*
 * Shows a purchase in-store order and lets the user pick a date and supplier, edit the article
 * list, and store the order either normally or as direct in-store, all through
 * DirectInStoreApprovePresenter. process builds the presenter and hands it the launching Intent.
 * The presenter then fills the screen through fillHeaderView, fillArticleListView,
 * fillProcessListView and fillBottomView, and pushes later changes through setDateView,
 * setSupplierView and updateArticleList. Load errors hide the header and show EmptyLayout's error
 * state, whose retry button asks the presenter for data again. Results from the article and
 * department pickers arrive in onActivityResult and go to the article list view or to the
 * presenter.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.DirectInStoreArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IDirectInStoreApproveView;
import com.peldadex.manager.ui.myapprove.details.presenter.DirectInStoreApprovePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/**
 * 采购入库页面
 */
public class DirectInStoreApproveActivity extends BasePagerActivity implements IDirectInStoreApproveView,DirectInStoreArticleListView.OperaListener {
    /** View */
    private LinearLayout ll_header;
    private TextView tv_shop_name, tv_department_name, tv_order_sn, tv_supplier_name ,tv_date;
    private ApproveProcessList layout_process_list;
    private EditText et_comment;
    private DirectInStoreArticleListView layout_article_list;
    private RelativeLayout rl_date ,rl_supplier;
    private EmptyLayout mEmptyLayout;
    /**
     * Set in fillHeaderView and read later by fillBottomView to hide the direct in-store button
     * for simple shops. It is null until the header has been filled or if the response had no
     * shop.
     */
    private Shop shopModel;

    private TextView tv_ok, tv_reject, tv_ok_next;

    /**Presenter*/
    private DirectInStoreApprovePresenter presenter;
    @Override
    public int setContentView() {
        return R.layout.activity_direct_in_store_approve;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.direct_in_store_title, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        ll_header = mFinder.find(R.id.ll_header);
        tv_shop_name = mFinder.find(R.id.tv_shop_name);
        tv_department_name = mFinder.find(R.id.tv_department_name);
        tv_order_sn = mFinder.find(R.id.tv_order_sn);
        rl_date = mFinder.find(R.id.rl_date);
        tv_date = mFinder.find(R.id.tv_date);
        rl_supplier = mFinder.find(R.id.rl_supplier);
        tv_supplier_name = mFinder.find(R.id.tv_supplier_name);
        et_comment = mFinder.find(R.id.et_comment);
        layout_process_list = mFinder.find(R.id.layout_process_list);
        layout_article_list = mFinder.find(R.id.layout_article_list);
        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);
        tv_ok = mFinder.find(R.id.tv_ok);
        buildEmptyLayout();
    }

    public void buildEmptyLayout() {
        // The error and empty states cover the whole page. The retry listener reads presenter when
        // it is clicked, so it relies on process having already created it.
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        // Reject gets no listener because fillBottomView hides it.
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        rl_supplier.setOnClickListener(this);
    }

    @Override
    protected void process() {
        presenter = new DirectInStoreApprovePresenter(this);
        // The presenter reads the order it works on from the Intent and drives the load callbacks
        // from there.
        presenter.init(getIntent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rl_date and rl_supplier open the presenter's date and supplier pickers. tv_ok_next,
        // labelled as direct in-store, and tv_ok, labelled as in-store, start the two ways of
        // storing the order.
        switch (v.getId()){
            case R.id.rl_date:
                presenter.selectData();
                break;
            case R.id.rl_supplier:
                presenter.selectSupplier();
                break;
            case R.id.tv_ok_next:
                presenter.directInStore();
                break;
            case R.id.tv_ok:
                presenter.normalInStore();
                break;
        }
    }

    @Override
    public void onLoadStart() {
        // The bottom bar stays hidden during loading until fillBottomView shows it again.
        ViewUtils.hideView(rl_bottom);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }


    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void fillHeaderView(InStoreOrderResponse.InStoreOrderData data) {
        // A missing shop or supplier leaves the existing text in place instead of clearing it.
        shopModel = data.getShopModel();
        if (shopModel != null) {
            tv_shop_name.setText(shopModel.getName());
        }
        tv_order_sn.setText(data.getExpenseSn());
        Supplier supplierModel = data.getSupplierModel();
        if (supplierModel != null){
            tv_supplier_name.setText(supplierModel.getName());
        }
    }

    @Override
    public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories) {
        // A null or empty list hides the article view. Otherwise the view gets this activity, the
        // listener and the presenter's type along with the data. onLoadFinished runs in both
        // cases, so this call ends the load cycle.
        if (CommonUtils.isEmpty(articleList)){
            ViewUtils.hideView(layout_article_list);
        }else {
            ViewUtils.showView(layout_article_list);
            layout_article_list.setFragmentActivity(this);
            layout_article_list.setOperaListener(this);
            layout_article_list.initData(articleList,repositories,presenter.getType());
        }
        onLoadFinished();
    }

    @Override
    public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList) {
        if (CommonUtils.isEmpty(processList)){
            ViewUtils.hideView(layout_process_list);
        }else {
            ViewUtils.showView(layout_process_list);
            layout_process_list.setProcessList(processList);
        }
    }

    @Override
    public void fillBottomView(int fragmentType, int operatorButtonKey) {
        ViewUtils.showView(rl_bottom);
        // Simple shops get only the normal in-store button. If shopModel was never set, the direct
        // button is shown.
        if (shopModel != null && shopModel.getIsSimpleShop()) {
            ViewUtils.hideView(tv_ok_next);
        } else {
            ViewUtils.showView(tv_ok_next);
        }
        tv_ok.setText(R.string.in_store);
        tv_ok_next.setText(R.string.in_store_to_direct);
        ViewUtils.hideView(tv_reject);
    }

    @Override
    public void setDateView(Date date) {
        if (date != null){
            // Dates are formatted with DateUtils.ymd. A null date shows a prompt asking the user
            // to choose one.
            tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        }else {
            tv_date.setText("请选择日期");
        }
    }

    @Override
    public void setSupplierView(Supplier supplier) {
        // A null supplier keeps the current name.
        if (supplier != null){
            tv_supplier_name.setText(supplier.getName());
        }
    }

    @Override
    public void updateArticleList(List<ArticleInfo> data, boolean first) {
        layout_article_list.updateArticles(data,first);
    }

    public void showEmpty() {
        // This showEmpty never shows an empty state; it only restores the header and clears any
        // error left by an earlier failed load.
        visible(ll_header);
        mEmptyLayout.hideError();
    }

    public void showError(NetWorkError error) {
        // An error both replaces the page with EmptyLayout's error view and shows its message as a
        // toast.
        hide(ll_header);
        mEmptyLayout.showError(error);
        ToastUtils.showShort(this, error.getMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request code 0 returns the chosen articles as a JSON
        // array under "article_list"; they are appended to the list view, and a blank string adds
        // nothing. The department request returns one Department as JSON under "result", which is
        // handed to the presenter.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 0:
                    String json = data.getStringExtra("article_list");
                    DebugLog.d("select_articles:" + json);
                    if (!TextUtils.isEmpty(json)) {
                        List<ArticleInfo> articleInfos = JSON.parseArray(json, ArticleInfo.class);
                        layout_article_list.addArticles(articleInfos);
                    }
                    break;
                case DirectInStoreApprovePresenter.REQUEST_CODE_SELECT_DEPARTMENT:
                    String departmentJson = data.getStringExtra("result");
                    Department resultDeparment = JSONObject.parseObject(departmentJson,Department.class);
                    presenter.onSelectDepartment(resultDeparment);
                    break;
            }
        }
    }

    @Override
    public void onAddArticle() {
        // DirectInStoreArticleListView calls back here. Adding an article is routed to the
        // presenter, while refreshing invalid articles goes straight back to the list view.
        presenter.addArticle();
    }

    @Override
    public void updateInvalidArticleList() {
        layout_article_list.updateInvalidArticle();
    }
}
