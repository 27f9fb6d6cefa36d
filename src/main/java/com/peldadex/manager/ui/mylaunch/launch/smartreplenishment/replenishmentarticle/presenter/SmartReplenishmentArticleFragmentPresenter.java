/*
 * Loads one category's articles from the SmartReplenishmentArticleManager singleton on the
 * application's executor, sorts them by formatted initial, and delivers them to the view on the
 * main thread. The loading indicator is shown before the background work and hidden in the delayed
 * main-thread step. onDestory clears the held list and drops the view, and the delayed step checks
 * the view before delivering. clickCommentConfirm separately stores a single article in
 * ArticleCommentManager.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.SmartReplenishmentArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.iview.ISmartReplenishmentArticleFragmentView;
import com.peldadex.manager.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartReplenishmentArticleFragmentPresenter extends BasePresenter {
    /**
     * Holds the last delivered list; it is set only on the main thread after loading and is
     * released in onDestory.
     */
    private List<SmartReplenishmentArticle> articleList;
    private ISmartReplenishmentArticleFragmentView iView;
    private SmartReplenishmentArticleManager articleManager;

    public SmartReplenishmentArticleFragmentPresenter(ISmartReplenishmentArticleFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        articleManager = SmartReplenishmentArticleManager.getInstance();
    }

    public void loadInfoFromCache() {
        showLoading();
        // The view is captured in a local, so the background thread can read the category id from
        // it even if onDestory nulls the field in the meantime.
        final ISmartReplenishmentArticleFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Fetching and sorting both run on the executor thread, off the main thread.
                final List<SmartReplenishmentArticle> list = articleManager.getArticleListByCategoryId(view.getArticleCategoryId());
                Collections.sort(list, new Comparator<LaunchArticleInfo>() {
                    @Override
                    public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
                        // Each initial is upper-cased after formatting, so initials that differ
                        // only in case compare as equal.
                        return StringUtils.getFormatArticleInitial(lhs.getInitial()).toUpperCase().
                                compareTo(StringUtils.getFormatArticleInitial(rhs.getInitial()).toUpperCase());
                    }
                });
                // Delivery is posted to the main looper with a 300 ms delay, and the view and
                // articleList are touched only in that step.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the field rather than the captured local, so nothing is delivered
                        // after onDestory; hideLoading still runs in that case.
                        if (iView != null) {
                            articleList = list;
                            iView.loadComplete(articleList);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });
    }

    /**
     * Releases the held list and the view; a load still in flight then skips delivery but still
     * hides the loading indicator.
     */
    public void onDestory(){
        if (articleList != null){
            articleList.clear();
            articleList = null;
        }
        iView = null;
    }

    /**
     * Always returns true after handing the article to the ArticleCommentManager singleton.
     */
    public boolean clickCommentConfirm(LaunchArticleInfo info) {
        ArticleCommentManager.getInstance().putArticle(info);
        return true;
    }
}
