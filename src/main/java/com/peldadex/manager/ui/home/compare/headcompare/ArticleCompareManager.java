/*
 * Holds one process-wide copy of the headquarters article comparison data. setData stores the
 * category and article lists from a response, drops any search copy and rebuilds the display
 * category list, which starts with a synthetic all-categories entry. Screens then query articles
 * by category or id, search a separately parsed copy of the articles by name or pinyin, and look
 * categories up in the display list. Until setData has run, the article queries return empty lists
 * or null, and clear empties everything again.
 */
package com.peldadex.manager.ui.home.compare.headcompare;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.statistic.SelectedArticleCategory;
import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.response.statistic.HeadquartersArticleCompareResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleCompareManager {

    /**
     * Categories as received or as reordered by sortCategories, without the all-categories entry.
     */
    private List<SelectedArticleCategory> categoryList;
    private List<CompareArticleInfo> articleList;
    /**
     * categoryList with the synthetic id "-1" entry prepended; replaced by a new list on each
     * setData or sortCategories.
     */
    private List<SelectedArticleCategory> showCategoryList;
    private HashMap<String, Boolean> showCategoryMap;
    /**
     * Lazily built copy of articleList used by searches; null means it has not been built yet.
     */
    private List<CompareArticleInfo> searchArticleList;

    private ArticleCompareManager() {
    }

    /**
     * Holder class defers creating the single instance until getInstance first touches it; JVM
     * class initialisation makes that creation happen once even across threads.
     */
    private static class ArticleConsumeManagerHolder {
        private static final ArticleCompareManager INSTANCE = new ArticleCompareManager();
    }

    public static ArticleCompareManager getInstance() {
        return ArticleConsumeManagerHolder.INSTANCE;
    }

    /**
     * 商品分类下所有商品
     */
    public List<CompareArticleInfo> getArticleList(String articleCategoryId) {
        // Returns a new list on each call, and an empty id or no loaded articles gives an empty
        // list. Id "-1" (the all-categories entry) returns every article; any other id keeps
        // articles whose category id matches, e.g. id "7" over categories [7, 3, 7] yields the
        // first and third.
        List<CompareArticleInfo> articleInfoList = new ArrayList<>();
        if (!CommonUtils.isEmpty(articleList) && !TextUtils.isEmpty(articleCategoryId)) {
            if (StringUtils.isSameString(articleCategoryId, "-1")) {
                articleInfoList.addAll(articleList);
            } else {
                for (CompareArticleInfo articleInfo : articleList) {
                    if (StringUtils.isSameString(articleInfo.getCategoryId(), articleCategoryId)) {
                        articleInfoList.add(articleInfo);
                    }
                }
            }
        }
        return articleInfoList;
    }

    /**
     * Returns true for every article, so searchArticles filters on the text match alone.
     */
    public boolean isShowArticle(CompareArticleInfo articleInfo) {
        return true;
    }

    /**
     * Linear scan of the loaded articles returning the first id match, or null when none matches
     * or nothing is loaded; these are the originals, not the search copies.
     */
    public CompareArticleInfo findArticleById(String articleId) {
        if (!CommonUtils.isEmpty(articleList)) {
            for (CompareArticleInfo articleInfo : articleList) {
                if (StringUtils.isSameString(articleInfo.getId(), articleId)) {
                    return articleInfo;
                }
            }
        }
        return null;
    }

    /**
     * Order matters: the old search copy is dropped so the next search reparses the new articles,
     * and the display list is rebuilt from the new categories.
     */
    public void setData(HeadquartersArticleCompareResponse.HeadquartersArticleCompareData data) {
        categoryList = data.getCategoryList();
        articleList = data.getArticleList();
        clearSearchArticleList();
        buildShowCategoryList();
    }

    /**
     * Stores the caller's list as the new order and rebuilds the display list; the article list
     * and search copy are left as they are.
     */
    public void sortCategories(List<SelectedArticleCategory> categoryList){
        this.categoryList = categoryList;
        buildShowCategoryList();
    }
    /**
     * 显示分类列表
     */
    private List<SelectedArticleCategory> buildShowCategoryList() {
        // Example: stored categories [A, B] give [all (id -1, selected), A, B], and with none
        // stored the result holds only the all entry. A fresh map replaces showCategoryMap each
        // time.
        List<SelectedArticleCategory> categoryList = new ArrayList<>();
        showCategoryMap = new HashMap<String, Boolean>();
        SelectedArticleCategory allCate = new SelectedArticleCategory();
        allCate.setId("-1");
        allCate.setName("全部");
        allCate.setIsSelected(true);
        categoryList.add(allCate);
        if (!CommonUtils.isEmpty(this.categoryList)) {
            categoryList.addAll(this.categoryList);
        }
        showCategoryList = categoryList;
        return categoryList;
    }

    public List<SelectedArticleCategory> getShowCategoryList() {
        return showCategoryList;
    }

    public List<CompareArticleInfo> searchArticles(String key) {
        List<CompareArticleInfo> results = new ArrayList<>();
        if (!CommonUtils.isEmpty(articleList)) {
            if (searchArticleList == null) {
                // Serialising and parsing back through fastjson yields new article objects, so
                // changes made to search results do not reach articleList; the copy is kept until
                // clearSearchArticleList.
                String articleJsonString = JSONObject.toJSONString(articleList);
                searchArticleList = JSONObject.parseArray(articleJsonString, CompareArticleInfo.class);
            }
            for (CompareArticleInfo articleInfo : searchArticleList) {
                if (isShowArticle(articleInfo)) {
                    // Case-insensitive containment against name, full pinyin or short pinyin; one
                    // match is enough, and each article is added at most once.
                    if (StringUtils.ignoreCaseContains(articleInfo.getName(), key) ||
                            StringUtils.ignoreCaseContains(articleInfo.getPinyin(), key) ||
                            StringUtils.ignoreCaseContains(articleInfo.getSimplePinyin(), key)) {
                        results.add(articleInfo);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Looks only in the search copy, so it returns null until searchArticles has built that copy.
     */
    public CompareArticleInfo findSearchArticleById(String articleId) {
        if (!CommonUtils.isEmpty(searchArticleList)) {
            for (CompareArticleInfo articleInfo : searchArticleList) {
                if (StringUtils.isSameString(articleInfo.getId(), articleId)) {
                    return articleInfo;
                }
            }
        }
        return null;
    }

    /**
     * Setting the field to null makes the next searchArticles rebuild the copy from articleList.
     */
    public void clearSearchArticleList() {
        if (searchArticleList != null) {
            searchArticleList.clear();
            searchArticleList = null;
        }
    }

    public SelectedArticleCategory findCategoryById(String categoryId) {
        // Returns null for an empty id or when no raw categories are stored; otherwise it searches
        // the display list, so "-1" finds the synthetic all entry.
        if (!TextUtils.isEmpty(categoryId) && !CommonUtils.isEmpty(categoryList)) {
            for (SelectedArticleCategory category : showCategoryList) {
                if (StringUtils.isSameString(categoryId, category.getId())) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Empties the held lists in place instead of replacing them, then drops the search copy.
     */
    public void clear() {
        if (articleList != null) {
            articleList.clear();
        }
        if (categoryList != null) {
            categoryList.clear();
        }
        if (showCategoryList != null) {
            showCategoryList.clear();
        }
        if (showCategoryMap != null) {
            showCategoryMap.clear();
        }
        clearSearchArticleList();
    }
}
