/*
 * Holds the articles chosen while editing a common list, keyed by article id, in a static map
 * behind a singleton, so every caller sees the same set. Adding or removing posts an
 * EventChangeCommonListComplete on the default EventBus, while clear empties the map without
 * posting. The read methods return new lists or sets built from the map, so changing them leaves
 * the cache as it was.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventChangeCommonListComplete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CommonArticleEditCacheManager {

	private static final String TAG = CommonArticleEditCacheManager.class.getSimpleName();

	private static CommonArticleEditCacheManager instance = new CommonArticleEditCacheManager();

	private static Map<String, LaunchArticleInfo> articleInfoMap = new HashMap<String, LaunchArticleInfo>();

	private CommonArticleEditCacheManager() {

	};

	public static CommonArticleEditCacheManager getInstance() {
		return instance;
	}

	/**
	 * An article whose id is already cached replaces the old entry. Only one event is posted for
	 * the whole list, not one per article.
	 */
	public void addArticles(List<LaunchArticleInfo> launchArticleInfos) {
		for (LaunchArticleInfo launchArticleInfo : launchArticleInfos) {
			articleInfoMap.put(launchArticleInfo.getId(), launchArticleInfo);
		}
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}

	public void addArticle(LaunchArticleInfo launchArticleInfo) {
		articleInfoMap.put(launchArticleInfo.getId(), launchArticleInfo);
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}

	public void removeArticle(String articleId) {
		articleInfoMap.remove(articleId);
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}

	public List<LaunchArticleInfo> getAllArticles() {
		// The order follows the HashMap, not the order in which articles were added.
		return new ArrayList<LaunchArticleInfo>(articleInfoMap.values());
	}

	public List<String> getAllArticleIds() {
		return new ArrayList<String>(articleInfoMap.keySet());
	}
	
	public HashSet<String> getIdSet(){
		return new HashSet<String>(articleInfoMap.keySet());
	}

	public boolean hasArticle(String articleId) {
		return articleInfoMap.containsKey(articleId);
	}

	public LaunchArticleInfo getArticleInfo(String articleId) {
		return articleInfoMap.get(articleId);
	}

	public int getSize() {
		return articleInfoMap.size();
	}

	public void clear() {
		articleInfoMap.clear();
	}
}
