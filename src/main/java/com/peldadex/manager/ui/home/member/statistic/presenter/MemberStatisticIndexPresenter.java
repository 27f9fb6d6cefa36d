/*
 * Fetches member statistics across shops for the view's date range and fills the summary screen. A
 * successful response sets six summary figures, then either shows the shop list sorted by
 * StatisticUtils or, when exactly one shop comes back, opens that shop's member statistics screen
 * directly. Shop clicks build an Intent carrying the shop id, name and current dates for
 * MemberShopStatisticActivity. Loading is shown only when asked, but hidden after every response
 * or error.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import android.content.Intent;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.member.ShopMemberStatisticGather;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.member.MemberShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.member.statistic.activity.MemberShopStatisticActivity;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberStatisticIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

public class MemberStatisticIndexPresenter extends BaseShopPermissionPresenter {

    private IMemberStatisticIndexView mView;

    public MemberStatisticIndexPresenter(IMemberStatisticIndexView mView) {
        super(mView.getCpxActivity());
        this.mView = mView;
    }

    /**
     * Passing false refreshes without the loading indicator; hideLoading still runs when the
     * request completes.
     */
    public void getShopMemberStatistic(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        String startDate = DateUtils.formatDate(mView.getStartDate(), DateUtils.ymd);
        String endDate = DateUtils.formatDate(mView.getEndDate(), DateUtils.ymd);

        NetRequest request = new NetRequest<MemberShopListResponse>(0, URLHelper.getMemberStatisticShopUrl(), Param.getMemberShopListParam(startDate, endDate), MemberShopListResponse.class, new NetWorkResponse.Listener<MemberShopListResponse>() {
            @Override
            public void onResponse(MemberShopListResponse mListResponse) {
                MemberShopListResponse.MemberShopListResponseData data = mListResponse.getData();
                handleResponse(data);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                handleError(netWorkError);
            }
        });
        request.execute();
    }

    private void handleResponse(MemberShopListResponse.MemberShopListResponseData data) {
        if (data != null) {
            // Each figure reaches the view as its string form via concatenation with an empty
            // string.
            mView.setAddMemberCount(data.getAddMemberCount() +"");
            mView.setRechargeAmount(data.getRechargeAmount()+"");
            mView.setBalance(data.getBalance()+"");

            mView.setMemberTotalCount(data.getMemberTotalCount()+"");
            mView.setRechargeTotalAmount(data.getRechargeTotalAmount()+"");
            mView.setTotalBalance(data.getTotalBalance()+"");

            List<ShopMemberStatisticGather> shopList = data.getShopList();

            // An empty or null list is passed to the view as is.
            if (CommonUtils.isEmpty(shopList)) {
                mView.setShopList(shopList);
            } else {
                // With exactly one shop the list is never set; the screen jumps straight to that
                // shop, with the loading indicator requested.
                if (shopList != null && shopList.size() == 1) {
                    // ShopMemberStatisticGather is used as a Shop here, so the single entry goes
                    // through the normal click handler.
                    Shop shop = shopList.get(0);
                    onStatisticShopClick(shop, true);
                } else {
                    StatisticUtils.sortShopList(shopList);
                    mView.setShopList(shopList);
                }
            }
        } else {
            // Missing data is reported as a parse error built locally.
            mView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
        // Runs on both the data and the no-data paths.
        hideLoading();
    }

    private void handleError(NetWorkError netWorkError) {
        mView.onLoadError(netWorkError);
        hideLoading();
    }

    @Override
    public void onStatisticShopClick(final Shop shop, boolean needShowLoading) {
        super.onStatisticShopClick(shop, needShowLoading);
        onStatisticShopClick(shop, needShowLoading, new Func() {
            @Override
            public Intent buildIntent(Intent intent) {
                intent.setClass(activity, MemberShopStatisticActivity.class);
                intent.putExtra("shop_id", shop.getId());
                intent.putExtra("startDate", mView.getStartDate());
                intent.putExtra("endDate", mView.getEndDate());
                intent.putExtra("shop_name", shop.getName());
                return intent;
            }
        });
    }
}
