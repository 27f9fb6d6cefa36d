/*
 * Shows a shop's loss articles for the date range picked in a date-range view, together with a
 * total count and total amount. process reads the shop id from the arguments, hands it to the
 * presenter and starts a refresh. The presenter reads the dates back through getStartDate and
 * getEndDate, then answers through renderLossArticleList, the error callbacks or
 * onPermissionDenied. A pull from the top reloads the first page and a pull from the bottom
 * appends the next one. An empty or error overlay wraps the refresh layout, and changeCondition
 * lets the host push new department and warehouse filters in.
 */
package com.peldadex.manager.ui.home.loss.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseSupportFragment;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.bean.statistic.ShopLossArticleInfo;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.loss.adapter.MultiTypeLossArticleItemAdapter;
import com.peldadex.manager.ui.home.loss.iview.IShopLossDuringView;
import com.peldadex.manager.ui.home.loss.presenter.ShopDuringLossPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

/**
 * 门店段时间损耗
 */
public class ShopDuringLossFragment extends BaseSupportFragment implements IShopLossDuringView, SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

    /**
     * Holds the selected range; requests read it through getStartDate and getEndDate instead of
     * receiving the dates as arguments.
     */
    private DuringDateSelectView layout_select_during_date;
    private TextView tv_loss_count_total,tv_loss_amount_total;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mEmptyLayout;

    private String shopId,shopName;
    /**
     * Created in process; changeCondition checks it for null because the host may call that method
     * before the presenter exists.
     */
    private ShopDuringLossPresenter mPresenter;
    private MultiTypeLossArticleItemAdapter mAdapter;

    private ListView mListView;


    /**
     * Factory method; process reads the same "shop_id" and "shop_name" keys back, so the keys must
     * match here and there.
     */
    public static ShopDuringLossFragment newInstance(String shopId, String shopName){
        Bundle bundle = new Bundle();
        bundle.putString("shop_id",shopId);
        bundle.putString("shop_name",shopName);
        ShopDuringLossFragment fragment = new ShopDuringLossFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_during_loss;
    }

    @Override
    protected void initView() {
        layout_select_during_date = (DuringDateSelectView)mFinder.find(R.id.layout_select_during_date);
        tv_loss_count_total = (TextView)mFinder.find(R.id.tv_loss_count_total);
        tv_loss_amount_total = (TextView)mFinder.find(R.id.tv_loss_amount_total);
        mSwipeRefreshLayout = (SwipyRefreshLayout)mFinder.find(R.id.srl);
        mListView = (ListView)mFinder.find(R.id.listview);

        // BOTH enables pulls at both ends; onRefresh turns TOP into a refresh and any other
        // direction into a load-more request.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter's isEmpty result decides in showEmpty whether the empty overlay appears.
        mAdapter = new MultiTypeLossArticleItemAdapter(_mActivity);
        mListView.setAdapter(mAdapter);

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        layout_select_during_date.setOnDuringDateSelectListener(this);
    }

    protected void buildEmptyLayout(){
        // The overlay wraps the refresh layout; its retry button runs loadData again, which starts
        // a full refresh.
        mEmptyLayout = new EmptyLayout(_mActivity, mSwipeRefreshLayout);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void process() {
        // If arguments are missing, shopId stays null and the presenter is still initialised with
        // it.
        Bundle bundle = getArguments();
        if (bundle != null){
            shopId = bundle.getString("shop_id");
            shopName = bundle.getString("shop_name");
        }
        mPresenter = new ShopDuringLossPresenter(this);
        mPresenter.init(shopId);
        loadData();
    }

    /** 加载数据 */
    private void loadData() {
        // Each call posts its own runnable 300 ms later on a new Handler, so two quick calls, such
        // as a date change followed by a filter change, send two refresh requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.filterLossArticle(true);
            }
        },300);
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
    public void onPermissionDenied() {
        // Stops the spinner and clears the rows, so showEmpty finds whatever the adapter now
        // reports and sets the overlay to match.
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter != null) {
            mAdapter.setDatas(null);
        }
        showEmpty();
    }

    @Override
    public void renderLossArticleList(List<ShopLossArticleInfo> articleInfoList, boolean isRefresh,int showType,
                             String countTotal,String amountTotal) {
        // The margin is set before the rows so the layout matches the show type being rendered.
        setShowTypeView(showType);
        tv_loss_count_total.setText(countTotal == null ? "" : StringUtils.getFormatStatisticCountString(countTotal));
        tv_loss_amount_total.setText(amountTotal == null ? "" : StringUtils.getFormatStatisticAmountString(amountTotal));

        // A refresh replaces the rows and passes showType to the adapter. A load-more appends the
        // page, and an empty page also shows the "no more data" toast.
        if (isRefresh) {
            mAdapter.clear();
            mAdapter.setDatas(articleInfoList,showType);
        } else {
            if (CommonUtils.isEmpty(articleInfoList)) {
                ToastUtils.showShort(_mActivity, R.string.nomore_data);
            }
            mAdapter.addMoreDatas(articleInfoList);
        }

        onLoadFinished();
    }

    public void setShowTypeView(int showTypeView) {
        // The cast needs the refresh layout's parent to be a FrameLayout. Show type 1 gets a top
        // margin of 0, and any other value, for example 2, gets common_margin_top_v1.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
        if (showTypeView == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_top_v1);
        }
        mSwipeRefreshLayout.setLayoutParams(layoutParams);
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
        // Runs after each successful render, so the spinner stops and the overlay follows the
        // adapter's current contents.
        showEmpty();
    }

    @Override
    public void onRefreshError(NetWorkError error) {
        // A failed refresh empties the list and shows the error overlay with its retry button.
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error,true);
    }

    @Override
    public void onLoadError(NetWorkError error) {
        // A failed load-more keeps the rows already shown and only shows the error message as a
        // toast.
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error,false);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return _mActivity;
    }

    private void showEmpty() {
        // When rows exist, both the empty and the error overlays are hidden, so a later successful
        // load clears an earlier error.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    public void showError(NetWorkError error,boolean isRefresh) {
        if (mAdapter != null && mEmptyLayout != null) {
            if (isRefresh) {
                mAdapter.clear();
                mEmptyLayout.showError(error);
            } else {
                ToastUtils.showShort(_mActivity, error.getMsg());
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The top direction reloads from the first page; the bottom direction asks the presenter
        // for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.filterLossArticle(true);
        } else {
            mPresenter.filterLossArticle(false);
        }
    }


    @Override
    public void onDuringDateSelect(Date startDate, Date endDate) {
        // The dates passed in are not used here because the presenter reads them back through the
        // getters.
        loadData();
    }

    public void changeCondition(int showType, List<LossPosition> dPosList, List<LossPosition> rPosList) {
        // If the fragment is not attached and visible, or has no presenter, the call does nothing
        // and the presenter keeps its previous condition.
        if (isAdded() && isVisible() && mPresenter != null) {
            mPresenter.changeCondition(showType, dPosList, rPosList);
            // When both filter lists are empty, no request is sent. An empty refresh is rendered
            // with blank totals, which leaves the adapter empty and shows the empty overlay.
            if (CommonUtils.isEmpty(dPosList) && CommonUtils.isEmpty(rPosList)) {
                renderLossArticleList(null, true,showType,"","");
            } else {
                loadData();
            }
        }
    }
}
