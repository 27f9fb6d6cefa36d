/*
 * Loads the articles of one category for a select-article fragment from the local database and
 * hands them to the view. The work runs on the application's shared executor. The article manager
 * is chosen by the view's approve type, and the query is limited to the category ids set to show
 * for the page type derived from that approve type. The list gets its last-used unit data, is
 * sorted by initial and is delivered on the main thread after 300 ms. onDestory clears the held
 * list and detaches the view, and a pending delivery checks for that.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.manager.AbstractArticleManager;
import com.peldadex.manager.storage.manager.LaunchArticleManagerUtil;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCommentManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.LastUseArticleUnitCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleFragmentView;
import com.peldadex.manager.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectArticleFragmentPresenter extends BasePresenter {

    private ISelectArticleFragmentView iView;
    /**
     * Picked once in the constructor from the approve type, so the data source stays fixed for
     * this presenter's lifetime.
     */
    private AbstractArticleManager articleManager;

    private List<LaunchArticleInfo> articleList;

    public SelectArticleFragmentPresenter(ISelectArticleFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.articleManager = LaunchArticleManagerUtil.getArticleManager(iView.getApproveType());
    }

    /**
     * 从数据库缓存获取分类商品数据
     */
    public void loadInfoFromCache() {
        showLoading();
        // The background task reads the view through this local copy, so the reads still work if
        // onDestory nulls the field meanwhile.
        final ISelectArticleFragmentView view = iView;
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Ids of the categories set to show on this page type; they narrow the article
                // query below.
                List<String> showCategoryIds = ArticleCategorySortDAO.getInstance().getShowCategoryIds(view.getShopId(), BusinessConstants.ArticleCategorySortPageType.getSelectArticlePageTypeByApproveType(view.getApproveType()));
                List<ArticleEntity> typeInfo = articleManager.getCategoryArticleInfo(view.getArticleCategoryId(), view.getShopId(), showCategoryIds);
                // Entities are converted to LaunchArticleInfo first, then the cache manager
                // applies each article's last-used unit data.
                final List<LaunchArticleInfo> list = LastUseArticleUnitCacheManager.getInstance().setLastUseInfo2ArticleInfo(EntityTransformUtil.articleEntity2LaunchArticleInfo(typeInfo));
                Collections.sort(list, new Comparator<LaunchArticleInfo>() {
                    @Override
                    public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
                        // Upper-casing makes the order case-insensitive: initials "b" and "A"
                        // compare as "B" and "A", so "A" comes first. Collections.sort is stable,
                        // so articles with equal initials keep their database order.
                        return StringUtils.getFormatArticleInitial(lhs.getInitial()).toUpperCase().compareTo(StringUtils.getFormatArticleInitial(rhs.getInitial()).toUpperCase());
                    }
                });
                // 延迟300ms后在主线程回调加载结果
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After onDestory the result is not delivered, but hideLoading below still
                        // runs so the loading indicator is closed.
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
     * 添加辅单位名称，此页面不做处理
     *
     * @param articleId
     * @param viceUnitName
     */
    public void addViceUnitName(String articleId, String viceUnitName) {
        // 不需要添加辅单位
    }

    /**
     * Clears the list last passed to loadComplete and drops the view reference; a load that
     * finishes later then skips delivery.
     */
    public void onDestory() {
        if (articleList != null) {
            articleList.clear();
            articleList = null;
        }
        iView = null;
    }

    /**
     * 点击评论确认按钮
     *
     * @param launchArticleInfo
     * @return
     */
    public boolean clickCommentConfirm(LaunchArticleInfo launchArticleInfo) {
        // Records the article with the shared comment manager; the result is always true.
        ArticleCommentManager.getInstance().putArticle(launchArticleInfo);
        return true;
    }
}
