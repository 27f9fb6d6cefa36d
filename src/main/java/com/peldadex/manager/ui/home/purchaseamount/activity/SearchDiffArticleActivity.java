/*
 * Searches purchase amount articles for price differences. Text changes go to
 * DiffAmountArticleSearchPresenter, which calls renderArticleList to refill the adapter, show or
 * hide a header row and switch the empty view. The header holds two help areas whose clicks are
 * forwarded to the presenter by view id. Row taps are shifted by the header count to find the
 * adapter item, and open ArticlePriceDetailActivity for the year and month of that item's update
 * date. The shop id comes from the Intent built by launchActivity.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountSearchDiffArticleAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IArticleSearchView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.DiffAmountArticleSearchPresenter;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchDiffArticleActivity extends HomePermissionCloseableBasePageActivity implements
		IArticleSearchView, TextWatcher, AdapterView.OnItemClickListener {

	/** 日期 **/
	private Date date;
	/** 门店ID **/
	private String shopId;
	/* view */
	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private EmptyLayout mEmptyLayout;
	private PurchaseAmountSearchDiffArticleAdapter mAdapter;
	private View mHeaderView;
	private LinearLayout ll_count, ll_diff_price;

	/** 逻辑部分 **/
	private DiffAmountArticleSearchPresenter mPresenter;

	public static final void launchActivity(Activity activity, String title, int type,
			String shopId, Date date) {
		Intent intent = new Intent(activity, SearchDiffArticleActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		// The date travels as a string in DateUtils.ymd form and is parsed back in
		// initPreProperty.
		intent.putExtra("date", DateUtils.formatDate(date, DateUtils.ymd));
		intent.putExtra("shop_id", shopId);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_pa_search_article;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		shopId = getIntent().getStringExtra("shop_id");
		String dateString = getIntent().getStringExtra("date");
		// A missing or empty date string falls back to the current time instead of being parsed.
		if (TextUtils.isEmpty(dateString)) {
			date = new Date();
		} else {
			date = DateUtils.parse2Date(dateString, DateUtils.ymd);
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getTitleStr(), null, null);
	}

	@Override
	protected void initViews() {
		cet_search_word = (ClearEditText) mFinder.find(R.id.et_search);
		lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);

		/** 初始化headerView_layout **/
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.view_layout_pa_diff_amount_article_header, null);
		ll_count = (LinearLayout) mHeaderView.findViewById(R.id.ll_count);
		ll_diff_price = (LinearLayout) mHeaderView.findViewById(R.id.ll_diff_price);
		// The header starts hidden and is shown by renderArticleList only once a result with rows
		// arrives.
		ViewUtils.hideView(mHeaderView);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		lv_article_list.addHeaderView(mHeaderView);

		/** 初始化Adapter **/
		mAdapter = new PurchaseAmountSearchDiffArticleAdapter(this);
		lv_article_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		// Both help areas share this page as click listener; onClick below tells them apart by
		// view id.
		ll_count.setOnClickListener(this);
		ll_diff_price.setOnClickListener(this);
		cet_search_word.addTextChangedListener(this);
		lv_article_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new DiffAmountArticleSearchPresenter(this);
	}

	@Override
	public void renderArticleList(List<PurchaseAmountArticleInfo> articleInfos, boolean showEmpty) {
		mAdapter.setDatas(articleInfos);
		// Header visibility follows the result list itself: an empty result hides it and any rows
		// show it, while the empty message still depends on showEmpty and then on the adapter's
		// own count.
		if (CommonUtils.isEmpty(articleInfos)) {
			ViewUtils.hideView(mHeaderView);
		} else {
			ViewUtils.showView(mHeaderView);
		}
		if (showEmpty) {
			setEmpty();
		} else {
			if (mEmptyLayout != null) {
				mEmptyLayout.hideEmpty();
			}
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	public String getTitleStr() {
		return getIntent().getStringExtra("title");
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, lv_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.supplier_search_empty));
	}

	/**
	 * Shows the empty message only when the adapter has no rows; otherwise both the empty and the
	 * error states are hidden.
	 */
	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke, deletion or clear starts a search with the whole current text; the null
		// check skips changes made before process() has created the presenter.
		if (mPresenter != null) {
			mPresenter.searchSupplier(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the page leaves the foreground, for example while the price
		// detail page opens.
		AppUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_count:
			// Each help area calls its own presenter action; other ids fall through to the default
			// and do nothing.
			mPresenter.onClickCountHelp();
			break;
		case R.id.ll_diff_price:
			mPresenter.onClickDiffPriceHelp();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows first, so with the one header a tap at position 3
		// is adapter item 2, and a tap at position 0 is the header itself and is ignored.
		int headerViewsCount = lv_article_list.getHeaderViewsCount();
		if (position < headerViewsCount) {
			return;
		}
		PurchaseAmountArticleInfo item = mAdapter.getItem(position - headerViewsCount);
		// Rows without an update date are ignored, since the detail page's year and month come
		// from that date, not from the page date.
		if (item != null && !TextUtils.isEmpty(item.getUpdatedAt())) {
			Date date = DateUtils.parse2Date(item.getUpdatedAt(), DateUtils.ymd);
			Calendar calendar = DateUtils.dataToCalendar(date);
			String year = String.valueOf(calendar.get(Calendar.YEAR));
			// Calendar months count from zero, so an update date in March gives MONTH 2 and month
			// "3".
			String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			ArticlePriceDetailActivity.startPage(getCpxActivity(), shopId, item.getId(), year,
					month, 2);
		}
	}
}
