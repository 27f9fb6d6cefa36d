/*
 * Shows a department's usage expenses over a date range for one shop, grouped into date sections
 * in a ListView that refreshes from the top and loads more from the bottom. launchActivity packs
 * the shop, department, warehouse and optional start/end dates into the intent. initPreProperty
 * reads the strings; process puts the dates into the DuringDateSelectView, fills the header
 * labels, creates the presenter and starts the first load. Results come back through the
 * IDepartUseDuringDetailView callbacks: renderExpenseDateSections fills or extends the adapter,
 * setTotalAmountView reveals the header with the total, and onLoadError and onPermissionDenied
 * reset the list state. Picking a new range reloads, and tapping a section opens the daily detail
 * for that date.
 */
package com.peldadex.manager.ui.home.usedetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ExpenseDate;
import com.peldadex.manager.bean.statistic.ExpenseDateSection;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.usedetail.adapter.DepartUseExpenseAdapter;
import com.peldadex.manager.ui.home.usedetail.iview.IDepartUseDuringDetailView;
import com.peldadex.manager.ui.home.usedetail.presenter.DepartUseDuringDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class DepartUseDuringDetailActivity extends HomePermissionCloseableBasePageActivity
        implements IDepartUseDuringDetailView, SwipyRefreshLayout.OnRefreshListener, DepartUseExpenseAdapter.ExpenseSectionClickListener, DuringDateSelectView.OnDuringDateSelectListener {


    private DepartUseDuringDetailPresenter mPresenter;
    private DuringDateSelectView layout_select_during_date;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private DepartUseExpenseAdapter mAdapter;
    /**
     * Header row above the sections, holding the department, warehouse and total; it stays hidden
     * until setTotalAmountView runs and is hidden again when permission is denied.
     */
    private View headerView;
    private TextView tv_name, tv_warehouse_name, tv_amount;
    /**
     * Empty/error overlay tied to mSwipeRefreshLayout; it is built in initViews, and showEmpty and
     * showError decide which state it shows.
     */
    protected EmptyLayout mEmptyLayout;

    private String departId, shopId, shopName;
    private String mDepartName, mWarehouseName;

    /**
     * Dates travel as Serializable extras and may be null, in which case the date selector keeps
     * its own range. The keys must match those read in initPreProperty and process.
     */
    public static final void launchActivity(Activity activity, String shopId, String shopName, String departId, String departName, String warehouseName, Date startDate, Date endDate) {
        Intent intent = new Intent(activity, DepartUseDuringDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("department_id", departId);
        intent.putExtra("department_name", departName);
        intent.putExtra("warehouseName", warehouseName);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_depart_use_during_detail;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Uses shopName, which initPreProperty fills from the intent, so it depends on that step
        // having run first.
        setDefaultToolBar(shopName, null, null);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        departId = getIntent().getStringExtra("department_id");
        mDepartName = getIntent().getStringExtra("department_name");
        mWarehouseName = getIntent().getStringExtra("warehouseName");
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mListView = (ListView) mFinder.find(R.id.listview);
        // BOTH allows pulling from the top and from the bottom; onRefresh maps TOP to a refresh
        // and any other direction to loading the next page.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        headerView = getLayoutInflater().inflate(R.layout.view_header_during_depart_use_detail, null);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_warehouse_name = (TextView) headerView.findViewById(R.id.tv_warehouse_name);
        tv_amount = (TextView) headerView.findViewById(R.id.tv_amount);

        // Passing false for isSelectable makes the header ignore taps; it is hidden before being
        // added so no empty header shows until a total arrives.
        ViewUtils.hideView(headerView);
        mListView.addHeaderView(headerView, null, false);
        mAdapter = new DepartUseExpenseAdapter(this);
        mListView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
        // Only after this do section taps reach onSectionClick and date changes reach
        // onDuringDateSelect.
        mAdapter.setSectionClickListener(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view repeats the same delayed refresh as the first load.
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        Date startDate = (Date) getIntent().getSerializableExtra("startDate");
        Date endDate = (Date) getIntent().getSerializableExtra("endDate");
        // Without a warehouse, only the bare department name is shown and the warehouse line
        // collapses (GONE); with one, both lines get their department and warehouse label
        // prefixes.
        if (TextUtils.isEmpty(mWarehouseName)) {
            tv_name.setText("" + mDepartName);
            tv_warehouse_name.setVisibility(View.GONE);
        } else {
            tv_warehouse_name.setVisibility(View.VISIBLE);
            tv_name.setText("部门:" + mDepartName);
            tv_warehouse_name.setText("仓库:" + mWarehouseName);
        }
        // A date missing from the intent leaves the selector's current value for that end of the
        // range untouched.
        if (startDate != null)
            layout_select_during_date.setStartDate(startDate);
        if (endDate != null)
            layout_select_during_date.setEndDate(endDate);
        // The presenter must exist before loadData's runnable fires, so it is created here, just
        // before the first load.
        mPresenter = new DepartUseDuringDetailPresenter(this, shopId, departId);
        loadData();
    }


    /**
     * Runs 300 ms later on a Handler bound to the calling thread's looper: it switches the spinner
     * on, then asks the presenter for the first page (true means refresh). It serves the first
     * load, error retry and every new date range.
     */
    private void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getDepartUseDuringDetail(true);
            }
        }, 300);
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
    public void renderExpenseDateSections(List<ExpenseDateSection> expenseDateSections, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setDatas(expenseDateSections);
        } else {
            if (CommonUtils.isEmpty(expenseDateSections)) {
                ToastUtils.showShort(this, R.string.nomore_data);
            }
            mAdapter.addMoreDatas(expenseDateSections);
        }
        onLoadFinished();
    }

    @Override
    public void setTotalAmountView(String amount) {
        // Showing the header here is what makes it visible after a load; a null or empty amount
        // renders as "--", otherwise the amount is formatted with R.string.price_with_unit.
        ViewUtils.showView(headerView);
        if (!TextUtils.isEmpty(amount)) {
            tv_amount.setText(StringUtils.formatString(R.string.price_with_unit, amount));
        } else {
            tv_amount.setText("--");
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
        mSwipeRefreshLayout.setRefreshing(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onPermissionDenied() {
        // Stops the spinner, hides the header and clears the adapter so no earlier results stay on
        // screen; showEmpty then chooses the overlay from the adapter's new state.
        mSwipeRefreshLayout.setRefreshing(false);
        ViewUtils.hideView(headerView);
        if (mAdapter != null) {
            mAdapter.setDatas(null);
        }
        showEmpty();
    }

    private void showEmpty() {
        // While the adapter has rows, both overlays are hidden so the list stays visible; only an
        // empty adapter gets the empty message.
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
            return;
        }
        mEmptyLayout.showEmpty();
    }

    public void showError(NetWorkError error) {
        // When the list already holds data, the error is only toasted so the loaded rows stay on
        // screen; with an empty list, the full error view with its retry button is shown instead.
        if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
            ToastUtils.showShort(this, error.getMsg());
            return;
        }
        mEmptyLayout.showError(error);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getDepartUseDuringDetail(true);
        } else {
            mPresenter.getDepartUseDuringDetail(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The arguments are ignored because the selector already holds the new range, which
        // getStartDate and getEndDate expose.
        loadData();
    }


    @Override
    public void onSectionClick(ExpenseDate date) {
        // The section's date string is parsed with the DateUtils.ymd pattern, and the daily detail
        // page opens for that single day with the same shop and department.
        Date expenseDate = DateUtils.parse2Date(date.getDate(), DateUtils.ymd);
        DepartUseDailyDetailActivity.startPage(this, shopId, shopName, expenseDate, departId, mDepartName);
    }
}
