/*
 * Singleton facade that the personal article-management screens use for article and category
 * storage. curdInfo applies a batch of creates, updates and deletes: articles first, then
 * categories. Each category change is repeated on the category sort-order DAO. The query and count
 * methods pass the shop id and optional id filters straight to the matching DAO. The two DAO
 * references are fetched once in the private constructor, so every caller works through the same
 * DAO instances.
 */
package com.peldadex.manager.ui.personal.articlemanage;

import com.peldadex.manager.bean.personal.PersonalAllArticleCURD;
import com.peldadex.manager.storage.db.dao.ArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.PersonalArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class PersonalArticleManager {

	private final static String TAG = PersonalArticleManager.class
			.getSimpleName();
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking or null check.
	 */
	private static PersonalArticleManager instance = new PersonalArticleManager();
	private ArticleCategoryDAO typeDAO;
	private PersonalArticleDAO articleDAO;

	private PersonalArticleManager() {
		typeDAO = ArticleCategoryDAO.getInstance();
		articleDAO = PersonalArticleDAO.getInstance();
	}

	public static PersonalArticleManager getInstance() {
		return instance;
	}

	/**
	 * A null info is ignored. Each of the six list getters must return a non-null list, because
	 * size() is called on each one; an empty list skips that DAO call. Example: a batch with two
	 * new articles and one deleted category makes exactly three DAO calls: saveArticles,
	 * deleteCategorys and the sort DAO's deleteCategorys.
	 */
	public void curdInfo(PersonalAllArticleCURD info) {
		if (info != null) {
			if (info.getCreateArticleList().size() != 0) {
				articleDAO.saveArticles(info.getCreateArticleList());
			}
			if (info.getUpdateArticleList().size() != 0) {
				articleDAO.updateArticles(info.getUpdateArticleList());
			}
			if (info.getDeleteArticleList().size() != 0) {
				articleDAO.deleteArticles(info.getDeleteArticleList());
			}
			// 品类信息保存
			if (info.getCreateTypeList().size() != 0) {
				// The category row is written first, then the same list goes to
				// ArticleCategorySortDAO; update and delete below follow the same two-step order.
				typeDAO.saveCategorys(info.getCreateTypeList());
				// save type sort order list
				ArticleCategorySortDAO.getInstance().createCategorys(
						info.getCreateTypeList());
			}
			if (info.getUpdateTypeList().size() != 0) {
				typeDAO.updateCategorys(info.getUpdateTypeList());
				// save sort order list
				ArticleCategorySortDAO.getInstance().updateCategorys(
						info.getUpdateTypeList());
			}
			if (info.getDeleteTypeList().size() != 0) {
				typeDAO.deleteCategorys(info.getDeleteTypeList());
				// delete sort order list
				ArticleCategorySortDAO.getInstance().deleteCategorys(
						info.getDeleteTypeList());
			}
		}
	}

	/**
	 * 根据品类ID获得品类下面的所有物品
	 * 
	 * @param article_type_id
	 *            品类ID
	 * @param shopId
	 *            门店ID
	 * @return 品类下面的物品
	 */
	public List<PersonalArticleEntity> getCategoryArticleInfo(
			String article_type_id, String shopId) {
		DebugLog.d(TAG, "getCategoryArticleInfo:" + article_type_id + "-"
				+ shopId);
		// Passes null as the third argument, so the lookup runs with no list of article ids to
		// show.
		return getCategoryArticleInfo(article_type_id, shopId, null);
	}

	/**
	 * 根据品类ID获得品类下面的所有物品
	 * 
	 * @param categoryId
	 *            品类ID
	 * @param shopId
	 *            门店ID
	 * @param showArticleIds
	 *            应该显示的物品ID集合
	 * @return 品类下面的物品
	 */
	public List<PersonalArticleEntity> getCategoryArticleInfo(
			String categoryId, String shopId, List<String> showArticleIds) {
		DebugLog.d(TAG, "getCategoryArticleInfo:" + categoryId + "-" + shopId
				+ "-" + showArticleIds);
		return articleDAO.getArticleByCategory(categoryId, shopId,
				showArticleIds);
	}

	/**
	 * 获得当前门店所有品类信息
	 * 
	 * @param shopId
	 *            门店id
	 * @return
	 */
	public List<ArticleCategoryEntity> getAllCategorys(String shopId) {
		// Passes null as the filter, so no list of category ids to show is given.
		return getAllCategorys(shopId, null);
	}

	/**
	 * 获得当前门店的所有品类
	 * 
	 * @param shopId
	 *            门店id
	 * @param showCategoryIds
	 *            应该显示的品类id集合
	 * @return
	 */
	public List<ArticleCategoryEntity> getAllCategorys(String shopId,
			List<String> showCategoryIds) {
		return typeDAO.getAllCategorys(shopId, showCategoryIds);
	}

	/**
	 * 获得所有品类，不包括全部中的信息
	 * @return
	 */
	public List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId){
		return typeDAO.getAllCategoryWithoutAll(shopId);
	}
	/**
	 * 品类数量
	 * 
	 * @return
	 */
	public int getArticleTypeCount(String shopId) {
		return typeDAO.getSize(shopId);
	}

	/*** 最新品类时间 ***/
	public long getTypeLastTime(String shopId) {
		return typeDAO.getLastUpdateTime(shopId);
	}

	/*** 最新物品时间 ***/
	public long getArticleLastTime(String shopId) {
		return articleDAO.getLastUpdateTime(shopId);
	}

	/**
	 * Clears only the category and article DAOs; ArticleCategorySortDAO is not called here.
	 */
	public void clear() {
		typeDAO.clear();
		articleDAO.clear();
	}

	public List<PersonalArticleEntity> searchArticles(String key,String shopId) {
		return articleDAO.searchArticles(key,shopId);
	}

}
