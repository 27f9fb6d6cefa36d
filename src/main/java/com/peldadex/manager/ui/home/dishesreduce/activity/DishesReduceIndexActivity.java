/*
 * Shows a per-shop summary list for a date range picked in a date selector, with four total amount
 * fields above it, and leaves loading to DishesReduceIndexPresenter through the
 * IDishesReduceIndexView callbacks. The presenter reads the range back through getStartDate and
 * getEndDate, then pushes results into the amount setters, setShopList, onLoadError and
 * onLoadFinish. The content root stays invisible until a non-empty shop list arrives, and the
 * toolbar title stays blank until a load result comes back. Loads start from process, a date
 * change, the error-retry button and a top pull; only the pull passes false to getShopList.
 */
package com.peldadex.manager.ui.home.dishesreduce.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesReduceShopInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.dishesreduce.adapter.DishesReduceIndexAdapter;
import com.peldadex.manager.ui.home.dishesreduce.iview.IDishesReduceIndexView;
import com.peldadex.manager.ui.home.dishesreduce.presenter.DishesReduceIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class DishesReduceIndexActivity extends BasePagerActivity implements IDishesReduceIndexView,
		DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

	// View
	private DuringDateSelectView layout_select_during_date;
	private TextView tv_free_amount, tv_present_amount, tv_discount_amount, tv_return_amount;
	private SwipyRefreshLayout srl_shop;
	private RecyclerView rv_shop;
	private DishesReduceIndexAdapter mAdapter;
	private EmptyLayout mEmptyLayout;
	private LinearLayout layout_root;

	// Presenter
	private DishesReduceIndexPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_dishes_reduce_index;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(true);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_root = (LinearLayout) mFinder.find(R.id.layout_root);
		// Hidden from the start so no empty content shows before the first result; setShopList
		// makes it visible only for a non-empty list.
		layout_root.setVisibility(View.INVISIBLE);
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		tv_free_amount = (TextView) mFinder.find(R.id.tv_free_amount);
		tv_present_amount = (TextView) mFinder.find(R.id.tv_present_amount);
		tv_discount_amount = (TextView) mFinder.find(R.id.tv_discount_amount);
		tv_return_amount = (TextView) mFinder.find(R.id.tv_return_amount);
		srl_shop = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop);
		srl_shop.setColorSchemeColors(SystemConstants.SWIPE_REFRESH_COLORS);
		rv_shop = (RecyclerView) mFinder.find(R.id.rv_shop);
		mAdapter = new DishesReduceIndexAdapter(rv_shop);
		ViewUtils.setRefreshLayout(this, 1, rv_shop, srl_shop, false);
		// The empty layout is built over layout_root, so this call must come after layout_root has
		// been found above.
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
		mPresenter = new DishesReduceIndexPresenter(this);
		mPresenter.getShopList(true);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, layout_root);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.not_join_any_shop));
		// The retry handler reads mPresenter when it is clicked, so it relies on process having
		// created it; like the first load, it passes true.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.getShopList(true);
			}
		});
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		mPresenter.getShopList(true);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; a pull from the bottom is ignored, so this list does
		// no paging.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// getItem may yield null for a position with no item, so the shop is forwarded to the
		// presenter, with false, only when one exists.
		DishesReduceShopInfo item = mAdapter.getItem(position);
		if (item != null) {
			mPresenter.onStatisticShopClick(item, false);
		}
	}

	@Override
	public void setFreeAmount(String freeAmount) {
		// Concatenating with "" shows a null argument as the text "null" instead of throwing; the
		// other three setters work the same way.
		tv_free_amount.setText("" + freeAmount);
	}

	@Override
	public void setPresentAmount(String presentAmount) {
		tv_present_amount.setText("" + presentAmount);
	}

	@Override
	public void setDiscountAmount(String discountAmount) {
		tv_discount_amount.setText("" + discountAmount);
	}

	@Override
	public void setReturnAmount(String returnAmount) {
		tv_return_amount.setText("" + returnAmount);
	}

	@Override
	public void setShopList(List<DishesReduceShopInfo> shopList) {
		fillToolBarView(false);
		// Null and an empty list are handled alike. The empty message shows and the content is
		// hidden again, which also covers a reload after a date change that returns no shops.
		if (shopList != null && shopList.size() != 0) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			layout_root.setVisibility(View.VISIBLE);
			mAdapter.setDatas(shopList);
		} else {
			mEmptyLayout.showEmpty();
			layout_root.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// The message is set before showError so that the error view carries this error's text;
		// the spinner is stopped and the title restored, as onLoadFinish also does.
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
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

	private void fillToolBarView(boolean empty) {
		// true gives the middle style with an empty title, used while the first load runs; false
		// restores the default title from R.string.dishes_reduce_index_title.
		if (empty) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			setDefaultToolBar(R.string.dishes_reduce_index_title, -1, null);
		}
	}
}
