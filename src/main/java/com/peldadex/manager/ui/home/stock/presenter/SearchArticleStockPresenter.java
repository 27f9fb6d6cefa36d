/*
 * Searches a store's stock articles by keyword on a new thread per call and delivers the results
 * on the main thread. Any result overtaken by a later search call is dropped.
 */
package com.peldadex.manager.ui.home.stock.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.db.dao.ArticleStockDAO;
import com.peldadex.manager.ui.home.stock.iview.ISearchArticleStockView;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleStockPresenter extends BasePresenter {

    private List<ArticleStockInfo> searchResultList;

    /**
     * Incremented on every search call, including empty ones; each background run keeps its own
     * value so it can tell whether it is still the latest.
     */
    private int searchSeq;

    private ISearchArticleStockView iView;

    public SearchArticleStockPresenter(ISearchArticleStockView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        final int seq = ++searchSeq;
        // An empty word clears the results at once with null, and its increment still discards any
        // earlier search that is still pending.
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<ArticleStockInfo> result = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-result check: "a" gets seq 1 and "ab" gets 2, so if the "a"
                            // result posts after that, 1 != 2 and it is ignored.
                            if (seq != searchSeq) {
                                return;
                            }
                            searchResultList = result;
                            iView.searchComplete(result);
                        }
                    }, 10);
                }
            }).start();
        }
    }

    private List<ArticleStockInfo> getSearchResultList(String word) {
        List<ArticleStockInfo> resultList = new ArrayList<>();
        ArticleStockDAO articleStockDAO = ArticleStockDAO.getInstance();
        resultList = articleStockDAO.searchArticles(word, iView.getStoreId());
        return resultList;
    }

}
