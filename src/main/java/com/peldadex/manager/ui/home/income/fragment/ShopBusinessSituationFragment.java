/*
 * Lists a shop's business situation entries for a chosen date range in a RecyclerView, with a top
 * pull to refresh and a bottom pull to load more. process only creates
 * ShopBusinessSituationPresenter and seeds the date selector from the arguments. Loads start when
 * onHiddenChanged reveals the fragment, when the range changes or when the retry button is
 * pressed. The presenter reads the shop id and range through getShopId, getStartDate and
 * getEndDate. It answers through onLoadSituationComplete or onLoadError, which update the adapter,
 * the empty layout, the selector's visibility and the host activity's share button.
 */
package com.peldadex.manager.ui.home.income.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.income.SituationDetail;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeShopList;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.ui.home.income.activity.ShopIncomeActivity;
import com.peldadex.manager.ui.home.income.adapter.BusinessSituationFragmentAdapter;
import com.peldadex.manager.ui.home.income.presenter.ShopBusinessSituationPresenter;
import com.peldadex.manager.ui.home.income.view.IShopBusinessSituationView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 店铺营业收入详情-经营情况
 *
 */
public class ShopBusinessSituationFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener,
		IShopBusinessSituationView, DuringDateSelectView.OnDuringDateSelectListener {

	private SwipyRefreshLayout srl_situation;
	private RecyclerView rv_situation;
	private DuringDateSelectView layout_select_during_date;

	private EmptyLayout mEmptyLayout;

	private BusinessSituationFragmentAdapter mAdapter;

	private ShopBusinessSituationPresenter mPresenter;

	/**
	 * Set to true only on a permission-denied error, which stops onHiddenChanged from requesting
	 * again each time the fragment is shown.
	 */
	private boolean isLoadedInfo = false;

	/** 有权限 */
	private boolean hasPermission = false;

	/**
	 * Unlike the income fragment, no shop name is stored; getShopId reads the id from these
	 * arguments on every call.
	 */
	public static ShopBusinessSituationFragment newInstance(String shopId, Date startDate, Date endDate) {
		ShopBusinessSituationFragment fragment = new ShopBusinessSituationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putSerializable("startDate", startDate);
		bundle.putSerializable("endDate", endDate);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_statistic_shop_income_fragment_situation;
	}

	@Override
	protected void initView() {
		layout_select_during_date	= (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		srl_situation				= (SwipyRefreshLayout) mFinder.find(R.id.srl_situation);
		rv_situation				= (RecyclerView) mFinder.find(R.id.rv_situation);
		ViewUtils.setLayoutManager(getCpxActivity(), LinearLayoutManager.VERTICAL, rv_situation, false);

		srl_situation.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		srl_situation.setOnRefreshListener(this);

		// The adapter is created here but attached in setViewListener, which must therefore run
		// after initView.
		mAdapter					= new BusinessSituationFragmentAdapter(getCpxActivity());
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rv_situation.setAdapter(mAdapter);
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	@Override
	protected void process() {
		// No load call is made here directly; the first request comes from onHiddenChanged, a date
		// change or the retry button.
		mPresenter = new ShopBusinessSituationPresenter(this);
		layout_select_during_date.setStartDate(getBundleStartDate());
		layout_select_during_date.setEndDate(getBundleEndDate());
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// The first loadData argument is false for a top pull and true for a bottom pull. The
		// second is false here, while date change, retry and reveal pass true.
		if (direction == SwipyRefreshLayoutDirection.TOP) { // 刷新
			mPresenter.loadData(false, false);
		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) { // 加载
			mPresenter.loadData(true, false);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		// Loads only when the fragment becomes shown, a presenter exists and the shop has not been
		// refused; mPresenter is still null before process.
		if(!hidden && !isLoadedInfo && mPresenter != null){
			mPresenter.loadData(false, true);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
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
	public String getShopId() {
		return getArguments().getString("shop_id");
	}


	private Date getBundleStartDate(){
		Date serializable = (Date) getArguments().getSerializable("startDate");
		// A missing date falls back to the current time, as in the income fragment.
		return serializable == null ? new Date() : serializable;
	}

	private Date getBundleEndDate(){
		Date serializable = (Date) getArguments().getSerializable("endDate");
		return serializable == null ? new Date() : serializable;
	}

	@Override
	public void onLoadSituationComplete(List<SituationDetail> situationList, boolean isLoadMore) {
		if(isLoadMore){
			// A load-more page is appended only if it has entries, so an empty last page leaves
			// the list and the empty layout untouched.
			if(situationList != null && situationList.size() != 0){
				mAdapter.addData(situationList);
			}
		}else{
			// A fresh load with no entries clears the adapter and shows the data-empty message.
			// Otherwise it replaces the list and hides both the empty and the error views.
			if(situationList == null || situationList.size() == 0){
				mAdapter.setData(null);
				mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
				mEmptyLayout.showEmpty();
			}else{
				mAdapter.setData(situationList);
				mEmptyLayout.hideEmpty();
				mEmptyLayout.hideError();
			}
		}
		// Every completion stops the refresh indicator, shows the date selector that onLoadError
		// hid and enables sharing.
		srl_situation.setRefreshing(false);
		layout_select_during_date.setVisibility(View.VISIBLE);

		hasPermission = true;
		setTitleShareShow(hasPermission);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl_situation.setRefreshing(false);
		// Any error, including a failed load-more, empties the list.
		mAdapter.setData(null);
		layout_select_during_date.setVisibility(View.GONE);
		// A permission refusal shows the server's message, disables sharing, blocks later reveal
		// loads and posts EventUpdateIncomeShopList. Other errors show the retry view and leave
		// sharing on.
		if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
			mEmptyLayout.setEmptyMessage(error.getMsg());
			mEmptyLayout.showEmpty();
			isLoadedInfo = true;
			hasPermission = false;
			EventBus.getDefault().post(new EventUpdateIncomeShopList());
		} else {
			mEmptyLayout.showError(error);
			hasPermission = true;
		}

		setTitleShareShow(hasPermission);
	}

	protected void buildEmptyLayout() {
		// The empty layout wraps the refresh layout; its retry button repeats the same load a date
		// change makes.
		mEmptyLayout = new EmptyLayout(getCpxActivity(), srl_situation);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.loadData(false, true);
			}
		});
	}


	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.loadData(false, true);
	}

	public void share() {
		// A call while this fragment is hidden, or before process created the presenter, does
		// nothing.
		if (isVisible() && mPresenter != null) {
			mPresenter.clickShare();
		}
	}

	public boolean showTitleShare() {
		return hasPermission;
	}

	private void setTitleShareShow(boolean show) {
		// The cast requires ShopIncomeActivity as the host; any other activity throws
		// ClassCastException.
		ShopIncomeActivity activity = (ShopIncomeActivity) mActivity;
		activity.setTitleShareShowHide(show);
	}
}
