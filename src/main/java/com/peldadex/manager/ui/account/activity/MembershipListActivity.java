/*
 * Shows the signed-in user's membership entries in a pull-to-refresh ListView, with an EmptyLayout
 * over it for the empty and error states. process creates MembershipPresenter and calls loadData,
 * which waits 300 ms, turns the refresh spinner on and asks the presenter for the list. The
 * presenter answers through renderMemberList or onLoadError, and both stop the spinner.
 * renderMemberList fills the adapter before onLoadFinished decides between the list and the empty
 * message. The adapter picks one of two row layouts from each member's status, and tapping a row's
 * recharge view opens PwPayActivity for that member's shop.
 */
package com.peldadex.manager.ui.account.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.account.Member;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.iview.IMembershipListView;
import com.peldadex.manager.ui.account.presenter.MembershipPresenter;
import com.peldadex.manager.ui.comm.adapter.CpxMultiTypeAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.comm.adapter.MultiTypeSupport;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Description 会员开通中心
 */
public class MembershipListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnItemChildClickListener, IMembershipListView {

	private SwipyRefreshLayout mSwipeRefreshLayout;
	private ListView mListView;
	private MembershipItemAdapter mAdapter;
	/**
	 * Built over mSwipeRefreshLayout in buildEmptyLayout; it shows either the "not open" message
	 * or a network error with a retry button.
	 */
	protected EmptyLayout mEmptyLayout;

	/**
	 * Set in process; loadData and onRefresh call it without a null check.
	 */
	private MembershipPresenter mPresenter;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(R.string.member_info, -1, null);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_membership_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		mListView = (ListView) mFinder.find(R.id.listview);

		// Refresh is allowed only by pulling from the top, which is also the only direction
		// onRefresh reacts to.
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		// 初始化列表布局
		mAdapter = new MembershipItemAdapter(this);
		// The adapter reports taps on each row's tv_recharge child (see setItemChildListener) to
		// onItemChildClick below.
		mAdapter.setOnItemChildClickListener(this);
		mListView.setAdapter(mAdapter);

		// Must run after mSwipeRefreshLayout is found, because the EmptyLayout wraps that view.
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.member_not_open));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry re-enters the same delayed fetch path as the first load, so the spinner
				// shows again.
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new MembershipPresenter(this);
		loadData();
	}

	private void loadData() {
		// The Handler posts to the thread that creates it, so the runnable touches the views on
		// the UI thread; the spinner is switched on by hand because a programmatic load is not a
		// user swipe.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getMemberList();
			}
		}, 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A swipe already shows the spinner, so only the fetch is started; renderMemberList or
		// onLoadError turns the spinner off.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getMemberList();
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
		// Also reached from renderMemberList after the new data is set, so the empty check sees
		// the fresh list.
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		// The empty message appears only when the adapter holds no rows; any other result hides
		// both the empty and error states.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		// An error replaces the screen only when nothing is listed yet; if rows are already shown
		// they stay, and the message is toasted instead.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void renderMemberList(List<Member> memberList) {
		mAdapter.setDatas(memberList);
		onLoadFinished();
	}

	class MembershipItemAdapter extends CpxMultiTypeAdapterViewAdapter<Member> {
		/**
		 * View-type ids returned by getItemViewType; a ListView needs them to fall between 0 and
		 * getViewTypeCount() - 1, here 0 and 1.
		 */
		public static final int TYPE_TRY = 0; // 试用
		public static final int TYPE_OPEN = 1; // 已开通

		public MembershipItemAdapter(Context context) {
			super(context, new MultiTypeSupport<Member>() {
				@Override
				public int getLayoutId(int position, Member t) {
					int status = t.getStatus();
					// Any status not listed keeps the "open" layout; e.g. 2 or 14 gives open, 1 or
					// 3 gives try, and 5 gives open.
					int res = R.layout.view_item__member_ship_open_adapter;
					switch (status) {
					case 2: // 已开通
						case 14: // 已过期
						res = R.layout.view_item__member_ship_open_adapter;
						break;
					case 1: //体验
						case 3: // 体验过期
						res = R.layout.view_item__member_ship_try_adapter;
						break;
					}
					return res;
				}

				@Override
				public int getItemViewType(int position, Member member) {
					// Must agree with getLayoutId: statuses 1 and 3 are TYPE_TRY and everything
					// else is TYPE_OPEN. A recycled row therefore always already has the layout
					// its type implies.
					int status = member.getStatus();
					int res = 0;
					switch (status) {
					case 1: //体验
						case 3: // 体验过期
						res = TYPE_TRY;
						break;
					default:
						res = TYPE_OPEN;
						break;
					}
					return res;
				}

				@Override
				public int getViewTypeCount() {
					return 2;
				}
			});
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Member data) {
			viewHolderHelper.setText(R.id.tv_type_name, data.getName());
			int status = data.getStatus();
			// Statuses 14 and 3 are the expired ones, so they show the expiry text instead of a
			// countdown.
			if (status == 14 || status == 3) { // 过期
				viewHolderHelper.setText(R.id.tv_countdown_time, R.string.member_expire);
			} else {
				if (TextUtils.isEmpty(data.getCountdownTime())) {
					// Cleared explicitly so a recycled row does not keep the previous member's
					// countdown.
					viewHolderHelper.setText(R.id.tv_countdown_time, "");
				} else {
					viewHolderHelper.setText(R.id.tv_countdown_time,
							StringUtils.formatString(R.string.member_countdown_time, data.getCountdownTime()));
				}
			}

			viewHolderHelper.setText(R.id.tv_shop_name, StringUtils.formatString(R.string.open_member_shop, data.getShopModel().getName()));
			viewHolderHelper.setText(R.id.tv_person, StringUtils.formatString(R.string.open_member_person, data.getPerson()));
			viewHolderHelper.setText(R.id.tv_expire_time, StringUtils.formatString(R.string.member_expire_time, data.getExpireTime()));
		}

		@Override
		protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
			super.setItemChildListener(viewHolderHelper);
			// Only tv_recharge is registered, so it is the only child view whose taps reach
			// onItemChildClick.
			viewHolderHelper.setOnItemChildClickListener(R.id.tv_recharge);
		}
	}

	@Override
	public void onItemChildClick(ViewGroup viewGroup, View childView, int position) {
		Member item = mAdapter.getItem(position);
		if (childView.getId() == R.id.tv_recharge) { // 充值
			Shop shopModel = item.getShopModel();
			// The recharge screen receives the member's shop id and name together with its module
			// model.
			PwPayActivity.goRechargeActivity(this, shopModel.getId(), shopModel.getName(), item.getModuleModel());
		}
	}
}
