/*
 * Shows a warehouse transfer order to be handled, with a header, an editable article list, the
 * approval process and a bottom action bar. process() creates a WarehouseTransferPresenter and
 * hands it the launching Intent. The presenter then drives the screen through the
 * IWarehouseTransferView callbacks: the header, article list, process list, bottom bar, date and
 * warehouse fills. Clicks on the date, warehouse, stop and transfer controls are passed on to the
 * presenter. Adding an article goes out through presenter.addArticle(). The picked article comes
 * back in onActivityResult as JSON and is appended to the article list view.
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
import com.peldadex.manager.ui.myapprove.details.iview.IWarehouseTransferView;
import com.peldadex.manager.ui.myapprove.details.presenter.WarehouseTransferPresenter;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

public class WarehouseTransferActivity extends BasePagerActivity implements IWarehouseTransferView,
		WarehouseTransferArticleListView.OperaListener {
	/**
	 * Tappable rows whose clicks ask the presenter to pick a date or a warehouse for the order.
	 */
	private RelativeLayout rl_date, rl_warehouse;
	private TextView tv_date, tv_warehouse_name, tv_order_sn, tv_shop_name, tv_department_name, tv_reject, tv_ok_next,
			tv_ok;
	private ApproveProcessList layout_process_list;
	private WarehouseTransferArticleListView layout_article_list;
	private EditText et_comment;
	/**
	 * Shop of the order as last set by fillHeaderView; it may be null when the response carries no
	 * shop.
	 */
	private Shop shopModel;
	private WarehouseTransferPresenter presenter;
	private EmptyLayout mEmptyLayout;
	private LinearLayout ll_header;

	@Override
	public int setContentView() {
		return R.layout.activity_warehouse_transfer_approval;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.warehouse_transfer_title, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		// Inflated with rl_base_all only as the layout-params parent (attach is false) and then
		// added to rl_bottom, which onLoadStart and fillBottomView show or hide.
		View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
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
		rl_warehouse = (RelativeLayout) mFinder.find(R.id.rl_warehouse);
		tv_warehouse_name = (TextView) mFinder.find(R.id.tv_warehouse_name);
		et_comment = (EditText) mFinder.find(R.id.et_comment);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (WarehouseTransferArticleListView) mFinder.find(R.id.layout_article_list);
		tv_reject = (TextView) mFinder.find(R.id.tv_reject);
		tv_ok_next = (TextView) mFinder.find(R.id.tv_ok_next);
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
		buildEmptyLayout();
	}

	/**
	 * Places the error overlay over rl_base_all. Its retry button asks the presenter to load
	 * again, so it relies on presenter having been assigned in process().
	 */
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
		rl_date.setOnClickListener(this);
		rl_warehouse.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// Every view callback below comes from this presenter, which also gets the Intent whose
		// extras feed getType().
		presenter = new WarehouseTransferPresenter(this);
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

		case R.id.tv_reject:
			// tv_reject is relabelled with the stop text in fillBottomView, so this button stops
			// the order.
			presenter.stopOperate();
			break;
		case R.id.tv_ok:
			presenter.finishOperate();
			break;
		}
	}

	@Override
	public void onLoadStart() {
		// The bar stays hidden while loading; fillBottomView decides whether it comes back.
		ViewUtils.hideView(rl_bottom);
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Reached from the end of fillArticleListView, so the header shows once the article list
		// has been handled.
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
	public void fillHeaderView(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		shopModel = data.getShopModel();
		if (shopModel != null) {
			tv_shop_name.setText(shopModel.getName());
		}
		tv_order_sn.setText(data.getExpenseSn());
		Repository warehouseModel = data.getRepositoryModel();
		if (warehouseModel != null) {
			tv_warehouse_name.setText(warehouseModel.getName());
		}
	}

	@Override
	public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories) {
		if (CommonUtils.isEmpty(articleList)) {
			ViewUtils.hideView(layout_article_list);
		} else {
			ViewUtils.showView(layout_article_list);
			layout_article_list.setFragmentActivity(this);
			// The listener lets the list's add action reach onAddArticle.
			layout_article_list.setOperaListener(this);
			layout_article_list.initData(articleList, repositories, presenter.getType());
		}
		// Ends the load whether the article list was empty and hidden or filled.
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
		// Only fragmentType 1 shows actions. For example, fragmentType 1 with intent type 2 leaves
		// just tv_ok, labelled transfer_opear. With type 1, the default, the stop button shows
		// too. Any other fragmentType hides the whole bar.
		if (fragmentType == 1) {
			ViewUtils.showView(rl_bottom);
			tv_reject.setText(R.string.stop);
			if (getType() == 2) {
				ViewUtils.hideView(tv_reject);
			} else {
				ViewUtils.showView(tv_reject);
			}
			ViewUtils.hideView(tv_ok_next);
			tv_ok.setText(R.string.transfer_opear);
		} else {
			ViewUtils.hideView(rl_bottom);
		}
	}

	@Override
	public void setDateView(Date date) {
		if (date != null) {
			tv_date.setText(DateUtils.formatDate(date, DateUtils.ymd));
		} else {
			// With no date chosen, a prompt asking the user to pick one is shown instead.
			tv_date.setText("请选择日期");
		}
	}

	@Override
	public void setWarehouseView(Repository repository) {
		// A null repository leaves the warehouse name shown before unchanged.
		if (repository != null) {
			tv_warehouse_name.setText(repository.getName());
		}
	}

	@Override
	public int getType() {
		// A missing "type" extra counts as type 1.
		return getIntent().getIntExtra("type", 1);
	}

	public void showEmpty() {
		visible(ll_header);
		mEmptyLayout.hideError();
	}

	public void showError(NetWorkError msg) {
		// Hides the header so only the error overlay remains, plus a toast with the same message.
		hide(ll_header);
		mEmptyLayout.showError(msg);
		ToastUtils.showShort(this, msg.getMsg());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case WarehouseTransferPresenter.REQUEST_CODE_SELECT_ARTICLE:
				// The selection screen returns the chosen article as one JSON object under
				// "article_list"; an empty string is ignored.
				String json = data.getStringExtra("article_list");
				DebugLog.d("select_articles:" + json);
				if (!TextUtils.isEmpty(json)) {
					LeaveStoreAddArticleInfo article = JSONObject.parseObject(json, LeaveStoreAddArticleInfo.class);
					// Converted to ArticleInfo and added together with the warehouses parsed
					// alongside it.
					layout_article_list.addArticle(article.changeToArticleInfo(), article.getWarehouseList());
				}
				break;
			}
		}
	}

	@Override
	public void onAddArticle() {
		// Called by the article list view through OperaListener; the selection result arrives in
		// onActivityResult under REQUEST_CODE_SELECT_ARTICLE.
		presenter.addArticle();
	}

	@Override
	public void updateInvalidArticleList() {
		// Forwards the presenter's request to refresh invalid articles to the list view.
		layout_article_list.updateInvalidArticle();
	}
}
