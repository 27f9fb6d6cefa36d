/*
 * Shows a batch of purchase orders as an expandable, grouped list and passes the user's choices to
 * BatchOrderListPresenter. process creates the presenter and asks it for data. The presenter
 * answers through renderDate, which builds or refreshes the adapter, and then onLoadFinished
 * switches between the list and the empty view. The expandable-item manager is built in
 * initSavedInstanceState from any saved bundle, wrapped around the adapter in setAdapter, and
 * written back in onSaveInstanceState, so expanded groups are restored when the activity is
 * recreated. Taps on group rows and on child edit buttons come back through the adapter's
 * EventListener and become presenter calls plus redraws of single items.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.BatchOrderGroup;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.commonview.ArticleInfoEditDialog;
import com.peldadex.manager.ui.myapprove.details.BatchOrderGroupDataProvider;
import com.peldadex.manager.ui.myapprove.details.adapter.BatchOrderGroupWithSectionAdapter;
import com.peldadex.manager.ui.myapprove.details.iview.IBatchOrderListView;
import com.peldadex.manager.ui.myapprove.details.presenter.BatchOrderListPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

/**
 * 批量审核订单列表
 */
public class BatchOrderListActivity extends BasePagerActivity implements IBatchOrderListView,BatchOrderGroupWithSectionAdapter.EventListener {
    /** Bundle */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    /** View */
    private TextView tv_ok, tv_reject, tv_ok_next;
    private TextView tv_order_num;
    private RecyclerView rv;
    private BatchOrderGroupDataProvider dataProvider;
    private BatchOrderGroupWithSectionAdapter mAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private EmptyLayout mEmptyLayout;

    /** Presenter */
    private BatchOrderListPresenter presenter;

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        // With no bundle, as on a first launch, the manager starts from null state. The manager
        // must exist before initViews runs, because setAdapter hands it to the adapter and uses it
        // to wrap the adapter.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            // Uses the same key that initSavedInstanceState reads back. Nothing is saved if the
            // manager was never built.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_batch_order_list;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.zbcg_title, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        // The bar is inflated with rl_base_all as parent only for layout params and is not
        // attached there; it is then added to rl_bottom by hand.
        View bottomView = getLayoutInflater().inflate(R.layout.view_order_detail_bottom_bar, rl_base_all, false);
        rl_bottom.addView(bottomView);
        return true;
    }

    @Override
    protected void initViews() {
        tv_order_num = mFinder.find(R.id.tv_order_num);
        rv = mFinder.find(R.id.rv);
        tv_ok = mFinder.find(R.id.tv_ok);
        tv_reject = mFinder.find(R.id.tv_reject);
        tv_ok_next = mFinder.find(R.id.tv_ok_next);
        setAnimation();
        // Builds the adapter once with no groups. Later renderDate calls then only swap the data
        // instead of re-wrapping and re-attaching.
        setAdapter(null);
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv, false);
        handleBottomView();
        buildEmptyLayout();
    }

    /**
     * 设置动画
     */
    private void setAnimation() {
        // The cast expects the RecyclerView to still hold a DefaultItemAnimator. Change animations
        // are turned off so that notifyGroupItemChanged redraws a row in place without a
        // cross-fade. The short add, remove and move durations keep expanding and collapsing
        // quick.
        DefaultItemAnimator defaultItemAnimator = ((DefaultItemAnimator) rv.getItemAnimator());
        defaultItemAnimator.setSupportsChangeAnimations(false);
        rv.getItemAnimator().setAddDuration(50);
        rv.getItemAnimator().setRemoveDuration(50);
        rv.getItemAnimator().setMoveDuration(100);
    }

    /**
     * 设置适配器
     * @param groupList
     */
    private void setAdapter(List<BatchOrderGroup> groupList) {
        // mWrappedAdapter serves as the "already built" flag. The first call, from initViews with
        // null, creates the provider, adapter and wrapper and attaches the manager. Every later
        // call only passes the new list to mAdapter.setDatas.
        if (mWrappedAdapter == null) {
            dataProvider = new BatchOrderGroupDataProvider(groupList);
            mAdapter = new BatchOrderGroupWithSectionAdapter(mRecyclerViewExpandableItemManager, dataProvider);
            mAdapter.setEventListener(this);
            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
            // The RecyclerView gets the wrapper and not mAdapter, so the manager can translate
            // flat adapter positions into group and child positions.
            rv.setAdapter(mWrappedAdapter);
            mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        } else {
            mAdapter.setDatas(groupList);
        }
    }

    /**
     * 底部按钮：驳回 + 下一步
     */
    private void handleBottomView() {
        tv_reject.setText(R.string.order_reject);
        tv_ok_next.setVisibility(View.GONE);
        tv_ok.setText(R.string.next);
        // The cast requires tv_ok's parent in the bottom bar to be a LinearLayout. A weight of 4
        // widens tv_ok now that tv_ok_next is gone.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_ok.getLayoutParams();
        layoutParams.weight = 4;
        tv_ok.setLayoutParams(layoutParams);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Only reject and next get click listeners; tv_ok_next has been hidden in
        // handleBottomView.
        tv_reject.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter receives this activity as its view and reports back through renderDate,
        // setSelectedNumView and the load callbacks.
        presenter = new BatchOrderListPresenter(this);
        presenter.requestData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reject stops the batch operation. tv_ok, relabelled "next", moves on to the supplier
            // dispatch screen.
            case R.id.tv_reject:
                presenter.stopOperate();
                break;
            case R.id.tv_ok:
                presenter.goSupplierDispatchBillActivity();
                break;
        }
    }

    @Override
    public String getExpenseSn() {
        // Both values are read from the launching intent's extras and are null if the caller did
        // not set them.
        return getIntent().getStringExtra("expense_sn");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void setSelectedNumView(String count) {
        // count is inserted verbatim; for example "3" is shown as 采购单(3项).
        tv_order_num.setText("采购单(" + count + "项)");
    }

    @Override
    public void renderDate(List<BatchOrderGroup> groups) {
        // Refreshes the list first, so that onLoadFinished sees the new data when it decides
        // whether to show the empty view.
        setAdapter(groups);
        onLoadFinished();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        showError(error);
    }

    private void showError(NetWorkError msg) {
        if (mEmptyLayout != null){
            mEmptyLayout.showError(msg);
        }else {
            ToastUtils.showShort(this,msg.getMsg());
        }
    }

    private void showEmpty() {
        // The empty view appears only when the adapter reports no items. Any other outcome hides
        // both the empty and the error states, for example after a later load returns groups.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        }else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {

    }

    @Override
    public void onGroupChildViewClicked(View view, int groupPosition) {
        // Only taps on the group's content row change its selection. The presenter reports whether
        // the choice actually changed, and only then is that one group row redrawn.
        BatchOrderGroup groupItem = dataProvider.getGroupItem(groupPosition);
        if (view.getId() == R.id.ll_group_content){
            boolean changed = presenter.choseGroupChange(groupItem);
            if (changed){
                mRecyclerViewExpandableItemManager.notifyGroupItemChanged(groupPosition);
            }
        }
    }

    @Override
    public void onChildChildViewClicked(View view, int groupPosition, int childPosition) {
        DebugLog.d("groupPosition:" + groupPosition + " childPosition:" + childPosition);
        if (view.getId() == R.id.tv_edit){
            onEditArticleClick(groupPosition,childPosition);
        }
    }

    private void onEditArticleClick(final int groupPosition, final int childPosition) {
        // The dialog edits the ArticleInfo held by the provider for this child. On confirm, the
        // child row is redrawn first and the edited info is then given to the presenter. Cancel
        // changes nothing.
        final ArticleInfo articleInfo = dataProvider.getChildItem(groupPosition, childPosition);
        ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(this);
        dialog.setData(articleInfo);
        dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, ArticleInfo info, boolean change) {
                mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition,childPosition);
                presenter.handleEditArticle(info);
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
        dialog.show();
    }

    public void onEventMainThread(SupplierEvent event) {
        // EventBus main-thread handler that closes this screen when it receives a SupplierEvent
        // with isFinish set.
        if (event.isFinish) finish();
    }

}
