/*
 * Shows one shop's replenishment plans in a pull-to-refresh, swipeable list so the user can pick,
 * add, edit or delete a plan. launchActivity packs the shop id, shop name and current plan id into
 * the intent, and initPreProperty reads them back. The plan id goes both to the adapter, which
 * highlights that row, and to the presenter. Results come back through the view callbacks:
 * renderData fills the adapter, and onLoadFinished or onLoadError stop the spinner and pick the
 * empty or error state. Row actions, add/update events and both back paths are handed to the
 * presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.mylaunch.EventReplenishmentPlan;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.adapter.ReplenishmentPlanAdapter;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview.IReplenishmentPlanListView;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.presenter.ReplenishmentPlanListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ReplenishmentPlanListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener,
		IReplenishmentPlanListView, ReplenishmentPlanAdapter.OnOperaListener {

	protected EmptyLayout mEmptyLayout;
	private String shopId;
	private String shopName;
	private String planId;
	private ReplenishmentPlanListPresenter presenter;
	private SwipyRefreshLayout srl;
	private ListView listView;
	private ReplenishmentPlanAdapter mAdapter;

	/**
	 * Shop must be non-null because its id and name are read. A null plan is sent as an empty
	 * string, not null.
	 */
	public static void launchActivity(Activity activity, Shop shop, ReplenishmentPlan plan, int requestCode) {
		Intent intent = new Intent(activity, ReplenishmentPlanListActivity.class);
		intent.putExtra("shop_id", shop.getId());
		intent.putExtra("shop_name", shop.name);
		intent.putExtra("replenishment_plan_id", plan == null ? "" : plan.getId());
		AppUtils.startActivityForResult(activity, intent, requestCode);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_replenishment_plan_list;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Intent intent = getIntent();
		// Without an intent, all three fields stay null.
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			shopName = intent.getStringExtra("shop_name");
			planId = intent.getStringExtra("replenishment_plan_id");
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(shopName, getString(R.string.add_replenishment_plan), this);
		// Routes toolbar back through onClick to presenter.onBack, the same path as the hardware
		// back key in dispatchKeyEvent.
		toolbar.getLeftContainertView().setOnClickListener(this);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		listView = (ListView) mFinder.find(R.id.listview);
		srl.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		// The adapter gets planId so it can color the row of the currently chosen plan.
		mAdapter = new ReplenishmentPlanAdapter(this, planId);
		mAdapter.setOperaListener(this);
		listView.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The error button retries through loadData, which shows the spinner again before
		// requesting.
		mEmptyLayout = new EmptyLayout(this, srl);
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
	}

	@Override
	protected void process() {
		// The presenter must exist before loadData's delayed runnable runs, because that runnable
		// dereferences it.
		presenter = new ReplenishmentPlanListPresenter(this, planId);
		loadData();
	}

	private void loadData() {
		// Waits 300 ms on a Handler tied to the calling thread, then turns on the spinner and
		// requests the list.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				srl.setRefreshing(true);
				presenter.getPlanList();
			}
		}, 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A user pull issues the request at once, unlike loadData, with no delay or
		// setRefreshing(true).
		presenter.getPlanList();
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
	public void onLoadError(NetWorkError msg) {
		srl.setRefreshing(false);
		showError(msg);
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public void renderData(List<ReplenishmentPlan> list) {
		mAdapter.setDatas(list);
	}

	@Override
	public void notifyDataSetChanged() {
		// The empty state is recomputed before the rows are redrawn, so removing the last plan
		// shows the empty page.
		showEmpty();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * The empty page shows only when the adapter has no rows; otherwise both the empty and error
	 * pages are hidden.
	 */
	private void showEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		// With nothing listed the full error page replaces the list. When rows already exist, only
		// a toast is shown, so the old rows stay visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_left:
				presenter.onBack();
				break;

			case R.id.rl_right:
				// A null plan opens the editor in add mode; onEditItem passes the tapped plan
				// instead.
				AddEditReplenishmentPlanActivity.launchActivity(this, getShopId(), null);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDeleteItem(int pos) {
		// pos is the adapter position bound in fillValues; getItem returns Object, hence the cast.
		ReplenishmentPlan item = (ReplenishmentPlan) mAdapter.getItem(pos);
		presenter.showDeletePlanDialog(item);
	}

	@Override
	public void onClickItem(int pos) {
		ReplenishmentPlan item = (ReplenishmentPlan) mAdapter.getItem(pos);
		presenter.clickPlan(item);
	}

	@Override
	public void onEditItem(int pos) {
		ReplenishmentPlan item = (ReplenishmentPlan) mAdapter.getItem(pos);
		AddEditReplenishmentPlanActivity.launchActivity(this, getShopId(), item);
	}

	/**
	 * Type 1 reports an added plan and type 2 an updated one. Null events and other types are
	 * ignored.
	 */
	public void onEventMainThread(EventReplenishmentPlan event) {
		if (event != null) {
			if (event.getType() == 1) {
				presenter.addPlanSuccess(event.getPlan());
			} else if (event.getType() == 2) {
				presenter.updatePlanSuccess(event.getPlan());
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of back is consumed and sent to presenter.onBack. Returning true stops
		// further dispatch of that event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			presenter.onBack();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

}
