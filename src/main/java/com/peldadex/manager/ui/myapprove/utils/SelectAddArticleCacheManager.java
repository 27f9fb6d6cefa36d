/*
 * Holds, for the whole process, the articles picked to be added, keyed by id in insertion order,
 * plus a separate set of article ids to exclude. Adding or removing an article posts an
 * EventChangeAddArticleListComplete on the default EventBus so subscribers can refresh; setting
 * exclusions and clearing post nothing. Both collections are static, so every caller of
 * getInstance shares them until clear is called.
 */
package com.peldadex.manager.ui.myapprove.utils;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.EventChangeAddArticleListComplete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 选择新增商品的缓存管理类[仅数据存储，不包括关联关系，如抽屉]
 */
public class SelectAddArticleCacheManager {

	private static final String TAG = SelectAddArticleCacheManager.class.getSimpleName();
	/** 单例对象 */
	private static SelectAddArticleCacheManager instance = new SelectAddArticleCacheManager();

	/** 封装好的抽屉商品列表 */
	private static Map<String, LaunchArticleInfo> articleInfoMap = new LinkedHashMap<String, LaunchArticleInfo>();
	/** 抽屉中已经存在，剔除的商品的id(注意，这里仅仅是商品的id) */
	private static Set<String> excludeArticle = new HashSet<String>();

	private SelectAddArticleCacheManager() {
	}

	/**
	 * @Description: 获取单例对象
	 */
	public static SelectAddArticleCacheManager getInstance() {
		return instance;
	}

	/**
	 * @param excludeArticleList
	 * @Description: 设置剔除的商品列表
	 */
	public void setExcludeArticle(List<String> excludeArticleList) {
		// Ids are added to any already stored, not replacing them; duplicates collapse, and a null
		// list throws.
		for (String item : excludeArticleList) {
			excludeArticle.add(item);
		}
	}

	/**
	 * @param info
	 * @Description: 添加一个商品的信息到抽屉中
	 */
	public void addArticle(LaunchArticleInfo info) {
		articleInfoMap.put(info.getId(), info);
		EventBus.getDefault().post(new EventChangeAddArticleListComplete());
	}

	/**
	 * @param id
	 * @Description: 移除一个商品的信息
	 */
	public void removeArticle(String id) {
		articleInfoMap.remove(id);
		// The event is posted even when the id was not present.
		EventBus.getDefault().post(new EventChangeAddArticleListComplete());
	}

	/**
	 * @return
	 * @Description: 获取所有的商品信息
	 */
	public List<LaunchArticleInfo> getAllArticles() {
		// Each getter returns a fresh copy, so changing the returned list or set leaves the cache
		// untouched.
		return new ArrayList<LaunchArticleInfo>(articleInfoMap.values());
	}

	/**
	 * @return
	 * @Description: 获取所有商品的id列表
	 */
	public List<String> getAllArticleIds() {
		return new ArrayList<String>(articleInfoMap.keySet());
	}

	/**
	 * @return
	 * @Description: 获取所有商品的id的集合
	 */
	public HashSet<String> getIdSet() {
		return new HashSet<String>(articleInfoMap.keySet());
	}

	/**
	 * @param id
	 * @return
	 * @Description: 抽屉中是否已经存在
	 */
	public boolean hasArticle(String id) {
		return articleInfoMap.containsKey(id);
	}

	/**
	 * @param id
	 * @return
	 * @Description: 通过id获取完整的商品对象
	 */
	public LaunchArticleInfo getArticleInfo(String id) {
		return articleInfoMap.get(id);
	}

	/**
	 * @return
	 * @Description: 获取当前商品的总个数
	 */
	public int getSize() {
		return articleInfoMap.size();
	}

	/**
	 * @return
	 * @Description: 获取需要剔除的商品总个数
	 */
	public int getExcludeSize() {
		return excludeArticle.size();
	}

	/**
	 * @param id
	 * @return
	 * @Description: 是否存在该商品的剔除
	 */
	public boolean hasExclude(String id) {
		return excludeArticle.contains(id);
	}

	/**
	 * @Description: 清除数据
	 */
	public void clear() {
		articleInfoMap.clear();
		excludeArticle.clear();
	}
}
