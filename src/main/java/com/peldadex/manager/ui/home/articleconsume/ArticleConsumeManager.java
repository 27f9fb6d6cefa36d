/*
 * A single shared in-memory store for one article-consumption report. setData keeps the category
 * and article lists and the totals, then builds showCategoryList. That list starts with a
 * synthetic "all" entry with id "-1", followed by each selected category, and showCategoryMap
 * records the selected ids. Article lookup, filtering and search go through that map. Search works
 * on a deep copy, so expanding an item in search results leaves the main list unchanged. clear()
 * resets everything for the next report.
 */
package com.peldadex.manager.ui.home.articleconsume;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.response.statistic.articleconsume.ArticleConsumeResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ArticleConsumeManager {

    private List<ArticleConsumeArticle> articleList;
    private List<ArticleConsumeCategory> categoryList;
    private List<ArticleConsumeCategory> showCategoryList;
    private List<ArticleConsumeArticle> searchArticleList;

    private String consumeAmount;
    private String incomeTotal;
    private String consumeIncomePercent;

    private List<ArticleConsumeCategory> categories;

    /**
     * Keys are the ids of selected categories and every value is true; only the presence of a key
     * is checked.
     */
    private HashMap<String, Boolean> showCategoryMap;

    private ArticleConsumeManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, once-only
     * creation without locking.
     */
    private static class ArticleConsumeManagerHolder {
        private static final ArticleConsumeManager INSTANCE = new ArticleConsumeManager();
    }

    public static ArticleConsumeManager getInstance() {
        return ArticleConsumeManagerHolder.INSTANCE;
    }

    public List<ArticleConsumeArticle> getArticleList(String articleCategoryId) {
        List<ArticleConsumeArticle> articles = new ArrayList<>();

        if (CommonUtils.isEmpty(articleList) || TextUtils.isEmpty(articleCategoryId)) {
            return articles;
        }

        for (ArticleConsumeArticle article : articleList) {
            // "-1" is the synthetic "all" category. It returns articles whose category is
            // currently selected, not every article.
            if (StringUtils.isSameString(articleCategoryId, "-1")) {
                if (isShowArticle(article)) {
                    articles.add(article);
                }
            } else {
                if (StringUtils.isSameString(article.getCategoryId(), articleCategoryId)) {
                    articles.add(article);
                }
            }
        }

        return articles;
    }

    public boolean isShowArticle(ArticleConsumeArticle article) {
        boolean result = false;

        if (article == null || showCategoryMap == null) {
            return result;
        }

        result = showCategoryMap.containsKey(article.getCategoryId());

        return result;
    }

    public int toggleSectionExpand(String articleId) {
        ArticleConsumeArticle article = findArticleById(articleId);
        int count = 0;

        if (article != null) {
            article.toggle();
            // Returns the size of the date list after the toggle, or 0 when the id is not found.
            count = article.getDateList().size();
        }

        return count;
    }

    public ArticleConsumeArticle findArticleById(String articleId) {
        ArticleConsumeArticle article = null;

        if (CommonUtils.isEmpty(articleList)) {
            return article;
        }

        for (ArticleConsumeArticle a : articleList) {
            if (StringUtils.isSameString(a.getId(), articleId)) {
                article = a;
                break;
            }
        }

        return article;
    }

    public void setData(ArticleConsumeResponse.ArticleConsumeData data) {
        // data must be non-null. The lists are kept by reference, so clear() later empties the
        // same list objects held by the response.
        categoryList = data.getCategoryList();
        articleList = data.getArticleList();
        consumeAmount = data.getConsumeAmount();
        incomeTotal = data.getIncomeTotal();
        consumeIncomePercent = data.getConsumeIncomePercent();

        // Runs after the totals are stored because the "all" entry copies consumeAmount,
        // incomeTotal and consumeIncomePercent.
        buildShowCategoryList();
    }

    public void sortCategories(List<ArticleConsumeCategory> cs) {
        // The display list follows the order of cs, keeping only its selected entries.
        this.categoryList = cs;
        buildShowCategoryList();
    }

    private List<ArticleConsumeCategory> buildShowCategoryList() {
        List<ArticleConsumeCategory> result = new ArrayList<>();
        showCategoryMap = new HashMap<>();

        // A fresh "all" entry is built on every rebuild and always sits first, marked selected.
        ArticleConsumeCategory all = new ArticleConsumeCategory();
        all.setId("-1");
        all.setName("全部");
        all.setIsSelected(true);
        all.setConsumeAmount(consumeAmount);
        all.setIncomeTotal(incomeTotal);
        all.setConsumeIncomePercent(consumeIncomePercent);

        result.add(all);

        // With no categories the list holds only "all" and the map stays empty, so a "-1" article
        // query returns nothing.
        if (CommonUtils.isEmpty(categoryList)) {
            return showCategoryList = result;
        }

        for (ArticleConsumeCategory category : categoryList) {
            if (category.getIsSelected()) {
                result.add(category);
                showCategoryMap.put(category.getId(), true);
            }
        }

        return showCategoryList = result;
    }

    public List<ArticleConsumeCategory> getShowCategoryList() {
        return showCategoryList;
    }

    public List<ArticleConsumeArticle> searchArticles(String key) {
        List<ArticleConsumeArticle> result = new ArrayList<>();

        if (CommonUtils.isEmpty(articleList)) {
            return result;
        }

        // The copy is made once and reused until clearSearchArticleList, so a later setData is not
        // reflected in search until that call.
        if (searchArticleList == null) {
            // 深复制一份
            String jsonString = JSONObject.toJSONString(articleList);
            // A fastjson round trip produces new objects, so toggle() on a search result leaves
            // articleList untouched.
            searchArticleList = JSONObject.parseArray(jsonString, ArticleConsumeArticle.class);
        }

        for (ArticleConsumeArticle article : searchArticleList) {
            // Only articles in selected categories can match, by name, full pinyin or abbreviated
            // pinyin, ignoring case.
            if (isShowArticle(article)) {
                if (StringUtils.ignoreCaseContains(article.getName(), key)
                        || StringUtils.ignoreCaseContains(article.getPinyin(), key)
                        || StringUtils.ignoreCaseContains(article.getSimplePinyin(), key)) {
                    result.add(article);
                }
            }
        }

        return result;
    }

    public int toggleSearchSectionExpand(String articleId) {
        ArticleConsumeArticle article = findSearchArticleById(articleId);
        int count = 0;

        if (article != null) {
            article.toggle();
            count = article.getDateList().size();
        }

        return count;
    }

    public ArticleConsumeArticle findSearchArticleById(String articleId) {
        ArticleConsumeArticle article = null;

        if (CommonUtils.isEmpty(searchArticleList)) {
            return article;
        }

        for (ArticleConsumeArticle a : searchArticleList) {
            if (StringUtils.isSameString(a.getId(), articleId)) {
                article = a;
                break;
            }
        }

        return article;
    }

    public void clearSearchArticleList() {
        if (searchArticleList != null) {
            searchArticleList.clear();
            // Set to null so the next searchArticles builds a fresh copy.
            searchArticleList = null;
        }
    }

    public ArticleConsumeCategory findCategoryById(String categoryId) {
        ArticleConsumeCategory category = null;

        if (TextUtils.isEmpty(categoryId) || CommonUtils.isEmpty(categoryList)) {
            return category;
        }

        // Searches the display list, so "-1" finds the "all" entry and unselected categories are
        // not found.
        for (ArticleConsumeCategory c : showCategoryList) {
            if (StringUtils.isSameString(categoryId, c.getId())) {
                category = c;
                break;
            }
        }

        return category;
    }

    /**
     * A separate list used only by searchCategories, independent of categoryList.
     */
    public void setCategories(List<ArticleConsumeCategory> categoryList) {
        this.categories = categoryList;
    }

    public List<ArticleConsumeCategory> searchCategories(String key) {
        List<ArticleConsumeCategory> result = new ArrayList<>();

        if (CommonUtils.isEmpty(categories)) {
            return result;
        }

        for (ArticleConsumeCategory category : categories) {
            if (StringUtils.ignoreCaseContains(category.getName(), key)) {
                result.add(category);
            }
        }

        return result;
    }

    /**
     * Lists are emptied in place rather than replaced. categories is also set to null.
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

        if (categories != null) {
            categories.clear();
            categories = null;
        }

        consumeAmount = "";
        consumeIncomePercent = "";
        incomeTotal = "";

        clearSearchArticleList();
    }
}
