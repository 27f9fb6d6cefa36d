/*
 * Lets the user work on a supplier in-store order. process() hands the launching intent to an
 * InStoreSupplierPresenter, which drives the page through the IInStoreView callbacks that fill the
 * header, article list and bottom bar and set the date and supplier. Clicks on the date row and
 * the three bottom buttons are forwarded to the presenter, and the article list reports add
 * requests back through OperaListener. Results from started pages return in onActivityResult,
 * where selected articles go to the list and a chosen department goes to the presenter.
 * fillBottomView reads the shop model kept by fillHeaderView, so the header must be filled first
 * for the simple-shop check to apply.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.app.Activity;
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
import com.peldadex.manager.ui.myapprove.commonview.InStoreSupplierArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreView;
import com.peldadex.manager.ui.myapprove.details.presenter.InStoreSupplierPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class InStoreSupplierActivity extends BasePagerActivity implements IInStoreView, InStoreSupplierArticleListView.OperaListener {

    private LinearLayout ll_header;
    private TextView tv_shop_name;
    private TextView tv_department_name;
    private TextView tv_order_sn;
    private RelativeLayout rl_date;
    private TextView tv_date;
    private RelativeLayout rl_supplier;
    private TextView tv_supplier_name;
    private EditText et_comment;
    private ApproveProcessList layout_process_list;
    private InStoreSupplierArticleListView layout_article_list;
    private TextView tv_reject;
    private TextView tv_ok_next;
    private TextView tv_ok;

    private InStoreSupplierPresenter presenter;
    private EmptyLayout mEmptyLayout;
    /**
     * Set by fillHeaderView and read by fillBottomView. While it is null, the shop counts as not
     * simple, so the direct option is offered whenever operatorButtonKey allows it.
     */
    private Shop shopModel;

    @Override
    public int setContentView() {
        return R.layout.activity_in_store_supplier_approval;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.in_store_supplier_title, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        View bottomLayout = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomLayout);
        return true;
    }

    @Override
    protected void initViews() {
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        rl_date = (RelativeLayout) mFinder.find(R.id.rl_date);
        tv_date = (TextView) mFinder.find(R.id.tv_date);
        rl_supplier = (RelativeLayout) mFinder.find(R.id.rl_supplier);
        tv_supplier_name = (TextView) mFinder.find(R.id.tv_supplier_name);
        et_comment = (EditText) mFinder.find(R.id.et_comment);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        // The approval process list stays hidden on this page; fillProcessListView does not touch
        // it.
        layout_process_list.setVisibility(View.GONE);
        layout_article_list = (InStoreSupplierArticleListView) mFinder.find(R.id.layout_article_list);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
        // Built after the views are found. Here the EmptyLayout wraps rl_base_all rather than a
        // scroll view.
        buildEmptyLayout();
    }

    /**
     * 创建加载视图
     */
    public void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rl_base_all);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is read when retry is clicked, not when this listener is created.
                presenter.requestData();
            }
        });
    }

    @Override
    protected void setViewListener() {
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        rl_date.setOnClickListener(this);
    }

    @Override
    protected void process() {
        presenter = new InStoreSupplierPresenter(this);
        // The presenter gets the whole launching intent rather than single extras.
        presenter.init(getIntent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_date:
                presenter.selectData();
                break;

            case R.id.tv_reject:
                presenter.stopOperate();
                break;

            case R.id.tv_ok_next:
                presenter.nextStep();
                break;

            case R.id.tv_ok:
                presenter.finishOperate();
                break;
        }
    }

    @Override
    public void onLoadStart() {
        // The bottom bar stays hidden from the start of a load; only fillBottomView with type 1
        // shows it again.
        ViewUtils.hideView(rl_bottom);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Despite its name, showEmpty reveals the header and clears the error view.
        // fillArticleListView also ends by calling this method.
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void fillHeaderView(InStoreOrderResponse.InStoreOrderData data) {
        shopModel = data.getShopModel();
        if (shopModel != null) {
            tv_shop_name.setText(shopModel.getName());
        }
        tv_order_sn.setText(data.getExpenseSn());
        Supplier supplierModel = data.getSupplierModel();
        if (supplierModel != null) {
            tv_supplier_name.setText(supplierModel.getName());
        }

        Department departmentModel = data.getDepartmentModel();
        if (departmentModel != null) {
            tv_department_name.setText(departmentModel.getName());
        }
    }

    @Override
    public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories) {
        // An empty article list hides the list view. Otherwise the view gets this activity as host
        // and add listener before its data. Both branches end in onLoadFinished, so the header is
        // shown either way.
        if (CommonUtils.isEmpty(articleList)) {
            ViewUtils.hideView(layout_article_list);
        } else {
            ViewUtils.showView(layout_article_list);
            layout_article_list.setFragmentActivity(this);
            layout_article_list.setOperaListener(this);
            layout_article_list.initData(articleList, repositories, presenter.getType());
        }

        this.onLoadFinished();
    }

    @Override
    public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList) {
    }

    @Override
    public void fillBottomView(int type, int operatorButtonKey) {
        // Worked cases: type 1 with getType 2 shows the bar but hides reject, while getType 1
        // keeps reject as a stop button. Any type other than 1 hides the whole bar.
        if (type == 1) {
            ViewUtils.showView(rl_bottom);
            tv_reject.setText(R.string.stop);
            tv_ok.setText(R.string.in_store); // 入库
            if (getType() == 2) {
                ViewUtils.hideView(tv_reject);
            } else {
                ViewUtils.showView(tv_reject);
            }

            // 非简易门店时可以选直配
            if (operatorButtonKey != 1
                    && !(shopModel != null && shopModel.getIsSimpleShop())) { // 可以选直配
                // Example: operatorButtonKey 3 with a shop that is not simple shows the direct
                // button. Key 1, or a simple shop with any key, hides it.
                ViewUtils.showView(tv_ok_next);
                tv_ok_next.setText(R.string.in_store_to_direct);
            } else { // 不能选直配
                ViewUtils.hideView(tv_ok_next);
            }
        } else {
            ViewUtils.hideView(rl_bottom);
        }
    }

    @Override
    public void setDateView(Date date) {
        if (date != null) {
            // Dates are shown in the DateUtils.ymd pattern; a null date puts the select-date
            // prompt back.
            tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
        } else {
            tv_date.setText("请选择日期");
        }
    }

    @Override
    public void setSupplierView(Supplier supplier) {
        // A null supplier leaves the previously shown name in place.
        if (supplier != null) {
            tv_supplier_name.setText(supplier.getName());
        }
    }

    @Override
    public int getType() {
        // Defaults to 1 when the intent has no type extra; fillBottomView hides the stop button
        // only when this is 2.
        return getIntent().getIntExtra("type", 1);
    }

    @Override
    public void updateArticleList(List<ArticleInfo> data, boolean edit, boolean first) {
        // Replaces the list contents through the article view, passing the edit and first flags on
        // unchanged.
        layout_article_list.updateArticles(data, edit, first);
    }

    public void showEmpty() {
        visible(ll_header);
        mEmptyLayout.hideError();
    }

    public void showError(NetWorkError msg) {
        // The header is hidden while the error view is shown, and the same message is also
        // toasted.
        hide(ll_header);
        mEmptyLayout.showError(msg);
        ToastUtils.showShort(this, msg.getMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, so picker pages that were backed out of change
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0: // 请求 选择商品 页面
                // The article page returns a JSON array of ArticleInfo. A null or empty string
                // adds nothing; otherwise the parsed items go to the list's addArticles.
                String json = data.getStringExtra("article_list");
                DebugLog.d("select_articles:" + json);
                if (!TextUtils.isEmpty(json)) {
                    List<ArticleInfo> articleInfos = JSON.parseArray(json, ArticleInfo.class);
                    layout_article_list.addArticles(articleInfos);
                }
                break;
            case InStoreSupplierPresenter.REQUEST_CODE_SELECT_DEPARTMENT: // 部门选择
                // The department arrives as a JSON object under the result extra and is parsed
                // here; the presenter decides what to update with it.
                Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
                presenter.onSelectDepartment(resultDeparment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddArticle() {
        // Called by the article list view through the OperaListener set in fillArticleListView;
        // the presenter handles what adding an article involves.
        presenter.addArticle();
    }

    @Override
    public void updateInvalidArticleList() {
        // Delegates the invalid-article refresh to the article view.
        layout_article_list.updateInvalidArticle();
    }
}
