/*
 * Searches stored article sections by word on a background thread and delivers only the newest
 * search's result on the main thread. Each search call takes a new sequence number. An empty word
 * answers at once with null; otherwise a worker thread queries UseDetailArticleDAO and posts the
 * result to the main looper, where results from older searches are dropped.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.storage.db.dao.UseDetailArticleDAO;
import com.peldadex.manager.ui.home.usedetail.iview.ISearchUseDetailArticleView;

import java.util.List;

public class SearchUseDetailArticlePresenter extends BasePresenter {


    private ISearchUseDetailArticleView iView;
    /**
     * Written and read on the main thread once the posted task of the latest search runs.
     */
    private List<UseDetailArticleSectionInfo> searchResultList;
    /**
     * Number of the latest search; only its result is delivered.
     */
    private int searchSeq;

    public SearchUseDetailArticlePresenter(ISearchUseDetailArticleView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        // Incremented on every call, empty words included, so an empty word also discards any
        // earlier search still in progress.
        final int seq = ++searchSeq;
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The DAO query runs on the worker thread, off the main thread.
                    final List<UseDetailArticleSectionInfo> result = getSearchResultList(word);
                    // Posting to the main looper, after a 10 ms delay, runs delivery on the main
                    // thread, where the view can be updated.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: "a" gets seq 1 and "ab" gets seq 2; if the "a" query
                            // finishes last, 1 != 2 and its result is dropped.
                            if (seq != searchSeq) {
                                return;
                            }
                            searchResultList = result;
                            iView.searchComplete(searchResultList);
                        }
                    }, 10);
                }
            }).start();
        }
    }

    private List<UseDetailArticleSectionInfo> getSearchResultList(String word) {
        return UseDetailArticleDAO.getInstance().searchArticleSectionInfo(word);
    }
}
