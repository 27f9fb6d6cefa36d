/*
 * Lets the user assign articles to suppliers in an expandable RecyclerView, with one group per
 * supplier plus a group of articles with no effective supplier, which the code keeps as the last
 * group. NewMatchSupplierPresenter reads the launching Intent and calls renderDate, which builds
 * the adapter the first time or swaps its data afterwards. Clicks reported by
 * MatchSupplierGroupsAdapter and supplier choices arriving in onSelectSupplier move articles
 * between groups. Each move edits MatchSupplierGroupDataProvider (or a group inside it) directly,
 * then issues the matching notify call on RecyclerViewExpandableItemManager, then reports to the
 * presenter via onEffectSupplierChange or onChoseChange. The expandable manager is created in
 * initSavedInstanceState and must exist before initViews calls setAdapter.
 */
package com.peldadex.manager.ui.myapprove.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.external.eventbus.SupplierEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.myapprove.supplier.MatchSupplierGroupDataProvider;
import com.peldadex.manager.ui.myapprove.supplier.adapter.MatchSupplierGroupsAdapter;
import com.peldadex.manager.ui.myapprove.supplier.iview.INewMatchSupplierView;
import com.peldadex.manager.ui.myapprove.supplier.presenter.NewMatchSupplierPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

public class NewMatchSupplierActivity extends BasePagerActivity implements INewMatchSupplierView, MatchSupplierGroupsAdapter.EventListener {
    /**
     * Bundle key under which the expandable manager's expansion state is saved and restored.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    private NewMatchSupplierPresenter mPresenter;

    private RecyclerView rv;
    private EmptyLayout mEmptyLayout;
    private RelativeLayout rl_opera;
    private TextView tv_selected_num;
    private TextView tv_opera;
    private LinearLayout ll_selected_number;

    private MatchSupplierGroupsAdapter mAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Read from the Intent in initPreProperty and handed to the adapter constructor, so they take
     * effect only when the adapter is first built.
     */
    private boolean isHeadquarters;
    private boolean isDirect;
    /**
     * Shared by the adapter and this activity; the activity mutates it directly and must follow
     * each change with the matching notify call.
     */
    private MatchSupplierGroupDataProvider dataProvider;

    /**
     * Direct entry point: the extras match MatchSupplierActivity.startPage, with
     * is_direct_match_supplier set to true.
     */
    public static void startPage(Activity activity, String articleJson, String shopId, String quicklySend,
                                 String reason, String useTime, String departmentId, String departmentName) {
        Intent intent = new Intent(activity, NewMatchSupplierActivity.class);
        intent.putExtra("is_direct_match_supplier", true);
        intent.putExtra("quickly_send", quicklySend);
        intent.putExtra("send_supplier_reason", reason);
        intent.putExtra("send_supplier_useTime", useTime);
        intent.putExtra("match_supplier_data", articleJson);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("department_id", departmentId);
        intent.putExtra("department_name", departmentName);
        AppUtils.startActivity(activity, intent);
    }

    /**
     * 供审批页面跳转过来
     */
    public static void startPageFromApprove(Activity activity, String shopId, String snListJson, String articleListJson, boolean isHeadquarters) {
        // Entry from an approval page: direct mode is off and no order_type is set, so
        // getOrderType() returns 0.
        Intent intent = new Intent(activity, NewMatchSupplierActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("expense_sn_list_json", snListJson);
        intent.putExtra("expense_sn_edite_list_json", articleListJson);
        intent.putExtra("is_direct_match_supplier", false);
        intent.putExtra("is_headquarters", isHeadquarters);
        AppUtils.startActivity(activity, intent);
    }

    /**
     * Same as the shorter approval entry, plus an order type and a batch flag for the presenter to
     * read from the Intent.
     */
    public static void startPageFromApprove(Activity activity, String shopId, String snListJson, String articleListJson,
                                            boolean isHeadquarters, int type, boolean isBatch) {
        Intent intent = new Intent(activity, NewMatchSupplierActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("expense_sn_list_json", snListJson);
        intent.putExtra("expense_sn_edite_list_json", articleListJson);
        intent.putExtra("is_direct_match_supplier", false);
        intent.putExtra("is_headquarters", isHeadquarters);
        intent.putExtra("order_type", type);
        intent.putExtra("key_send_supplier_is_batch", isBatch);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
        // On a fresh start there is no saved state, so the manager starts from null, i.e. with no
        // saved expansion state.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's state is written back under the same key that initSavedInstanceState
        // reads.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.match_supplier, -1, null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // Both flags default to false; startPage never sets is_headquarters, so direct launches
        // run as non-headquarters.
        isHeadquarters = getIntent().getBooleanExtra("is_headquarters", false);
        isDirect = getIntent().getBooleanExtra("is_direct_match_supplier", false);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_new_match_supplier;
    }

    @Override
    protected void initViews() {
        rv = (RecyclerView) mFinder.find(R.id.rv);
        rl_opera = (RelativeLayout) mFinder.find(R.id.rl_opera);
        tv_selected_num = (TextView) mFinder.find(R.id.tv_selected_num);
        tv_opera = (TextView) mFinder.find(R.id.tv_opera);
        ll_selected_number = (LinearLayout) mFinder.find(R.id.ll_selected_number);
        // Order matters: the animator is tuned, the adapter wrapped and attached, and then the
        // layout manager and empty layout are set on the same rv.
        setAnimation();
        setAdapter(null);
        ViewUtils.setLayoutManager(this, 1, rv, false);
        buildEmptyLayout();
    }

    /**
     * Change animations are off, so the frequent notifyChildItemRangeChanged calls redraw rows in
     * place; add and remove take 50 ms and moves 100 ms.
     */
    private void setAnimation() {
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.getItemAnimator().setAddDuration(50);
        rv.getItemAnimator().setRemoveDuration(50);
        rv.getItemAnimator().setMoveDuration(100);
    }

    private void setAdapter(List<MatchSupplierGroup> groupList) {
        // mWrappedAdapter doubles as the "already built" flag. initViews builds it once with a
        // null list, and every later call, from renderDate, only swaps the data and schedules
        // expandGroup.
        if (mWrappedAdapter == null) {
            dataProvider = new MatchSupplierGroupDataProvider(groupList);
            mAdapter = new MatchSupplierGroupsAdapter(mRecyclerViewExpandableItemManager, dataProvider, isHeadquarters, isDirect);
            mAdapter.setEventListener(this);
            // The RecyclerView gets the manager's wrapper rather than mAdapter itself, so group
            // expansion and collapse go through the manager.
            mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter); // wrap for expanding
            rv.setAdapter(mWrappedAdapter);
            mRecyclerViewExpandableItemManager.attachRecyclerView(rv);
        } else {
            mAdapter.setDatas(groupList);
            expandGroup();
        }
    }

    /**
     * The check runs 300 ms later on mHandler and reads the provider as it is then. For example,
     * with 3 groups it inspects index 2 and expands it only if that group is not an effective
     * supplier, which relies on the no-effect group being last.
     */
    private void expandGroup() {// 默认展开无效供应商分组
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = dataProvider.getGroupCount();
                if (count > 0) {
                    MatchSupplierGroup groupItem = dataProvider.getGroupItem(count - 1);
                    if (!groupItem.isEffectSupplier()) {
                        mRecyclerViewExpandableItemManager.expandGroup(count - 1);
                    }
                }
            }
        }, 300);
    }

    protected void buildEmptyLayout() {
        // Bound to rv and used by showEmpty and showError. The retry button's listener has an
        // empty body.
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
        tv_opera.setOnClickListener(this);
    }

    @Override
    protected void process() {
        // A new presenter is created on every process() call and given the launching Intent.
        mPresenter = new NewMatchSupplierPresenter(this);
        mPresenter.init(getIntent());
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void setSelectedNumView(String count) {
        // A null or empty string hides the whole count row; any other text is shown as given.
        if (TextUtils.isEmpty(count)) {
            ll_selected_number.setVisibility(View.GONE);
        } else {
            ll_selected_number.setVisibility(View.VISIBLE);
            tv_selected_num.setText(count);
        }
    }

    @Override
    public void setOperaView(String text) {
        tv_opera.setText(text);
    }

    @Override
    public void renderDate(List<MatchSupplierGroup> supplierGroup) {
        // The adapter is updated first, so onLoadFinished's empty check sees the new data.
        setAdapter(supplierGroup);
        onLoadFinished();
    }

    @Override
    public void onSelectSupplier(Supplier supplier) {
        // Does nothing unless a no-effect group exists. Its chosen articles are captured before
        // removeChoseArticles, whose result becomes that group's new child list. pos is the last
        // group index, because that group is kept last.
        MatchSupplierGroup noEffectSupplier = dataProvider.findNoEffectSupplier();
        if (noEffectSupplier != null) {
            List<SupplierArticle> choseArticleList = noEffectSupplier.findChoseArticleList();
            List<SupplierArticle> newArticles = noEffectSupplier.removeChoseArticles();
            int pos = dataProvider.getGroupCount() - 1;
            clearAndInsert(noEffectSupplier, pos, newArticles);
            // Once every article has been moved out, the no-effect group itself is removed.
            if (noEffectSupplier.getArticleCount() == 0) {
                dataProvider.removeGroupItem(pos);
                mRecyclerViewExpandableItemManager.notifyGroupItemRemoved(pos);
            }
            //添加到有效供应商中
            MatchSupplierGroup supplierGroup = dataProvider.findSupplierById(supplier.getId());
            // An unknown supplier id gets a new group holding the chosen articles, inserted at the
            // provider's insert position. A known id merges the articles into its group and
            // rebuilds that group's child rows.
            if (supplierGroup == null) {
                supplierGroup = new MatchSupplierGroup();
                supplierGroup.setId(supplier.getId());
                supplierGroup.setName(supplier.getName());
                supplierGroup.setList(choseArticleList);
                int insertPos = dataProvider.getInsertPos();
                dataProvider.addGroupItem(insertPos, supplierGroup);
                mRecyclerViewExpandableItemManager.notifyGroupItemInserted(insertPos);
            } else {
                List<SupplierArticle> supplierArticles = supplierGroup.addChoseArticles(choseArticleList);
                int tarPos = dataProvider.findSupplierPosById(supplier.getId());
                clearAndInsert(supplierGroup, tarPos, supplierArticles);
            }

            // The presenter is notified once, after all list edits are done.
            mPresenter.onEffectSupplierChange();
        }
    }

    @Override
    public int getOrderType() {
        // 0 when the screen was opened without an order type.
        return getIntent().getIntExtra("order_type", 0);
    }

    /**
     * The old child count is read before clearing so that the removal notice covers every old row.
     * Clearing goes through dataProvider at pos but refilling goes through group, so group must be
     * the object at pos. For example, 4 old and 2 new children give removed 0..3, inserted 0..1,
     * and a header refresh.
     */
    private void clearAndInsert(MatchSupplierGroup group, int pos, List<SupplierArticle> articles) {
        int count = dataProvider.getChildCount(pos);
        dataProvider.clearChildren(pos);
        mRecyclerViewExpandableItemManager.notifyChildItemRangeRemoved(pos, 0, count);

        group.addArticles(articles);
        mRecyclerViewExpandableItemManager.notifyChildItemRangeInserted(pos, 0, articles.size());
        mRecyclerViewExpandableItemManager.notifyGroupItemChanged(pos);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Only the empty and error state is refreshed here.
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showError(msg);
    }

    private void showError(NetWorkError msg) {
        if (mEmptyLayout != null) {
            mEmptyLayout.showError(msg);
        } else {
            // Fallback to a short toast if no empty layout has been built.
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    private void showEmpty() {
        // The empty view is shown only when both the adapter and the layout exist and the adapter
        // has no items; in every other case both the empty and error views are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_opera:// 操作按钮
                mPresenter.operaClick();
                break;
        }
    }

    public void onEventMainThread(SupplierEvent event) {
        if (event.isFinish) {
            // The presenter is released before the screen closes.
            mPresenter.onDestroy();
            finish();
        }
    }

    @Override
    public void onChildItemViewClicked(int groupPosition, int childPosition) {
    }

    @Override
    public void onGroupChildViewClicked(View view, int groupPosition) {

    }

    /**
     * Handles clicks inside child rows: the select-all cell of a category, or an article row,
     * whose meaning depends on the group it belongs to.
     */
    @Override
    public void onChildChildViewClicked(View view, int groupPosition, int childPosition) {
        MatchSupplierGroup groupItem = dataProvider.getGroupItem(groupPosition);
        SupplierArticle childItem = dataProvider.getChildItem(groupPosition, childPosition);
        if (view.getId() == R.id.ll_all_selected) {//分类全选
            // Toggling a whole category can change the checkmark of any row in the group, so every
            // child of the group is refreshed.
            groupItem.toggleCategoryChose(childItem);
            mRecyclerViewExpandableItemManager.notifyChildItemRangeChanged(groupPosition, 0, dataProvider.getChildCount(groupPosition));
            mPresenter.onChoseChange(groupItem);
        } else if (view.getId() == R.id.ll_article) {
            // In an effective-supplier group, tapping an article sends it back to the no-effect
            // group. Its choice flags are cleared first; the child is removed, or the whole group
            // if it was the only child.
            if (groupItem.isEffectSupplier()) {
                childItem.setChose(false);
                childItem.setAllChose(false);
                if (dataProvider.getChildCount(groupPosition) > 1) {
                    dataProvider.removeChildItem(groupPosition, childPosition);
                    mRecyclerViewExpandableItemManager.notifyChildItemRemoved(groupPosition, childPosition);
                    mRecyclerViewExpandableItemManager.notifyGroupAndChildrenItemsChanged(groupPosition);
                } else {
                    dataProvider.removeGroupItem(groupPosition);
                    mRecyclerViewExpandableItemManager.notifyGroupItemRemoved(groupPosition);
                }
                MatchSupplierGroup group = dataProvider.findNoEffectSupplier();
                // If there is no no-effect group, one is created holding the article, appended at
                // the end to keep it last, and then auto-expanded.
                if (group == null) {
                    group = MatchSupplierGroup.buildUnEffectSupplier();
                    group.addArticle(childItem);
                    int insertPos = dataProvider.getGroupCount();
                    dataProvider.addGroupItem(insertPos, group);
                    mRecyclerViewExpandableItemManager.notifyGroupItemInserted(insertPos);
                    expandGroup();
                } else {
                    group.addArticle(childItem);
                    // The article's position inside the group is looked up after the add, and the
                    // parent index is taken after any removal above, so both match the current
                    // list. A full refresh follows the insert notice.
                    int insertChildPos = group.getPositionByArticleId(childItem);
                    int insertParentPos = dataProvider.getGroupCount() - 1;
                    mRecyclerViewExpandableItemManager.notifyChildItemInserted(insertParentPos, insertChildPos);
                    mWrappedAdapter.notifyDataSetChanged();
                }
                mPresenter.onEffectSupplierChange();
            } else {
                // In the no-effect group, a tap toggles the article, lets the group update its
                // category state, and refreshes all of the group's rows.
                childItem.toggleChose();
                groupItem.childChoseChange(childItem);
                mRecyclerViewExpandableItemManager.notifyChildItemRangeChanged(groupPosition, 0, dataProvider.getChildCount(groupPosition));
                mPresenter.onChoseChange(groupItem);
            }
        }
    }

}
