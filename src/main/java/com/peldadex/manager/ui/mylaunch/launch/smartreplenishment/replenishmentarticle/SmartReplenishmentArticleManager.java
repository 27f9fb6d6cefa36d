/*
 * Holds, as one shared instance, the categories and articles chosen for smart replenishment.
 * categoryList keeps the categories in display order with a synthetic "all" entry first, and
 * articleMap groups articles by category id. setData loads a fresh set, addArticle merges more
 * articles in, and the query methods read from articleMap and return new lists. The state lives
 * until clear is called, so it carries across every caller of getInstance.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartReplenishmentArticleManager {

    private static SmartReplenishmentArticleManager instance = new SmartReplenishmentArticleManager();
    private List<ArticleCategory> categoryList;
    private Map<String, List<SmartReplenishmentArticle>> articleMap;

    private static final String CATEGORY_ID_ALL = "-1";
    private static final String CATEGORY_NAME_ALL = "全部";

    private SmartReplenishmentArticleManager() {
        categoryList = new ArrayList<>();
        articleMap = new HashMap<>();
    }

    public static SmartReplenishmentArticleManager getInstance() {
        return instance;
    }

    public void setData(List<ArticleCategory> categoryList, List<SmartReplenishmentArticle> articleList) {
        // A null category list keeps the current categories and map, and the articles are then
        // filed into those existing groups.
        if (categoryList != null) {
            this.categoryList.clear();
            this.categoryList.addAll(categoryList);

            articleMap.clear();
            for (ArticleCategory category : categoryList) {
                articleMap.put(category.getId(), new ArrayList<SmartReplenishmentArticle>());
            }

            // The "all" entry, id "-1", is inserted at index 0 after the map is built, so it gets
            // no bucket of its own; getArticleListByCategoryId handles it specially.
            ArticleCategory all = new ArticleCategory();
            all.setId(CATEGORY_ID_ALL);
            all.setName(CATEGORY_NAME_ALL);
            this.categoryList.add(0, all);
        }
        if (articleList != null) {
            for (SmartReplenishmentArticle article : articleList) {
                // Counts are rewritten through StringUtils.getFormatMyLaunchedCountString as they
                // are stored. Each article's category id must already be a key in articleMap,
                // since the fetched list is used without a null check.
                article.setCount(StringUtils.getFormatMyLaunchedCountString(article.getCount()));
                String categoryId = article.getCategoryId();
                List<SmartReplenishmentArticle> articles = articleMap.get(categoryId);
                articles.add(article);
            }
        }
    }

    /**
     * Result order follows HashMap iteration, not the order of categoryList.
     */
    public List<SmartReplenishmentArticle> getAllArticle() {
        List<SmartReplenishmentArticle> result = new ArrayList<>();
        Collection<List<SmartReplenishmentArticle>> values = articleMap.values();
        for (List<SmartReplenishmentArticle> value : values) {
            result.addAll(value);
        }
        return result;
    }

    /**
     * Returns the input articles whose id and department id match a stored article, ignoring case.
     * An input appears once per matching stored article. Stored articles need non-null ids and
     * department ids, because equalsIgnoreCase is called on them.
     */
    public List<SmartReplenishmentArticle> checkExist(List<SmartReplenishmentArticle> articleList) {
        List<SmartReplenishmentArticle> result = new ArrayList<>();
        List<SmartReplenishmentArticle> allArticle = getAllArticle();
        for (SmartReplenishmentArticle info : allArticle) {
            String id = info.getId();
            String departmentId = info.getDepartmentId();
            for (SmartReplenishmentArticle input : articleList) {
                if (id.equalsIgnoreCase(input.getId()) && departmentId.equalsIgnoreCase(input.getDepartmentId())) {
                    result.add(input);
                }
            }
        }
        return result;
    }

    /**
     * An article whose category is known is appended to that category's bucket. Otherwise a
     * category named from the article goes to the end of categoryList, after the "all" entry, and
     * a new bucket is created for it.
     */
    public boolean addArticle(List<SmartReplenishmentArticle> articleList) {
        boolean addCategory = false;
        for (SmartReplenishmentArticle article : articleList) {
            String categoryId = article.getCategoryId();
            boolean exist = hasCategory(categoryId);
            if (exist) {
                List<SmartReplenishmentArticle> articles = articleMap.get(categoryId);
                articles.add(article);
                addCategory = false;
            } else {
                ArticleCategory category = new ArticleCategory();
                category.setId(categoryId);
                category.setName(article.getCategoryName());
                categoryList.add(category);

                List<SmartReplenishmentArticle> articles = new ArrayList<>();
                articles.add(article);
                articleMap.put(categoryId, articles);
                addCategory = true;
            }
        }
        return addCategory;
    }

    private boolean hasCategory(String categoryId) {
        boolean result = false;
        // A null or empty id is reported as not found without scanning.
        if (!TextUtils.isEmpty(categoryId)) {
            for (ArticleCategory category : categoryList) {
                if (category.getId().equalsIgnoreCase(categoryId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public List<ArticleCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * For "-1", every bucket is merged; an unknown id gives an empty list. The result is always a
     * new list, so callers can change it without touching articleMap, though the article objects
     * are shared. categoryId must not be null.
     */
    public List<SmartReplenishmentArticle> getArticleListByCategoryId(String categoryId) {
        List<SmartReplenishmentArticle> result = new ArrayList<>();
        if (categoryId.equalsIgnoreCase(CATEGORY_ID_ALL)) {
            Collection<List<SmartReplenishmentArticle>> values = articleMap.values();
            for (List<SmartReplenishmentArticle> value : values) {
                result.addAll(value);
            }
        } else {
            List<SmartReplenishmentArticle> articles = articleMap.get(categoryId);
            if (CommonUtils.isEmpty(articles)) {
                result = new ArrayList<>();
            } else {
                result.addAll(articles);
            }
        }
        return result;
    }

    /**
     * An article matches if its name contains word or its department name starts with it, both
     * case-sensitive. It also matches if either pinyin field starts with word, ignoring case; for
     * word "zs", a pinyin of "ZSXX" matches. Name and department name must not be null.
     */
    public List<SmartReplenishmentArticle> searchArticle(String word){
        List<SmartReplenishmentArticle> result = new ArrayList<>();
        Collection<List<SmartReplenishmentArticle>> values = articleMap.values();
        for (List<SmartReplenishmentArticle> value : values) {
            for (SmartReplenishmentArticle info : value) {
                if (info.getName().contains(word) ||
                        info.getDepartmentName().startsWith(word) ||
                        (info.getSimplePinyin() != null && info.getSimplePinyin().toUpperCase().startsWith(word.toUpperCase())) ||
                        (info.getPinyin() != null && info.getPinyin().toUpperCase().startsWith(word.toUpperCase()))){
                    result.add(info);
                }
            }
        }
        return result;
    }

    public void clear(){
        categoryList.clear();
        articleMap.clear();
    }

}
