/*
 * Shows a search box over a list of purchase amount articles. Each text change is passed to
 * ArticleSearchPresenter, which calls back renderArticleList to fill the adapter and switch the
 * empty view. launchActivity packs the title, source type, shop id and date into the Intent, and
 * initPreProperty reads them back. The source must be read before initViews, which uses it to pick
 * the row layout. Tapping a row, unless the page came from the supplier source, opens
 * ArticlePriceDetailActivity for the shop, the article, and the year and month of the page date.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountSearchArticleAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IArticleSearchView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.ArticleSearchPresenter;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchArticleActivity extends HomePermissionCloseableBasePageActivity implements
		IArticleSearchView, TextWatcher, AdapterView.OnItemClickListener {

	/**
	 * Source values for the "type" extra; FROM_PA is also the default when the extra is absent,
	 * and any value other than FROM_PA gets the supplier row layout.
	 */
	public static final int FROM_PA = 1;
	public static final int FROM_SUPPLIER = 2;

	/** 日期 **/
	private Date date;
	/** 门店ID **/
	private String shopId;
	/** 来源 **/
	private int from;
	/* view */
	private ClearEditText cet_search_word;
	private ListView lv_article_list;
	private EmptyLayout mEmptyLayout;
	private PurchaseAmountSearchArticleAdapter mAdapter;
	/** 逻辑部分 **/
	private ArticleSearchPresenter mPresenter;

	/**
	 * The date travels as a string in DateUtils.ymd form and is parsed back in initPreProperty, so
	 * only its day part reaches the opened page.
	 */
	public static final void launchActivity(Activity activity, String title, int type, String shopId,
			Date date) {
		Intent intent = new Intent(activity, SearchArticleActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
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
		from = getIntent().getIntExtra("type", FROM_PA);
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
		/** 初始化Adapter **/
		mAdapter = new PurchaseAmountSearchArticleAdapter(this, from == FROM_PA ? R.layout
				.view_item_pa_article_item : R.layout.view_item_supplier_settle_article_item);
		mAdapter.initConfig(from);
		lv_article_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		cet_search_word.addTextChangedListener(this);
		lv_article_list.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new ArticleSearchPresenter(this);
	}

	@Override
	public void renderArticleList(List<PurchaseAmountArticleInfo> articleInfos, boolean showEmpty) {
		// The adapter always takes the new list; showEmpty only asks setEmpty to check whether the
		// adapter really holds no rows before showing the message.
		mAdapter.setDatas(articleInfos);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows from the supplier source lead nowhere; every other source opens the price detail
		// for the tapped article.
		if (from != FROM_SUPPLIER) {
			PurchaseAmountArticleInfo item = mAdapter.getItem(position);
			if (item != null) {
				Calendar calendar = DateUtils.dataToCalendar(date);
				String year = String.valueOf(calendar.get(Calendar.YEAR));
				// Calendar months count from zero, so a page date in March gives MONTH 2 and month
				// "3"; year and month come from the page date, not from the item.
				String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
				ArticlePriceDetailActivity.startPage(getCpxActivity(), shopId, item.getId(), year,
						month, 2);
			}
		}
	}

}
