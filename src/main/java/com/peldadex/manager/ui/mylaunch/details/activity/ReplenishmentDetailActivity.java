/*
 * Shows a replenishment order's details as one scrolling list made of three expandable sections.
 * process creates the presenter and starts a load. renderData takes the result, builds the
 * history, dishes and article sections into one composed adapter, and sets that adapter on the
 * list inside a header/footer adapter. The loaded data is kept so onLoadFinish can switch between
 * content and the empty state. The dishes data provider is kept so a click on a dish row can be
 * mapped back to its item and raise a notice when that dish has no cost card.
 */
package com.peldadex.manager.ui.mylaunch.details.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ReplenishmentDetail;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.ReplenishmentDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.ReplenishmentArticleDataProvider;
import com.peldadex.manager.ui.mylaunch.details.ReplenishmentDishesDataProvider;
import com.peldadex.manager.ui.mylaunch.details.ReplenishmentHistoryDataDataProvider;
import com.peldadex.manager.ui.mylaunch.details.adapter.ReplenishmentArticleGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.details.adapter.ReplenishmentDishesGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.details.adapter.ReplenishmentHeaderFooterAdapter;
import com.peldadex.manager.ui.mylaunch.details.adapter.ReplenishmentHistoryDataGroupsAdapter;
import com.peldadex.manager.ui.mylaunch.details.iview.IReplenishmentDetailView;
import com.peldadex.manager.ui.mylaunch.details.presenter.ReplenishmentDetailPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.TipsDialog;
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class ReplenishmentDetailActivity extends BasePagerActivity
        implements IReplenishmentDetailView, ReplenishmentDishesGroupsAdapter.EventListener {
    private EmptyLayout             mEmptyLayout;
    /**
     * Last result passed to renderData; onLoadFinish checks it for null to decide whether to hide
     * the placeholders or show the empty state.
     */
    private ReplenishmentDetailResponse.ReplenishmentDetailData data;
    private RecyclerView            rv;
    private ReplenishmentDetailPresenter presenter;
    /**
     * Kept from createComposedAdapter so onChildItemViewClicked can look up the dish at a
     * group/child position; it is replaced each time renderData builds new adapters.
     */
    private ReplenishmentDishesDataProvider dishesDataProvider;

    /**
     * Stores the order number, shop id and approval type under the extra keys that getOrderSn,
     * getShopId and getOrderType read back.
     */
    public static Intent getStartIntent(Context context, String orderSn, int approveType, String shopId) {

        Intent intent = new Intent(context, ReplenishmentDetailActivity.class);
        intent.putExtra("expense_sn", orderSn);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("approve_type", approveType);

        return intent;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_replenishment_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar("智能补货单详情", "", null);
    }

    @Override
    protected void initViews() {
        rv = (RecyclerView) mFinder.find(R.id.rv);
        ViewUtils.setLayoutManager(this, RecyclerView.VERTICAL, rv, false);

        buildEmptyLayout();
    }

    /**
     * The empty layout is created over rv, so it must be built after rv is looked up in initViews.
     * The retry button reads the presenter field only when clicked, so it relies on process having
     * assigned it first.
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });
    }

    @Override
    protected void process() {
        presenter = new ReplenishmentDetailPresenter(this);
        presenter.loadData();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public String getOrderSn() {
        return getIntent().getStringExtra("expense_sn");
    }

    @Override
    public int getOrderType() {
        // Falls back to 102 when the intent carries no "approve_type" extra.
        return getIntent().getIntExtra("approve_type", 102);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void renderData(ReplenishmentDetailResponse.ReplenishmentDetailData data) {
        // The field is assigned before the null checks, so onLoadFinish treats a response without
        // a dishes model as loaded even though no adapter is set.
        this.data = data;

        if (data == null || data.getDishesModel() == null) {
            return;
        }

        // The composed sections become the inner adapter of the header/footer adapter, which also
        // receives the whole response; the RecyclerView holds the wrapper, not the composed
        // adapter.
        ComposedAdapter       composedAdapter     = createComposedAdapter(data);
        ReplenishmentHeaderFooterAdapter headerFooterAdapter = new ReplenishmentHeaderFooterAdapter(composedAdapter, data);

        rv.setAdapter(headerFooterAdapter);
    }

    /**
     * 构建分组适配
     */
    private ComposedAdapter createComposedAdapter(ReplenishmentDetailResponse.ReplenishmentDetailData data) {
        ReplenishmentDetail dishesModel = data.getDishesModel();

        ComposedAdapter                       composedAdapter   = new ComposedAdapter();
        // Each section gets its own expandable item manager, created with no saved state, so
        // expansion state is not carried over when renderData runs again.
        RecyclerViewExpandableItemManager     historyExpMgr     = new RecyclerViewExpandableItemManager(null);
        RecyclerViewExpandableItemManager     dishesExpMgr      = new RecyclerViewExpandableItemManager(null);
        RecyclerViewExpandableItemManager     articleExpMgr     = new RecyclerViewExpandableItemManager(null);

        /**---------------准备数据--------------*/
        dishesDataProvider = new ReplenishmentDishesDataProvider(dishesModel.buildDishesGroups());
        // History groups are built from the dishes model together with the order's custom date,
        // while article groups come from the top-level response.
        ReplenishmentHistoryDataDataProvider historyDataDataProvider = new ReplenishmentHistoryDataDataProvider(dishesModel.buildHistoryGroups(data.getCustomAt()));
        ReplenishmentArticleDataProvider     articleDataProvider     = new ReplenishmentArticleDataProvider(data.buildArticleGroups());



        /**---------------准备数据完成--------------*/
        ReplenishmentHistoryDataGroupsAdapter historyDataGroupsAdapter = new ReplenishmentHistoryDataGroupsAdapter(historyExpMgr, historyDataDataProvider);
        ReplenishmentDishesGroupsAdapter dishesGroupsAdapter = new ReplenishmentDishesGroupsAdapter(dishesExpMgr,  dishesDataProvider);
        // Of the three sections, only the dishes adapter is wired to this activity's
        // onChildItemViewClicked.
        dishesGroupsAdapter.setEventListener(this);
        ReplenishmentArticleGroupsAdapter articleGroupsAdapter =new ReplenishmentArticleGroupsAdapter(articleExpMgr, articleDataProvider);

        // Sections are added in display order: history, then dishes, then articles. Each one goes
        // through its own manager's wrapped adapter, which handles its expand and collapse.
        composedAdapter.addAdapter(historyExpMgr.createWrappedAdapter(historyDataGroupsAdapter));
        composedAdapter.addAdapter(dishesExpMgr.createWrappedAdapter(dishesGroupsAdapter));
        composedAdapter.addAdapter(articleExpMgr.createWrappedAdapter(articleGroupsAdapter));


        // All three managers attach to the same RecyclerView, and this happens before renderData
        // sets the outer adapter on it.
        historyExpMgr.attachRecyclerView(rv);
        dishesExpMgr.attachRecyclerView(rv);
        articleExpMgr.attachRecyclerView(rv);



        return composedAdapter;
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.setErrorMessage(msg.getMsg());
        mEmptyLayout.showError(msg);
    }

    @Override
    public void onLoadFinish() {
        if (data != null) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
        else {
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {
        // The positions are resolved against the dishes data provider, so they are group and child
        // indexes within the dishes section, not positions in the whole list.
        ReplenishmentDishesInfo dishesInfo = dishesDataProvider.getChildItem(groupPosition, childPosition);
        showCostCardDialog(dishesInfo);
    }

    private void showCostCardDialog(ReplenishmentDishesInfo dishesInfo) {
        // When getIsSettingCostCard returns 1, the method returns without a dialog; any other
        // value, such as 0, shows the notice.
        if (dishesInfo.getIsSettingCostCard() == 1) return;

        final TipsDialog dialog = new TipsDialog(this);
        dialog.setMessage("[" + dishesInfo.getName() + "] 没有设置成本卡");
        dialog.setBackKeyBeuseed(true);
        // The dialog has a single confirm button, whose only action is to dismiss it; the cancel
        // button is hidden.
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
