/*
 * Shows one shop's purchase amounts for one article category over a date range, with pull-down
 * reload and pull-up paging. startPage carries shop, category and both ends of the range in Intent
 * extras; initViews puts the range into the range selector, and the getters expose it and the ids
 * to the presenter through the view interface. A fresh load arrives through
 * setShopDuringDetailPurchaseAmountInfo, which replaces the adapter's rows, and a later page
 * through setMoreShopDuringDetailPurchaseAmountInfo, which appends them. Both then call setEmpty,
 * while onLoadFinished and onLoadError stop the spinner and onLoadError shows the error layout.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ShopDetailCategoryArticleInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.adapter.ShopCategoryDuringCategoryListAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountShopCategoryDuringDetailView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.PurchaseAmountShopCategoryDuringDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class PurchaseAmountShopCategoryDuiringDetailActivity extends BasePagerActivity implements IPurchaseAmountShopCategoryDuringDetailView,
		SwipyRefreshLayout.OnRefreshListener,DuringDateSelectView.OnDuringDateSelectListener
{

	private PurchaseAmountShopCategoryDuringDetailPresenter mPresenter;

	private SwipyRefreshLayout srl_category_during_detail;
	private ShopCategoryDuringCategoryListAdapter mAdapter;

	private EmptyLayout mEmptyLayout;

	private View headerView;

	private TextView tv_category_amount;
	private TextView tv_category_name;

	private DuringDateSelectView layout_select_during_date;


	/**
	 * Both dates are formatted with DateUtils.ymd and parsed back by getBundleStartDate and
	 * getBundleEndDate.
	 */
	public static void startPage(Activity activity, String shopId, String shopName,
								 String articleCategoryId, String articleCategoryName, Date startDate, Date endDate) {
		Intent intent = new Intent(activity,PurchaseAmountShopCategoryDuiringDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("articleCategoryId", articleCategoryId);
		intent.putExtra("articleCategoryName", articleCategoryName);
		intent.putExtra("startDate", DateUtils.formatDate(startDate, DateUtils.ymd));
		intent.putExtra("endDate", DateUtils.formatDate(endDate, DateUtils.ymd));
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_shop_category_during_detail_purchase_amount;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);

		tv_category_name = (TextView) mFinder.find(R.id.tv_category_name);
		tv_category_name.setText(getCategoryName());
		tv_category_amount = (TextView) mFinder.find(R.id.tv_category_amount);

		srl_category_during_detail = (SwipyRefreshLayout) mFinder.find(R.id.srl_category_during_detail);
		srl_category_during_detail.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mAdapter = new ShopCategoryDuringCategoryListAdapter();
		// EmptyLayout wraps srl_category_during_detail, so it must be built after that view is
		// found.
		buildEmptyLayout();

		// Each end of the range is restored on its own; a missing or empty extra leaves that end
		// at the selector's default.
		if (getBundleStartDate() != null){
			layout_select_during_date.setStartDate(getBundleStartDate());
		}
		if (getBundleEndDate() != null){
			layout_select_during_date.setEndDate(getBundleEndDate());
		}
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_category_during_detail.setOnRefreshListener(this);
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new PurchaseAmountShopCategoryDuringDetailPresenter(this, this);
		loadData(true);
	}

	/**
	 * 初始化空提示布局
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_category_during_detail);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_during_detail_list_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
	}

	/**
	 * With mark true, waits 300 ms, then shows the spinner and loads. With mark false, the
	 * pull-down gesture already shows the spinner, so the presenter is called at once.
	 */
	private void loadData(boolean mark) {
		if (mark) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					srl_category_during_detail.setRefreshing(true);
					mPresenter.loadData();
				}
			}, 300);
		} else {
			mPresenter.loadData();
		}
	}

	/**
	 * Paging is left entirely to the presenter; the activity only forwards the request.
	 */
	private void loadMoreData() {
		mPresenter.loadMoreData();
	}

	@Override
	public Date getStartDate() {
		return layout_select_during_date.getStartDate();
	}

	@Override
	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	@Override
	public void setShopDuringDetailPurchaseAmountInfo(List<ShopDetailCategoryArticleInfo> articleInfoList) {
		// A null result keeps the current rows; setEmpty still re-checks the adapter.
		if (articleInfoList != null) {
			mAdapter.setDatas(articleInfoList);
		}
		setEmpty();
	}

	/**
	 * 上拉加载更多内容
	 *
	 * @param articleInfoList <ShopDetailCategoryArticleInfo>
	 */
	@Override
	public void setMoreShopDuringDetailPurchaseAmountInfo(List<ShopDetailCategoryArticleInfo> articleInfoList) {
		// New rows go after the existing ones. A null page changes nothing in the adapter, but the
		// empty state is still re-evaluated.
		if (articleInfoList != null) {
			mAdapter.addMore(articleInfoList);
		}
		setEmpty();
	}

	/**
	 * Null or zero rows hide the refresh layout and show the empty message. Otherwise the layout
	 * becomes visible and both the empty and error states are cleared.
	 */
	private void setEmpty() {
		List<ShopDetailCategoryArticleInfo> datas = mAdapter.getDatas();
		if (datas == null || datas.size() == 0) {
			srl_category_during_detail.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		} else {
			srl_category_during_detail.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	@Override
	public String getCategoryId() {
		return getIntent().getStringExtra("articleCategoryId");
	}

	@Override
	public String getCategoryName() {
		return getIntent().getStringExtra("articleCategoryName");
	}

	@Override
	public void setCategoryAmountTotal(String amountTotal) {
		tv_category_amount.setText(amountTotal);
	}


	private Date getBundleStartDate() {
		String startDate = getIntent().getStringExtra("startDate");
		if (TextUtils.isEmpty(startDate)) {
			return null;
		} else {
			// Uses the same pattern as startPage, so the text round-trips.
			return DateUtils.parse2Date(startDate, DateUtils.ymd);
		}
	}

	private Date getBundleEndDate() {
		String endDate = getIntent().getStringExtra("endDate");
		if (TextUtils.isEmpty(endDate)) {
			return null;
		} else {
			return DateUtils.parse2Date(endDate, DateUtils.ymd);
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
		srl_category_during_detail.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// The list is hidden on error even if earlier pages are loaded, so a failed next page also
		// replaces the rows with the error layout.
		srl_category_during_detail.setRefreshing(false);
		srl_category_during_detail.setVisibility(View.INVISIBLE);
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top pull restarts from the first load; any other direction, such as a pull from the
		// bottom, asks for the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			loadData(false);
		} else {
			loadMoreData();
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The new range is not forwarded; the presenter reads it back through getStartDate and
		// getEndDate.
		loadData(true);
	}

}
