/*
 * Shows a refreshable list of income detail rows for one shop between two dates, with a date-range
 * selector above it. Intent extras from launchActivity seed the shop fields and the selector's
 * first dates. After that the selector is the source of dates, because getStartDate and getEndDate
 * read it back for ShopIncomeDetailPresenter. Loads start from process, the empty-view retry
 * button, a new date range or a swipe. The presenter answers through renderData, onLoadError or
 * onPermissionDenied, and these toggle the spinner, the empty/error layout and the selector's
 * visibility.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.bean.statistic.income.IncomeFilter;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeFragment;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeShopList;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.ui.home.income.adapter.IncomeDetailItemAdapter;
import com.peldadex.manager.ui.home.income.iview.IIncomeDetailView;
import com.peldadex.manager.ui.home.income.presenter.ShopIncomeDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 营业收入详情界面
 */
public class ShopIncomeDetailActivity extends BasePagerActivity implements IIncomeDetailView,
        SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {
    private ListView mListView;
    /**
     * 下拉刷新控件
     */
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private ShopIncomeDetailPresenter mPresenter;
    private String mShopName;
    private String mShopId;
    /**
     * Only used to seed layout_select_during_date in initViews; later loads read the dates from
     * the selector.
     */
    private Date mStartDate;
    private Date mEndDate;
    private IncomeDetailItemAdapter mAdapter;
    private DuringDateSelectView layout_select_during_date;
    protected EmptyLayout mEmptyLayout;

    /**
     * 开启界面
     *
     * @param shopId
     * @param shopName
     * @param startDate
     * @param endDate
     */
    public static final void launchActivity(final Activity activity, final String shopId, final String shopName,
                                            final Date startDate, final Date endDate) {
        Intent intent = new Intent(activity, ShopIncomeDetailActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_income_detail;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Intent intent = getIntent();
        mShopId = intent.getStringExtra("shop_id");
        mShopName = intent.getStringExtra("shop_name");
        mStartDate = (Date) intent.getSerializableExtra("startDate");
        mEndDate = (Date) intent.getSerializableExtra("endDate");
        // Missing or null dates fall back to the current time, so a launch without dates starts
        // with both ends set to now.
        if (mStartDate == null) {
            mStartDate = new Date();
        }
        if (mEndDate == null) {
            mEndDate = new Date();
        }
    }

    @Override
    protected void initToolBar(){
        super.initToolBar();
        // No right-side text and a null listener, so this screen has no toolbar action.
        setDefaultToolBar(mShopName, "", null);
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
        layout_select_during_date.setStartDate(mStartDate);
        layout_select_during_date.setEndDate(mEndDate);
        mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
        mListView = (ListView) mFinder.find(R.id.listview);
        // BOTH lets the list be pulled from the top and pushed from the bottom; onRefresh maps
        // these to the presenter's true and false arguments.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new IncomeDetailItemAdapter(this);
        mListView.setAdapter(mAdapter);
        // Built after mSwipeRefreshLayout is found, because the empty layout is constructed around
        // that view.
        buildEmptyLayout();
    }

    private void initPopupWindow() {
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    /**
     * 构建空视图
     */
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        // The retry button goes through loadData, so it shows the spinner and requests with true,
        // like a fresh load.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        // The presenter is created here, after the views exist, and every later load path uses
        // this instance.
        mPresenter = new ShopIncomeDetailPresenter(this, mShopId);
        loadData();
    }

    /**
     * 选择筛选条件弹窗事件
     *
     * @param filter
     */
    private void onFilterSelect(IncomeFilter filter) {
        mPresenter.selectFilter(filter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The request runs 300 ms later through a Handler on the calling thread's Looper; the
        // spinner is switched on inside the same runnable, just before getShopIncomeDetail(true),
        // so both happen together.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getShopIncomeDetail(true);
            }
        }, 300);
    }

    @Override
    public void renderFilterList(List<IncomeFilter> filters) {
    }

    @Override
    public void renderData(List<IncomeDetail> details, IncomeFilter filter) {
        // The adapter gets the filter along with the rows; onLoadFinished then stops the spinner,
        // shows the date selector again and picks the list or the empty view from the adapter's
        // new contents.
        mAdapter.setDatas(details, filter);
        onLoadFinished();
    }

    @Override
    public void setSelectFilterView(IncomeFilter selectFilter) {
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
    public void onLoadStart() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadFinished() {
        mSwipeRefreshLayout.setRefreshing(false);
        layout_select_during_date.setVisibility(View.VISIBLE);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError error) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A permission-denied status clears the rows, shows the server message in the empty view
        // and hides the date selector so no new range can be picked. It also posts
        // EventUpdateIncomeShopList and EventUpdateIncomeFragment so EventBus subscribers
        // elsewhere can refresh.
        if(error.getStatusCode()==StatusCode.MANUAL_HANDLE_PERMISSION_DENIED){
            mEmptyLayout.setEmptyMessage(error.getMsg());
            if (mAdapter != null) {
                mAdapter.setDatas(null);
            }
            mEmptyLayout.showEmpty();
            layout_select_during_date.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventUpdateIncomeShopList());
            EventBus.getDefault().post(new EventUpdateIncomeFragment());
        }else{
            // Any other error keeps existing rows and the selector visible; showError chooses
            // between the full error view and a toast.
            showError(error);
            layout_select_during_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onPermissionDenied() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.setDatas(null);
        }
        showEmpty();
    }

    private void showEmpty() {
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            // The message is reset to data_empty each time because the permission-denied path in
            // onLoadError may have replaced it with a server message.
            mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error) {
        // With no rows, the full-screen error with its retry button is shown; with rows already on
        // screen, only a short toast with the error message appears and the list stays usable.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showError(error);
        } else {
            ToastUtils.showShort(this, error.getMsg());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull passes true and a bottom pull passes false, while loadData always uses true.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.getShopIncomeDetail(true);
        } else {
            mPresenter.getShopIncomeDetail(false);
        }
    }

    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The chosen dates are not read here; the presenter reads them back from the selector via
        // getStartDate and getEndDate.
        loadData();
    }
}
