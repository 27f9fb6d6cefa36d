/*
 * Shows a warehouse transfer order read-only, with its header, an article list with a total amount
 * and the approval process, and no bottom bar. process() creates a
 * WarehouseTransferDetailPresenter with the launching Intent. The presenter then fills the screen
 * through the IWarehouseTransferDetailView callbacks. The content root stays hidden until
 * fillArticleListView calls onLoadFinished. On a load error the root is made invisible and an
 * error overlay with a retry button is shown.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.WarehouseTransferDetailArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IWarehouseTransferDetailView;
import com.peldadex.manager.ui.myapprove.details.presenter.WarehouseTransferDetailPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class WarehouseTransferDetailActivity extends BasePagerActivity implements IWarehouseTransferDetailView {
	private TextView tv_shop_name, tv_department_name, tv_order_sn, tv_date, tv_warehouse_name;
	private ApproveProcessList layout_process_list;
	private LinearLayout ll_root;
	private WarehouseTransferDetailArticleListView layout_article_list;
	private WarehouseTransferDetailPresenter presenter;
	private EmptyLayout mEmptyLayout;
	@Override
	public int setContentView() {
		return R.layout.activity_warehouse_transfer_approval_detail;
	}

	@Override
	public boolean addBottomBar() {
		// No action bar, since this screen only displays the order.
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.warehouse_transfer_title, -1, null);
	}

	@Override
	protected void initViews() {
		ll_root = (LinearLayout) mFinder.find(R.id.ll_root);
		tv_shop_name = (TextView) mFinder.find(R.id.tv_shop_name);
		tv_department_name = (TextView) mFinder.find(R.id.tv_department_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_date = (TextView) mFinder.find(R.id.tv_date);
		tv_warehouse_name = (TextView) mFinder.find(R.id.tv_warehouse_name);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (WarehouseTransferDetailArticleListView) mFinder.find(R.id.layout_article_list);
		buildEmptyLayout();
		// Kept hidden so unfilled fields are not shown before the first load; onLoadFinished
		// reveals it.
		ll_root.setVisibility(View.GONE);
	}
	
	public void buildEmptyLayout(){
		// The error overlay is tied to ll_root rather than the whole page. Its retry asks the
		// presenter to reload, which needs process() to have run.
		mEmptyLayout=new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.requestData();
			}
		});
	}

	@Override
	protected void process() {
		presenter = new WarehouseTransferDetailPresenter(this);
		presenter.init(getIntent());
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Reveals the content and clears both empty and error states, so a successful retry
		// removes an earlier error.
		ll_root.setVisibility(View.VISIBLE);
		mEmptyLayout.hideEmpty();
		mEmptyLayout.hideError();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		// INVISIBLE rather than GONE keeps ll_root's space in the layout while the error shows.
		ll_root.setVisibility(View.INVISIBLE);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		Shop shopModel = data.getShopModel();
		if (shopModel != null) {
			tv_shop_name.setText(shopModel.getName());
		}
		tv_order_sn.setText(data.getExpenseSn());
		Repository warehouseModel = data.getRepositoryModel();
		if (warehouseModel != null) {
			tv_warehouse_name.setText(warehouseModel.getName());
		}
		// The date is shown as the order's getCustomAt string, with no formatting.
		tv_date.setText(data.getCustomAt());
	}

	@Override
	public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories, String amountTotal) {
		if (CommonUtils.isEmpty(articleList)) {
			ViewUtils.hideView(layout_article_list);
		} else {
			ViewUtils.showView(layout_article_list);
			layout_article_list.setFragmentActivity(this);
			// The total amount is handed to the list as the string received.
			layout_article_list.initData(articleList, repositories, amountTotal);
		}
		// Filling the article list ends the load, even when the list is empty and hidden.
		onLoadFinished();
	}

	@Override
	public void fillProcessListView(List<com.peldadex.manager.bean.launched.Process> processList) {
		if (CommonUtils.isEmpty(processList)) {
			// An empty process list hides the whole section.
			ViewUtils.hideView(layout_process_list);
		} else {
			ViewUtils.showView(layout_process_list);
			layout_process_list.setProcessList(processList);
		}
	}

}
