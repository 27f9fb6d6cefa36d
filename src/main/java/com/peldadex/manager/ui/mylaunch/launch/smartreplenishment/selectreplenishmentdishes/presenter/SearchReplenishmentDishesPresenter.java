/*
 * Searches the shared replenishment dish cache off the main thread and delivers the matches to the
 * search screen on the main thread. search stores the word it was given in a field, starts a new
 * thread for each non-empty word, and the callback posted back to the main looper compares its own
 * word with that field before delivering. An empty word is answered at once with null and never
 * reaches the cache.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.ReplenishmentDishesCache;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview.ISearchReplenishmentDishesView;

import java.util.List;

public class SearchReplenishmentDishesPresenter extends BasePresenter {
    private ISearchReplenishmentDishesView iView;
    /**
     * The word of the most recent search call; the posted callback reads it on the main thread to
     * decide whether its result is still current.
     */
    private String searchWord = "";
    private List<ReplenishmentDishesInfo> searchResultList;

    public SearchReplenishmentDishesPresenter(ISearchReplenishmentDishesView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        this.searchWord = word;
        // An empty or null word gives a null result without touching the cache, yet searchWord is
        // still updated, so a search for an older word that finishes later is dropped.
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each search keeps its own result; only the latest word is delivered.
                    final List<ReplenishmentDishesInfo> result = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: typing "ab" and then "abc" starts two threads; if the "ab"
                            // thread finishes last, "ab" no longer equals searchWord "abc", so its
                            // result is discarded.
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

    /**
     * Runs on the worker thread started in search and delegates the match to the singleton cache.
     */
    private List<ReplenishmentDishesInfo> getSearchResultList(String word) {
        List<ReplenishmentDishesInfo> dishesInfoList = ReplenishmentDishesCache.getInstance().searchDishes(word);
        return dishesInfoList;
    }


}
