/*
 * Tracks, as a singleton, the articles chosen for a direct leave-store request in two collections:
 * a map of already launched articles keyed by id, and an insertion-ordered set of selected ids.
 * Launched articles enter both collections, so they start selected. Additions to and removals from
 * the selection post EventSelectArticleCountChange so screens can refresh the count, while
 * removeArticleFromLaunched and clear change state without posting.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import android.text.TextUtils;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleCountChange;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectDirectLeaveStoreArticleCacheManager {
	private static SelectDirectLeaveStoreArticleCacheManager instance = new SelectDirectLeaveStoreArticleCacheManager();
	private HashMap<String, ArticleInfo> launchedArticleMap = new HashMap<String, ArticleInfo>();
	/**
	 * A LinkedHashSet, so getSelectArticleId returns ids in the order they were first added, and
	 * re-adding an id keeps its original position.
	 */
	private LinkedHashSet<String> selectArticleIds = new LinkedHashSet<String>();

	private SelectDirectLeaveStoreArticleCacheManager(){
	}

	public static SelectDirectLeaveStoreArticleCacheManager getInstance(){
		return instance;
	}

	/**
	 * Adds to what is already stored rather than replacing it, and posts one event for the whole
	 * list. A null list does nothing.
	 */
	public void setLaunchedArticleList(List<ArticleInfo> launchedArticleList){
		if (launchedArticleList != null) {
			for (ArticleInfo articleInfo : launchedArticleList) {
				launchedArticleMap.put(articleInfo.getId(),articleInfo);
				selectArticleIds.add(articleInfo.getId());
			}
			EventBus.getDefault().post(new EventSelectArticleCountChange());
		}
	}


	public void addArticle(String articleId){
		// Null or empty ids are ignored without posting an event.
		if (!TextUtils.isEmpty(articleId)) {
			selectArticleIds.add(articleId);
			EventBus.getDefault().post(new EventSelectArticleCountChange());
		}
	}

	public void removeArticleFromLaunched(String articleId){
		// Only the launched map changes. The id stays selected until removeArticle is called.
		launchedArticleMap.remove(articleId);
	}

	public void removeArticle(String articleId){
		selectArticleIds.remove(articleId);
		EventBus.getDefault().post(new EventSelectArticleCountChange());
	}

	public boolean isLaunchedArticle(String articleId){
		return launchedArticleMap.containsKey(articleId);
	}

	public int getSelectCount(){
		return selectArticleIds.size();
	}


	public boolean hasArticle(String articleId){
		return selectArticleIds.contains(articleId);
	}

	public List<String> getSelectArticleId(){
		return new ArrayList<String>(selectArticleIds);
	}

	public List<ArticleInfo> getLaunchedArticleList(){
		return new ArrayList<>(launchedArticleMap.values());
	}

	public ArticleInfo getLaunchedArticleInfo(String articleId){
		return launchedArticleMap.get(articleId);
	}

	public void clear(){
		launchedArticleMap.clear();
		selectArticleIds.clear();
	}
}
