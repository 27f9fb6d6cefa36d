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
     * Written by the worker thread and read on the main thread once the posted task runs.
     */
    private List<UseDetailArticleSectionInfo> searchResultList;

    public SearchUseDetailArticlePresenter(ISearchUseDetailArticleView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void search(final String word) {
        // An empty word clears results at once, without querying the database.
        if (TextUtils.isEmpty(word)) {
            iView.searchComplete(null);
        } else {
            // The database query runs off the main thread; the result is posted back to the main
            // looper after a 10 ms delay.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    searchResultList = getSearchResultList(word);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
