/*
 * Shows drink purchase and sales figures for one shop, whose id and name arrive as the intent
 * extras shop_id and shop_name. process creates DrinkControlShopPresenter and asks it for data. It
 * is asked again when the date range or account time changes or when the error layout's retry
 * button is pressed, and column sorts from the panel adapter are passed to it. Results come back
 * through renderData, which fills four header totals and the scrollable table, and through
 * setTimeListView, which fills the account time selector. Getters such as getStartDate and
 * getAccountTime read the selector widgets at call time.
 */
package com.peldadex.manager.ui.home.drinkcontrol.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.DrinkArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.drinkcontrol.DrinkArticle;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.DrinkArticleListResponse;
import com.peldadex.manager.ui.home.drinkcontrol.adapter.DrinkControlPanelAdapter;
import com.peldadex.manager.ui.home.drinkcontrol.iview.IDrinkControlShopView;
import com.peldadex.manager.ui.home.drinkcontrol.presenter.DrinkControlShopPresenter;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.AccountTimeSelectView;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.Date;
import java.util.List;

public class DrinkControlShopActivity extends HomePermissionCloseableBasePageActivity implements IDrinkControlShopView,
        DuringDateSelectView.OnDuringDateSelectListener, AccountTimeSelectView.OnAccountTimeSelectListener, DrinkControlPanelAdapter.ActionListener {

    private DrinkControlShopPresenter mPresenter;

    private DuringDateSelectView layout_select_during_date;
    private AccountTimeSelectView layout_select_account_time;
    private LinearLayout ll_header;
    private TextView tv_purchase_amount;
    private TextView tv_sell_cost;
    private TextView tv_sell_amount;
    private TextView tv_grossProfit;
    private ScrollablePanel scrollable_panel;
    private DrinkControlPanelAdapter panelAdapter;

    protected EmptyLayout mEmptyLayout;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_drink_control;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        String shopName = getIntent().getStringExtra("shop_name");
        setDefaultToolBar(shopName, null, null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_account_time = (AccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
        ll_header = (LinearLayout) mFinder.find(R.id.ll_header);
        tv_purchase_amount = (TextView) mFinder.find(R.id.tv_purchase_amount);
        tv_sell_cost = (TextView) mFinder.find(R.id.tv_sell_cost);
        tv_sell_amount = (TextView) mFinder.find(R.id.tv_sell_amount);
        tv_grossProfit = (TextView) mFinder.find(R.id.tv_grossProfit);
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);

        // 设置列表允许的滑动方向
        scrollable_panel.setDirection(null);

        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        // EmptyLayout wraps the panel, so it must be built after scrollable_panel is found.
        mEmptyLayout = new EmptyLayout(this, scrollable_panel);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getDrinkList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Both selectors report changes back here, and each handler requests the list again with
        // the current selections.
        layout_select_during_date.setOnDuringDateSelectListener(this);
        layout_select_account_time.setOnAccountTimeSelectListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new DrinkControlShopPresenter(this);
        mPresenter.getDrinkList();
    }

    @Override
    public String getShopId() {
        // Read from the intent on every call rather than stored.
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public void renderData(DrinkArticleListResponse.DrinkArticleListData data, List<DrinkArticleColumn> columnList) {
        // When data is null, itemList stays null and the header keeps whatever totals it showed
        // before, while the table adapter still receives the null item list.
        List<DrinkArticle> itemList = null;
        if (data != null) {
            tv_purchase_amount.setText(data.getPurchaseAmount());   // 采购金额
            tv_sell_cost.setText(data.getSellCost());               // 销售成本
            tv_sell_amount.setText(data.getSellAmount());           // 销售额
            tv_grossProfit.setText(data.getGrossProfit());          // 毛利
            itemList = data.getList();
        }
        // The panel adapter is created once, on the first render, and attached to the panel. Later
        // renders swap its data and call notifyDataSetChanged instead of rebuilding it.
        if (panelAdapter == null) {
            panelAdapter = new DrinkControlPanelAdapter(this);
            panelAdapter.setCompareItemList(itemList, columnList);
            panelAdapter.setActionListener(this);
            scrollable_panel.setPanelAdapter(panelAdapter);
        } else {
            panelAdapter.setCompareItemList(itemList, columnList);
            scrollable_panel.notifyDataSetChanged();
        }
        // The panel and header are shown unconditionally because showError may have hidden them
        // after an earlier failed load.
        ViewUtils.showView(scrollable_panel);
        ViewUtils.showView(ll_header);

        // The error layout is hidden in both branches so a successful reload clears a previous
        // failure. The empty message appears only when no items came back.
        if (!CommonUtils.isEmpty(itemList)) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        } else {
            mEmptyLayout.hideError();
            mEmptyLayout.showEmpty();
        }
    }

    @Override
    public void setTimeListView(List<AccountTime> accountTimeList, AccountTime selectAccountTime) {
        layout_select_account_time.setSelectTimeView(selectAccountTime);
        layout_select_account_time.setAccountTimeList(accountTimeList);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {
        // Only stops the panel's refresh indicator; the empty state is decided in renderData.
        scrollable_panel.setRefreshing(false);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        scrollable_panel.setRefreshing(false);
        showError(error);
    }

    public void showError(NetWorkError error) {
        // Hides the table and header entirely and replaces them with the error layout, whose retry
        // button calls getDrinkList.
        if (mEmptyLayout != null) {
            ViewUtils.hideView(scrollable_panel);
            ViewUtils.hideView(ll_header);
            mEmptyLayout.hideEmpty();
            mEmptyLayout.showError(error);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The date arguments are unused here; getStartDate and getEndDate return the same values
        // from the selector.
        mPresenter.getDrinkList();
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
    public AccountTime getAccountTime() {
        return layout_select_account_time.getAccountTime();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void sort(DrinkArticleColumn column) {
        // Sorting is delegated to the presenter with the column the panel adapter reported.
        mPresenter.sort(column);
    }

    @Override
    public void onAccountTimeSelect(AccountTime time) {
        // Like a date change, a new account time triggers a full reload.
        mPresenter.getDrinkList();
    }
}
