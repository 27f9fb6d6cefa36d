/*
 * Drives the main select-article page: it builds the ordered category list, syncs article data
 * from the server, opens search and finishes the selection. The page type comes from the view's
 * approve type and keys both the stored category sort entries and the flag that records they were
 * seeded. loadArticleCategory first seeds sort entries on the first visit for a shop and page
 * type. It then caches those entries so its comparator can order categories by sort key.
 * loadArticleInfoFromServer sends the last update times, stores the response through the article
 * manager, refreshes the last-used unit cache and reloads the categories on the main thread.
 * clickComplete hands the ArticleCart contents to listeners over EventBus and closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.AllArticleCURDWithLastUseUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AllArticleWithLastUseUnitResponse;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.manager.AbstractArticleManager;
import com.peldadex.manager.storage.manager.LaunchArticleManagerUtil;
import com.peldadex.manager.storage.sp.CommonSetting;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.LastUseArticleUnitCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SearchArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelectArticlePresenter extends BasePresenter {

    private ISelectArticleView iView;
    /**
     * Derived once from the approve type; it selects which stored sort entries and which seeded
     * flag apply.
     */
    private int pageType;
    /**
     * Sort entries cached by loadArticleCategory; getSortKey searches them while the categories
     * are sorted.
     */
    private List<ArticleCategorySortEntity> allShowCategorys;
    private AbstractArticleManager articleManager;

    public SelectArticlePresenter(ISelectArticleView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.pageType = BusinessConstants.ArticleCategorySortPageType.getSelectArticlePageTypeByApproveType(iView.getApproveType());
        this.articleManager = LaunchArticleManagerUtil.getArticleManager(iView.getApproveType());
    }

    public void loadArticleCategory() {
        // 检查是否更新过品类显示的排序与设置
        checkCategoryShowSetting();
        // Loaded before sorting, because the comparator looks up every key in this list.
        allShowCategorys = ArticleCategorySortDAO.getInstance().getAllShowCategorys(iView.getShopId(), pageType);

        List<String> showCategoryIds = ArticleCategorySortDAO.getInstance().getShowCategoryIds(iView.getShopId(), pageType);
        List<ArticleCategoryEntity> articleTypes = articleManager.getAllCategorys(iView.getShopId(), showCategoryIds);

        Collections.sort(articleTypes, new Comparator<ArticleCategoryEntity>() {
            @Override
            public int compare(ArticleCategoryEntity lhs, ArticleCategoryEntity rhs) {
                // Ascending by sort key. Example: category A has key 3 and B has key 1, so B comes
                // before A. A category with no sort entry gets key 0, so it sorts ahead of any
                // category with a positive key.
                return Integer.valueOf(getSortKey(lhs.getId())).compareTo(Integer.valueOf(getSortKey(rhs.getId())));
            }
        });
        // The view first receives the sorted categories, then the finish notification.
        iView.onLoadArticleInfoComplete(articleTypes);
        iView.onLoadFinish();
    }

    /**
     * 检查是否更新过品类显示的排序与设置
     */
    private void checkCategoryShowSetting() {
        boolean isSetting = CommonSetting.isArticleCategorySortSettinged(activity, iView.getShopId(), pageType);
        // Runs once per shop and page type: it saves one sort entry for each category returned by
        // getAllCategoryWithoutAll.
        if (isSetting == false) {
            List<ArticleCategoryEntity> allCategoryWithoutAll = articleManager.getAllCategoryWithoutAll(iView.getShopId());
            List<ArticleCategorySortEntity> showItems = new ArrayList<ArticleCategorySortEntity>();
            for (ArticleCategoryEntity categoryEntity : allCategoryWithoutAll) {
                ArticleCategorySortEntity sortEntity = new ArticleCategorySortEntity(categoryEntity);
                // Each entry is tagged with this page type, so entries for different pages of the
                // same shop stay apart.
                sortEntity.setPageType(pageType);
                showItems.add(sortEntity);
            }
            ArticleCategorySortDAO.getInstance().saveShowCategory(showItems);
            // The flag is set only after saving; if saving throws, the flag stays unset and the
            // next load seeds again.
            CommonSetting.setArticleCategorySortSettinged(activity, iView.getShopId(), pageType);
        }
    }

    private int getSortKey(String categoryId) {
        for (ArticleCategorySortEntity sortEntity : allShowCategorys) {
            // The id match ignores case, and the first matching entry wins.
            if (sortEntity.getId().equalsIgnoreCase(categoryId)) {
                return sortEntity.getSortKey();
            }
        }
        return 0;
    }

    /**
     * 点击搜索按钮
     *
     * @return
     */
    public boolean clickSearch() {
        // Opens the search page for the same shop and approve type; the result is always true.
        SearchArticleActivity.startPage(activity,iView.getShopId(),iView.getApproveType());
        return true;
    }

    /**
     * 隐藏软键盘
     *
     * @param v
     */
    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏
    }

    /**
     * 点击完成按钮
     */
    public void clickComplete() {
        int size = ArticleCart.getInstance().getSize();
        // With an empty cart only a tip is shown, and the page stays open.
        if (size == 0) {
            ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
        } else {
            // Listeners receive the selected articles before the close event is posted, and the
            // page itself is closed afterwards through a back press.
            EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
            EventBus.getDefault().post(new EventCloseSelectArticlePage());
            activity.onBackPressed();
        }
    }

    /**
     * 获取要返回的商品数据
     *
     * @return
     */
    private List<LaunchArticleInfo> getResultArticleInfo() {
        List<LaunchArticleInfo> allArticles = ArticleCart.getInstance().getAllArticle();
        return allArticles;
    }


    /**
     * 从服务器加载商品数据
     */
    public void loadArticleInfoFromServer() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // These reads run on the executor; the two last-update times are put into the
                // request parameters together with the shop id and approve type.
                long typeTime = articleManager.getTypeLastTime(iView.getShopId());
                long articleTime = articleManager.getArticleLastTime(iView.getShopId());
                Map<String, String> params = Param.getLaunchAllArticleListParam(iView.getShopId(), iView.getApproveType(), typeTime, articleTime);
                NetRequest<AllArticleWithLastUseUnitResponse> request = new NetRequest<>(0, getRequestUrl(), params, AllArticleWithLastUseUnitResponse.class,
                        new NetWorkResponse.Listener<AllArticleWithLastUseUnitResponse>() {

                            @Override
                            public void onResponse(AllArticleWithLastUseUnitResponse response) {
                                handleResponse(response);
                            }
                        }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // A network failure only closes the loading indicator; no message is
                        // shown.
                        hideLoading();
                    }
                });
                request.execute();
            }
        });
    }

    /**
     * 获得商品列表请求地址
     *
     * @return
     */
    private String getRequestUrl() {
        return URLHelper.getArticleListWithLastUnitUrl();
    }

    /**
     * 处理商品列表请求结果，成功时更新本地数据并重新加载品类
     *
     * @param response
     */
    private void handleResponse(final AllArticleWithLastUseUnitResponse response) {
        // On an OK status the data is written on the executor; otherwise the server's message is
        // shown.
        if (response.getStatus() == StatusCode.OK) {
            CpxApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AllArticleCURDWithLastUseUnit data = response.getData();
                    // The response is stored for this shop and approve type first, then the
                    // last-used unit cache is reloaded, so articles loaded later pick up the new
                    // units.
                    articleManager.curdInfo(data, iView.getShopId(), iView.getApproveType());
                    LastUseArticleUnitCacheManager.getInstance().loadCache(iView.getShopId(), iView.getApproveType());
                    // The category reload is posted to the main looper, so the view callbacks
                    // inside loadArticleCategory run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadArticleCategory();
                        }
                    });
                    // Runs right after posting, without waiting for the category reload to finish.
                    hideLoading();
                }
            });
        } else {
            ToastUtils.showShort(activity, response.getMsg());
            hideLoading();
        }
    }
}
