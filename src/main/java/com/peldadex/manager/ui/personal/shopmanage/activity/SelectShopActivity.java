/*
 * Shows the shops loaded by SelectShopPresenter in a RecyclerView and passes the tapped shop back
 * to the presenter. initPreProperty reads Intent extras that set the mode and the values the
 * presenter reads back through the ISelectShopView getters. Mode 1 changes both the row layout and
 * the click action. The presenter pushes results into setDatas or onLoadError. An EmptyLayout over
 * the list then shows an empty page, an error page whose retry reloads, or just a toast when rows
 * already exist.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.SelectShopAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.ISelectShopView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.SelectShopPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店选择界面
 */
public class SelectShopActivity extends BasePagerActivity implements ISelectShopView,
    CpxOnRvItemClickListener {

  //region Constant
  private static final String TAG = SelectShopActivity.class.getSimpleName();

  /**
   * 界面选择类型 1、门店切换
   */
  private int mType;
  /**
   * 预选门店id
   */
  private String selectedStoreId;

  /**
   * 分配的商品的总数目
   */
  private int selectedArticleCount;

  /**
   * 审核的操作类型
   */
  private int approveType;
  /**
   * Intent extra keys for the preselected store id, article count and approve type; the mode
   * itself is read under the plain key "type".
   */
  public static final String EXTRA_KEY_SELECTED_STORE_ID = "selectedStoreId";
  public static final String EXTRA_KEY_SELECTED_ARTICLE_COUNT = "articleCount";
  public static final String EXTRA_KEY_APPROVE_TYPE = "approveType";
  //endregion

  //region View
  private EmptyLayout mEmptyLayout;
  private RecyclerView rv_select_store;
  //endregion

  //region Variable
  private SelectShopPresenter mPresenter;
  private List<Shop> mDatas = new ArrayList<>();
  private SelectShopAdapter adapter;
  //endregion

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public int setContentView() {
    return R.layout.activity_select_store;
  }

  @Override
  public boolean addBottomBar() {
    return false;
  }

  @Override
  protected void initToolBar() {
    super.initToolBar();
    setDefaultToolBar(R.string.select_store_title , - 1 , null);
  }

  @Override
  protected void initPreProperty() {
    super.initPreProperty();
    if (getIntent() != null){
      // A missing extra leaves mType at 0, which takes the common layout and the clickItem path
      // rather than store switching.
      mType = getIntent().getIntExtra("type", 0);
      selectedStoreId = getIntent().getStringExtra(EXTRA_KEY_SELECTED_STORE_ID);
      selectedArticleCount = getIntent().getIntExtra(EXTRA_KEY_SELECTED_ARTICLE_COUNT , 0);
      approveType = getIntent().getIntExtra(EXTRA_KEY_APPROVE_TYPE , 0);
    }
  }

  @Override
  protected void initViews() {
    rv_select_store = (RecyclerView) mFinder.find(R.id.rv_select_store);
    ViewUtils.setLayoutManager(this , 1 , rv_select_store , false);
    // Needs mType already read from the Intent, since both the adapter and the item layout depend
    // on it; the preselected id is handed to the adapter before any data arrives.
    adapter = new SelectShopAdapter(rv_select_store , getItemLayoutId() , mType);
    adapter.setSelectedStore(getSelectedStoreId());
    rv_select_store.setAdapter(adapter);
    buildEmptyLayout();
  }

  private int getItemLayoutId(){
    int layoutId = R.layout.view_item_select_store_common_adapter;
    // Example: mType 1 gives the switch layout; 0 or any other value keeps the common layout.
    if (mType == 1){
      layoutId = R.layout.view_item_select_store_switch_adapter;
    }
    return layoutId;
  }

  @Override
  protected void setViewListener() {
    // adapter is created in initViews, so this must run after it.
    adapter.setOnRvItemClickListener(this);
  }

  @Override
  protected void process() {
    mPresenter = new SelectShopPresenter(this);
    // Results come back through setDatas on success or onLoadError on failure.
    mPresenter.loadDatas();
  }

  @Override
  public void setDatas(List<Shop> datas) {
    adapter.setDatas(datas);
    // 数据设置完成后，设置列表界面的显示状态
    setEmpty();
  }

  protected void buildEmptyLayout() {
    mEmptyLayout = new EmptyLayout(this,rv_select_store);
    mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.select_store_list_null));
    mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry from the error page repeats the same load; mPresenter is set by then, because the
        // error page only shows after process started a load.
        mPresenter.loadDatas();
      }
    });
  }

  @Override
  public void onLoadError(NetWorkError error) {
    setError(error);
  }

  /**
   * 设置空界面的显示
   */
  private void setEmpty() {
    // An empty list (count 0) shows the empty page; any rows hide both the empty and error pages,
    // which clears an error left by an earlier failed load.
    if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
      mEmptyLayout.showEmpty();
    } else {
      mEmptyLayout.hideEmpty();
      mEmptyLayout.hideError();
    }
  }

  /**
   * 设置错误界面显示
   * 
   */
  private void setError(NetWorkError msg) {
    // 如果没有数据，则显示错误界面
    if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
      // With no rows the failure replaces the list with an error page and retry button; with 3
      // rows already shown the list is kept and only a toast with the error message appears.
      mEmptyLayout.showError(msg);
    } else {
      ToastUtils.showShort(this , msg.getMsg());
    }
  }

  @Override
  public String getSelectedStoreId() {
    return selectedStoreId;
  }

  @Override
  public int getSelectedArticleCount() {
    return selectedArticleCount;
  }

  @Override
  public int getApproveType() {
    return approveType;
  }

  @Override
  public FragmentActivity getCpxActivity() {
    return this;
  }

  @Override
  public void onRvItemClick(ViewParent parent , View itemView , int position) {
    Shop shop = adapter.getItem(position);
    // position indexes the adapter's current data, so the shop is the one shown in that row; mode
    // 1 switches the current store, and any other mode passes the shop to clickItem.
    if (mType == 1){
      mPresenter.switchStore(shop);
    } else {
      mPresenter.clickItem(shop);
    }
  }
}
