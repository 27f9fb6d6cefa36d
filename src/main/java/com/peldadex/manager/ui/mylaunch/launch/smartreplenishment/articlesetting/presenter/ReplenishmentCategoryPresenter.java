/*
 * Drives one category's article list: choosing items, choosing all, and switching items'
 * participation in replenishment on the server. Articles come from the shared
 * ArticleSettingManager on a background executor and reach the view on the main thread. Each
 * choice method uses the temporary flag when allCategory is true and the regular chose flag
 * otherwise. After each change the category's participate flag is recomputed from the chosen
 * articles, and it is forced to false when nothing is chosen.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.ArticleSettingManager;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.iview.IReplenishmentCategoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentCategoryPresenter extends BasePresenter {
    private IReplenishmentCategoryView iView;
    private ReplenishmentArticleCategory category;
    private List<ReplenishmentArticleInfo> articleInfoList;
    /**
     * Needed to get back to the main thread, because getArticleList fills articleInfoList on a
     * background thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean allCategory; // 如果为true则为全部分类使用，选择状态使用TempChose

    public ReplenishmentCategoryPresenter(IReplenishmentCategoryView view, boolean allCategory) {
        super(view.getCpxActivity());
        this.iView = view;
        // The category is looked up once in the shared manager, using the view's id. Every later
        // method reads and writes this same object.
        category = ArticleSettingManager.getInstance().findCategoryById(iView.getCategoryId());
        this.allCategory = allCategory;
    }

    public void getArticleList() {
        showLoading();
        CpxApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                articleInfoList = ArticleSettingManager.getInstance().findArticlsAndInitCategory(category);
                handleResponse();
            }
        });
    }

    private void handleResponse() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the background lookup finishes. In that case
                // nothing is rendered and the loading indicator is left alone.
                if (iView != null && iView.isActive()) {
                    hideLoading();
                    iView.renderData(articleInfoList);
                    iView.setCategoryParticipateView(category.isParticipate());
                }
            }
        });

    }

    /**
     * Toggling one item recomputes the all-chosen flag over the whole list. For example, with
     * three items of which two are chosen, choosing the third sets the all-chosen view. If
     * updateCategoryParticipate reports that no item is chosen, the category is shown as not
     * participating.
     */
    public void onItemChoseClick(ReplenishmentArticleInfo item) {
        if (allCategory) {
            item.toggleTempChose();
        } else {
            item.toggleChose();
        }
        category.setAllChose(isAllChose());
        iView.setAllChoseView(category.isAllChose());

        boolean check = updateCategoryParticipate();
        if (check) {
            category.setParticipate(false);
            iView.setCategoryParticipateView(category.isParticipate());
        }
    }

    /**
     * Flips the category's all-chosen flag and copies the new value onto every loaded item, so
     * unchoosing all also clears items that were chosen one by one.
     */
    public void onAllChoseClick() {
        category.toggleChose();
        setAllChose(category.isAllChose());
        iView.notifyDataSetChanged();

        boolean check = updateCategoryParticipate();
        if (check) {
            category.setParticipate(false);
            iView.setCategoryParticipateView(category.isParticipate());
        }
    }

    public void setAllChose(boolean chose) {
        if (!CommonUtils.isEmpty(articleInfoList)) {
            for (ReplenishmentArticleInfo replenishmentArticleInfo : articleInfoList) {
                if (allCategory) {
                    replenishmentArticleInfo.setTempChose(chose);
                } else {
                    replenishmentArticleInfo.setChose(chose);
                }
            }
        }
    }

    /**
     * Returns true only when the list is non-empty and every item has the relevant flag set; a
     * null or empty list counts as not all chosen.
     */
    private boolean isAllChose() {
        if (!CommonUtils.isEmpty(articleInfoList)) {
            for (ReplenishmentArticleInfo replenishmentArticleInfo : articleInfoList) {
                if (allCategory) {
                    if (!replenishmentArticleInfo.isTempChose()) {
                        return false;
                    }
                } else {
                    if (!replenishmentArticleInfo.isChose()) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 单个品项 单独更改参与状态
     */
    public void toggleItemParticipate(final ReplenishmentArticleInfo tar) {
        // A snapshot of the id and the old participate value is taken before the optimistic flip,
        // so the failure path can put the old value back.
        final ReplenishmentArticleInfo origin = new ReplenishmentArticleInfo();
        origin.setId(tar.getId());
        origin.setParticipate(tar.isParticipate());

        final List<ReplenishmentArticleInfo> results = new ArrayList<>();
        // The item is flipped locally and the list refreshed before the request is sent, so the
        // screen changes at once. The whole item is serialized, with no property filter.
        tar.setParticipate(!tar.isParticipate());
        results.add(tar);
        // 更新列表界面
        iView.notifyDataSetChanged();

        showLoading();
        String jsonString = JSONObject.toJSONString(results);

        new NetRequest<BaseResponse>(1, URLHelper.getToggleReplenishmentArticleParticipateUrl(),
                Param.getToggleReplenishmentArticleParticipateParam(iView.getShopId(), jsonString),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                handleSingleToggleResponse();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleSingleToggleFailed(error, origin, tar);
            }
        }).execute();
    }

    /**
     * Shows the server message, restores the snapshotted value on the same item object and
     * refreshes. The category flag is not recomputed on this path.
     */
    private void handleSingleToggleFailed(NetWorkError error, ReplenishmentArticleInfo origin, ReplenishmentArticleInfo tar) {
        ToastUtils.showShort(activity, error.getMsg());
        tar.setParticipate(origin.isParticipate());
        iView.notifyDataSetChanged();
    }

    /**
     * On success only the category flag is recomputed, since the item's new value was already set
     * before the request.
     */
    private void handleSingleToggleResponse() {
        updateCategoryParticipate();
    }

    /**
     * 更新分类参与状态，没有选中的品项时不更新并返回true
     */
    private boolean updateCategoryParticipate() {
        if (choseEmpty()) {
            return true;
        }
        boolean param = ArticleSettingManager.getInstance().isCategoryParticipate(
                category.getId(), articleInfoList);
        category.setParticipate(param);
        iView.setCategoryParticipateView(category.isParticipate());
        return false;
    }

    /**
     * 批量更改状态
     */
    public void batchToggleItemParticipate() {
        // The category flag is flipped first, so its new value is what gets sent for every chosen
        // item. If no item is chosen, the flip is undone and no request is made.
        showLoading();
        category.toggleParticipate();
        iView.setCategoryParticipateView(category.isParticipate());

        final List<ReplenishmentArticleInfo> choseArticleList = getChoseArticleList();
        if (CommonUtils.isEmpty(choseArticleList)) {
            category.toggleParticipate();
            iView.setCategoryParticipateView(category.isParticipate());
            hideLoading();
            return;
        }
        // Fresh objects carrying only the id and the new participate value are sent, and the
        // property filter limits the JSON to those two fields.
        final List<ReplenishmentArticleInfo> results = new ArrayList<>();
        for (ReplenishmentArticleInfo articleInfo : choseArticleList) {
            ReplenishmentArticleInfo ai = new ReplenishmentArticleInfo();
            ai.setId(articleInfo.getId());
            ai.setParticipate(category.isParticipate());
            results.add(ai);
        }
        String jsonString = JSONObject.toJSONString(results, new SimplePropertyPreFilter(
                "id", "participate"));

        new NetRequest<BaseResponse>(1, URLHelper.getToggleReplenishmentArticleParticipateUrl(),
                Param.getToggleReplenishmentArticleParticipateParam(iView.getShopId(), jsonString),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                // Items change locally only after the server accepts. category.isParticipate() is
                // read when the response arrives, not when the request was built.
                handleBatchToggleResponse(choseArticleList, category.isParticipate());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleBatchToggleFailed(error);
            }
        }).execute();

    }

    /**
     * 批量更改参与状态 更改成功
     */
    private void handleBatchToggleResponse(List<ReplenishmentArticleInfo> choseArticleList, boolean participate) {
        if (!CommonUtils.isEmpty(choseArticleList)) {
            // 设置品项是否参与等于分类是否参与
            for (ReplenishmentArticleInfo info : choseArticleList) {
                info.setParticipate(participate);
            }
            iView.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the category flag from the items, which the failed request left unchanged.
     */
    private void handleBatchToggleFailed(NetWorkError error) {
        ToastUtils.showShort(activity, error.getMsg());
        updateCategoryParticipate();
    }

    /**
     * 没有选中记录的时候返回true
     */
    private boolean choseEmpty() {
        if (!CommonUtils.isEmpty(articleInfoList)) {
            if (category.isAllChose()) {
                return false;
            }
            for (ReplenishmentArticleInfo articleInfo : articleInfoList) {
                if (allCategory) {
                    if (articleInfo.isTempChose()) {
                        return false;
                    }
                } else {
                    if (articleInfo.isChose()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * When the category is all chosen, the loaded list itself is returned rather than a copy, so
     * the batch success loop writes straight into the displayed items. Otherwise a new list
     * collects the items whose relevant flag is set.
     */
    private List<ReplenishmentArticleInfo> getChoseArticleList() {
        List<ReplenishmentArticleInfo> result = new ArrayList<>();
        if (CommonUtils.isEmpty(articleInfoList)) {
            return result;
        }
        if (category.isAllChose()) {
            result = articleInfoList;
        } else {
            for (ReplenishmentArticleInfo articleInfo : articleInfoList) {
                if (allCategory) {
                    if (articleInfo.isTempChose()) {
                        result.add(articleInfo);
                    }
                } else {
                    if (articleInfo.isChose()) {
                        result.add(articleInfo);
                    }
                }
            }
        }
        return result;
    }

    // 刷新列表并重新计算分类参与状态
    public void resumeUpdate() {
        iView.notifyDataSetChanged();
        updateCategoryParticipate();
    }

}
