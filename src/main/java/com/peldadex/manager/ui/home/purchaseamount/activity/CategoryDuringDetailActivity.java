/*
 * Shows one shop category's purchase amount over a chosen date range, with a total and a paged
 * list of articles. startPage packs the shop, the category and both dates into the intent. The
 * dates travel as strings in the DateUtils.ymd pattern and are parsed back before they seed the
 * date picker. CategoryDetailPresenter pulls the range from the picker through getStartDate and
 * getEndDate, then calls back renderData, onLoadError or onPermissionDenied. Each callback updates
 * the swipe spinner and the EmptyLayout overlay. Loads start from process, the error retry button,
 * a date change, or a pull at the top (first page) or bottom (next page) of the list.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.PurchaseAmountArticleResponse;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.purchaseamount.adapter.CategoryArticleDetailAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.ICategoryDetailView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.CategoryDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

public class CategoryDuringDetailActivity extends HomePermissionCloseableBasePageActivity implements ICategoryDetailView, SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

	private String categoryId;
	private String categoryName;
	private String shopId;
	private String shopName;

	private DuringDateSelectView layout_select_during_date;
	private TextView tv_category_name;
	private TextView tv_category_amount;
	private EmptyLayout mEmptyLayout;
	private SwipyRefreshLayout srl_category_during_detail;
	private RecyclerView rv_category_during_detail;

	private CategoryDetailPresenter mPresenter;

	private CategoryArticleDetailAdapter mAdapter;

	public static void startPage(Activity activity, String shopId, String shopName, String categoryId, String categoryName, Date startDate, Date endDate) {
		Intent intent = new Intent(activity, CategoryDuringDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("articleCategoryId", categoryId);
		intent.putExtra("articleCategoryName", categoryName);
		// The dates are sent as strings, not as Date objects. getBundleStartDate and
		// getBundleEndDate parse them back with the same DateUtils.ymd pattern, so both sides must
		// keep the same pattern.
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
		// The toolbar title is the shop name read from the intent in initPreProperty.
		setDefaultToolBar(shopName, null, null);
	}

	@Override
	protected void initPreProperty() {
		// These fields feed the toolbar, initViews and process, so the extras must be read before
		// those steps run.
		super.initPreProperty();
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shop_id");
		categoryId = intent.getStringExtra("articleCategoryId");
		categoryName = intent.getStringExtra("articleCategoryName");
		shopName = intent.getStringExtra("shop_name");
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_select_during_date = mFinder.find(R.id.layout_select_during_date);

		tv_category_name = mFinder.find(R.id.tv_category_name);
		tv_category_amount = mFinder.find(R.id.tv_category_amount);
		// categoryName comes from the intent extras read in initPreProperty.
		tv_category_name.setText(categoryName);

		// A missing or empty date extra yields null, and the picker then keeps its own default for
		// that end of the range.
		if (getBundleStartDate() != null) {
			layout_select_during_date.setStartDate(getBundleStartDate());
		}
		if (getBundleEndDate() != null) {
			layout_select_during_date.setEndDate(getBundleEndDate());
		}

		srl_category_during_detail = mFinder.find(R.id.srl_category_during_detail);
		rv_category_during_detail = mFinder.find(R.id.rv_category_during_detail);

		// BOTH lets a pull at the top reload and a pull at the bottom page in, and onRefresh tells
		// the two apart.
		srl_category_during_detail.setDirection(SwipyRefreshLayoutDirection.BOTH);
		srl_category_during_detail.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		srl_category_during_detail.setOnRefreshListener(this);

		final GridLayoutManager manager = new GridLayoutManager(getCpxActivity(), 1);
		rv_category_during_detail.setLayoutManager(manager);
		mAdapter = new CategoryArticleDetailAdapter(this);
		rv_category_during_detail.setAdapter(mAdapter);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// With one column, section headers and footers take the full span count, which is
				// 1 here. This stays correct if the column count changes later.
				return mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position) ? manager.getSpanCount() : 1;
			}
		});

		// Must run after srl_category_during_detail is found, because the EmptyLayout is attached
		// over that view.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rv_category_during_detail.setAdapter(mAdapter);
		srl_category_during_detail.setOnRefreshListener(this);
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	@Override
	protected void process() {
		// The presenter needs shopId and categoryId from the intent. It is created here, so a load
		// started before process would have no presenter.
		mPresenter = new CategoryDetailPresenter(this, shopId, categoryId);
		loadData();
	}

	/** 构建空白页面 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_category_during_detail);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_amount_shop_during_detail_list_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	private void loadData() {
		// The Handler is created on the calling thread, so the 300 ms delayed run happens there.
		// The spinner turns on and the first page is requested only after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				srl_category_during_detail.setRefreshing(true);
				mPresenter.getCategoryDetail();
			}
		}, 300);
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
	public void renderData(PurchaseAmountArticleResponse.PurchaseAmountArticleData data, boolean isLoadMore) {
		String amount = data.getAmountTotal();
		if (TextUtils.isEmpty(amount)) {
			// An empty total is shown as "--" before it is formatted, and a null total takes the
			// same path.
			amount = "--";
		}
		tv_category_amount.setText(StringUtils.getFormatStatisticAmountString(amount));

		if (isLoadMore) {
			// A bottom pull appends the next page. Any other load replaces the whole list.
			mAdapter.addData(data.getList());
		} else {
			mAdapter.setData(data.getList());
		}
		// This stops the spinner and decides between the empty message and the plain list, based
		// on the updated adapter.
		onLoadFinished();
	}

	@Override
	public void onPermissionDenied() {
		srl_category_during_detail.setRefreshing(false);
		if (mAdapter != null) {
			// Clearing the list lets showEmpty show the empty message instead of data left from an
			// earlier range.
			mAdapter.setData(null);
		}
		showEmpty();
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
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl_category_during_detail.setRefreshing(false);
		showError(error);
	}

	private void showEmpty() {
		// With an empty list the empty message is shown. Otherwise both the empty and the error
		// overlays are hidden so the rows are visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// When nothing is listed, the shared PurchaseAmountArticleManager info is cleared and a
		// full error page with a retry button appears. If rows are already shown, they stay and
		// only a toast reports the error.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			PurchaseAmountArticleManager.getInstance().setInfos(null);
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
		// A top pull asks for the first page again, and a bottom pull asks the presenter for the
		// next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getCategoryDetail();
		} else {
			mPresenter.getMoreCategoryDetail();
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The arguments are not used: the presenter reads the new range back from the picker
		// through getStartDate and getEndDate.
		loadData();
	}

	/**
	 * 获取起始时间
	 */
	private Date getBundleStartDate() {
		String date = getIntent().getStringExtra("startDate");
		// Returns null for a missing or empty extra, so initViews can skip setting that date.
		return TextUtils.isEmpty(date) ? null : DateUtils.parse2Date(date, DateUtils.ymd);
	}

	/**
	 * 获取结束时间
	 */
	private Date getBundleEndDate() {
		String date = getIntent().getStringExtra("endDate");
		return TextUtils.isEmpty(date) ? null : DateUtils.parse2Date(date, DateUtils.ymd);
	}

}
