/*
 * Wraps the article and article-type DAOs behind one singleton. curdInfo writes a server CURD
 * response into local storage, and the query methods read per-shop article lists, type lists,
 * counts and last-update times back out. clear empties both stores.
 */
package com.peldadex.manager.ui.home.launch;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CURDAllArticleResponse;
import com.peldadex.manager.db.dao.ArticleDAO;
import com.peldadex.manager.db.dao.ArticleTypeDAO;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;
import java.util.Set;

public class ArticleManager {

    private static final String TAG = ArticleManager.class.getSimpleName();

    private static ArticleManager instance = new ArticleManager();

    /**
     * Both DAO references are taken once, when the singleton is built, and reused by every method.
     */
    private ArticleTypeDAO typeDAO = ArticleTypeDAO.getInstance();

    private ArticleDAO articleDAO = ArticleDAO.getInstance();

    private ArticleManager() {
        // EMPTY
    }

    public static ArticleManager getInstance() {
        return instance;
    }

    /**
     * A null response is ignored. Each list getter must return a non-null list, since its size is
     * read before any DAO call; empty lists are skipped. Articles are written before types, and
     * within each group the order is create, then update, then delete.
     */
    public void curdInfo(CURDAllArticleResponse curd) {
        if (curd != null) {
            if (curd.getCreateArticleList().size() != 0) {
                articleDAO.saveArticles(curd.getCreateArticleList());
            }
            if (curd.getUpdateArticleList().size() != 0) {
                articleDAO.updateArticles(curd.getUpdateArticleList());
            }
            if (curd.getDeleteArticleList().size() != 0) {
                articleDAO.deleteArticles(curd.getDeleteArticleList());
            }
            if (curd.getCreateTypeList().size() != 0) {
                typeDAO.saveArticleTypes(curd.getCreateTypeList());
            }
            if (curd.getUpdateTypeList().size() != 0) {
                typeDAO.updateArticleTypes(curd.getUpdateTypeList());
            }
            if (curd.getDeleteTypeList().size() != 0) {
                typeDAO.deleteArticleTypes(curd.getDeleteTypeList());
            }
        }
    }

    /**
     * The filter set is handed unchanged to the DAO along with the type and shop ids.
     */
    public List<ArticleInfo> getTypeInfo(String typeId, String shopId, Set<String> filter) {
        DebugLog.d(TAG, "getTypeInfo:" + typeId + "-" + shopId);
        List<ArticleInfo> list = articleDAO.getArticleByType(typeId, shopId, filter);
        return list;
    }

    public List<ArticleType> getAllTypes(String shopId) {
        return typeDAO.getAllTypes(shopId);
    }

    /**
     * Same query as getAllTypes but through the DAO's variant that leaves out the "all" type
     * entry.
     */
    public List<ArticleType> getAllTypesWithoutAll(String shopId) {
        return typeDAO.getAllTypesWithoutAll(shopId);
    }

    public String getArticleTypeNameFromId(String typeId) {
        return typeDAO.getArticleTypeNameById(typeId);
    }

    public int getArticleCount(String shopId) {
        return articleDAO.getSize(shopId);
    }

    public int getArticleTypeCount(String shopId) {
        return typeDAO.getSize(shopId);
    }

    public long getTypeLastTime(String shopId) {
        return typeDAO.getLastUpdateTime(shopId);
    }

    public long getArticleLastTime(String shopId) {
        return articleDAO.getLastUpdateTime(shopId);
    }

    /**
     * Clears the type store first, then the article store.
     */
    public void clear() {
        typeDAO.clear();
        articleDAO.clear();
    }
}
