/*
 * Shows the store invitations waiting for review and lets the user join a store by typing an
 * invite code. The presenter created in process() does the network work and calls back into this
 * view. renderInviteList fills the adapter, joinComplete reports a finished join, and the load
 * callbacks stop the refresh spinner. Reject and accept taps on a row, the commit button and an
 * accept event are all forwarded to that presenter. showEmpty then switches between the list title
 * and the empty text.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseImmersionActivity;
import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.external.eventbus.InviteEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.InviteeAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopJoinView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopJoinPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarHelper;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;

import java.util.List;

/**
 * 审核界面Activity
 */
public class NewShopJoinActivity extends BaseImmersionActivity implements IShopJoinView, CpxOnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

	protected ToolBarView toolbar;
	/** 提示布局 */
	protected EmptyLayout mEmptyLayout;
	private AppBarLayout app_bar_layout;
	private EditText et_invite_code;
	private Button btn_commit;
	private SwipeRefreshLayout swiperefreshLayout_invitor;
	private RecyclerView mRecyclerView;
	private InviteeAdapter mInviteeAdapter;
	private LinearLayout ll_empty;
	private TextView tv_empty;
	private ShopJoinPresenter mShopJoinPresenter;
	private LinearLayout ll_invite_title;

	@Override
	public int setContentView() {
		return R.layout.activity_coord_join_store;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		setSupportActionBar(toolbar);
		ToolBarHelper helper = new ToolBarHelper().withLeftImage(R.mipmap.back_icon)
				.withTitle(R.string.store_join).withLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				}).withToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.setToolBarHelper(helper);
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar.titleBar(R.id.toolbar).init();
	}

	@Override
	protected void initViews() {
		app_bar_layout = (AppBarLayout) mFinder.find(R.id.app_bar_layout);
		et_invite_code = (EditText) mFinder.find(R.id.et_invite_code);
		btn_commit = (Button) mFinder.find(R.id.btn_commit);
		swiperefreshLayout_invitor = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_invitor);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_invitors);
        ll_empty = (LinearLayout) mFinder.find(R.id.ll_empty);
        tv_empty = (TextView) mFinder.find(R.id.tv_empty);
        ll_invite_title = (LinearLayout) mFinder.find(R.id.ll_invite_title);

		ViewUtils.setRefreshLayout(this, 1, mRecyclerView, swiperefreshLayout_invitor, true);
		mInviteeAdapter = new InviteeAdapter(mRecyclerView);
		mInviteeAdapter.setOnItemChildClickListener(this);
		mRecyclerView.setAdapter(mInviteeAdapter);
        // Disabling the layout blocks the pull gesture, so the list is loaded only through the
        // presenter. onLoadFinished and onLoadError still reset the spinner if a refresh was
        // started.
        swiperefreshLayout_invitor.setEnabled(false);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_empty).setEmptyMessage("暂无审核数据")
				.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setBottomMargin(30)
				.setTopMargin(30);
	}

	@Override
	protected void setViewListener() {
		btn_commit.setOnClickListener(this);
		swiperefreshLayout_invitor.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		// The presenter is created here, not in initViews. onClick, onItemChildClick,
		// onEventMainThread and onRefresh all rely on process() having run before they fire. The
		// first request passes false, while onRefresh passes true.
		mShopJoinPresenter = new ShopJoinPresenter(this);
		mShopJoinPresenter.getCheckList(false);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.btn_commit: // 确认加入
		 	mShopJoinPresenter.joinStoreByInviteCode();
		 	break;
		 default:
		 	break;
		 }
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public String getInvitationCode() {
		// Surrounding whitespace is stripped, so " AB12 " reaches the presenter as "AB12", and a
		// blank field gives an empty string.
		return et_invite_code.getText().toString().trim();
	}

	@Override
	public void renderInviteList(List<InviteInfo> inviteInfos) {
		mInviteeAdapter.setDatas(inviteInfos);
		showEmpty();
	}

	@Override
	public void joinComplete(boolean byCode) {
		// A join by code only clears the input. A join from the list redraws the rows from the
		// adapter's current data, which this method does not replace, and then the empty state is
		// worked out again.
		if (byCode) {
			et_invite_code.setText("");
		} else {
            mInviteeAdapter.notifyDataSetChanged();
		}
        showEmpty();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// The row is looked up before the switch, so both branches act on the same InviteInfo.
		// Reject goes straight to checkInvite with 2, while accept is handed to acceptClick.
		InviteInfo inviteInfo = mInviteeAdapter.getItem(position);
		switch (childView.getId()) {
			case R.id.tv_reject: // 拒绝加入
				mShopJoinPresenter.checkInvite(2, inviteInfo);
				break;
			case R.id.tv_accept: // 同意加入
				mShopJoinPresenter.acceptClick(inviteInfo);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(InviteEvent event) {
		// Only event type 0 is acted on, and only its invite id reaches the presenter. Any other
		// type does nothing.
		if (event.getType() == 0) { // 同意邀请
			mShopJoinPresenter.handleCheckAcceptJoin(event.getInviteId());
		}
	}

	@Override
	public void onRefresh() {
		mShopJoinPresenter.getCheckList(true);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Both finish and error stop the spinner, so a failed load does not leave it running. No
		// error message is shown on this screen.
		swiperefreshLayout_invitor.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		swiperefreshLayout_invitor.setRefreshing(false);
	}

	/**
	 * 显示view
	 */
	private void showEmpty() {
		// A null adapter counts as non-empty, so the title shows and the empty text stays hidden.
		if (mInviteeAdapter != null && mInviteeAdapter.isEmpty()) {
			ll_invite_title.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
		} else {
			ll_invite_title.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.GONE);
		}
	}
}
