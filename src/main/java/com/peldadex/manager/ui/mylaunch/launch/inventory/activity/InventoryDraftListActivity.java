/*
 * Lists the inventory drafts for the shop id passed in the "shop_id" extra. The presenter fetches
 * the drafts, pushes them into the adapter through renderDraftList, and then calls onLoadFinished
 * or onLoadError. Those callbacks stop the refresh spinner and choose between an empty view, an
 * error view or a toast. Row taps and delete requests are forwarded to the presenter with that
 * row's draft, and the screen closes when an article-selection event arrives.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.inventory.adapter.InventoryDraftAdapter;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.IInventoryDraftListView;
import com.peldadex.manager.ui.mylaunch.launch.inventory.presenter.InventoryDraftListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class InventoryDraftListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, IInventoryDraftListView, InventoryDraftAdapter.OnOperaListener {

	private SwipyRefreshLayout srl;
	private ListView listView;
	private InventoryDraftAdapter mAdapter;

	private InventoryDraftListPresenter presenter;

	protected EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_inventory_draft_list;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();

		setDefaultToolBar(R.string.inventory_draft_title, -1, null);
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

		mAdapter = new InventoryDraftAdapter(this);
		mAdapter.setOperaListener(this);
		listView.setAdapter(mAdapter);

		buildEmptyLayout();

	}

	protected void buildEmptyLayout() {
		// Empty and error views are laid over the refresh layout. The error button retries through
		// loadData, including its delay.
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
		presenter = new InventoryDraftListPresenter(this);

		loadData();
	}

	private void loadData() {
		// Waits 300 ms on a Handler bound to the calling thread, then shows the spinner and asks
		// the presenter for drafts.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				srl.setRefreshing(true);
				presenter.getInventoryDraftList();
			}
		}, 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Pull-to-refresh reloads at once, without the delay.
		presenter.getInventoryDraftList();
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
		// An empty adapter shows the empty view; otherwise both the empty and error views are
		// hidden.
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl.setRefreshing(false);
		showError(msg);
	}

	@Override
	public void renderDraftList(List<InventoryDraft> draftList) {
		mAdapter.setDatas(draftList);
	}

	@Override
	public String getShopId() {
		// Null when the launching intent has no "shop_id" extra.
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public void onDeleteSuccess() {
		// Redraws the list from the adapter's current data without fetching again.
		mAdapter.notifyDataSetChanged();
	}

	// ******************** EmptyLayout 操作 ********************

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		// With no rows, the error view replaces the list. When rows are already shown, only a
		// toast appears and the rows stay visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	// ******************** EmptyLayout 操作 ********************

	@Override
	public void onDeleteInventoryDraft(int pos) {
		// Looks up the draft by row position and passes it to the presenter's
		// showDeleteDraftDialog.
		InventoryDraft data = (InventoryDraft) mAdapter.getItem(pos);
		presenter.showDeleteDraftDialog(data);
	}

	@Override
	public void onClickInventoryDraft(int pos) {
		InventoryDraft data = (InventoryDraft) mAdapter.getItem(pos);
		presenter.clickInventoryDraft(data);
	}

	/**
	 * Finishes this list once the article-selection completion event is received.
	 */
	public void onEventMainThread(EventSelectArticleComplete event) {
		// 从选货页面过来
		this.finish();
	}
}
