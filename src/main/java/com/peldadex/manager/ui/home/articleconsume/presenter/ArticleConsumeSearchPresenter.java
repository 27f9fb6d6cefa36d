/*
 * Searches one shop's article consumption by keyword and hands the results to the view with the
 * same six header columns, by id and title, that the fragment presenter uses, none of them
 * sortable. search reads the key, shop id and account time from the view. It sends a request only
 * for a non-empty key and reports start, finish or error back to the view.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeColumn;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.articleconsume.ArticleConsumeSearchResponse;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleConsumeSearchPresenter extends BasePresenter {

    private IArticleConsumeSearchView iView;
    private List<ArticleConsumeColumn> columns;

    public ArticleConsumeSearchPresenter(IArticleConsumeSearchView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        buildHeaderList();
    }

    /**
     * Columns carry no sort settings, and results are rendered in the order of the response data.
     */
    public void buildHeaderList() {
        columns = new ArrayList<ArticleConsumeColumn>();
        ArticleConsumeColumn columnConsumeCount = new ArticleConsumeColumn(1, "消耗数量");
        ArticleConsumeColumn columnUnitPrice = new ArticleConsumeColumn(4, "平均单价");
        ArticleConsumeColumn columnConsumeAmount = new ArticleConsumeColumn(2, "消耗金额");
        ArticleConsumeColumn columnPurchaseAmount = new ArticleConsumeColumn(3, "采购金额");
        ArticleConsumeColumn columnConsumePercent = new ArticleConsumeColumn(5, "消耗占比");
        ArticleConsumeColumn columnConsumePercentForIncome = new ArticleConsumeColumn(6, "消耗占比营收");
        columns.add(columnConsumeCount);
        columns.add(columnUnitPrice);
        columns.add(columnConsumeAmount);
        columns.add(columnPurchaseAmount);
        columns.add(columnConsumePercent);
        columns.add(columnConsumePercentForIncome);
    }

    public void search() {
        String searchKey = iView.getSearchKey();
        if (TextUtils.isEmpty(searchKey)) {
            // An empty key clears the list without a request, passing false where a finished
            // request passes true.
            iView.renderArticleList(null, columns, false);
        } else {
            iView.onLoadStart();
            AccountTime accountTime = iView.getAccountTime();
            // A missing account time is sent as an empty id, so the search still runs when no time
            // is selected.
            new NetRequest<ArticleConsumeSearchResponse>(0, URLHelper.getSearchConsumeArticleUrl(), Param.getSearchConsumeArticleParam(iView.getShopId(), iView.getSearchKey(), accountTime == null ? "" : accountTime.getId()),
                    ArticleConsumeSearchResponse.class, new NetWorkResponse.Listener<ArticleConsumeSearchResponse>() {
                        @Override
                        public void onResponse(ArticleConsumeSearchResponse response) {
                            // Loading is ended before rendering, and the response's data list is
                            // passed on unchanged.
                            iView.onLoadFinished();
                            iView.renderArticleList(response.getData(), columns, true);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            // On error only onLoadError is called, and nothing here changes the
                            // list shown before the search.
                            iView.onLoadError(error);
                        }
                    }).execute();
        }
    }
}
