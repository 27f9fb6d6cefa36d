/*
 * Acts as one shared entry point over the article stock DAO and the article type DAO, which the
 * stock screens use to query and sync data per shop. Sync payloads go through curdInfo, which
 * writes each non-empty change list to the matching DAO. The query methods pass their shop or type
 * ids straight through to one DAO each, and clear empties both stores together.
 */
package com.peldadex.manager.ui.home.stock;

import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CURDStockArticleResponse;
import com.peldadex.manager.db.dao.ArticleStockDAO;
import com.peldadex.manager.db.dao.ArticleTypeDAO;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;
import java.util.Set;

public class ArticleStockManager {
	private static final String TAG = ArticleStockManager.class.getSimpleName();
	/**
	 * Created eagerly when the class loads, so every getInstance call returns this one object and
	 * the private constructor fetches the DAO singletons only once.
	 */
	private static ArticleStockManager instance = new ArticleStockManager();
	private ArticleTypeDAO typeDAO;
	private ArticleStockDAO articleStockDAO;

	private ArticleStockManager() {
		typeDAO = ArticleTypeDAO.getInstance();
		articleStockDAO = ArticleStockDAO.getInstance();
	}

	public static ArticleStockManager getInstance() {
		return instance;
	}

	/**
	 * Applies a server sync result in a fixed order: article creates, updates and deletes first,
	 * then type creates, updates and deletes. A null payload is ignored, and each empty list skips
	 * its DAO call, so a sync with no type changes touches only the article store.
	 */
	public void curdInfo(CURDStockArticleResponse curd) {
		if (curd != null) {
			if (curd.getCreateArticleList().size() != 0) {
				articleStockDAO.saveArticles(curd.getCreateArticleList());
			}
			if (curd.getUpdateArticleList().size() != 0) {
				articleStockDAO.updateArticles(curd.getUpdateArticleList());
			}
			if (curd.getDeleteArticleList().size() != 0) {
				articleStockDAO.deleteArticles(curd.getDeleteArticleList());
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
	 * Returns the stock rows of one type in one shop; the filter set is handed unchanged to the
	 * DAO, which decides how it narrows the result.
	 */
	public List<ArticleStockInfo> getTypeInfo(String typeId, String shopId, Set<String> filter) {
		DebugLog.d(TAG, "getTypeInfo:" + typeId + "-" + shopId);
		return articleStockDAO.getArticleByType(typeId, shopId, filter);
	}

	public List<ArticleType> getAllTypes(String shopId) {
		return typeDAO.getAllTypes(shopId);
	}

	public List<ArticleType> getAllTypesWithoutAll(String shopId) {
		return typeDAO.getAllTypesWithoutAll(shopId);
	}

	/**
	 * 根据id获取菜品类别名称
	 */
	public String getArticleTypeNameFromId(String typeId) {
		return typeDAO.getArticleTypeNameById(typeId);
	}

	public int getArticleCount(String shopId) {
		return articleStockDAO.getSize(shopId);
	}

	public int getArticleTypeCount(String shopId) {
		return typeDAO.getSize(shopId);
	}

	/**
	 * The two timestamp getters read from different DAOs, so type data and article data for the
	 * same shop can report different update times.
	 */
	public long getTypeLastTime(String shopId) {
		return typeDAO.getLastUpdateTime(shopId);
	}

	public long getArticleLastTime(String shopId) {
		return articleStockDAO.getLastUpdateTime(shopId);
	}

	/**
	 * Clears the type DAO and then the article DAO on the shared instance, so every caller of
	 * getInstance sees both stores cleared.
	 */
	public void clear() {
		typeDAO.clear();
		articleStockDAO.clear();
	}
}
