/*
 * Lets the user join a store, either by typing an invitation code or by answering pending
 * invitations in a list. StoreJoinPresenter does the work: it fills InviteeAdapter through
 * renderInviteList and reads the typed code through getInvitationCode. It reports back through
 * joinComplete and the load callbacks, which stop the pull-to-refresh spinner. The label above the
 * list is shown only while the adapter holds items. Item child clicks pick the presenter call from
 * the invitation's type and the role it offers.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.store.adapter.InviteeAdapter;
import com.peldadex.manager.ui.home.store.iview.IStoreJoinView;
import com.peldadex.manager.ui.home.store.presenter.StoreJoinPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.GeneralListRecyclerViewDivider;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.List;

/**
 * 加入门店页面
 */
public class StoreJoinActivity extends BasePagerActivity implements
		IStoreJoinView, CpxOnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

	private TextView tv_invitee_lable;
	private Button btn_commit;
	private EditText et_invite_code;
	private SwipeRefreshLayout swiperefreshLayout_invitor;

	private RecyclerView mRecyclerView;
	private InviteeAdapter mInviteeAdapter;
	private StoreJoinPresenter mStoreJoinPresenter;
	private RelativeLayout rl_invitee_history;

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_join_store;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	public boolean isHideImeTouchOutsideEditText() {
		return true;
	}
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(R.string.store_join);
		toolbar.getLeftContainertView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	protected void initViews() {
		tv_invitee_lable = (TextView) mFinder.find(R.id.tv_invitee_lable);
		rl_invitee_history = (RelativeLayout) mFinder
				.find(R.id.rl_invitee_history);
		et_invite_code = (EditText) mFinder.find(R.id.et_invite_code);
		btn_commit = (Button) mFinder.find(R.id.btn_commit);
		swiperefreshLayout_invitor = (SwipeRefreshLayout) mFinder
				.find(R.id.swiperefreshLayout_invitor);
		mRecyclerView = (RecyclerView) mFinder
				.find(R.id.recyclerview_invitors);
		swiperefreshLayout_invitor.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new GeneralListRecyclerViewDivider(this,
				LinearLayoutManager.VERTICAL));
	}

	@Override
	protected void setViewListener() {
		swiperefreshLayout_invitor.setOnRefreshListener(this);
		btn_commit.setOnClickListener(this);
		rl_invitee_history.setOnClickListener(this);
	}

	@Override
	protected void process() {
		// The adapter is created and attached before the first getInviteeList(false), so
		// renderInviteList finds it in place. onRefresh passes true for the pull-to-refresh
		// reload.
		mStoreJoinPresenter = new StoreJoinPresenter(this);
		mInviteeAdapter = new InviteeAdapter(mRecyclerView);
		mInviteeAdapter.setOnItemChildClickListener(this);
		mRecyclerView.setAdapter(mInviteeAdapter);
		mStoreJoinPresenter.getInviteeList(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// 输入邀请码加入
			StatisticUtils.onEvent(this,"A010_001");
			mStoreJoinPresenter.joinStoreByInviteCode();
			break;
		case R.id.rl_invitee_history:
			// 我的门店邀请历史
			startActivity(this, MyInvitorListActivity.class);
			break;
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getInvitationCode() {
		// Returns the field text as typed, untrimmed and possibly empty. No checking of the input
		// happens in this method.
		return et_invite_code.getText().toString();
	}

	@Override
	public void renderInviteList(List<Invitor> invitors) {
		mInviteeAdapter.setDatas(invitors);
		showEmpty();
	}

	/**
	 * A code join clears the input field. Any other join redraws the list from the adapter's
	 * current data without reloading it, and the label is then re-evaluated either way.
	 */
	@Override
	public void joinComplete(boolean byCode) {
		if (byCode) {
			et_invite_code.setText("");
		} else {
			mInviteeAdapter.notifyDataSetChanged();
		}
		showEmpty();
	}

	/**
	 * The label shows only when the adapter exists and has at least one item. It is hidden
	 * otherwise, for example once the last invitation is gone.
	 */
	private void showEmpty() {
		if (mInviteeAdapter != null && mInviteeAdapter.getItemCount() > 0) {
			ViewUtils.showView(tv_invitee_lable);
		} else {
			ViewUtils.hideView(tv_invitee_lable);
		}
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		Invitor invitor = mInviteeAdapter.getItem(position);
		int type = invitor.getType();
		switch (childView.getId()) {
		case R.id.tv_reject:
			if (type == 2) {
				mStoreJoinPresenter.rejectJoinInvitor(invitor);
			} else if (type == 3) {
				mStoreJoinPresenter.checkRejectInvitor(invitor);
			}
			break;
		case R.id.tv_accept:
			if (type == 2) {
				Employee.Role role = invitor.getUserRole();
				if (role == Employee.Role.ADMIN || role == Employee.Role.MANAGER) {
					mStoreJoinPresenter.directJoinInvitor(invitor);
				} else {
					mStoreJoinPresenter.checkJoinInvitor(invitor);
				}
			} else if (type == 3) {
				mStoreJoinPresenter.checkAcceptInvitor(invitor);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		mStoreJoinPresenter.getInviteeList(true);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		// Loading ends by stopping the spinner; no other state changes here.
		swiperefreshLayout_invitor.setRefreshing(false);
	}

	@Override
	public void onLoadError(int code, String msg) {
		// Errors only stop the spinner; this page shows no message for them.
		swiperefreshLayout_invitor.setRefreshing(false);
	}

}
