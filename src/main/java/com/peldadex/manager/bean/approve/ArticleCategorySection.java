/*
 * Extends an article category with its own list of ArticleInfo items. The list is created lazily
 * on the first add, and lookup by id and the emptiness check both cope with a list that was never
 * created.
 */
package com.peldadex.manager.bean.approve;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategorySection extends ArticleCategory {
    public List<ArticleInfo> articleInfos;

    public ArticleCategorySection() {

    }

    public ArticleCategorySection(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public List<ArticleInfo> getArticleInfos() {
        return articleInfos;
    }

    public void setArticleInfos(List<ArticleInfo> articleInfos) {
        this.articleInfos = articleInfos;
    }

    /**
     * Neither constructor creates the list; it is allocated here on first use or supplied through
     * the setter. Adding the same item twice stores it twice.
     */
    public void addArticleInfo(ArticleInfo ArticleModel) {
        if (articleInfos == null) {
            articleInfos = new ArrayList<ArticleInfo>();
        }
        articleInfos.add(ArticleModel);
    }

    public void removeArticleInfo(ArticleInfo ArticleModel) {
        if (articleInfos != null) {
            articleInfos.remove(ArticleModel);
        }
    }

    /**
     * Linear scan that returns the first item whose getId equals id. An empty id (TextUtils: null
     * or length 0) or a list CommonUtils reports as empty gives null without scanning.
     */
    public ArticleInfo findArticleInfoById(String id) {
        if (CommonUtils.isEmpty(articleInfos) || TextUtils.isEmpty(id)) {
            return null;
        }
        for (ArticleInfo articleInfo : articleInfos) {
            if (id.equals(articleInfo.getId())) {
                return articleInfo;
            }
        }
        return null;
    }

    public boolean hasArticles() {
        return !CommonUtils.isEmpty(articleInfos);
    }
}
