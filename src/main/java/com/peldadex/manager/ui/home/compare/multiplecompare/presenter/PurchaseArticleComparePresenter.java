/*
 * Loads the paged article-compare list for one shop, date range and category. getArticleList
 * formats the view's dates with DateUtils.ymd and sends them with the minId cursor. On success,
 * handleData flattens articles into header and shop rows, merges them into the held list and
 * advances the cursor from the reply. hasNext and minId are shared across calls, so paging relies
 * on a clearing call first and load-more calls after it. Column headers are built once in the
 * constructor and go with every render.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.presenter;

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
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IPurchaseArticleCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseArticleComparePresenter extends BasePresenter {

    private List<BaseColumn> columns;
    private List<PurchaseArticleSection> purchaseArticleSections;

    private IPurchaseArticleCompareView iView;

    private boolean hasNext = true;

    /**
     * "0" marks that the next reply is a first page. It is reset only by getArticleList(true) and
     * is otherwise taken from each reply's getMinId.
     */
    private String minId = "0";

    public PurchaseArticleComparePresenter(IPurchaseArticleCompareView iView) {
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
        columns.add(column1);columns.add(column2);columns.add(column3);columns.add(column4);
        columns.add(column5);columns.add(column6);columns.add(column7);
    }

    public void getArticleList(boolean clearPreData) {
        // Passing true restarts paging so the reply replaces the list. Passing false after the
        // last page ends the view's loading state and shows the no-more-pages toast without a
        // request.
        if (clearPreData) {
            minId = "0";
        } else {
            if (!hasNext) {
                iView.onLoadFinished();
                ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
                return;
            }
        }
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        DebugLog.d("startDate:" +startDate + " endDate:" + endDate);
        NetRequest<PurchaseArticleListResponse> request = new NetRequest<PurchaseArticleListResponse>(0,
                URLHelper.getPurchaseArticleCompareUrl(),
                Param.getPurchaseArticleCompareParam(iView.getShopId(), startDate, endDate, minId, iView.getCategoryId()),
                PurchaseArticleListResponse.class,
                new NetWorkResponse.Listener<PurchaseArticleListResponse>() {

                    @Override
                    public void onResponse(PurchaseArticleListResponse response) {
                        handleData(response);
                    }
                },
                new NetWorkResponse.ErrorListener() {

                    // On failure the view gets onLoadError and then onLoadFinished; the success
                    // path through renderData does not call onLoadFinished.
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        handleError(error);
                        iView.onLoadFinished();
                    }
                });
        request.execute();
    }

    private void handleError(NetWorkError error) {
        iView.onLoadError(error);
    }

    private void handleData(PurchaseArticleListResponse response) {
        response.formatData();
        PurchaseArticleListResponse.PurchaseArticleListData data = response.getData();
        // minId still holds the value that was sent, so "0" here means a first page and the built
        // rows replace the held list. Only after that are hasNext and minId updated from the
        // reply.
        renderData(buildData(data.getList()), "0".equals(minId));
        hasNext = data.hasNext();
        minId = data.getMinId();
    }

    private void renderData(List<PurchaseArticleSection> purchaseArticleSections, boolean clearPreData) {
        // Replacing keeps the freshly built list as the held list. Appending creates the list on
        // first use and skips empty pages, so a load-more that returns no articles still
        // re-renders the unchanged list.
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
        iView.renderData(this.purchaseArticleSections,  columns);
    }


    /**
     * Each article becomes a header section from buildSimpleArticle, followed by one item section
     * per shop, with only the final shop flagged as the last item. Example: an article with shops
     * A and B gives header, A (not last), B (last). An article with no shops yields just its
     * header.
     */
    private List<PurchaseArticleSection> buildData(List<CompareArticleInfo> articleList) {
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
