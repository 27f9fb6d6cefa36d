/*
 * Edits a warehouse transfer order. The presenter starts from the launching intent, loads the
 * order and fills the header, article list, process list and bottom bar through the view
 * callbacks. The date row, the warehouse row and the commit button send the user's choices back to
 * the presenter. onLoadStart hides the bottom bar, fillArticleListView ends by revealing the
 * header through onLoadFinished, and fillBottomView shows the bar again. Articles picked in
 * another screen return as JSON through onActivityResult and are added to the list, whose add and
 * invalid-article events route through the presenter.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.WarehouseTransferArticleListView;
import com.peldadex.manager.ui.mylaunch.details.iview.IEditWarehouseTransferView;
import com.peldadex.manager.ui.mylaunch.details.presenter.EditWarehouseTransferPresenter;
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
 * 编辑调拨单
 */
public class EditWarehouseTransferActivity extends BasePagerActivity implements IEditWarehouseTransferView,WarehouseTransferArticleListView.OperaListener{
	// 门店名称
	private TextView tv_shop_name;
	// 单号
	private TextView tv_order_sn;
	// 业务时间
	private RelativeLayout rl_date;
	private TextView tv_date;
	// 调拨后库房
	private RelativeLayout rl_warehouse;
	private TextView tv_warehouse_name;
	// 审批流程
	private ApproveProcessList layout_process_list;
	// 商品列表
	private WarehouseTransferArticleListView layout_article_list;
	// 头部
	private LinearLayout ll_header;
	// 底部按钮
	private TextView tv_ok,tv_ok_next,tv_reject;
	private EmptyLayout mEmptyLayout;
	private EditWarehouseTransferPresenter presenter;
	private Shop shopModel;

	@Override
	public int setContentView() {
		return R.layout.activity_edit_warehouse_transfer;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.warehouse_transfer_title, -1, null);
	}
	
	@Override
	public boolean addBottomBar() {
		// Inflates the order-detail bar into rl_bottom and returns true. initViews hides it right
		// away, and fillBottomView shows it again.
		View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}
	
	@Override
	protected void initViews() {
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		rl_date = (RelativeLayout) mFinder.find(R.id.rl_date);
		tv_date = (TextView) mFinder.find(R.id.tv_date);
		rl_warehouse = (RelativeLayout) mFinder.find(R.id.rl_warehouse);
		tv_warehouse_name = (TextView) mFinder.find(R.id.tv_warehouse_name);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (WarehouseTransferArticleListView) mFinder.find(R.id.layout_article_list);
		tv_reject = (TextView) mFinder.find(R.id.tv_reject);
		tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
		
		// The bottom bar stays hidden until fillBottomView runs, so commit cannot be tapped before
		// the order has loaded.
		ViewUtils.hideView(rl_bottom);
		buildEmptyLayout();
	}

	public void buildEmptyLayout() {
		// The overlay covers rl_base_all. Retry calls requestData, which relies on presenter
		// having been created in process.
		mEmptyLayout = new EmptyLayout(this,rl_base_all);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.requestData();
			}
		});
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		// Of the bottom buttons, only tv_ok gets a click listener. The other two are kept hidden
		// by fillBottomView.
		tv_ok.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		rl_warehouse.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new EditWarehouseTransferPresenter(this);
		// The presenter reads what it needs from the launching intent. getType also reads "type"
		// from that intent and defaults to 2.
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_date:
			presenter.selectData();
			break;
		case R.id.rl_warehouse:
			presenter.selectWarehouse();
			break;
		case R.id.tv_ok:
			presenter.finishOperate();
			break;
		}
	}
	
	@Override
	public void onLoadStart() {
		ViewUtils.hideView(rl_bottom);
	}
	
	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// showEmpty here reveals the header and hides the error overlay. It does not display an
		// empty state.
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
	public void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		// The shop is kept in a field. Each model is null-checked, so a missing shop or warehouse
		// leaves its label as laid out.
		shopModel = data.getShopModel();
		if(null!=shopModel){
			tv_shop_name.setText(shopModel.getName());
		}
		tv_order_sn.setText(data.getExpenseSn());
		Repository warehouseModel = data.getRepositoryModel();
		if(null!=warehouseModel)
			tv_warehouse_name.setText(warehouseModel.getName());
	}
	
	@Override
	public void fillArticleListView(List<ArticleInfo> articleList,List<Repository> repositories) {
		// An empty or null list hides the section. Otherwise the list gets the activity and this
		// activity as OperaListener before initData, along with the presenter's type.
		if(CommonUtils.isEmpty(articleList)){
			ViewUtils.hideView(layout_article_list);
		}else{
			ViewUtils.showView(layout_article_list);
			layout_article_list.setFragmentActivity(this);
			layout_article_list.setOperaListener(this);
			layout_article_list.initData(articleList,repositories,presenter.getType());
		}
		// Called on both branches, this is what reveals the header once the articles have been
		// handled.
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
		// Whatever keys are passed in, the bar always ends with only tv_ok visible and labelled
		// for committing the transfer.
		ViewUtils.showView(rl_bottom);
		ViewUtils.hideView(tv_reject);
		ViewUtils.hideView(tv_ok_next);
		ViewUtils.showView(tv_ok);
		tv_ok.setText(R.string.commit_warehouse_transfer);
	}
	
	@Override
	public void setDateView(Date date) {
		// A null date shows a prompt text. A non-null date is formatted with the DateUtils ymd
		// pattern.
		if(null!=date){
			tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
		}else{
			tv_date.setText("请选择日期");
		}
	}
	
	@Override
	public void setWarehouseView(Repository warehouse) {
		// A null warehouse leaves the previously shown name in place.
		if(null!=warehouse){
			tv_warehouse_name.setText(warehouse.getName());
		}
	}
	
	@Override
	public int getType() {
		return getIntent().getIntExtra("type",2);
	}

	public void showEmpty() {
		visible(ll_header);
		mEmptyLayout.hideError();
	}

	/**
	 * The error path hides the header, shows the overlay with the error and also toasts its
	 * message.
	 */
	public void showError(NetWorkError error) {
		hide(ll_header);
		mEmptyLayout.showError(error);
		ToastUtils.showShort(this, error.getMsg());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is handled, and an empty "article_list" extra adds
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				{
					String json = data.getStringExtra("article_list");
					DebugLog.d("select_articles:" + json);
					if (!TextUtils.isEmpty(json)) {
						// The JSON is parsed into a LeaveStoreAddArticleInfo, converted to an
						// ArticleInfo, and added together with its own warehouse list.
						LeaveStoreAddArticleInfo article = JSONObject.parseObject(json, LeaveStoreAddArticleInfo.class);
						layout_article_list.addArticle(article.changeToArticleInfo(),article.getWarehouseList());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAddArticle() {
		// Forwards the list view's add request to the presenter.
		presenter.addArticle();
	}

	@Override
	public void updateInvalidArticleList() {
		// Forwards the presenter's request to the list's updateInvalidArticle.
		layout_article_list.updateInvalidArticle();
	}

}
