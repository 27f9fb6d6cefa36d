/*
 * Shows one shop's inventory statements for a chosen accounting period, with one tab per
 * warehouse. process creates the presenter and starts a load. The screen exposes the shop id, shop
 * name and selected period through getters, and results come back through setTimeList,
 * setWarehouseList or onLoadError. Picking a period from the popup, or tapping retry on the error
 * view, loads again. The search row opens InventorySearchActivity for the same shop.
 */
package com.peldadex.manager.ui.home.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementWarehouseInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.AccountTimePopupWindowAdapter;
import com.peldadex.manager.ui.home.inventory.fragment.InventoryWarehouseFragment;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryStatementShopDetailView;
import com.peldadex.manager.ui.home.inventory.presenter.InventoryStatementShopDetailPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 盘点门店详情页
 */
public class InventoryStatementShopDetailActivity extends HomePermissionCloseableBasePageActivity implements IInventoryStatementShopDetailView{

    private LinearLayout ll_time, ll_search;
    private LinearLayout layout_content, layout_empty;
    private TextView tv_time;
    private TabLayout tabs_warehouse;
    private ViewPager viewpager_warehouse;

    private EmptyLayout mErrorEmptyLayout, mEmptyEmptyLayout;
    private InventoryStatementShopDetailPresenter mPresenter;

    private ListPopupWindow mListLaunchPopupWindow;
    private AccountTimePopupWindowAdapter mListPopupWindowAdapter;

    private List<AccountTime> timeList;
    private AccountTime selectTime = null;

    /**
     * 启动页面
     * @param activity activity引用
     * @param shop 门店信息
     * @param showAnimation 跳转时是否有动画效果
     */
    public static void startPage(Activity activity, Shop shop, boolean showAnimation) {
        // Passes the shop id, the shop name and the simple-shop flag as extras; getShopId and
        // getShopName read the first two back from this intent.
        Intent intent = new Intent(activity, InventoryStatementShopDetailActivity.class);
        intent.putExtra("shop_id", shop.getId());
        intent.putExtra("shop_name", shop.getName());
        intent.putExtra("tag", shop.getIsSimpleShop());
        if (showAnimation) {
            AppUtils.startActivity(activity, intent);
        } else {
            AppUtils.startActivityNoAnimation(activity, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_inventory_statement_shop_detail;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(getShopName(), null, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewpager_warehouse.removeAllViews();
        tabs_warehouse.removeAllTabs();
    }

    @Override
    protected void initViews() {
        layout_content = (LinearLayout) mFinder.find(R.id.layout_content);
        layout_empty = (LinearLayout) mFinder.find(R.id.layout_empty);
        ll_search = (LinearLayout) mFinder.find(R.id.ll_search);
        ll_time = (LinearLayout) mFinder.find(R.id.ll_time);
        tv_time = (TextView) mFinder.find(R.id.tv_time);
        tabs_warehouse = (TabLayout) mFinder.find(R.id.tabs_warehouse);
        viewpager_warehouse = (ViewPager) mFinder.find(R.id.viewpager_warehouse);
        buildEmptyLayout();
        initPopupWindow();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        ll_time.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        mListLaunchPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the chosen period before reloading, so getSelectTime already returns it
                // when the reload starts.
                selectTime = timeList.get(position);
                tv_time.setText(selectTime.getTime()+"");
                mListLaunchPopupWindow.dismiss();

                mPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    protected void process() {
        mPresenter = new InventoryStatementShopDetailPresenter(this);
        mPresenter.loadDataFromServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(InventoryStatementShopDetailActivity.this, InventorySearchActivity.class);
                intent.putExtra("shop_id", getShopId());
                intent.putExtra("shop_name", getShopName());
                AppUtils.startActivity(InventoryStatementShopDetailActivity.this, intent);
                break;
            case R.id.ll_time:
                // Before the first period list arrives, the popup stays closed. Once timeList is
                // set, selectTime is set as well, so the lines below always have a selection to
                // show.
                if (timeList == null || timeList.size() == 0) {
                    return;
                }
                // Refreshes the list and the highlight on each opening so that the popup marks the
                // current period.
                mListPopupWindowAdapter.setTimeList(timeList);
                tv_time.setText(selectTime.getTime()+"");
                mListPopupWindowAdapter.setSelected(selectTime);
                mListLaunchPopupWindow.show();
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
    public void onLoadError(NetWorkError error) {
        // Shows the error over the content area. The content is made invisible but keeps its
        // space, and the empty message is hidden so that only the error shows.
        mErrorEmptyLayout.showError(error);
        layout_content.setVisibility(View.INVISIBLE);
        mEmptyEmptyLayout.hideEmpty();
    }

    @Override
    public void setTimeList(List<AccountTime> timeList) {
        // A null or empty period list is ignored, leaving any earlier list and selection in place.
        if (timeList == null || timeList.size() == 0) {
            return;
        }
        this.timeList = timeList;
        mListPopupWindowAdapter.setTimeList(timeList);
        // A selection survives reloads. The first time, the second entry becomes the default when
        // there are two or more, otherwise the only entry; for example, three periods select index
        // 1.
        if (selectTime == null) {
            if (timeList.size() > 1) {
                selectTime = timeList.get(1);
            } else {
                selectTime = timeList.get(0);
            }
        }
        tv_time.setText(selectTime.getTime());

    }

    @Override
    public void setWarehouseList(List<InventoryStatementWarehouseInfo> warehouseList) {
        // With no warehouses, the empty-period message is shown and layout_empty is set invisible.
        // Otherwise a fresh pager adapter is built and the tabs are linked to it.
        if (warehouseList == null || warehouseList.size() == 0) {
            mEmptyEmptyLayout.showEmpty();
            layout_empty.setVisibility(View.INVISIBLE);
        } else {
            mEmptyEmptyLayout.hideEmpty();
            layout_empty.setVisibility(View.VISIBLE);
            setupViewPager(viewpager_warehouse, warehouseList);
            tabs_warehouse.setupWithViewPager(viewpager_warehouse);
        }
        // Any result, empty or not, clears a previous error and shows the content area again.
        mErrorEmptyLayout.hideError();
        layout_content.setVisibility(View.VISIBLE);
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getShopName() {
        return getIntent().getStringExtra("shop_name");
    }

    @Override
    public AccountTime getSelectTime() {
        return selectTime;
    }

    /**
     * 初始化popupWindow组件
     */
    private void initPopupWindow() {
        mListLaunchPopupWindow = new ListPopupWindow(this);
        mListPopupWindowAdapter = new AccountTimePopupWindowAdapter(this);
        // The popup is sized to its content, modal, and anchored under the time row.
        mListLaunchPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        mListLaunchPopupWindow.setAnchorView(ll_time);
        mListLaunchPopupWindow.setModal(true);
        mListLaunchPopupWindow.setAdapter(mListPopupWindowAdapter);
    }

    protected void buildEmptyLayout() {
        // Retry on this error view reloads with the current shop and period.
        mErrorEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
        mErrorEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadDataFromServer();
            }
        });

        mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_empty);
        mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何盘点信息");
    }

    /**
     * 设置viewPager数据
     */
    private void setupViewPager(ViewPager viewPager, List<InventoryStatementWarehouseInfo> warehouseList) {
        // A new adapter is built on every load, replacing the pages from the previous period.
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());

        for (int i = 0; i < warehouseList.size(); i++) {
            InventoryStatementWarehouseInfo warehouseInfo = warehouseList.get(i);
            // Tab titles come from the warehouse names, in list order.
            adapter.addFragment(getWarehouseFragment(warehouseInfo), warehouseInfo.getName());
        }

        // Keeps every warehouse page alive off screen; for example, four warehouses give a limit
        // of 3. With one warehouse the value is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(warehouseList.size() - 1);
        viewPager.setAdapter(adapter);
    }

    private Fragment getWarehouseFragment(InventoryStatementWarehouseInfo warehouseInfo) {
        return InventoryWarehouseFragment.getInstance(warehouseInfo);
    }
}
