/*
 * Wraps the local article and category DAOs behind one eagerly created singleton, applying synced
 * create, update and delete batches and answering per-shop queries for categories, articles and
 * last update times. Category changes are written both to the category DAO and to
 * ArticleCategorySortDAO so the sort order stays in step with the stored categories. Query methods
 * are thin pass-throughs, with overloads that fill in a null exclusion list.
 */
package com.peldadex.manager.ui.mylaunch;

import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.storage.db.dao.ArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

/**
 * @Description: 管理商品的信息，包括本地数据的CURD操作或者返回某一部分的数据内容
 */
public class ArticleManager {

	private static final String TAG = ArticleManager.class.getSimpleName();
	
	/**
	 * Built when the class loads, so the DAO singletons are fetched once and reused by every call.
	 */
	private static ArticleManager instance = new ArticleManager();
	private ArticleCategoryDAO typeDAO;
	private ArticleDAO articleDAO;

	private ArticleManager() {
		this.typeDAO = ArticleCategoryDAO.getInstance();
		this.articleDAO = ArticleDAO.getInstance();
	}

	/**
	 * @return
	 * @Description: 获取单例对象
	 */
	public static ArticleManager getInstance() {
		return instance;
	}

	/**
	 * @param curdInfo
	 * @Description: 处理基础信息的增删改,注意，这里是CURD，不包括R的操作
	 */
	public void curdInfo(AllArticleCURD curdInfo) {
		// A null batch is ignored; each list is applied only when non-empty, in the order article
		// create, update, delete, then category create, update, delete.
		if (curdInfo != null) {
			if (curdInfo.getCreateArticleList().size() != 0) {
				// Lists are used without null checks, so the batch must supply empty lists rather
				// than null.
				articleDAO.saveArticles(curdInfo.getCreateArticleList());
			}
			if (curdInfo.getUpdateArticleList().size() != 0) {
				articleDAO.updateArticles(curdInfo.getUpdateArticleList());
			}
			if (curdInfo.getDeleteArticleList().size() != 0) {
				articleDAO.deleteArticles(curdInfo.getDeleteArticleList());
			}
			// New categories are saved and also inserted into the sort table, so they appear in
			// the ordered category list.
			if (curdInfo.getCreateTypeList().size() != 0) {
				typeDAO.saveCategorys(curdInfo.getCreateTypeList());
				//插入到列表中
				ArticleCategorySortDAO.getInstance().createCategorys(curdInfo.getCreateTypeList());
			}
			if (curdInfo.getUpdateTypeList().size() != 0) {
				typeDAO.updateCategorys(curdInfo.getUpdateTypeList());
                // Updates and deletions are mirrored to the sort table in the same way as
                // creations.
                ArticleCategorySortDAO.getInstance().updateCategorys(curdInfo.getUpdateTypeList());
			}
			if (curdInfo.getDeleteTypeList().size() != 0) {
				typeDAO.deleteCategorys(curdInfo.getDeleteTypeList());
                ArticleCategorySortDAO.getInstance().deleteCategorys(curdInfo.getDeleteTypeList());
			}
		}
	}

	/**
	 * @param typeId
	 * @param shopId
	 * @return
	 * @Description: 根据商品分类获取该分类下的所有商品信息
	 */
	public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId) {
		DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId);
		// Delegates with a null exclusion list, so the DAO receives no ids to leave out.
		return getCategoryArticleInfo(typeId, shopId, null);
	}

	/**
	 * @param typeId
	 * @param shopId
	 * @param removeIdList
	 * @return
	 * @Description: 根据商品分类获取该分类下的所有商品信息，这里增加一个剔除的功能
	 */
	public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId, List<String> removeIdList) {
		DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId + "-" + removeIdList);
		// Ids in removeIdList are handed to the DAO to be left out of the category's article list.
		return articleDAO.getArticleByCategory(typeId, shopId, removeIdList);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 列表中的内容，分类列表
	 */
	public List<ArticleCategoryEntity> getAllCategorys(String shopId) {
		// Same null-exclusion delegation as the article query.
		return getAllCategorys(shopId, null);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 列表的内容，带详情的分类列表
	 */
	public List<ArticleCategoryEntity> getAllCategorys(String shopId, List<String> removeIdList) {
		return typeDAO.getAllCategorys(shopId, removeIdList);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 获取分类列表，不包括“全部”分类
	 */
	public List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
		return typeDAO.getAllCategoryWithoutAll(shopId);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 获取商品分类总个数，注意，这里的数据仅仅为门店的分类个数
	 */
	public int getArticleTypeCount(String shopId) {
		// The count comes from the category DAO for this shop only.
		return typeDAO.getSize(shopId);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 商品分类数据差异化
	 */
	public long getTypeLastTime(String shopId) {
		// Returns the DAO's last update time for this shop's categories, for use in differential
		// sync requests.
		return typeDAO.getLastUpdateTime(shopId);
	}

	/**
	 * @param shopId
	 * @return
	 * @Description: 商品数据差异化
	 */
	public long getArticleLastTime(String shopId) {
		// Same as the category timestamp, but read from the article table.
		return articleDAO.getLastUpdateTime(shopId);
	}

	/**
	 * @Description: 清除所有的基础数据
	 */
	public void clear() {
		// Categories are cleared before articles; neither call returns a result to check.
		this.typeDAO.clear();
		this.articleDAO.clear();
	}

}
