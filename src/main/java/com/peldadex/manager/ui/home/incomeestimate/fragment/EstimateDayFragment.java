/*
 * Shows a shop's income estimates for a chosen date range: a refreshable list of items, plus the
 * year's total estimated income and, for the range, a completion percentage and estimated and
 * actual income. The fragment is the view half of a presenter pair. process creates
 * EstimateDayPresenter, which pulls the shop id and range through getShopId, getStartDate and
 * getEndDate, then reports back through renderData or onLoadError. Pull-down, pull-up, picking a
 * new range and the retry button all call back into the presenter, with true meaning replace the
 * list and false meaning append the next page. mPresenter is only set in process, so every load
 * path relies on process having run first.
 */
package com.peldadex.manager.ui.home.incomeestimate.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateItem;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.incomeestimate.IncomeEstimateListResponse;
import com.peldadex.manager.ui.home.incomeestimate.adapter.IncomeEstimateItemAdapter;
import com.peldadex.manager.ui.home.incomeestimate.iview.IEstimateDayView;
import com.peldadex.manager.ui.home.incomeestimate.presenter.EstimateDayPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class EstimateDayFragment extends BaseLazyFragment implements IEstimateDayView, DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener {
	private SwipyRefreshLayout srl;
	private RecyclerView rv;
	private LinearLayout ll_header;
	private LinearLayout ll_footer;

	private DuringDateSelectView layout_select_during_date;
	private TextView tv_total_estimate_income_label;
	private TextView tv_total_estimate_income;
	private TextView tv_during_complete_percent;
	private TextView tv_during_estimate_income;
	private TextView tv_during_actual_income;
	protected EmptyLayout mEmptyLayout;

	private EstimateDayPresenter mPresenter;
	private IncomeEstimateItemAdapter mAdapter;

	/**
	 * Stores the shop id under shop_id, where getShopId reads it back; an instance built without
	 * this factory has no arguments bundle for getShopId to read.
	 */
	public static EstimateDayFragment newInstance(String shopId) {
		EstimateDayFragment fragment = new EstimateDayFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_estimate_day;
	}

	@Override
	protected void initView() {
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		layout_select_during_date.setOnlySameYear(true);

		tv_total_estimate_income_label = (TextView) mFinder.find(R.id.tv_total_estimate_income_label);
		tv_total_estimate_income = (TextView) mFinder.find(R.id.tv_total_estimate_income);
		tv_during_complete_percent = (TextView) mFinder.find(R.id.tv_during_complete_percent);
		tv_during_estimate_income = (TextView) mFinder.find(R.id.tv_during_estimate_income);
		tv_during_actual_income = (TextView) mFinder.find(R.id.tv_during_actual_income);

		ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
		ll_footer = (LinearLayout) mFinder.find(R.id.ll_footer);
		srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		rv = (RecyclerView) mFinder.find(R.id.rv);
		ViewUtils.setRefreshLayout(mActivity, 1, rv, srl, false);
		// showEmpty and showError choose between a full-page state and a toast by whether this
		// adapter holds any rows.
		mAdapter = new IncomeEstimateItemAdapter(rv);
		rv.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The empty layout is attached to the refresh layout, and its retry button runs the same
		// delayed replacing load as the first load.
		mEmptyLayout = new EmptyLayout(getContext(), srl);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		// 加载失败时点击重试，重新加载数据
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();

		layout_select_during_date.setOnDuringDateSelectListener(this);
		srl.setOnRefreshListener(this);

	}

	@Override
	protected void process() {
		// The label always names the current year from the device clock, not the year of the
		// selected range.
		setTotalEstimateIncomeLabel(new Date());
		mPresenter = new EstimateDayPresenter(this);
		loadData();
	}

	private void loadData() {
		// The request runs 300 ms later through a Handler on the calling thread's looper; the
		// spinner is started inside the runnable, so it appears when the request actually starts,
		// and true asks for a replacing load rather than a next page.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				srl.setRefreshing(true);
				mPresenter.getIncomeEstimateList(true);
			}
		}, 300);
	}

	@Override
	public void renderData(IncomeEstimateListResponse.IncomeEstimateListData data, boolean isRefresh) {
		List<IncomeEstimateItem> estimateItemList = data.getList();
		// A refresh replaces every row; a page load appends, and a page that CommonUtils.isEmpty
		// reports as empty also triggers a no-more-data toast.
		if (isRefresh) {
			mAdapter.setDatas(estimateItemList);
		} else {
			if (CommonUtils.isEmpty(estimateItemList)) {
				ToastUtils.showShort(mActivity, R.string.nomore_data);
			}
			mAdapter.addMoreDatas(estimateItemList);
		}
		// onLoadFinished stops the spinner and picks the empty or list state from the adapter, so
		// it has to run after the rows have changed.
		onLoadFinished();
		// The summary figures are overwritten on every response, page appends included; only the
		// total gets the 元 suffix (1200 shows as 1200元), and the other three are shown as
		// returned.
		tv_total_estimate_income.setText(data.getTotalEstimateIncome() + "元");
		tv_during_complete_percent.setText(data.getDuringCompletePercent());
		tv_during_estimate_income.setText(data.getDuringEstimateIncome());
		tv_during_actual_income.setText(data.getDuringActualIncome());
	}

	@Override
	public String getShopId() {
		return getArguments().getString("shop_id");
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
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		srl.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl.setRefreshing(false);
		showError(error);
	}

	private void showEmpty() {
		// With no rows the empty view is shown; with rows both the empty and error views are
		// hidden, which clears an error view left by an earlier failed load.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();// 隐藏空数据
			mEmptyLayout.hideError();// 隐藏加载错误
		}
	}

	/**
	 * 显示错误布局
	 *
	 */
	public void showError(NetWorkError msg) {
		// A failure with nothing on screen gets the full error view with its retry button; once
		// rows are shown they stay visible and the error message appears only as a toast.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		// The new dates are not passed on; the presenter reads them through getStartDate and
		// getEndDate when the delayed reload runs.
		loadData();
	}

	private void setTotalEstimateIncomeLabel(Date date) {
		int year = DateUtils.getTimeByFiled(date, java.util.Calendar.YEAR);
		tv_total_estimate_income_label.setText(StringUtils.formatString(R.string.total_estimate_income_label, year + "年"));
	}
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP is a pull-down that reloads from the start; any other direction is a pull-up that
		// asks for the next page to append.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getIncomeEstimateList(true);
		} else {
			mPresenter.getIncomeEstimateList(false);
		}
	}
}
