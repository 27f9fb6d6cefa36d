/*
 * Shows a leave-store order for approval and lets the approver edit its articles, stop or reject
 * it, or finish it. LeaveStorePresenter is created in process() and initialised from the launching
 * Intent. It then calls back the fill methods to populate the header, category list, article list,
 * process list and bottom bar, and the onLoad hooks to switch between content and error display.
 * The category list reports through OperaListener, and this activity forwards those calls to the
 * presenter. Results from the article picker and the approver picker arrive in onActivityResult,
 * and the presenter is released in onDestroy.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.LeaveStoreOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;
import com.peldadex.manager.ui.myapprove.commonview.LeaveStoreCategoryListView;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStoreView;
import com.peldadex.manager.ui.myapprove.details.presenter.LeaveStorePresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class LeaveStoreActivity extends BasePagerActivity implements ILeaveStoreView, LeaveStoreCategoryListView.OperaListener {
    private TextView tv_order_type_name, tv_order_create_time, tv_shop_name_label,
            tv_shop_name, tv_department_name_label, tv_department_name,
            tv_order_sn_label, tv_order_sn, tv_delivery_time_label, tv_delivery_time,
            tv_comment_label, tv_comment, tv_reject, tv_ok_next, tv_ok;

    private ApproveProcessList layout_process_list;
    private ArticleDetailListView layout_article_list;
    private LeaveStoreCategoryListView layout_category_list;
    private EmptyLayout mEmptyLayout;
    private RelativeLayout rl_order_header;

    private LeaveStorePresenter presenter;

    @Override
    public int setContentView() {
        return R.layout.activity_order_leave_store_approve;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.leave_store_title, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        rl_order_header = (RelativeLayout) mFinder.find(R.id.rl_order_header);
        tv_order_type_name = (TextView) mFinder.find(R.id.tv_order_type_name);
        tv_order_create_time = (TextView) mFinder.find(R.id.tv_order_create_time);
        tv_shop_name_label = (TextView) mFinder.find(R.id.tv_shop_name_label);
        tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
        tv_department_name_label = (TextView) mFinder.find(R.id.tv_department_name_label);
        tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
        tv_order_sn_label = (TextView) mFinder.find(R.id.tv_order_sn_label);
        tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
        tv_delivery_time_label = (TextView) mFinder.find(R.id.tv_delivery_time_label);
        tv_delivery_time = (TextView) mFinder.find(R.id.tv_delivery_time);
        tv_comment_label = (TextView) mFinder.find(R.id.tv_comment_label);
        tv_comment = (TextView) mFinder.find(R.id.tv_comment);
        layout_category_list = (LeaveStoreCategoryListView) mFinder.find(R.id.layout_category_list);
        layout_article_list = (ArticleDetailListView) mFinder.find(R.id.layout_article_list);
        layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
        tv_reject = (TextView) mFinder.find(R.id.tv_reject);
        tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
        tv_ok = (TextView) mFinder.find(R.id.tv_ok);
        // The empty/error layout is built while views are being found; its retry button calls
        // presenter.requestData, which needs the presenter created in process().
        buildEmptyLayout();
    }

    public void buildEmptyLayout() {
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
        tv_reject.setOnClickListener(this);
        tv_ok_next.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void process() {
        presenter = new LeaveStorePresenter(this);
        presenter.init(getIntent());
    }

    @Override
    public void fillHeaderView(LeaveStoreOrderResponse.LeaveStoreOrderData data) {
        OrderType typeModel = data.getTypeModel();
        if (typeModel != null) {
            tv_order_type_name.setText(typeModel.getTypeName());
        }
        tv_order_create_time.setText(data.getCreatedAt());

        Shop shopModel = data.getShopModel();
        if (shopModel != null) {
            tv_shop_name.setText(shopModel.getName());
        }
        Department departmentModel = data.getDepartmentModel();
        if (departmentModel != null) {
            tv_department_name.setText(departmentModel.getName());
        }

        tv_order_sn.setText(data.getExpenseSn());
        tv_delivery_time.setText(data.getExpectTime());

        if (TextUtils.isEmpty(data.getReason())) {
            ViewUtils.hideView(tv_comment);
            ViewUtils.hideView(tv_comment_label);
        } else {
            ViewUtils.showView(tv_comment);
            ViewUtils.showView(tv_comment_label);
            tv_comment.setText(data.getReason());
        }

    }

    @Override
    public void fillCategoryListView(List<ArticleCategorySection> categorySections, List<Repository> repositories) {
        // With no sections the list is hidden; otherwise the list gets this activity as its
        // FragmentActivity and listener before initData is called.
        if (CommonUtils.isEmpty(categorySections)) {
            ViewUtils.hideView(layout_category_list);
        } else {
            ViewUtils.showView(layout_category_list);
            layout_category_list.setFragmentActivity(this);
            layout_category_list.setOperaListener(this);
            layout_category_list.initData(categorySections, repositories);
        }

        // Called in both branches, so the header appears and overlays clear even with an empty
        // list; being called here and in fillArticleListView, repeated calls only re-show the
        // header.
        onLoadFinished();
    }

    @Override
    public void fillArticleListView(List<ArticleInfo> articleInfos, List<Repository> repositories) {
        if (CommonUtils.isEmpty(articleInfos)) {
            ViewUtils.hideView(layout_article_list);
        } else {
            ViewUtils.showView(layout_article_list);
            layout_article_list.setFragmentActivity(this);
            layout_article_list.setRepositoryData(repositories);
            // Order type, fragment type and button key are read from the presenter, so the
            // presenter must already hold them when it calls this.
            layout_article_list.fillData(presenter.getOrderType(), presenter.getFragmentType(), presenter.getOperatorButtonKey(), articleInfos);
        }

        onLoadFinished();
    }

    @Override
    public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList) {
        if (CommonUtils.isEmpty(processList)) {
            ViewUtils.hideView(layout_process_list);
        } else {
            ViewUtils.showView(layout_process_list);
            layout_process_list.setProcessList(processList);
        }
    }

    @Override
    public void fillBottomView(int fragmentType, int operatorButtonKey) {
        if (fragmentType == 1) {
            ViewUtils.showView(rl_bottom);
            ViewUtils.hideView(tv_ok_next);
            if (operatorButtonKey == 1) {//出门
                tv_reject.setText(R.string.stop);
                tv_ok.setText(R.string.leave_store);
            } else {
                tv_reject.setText(R.string.reject);
                tv_ok.setText(R.string.sign);
            }
        } else {
            ViewUtils.hideView(rl_bottom);
        }
    }

    @Override
    public void onLoadStart() {
        // The bottom bar stays hidden while loading; only fillBottomView shows it again.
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
    public void onLoadError(NetWorkError msg) {
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    public void showEmpty() {
        visible(rl_order_header);
        if (mEmptyLayout != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError msg) {
        // Hides the header and shows the error layout, and unlike the kitchen screen it also
        // always shows the message as a toast.
        hide(rl_order_header);
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        }
        ToastUtils.showShort(this, msg.getMsg());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reject:
                presenter.stopOperate();
                break;
            case R.id.tv_ok_next:
                break;
            case R.id.tv_ok:
                presenter.finishOperate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled article or approver pick changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LeaveStorePresenter.REQUEST_CODE_SELECT_ARTICLE:
                    // The picker returns a single article as a JSON string under article_list; it
                    // is parsed into LeaveStoreAddArticleInfo and converted to an ArticleInfo with
                    // its warehouse list before being added to the category list.
                    String strJSONArticle = data.getStringExtra("article_list");
                    DebugLog.d("select_articles:" + strJSONArticle);
                    if (!TextUtils.isEmpty(strJSONArticle)) {
                        LeaveStoreAddArticleInfo article = JSONObject.parseObject(strJSONArticle, LeaveStoreAddArticleInfo.class);
                        layout_category_list.addArticle(article.changeToArticleInfo(), article.getWarehouseList());
                    }
                    break;
                case LeaveStorePresenter.REQUEST_CODE_APPROVE_SELECTED:
                    if (data != null) {
                        // The chosen approver comes back as a serialized Employee under "result"
                        // and is handed to the presenter.
                        Employee employee = (Employee) data.getSerializableExtra("result");
                        presenter.setSelectEmployee(employee);
                    }
                    break;
            }

        }

    }

    @Override
    public void onAddArticle() {
        presenter.goAddArticlePage();
    }

    @Override
    public void onInitViewComplete() {
        presenter.initViewComplete();
    }

    @Override
    public void updateInvalidArticleList() {
        // The presenter triggers this to have the category list refresh its invalid-article state.
        layout_category_list.updateInvalidArticle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown so that it stops using this screen.
        presenter.release();
    }
}
