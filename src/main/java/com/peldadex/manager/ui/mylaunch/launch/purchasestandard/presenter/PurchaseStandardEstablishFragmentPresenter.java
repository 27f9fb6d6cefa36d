/*
 * Loads one category's purchase-standard articles for a shop from the local store and hands them
 * to the grid view, grouped into sections. loadInfoFromCache reads on the application executor,
 * then delivers on the main thread after a 300 ms delay. onDestory drops the view and the list, so
 * a delivery that arrives later skips the view.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishFragmentView;

import java.util.List;

public class PurchaseStandardEstablishFragmentPresenter extends BaseSectionGridSelectArticlePresenter<PurchaseStandardArticle> {

    private IPurchaseStandardEstablishFragmentView iView;

    /**
     * Written by the background read and read by the main-thread delivery; null before the first
     * load and again after onDestory.
     */
    private List<SectionArticleInfo<PurchaseStandardArticle>> sectionArticleInfoList;

    public PurchaseStandardEstablishFragmentPresenter(IPurchaseStandardEstablishFragmentView iView) {
        super(iView);
        this.iView = iView;
    }

    /**
     * 获取cache数据
     */
    public void loadInfoFromCache() {
        showLoading();

        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the field once; if onDestory has already run, the query is skipped.
                IPurchaseStandardEstablishFragmentView view = iView;
                if (view != null) {
                    List<PurchaseStandardArticle> entityList = PurchaseStandardArticleManager.getInstance().getCategoryArticleInfo(view.getShopId(), view.getArticleCategoryId());
                    // getSectionArticleInfo from the base class groups the flat article list into
                    // sections.
                    sectionArticleInfoList = getSectionArticleInfo(entityList);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the view can be destroyed during the 300 ms wait;
                        // loading is hidden either way.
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
        this.iView = null;
    }

    /**
     * 点击某个分类下的采标（选择）
     */
    public void onClickItem(ArticleEntity articleInfo) {

    }
}
