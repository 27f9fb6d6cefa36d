/*
 * Holds one process-wide list of invalid articles plus an id lookup built from it. setData
 * replaces both, isInvalidArticle queries the lookup, and clear drops both.
 */
package com.peldadex.manager.ui.myapprove;

import android.text.TextUtils;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 全局单例，保存异常的物料
 */
public class InvalidArticleManager {

    private InvalidArticleManager() {
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and thread-safely under JVM class-initialisation rules.
     */
    public static InvalidArticleManager getInstance() {
        return InvalidArticleManagerHolder.INSTANCE;
    }

    private static class InvalidArticleManagerHolder {
        private static final InvalidArticleManager INSTANCE = new InvalidArticleManager();
    }

    /**
     * 异常的物料
     */
    private List<ArticleInfo> invalidArticles;

    /**
     * 按物料id索引的异常物料
     */
    private HashMap<String, Boolean> invalidArticleMap;

    /**
     * The given list itself is kept, not copied, and a null or empty list nulls the map. Duplicate
     * ids collapse to one key.
     */
    public void setData(List<ArticleInfo> data) {
        invalidArticles = data;
        if (CommonUtils.isEmpty(invalidArticles)) {
            invalidArticleMap = null;
        } else {
            invalidArticleMap = new HashMap<>();
            for (ArticleInfo info : invalidArticles) {
                invalidArticleMap.put(info.getId(), true);
            }
        }
    }

    /**
     * The && chain binds before ?:, so any failed check yields false. For example, id "7" with a
     * stored article of id "7" returns true, while a null or empty id returns false.
     */
    public boolean isInvalidArticle(String articleId) {
        //有异常的物料 且 异常的物料二级map 不为空，且包含该物料
        return hasInvalidArticles()
                && !TextUtils.isEmpty(articleId)
                && !CommonUtils.isEmpty(invalidArticleMap) ? invalidArticleMap.containsKey(articleId) : false;
    }

    public List<ArticleInfo> getInvalidArticles() {
        return invalidArticles;
    }

    public boolean hasInvalidArticles() {
        return !CommonUtils.isEmpty(invalidArticles);
    }

    public void clear() {
        if (invalidArticles != null) {
            // This empties the very list object passed to setData, not only this reference.
            invalidArticles.clear();
            invalidArticles = null;
        }
        if (invalidArticleMap != null) {
            invalidArticleMap.clear();
            invalidArticleMap = null;
        }
    }
}
