/*
 * Shows one shop's purchase amounts for one article category on a single day, as an article list
 * under a total. startPage packs shop, category and the day into Intent extras, and the getters
 * read them back so the presenter can take its query parameters from the activity through the view
 * interface, along with the day currently picked in the date selector. process creates the
 * presenter and starts the first load. The view callbacks then fill the adapter and total, stop
 * the refresh spinner, and swap the list for the empty or error layout.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ShopDailyCategoryArticleInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.adapter.ShopCategoryDailyArticleListAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountShopCategoryDailyDetailView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.PurchaseAmountShopCategoryDailyDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class PurchaseAmountShopCategoryDailyDetailActivity extends BasePagerActivity implements IPurchaseAmountShopCategoryDailyDetailView ,
		SwipyRefreshLayout.OnRefreshListener,TopLeftDateSelectView.OnDateSelectListener{
	private PurchaseAmountShopCategoryDailyDetailPresenter mPresenter;

	private TopLeftDateSelectView layout_select_date;
	private TextView tv_category_name;
	private TextView tv_total_amount;

	private SwipyRefreshLayout srl_article_list;
	private ListView lv_article_list;

	private ShopCategoryDailyArticleListAdapter mAdapter;

	private EmptyLayout mEmptyLayout;

	/**
	 * The day travels as text in the DateUtils.ymd pattern and is parsed back by
	 * getBundleSelectedDate, so anything the pattern does not hold is not carried over.
	 */
	public static void startPage(Activity activity,String shopId , String shopName ,
			Date selectedDate ,String categoryId,String articleCategoryName ){
		Intent intent = new Intent(activity,PurchaseAmountShopCategoryDailyDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("selectedDate", DateUtils.formatDate(selectedDate, DateUtils.ymd));
		intent.putExtra("articleCategoryId",categoryId);
		intent.putExtra("articleCategoryName",articleCategoryName);
		AppUtils.startActivity(activity,intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_shop_category_daily_detail_purchase_amount;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	protected void initViews() {
		layout_select_date = (TopLeftDateSelectView) mFinder.find(R.id.layout_select_date);
		// A missing or empty extra gives null, and the selector then keeps the date it started
		// with.
		if(getBundleSelectedDate() != null){
			layout_select_date.setSelectDate(getBundleSelectedDate());
		}

		tv_category_name = (TextView) mFinder.find(R.id.tv_category_name);
		tv_category_name.setText(getCategoryName());
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);

		srl_article_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_article_list);
		srl_article_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);

		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

		// The adapter is only attached to the list in setViewListener.
		mAdapter = new ShopCategoryDailyArticleListAdapter();

		// EmptyLayout is built around srl_article_list, so the refresh layout must already be
		// found at this point.
		buildEmptyLayout();

		// On older platform versions ListView only accepts header and footer views before an
		// adapter is set, so keep this ahead of the setAdapter call in setViewListener.
		setListViewHeaderAndFooterView();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		lv_article_list.setAdapter(mAdapter);
		srl_article_list.setOnRefreshListener(this);
		layout_select_date.setOnDateSelectListener(this);
	}

	@Override
	protected void process() {
		// The presenter must exist before loadData runs, since both branches of loadData call into
		// it.
		mPresenter = new PurchaseAmountShopCategoryDailyDetailPresenter(this,this);
		loadData(true);
	}

	/**
	 * 初始化空提示布局
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_during_detail_list_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
	}

	/**
	 * With mark true, the load waits 300 ms on a Handler for the current thread, then shows the
	 * spinner itself before asking the presenter. With mark false, used for the pull-down gesture,
	 * the layout is already showing its spinner, so the presenter is called at once.
	 */
	private void loadData(boolean mark){
		if(mark){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					srl_article_list.setRefreshing(true);
					mPresenter.loadData();
				}
			}, 300);
		}else{
			mPresenter.loadData();
		}
	}

	@Override
	public Date getSelectedDate() {
		return layout_select_date.getSelectDate();
	}

	@Override
	public void setShopCategoryDailyDetailArticleInfo(List<ShopDailyCategoryArticleInfo> articleList) {
		// A null list leaves the adapter's previous rows in place; setEmpty still decides
		// visibility from whatever the adapter holds.
		if(articleList!=null){
			mAdapter.setDatas(articleList);
		}
		setEmpty();
	}


	/**
	 * Null or zero rows hide the refresh layout (INVISIBLE keeps its space) and show the empty
	 * message. Any rows show the list and clear both empty and error states, for example after a
	 * failed load followed by a successful retry.
	 */
	private void setEmpty(){
		List<ShopDailyCategoryArticleInfo> datas = mAdapter.getDatas();
		if(datas == null || datas.size() == 0){
			srl_article_list.setVisibility(View.INVISIBLE);
			mEmptyLayout.showEmpty();
		}else{
			srl_article_list.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public void setCategoryAmountTotal(String amountTotal) {
		tv_total_amount.setText(amountTotal);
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
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		srl_article_list.setRefreshing(false);
	}

	/**
	 * The list is hidden even when the adapter still has rows, and the error text comes from the
	 * NetWorkError.
	 */
	@Override
	public void onLoadError(NetWorkError msg) {
		srl_article_list.setRefreshing(false);
		srl_article_list.setVisibility(View.INVISIBLE);
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; other directions are ignored here.
		if(direction == SwipyRefreshLayoutDirection.TOP){
			loadData(false);
		}
	}

	private Date getBundleSelectedDate(){
		String selectedDate = getIntent().getStringExtra("selectedDate");
		if(TextUtils.isEmpty(selectedDate)){
			return null;
		}else{
			// Reverses the formatting done in startPage with the same DateUtils.ymd pattern.
			return DateUtils.parse2Date(selectedDate, DateUtils.ymd);
		}
	}

	/**
	 * 为列表添加头部和底部视图
	 */
	private void setListViewHeaderAndFooterView(){
		// Both views are inflated without a parent and are only attached by the addHeaderView and
		// addFooterView calls below.
		View headerView = View.inflate(getCpxActivity(), R.layout.view_layout_shop_category_daily_purchase_amount_article_list_header, null);
		View footerView = View.inflate(getCpxActivity(), R.layout.view_layout_shop_category_daily_purchase_amount_article_list_footer, null);
		lv_article_list.addHeaderView(headerView);
		lv_article_list.addFooterView(footerView);
	}

	@Override
	public void onDateSelect(Date selectDate) {
		// The picked date is not passed on; the presenter reads it back through getSelectedDate,
		// which asks the selector.
		loadData(true);
	}
}
