/*
 * Shows member statistics for a chosen date range: totals in a header and one row per shop in a
 * pull-to-refresh list. The base class hooks build the views in initViews and attach listeners in
 * setViewListener, then process creates the presenter and asks it to load. The presenter reads the
 * range through getStartDate and getEndDate, and reports back through the setter methods,
 * setShopList or onLoadError. A new date range and the error button reload with true, a top pull
 * reloads with false, and tapping a shop row hands that shop to the presenter.
 */
package com.peldadex.manager.ui.home.member.statistic.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.member.ShopMemberStatisticGather;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.member.statistic.adapter.MemberStatisticShopListAdapter;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberStatisticIndexView;
import com.peldadex.manager.ui.home.member.statistic.presenter.MemberStatisticIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectViewBlue;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class MemberStatisticIndexActivity extends BasePagerActivity implements IMemberStatisticIndexView, DuringDateSelectViewBlue.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {
	private SwipyRefreshLayout        srl_shop_list;
	private RecyclerView              rv_shop_list;
	private MemberStatisticShopListAdapter mAdapter;
	private EmptyLayout               mEmptyLayout;
	private LinearLayout              layout_total;
	private DuringDateSelectViewBlue  layout_select_during_date;
	private TextView                  tv_member_statistic_new_member_count;
	private TextView                  tv_member_statistic_new_member_recharge_amount;
	private TextView                  tv_member_statistic_new_member_balance;
	private TextView                  tv_member_statistic_member_count;
	private TextView                  tv_member_statistic_member_recharge_amount;
	private TextView                  tv_member_statistic_member_balance;
	/**
	 * Created in process; the retry button, date listener, pull-to-refresh and row click all call
	 * it directly, so they depend on process having already run.
	 */
	private MemberStatisticIndexPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_member_statistic_index;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.member_statistic_title, -1, null);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_select_during_date = (DuringDateSelectViewBlue) mFinder.find(R.id.layout_select_during_date);
		layout_total = (LinearLayout) mFinder.find(R.id.layout_total);
		tv_member_statistic_new_member_count = (TextView) mFinder.find(R.id.tv_member_statistic_new_member_count);
		tv_member_statistic_new_member_recharge_amount = (TextView) mFinder.find(R.id.tv_member_statistic_new_member_recharge_amount);
		tv_member_statistic_new_member_balance = (TextView) mFinder.find(R.id.tv_member_statistic_new_member_balance);
		tv_member_statistic_member_count = (TextView) mFinder.find(R.id.tv_member_statistic_member_count);
		tv_member_statistic_member_recharge_amount = (TextView) mFinder.find(R.id.tv_member_statistic_member_recharge_amount);
		tv_member_statistic_member_balance = (TextView) mFinder.find(R.id.tv_member_statistic_member_balance);
		srl_shop_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
		rv_shop_list = (RecyclerView) mFinder.find(R.id.rv_shop_list);
		// Stacks the shop rows vertically.
		ViewUtils.setLayoutManager(getCpxActivity(), LinearLayout.VERTICAL, rv_shop_list, false);
		srl_shop_list.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		srl_shop_list.setOnRefreshListener(this);
		// The adapter is created here but attached in setViewListener, which reads both
		// rv_shop_list and mAdapter and so needs initViews to have run first.
		mAdapter = new MemberStatisticShopListAdapter(rv_shop_list);
		// Must come after srl_shop_list is found, because the EmptyLayout is built around that
		// view.
		buildEmptyLayout();
	}


	@Override
	protected void setViewListener() {
		super.setViewListener();
		rv_shop_list.setAdapter(mAdapter);
		mAdapter.setOnRvItemClickListener(this);
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}
	@Override
	protected void process() {
		mPresenter=new MemberStatisticIndexPresenter(this);
		mPresenter.getShopMemberStatistic(true);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_shop_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.not_join_any_shop));
		// Retry uses the same true argument as the first load in process.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.getShopMemberStatistic(true);
			}
		});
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
	public void setAddMemberCount(String addMemberCount) {
		// Counts are shown as received; only the amount setters below go through
		// getFormatStatisticAmountString.
		tv_member_statistic_new_member_count.setText(addMemberCount);
	}

	@Override
	public void setRechargeAmount(String rechargeAmount) {
		tv_member_statistic_new_member_recharge_amount.setText(StringUtils.getFormatStatisticAmountString(rechargeAmount));
	}

	@Override
	public void setBalance(String balance) {
		tv_member_statistic_new_member_balance.setText(StringUtils.getFormatStatisticAmountString(balance));
	}

	@Override
	public void setMemberTotalCount(String memberTotalCount) {
		tv_member_statistic_member_count.setText(memberTotalCount);
	}

	@Override
	public void setRechargeTotalAmount(String rechargeTotalAmount) {
		tv_member_statistic_member_recharge_amount.setText(StringUtils.getFormatStatisticAmountString(rechargeTotalAmount));
	}

	@Override
	public void setTotalBalance(String totalBalance) {
		tv_member_statistic_member_balance.setText(StringUtils.getFormatStatisticAmountString(totalBalance));
	}

	@Override
	public void setShopList(List<ShopMemberStatisticGather> shopList) {
		// A null or empty list hides the list, the date selector and the totals, and shows the
		// not_join_any_shop message. A non-empty list shows them again and clears both the error
		// and empty states, so a success after onLoadError restores the whole page.
		if (shopList == null || shopList.size() == 0) {
			ViewUtils.hideView(srl_shop_list);
			setTopLayoutShowHide(false);
			mEmptyLayout.showEmpty();
		} else {
			ViewUtils.showView(srl_shop_list);
			setTopLayoutShowHide(true);
			mEmptyLayout.hideError();
			mEmptyLayout.hideEmpty();
		}
		// The adapter gets the list in both branches, including null or empty.
		mAdapter.setDatas(shopList);
		// Stops the pull spinner whether or not rows arrived.
		srl_shop_list.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// The date selector and the list are hidden along with the totals, so after a failure the
		// error button is the only way left to reload.
		setTopLayoutShowHide(false);
		srl_shop_list.setVisibility(View.GONE);
		mEmptyLayout.showError(error);
		srl_shop_list.setRefreshing(false);
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.getShopMemberStatistic(true);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; any other direction does nothing and leaves the
		// spinner to the layout.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopMemberStatistic(false);
		}
	}

	/**
	 * The date selector and the totals block always change visibility together.
	 */
	private void setTopLayoutShowHide(boolean show) {
		if (show) {
			layout_select_during_date.setVisibility(View.VISIBLE);
			layout_total.setVisibility(View.VISIBLE);
		} else {
			layout_select_during_date.setVisibility(View.GONE);
			layout_total.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The position indexes straight into the adapter's list, because the list has no header
		// rows.
		Shop shop=mAdapter.getItem(position);
		mPresenter.onStatisticShopClick(shop,false);
	}
}
