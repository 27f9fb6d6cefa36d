/*
 * Shows one shop's daily purchase-price warnings for a date chosen in the top picker, as the view
 * for the same presenter type as the count screen but with the price list URL. The presenter reads
 * the shop id, date and URL through the getters, then answers through setWarningCount,
 * setWarningListInfo and onLoadFinish or onLoadError. Unlike the count screen, it fetches as soon
 * as the presenter is created and keeps no loaded flag. Every date change, top pull or retry sends
 * a new request.
 */
package com.peldadex.manager.ui.home.purchasewarning.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningShopDailyView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchaseWarningShopDailyFragmentPresenter;
import com.peldadex.manager.ui.home.purchasewarning.view.PurchasePriceWarningListView;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 门店进货单价格预警
 */
public class ShopDailyPurchasePriceWarningFragment extends BaseFragment
		implements IPurchaseWarningShopDailyView, SwipyRefreshLayout.OnRefreshListener, TopLeftDateSelectView.OnDateSelectListener {

	private String shopId;

	private SwipyRefreshLayout srl_purchase_price_warning_list;
	private TopLeftDateSelectView layout_select_date;
	private TextView tv_warning_count;
	private PurchasePriceWarningListView layout_price_warning_detail;
	private EmptyLayout mEmptyLayout;
	private PurchaseWarningShopDailyFragmentPresenter mPresenter;
	/**
	 * Only presets the picker in initView; requests take the date from the picker through
	 * getSelectedDate.
	 */
	private Date selectedDate;

	/**
	 * Same argument format as the count fragment: the date is stored as a ymd string and left out
	 * when null.
	 */
	public static Fragment newInstance(String shopId, Date selectedDate) {
		Bundle args = new Bundle();
		args.putString("shop_id", shopId);
		if (selectedDate != null) {
			args.putString("selectedDate", DateUtils.formatDate(selectedDate, DateUtils.ymd));
		}
		ShopDailyPurchasePriceWarningFragment fragment = new ShopDailyPurchasePriceWarningFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		shopId = getArguments().getString("shop_id");
		String date = getArguments().getString("selectedDate");
		if (!TextUtils.isEmpty(date)) {
			this.selectedDate = DateUtils.parse2Date(date, DateUtils.ymd);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_shop_daily_purchase_price_warning;
	}

	@Override
	protected void initView() {
		layout_select_date = (TopLeftDateSelectView) mFinder.find(R.id.layout_select_date);
		// Depends on initPreProperty having parsed the date from the arguments first.
		if (selectedDate != null) {
			layout_select_date.setSelectDate(selectedDate);
		}
		tv_warning_count = (TextView) mFinder.find(R.id.tv_warning_count);
		srl_purchase_price_warning_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_purchase_price_warning_list);
		srl_purchase_price_warning_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		layout_price_warning_detail = (PurchasePriceWarningListView) mFinder.find(R.id.layout_price_warning_detail);
		// Called last because the empty layout is built around the refresh layout found above.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_date.setOnDateSelectListener(this);
		srl_purchase_price_warning_list.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new PurchaseWarningShopDailyFragmentPresenter(getCpxActivity(), this);
		// Loads at once without the delayed spinner path, so the presenter receives true.
		loadData(false);
	}

	/**
	 * With showLoading true, the fragment turns on the spinner after 300 ms and passes false to
	 * the presenter; otherwise the presenter is called immediately with true.
	 */
	private void loadData(boolean showLoading) {
		if (showLoading) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					srl_purchase_price_warning_list.setRefreshing(true);
					mPresenter.loadShopDailyPurchaseWarning(false);
				}
			}, 300);
		} else {
			mPresenter.loadShopDailyPurchaseWarning(true);
		}
	}

	@Override
	public String getSelectedDate() {
		return DateUtils.formatDate(layout_select_date.getSelectDate(), DateUtils.ymd);
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public void setWarningCount(String warningCount) {
		tv_warning_count.setText(warningCount);
	}

	@Override
	public void setWarningListInfo(ShopPurchaseWarningDailyResponse.ShopPurchaseWarningPriceDailyList warningListInfo) {
		// There is no null or empty check here: whatever arrives goes straight to the list view,
		// and the empty overlay is never shown from this path.
		layout_price_warning_detail.setWarningInfo(warningListInfo);
	}

	@Override
	public void onLoadFinish() {
		// A successful load makes the list visible again after an earlier error and clears the
		// error overlay.
		layout_price_warning_detail.setVisibility(View.VISIBLE);
		srl_purchase_price_warning_list.setRefreshing(false);
		mEmptyLayout.hideError();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// INVISIBLE rather than GONE keeps the list's space in the layout while the error overlay
		// is shown.
		layout_price_warning_detail.setVisibility(View.INVISIBLE);
		srl_purchase_price_warning_list.setRefreshing(false);
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}

	@Override
	public String getRequestUrl() {
		return URLHelper.getShopPurchaseWarningDailyPriceListUrl();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top triggers a reload.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			loadData(true);
		}
	}

	@Override
	public void onDateSelect(Date selectDate) {
		// The new date is read back from the picker through getSelectedDate, so the argument is
		// not used.
		loadData(false);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(getContext(), srl_purchase_price_warning_list);
		mEmptyLayout.setEmptyMessage("");
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry reloads without the delayed spinner.
				loadData(false);
			}
		});
	}

}
