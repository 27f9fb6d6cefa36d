/*
 * Shows one department's daily use in a shop: a date selector, the department name, a total
 * amount, and a list of sections supplied by the presenter. startPage packs the shop, the date as
 * a ymd string, and the department id and name into intent extras. initPreProperty reads these
 * back, and initViews restores the date and builds the list and the empty layout. process creates
 * the presenter and starts the first load. Loads are also started by a top pull-refresh, a date
 * change and the empty layout's error button. The presenter's callbacks stop the refresh spinner
 * and choose between the empty layout, the error layout and a toast.
 */
package com.peldadex.manager.ui.home.usedetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.DepartUseOrderSection;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.usedetail.adapter.DepartUseArticleInfoAdapter;
import com.peldadex.manager.ui.home.usedetail.iview.IDepartUseDailyDetailView;
import com.peldadex.manager.ui.home.usedetail.presenter.DepartUseDailyDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TopLeftDateSelectView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * The activity registers itself in setViewListener as the refresh, date and item-child listener.
 */
public class DepartUseDailyDetailActivity extends BasePagerActivity implements IDepartUseDailyDetailView, CpxOnItemChildClickListener,

SwipyRefreshLayout.OnRefreshListener, TopLeftDateSelectView.OnDateSelectListener {

	private TopLeftDateSelectView layout_select_date;
	private TextView tv_category_name;
	private TextView tv_total_amount;

	private SwipyRefreshLayout srl_article_list;
	private RecyclerView rv_article_list;
	private DepartUseArticleInfoAdapter mAdapter;
	private EmptyLayout mEmptyLayout;
	private DepartUseDailyDetailPresenter mPresenter;

	private String shopId;
	private String shopName;
	private String departId;
	private String departName;

	/**
	 * The date travels as text in the ymd pattern, and getBundleSelectedDate parses it back with
	 * the same pattern. The category id and name are stored under the department keys.
	 */
	public static void startPage(Activity activity, String shopId, String shopName, Date selectedDate, String categoryId, String categoryName) {
		Intent intent = new Intent(activity, DepartUseDailyDetailActivity.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		intent.putExtra("selectedDate", DateUtils.formatDate(selectedDate, DateUtils.ymd));
		intent.putExtra("department_id", categoryId);
		intent.putExtra("department_name", categoryName);
		AppUtils.startActivity(activity, intent);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_depart_use_daily_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();

		Intent intent = getIntent();
		// Without an intent, all four fields stay null.
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			shopName = intent.getStringExtra("shop_name");

			departId = intent.getStringExtra("department_id");
			departName = intent.getStringExtra("department_name");
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.department_use_detail_title, -1, null);
	}

	@Override
	protected void initViews() {
		layout_select_date = mFinder.find(R.id.layout_select_date);

		tv_category_name = mFinder.find(R.id.tv_category_name);
		tv_total_amount = mFinder.find(R.id.tv_total_amount);

		srl_article_list = mFinder.find(R.id.srl_article_list);
		rv_article_list = mFinder.find(R.id.rv_article_list);
		ViewUtils.setRefreshLayout(this, 1, rv_article_list, srl_article_list, false);

		// A missing or empty date extra gives null, and the selector then keeps its own default
		// date.
		Date date = getBundleSelectedDate();
		if (date != null) {
			layout_select_date.setSelectDate(date);
		}
		tv_category_name.setText(departName);

		// The adapter is created here, before setViewListener attaches the item-child listener to
		// it.
		mAdapter = new DepartUseArticleInfoAdapter(rv_article_list);
		rv_article_list.setAdapter(mAdapter);

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_article_list.setOnRefreshListener(this);
		layout_select_date.setOnDateSelectListener(this);
		mAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter must exist before loadData runs, because both of its branches call
		// mPresenter.
		mPresenter = new DepartUseDailyDetailPresenter(this, shopId, departId);
		loadData(true);
	}


	/**
	 * The empty layout wraps the refresh layout. Its error button starts a fresh load with the
	 * spinner shown.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_article_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.shop_depart_use_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
	}

	/**
	 * With true, the spinner is switched on and the load starts 300 ms later on this thread's
	 * looper. With false, the load starts at once, as the pull-refresh gesture already shows the
	 * spinner.
	 */
	private void loadData(boolean hasLoadIng) {
		if (hasLoadIng) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					srl_article_list.setRefreshing(true);
					mPresenter.loadData();
				}
			}, 300L);

		} else {
			mPresenter.loadData();
		}
	}

	@Override
	public void setTotalAmountView(String totalAmount) {
		// A null or empty total is shown as "--".
		if (!TextUtils.isEmpty(totalAmount)) {
			tv_total_amount.setText(totalAmount);
		} else {
			tv_total_amount.setText("--");
		}
	}

	@Override
	public void renderDepartUseOrderSections(List<DepartUseOrderSection> sections) {
		mAdapter.setDatas(sections);
		// onLoadFinished runs right after the data is set, so the spinner stops and the empty
		// state is judged on the new rows.
		onLoadFinished();
	}

	/**
	 * onLoadStart and onLoading do nothing here; the spinner is driven by loadData and the finish
	 * and error callbacks instead.
	 */
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		srl_article_list.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl_article_list.setRefreshing(false);
		showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onPermissionDenied() {
		srl_article_list.setRefreshing(false);
		// The list is cleared so rows from an earlier load do not stay visible, and showEmpty then
		// shows the empty message.
		if (mAdapter != null) {
			mAdapter.setDatas(null);
		}
		showEmpty();
	}

	private void showEmpty() {
		// An empty adapter shows the empty message; any rows hide both the empty view and the
		// error view.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError error) {
		// The full-page error appears only when there are no rows. Otherwise the rows stay and the
		// message is toasted.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads, without the delayed spinner; other directions do
		// nothing.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			loadData(false);
		}
	}

	private Date getBundleSelectedDate() {
		String date = getIntent().getStringExtra("selectedDate");
		// The date is parsed with the same ymd pattern that startPage used to write it.
		return TextUtils.isEmpty(date) ? null : DateUtils.parse2Date(date, DateUtils.ymd);
	}

	@Override
	public Date getSelectedDate() {
		return layout_select_date.getSelectDate();
	}

	@Override
	public void onDateSelect(Date selectDate) {
		loadData(true);
	}

}
