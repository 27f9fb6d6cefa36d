/*
 * Caches the articles of the selected common list in a static map keyed by article id, together
 * with the selected list id, behind a singleton. setArticleInfo fills the cache without posting an
 * event, while putArticle and both removeArticle overloads post EventChangeCommonListComplete.
 * getAllArticleCategory groups the cache into category tabs. getArticleInfoByCategoryId returns
 * one tab's articles sorted by initial. Category id "-1" stands for all articles in both methods.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventChangeCommonListComplete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 常用清单 物品缓存单例
 * */
public class CommonArticleManager {
	private static final String TAG = CommonArticleManager.class.getSimpleName();

	private static CommonArticleManager instance = new CommonArticleManager();

	/**
	 * Shared by every caller through the static field; it holds "-1" until setSelectCommonListId
	 * is called.
	 */
	private static String selectCommonListId = "-1";
	
	private static Map<String, LaunchArticleInfo> articleInfoMap = new HashMap<String, LaunchArticleInfo>();

	private CommonArticleManager() {

	};

	public static CommonArticleManager getInstance() {
		return instance;
	}

	/**
	 * Adds to what is already cached and posts no event, so the cache must be cleared first if it
	 * should hold only the given list.
	 */
	public void setArticleInfo(List<LaunchArticleInfo> articleInfo) {
		for(LaunchArticleInfo info : articleInfo){
			articleInfoMap.put(info.getId(), info);
		}
	}

	public List<LaunchArticleInfo> getArticleInfo() {
		return new ArrayList<LaunchArticleInfo>(articleInfoMap.values());
	}
	
	public void putArticle(LaunchArticleInfo info){
		articleInfoMap.put(info.getId(), info);
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}

	public void removeArticle(LaunchArticleInfo info) {
		articleInfoMap.remove(info.getId());
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}
	
	public void removeArticle(String articleId) {
		articleInfoMap.remove(articleId);
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}

	public boolean hasArticle(LaunchArticleInfo info) {
		return articleInfoMap.containsKey(info.getId());
	}
	
	public boolean hasArticle(String articleId) {
		// Checks the stored value rather than the key, so an id mapped to null counts as absent.
		return articleInfoMap.get(articleId) != null;
	}

	public void clear(){
		articleInfoMap.clear();
	}

	public int getArticleCount() {
		return (articleInfoMap != null ? articleInfoMap.size() : 0);
	}
	
	public HashSet<String> getIdSet(){
		return	new HashSet<String>(articleInfoMap.keySet());
	}

	/**
	 * Builds the tab list: one category per distinct category id among the cached articles, led by
	 * a "全部" entry with id "-1". After that first entry, the categories follow the sort above.
	 */
	public List<ArticleCategory> getAllArticleCategory() {
		// Sorting first fixes the tab order by category id compared as strings, so "10" comes
		// before "9". The LinkedHashMap keeps each id at its first position, and later articles of
		// the same category only replace its value. Example: category ids "2", "1", "2" give the
		// tabs 全部, "1", "2".
		List<LaunchArticleInfo> sort = getArticleInfo();
		Collections.sort(sort, new Comparator<LaunchArticleInfo>() {

			@Override
			public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
				return lhs.getCategoryId().compareTo(rhs.getCategoryId());
			}
		});
		HashMap<String, ArticleCategory> types = new LinkedHashMap<String, ArticleCategory>();
		for (int i = 0; i < sort.size(); i++) {
			LaunchArticleInfo info = sort.get(i);
			ArticleCategory articleInfo = new ArticleCategory();

			articleInfo.setId(info.getCategoryId());
			articleInfo.setName(info.getCategoryName());
			types.put(info.getCategoryId() + "", articleInfo);
		}
		List<ArticleCategory> articleTypes = new ArrayList<ArticleCategory>();
		articleTypes.addAll(types.values());
		ArticleCategory articleInfo = new ArticleCategory();

		articleInfo.setId("-1");
		articleInfo.setName("全部");
		// Added after the loop so the all tab leads. With an empty cache, the result holds only
		// this entry.
		articleTypes.add(0, articleInfo);
		return articleTypes;
	}

	public List<LaunchArticleInfo> getArticleInfoByCategoryId(String categoryId) {
		List<LaunchArticleInfo> all = getArticleInfo();
		List<LaunchArticleInfo> types = new ArrayList<LaunchArticleInfo>();
		if (categoryId.equalsIgnoreCase("-1")) {
			// getArticleInfo already returns a new list, so sorting it below leaves the cache
			// unchanged.
			types = all;
		} else {
			for (int i = 0; i < all.size(); i++) {
				LaunchArticleInfo launchArticleInfo = all.get(i);
				if (launchArticleInfo.getCategoryId().equalsIgnoreCase(categoryId)) {
					types.add(launchArticleInfo);
				}
			}
		}

		Collections.sort(types, new Comparator<LaunchArticleInfo>() {

			@Override
			public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
				return lhs.getInitial().compareTo(rhs.getInitial());
			}
		});

		return types;
	}
	
	public void setSelectCommonListId(String commonListId){
		selectCommonListId = commonListId;
	}
	
	public String getSelectCommonListId(){
		return selectCommonListId;
	}
}
