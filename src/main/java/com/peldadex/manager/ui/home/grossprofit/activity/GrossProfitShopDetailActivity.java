/*
 * Shows one shop's gross profit for a chosen time period: income, cost, gross profit, percentage
 * and a sortable per-department list. process creates the presenter and starts a load. The
 * remaining overrides of IGrossProfitShopDetailView give the presenter the shop id, selected time
 * and sort type, and receive totals, lists and load status. The selected period is shared state:
 * setTimeList picks a default only while none is chosen, and picking a popup row stores it and
 * reloads. Two EmptyLayout instances draw the error and empty states, and a RESULT_OK return from
 * the category setting page also reloads.
 */
package com.peldadex.manager.ui.home.grossprofit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitTime;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.grossprofit.adapter.GrossProfitTimeListPopupWindowAdapter;
import com.peldadex.manager.ui.home.grossprofit.adapter.ShopGrossProfitAdapter;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailView;
import com.peldadex.manager.ui.home.grossprofit.presenter.GrossProfitShopDetailPresenter;
import com.peldadex.manager.ui.home.grossprofit.view.ShopGrossProfitDetailTitleView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class GrossProfitShopDetailActivity extends HomePermissionCloseableBasePageActivity implements
		IGrossProfitShopDetailView, ShopGrossProfitDetailTitleView.OnSortChangedListener {

	/**
	 * Title row holding the sort control; getListSortType reads its sort type, and its changes
	 * call back into onSortChange.
	 */
	private ShopGrossProfitDetailTitleView layout_title_view;

	/** 顶部标题布局 **/
	private LinearLayout ll_time;
	private TextView tv_month_compare;
	private TextView tv_time;
	private TextView tv_income;
	private TextView tv_cost;
	private TextView tv_gross_profit;
	private TextView tv_gross_profit_percent;

	private RecyclerView rv_gross_profit_list;

	private ListPopupWindow mListLaunchPopupWindow;

	private GrossProfitTimeListPopupWindowAdapter mListPopupWindowAdapter;

	/**
	 * Last non-empty list passed to setTimeList; while it is still null, the time row does nothing
	 * and the popup has no rows.
	 */
	private List<ShopGrossProfitTime> timeList;

	private GrossProfitShopDetailPresenter mPresenter;

	private ShopGrossProfitAdapter mAdapter;

	private LinearLayout layout_empty, layout_content;

	/**
	 * Stays null until setTimeList or a popup choice sets it; onClick uses it only after timeList
	 * is set, and by then setTimeList has also set this field.
	 */
	private ShopGrossProfitTime selectTime = null;

	/** 失败和空数据布局 **/
	private EmptyLayout mErrorEmptyLayout, mEmptyEmptyLayout;

	/**
	 * Puts the id, name and simple-shop flag into extras that getShopId, getShopName and
	 * isSampleShop read back; showAnimation chooses between the two AppUtils start calls.
	 */
	public static void startPage(Activity activity, Shop shop, boolean showAnimation) {
		Intent intent = new Intent(activity, GrossProfitShopDetailActivity.class);
		intent.putExtra("shop_id", shop.getId());
		intent.putExtra("shop_name", shop.getName());
		intent.putExtra("tag", shop.getIsSimpleShop());
		if (showAnimation) {
			AppUtils.startActivity(activity, intent);
		} else {
			AppUtils.startActivityNoAnimation(activity, intent);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_gross_profit_shop_detail;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right-hand toolbar text opens the category setting page for this shop, which is
		// started for a result that onActivityResult turns into a reload.
		setDefaultToolBar(
				getShopName(),
				ResourceUtils.getString(R.string.shop_gross_profit_detail_title_right),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GrossProfitShopDetailCategorySettingActivity.startPage(getCpxActivity(),
								getShopId());
					}
				});
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
		layout_empty = (LinearLayout) mFinder.find(R.id.layout_empty);
		ll_time = (LinearLayout) mFinder.find(R.id.ll_time);
		tv_month_compare = (TextView) mFinder.find(R.id.tv_month_compare);
		tv_time = (TextView) mFinder.find(R.id.tv_time);
		tv_income = (TextView) mFinder.find(R.id.tv_income);
		tv_cost = (TextView) mFinder.find(R.id.tv_cost);
		tv_gross_profit = (TextView) mFinder.find(R.id.tv_gross_profit);
		tv_gross_profit_percent = (TextView) mFinder.find(R.id.tv_gross_profit_percent);
		layout_title_view = (ShopGrossProfitDetailTitleView) mFinder.find(R.id.layout_title_view);
		// Hands the simple-shop flag from the intent to the title view.
		layout_title_view.setIsSample(isSampleShop());

		rv_gross_profit_list = (RecyclerView) mFinder.find(R.id.rv_gross_profit_list);
		mAdapter = new ShopGrossProfitAdapter(rv_gross_profit_list);
		ViewUtils.setLayoutManager(getCpxActivity(), 1, rv_gross_profit_list, true);
		rv_gross_profit_list.setAdapter(mAdapter);

		//时间弹窗
		initPopupWindow();

		// Wraps layout_content and layout_empty, so both must already be found above.
		buildEmptyLayout();

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_time.setOnClickListener(this);
		tv_month_compare.setOnClickListener(this);
		mListLaunchPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes timeList, the same list that setTimeList and onClick give to
				// the popup adapter; the new period is then used by the reload.
				selectTime = timeList.get(position);
				tv_time.setText(selectTime.getTime() + "");
				mListLaunchPopupWindow.dismiss();
				mPresenter.loadDataFromServer();
			}
		});

		layout_title_view.setOnSortChangedListener(this);
	}

	@Override
	protected void process() {
		// The popup, retry button, sort callback and activity result all reload through
		// mPresenter, which exists only from this point.
		mPresenter = new GrossProfitShopDetailPresenter(this);
		mPresenter.loadDataFromServer();
	}

	@Override
	public ShopGrossProfitTime getSelectTime() {
		return selectTime;
	}

	@Override
	public void setDepartmentList(List<ShopGrossProfitDepartmentInfo> departmentList) {
		// A null or empty list keeps the adapter's old rows, shows the empty message and sets
		// layout_empty to GONE; a non-empty list replaces the rows and makes layout_empty visible.
		if (departmentList == null || departmentList.size() == 0) {
			mEmptyEmptyLayout.showEmpty();
			layout_empty.setVisibility(View.GONE);
		} else {
			mAdapter.setDatas(departmentList);
			mEmptyEmptyLayout.hideEmpty();
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTimeList(List<ShopGrossProfitTime> timeList) {

		// A null or empty list returns early and keeps the previous timeList and selection.
		if (timeList == null || timeList.size() == 0) {
			return;
		}

		this.timeList = timeList;
		mListPopupWindowAdapter.setTimeList(timeList);
		// The default is chosen only on first arrival: with two or more entries index 1 wins, e.g.
		// [A, B, C] selects B, while [A] selects A. Later lists keep the user's choice unchanged.
		if (selectTime == null) {
			if (timeList.size() > 1) {
				selectTime = timeList.get(1);
			} else {
				selectTime = timeList.get(0);
			}
		}
		tv_time.setText(selectTime.getTime());
	}

	@Override
	public void setIncome(String totalIncome) {
		// Like the next three setters, null or empty text leaves the previous value on screen
		// rather than clearing it.
		if (!TextUtils.isEmpty(totalIncome)) {
			tv_income.setText(totalIncome);
		}
	}

	@Override
	public void setCost(String totalCost) {
		if (!TextUtils.isEmpty(totalCost)) {
			tv_cost.setText(totalCost);
		}
	}

	@Override
	public void setGrossProfit(String grossProfit) {
		if (!TextUtils.isEmpty(grossProfit)) {
			tv_gross_profit.setText(grossProfit);
		}
	}

	@Override
	public void setGrossProfitPercent(String grossProfitPercent) {
		if (!TextUtils.isEmpty(grossProfitPercent)) {
			tv_gross_profit_percent.setText(grossProfitPercent);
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
	public boolean isSampleShop() {
		// Gives false when the extra is missing.
		return getIntent().getBooleanExtra("tag", false);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		layout_content.setVisibility(View.GONE);
		// The content stays hidden until onLoadComplete makes it visible again.
		mErrorEmptyLayout.setErrorMessage(msg.getMsg());
		mErrorEmptyLayout.showError(msg);
	}

	@Override
	public void onLoadComplete() {
		layout_content.setVisibility(View.VISIBLE);
		mErrorEmptyLayout.hideError();
	}

	@Override
	public int getListSortType() {
		return layout_title_view.getSortType();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * Anchored to the time row so the list opens from it; being modal, the popup takes all touch
	 * and key input while shown.
	 */
	private void initPopupWindow() {
		mListLaunchPopupWindow = new ListPopupWindow(this);
		mListPopupWindowAdapter = new GrossProfitTimeListPopupWindowAdapter(this);

		mListLaunchPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		mListLaunchPopupWindow.setAnchorView(ll_time);
		mListLaunchPopupWindow.setModal(true);

		mListLaunchPopupWindow.setAdapter(mListPopupWindowAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_time:

				// With no periods loaded, a tap on the time row opens nothing.
				if (timeList == null || timeList.size() == 0) {
					return;
				}

				// Refreshes the rows and marks the current selection so the highlighted row
				// matches tv_time.
				mListPopupWindowAdapter.setTimeList(timeList);
				tv_time.setText(selectTime.getTime() + "");
				mListPopupWindowAdapter.setSelected(selectTime);
				mListLaunchPopupWindow.show();
				break;
			case R.id.tv_month_compare:
				// The compare page gets a Shop carrying only id and name, plus timeList, which may
				// still be null here.
				Shop shop = new Shop();
				shop.setId(getShopId());
				shop.setName(getShopName());
				GrossProfitMonthCompareActivity.startPage(this, timeList, shop);
				break;
			default:
				break;
		}
	}

	protected void buildEmptyLayout() {
		// The error layout covers layout_content; its retry button repeats the full load.
		mErrorEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
		mErrorEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadDataFromServer();
			}
		});
		mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_empty);
		mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何毛利信息");
	}

	@Override
	public void onSortChange() {
		// Re-sorting is left to the presenter, which can read the new order through
		// getListSortType.
		mPresenter.sortList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads, whatever the request code; the category setting page is started
		// with request code 0.
		if (resultCode == Activity.RESULT_OK) {
			mPresenter.loadDataFromServer();
		}
	}
}
