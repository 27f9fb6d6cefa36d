/*
 * Shows the purchase amount across all shops for a date range, with one tab and pager page per
 * article category. The start and end dates come in as Serializable Date extras and default to the
 * current time when absent. They seed the date picker, and the presenter reads them back through
 * getStartDate and getEndDate. On each load PurchaseAmountDetailPresenter reports the total
 * through setTotalAmountView and the categories through onLoadCategoryList, which rebuilds the
 * pager. A failed load swaps layout_content for an error page whose retry button runs the same
 * load again. The presenter is told of destruction in onDestroy.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseamount.fragment.MultipleShopCategoryArticleFragment;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountDetailView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.PurchaseAmountDetailPresenter;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Date;
import java.util.List;

/** 采购金额详情 */
public class PurchaseAmountDetailActivity extends HomePermissionCloseableBasePageActivity implements DuringDateSelectView.OnDuringDateSelectListener, IPurchaseAmountDetailView {

	private LinearLayout layout_content;
	private DuringDateSelectView layout_select_during_date;
	private TabLayout tabs_article_type;
	private ViewPager viewpager_article;
	private TextView tv_total_amount;
	protected EmptyLayout mEmptyLayout;

	private Date mStartDate;
	private Date mEndDate;

	private PurchaseAmountDetailPresenter mPresenter;

	private HomeFragmentAdapter adapter;

	public static final void launchActivity(Activity activity, Date startDate, Date endDate) {
		Intent intent = new Intent(activity, PurchaseAmountDetailActivity.class);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_purchase_amount_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Intent intent = getIntent();
		// Dates are sent as Serializable Date objects here, unlike the string form used by
		// CategoryDuringDetailActivity.
		mStartDate = (Date) intent.getSerializableExtra("startDate");
		mEndDate = (Date) intent.getSerializableExtra("endDate");

		// A missing date falls back to the current moment, so the picker always receives a
		// non-null value.
		if (mStartDate == null) {
			mStartDate = new Date();
		}

		if (mEndDate == null) {
			mEndDate = new Date();
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.multiple_shop_pw_amount, -1, null);
	}

	@Override
	protected void initViews() {
		layout_content = mFinder.find(R.id.layout_content);
		layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
		layout_select_during_date.setStartDate(mStartDate);
		layout_select_during_date.setEndDate(mEndDate);
		tabs_article_type = mFinder.find(R.id.tabs_article_type);
		viewpager_article = mFinder.find(R.id.viewpager_article);
		tv_total_amount = mFinder.find(R.id.tv_total_amount);
		// The overlay wraps layout_content, so it must be built after that view is found.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	private void setupViewPager(ViewPager viewPager, List<PurchaseAmountArticleCategoryInfo> categoryList) {
		// A new adapter is built on every load, so the pages from the previous date range are
		// replaced and not merged.
		adapter = new HomeFragmentAdapter(getSupportFragmentManager());
		MultipleShopCategoryArticleFragment fragment;
		PurchaseAmountArticleCategoryInfo articleCategory;
		for (int i = 0; i < categoryList.size(); i++) {
			articleCategory = categoryList.get(i);
			fragment = MultipleShopCategoryArticleFragment.newInstance(articleCategory);
			adapter.addFragment(fragment, articleCategory.getName());
		}
		// The limit keeps every category page alive when it is off screen. For example, 4
		// categories give a limit of 3, so none of the 4 fragments is destroyed when the user
		// swipes between tabs.
		viewPager.setOffscreenPageLimit(categoryList.size() - 1);
		viewPager.setAdapter(adapter);
	}

	/** 构建空白页面 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_content);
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
		mPresenter = new PurchaseAmountDetailPresenter(this);
		loadData();
	}

	/** 加载数据 */
	private void loadData() {
		mPresenter.getShopCategoryArticles(true);
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The new range is not passed on directly; the presenter reads it from the picker through
		// getStartDate and getEndDate.
		loadData();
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
		// Only hides any empty or error overlay; no content is cleared here.
		showEmpty();
	}

	@Override
	public void onLoadCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryInfoList) {
		setupViewPager(viewpager_article, categoryInfoList);
		// The tabs are linked after the pager has its adapter, so they take their titles from the
		// category names given to addFragment.
		tabs_article_type.setupWithViewPager(viewpager_article);
		onLoadFinished();
	}

	@Override
	public void setTotalAmountView(String amountTotal) {
		// An empty or null total is shown as "--" before formatting.
		String amount = TextUtils.isEmpty(amountTotal) ? "--" : amountTotal;
		tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(amount));
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		// The content is made visible again because a previous showError may have set it to GONE.
		layout_content.setVisibility(View.VISIBLE);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		showError(error);
	}

	private void showEmpty() {
		// This method never shows an empty message; it only clears both overlays.
		if (mEmptyLayout != null) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// The content is hidden so that only the error page with its retry button remains visible.
		layout_content.setVisibility(View.GONE);
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(error);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.onDestroy();
	}

}
