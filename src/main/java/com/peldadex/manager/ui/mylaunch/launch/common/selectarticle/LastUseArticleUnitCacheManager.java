/*
 * Keeps in memory, per article id, the unit each article last used for a store and approval id,
 * loaded from LaunchArticleLastUseUnitDAO. loadCache must run before hasUsedInfo, getUsedInfo or
 * setLastUseInfo2ArticleInfo give results. saveUsedInfo writes only to the DAO, so saved entries
 * reach the cache only on the next loadCache.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.storage.db.dao.LaunchArticleLastUseUnitDAO;
import com.peldadex.manager.storage.db.entity.LaunchArticleLastUseUnitEntity;

import java.util.HashMap;
import java.util.List;

public class LastUseArticleUnitCacheManager {

	private static LastUseArticleUnitCacheManager instance = new LastUseArticleUnitCacheManager();
	private HashMap<String, LaunchArticleLastUseUnitEntity> useUnitCache = new HashMap<String, LaunchArticleLastUseUnitEntity>();
	private LaunchArticleLastUseUnitDAO unitDAO = LaunchArticleLastUseUnitDAO.getInstance();

	private LastUseArticleUnitCacheManager() {

	}

	public static LastUseArticleUnitCacheManager getInstance() {
		return instance;
	}

	public void loadCache(String storeId,int approveId) {
		// The cache is cleared first so entries from an earlier store or approval id do not
		// linger. When article ids repeat, the last entity returned is the one kept.
		useUnitCache.clear();
		List<LaunchArticleLastUseUnitEntity> allUsedInfo = unitDAO.getAllUsedInfo(storeId,approveId);
		for (LaunchArticleLastUseUnitEntity entity : allUsedInfo) {
			useUnitCache.put(entity.getArticleId(), entity);
		}
	}

	public boolean hasUsedInfo(String articleId) {
		return useUnitCache.containsKey(articleId);
	}

	public LaunchArticleLastUseUnitEntity getUsedInfo(String articleId) {
		return useUnitCache.get(articleId);
	}

	public void saveUsedInfo(List<LaunchArticleLastUseUnitEntity> launchArticleLastUseUnitEntityList,String storeId,int approveId){
		unitDAO.saveUsedInfos(launchArticleLastUseUnitEntityList,storeId,approveId);
	}

	/**
	 * Changes the given articles in place and returns the same list. For example, a cached key of
	 * "5" always overwrites the article's unit key and name, while a cached key of "-1" named
	 * "box" is applied only to an article whose vice unit name is "box" in any case.
	 */
	public List<LaunchArticleInfo> setLastUseInfo2ArticleInfo(List<LaunchArticleInfo> launchArticleInfoList){
		for (LaunchArticleInfo articleInfo : launchArticleInfoList) {
			if (hasUsedInfo(articleInfo.getId())) {
				LaunchArticleLastUseUnitEntity useInfo = getUsedInfo(articleInfo.getId());
				//单位key为-1时，仅当单位名称与辅助单位名称一致才使用
				if (!useInfo.getUnitKey().equalsIgnoreCase("-1") || useInfo.getUnitName().equalsIgnoreCase(articleInfo.getViceUnitName())) {
					articleInfo.setUnitKey(useInfo.getUnitKey());
					articleInfo.setUnitName(useInfo.getUnitName());
				}
			}
		}
		return launchArticleInfoList;
	}
}
