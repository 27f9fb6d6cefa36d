/*
 * Lists loss positions of one store, grouped into sections, so one can be picked. startPage passes
 * the shop id and any current position as JSON extras, which getShopId and getSelectedPosition
 * read back. SelectLossPositionPresenter loads the groups and calls back onLoadPositionList or
 * onLoadError, which switch between the list, an empty view and an error view. Top pull-to-refresh
 * and the error view's retry button both call loadData again. Item taps are handed to the
 * presenter.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.bean.launched.LaunchLossPositionGroup;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.loss.adapter.SelectLossPositionAdapter;
import com.peldadex.manager.ui.mylaunch.launch.loss.iview.ISelectLossPositionView;
import com.peldadex.manager.ui.mylaunch.launch.loss.presenter.SelectLossPositionPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SelectLossPositionActivity extends BasePagerActivity implements ISelectLossPositionView, SwipyRefreshLayout.OnRefreshListener, SelectLossPositionAdapter.OnClickListener {
	
	private SwipyRefreshLayout srl_position;
	private RecyclerView rv_position;
	private SelectLossPositionAdapter mAdapter;
	private SelectLossPositionPresenter mPresenter;
	private EmptyLayout mEmptyLayout;
	
	public static void startPage(Activity activity, String shopId, LaunchLossPosition selectPosition, int requestCode) {
		Intent intent = new Intent(activity, SelectLossPositionActivity.class);
		intent.putExtra("shop_id", shopId);
		// The current position is passed as JSON so the list can mark it; it is left out when
		// null, and getSelectedPosition then returns null.
		if(selectPosition != null) {
			intent.putExtra("position", JSONObject.toJSONString(selectPosition));
		}
		AppUtils.startActivityForResult(activity, intent, requestCode);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.select_loss_position_title, -1, null);
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_select_loss_position;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		srl_position = mFinder.find(R.id.srl_position);
		rv_position = mFinder.find(R.id.rv_position);
		
		// 1: 纵向列表
		ViewUtils.setLayoutManager(getCpxActivity(), 1, rv_position, true);
		srl_position.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		srl_position.setOnRefreshListener(this);
		
		mAdapter = new SelectLossPositionAdapter(this);
		// The adapter learns the current selection before any data arrives.
		mAdapter.setSelectPosition(getSelectedPosition());
		buildEmptyLayout();
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		rv_position.setAdapter(mAdapter);
		mAdapter.setOnClickListener(this);
	}
	
	@Override
	protected void process() {
		mPresenter = new SelectLossPositionPresenter(this);
		
		// The posted runnable runs after the current main-thread message, so the refresh indicator
		// is switched on once loading has started.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				srl_position.setRefreshing(true);
			}
		});
		// Loading starts straight away; the posted indicator change runs after this method
		// returns.
		mPresenter.loadData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	public void onLoadPositionList(List<LaunchLossPositionGroup> datas) {
		mAdapter.setData(datas);
		// A null or empty result shows the empty view and hides the list; INVISIBLE keeps the
		// list's layout space.
		if(datas == null || datas.size() == 0) {
			mEmptyLayout.showEmpty();
			mEmptyLayout.hideError();
			srl_position.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideError();
			mEmptyLayout.hideEmpty();
			srl_position.setVisibility(View.VISIBLE);
		}
		
		// Posting the stop keeps it queued after the start posted in process, so a result
		// delivered before that post runs still ends with the indicator off.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				srl_position.setRefreshing(false);
			}
		});
	}
	
	@Override
	public void onLoadError(NetWorkError error) {
		// The error view takes the list's place, and its retry button calls loadData again.
		mEmptyLayout.showError(error);
		srl_position.setVisibility(View.INVISIBLE);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				srl_position.setRefreshing(false);
			}
		});
	}
	
	@Override
	public String getShopId() {
		// The store id put in by startPage decides which positions the presenter loads.
		return getIntent().getStringExtra("shop_id");
	}
	
	@Override
	public LaunchLossPosition getSelectedPosition() {
		String positionString = getIntent().getStringExtra("position");
		LaunchLossPosition position = null;
		if(!TextUtils.isEmpty(positionString)) {
			// Malformed JSON is swallowed and treated as no selection; the extra is parsed anew on
			// every call.
			try {
				position = JSONObject.parseObject(positionString, LaunchLossPosition.class);
			} catch (Exception e) {
			}
		}
		return position;
	}
	
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top reloads; a pull from the bottom does nothing.
		if(SwipyRefreshLayoutDirection.TOP == direction) {
			mPresenter.loadData();
		}
		
	}
	
	protected void buildEmptyLayout() {
		// The empty and error views are built around the refresh layout, with a fixed empty
		// message.
		mEmptyLayout = new EmptyLayout(getCpxActivity(), srl_position);
		mEmptyLayout.setEmptyMessage("暂时没有数据");
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}
	
	@Override
	public void onClickItem(LaunchLossPosition item) {
		// The tapped position goes to the presenter, which decides what happens next.
		mPresenter.onClickItem(item);
	}
	
	/**
	 * Taps on a section header are ignored.
	 */
	@Override
	public void onClickSectionItem(LaunchLossPositionGroup item) {
	}

}
