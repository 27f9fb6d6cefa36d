/*
 * Loads the category list for the article-compare tab. loadData formats the view's date range and
 * requests the category list; on success the response is turned into ArticleCategory objects
 * handed to the view. A loading indicator is shown before the request and hidden on both the
 * success and error paths, so each loadData call pairs one show with one hide.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.compare.multiplecompare.CategoryListResponse;
import com.peldadex.manager.ui.home.compare.multiplecompare.iview.IArticleCompareTabView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

public class ArticleCompareTabPresenter extends BasePresenter {

    private IArticleCompareTabView iView;

    public ArticleCompareTabPresenter(IArticleCompareTabView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadData() {
        showLoading();
        // Only the two dates, each formatted with DateUtils.ymd, go into this request; the view's
        // shop id is not read here.
        final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
        final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
        NetRequest<CategoryListResponse> request = new NetRequest<>(0,
                URLHelper.getMultipleCompareCategoryListUrl(),
                Param.getMultipleCompareCategoryListParam(startDate, endDate),
                CategoryListResponse.class,
                new NetWorkResponse.Listener<CategoryListResponse>() {

                    @Override
                    public void onResponse(CategoryListResponse response) {
                        hideLoading();
                        handleResponse(response);
                    }
                },
                new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        iView.onLoadError(error);
                    }
                });
        request.execute();
    }

    /**
     * Builds the category list by reflection through ArticleUtils.buildAllCategoryList. If that
     * throws IllegalAccessException or InstantiationException, the trace is printed and
     * onLoadCategoryList is not called, so the view gets neither data nor an error callback.
     */
    private void handleResponse(CategoryListResponse response) {
        CategoryListResponse.CategoryListData data = response.getData();
        try {
            List<ArticleCategory> articleCategories = ArticleUtils.buildAllCategoryList(data.getCategoryList(),
                    ArticleCategory.class);
            iView.onLoadCategoryList(articleCategories);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
