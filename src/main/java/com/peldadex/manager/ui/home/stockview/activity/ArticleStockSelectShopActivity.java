/*
 * Lists the shops available for stock analysis with pull-to-refresh, and shows a total amount row
 * that opens the multi-shop comparison page. process() asks the presenter for the first list;
 * later reloads come from the top pull, the error button and EventNoPermissionClosePage events.
 * The presenter answers through setShopList and setTotalAmount, or through onLoadError. The
 * toolbar stays blank until the first load either finishes or fails. Tapping a shop hands that
 * shop to the presenter.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.stockview.adapter.ArticleStockShopListAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockSelectShopView;
import com.peldadex.manager.ui.home.stockview.presenter.ArticleStockSelectShopPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 库存解析店铺选择页面
 * 
 */
public class ArticleStockSelectShopActivity extends BasePagerActivity implements IArticleStockSelectShopView,
		SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {
	/**
	 * Covers layout_content with an empty or error view, but only while the adapter holds no
	 * shops.
	 */
	protected EmptyLayout mEmptyLayout;
	private RecyclerView mRecyclerView;
	private ArticleStockShopListAdapter mAdapter;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private LinearLayout layout_content, layout_total_amount;
	private ArticleStockSelectShopPresenter mPresenter;
	private TextView tv_total_amount;

	@Override
	public int setContentView() {
		return R.layout.activity_stock_select_shop;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Starts with an empty middle-style title; setShopList, onLoadFinished and onLoadError
		// replace it with the default title.
		fillToolBarView(true);
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		layout_total_amount = (LinearLayout) mFinder.find(R.id.layout_total_amount);
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
		ViewUtils.setRefreshLayout(this, RecyclerView.VERTICAL, mRecyclerView, mSwipeRefreshLayout, false);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new ArticleStockShopListAdapter(mRecyclerView);
		mAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);
		// Needs layout_content, so it must run after the finds above.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_total_amount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.startActivity(getCpxActivity(), MultipleShopStockCompareActivity.class);
			}
		});
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new ArticleStockSelectShopPresenter(this, this);

		// The first load passes true, while every later reload passes false.
		mPresenter.getShopList(true);
	}

	private void loadData() {
		// Waits 300 ms, turns the refresh spinner on by hand, then reloads, so the reload looks
		// like a pull-to-refresh.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getShopList(false);
			}
		}, 300);
	}

	@Override
	public void setShopList(List<ArticleStockShopInfo> shopList) {
		// setShopList ends with onLoadFinished, so the empty or filled state follows the new data
		// right away.
		fillToolBarView(false);
		mAdapter.setDatas(shopList);
		onLoadFinished();
	}

	@Override
	public void setTotalAmount(String totalAmount) {
		// The total row is made visible on any call, even with an empty amount.
		layout_total_amount.setVisibility(View.VISIBLE);
		// A null or empty amount shows "0"; any other value is formatted by StringUtils.
		if (!TextUtils.isEmpty(totalAmount)) {
			tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(totalAmount));
		} else {
			tv_total_amount.setText("0");
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		fillToolBarView(false);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		fillToolBarView(false);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(error);
	}

	private void showEmpty() {
		// When the adapter has shops, both the empty and error overlays are cleared, so a success
		// after an earlier failure shows the list again.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// With no shops loaded, the error fills the page; with shops already listed, the list
		// stays and only a short toast shows the message.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; a pull in any other direction leaves the spinner to
		// the library.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		ArticleStockShopInfo stockShopInfo = mAdapter.getItem(position);
		// The false flag is passed to the presenter as it stands.
		mPresenter.onStatisticShopClick(stockShopInfo, false);
	}

	/**
	 * 控制标题栏显示状态
	 */
	private void fillToolBarView(boolean empty) {
		// true gives a middle-style bar with an empty title; false sets the default title from the
		// string resource.
		if (empty) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			setDefaultToolBar(R.string.article_stock_shop_list_title, -1, null);
		}
	}

	/**
	 * Reloads through the delayed path, so the spinner is shown as well.
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		loadData();
	}

}
