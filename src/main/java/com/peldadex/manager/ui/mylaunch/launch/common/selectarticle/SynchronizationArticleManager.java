/*
 * Singleton over the synchronization article DAO and its category DAO, giving screens one place to
 * replace, read, search and extend synchronized articles and categories. curdInfo swaps in a full
 * data set by clearing both stores and saving the article and category lists from the response
 * data. saveArticleList and saveCategoryList instead append to what is already stored.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import com.peldadex.manager.response.launched.SynchroniaztionArticleResponse;
import com.peldadex.manager.storage.db.dao.SynchronizationArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.SynchronizationArticleDAO;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class SynchronizationArticleManager {

	private static final String TAG = SynchronizationArticleManager.class.getSimpleName();
	private SynchronizationArticleCategoryDAO typeDAO;
	private SynchronizationArticleDAO articleDAO;

	private static SynchronizationArticleManager instance = new SynchronizationArticleManager();

	private SynchronizationArticleManager(){
		typeDAO = SynchronizationArticleCategoryDAO.getInstance();
		articleDAO = SynchronizationArticleDAO.getInstance();
	}

	public static SynchronizationArticleManager getInstance(){
		return instance;
	}
	
	public void curdInfo(SynchroniaztionArticleResponse.SynchroniaztionArticleData data){
		if(data != null){
			// Unlike the inventory manager, both lists are saved without checking for empty, so
			// the DAOs receive them as they are. A null data object leaves the stores untouched.
			clear();
			articleDAO.saveArticles(data.getArticleList());
			typeDAO.saveCategorys(data.getTypeList());
		}
	}
	
	/**
	 * Articles are filtered by category id and group id, not by store id as the category queries
	 * are.
	 */
	public List<SynchronizationArticleEntity> getCategoryArticleInfo(String typeId,String groupId){
		DebugLog.d(TAG,"getCategoryArticleInfo:" + typeId + "-" + groupId);
		return articleDAO.getArticleByCategory(typeId,groupId);
	}

	public List<SynchronizationArticleCategoryEntity> getAllCategorys(String storeId){
		return typeDAO.getAllCategorys(storeId);
	}

	public List<SynchronizationArticleCategoryEntity> getAllCategoryWithoutAll(String storeId){
		return typeDAO.getAllCategoryWithoutAll(storeId);
	}

	/**
	 * The search runs in the article DAO with the given key and store id, and the matching rules
	 * belong to the DAO.
	 */
	public List<SynchronizationArticleEntity> searchArticles(String key,String storeId){
		return articleDAO.searchArticles(key,storeId);
	}


	public int getArticleTypeCount(String storeId) {
		return typeDAO.getSize(storeId);
	}


	public void clear(){
		typeDAO.clear();
		articleDAO.clear();
	}

	/**
	 * No clear runs first, so these add to the current data instead of replacing it, unlike
	 * curdInfo.
	 */
	public void saveArticleList(List<SynchronizationArticleEntity> articleEntityList){
		articleDAO.saveArticles(articleEntityList);
	}

	public void saveCategoryList(List<SynchronizationArticleCategoryEntity> categoryEntityList){
		typeDAO.saveCategorys(categoryEntityList);
	}

}
