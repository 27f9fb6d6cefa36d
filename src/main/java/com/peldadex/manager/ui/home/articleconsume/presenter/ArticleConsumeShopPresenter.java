/*
 * Loads one shop's article consumption for the selected account time, stores it in the
 * ArticleConsumeManager singleton that the fragment presenter also reads, and renders its
 * categories. The response path formats the data, settles which account time is selected, saves
 * the data to the manager and then renders the categories the manager exposes. Category reordering
 * and opening search also go through this presenter, using the same shop id and account time.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.articleconsume.ArticleConsumeResponse;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.activity.ArticleConsumeSearchActivity;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class ArticleConsumeShopPresenter extends BasePresenter {

    private IArticleConsumeShopView iView;
    private ArticleConsumeManager manager;

    public ArticleConsumeShopPresenter(IArticleConsumeShopView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        manager = ArticleConsumeManager.getInstance();
    }

    public void getArticleConsumeList() {
        // Loading is hidden in both the response callback and the error callback.
        showLoading();
        AccountTime accountTime = iView.getAccountTime();
        new NetRequest<ArticleConsumeResponse>(0, URLHelper.getArticleConsumeShopUrl(), Param.getArticleConsumeShopParam(iView.getShopId(), accountTime == null ? "" : accountTime.getId()),
                ArticleConsumeResponse.class, new NetWorkResponse.Listener<ArticleConsumeResponse>() {

                    @Override
                    public void onResponse(ArticleConsumeResponse response) {
                        hideLoading();
                        handleResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        iView.onLoadError(error);
                    }
                }).execute();
    }

    private void handleResponse(ArticleConsumeResponse response) {
        // formatData runs before getData, so the data is already formatted when the manager stores
        // it and other presenters read it.
        response.formatData();
        ArticleConsumeResponse.ArticleConsumeData data = response.getData();
        handleAccountTime(data.getTimeList());
        // The manager is a shared singleton, so this replaces the data every presenter reading it
        // sees, including the per-category article lists loaded later.
        manager.setData(data);
        iView.renderCategories(manager.getShowCategoryList());
        iView.onLoadFinished();
    }

    private void handleAccountTime(List<AccountTime> timeList) {
        AccountTime accoutTime = iView.getAccountTime();
        if (CommonUtils.isEmpty(timeList)) {
            // With no times, the view gets the empty list and no selection.
            iView.setTimeListView(timeList, null);
        } else {
            // A time already chosen in the view is kept. Otherwise a list with one entry selects
            // that entry and a longer list selects the second; for example, three entries with
            // none chosen select index 1.
            if (accoutTime == null) {
                if (timeList.size() == 1) {
                    accoutTime = timeList.get(0);
                } else {
                    accoutTime = timeList.get(1);
                }
            }
            iView.setTimeListView(timeList, accoutTime);
        }
    }

    public void clickSearch() {
        // Search opens for the same shop and the currently selected account time, which can be
        // null.
        ArticleConsumeSearchActivity.startPage(activity, iView.getShopId(), iView.getAccountTime());
    }

    public void sortComplete(List<ArticleConsumeCategory> categoryList) {
        // The manager reorders its categories first, and the view is then given the manager's list
        // to show rather than the list passed in.
        manager.sortCategories(categoryList);
        iView.renderCategories(manager.getShowCategoryList());
        iView.onLoadFinished();
    }
}
