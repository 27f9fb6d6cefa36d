/*
 * Searches the inventory articles of the view's store for a keyword and returns the results to the
 * view, and also handles the comment and confirm buttons. Each non-empty search runs the database
 * query on a new thread and posts the result to the main thread 10 ms later. The searchWord field
 * holds the latest query, so a result that arrives after a newer search has started is dropped. An
 * empty word skips the query and reports null at once.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.InventoryArticleDAO;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISearchArticleView;

import java.util.List;

/**
 * Description: 搜索盘点商品页面Presenter
 */
public class SearchInventoryArticlePresenter extends BasePresenter {

    private ISearchArticleView iView;

    /**
     * Latest query from search(); the posted callback compares against it to decide whether a
     * result is still current.
     */
    private String searchWord = "";
    private List<LaunchArticleInfo> searchResultList;

    public SearchInventoryArticlePresenter(ISearchArticleView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 进行搜索
     *
     * @param word
     */
    public void search(final String word) {
        // Set before branching, so an empty word also makes any search still running for an older
        // word fail the check in the callback.
        this.searchWord = word;
        if (TextUtils.isEmpty(word)) {
            // A null list stands for no results; the database is not queried for an empty or null
            // word.
            iView.searchComplete(null);
        } else {
            // Each call starts its own thread, so several searches can run at once and finish in
            // any order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<LaunchArticleInfo> result = getSearchResultList(word);
                    // 延迟10ms后在主线程回调搜索结果
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the user types "ab" then "abc"; if the "ab" query finishes
                            // last, "ab" does not equal searchWord "abc" and its result is
                            // discarded.
                            if (word.equals(searchWord)) {
                                searchResultList = result;
                                iView.searchComplete(searchResultList);
                            }
                        }
                    }, 10);
                }
            }).start();
        }
    }

    /**
     * 从数据库DAO中获取搜索结果
     *
     * @param word
     * @return
     */
    private List<LaunchArticleInfo> getSearchResultList(String word) {
        // Runs on the worker thread, limited to the store id reported by the view.
        List<WarehouseInventoryArticleEntity> articleEntities = InventoryArticleDAO.getInstance().searchArticles(word, iView.getStoreId());
        return EntityTransformUtil.warehouseInventoryArticleEntity2LaunchArticleInfo(articleEntities);
    }

    /**
     * 点击评论确认按钮
     *
     * @param launchArticleInfo
     */
    public boolean clickCommentConfirm(LaunchArticleInfo launchArticleInfo) {
        // Hands the article to the shared comment manager; the result is always true.
        ArticleCommentManager.getInstance().putArticle(launchArticleInfo);
        return true;
    }

    /**
     * 点击确认按钮
     */
    public void clickConfirm() {
        activity.onBackPressed();
    }
}
