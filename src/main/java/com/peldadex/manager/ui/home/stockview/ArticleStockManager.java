/*
 * Keeps a shop's stock articles and categories in the two DAOs and converts between the server
 * beans and the stored entities. updateInfo replaces the stored data: it clears both DAOs, numbers
 * the articles in list order, converts them through StockViewArticleTransfer and saves them, then
 * saves the categories. The query methods read entities by category and shop, or by search word
 * and shop, and convert them back to beans. A single instance is created eagerly when the class
 * loads and shared through getInstance.
 */
package com.peldadex.manager.ui.home.stockview;

import com.peldadex.manager.bean.launched.StockArticleList;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.storage.db.dao.ArticleStockCategoryDAO;
import com.peldadex.manager.storage.db.dao.ArticleStockDAO;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.storage.db.transfer.impl.StockViewArticleTransfer;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class ArticleStockManager {

	private final static String TAG = ArticleStockManager.class.getSimpleName();
	/**
	 * Built at class load; the private constructor takes the DAO instances once, and all callers
	 * share them.
	 */
	private static ArticleStockManager instance = new ArticleStockManager();
	private ArticleStockCategoryDAO typeDAO;
	private ArticleStockDAO articleStockDAO;

	private ArticleStockManager() {
		typeDAO = ArticleStockCategoryDAO.getInstance();
		articleStockDAO = ArticleStockDAO.getInstance();
	}

	public static ArticleStockManager getInstance() {
		return instance;
	}

	/**
	 * A null info leaves the stored data untouched; otherwise both stores are cleared first so
	 * rows from an earlier update never mix with the new ones. The article list must be non-null
	 * because it is iterated directly.
	 */
	public void updateInfo(StockArticleList info) {
		if (info != null) {
			clear();
			List<StockViewArticleInfo> articleList = info.getArticleList();
			// The sort value is the list position, so the server order is preserved: the third
			// article gets 2.
			for (int i = 0; i < articleList.size(); i++) {
				articleList.get(i).setSort(i);
			}

			List<ArticleStockEntity> stockEntities = new StockViewArticleTransfer().beanToEntities(articleList);
			articleStockDAO.saveArticles(stockEntities);
			// Categories are saved after the articles, from the same info object.
			typeDAO.saveCategorys(info.getCategoryList());
		}
	}

	public List<StockViewArticleInfo> getArticleByCategory(String categoryId, String shopId) {
		DebugLog.d(TAG, "getCategoryArticleInfo:" + categoryId + "-" + shopId);
		List<ArticleStockEntity> entityList = articleStockDAO.getArticleByType(categoryId, shopId);
		return new StockViewArticleTransfer().entityToBeans(entityList);
	}

	public List<ArticleStockCategoryEntity> getAllCategorys(String shopId) {
		return typeDAO.getAllCategorys(shopId);
	}

	public List<StockViewArticleInfo> searchArticle(String word, String shopId) {
		DebugLog.d(TAG, "searchArticle:" + word + "-" + shopId);
		List<ArticleStockEntity> entityList = articleStockDAO.searchArticles(word, shopId);
		return new StockViewArticleTransfer().entityToBeans(entityList);
	}

	/**
	 * Clears the category DAO, then the article DAO; updateInfo relies on this before saving.
	 */
	public void clear() {
		typeDAO.clear();
		articleStockDAO.clear();
	}

}
