/*
 * Shows one shop's daily purchase-count warnings for a date chosen in a top date picker, with
 * pull-to-refresh and an empty/error overlay. The fragment is the view for a
 * PurchaseWarningShopDailyFragmentPresenter, which reads the shop id, formatted date and request
 * URL back through getShopId, getSelectedDate and getRequestUrl, then answers through
 * setWarningCount, setWarningListInfo, onLoadFinish or onLoadError. Creating the presenter fetches
 * nothing. A fetch starts only when the fragment becomes visible, the date changes, the user pulls
 * down or taps retry. isLoadedInfo stops repeat fetches on later visibility changes once a
 * non-empty list has been shown.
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
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningShopDailyView;
import com.peldadex.manager.ui.home.purchasewarning.presenter.PurchaseWarningShopDailyFragmentPresenter;
import com.peldadex.manager.ui.home.purchasewarning.view.PurchaseCountWarningListView;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 门店进货单数量预警
 */
public class ShopDailyPurchaseCountWarningFragment extends BaseFragment
		implements IPurchaseWarningShopDailyView, SwipyRefreshLayout.OnRefreshListener, TopLeftDateSelectView.OnDateSelectListener {
	private String shopId;

	private SwipyRefreshLayout srl_purchase_count_warning_list;
	private TopLeftDateSelectView layout_select_date;
	private TextView tv_warning_count;
	private PurchaseCountWarningListView layout_count_warning_detail;
	private EmptyLayout mEmptyLayout;
	private PurchaseWarningShopDailyFragmentPresenter mPresenter;
	/**
	 * Initial date from the arguments, used only to preset the picker; requests read the date from
	 * the picker itself.
	 */
	private Date selectedDate;
	/**
	 * Becomes true only when a non-empty increase list is displayed; null, empty and failed
	 * results leave it false, so the next time the fragment is shown it fetches again.
	 */
	private boolean isLoadedInfo;

	/**
	 * The date travels as a ymd-formatted string; a null date leaves the key out, so the picker
	 * keeps the date it starts with.
	 */
	public static Fragment newInstance(String shopId, Date selectedDate) {
		Bundle args = new Bundle();
		args.putString("shop_id", shopId);
		if (selectedDate != null) {
			args.putString("selectedDate", DateUtils.formatDate(selectedDate, DateUtils.ymd));
		}
		ShopDailyPurchaseCountWarningFragment fragment = new ShopDailyPurchaseCountWarningFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		shopId = getArguments().getString("shop_id");
		// Reverses the formatting done in newInstance; when the key is missing, selectedDate stays
		// null.
		String date = getArguments().getString("selectedDate");
		if (!TextUtils.isEmpty(date)) {
			this.selectedDate = DateUtils.parse2Date(date, DateUtils.ymd);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_shop_daily_purchase_count_warning;
	}

	@Override
	protected void initView() {
		layout_select_date = (TopLeftDateSelectView) mFinder.find(R.id.layout_select_date);
		// Relies on initPreProperty having already filled selectedDate from the arguments.
		if (selectedDate != null) {
			layout_select_date.setSelectDate(selectedDate);
		}
		tv_warning_count = (TextView) mFinder.find(R.id.tv_warning_count);
		layout_count_warning_detail = (PurchaseCountWarningListView) mFinder.find(R.id.layout_count_warning_detail);
		srl_purchase_count_warning_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_purchase_count_warning_list);
		srl_purchase_count_warning_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);

		// Must run after the refresh layout is found, because the empty layout is built around it.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_date.setOnDateSelectListener(this);
		srl_purchase_count_warning_list.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		// Only creates the presenter; the first fetch waits for onHiddenChanged.
		mPresenter = new PurchaseWarningShopDailyFragmentPresenter(getCpxActivity(), this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		// The mPresenter null check ignores visibility changes that arrive before process has
		// created the presenter.
		if (!hidden && !isLoadedInfo && mPresenter != null) {
			loadData(false);
		}
	}

	/**
	 * With showLoading true, a Handler on the current thread waits 300 ms, turns on the swipe
	 * spinner and passes false to the presenter; with false, the presenter is called at once with
	 * true, so the presenter always gets the opposite of showLoading.
	 */
	private void loadData(boolean showLoading) {
		if (showLoading) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					srl_purchase_count_warning_list.setRefreshing(true);
					mPresenter.loadShopDailyPurchaseWarning(false);
				}
			}, 300);
		} else {
			mPresenter.loadShopDailyPurchaseWarning(true);
		}
	}

	@Override
	public String getSelectedDate() {
		// Reads the picker instead of selectedDate, so onDateSelect can ignore its argument and
		// just reload.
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
		if (warningListInfo == null) {
			mEmptyLayout.showEmpty();
		} else {
			List<PurchaseWarningArticleInfo> increaseList = warningListInfo.getIncreaseList();
			// A response without increase entries counts as empty: a list of size 0 shows the
			// empty hint and leaves isLoadedInfo false.
			if (increaseList == null || increaseList.size() == 0) {
				mEmptyLayout.showEmpty();
			} else {
				mEmptyLayout.hideEmpty();
				mEmptyLayout.hideError();
				isLoadedInfo = true;
				layout_count_warning_detail.setWarningInfo(warningListInfo);
			}
		}
	}

	@Override
	public void onLoadFinish() {
		srl_purchase_count_warning_list.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl_purchase_count_warning_list.setRefreshing(false);
		// The message is set before showError so the overlay displays the network error text.
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
	}

	@Override
	public String getRequestUrl() {
		return URLHelper.getShopPurchaseWarningDailyCountListUrl();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; pulls from other directions do nothing here.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			loadData(true);
		}
	}

	@Override
	public void onDateSelect(Date selectDate) {
		loadData(false);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(getContext(), srl_purchase_count_warning_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_warning_shop_daily_list_empty_hint));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry reloads without the delayed spinner path.
				loadData(false);
			}
		});
	}

}
