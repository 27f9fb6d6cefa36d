/*
 * Shows per-shop capital statistics for a chosen date range: income, expense and balance totals
 * plus one row per shop, all pushed in by CapitalStatisticShopListPresenter through the
 * ICapitalStatisticShopListView callbacks. process creates the presenter, seeds the date selector
 * with today and asks for the list. The presenter reads the range back through getStartDate and
 * getEndDate. layout_root stays invisible until setShopList receives a non-empty list, and empty
 * or failed loads show the EmptyLayout instead. The toolbar title is blank until a list, error or
 * finish callback restores it.
 */
package com.peldadex.manager.ui.home.capital.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.capital.CapitalStatisticShopInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.capital.adapter.CapitalStatisticShopListAdapter;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopListView;
import com.peldadex.manager.ui.home.capital.presenter.CapitalStatisticShopListPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class CapitalStatisticShopListActivity extends BasePagerActivity implements
		ICapitalStatisticShopListView, DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener,
		CpxOnRvItemClickListener {
	/* 根view */
	private LinearLayout layout_root;
	/* 时间选择器 */
	private DuringDateSelectView layout_select_during_date;
	/* 总收入 */
	private TextView tv_total_income;
	/* 总支出 */
	private TextView tv_total_expend;
	/* 总结余 */
	private TextView tv_total_balance;
	/* 下拉刷新 */
	private SwipyRefreshLayout srl_shop;
	/* 列表 */
	private RecyclerView rv_shop;
	/* 总共的列表adapter */
	private CapitalStatisticShopListAdapter mAdapter;
	/* 空视图 */
	private EmptyLayout mEmptyLayout;
	/* presenter */
	private CapitalStatisticShopListPresenter mPresenter;

	/**
	 * 内容摘要 ：分店资金统计列表
	 */
	@Override
	public int setContentView() {
		return R.layout.activity_capital_statistic_shop_list;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Passing true blanks the title in middle style; the first result callback replaces it
		// with the screen title.
		fillToolBarView(true);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_root = (LinearLayout) mFinder.find(R.id.layout_root);
		// Totals and list stay hidden until setShopList gets at least one shop.
		layout_root.setVisibility(View.INVISIBLE);
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		tv_total_income = (TextView) mFinder.find(R.id.tv_total_income);
		tv_total_expend = (TextView) mFinder.find(R.id.tv_total_expend);
		tv_total_balance = (TextView) mFinder.find(R.id.tv_total_balance);

		srl_shop = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop);
		srl_shop.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS);

		rv_shop = (RecyclerView) mFinder.find(R.id.rv_shop);
		mAdapter = new CapitalStatisticShopListAdapter(rv_shop);
		ViewUtils.setRefreshLayout(this, 1, rv_shop, srl_shop, false);
		// 构建空视图
		buildEmptyLayout();
		rv_shop.setAdapter(mAdapter);
 	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
		srl_shop.setOnRefreshListener(this);
		mAdapter.setOnRvItemClickListener(this);

	}
	@Override
	protected void process() {
		mPresenter = new CapitalStatisticShopListPresenter(this);
		// 初始化时间
		layout_select_during_date.setStartDate(new Date());
		// The flag is true for first load, date change and error retry, and false only from
		// refrushData, where the swipe spinner is shown instead.
		mPresenter.getShopList(true);
	}

	@Override
	public void setTotalIncome(String totalIncome) {
		// Null or empty text shows "--", so a missing total never leaves an earlier value on
		// screen.
		if(!TextUtils.isEmpty(totalIncome)){
			tv_total_income.setText(totalIncome);
		}else{
			tv_total_income.setText("--");
		}
	}

	@Override
	public void setTotalExpend(String totalExpend) {
		if(!TextUtils.isEmpty(totalExpend)){
			tv_total_expend.setText(totalExpend);
		}else{
			tv_total_expend.setText("--");
		}
	}

	@Override
	public void setBalance(String balance) {
		if(!TextUtils.isEmpty(balance)){
			tv_total_balance.setText(balance);
		}else{
			tv_total_balance.setText("--");
		}
	}

	@Override
	public void setShopList(List<CapitalStatisticShopInfo> shopList) {
		fillToolBarView(false);
		// On an empty result the adapter keeps its previous rows, but they are hidden along with
		// layout_root. The swipe spinner is not stopped here; only onLoadError and onLoadFinish
		// stop it.
		if (shopList == null || shopList.size() == 0) {
			mEmptyLayout.showEmpty();
			layout_root.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			// Both states are hidden because an earlier failed load may have left the error view
			// showing.
			mEmptyLayout.hideError();
			layout_root.setVisibility(View.VISIBLE);
			mAdapter.setDatas(shopList);
		}
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// The message is set before showError so the error view shows this load's text.
		mEmptyLayout.setErrorMessage(msg.getMsg());
		mEmptyLayout.showError(msg);
		layout_root.setVisibility(View.INVISIBLE);
		srl_shop.setRefreshing(false);
		fillToolBarView(false);

	}

	@Override
	public void onLoadFinish() {
		fillToolBarView(false);
		srl_shop.setRefreshing(false);
		mEmptyLayout.hideError();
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
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	/**
	 * 内容摘要 ：构建空视图
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_root);
		mEmptyLayout.setEmptyMessage(ResourceUtils
				.getString(R.string.capital_statistic_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry uses the same true flag as the first load, so it follows the first-load
				// path rather than the swipe refresh.
				mPresenter.getShopList(true);
			}
		});
	}

	/**
	 * 内容摘要 ：刷新数据
	 */
	private void refrushData() {
		// Waits 300 ms on the calling thread's looper, then forces the spinner on. The forced
		// spinner matters for the permission event, where no swipe has started it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				srl_shop.setRefreshing(true);
				mPresenter.getShopList(false);
			}
		}, 300);
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.getShopList(true);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; bottom swipes do nothing.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			refrushData();
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		CapitalStatisticShopInfo shopInfo = mAdapter.getItem(position);
		// A null item for the tapped position is ignored rather than passed to the presenter.
		if (shopInfo != null) {
			mPresenter.onStatisticShopClick(shopInfo,false);
		}
	}

	/**
	 * 内容摘要 ： view填充ToolBar
	 */
	private void fillToolBarView(boolean showPorgress) {
		if (showPorgress) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			// The -1 and null arguments are passed to setDefaultToolBar unchanged, together with
			// the list title.
			setDefaultToolBar(R.string.capital_statistic_shop_list_title, -1, null);
		}
	}

	/**
	 * 内容摘要 ：刷新
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		// Reloads through the same delayed, spinner-showing path as a pull-down refresh.
		refrushData();
	}
}
