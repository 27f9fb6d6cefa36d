/*
 * Lists one shop's recharge member statistics for a date range in a scrollable table, with footer
 * totals for recharge, gift, consumption and balance. A presenter reads the shop and range through
 * the IMemberListView getters and answers through renderData, setFooterView and the load
 * callbacks. A header pull or the error page's retry button requests a full reload with
 * getMemberList(true), and a bottom swipe on the panel requests more rows with
 * getMemberList(false). Date picks arrive as DuringDateEvent over EventBus and are kept as a
 * pending range until the fragment can reload.
 */
package com.peldadex.manager.ui.home.member.statistic.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.DuringDateEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.statistic.adapter.RechargeMemberListPanelAdapter;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;
import com.peldadex.manager.ui.home.member.statistic.presenter.BaseMemberListPresenter;
import com.peldadex.manager.ui.home.member.statistic.presenter.RechargeMemberListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class RechargeMemberListFragment extends BaseLazyFragment implements IMemberListView, SwipyRefreshLayout.OnRefreshListener, RechargeMemberListPanelAdapter.ActionListener {

	private ScrollablePanel scrollable_panel;
	protected EmptyLayout mEmptyLayout;
	private BaseMemberListPresenter mPresenter;

	/**
	 * Pending range from the last DuringDateEvent; it is null until an event arrives, which keeps
	 * duringDataChange from changing anything.
	 */
	private Date tarStartDate, tarEndDate;

	private TextView tv_recharge_amount, tv_gift_amount, tv_consume_amount, tv_last_amount;
	private RechargeMemberListPanelAdapter panelAdapter;
	private String shopId;
	/**
	 * Range the presenter reads through the getters; it comes from the arguments and is later
	 * replaced by the pending range.
	 */
	private Date startDate, endDate;
	private SmartRefreshLayout refreshLayout;
	private MaterialHeader materialHeader;


	/**
	 * Stores the shop id and range as fragment arguments, which survive recreation;
	 * initPreProperty reads them back under the same keys.
	 */
	public static RechargeMemberListFragment newInstance(String shopId, Date startDate, Date endDate) {
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putSerializable("startDate", startDate);
		bundle.putSerializable("endDate", endDate);
		RechargeMemberListFragment fragment = new RechargeMemberListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments(); // 获取传递过来的数据
		// Missing arguments leave the shop id and dates null.
		if(bundle != null){
			shopId = bundle.getString("shop_id");
			startDate = (Date) bundle.getSerializable("startDate");
			endDate = (Date) bundle.getSerializable("endDate");
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_member_recharge_statistic;
	}

	@Override
	protected void initView() {
		// Paired with the unregister in onDestroy, so date events are received only while the
		// fragment exists.
		EventBus.getDefault().register(this);
		tv_recharge_amount = mFinder.find(R.id.tv_recharge_amount);
		tv_gift_amount = mFinder.find(R.id.tv_gift_amount);
		tv_consume_amount = mFinder.find(R.id.tv_consume_amount);
		tv_last_amount = mFinder.find(R.id.tv_last_amount);

		refreshLayout = mFinder.find(R.id.refreshLayout);
		materialHeader = (MaterialHeader) mFinder.find(R.id.materialHeader);
		materialHeader.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS_HEX);
		scrollable_panel = mFinder.find(R.id.scrollable_panel);
		// Restricts swiping to the bottom edge, which onRefresh maps to a load-more request.
		scrollable_panel.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

		// Depends on refreshLayout being found first, because the empty layout wraps it.
		buildEmptyLayout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		// false from the bottom swipe and true from the header pull; the same flag decides later
		// how showError shows a failure.
		scrollable_panel.setOnRefreshListener(this);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				mPresenter.getMemberList(true);
			}
		});
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, refreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.getMemberList(true);
			}
		});
	}

	@Override
	protected void process() {
		// Created before autoRefresh because the header's refresh listener calls the presenter.
		mPresenter = new RechargeMemberListPresenter(this);
		// Takes up any range picked before the first load; the result is unused because the
		// refresh runs regardless.
		duringDataChange();
		refreshLayout.autoRefresh();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Reloads on resume only when a pending range differs by day from the applied one, for
		// example a pick made while forceRefresh was skipped.
		if (duringDataChange()) {
			refreshLayout.autoRefresh();
		}
	}

	private boolean duringDataChange() {
		boolean isChanged = false;
		// Only whole days are compared, so the same days at other times are not a change; both
		// targets must be set.
		if (tarStartDate != null && tarEndDate != null && (!DateUtils.isSameDay(tarEndDate, endDate) || !DateUtils.isSameDay(tarStartDate, startDate))) {
			startDate = tarStartDate;
			endDate = tarEndDate;
			isChanged = true;
		}
		return isChanged;
	}

	/**
	 * 强制刷新时间调用
	 */
	public void forceRefresh() {
		// If the fragment is not added, visible and prepared, nothing changes here and
		// onResumeProcess applies the range later. No comparison is made, so re-picking the
		// current range still reloads.
		if (isAdded() && isVisible && isPrepared) {
			startDate = tarStartDate;
			endDate = tarEndDate;
			refreshLayout.autoRefresh();
		}
	}


	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
		showError(error, false);
	}

	@Override
	public void onLoadError(NetWorkError error, boolean isRefresh) {
		scrollable_panel.setRefreshing(false);
		refreshLayout.finishRefresh();
		showError(error, isRefresh);

	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public int getType() {
		return 3;
	}

	public void showError(NetWorkError error, boolean isRefresh) {
		// After a failed full reload the table is hidden behind the error page until renderData
		// shows it again.
		if (isRefresh) {
			if (null != mEmptyLayout) {
				ViewUtils.hideView(scrollable_panel);
				mEmptyLayout.hideEmpty();
				mEmptyLayout.showError(error);
			}
		} else {
			// After a failed load-more, the error page replaces an existing but empty table.
			// Otherwise, including when no adapter exists yet, only a toast appears and the loaded
			// rows stay.
			if (null != panelAdapter && null != mEmptyLayout && panelAdapter.isEmpty()) {
				mEmptyLayout.hideEmpty();
				mEmptyLayout.showError(error);
			} else {
				ToastUtils.showShort(mActivity, error.getMsg());
			}
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void renderData(List<CashierMember> list, List<BaseColumn> columns) {
		// The first result creates and attaches the adapter; later results replace its data and
		// notify the panel.
		if (null == panelAdapter) {
			panelAdapter = new RechargeMemberListPanelAdapter(mActivity);
			panelAdapter.setDatas(list, columns);
			panelAdapter.setActionListener(this);
			scrollable_panel.setPanelAdapter(panelAdapter);
		} else {
			panelAdapter.setDatas(list, columns);
			scrollable_panel.notifyDataSetChanged();
		}
		ViewUtils.showView(scrollable_panel);
		// Rows clear both messages, and no rows show the empty message in place of the error page.
		if (!CommonUtils.isEmpty(list)) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		} else {
			mEmptyLayout.hideError();
			mEmptyLayout.showEmpty();
		}
		// Ends both refresh animations, as the error callbacks do.
		onLoadFinished();
	}

	@Override
	public void setFooterView(String rechargeAmount, String presentAmount, String consumeAmount, String balanceAmount) {
		// The presenter's gift total fills the gift view, and its balance total fills the last
		// amount view; all four values go through the same formatter.
		tv_recharge_amount.setText(StringUtils.getFormatStatisticAmountString(rechargeAmount));
		tv_gift_amount.setText(StringUtils.getFormatStatisticAmountString(presentAmount));
		tv_consume_amount.setText(StringUtils.getFormatStatisticAmountString(consumeAmount));
		tv_last_amount.setText(StringUtils.getFormatStatisticAmountString(balanceAmount));
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only the bottom edge is handled.
		if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			mPresenter.getMemberList(false);
		}
	}

	/**
	 * 当时间选择器选择时间时会调用到这个方法
	 */
	public void onEventMainThread(DuringDateEvent event) {
		// Keeps the picked range even when forceRefresh skips the reload.
		if (null != event) {
			tarStartDate = event.getStartDate();
			tarEndDate = event.getEndDate();
			forceRefresh();
		}
	}

	@Override
	public void sort(CashierArticleColumn column) {

	}

	@Override
	public void onArticleItemClick(CashierMember article) {
		// Row taps are handled by the presenter.
		mPresenter.articleItemClick(article);
	}
}
