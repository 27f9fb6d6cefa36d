/*
 * Holds, as a process-wide singleton, the articles picked for an inventory addition and a set of
 * article ids that may not be picked. Adding or removing an article posts
 * EventChangeCommonListComplete on the default EventBus so listening screens can refresh. clear
 * empties both sets without posting.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import com.peldadex.manager.external.eventbus.mylaunch.EventChangeCommonListComplete;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddInventoryArticleCacheManager {

	private static AddInventoryArticleCacheManager instance = new AddInventoryArticleCacheManager();
	/**
	 * Keyed by article id, so adding an article whose id is already present replaces the earlier
	 * entity and leaves the count unchanged.
	 */
	private HashMap<String,ArticleEntity> selectedArticle = new HashMap<String,ArticleEntity>();
	private Set<String> cannotSelectArticles = new HashSet<String>();


	private AddInventoryArticleCacheManager() {

	}

	public static AddInventoryArticleCacheManager getInstance() {
		return instance;
	}

	/**
	 * Both setters replace the whole exclusion set rather than adding to it.
	 */
	public void setCannotSelectArticles(List<ArticleEntity> cannotSelectArticles){
		this.cannotSelectArticles.clear();
		for(ArticleEntity articleEntity : cannotSelectArticles){
			this.cannotSelectArticles.add(articleEntity.getId());
		}
	}

	public void setCannotSelectArticleIds(List<String> cannotSelectArticleIds){
		this.cannotSelectArticles.clear();
		for (String articleId : cannotSelectArticleIds) {
			this.cannotSelectArticles.add(articleId);
		}
	}


	public void addArticle(ArticleEntity article){
		if(article != null){
			selectedArticle.put(article.getId(),article);
			EventBus.getDefault().post(new EventChangeCommonListComplete());
		}
	}

	public void removeArticle(String articleId){
		// The event is posted even when the id was not selected.
		selectedArticle.remove(articleId);
		EventBus.getDefault().post(new EventChangeCommonListComplete());
	}


	public int getSelectCount(){
		return selectedArticle.size();
	}

	public boolean hasArticle(String articleId){
		return selectedArticle.containsKey(articleId);
	}

	public boolean canSelect(String articleId){
		return !cannotSelectArticles.contains(articleId);
	}


	public List<ArticleEntity> getSelectArticles(){
		// Returns a fresh list on each call, in the map's iteration order, which does not follow
		// insertion order.
		return new ArrayList<ArticleEntity>(selectedArticle.values());
	}

	public void clear(){
		cannotSelectArticles.clear();
		selectedArticle.clear();
	}

}
