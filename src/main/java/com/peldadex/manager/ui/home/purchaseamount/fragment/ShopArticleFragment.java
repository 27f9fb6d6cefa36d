/*
 * Shows a shop's purchase amounts by article category: a date range selector, a tab strip with one
 * ShopCategoryArticleFragment page per category, a total amount footer and a search field. Shop
 * id, name and dates come from the arguments; process creates ShopArticlePresenter for the shop id
 * and asks it for categories, and results come back through onLoadCategoryList, setTotalAmountView
 * and onLoadError. getStartDate and getEndDate return the selector's current range rather than the
 * argument dates, so a date change only needs loadData. Page selections are passed to the
 * presenter by position, and onDestroy clears the PurchaseAmountArticleManager singleton.
 */
package com.peldadex.manager.ui.home.purchaseamount.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportFragment;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.activity.SearchArticleActivity;
import com.peldadex.manager.ui.home.purchaseamount.iview.IShopArticleView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ShopArticlePresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class ShopArticleFragment extends BaseSupportFragment implements AdapterView.OnItemClickListener, IShopArticleView, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener,
		ViewPager.OnPageChangeListener, DuringDateSelectView.OnDuringDateSelectListener {

	private DuringDateSelectView layout_select_during_date;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;

	private EditText et_search;
	
	private LinearLayout layout_content, ll_footer;
	private TextView tv_total_amount;

	protected EmptyLayout mEmptyLayout;

	private HomeFragmentAdapter adapter;
	private ShopArticlePresenter mPresenter;

	private String shopId;
	private String shopName;
	private List<PurchaseAmountArticleCategoryInfo> articleCategoryList;
	
	private Date startDate;
	private Date endDate;

	/**
	 * Dates are stored as Serializable; a missing date becomes the current time in
	 * initPreProperty.
	 */
	public static ShopArticleFragment newInstance(String shopId, String shopName, Date startDate, Date endDate) {
		Bundle args = new Bundle();
		args.putString("shop_id", shopId);
		args.putString("shop_name", shopName);
		args.putSerializable("startDate", startDate);
		args.putSerializable("endDate", endDate);
		ShopArticleFragment fragment = new ShopArticleFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pa_shop_article;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle args = getArguments();
		if (args != null) {
			shopId = args.getString("shop_id");
			shopName = args.getString("shop_name");
			startDate = (Date) args.getSerializable("startDate");
			endDate = (Date) args.getSerializable("endDate");
			
			// With no dates given, both ends of the range default to the current time.
			if (startDate == null) {
				startDate = new Date();
			}
			if (endDate == null) {
				endDate = new Date();
			}
		}
	}

	@Override
	protected void initView() {

		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		et_search = (EditText) mFinder.find(R.id.et_search);
		
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		// Seeds the selector with the argument dates; from here on the selector, not these fields,
		// holds the range.
		layout_select_during_date.setStartDate(startDate);
		layout_select_during_date.setEndDate(endDate);
		
		tabs_article_type = (TabLayout) mFinder.find(R.id.tabs_article_type);
		viewpager_article = (ViewPager) mFinder.find(R.id.viewpager_article);
		
		ll_footer = (LinearLayout) mFinder.find(R.id.ll_footer);
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		
		layout_select_during_date.setOnDuringDateSelectListener(this);
		
		// The search field works as a button: a click opens the search screen instead of typing
		// here.
		et_search.setOnClickListener(this);
		
		viewpager_article.addOnPageChangeListener(this);
	}

	protected void buildEmptyLayout() {
		// The empty layout covers layout_content, and its error button retries through loadData.
		mEmptyLayout = new EmptyLayout(_mActivity, layout_content);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_detail_category_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		DebugLog.d("process");
		mPresenter = new ShopArticlePresenter(ShopArticleFragment.this, shopId);
		// process and loadData pass true; the top pull refresh in onRefresh is the only caller
		// passing false.
		mPresenter.getShopCategoryArticles(true);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears state held in the PurchaseAmountArticleManager singleton, which lives beyond this
		// fragment.
		PurchaseAmountArticleManager.getInstance().clear();
	}

	private void loadData() {
		mPresenter.getShopCategoryArticles(true);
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
	public void onPermissionDenied() {
		// showEmpty hides both the empty and error views and leaves the content's visibility
		// unchanged.
		showEmpty();
	}

	@Override
	public void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList) {
		// Each call builds a new pager adapter and new category pages from scratch.
		articleCategoryList = categoryInfoList;
		setupViewPager(viewpager_article, articleCategoryList);
		tabs_article_type.setupWithViewPager(viewpager_article);
		onLoadFinished();
	}
	
	@Override
	public void setTotalAmountView(String amount) {
		// A null or empty amount shows "--" before formatting.
		String shownAmount = TextUtils.isEmpty(amount) ? "--" : amount;
		tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(shownAmount));
	}
	
	private void setupViewPager(ViewPager viewPager, List<PurchaseAmountArticleCategoryInfo> categoryList) {
		adapter = new HomeFragmentAdapter(getChildFragmentManager());
		// Pages are added in list order and titled with the category name, so a page position
		// matches the category's list index.
		for (int i = 0; i < categoryList.size(); i++) {
			PurchaseAmountArticleCategoryInfo articleCategory = categoryList.get(i);
			ShopCategoryArticleFragment fragment = ShopCategoryArticleFragment.newInstance(articleCategory);
			adapter.addFragment(fragment, articleCategory.getName());
		}
		// Keeps every other page alive: 4 categories give a limit of 3. With 1 or 0 categories the
		// value is 0 or -1, and ViewPager raises anything below 1 to 1.
		viewPager.setOffscreenPageLimit(categoryList.size() - 1);
		viewPager.setAdapter(adapter);
	}
	
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Shows the content and footer again after an error hid them, then clears the empty and
		// error views.
		layout_content.setVisibility(View.VISIBLE);
		ll_footer.setVisibility(View.VISIBLE);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return _mActivity;
	}

	private void showEmpty() {
		if (mEmptyLayout != null) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// Content and footer are hidden so only the error view shows; its retry button calls
		// loadData.
		layout_content.setVisibility(View.GONE);
		ll_footer.setVisibility(View.GONE);
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; pulls from the bottom do nothing.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopCategoryArticles(false);
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The new dates are not used directly; the reload reads them back through getStartDate and
		// getEndDate.
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The search screen gets the end date now chosen in the selector.
		if (id == R.id.et_search) {
			// 跳转至搜索界面
			SearchArticleActivity.launchActivity(getActivity(), shopName, 1, shopId, getEndDate());
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		DebugLog.d("onPageSelected:" + position);
		// The position is the category's index, since pages were added in list order.
		mPresenter.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	public String getShopId() {
		return shopId;
	}
}
