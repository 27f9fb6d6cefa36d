/*
 * Loads and lists supplier settlements for one shop through SupplierSettleListPresenter, which
 * reads the range through getStartDate and getEndDate and answers with renderData, onLoadError or
 * onPermissionDenied. A successful load fills the adapter, stores the same list in the
 * SupplierManager singleton, which onDestroy clears, and shows the overall total. An EmptyLayout
 * wrapped around the refresh layout shows the empty or error state. Loads start in process, on a
 * date change, on a pull from the top and from the error view's retry button.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.supplier.SupplierSettleListResponse;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.purchaseamount.PurchaseAmountArticleManager;
import com.peldadex.manager.ui.home.suppliers.SupplierManager;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierSettleAdapter;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleListView;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierSettleListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * Lists settlement amounts per supplier for one shop. The date range always comes from the
 * DuringDateSelectView (set first to the dates passed to launchActivity, if any), and tapping a
 * row opens SupplierSettleDetailActivity for that supplier with the same range.
 */
public class SupplierSettleListActivity extends HomePermissionCloseableBasePageActivity implements AdapterView.OnItemClickListener, ISupplierSettleListView,
		SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

	// bundle data
	private String shopId;
	/**
	 * Used as the toolbar title and forwarded to the search screen.
	 */
	private String shopName;

	// layout
	private DuringDateSelectView layout_select_during_date;
	private EditText et_search;
	private TextView tv_no_settle_total_amount;
	private TextView tv_settle_total_amount;
	private TextView tv_total_amount;

	private SwipyRefreshLayout mSwipeRefreshLayout;
	private ListView mListView;
	protected EmptyLayout mEmptyLayout;

	// adapter
	private SupplierSettleAdapter mAdapter;

	// presenter
	private SupplierSettleListPresenter mPresenter;

	/**
	 * Either date may be null; initViews applies only the non-null ones to the selector.
	 */
	public static final void launchActivity(Activity activty, String shopId, String shopName, Date startDate, Date endDate) {
		Intent intent = new Intent(activty, SupplierSettleListActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		
		
		AppUtils.startActivity(activty, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_settle_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();

		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			shopName = intent.getStringExtra("shop_name");
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();

		// Without an Intent, shopName stays null and the title is set from null.
		setDefaultToolBar(shopName, null, null);
	}

	@Override
	protected void initViews() {
		et_search = (EditText) mFinder.find(R.id.et_search);
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		// Dates passed to launchActivity replace the selector's defaults; the shop list passes none.
		if (getIntent().getSerializableExtra("startDate") != null) {
			layout_select_during_date.setStartDate((Date) getIntent().getSerializableExtra("startDate"));
		}
		if (getIntent().getSerializableExtra("endDate") != null) {
			layout_select_during_date.setEndDate((Date) getIntent().getSerializableExtra("endDate"));
		}

		tv_settle_total_amount = (TextView) mFinder.find(R.id.tv_settle_total_amount);
		tv_no_settle_total_amount = (TextView) mFinder.find(R.id.tv_no_settle_total_amount);
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);

		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		mListView = (ListView) mFinder.find(R.id.listview);

		// Only a pull from the top refreshes, and onRefresh checks the direction again before
		// loading.
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		mAdapter = new SupplierSettleAdapter(this);
		mListView.setAdapter(mAdapter);

		// Must run after mSwipeRefreshLayout is assigned, because EmptyLayout is built around it.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();

		layout_select_during_date.setOnDuringDateSelectListener(this);
		mListView.setOnItemClickListener(this);
		// Tapping the search field opens SearchSupplierSettleActivity rather than filtering this
		// list.
		et_search.setOnClickListener(this);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);

		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.supplier_settle_list_empty));

		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		// Must exist before loadData's delayed runnable runs, because that runnable calls
		// mPresenter.
		mPresenter = new SupplierSettleListPresenter(this, shopId);
		loadData();
	}

	private void loadData() {
		// Waits 300 ms on a Handler for the current thread, then shows the spinner and requests
		// the list. Each call posts its own runnable, so two quick date changes send two requests.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getSupplierSettleList();
			}
		}, 300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the cached list that renderData stored in the shared singleton.
		SupplierManager.getInstance().clear();
	}

	@Override
	public Date getStartDate() {
		// The presenter reads the range from the selector when each request is made, so a reload
		// always uses the current selection.
		return layout_select_during_date.getStartDate();
	}

	@Override
	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	@Override
	public void renderData(SupplierSettleListResponse.SupplierSettleListData data) {
		String amountTotal = data.getAmountTotal();
		// A missing total is drawn as "--" instead of an empty field.
		if (TextUtils.isEmpty(amountTotal)) {
			amountTotal = "--";
		}
		tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(amountTotal));

		SupplierManager.getInstance().setSupplierSettles(data.getList());
		mAdapter.setDatas(data.getList());
		// Stops the spinner and decides between the list and the empty message from the new
		// adapter contents.
		onLoadFinished();
	}

	@Override
	public void onPermissionDenied() {
		mSwipeRefreshLayout.setRefreshing(false);
		if (mAdapter != null) {
			// Clearing the rows makes showEmpty show the empty message instead of stale data.
			mAdapter.setDatas(null);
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
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(error);
	}

	private void showEmpty() {
		// An empty adapter shows the empty message; otherwise both the empty and the error views
		// are hidden so the list is visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// With no rows, the full error view with its retry button is shown and the
		// PurchaseAmountArticleManager infos are cleared. With rows already shown, they stay on
		// screen and only a toast with the error message appears.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			PurchaseAmountArticleManager.getInstance().setInfos(null);
			mEmptyLayout.showError(error);
		}else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The new dates are not passed along; the presenter reads them back from the selector
		// through getStartDate and getEndDate.
		loadData();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			// Unlike loadData there is no delay and no explicit spinner call, since the swipe
			// gesture has already shown the spinner.
			mPresenter.getSupplierSettleList();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.et_search) {
			Intent intent = new Intent(this, SearchSupplierSettleActivity.class);
			intent.putExtra("shop_id", shopId);
			// The search screen receives the range currently selected here, not the range this
			// screen was launched with.
			intent.putExtra("startDate", getStartDate());
			intent.putExtra("endDate", getEndDate());
			intent.putExtra("shop_name", shopName);

			AppUtils.startActivity(this, intent);
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter indexes exclude list header rows. With one header, tapping list position 1 opens
		// adapter item 0; with no headers the positions match.
		int headCount = mListView.getHeaderViewsCount();
		Supplier supplier = mAdapter.getItem(position - headCount);
		SupplierSettleDetailActivity.launchActivity(this, shopId, supplier.getId(), supplier.getName(), getStartDate(), getEndDate());
	}

}
