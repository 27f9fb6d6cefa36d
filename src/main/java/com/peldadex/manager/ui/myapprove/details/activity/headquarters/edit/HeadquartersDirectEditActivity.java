/*
 * Edit screen for a headquarters direct in-store order. The caller passes the order into the page
 * as JSON, and process() parses it back and hands it to a presenter. The presenter then works the
 * screen through the getters for the shop, department, order number, process list, bottom bar and
 * buttons, and through the date and article-list setters. Clicks on the business date, the direct
 * in-store button and the in-store button each go to a presenter method. onActivityResult is
 * forwarded to the presenter, and a SupplierEvent with isFinish set closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.commonview.HeadquartersDirectInStoreEditArticleListView;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class HeadquartersDirectEditActivity extends BasePagerActivity
        implements IHeadquartersDirectEditView {
    private TextView tv_shop_name;
    private TextView tv_order_sn;
    private TextView tv_department;
    private TextView tv_send_date;
    private TextView tv_business_date;
    private HeadquartersDirectInStoreEditArticleListView layout_article_list;
    private ApproveProcessList layout_process_list;
    private TextView tv_business_date_arrow;
    private TextView tv_in_storage_direct, tv_in_storage;
    private HeadquartersDirectEditPresenter presenter;
    private LinearLayout ll_header;
    /**
     * Checked for null in showEmpty and showError; when it is null, errors fall back to a short
     * toast.
     */
    private EmptyLayout mEmptyLayout;

    /**
     * Serialises the order with fastjson into the ORDER extra, and a null order starts nothing.
     * The page works on the copy that process() parses back, not on the caller's object.
     */
    public static void startPage(Activity act, OderDetailResponse.OderDetailData oder) {
        if (oder != null) {
            Intent intent = new Intent(act, HeadquartersDirectEditActivity.class);
            intent.putExtra("ORDER", JSONObject.toJSONString(oder));
            AppUtils.startActivity(act, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_headquarters_direct_edit;
    }

    @Override
    public boolean addBottomBar() {
        // Inflated with rl_base_all only as the layout-params parent (attach false), then added to
        // rl_bottom, which getBottomView later hands to the presenter.
        View view = getLayoutInflater().inflate(R.layout.view_bottom_headquartersdirect_edit, rl_base_all, false);
        rl_bottom.addView(view);
        return true;
    }

    @Override
    protected void initViews() {
        ll_header = mFinder.find(R.id.ll_header);
        tv_shop_name = mFinder.find(R.id.tv_shop_name);
        tv_order_sn = mFinder.find(R.id.tv_order_sn);
        tv_department = mFinder.find(R.id.tv_department);
        tv_send_date = mFinder.find(R.id.tv_send_date);
        tv_business_date = mFinder.find(R.id.tv_business_date);
        tv_business_date_arrow = mFinder.find(R.id.tv_business_date_arrow);
        layout_article_list = mFinder.find(R.id.layout_article_list);
        layout_process_list = mFinder.find(R.id.layout_process_list);
        tv_in_storage_direct = mFinder.find(R.id.tv_in_storage_direct);
        tv_in_storage = mFinder.find(R.id.tv_in_storage);
    }

    @Override
    protected void process() {
        presenter = new HeadquartersDirectEditPresenter(this);
        String orderStr = getIntent().getStringExtra("ORDER");
        // Rebuilds the order object that startPage serialised and passes it to the presenter.
        OderDetailResponse.OderDetailData order = JSONObject.parseObject(orderStr, OderDetailResponse.OderDetailData.class);
        presenter.process(order);
    }

    @Override
    protected void setViewListener() {
        tv_business_date.setOnClickListener(this);
        tv_business_date_arrow.setOnClickListener(this);
        tv_in_storage_direct.setOnClickListener(this);
        tv_in_storage.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.getTitleView().setText(R.string.headquarters_direct_in_store_title);
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
        // The toolbar back icon behaves like the system back key.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The business date text and its arrow share one action, so tapping either starts date
        // selection.
        switch (v.getId()) {
            case R.id.tv_business_date:
            case R.id.tv_business_date_arrow:
                presenter.selectBusinessDate();
                break;
            case R.id.tv_in_storage_direct:
                presenter.nextStep();
                break;
            case R.id.tv_in_storage:
                presenter.finishOperate();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Shows the header again and clears both the empty and error overlays.
        if (mEmptyLayout != null) {
            visible(ll_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void showError(NetWorkError msg) {
        // With an overlay present, the header is hidden and the overlay shows the error. Otherwise
        // the error message appears in a short toast.
        if (mEmptyLayout != null) {
            hide(ll_header);
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public View getInStoreView() {
        // Gives the presenter the in-store button; getInStoreDirect below does the same for the
        // direct in-store button.
        return tv_in_storage;
    }

    @Override
    public View getInStoreDirect() {
        return tv_in_storage_direct;
    }

    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling; the presenter field is only set in process(), so it
        // must have run by then.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TextView getShopNameView() {
        return tv_shop_name;
    }

    @Override
    public TextView getDepartmentNameView() {
        return tv_department;
    }

    @Override
    public TextView getOrderSnView() {
        return tv_order_sn;
    }

    @Override
    public ApproveProcessList getProcessView() {
        return layout_process_list;
    }

    @Override
    public View getBottomView() {
        // Returns the rl_bottom container that holds the bar added in addBottomBar.
        return rl_bottom;
    }

    @Override
    public void setBusinessDate(String businessDate) {
        tv_business_date.setText(businessDate);
    }

    @Override
    public void setSendDate(String sendDate) {
        tv_send_date.setText(sendDate);
    }

    @Override
    public void setArticleListData(List<ArticleInfo> data, List<Repository> data_daizhifu, int fragmentType,
                                   String totalMoney) {

        // 入库清单
        if (data.size() > 0) {
            // Only a non-empty list makes the widget visible, and an empty one leaves its
            // visibility unchanged; data must be non-null because size() is called on it.
            visible(layout_article_list);
        }
        layout_article_list.setTitle("入库清单");
        // The title is reset on every call, and this activity is passed to the list along with the
        // mode and total amount.
        layout_article_list.setData(data, data_daizhifu, this, fragmentType
                , totalMoney);
    }

    @Override
    public TextView getBusinessDateBView() {
        return tv_business_date;
    }

    @Override
    public TextView getBusinessDateBViewArrow() {
        return tv_business_date_arrow;
    }

    @Override
    public List<ArticleInfo> getEditArticleList() {
        // Reads back the articles as edited in the list widget.
        return layout_article_list.getEditArticleInfo();
    }


    @Override
    public FragmentActivity getCpxActivity() {
        // Hands the presenter this activity typed as a FragmentActivity.
        return this;
    }
}
