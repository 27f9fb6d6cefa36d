/*
 * Shows the detail list for one reduction type (free, present, discount or return) for a shop and
 * date range, with pull-to-refresh at the top and load-more at the bottom. The fragment reads
 * shop, type and dates from its arguments and picks a label and an adapter by type. It hands
 * loading to DishesReduceFragmentPresenter, which reads those values back through
 * IDishesReduceFragmentView and answers through onLoadData, onLoadMoreData, onLoadError and the
 * start/finish hooks. Data is fetched only while the fragment is user-visible, and isLoadedInfo
 * records whether the current date range has already been loaded. Date changes arrive over
 * EventBus.
 */
package com.peldadex.manager.ui.home.dishesreduce.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.dishesreduce.DailyDishesReduceInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.dishesreduce.adapter.DishesReduceBaseAdapter;
import com.peldadex.manager.ui.home.dishesreduce.adapter.FreeDiscountAdapter;
import com.peldadex.manager.ui.home.dishesreduce.adapter.PresentReturnAdapter;
import com.peldadex.manager.ui.home.dishesreduce.event.EventDishesReduceDetailDateChanged;
import com.peldadex.manager.ui.home.dishesreduce.iview.IDishesReduceFragmentView;
import com.peldadex.manager.ui.home.dishesreduce.presenter.DishesReduceFragmentPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class DishesReduceTypeFragment extends BaseFragment implements IDishesReduceFragmentView, SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Page type codes, stored under "type" in the arguments; they select both the bottom label and
	 * the adapter.
	 */
	public static final int TYPE_FREE = 1;
	public static final int TYPE_PRESENT = 2;
	public static final int TYPE_DISCOUNT = 3;
	public static final int TYPE_RETURN = 4;

	/**
	 * Set when onLoadData delivers a first page, and cleared only when a date change arrives while
	 * the fragment is hidden, so the next time it becomes visible it reloads.
	 */
	private boolean isLoadedInfo = false;

	private SwipyRefreshLayout srl_list;
	private RecyclerView rv_list;
	private TextView tv_bottom_amount_total_lable, tv_bottom_amount_total;
	private EmptyLayout mEmptyLayout;
	private DishesReduceBaseAdapter mAdapter;

	private DishesReduceFragmentPresenter mPresenter;

	private Date startDate, endDate;
	private int pageType;
	private String shopId;

	/**
	 * All four values go into the arguments Bundle so they survive fragment re-creation; the Dates
	 * are stored as Serializable.
	 */
	public static DishesReduceTypeFragment newInstance(String shopId, int type, Date startDate, Date endDate) {
		DishesReduceTypeFragment fragment = new DishesReduceTypeFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("shop_id", shopId);
		args.putSerializable("startDate", startDate);
		args.putSerializable("endDate", endDate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dishes_reduce;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		startDate = (Date) getArguments().getSerializable("startDate");
		endDate = (Date) getArguments().getSerializable("endDate");
		pageType = getArguments().getInt("type");
		shopId = getArguments().getString("shop_id");
	}

	@Override
	protected void initView() {
		// Registered here and unregistered in onDestroy so that date-change events reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
		srl_list = mFinder.find(R.id.srl_list);
		srl_list.setOnRefreshListener(this);
		rv_list = mFinder.find(R.id.rv_list);
		tv_bottom_amount_total_lable = mFinder.find(R.id.tv_bottom_amount_total_lable);
		tv_bottom_amount_total = mFinder.find(R.id.tv_bottom_amount_total);
		// setBottomLable and getAdapter both branch on pageType, so they need the arguments
		// already parsed into the fields.
		setBottomLable();
		mAdapter = getAdapter();

		ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);

		buildEmptyLayout();
	}

	// 根据类型展示底部的文字
	private void setBottomLable() {
		// The free label is the default, so a type outside the four codes also shows it.
		int res = R.string.dishes_reduce_detail_free_amount_total;
		switch (pageType) {
		case TYPE_DISCOUNT:
			res = R.string.dishes_reduce_detail_discount_amount_total;
			break;
		case TYPE_FREE:
			res = R.string.dishes_reduce_detail_free_amount_total;
			break;
		case TYPE_PRESENT:
			res = R.string.dishes_reduce_detail_present_amount_total;
			break;
		case TYPE_RETURN:
			res = R.string.dishes_reduce_detail_return_amount_total;
			break;
		}
		tv_bottom_amount_total_lable.setText(res);
	}

	// 空布局创建
	private void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(getCpxActivity(), srl_list);
		// 设置空页面的文字描述
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.dishes_reduce_detail_list_empty));
		// 网络异常时点击重试的监听器
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry after a network error reloads from the first page.
				mPresenter.loadData();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void process() {
		// 业务逻辑抽取
		mPresenter = new DishesReduceFragmentPresenter(this);
		// Loads at once only if already visible and not yet loaded; otherwise the first load is
		// left to setUserVisibleHint.
		if (getUserVisibleHint() && !isLoadedInfo) {
			mPresenter.loadData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before process has created the presenter; the null check skips that
		// case, and process then loads by itself if the fragment is visible.
		if (isVisibleToUser && !isLoadedInfo && mPresenter != null) {
			mPresenter.loadData();
		}
	}

	// 接收日期变更事件，在fragment中进行处理请求数据
	public void onEventMainThread(EventDishesReduceDetailDateChanged event) {
		// The new dates are stored first so the presenter's next request uses the new range.
		startDate = event.getStartDate();
		endDate = event.getEndDate();
		// When visible, reload now; when hidden, mark the data stale so setUserVisibleHint reloads
		// on the next show instead of fetching for a hidden page.
		if (getUserVisibleHint()) {
			if (mPresenter != null) {
				mPresenter.loadData();
			}
		} else {
			isLoadedInfo = false;
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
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
	public int getPageType() {
		return pageType;
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	// 设置底部金额总额
	@Override
	public void setAmountTotal(String amountTotal) {
		tv_bottom_amount_total.setText(amountTotal + "");
	}

	// 首次加载拿到数据的回调
	@Override
	public void onLoadData(List<DailyDishesReduceInfo> list) {
		mAdapter.setData(list);
		// Only a first-page result marks the data as loaded; load-more results leave the flag as
		// it is.
		isLoadedInfo = true;
		setEmpty();
	}

	// 加载更多
	@Override
	public void onLoadMoreData(List<DailyDishesReduceInfo> list) {
		mAdapter.addData(list);
		setEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mEmptyLayout.showError(error);
		// On error the list is hidden and only the error view stays visible; setEmpty shows the
		// list again after a later successful load.
		srl_list.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadStart() {
		if (!srl_list.isRefreshing()) {
			// The indicator change is posted to the main looper rather than set directly, so it
			// runs on the UI thread after the current call returns.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					srl_list.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void onLoadFinish() {
		if (srl_list.isRefreshing()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					srl_list.setRefreshing(false);
				}
			});
		}
	}

	private void setEmpty() {
		// Zero items after either a first page or an appended page shows the empty view; any item
		// hides both the empty and error views and shows the list.
		if (mAdapter.getDataCount() == 0) {
			mEmptyLayout.showEmpty();
			srl_list.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			srl_list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据type加载adapter
	 */
	private DishesReduceBaseAdapter getAdapter() {
		// Free and discount share FreeDiscountAdapter; every other value, including present and
		// return, gets PresentReturnAdapter.
		return pageType == TYPE_FREE || pageType == TYPE_DISCOUNT ? new FreeDiscountAdapter(mActivity, pageType) : new PresentReturnAdapter(mActivity, pageType);
	}

	/**
	 * 刷新与加载更多
	 */
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Pulling from the top restarts at the first page; pulling from the bottom asks for the
		// next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadData();
		} else {
			mPresenter.loadMoreData();
		}
	}

}
