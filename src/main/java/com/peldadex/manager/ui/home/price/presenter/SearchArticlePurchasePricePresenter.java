/*
 * Searches a store's article prices through ArticlePurchasePriceDAO on a background thread and
 * shows only the results for the most recent word. search saves the word in searchWord, then a new
 * thread runs the query and posts the result back with a 10 ms delay. The callback discards any
 * result whose word no longer matches searchWord, so a slower older query cannot replace a newer
 * one. Empty input reports null to the view right away, and picking a result opens the article
 * price screen and finishes this page.
 */
package com.peldadex.manager.ui.home.price.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.db.dao.ArticlePurchasePriceDAO;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.price.iview.ISearchArticlePurchasePriceView;
import com.peldadex.manager.ui.home.statistic.activity.ArticlePriceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日售价  查询
 *
 */
public class SearchArticlePurchasePricePresenter extends BasePresenter {
    private String searchWord = "";
    private List<ArticlePurchasePriceInfo> searchResultList;
    private ISearchArticlePurchasePriceView iView;

    public SearchArticlePurchasePricePresenter(ISearchArticlePurchasePriceView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        // The word is recorded before anything else, so any pending search for an earlier word
        // will be discarded when it returns.
        searchWord = word;
        if (TextUtils.isEmpty(word)) {
            // Null or empty input clears the view at once with null and starts no query.
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final List<ArticlePurchasePriceInfo> result = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            // For example, if the user types "ab" and then "abc", a late result
                            // for "ab" fails this check and is dropped, so only the "abc" list is
                            // shown.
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

    private List<ArticlePurchasePriceInfo> getSearchResultList(String word) {
        List<ArticlePurchasePriceInfo> resultList = new ArrayList<ArticlePurchasePriceInfo>();
        // The list returned by the DAO replaces the empty list created above and is returned
        // unchanged.
        resultList = ArticlePurchasePriceDAO.getInstance().searchArticles(word,iView.getStoreId());
        return resultList;
    }
    
    public void clickArticle(ArticlePurchasePriceInfo info){
        umentClickArticle();
        Intent intent  = new Intent(activity,ArticlePriceActivity.class);
        intent.putExtra("article_id", info.getId());
        intent.putExtra("store_id", iView.getStoreId());
        // hasHistory is false when the selected item has a null or empty date.
        intent.putExtra("hasHistory", !TextUtils.isEmpty(info.getDate()));
        startActivity(activity, intent);
        // The search screen finishes right after the detail screen is started.
        finishPage();
    }
    
    
    private void umentClickArticle(){
        StatisticUtils.onEvent(activity, "C001_007");
    }
}
