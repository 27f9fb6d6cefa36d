/*
 * Searches the store's purchase-price articles in the database off the main thread and opens the
 * price detail page for a tapped article. searchWord holds the latest query. A finished search is
 * delivered only if its word still equals that query, so older, slower searches are dropped.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.storage.db.dao.ArticlePurchasePriceDAO;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.activity.ArticlePriceDetailActivity;
import com.peldadex.manager.ui.home.purchaseprice.iview.ISearchArticlePurchasePriceView;
import com.peldadex.manager.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchArticlePurchasePricePresenter extends BasePresenter {
    private ISearchArticlePurchasePriceView iView;
    /**
     * Holds the latest query; it starts empty, and each finished search is checked against it.
     */
    private String searchWord = "";
    private List<ArticlePurchasePriceEntity> searchResultList;

    public SearchArticlePurchasePricePresenter(ISearchArticlePurchasePriceView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        searchWord = word;
        // An empty query clears the results at once. Because searchWord changes, any search still
        // running is discarded when it finishes.
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<ArticlePurchasePriceEntity> result = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: searching "ri" and then "ric" starts two threads; if "ri"
                            // finishes after searchWord became "ric", its result is ignored.
                            if (TextUtils.equals(word, searchWord)) {
                                searchResultList = result;
                                iView.searchComplete(result);
                            }
                        }
                    }, 10);
                }
            }).start();

        }

    }

    private List<ArticlePurchasePriceEntity> getSearchResultList(String word) {
        new ArrayList<>();
        return ArticlePurchasePriceDAO.getInstance().searchArticles(word, iView.getStoreId());
    }


    public void clickArticle(ArticlePurchasePriceEntity info) {
        boolean hasHistory = true;
        // An article with a non-empty updatedAt opens on the year and month of its ctime;
        // otherwise it opens on the current year and month.
        if (!TextUtils.isEmpty(info.getUpdatedAt())) {
            hasHistory = true;
        } else {
            hasHistory = false;
        }
        String year;
        String month;
        if (hasHistory) {
            Calendar calendar = Calendar.getInstance();
            // ctime is in seconds, so it is multiplied by 1000 to get milliseconds. Calendar.MONTH
            // counts from zero, hence the +1, so January gives "1".
            calendar.setTimeInMillis(info.getCtime() * 1000L);
            year = String.valueOf(calendar.get(Calendar.YEAR));
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        } else {
            year = DateUtils.getCurrentYear();
            month = DateUtils.getCurrentMonth();
        }
        ArticlePriceDetailActivity.startPage(activity, iView.getStoreId(), info.getId(), year, month, 1);
    }
}
