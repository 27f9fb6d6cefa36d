/*
 * Loads the articles of one category for the direct-leave-store select fragment and delivers them
 * grouped into sections. The query runs on the application's shared executor through
 * ArticleManager and uses the view's category and shop ids. The list is grouped by the inherited
 * getSectionArticleInfo, and the result reaches the view on the main thread after 300 ms.
 * onDestory clears the section list and detaches the view, and the pending delivery checks for
 * that.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectDirectLeaveStoreArticleFragmentView;

import java.util.ArrayList;
import java.util.List;

public class SelectDirectLeaveStoreArticleFragmentPresenter extends BaseSectionGridSelectArticlePresenter {

    private ISelectDirectLeaveStoreArticleFragmentView iView;

    /**
     * Starts empty, is replaced by each load and is set to null by onDestory.
     */
    private List<SectionArticleInfo<ArticleEntity>> sectionArticleInfoList = new ArrayList<SectionArticleInfo<ArticleEntity>>();

    public SelectDirectLeaveStoreArticleFragmentPresenter(ISelectDirectLeaveStoreArticleFragmentView iView) {
        super(iView);
        this.iView = iView;
    }

    /**
     * 从数据库缓存获取分类商品数据
     */
    public void loadInfoFromCache() {
        showLoading();
        // The background task reads the view through this local copy, so the reads still work if
        // onDestory nulls the field meanwhile.
        final ISelectDirectLeaveStoreArticleFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleEntity> articleList = ArticleManager.getInstance().getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId());
                // Grouping into sections happens on the worker thread; the posted callback then
                // reads this field.
                sectionArticleInfoList = getSectionArticleInfo(articleList);
                // 延迟300ms后在主线程回调加载结果
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After onDestory the sections are not delivered, but the loading
                        // indicator is still closed.
                        if (iView != null) {
                            iView.loadComplete(sectionArticleInfoList);
                        }
                        hideLoading();
                    }
                }, 300);
            }
        });
    }

    public void onDestory() {
        if (sectionArticleInfoList != null) {
            sectionArticleInfoList.clear();
            sectionArticleInfoList = null;
        }
        iView = null;
    }
}
