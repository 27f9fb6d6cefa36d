/*
 * Keeps a process-wide map from article id to that article's comment, held in a static field
 * shared by all callers. Articles are added one at a time or as a list, and getArticleComment
 * reads a comment back by id.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCommentManager {
	
	private static Map<String, String> commentMap = new HashMap<String, String>();
	
	private static ArticleCommentManager instance = new ArticleCommentManager();
	
	public static ArticleCommentManager getInstance() {
		return instance;
	}
	
	public void putArticle(LaunchArticleInfo article) {
		// A later article with the same id overwrites the comment; a null comment is stored as
		// null.
		commentMap.put(article.getId(), article.getComment());
	}
	
	public void putArticles(List<LaunchArticleInfo> articleList) {
		if (articleList != null) {
			for (LaunchArticleInfo audioResource : articleList) {
				commentMap.put(audioResource.getId(), audioResource.getComment());
			}
		}
	}
	
	public void removeArticle(String id) {
		commentMap.remove(id);
	}
	
	public String getArticleComment(String id) {
		String string = commentMap.get(id);
		// Both a missing id and a stored null comment come back as an empty string.
		if (string == null) {
			return "";
		}
		return string;
	}
	
	public void clear() {
		commentMap.clear();
	}
	
}
