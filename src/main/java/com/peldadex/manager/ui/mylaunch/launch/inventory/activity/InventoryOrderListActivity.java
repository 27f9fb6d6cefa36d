/*
 * Shows a pageable list of inventory orders for one shop and position, filtered by a date range
 * picked in a header widget. The launcher puts shop id, position and time into the intent,
 * initPreProperty reads them back, and the view getters expose the shop, the position and the
 * widget's dates. Loading starts in loadData, which waits 300 ms, shows the spinner and asks the
 * presenter for a fresh first page; pulling from the bottom asks for the next page instead.
 * Results come back through renderData, which replaces or appends adapter rows and then calls
 * onLoadFinished to stop the spinner and settle the empty view; failures go through onLoadError.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.inventory.adapter.InventoryOrderAdapter;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.IInventoryOrderListView;
import com.peldadex.manager.ui.mylaunch.launch.inventory.presenter.InventoryOrderListPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * @Description: 盘点单列表页面
 */
public class InventoryOrderListActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener, AdapterView.OnItemClickListener, IInventoryOrderListView {

    /**
     * Wraps the swipe layout and shows the empty or error state over it; buildEmptyLayout creates
     * it after the adapter exists.
     */
    protected EmptyLayout mEmptyLayout;

    private InventoryOrderAdapter mAdapter;

    private InventoryOrderListPresenter presenter;

    private SwipyRefreshLayout srl;

    private ListView listView;

    private DuringDateSelectView layout_select_during_date;

    private String shopId;

    private String inventoryTime;

    private InventoryPosition inventoryPosition;

    /**
     * The extra keys here must match the ones read in initPreProperty; the position is read back
     * with getSerializableExtra, so it travels as a Serializable.
     */
    public static final void launchActivity(Activity activity, String shopId, InventoryPosition inventoryPosition,
            String inventoryTime) {
        Intent intent = new Intent(activity, InventoryOrderListActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("inventoryPosition", inventoryPosition);
        intent.putExtra("inventoryTime", inventoryTime);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Intent intent = getIntent();
        // Without an intent the three fields stay null, and getShopId and getInventoryPosition
        // then return null.
        if (intent != null) {
            shopId = intent.getStringExtra("shop_id");
            inventoryTime = intent.getStringExtra("inventoryTime");
            inventoryPosition = (InventoryPosition) intent.getSerializableExtra("inventoryPosition");
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_inventory_order_list;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.inventory_order_list, -1, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        listView = (ListView) mFinder.find(R.id.listview);
        srl.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mAdapter = new InventoryOrderAdapter(InventoryOrderListActivity.this);
        listView.setAdapter(mAdapter);
        buildEmptyLayout();
    }

    /**
     * 构建emptylayout
     */
    protected void buildEmptyLayout() {
        // The error button retries through loadData, so a retry gets the same delayed spinner and
        // first-page request as the first load.
        mEmptyLayout = new EmptyLayout(this, srl);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    };

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        srl.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        // The presenter must exist before loadData's delayed runnable, onRefresh or onItemClick
        // run, since each of them dereferences it.
        presenter = new InventoryOrderListPresenter(this);
        loadData();
    }

    /**
     * Shared start for the first load, the error retry and a date change: after 300 ms it turns
     * the spinner on and requests page one, with true meaning replace rather than append.
     */
    private void loadData() {
        // 0.3s后-自动刷新
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                srl.setRefreshing(true);
                presenter.getInventoryOrderList(true);
            }
        }, 300);

    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    /**
     * Runs after every successful render, so the spinner stops and the empty message matches the
     * adapter's current rows.
     */
    @Override
    public void onLoadFinished() {
        srl.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        srl.setRefreshing(false);
        showError(error);
    }

    /**
     * 显示EmptyLayout 提示语
     */
    private void showEmpty() {
        // The empty message shows only when the adapter holds no rows; otherwise both the empty
        // and the error views are hidden, which also clears an error left by an earlier failed
        // load.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        }
        else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    /**
     * 显示错误
     */
    public void showError(NetWorkError msg) {
        // A failure replaces the list with the error view only when nothing is shown yet; if rows
        // are already visible they stay, and the error text appears as a toast.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        }
        else {
            ToastUtils.showShort(this, msg.getMsg());
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void renderData(List<InventoryOrder> orderList, boolean isRefresh) {
        // True comes from a top refresh and replaces all rows. False comes from a bottom pull and
        // appends; an empty page shows the nomore_data toast and still appends nothing.
        if (isRefresh) {
            mAdapter.setDatas(orderList);
        }
        else {
            if (CommonUtils.isEmpty(orderList)) {
                ToastUtils.showShort(this, R.string.nomore_data);
            }
            mAdapter.addMoreDatas(orderList);
        }
        onLoadFinished();
    }

    @Override
    public Date getStartDate() {
        return layout_select_during_date.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return layout_select_during_date.getEndDate();
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public InventoryPosition getInventoryPosition() {
        return inventoryPosition;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads page one; any other direction asks for the next page.
        // This path skips loadData's delay because the swipe layout already shows its own spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            presenter.getInventoryOrderList(true);
        }
        else {
            presenter.getInventoryOrderList(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item from the adapter is ignored, so taps on positions without data do nothing.
        InventoryOrder item = mAdapter.getItem(position);
        if (item != null) {
            presenter.clickItem(item);
        }
    }

}
