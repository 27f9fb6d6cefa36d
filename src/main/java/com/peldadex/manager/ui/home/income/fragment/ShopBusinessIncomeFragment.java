/*
 * Shows a shop's business income for a date range picked in a DuringDateSelectView. Start and end
 * dates come from the fragment arguments, default to the current time, and are pushed into the
 * selector in initView. From then on the selector is the source that getStartDate and getEndDate
 * return. ShopIncomePresenter is created in process and loads on start, on range change, on the
 * retry button and on EventUpdateIncomeFragment. Its results arrive through renderIncomeData or
 * onLoadError, which switch between the income block and the empty layout. They also record
 * hasPermission and show or hide the share button in the hosting ShopIncomeActivity.
 */
package com.peldadex.manager.ui.home.income.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeFragment;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeShopList;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.ui.home.income.activity.ShopIncomeActivity;
import com.peldadex.manager.ui.home.income.activity.ShopIncomeDetailActivity;
import com.peldadex.manager.ui.home.income.iview.IShopIncomeView;
import com.peldadex.manager.ui.home.income.presenter.ShopIncomePresenter;
import com.peldadex.manager.ui.home.income.view.IncomeInfoView;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 店铺营业收入详情-营业收入
 *
 */
public class ShopBusinessIncomeFragment extends BaseFragment implements DuringDateSelectView.OnDuringDateSelectListener,
		IShopIncomeView, View.OnClickListener {

	private LinearLayout ll_income_info_header, ll_income_info;
	private IncomeInfoView income_info_view;
	private DuringDateSelectView layout_select_during_date;
	private ScrollView sv;

	private ShopIncomePresenter mPresenter;

	/**
	 * Built over the scroll view in buildEmptyLayout; it shows either an empty message or an error
	 * whose retry button asks the presenter again.
	 */
	protected EmptyLayout mEmptyLayout;

	/** 店铺id */
	private String mShopId;
	/** 店铺名称 */
	private String mShopName;
	/** 开始时间 */
	private Date mStartDate;
	/** 结束时间 */
	private Date mEndDate;
	/** 有权限 */
	private boolean hasPermission = false;

	/**
	 * Null dates are accepted here; initPreProperty replaces each missing date with the current
	 * time.
	 */
	public static ShopBusinessIncomeFragment newInstance(String shopId, String shopName, Date startDate, Date endDate) {
		ShopBusinessIncomeFragment fragment = new ShopBusinessIncomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		bundle.putSerializable("startDate", startDate);
		bundle.putSerializable("endDate", endDate);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// initView pushes mStartDate and mEndDate into the date selector, so they must be set here
		// first.
		Bundle intent = getArguments();
		mShopId = intent.getString("shop_id");
		mShopName = intent.getString("shop_name");
		mStartDate = (Date) intent.getSerializable("startDate");
		mEndDate = (Date) intent.getSerializable("endDate");

		if (mStartDate == null) {
			mStartDate = new Date();
		}
		if (mEndDate == null) {
			mEndDate = new Date();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_statistic_shop_income_fragment_income;
	}

	@Override
	protected void initView() {
		layout_select_during_date	= (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		layout_select_during_date.setStartDate(mStartDate);
		layout_select_during_date.setEndDate(mEndDate);
		sv							= (ScrollView) mFinder.find(R.id.sv);
		ll_income_info_header		= (LinearLayout) mFinder.find(R.id.ll_income_info_header);
		ll_income_info				= (LinearLayout) mFinder.find(R.id.ll_income_info);
		income_info_view			= (IncomeInfoView) mFinder.find(R.id.income_info_view);

		buildEmptyLayout();

		// The income block stays hidden until renderIncomeData receives data that has income info.
		ViewUtils.hideView(ll_income_info);

		// Registered here and unregistered in onDestroy; while registered, onEventMainThread
		// receives EventUpdateIncomeFragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, sv);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mPresenter is assigned only in process, so this retry, like the date and event
				// callbacks, relies on process having run.
				mPresenter.getShopIncome(true);
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
		ll_income_info_header.setOnClickListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new ShopIncomePresenter(this, mShopId);
		mPresenter.getShopIncome(true);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
	}

	@Override
	public void onLoadError(NetWorkError error) {
		ViewUtils.hideView(ll_income_info);
		layout_select_during_date.setVisibility(View.GONE);
		// A permission refusal shows the server's message as an empty state, hides the share
		// button and posts EventUpdateIncomeShopList so subscribers can refresh the shop list. Any
		// other error shows the retry view and keeps sharing enabled.
		if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
			mEmptyLayout.setEmptyMessage(error.getMsg());
			mEmptyLayout.showEmpty();
			hasPermission = false;
			EventBus.getDefault().post(new EventUpdateIncomeShopList());
		} else {
			mEmptyLayout.showError(error);
			hasPermission = true;
		}

		setTitleShareShow(hasPermission);
	}

	@Override
	public void renderIncomeData(IncomeDetail data) {
		if(data != null && data.hasIncomeInfo()){
			mEmptyLayout.hideError();
			mEmptyLayout.hideEmpty();

			ViewUtils.showView(ll_income_info);
			// The +1 counts both end days: a range whose betweenDays result is 6 gives a count of
			// 7.
			int count = DateUtils.betweenDays(getStartDate(), getEndDate()) + 1;
			income_info_view.setData(data.getIncomeModel(), count);
		}else {
			mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
			mEmptyLayout.showEmpty();
			ViewUtils.hideView(ll_income_info);
		}

		// Any rendered result, even an empty one, shows the selector again after onLoadError hid
		// it, and enables sharing.
		layout_select_during_date.setVisibility(View.VISIBLE);

		hasPermission = true;
		setTitleShareShow(hasPermission);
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
	public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.getShopIncome(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_income_info_header:
			ShopIncomeDetailActivity.launchActivity(mActivity, mShopId, mShopName, getStartDate(), getEndDate());
			break;
		default:
			break;
		}

	}

	public void share() {
		// A call while this fragment is hidden, or before process created the presenter, does
		// nothing.
		if(isVisible() && mPresenter != null){
			mPresenter.clickShare();
		}
	}

	public boolean showTitleShare() {
		return hasPermission;
	}

	private void setTitleShareShow(boolean show){
		// The cast requires the fragment to be hosted by ShopIncomeActivity; any other host throws
		// ClassCastException.
		ShopIncomeActivity activity = (ShopIncomeActivity)mActivity;
		activity.setTitleShareShowHide(show);
	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name; it passes
	 * false where every other load trigger here passes true.
	 */
	public void onEventMainThread(EventUpdateIncomeFragment event) {
		mPresenter.getShopIncome(false);
	}
}
