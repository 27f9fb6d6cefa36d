/*
 * Searches a store's locally saved purchase-standard articles for the typed word and hands the
 * results to the view. Each search call takes a new sequence number and queries on its own thread.
 * The result is posted to the main thread and dropped if a later call has started in the meantime.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学采标，编辑-搜索总览
 */
public class PurchaseStandardEstablishSearchPresenter extends BasePresenter {

    private IPurchaseStandardEstablishSearchView iView;

    private List<PurchaseStandardArticle> searchResultList;
    /**
     * Incremented by every search call, including empty ones; each callback compares its own copy
     * against it.
     */
    private int searchSeq;

    public PurchaseStandardEstablishSearchPresenter(IPurchaseStandardEstablishSearchView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 搜索，之后直接刷新UI
     */
    public void search() {
        final int seq = ++searchSeq;

        final String searchWord = iView.getSearchWord();

        if (TextUtils.isEmpty(searchWord)) {
            // An empty word clears the results at once; because it took a new number, any search
            // still running will discard its result.
            iView.searchComplete(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Delivered only if no newer search has started since.
                    final List<PurchaseStandardArticle> result = getSearchResultList(searchWord);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: typing "a" starts search 1 and "ab" starts search 2; if
                            // search 1 finishes last, 1 != 2 and its result is discarded.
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

    /**
     * 加载搜索数据
     *
     * @param searchWord
     * @return
     */
    private List<PurchaseStandardArticle> getSearchResultList(String searchWord) {
        List<PurchaseStandardArticle> result = new ArrayList<PurchaseStandardArticle>();

        /** 数据库查询 */
        PurchaseStandardArticleManager articleManager = PurchaseStandardArticleManager.getInstance();
        // Queries the local store with the view's store id; this result replaces the empty list
        // created above.
        result = articleManager.searchArticles(iView.getStoreId(), searchWord);

        return result;
    }

    public void onClickItem(PurchaseStandardArticle articleInfo) {
    }
}
