/*
 * Screen for joining a shop, either by typing an invite code or by accepting or rejecting pending
 * invitations in a pull-to-refresh list. ShopJoinPresenter does the requests: it reads the code
 * through getInvitationCode and reports back through renderInviteList, joinComplete and the load
 * callbacks. process builds the presenter and adapter, then makes the first list request.
 * Accepting goes through DepartmentJoinActivity, and a type 0 InviteEvent brings control back here
 * so the presenter can finish the accept. An empty-state layout is shown whenever the adapter has
 * no items.
 */
package com.peldadex.manager.ui.personal.shopmanage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.external.eventbus.InviteEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.personal.shopmanage.adapter.InviteeAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopJoinView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopJoinPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class ShopJoinActivity extends BasePagerActivity implements
        IShopJoinView, CpxOnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private EditText et_invite_code;
    private Button btn_commit;
    private TextView tv_invitee_lable;

    private SwipeRefreshLayout swiperefreshLayout_invitor;
    private RecyclerView mRecyclerView;

    // 空状态布局
    protected EmptyLayout mEmptyLayout;

    private InviteeAdapter mInviteeAdapter;
    private ShopJoinPresenter mShopJoinPresenter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        tv_invitee_lable = mFinder.find(R.id.tv_invitee_lable);
        et_invite_code = mFinder.find(R.id.et_invite_code);
        btn_commit = mFinder.find(R.id.btn_commit);
        swiperefreshLayout_invitor = mFinder.find(R.id.swiperefreshLayout_invitor);
        mRecyclerView = mFinder.find(R.id.recyclerview_invitors);

        // 初始化列表（纵向）
        ViewUtils.setRefreshLayout(this, 1, mRecyclerView,
                swiperefreshLayout_invitor, true);

        // The empty layout wraps the refresh layout, so it has to be built after that view has
        // been found.
        buildEmptyLayout();
    }

    /**
     * 构建空状态布局
     */
    protected void buildEmptyLayout() {

        // Attaches the empty layout to the refresh layout with a fixed message.
        mEmptyLayout = new EmptyLayout(ShopJoinActivity.this, swiperefreshLayout_invitor)
                .setEmptyMessage("\u6682\u65e0\u5ba1\u6838\u6570\u636e");
    }

    @Override
    protected void setViewListener() {
        swiperefreshLayout_invitor.setOnRefreshListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // onItemChildClick, renderInviteList and joinComplete all use mInviteeAdapter, so they
        // rely on process having already run.
        mShopJoinPresenter = new ShopJoinPresenter(this);
        mInviteeAdapter = new InviteeAdapter(mRecyclerView);
        mInviteeAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mInviteeAdapter);

        // The first load passes false, while a pull-to-refresh in onRefresh passes true.
        mShopJoinPresenter.getCheckList(false);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_commit:
                // The presenter pulls the code itself through getInvitationCode, which trims
                // surrounding whitespace.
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
        return et_invite_code.getText().toString().trim();
    }

    @Override
    public void renderInviteList(List<InviteInfo> inviteList) {
        mInviteeAdapter.setDatas(inviteList);
        showEmpty();
    }

    @Override
    public void joinComplete(boolean byCode) {
        // After a code join the input box is cleared; otherwise the list is redrawn with
        // notifyDataSetChanged. Either way the empty state is checked again.
        if (byCode) {
            et_invite_code.setText("");
        } else {
            mInviteeAdapter.notifyDataSetChanged();
        }
        showEmpty();
    }

    private void showEmpty() {
        // The empty view is shown only when both the adapter and the empty layout exist and the
        // adapter holds no items; in every other case it is hidden.
        if (mInviteeAdapter != null && mEmptyLayout != null && mInviteeAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View childView,
                                 int position) {
        // position indexes the adapter's current data. Reject goes straight to the presenter with
        // 2, while accept first opens the department chooser with the invite id and the invite's
        // shop id.
        InviteInfo inviteInfo = mInviteeAdapter.getItem(position);
        switch (childView.getId()) {
            case R.id.tv_reject:
                mShopJoinPresenter.checkInvite(2, inviteInfo);
                break;
            case R.id.tv_accept:
                Bundle bundle = new Bundle();
                bundle.putString("invite_id", inviteInfo.getId());
                bundle.putString("shop_id", inviteInfo.getShopModel().getId());
                startActivity(ShopJoinActivity.this, DepartmentJoinActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(InviteEvent event) {
        // Only type 0 events are handled; the event's invite id tells the presenter which accepted
        // invitation to finish.
        if (event.getType() == 0) {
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
        // Both finishing and failing stop the refresh spinner, so a failed reload does not leave
        // it spinning.
        swiperefreshLayout_invitor.setRefreshing(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        swiperefreshLayout_invitor.setRefreshing(false);
    }
}
