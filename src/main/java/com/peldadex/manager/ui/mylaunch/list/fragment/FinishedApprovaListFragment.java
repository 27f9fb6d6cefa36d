/*
 * Shows the finished-approval list in a swipe layout: a pull at the top reloads through the
 * presenter, and a pull at the bottom loads more. The presenter answers through setDatas,
 * addDatas, onLoadFinish or onLoadError. The category comes from LanuchType events on the EventBus
 * and is handed back through getOrderType. Each resume and each retry from the error view start a
 * delayed reload, while a category change reloads only when the page is visible to the user.
 */
package com.peldadex.manager.ui.mylaunch.list.fragment;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.external.eventbus.LanuchType;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.list.adapter.FinishedApproveListAdapter;
import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;
import com.peldadex.manager.ui.mylaunch.list.presenter.FinishedApproveListPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 已完成审批列表fragment
 */
public class FinishedApprovaListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILaunchApproveView<LaunchedApproveOrder> {

	private EmptyLayout mEmptyLayout;
	private SwipyRefreshLayout srl_launch_approve;
	private RecyclerView rv_launch_approve;
	private FinishedApproveListAdapter adapter;

	private FinishedApproveListPresenter presenter;

	/**
	 * Category code returned by getOrderType. It stays 0 until a LanuchType event with a different
	 * type arrives.
	 */
	private int category;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_launch;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so the bus stops delivering events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		rv_launch_approve = (RecyclerView) mFinder.find(R.id.rv_launch_approve);
		srl_launch_approve = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_approve);
		ViewUtils.setRefreshLayout(mActivity, 1, rv_launch_approve, srl_launch_approve, false);
		adapter = new FinishedApproveListAdapter(rv_launch_approve);
		rv_launch_approve.setAdapter(adapter);
		srl_launch_approve.setOnRefreshListener(this);
		adapter.setOnRvItemClickListener(this);
		
		buildEmptyLayout();
	}


	@Override
	public void onResume() {
		super.onResume();
		refrushData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Waits 200 ms on a new Handler, then turns the spinner on before calling the presenter, so
	 * the spinner is already showing while the request runs.
	 */
	private void refrushData(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
		        srl_launch_approve.setRefreshing(true);
				presenter.loadData();
			}
		}, 200);		
	}

	/**
	 * The empty layout wraps the refresh layout. Its retry button goes through the same delayed
	 * reload as onResume.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, srl_launch_approve);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}
	@Override
	protected void process() {
		// The presenter is created here. The delayed reload and the refresh callbacks dereference
		// it, so it must exist before any of them fire.
		presenter = new FinishedApproveListPresenter(this);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		Log.d("MainActivity", "Refresh triggered at " + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
		//顶部刷新，底部加载更多
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			presenter.loadData();
		}else {
			presenter.loadMoreData();
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// A click reporting NO_POSITION, as for a row being removed or rebound, is ignored rather
		// than used to index the adapter.
		if(position != RecyclerView.NO_POSITION){
			presenter.startDetailpage(adapter.getItem(position));
		}			
	}

	@Override
	public void setDatas(List<LaunchedApproveOrder> datas) {
		adapter.setDatas(datas);
	}

	@Override
	public void addDatas(List<LaunchedApproveOrder> datas) {
		adapter.addMoreDatas(datas);
	}

	@Override
	public void onLoadFinish() {
		// Both completion paths stop the spinner before choosing which view to show.
		srl_launch_approve.setRefreshing(false);
		setEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl_launch_approve.setRefreshing(false);
		setError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public int getOrderType() {
		return category;
	}

	@Override
	public void onEventMainThread(LanuchType lanuchType) {
		int type = lanuchType.type;
		// An event carrying the current category is ignored, so duplicate events do not reload. A
		// hidden page only records the new category and picks it up on its next resume.
		if (category != type) {
			category = type;
			//刷新列表数据
			if (getUserVisibleHint()) {
				refrushData();	
			}
		}
	}

	private void setEmpty() {
		// A zero item count shows the empty view. Otherwise both the empty and error views are
		// hidden, so a state left by an earlier failure is cleared.
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}

	}

	private void setError(NetWorkError msg) {
		// A failure with no rows replaces the list with the error view and its retry button. When
		// rows are already shown, a short toast reports the message and keeps them on screen.
		if (adapter != null && mEmptyLayout != null && adapter.getItemCount() <= 0) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}
}
