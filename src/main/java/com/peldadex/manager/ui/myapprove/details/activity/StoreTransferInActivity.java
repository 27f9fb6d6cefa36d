/*
 * Approval screen for an in-store transfer order: the approver can reject or confirm it and can
 * add or relate articles. process creates StoreTransferInPresenter and hands it the launch Intent.
 * The presenter pushes results back through the fill* callbacks, which cover the header, article
 * list, process list and bottom buttons. The article list view reports add and attach requests
 * through OperaListener, and these are forwarded to the presenter. Their results come back in
 * onActivityResult (request code 0 for a list of selected articles, 1 for one article with a tag)
 * and are applied to the list view. The presenter is released in onDestroy.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;
import com.peldadex.manager.ui.myapprove.commonview.StoreTransferInArticleListView;
import com.peldadex.manager.ui.myapprove.details.iview.IStoreTransferInView;
import com.peldadex.manager.ui.myapprove.details.presenter.StoreTransferInPresenter;
import com.peldadex.manager.ui.myapprove.details.relatearticle.EventCreateRelateArticleNoPermission;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 库内调拨审批
 */
public class StoreTransferInActivity extends BasePagerActivity implements IStoreTransferInView, StoreTransferInArticleListView.OperaListener {

	/**
	 * Created in process; the retry button, the click handlers, the permission event and onDestroy
	 * all use it.
	 */
	private StoreTransferInPresenter presenter;

	/**
	 * Shown by showEmpty when loading finishes and hidden by showError.
	 */
	private LinearLayout ll_header;
	// header view
	private TextView tv_from_shop_name;
	private TextView tv_to_shop_name;
	private TextView tv_order_sn;
	private TextView tv_business_date;

	private ApproveProcessList layout_process_list;

	private StoreTransferInArticleListView layout_article_list;

	private EmptyLayout mEmptyLayout;

	private TextView tv_reject;
	private TextView tv_ok;

	@Override
	public int setContentView() {
		return R.layout.activity_store_transfer_in_approval;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.shop_transfer, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		// The view is inflated with rl_base_all only for its layout params (not attached there),
		// then added to rl_bottom; returning true marks that a bottom bar is supplied, unlike the
		// detail screen.
		View bottomView = getLayoutInflater().inflate(R.layout.view_store_transfer_in_order_bottom_bar, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		tv_from_shop_name = (TextView) mFinder.find(R.id.tv_from_shop_name);
		tv_to_shop_name = (TextView) mFinder.find(R.id.tv_to_shop_name);
		tv_order_sn = (TextView) mFinder.find(R.id.tv_order_sn);
		tv_business_date = (TextView) mFinder.find(R.id.tv_business_date);
		layout_process_list = (ApproveProcessList) mFinder.find(R.id.layout_process_list);
		layout_article_list = (StoreTransferInArticleListView) mFinder.find(R.id.layout_article_list);
		tv_reject = (TextView) mFinder.find(R.id.tv_reject);
		tv_ok = (TextView) mFinder.find(R.id.tv_ok);
		buildEmptyLayout();
	}

	public void buildEmptyLayout() {
		// The error view is built on rl_base_all, so it covers the whole page rather than one
		// section.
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
		// The activity itself is the listener; onClick dispatches on the view id.
		tv_reject.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void process() {
		presenter = new StoreTransferInPresenter(this);
		presenter.init(getIntent());
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first; only the two button ids get extra handling
		// here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_reject://拒绝
				presenter.stopOperate();
				break;
			case R.id.tv_ok://确认
				presenter.finishOperate();
				break;
		}
	}

	@Override
	public void onLoadStart() {
		// The bottom bar is hidden while loading; only fillBottomView with type 1 shows it again.
		ViewUtils.hideView(rl_bottom);
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Despite its name, showEmpty only reveals the header and clears any error; it does not
		// show an empty state.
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
	public void fillHeaderView(StoreTransferInOrderResponse.StoreTransferInOrderData data) {
		Shop shopModel = data.getTransferShopModel();
		// A missing shop model shows an empty string instead of failing on getName.
		tv_from_shop_name.setText((shopModel == null ? "" : shopModel.getName()));
		Shop toShop = data.getShopModel();
		tv_to_shop_name.setText((toShop == null ? "" : toShop.getName()));
		tv_order_sn.setText(data.getExpenseSn());
		tv_business_date.setText(data.getCustomAt());
	}

	@Override
	public void fillArticleListView(List<ArticleInfo> articleList, List<Repository> repositories, String amountTotal) {
		if (CommonUtils.isEmpty(articleList)) {
			ViewUtils.hideView(layout_article_list);
		} else {
			ViewUtils.showView(layout_article_list);
			// The activity and the listener are set before initData so the list view can start
			// pages and report add/attach actions.
			layout_article_list.setFragmentActivity(this);
			layout_article_list.setOperaListener(this);
			layout_article_list.initData(articleList, repositories, amountTotal);
		}
		// Filling the article list ends the load, so the header appears even when the list is
		// empty and hidden.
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
		// 1: 待审批
		if (fragmentType == 1) {
			ViewUtils.showView(rl_bottom);
			tv_reject.setText(R.string.store_transfer_reject);
			tv_ok.setText(R.string.store_transfer_in_confirm);
		} else {
			// Every type other than 1 hides the bar, so no reject or confirm is possible.
			ViewUtils.hideView(rl_bottom);
		}
	}

	public void showEmpty() {
		visible(ll_header);
		mEmptyLayout.hideError();
	}

	public void showError(NetWorkError msg) {
		hide(ll_header);
		mEmptyLayout.showError(msg);
		// The error message is shown both in the EmptyLayout and as a toast.
		ToastUtils.showShort(this, msg.getMsg());
	}

	/**
	 * 接收添加物品或关联物品的返回数据
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored whatever the request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Code 0 carries a JSON array under "article_list"; an empty value is skipped,
					// otherwise the parsed articles are appended to the list view.
					String json = data.getStringExtra("article_list");
					DebugLog.d("select_articles:" + json);
					if (!TextUtils.isEmpty(json)) {
						List<ArticleInfo> articleInfos = JSON.parseArray(json, ArticleInfo.class);
						layout_article_list.addArticles(articleInfos);
					}
					break;
				case 1:
					String articleJson = data.getStringExtra("article");
					String tag = data.getStringExtra("tag");
					// The case is skipped only when both extras are empty; if either is present,
					// the parsed article is attached under the given tag.
					if (TextUtils.isEmpty(articleJson) && TextUtils.isEmpty(tag)) {
						break;
					}
					ArticleInfo articleInfo = JSON.parseObject(articleJson, ArticleInfo.class);
					layout_article_list.attachArticle(tag, articleInfo);
					break;
			}
		}
	}

	@Override
	public void onAddArticle() {
		presenter.addArticle();
	}

	@Override
	public void onAttachArticle(ArticleInfo articleInfo) {
		presenter.attachArticle(articleInfo);
	}

	/**
	 * 对应的门店没有创建档口物品的权限
	 *
	 * @param event
	 */
	public void onEventMainThread(EventCreateRelateArticleNoPermission event) {
		// Event-bus style handler chosen by its method name; the permission case is handled
		// entirely by the presenter.
		presenter.handleNoCreateArticlePermission();
	}

	@Override
	public void updateInvalidArticleList() {
		layout_article_list.updateInvalidArticle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The base teardown runs first, then the presenter releases its own resources.
		presenter.release();
	}
}
