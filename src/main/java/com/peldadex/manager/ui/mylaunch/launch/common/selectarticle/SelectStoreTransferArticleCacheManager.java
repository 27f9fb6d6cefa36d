/*
 * Singleton store of the articles chosen for a store transfer, split into a map of already
 * launched articles keyed by id and an ordered set of selected ids. Its members mirror
 * SelectDirectLeaveStoreArticleCacheManager but hold separate state, so the two flows do not share
 * selections. Loading launched articles also marks them selected, and each change to the selection
 * posts EventSelectArticleCountChange on the default EventBus.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import android.text.TextUtils;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleCountChange;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectStoreTransferArticleCacheManager {
    private static SelectStoreTransferArticleCacheManager instance = new SelectStoreTransferArticleCacheManager();
    /**
     * Launched articles keep their full ArticleInfo here so getLaunchedArticleInfo can return it
     * by id. A later article with the same id replaces the earlier one.
     */
    private HashMap<String, ArticleInfo> launchedArticleMap = new HashMap<String, ArticleInfo>();
    private LinkedHashSet<String> selectArticleIds = new LinkedHashSet<String>();

    private SelectStoreTransferArticleCacheManager() {
    }

    public static SelectStoreTransferArticleCacheManager getInstance() {
        return instance;
    }

    /**
     * Nothing is cleared first, so calling this twice merges both lists. Call clear beforehand to
     * start over.
     */
    public void setLaunchedArticleList(List<ArticleInfo> launchedArticleList) {
        if (launchedArticleList != null) {
            for (ArticleInfo articleInfo : launchedArticleList) {
                launchedArticleMap.put(articleInfo.getId(), articleInfo);
                selectArticleIds.add(articleInfo.getId());
            }
            EventBus.getDefault().post(new EventSelectArticleCountChange());
        }
    }


    public void addArticle(String articleId) {
        if (!TextUtils.isEmpty(articleId)) {
            selectArticleIds.add(articleId);
            EventBus.getDefault().post(new EventSelectArticleCountChange());
        }
    }

    public void removeArticleFromLaunched(String articleId) {
        launchedArticleMap.remove(articleId);
    }

    public void removeArticle(String articleId) {
        // Posts even when the id was not selected, so listeners may see an event with no change in
        // count.
        selectArticleIds.remove(articleId);
        EventBus.getDefault().post(new EventSelectArticleCountChange());
    }

    public boolean isLaunchedArticle(String articleId) {
        return launchedArticleMap.containsKey(articleId);
    }

    public int getSelectCount() {
        return selectArticleIds.size();
    }


    public boolean hasArticle(String articleId) {
        return selectArticleIds.contains(articleId);
    }

    public List<String> getSelectArticleId() {
        return new ArrayList<String>(selectArticleIds);
    }

    public List<ArticleInfo> getLaunchedArticleList() {
        // A new list built from the map values, whose order is not the order of loading.
        return new ArrayList<>(launchedArticleMap.values());
    }

    public ArticleInfo getLaunchedArticleInfo(String articleId) {
        return launchedArticleMap.get(articleId);
    }

    /**
     * Empties both collections without posting an event, so a count shown elsewhere is not
     * refreshed by this call.
     */
    public void clear() {
        launchedArticleMap.clear();
        selectArticleIds.clear();
    }

}
