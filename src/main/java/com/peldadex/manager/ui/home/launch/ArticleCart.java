/*
 * Holds one process-wide map of selected articles, keyed by article id and reached through
 * getInstance. Putting an article whose id is already present replaces the earlier entry, so each
 * id appears at most once. Counts, id lists and article lists are all read from that same map, and
 * entries stay across callers until clearCart empties it.
 */
package com.peldadex.manager.ui.home.launch;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleCart {

    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static ArticleCart instance = new ArticleCart();

    private Map<String, ArticleInfo> cart = new HashMap<String, ArticleInfo>();

    private ArticleCart() {
        // EMPTY
    }

    public static ArticleCart getInstance() {
        return instance;
    }

    public void putArticle(ArticleInfo info) {
        cart.put(info.getId(), info);
    }

    public ArticleInfo getArticle(String articleId) {
        return cart.get(articleId);
    }

    /**
     * Flattens each type's article list into the cart; an article listed under two types is stored
     * once, and the later one wins.
     */
    public void putArticle(List<ArticleType> articleTypes) {
        for (ArticleType type : articleTypes) {
            for (ArticleInfo info : type.getList()) {
                putArticle(info);
            }
        }
    }

    public void removeArticle(String id) {
        cart.remove(id);
    }

    /**
     * Returns 0 for an id that is not in the cart rather than failing, e.g. after removeArticle.
     */
    public float getArticleCount(String id) {
        ArticleInfo info = cart.get(id);
        float count = 0;
        if (info != null) {
            count = info.getCount();
        }
        return count;
    }

    /**
     * Builds a new list each call, so changing it does not change the cart; its order follows
     * HashMap iteration and is not fixed.
     */
    public List<String> getAllArticleId() {
        List<String> articleList = new ArrayList<String>();
        Set<String> strings = cart.keySet();
        for (String id : strings) {
            articleList.add(id);
        }
        return articleList;
    }

    /**
     * The list is new, but its elements are the same ArticleInfo objects held in the map.
     */
    public List<ArticleInfo> getAllArticle() {
        List<ArticleInfo> allArticle = new ArrayList<ArticleInfo>();
        Collection<ArticleInfo> values = cart.values();
        for (ArticleInfo info : values) {
            allArticle.add(info);
        }
        return allArticle;
    }

    public int getSize() {
        return cart.size();
    }

    public void clearCart() {
        cart.clear();
    }
}
