/*
 * Hosts the edit screen for a headquarters direct-distribution in-store order and implements the
 * view interface that its presenter drives. startPage serializes the order detail to JSON under
 * the ORDER extra; process parses it back and hands it to a new presenter, which fills the header,
 * the article list and the process list through the getters and setters here. Clicks on the date
 * views and on the two submit buttons go to the presenter. Activity results are also forwarded to
 * it, so a department selection reaches the open dialog.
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

public class HeadquartersDistributiontEditActivity extends BasePagerActivity implements IHeadquartersDistributionEditView {
  private EmptyLayout mEmptyLayout;
  private LinearLayout ll_header;

  private TextView tv_order_sn;
  private TextView tv_shop_name;
  private TextView tv_department;
  private TextView tv_send_date;
  private TextView tv_business_date;
  private TextView tv_business_date_arrow;

  private ApproveProcessList layout_process_list;
  private HeadquartersDirectInStoreEditArticleListView layout_article_list;
  private HeadquartersDistributionEditPresenter presenter;
  private TextView tv_in_storage_direct;
  private TextView tv_in_storage;

  /**
   * Does nothing when the order detail is null, so no screen opens without an order to show.
   */
  public static void startPage(Activity activity, OderDetailResponse.OderDetailData oderDetailData) {
    if (oderDetailData != null) {
      Intent intent = new Intent(activity, HeadquartersDistributiontEditActivity.class);
      intent.putExtra("ORDER", JSONObject.toJSONString(oderDetailData));
      AppUtils.startActivity(activity, intent);
    }
  }

  @Override
  public int setContentView() {
    return R.layout.activity_headquarters_distribution_edit;
  }

  @Override
  public boolean addBottomBar() {
    // Inflated without being attached to rl_base_all, then added to rl_bottom, which getBottomView
    // also returns.
    View bottomView =
        getLayoutInflater().inflate(R.layout.view_bottom_headquartersdirect_edit, rl_base_all,
            false);
    rl_bottom.addView(bottomView);
    return true;
  }

  @Override
  protected void initViews() {
    ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
    tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
    tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
    tv_department = (TextView) mFinder.find(R.id.tv_department);
    tv_send_date = (TextView) mFinder.find(R.id.tv_send_date);
    tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
    tv_business_date_arrow = (TextView) mFinder.find(R.id.tv_business_date_arrow);
    layout_article_list =
        (HeadquartersDirectInStoreEditArticleListView) mFinder.find(R.id.layout_article_list);
    layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
    tv_in_storage_direct = (TextView) mFinder.find(R.id.tv_in_storage_direct);
    tv_in_storage = (TextView) mFinder.find(R.id.tv_in_storage);
  }

  @Override
  protected void process() {
    // The presenter is created here, so onClick and onActivityResult depend on process having run
    // first.
    presenter = new HeadquartersDistributionEditPresenter(this);
    String json = getIntent().getStringExtra("ORDER");

    OderDetailResponse.OderDetailData oderDetailData =
        JSONObject.parseObject(json, OderDetailResponse.OderDetailData.class);

    presenter.process(oderDetailData);

  }

  @Override
  protected void setViewListener() {
    // The date text and its arrow both open the same calendar.
    tv_business_date.setOnClickListener(this);
    tv_business_date_arrow.setOnClickListener(this);
    tv_in_storage_direct.setOnClickListener(this);
    tv_in_storage.setOnClickListener(this);
  }

  @Override
  protected void initToolBar() {
    super.initToolBar();
    toolbar.getTitleView().setText("总部直配入库单详情");
    toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
    toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
    toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onBackPressed();

      }
    });
  }

  @Override
  public void onClick(View v) {
    // The base class's onClick is called first, then the ids below are routed to the presenter.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tv_business_date:
      case R.id.tv_business_date_arrow:
        presenter.selectBusinessDate();
        break;
      // The direct button runs the department dialog path, and the plain in-store button runs the
      // reason-only path.
      case R.id.tv_in_storage_direct:
        presenter.nextStep();
        break;
      case R.id.tv_in_storage:
        presenter.finishOperate();
        break;
    }
  }

  @Override
  public void showEmpty() {

    if (mEmptyLayout != null) {
      visible(ll_header);
      mEmptyLayout.hideEmpty();
      mEmptyLayout.hideError();
    }

  }

  @Override
  public void showError(NetWorkError error) {
    // When there is no empty layout, the error is only shown as a toast.
    if (mEmptyLayout != null) {
      hide(ll_header);
      mEmptyLayout.showError(error);
    } else {
      ToastUtils.showShort(this, error.getMsg());
    }
  }

  /**
   * Both in-store view getters return null, so callers get no view from them.
   */
  @Override
  public View getInStoreView() {
    return null;
  }

  @Override
  public View getInStoreDirect() {
    return null;
  }

  /**
   * EventBus delivers this on the main thread because of the method-name convention. A
   * SupplierEvent with isFinish set closes the screen.
   */
  public void onEventMainThread(SupplierEvent event) {
    if (event.isFinish) {
      finish();
    }
  }

  @Override
  protected
  void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded to the presenter after the base handling, which is how a department picked in
    // SelectDepartmentActivity reaches the open dialog.
    super.onActivityResult(requestCode, resultCode, data);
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
  public void setArticleListData(List<ArticleInfo> articleInfos, List<Repository> repositories,
      int fragmentType, String totalMoney) {

    // The list view is made visible only when there are articles, but its title and data are set
    // in every case.
    if (articleInfos.size() > 0) {
      visible(layout_article_list);

    }
    layout_article_list.setTitle("总部直配入库清单");
    layout_article_list.setData(articleInfos, repositories, this, fragmentType, totalMoney);

  }

  @Override
  public TextView getBusinessDateBView() {
    return tv_business_date;
  }

  @Override
  public TextView getBusinessDateBViewArrow() {
    return tv_business_date_arrow;
  }

  /**
   * Reads the current edits from the list view on each call, so the presenter validates and
   * submits whatever is on screen at that moment.
   */
  @Override
  public List<ArticleInfo> getEditArticleList() {
    return layout_article_list.getEditArticleInfo();
  }


  /**
   * The presenter's constructor takes its activity from here, so the dialog and the calendar are
   * attached to this screen.
   */
  @Override
  public FragmentActivity getCpxActivity() {
    return this;
  }

}
