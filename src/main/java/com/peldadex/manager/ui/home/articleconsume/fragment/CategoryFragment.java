/*
 * Shows one shop's article consumption per category as a refreshable list. It has a time selector,
 * two sort headers and a footer of totals. process creates the presenter and calls loadData.
 * loadData waits 300 ms, turns on the refresh spinner and asks the presenter for categories. The
 * presenter answers through the IArticleConsumeCategoryView methods: renderCategories,
 * fillFooterView, setTimeListView, setSortView, or onLoadError on failure. Clicks, pull-to-refresh
 * and search all go through mPresenter, which is only set in process.
 */
package com.peldadex.manager.ui.home.articleconsume.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.articleconsume.adapter.ArticleConsumeCategoryAdapter;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeCategoryView;
import com.peldadex.manager.ui.home.articleconsume.presenter.ArticleConsumeCategoryPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.AccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class CategoryFragment extends BaseLazyFragment implements View.OnClickListener,
		AccountTimeSelectView.OnAccountTimeSelectListener, SwipyRefreshLayout.OnRefreshListener,
		IArticleConsumeCategoryView {

	/** 界面控件 **/
	// 时间模块
	private AccountTimeSelectView layout_select_account_time;
	// 列表统计项排序字段
	private TextView tv_consume_amount_sort, tv_consume_percent_sort;
	// footerView
	private LinearLayout ll_footer_view;
	private TextView tv_consume_amount, tv_income_amount, tv_consume_percent;
	// 下拉刷新列表
	private SwipyRefreshLayout srl;
	private RecyclerView rv;

	private ArticleConsumeCategoryAdapter mAdapter;
	protected EmptyLayout mEmptyLayout;
	private ArticleConsumeCategoryPresenter mPresenter;

	/**
	 * Shop id and name go into the argument bundle under "shop_id" and "shop_name". getShopId
	 * reads "shop_id" back, and "shop_name" is not read anywhere in this class.
	 */
	public static CategoryFragment newInstance(String shopId, String shopName) {
		CategoryFragment fragment = new CategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_article_consume_category;
	}

	@Override
	protected void initView() {
		layout_select_account_time = (AccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
		tv_consume_amount_sort = (TextView) mFinder.find(R.id.tv_consume_amount_sort);
		tv_consume_percent_sort = (TextView) mFinder.find(R.id.tv_consume_percent_sort);
		ll_footer_view = (LinearLayout) mFinder.find(R.id.ll_footer_view);
		tv_consume_amount = (TextView) mFinder.find(R.id.tv_consume_amount);
		tv_income_amount = (TextView) mFinder.find(R.id.tv_income_amount);
		tv_consume_percent = (TextView) mFinder.find(R.id.tv_consume_percent);
		srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		rv = (RecyclerView) mFinder.find(R.id.rv);
		ViewUtils.setRefreshLayout(mActivity, 1, rv, srl, false);
		// The adapter receives the RecyclerView as well as being set on it. Its isEmpty result
		// later decides between the empty state and the footer.
		mAdapter = new ArticleConsumeCategoryAdapter(rv);
		rv.setAdapter(mAdapter);
		// 缺省页布局
		buildEmptyLayout();
	}

	/**
	 * The empty layout is built on srl, so its empty and error states cover the refresh list. The
	 * error button retries through loadData, the same delayed path as the first load.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(getContext(), srl);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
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
		srl.setOnRefreshListener(this);
		layout_select_account_time.setOnAccountTimeSelectListener(this);

		tv_consume_amount_sort.setOnClickListener(this);
		tv_consume_percent_sort.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter exists only from here on. Sort clicks, pull refresh and search must not
		// happen before process runs.
		mPresenter = new ArticleConsumeCategoryPresenter(this);
		loadData();
	}

	private void loadData() {
		// The request is posted on a new Handler and runs 300 ms later. The spinner is switched on
		// inside the runnable, so it appears when the request starts, not when loadData is called.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				srl.setRefreshing(true);
				mPresenter.getCategories();
			}
		}, 300);
	}

	@Override
	public void onAccountTimeSelect(AccountTime time) {
		loadData();
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two sort headers fall through with no action.
		switch (v.getId()) {
		case R.id.tv_consume_amount_sort:
			mPresenter.amountSort();
			break;
		case R.id.tv_consume_percent_sort:
			mPresenter.percentSort();
			break;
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
		srl.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// Stops the spinner just as a successful load does, so a failed request never leaves it
		// running.
		srl.setRefreshing(false);
		showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void renderCategories(List<ArticleConsumeCategory> categories) {
		// setDatas must come before onLoadFinished, or showEmpty would test the previous list. For
		// example, an empty result after a full list would leave the footer showing.
		mAdapter.setDatas(categories);
		onLoadFinished();
	}

	@Override
	public void fillFooterView(String consumeAmount, String incomeAmount, String consumePercent) {
		// TextUtils.isEmpty is true for null and for "", so a missing total shows "--".
		tv_consume_amount.setText((TextUtils.isEmpty(consumeAmount)) ? "--" : consumeAmount);
		tv_income_amount.setText((TextUtils.isEmpty(incomeAmount)) ? "--" : incomeAmount);
		tv_consume_percent.setText((TextUtils.isEmpty(consumePercent)) ? "--" : consumePercent);
	}

	@Override
	public void setSortView(int amountSort, int percentSort) {
		// Each sort state int is turned into an icon resource by StringUtils.getSortTypeIconResId.
		// -1 is passed for the three other drawable slots of each header.
		ResourceUtils.setCompoundDrawables(tv_consume_amount_sort, -1, -1, StringUtils.getSortTypeIconResId(amountSort),
				-1);
		ResourceUtils.setCompoundDrawables(tv_consume_percent_sort, -1, -1,
				StringUtils.getSortTypeIconResId(percentSort), -1);
	}

	@Override
	public String getShopId() {
		// Reads the id stored by newInstance from the fragment arguments.
		return getArguments().getString("shop_id");
	}

	@Override
	public AccountTime getAccountTime() {
		return layout_select_account_time.getAccountTime();
	}

	@Override
	public void setTimeListView(List<AccountTime> times, AccountTime selectTime) {
		// The selected time is set on the selector before the list of times is handed to it.
		layout_select_account_time.setSelectTimeView(selectTime);
		layout_select_account_time.setAccountTimeList(times);
	}

	private void showEmpty() {
		// An empty list shows the empty message and hides the footer. Any other case, including a
		// null adapter or empty layout, shows the footer and clears both the empty and error
		// states.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
			ll_footer_view.setVisibility(View.GONE);
		} else {
			ll_footer_view.setVisibility(View.VISIBLE);
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// The footer is hidden on every error. With no rows, the error fills the empty layout and
		// offers the retry button. Otherwise a toast shows the message and the current rows stay.
		ll_footer_view.setVisibility(View.GONE);
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(mActivity, error.getMsg());
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads, and it calls the presenter at once without the delay
		// loadData uses. Other directions do nothing.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getCategories();
		}
	}

	/**
	 * Search is handed to the presenter's clickSearch. This fragment does nothing more itself.
	 */
	public void search() {
		mPresenter.clickSearch();
	}

}
