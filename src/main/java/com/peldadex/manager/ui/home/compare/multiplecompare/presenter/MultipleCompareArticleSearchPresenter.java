/*
 * Runs a paged keyword search that compares articles across shops. search reads the key and
 * filters from the view and sends the current minId cursor. On success, handleData flattens the
 * articles into header and shop rows, merges them into the held list and advances the cursor.
 * hasNext and minId carry paging state between calls, so a new key is paged from the start only
 * when search(true) is used. The column list is built once in the constructor and sent with every
 * render.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.bean.statistic.compare.CompareShopInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.PurchaseArticleListResponse;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseArticleCompareSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleCompareArticleSearchPresenter extends BasePresenter {

    /**
     * Seven header columns with ids 1 to 7 in list order, built by buildHeaderList and passed
     * unchanged with each render.
     */
    protected List<BaseColumn> columns;
    private List<PurchaseArticleSection> purchaseArticleSections;

    /**
     * Paging cursor. While minId is "0", the next reply counts as a first page and replaces the
     * list; hasNext false stops load-more calls before any request is made.
     */
    private boolean hasNext = true;
    private String minId = "0";
    protected IPurchaseArticleCompareSearchView iView;

    public MultipleCompareArticleSearchPresenter(IPurchaseArticleCompareSearchView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        buildHeaderList();
    }

    /**
     * 构建HeaderList
     */
    public void buildHeaderList() {
        columns = new ArrayList<>();
        BaseColumn column1 = new BaseColumn(1, "采购数量");
        BaseColumn column2 = new BaseColumn(2, "消耗数量");
        BaseColumn column3 = new BaseColumn(3, "采购单价");
        BaseColumn column4 = new BaseColumn(4, "消耗单价");
        BaseColumn column5 = new BaseColumn(5, "采购金额");
        BaseColumn column6 = new BaseColumn(6, "消耗金额");
        BaseColumn column7 = new BaseColumn(7, "消耗采购比");
        columns.add(column1);columns.add(column2);columns.add(column3);
        columns.add(column4);columns.add(column5);columns.add(column6);
        columns.add(column7);
    }

    public void search(boolean isRefresh) {
        String key = iView.getSearchKey();
        // An empty key sends no request and leaves the held list and cursor untouched; the view
        // gets null sections with clearPreData false.
        if (TextUtils.isEmpty(key)) {
            iView.renderData(null, columns, false);
        } else {
            // A refresh resets the cursor so the reply replaces the list. A load-more after the
            // last page ends the view's loading state and shows a no-more-pages toast instead of
            // requesting.
            if (isRefresh) {
                minId = "0";
            } else {
                if (!hasNext) {
                    iView.onLoadFinished();
                    ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
                    return;
                }
            }
            Map<String, String> articleListParam = Param.getPurchaseArticleMultipleCompareSearchParam(key,
                    iView.getStartDate(), iView.getEndDate(), iView.getShopId(), minId, iView.getCategoryId());
            iView.onLoadStart();
            NetRequest<PurchaseArticleListResponse> request = new NetRequest<>(0, URLHelper.getArticleCompareSearchUrl(),
                    articleListParam, PurchaseArticleListResponse.class, new NetWorkResponse.Listener<PurchaseArticleListResponse>() {

                @Override
                public void onResponse(PurchaseArticleListResponse response) {
                    response.formatData();
                    handleData(response);
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    iView.onLoadError(error);
                }
            });
            request.execute();
        }

    }

    private void handleData(PurchaseArticleListResponse response) {
        response.formatData();
        PurchaseArticleListResponse.PurchaseArticleListData data = response.getData();
        // The first-page test must run before minId is overwritten below. Example: a refresh sets
        // minId to "0" and the reply replaces the list; minId then takes the server value, say
        // "57", so the next load-more sends "57" and its rows are appended.
        renderData(buildData(data.getList()), "0".equals(minId));
        hasNext = data.hasNext();
        minId = data.getMinId();
    }

    private void renderData(List<PurchaseArticleSection> purchaseArticleSections, boolean clearPreData) {
        if (clearPreData) {
            this.purchaseArticleSections = purchaseArticleSections;
        } else {
            if (this.purchaseArticleSections == null) {
                this.purchaseArticleSections = new ArrayList<>();
            }
            if (!CommonUtils.isEmpty(purchaseArticleSections)) {
                this.purchaseArticleSections.addAll(purchaseArticleSections);
            }
        }
        // The view always gets the whole held list with clearPreData true, because merging with
        // earlier pages has already happened here.
        iView.renderData(this.purchaseArticleSections, columns, true);
        iView.onLoadFinished();
    }


    /**
     * Flattens each article into one header section followed by one item section per shop, marking
     * the last shop of each article. Example: two articles with three and zero shops give five
     * sections: header, shop, shop, last shop, header. An input that CommonUtils.isEmpty accepts
     * gives an empty list, not null.
     */
    protected List<PurchaseArticleSection> buildData(List<CompareArticleInfo> articleList) {
        List<PurchaseArticleSection> purchaseArticleSections = new ArrayList<>();
        if (!CommonUtils.isEmpty(articleList)) {
            for (CompareArticleInfo compareArticleInfo : articleList) {
                PurchaseArticleSection section = new PurchaseArticleSection();
                section.setHeader(compareArticleInfo.buildSimpleArticle());
                purchaseArticleSections.add(section);

                List<CompareShopInfo> shopList = compareArticleInfo.getShopList();
                if (!CommonUtils.isEmpty(shopList)) {
                    int size = shopList.size();
                    for (int i = 0; i < size; i++) {
                        PurchaseArticleSection content = new PurchaseArticleSection();
                        CompareShopInfo compareShopInfo = shopList.get(i);
                        content.setItem(compareShopInfo);
                        if (i==size-1) {
                            content.setLastItem(true);
                        } else {
                            content.setLastItem(false);
                        }
                        purchaseArticleSections.add(content);
                    }
                }

            }

        }

        return purchaseArticleSections;
    }
}
